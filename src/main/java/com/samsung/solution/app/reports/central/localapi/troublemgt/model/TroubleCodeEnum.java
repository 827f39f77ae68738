package com.samsung.solution.app.reports.central.localapi.troublemgt.model;

import net.xoaframework.solutionplatform.troublemgt.TroubleDescriptorSeverity;

/**
 * Trouble codes with their default severity and display text. Codes are grouped in numeric ranges:
 * 1-38 general and sub-unit, 501-507 door and power, 801-813 input tray, 901-904 output tray,
 * 1001-1005 fuser, 1101-1115 marker supplies, 1301-1304 media path, 1501-1509 interpreter (1508 is
 * not used), 1801 alert, and 9001-9005 informational. The Information severity appears only in the
 * 9000 range. Nothing here enforces that codes are unique, so a new constant must take a number no
 * other constant uses. Keep existing numbers unchanged, since callers identify a trouble by
 * getCodeAsInt rather than by the constant name.
 */
public enum TroubleCodeEnum {
    /**
     * This is an etc. fault.
     */
    Other(1, TroubleDescriptorSeverity.Warning, false, "This is an etc. fault"),
    /**
     * This is an unknown fault.
     */
    Unknown(2, TroubleDescriptorSeverity.Warning, false, "This is an unknown fault"),
    /**
     * The printer cover is open.
     */
    CoverOpen(3, TroubleDescriptorSeverity.Critical, false, "The printer cover is open"),
    /**
     * The printer cover is closed.
     */
    CoverClosed(4, TroubleDescriptorSeverity.Warning, false, "The printer cover is closed"),
    /**
     * The inter-lock is open.
     */
    InterlockOpen(5, TroubleDescriptorSeverity.Critical, false, "The inter-lock is open"),
    /**
     * The inter-lock is closed.
     */
    InterlockClosed(6, TroubleDescriptorSeverity.Warning, false, "The inter-lock is closed"),
    /**
     * The settings have been changed.
     */
    ConfigurationChange(7, TroubleDescriptorSeverity.Warning, false, "The settings have been changed"),
    /**
     * Paper is jammed.
     */
    Jam(8, TroubleDescriptorSeverity.Critical, false, "Paper is jammed"),
    /**
     * Sub-unit not installed.
     */
    SubUnitMissing(9, TroubleDescriptorSeverity.Warning, false, "Sub-unit not installed"),
    /**
     * Sub-unit life almost over.
     */
    SubUnitLifeAlmostOver(10, TroubleDescriptorSeverity.Warning, false, "Sub-unit life almost over"),
    /**
     * Sub-unit life over.
     */
    SubUnitLifeOver(11, TroubleDescriptorSeverity.Critical, false, "Sub-unit life over"),
    /**
     * Sub-unit low.
     */
    SubUnitAlmostEmpty(12, TroubleDescriptorSeverity.Warning, false, "Sub-unit low"),
    /**
     * Sub-unit empty.
     */
    SubUnitEmpty(13, TroubleDescriptorSeverity.Warning, false, "Sub-unit empty"),
    /**
     * Sub-unit almost at full.
     */
    SubUnitAlmostFull(14, TroubleDescriptorSeverity.Warning, false, "Sub-unit almost at full"),
    /**
     * Sub-unit full.
     */
    SubUnitFull(15, TroubleDescriptorSeverity.Critical, false, "Sub-unit full"),
    /**
     * Sub-unit almost at limit.
     */
    SubUnitNearLimit(16, TroubleDescriptorSeverity.Warning, false, "Sub-unit almost at limit"),
    /**
     * Sub-unit at limit.
     */
    SubUnitAtLimit(17, TroubleDescriptorSeverity.Critical, false, "Sub-unit at limit"),
    /**
     * Sub-unit open.
     */
    SubUnitOpened(18, TroubleDescriptorSeverity.Critical, false, "Sub-unit open"),
    /**
     * Sub-unit closed.
     */
    SubUnitClosed(19, TroubleDescriptorSeverity.Warning, false, "Sub-unit closed"),
    /**
     * Sub-unit on.
     */
    SubUnitTurnedOn(20, TroubleDescriptorSeverity.Warning, false, "Sub-unit on"),
    /**
     * Sub-unit off.
     */
    SubUnitTurnedOff(21, TroubleDescriptorSeverity.Warning, false, "Sub-unit off"),
    /**
     * Sub-unit offline.
     */
    SubUnitOffline(22, TroubleDescriptorSeverity.Warning, false, "Sub-unit offline"),
    /**
     * Sub-unit in power-saving mode.
     */
    SubUnitPowerSaver(23, TroubleDescriptorSeverity.Warning, false, "Sub-unit in power-saving mode"),
    /**
     * Sub-unit warming up.
     */
    SubUnitWarmingUp(24, TroubleDescriptorSeverity.Warning, false, "Sub-unit warming up"),
    /**
     * Sub-unit added.
     */
    SubUnitAdded(25, TroubleDescriptorSeverity.Warning, false, "Sub-unit added"),
    /**
     * Sub-unit removed.
     */
    SubUnitRemoved(26, TroubleDescriptorSeverity.Warning, false, "Sub-unit removed"),
    /**
     * Sub-unit storage added.
     */
    SubUnitResourceAdded(27, TroubleDescriptorSeverity.Warning, false, "Sub-unit storage added"),
    /**
     * Sub-unit storage removed.
     */
    SubUnitResourceRemoved(28, TroubleDescriptorSeverity.Warning, false, "Sub-unit storage removed"),
    /**
     * A recoverable error occurred in the sub-unit.
     */
    SubUnitRecoverableFailure(29, TroubleDescriptorSeverity.Warning, false,
            "A recoverable error occurred in the sub-unit"),
    /**
     * An irrecoverable error occurred in the sub-unit.
     */
    SubUnitUnrecoverableFailure(30, TroubleDescriptorSeverity.Critical, false,
            "An irrecoverable error occurred in the sub-unit"),
    /**
     * A recoverable storage error occurred in the sub-unit.
     */
    SubUnitRecoverableStorageError(31, TroubleDescriptorSeverity.Warning, false,
            "A recoverable storage error occurred in the sub-unit"),
    /**
     * An irrecoverable storage error occurred in the sub-unit.
     */
    SubUnitUnrecoverableStorageError(32, TroubleDescriptorSeverity.Critical, false,
            "An irrecoverable storage error occurred in the sub-unit"),
    /**
     * An error occurred in the sub-unit motor.
     */
    SubUnitMotorFailure(33, TroubleDescriptorSeverity.Critical, false, "An error occurred in the sub-unit motor"),
    /**
     * Sub-unit memory insufficient.
     */
    SubUnitMemoryExhausted(34, TroubleDescriptorSeverity.Critical, false, "Sub-unit memory insufficient"),
    /**
     * Sub-unit not warmed up.
     */
    SubUnitUnderTemperature(35, TroubleDescriptorSeverity.Warning, false, "Sub-unit not warmed up"),
    /**
     * Sub-unit warmed up.
     */
    SubUnitOverTemperature(36, TroubleDescriptorSeverity.Critical, false, "Sub-unit warmed up"),
    /**
     * A timing error occurred in the sub-unit.
     */
    SubUnitTimingFailure(37, TroubleDescriptorSeverity.Critical, false, "A timing error occurred in the sub-unit"),
    /**
     * An error occurred in the thermistor of the sub-unit.
     */
    SubUnitThermistorFailure(38, TroubleDescriptorSeverity.Critical, false,
            "An error occurred in the thermistor of the sub-unit"),
    /**
     * Door is open.
     */
    DoorOpen(501, TroubleDescriptorSeverity.Critical, false, "Door is open"),
    /**
     * Door is closed.
     */
    DoorClosed(502, TroubleDescriptorSeverity.Warning, false, "Door is closed"),
    /**
     * Power Up.
     */
    PowerUp(503, TroubleDescriptorSeverity.Warning, false, "Power Up"),
    /**
     * Power Down.
     */
    PowerDown(504, TroubleDescriptorSeverity.Warning, false, "Power Down"),
    /**
     * Printer NMS restarted.
     */
    PrinterNmsReset(505, TroubleDescriptorSeverity.Warning, false, "Printer NMS restarted"),
    /**
     * Printer Manual Reset.
     */
    PrinterManualReset(506, TroubleDescriptorSeverity.Warning, false, "Printer Manual Reset"),
    /**
     * Printer ready.
     */
    PrinterReadyToPrint(507, TroubleDescriptorSeverity.Warning, false, "Printer ready"),
    /**
     * Paper tray not installed.
     */
    InputMediaTrayMissing(801, TroubleDescriptorSeverity.Critical, false, "Paper tray not installed"),
    /**
     * Paper size of the paper tray changed.
     */
    InputMediaSizeChange(802, TroubleDescriptorSeverity.Warning, false, "Paper size of the paper tray changed"),
    /**
     * Paper weight of the paper tray changed.
     */
    InputMediaWeightChange(803, TroubleDescriptorSeverity.Warning, false, "Paper weight of the paper tray changed"),
    /**
     * Paper type of the paper tray changed.
     */
    InputMediaTypeChange(804, TroubleDescriptorSeverity.Warning, false, "Paper type of the paper tray changed"),
    /**
     * Paper color of the paper tray changed.
     */
    InputMediaColorChange(805, TroubleDescriptorSeverity.Warning, false, "Paper color of the paper tray changed"),
    /**
     * Paper format of the paper tray changed.
     */
    InputMediaFormPartsChange(806, TroubleDescriptorSeverity.Warning, false, "Paper format of the paper tray changed"),
    /**
     * Paper in the paper tray is low.
     */
    InputMediaSupplyLow(807, TroubleDescriptorSeverity.Warning, false, "Paper in the paper tray is low"),
    /**
     * Paper tray is empty.
     */
    InputMediaSupplyEmpty(808, TroubleDescriptorSeverity.Warning, false, "Paper tray is empty"),
    /**
     * Paper tray paper change requested.
     */
    InputMediaChangeRequest(809, TroubleDescriptorSeverity.Warning, false, "Paper tray paper change requested"),
    /**
     * Paper tray manual feed requested.
     */
    InputManualInputRequest(810, TroubleDescriptorSeverity.Warning, false, "Paper tray manual feed requested"),
    /**
     * Paper tray location error occurred.
     */
    InputTrayPositionFailure(811, TroubleDescriptorSeverity.Critical, false, "Paper tray location error occurred"),
    /**
     * Paper tray focus error occurred.
     */
    InputTrayElevationFailure(812, TroubleDescriptorSeverity.Critical, false, "Paper tray focus error occurred"),
    /**
     * The selected paper size cannot be entered for the paper tray.
     */
    InputCannotFeedSizeSelected(813, TroubleDescriptorSeverity.Critical, false,
            "The selected paper size cannot be entered for the paper tray"),
    /**
     * Print output tray not installed.
     */
    OutputMediaTrayMissing(901, TroubleDescriptorSeverity.Warning, false, "Print output tray not installed"),
    /**
     * Print output tray almost full.
     */
    OutputMediaTrayAlmostFull(902, TroubleDescriptorSeverity.Warning, false, "Print output tray almost full"),
    /**
     * Print output tray full.
     */
    OutputMediaTrayFull(903, TroubleDescriptorSeverity.Warning, false, "Print output tray full"),
    /**
     * A mailbox selection error of the print output tray occurred.
     */
    OutputMailboxSelectFailure(904, TroubleDescriptorSeverity.Critical, false,
            "A mailbox selection error of the print output tray occurred"),
    /**
     * A low temperature error occurred in the fuser.
     */
    MarkerFuserUnderTemperature(1001, TroubleDescriptorSeverity.Warning, false,
            "A low temperature error occurred in the fuser"),
    /**
     * A high temperature error occurred in the fuser.
     */
    MarkerFuserOverTemperature(1002, TroubleDescriptorSeverity.Critical, false,
            "A high temperature error occurred in the fuser"),
    /**
     * A fuser timing error occurred.
     */
    MarkerFuserTimingFailure(1003, TroubleDescriptorSeverity.Critical, false, "A fuser timing error occurred"),
    /**
     * A fuser thermistor error occurred.
     */
    MarkerFuserThermistorFailure(1004, TroubleDescriptorSeverity.Critical, false, "A fuser thermistor error occurred"),
    /**
     * Calibrating for printing quality.
     */
    MarkerAdjustingPrintQuality(1005, TroubleDescriptorSeverity.Warning, false, "Calibrating for printing quality"),
    /**
     * Toner empty.
     */
    MarkerTonerEmpty(1101, TroubleDescriptorSeverity.Critical, false, "Toner empty"),
    /**
     * Ink empty.
     */
    MarkerInkEmpty(1102, TroubleDescriptorSeverity.Critical, false, "Ink empty"),
    /**
     * Printer ribbon empty.
     */
    MarkerPrintRibbonEmpty(1103, TroubleDescriptorSeverity.Critical, false, "Printer ribbon empty"),
    /**
     * Toner low.
     */
    MarkerTonerAlmostEmpty(1104, TroubleDescriptorSeverity.Warning, false, "Toner low"),
    /**
     * Ink low.
     */
    MarkerInkAlmostEmpty(1105, TroubleDescriptorSeverity.Warning, false, "Ink low"),
    /**
     * Printer ribbon low.
     */
    MarkerPrintRibbonAlmostEmpty(1106, TroubleDescriptorSeverity.Warning, false, "Printer ribbon low"),
    /**
     * Waste toner box almost full.
     */
    MarkerWasteTonerReceptacleAlmostFull(1107, TroubleDescriptorSeverity.Warning, false, "Waste toner box almost full"),
    /**
     * Waste ink box almost full.
     */
    MarkerWasteInkReceptacleAlmostFull(1108, TroubleDescriptorSeverity.Warning, false, "Waste ink box almost full"),
    /**
     * Waste toner box full.
     */
    MarkerWasteTonerReceptacleFull(1109, TroubleDescriptorSeverity.Critical, false, "Waste toner box full"),
    /**
     * Waste ink box full.
     */
    MarkerWasteInkReceptacleFull(1110, TroubleDescriptorSeverity.Critical, false, "Waste ink box full"),
    /**
     * OPC life almost over.
     */
    MarkerOpcLifeAlmostOver(1111, TroubleDescriptorSeverity.Warning, false, "OPC life almost over"),
    /**
     * OPC life over.
     */
    MarkerOpcLifeOver(1112, TroubleDescriptorSeverity.Critical, false, "OPC life over"),
    /**
     * Developer low.
     */
    MarkerDeveloperAlmostEmpty(1113, TroubleDescriptorSeverity.Warning, false, "Developer low"),
    /**
     * Developer empty.
     */
    MarkerDeveloperEmpty(1114, TroubleDescriptorSeverity.Critical, false, "Developer empty"),
    /**
     * Toner Cartridge Missing.
     */
    MarkerTonerCartridgeMissing(1115, TroubleDescriptorSeverity.Critical, false, "Toner Cartridge Missing"),
    /**
     * The paper tray in the printing path is not installed.
     */
    MediaPathMediaTrayMissing(1301, TroubleDescriptorSeverity.Critical, false,
            "The paper tray in the printing path is not installed"),
    /**
     * The paper tray in the printing path is almost full.
     */
    MediaPathMediaTrayAlmostFull(1302, TroubleDescriptorSeverity.Warning, false,
            "The paper tray in the printing path is almost full"),
    /**
     * The paper tray in the printing path is full.
     */
    MediaPathMediaTrayFull(1303, TroubleDescriptorSeverity.Critical, false,
            "The paper tray in the printing path is full"),
    /**
     * Duplex printing not supported.
     */
    MediaPathCannotDuplexMediaSelected(1304, TroubleDescriptorSeverity.Critical, false, "Duplex printing not supported"),
    /**
     * Emulation memory increased.
     */
    InterpreterMemoryIncrease(1501, TroubleDescriptorSeverity.Warning, false, "Emulation memory increased"),
    /**
     * Emulation memory decreased.
     */
    InterpreterMemoryDecrease(1502, TroubleDescriptorSeverity.Warning, false, "Emulation memory decreased"),
    /**
     * Emulation cartridge added.
     */
    InterpreterCartridgeAdded(1503, TroubleDescriptorSeverity.Warning, false, "Emulation cartridge added"),
    /**
     * Emulation cartridge removed.
     */
    InterpreterCartridgeDeleted(1504, TroubleDescriptorSeverity.Warning, false, "Emulation cartridge removed"),
    /**
     * Emulation storage added.
     */
    InterpreterResourceAdded(1505, TroubleDescriptorSeverity.Warning, false, "Emulation storage added"),
    /**
     * Emulation storage removed.
     */
    InterpreterResourceDeleted(1506, TroubleDescriptorSeverity.Warning, false, "Emulation storage removed"),
    /**
     * Emulation storage not available.
     */
    InterpreterResourceUnAvailable(1507, TroubleDescriptorSeverity.Critical, false, "Emulation storage not available"),
    /**
     * Multiple emulation pages are being counted.
     */
    InterpreterComplexPageEncountered(1509, TroubleDescriptorSeverity.Critical, false,
            "Multiple emulation pages are being counted"),
    /**
     * A binary change event occurred.
     */
    AlertRemovalOfBinaryChangeEntry(1801, TroubleDescriptorSeverity.Warning, false, "A binary change event occurred"),
    /**
     * Toner low early warning.
     */
    MarkerTonerAlmostLow(9001, TroubleDescriptorSeverity.Information, false, "Toner low early warning"),
    /**
     * OPC low early warning.
     */
    MarkerOpcLifeAlmostLow(9002, TroubleDescriptorSeverity.Information, false, "OPC low early warning"),
    /**
     * Developer low early warning.
     */
    MarkerDeveloperAlmostLow(9003, TroubleDescriptorSeverity.Information, false, "Developer low early warning"),
    /**
     * Sub-unit life almost over early warning.
     */
    SubUnitLifeAlmostLow(9004, TroubleDescriptorSeverity.Information, false, "Sub-unit life almost over early warning"),
    /**
     * Custom trouble created manually.
     */
    TroubleCreatedManually(9005, TroubleDescriptorSeverity.Information, false, "Custom Trouble");

    /**
     * Boxed from the int constructor argument, so it is never null.
     */
    private Integer iCode;

    /**
     * Default severity for the code. A trouble can carry a separate custom severity, as in
     * TroubleDescriptor.
     */
    private TroubleDescriptorSeverity severity;

    private boolean ignoreDetect; // always false for every constant

    /**
     * Human-readable text for the code, taken from the constructor's last argument.
     */
    private String troubleName;

    private TroubleCodeEnum(int iCode, TroubleDescriptorSeverity severity, boolean ignoreDetect, String troubleName) {
        this.iCode = iCode;
        this.severity = severity;
        this.ignoreDetect = ignoreDetect;
        this.troubleName = troubleName;
    }

    /**
     * Returns the numeric code. For example, Jam returns 8 and MarkerTonerEmpty returns 1101.
     */
    public Integer getCodeAsInt() {
        return iCode;
    }

    public TroubleDescriptorSeverity getSeverity() {
        return severity;
    }

    /**
     * Every constant passes false for this flag, so this currently always returns false.
     */
    public boolean isIgnoreDetect() {
        return ignoreDetect;
    }

    public String getTroubleName() {
        return troubleName;
    }
}
