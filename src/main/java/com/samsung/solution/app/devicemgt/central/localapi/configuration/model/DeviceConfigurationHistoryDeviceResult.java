/*
 * Holds the outcome of a configuration task on one device and exposes it as a foreign resource
 * attached to that device. getPropertyValue maps property ids to fields by string comparison. One
 * device id field backs three things: the configDeviceResultDeviceId property, the
 * ForeignResourceId property and getForeignResourceId, and setForeignResourceId writes that same
 * field. The resource id is the result's own id and is kept apart. configurationTime and
 * managedDomainResourceId have accessors but no property id, so getPropertyValue cannot read them.
 */
package com.samsung.solution.app.devicemgt.central.localapi.configuration.model;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import net.xoaframework.ext.types.IProperty;
import net.xoaframework.ext.types.IResource;
import net.xoaframework.ext.types.PropertyImpl;
import net.xoaframework.scheduler.CompletedTaskStateEnum;

/**
 * The outcome of a configuration task on one device. It extends the device (its foreign resource), so the device
 * listing joins the results of the device's configuration tasks.
 */
public class DeviceConfigurationHistoryDeviceResult implements net.xoaframework.ext.types.IForeignResource {

    private static final long serialVersionUID = 1L;

    /**
     * An alias of the generic ResourceId. getPropertyValue answers it, although propertyIds does
     * not list it.
     */
    public static final IProperty<Long> resourceIdProperty = IResource.IResourcePropertyIds.ResourceId;
    public static final IProperty<Long> configDeviceResultTaskId = new PropertyImpl<Long>("deviceConfigurationHistoryDeviceResultTaskId");
    public static final IProperty<Long> configDeviceResultDeviceId = new PropertyImpl<Long>("deviceConfigurationHistoryDeviceResultDeviceId");
    public static final IProperty<CompletedTaskStateEnum> configDeviceResultState = new PropertyImpl<CompletedTaskStateEnum>("deviceConfigurationHistoryDeviceResultState");
    public static final IProperty<String> configDeviceResultStateDescription = new PropertyImpl<String>("deviceConfigurationHistoryDeviceResultStateDescription");

    /**
     * The unmodifiable list returned by getPropertyIds. It lists ForeignResourceId but not the
     * resource id.
     */
    public static final Collection<IProperty<?>> propertyIds = Collections.unmodifiableList(Arrays.<IProperty<?>>asList(
            configDeviceResultTaskId, configDeviceResultDeviceId, configDeviceResultState, configDeviceResultStateDescription,
            net.xoaframework.ext.types.IForeignResource.IForeignResourcePropertyIds.ForeignResourceId));

    private Long resourceId;
    private Long deviceConfigurationHistoryDeviceResultTaskId;
    private Long deviceConfigurationHistoryDeviceResultDeviceId;
    private CompletedTaskStateEnum deviceConfigurationHistoryDeviceResultState;
    private String deviceConfigurationHistoryDeviceResultStateDescription;
    /**
     * Not in propertyIds, so it is read only through getManagedDomainResourceId.
     */
    private Long managedDomainResourceId;
    /** When the device was configured. */
    private java.util.Calendar configurationTime;

    @Override
    @SuppressWarnings("unchecked")
    public <T> T getPropertyValue(IProperty<T> property) {
        // A null property gives null.
        if (property == null) {
            return null;
        }
        String id = property.getId();
        Object value = null;
        // Ids are compared as strings, so any property whose getId matches gets the value.
        if (resourceIdProperty.getId().equals(id)) {
            value = resourceId;
        } else if (configDeviceResultTaskId.getId().equals(id)) {
            value = deviceConfigurationHistoryDeviceResultTaskId;
        } else if (configDeviceResultDeviceId.getId().equals(id)) {
            value = deviceConfigurationHistoryDeviceResultDeviceId;
        } else if (configDeviceResultState.getId().equals(id)) {
            value = deviceConfigurationHistoryDeviceResultState;
        } else if (configDeviceResultStateDescription.getId().equals(id)) {
            value = deviceConfigurationHistoryDeviceResultStateDescription;
        } else if (IForeignResourcePropertyIds.ForeignResourceId.getId().equals(id)) {
            // ForeignResourceId resolves to the device id field, the same value as
            // configDeviceResultDeviceId. For example, a result for device 12 answers 12 to both.
            value = deviceConfigurationHistoryDeviceResultDeviceId;
        }
        // Unknown ids give null. The unchecked cast relies on the caller's type parameter matching
        // the field's type.
        return (T) value;
    }

    @Override
    public Collection<IProperty<?>> getPropertyIds() {
        return propertyIds;
    }

    @Override
    public String getResourceClassName() {
        // Reports this class's own name.
        return DeviceConfigurationHistoryDeviceResult.class.getName();
    }

    @Override
    public Long getUserResourceId() {
        return null;
    }

    @Override
    public Long getResourceId() {
        // The result's own id. The device the result belongs to comes from getForeignResourceId.
        return resourceId;
    }

    public void setResourceId(Long resourceId) {
        this.resourceId = resourceId;
    }

    public Long getDeviceConfigurationHistoryDeviceResultTaskId() {
        return deviceConfigurationHistoryDeviceResultTaskId;
    }

    public void setDeviceConfigurationHistoryDeviceResultTaskId(Long deviceConfigurationHistoryDeviceResultTaskId) {
        this.deviceConfigurationHistoryDeviceResultTaskId = deviceConfigurationHistoryDeviceResultTaskId;
    }

    public Long getDeviceConfigurationHistoryDeviceResultDeviceId() {
        return deviceConfigurationHistoryDeviceResultDeviceId;
    }

    public void setDeviceConfigurationHistoryDeviceResultDeviceId(Long deviceConfigurationHistoryDeviceResultDeviceId) {
        this.deviceConfigurationHistoryDeviceResultDeviceId = deviceConfigurationHistoryDeviceResultDeviceId;
    }

    public CompletedTaskStateEnum getDeviceConfigurationHistoryDeviceResultState() {
        return deviceConfigurationHistoryDeviceResultState;
    }

    public void setDeviceConfigurationHistoryDeviceResultState(CompletedTaskStateEnum deviceConfigurationHistoryDeviceResultState) {
        this.deviceConfigurationHistoryDeviceResultState = deviceConfigurationHistoryDeviceResultState;
    }

    public String getDeviceConfigurationHistoryDeviceResultStateDescription() {
        return deviceConfigurationHistoryDeviceResultStateDescription;
    }

    public void setDeviceConfigurationHistoryDeviceResultStateDescription(String deviceConfigurationHistoryDeviceResultStateDescription) {
        this.deviceConfigurationHistoryDeviceResultStateDescription = deviceConfigurationHistoryDeviceResultStateDescription;
    }

    @Override
    public Long getManagedDomainResourceId() {
        return managedDomainResourceId;
    }

    public void setManagedDomainResourceId(Long managedDomainResourceId) {
        this.managedDomainResourceId = managedDomainResourceId;
    }

    /** @return the device configured: the resource this result extends */
    @Override
    public Long getForeignResourceId() {
        return deviceConfigurationHistoryDeviceResultDeviceId;
    }

    @Override
    public void setForeignResourceId(Long foreignResourceId) {
        // Writes the same field as setDeviceConfigurationHistoryDeviceResultDeviceId, so whichever
        // of the two setters runs last decides the device id.
        this.deviceConfigurationHistoryDeviceResultDeviceId = foreignResourceId;
    }

    public java.util.Calendar getConfigurationTime() {
        return configurationTime;
    }

    public void setConfigurationTime(java.util.Calendar configurationTime) {
        // Keeps the given Calendar reference, not a copy.
        this.configurationTime = configurationTime;
    }
}
