/* Stand-in for the platform API type net.xoaframework.devicemanagement.properties.types.ScanDefault (the host platform is not available): members the project calls. */
package net.xoaframework.devicemanagement.properties.types;

import java.io.Serializable;
import java.util.Arrays;

/** One row of a device table property: an immutable value. */
public class ScanDefault implements Serializable {

    /** Values of the ColorMode setting. */
    public enum ColorModeEnum {
        Color,
        Gray,
        Mono
    }

    /** Values of the FileFormat setting. */
    public enum FileFormatEnum {
        Jpeg,
        MultiPageTiff,
        Pdf,
        SinglePageTiff
    }

    /** Values of the OriginalType setting. */
    public enum OriginalTypeEnum {
        Text,
        TextAndPhoto,
        Photo,
        LineArt,
        Color,
        Gray
    }

    /** Values of the Resolution setting. */
    public enum ResolutionEnum {
        Dpix100,
        Dpix1200,
        Dpix200,
        Dpix300,
        Dpix400,
        Dpix600
    }

    /** Values of the Darkness setting. */
    public enum Darkness {
        LightPlus5,
        LightPlus4,
        LightPlus3,
        LightPlus2,
        LightPlus1,
        Normal,
        DarkPlus1,
        DarkPlus2,
        DarkPlus3,
        DarkPlus4,
        DarkPlus5,
        NotSupported
    }

    /** Values of the Quality setting. */
    public enum Quality {
        Draft,
        Normal,
        Best,
        NotSupported
    }

    /** Values of the OriginalSize setting. */
    public enum OriginalSize {
        Auto,
        A3,
        A4,
        A4Lef,
        A4Sef,
        A5,
        A5Lef,
        A5Sef,
        B4,
        B5Jis,
        B5JisLef,
        B5JisSef,
        Exectutive,
        ExecutiveLef,
        ExecutiveSef,
        Folio,
        FolioSef,
        Ledger,
        Legal,
        LegalSef,
        Letter,
        LetterLef,
        LetterSef,
        Statement,
        StatementLef,
        StatementSef,
        MixedSize,
        NotSupported
    }

    /** Values of the EraseBackground setting. */
    public enum EraseBackground {
        Disable,
        Auto,
        Level1,
        Level2,
        Level3,
        NotSupported
    }

    /** Values of the EnableEdgeErase setting. */
    public enum EnableEdgeErase {
        Disable,
        Auto,
        Erase1,
        Erase2,
        Erase3,
        Erase4,
        Enhance1,
        Enhance2
    }

    private static final long serialVersionUID = 1L;

    private final Integer index;
    private final OriginalTypeEnum defaultOriginalType;
    private final ResolutionEnum defaultResolution;
    private final FileFormatEnum defaultFileFormat;
    private final ColorModeEnum defaultColorMode;
    private final Quality defaultQuality;
    private final Darkness defaultDarkness;
    private final OriginalSize defaultOriginalSize;
    private final EraseBackground defaultEraseBackground;
    private final EnableEdgeErase defaultEnableEdgeErase;

    public ScanDefault(Integer index, OriginalTypeEnum defaultOriginalType, ResolutionEnum defaultResolution, FileFormatEnum defaultFileFormat, ColorModeEnum defaultColorMode, Quality defaultQuality, Darkness defaultDarkness, OriginalSize defaultOriginalSize, EraseBackground defaultEraseBackground, EnableEdgeErase defaultEnableEdgeErase) {
        this.index = index;
        this.defaultOriginalType = defaultOriginalType;
        this.defaultResolution = defaultResolution;
        this.defaultFileFormat = defaultFileFormat;
        this.defaultColorMode = defaultColorMode;
        this.defaultQuality = defaultQuality;
        this.defaultDarkness = defaultDarkness;
        this.defaultOriginalSize = defaultOriginalSize;
        this.defaultEraseBackground = defaultEraseBackground;
        this.defaultEnableEdgeErase = defaultEnableEdgeErase;
    }

    public Integer getIndex() {
        return index;
    }

    public OriginalTypeEnum getDefaultOriginalType() {
        return defaultOriginalType;
    }

    public ResolutionEnum getDefaultResolution() {
        return defaultResolution;
    }

    public FileFormatEnum getDefaultFileFormat() {
        return defaultFileFormat;
    }

    public ColorModeEnum getDefaultColorMode() {
        return defaultColorMode;
    }

    public Quality getDefaultQuality() {
        return defaultQuality;
    }

    public Darkness getDefaultDarkness() {
        return defaultDarkness;
    }

    public OriginalSize getDefaultOriginalSize() {
        return defaultOriginalSize;
    }

    public EraseBackground getDefaultEraseBackground() {
        return defaultEraseBackground;
    }

    public EnableEdgeErase getDefaultEnableEdgeErase() {
        return defaultEnableEdgeErase;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        ScanDefault that = (ScanDefault) o;
        return eq(index, that.index)
                && eq(defaultOriginalType, that.defaultOriginalType)
                && eq(defaultResolution, that.defaultResolution)
                && eq(defaultFileFormat, that.defaultFileFormat)
                && eq(defaultColorMode, that.defaultColorMode)
                && eq(defaultQuality, that.defaultQuality)
                && eq(defaultDarkness, that.defaultDarkness)
                && eq(defaultOriginalSize, that.defaultOriginalSize)
                && eq(defaultEraseBackground, that.defaultEraseBackground)
                && eq(defaultEnableEdgeErase, that.defaultEnableEdgeErase);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new Object[] {index, defaultOriginalType, defaultResolution, defaultFileFormat, defaultColorMode, defaultQuality, defaultDarkness, defaultOriginalSize, defaultEraseBackground, defaultEnableEdgeErase});
    }

    @Override
    public String toString() {
        return "ScanDefault[" + index + ", " + defaultOriginalType + ", " + defaultResolution + ", " + defaultFileFormat + ", " + defaultColorMode + ", " + defaultQuality + ", " + defaultDarkness + ", " + defaultOriginalSize + ", " + defaultEraseBackground + ", " + defaultEnableEdgeErase + "]";
    }

    private static boolean eq(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }
}
