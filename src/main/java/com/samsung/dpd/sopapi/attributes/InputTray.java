/*
 * Models one input tray with thirteen mutable properties: capacity and fill level with their unit,
 * media name, type and custom size values, descriptive strings, a SubUnitStatus and a tray Type.
 * equals compares all thirteen in declaration order through the null-safe eq helper, and hashCode
 * folds them in the same order, so both must change together when a field is added.
 */
package com.samsung.dpd.sopapi.attributes;

/**
 * One input tray (Printer-MIB prtInputTable row).
 */
public class InputTray {

    /**
     * Inserting or reordering constants changes ordinal() and compareTo for every later constant.
     */
    public enum Type {
        OTHER,
        UNKNOWN,
        SHEET_FEED_AUTO_REMOVABLE_TRAY,
        SHEET_FEED_AUTO_NON_REMOVABLE_TRAY,
        SHEET_FEED_MANUAL,
        CONTINUOUS_ROLL,
        CONTINUOUS_FAN_FOLD
    }

    /**
     * Stored per tray in capacityUnit, so two trays can use different units; equals compares the
     * numbers as given, so 100 SHEETS and 100 METERS differ only through this field.
     */
    public enum CapacityUnit {
        TEN_THOUSANDTHS_OF_INCHES,
        MICROMETERS,
        SHEETS,
        METERS
    }

    private CapacityUnit capacityUnit;
    /**
     * Setters store any value given, including null; nothing here relates currentLevel to
     * maxCapacity or keeps either non-negative.
     */
    private Integer currentLevel;
    private Integer customMediaNameHeight;
    private Integer customMediaNameWidth;
    private String description;
    private Integer maxCapacity;
    private String mediaName;
    private String mediaType;
    private String model;
    private String name;
    private String serialNumber;
    /**
     * Compared through eq with SubUnitStatus's own equals, so that type's equality rules decide
     * whether two trays with a status set are equal.
     */
    private SubUnitStatus status;
    private Type type;

    public CapacityUnit getCapacityUnit() {
        return capacityUnit;
    }

    public void setCapacityUnit(CapacityUnit capacityUnit) {
        this.capacityUnit = capacityUnit;
    }

    public Integer getCurrentLevel() {
        return currentLevel;
    }

    public void setCurrentLevel(Integer currentLevel) {
        this.currentLevel = currentLevel;
    }

    public Integer getCustomMediaNameHeight() {
        return customMediaNameHeight;
    }

    public void setCustomMediaNameHeight(Integer customMediaNameHeight) {
        this.customMediaNameHeight = customMediaNameHeight;
    }

    public Integer getCustomMediaNameWidth() {
        return customMediaNameWidth;
    }

    public void setCustomMediaNameWidth(Integer customMediaNameWidth) {
        this.customMediaNameWidth = customMediaNameWidth;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Integer getMaxCapacity() {
        return maxCapacity;
    }

    public void setMaxCapacity(Integer maxCapacity) {
        this.maxCapacity = maxCapacity;
    }

    public String getMediaName() {
        return mediaName;
    }

    public void setMediaName(String mediaName) {
        this.mediaName = mediaName;
    }

    public String getMediaType() {
        return mediaType;
    }

    public void setMediaType(String mediaType) {
        this.mediaType = mediaType;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public SubUnitStatus getStatus() {
        return status;
    }

    public void setStatus(SubUnitStatus status) {
        this.status = status;
    }

    public Type getType() {
        return type;
    }

    public void setType(Type type) {
        this.type = type;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        InputTray that = (InputTray) o;
        // Stops at the first mismatch; capacityUnit comes first, so trays with different units are
        // rejected before any number is looked at.
        return eq(capacityUnit, that.capacityUnit)
                && eq(currentLevel, that.currentLevel)
                && eq(customMediaNameHeight, that.customMediaNameHeight)
                && eq(customMediaNameWidth, that.customMediaNameWidth)
                && eq(description, that.description)
                && eq(maxCapacity, that.maxCapacity)
                && eq(mediaName, that.mediaName)
                && eq(mediaType, that.mediaType)
                && eq(model, that.model)
                && eq(name, that.name)
                && eq(serialNumber, that.serialNumber)
                && eq(status, that.status)
                && eq(type, that.type);
    }

    @Override
    public int hashCode() {
        int result = 0;
        // Worked example: with only type set, it is folded last and never multiplied, so the
        // result equals type.hashCode(); with only capacityUnit set it would be
        // capacityUnit.hashCode() * 31^12, wrapped to int.
        result = 31 * result + (capacityUnit != null ? capacityUnit.hashCode() : 0);
        result = 31 * result + (currentLevel != null ? currentLevel.hashCode() : 0);
        result = 31 * result + (customMediaNameHeight != null ? customMediaNameHeight.hashCode() : 0);
        result = 31 * result + (customMediaNameWidth != null ? customMediaNameWidth.hashCode() : 0);
        result = 31 * result + (description != null ? description.hashCode() : 0);
        result = 31 * result + (maxCapacity != null ? maxCapacity.hashCode() : 0);
        result = 31 * result + (mediaName != null ? mediaName.hashCode() : 0);
        result = 31 * result + (mediaType != null ? mediaType.hashCode() : 0);
        result = 31 * result + (model != null ? model.hashCode() : 0);
        result = 31 * result + (name != null ? name.hashCode() : 0);
        result = 31 * result + (serialNumber != null ? serialNumber.hashCode() : 0);
        result = 31 * result + (status != null ? status.hashCode() : 0);
        // capacityUnit and type contribute enum identity hashes, so the result is not reproducible
        // across JVM runs.
        result = 31 * result + (type != null ? type.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // Lists all thirteen fields in declaration order; null fields print as the text null.
        return "InputTray{" +
                "capacityUnit=" + capacityUnit +
                ", currentLevel=" + currentLevel +
                ", customMediaNameHeight=" + customMediaNameHeight +
                ", customMediaNameWidth=" + customMediaNameWidth +
                ", description=" + description +
                ", maxCapacity=" + maxCapacity +
                ", mediaName=" + mediaName +
                ", mediaType=" + mediaType +
                ", model=" + model +
                ", name=" + name +
                ", serialNumber=" + serialNumber +
                ", status=" + status +
                ", type=" + type +
                "}";
    }

    private static boolean eq(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }
}
