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

    /** @return the printer MIB code of the alert (prtAlertCode, also for codes without a CodeEnum); null when not known */
    default Integer getPrtAlertCode() {
        return null;
    }

    /** @return the group of the alert (the kind of sub-unit it is about); null when not known or not one of GroupEnum */
    default GroupEnum getAlertGroup() {
        return null;
    }

    /** @return how serious the alert is; null when not known */
    default SeverityLevelEnum getAlertSeverityLevel() {
        return null;
    }

    /** @return the text of the alert as the device gives it; null when not known */
    default String getAlertDescription() {
        return null;
    }
}
