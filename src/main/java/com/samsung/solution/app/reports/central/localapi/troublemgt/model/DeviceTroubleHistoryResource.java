/*
 * Exposes trouble history values as named properties that generic code can list and read by id.
 * getPropertyValue first finds the requested id in supportedProperties. It then asks PropertyUtils
 * for the bean property of the same name, which works because each id is the prefix plus a suffix
 * matching a getter below. supports and getPropertyIds answer from that same list, so a property
 * left out of it, such as the device id or the total opened count, is neither listed nor readable
 * through them. The resource class name points at DeviceTroubleHistoryRecord, and the foreign id
 * is the device id field.
 */
package com.samsung.solution.app.reports.central.localapi.troublemgt.model;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;

import net.xoaframework.ext.types.IForeignResource;
import net.xoaframework.ext.types.IProperty;
import net.xoaframework.ext.types.PropertyImpl;
import net.xoaframework.solutionplatform.troublemgt.TroubleDescriptorSeverity;

import org.apache.commons.beanutils.PropertyUtils;

public class DeviceTroubleHistoryResource implements IForeignResource {

    /**
     * Prepended to every property id so that each id equals the name of a field and its bean
     * getter. For example, PREFIX + "OpenedCount" gives "deviceTroubleHistoryOpenedCount", which
     * is read through getDeviceTroubleHistoryOpenedCount().
     */
    private static final String PREFIX = "deviceTroubleHistory";

    public final static IProperty<Long> DeviceId = new PropertyImpl<>(PREFIX + "DeviceId");

    public final static IProperty<Long> DeviceGroupId = new PropertyImpl<>(PREFIX + "DeviceGroupId");

    /**
     * Typed as Integer, like the backing field and getter.
     */
    public final static IProperty<Integer> TroubleCode = new PropertyImpl<>(PREFIX + "TroubleCode");

    /**
     * Typed as TroubleDescriptorSeverity, the value the backing getter returns.
     */
    public final static IProperty<TroubleDescriptorSeverity> TroubleSeverityLevel = new PropertyImpl<>(PREFIX + "TroubleSeverityLevel");

    public final static IProperty<Long> OpenedCount = new PropertyImpl<>(PREFIX + "OpenedCount");

    public final static IProperty<Long> ClosedCount = new PropertyImpl<>(PREFIX + "ClosedCount");

    public final static IProperty<Long> AverageTime = new PropertyImpl<>(PREFIX + "AverageTime");

    public final static IProperty<Long> MaximumTime = new PropertyImpl<>(PREFIX + "MaximumTime");

    /**
     * Has a field and a getter but is not in supportedProperties, so getPropertyValue returns null
     * for it and supports reports false.
     */
    public final static IProperty<Long> TotalOpenedCount = new PropertyImpl<>(PREFIX + "TotalOpenedCount");

    public final static IProperty<Calendar> Time = new PropertyImpl<>(PREFIX + "Time");

    /**
     * The order is fixed by Arrays.asList and the list is unmodifiable, so getPropertyIds can
     * return it directly. DeviceId is left out, so the device id is reached through
     * getForeignResourceId rather than by property id.
     */
    public final static Collection<IProperty<?>> supportedProperties = Collections.unmodifiableList(Arrays
            .asList(DeviceGroupId, TroubleCode,  TroubleSeverityLevel, OpenedCount, ClosedCount, AverageTime,
                    MaximumTime, Time));

    /**
     * Ids "1" to "5" carry no prefix, and no getter in this class matches them.
     */
    public final static IProperty<String> MostFrequentTrouble1 = new PropertyImpl<>("1");

    public final static IProperty<String> MostFrequentTrouble2 = new PropertyImpl<>("2");

    public final static IProperty<String> MostFrequentTrouble3 = new PropertyImpl<>("3");

    public final static IProperty<String> MostFrequentTrouble4 = new PropertyImpl<>("4");

    public final static IProperty<String> MostFrequentTrouble5 = new PropertyImpl<>("5");

    /**
     * Kept apart from supportedProperties, so getPropertyIds does not list these five ids, and
     * supports and getPropertyValue do not accept them.
     */
    public final static Collection<IProperty<?>> extraProperties = Collections.unmodifiableList(Arrays
            .asList(MostFrequentTrouble1, MostFrequentTrouble2, MostFrequentTrouble3, MostFrequentTrouble4, MostFrequentTrouble5));

    @Override
    public String getResourceClassName() {
        // Reports the trouble history record class name.
        return DeviceTroubleHistoryRecord.class.getName();
    }

    /**
     * Returns the value passed to setResourceId, which is null until that method is called.
     */
    @Override
    public Long getResourceId() {
        return resourceId;
    }

    /**
     * Reads the device id field, which only setDeviceTroubleHistoryDeviceId fills.
     */
    @Override
    public Long getForeignResourceId() {
        return getDeviceTroubleHistoryDeviceId();
    }

    /**
     * Ignores its argument, so the value returned by getForeignResourceId changes only through
     * setDeviceTroubleHistoryDeviceId.
     */
    @Override
    public void setForeignResourceId(Long foreignResourceId) {
    }

    @Override
    public Long getManagedDomainResourceId() {
        return null;
    }

    @Override
    public Long getUserResourceId() {
        return null;
    }

    /**
     * Returns the property value.
     *
     * @param propertyId Property id to be get.
     * @return Property value. In case property is not found, returns <code>null</code>.
     */
    @Override
    public <T> T getPropertyValue(IProperty<T> propertyId) {
        // Matches on id strings, so a different IProperty object with the same id still finds the
        // value. The first match returns.
        for (IProperty<?> p : supportedProperties) {
            if (p.getId().equals(propertyId.getId())) {
                try {
                    // PropertyUtils treats the id as a bean property name and calls its getter;
                    // for example, "deviceTroubleHistoryTime" calls getDeviceTroubleHistoryTime().
                    // The cast to T is unchecked, so a type mismatch shows up as a
                    // ClassCastException where the caller uses the result.
                    return (T) PropertyUtils.getProperty(this, p.getId());
                }
                catch (Throwable th) {
                    // Any failure in the reflective call, including a missing getter, is rethrown
                    // as an unchecked exception. The message carries the property id, and the
                    // original cause is kept.
                    throw new RuntimeException("getProperty failed, property id: " + p.getId(), th);
                }
            }
        }
        // Reached for ids outside supportedProperties, including DeviceId, TotalOpenedCount and
        // the MostFrequentTrouble ids.
        return null;
    }

    /**
     * Is this property supported.
     */
    public boolean supports(String propertyId) {
        // Uses the same string match over the same list as getPropertyValue, so this returns true
        // exactly for the ids that method can look up.
        for (IProperty<?> p : supportedProperties) {
            if (p.getId().equals(propertyId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns all property ids.
     * @return property ids
     */
    @Override
    public Collection<IProperty<?>> getPropertyIds() {
        return supportedProperties;
    }

    private long version;
    
    private Long resourceId;

    private Long deviceTroubleHistoryDeviceId;

    private Long deviceTroubleHistoryDeviceGroupId;

    private Integer deviceTroubleHistoryTroubleCode;

    private TroubleDescriptorSeverity deviceTroubleHistoryTroubleSeverityLevel;

    private Long deviceTroubleHistoryOpenedCount;

    private Long deviceTroubleHistoryClosedCount;

    private Long deviceTroubleHistoryAverageTime;

    private Long deviceTroubleHistoryMaximumTime;

    private Long deviceTroubleHistoryTotalOpenedCount;

    private Calendar deviceTroubleHistoryTime;

    public void setResourceId(Long resourceId) {
        this.resourceId = resourceId;
    }

    public Long getDeviceTroubleHistoryDeviceId() {
        return deviceTroubleHistoryDeviceId;
    }

    public void setDeviceTroubleHistoryDeviceId(Long deviceTroubleHistoryDeviceId) {
        this.deviceTroubleHistoryDeviceId = deviceTroubleHistoryDeviceId;
    }

    public Long getDeviceTroubleHistoryDeviceGroupId() {
        return deviceTroubleHistoryDeviceGroupId;
    }

    public void setDeviceTroubleHistoryDeviceGroupId(Long deviceTroubleHistoryDeviceGroupId) {
        this.deviceTroubleHistoryDeviceGroupId = deviceTroubleHistoryDeviceGroupId;
    }

    public Integer getDeviceTroubleHistoryTroubleCode() {
        return deviceTroubleHistoryTroubleCode;
    }

    public void setDeviceTroubleHistoryTroubleCode(Integer deviceTroubleHistoryTroubleCode) {
        this.deviceTroubleHistoryTroubleCode = deviceTroubleHistoryTroubleCode;
    }

    public TroubleDescriptorSeverity getDeviceTroubleHistoryTroubleSeverityLevel() {
        return deviceTroubleHistoryTroubleSeverityLevel;
    }

    public void setDeviceTroubleHistoryTroubleSeverityLevel(TroubleDescriptorSeverity deviceTroubleHistoryTroubleSeverityLevel) {
        this.deviceTroubleHistoryTroubleSeverityLevel = deviceTroubleHistoryTroubleSeverityLevel;
    }

    public Long getDeviceTroubleHistoryOpenedCount() {
        return deviceTroubleHistoryOpenedCount;
    }

    public void setDeviceTroubleHistoryOpenedCount(Long deviceTroubleHistoryOpenedCount) {
        this.deviceTroubleHistoryOpenedCount = deviceTroubleHistoryOpenedCount;
    }

    public Long getDeviceTroubleHistoryClosedCount() {
        return deviceTroubleHistoryClosedCount;
    }

    public void setDeviceTroubleHistoryClosedCount(Long deviceTroubleHistoryClosedCount) {
        this.deviceTroubleHistoryClosedCount = deviceTroubleHistoryClosedCount;
    }

    public Long getDeviceTroubleHistoryAverageTime() {
        return deviceTroubleHistoryAverageTime;
    }

    public void setDeviceTroubleHistoryAverageTime(Long deviceTroubleHistoryAverageTime) {
        this.deviceTroubleHistoryAverageTime = deviceTroubleHistoryAverageTime;
    }

    public Long getDeviceTroubleHistoryMaximumTime() {
        return deviceTroubleHistoryMaximumTime;
    }

    public void setDeviceTroubleHistoryMaximumTime(Long deviceTroubleHistoryMaximumTime) {
        this.deviceTroubleHistoryMaximumTime = deviceTroubleHistoryMaximumTime;
    }

    public Calendar getDeviceTroubleHistoryTime() {
        return deviceTroubleHistoryTime;
    }

    public void setDeviceTroubleHistoryTime(Calendar deviceTroubleHistoryTime) {
        this.deviceTroubleHistoryTime = deviceTroubleHistoryTime;
    }

    public Long getDeviceTroubleHistoryTotalOpenedCount() {
        return deviceTroubleHistoryTotalOpenedCount;
    }

    public void setDeviceTroubleHistoryTotalOpenedCount(Long deviceTroubleHistoryTotalOpenedCount) {
        this.deviceTroubleHistoryTotalOpenedCount = deviceTroubleHistoryTotalOpenedCount;
    }
}
