package com.samsung.solution.app.devicemgt.central.localapi.dao.model;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import net.xoaframework.devicemanagement.types.IDevice;
import net.xoaframework.ext.types.IForeignResource;
import net.xoaframework.ext.types.IProperty;
import net.xoaframework.ext.types.IResource;
import net.xoaframework.ext.types.PropertyImpl;

/**
 * The usage aggregates of a device, listed with the devices under "aggregates." + job, paper size, color, unit and
 * type (as the usage widgets name them). Of these the devices hold their page counter (all jobs, sizes and colors, in
 * impressions), which the data collection stores; it is read from the stored devices, keyed by the device id.
 */
public class DeviceUsageAggregate implements IForeignResource {

    private static final long serialVersionUID = 1L;

    public static final String AGGREGATES_PREFIX = "aggregates.";

    public static final IProperty<Long> AllJobsAllSizesAllColorsAllUnitsImpressions = new PropertyImpl<Long>(
            AGGREGATES_PREFIX + "allJobsAllSizesAllColorsAllUnitsImpressions");

    public static final Collection<IProperty<?>> SUPPORTED_PROPERTIES = Collections.unmodifiableList(Arrays
            .<IProperty<?>>asList(AllJobsAllSizesAllColorsAllUnitsImpressions));

    private Long resourceId;
    private Long managedDomainResourceId;
    /**
     * Keys are the property ids without the "aggregates." prefix, e.g.
     * "allJobsAllSizesAllColorsAllUnitsImpressions".
     */
    private Map<String, Object> aggregates = new HashMap<String, Object>();

    @Override
    @SuppressWarnings("unchecked")
    public <T> T getPropertyValue(IProperty<T> property) {
        // Compares id strings, so any property with a matching id is answered, not only the
        // constants of this class. A null property throws NullPointerException here.
        String id = property.getId();
        if (IResource.IResourcePropertyIds.ResourceId.getId().equals(id)) {
            return (T) resourceId;
        }
        // The 11-character prefix is cut off and the rest is used as the map key. Ids without the
        // prefix, and keys not in the map, give null. A value of another type than T fails with
        // ClassCastException at the caller.
        return id.startsWith(AGGREGATES_PREFIX) ? (T) aggregates.get(id.substring(AGGREGATES_PREFIX.length())) : null;
    }

    @Override
    public Collection<IProperty<?>> getPropertyIds() {
        // Lists only the total impressions aggregate, even when the map holds more keys.
        return SUPPORTED_PROPERTIES;
    }

    @Override
    public String getResourceClassName() {
        // Reports the device class, so these aggregates are resolved as device properties.
        return IDevice.class.getName();
    }

    @Override
    public Long getResourceId() {
        return resourceId;
    }

    @Override
    public void setResourceId(Long resourceId) {
        this.resourceId = resourceId;
    }

    /** The aggregates extend the device of the same resource id. */
    @Override
    public Long getForeignResourceId() {
        return resourceId;
    }

    @Override
    public void setForeignResourceId(Long foreignResourceId) {
        // Also changes the resource id, because both ids are one field.
        this.resourceId = foreignResourceId;
    }

    @Override
    public Long getManagedDomainResourceId() {
        return managedDomainResourceId;
    }

    @Override
    public void setManagedDomainResourceId(Long managedDomainResourceId) {
        this.managedDomainResourceId = managedDomainResourceId;
    }

    @Override
    public Long getUserResourceId() {
        return null;
    }

    public Map<String, Object> getAggregates() {
        return aggregates;
    }

    public void setAggregates(Map<String, Object> aggregates) {
        this.aggregates = aggregates;
    }
}
