/*
 * Holds the latest detailed counters of one device: a collection time, a PagesPrinted of totals by
 * measure and a UsageCounters, tied to the device through deviceId. Toward the listing framework
 * it exposes only two properties, its own resource id and the device id, which serves as the
 * foreign resource id. The counters are reachable only through the getters. PROPERTY_IDS and
 * getPropertyValue name the same two properties, so a new listable value has to be added to both.
 */
package com.samsung.solution.app.devicemgt.central.localapi.dao.model;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import net.xoaframework.ext.types.IForeignResource;
import net.xoaframework.ext.types.IProperty;
import net.xoaframework.ext.types.IResource;

/**
 * The latest detailed page counters of one device (by job type, color, duplex and paper size), as collected
 * from its counter table.
 */
public class DeviceDetailedUsageRecord implements Serializable, IForeignResource {

    private static final long serialVersionUID = 1L;

    private Long resourceId;
    private Long deviceId;
    private Long managedDomainResourceId;
    private Calendar collectionTime;
    /**
     * Both counter holders start as new empty objects, so their getters return non-null objects
     * unless a setter stores null.
     */
    private PagesPrinted pagesPrinted = new PagesPrinted();
    private UsageCounters counters = new UsageCounters();

    @Override
    public Long getResourceId() {
        return resourceId;
    }

    public void setResourceId(Long resourceId) {
        this.resourceId = resourceId;
    }

    public Long getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(Long deviceId) {
        this.deviceId = deviceId;
    }

    @Override
    public Long getManagedDomainResourceId() {
        return managedDomainResourceId;
    }

    public void setManagedDomainResourceId(Long managedDomainResourceId) {
        this.managedDomainResourceId = managedDomainResourceId;
    }

    public Calendar getCollectionTime() {
        return collectionTime;
    }

    public void setCollectionTime(Calendar collectionTime) {
        this.collectionTime = collectionTime;
    }

    public PagesPrinted getPagesPrinted() {
        return pagesPrinted;
    }

    public void setPagesPrinted(PagesPrinted pagesPrinted) {
        this.pagesPrinted = pagesPrinted;
    }

    public UsageCounters getCounters() {
        return counters;
    }

    public void setCounters(UsageCounters counters) {
        this.counters = counters;
    }

    /**
     * An unmodifiable list of exactly the two properties that getPropertyValue answers.
     */
    private static final Collection<IProperty<?>> PROPERTY_IDS = Collections.unmodifiableList(Arrays
            .<IProperty<?>>asList(IResource.IResourcePropertyIds.ResourceId,
                    IForeignResource.IForeignResourcePropertyIds.ForeignResourceId));

    /** The record extends the device it counts for. */
    @Override
    public Long getForeignResourceId() {
        // Returns the same field as getDeviceId, so setForeignResourceId and setDeviceId change
        // the same value.
        return deviceId;
    }

    @Override
    public void setForeignResourceId(Long foreignResourceId) {
        this.deviceId = foreignResourceId;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T getPropertyValue(IProperty<T> property) {
        // Matches with equals on the property object itself, where the device classes compare ids
        // instead.
        if (IResource.IResourcePropertyIds.ResourceId.equals(property)) {
            return (T) resourceId;
        }
        if (IForeignResource.IForeignResourcePropertyIds.ForeignResourceId.equals(property)) {
            return (T) deviceId;
        }
        // Any other property, the counters included, gives null.
        return null;
    }

    @Override
    public Collection<IProperty<?>> getPropertyIds() {
        return PROPERTY_IDS;
    }

    @Override
    public Long getUserResourceId() {
        return null;
    }

    @Override
    public String getResourceClassName() {
        // Reports this class's own name, where the device aggregates report the device interface
        // name.
        return DeviceDetailedUsageRecord.class.getName();
    }
}
