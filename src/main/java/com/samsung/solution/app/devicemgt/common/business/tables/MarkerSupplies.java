/*
 * Keeps a serializable snapshot of one marker supplies row in final fields. The constructor reads
 * each getter of any IMarkerSupplies implementation once, and each getter here returns its stored
 * value unchanged. Later changes to the source row's numbers, strings or enums do not reach the
 * copy. The Calendar dates, however, are the source's own objects and are shared with it.
 */
package com.samsung.solution.app.devicemgt.common.business.tables;

import java.io.Serializable;
import java.util.Calendar;

import net.xoaframework.devicemanagement.properties.types.IMarkerSupplies;

/**
 * A serializable copy of one row of a device's marker supplies table, so the row can travel with a
 * device (for example from the site to the central side) whatever class the original row had.
 */
public class MarkerSupplies implements IMarkerSupplies, Serializable {

    /**
     * Fixed at 1. Adding, removing or retyping a field changes the serialized form that this id
     * declares compatible.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Every field is final and assigned only in the constructor, so a copied row cannot be changed
     * afterwards except through its Calendar objects. Each field type here (Integer, String,
     * Calendar, enum) is serializable, which lets the whole row serialize.
     */
    private final Integer emptyPages;
    private final String firstMachineSerialNumber;
    /**
     * The three Calendar fields hold the source's own objects, so code that changes one changes
     * both the source row and this copy.
     */
    private final Calendar firstUsedDate;
    private final Calendar installedDate;
    private final String lastMachineSerialNumber;
    private final Calendar lastUsedDate;
    private final Integer lowPages;
    private final Integer lowThreshold;
    /**
     * Enum values serialize by constant name, so deserialization fails if the receiving side lacks
     * a constant that was sent.
     */
    private final MarkerSuppliesClassEnum prtMarkerSuppliesClass;
    private final Integer prtMarkerSuppliesColorantIndex;
    private final String prtMarkerSuppliesDescription;
    /**
     * The index fields are copied as given; this class neither checks nor renumbers them, so rows
     * copied from one table keep their relative indexes.
     */
    private final Integer prtMarkerSuppliesIndex;
    private final Integer prtMarkerSuppliesLevel;
    private final Integer prtMarkerSuppliesMarkerIndex;
    private final Integer prtMarkerSuppliesMaxCapacity;
    private final MarkerSuppliesSupplyUnitEnum prtMarkerSuppliesSupplyUnit;
    private final MarkerSuppliesTypeEnum prtMarkerSuppliesType;
    private final Integer ratedPages;
    private final RecycledEnum recycled;
    private final String serialNumber;
    private final StatusEnum status;
    private final String supplierId;
    private final Integer totalPages;
    private final String vendorId;
    private final String prtMarkerColorantValue;
    private final Integer replaceCount;
    private final Integer averageCoverage;
    private final Integer usedDotPercent;
    private final String modelId;

    /** Copies every value of the row. */
    public MarkerSupplies(IMarkerSupplies source) {
        // A null source throws a NullPointerException on this first getter call. If the source
        // computes its values in its getters, they are fixed at the moment of this call.
        this.emptyPages = source.getEmptyPages();
        this.firstMachineSerialNumber = source.getFirstMachineSerialNumber();
        this.firstUsedDate = source.getFirstUsedDate();
        this.installedDate = source.getInstalledDate();
        this.lastMachineSerialNumber = source.getLastMachineSerialNumber();
        this.lastUsedDate = source.getLastUsedDate();
        this.lowPages = source.getLowPages();
        this.lowThreshold = source.getLowThreshold();
        this.prtMarkerSuppliesClass = source.getPrtMarkerSuppliesClass();
        this.prtMarkerSuppliesColorantIndex = source.getPrtMarkerSuppliesColorantIndex();
        this.prtMarkerSuppliesDescription = source.getPrtMarkerSuppliesDescription();
        this.prtMarkerSuppliesIndex = source.getPrtMarkerSuppliesIndex();
        this.prtMarkerSuppliesLevel = source.getPrtMarkerSuppliesLevel();
        this.prtMarkerSuppliesMarkerIndex = source.getPrtMarkerSuppliesMarkerIndex();
        this.prtMarkerSuppliesMaxCapacity = source.getPrtMarkerSuppliesMaxCapacity();
        this.prtMarkerSuppliesSupplyUnit = source.getPrtMarkerSuppliesSupplyUnit();
        this.prtMarkerSuppliesType = source.getPrtMarkerSuppliesType();
        this.ratedPages = source.getRatedPages();
        this.recycled = source.getRecycled();
        this.serialNumber = source.getSerialNumber();
        this.status = source.getStatus();
        this.supplierId = source.getSupplierId();
        this.totalPages = source.getTotalPages();
        this.vendorId = source.getVendorId();
        this.prtMarkerColorantValue = source.getPrtMarkerColorantValue();
        this.replaceCount = source.getReplaceCount();
        this.averageCoverage = source.getAverageCoverage();
        this.usedDotPercent = source.getUsedDotPercent();
        this.modelId = source.getModelId();
    }

    /**
     * Each getter below returns the stored field as it is, null included; nothing is defaulted or
     * recomputed.
     */
    @Override
    public Integer getEmptyPages() {
        return emptyPages;
    }

    @Override
    public String getFirstMachineSerialNumber() {
        return firstMachineSerialNumber;
    }

    @Override
    public Calendar getFirstUsedDate() {
        // Returns the shared Calendar itself, not a copy.
        return firstUsedDate;
    }

    @Override
    public Calendar getInstalledDate() {
        return installedDate;
    }

    @Override
    public String getLastMachineSerialNumber() {
        return lastMachineSerialNumber;
    }

    @Override
    public Calendar getLastUsedDate() {
        return lastUsedDate;
    }

    @Override
    public Integer getLowPages() {
        return lowPages;
    }

    @Override
    public Integer getLowThreshold() {
        return lowThreshold;
    }

    @Override
    public MarkerSuppliesClassEnum getPrtMarkerSuppliesClass() {
        return prtMarkerSuppliesClass;
    }

    @Override
    public Integer getPrtMarkerSuppliesColorantIndex() {
        return prtMarkerSuppliesColorantIndex;
    }

    @Override
    public String getPrtMarkerSuppliesDescription() {
        return prtMarkerSuppliesDescription;
    }

    @Override
    public Integer getPrtMarkerSuppliesIndex() {
        return prtMarkerSuppliesIndex;
    }

    @Override
    public Integer getPrtMarkerSuppliesLevel() {
        // Returns the level as it was copied; no bounds against the maximum capacity are applied
        // here.
        return prtMarkerSuppliesLevel;
    }

    @Override
    public Integer getPrtMarkerSuppliesMarkerIndex() {
        return prtMarkerSuppliesMarkerIndex;
    }

    @Override
    public Integer getPrtMarkerSuppliesMaxCapacity() {
        return prtMarkerSuppliesMaxCapacity;
    }

    @Override
    public MarkerSuppliesSupplyUnitEnum getPrtMarkerSuppliesSupplyUnit() {
        return prtMarkerSuppliesSupplyUnit;
    }

    @Override
    public MarkerSuppliesTypeEnum getPrtMarkerSuppliesType() {
        return prtMarkerSuppliesType;
    }

    @Override
    public Integer getRatedPages() {
        return ratedPages;
    }

    @Override
    public RecycledEnum getRecycled() {
        return recycled;
    }

    @Override
    public String getSerialNumber() {
        return serialNumber;
    }

    @Override
    public StatusEnum getStatus() {
        return status;
    }

    @Override
    public String getSupplierId() {
        return supplierId;
    }

    @Override
    public Integer getTotalPages() {
        return totalPages;
    }

    @Override
    public String getVendorId() {
        return vendorId;
    }

    @Override
    public String getPrtMarkerColorantValue() {
        return prtMarkerColorantValue;
    }

    @Override
    public Integer getReplaceCount() {
        return replaceCount;
    }

    @Override
    public Integer getAverageCoverage() {
        return averageCoverage;
    }

    @Override
    public Integer getUsedDotPercent() {
        return usedDotPercent;
    }

    @Override
    public String getModelId() {
        // This class is concrete and implements IMarkerSupplies, so any new getter in that
        // interface needs a field, a constructor line and an override here, or the class no longer
        // compiles.
        return modelId;
    }
}
