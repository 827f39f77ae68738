/*
 * Wraps a device and attaches one extra property and its value. Every IDevice call is passed to
 * the wrapped device, except the two property accessors. getPropertyValue prefers the wrapped
 * device's value and falls back to the extra one only when that value is null. getPropertyIds
 * returns the union of both key sets.
 */
package com.samsung.solution.app.devicemgtext.central.dao;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.xoaframework.devicemanagement.types.IDevice;
import net.xoaframework.devicemanagement.types.IDeviceGroup;
import net.xoaframework.ext.types.IConnectionSetting;
import net.xoaframework.ext.types.IProperty;

import org.osgi.service.event.Event;

public class JoinedDevice implements IDevice {

    private IDevice primaryResource;
    /**
     * A one-entry immutable map built in the constructor; the null checks below never fail for
     * instances made by this constructor.
     */
    private Map<IProperty, Object> extendedProperties;

    public JoinedDevice(IDevice primaryResource, IProperty propertyId, Object propertyValue) {
        this.primaryResource = primaryResource;
        this.extendedProperties = Collections.singletonMap(propertyId, propertyValue);
    }


    @Override
    public Event toEvent(String topic, String providerId, String serviceId) {
        return primaryResource.toEvent(topic, providerId, serviceId);
    }

    @Override
    public String getResourceClassName() {
        return primaryResource.getResourceClassName();
    }

    @Override
    public Long getResourceId() {
        return primaryResource.getResourceId();
    }

    @Override
    public Long getManagedDomainResourceId() {
        return primaryResource.getManagedDomainResourceId();
    }

    @Override
    public <T> T getPropertyValue(IProperty<T> property) {
        // The extra property acts only as a fallback: if the wrapped device already has a non-null
        // value for the same property, that value wins.
        T value = primaryResource.getPropertyValue(property);
        if (value == null && extendedProperties != null) {
            return (T) extendedProperties.get(property);
        }
        return value;
    }

    @Override
    public Collection<IProperty<?>> getPropertyIds() {
        // Builds a new set on each call, so callers may modify the result; a key present in both
        // sources appears once.
        Set<IProperty<?>> result = new HashSet<IProperty<?>>(primaryResource.getPropertyIds());
        if (extendedProperties != null) {
            // A raw cast is needed because the map's key type IProperty is raw while the set holds
            // IProperty<?>.
            result.addAll((Collection) extendedProperties.keySet());
        }
        return result;
    }

    @Override
    public Long getUserResourceId() {
        return primaryResource.getUserResourceId();
    }

    @Override
    public Collection<IDeviceGroup> getGroups() {
        return primaryResource.getGroups();
    }

    @Override
    public Collection<IDeviceGroup> getAllGroups() {
        return primaryResource.getAllGroups();
    }

    @Override
    public Collection<IConnectionSetting> getAllConnectionSettings() {
        return primaryResource.getAllConnectionSettings();
    }

}
