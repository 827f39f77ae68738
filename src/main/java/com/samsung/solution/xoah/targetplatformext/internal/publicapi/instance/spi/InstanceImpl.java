/*
 * A mutable bean implementing Instance whose fields are filled by setters or copied from another
 * Instance. They are read back through getters, and also by property key through getPropertyValue,
 * which resolves the key's id as a bean property name. getPropertyIds advertises the keys from
 * InstanceProperties, so those keys and the getters must stay in step. toEvent packs this object
 * with provider and service ids into an OSGi Event, and getConnectionSetting derives a host id
 * from the instance id.
 */
package com.samsung.solution.xoah.targetplatformext.internal.publicapi.instance.spi;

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
import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;
import org.osgi.service.event.Event;

public class InstanceImpl implements Instance {

	private static final long serialVersionUID = 7849460598007487529L;

	/**
	 * Set only through setResourceId; the copy constructor leaves it null.
	 */
	private Long resourceId;

	private String instanceId;
	private State state;
	private Role role;
	private String instanceIps;
	private String instanceDescription;
	private ClusterInfo clusterInfo;
	private String instanceHostName;
	private String instanceRootWebUrl;
	private int jmsTcpPort;
	private String builtInSiteManagerName;
	private Calendar lastConnectedTime;
	private Calendar settingsUpdatedTime;
	private String externalUrl;
	
	public InstanceImpl() {

	}

	/**
	 * Copies every Instance value except the resource id; clusterInfo and both Calendar fields are
	 * assigned by reference, so both objects share them.
	 */
	public InstanceImpl(Instance instance) {
		this.instanceDescription = instance.getInstanceDescription();
		this.instanceIps = instance.getInstanceIps();
		this.instanceId = instance.getInstanceId();
		this.role = instance.getRole();
		this.state = instance.getState();
		this.clusterInfo = instance.getClusterInfo();
		this.instanceHostName = instance.getInstanceHostName();
		this.instanceRootWebUrl = instance.getInstanceRootWebUrl();
		this.jmsTcpPort = instance.getJmsTcpPort();
		this.builtInSiteManagerName = instance.getBuiltInSiteManagerName();
		this.lastConnectedTime = instance.getLastConnectedTime();
		this.settingsUpdatedTime = instance.getSettingsUpdatedTime();
		this.externalUrl = instance.getExternalUrl();
	}

	public void setClusterInfo(ClusterInfo clusterInfo) {
		this.clusterInfo = clusterInfo;
	}

	public String getResourceClassName() {
		return Instance.class.getName();
	}

	public Long getResourceId() {
		return this.resourceId;
	}

	/**
	 * Returns the constant 0 whatever the instance's state.
	 */
	public Long getManagedDomainResourceId() {
		return 0L;
	}

	@SuppressWarnings("unchecked")
	public <T> T getPropertyValue(IProperty<T> property) {
		try {
			// Try with PropertyUtils (will not work for non-bean properties)
			String key = property.getId();
			// Lowercases the first character, so ids "InstanceId" and "instanceId" both reach
			// getInstanceId; PropertyUtils follows dotted ids such as "clusterInfo.clusterPort" as
			// nested paths.
			String lowercaseFieldName = Character.toLowerCase(key.charAt(0)) + key.substring(1);
			return (T) PropertyUtils.getProperty(this, lowercaseFieldName);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		} catch (InvocationTargetException e) {
			throw new RuntimeException(e);
		} catch (NoSuchMethodException e) {
			// not a bean property
		}
		// Reached only when no getter matches the id, so an unknown key yields null, the same as a
		// property whose value is null.
		return null;
	}

	/**
	 * A getter is only advertised by key once its key is added to
	 * InstanceProperties.SUPPORTED_PROPERTIES.
	 */
	public Collection<IProperty<?>> getPropertyIds() {
		return InstanceProperties.SUPPORTED_PROPERTIES;
	}

	/**
	 * No users for instance
	 */
	public Long getUserResourceId() {
		return null;
	}
	
	@Override
	public String getInstanceId() {
		return this.instanceId;
	}

	@Override
	public State getState() {
		return this.state;
	}

	@Override
	public Role getRole() {
		return this.role;
	}

	@Override
	public String getInstanceIps() {
		return this.instanceIps;
	}

	@Override
	public String getInstanceDescription() {
		return this.instanceDescription;
	}

	public void setResourceId(Long resourceId) {
		this.resourceId = resourceId;
	}

	public void setInstanceId(String instanceId) {
		this.instanceId = instanceId;
	}

	public void setState(State state) {
		this.state = state;
	}

	public void setRole(Role role) {
		this.role = role;
	}

	public void setInstanceIps(String instanceIps) {
		this.instanceIps = instanceIps;
	}

	public void setInstanceDescription(String instanceDescription) {
		this.instanceDescription = instanceDescription;
	}

	@Override
	public ClusterInfo getClusterInfo() {
		return clusterInfo;
	}

	@Override
	public String getInstanceHostName() {
		return instanceHostName;
	}

	@Override
	public String getInstanceRootWebUrl() {
		return instanceRootWebUrl;
	}

	public void setInstanceHostName(String instanceHostName) {
		this.instanceHostName = instanceHostName;
	}

	public void setInstanceRootWebUrl(String instanceRootWebUrl) {
		this.instanceRootWebUrl = instanceRootWebUrl;
	}

	@Override
	public int getJmsTcpPort() {
		return this.jmsTcpPort;
	}

	public void setJmsTcpPort(int tcpSiteManagerPort) {
		this.jmsTcpPort = tcpSiteManagerPort;
	}

	@Override
	public String getBuiltInSiteManagerName() {
		return builtInSiteManagerName;
	}

	@Override
	public IXoaSiteConnectionSetting getConnectionSetting() {
		// Builds a new setting on each call that reads instanceId only when getHostId runs, so a
		// later setInstanceId changes it: id "A1" gives "Central-A1", and a null id gives
		// "Central-null".
		return new IXoaSiteConnectionSetting() {

			public String getHostId() {
				return "Central-" + instanceId;
			}
			
		};
	}
	
	public void setBuiltInSiteManagerName(String builtInSiteManagerName) {
		this.builtInSiteManagerName = builtInSiteManagerName;
	}

	@Override
	public Calendar getLastConnectedTime() {
		return this.lastConnectedTime;
	}

	public void setLastConnectedTime(Calendar lastConnectedTime) {
		this.lastConnectedTime = lastConnectedTime;
	}
	
	public Event toEvent(String topic, String providerId, String serviceId) {
		// Same as the four-argument form with no extra event properties.
		return toEvent(topic, providerId, serviceId, null);
	}

	public Event toEvent(String topic, String providerId, String serviceId, Dictionary<String, Object> eventProps) {
		@SuppressWarnings({ "rawtypes", "unchecked" })
		Dictionary<String, Object> properties = new Hashtable();
		properties.put("providerId", providerId);
		properties.put("serviceId", serviceId);
		// Puts the instance itself under "EventResourceKey" so event handlers can read it from the
		// event.
		properties.put("EventResourceKey", this);
		// Extra properties are copied after the three fixed ones, so a key such as "providerId" in
		// eventProps overwrites the argument value.
		if (eventProps != null) {
			Enumeration<String> elements = eventProps.keys();

			while (elements.hasMoreElements()) {
				String propName = elements.nextElement();
				properties.put(propName, eventProps.get(propName));
			}
		}
		return new Event(topic, properties);
	}

	@Override
	public String getExternalUrl() {
		return externalUrl;
	}
	
	public void setExternalUrl(final String url) {
		this.externalUrl = url;
	}
	
	@Override
	public Calendar getSettingsUpdatedTime() {
		return settingsUpdatedTime;
	}
	
	public void setSettingsUpdatedTime(Calendar settingsUpdated) {
		this.settingsUpdatedTime = settingsUpdated;
	}

	@Override
	public String toString() {
		// Prints only the id and host, e.g. InstanceImpl[id=A1,host=h1].
		return new ToStringBuilder(this, ToStringStyle.SHORT_PREFIX_STYLE).append("id", instanceId).append("host", instanceHostName).toString();
	}
}
