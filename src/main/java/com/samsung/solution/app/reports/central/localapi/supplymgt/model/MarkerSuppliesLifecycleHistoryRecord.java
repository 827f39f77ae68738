/*
 * Holds one lifecycle history entry for a marker supply on a device. The entry records the device
 * and device group it belongs to, its supply type and colorant, the page count from install or
 * last replacement to the current replacement, the number of replacements and a time. Values live
 * in private fields behind getter and setter pairs, and the static IProperty constants carry
 * property ids that repeat those field names. The foreign-resource id that IForeignResource asks
 * for is the device id itself, so both accessor pairs read and write one field.
 */
package com.samsung.solution.app.reports.central.localapi.supplymgt.model;

import java.util.Calendar;
import java.util.Collection;

import net.xoaframework.devicemanagement.properties.types.IMarkerSupplies;
import net.xoaframework.ext.types.IForeignResource;
import net.xoaframework.ext.types.IProperty;
import net.xoaframework.ext.types.PropertyImpl;

/**
 * Marker Supplies Lifecycle history record.
 */
public class MarkerSuppliesLifecycleHistoryRecord implements IForeignResource {
    /**
     * Marker supplies lifecycle history resource Id (pk)
     */
    public static final IProperty<Long> ResourceId = new PropertyImpl<Long>("id");

	/**
     * Device Resource Id.
     */
    public static final IProperty<Long> DeviceId = new PropertyImpl<Long>("deviceId");

    /**
     * DeviceGroup Resource Id.
     */
    public static final IProperty<Long> DeviceGroupId = new PropertyImpl<Long>("deviceGroupId");

    /**
     * MarkerSupplyInformation SuppliesType.
     *
     * @see {@link IMarkerSupplies.MarkerSuppliesTypeEnum}
     */
    public static final IProperty<IMarkerSupplies.MarkerSuppliesTypeEnum> SuppliesType =
            new PropertyImpl<IMarkerSupplies.MarkerSuppliesTypeEnum>("suppliesType");

    /**
     * MarkerSupplyInformation ColorantValue.
     */
    public static final IProperty<String> ColorantValue = new PropertyImpl<String>("colorantValue");

    /**
     * Page count from install or replace till current replace
     */
    public static final IProperty<Long> PageCountFromInstallToReplace = new PropertyImpl<Long>("pageCountFromInstallToReplace");

    /**
     * Number Of Replaced supply
     */
    public static final IProperty<Long> NumberOfReplacements = new PropertyImpl<Long>("numberOfReplacements");

    /**
     * Time
     */
    public static final IProperty<Calendar> Time = new PropertyImpl<Calendar>("time");

    /**
     * Primary key of the history record, kept apart from the device and group ids; the ResourceId
     * constant names it by the id string "id", which is also this field's name.
     */
    private Long id;

    /**
     * Device Resource Reference Id.
     */
    private Long deviceId;

    /**
     * DeviceGroup Resource Reference Id.
     */
    private Long deviceGroupId;

    /**
     * MarkerSupplyInformation SuppliesType.
     *
     * @see {@link IMarkerSupplies.MarkerSuppliesTypeEnum}
     */
    private IMarkerSupplies.MarkerSuppliesTypeEnum suppliesType;

    /**
     * MarkerSupplyInformation ColorantValue.
     */
    private String colorantValue;

    /**
     * Page count from install or replace till current replace
     */
    private Long pageCountFromInstallToReplace;

    /**
     * Number Of Replaced supply
     */
    private Long numberOfReplacements;

    /**
     * Time of the history entry, held as a mutable Calendar; the setter stores the reference it is
     * given, so later changes to that Calendar show through getTime.
     */
    private Calendar time;

    protected long version;

    public Long getId() {
        return id;
    }

    public void setId(final Long id) {
        this.id = id;
    }

    public Long getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(final Long deviceId) {
        this.deviceId = deviceId;
    }

    /**
     * Delegates to getDeviceId, so the foreign resource of this record is its device; a null
     * device id comes back as null.
     */
    @Override
    public Long getForeignResourceId() {
        return getDeviceId();
    }

    /**
     * Writes the same deviceId field as setDeviceId, so whichever of the two is called last
     * decides the value.
     */
    public void setForeignResourceId(final Long value) {
        setDeviceId(value);
    }

    public Long getDeviceGroupId() {
        return deviceGroupId;
    }

    public void setDeviceGroupId(final Long deviceGroupId) {
        this.deviceGroupId = deviceGroupId;
    }

    public IMarkerSupplies.MarkerSuppliesTypeEnum getSuppliesType() {
        return suppliesType;
    }

    public void setSuppliesType(final IMarkerSupplies.MarkerSuppliesTypeEnum suppliesType) {
        this.suppliesType = suppliesType;
    }

    public String getColorantValue() {
        return colorantValue;
    }

    public void setColorantValue(final String colorantValue) {
        this.colorantValue = colorantValue;
    }

    public Long getPageCountFromInstallToReplace() {
        return pageCountFromInstallToReplace;
    }

    /**
     * Stored as given: no check is made here for null or negative counts.
     */
    public void setPageCountFromInstallToReplace(final Long pageCountFromInstallToReplace) {
        this.pageCountFromInstallToReplace = pageCountFromInstallToReplace;
    }

    public Long getNumberOfReplacements() {
        return numberOfReplacements;
    }

    public void setNumberOfReplacements(final Long numberOfReplacements) {
        this.numberOfReplacements = numberOfReplacements;
    }

    public Calendar getTime() {
        return time;
    }

    public void setTime(final Calendar time) {
        this.time = time;
    }

    @Override
    public String getResourceClassName() {
        return null;
    }


    @Override
    public <T> T getPropertyValue(final IProperty<T> iProperty) {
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

    @Override
    public Long getResourceId() {
        return null;
    }

    @Override
    public Long getManagedDomainResourceId() {
        return null;
    }
}
