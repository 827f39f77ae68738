/*
 * Holds one set of default scan settings as nullable nested-enum fields plus an Integer index,
 * with getters and setters that store and return values unchanged. The copy constructor, equals
 * and hashCode each walk the same ten fields, so a copy compares equal to its source and hashes
 * the same. Instances are Serializable, so the serialVersionUID and the enum constant names are
 * part of the stored form.
 */
package com.samsung.dpd.sopapi.attributes;

import java.io.Serializable;

public class ScanDefault implements Serializable {

    /**
     * Kept fixed so stored instances still deserialize; a stream written with a different value
     * makes reading throw InvalidClassException.
     */
    private static final long serialVersionUID = -3598077290960404029L;

    /**
     * Java serializes enum constants by name, so renaming any constant in these nested enums stops
     * earlier stored ScanDefault objects from being read, while reordering constants does not.
     */
    public enum OriginalType {

        TEXT,
        TEXT_AND_PHOTO,
        PHOTO,
        LINE_ART,
        COLOR,
        GRAY

    }

    /**
     * Scanner.Resolution spells the 200 constant TWO_HUNDRED_DPI, so Enum.valueOf there with
     * TWO_HUNDREDS_DPI throws IllegalArgumentException when mapping by name().
     */
    public enum Resolution {

        ONE_HUNDRED_DPI,
        TWO_HUNDREDS_DPI,
        THREE_HUNDRED_DPI,
        FOUR_HUNDRED_DPI,
        SIX_HUNDRED_DPI,
        TWELVE_HUNDRED_DPI

    }

    public enum FileFormat {
        PDF,
        SINGLE_PAGE_TIFF,
        MULTI_PAGE_TIFF,
        JPEG,
        SINGLE_PAGE_PDF,
        MULTI_PAGE_PDF,
        XPS

    }

    public enum ColorMode {
        COLOR,
        MONO,
        GRAY,
        AUTO
    }

    /**
     * NOT_SUPPORTED is ordinal 0 here and in Darkness and OriginalSize, but EraseBackground and
     * EnableEdgeErase put DISABLE first, so ordinal 0 has no shared meaning across these enums.
     */
    public enum Quality {

        NOT_SUPPORTED,
        BEST,
        NORMAL,
        DRAFT

    }

    /**
     * compareTo ranks levels in declared order, for example LIGHT_PLUS_1 (ordinal 5) < NORMAL (6)
     * < DARK_PLUS_1 (7), with NOT_SUPPORTED (0) below them all.
     */
    public enum Darkness {

        NOT_SUPPORTED,
        LIGHT_PLUS_5,
        LIGHT_PLUS_4,
        LIGHT_PLUS_3,
        LIGHT_PLUS_2,
        LIGHT_PLUS_1,
        NORMAL,
        DARK_PLUS_1,
        DARK_PLUS_2,
        DARK_PLUS_3,
        DARK_PLUS_4,
        DARK_PLUS_5

    }

    /**
     * Suffixed and plain forms of a size, such as A4_LEF, A4_SEF and A4, are separate constants,
     * so equals treats them as different settings.
     */
    public enum OriginalSize {

        NOT_SUPPORTED,
        AUTO,
        MIXED_SIZE,
        A3,
        A4_LEF,
        A4_SEF,
        A5_LEF,
        A5_SEF,
        B4,
        B5_JIS_LEF,
        B5_JIS_SEF,
        LETTER_SEF,
        LETTER_LEF,
        LEGAL_SEF,
        LEDGER,
        STATEMENT_SEF,
        STATEMENT_LEF,
        FOLIO_SEF,
        EXECUTIVE_SEF,
        EXECUTIVE_LEF,
        A4,
        A5,
        B5_JIS,
        LETTER,
        LEGAL,
        EXECUTIVE,
        FOLIO,
        STATEMENT

    }

    public enum EraseBackground {

        DISABLE,
        NOT_SUPPORTED,
        AUTO,
        LEVEL_1,
        LEVEL_2,
        LEVEL_3

    }

    public enum EnableEdgeErase {

        DISABLE,
        NOT_SUPPORTED,
        AUTO,
        ENHANCE_1,
        ENHANCE_2,
        ENHANCE_3,
        ERASE_1,
        ERASE_2,
        ERASE_3,
        ERASE_4

    }

    /**
     * Every field starts null after the no-arg constructor; null is allowed throughout, and equals
     * and hashCode handle it without throwing.
     */
    private Integer index;
    private OriginalType defaultOriginalType;
    private Resolution defaultResolution;
    private FileFormat defultFileFormat;
    private ColorMode defaultColorMode;
    private Quality defaultQuality;
    private Darkness defaultDarkness;
    private OriginalSize defaultOriginalSize;
    private EraseBackground defaultEraseBackground;
    private EnableEdgeErase defaultEnableEdgeErase;

    public ScanDefault() {
    }

    /**
     * Field-by-field copy; the copy and source share no mutable state because enum constants and
     * Integer objects are immutable, so a later setter on either leaves the other unchanged. A
     * null source throws NullPointerException at the first read, and any new field must be added
     * here as well as to equals and hashCode.
     */
    public ScanDefault(ScanDefault source) {
        index = source.index;
        defaultOriginalType = source.defaultOriginalType;
        defaultResolution = source.defaultResolution;
        defultFileFormat = source.defultFileFormat;
        defaultColorMode = source.defaultColorMode;
        defaultQuality = source.defaultQuality;
        defaultDarkness = source.defaultDarkness;
        defaultOriginalSize = source.defaultOriginalSize;
        defaultEraseBackground = source.defaultEraseBackground;
        defaultEnableEdgeErase = source.defaultEnableEdgeErase;
    }

    public EraseBackground getDefaultEraseBackground() {
        return defaultEraseBackground;
    }

    public void setDefaultEraseBackground(EraseBackground defaultEraseBackground) {
        this.defaultEraseBackground = defaultEraseBackground;
    }

    public EnableEdgeErase getDefaultEnableEdgeErase() {
        return defaultEnableEdgeErase;
    }

    public void setDefaultEnableEdgeErase(EnableEdgeErase defaultEnableEdgeErase) {
        this.defaultEnableEdgeErase = defaultEnableEdgeErase;
    }

    public Quality getDefaultQuality() {
        return defaultQuality;
    }

    public void setDefaultQuality(Quality defaultQuality) {
        this.defaultQuality = defaultQuality;
    }

    public Darkness getDefaultDarkness() {
        return defaultDarkness;
    }

    public void setDefaultDarkness(Darkness defaultDarkness) {
        this.defaultDarkness = defaultDarkness;
    }

    public OriginalSize getDefaultOriginalSize() {
        return defaultOriginalSize;
    }

    public void setDefaultOriginalSize(OriginalSize defaultOriginalSize) {
        this.defaultOriginalSize = defaultOriginalSize;
    }

    public Integer getIndex() {
        return index;
    }

    public void setIndex(Integer index) {
        this.index = index;
    }

    public OriginalType getDefaultOriginalType() {
        return defaultOriginalType;
    }

    public void setDefaultOriginalType(OriginalType defaultOriginalType) {
        this.defaultOriginalType = defaultOriginalType;
    }

    public Resolution getDefaultResolution() {
        return defaultResolution;
    }

    public void setDefaultResolution(Resolution defaultResolution) {
        this.defaultResolution = defaultResolution;
    }

    public FileFormat getDefultFileFormat() {
        return defultFileFormat;
    }

    public void setDefultFileFormat(FileFormat defultFileFormat) {
        this.defultFileFormat = defultFileFormat;
    }

    public ColorMode getDefaultColorMode() {
        return defaultColorMode;
    }

    public void setDefaultColorMode(ColorMode defaultColorMode) {
        this.defaultColorMode = defaultColorMode;
    }

    @Override
    public int hashCode() {
        // Folds each field into a running value with multiplier 31 in a fixed order, a null
        // counting as 0, and int overflow just wraps. Enum hashCode is identity-based, so the
        // result can differ between JVM runs and is not fit for storing.
        int prime = 31;
        int result = 1;
        result = prime * result + ((defaultColorMode == null) ? 0 : defaultColorMode.hashCode());
        result = prime * result + ((defaultDarkness == null) ? 0 : defaultDarkness.hashCode());
        result = prime * result + ((defaultEnableEdgeErase == null) ? 0 : defaultEnableEdgeErase.hashCode());
        result = prime * result + ((defaultEraseBackground == null) ? 0 : defaultEraseBackground.hashCode());
        result = prime * result + ((defaultOriginalSize == null) ? 0 : defaultOriginalSize.hashCode());
        result = prime * result + ((defaultOriginalType == null) ? 0 : defaultOriginalType.hashCode());
        result = prime * result + ((defaultQuality == null) ? 0 : defaultQuality.hashCode());
        result = prime * result + ((defaultResolution == null) ? 0 : defaultResolution.hashCode());
        result = prime * result + ((defultFileFormat == null) ? 0 : defultFileFormat.hashCode());
        result = prime * result + ((index == null) ? 0 : index.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // Requiring the exact class means a subclass instance never equals a plain ScanDefault,
        // which keeps equals symmetric.
        if (getClass() != obj.getClass()) {
            return false;
        }
        ScanDefault other = (ScanDefault) obj;
        // Enum fields compare with != because each constant is a single instance, and two nulls
        // count as equal.
        if (defaultColorMode != other.defaultColorMode) {
            return false;
        }
        if (defaultDarkness != other.defaultDarkness) {
            return false;
        }
        if (defaultEnableEdgeErase != other.defaultEnableEdgeErase) {
            return false;
        }
        if (defaultEraseBackground != other.defaultEraseBackground) {
            return false;
        }
        if (defaultOriginalSize != other.defaultOriginalSize) {
            return false;
        }
        if (defaultOriginalType != other.defaultOriginalType) {
            return false;
        }
        if (defaultQuality != other.defaultQuality) {
            return false;
        }
        if (defaultResolution != other.defaultResolution) {
            return false;
        }
        if (defultFileFormat != other.defultFileFormat) {
            return false;
        }
        // index is an Integer, so it goes through equals; == would match only boxed values the
        // Integer cache shares, such as small autoboxed numbers.
        if (index == null) {
            if (other.index != null) {
                return false;
            }
        } else if (!index.equals(other.index)) {
            return false;
        }
        return true;
    }

}
