/* Stand-in for the platform API type net.xoaframework.devicemanagement.types.IDevice (the host platform is not available): members the project calls. */
package net.xoaframework.devicemanagement.types;

import java.util.Collection;
import java.util.List;

import java.util.Dictionary;
import java.util.Hashtable;

import net.xoaframework.ext.event.IEventable;
import net.xoaframework.ext.types.IConnectionSetting;
import net.xoaframework.ext.types.IProperty;
import net.xoaframework.ext.types.IResource;
import net.xoaframework.ext.types.PropertyImpl;

import org.osgi.service.event.Event;

/** A managed device: a resource with its device groups and the settings to reach it. */
public interface IDevice extends IResource, IEventable {

    /** Ids of the device properties the host keeps itself (not read from the device). */
    interface IDeviceHostManagedPropertyIds {
        /** Network or local device. */
        IProperty<DeviceTypeEnum> DeviceType = new PropertyImpl<DeviceTypeEnum>("deviceType");
        /** Ids of the groups the device is directly in. */
        IProperty<List<Long>> GroupResourceIds = new PropertyImpl<List<Long>>("GroupResourceIds");
        /** Ids of the groups the device is in, directly or through a parent group. */
        IProperty<List<Long>> AllGroupResourceIds = new PropertyImpl<List<Long>>("AllGroupResourceIds");
    }


    /** @return the groups the device is directly in. */
    Collection<IDeviceGroup> getGroups();

    /** @return the groups the device is in, directly or through a parent group. */
    Collection<IDeviceGroup> getAllGroups();

    /** @return every setting to reach the device (SNMP, HTTP, local). */
    Collection<IConnectionSetting> getAllConnectionSettings();

    /**
     * Publishes the device as an OSGi event: every non-null property value under its property id,
     * the connection settings, the provider and service ids and the device itself
     * ("EventResourceKey").
     */
    @Override
    default Event toEvent(String topic, String providerId, String serviceId) {
        if (providerId == null || serviceId == null) {
            throw new IllegalArgumentException("toEvent: providerId: " + providerId + " serviceId: " + serviceId);
        }
        Dictionary<String, Object> eventMap = new Hashtable<String, Object>();
        Collection<IProperty<?>> propertyIds = getPropertyIds();
        if (propertyIds != null) {
            for (IProperty<?> propertyId : propertyIds) {
                Object value = getPropertyValue(propertyId);
                if (value != null) {
                    eventMap.put(propertyId.getId(), value);
                }
            }
        }
        Collection<IConnectionSetting> connectionSettings = getAllConnectionSettings();
        if (connectionSettings != null) {
            eventMap.put("allConnectionSettings", connectionSettings);
        }
        eventMap.put("providerId", providerId);
        eventMap.put("serviceId", serviceId);
        eventMap.put("EventResourceKey", this);
        return new Event(topic, eventMap);
    }

    /** @return the host name of the device (its host name property). */
    default String getHostName() {
        return getPropertyValue(net.xoaframework.devicemanagement.properties.IDeviceProperties.HostName);
    }
}
