/*
 * Exposes an asset change record as a device-typed resource, so that it can appear as a row in
 * device listings. getPropertyValue compares property ids as strings and maps both the asset
 * DEVICE_ID and the generic ResourceId to deviceId. Because the resource id is the device id,
 * several records of one device share it, and the record's own id is held separately in id. The
 * group and connection collections are always empty, and the user resource id is always null.
 */
package com.samsung.solution.app.devicemgt.central.localapi.assetmgt.model;

import com.samsung.solution.app.devicemgt.central.localapi.assetmgt.AssetChangeType;
import com.samsung.solution.app.devicemgt.central.localapi.assetmgt.AssetProperties;

import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;

import net.xoaframework.devicemanagement.types.IDevice;
import net.xoaframework.devicemanagement.types.IDeviceGroup;
import net.xoaframework.ext.types.IConnectionSetting;
import net.xoaframework.ext.types.IProperty;
import net.xoaframework.ext.types.IResource;

/**
 * An asset change record as a row of the device listing: it is listed under the device it belongs
 * to, so its resource id is the device id. It carries no groups or connection settings.
 */
public class AssetResource implements IDevice {

    private static final long serialVersionUID = 1L;

    private Long id;
    private Long deviceId;
    private Long deviceGroupId;
    private Long managedDomainResourceId;
    private AssetChangeType type;
    private Calendar day;
    private String oldValue;
    private String newValue;

    @Override
    @SuppressWarnings("unchecked")
    public <T> T getPropertyValue(IProperty<T> property) {
        // A null property gives null instead of failing.
        if (property == null) {
            return null;
        }
        // Matching is by id string, not by instance, so any property whose getId matches gets the
        // value.
        String propertyId = property.getId();
        Object value = null;
        // Mapping both ids to deviceId keeps this method in step with getResourceId.
        if (AssetProperties.DEVICE_ID.getId().equals(propertyId)
                || IResource.IResourcePropertyIds.ResourceId.getId().equals(propertyId)) {
            value = deviceId;
        } else if (AssetProperties.DEVICE_GROUP_ID.getId().equals(propertyId)) {
            value = deviceGroupId;
        } else if (AssetProperties.TYPE.getId().equals(propertyId)) {
            value = type;
        } else if (AssetProperties.DAY.getId().equals(propertyId)) {
            value = day;
        } else if (AssetProperties.OLD_VALUE.getId().equals(propertyId)) {
            value = oldValue;
        } else if (AssetProperties.NEW_VALUE.getId().equals(propertyId)) {
            value = newValue;
        } else if (IResource.IResourcePropertyIds.ManagedDomainResourceId.getId().equals(propertyId)) {
            // This id is answered even though SUPPORTED_PROPERTIES does not list it.
            value = managedDomainResourceId;
        }
        // An unknown id falls through with value null. The unchecked cast trusts the caller's type
        // parameter, so a mismatch fails with ClassCastException only where the caller uses the
        // result.
        return (T) value;
    }

    @Override
    public Collection<IProperty<?>> getPropertyIds() {
        // Returns the shared unmodifiable list, so the same instance goes to every record.
        return AssetProperties.SUPPORTED_PROPERTIES;
    }

    @Override
    public Long getResourceId() {
        // Returns the device id, not the record id. For example, two records with deviceId 7 both
        // report resource id 7.
        return deviceId;
    }

    @Override
    public Long getManagedDomainResourceId() {
        return managedDomainResourceId;
    }

    @Override
    public Long getUserResourceId() {
        return null;
    }

    @Override
    public String getResourceClassName() {
        // Reports the name of IDevice, not of AssetResource.
        return IDevice.class.getName();
    }

    @Override
    public Collection<IDeviceGroup> getGroups() {
        return Collections.emptyList();
    }

    @Override
    public Collection<IDeviceGroup> getAllGroups() {
        return Collections.emptyList();
    }

    @Override
    public Collection<IConnectionSetting> getAllConnectionSettings() {
        return Collections.emptyList();
    }

    /**
     * The record's own id, distinct from getResourceId.
     */
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(Long deviceId) {
        this.deviceId = deviceId;
    }

    public Long getDeviceGroupId() {
        return deviceGroupId;
    }

    public void setDeviceGroupId(Long deviceGroupId) {
        this.deviceGroupId = deviceGroupId;
    }

    public void setManagedDomainResourceId(Long managedDomainResourceId) {
        this.managedDomainResourceId = managedDomainResourceId;
    }

    public AssetChangeType getType() {
        return type;
    }

    public void setType(AssetChangeType type) {
        this.type = type;
    }

    public Calendar getDay() {
        return day;
    }

    public void setDay(Calendar day) {
        this.day = day;
    }

    public String getOldValue() {
        return oldValue;
    }

    public void setOldValue(String oldValue) {
        this.oldValue = oldValue;
    }

    public String getNewValue() {
        return newValue;
    }

    public void setNewValue(String newValue) {
        this.newValue = newValue;
    }
}
