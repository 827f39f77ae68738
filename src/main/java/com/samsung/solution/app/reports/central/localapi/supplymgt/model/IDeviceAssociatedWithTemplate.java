/*
 * Declares the property constants and getters for a device-to-threshold-template assignment,
 * extending the foreign-resource contract. Each constant wraps a name in PropertyImpl, raw-cast to
 * a typed IProperty.
 */
package com.samsung.solution.app.reports.central.localapi.supplymgt.model;

import java.util.Calendar;

import net.xoaframework.ext.types.IForeignResource;
import net.xoaframework.ext.types.IProperty;
import net.xoaframework.ext.types.PropertyImpl;

public interface IDeviceAssociatedWithTemplate extends IForeignResource {
    public static final IProperty<Long> Uid = (IProperty) new PropertyImpl("uid");
    public static final IProperty<Long> DomainId = (IProperty) new PropertyImpl("domainId");
    public static final IProperty<Long> DeviceId = (IProperty) new PropertyImpl("deviceId");
    public static final IProperty<SuppliesThresholdTemplate> ThresholdTemplate = (IProperty) new PropertyImpl("thresholdTemplate");
    /**
     * The interface declares no getter for this property; implementations provide their own.
     */
    public static final IProperty<Long> ThresholdTemplateId = (IProperty) new PropertyImpl("thresholdtemplateId");
    public static final IProperty<Calendar> AssignedDate = (IProperty) new PropertyImpl("assignedDate");

    /**
     * Unmodifiable, so add or remove calls throw UnsupportedOperationException. Its order differs
     * from the declaration order and puts AssignedDate before ThresholdTemplateId.
     */
    public static final java.util.Collection<IProperty<?>> supportedProperties = java.util.Collections.unmodifiableList(
        java.util.Arrays.asList(new IProperty<?>[] {
              Uid
            , DomainId
            , DeviceId
            , ThresholdTemplate
            , AssignedDate
            , ThresholdTemplateId
        })
    );

    public java.lang.Long getUid();

    public java.lang.Long getDomainId();

    public java.lang.Long getDeviceId();
    
    public SuppliesThresholdTemplate getThresholdTemplate(); 

    public java.util.Calendar getAssignedDate();
}
