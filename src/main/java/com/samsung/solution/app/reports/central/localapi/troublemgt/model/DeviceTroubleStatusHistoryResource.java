/*
 * Exposes trouble status values as named properties that generic code can list and read by id.
 * getPropertyValue first finds the requested id in supportedProperties. It then asks PropertyUtils
 * for the bean property of the same name, which works because each id is the prefix plus a suffix
 * matching a getter below. supports and getPropertyIds answer from the same unmodifiable list. The
 * resource class name points at DeviceTroubleStatusHistoryRecord, and the foreign id is the device
 * id held in its own field.
 */
package com.samsung.solution.app.reports.central.localapi.troublemgt.model;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;

import net.xoaframework.ext.types.IForeignResource;
import net.xoaframework.ext.types.IProperty;
import net.xoaframework.ext.types.PropertyImpl;

import org.apache.commons.beanutils.PropertyUtils;

public class DeviceTroubleStatusHistoryResource implements IForeignResource {

    /**
     * Every id below is this prefix plus a suffix, and that id also names the field and its
     * getter. For example, "troubleStatusCriticalCount" is read through
     * getTroubleStatusCriticalCount().
     */
    private static final String PREFIX = "troubleStatus";

    public final static IProperty<Long> DeviceId = new PropertyImpl<>(PREFIX + "DeviceId");

    public final static IProperty<Long> DeviceGroupId = new PropertyImpl<>(PREFIX + "DeviceGroupId");

    public final static IProperty<Long> CriticalCount = new PropertyImpl<>(PREFIX + "CriticalCount");

    public final static IProperty<Long> WarningCount = new PropertyImpl<>(PREFIX + "WarningCount");

    public final static IProperty<Long> InformationCount = new PropertyImpl<>(PREFIX + "InformationCount");

    public final static IProperty<Calendar> Time = new PropertyImpl<>(PREFIX + "Time");

    /**
     * DeviceId is not listed, so supports("troubleStatusDeviceId") is false and getPropertyValue
     * returns null for it. The device id is reached through getForeignResourceId instead.
     */
    public final static Collection<IProperty<?>> supportedProperties = Collections.unmodifiableList(Arrays
            .asList(DeviceGroupId, CriticalCount,  WarningCount, InformationCount, Time));


    /**
     * Returns the property value.
     *
     * @param propertyId Property id to be get.
     * @return Property value. In case property is not found, returns <code>null</code>.
     */
    @Override
    public <T> T getPropertyValue(IProperty<T> propertyId) {
        // Looks the id up by string, then reads the value by reflection. Because the cast is
        // unchecked, a wrong T surfaces as a ClassCastException at the caller.
        for (IProperty<?> p : supportedProperties) {
            if (p.getId().equals(propertyId.getId())) {
                try {
                    return (T) PropertyUtils.getProperty(this, p.getId());
                }
                catch (Throwable th) {
                    // Wraps any reflective failure in an unchecked exception that names the
                    // property id and keeps the cause.
                    throw new RuntimeException("getProperty failed, property id: " + p.getId(), th);
                }
            }
        }
        return null;
    }

    /**
     * Is this property supported.
     */
    public boolean supports(String propertyId) {
        // Uses the same list and the same string match as getPropertyValue.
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

    /**
     * Returns the record class name, not the name of this class.
     */
    @Override
    public String getResourceClassName() {
        return DeviceTroubleStatusHistoryRecord.class.getName();
    }

    /**
     * Null until setResourceId is called.
     */
    @Override
    public Long getResourceId() {
        return resourceId;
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
     * Reads the device id field, which is filled only through setTroubleStatusDeviceId because
     * setForeignResourceId ignores its argument.
     */
    @Override
    public Long getForeignResourceId() {
        return getTroubleStatusDeviceId();
    }

    @Override
    public void setForeignResourceId(Long deviceId) {
        // nothing to do
    }

    private long version;
    
    private Long resourceId;

    private Long troubleStatusDeviceId;

    private Long troubleStatusDeviceGroupId;

    private Long troubleStatusCriticalCount;

    private Long troubleStatusWarningCount;

    private Long troubleStatusInformationCount;

    private Calendar troubleStatusTime;

    public void setResourceId(final Long resourceId) {
        this.resourceId = resourceId;
    }


    public Long getTroubleStatusDeviceId() {
        return troubleStatusDeviceId;
    }

    public void setTroubleStatusDeviceId(Long troubleStatusDeviceId) {
        this.troubleStatusDeviceId = troubleStatusDeviceId;
    }

    public Long getTroubleStatusDeviceGroupId() {
        return troubleStatusDeviceGroupId;
    }

    public void setTroubleStatusDeviceGroupId(Long troubleStatusDeviceGroupId) {
        this.troubleStatusDeviceGroupId = troubleStatusDeviceGroupId;
    }

    public Long getTroubleStatusCriticalCount() {
        return troubleStatusCriticalCount;
    }

    public void setTroubleStatusCriticalCount(Long troubleStatusCriticalCount) {
        this.troubleStatusCriticalCount = troubleStatusCriticalCount;
    }

    public Long getTroubleStatusWarningCount() {
        return troubleStatusWarningCount;
    }

    public void setTroubleStatusWarningCount(Long troubleStatusWarningCount) {
        this.troubleStatusWarningCount = troubleStatusWarningCount;
    }

    public Long getTroubleStatusInformationCount() {
        return troubleStatusInformationCount;
    }

    public void setTroubleStatusInformationCount(Long troubleStatusInformationCount) {
        this.troubleStatusInformationCount = troubleStatusInformationCount;
    }

    public Calendar getTroubleStatusTime() {
        return troubleStatusTime;
    }

    public void setTroubleStatusTime(Calendar troubleStatusTime) {
        this.troubleStatusTime = troubleStatusTime;
    }
}
