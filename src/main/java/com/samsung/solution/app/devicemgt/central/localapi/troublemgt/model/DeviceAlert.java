/*
 * A device alert exposed as a generic IResource. Each value is both a plain bean field with a
 * getter and setter and a typed IProperty constant, and getPropertyValue maps a property to its
 * field by comparing ids. SUPPORTED_PROPERTIES lists the ten properties that map.
 * getResourceClassName reports this class, and no user owner is recorded. The managed domain id is
 * held and returned but has no property constant.
 */
package com.samsung.solution.app.devicemgt.central.localapi.troublemgt.model;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import net.xoaframework.ext.types.IProperty;
import net.xoaframework.ext.types.IResource;
import net.xoaframework.ext.types.PropertyImpl;

/**
 * An alert a device reports (or reported through a trap): its code, group, severity and text.
 */
public class DeviceAlert implements IResource {

    private static final long serialVersionUID = 1L;

    /**
     * Reuses the framework's shared resource id property rather than creating a new one, so
     * generic code asking for ResourceId through that constant finds this value.
     */
    public static final IProperty<Long> ResourceIdProperty = IResource.IResourcePropertyIds.ResourceId;
    public static final IProperty<Long> DeviceId = new PropertyImpl<Long>("deviceId");
    public static final IProperty<Integer> AlertCode = new PropertyImpl<Integer>("alertCode");
    public static final IProperty<String> AlertGroup = new PropertyImpl<String>("alertGroup");
    public static final IProperty<String> AlertDescription = new PropertyImpl<String>("alertDescription");
    public static final IProperty<Calendar> AlertTime = new PropertyImpl<Calendar>("alertTime");
    public static final IProperty<String> AlertSeverityLevel = new PropertyImpl<String>("alertSeverityLevel");
    public static final IProperty<String> AlertCustomSeverityLevel = new PropertyImpl<String>("alertCustomSeverityLevel");
    public static final IProperty<String> AlertCategory = new PropertyImpl<String>("alertCategory");
    /**
     * This constant has the same name as the AlertSource enum. Inside this class, the bare name
     * AlertSource used as an expression means this field, while in a type position such as the
     * generic argument it still names the enum.
     */
    public static final IProperty<AlertSource> AlertSource = new PropertyImpl<AlertSource>("alertSource");

    /**
     * Must list every property that getPropertyValue answers. A property added to getPropertyValue
     * but not here goes unlisted; one added here but not there always reads as null. The list is
     * fixed and unmodifiable.
     */
    public static final Collection<IProperty<?>> SUPPORTED_PROPERTIES = Collections.unmodifiableList(Arrays.<IProperty<?>>asList(
            ResourceIdProperty, DeviceId, AlertCode, AlertGroup, AlertDescription, AlertTime, AlertSeverityLevel, AlertCustomSeverityLevel, AlertCategory, AlertSource));

    private Long resourceId;
    private Long deviceId;
    private Integer alertCode;
    private String alertGroup;
    private String alertDescription;
    private Calendar alertTime;
    private String alertSeverityLevel;
    private String alertCustomSeverityLevel;
    private String alertCategory;
    private AlertSource alertSource;
    /**
     * Has no IProperty and is not in SUPPORTED_PROPERTIES, so it can be read only through its
     * getter, not through getPropertyValue.
     */
    private Long managedDomainResourceId;

    @Override
    @SuppressWarnings("unchecked")
    public <T> T getPropertyValue(IProperty<T> property) {
        // A null property yields null rather than an exception.
        if (property == null) {
            return null;
        }
        // Matching is by the id string, not by object identity. Any IProperty with the id
        // "alertCode", even a different instance, returns alertCode.
        String id = property.getId();
        // An id that matches none of the branches leaves value null, so unknown properties read as
        // null.
        Object value = null;
        if (ResourceIdProperty.getId().equals(id)) {
            value = resourceId;
        } else if (DeviceId.getId().equals(id)) {
            value = deviceId;
        } else if (AlertCode.getId().equals(id)) {
            value = alertCode;
        } else if (AlertGroup.getId().equals(id)) {
            value = alertGroup;
        } else if (AlertDescription.getId().equals(id)) {
            value = alertDescription;
        } else if (AlertTime.getId().equals(id)) {
            value = alertTime;
        } else if (AlertSeverityLevel.getId().equals(id)) {
            value = alertSeverityLevel;
        } else if (AlertCustomSeverityLevel.getId().equals(id)) {
            value = alertCustomSeverityLevel;
        } else if (AlertCategory.getId().equals(id)) {
            value = alertCategory;
        } else if (AlertSource.getId().equals(id)) {
            value = alertSource;
        }
        // The cast is unchecked. A caller whose type argument does not fit the field, for example
        // IProperty<String> with id "alertCode", gets a ClassCastException where it uses the
        // Integer result, not here.
        return (T) value;
    }

    @Override
    public Collection<IProperty<?>> getPropertyIds() {
        // Returns the shared unmodifiable list, not a copy.
        return SUPPORTED_PROPERTIES;
    }

    @Override
    public String getResourceClassName() {
        return DeviceAlert.class.getName();
    }

    @Override
    public Long getUserResourceId() {
        // No user owner is recorded; this always returns null.
        return null;
    }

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

    public Integer getAlertCode() {
        return alertCode;
    }

    public void setAlertCode(Integer alertCode) {
        this.alertCode = alertCode;
    }

    public String getAlertGroup() {
        return alertGroup;
    }

    public void setAlertGroup(String alertGroup) {
        this.alertGroup = alertGroup;
    }

    public String getAlertDescription() {
        return alertDescription;
    }

    public void setAlertDescription(String alertDescription) {
        this.alertDescription = alertDescription;
    }

    public Calendar getAlertTime() {
        return alertTime;
    }

    public void setAlertTime(Calendar alertTime) {
        this.alertTime = alertTime;
    }

    public String getAlertSeverityLevel() {
        return alertSeverityLevel;
    }

    public void setAlertSeverityLevel(String alertSeverityLevel) {
        this.alertSeverityLevel = alertSeverityLevel;
    }

    public String getAlertCustomSeverityLevel() {
        return alertCustomSeverityLevel;
    }

    public void setAlertCustomSeverityLevel(String alertCustomSeverityLevel) {
        this.alertCustomSeverityLevel = alertCustomSeverityLevel;
    }

    public String getAlertCategory() {
        return alertCategory;
    }

    public void setAlertCategory(String alertCategory) {
        this.alertCategory = alertCategory;
    }

    public AlertSource getAlertSource() {
        return alertSource;
    }

    public void setAlertSource(AlertSource alertSource) {
        this.alertSource = alertSource;
    }

    @Override
    public Long getManagedDomainResourceId() {
        return managedDomainResourceId;
    }

    public void setManagedDomainResourceId(Long managedDomainResourceId) {
        this.managedDomainResourceId = managedDomainResourceId;
    }
}
