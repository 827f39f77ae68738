/*
 * Models a managed domain as a serializable bean that the framework can read generically and
 * publish as an OSGi event. Generic reads go through getPropertyValue, which uses Commons
 * BeanUtils to map an IProperty id to a bean getter, so each id in supportedProperties must match
 * a getter name. Site manager links are kept on both sides: adding or unassigning here also calls
 * the SiteManager's own add or remove. That link set is transient, so it is lost on serialization.
 * Identity rests on resourceId alone.
 */
package com.samsung.solution.app.sitemgt.central.localapi.mdmanagement;

import com.samsung.solution.app.sitemgt.central.localapi.sitemanagement.SiteManager;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.events.IEventableExt;

import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Dictionary;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.List;
import java.util.Set;

import net.xoaframework.ext.event.IEventable;
import net.xoaframework.ext.types.IProperty;
import net.xoaframework.ext.types.PropertyImpl;
import net.xoaframework.manageddomain.IManagedDomain;

import org.apache.commons.beanutils.PropertyUtils;
import org.osgi.service.event.Event;

public class ManagedDomain implements IManagedDomain, IEventable, IEventableExt, Serializable {

	private static final long serialVersionUID = 4636928188698843156L;

	private Long resourceId;

	private String name;

	private String description;
	
	private String instanceId;

	private boolean defaultDomain;

	/**
	 * Transient, so it is not serialized: a deserialized copy has a null set until setSiteManagers
	 * or addSiteManager creates one.
	 */
	private transient Set<SiteManager> siteManagers;

	public static final Collection<IProperty<?>> supportedProperties;

	public static final IProperty<String> assignedInstance;
	
	public static final IProperty<Boolean> isDefaultDomain;


	public static final String SITE_MANAGERS_RESOURCE_ID = "siteManagers.resourceId";
    public static final String INSTANCE_CHANGED_TOPIC = "net/xoaframework/manageddomain/INSTANCE_CHANGED";

	static {
		// Property ids must equal bean property names: "instanceId" resolves to getInstanceId and
		// "defaultDomain" to isDefaultDomain through PropertyUtils.
		assignedInstance = new PropertyImpl<String>("instanceId");
		isDefaultDomain = new PropertyImpl<Boolean>("defaultDomain");

		List<IProperty<?>> props = new ArrayList<>();
		props.add(assignedInstance);
		props.add(isDefaultDomain);
		props.addAll(IManagedDomainPropertyIds.propertyIds);

		// Read-only list holding the two local properties first, then the shared ids; adding to it
		// throws UnsupportedOperationException.
		supportedProperties = Collections.unmodifiableList(props);
	}

	public ManagedDomain() {
	}

	public ManagedDomain(String name, String description) {
		this.name = name;
		this.description = description;
	}

	@Override
	public String getDescription() {
		return description;
	}

	@Override
	public String getName() {
		return name;
	}

	public Long getManagedDomainResourceId() {
		return getResourceId();
	}
	
    /**
     * Returns only the shared ids, without the two local ones that supportedProperties adds.
     */
    public Collection<IProperty<?>> getPropertyIds() {
        return IManagedDomainPropertyIds.propertyIds;
    }

	public String getInstanceId() {
		return instanceId;
	}
	
	public void setInstanceId(String instanceId) {
		this.instanceId = instanceId;
	}

	@SuppressWarnings("unchecked")
	public <T> T getPropertyValue(IProperty<T> property) {
		try {
			// Any reflection failure is rethrown unchecked, with the property id in the message.
			return (T) PropertyUtils.getProperty(this, property.getId());
		} catch (IllegalAccessException e) {
			throw new RuntimeException("Getting property: " + property.getId() + " caused error", e);
		} catch (InvocationTargetException e) {
			throw new RuntimeException("Getting property: " + property.getId() + " caused error", e);
		} catch (NoSuchMethodException e) {
			throw new RuntimeException("Getting property: " + property.getId() + " caused error", e);
		}
	}

    public String getResourceClassName() {
        return IManagedDomain.class.getName();
    }

	@Override
	public Long getResourceId() {
		return this.resourceId;
	}
	
    public Long getUserResourceId() {
        return null;
    }
    
	public void setResourceId(Long resourceId) {
		this.resourceId = resourceId;
	}
	
	public void setName(String name) {
		this.name = name;
	}
	
	public void setDescription(String description) {
		this.description = description;
	}
	
	public Event toEvent(String topic, String providerId, String serviceId) {
		return this.toEvent(topic, providerId, serviceId, null);
	}

	
	public boolean isDefaultDomain() {
		return defaultDomain;
	}

	
	public void setDefaultDomain(boolean defaultDomain) {
		this.defaultDomain = defaultDomain;
	}

	public Set<SiteManager> getSiteManagers() {
		return siteManagers;
	}

	public void setSiteManagers(Set<SiteManager> siteManagers) {
		this.siteManagers = siteManagers;
	}

	public void addSiteManager(SiteManager siteManager) {
		if (siteManagers == null) {
			siteManagers = new HashSet<>();
		}
		siteManagers.add(siteManager);
		siteManager.addManagedDomain(this);
	}

	public void addSiteManagers(Collection<SiteManager> siteManagers) {
		if (this.siteManagers == null) {
			this.siteManagers = new HashSet<>();
		}
		// The HashSet drops duplicates using equals and hashCode, but the back-link below still
		// runs for every element of the given collection.
		this.siteManagers.addAll(siteManagers);
		for (SiteManager siteManager : siteManagers) {
			siteManager.addManagedDomain(this);
		}
	}

	public void unassignSiteManager(SiteManager siteManager) {
		if (siteManager != null) {
			if (siteManagers != null) {
				siteManagers.remove(siteManager);
			}
			// The back-link is removed even when this side has no set yet.
			siteManager.removeManagedDomain(this);
		}

	}

	@Override
	public boolean equals(Object obj) {
		if(obj== this){
			return true;
		}
		if(!(obj instanceof ManagedDomain)){
			return false;
		}
		// A domain with a null resourceId equals only itself, so unsaved domains compare by
		// reference.
		if(resourceId != null && resourceId.equals(((ManagedDomain)obj).resourceId)){
			return true;
		}
		return false;
	}
	
	@Override
	public int hashCode() {		
		// This is consistent with equals, since equal ids give equal hashes. intValue truncates,
		// so ids 1 and 4294967297 share hash 1 but stay unequal.
		return resourceId == null ? 0 : resourceId.intValue();
	}
	
	public Event toEvent(String topic, String providerId, String serviceId, Dictionary<String, Object> props) {
		Dictionary<String, Object> properties = new Hashtable<>();
		// The domain itself travels in the event under EventResourceKey, alongside the provider
		// and service ids.
		properties.put("EventResourceKey", this);
		properties.put("providerId", providerId);
		properties.put("serviceId", serviceId);

		// Caller entries are copied after the fixed three, so a caller key with the same name
		// overwrites them. Hashtable rejects null values, so a null providerId or serviceId throws
		// NullPointerException.
		if (props != null) {
			Enumeration<String> elements = props.keys();
			while (elements.hasMoreElements()) {
				String propName = elements.nextElement();
				properties.put(propName, props.get(propName));
			}
		}

		return new Event(topic, properties);
	}
}
