/*
 * Holds one scanner's attributes: an Enabled flag, three nullable Integer values and four
 * nested-enum settings, exposed through getters and setters that do no checking. equals and
 * hashCode cover all eight fields, so two Scanner objects with the same settings compare equal and
 * hash alike. Unlike ScanDefault, the class is not Serializable and has no copy constructor.
 */
package com.samsung.dpd.sopapi.attributes;

public class Scanner {

    /**
     * These nested enums are separate types from the like-named ones in ScanDefault, so values
     * must be converted rather than assigned, and conversion by name() works only where constant
     * spellings match.
     */
    public enum FileFormat {
        PDF,
        SINGLE_PAGE_TIFF,
        MULTI_PAGE_TIFF,
        JPEG,
        SINGLE_PAGE_PDF,
        MULTI_PAGE_PDF,
        XPS

    }

    /**
     * MAGAZINE exists only in this OriginalType, so Enum.valueOf on ScanDefault.OriginalType with
     * this name throws IllegalArgumentException.
     */
    public enum OriginalType {

        TEXT,
        TEXT_AND_PHOTO,
        PHOTO,
        LINE_ART,
        COLOR,
        GRAY,
        MAGAZINE

    }

    public enum Resolution {

        ONE_HUNDRED_DPI,
        TWO_HUNDRED_DPI,
        THREE_HUNDRED_DPI,
        FOUR_HUNDRED_DPI,
        SIX_HUNDRED_DPI,
        TWELVE_HUNDRED_DPI

    }

    public enum ColorMode {
        COLOR,
        MONO,
        GRAY,
        AUTO
    }


    private Enabled enable;
    /**
     * Integer rather than int, so each of these three values can be left null, and equals and
     * hashCode compare them with null guards.
     */
    private Integer adfCapacity;
    private Integer adfSpeed;
    private FileFormat fileFormat;
    private OriginalType originalType;
    private Resolution resolution;
    private ColorMode colorMode;
    private Integer powerSaveTimeout;

    public Enabled getEnable() {
        return enable;
    }

    public void setEnable(Enabled enable) {
        this.enable = enable;
    }

    public Integer getAdfCapacity() {
        return adfCapacity;
    }

    public void setAdfCapacity(Integer adfCapacity) {
        this.adfCapacity = adfCapacity;
    }

    public Integer getAdfSpeed() {
        return adfSpeed;
    }

    public void setAdfSpeed(Integer adfSpeed) {
        this.adfSpeed = adfSpeed;
    }

    public FileFormat getFileFormat() {
        return fileFormat;
    }

    public void setFileFormat(FileFormat fileFormat) {
        this.fileFormat = fileFormat;
    }

    public OriginalType getOriginalType() {
        return originalType;
    }

    public void setOriginalType(OriginalType originalType) {
        this.originalType = originalType;
    }

    public Resolution getResolution() {
        return resolution;
    }

    public void setResolution(Resolution resolution) {
        this.resolution = resolution;
    }

    public ColorMode getColorMode() {
        return colorMode;
    }

    public void setColorMode(ColorMode colorMode) {
        this.colorMode = colorMode;
    }

    public Integer getPowerSaveTimeout() {
        return powerSaveTimeout;
    }

    public void setPowerSaveTimeout(Integer powerSaveTimeout) {
        this.powerSaveTimeout = powerSaveTimeout;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Scanner scanner = (Scanner) o;

        // Integer fields use equals behind a null check, while the enum fields and the Enabled
        // field are compared by reference with !=.
        if (adfCapacity != null ? !adfCapacity.equals(scanner.adfCapacity) : scanner.adfCapacity != null) return false;
        if (adfSpeed != null ? !adfSpeed.equals(scanner.adfSpeed) : scanner.adfSpeed != null) return false;
        if (colorMode != scanner.colorMode) return false;
        if (enable != scanner.enable) return false;
        if (fileFormat != scanner.fileFormat) return false;
        if (originalType != scanner.originalType) return false;
        if (powerSaveTimeout != null ? !powerSaveTimeout.equals(scanner.powerSaveTimeout) : scanner.powerSaveTimeout != null)
            return false;
        if (resolution != scanner.resolution) return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Seeds from enable's hash (0 if null) instead of 1, then folds the other seven fields in
        // declaration order with multiplier 31, a null counting as 0; any field added to equals
        // must be folded in here too.
        int result = enable != null ? enable.hashCode() : 0;
        result = 31 * result + (adfCapacity != null ? adfCapacity.hashCode() : 0);
        result = 31 * result + (adfSpeed != null ? adfSpeed.hashCode() : 0);
        result = 31 * result + (fileFormat != null ? fileFormat.hashCode() : 0);
        result = 31 * result + (originalType != null ? originalType.hashCode() : 0);
        result = 31 * result + (resolution != null ? resolution.hashCode() : 0);
        result = 31 * result + (colorMode != null ? colorMode.hashCode() : 0);
        result = 31 * result + (powerSaveTimeout != null ? powerSaveTimeout.hashCode() : 0);
        return result;
    }
}
