/* Stand-in for the platform API type net.xoaframework.devicemanagement.properties.types.IMarkerSupplies (the host platform is not available): members the project calls. */
package net.xoaframework.devicemanagement.properties.types;

import java.util.Calendar;

/** One row of a device table property (read-only view). */
public interface IMarkerSupplies {

    /** Values of the MarkerSuppliesClass setting. */
    enum MarkerSuppliesClassEnum {
        Other,
        SupplyThatIsConsumed,
        ReceptacleThatIsFilled
    }

    /** Values of the MarkerSuppliesSupplyUnit setting. */
    enum MarkerSuppliesSupplyUnitEnum {
        Feet,
        Hours,
        HundrethsOfFluidOnces,
        Impressions,
        Items,
        Meters,
        Micrometers,
        Other,
        Percent,
        Sheets,
        TenThousandthsOfInches,
        TenthsOfGrams,
        TenthsOfMilliliters,
        ThousandthsOfOunces,
        Unknown,
        UnknownValue
    }

    /** Values of the MarkerSuppliesType setting. */
    enum MarkerSuppliesTypeEnum {
        BandingSupply,
        BindingSupply,
        CleanerUnit,
        CoronaWire,
        Covers,
        Developer,
        Fuser,
        FuserCleaningPad,
        FuserOil,
        FuserOilWick,
        FuserOiler,
        GlueWaterAdditive,
        Ink,
        InkCartridge,
        InkRibbon,
        Inserts,
        Opc,
        Other,
        PaperWrap,
        RibbonWax,
        ShrinkWrap,
        SolidWax,
        Staples,
        StitchingWire,
        Toner,
        TonerCartridge,
        TransferUnit,
        Unknown,
        UnknownValue,
        WasteInk,
        WastePaper,
        WasteToner,
        WasteWater,
        WasteWax,
        Water
    }

    /** Values of the Recycled setting. */
    enum RecycledEnum {
        Genuine,
        NotSupported,
        Recycled
    }

    /** Values of the Status setting. */
    enum StatusEnum {
        Ready,
        Low,
        Empty,
        Missing,
        NotSupported,
        Unknown,
        Other
    }

    Integer getEmptyPages();

    String getFirstMachineSerialNumber();

    Calendar getFirstUsedDate();

    Calendar getInstalledDate();

    String getLastMachineSerialNumber();

    Calendar getLastUsedDate();

    Integer getLowPages();

    Integer getLowThreshold();

    MarkerSuppliesClassEnum getPrtMarkerSuppliesClass();

    Integer getPrtMarkerSuppliesColorantIndex();

    String getPrtMarkerSuppliesDescription();

    Integer getPrtMarkerSuppliesIndex();

    Integer getPrtMarkerSuppliesLevel();

    Integer getPrtMarkerSuppliesMarkerIndex();

    Integer getPrtMarkerSuppliesMaxCapacity();

    MarkerSuppliesSupplyUnitEnum getPrtMarkerSuppliesSupplyUnit();

    MarkerSuppliesTypeEnum getPrtMarkerSuppliesType();

    Integer getRatedPages();

    RecycledEnum getRecycled();

    String getSerialNumber();

    StatusEnum getStatus();

    String getSupplierId();

    Integer getTotalPages();

    String getVendorId();

    String getPrtMarkerColorantValue();

    Integer getReplaceCount();

    Integer getAverageCoverage();

    Integer getUsedDotPercent();

    String getModelId();

}
