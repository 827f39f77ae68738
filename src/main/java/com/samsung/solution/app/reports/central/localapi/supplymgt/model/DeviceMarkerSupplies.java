/*
 * Stores a snapshot of one marker supply reading for a device, implementing IMarkerSupplies as a
 * mutable bean. Data enters through copy, which the source-taking constructors call, or through
 * individual setters, and it leaves through the getters and toString. copy fills the
 * interface-backed fields from any IMarkerSupplies and defaults a null totalPages to zero. It also
 * leaves id, deviceId and levelAsPercent alone, so one instance can be refreshed again and again
 * from newer readings while keeping its identity and its device link.
 */
package com.samsung.solution.app.reports.central.localapi.supplymgt.model;

import java.util.Calendar;

import net.xoaframework.devicemanagement.properties.types.IMarkerSupplies;

import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

public class DeviceMarkerSupplies implements IMarkerSupplies {
    /**
     * This instance's own identifier. copy never sets it, so refreshing from another reading keeps
     * it.
     */
    private Long id;

    /**
     * The owning device id. Only the two-argument constructor and setDeviceId set it; copy leaves
     * it unchanged.
     */
    private Long deviceId;

    /**
     * From emptyPages through vendorId, plus modelId, averageCoverage, replaceCount and
     * usedDotPercent, these fields mirror the IMarkerSupplies getters that copy reads, one getter
     * per field.
     */
    private Integer emptyPages;
    private String firstMachineSerialNumber;
    private Calendar firstUsedDate;
    private Calendar installedDate;
    private String lastMachineSerialNumber;
    private Calendar lastUsedDate;
    private Integer lowPages;
    private Integer lowThreshold;
    private String prtMarkerColorantValue;
    private MarkerSuppliesClassEnum prtMarkerSuppliesClass;
    private Integer prtMarkerSuppliesColorantIndex;
    private String prtMarkerSuppliesDescription;
    private Integer prtMarkerSuppliesIndex;
    private Integer prtMarkerSuppliesLevel;
    private Integer prtMarkerSuppliesMarkerIndex;
    private Integer prtMarkerSuppliesMaxCapacity;
    private MarkerSuppliesSupplyUnitEnum prtMarkerSuppliesSupplyUnit;
    private MarkerSuppliesTypeEnum prtMarkerSuppliesType;
    private Integer ratedPages;
    private RecycledEnum recycled;
    private String serialNumber;
    private StatusEnum status;
    private String supplierId;
    private Integer totalPages;
    private String vendorId;
    /**
     * copy neither reads nor resets this field, so it keeps whatever setLevelAsPercent stored,
     * even after copying from another instance.
     */
    private Integer levelAsPercent;
    private Integer replaceCount;
    private Integer averageCoverage;
    private Integer usedDotPercent;
    private String modelId;
    /**
     * copy reads this only when the source is itself a DeviceMarkerSupplies; from any other
     * IMarkerSupplies it keeps its prior value.
     */
    private Integer devicePagesPrinted;

    /**
     * Leaves every field null, including totalPages, which copy would have defaulted to zero.
     */
    public DeviceMarkerSupplies() {
    }

    /**
     * deviceId stays null here; use the two-argument form or setDeviceId to link a device.
     */
    public DeviceMarkerSupplies( IMarkerSupplies element ) {
        copy(element);
    }

    /**
     * Setting deviceId before calling copy works in either order, because copy never writes
     * deviceId.
     */
    public DeviceMarkerSupplies( Long deviceId, IMarkerSupplies element ) {
        this.deviceId = deviceId;
        copy(element);
    }

    /**
     * Overwrites the interface-backed fields with the source's values, one getter call each, and
     * leaves id, deviceId and levelAsPercent untouched. Object values such as the Calendar dates
     * are assigned exactly as the getters return them, with no cloning here. A null element throws
     * NullPointerException at the first getter call. Calling copy again on an existing instance
     * refreshes the reading while keeping its id and its device link.
     */
    public void copy( IMarkerSupplies element ) {
        this.emptyPages = element.getEmptyPages();
        this.firstMachineSerialNumber = element.getFirstMachineSerialNumber();
        this.firstUsedDate = element.getFirstUsedDate();
        this.installedDate = element.getInstalledDate();
        this.lastMachineSerialNumber = element.getLastMachineSerialNumber();
        this.lastUsedDate = element.getLastUsedDate();
        this.lowPages = element.getLowPages();
        this.lowThreshold = element.getLowThreshold();
        this.prtMarkerColorantValue = element.getPrtMarkerColorantValue();
        this.prtMarkerSuppliesClass = element.getPrtMarkerSuppliesClass();
        this.prtMarkerSuppliesColorantIndex = element.getPrtMarkerSuppliesColorantIndex();
        this.prtMarkerSuppliesDescription = element.getPrtMarkerSuppliesDescription();
        this.prtMarkerSuppliesIndex = element.getPrtMarkerSuppliesIndex();
        this.prtMarkerSuppliesLevel = element.getPrtMarkerSuppliesLevel();
        this.prtMarkerSuppliesMarkerIndex = element.getPrtMarkerSuppliesMarkerIndex();
        this.prtMarkerSuppliesMaxCapacity = element.getPrtMarkerSuppliesMaxCapacity();
        this.prtMarkerSuppliesSupplyUnit = element.getPrtMarkerSuppliesSupplyUnit();
        this.prtMarkerSuppliesType = element.getPrtMarkerSuppliesType();
        this.ratedPages = element.getRatedPages();
        this.recycled = element.getRecycled();
        this.serialNumber = element.getSerialNumber();
        this.status = element.getStatus();
        this.supplierId = element.getSupplierId();
        // A null total becomes 0: a source reporting null stores 0, while one reporting 1500
        // stores 1500. Every other field keeps nulls exactly as they arrive.
        this.totalPages = element.getTotalPages() == null ? Integer.valueOf(0) : element.getTotalPages();
        this.vendorId = element.getVendorId();
        this.modelId = element.getModelId();
        this.averageCoverage = element.getAverageCoverage();
        this.replaceCount = element.getReplaceCount();
        this.usedDotPercent = element.getUsedDotPercent();
        // For any other IMarkerSupplies source, devicePagesPrinted keeps its previous value, which
        // is null on a new instance, so the copy does not reset it.
        if ( element instanceof DeviceMarkerSupplies) {
            this.devicePagesPrinted = ( (DeviceMarkerSupplies) element ).getDevicePagesPrinted();
        }

    }

    public Long getId() {
        return id;
    }

    /**
     * No other method here sets id, and copy preserves whatever value is assigned here.
     */
    public void setId( Long id ) {
        this.id = id;
    }

    public Long getDeviceId() {
        return deviceId;
    }

    /**
     * The only way to link a device after using the no-argument or one-argument constructor.
     */
    public void setDeviceId( Long deviceId ) {
        this.deviceId = deviceId;
    }

    public Integer getEmptyPages() {
        return emptyPages;
    }

    public String getFirstMachineSerialNumber() {
        return firstMachineSerialNumber;
    }

    public Calendar getFirstUsedDate() {
        return firstUsedDate;
    }

    public Calendar getInstalledDate() {
        return installedDate;
    }

    public String getLastMachineSerialNumber() {
        return lastMachineSerialNumber;
    }

    public Calendar getLastUsedDate() {
        return lastUsedDate;
    }

    public Integer getLowPages() {
        return lowPages;
    }

    public Integer getLowThreshold() {
        return lowThreshold;
    }

    public String getPrtMarkerColorantValue() {
        return prtMarkerColorantValue;
    }

    /**
     * Getters for the enum-typed fields return the nested enum types of IMarkerSupplies. The
     * setters accept the same types by their simple names, which the class inherits by
     * implementing the interface.
     */
    public IMarkerSupplies.MarkerSuppliesClassEnum getPrtMarkerSuppliesClass() {
        return prtMarkerSuppliesClass;
    }

    public Integer getPrtMarkerSuppliesColorantIndex() {
        return prtMarkerSuppliesColorantIndex;
    }

    public String getPrtMarkerSuppliesDescription() {
        return prtMarkerSuppliesDescription;
    }

    public Integer getPrtMarkerSuppliesIndex() {
        return prtMarkerSuppliesIndex;
    }

    /**
     * Level and max capacity are stored exactly as given; nothing in this class derives
     * levelAsPercent from them.
     */
    public Integer getPrtMarkerSuppliesLevel() {
        return prtMarkerSuppliesLevel;
    }

    public Integer getPrtMarkerSuppliesMarkerIndex() {
        return prtMarkerSuppliesMarkerIndex;
    }

    public Integer getPrtMarkerSuppliesMaxCapacity() {
        return prtMarkerSuppliesMaxCapacity;
    }

    public IMarkerSupplies.MarkerSuppliesSupplyUnitEnum getPrtMarkerSuppliesSupplyUnit() {
        return prtMarkerSuppliesSupplyUnit;
    }

    public IMarkerSupplies.MarkerSuppliesTypeEnum getPrtMarkerSuppliesType() {
        return prtMarkerSuppliesType;
    }

    public Integer getRatedPages() {
        return ratedPages;
    }

    public IMarkerSupplies.RecycledEnum getRecycled() {
        return recycled;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public IMarkerSupplies.StatusEnum getStatus() {
        return status;
    }

    public String getSupplierId() {
        return supplierId;
    }

    /**
     * Zero rather than null after copy from a source with no total, but null on a no-argument
     * instance until it is set.
     */
    public Integer getTotalPages() {
        return totalPages;
    }

    public String getVendorId() {
        return vendorId;
    }

    public void setEmptyPages( Integer emptyPages ) {
        this.emptyPages = emptyPages;
    }

    public void setFirstMachineSerialNumber( String firstMachineSerialNumber ) {
        this.firstMachineSerialNumber = firstMachineSerialNumber;
    }

    public void setFirstUsedDate( Calendar firstUsedDate ) {
        this.firstUsedDate = firstUsedDate;
    }

    public void setInstalledDate( Calendar installedDate ) {
        this.installedDate = installedDate;
    }

    public void setLastMachineSerialNumber( String lastMachineSerialNumber ) {
        this.lastMachineSerialNumber = lastMachineSerialNumber;
    }

    public void setLastUsedDate( Calendar lastUsedDate ) {
        this.lastUsedDate = lastUsedDate;
    }

    public void setLowPages( Integer lowPages ) {
        this.lowPages = lowPages;
    }

    public void setLowThreshold( Integer lowThreshold ) {
        this.lowThreshold = lowThreshold;
    }

    public void setPrtMarkerColorantValue( String prtMarkerColorantValue ) {
        this.prtMarkerColorantValue = prtMarkerColorantValue;
    }

    public void setPrtMarkerSuppliesClass( MarkerSuppliesClassEnum prtMarkerSuppliesClass ) {
        this.prtMarkerSuppliesClass = prtMarkerSuppliesClass;
    }

    public void setPrtMarkerSuppliesColorantIndex( Integer prtMarkerSuppliesColorantIndex ) {
        this.prtMarkerSuppliesColorantIndex = prtMarkerSuppliesColorantIndex;
    }

    public void setPrtMarkerSuppliesDescription( String prtMarkerSuppliesDescription ) {
        this.prtMarkerSuppliesDescription = prtMarkerSuppliesDescription;
    }

    public void setPrtMarkerSuppliesIndex( Integer prtMarkerSuppliesIndex ) {
        this.prtMarkerSuppliesIndex = prtMarkerSuppliesIndex;
    }

    public void setPrtMarkerSuppliesLevel( Integer prtMarkerSuppliesLevel ) {
        this.prtMarkerSuppliesLevel = prtMarkerSuppliesLevel;
    }

    public void setPrtMarkerSuppliesMarkerIndex( Integer prtMarkerSuppliesMarkerIndex ) {
        this.prtMarkerSuppliesMarkerIndex = prtMarkerSuppliesMarkerIndex;
    }

    public void setPrtMarkerSuppliesMaxCapacity( Integer prtMarkerSuppliesMaxCapacity ) {
        this.prtMarkerSuppliesMaxCapacity = prtMarkerSuppliesMaxCapacity;
    }

    public void setPrtMarkerSuppliesSupplyUnit( MarkerSuppliesSupplyUnitEnum prtMarkerSuppliesSupplyUnit ) {
        this.prtMarkerSuppliesSupplyUnit = prtMarkerSuppliesSupplyUnit;
    }

    public void setPrtMarkerSuppliesType( MarkerSuppliesTypeEnum prtMarkerSuppliesType ) {
        this.prtMarkerSuppliesType = prtMarkerSuppliesType;
    }

    public void setRatedPages( Integer ratedPages ) {
        this.ratedPages = ratedPages;
    }

    public void setRecycled( RecycledEnum recycled ) {
        this.recycled = recycled;
    }

    public void setSerialNumber( String serialNumber ) {
        this.serialNumber = serialNumber;
    }

    public void setStatus( StatusEnum status ) {
        this.status = status;
    }

    public void setSupplierId( String supplierId ) {
        this.supplierId = supplierId;
    }

    /**
     * Stores the value as given, null included; only copy applies the zero default.
     */
    public void setTotalPages( Integer totalPages ) {
        this.totalPages = totalPages;
    }

    public void setVendorId( String vendorId ) {
        this.vendorId = vendorId;
    }

    public Integer getLevelAsPercent() {
        return levelAsPercent;
    }

    /**
     * Only this setter changes levelAsPercent, since copy neither reads nor resets it.
     */
    public void setLevelAsPercent( Integer levelAsPercent ) {
        this.levelAsPercent = levelAsPercent;
    }

    public Integer getReplaceCount() {
        return replaceCount;
    }

    public void setReplaceCount( Integer replaceCount ) {
        this.replaceCount = replaceCount;
    }

    public Integer getAverageCoverage() {
        return averageCoverage;
    }

    public void setAverageCoverage( Integer averageCoverage ) {
        this.averageCoverage = averageCoverage;
    }

    public Integer getUsedDotPercent() {
        return usedDotPercent;
    }

    public void setUsedDotPercent( Integer usedDotPercent ) {
        this.usedDotPercent = usedDotPercent;
    }

    public String getModelId() {
        return modelId;
    }

    public void setModelId( String modelId ) {
        this.modelId = modelId;
    }

    /**
     * Null unless set through the setter or copied from another DeviceMarkerSupplies.
     */
    public Integer getDevicePagesPrinted() {
        return devicePagesPrinted;
    }

    /**
     * Stores the value as given, with no check against totalPages.
     */
    public void setDevicePagesPrinted( Integer devicePagesPrinted ) {
        this.devicePagesPrinted = devicePagesPrinted;
    }

    @Override
    public String toString() {
        // Prints every field by name in SHORT_PREFIX_STYLE, which begins with the unqualified
        // class name and omits the identity hash, as in DeviceMarkerSupplies[id=7,deviceId=3,...].
        // Calendar fields appear as their own lengthy toString output.
        return new ToStringBuilder(this, ToStringStyle.SHORT_PREFIX_STYLE).append("id", this.id).append("deviceId", this.deviceId).append("emptyPages", this.emptyPages).append("firstMachineSerialNumber", this.firstMachineSerialNumber).append("firstUsedDate", this.firstUsedDate).append("installedDate", this.installedDate).append("lastMachineSerialNumber", this.lastMachineSerialNumber).append("lastUsedDate", this.lastUsedDate).append("lowPages", this.lowPages).append("lowThreshold", this.lowThreshold).append("prtMarkerColorantValue", this.prtMarkerColorantValue).append("prtMarkerSuppliesClass", this.prtMarkerSuppliesClass).append("prtMarkerSuppliesColorantIndex", this.prtMarkerSuppliesColorantIndex).append("prtMarkerSuppliesDescription", this.prtMarkerSuppliesDescription).append("prtMarkerSuppliesIndex", this.prtMarkerSuppliesIndex).append("prtMarkerSuppliesLevel", this.prtMarkerSuppliesLevel).append("prtMarkerSuppliesMarkerIndex", this.prtMarkerSuppliesMarkerIndex).append("prtMarkerSuppliesMaxCapacity", this.prtMarkerSuppliesMaxCapacity).append("prtMarkerSuppliesSupplyUnit", this.prtMarkerSuppliesSupplyUnit).append("prtMarkerSuppliesType", this.prtMarkerSuppliesType).append("ratedPages", this.ratedPages).append("recycled", this.recycled).append("serialNumber", this.serialNumber).append("status", this.status).append("supplierId", this.supplierId).append("totalPages", this.totalPages).append("vendorId", this.vendorId).append("levelAsPercent", this.levelAsPercent).append("replaceCount", this.replaceCount).append("averageCoverage", this.averageCoverage).append("usedDotPercent", this.usedDotPercent).append("modelId", this.modelId).append("devicePagesPrinted", this.devicePagesPrinted).toString();
    }
}
