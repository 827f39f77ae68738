/*
 * Models one entry of a printer's marker supply table: position indexes, supply class and type,
 * description, capacity unit, maximum capacity and current level. It also holds a free-text color
 * and the same per-supply identity, date and page-counter fields found in MarkerPrinterSupplies.
 * All state is mutable and set through setters; only setColor transforms its input. Equality and
 * hashing consider just the nine table fields, so objects that differ only in color, status,
 * counters or dates count as the same entry. The nested enums give the fixed value sets for class,
 * type, unit, color, status and recycled origin, and MarkerPrinterSupplies reuses them.
 */
package com.samsung.dpd.sopapi.attributes;

import java.util.Calendar;

public class MarkerSupplies {

    /**
     * The three index fields locate the entry and all take part in equality; null is allowed and
     * matches only another null.
     */
    private Integer index;
    private Integer markerIndex;
    private Integer colorantIndex;
    private MarkerSuppliesClass markerSuppliesClass;
    private MarkerSuppliesType markerSuppliesType;
    private String markerSuppliesDescription;
    private MarkerSuppliesSupplyUnit markerSuppliesSupplyUnit;
    /**
     * Capacity and level are counts in the unit held by markerSuppliesSupplyUnit; the setters
     * accept any value, including negatives or a level above capacity.
     */
    private Integer markerSuppliesMaxCapacity;
    private Integer markerSuppliesLevel;

    /**
     * Free-text color kept alongside the secColor enum; the setters never reconcile the two, and
     * neither one affects equality.
     */
    private String color;
    /**
     * From here down no field is used in equals or hashCode, so updating status or counters on an
     * object stored in a HashSet does not move it to another bucket.
     */
    private Color secColor;
    private Status status;
    private Recycled recycled;
    private String vendorId;
    private String supplierId;
    private String serialNumber;
    private String firstMachineSerialNumber;
    private String lastMachineSerialNumber;
    /**
     * Calendars are stored by reference, so changes the caller makes afterwards show through the
     * getters.
     */
    private Calendar installedDate;
    private Calendar firstUsedDate;
    private Calendar lastUsedDate;
    private Integer ratedPages;
    private Integer totalPages;
    private Integer lowPages;
    private Integer emptyPages;
    private Integer lowThreshold;
    private Integer replaceCount;
    private String modelId;
    private Integer averageCoverage;
    private Integer usedDotPercent;


    public Integer getIndex() {
        return index;
    }

    public void setIndex(Integer index) {
        this.index = index;
    }

    public Integer getMarkerIndex() {
        return markerIndex;
    }

    public void setMarkerIndex(Integer markerIndex) {
        this.markerIndex = markerIndex;
    }

    public Integer getColorantIndex() {
        return colorantIndex;
    }

    public void setColorantIndex(Integer colorantIndex) {
        this.colorantIndex = colorantIndex;
    }

    public MarkerSuppliesClass getMarkerSuppliesClass() {
        return markerSuppliesClass;
    }

    public void setMarkerSuppliesClass(MarkerSuppliesClass markerSuppliesClass) {
        this.markerSuppliesClass = markerSuppliesClass;
    }

    public MarkerSuppliesType getMarkerSuppliesType() {
        return markerSuppliesType;
    }

    public void setMarkerSuppliesType(MarkerSuppliesType markerSuppliesType) {
        this.markerSuppliesType = markerSuppliesType;
    }

    public String getMarkerSuppliesDescription() {
        return markerSuppliesDescription;
    }

    public void setMarkerSuppliesDescription(String markerSuppliesDescription) {
        this.markerSuppliesDescription = markerSuppliesDescription;
    }

    public MarkerSuppliesSupplyUnit getMarkerSuppliesSupplyUnit() {
        return markerSuppliesSupplyUnit;
    }

    public void setMarkerSuppliesSupplyUnit(MarkerSuppliesSupplyUnit markerSuppliesSupplyUnit) {
        this.markerSuppliesSupplyUnit = markerSuppliesSupplyUnit;
    }

    public Integer getMarkerSuppliesMaxCapacity() {
        return markerSuppliesMaxCapacity;
    }

    public void setMarkerSuppliesMaxCapacity(Integer markerSuppliesMaxCapacity) {
        this.markerSuppliesMaxCapacity = markerSuppliesMaxCapacity;
    }

    public Integer getMarkerSuppliesLevel() {
        return markerSuppliesLevel;
    }

    public void setMarkerSuppliesLevel(Integer markerSuppliesLevel) {
        this.markerSuppliesLevel = markerSuppliesLevel;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        // Null is stored as null rather than lower-cased, which avoids a NullPointerException; any
        // other value is lower-cased, so BLACK and Black both read back as black.
        if (color != null) {
            // toLowerCase without a Locale uses the JVM default locale, so the stored text can
            // depend on the locale the code runs under.
            this.color = color.toLowerCase();
        } else {
            this.color = null;
        }
    }

    public Status getStatus() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    public Color getSecColor() {
        return secColor;
    }

    public void setSecColor(Color secColor) {
        this.secColor = secColor;
    }

    public Recycled getRecycled() {
        return recycled;
    }

    public void setRecycled(Recycled recycled) {
        this.recycled = recycled;
    }

    public String getVendorId() {
        return vendorId;
    }

    public void setVendorId(String vendorId) {
        this.vendorId = vendorId;
    }

    public String getSupplierId() {
        return supplierId;
    }

    public void setSupplierId(String supplierId) {
        this.supplierId = supplierId;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public String getFirstMachineSerialNumber() {
        return firstMachineSerialNumber;
    }

    public void setFirstMachineSerialNumber(String firstMachineSerialNumber) {
        this.firstMachineSerialNumber = firstMachineSerialNumber;
    }

    public String getLastMachineSerialNumber() {
        return lastMachineSerialNumber;
    }

    public void setLastMachineSerialNumber(String lastMachineSerialNumber) {
        this.lastMachineSerialNumber = lastMachineSerialNumber;
    }

    public Calendar getInstalledDate() {
        return installedDate;
    }

    public void setInstalledDate(Calendar installedDate) {
        this.installedDate = installedDate;
    }

    public Calendar getFirstUsedDate() {
        return firstUsedDate;
    }

    public void setFirstUsedDate(Calendar firstUsedDate) {
        this.firstUsedDate = firstUsedDate;
    }

    public Calendar getLastUsedDate() {
        return lastUsedDate;
    }

    public void setLastUsedDate(Calendar lastUsedDate) {
        this.lastUsedDate = lastUsedDate;
    }

    public Integer getRatedPages() {
        return ratedPages;
    }

    public void setRatedPages(Integer ratedPages) {
        this.ratedPages = ratedPages;
    }

    public Integer getTotalPages() {
        return totalPages;
    }

    public void setTotalPages(Integer totalPages) {
        this.totalPages = totalPages;
    }

    public Integer getLowPages() {
        return lowPages;
    }

    public void setLowPages(Integer lowPages) {
        this.lowPages = lowPages;
    }

    public Integer getEmptyPages() {
        return emptyPages;
    }

    public void setEmptyPages(Integer emptyPages) {
        this.emptyPages = emptyPages;
    }

    public Integer getLowThreshold() {
        return lowThreshold;
    }

    public void setLowThreshold(Integer lowThreshold) {
        this.lowThreshold = lowThreshold;
    }

    public Integer getReplaceCount() {
        return replaceCount;
    }

    public void setReplaceCount(Integer replaceCount) {
        this.replaceCount = replaceCount;
    }

    public Integer getAverageCoverage() {
        return averageCoverage;
    }

    public void setAverageCoverage(Integer averageCoverage) {
        this.averageCoverage = averageCoverage;
    }

    public Integer getUsedDotPercent() {
        return usedDotPercent;
    }

    public void setUsedDotPercent(Integer usedDotPercent) {
        this.usedDotPercent = usedDotPercent;
    }

    public String getModelId() {
        return modelId;
    }

    public void setModelId(String modelId) {
        this.modelId = modelId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;

        // Check for null and compatible classes
        if (!(o instanceof MarkerSupplies)) { // handles null implicitly
            return false;
        }

        // Because instanceof accepts subclasses, an instance of a subclass can equal a
        // MarkerSupplies, and a subclass that overrides equals with extra fields would lose
        // symmetry.
        MarkerSupplies that = (MarkerSupplies) o;

        // Only the marker supply table fields take part in equality
        if (colorantIndex != null ? !colorantIndex.equals(that.colorantIndex) : that.colorantIndex != null) return false;
        // Each Integer and String check is null-safe: two nulls match, a null never matches a
        // value, and otherwise the value's equals decides.
        if (index != null ? !index.equals(that.index) : that.index != null) return false;
        if (markerIndex != null ? !markerIndex.equals(that.markerIndex) : that.markerIndex != null) return false;
        // Enum fields are compared by identity, which also copes with null on either side.
        if (markerSuppliesClass != that.markerSuppliesClass) return false;
        if (markerSuppliesDescription != null ? !markerSuppliesDescription.equals(that.markerSuppliesDescription) : that.markerSuppliesDescription != null) return false;
        if (markerSuppliesLevel != null ? !markerSuppliesLevel.equals(that.markerSuppliesLevel) : that.markerSuppliesLevel != null) return false;
        if (markerSuppliesMaxCapacity != null ? !markerSuppliesMaxCapacity.equals(that.markerSuppliesMaxCapacity) : that.markerSuppliesMaxCapacity != null) return false;
        if (markerSuppliesSupplyUnit != that.markerSuppliesSupplyUnit) return false;
        if (markerSuppliesType != that.markerSuppliesType) return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Combines the same nine fields as equals in a fixed order, multiplying by 31 at each step
        // and counting null as 0. With only max capacity 100 and level 5 set, the result is 100 *
        // 31 + 5 = 3105. Larger values wrap around as ordinary int arithmetic does.
        int result = index != null ? index.hashCode() : 0;
        result = 31 * result + (markerIndex != null ? markerIndex.hashCode() : 0);
        result = 31 * result + (colorantIndex != null ? colorantIndex.hashCode() : 0);
        result = 31 * result + (markerSuppliesClass != null ? markerSuppliesClass.hashCode() : 0);
        result = 31 * result + (markerSuppliesType != null ? markerSuppliesType.hashCode() : 0);
        result = 31 * result + (markerSuppliesDescription != null ? markerSuppliesDescription.hashCode() : 0);
        result = 31 * result + (markerSuppliesSupplyUnit != null ? markerSuppliesSupplyUnit.hashCode() : 0);
        result = 31 * result + (markerSuppliesMaxCapacity != null ? markerSuppliesMaxCapacity.hashCode() : 0);
        result = 31 * result + (markerSuppliesLevel != null ? markerSuppliesLevel.hashCode() : 0);
        return result;
    }

    /**
     * Tells supplies that are used up apart from receptacles that get filled; compared in equals.
     */
    public enum MarkerSuppliesClass {
        OTHER,
        SUPPLY_THAT_IS_CONSUMED,
        RECEPTACLE_THAT_IS_FILLED
    }

    /**
     * Supply kind, compared by identity in equals; the constant order fixes ordinal() and
     * compareTo, so inserting or reordering constants changes any code that relies on ordinals.
     */
    public enum MarkerSuppliesType {
        OTHER,
        UNKNOWN,
        TONER,
        WASTE_TONER,
        INK,
        INK_CARTRIDGE,
        INK_RIBBON,
        WASTE_INK,
        OPC,
        DEVELOPER,
        FUSER_OIL,
        SOLID_WAX,
        RIBBON_WAX,
        WASTE_WAX,
        UNKNOWN_VALUE,
        FUSER,
        CORONA_WIRE,
        FUSER_OIL_WICK,
        CLEANER_UNIT,
        FUSER_CLEANING_PAD,
        TRANSFER_UNIT,
        TONER_CARTRIDGE,
        FUSER_OILER,
        WATER,
        WASTE_WATER,
        GLUE_WATER_ADDITIVE,
        WASTE_PAPER,
        BINDING_SUPPLY,
        BANDING_SUPPLY,
        STITCHING_WIRE,
        SHRINK_WRAP,
        PAPER_WRAP,
        STAPLES,
        INSERTS,
        COVERS
    }

    /**
     * Unit in which markerSuppliesMaxCapacity and markerSuppliesLevel are expressed, for example
     * SHEETS or PERCENT.
     */
    public enum MarkerSuppliesSupplyUnit {
        OTHER,
        UNKNOWN,
        TEN_THOUSANDTHS_OF_INCHES,
        MICROMETERS,
        IMPRESSIONS,
        SHEETS,
        HOURS,
        THOUSANDTHS_OF_OUNCES,
        TENTHS_OF_GRAMS,
        HUNDRETHS_OF_FLUID_OUNCES,
        TENTHS_OF_MILLILITERS,
        FEET,
        METERS,
        ITEMS,
        PERCENT,
        UNKNOWN_VALUE
    }

    /**
     * Enum form of the supply color held in secColor; unlike the color string it has no case
     * handling, and it offers OTHER, UNKNOWN and NOT_SUPPORTED for supplies without a named color.
     */
    public enum Color {
        OTHER,
        UNKNOWN,
        NOT_SUPPORTED,
        WHITE,
        RED,
        GREEN,
        BLUE,
        CYAN,
        MAGENTA,
        YELLOW,
        BLACK
    }

    /**
     * Supply state; it takes no part in equality, so moving from READY to LOW leaves equals and
     * hashCode unchanged.
     */
    public enum Status {
        OTHER,
        UNKNOWN,
        NOT_SUPPORTED,
        READY,
        LOW,
        EMPTY,
        MISSING
    }

    /**
     * Origin of the supply; unlike the other enums it has no OTHER or UNKNOWN constant, so
     * NOT_SUPPORTED is the only value that does not name an origin.
     */
    public enum Recycled {
        GENUINE,
        RECYCLED,
        NOT_SUPPORTED
    }

}
