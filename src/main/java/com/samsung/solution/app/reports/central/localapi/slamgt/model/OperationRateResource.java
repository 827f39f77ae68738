/*
 * Exposes operation-rate history values as a framework foreign resource so that generic code can
 * read them through property keys. getPropertyValue first checks the key against
 * supportedProperties. It then asks commons-beanutils PropertyUtils for the bean property named by
 * the key's id, which resolves to the matching getter on this class. Keys therefore work only when
 * their id equals a bean property name here, and keys outside the list give null rather than an
 * error.
 */
package com.samsung.solution.app.reports.central.localapi.slamgt.model;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;

import net.xoaframework.devicemanagement.types.IDevice;
import net.xoaframework.ext.types.IForeignResource;
import net.xoaframework.ext.types.IProperty;
import net.xoaframework.ext.types.PropertyImpl;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.lang.NotImplementedException;

public class OperationRateResource implements IForeignResource {

    private Long resourceId;
    private Long foreignResourceId;
    private Long deviceGroupId;
    private Long operationRateTroubleCount;
    private Long operationRateTroubleFixTime;
    private Calendar operationRateTime;

    /**
     * Prepended so that ids such as "operationRateTroubleCount" match the bean property behind
     * getOperationRateTroubleCount, which PropertyUtils needs in order to find the getter.
     */
    private static final String PREFIX = "operationRate";

    public static final IProperty<Long> ResourceId = new PropertyImpl<Long>("resourceId");
    public static final IProperty<Long> ForeignResourceId = new PropertyImpl<Long>("foreignResourceId");
    public static final IProperty<Long> DeviceGroupId = new PropertyImpl<Long>("deviceGroupId");
    public static final IProperty<Long> TroubleCount = new PropertyImpl<Long>(PREFIX + "TroubleCount");
    public static final IProperty<Long> TroubleFixTime = new PropertyImpl<Long>(PREFIX + "TroubleFixTime");
    public static final IProperty<Calendar> Time = new PropertyImpl<Calendar>(PREFIX + "Time");
    public static final IProperty<Long> OperationTime = new PropertyImpl<Long>(PREFIX + "OperationTime");
    public static final IProperty<Long> OperationRate = new PropertyImpl<Long>(PREFIX + "OperationRate");
    
    /**
     * Membership here gates getPropertyValue: ResourceId, OperationTime and OperationRate are
     * defined above but absent, so asking for them returns null. The list is unmodifiable, and
     * getPropertyIds hands out this same instance.
     */
    public static final Collection<IProperty<?>> supportedProperties = Collections.unmodifiableList(
            Arrays.<IProperty<?>> asList(ForeignResourceId, DeviceGroupId, TroubleCount, TroubleFixTime, Time));
    
    
    public Long getForeignResourceId() {
        return foreignResourceId;
    }
    
    public void setForeignResourceId(Long foreignResourceId) {
        this.foreignResourceId = foreignResourceId;
    }
    
    public Long getDeviceGroupId() {
        return deviceGroupId;
    }
    
    public void setDeviceGroupId(Long deviceGroupId) {
        this.deviceGroupId = deviceGroupId;
    }

    public Long getOperationRateTroubleCount() {
        return operationRateTroubleCount;
    }

    public void setOperationRateTroubleCount(Long operationRateTroubleCount) {
        this.operationRateTroubleCount = operationRateTroubleCount;
    }

    public Long getOperationRateTroubleFixTime() {
        return operationRateTroubleFixTime;
    }

    public void setOperationRateTroubleFixTime(Long operationRateTroubleFixTime) {
        this.operationRateTroubleFixTime = operationRateTroubleFixTime;
    }

    public Calendar getOperationRateTime() {
        return operationRateTime;
    }

    public void setOperationRateTime(Calendar operationRateTime) {
        this.operationRateTime = operationRateTime;
    }

    @Override
    public String getResourceClassName() {
        // Reports the framework's device interface name as the class of the resource this entry
        // points to.
        return IDevice.class.getName();
    }

    @Override
    public Long getResourceId() {
        return resourceId;
    }

    public void setResourceId(Long resourceId) {
        this.resourceId = resourceId;
    }
    
    @Override
    public Long getManagedDomainResourceId() {
        return null;
    }

    @Override
    public <T> T getPropertyValue(IProperty<T> property) {
        // Checked with List.contains, so the result depends on the key type's equals.
        if (!supportedProperties.contains(property)) {
            return null;
        }
        try {
            // The unchecked cast relies on the getter's return type matching T; for Time the
            // getter returns Calendar, as the key declares.
            return (T) PropertyUtils.getProperty(this, property.getId());
        } catch (Throwable e) {
            throw new RuntimeException("getProperty failed, property id: " + property.getId(), e);
        }
    }

    @Override
    public Collection<IProperty<?>> getPropertyIds() {
        return supportedProperties;
    }

    @Override
    public Long getUserResourceId() {
        throw new NotImplementedException();
    }

}
