/*
 * Holds one trouble status row for a device: device and device group ids, critical, warning and
 * information counts, and a timestamp, each behind a plain getter and setter. The static IProperty
 * constants name the fields by their bare bean names. As an IForeignResource it reports id as its
 * resource id and the device id as its foreign id. The other five interface methods return null.
 */
package com.samsung.solution.app.reports.central.localapi.troublemgt.model;

import java.util.Calendar;
import java.util.Collection;

import net.xoaframework.ext.types.IForeignResource;
import net.xoaframework.ext.types.IProperty;
import net.xoaframework.ext.types.PropertyImpl;

/**
 * Each boxed field starts as null. The setters store whatever they are given, null included,
 * without any check.
 */
public class DeviceTroubleStatusHistoryRecord implements IForeignResource {

    /**
     * Ids are plain bean names that match the fields below; for example, "criticalCount" pairs
     * with getCriticalCount.
     */
    public final static IProperty<Long> ResourceId = new PropertyImpl<>("id");

    public final static IProperty<Long> DeviceId = new PropertyImpl<>("deviceId");

    public final static IProperty<Long> DeviceGroupId = new PropertyImpl<>("deviceGroupId");

    public final static IProperty<Long> CriticalCount = new PropertyImpl<>("criticalCount");

    public final static IProperty<Long> WarningCount = new PropertyImpl<>("warningCount");

    public final static IProperty<Long> InformationCount = new PropertyImpl<>("informationCount");

    public final static IProperty<Calendar> Time = new PropertyImpl<>("time");


    private long version;
    
    private Long id;

    private Long deviceId;

    private Long deviceGroupId;

    private Long criticalCount;

    private Long warningCount;

    private Long informationCount;

    private Calendar time;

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

    public Long getCriticalCount() {
        return criticalCount;
    }

    public void setCriticalCount(Long criticalCount) {
        this.criticalCount = criticalCount;
    }

    public Long getWarningCount() {
        return warningCount;
    }

    public void setWarningCount(Long warningCount) {
        this.warningCount = warningCount;
    }

    public Long getInformationCount() {
        return informationCount;
    }

    public void setInformationCount(Long informationCount) {
        this.informationCount = informationCount;
    }

    /**
     * Returns the stored Calendar itself, not a copy.
     */
    public Calendar getTime() {
        return time;
    }

    public void setTime(Calendar time) {
        this.time = time;
    }

    @Override
    public String getResourceClassName() {
        return null;
    }

    @Override
    public Long getResourceId() {
        return getId();
    }

    @Override
    public Long getManagedDomainResourceId() {
        return null;
    }

    /**
     * Returns null for every property id, including the constants declared above.
     */
    @Override
    public <T> T getPropertyValue(IProperty<T> propertyId) {
        return null;
    }

    @Override
    public Collection<IProperty<?>> getPropertyIds() {
        return null;
    }

    @Override
    public Long getUserResourceId() {
        return null;
    }

    /**
     * The foreign id is the device id, so setForeignResourceId and setDeviceId write the same
     * field.
     */
    @Override
    public Long getForeignResourceId() {
        return getDeviceId();
    }

    @Override
    public void setForeignResourceId(Long foreignResourceId) {
        setDeviceId(foreignResourceId);
    }
}
