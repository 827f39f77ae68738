/*
 * Holds the mutable description of one server instance (id, state, role, addresses, cluster info,
 * JMS port and timestamps) behind the Instance interface, with setters that callers such as
 * InstanceUtil.createStandaloneInstance fill in after construction. Identity rests on instanceId
 * alone: equals and hashCode ignore every other field, so two objects with the same id but
 * different state are interchangeable in sets and maps. getPropertyValue reads fields generically
 * through their bean getters. toEvent puts the object itself into an OSGi event's properties, so
 * listeners receive the instance along with the provider and service ids.
 */
package com.samsung.solution.xoah.spireq.central.business.instance;

import com.samsung.solution.xoah.targetplatformext.internal.publicapi.instance.ClusterInfo;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.instance.Instance;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.instance.InstanceProperties;

import java.lang.reflect.InvocationTargetException;
import java.util.Calendar;
import java.util.Collection;
import java.util.Dictionary;
import java.util.Enumeration;
import java.util.Hashtable;

import net.xoaframework.ext.types.IProperty;
import net.xoaframework.xoacommunication.IXoaSiteConnectionSetting;

import org.apache.commons.beanutils.PropertyUtils;
import org.osgi.service.event.Event;

public class InstanceInfoImpl implements Instance {

    private static final long serialVersionUID = 3076420132389173120L;
    /**
     * Set once in the constructor; it is the only field consulted by equals, hashCode and the
     * connection setting's host id.
     */
    private final String instanceId;
    private State state;
    private Role role;
    private String instanceIps;
    private String instanceDescription;
    private ClusterInfo clusterInfo;
    private String instanceHostName;
    private String instanceRootWebUrl;
    /**
     * Stays 0 until setJmsTcpPort runs, because int fields default to zero.
     */
    private int jmsTcpPort;
    private String builtInSiteManagerName;
    private Calendar lastConnectedTime;
    private Calendar settingsUpdatedTime;
    private String externalUrl;

    /**
     * Only the id is assigned here; the other fields stay null, or 0 for the port, until their
     * setters are called.
     */
    public InstanceInfoImpl(String instanceId) {
        this.instanceId = instanceId;
    }

    @Override
    public Calendar getSettingsUpdatedTime() {
        return settingsUpdatedTime;
    }

    public void setSettingsUpdatedTime(Calendar settingsUpdatedTime) {
        this.settingsUpdatedTime = settingsUpdatedTime;
    }

    @Override
    public String getInstanceId() {
        return instanceId;
    }

    @Override
    public State getState() {
        return state;
    }

    public void setState(State state) {
        this.state = state;
    }

    @Override
    public Role getRole() {
        return role;
    }

    public void setRole(Role role) {
        this.role = role;
    }

    public String getInstanceIps() {
        return instanceIps;
    }

    public void setInstanceIps(String instanceIps) {
        this.instanceIps = instanceIps;
    }

    @Override
    public String getInstanceDescription() {
        return instanceDescription;
    }

    public void setInstanceDescription(String instanceDescription) {
        this.instanceDescription = instanceDescription;
    }

    /**
     * Example: a null id gives 31 * 1 + 0 = 31, and any other id gives 31 + id.hashCode(),
     * matching equals, which also looks only at the id.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((instanceId == null) ? 0 : instanceId.hashCode());
        return result;
    }

    /**
     * Uses instanceof, so a subclass instance can be equal; the objects match when both ids are
     * null or the ids are equal strings, whatever the remaining fields hold.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (!(obj instanceof InstanceInfoImpl)) {
            return false;
        }
        InstanceInfoImpl other = (InstanceInfoImpl) obj;
        if (instanceId == null) {
            if (other.instanceId != null) {
                return false;
            }
        } else if (!instanceId.equals(other.instanceId)) {
            return false;
        }
        return true;
    }

    @Override
    public ClusterInfo getClusterInfo() {
        return clusterInfo;
    }

    public void setClusterInfo(ClusterInfo clusterInfo) {
        this.clusterInfo = clusterInfo;
    }

    @Override
    public int getJmsTcpPort() {
        return jmsTcpPort;
    }

    /**
     * The parameter name differs from the field, but the value is stored as the JMS TCP port that
     * getJmsTcpPort returns.
     */
    public void setJmsTcpPort(int tcpSiteManagerPort) {
        this.jmsTcpPort = tcpSiteManagerPort;
    }

    @Override
    public String getBuiltInSiteManagerName() {
        return builtInSiteManagerName;
    }

    public void setBuiltInSiteManagerName(String builtInSiteManagerName) {
        this.builtInSiteManagerName = builtInSiteManagerName;
    }

    @Override
    public String getInstanceHostName() {
        return instanceHostName;
    }

    public void setInstanceHostName(String instanceHostName) {
        this.instanceHostName = instanceHostName;
    }

    @Override
    public String getInstanceRootWebUrl() {
        return instanceRootWebUrl;
    }

    public void setInstanceRootWebUrl(String instanceRootWebUrl) {
        this.instanceRootWebUrl = instanceRootWebUrl;
    }

    /**
     * Builds a new setting object on each call; its host id is "Central-" followed by the id, so
     * id "abc" gives "Central-abc".
     */
    @Override
    public IXoaSiteConnectionSetting getConnectionSetting() {
        return new IXoaSiteConnectionSetting() {
            @Override
            public String getHostId() {
                return "Central-"+instanceId;
            }
        };
    }

    public Calendar getLastConnectedTime() {
        return lastConnectedTime;
    }

    public void setLastConnectedTime(Calendar lastConnectedTime) {
        this.lastConnectedTime = lastConnectedTime;
    }

    /**
     * Reports the Instance interface name rather than this class; the id getters here and below
     * return 0.
     */
    public String getResourceClassName() {
        return Instance.class.getName();
    }

    public Long getResourceId() {
        return 0L;
    }

    public Long getManagedDomainResourceId() {
        return 0L;
    }

    /**
     * Reads the bean property whose name is the property id with a lower-case first letter;
     * returns null if there is no such property.
     */
    public <T> T getPropertyValue(IProperty<T> property) {
        try {
            final String key = property.getId();
            // An id such as "InstanceHostName" becomes "instanceHostName", which PropertyUtils
            // resolves to getInstanceHostName().
            String lowercaseFieldName = Character.toLowerCase(key.charAt(0)) + key.substring(1);
            // The cast is unchecked, so the getter's return type is not compared with T here.
            return (T) PropertyUtils.getProperty(this, lowercaseFieldName);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        } catch (InvocationTargetException e) {
            throw new RuntimeException(e);
        } catch (NoSuchMethodException e) {
            return null;
        }
    }

    public Collection<IProperty<?>> getPropertyIds() {
        return InstanceProperties.SUPPORTED_PROPERTIES;
    }

    public Long getUserResourceId() {
        return 0L;
    }

    /**
     * Starts with providerId, serviceId and this object under "EventResourceKey", then copies
     * every eventProps entry on top, so a caller key with one of those names replaces the built-in
     * value. Hashtable rejects null values, so a null providerId or serviceId makes put throw.
     */
    public Event toEvent(String topic, final String providerId, final String serviceId,
                         Dictionary<String, Object> eventProps) {
        Dictionary<String, Object> properties = new Hashtable<String, Object>();
        properties.put("providerId", providerId);
        properties.put("serviceId", serviceId);
        properties.put("EventResourceKey", this);
        if (eventProps != null) {
            Enumeration<String> elements = eventProps.keys();
            while (elements.hasMoreElements()) {
                String propName = elements.nextElement();
                properties.put(propName, eventProps.get(propName));
            }
        }
        return new Event(topic, properties);
    }

    /**
     * Same as the four-argument form with no extra properties.
     */
    public Event toEvent(String topic, final String providerId, final String serviceId) {
        return toEvent(topic, providerId, serviceId, null);
    }

    @Override
    public String getExternalUrl() {
        return externalUrl;
    }

    public void setExternalUrl(String externalUrl) {
        this.externalUrl = externalUrl;
    }

    /**
     * Leaves out the description, cluster info, root web URL and connection setting.
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("InstanceInfoImpl [instanceId=");
        builder.append(instanceId);
        builder.append(", state=");
        builder.append(state);
        builder.append(", role=");
        builder.append(role);
        builder.append(", instanceIps=");
        builder.append(instanceIps);
        builder.append(", instanceHostName=");
        builder.append(instanceHostName);
        builder.append(", jmsTcpPort=");
        builder.append(jmsTcpPort);
        builder.append(", builtInSiteManagerName=");
        builder.append(builtInSiteManagerName);
        builder.append(", lastConnectedTime=");
        builder.append(lastConnectedTime);
        builder.append(", settingsUpdatedTime=");
        builder.append(settingsUpdatedTime);
        builder.append(", externalUrl=");
        builder.append(externalUrl);
        builder.append("]");
        return builder.toString();
    }
}
