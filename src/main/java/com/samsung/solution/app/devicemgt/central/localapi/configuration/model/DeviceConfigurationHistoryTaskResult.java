/*
 * A record of one configuration task run: resource, task and schedule ids, counts of configured
 * and failed devices, and the managed domain id, readable through typed getters and setters and
 * through the generic IResource lookup. getPropertyValue picks a field by comparing the requested
 * id with the six static property constants, and propertyIds lists those same constants. A new
 * field therefore needs its own constant, an entry in propertyIds and a branch in
 * getPropertyValue, or the generic lookup will not see it.
 */
package com.samsung.solution.app.devicemgt.central.localapi.configuration.model;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import net.xoaframework.ext.types.IProperty;
import net.xoaframework.ext.types.IResource;
import net.xoaframework.ext.types.PropertyImpl;

/**
 * The outcome of one run of a configuration schedule: how many devices were configured and how many failed.
 */
public class DeviceConfigurationHistoryTaskResult implements IResource {

    private static final long serialVersionUID = 1L;

    public static final IProperty<Long> resourceIdProperty = IResource.IResourcePropertyIds.ResourceId;
    /**
     * The ids given here ("taskId", "scheduleId" and the rest) are the keys getPropertyValue
     * compares against.
     */
    public static final IProperty<Long> configurationTaskResultTaskId = new PropertyImpl<Long>("taskId");
    public static final IProperty<Long> configurationTaskResultScheduleId = new PropertyImpl<Long>("scheduleId");
    public static final IProperty<Integer> configurationTaskResultConfigured = new PropertyImpl<Integer>("numberOfConfiguredDevices");
    public static final IProperty<Integer> configurationTaskResultFailed = new PropertyImpl<Integer>("numberOfFailedDevices");
    public static final IProperty<Long> managedDomainResourceIdProperty = IResource.IResourcePropertyIds.ManagedDomainResourceId;

    /**
     * The list cannot be changed after creation, and getPropertyIds hands out this one shared
     * instance rather than a copy.
     */
    public static final Collection<IProperty<?>> propertyIds = Collections.unmodifiableList(Arrays.<IProperty<?>>asList(
            resourceIdProperty, configurationTaskResultTaskId, configurationTaskResultScheduleId, configurationTaskResultConfigured, configurationTaskResultFailed, managedDomainResourceIdProperty));

    private Long resourceId;
    private Long taskId;
    private Long scheduleId;
    /**
     * Both counters start at 0, so a fresh record reports zero devices rather than null; the
     * setters can still store null.
     */
    private Integer numberOfConfiguredDevices = 0;
    private Integer numberOfFailedDevices = 0;
    private Long managedDomainResourceId;

    @Override
    @SuppressWarnings("unchecked")
    public <T> T getPropertyValue(IProperty<T> property) {
        // A null property yields null instead of a NullPointerException from getId below.
        if (property == null) {
            return null;
        }
        // Matching is by id string, not by object identity, so any IProperty whose id is "taskId"
        // returns taskId.
        String id = property.getId();
        Object value = null;
        if (resourceIdProperty.getId().equals(id)) {
            value = resourceId;
        } else if (configurationTaskResultTaskId.getId().equals(id)) {
            value = taskId;
        } else if (configurationTaskResultScheduleId.getId().equals(id)) {
            value = scheduleId;
        } else if (configurationTaskResultConfigured.getId().equals(id)) {
            value = numberOfConfiguredDevices;
        } else if (configurationTaskResultFailed.getId().equals(id)) {
            value = numberOfFailedDevices;
        } else if (managedDomainResourceIdProperty.getId().equals(id)) {
            value = managedDomainResourceId;
        }
        // An id that matches no branch returns null. The cast is unchecked, so asking for the
        // wrong type fails with ClassCastException only where the caller uses the value.
        return (T) value;
    }

    @Override
    public Collection<IProperty<?>> getPropertyIds() {
        return propertyIds;
    }

    @Override
    public String getResourceClassName() {
        // The fully qualified name of this class, not of any subclass.
        return DeviceConfigurationHistoryTaskResult.class.getName();
    }

    @Override
    public Long getUserResourceId() {
        // The record has no user field, so this is null for every instance.
        return null;
    }

    @Override
    public Long getResourceId() {
        return resourceId;
    }

    public void setResourceId(Long resourceId) {
        this.resourceId = resourceId;
    }

    public Long getTaskId() {
        return taskId;
    }

    public void setTaskId(Long taskId) {
        this.taskId = taskId;
    }

    public Long getScheduleId() {
        return scheduleId;
    }

    public void setScheduleId(Long scheduleId) {
        this.scheduleId = scheduleId;
    }

    public Integer getNumberOfConfiguredDevices() {
        return numberOfConfiguredDevices;
    }

    public void setNumberOfConfiguredDevices(Integer numberOfConfiguredDevices) {
        this.numberOfConfiguredDevices = numberOfConfiguredDevices;
    }

    public Integer getNumberOfFailedDevices() {
        return numberOfFailedDevices;
    }

    public void setNumberOfFailedDevices(Integer numberOfFailedDevices) {
        this.numberOfFailedDevices = numberOfFailedDevices;
    }

    @Override
    public Long getManagedDomainResourceId() {
        return managedDomainResourceId;
    }

    public void setManagedDomainResourceId(Long managedDomainResourceId) {
        this.managedDomainResourceId = managedDomainResourceId;
    }
}
