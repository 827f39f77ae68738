/*
 * Holds one device's assignment to a supplies threshold template, with its domain, its assigned
 * date, and both the template object and its id. Through the foreign-resource contract the
 * resource id is uid and the foreign resource id is deviceId. getPropertyValue maps each property
 * constant of IDeviceAssociatedWithTemplate to its getter.
 */
package com.samsung.solution.app.reports.central.localapi.supplymgt.model;

import java.util.Calendar;
import java.util.Collection;

import net.xoaframework.ext.types.IProperty;

public class DeviceAssociatedWithTemplate implements IDeviceAssociatedWithTemplate {

    private Long uid;
    private Long domainId;
    private Long deviceId;
    private SuppliesThresholdTemplate thresholdTemplate;
    private Calendar assignedDate;
    /**
     * Kept apart from thresholdTemplate; no setter here updates one from the other, so callers
     * must keep the two consistent.
     */
    private Long thresholdtemplateId;

    @Override
    public Long getUid() {

        return uid;
    }

    public void setUid(Long uid) {

        this.uid = uid;
    }

    @Override
    public Long getDomainId() {
        return domainId;

    }

    public void setDomainId(Long domainId) {

        this.domainId = domainId;
    }

    @Override
    public Long getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(Long deviceId) {

        this.deviceId = deviceId;
    }

    @Override
    public SuppliesThresholdTemplate getThresholdTemplate() {
        return thresholdTemplate;
    }

    public void setThresholdTemplate(SuppliesThresholdTemplate thresholdTemplate) {

        this.thresholdTemplate = thresholdTemplate;
    }

    @Override
    public Calendar getAssignedDate() {
        return assignedDate;
    }

    public void setAssignedDate(Calendar assignedDate) {

        this.assignedDate = assignedDate;
    }

    /**
     * Reports deviceId, so the foreign resource this record points at is the device.
     */
    public Long getForeignResourceId() {
        return deviceId;
    }

    /**
     * Ignores its argument; the foreign resource id changes only through setDeviceId.
     */
    public void setForeignResourceId(Long foreignResourceId) {}

    public String getResourceClassName() {
        return null;
    }

    public Long getResourceId() {
        return uid;
    }

    /**
     * Aliases the resource id to uid, matching getResourceId.
     */
    public void setResourceId(Long value) {
        setUid(value);
    }

    public Long getManagedDomainResourceId() {
        return null;
    }

    /**
     * Compares the property's id with each declared property in turn and returns the matching
     * field; for example, passing DeviceId yields deviceId as a Long. The cast is unchecked, so a
     * mismatched type parameter fails only where the caller uses the value.
     */
    public <T> T getPropertyValue(IProperty<T> property) {
        T value = null;
        if ( property.getId().equals(IDeviceAssociatedWithTemplate.Uid.getId()) )
            value = (T) getUid();
        else if ( property.getId().equals(IDeviceAssociatedWithTemplate.DomainId.getId()) )
            value = (T) getDomainId();
        else if ( property.getId().equals(IDeviceAssociatedWithTemplate.DeviceId.getId()) )
            value = (T) getDeviceId();
        else if ( property.getId().equals(IDeviceAssociatedWithTemplate.ThresholdTemplate.getId()) )
            value = (T) getThresholdTemplate();
        else if ( property.getId().equals(IDeviceAssociatedWithTemplate.AssignedDate.getId()) )
            value = (T) getAssignedDate();
        else if ( property.getId().equals(IDeviceAssociatedWithTemplate.ThresholdTemplateId.getId()) )
            value = (T) getThresholdtemplateId();
        // Null both for an unset field and for a property outside the list.
        return value;
    }

    public Collection<IProperty<?>> getPropertyIds() {
        return IDeviceAssociatedWithTemplate.supportedProperties;
    }

    public Long getUserResourceId() {
        return null;
    }

    public Long getThresholdtemplateId() {
        return thresholdtemplateId;
    }

    public void setThresholdtemplateId(Long thresholdtemplateId) {
        this.thresholdtemplateId = thresholdtemplateId;
    }

}
