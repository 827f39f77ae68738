/*
 * Holds the state of one marker supply on a device, together with the device and device-group ids.
 * That state covers its type, colorant, status, level and capacity, serial number, install and
 * replace times, impressions, coverage and replace count. Properties are read generically by id:
 * getPropertyValue first checks the property against supportedProperties, then uses Commons
 * BeanUtils to call the bean getter whose name matches that id. Because of that lookup, each
 * IProperty id must equal a getter's property name, and the shared PREFIX keeps the ids in step
 * with the field names.
 */
package com.samsung.solution.app.reports.central.localapi.supplymgt.model;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;

import net.xoaframework.devicemanagement.properties.types.IMarkerSupplies;
import net.xoaframework.devicemanagement.types.IDevice;
import net.xoaframework.ext.types.IForeignResource;
import net.xoaframework.ext.types.IProperty;
import net.xoaframework.ext.types.PropertyImpl;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.lang.NotImplementedException;

/**
 * The resource holding the SupplyInformation properties for a device.
 */
public class SupplyInformationResource implements IForeignResource {

    private Long resourceId;
    private Long foreignResourceId;     //Device Id
    private Long deviceGroupId;                 //DeviceGroup Id

    private IMarkerSupplies.MarkerSuppliesTypeEnum supplyInformationSuppliesType;
    private String supplyInformationColorantValue;
    private IMarkerSupplies.StatusEnum supplyInformationStatus;
    /**
     * Current level and maximum capacity are stored as two separate raw values; nothing in this
     * class relates one to the other.
     */
    private Long supplyInformationCurrentLevel;
    private Long supplyInformationMaxCapacity;
    private IMarkerSupplies.MarkerSuppliesSupplyUnitEnum supplyInformationSupplyUnit;
    private String supplyInformationDescription;
    private Calendar supplyInformationReplaceTime;
    private String supplyInformationCSerialNumber;  //Supplies Serial Number
    private Calendar supplyInformationInstallDate;
    private String supplyInformationModelId;
    private Long supplyInformationImpressions;
    private Integer supplyInformationAverageCoverage;
    private Integer supplyInformationReplaceCount;

    private long version;

    /**
     * Prepended to each supply property id so it spells the bean property name: PREFIX plus
     * "Status" gives "supplyInformationStatus", which BeanUtils resolves to
     * getSupplyInformationStatus().
     */
    private static final String PREFIX = "supplyInformation";

    /**
     * These ids match the bean names resourceId, foreignResourceId and deviceGroupId, so the
     * reflective lookup in getPropertyValue can find their getters.
     */
    public static final IProperty<String> ResourceId = new PropertyImpl<String>("resourceId");
    public static final IProperty<String> ForeignResourceId = new PropertyImpl<String>("foreignResourceId");
    public static final IProperty<String> DeviceGroupId = new PropertyImpl<String>("deviceGroupId");

    public static final IProperty<String> SuppliesType = new PropertyImpl<String>(PREFIX + "SuppliesType");
    public static final IProperty<String> ColorantValue = new PropertyImpl<String>(PREFIX + "ColorantValue");
    public static final IProperty<String> Status = new PropertyImpl<String>(PREFIX + "Status");
    public static final IProperty<String> CurrentLevel = new PropertyImpl<String>(PREFIX + "CurrentLevel");
    public static final IProperty<String> MaxCapacity = new PropertyImpl<String>(PREFIX + "MaxCapacity");
    public static final IProperty<String> SupplyUnit = new PropertyImpl<String>(PREFIX + "SupplyUnit");
    public static final IProperty<String> Description = new PropertyImpl<String>(PREFIX + "Description");
    public static final IProperty<Calendar> ReplaceTime = new PropertyImpl<Calendar>(PREFIX + "ReplaceTime");
    public static final IProperty<String> CSerialNumber = new PropertyImpl<String>(PREFIX + "CSerialNumber");
    public static final IProperty<String> InstallDate = new PropertyImpl<String>(PREFIX + "InstallDate");
    public static final IProperty<String> ModelId = new PropertyImpl<String>(PREFIX + "ModelId");
    public static final IProperty<String> Impressions = new PropertyImpl<String>(PREFIX + "Impressions");
    public static final IProperty<String> AverageCoverage = new PropertyImpl<String>(PREFIX + "AverageCoverage");
    public static final IProperty<String> ReplaceCount = new PropertyImpl<String>(PREFIX + "ReplaceCount");

    /**
     * The set of properties getPropertyValue will answer; ResourceId is left out, so
     * getPropertyValue(ResourceId) returns null even though getResourceId exists. The list is
     * unmodifiable, and getPropertyIds hands it out in this order.
     */
    public static final Collection<IProperty<?>> supportedProperties =
            Collections.unmodifiableList(Arrays.asList(ForeignResourceId, DeviceGroupId, SuppliesType, ColorantValue, Status,
                    CurrentLevel, MaxCapacity, ReplaceCount, SupplyUnit, Description,
                    ReplaceTime, CSerialNumber, InstallDate, ModelId, Impressions, AverageCoverage));

    /**
     * Sets the id returned by getResourceId; it is independent of the device id held in
     * foreignResourceId.
     */
    public void setResourceId(Long id) {
        this.resourceId = id;
    }

    @Override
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

    public IMarkerSupplies.MarkerSuppliesTypeEnum getSupplyInformationSuppliesType() {
        return supplyInformationSuppliesType;
    }

    public void setSupplyInformationSuppliesType(IMarkerSupplies.MarkerSuppliesTypeEnum supplyInformationSuppliesType) {
        this.supplyInformationSuppliesType = supplyInformationSuppliesType;
    }

    public String getSupplyInformationColorantValue() {
        return supplyInformationColorantValue;
    }

    public void setSupplyInformationColorantValue(String supplyInformationColorantValue) {
        this.supplyInformationColorantValue = supplyInformationColorantValue;
    }

    public IMarkerSupplies.StatusEnum getSupplyInformationStatus() {
        return supplyInformationStatus;
    }

    public void setSupplyInformationStatus(IMarkerSupplies.StatusEnum supplyInformationStatus) {
        this.supplyInformationStatus = supplyInformationStatus;
    }

    public Long getSupplyInformationCurrentLevel() {
        return supplyInformationCurrentLevel;
    }

    public void setSupplyInformationCurrentLevel(Long supplyInformationCurrentLevel) {
        this.supplyInformationCurrentLevel = supplyInformationCurrentLevel;
    }

    public Long getSupplyInformationMaxCapacity() {
        return supplyInformationMaxCapacity;
    }

    public void setSupplyInformationMaxCapacity(Long supplyInformationMaxCapacity) {
        this.supplyInformationMaxCapacity = supplyInformationMaxCapacity;
    }

    public IMarkerSupplies.MarkerSuppliesSupplyUnitEnum getSupplyInformationSupplyUnit() {
        return supplyInformationSupplyUnit;
    }

    public void setSupplyInformationSupplyUnit(IMarkerSupplies.MarkerSuppliesSupplyUnitEnum supplyInformationSupplyUnit) {
        this.supplyInformationSupplyUnit = supplyInformationSupplyUnit;
    }

    public String getSupplyInformationDescription() {
        return supplyInformationDescription;
    }

    public void setSupplyInformationDescription(String supplyInformationDescription) {
        this.supplyInformationDescription = supplyInformationDescription;
    }

    public Calendar getSupplyInformationReplaceTime() {
        return supplyInformationReplaceTime;
    }

    public void setSupplyInformationReplaceTime(Calendar supplyInformationReplaceTime) {
        this.supplyInformationReplaceTime = supplyInformationReplaceTime;
    }

    public String getSupplyInformationCSerialNumber() {
        return supplyInformationCSerialNumber;
    }

    public void setSupplyInformationCSerialNumber(String supplyInformationCSerialNumber) {
        this.supplyInformationCSerialNumber = supplyInformationCSerialNumber;
    }

    public Calendar getSupplyInformationInstallDate() {
        return supplyInformationInstallDate;
    }

    public void setSupplyInformationInstallDate(Calendar supplyInformationInstallDate) {
        this.supplyInformationInstallDate = supplyInformationInstallDate;
    }

    public String getSupplyInformationModelId() {
        return supplyInformationModelId;
    }

    public void setSupplyInformationModelId(String supplyInformationModelId) {
        this.supplyInformationModelId = supplyInformationModelId;
    }

    public Long getSupplyInformationImpressions() { return supplyInformationImpressions; }

    public void setSupplyInformationImpressions(Long supplyInformationImpressions) {
        this.supplyInformationImpressions = supplyInformationImpressions;
    }

    public Integer getSupplyInformationAverageCoverage() {
        return supplyInformationAverageCoverage;
    }

    public void setSupplyInformationAverageCoverage(Integer supplyInformationAverageCoverage) {
        this.supplyInformationAverageCoverage = supplyInformationAverageCoverage;
    }

    public Integer getSupplyInformationReplaceCount() { return supplyInformationReplaceCount; }

    public void setSupplyInformationReplaceCount(Integer supplyInformationReplaceCount) {
        this.supplyInformationReplaceCount = supplyInformationReplaceCount;
    }

    /**
     * Returns the fully qualified name of the IDevice interface, whatever the field values are.
     */
    @Override
    public String getResourceClassName() {
        return IDevice.class.getName();
    }


    @Override
    public Long getUserResourceId() {
        throw new NotImplementedException();
    }

    @Override
    public Long getResourceId() {
        return this.resourceId;
    }

    @Override
    public Long getManagedDomainResourceId() {
        return null;
    }

    /**
     * Works for any listed id whose public getter exists on this class; adding a property means
     * adding the field, its public getter, its IProperty constant and its entry in
     * supportedProperties.
     */
    @Override
    public <T> T getPropertyValue(IProperty<T> property) {
        // contains relies on IProperty equality as PropertyImpl implements it; a property outside
        // the list, such as ResourceId, returns null here before any reflection runs.
        if (!supportedProperties.contains(property)) {
            return null;
        }

        try {
            // PropertyUtils reads the property through its JavaBeans getter: for CurrentLevel the
            // id "supplyInformationCurrentLevel" calls getSupplyInformationCurrentLevel(). The
            // result is the getter's own object cast unchecked to T, so its runtime class follows
            // the getter and nothing is converted.
            return (T) PropertyUtils.getProperty(this, property.getId());
        } catch (Throwable e) {
            throw new RuntimeException("getProperty failed, property id: " + property.getId(), e);
        }
    }

    @Override
    public Collection<IProperty<?>> getPropertyIds() {
        // Returns the shared static list itself, so every instance hands out the same unmodifiable
        // collection.
        return supportedProperties;
    }
}
