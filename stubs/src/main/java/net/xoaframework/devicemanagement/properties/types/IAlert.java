/* Stand-in for the platform API type net.xoaframework.devicemanagement.properties.types.IAlert (the host platform is not available): members the project calls. */
package net.xoaframework.devicemanagement.properties.types;

/** One alert (trouble) a device reports. */
public interface IAlert {

    /** Alert codes the project refers to. */
    enum CodeEnum {
        MarkerTonerAlmostEmpty,
        MarkerTonerEmpty,
        MarkerDeveloperAlmostEmpty,
        MarkerDeveloperEmpty,
        MarkerOpcLifeAlmostOver,
        MarkerOpcLifeOver,
        SubUnitLifeAlmostOver,
        SubUnitLifeOver,
        CoverOpen,
        Jam,
        InputMediaTrayMissing,
        InputMediaSupplyEmpty,
        InputMediaSupplyLow,
        OutputMediaTrayFull
    }

    /** Alert groups. */
    enum GroupEnum {
        GeneralPrinter,
        Cover,
        Input,
        Output,
        Marker,
        MarkerSupplies,
        MediaPath
    }

    /** Alert severity levels: how serious an alert is (printer MIB alert severity levels). */
    enum SeverityLevelEnum {
        Other,
        Critical,
        Warning,
        WarningBinaryChangeEvent
    }

    /** Training level needed to deal with an alert. */
    enum TrainingLevelEnum {
    }

    /** @return the code of the alert (what happened) */
    CodeEnum getAlertCode();
}
