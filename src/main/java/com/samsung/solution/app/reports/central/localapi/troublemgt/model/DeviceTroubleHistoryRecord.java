/*
 * Holds one trouble history row for a device: its device and device group, a trouble code and
 * severity, opened and closed counts, average and maximum times, and a timestamp, each behind a
 * plain getter and setter. The static IProperty constants name these fields by their bare bean
 * names. As an IForeignResource it reports id as its resource id and the device id as its foreign
 * id. The other five interface methods return null.
 */
package com.samsung.solution.app.reports.central.localapi.troublemgt.model;

import java.util.Calendar;
import java.util.Collection;

import net.xoaframework.ext.types.IForeignResource;
import net.xoaframework.ext.types.IProperty;
import net.xoaframework.ext.types.PropertyImpl;
import net.xoaframework.solutionplatform.troublemgt.TroubleDescriptorSeverity;

/**
 * Each boxed field starts as null. The setters store whatever they are given, null included,
 * without any check.
 */
public class DeviceTroubleHistoryRecord implements IForeignResource {

    /**
     * Ids in this class are the bare bean property names, so "id" pairs with getId and setId, and
     * "deviceId" pairs with getDeviceId. The resource classes build prefixed ids instead.
     */
    public final static IProperty<Long> ResourceId = new PropertyImpl<>("id");

    public final static IProperty<Long> DeviceId = new PropertyImpl<>("deviceId");

    public final static IProperty<Long> DeviceGroupId = new PropertyImpl<>("deviceGroupId");

    public final static IProperty<Integer> TroubleCode = new PropertyImpl<>("troubleCode");

    public final static IProperty<TroubleDescriptorSeverity> TroubleSeverityLevel = new PropertyImpl<>("troubleSeverityLevel");

    public final static IProperty<Long> OpenedCount = new PropertyImpl<>("openedCount");

    public final static IProperty<Long> ClosedCount = new PropertyImpl<>("closedCount");

    public final static IProperty<Long> AverageTime = new PropertyImpl<>("averageTime");

    public final static IProperty<Long> MaximumTime = new PropertyImpl<>("maximumTime");

    public final static IProperty<Calendar> Time = new PropertyImpl<>("time");


    protected long version;
    
    private Long id;

    private Long deviceId;

    private Long deviceGroupId;

    private Integer troubleCode;

    private TroubleDescriptorSeverity troubleSeverityLevel;

    private Long openedCount;

    private Long closedCount;

    private Long averageTime;

    private Long maximumTime;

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

    public Integer getTroubleCode() {
        return troubleCode;
    }

    public void setTroubleCode(Integer troubleCode) {
        this.troubleCode = troubleCode;
    }

    public TroubleDescriptorSeverity getTroubleSeverityLevel() {
        return troubleSeverityLevel;
    }

    public void setTroubleSeverityLevel(TroubleDescriptorSeverity troubleSeverityLevel) {
        this.troubleSeverityLevel = troubleSeverityLevel;
    }

    public Long getOpenedCount() {
        return openedCount;
    }

    public void setOpenedCount(Long openedCount) {
        this.openedCount = openedCount;
    }

    public Long getClosedCount() {
        return closedCount;
    }

    public void setClosedCount(Long closedCount) {
        this.closedCount = closedCount;
    }

    public Long getAverageTime() {
        return averageTime;
    }

    public void setAverageTime(Long averageTime) {
        this.averageTime = averageTime;
    }

    public Long getMaximumTime() {
        return maximumTime;
    }

    public void setMaximumTime(Long maximumTime) {
        this.maximumTime = maximumTime;
    }

    /**
     * Returns the stored Calendar itself, not a copy, so a caller that changes it changes this
     * record.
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
     * The foreign id is the device id. This getter and setForeignResourceId read and write the
     * deviceId field, so a foreign id set here replaces any device id set before, and the reverse.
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
