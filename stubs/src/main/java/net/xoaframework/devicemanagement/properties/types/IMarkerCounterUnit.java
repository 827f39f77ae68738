/* Stand-in for the platform API type net.xoaframework.devicemanagement.properties.types.IMarkerCounterUnit (the host platform is not available): members the project calls. */
package net.xoaframework.devicemanagement.properties.types;

/** One row of a device table property (read-only view). */
public interface IMarkerCounterUnit {

    /** Values of the Color setting. */
    enum ColorEnum {
        FullColor,
        MonoColor,
        SingleColor
    }

    /** Values of the Duplex setting. */
    enum DuplexEnum {
        Duplex,
        DuplexSingle,
        Simplex
    }

    /** Values of the JobType setting. */
    enum JobTypeEnum {
        Copy,
        DigitalReceive,
        DigitalSend,
        FaxIn,
        FaxOut,
        LocalStorage,
        Print,
        Report,
        Scan
    }

    /** Values of the MediaSize setting. */
    enum MediaSizeEnum {
        A3,
        A4,
        A4P,
        A5,
        A5P,
        A6,
        C5,
        C6,
        DL,
        A30Over,
        B5Envelope,
        Com10,
        Custom,
        Executive,
        Executivep,
        Folio,
        IsoB5,
        JPost,
        JPostD,
        JisB4,
        JisB5,
        JisB5P,
        Large,
        Ledger,
        Legal,
        Letter,
        LetterP,
        Monarch,
        PostA6,
        Small,
        Statement,
        Statementp
    }

    /** Values of the Unit setting. */
    enum UnitEnum {
        Feet,
        Hours,
        HundrethsOfFluidOunces,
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
        Unknown
    }

    ColorEnum getColor();

    DuplexEnum getDuplex();

    JobTypeEnum getJobType();

    MediaSizeEnum getMediaSize();

    UnitEnum getUnit();

    Long getValue();

}
