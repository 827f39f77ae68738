/*
 * Declares a catalogue of typed device-setting keys. Each key is a constant that pairs a literal
 * string name with the Java type its value must have, and the keys cover power and console
 * settings, supply and counter readings, paper trays, print emulation, copy, scan, fax, eco,
 * network, security and device grouping. Every member is an IProperty built by PropertyImpl from
 * its name string, so callers that read or write through a constant get the value type checked at
 * compile time while the name itself is plain text. There are no methods and no state beyond these
 * constants. Related settings are laid out as parallel families, such as one block per toner
 * colour, one per paper tray and one per scan destination, each repeating the same suffixes and
 * types.
 */
package com.samsung.solution.app.devicemgtext.common.localapi;

import com.samsung.dpd.sopapi.attributes.AutoContinueWaitingTime;
import com.samsung.dpd.sopapi.attributes.Copier;
import com.samsung.dpd.sopapi.attributes.CopierColorMode;
import com.samsung.dpd.sopapi.attributes.CopierDefaultDuplex;
import com.samsung.dpd.sopapi.attributes.CopierDefaultPaperSupply;
import com.samsung.dpd.sopapi.attributes.CopierEnableBackgroundErase;
import com.samsung.dpd.sopapi.attributes.CopierEnableEdgeErase;
import com.samsung.dpd.sopapi.attributes.CopierOriginalSize;
import com.samsung.dpd.sopapi.attributes.CopierOutputPunch;
import com.samsung.dpd.sopapi.attributes.CopierOutputSize;
import com.samsung.dpd.sopapi.attributes.CopierOutputSort;
import com.samsung.dpd.sopapi.attributes.CopierOutputStaple;
import com.samsung.dpd.sopapi.attributes.CoverageCountRange;
import com.samsung.dpd.sopapi.attributes.CoverageUnit;
import com.samsung.dpd.sopapi.attributes.DefaultClearText;
import com.samsung.dpd.sopapi.attributes.DefaultPaperSize;
import com.samsung.dpd.sopapi.attributes.DeviceTypeInstalled;
import com.samsung.dpd.sopapi.attributes.DhcpV6Enabled;
import com.samsung.dpd.sopapi.attributes.EcoEnabled;
import com.samsung.dpd.sopapi.attributes.EcoManagementEntry;
import com.samsung.dpd.sopapi.attributes.EcoTonerSaveLevel;
import com.samsung.dpd.sopapi.attributes.EmailRestrictToAddress;
import com.samsung.dpd.sopapi.attributes.Enabled;
import com.samsung.dpd.sopapi.attributes.EpsonIbm;
import com.samsung.dpd.sopapi.attributes.FaxForwardPolicy;
import com.samsung.dpd.sopapi.attributes.FaxInEnableDialTone;
import com.samsung.dpd.sopapi.attributes.FaxLine2InReceiveMode;
import com.samsung.dpd.sopapi.attributes.FaxLine2OutDialMode;
import com.samsung.dpd.sopapi.attributes.FaxOriginalSize;
import com.samsung.dpd.sopapi.attributes.FaxOriginalType;
import com.samsung.dpd.sopapi.attributes.FaxOutColorMode;
import com.samsung.dpd.sopapi.attributes.FaxOutDialMode;
import com.samsung.dpd.sopapi.attributes.FaxOutEnableBackgroundErase;
import com.samsung.dpd.sopapi.attributes.FaxOutEnableEdgeErase;
import com.samsung.dpd.sopapi.attributes.FaxStaple;
import com.samsung.dpd.sopapi.attributes.InputMediaName;
import com.samsung.dpd.sopapi.attributes.InputMediaType;
import com.samsung.dpd.sopapi.attributes.KerberosServer;
import com.samsung.dpd.sopapi.attributes.Languages;
import com.samsung.dpd.sopapi.attributes.Link802dot1xAuthMethod;
import com.samsung.dpd.sopapi.attributes.NtpAuthType;
import com.samsung.dpd.sopapi.attributes.NtpEnabled;
import com.samsung.dpd.sopapi.attributes.NtpServer;
import com.samsung.dpd.sopapi.attributes.PCLSymbolSet;
import com.samsung.dpd.sopapi.attributes.PdfEnableTransparency;
import com.samsung.dpd.sopapi.attributes.PrinterDefaultPaperSize;
import com.samsung.dpd.sopapi.attributes.SamsungTimeZone;
import com.samsung.dpd.sopapi.attributes.Scan2ServerPrintConfirmationSheet;
import com.samsung.dpd.sopapi.attributes.ScanDefault;
import com.samsung.dpd.sopapi.attributes.SecurityInformationHidingObscure;
import com.samsung.dpd.sopapi.attributes.SecurityInformationHidingRestriction;
import com.samsung.dpd.sopapi.attributes.SmbServerAuth;
import com.samsung.dpd.sopapi.attributes.SmtpServerEnableTls;
import com.samsung.dpd.sopapi.attributes.Snmp3;
import com.samsung.dpd.sopapi.attributes.SystemTimeDateFormatEnum;
import com.samsung.dpd.sopapi.attributes.TcpipAssignMethod;
import com.samsung.dpd.sopapi.attributes.UACAAMLocalAuthLogoutPolicy;
import com.samsung.dpd.sopapi.attributes.UACAuthLoginOptions;
import com.samsung.dpd.sopapi.attributes.UACAuthenticationMode;
import com.samsung.dpd.sopapi.attributes.UsbEnabled;
import com.samsung.solution.app.core.common.sopapi.adapters.http.types.CertConfigEnable;
import com.samsung.solution.app.core.common.sopapi.adapters.http.types.CertificateFileCommand;
import com.samsung.solution.app.core.common.sopapi.adapters.http.types.CertificateProperties;
import com.samsung.solution.app.core.common.sopapi.adapters.http.types.EapSecurity;
import com.samsung.solution.app.core.common.sopapi.adapters.http.types.SwsAdminSettings;
import com.samsung.solution.app.core.common.sopapi.adapters.nonxoa.IDeviceConfigurationParameters;
import com.samsung.solution.app.core.common.sopapi.adapters.nonxoa.LdapServer;
import com.samsung.solution.app.core.common.sopapi.adapters.nonxoa.RestrictedDomain;
import com.samsung.solution.app.core.common.sopapi.adapters.nonxoa.TrapServer;

import java.util.List;

import net.xoaframework.devicemanagement.properties.IDeviceNetworkProperties;
import net.xoaframework.devicemanagement.properties.IDevicePrintProperties;
import net.xoaframework.devicemanagement.properties.types.EnabledEnum;
import net.xoaframework.devicemanagement.properties.types.SnmpCommunity;
import net.xoaframework.devicemanagement.properties.types.SubUnitStatusEnum;
import net.xoaframework.ext.types.IProperty;
import net.xoaframework.ext.types.PropertyImpl;

/**
 * Fields declared in an interface are implicitly public, static and final, so the explicit
 * modifiers on each constant change nothing. Any class that implements this interface inherits
 * every constant name unqualified, and those names can hide same-named members that would
 * otherwise be reached from that class.
 */
public interface IStorableDeviceExtProperties {

    /**
     * Holds an Integer timeout. Java erases the type argument at run time, so the Integer bound is
     * only checked at compile time for code that goes through this constant. A value stored under
     * the same name by other means is not checked by it.
     */
    public static final IProperty<Integer> ScmHrSystemLowPowerSaveTimeoutProperty
            = new PropertyImpl<Integer>("scmHrSystemLowPowerSaveTimeout");

    /**
     * Uses EnabledEnum, the switch type from the xoaframework property types that most on/off keys
     * here share. Switches that need a different value set carry their own attribute type instead,
     * as the USB host port, NTP and DHCPv6 keys further down do.
     */
    public static final IProperty<EnabledEnum> ScmHrSystemPerformanceOptimizationProperty
            = new PropertyImpl<EnabledEnum>("scmHrSystemPerformanceOptimization");

    /**
     * Enable flag for the held-job timeout, whose Integer length is the next key. The two are
     * separate constants and nothing in this interface ties them together, so a caller that turns
     * the timeout on and also sets its length must write both keys.
     */
    public static final IProperty<EnabledEnum> SystemEnableHeldPrintJobTimeoutProperty
            = new PropertyImpl<EnabledEnum>("systemEnableHeldPrintJobTimeout");

    public static final IProperty<Integer> SystemHeldPrintJobTimeoutProperty
            = new PropertyImpl<Integer>("systemHeldPrintJobTimeout");

    /**
     * Plain on/off switch. Like most keys here, its name string is the constant name with the
     * trailing Property removed and the first letter lowered; the few exceptions further down
     * start with an upper-case letter.
     */
    public static final IProperty<EnabledEnum> ScmHrSystemHomeScreenLockProperty
            = new PropertyImpl<EnabledEnum>("scmHrSystemHomeScreenLock");

    public static final IProperty<EnabledEnum> ScmHrSystemConsoleEnableProperty
            = new PropertyImpl<EnabledEnum>("scmHrSystemConsoleEnable");

    /**
     * Console language is typed by the Languages attribute type rather than a String, so only
     * values of that type can be passed through this key at compile time.
     */
    public static final IProperty<Languages> PrtConsoleLocalizationProperty
        = new PropertyImpl<Languages>("prtConsoleLocalization");

    /**
     * Enable switch for the console display timeout. The Integer length sits in the next key, a
     * separate constant, following the same flag-then-value pairing as the held print job keys.
     */
    public static final IProperty<EnabledEnum> ScmHrSystemEnableConsoleDisplayTimeoutProperty
        = new PropertyImpl<EnabledEnum>("scmHrSystemEnableConsoleDisplayTimeout");

    public static final IProperty<Integer> ScmHrSystemConsoleDisplayTimeoutProperty
        = new PropertyImpl<Integer>("scmHrSystemConsoleDisplayTimeout");

    /**
     * System-wide default paper size, typed DefaultPaperSize. The printer default paper size
     * further down is a different key with its own PrinterDefaultPaperSize type, so a value of one
     * cannot be passed to the other without conversion.
     */
    public static final IProperty<DefaultPaperSize> ScmHrSystemDefaultPaperSizeProperty
            = new PropertyImpl<DefaultPaperSize>("scmHrSystemDefaultPaperSize");

    /**
     * First of five free-text custom fields. The keys differ only by a trailing digit from one to
     * five, and all five take a String.
     */
    public static final IProperty<String> SystemCustomField1Property
        = new PropertyImpl<String>("systemCustomField1");

    public static final IProperty<String> SystemCustomField2Property
        = new PropertyImpl<String>("systemCustomField2");

    public static final IProperty<String> SystemCustomField3Property
        = new PropertyImpl<String>("systemCustomField3");

    public static final IProperty<String> SystemCustomField4Property
        = new PropertyImpl<String>("systemCustomField4");

    public static final IProperty<String> SystemCustomField5Property
        = new PropertyImpl<String>("systemCustomField5");

    /**
     * Charger-cleaning hard stop and the interrupt button are separate EnabledEnum switches.
     */
    public static final IProperty<EnabledEnum> ScmHrSystemEnableHardStopForChargerCleaningProperty
            = new PropertyImpl<EnabledEnum>("scmHrSystemEnableHardStopForChargerCleaning");

    public static final IProperty<EnabledEnum> ScmHrSystemEnableInterruptButtonProperty
            = new PropertyImpl<EnabledEnum>("scmHrSystemEnableInterruptButton");

    /**
     * ID-copy home display switch. Its key carries the Copier segment, but it is typed like the
     * system switches around it.
     */
    public static final IProperty<EnabledEnum> ScmHrCopierIDCopyHomeDisplayProperty
            = new PropertyImpl<EnabledEnum>("scmHrCopierIDCopyHomeDisplay");

    /**
     * Enable switch for the RAM disk. Its Integer capacity is the next key and has to be written
     * separately.
     */
    public static final IProperty<EnabledEnum> ScmHrSystemEnableRAMDiskUsageProperty
            = new PropertyImpl<EnabledEnum>("scmHrSystemEnableRAMDiskUsage");

    public static final IProperty<Integer> ScmHrSystemRAMDiskUsageCapacityProperty
            = new PropertyImpl<Integer>("scmHrSystemRAMDiskUsageCapacity");

    /**
     * DeviceTypeInstalled reports whether an optional unit is present. The same type is reused for
     * the finisher, hard disk, document feeder and fax keys, so every presence check reads from
     * the same value set.
     */
    public static final IProperty<DeviceTypeInstalled> ExtendedMemoryInstalledProperty
            = new PropertyImpl<DeviceTypeInstalled>("extendedMemoryInstalled");

    public static final IProperty<DeviceTypeInstalled> FinisherInstalledProperty
            = new PropertyImpl<DeviceTypeInstalled>("finisherInstalled");

    public static final IProperty<DeviceTypeInstalled> HddInstalledProperty
            = new PropertyImpl<DeviceTypeInstalled>("hddInstalled");

    /**
     * Hard-disk encryption and HDD spooling are switches kept apart from the hard-disk presence
     * key; this interface does not make either one depend on it.
     */
    public static final IProperty<EnabledEnum> ScmHrSystemHDDEncryptionProperty
            = new PropertyImpl<EnabledEnum>("scmHrSystemHDDEncryption");

    public static final IProperty<EnabledEnum> ScmHrSystemEnableHDDSpoolingProperty
            = new PropertyImpl<EnabledEnum>("scmHrSystemEnableHDDSpooling");

    /**
     * The ScanDefault in this element type is the imported sopapi attributes class. Several later
     * scan keys name the xoaframework ScanDefault by its full package, which is a different class
     * with the same simple name, so the short name here must keep resolving to the import.
     */
    public static final IProperty<List<ScanDefault>> ScanDefaultTableProperty
            = new PropertyImpl<List<ScanDefault>>("scanDefaultTable");

    /**
     * Value type is the ClearDocboxEnum nested in IDeviceConfigurationParameters. The same host
     * interface supplies the file format, colour mode, release mode and authentication enums used
     * by later keys.
     */
    public static final IProperty<IDeviceConfigurationParameters.ClearDocboxEnum> ActionsClearDocboxProperty =
            new PropertyImpl<IDeviceConfigurationParameters.ClearDocboxEnum>("actionsClearDocbox");

    /**
     * Date-format setting typed by SystemTimeDateFormatEnum. This key and the next two form the
     * system time group: the time zone has its own SamsungTimeZone type and automatic daylight
     * saving is a plain switch.
     */
    public static final IProperty<SystemTimeDateFormatEnum> ScmHrSystemTimeDateFormatProperty = new PropertyImpl<SystemTimeDateFormatEnum>(
            "scmHrSystemTimeDateFormat");

    public static final IProperty<SamsungTimeZone> ScmHrSystemTimeSimpleTimeZoneProperty = new PropertyImpl<SamsungTimeZone>(
            "scmHrSystemTimeSimpleTimeZone");

    public static final IProperty<EnabledEnum> ScmHrSystemTimeEnableAutoDaylightSavingChangesProperty = new PropertyImpl<EnabledEnum>(
            "scmHrSystemTimeEnableAutoDaylightSavingChanges");

    /**
     * Quiet mode switch, kept separate from the eco mode keys further down.
     */
    public static final IProperty<EnabledEnum> ScmHrSystemEnableQuietModeProperty
            = new PropertyImpl<EnabledEnum>("scmHrSystemEnableQuietMode");

    /**
     * Incoming-fax dial tone uses its own FaxInEnableDialTone type rather than EnabledEnum, so
     * callers must pass values of that type.
     */
    public static final IProperty<FaxInEnableDialTone> ScmHrFaxInEnableDialToneProperty
            = new PropertyImpl<FaxInEnableDialTone>("scmHrFaxInEnableDialTone");

    /**
     * Integer volume key. The key string spells Volumn exactly as the constant does, and the
     * string, not the Java name, is what the PropertyImpl is built with, so both must stay in step
     * if either is touched.
     */
    public static final IProperty<Integer> ScmHrFaxOutDialToneVolumnProperty
            = new PropertyImpl<Integer>("scmHrFaxOutDialToneVolumn");

    /**
     * Four administrator contact keys follow: name, email address, phone number and location. All
     * four are plain String, and this interface enforces no format on them.
     */
    public static final IProperty<String> ScmHrSystemAdministratorNameProperty
            = new PropertyImpl<String>("scmHrSystemAdministratorName");

    public static final IProperty<String> ScmHrSystemAdministratorEmailAddressProperty
            = new PropertyImpl<String>("scmHrSystemAdministratorEmailAddress");

    public static final IProperty<String> ScmHrSystemAdministratorPhoneNumberProperty
            = new PropertyImpl<String>("scmHrSystemAdministratorPhoneNumber");

    public static final IProperty<String> ScmHrSystemAdministratorLocationProperty
            = new PropertyImpl<String>("scmHrSystemAdministratorLocation");

    /**
     * The USB device port is an EnabledEnum switch, while the host port on the next key takes
     * UsbEnabled, so the two ports need different value types.
     */
    public static final IProperty<EnabledEnum> ScmHrUSBDevicePortEnableProperty
            = new PropertyImpl<EnabledEnum>("scmHrUSBDevicePortEnable");

    public static final IProperty<UsbEnabled> ScmHrUSBHostPortEnableProperty
            = new PropertyImpl<UsbEnabled>("scmHrUSBHostPortEnable");

    /**
     * Integer alert level for low toner. The imaging unit has its own enable-display switch and
     * Integer alert level in the next two keys; the toner level has no such switch.
     */
    public static final IProperty<Integer> ScmHrSystemTonerCartridgeLowAlertLevelProperty
            = new PropertyImpl<Integer>("scmHrSystemTonerCartridgeLowAlertLevel");

    public static final IProperty<EnabledEnum> ScmHrSystemEnableImagingLowDisplayProperty
            = new PropertyImpl<EnabledEnum>("scmHrSystemEnableImagingLowDisplay");

    public static final IProperty<Integer> ScmHrSystemImagingUnitLowAlertLevelProperty
            = new PropertyImpl<Integer>("scmHrSystemImagingUnitLowAlertLevel");

    /**
     * Transfer unit, waste toner, staples and other supplies are each carried as a single String,
     * not the split into percent, level and maximum used for toner.
     */
    public static final IProperty<String> TransferUnitProperty
            = new PropertyImpl<String>("transferUnit");

    public static final IProperty<String> WasteTonerProperty
            = new PropertyImpl<String>("wasteToner");

    public static final IProperty<String> StaplesProperty
            = new PropertyImpl<String>("staples");

    public static final IProperty<String> OtherSuppliesProperty
            = new PropertyImpl<String>("otherSupplies");

    /**
     * Start of the toner family. Each colour has six keys in the order Percent, Level, Max,
     * Coverage, ReplaceCount, Serial. Percent, Level, Max and ReplaceCount are Integer; Coverage
     * and Serial are String.
     */
    public static final IProperty<Integer> BlackTonerPercentProperty
            = new PropertyImpl<Integer>("blackTonerPercent");

    public static final IProperty<Integer> BlackTonerLevelProperty
            = new PropertyImpl<Integer>("blackTonerLevel");

    /**
     * Max and Level are separate Integer keys next to Percent, and this interface stores no
     * relation between the three.
     */
    public static final IProperty<Integer> BlackTonerMaxProperty
            = new PropertyImpl<Integer>("blackTonerMax");

    /**
     * Coverage is a String even though the supply values around it are Integer, so it cannot be
     * read as a number through this key's type.
     */
    public static final IProperty<String> BlackTonerCoverageProperty
            = new PropertyImpl<String>("blackTonerCoverage");

    public static final IProperty<Integer> BlackTonerReplaceCountProperty
            = new PropertyImpl<Integer>("blackTonerReplaceCount");

    public static final IProperty<String> BlackTonerSerialProperty
            = new PropertyImpl<String>("blackTonerSerial");

    /**
     * Cyan repeats the black layout key for key. Only the colour word inside each name changes.
     */
    public static final IProperty<Integer> CyanTonerPercentProperty
            = new PropertyImpl<Integer>("cyanTonerPercent");

    public static final IProperty<Integer> CyanTonerLevelProperty
            = new PropertyImpl<Integer>("cyanTonerLevel");

    public static final IProperty<Integer> CyanTonerMaxProperty
            = new PropertyImpl<Integer>("cyanTonerMax");

    public static final IProperty<String> CyanTonerCoverageProperty
            = new PropertyImpl<String>("cyanTonerCoverage");

    public static final IProperty<Integer> CyanTonerReplaceCountProperty
            = new PropertyImpl<Integer>("cyanTonerReplaceCount");

    public static final IProperty<String> CyanTonerSerialProperty
            = new PropertyImpl<String>("cyanTonerSerial");

    /**
     * In the toner family yellow comes before magenta, while the imaging unit family lists magenta
     * before yellow. Declaration order has no effect on the keys themselves.
     */
    public static final IProperty<Integer> YellowTonerPercentProperty
            = new PropertyImpl<Integer>("yellowTonerPercent");

    public static final IProperty<Integer> YellowTonerLevelProperty
            = new PropertyImpl<Integer>("yellowTonerLevel");

    public static final IProperty<Integer> YellowTonerMaxProperty
            = new PropertyImpl<Integer>("yellowTonerMax");

    public static final IProperty<String> YellowTonerCoverageProperty
            = new PropertyImpl<String>("yellowTonerCoverage");

    public static final IProperty<Integer> YellowTonerReplaceCountProperty
            = new PropertyImpl<Integer>("yellowTonerReplaceCount");

    public static final IProperty<String> YellowTonerSerialProperty
            = new PropertyImpl<String>("yellowTonerSerial");

    public static final IProperty<Integer> MagentaTonerPercentProperty
            = new PropertyImpl<Integer>("magentaTonerPercent");

    public static final IProperty<Integer> MagentaTonerLevelProperty
            = new PropertyImpl<Integer>("magentaTonerLevel");

    public static final IProperty<Integer> MagentaTonerMaxProperty
            = new PropertyImpl<Integer>("magentaTonerMax");

    public static final IProperty<String> MagentaTonerCoverageProperty
            = new PropertyImpl<String>("magentaTonerCoverage");

    public static final IProperty<Integer> MagentaTonerReplaceCountProperty
            = new PropertyImpl<Integer>("magentaTonerReplaceCount");

    public static final IProperty<String> MagentaTonerSerialProperty
            = new PropertyImpl<String>("magentaTonerSerial");

    /**
     * Imaging unit family, using the same six suffixes and value types as the toner family, in the
     * colour order black, cyan, magenta, yellow.
     */
    public static final IProperty<Integer> BlackImagingUnitPercentProperty
            = new PropertyImpl<Integer>("blackImagingUnitPercent");

    public static final IProperty<Integer> BlackImagingUnitLevelProperty
            = new PropertyImpl<Integer>("blackImagingUnitLevel");

    public static final IProperty<Integer> BlackImagingUnitMaxProperty
            = new PropertyImpl<Integer>("blackImagingUnitMax");

    /**
     * Coverage is again a String, matching the toner Coverage keys.
     */
    public static final IProperty<String> BlackImagingUnitCoverageProperty
            = new PropertyImpl<String>("blackImagingUnitCoverage");

    public static final IProperty<Integer> BlackImagingUnitReplaceCountProperty
            = new PropertyImpl<Integer>("blackImagingUnitReplaceCount");

    public static final IProperty<String> BlackImagingUnitSerialProperty
            = new PropertyImpl<String>("blackImagingUnitSerial");

    public static final IProperty<Integer> CyanImagingUnitPercentProperty
            = new PropertyImpl<Integer>("cyanImagingUnitPercent");

    public static final IProperty<Integer> CyanImagingUnitLevelProperty
            = new PropertyImpl<Integer>("cyanImagingUnitLevel");

    public static final IProperty<Integer> CyanImagingUnitMaxProperty
            = new PropertyImpl<Integer>("cyanImagingUnitMax");

    public static final IProperty<String> CyanImagingUnitCoverageProperty
            = new PropertyImpl<String>("cyanImagingUnitCoverage");

    public static final IProperty<Integer> CyanImagingUnitReplaceCountProperty
            = new PropertyImpl<Integer>("cyanImagingUnitReplaceCount");

    public static final IProperty<String> CyanImagingUnitSerialProperty
            = new PropertyImpl<String>("cyanImagingUnitSerial");

    public static final IProperty<Integer> MagentaImagingUnitPercentProperty
            = new PropertyImpl<Integer>("magentaImagingUnitPercent");

    public static final IProperty<Integer> MagentaImagingUnitLevelProperty
            = new PropertyImpl<Integer>("magentaImagingUnitLevel");

    public static final IProperty<Integer> MagentaImagingUnitMaxProperty
            = new PropertyImpl<Integer>("magentaImagingUnitMax");

    public static final IProperty<String> MagentaImagingUnitCoverageProperty
            = new PropertyImpl<String>("magentaImagingUnitCoverage");

    public static final IProperty<Integer> MagentaImagingUnitReplaceCountProperty
            = new PropertyImpl<Integer>("magentaImagingUnitReplaceCount");

    public static final IProperty<String> MagentaImagingUnitSerialProperty
            = new PropertyImpl<String>("magentaImagingUnitSerial");

    public static final IProperty<Integer> YellowImagingUnitPercentProperty
            = new PropertyImpl<Integer>("yellowImagingUnitPercent");

    public static final IProperty<Integer> YellowImagingUnitLevelProperty
            = new PropertyImpl<Integer>("yellowImagingUnitLevel");

    public static final IProperty<Integer> YellowImagingUnitMaxProperty
            = new PropertyImpl<Integer>("yellowImagingUnitMax");

    public static final IProperty<String> YellowImagingUnitCoverageProperty
            = new PropertyImpl<String>("yellowImagingUnitCoverage");

    public static final IProperty<Integer> YellowImagingUnitReplaceCountProperty
            = new PropertyImpl<Integer>("yellowImagingUnitReplaceCount");

    public static final IProperty<String> YellowImagingUnitSerialProperty
            = new PropertyImpl<String>("yellowImagingUnitSerial");

    /**
     * The fuser has only four keys: Percent, Serial, Level and Max. It has no Coverage or
     * ReplaceCount, and Serial comes second rather than last.
     */
    public static final IProperty<Integer> FuserPercentProperty
            = new PropertyImpl<Integer>("fuserPercent");

    public static final IProperty<String> FuserSerialProperty
            = new PropertyImpl<String>("fuserSerial");

    public static final IProperty<Integer> FuserLevelProperty
            = new PropertyImpl<Integer>("fuserLevel");

    public static final IProperty<Integer> FuserMaxProperty
            = new PropertyImpl<Integer>("fuserMax");

    /**
     * Impression and sheet counters are Long rather than Integer. A count such as 3,000,000,000
     * therefore fits, where an Integer would stop at 2,147,483,647.
     */
    public static final IProperty<Long> TotalBlackImpressionsProperty
            = new PropertyImpl<Long>("totalBlackImpressions");

    public static final IProperty<Long> TotalColorImpressionsProperty
            = new PropertyImpl<Long>("totalColorImpressions");

    /**
     * Impression counters are split by function and by black or colour. Total, copy, print and
     * incoming fax each have a black and a colour key, and only the copy pair lists colour first.
     */
    public static final IProperty<Long> CopyColorImpressionsProperty
            = new PropertyImpl<Long>("copyColorImpressions");

    public static final IProperty<Long> CopyBlackImpressionsProperty
            = new PropertyImpl<Long>("copyBlackImpressions");

    public static final IProperty<Long> PrintBlackImpressionsProperty
            = new PropertyImpl<Long>("printBlackImpressions");

    public static final IProperty<Long> PrintColorImpressionsProperty
            = new PropertyImpl<Long>("printColorImpressions");

    public static final IProperty<Long> FaxinBlackImpressionsProperty
            = new PropertyImpl<Long>("faxinBlackImpressions");

    public static final IProperty<Long> FaxinColorImpressionsProperty
            = new PropertyImpl<Long>("faxinColorImpressions");

    /**
     * Sheet counters cover total, copy and print, each in black and colour, plus one duplex count
     * with no colour split. There are no fax sheet keys.
     */
    public static final IProperty<Long> TotalBlackSheetsProperty
            = new PropertyImpl<Long>("totalBlackSheets");

    public static final IProperty<Long> TotalColorSheetsProperty
            = new PropertyImpl<Long>("totalColorSheets");

    public static final IProperty<Long> CopyBlackSheetsProperty
            = new PropertyImpl<Long>("copyBlackSheets");

    public static final IProperty<Long> CopyColorSheetsProperty
            = new PropertyImpl<Long>("copyColorSheets");

    public static final IProperty<Long> PrintBlackSheetsProperty
            = new PropertyImpl<Long>("printBlackSheets");

    public static final IProperty<Long> PrintColorSheetsProperty
            = new PropertyImpl<Long>("printColorSheets");

    public static final IProperty<Long> DuplexSheetsProperty
            = new PropertyImpl<Long>("duplexSheets");

    /**
     * The coverage count table is a List of CoverageUnit entries. The enable switch and the
     * CoverageCountRange key that follow are separate keys next to it.
     */
    public static final IProperty<List<CoverageUnit>> ScmHrPrinterCoverageCountTableProperty
            = new PropertyImpl<List<CoverageUnit>>("scmHrPrinterCoverageCountTable");

    public static final IProperty<EnabledEnum> ScmHrPrinterCoverageCountEnableProperty
            = new PropertyImpl<EnabledEnum>("scmHrPrinterCoverageCountEnable");

    public static final IProperty<CoverageCountRange> ScmHrPrinterCoverageCountRangeProperty
            = new PropertyImpl<CoverageCountRange>("scmHrPrinterCoverageCountRange");

    /**
     * Aggregate coverage keys form a grid of three classes by four colours, twelve keys in all.
     * The Large variants repeat that grid for another twelve, twenty-four keys in total, each
     * typed Long.
     */
    public static final IProperty<Long> DeviceAggregateCoverageClass1BlackProperty
            = new PropertyImpl<Long>("deviceAggregateCoverageClass1Black");

    public static final IProperty<Long> DeviceAggregateCoverageClass1CyanProperty
            = new PropertyImpl<Long>("deviceAggregateCoverageClass1Cyan");

    public static final IProperty<Long> DeviceAggregateCoverageClass1MagentaProperty
            = new PropertyImpl<Long>("deviceAggregateCoverageClass1Magenta");

    public static final IProperty<Long> DeviceAggregateCoverageClass1YellowProperty
            = new PropertyImpl<Long>("deviceAggregateCoverageClass1Yellow");

    public static final IProperty<Long> DeviceAggregateCoverageClass2BlackProperty
            = new PropertyImpl<Long>("deviceAggregateCoverageClass2Black");

    public static final IProperty<Long> DeviceAggregateCoverageClass2CyanProperty
            = new PropertyImpl<Long>("deviceAggregateCoverageClass2Cyan");

    public static final IProperty<Long> DeviceAggregateCoverageClass2MagentaProperty
            = new PropertyImpl<Long>("deviceAggregateCoverageClass2Magenta");

    public static final IProperty<Long> DeviceAggregateCoverageClass2YellowProperty
            = new PropertyImpl<Long>("deviceAggregateCoverageClass2Yellow");

    public static final IProperty<Long> DeviceAggregateCoverageClass3BlackProperty
            = new PropertyImpl<Long>("deviceAggregateCoverageClass3Black");

    public static final IProperty<Long> DeviceAggregateCoverageClass3CyanProperty
            = new PropertyImpl<Long>("deviceAggregateCoverageClass3Cyan");

    public static final IProperty<Long> DeviceAggregateCoverageClass3MagentaProperty
            = new PropertyImpl<Long>("deviceAggregateCoverageClass3Magenta");

    public static final IProperty<Long> DeviceAggregateCoverageClass3YellowProperty
            = new PropertyImpl<Long>("deviceAggregateCoverageClass3Yellow");

    /**
     * The Large variants keep the same class and colour order as the first twelve keys, with Large
     * appended to both the constant name and the key string.
     */
    public static final IProperty<Long> DeviceAggregateCoverageClass1BlackLargeProperty
            = new PropertyImpl<Long>("deviceAggregateCoverageClass1BlackLarge");

    public static final IProperty<Long> DeviceAggregateCoverageClass1CyanLargeProperty
            = new PropertyImpl<Long>("deviceAggregateCoverageClass1CyanLarge");

    public static final IProperty<Long> DeviceAggregateCoverageClass1MagentaLargeProperty
            = new PropertyImpl<Long>("deviceAggregateCoverageClass1MagentaLarge");

    public static final IProperty<Long> DeviceAggregateCoverageClass1YellowLargeProperty
            = new PropertyImpl<Long>("deviceAggregateCoverageClass1YellowLarge");

    public static final IProperty<Long> DeviceAggregateCoverageClass2BlackLargeProperty
            = new PropertyImpl<Long>("deviceAggregateCoverageClass2BlackLarge");

    public static final IProperty<Long> DeviceAggregateCoverageClass2CyanLargeProperty
            = new PropertyImpl<Long>("deviceAggregateCoverageClass2CyanLarge");

    public static final IProperty<Long> DeviceAggregateCoverageClass2MagentaLargeProperty
            = new PropertyImpl<Long>("deviceAggregateCoverageClass2MagentaLarge");

    public static final IProperty<Long> DeviceAggregateCoverageClass2YellowLargeProperty
            = new PropertyImpl<Long>("deviceAggregateCoverageClass2YellowLarge");

    public static final IProperty<Long> DeviceAggregateCoverageClass3BlackLargeProperty
            = new PropertyImpl<Long>("deviceAggregateCoverageClass3BlackLarge");

    public static final IProperty<Long> DeviceAggregateCoverageClass3CyanLargeProperty
            = new PropertyImpl<Long>("deviceAggregateCoverageClass3CyanLarge");

    public static final IProperty<Long> DeviceAggregateCoverageClass3MagentaLargeProperty
            = new PropertyImpl<Long>("deviceAggregateCoverageClass3MagentaLarge");

    public static final IProperty<Long> DeviceAggregateCoverageClass3YellowLargeProperty
            = new PropertyImpl<Long>("deviceAggregateCoverageClass3YellowLarge");

    /**
     * Paper substitution switch. The auto-continue waiting time that follows uses the
     * AutoContinueWaitingTime type, not an Integer.
     */
    public static final IProperty<EnabledEnum> ScmHrSystemEnablePaperSubstitutionProperty
            = new PropertyImpl<EnabledEnum>("scmHrSystemEnablePaperSubstitution");

    public static final IProperty<AutoContinueWaitingTime> ScmHrSystemAutoContinueWaitingTimeProperty
            = new PropertyImpl<AutoContinueWaitingTime>("scmHrSystemAutoContinueWaitingTime");

    /**
     * Start of the tray 1 block. Each input tray has twelve keys in the same order: the Boolean
     * installed flag, name, status, current level, capacity, media name and type, priority, and
     * custom height and width. Trays 2, 3 and 4 and the multipurpose tray repeat this with the
     * suffix 2, 3, 4 or MP, sixty keys in all. The installed key string is spelled
     * inputTrayInstaled1, the same as the constant.
     */
    public static final IProperty<Boolean> InputTrayInstaled1Property
            = new PropertyImpl<Boolean>("inputTrayInstaled1");

    public static final IProperty<String> PrtInputName1Property
            = new PropertyImpl<String>("prtInputName1");

    /**
     * Tray status uses SubUnitStatusEnum from the xoaframework property types.
     */
    public static final IProperty<SubUnitStatusEnum> PrtInputStatus1Property
            = new PropertyImpl<SubUnitStatusEnum>("prtInputStatus1");

    /**
     * Current level and maximum capacity are separate Integer keys, and this interface keeps no
     * bound between them.
     */
    public static final IProperty<Integer> PrtInputCurrentLevel1Property
            = new PropertyImpl<Integer>("prtInputCurrentLevel1");

    public static final IProperty<Integer> PrtInputMaxCapacity1Property
            = new PropertyImpl<Integer>("prtInputMaxCapacity1");

    /**
     * Each tray stores its media name twice: prtInputMediaName as a String and
     * scmPrtInputMediaName typed as InputMediaName. Media type is split the same way. The paired
     * keys are independent here, so writing one does not update the other.
     */
    public static final IProperty<String> PrtInputMediaName1Property
            = new PropertyImpl<String>("prtInputMediaName1");

    public static final IProperty<InputMediaName> ScmPrtInputMediaName1Property
            = new PropertyImpl<InputMediaName>("scmPrtInputMediaName1");

    public static final IProperty<String> PrtInputMediaType1Property
            = new PropertyImpl<String>("prtInputMediaType1");

    public static final IProperty<InputMediaType> ScmPrtInputMediaType1Property
            = new PropertyImpl<InputMediaType>("scmPrtInputMediaType1");

    /**
     * Priority and the custom media height and width are Integer keys. This interface does not fix
     * their units or ranges.
     */
    public static final IProperty<Integer> ScmPrtInputPriority1Property
            = new PropertyImpl<Integer>("scmPrtInputPriority1");

    public static final IProperty<Integer> ScmPrtInputCustomMediaNameHeight1Property
            = new PropertyImpl<Integer>("scmPrtInputCustomMediaNameHeight1");

    public static final IProperty<Integer> ScmPrtInputCustomMediaNameWidth1Property
            = new PropertyImpl<Integer>("scmPrtInputCustomMediaNameWidth1");

    /**
     * Tray 2 block: the same twelve keys as tray 1, with the suffix 2.
     */
    public static final IProperty<Boolean> InputTrayInstaled2Property
            = new PropertyImpl<Boolean>("inputTrayInstaled2");

    public static final IProperty<String> PrtInputName2Property
            = new PropertyImpl<String>("prtInputName2");

    public static final IProperty<SubUnitStatusEnum> PrtInputStatus2Property
            = new PropertyImpl<SubUnitStatusEnum>("prtInputStatus2");

    public static final IProperty<Integer> PrtInputCurrentLevel2Property
            = new PropertyImpl<Integer>("prtInputCurrentLevel2");

    public static final IProperty<Integer> PrtInputMaxCapacity2Property
            = new PropertyImpl<Integer>("prtInputMaxCapacity2");

    public static final IProperty<String> PrtInputMediaName2Property
            = new PropertyImpl<String>("prtInputMediaName2");

    public static final IProperty<InputMediaName> ScmPrtInputMediaName2Property
            = new PropertyImpl<InputMediaName>("scmPrtInputMediaName2");

    public static final IProperty<String> PrtInputMediaType2Property
            = new PropertyImpl<String>("prtInputMediaType2");

    public static final IProperty<InputMediaType> ScmPrtInputMediaType2Property
            = new PropertyImpl<InputMediaType>("scmPrtInputMediaType2");

    public static final IProperty<Integer> ScmPrtInputPriority2Property
            = new PropertyImpl<Integer>("scmPrtInputPriority2");

    public static final IProperty<Integer> ScmPrtInputCustomMediaNameHeight2Property
            = new PropertyImpl<Integer>("scmPrtInputCustomMediaNameHeight2");

    public static final IProperty<Integer> ScmPrtInputCustomMediaNameWidth2Property
            = new PropertyImpl<Integer>("scmPrtInputCustomMediaNameWidth2");

    /**
     * Tray 3 block: the same twelve keys, with the suffix 3.
     */
    public static final IProperty<Boolean> InputTrayInstaled3Property
            = new PropertyImpl<Boolean>("inputTrayInstaled3");

    public static final IProperty<String> PrtInputName3Property
            = new PropertyImpl<String>("prtInputName3");

    public static final IProperty<SubUnitStatusEnum> PrtInputStatus3Property
            = new PropertyImpl<SubUnitStatusEnum>("prtInputStatus3");

    public static final IProperty<Integer> PrtInputCurrentLevel3Property
            = new PropertyImpl<Integer>("prtInputCurrentLevel3");

    public static final IProperty<Integer> PrtInputMaxCapacity3Property
            = new PropertyImpl<Integer>("prtInputMaxCapacity3");

    public static final IProperty<String> PrtInputMediaName3Property
            = new PropertyImpl<String>("prtInputMediaName3");

    public static final IProperty<InputMediaName> ScmPrtInputMediaName3Property
            = new PropertyImpl<InputMediaName>("scmPrtInputMediaName3");

    public static final IProperty<String> PrtInputMediaType3Property
            = new PropertyImpl<String>("prtInputMediaType3");

    public static final IProperty<InputMediaType> ScmPrtInputMediaType3Property
            = new PropertyImpl<InputMediaType>("scmPrtInputMediaType3");

    public static final IProperty<Integer> ScmPrtInputPriority3Property
            = new PropertyImpl<Integer>("scmPrtInputPriority3");

    public static final IProperty<Integer> ScmPrtInputCustomMediaNameHeight3Property
            = new PropertyImpl<Integer>("scmPrtInputCustomMediaNameHeight3");

    public static final IProperty<Integer> ScmPrtInputCustomMediaNameWidth3Property
            = new PropertyImpl<Integer>("scmPrtInputCustomMediaNameWidth3");

    /**
     * Tray 4 block: the same twelve keys, with the suffix 4.
     */
    public static final IProperty<Boolean> InputTrayInstaled4Property
            = new PropertyImpl<Boolean>("inputTrayInstaled4");

    public static final IProperty<String> PrtInputName4Property
            = new PropertyImpl<String>("prtInputName4");

    public static final IProperty<SubUnitStatusEnum> PrtInputStatus4Property
            = new PropertyImpl<SubUnitStatusEnum>("prtInputStatus4");

    public static final IProperty<Integer> PrtInputCurrentLevel4Property
            = new PropertyImpl<Integer>("prtInputCurrentLevel4");

    public static final IProperty<Integer> PrtInputMaxCapacity4Property
            = new PropertyImpl<Integer>("prtInputMaxCapacity4");

    public static final IProperty<String> PrtInputMediaName4Property
            = new PropertyImpl<String>("prtInputMediaName4");

    public static final IProperty<InputMediaName> ScmPrtInputMediaName4Property
            = new PropertyImpl<InputMediaName>("scmPrtInputMediaName4");

    public static final IProperty<String> PrtInputMediaType4Property
            = new PropertyImpl<String>("prtInputMediaType4");

    public static final IProperty<InputMediaType> ScmPrtInputMediaType4Property
            = new PropertyImpl<InputMediaType>("scmPrtInputMediaType4");

    public static final IProperty<Integer> ScmPrtInputPriority4Property
            = new PropertyImpl<Integer>("scmPrtInputPriority4");

    public static final IProperty<Integer> ScmPrtInputCustomMediaNameHeight4Property
            = new PropertyImpl<Integer>("scmPrtInputCustomMediaNameHeight4");

    public static final IProperty<Integer> ScmPrtInputCustomMediaNameWidth4Property
            = new PropertyImpl<Integer>("scmPrtInputCustomMediaNameWidth4");

    /**
     * The multipurpose tray block uses MP as its suffix in place of a number, with the same twelve
     * keys and types.
     */
    public static final IProperty<Boolean> InputTrayInstaledMPProperty
            = new PropertyImpl<Boolean>("inputTrayInstaledMP");

    public static final IProperty<String> PrtInputNameMPProperty
            = new PropertyImpl<String>("prtInputNameMP");

    public static final IProperty<SubUnitStatusEnum> PrtInputStatusMPProperty
            = new PropertyImpl<SubUnitStatusEnum>("prtInputStatusMP");

    public static final IProperty<Integer> PrtInputCurrentLevelMPProperty
            = new PropertyImpl<Integer>("prtInputCurrentLevelMP");

    public static final IProperty<Integer> PrtInputMaxCapacityMPProperty
            = new PropertyImpl<Integer>("prtInputMaxCapacityMP");

    public static final IProperty<String> PrtInputMediaNameMPProperty
            = new PropertyImpl<String>("prtInputMediaNameMP");

    public static final IProperty<InputMediaName> ScmPrtInputMediaNameMPProperty
            = new PropertyImpl<InputMediaName>("scmPrtInputMediaNameMP");

    public static final IProperty<String> PrtInputMediaTypeMPProperty
            = new PropertyImpl<String>("prtInputMediaTypeMP");

    public static final IProperty<InputMediaType> ScmPrtInputMediaTypeMPProperty
            = new PropertyImpl<InputMediaType>("scmPrtInputMediaTypeMP");

    public static final IProperty<Integer> ScmPrtInputPriorityMPProperty
            = new PropertyImpl<Integer>("scmPrtInputPriorityMP");

    public static final IProperty<Integer> ScmPrtInputCustomMediaNameHeightMPProperty
            = new PropertyImpl<Integer>("scmPrtInputCustomMediaNameHeightMP");

    public static final IProperty<Integer> ScmPrtInputCustomMediaNameWidthMPProperty
            = new PropertyImpl<Integer>("scmPrtInputCustomMediaNameWidthMP");

    /**
     * Print-service switches: HTTP direct print, the IPP service and box print are each a separate
     * EnabledEnum key.
     */
    public static final IProperty<EnabledEnum> ScmSvcPrintFromHTTPEnableDirectProperty
            = new PropertyImpl<EnabledEnum>("scmSvcPrintFromHTTPEnableDirect");

    public static final IProperty<EnabledEnum> ScmHrNetworkIPPServiceEnableProperty
            = new PropertyImpl<EnabledEnum>("scmHrNetworkIPPServiceEnable");

    public static final IProperty<EnabledEnum> ScmSvcBoxPrintEnableProperty
            = new PropertyImpl<EnabledEnum>("scmSvcBoxPrintEnable");

    /**
     * Default clear text uses the DefaultClearText type. The printer default paper size and
     * default copies follow it.
     */
    public static final IProperty<DefaultClearText> ScmHrPrinterDefaultClearTextProperty
            = new PropertyImpl<DefaultClearText>("scmHrPrinterDefaultClearText");

    public static final IProperty<PrinterDefaultPaperSize> ScmHrPrinterDefaultPaperSizeProperty
            = new PropertyImpl<PrinterDefaultPaperSize>("scmHrPrinterDefaultPaperSize");

    /**
     * Default copies is a plain Integer, and no minimum is set here.
     */
    public static final IProperty<Integer> ScmHrPrinterDefaultCopiesProperty
            = new PropertyImpl<Integer>("scmHrPrinterDefaultCopies");

    /**
     * Margin keys are all Integer and come in top and left pairs: layout duplex side 2, then tray
     * layout simplex, tray duplex side 1 and tray duplex side 2, then emulation.
     */
    public static final IProperty<Integer> ScmHrPrinterLayoutDuplexSide2TopMarginProperty
            = new PropertyImpl<Integer>("scmHrPrinterLayoutDuplexSide2TopMargin");

    public static final IProperty<Integer> ScmHrPrinterLayoutDuplexSide2LeftMarginProperty
            = new PropertyImpl<Integer>("scmHrPrinterLayoutDuplexSide2LeftMargin");

    public static final IProperty<Integer> ScmHrPrinterTrayLayoutSimplexTopMarginProperty
            = new PropertyImpl<Integer>("scmHrPrinterTrayLayoutSimplexTopMargin");

    public static final IProperty<Integer> ScmHrPrinterTrayLayoutSimplexLeftMarginProperty
            = new PropertyImpl<Integer>("scmHrPrinterTrayLayoutSimplexLeftMargin");

    public static final IProperty<Integer> ScmHrPrinterTrayLayoutDuplexSide1TopMarginProperty
            = new PropertyImpl<Integer>("scmHrPrinterTrayLayoutDuplexSide1TopMargin");

    public static final IProperty<Integer> ScmHrPrinterTrayLayoutDuplexSide1LeftMarginProperty
            = new PropertyImpl<Integer>("scmHrPrinterTrayLayoutDuplexSide1LeftMargin");

    public static final IProperty<Integer> ScmHrPrinterTrayLayoutDuplexSide2TopMarginProperty
            = new PropertyImpl<Integer>("scmHrPrinterTrayLayoutDuplexSide2TopMargin");

    public static final IProperty<Integer> ScmHrPrinterTrayLayoutDuplexSide2LeftMarginProperty
            = new PropertyImpl<Integer>("scmHrPrinterTrayLayoutDuplexSide2LeftMargin");

    public static final IProperty<Integer> ScmHrPrinterLayoutEmulationTopMarginProperty
            = new PropertyImpl<Integer>("scmHrPrinterLayoutEmulationTopMargin");

    public static final IProperty<Integer> ScmHrPrinterLayoutEmulationLeftMarginProperty
            = new PropertyImpl<Integer>("scmHrPrinterLayoutEmulationLeftMargin");

    /**
     * PCL symbol set uses the PCLSymbolSet type. The following PCL keys mix Integer for lines,
     * typeface and point size with a String for pitch.
     */
    public static final IProperty<PCLSymbolSet> ScmHrPrinterPCLSymbolSetProperty
            = new PropertyImpl<PCLSymbolSet>("scmHrPrinterPCLSymbolSet");

    public static final IProperty<Integer> ScmHrPrinterPCLLinesProperty
            = new PropertyImpl<Integer>("scmHrPrinterPCLLines");

    public static final IProperty<Integer> ScmHrPrinterPCLTypefaceProperty
            = new PropertyImpl<Integer>("scmHrPrinterPCLTypeface");

    /**
     * Pitch is a String while the other numeric PCL settings around it are Integer, so it has to
     * be passed as text.
     */
    public static final IProperty<String> ScmHrPrinterPCLPitchProperty
            = new PropertyImpl<String>("scmHrPrinterPCLPitch");

    public static final IProperty<Integer> ScmHrPrinterPCLPointSizeProperty
            = new PropertyImpl<Integer>("scmHrPrinterPCLPointSize");

    public static final IProperty<EnabledEnum> ScmHrPrinterPCLWideA4Property
            = new PropertyImpl<EnabledEnum>("scmHrPrinterPCLWideA4");

    /**
     * Courier darkness takes the DarknessEnum nested in IDevicePrintProperties, not the Darkness
     * types used by the scan and eco keys later on.
     */
    public static final IProperty<IDevicePrintProperties.DarknessEnum> ScmHrPrinterPCLCourierDarknessProperty
            = new PropertyImpl<IDevicePrintProperties.DarknessEnum>("scmHrPrinterPCLCourierDarkness");

    /**
     * PostScript error report switch, the only PostScript key here.
     */
    public static final IProperty<EnabledEnum> ScmHrPrinterPSEnableErrorReportProperty
            = new PropertyImpl<EnabledEnum>("scmHrPrinterPSEnableErrorReport");

    /**
     * Epson emulation keys use types nested in EpsonIbm: Font, CharacterSet, CharacterMap, LPI and
     * Pitch. Auto-wrap sits between them as a plain switch.
     */
    public static final IProperty<EpsonIbm.Font> ScmHrPrinterEpsonFontProperty =
            new PropertyImpl<EpsonIbm.Font>("scmHrPrinterEpsonFont");

    public static final IProperty<EnabledEnum> ScmHrPrinterEpsonEnableAutoWrapProperty
            = new PropertyImpl<EnabledEnum>("scmHrPrinterEpsonEnableAutoWrap");

    public static final IProperty<EpsonIbm.CharacterSet> ScmHrPrinterEpsonCharacterSetProperty
            = new PropertyImpl<EpsonIbm.CharacterSet>("scmHrPrinterEpsonCharacterSet");

    public static final IProperty<EpsonIbm.CharacterMap> ScmHrPrinterEpsonCharacterMapProperty =
            new PropertyImpl<EpsonIbm.CharacterMap>("scmHrPrinterEpsonCharacterMap");

    public static final IProperty<EpsonIbm.LPI> ScmHrPrinterEpsonLPIProperty =
            new PropertyImpl<EpsonIbm.LPI>("scmHrPrinterEpsonLPI");

    public static final IProperty<EpsonIbm.Pitch> ScmHrPrinterEpsonPitchProperty =
            new PropertyImpl<EpsonIbm.Pitch>("scmHrPrinterEpsonPitch");

    /**
     * PDF error report and auto-fit are switches, but PDF transparency uses its own
     * PdfEnableTransparency type. The XPS error report switch closes the emulation group.
     */
    public static final IProperty<EnabledEnum> ScmHrPrinterPDFEnableErrorReportProperty
            = new PropertyImpl<EnabledEnum>("scmHrPrinterPDFEnableErrorReport");

    public static final IProperty<PdfEnableTransparency> ScmHrPrinterPDFEnableTransparencyProperty
            = new PropertyImpl<PdfEnableTransparency>("scmHrPrinterPDFEnableTransparency");

    public static final IProperty<EnabledEnum> ScmHrPrinterPDFEnableAutoFitProperty
            = new PropertyImpl<EnabledEnum>("scmHrPrinterPDFEnableAutoFit");

    public static final IProperty<EnabledEnum> ScmHrPrinterXPSEnableErrorReportProperty
            = new PropertyImpl<EnabledEnum>("scmHrPrinterXPSEnableErrorReport");

    /**
     * Copier defaults start here. The four layout default input tray keys that follow name a tray
     * as a String.
     */
    public static final IProperty<CopierDefaultPaperSupply> ScmHrCopierDefaultPaperSupplyProperty
            = new PropertyImpl<CopierDefaultPaperSupply>("scmHrCopierDefaultPaperSupply");

    public static final IProperty<String> ScmHrCopierLayoutBookletDefaultInputTrayProperty
            = new PropertyImpl<String>("scmHrCopierLayoutBookletDefaultInputTray");

    public static final IProperty<String> ScmHrCopierLayoutNupDefaultInputTrayProperty
            = new PropertyImpl<String>("scmHrCopierLayoutNupDefaultInputTray");

    public static final IProperty<String> ScmHrCopierLayoutPosterDefaultInputTrayProperty
            = new PropertyImpl<String>("scmHrCopierLayoutPosterDefaultInputTray");

    public static final IProperty<String> ScmHrCopierLayoutCoversDefaultInputTrayProperty
            = new PropertyImpl<String>("scmHrCopierLayoutCoversDefaultInputTray");

    /**
     * Original size uses CopierOriginalSize, while original type takes Copier.OriginalType, a type
     * nested in the Copier attribute class.
     */
    public static final IProperty<CopierOriginalSize> ScmHrCopierOriginalSizeProperty
            = new PropertyImpl<CopierOriginalSize>("scmHrCopierOriginalSize");

    public static final IProperty<Copier.OriginalType> ScmHrCopierOriginalTypeProperty
            = new PropertyImpl<Copier.OriginalType>("scmHrCopierOriginalType");

    /**
     * Sharpness is a plain Integer, and this key sets no range for it.
     */
    public static final IProperty<Integer> ScmHrCopierSharpnessProperty
            = new PropertyImpl<Integer>("scmHrCopierSharpness");

    public static final IProperty<CopierColorMode> ScmHrCopierColorModeProperty
            = new PropertyImpl<CopierColorMode>("scmHrCopierColorMode");

    public static final IProperty<CopierOutputSize> ScmHrCopierOutputSizeProperty
            = new PropertyImpl<CopierOutputSize>("scmHrCopierOutputSize");

    public static final IProperty<CopierDefaultDuplex> ScmHrCopierDefaultDuplexProperty
            = new PropertyImpl<CopierDefaultDuplex>("scmHrCopierDefaultDuplex");

    /**
     * Custom size is an Integer key, separate from the CopierOutputSize key.
     */
    public static final IProperty<Integer> ScmHrCopierCustomSizeProperty
            = new PropertyImpl<Integer>("scmHrCopierCustomSize");

    public static final IProperty<CopierEnableBackgroundErase> ScmHrCopierEnableBackgroundEraseProperty
            = new PropertyImpl<CopierEnableBackgroundErase>("scmHrCopierEnableBackgroundErase");

    public static final IProperty<CopierEnableEdgeErase> ScmHrCopierEnableEdgeEraseProperty
            = new PropertyImpl<CopierEnableEdgeErase>("scmHrCopierEnableEdgeErase");

    /**
     * Default output bin is a String. Sort, staple and punch use their own copier output types,
     * and rotate and offset are switches.
     */
    public static final IProperty<String> ScmHrCopierDefaultOutputBinProperty
            = new PropertyImpl<String>("scmHrCopierDefaultOutputBin");

    public static final IProperty<CopierOutputSort> ScmHrCopierOutputSortProperty
            = new PropertyImpl<CopierOutputSort>("scmHrCopierOutputSort");

    public static final IProperty<EnabledEnum> ScmHrCopierDefaultRotateProperty
            = new PropertyImpl<EnabledEnum>("scmHrCopierDefaultRotate");

    public static final IProperty<EnabledEnum> ScmHrCopierOutputOffsetProperty
            = new PropertyImpl<EnabledEnum>("scmHrCopierOutputOffset");

    public static final IProperty<CopierOutputStaple> ScmHrCopierOutputStapleProperty
            = new PropertyImpl<CopierOutputStaple>("scmHrCopierOutputStaple");

    public static final IProperty<CopierOutputPunch> ScmHrCopierOutputPunchProperty
            = new PropertyImpl<CopierOutputPunch>("scmHrCopierOutputPunch");

    /**
     * Scan service switches for HTTP, network host, send and USB are separate EnabledEnum keys.
     * The document feeder presence key and the scanner power save timeout sit among them.
     */
    public static final IProperty<EnabledEnum> ScmSvcScan2HTTPEnableProperty
            = new PropertyImpl<EnabledEnum>("scmSvcScan2HTTPEnable");

    public static final IProperty<EnabledEnum> Scan2NetworkHostEnableProperty
            = new PropertyImpl<EnabledEnum>("scan2NetworkHostEnable");

    public static final IProperty<DeviceTypeInstalled> AdfInstalledProperty
            = new PropertyImpl<DeviceTypeInstalled>("adfInstalled");

    public static final IProperty<Integer> ScmHrScannerPowerSaveTimeoutProperty
            = new PropertyImpl<Integer>("scmHrScannerPowerSaveTimeout");

    public static final IProperty<EnabledEnum> ScmSvcScan2SendEnableProperty
            = new PropertyImpl<EnabledEnum>("scmSvcScan2SendEnable");

    /**
     * Scan-to-send defaults draw their types from three places. Original type and resolution come
     * from the xoaframework ScanDefault, written with its full package because the short name
     * resolves to the imported sopapi class. File format and colour mode come from
     * IDeviceConfigurationParameters. Quality, darkness and the two erase settings come from the
     * imported ScanDefault.
     */
    public static final IProperty<net.xoaframework.devicemanagement.properties.types.ScanDefault.OriginalTypeEnum> ScanToSendDefaultOriginalTypeProperty
        = new PropertyImpl<net.xoaframework.devicemanagement.properties.types.ScanDefault.OriginalTypeEnum>("scanToSendDefaultOriginalType");

    public static final IProperty<net.xoaframework.devicemanagement.properties.types.ScanDefault.ResolutionEnum> ScanToSendDefaultScanResolutionProperty
        = new PropertyImpl<net.xoaframework.devicemanagement.properties.types.ScanDefault.ResolutionEnum>("scanToSendDefaultScanResolution");

    public static final IProperty<IDeviceConfigurationParameters.FileFormatEnum> ScanToSendDefaultFileFormatProperty
        = new PropertyImpl<IDeviceConfigurationParameters.FileFormatEnum>("scanToSendDefaultFileFormat");

    public static final IProperty<IDeviceConfigurationParameters.ColorModeEnum> ScanToSendDefaultScanColorProperty
        = new PropertyImpl<IDeviceConfigurationParameters.ColorModeEnum>("scanToSendDefaultScanColor");

    /**
     * ScanDefault.Quality here, and the Darkness, EnableEdgeErase and EraseBackground types after
     * it, are nested in the imported sopapi ScanDefault, not in the xoaframework one named in
     * full.
     */
    public static final IProperty<ScanDefault.Quality> ScanToSendDefaultQualityProperty
        = new PropertyImpl<ScanDefault.Quality>("scanToSendDefaultQuality");

    public static final IProperty<ScanDefault.Darkness> ScanToSendDefaultDarknessProperty
        = new PropertyImpl<ScanDefault.Darkness>("scanToSendDefaultDarkness");

    public static final IProperty<ScanDefault.EnableEdgeErase> ScanToSendDefaultEnableEdgeEraseProperty
        = new PropertyImpl<ScanDefault.EnableEdgeErase>("scanToSendDefaultEnableEdgeErase");

    public static final IProperty<ScanDefault.EraseBackground> ScanToSendDefaultEnableBackgroundEraseProperty
        = new PropertyImpl<ScanDefault.EraseBackground>("scanToSendDefaultEnableBackgroundErase");

    /**
     * Scan-to-USB has its own service switch, then repeats the eight scan-to-send default keys
     * with the same types.
     */
    public static final IProperty<EnabledEnum> ScmSvcScan2USBEnableProperty
            = new PropertyImpl<EnabledEnum>("scmSvcScan2USBEnable");

    public static final IProperty<net.xoaframework.devicemanagement.properties.types.ScanDefault.OriginalTypeEnum> ScanToUsbDefaultOriginalTypeProperty
        = new PropertyImpl<net.xoaframework.devicemanagement.properties.types.ScanDefault.OriginalTypeEnum>("scanToUsbDefaultOriginalType");

    public static final IProperty<net.xoaframework.devicemanagement.properties.types.ScanDefault.ResolutionEnum> ScanToUsbDefaultScanResolutionProperty
        = new PropertyImpl<net.xoaframework.devicemanagement.properties.types.ScanDefault.ResolutionEnum>("scanToUsbDefaultScanResolution");

    public static final IProperty<IDeviceConfigurationParameters.FileFormatEnum> ScanToUsbDefaultFileFormatProperty
        = new PropertyImpl<IDeviceConfigurationParameters.FileFormatEnum>("scanToUsbDefaultFileFormat");

    public static final IProperty<IDeviceConfigurationParameters.ColorModeEnum> ScanToUsbDefaultScanColorProperty
        = new PropertyImpl<IDeviceConfigurationParameters.ColorModeEnum>("scanToUsbDefaultScanColor");

    public static final IProperty<ScanDefault.Quality> ScanToUsbDefaultQualityProperty
        = new PropertyImpl<ScanDefault.Quality>("scanToUsbDefaultQuality");

    public static final IProperty<ScanDefault.Darkness> ScanToUsbDefaultDarknessProperty
        = new PropertyImpl<ScanDefault.Darkness>("scanToUsbDefaultDarkness");

    public static final IProperty<ScanDefault.EnableEdgeErase> ScanToUsbDefaultEnableEdgeEraseProperty
        = new PropertyImpl<ScanDefault.EnableEdgeErase>("scanToUsbDefaultEnableEdgeErase");

    public static final IProperty<ScanDefault.EraseBackground> ScanToUsbDefaultEnableBackgroundEraseProperty
        = new PropertyImpl<ScanDefault.EraseBackground>("scanToUsbDefaultEnableBackgroundErase");

    /**
     * Scan-to-email adds a default domain String and an edit-from-address setting, typed by
     * IDeviceConfigurationParameters.EnableEditFromAddress, before the shared defaults.
     */
    public static final IProperty<String> ScmSvcScan2EmailDefaultDomainProperty
            = new PropertyImpl<String>("scmSvcScan2EmailDefaultDomain");

    public static final IProperty<IDeviceConfigurationParameters.EnableEditFromAddress> ScanToEmailEnableEditFromAddressProperty
        = new PropertyImpl<IDeviceConfigurationParameters.EnableEditFromAddress>("scanToEmailEnableEditFromAddress");

    public static final IProperty<net.xoaframework.devicemanagement.properties.types.ScanDefault.OriginalTypeEnum> ScanToEmailDefaultOriginalTypeProperty
        = new PropertyImpl<net.xoaframework.devicemanagement.properties.types.ScanDefault.OriginalTypeEnum>("scanToEmailDefaultOriginalType");

    public static final IProperty<net.xoaframework.devicemanagement.properties.types.ScanDefault.ResolutionEnum> ScanToEmailDefaultScanResolutionProperty
        = new PropertyImpl<net.xoaframework.devicemanagement.properties.types.ScanDefault.ResolutionEnum>("scanToEmailDefaultScanResolution");

    public static final IProperty<IDeviceConfigurationParameters.FileFormatEnum> ScanToEmailDefaultFileFormatProperty
        = new PropertyImpl<IDeviceConfigurationParameters.FileFormatEnum>("scanToEmailDefaultFileFormat");

    public static final IProperty<IDeviceConfigurationParameters.ColorModeEnum> ScanToEmailDefaultScanColorProperty
        = new PropertyImpl<IDeviceConfigurationParameters.ColorModeEnum>("scanToEmailDefaultScanColor");

    public static final IProperty<ScanDefault.Quality> ScanToEmailDefaultQualityProperty
        = new PropertyImpl<ScanDefault.Quality>("scanToEmailDefaultQuality");

    public static final IProperty<ScanDefault.Darkness> ScanToEmailDefaultDarknessProperty
        = new PropertyImpl<ScanDefault.Darkness>("scanToEmailDefaultDarkness");

    public static final IProperty<ScanDefault.EnableEdgeErase> ScanToEmailDefaultEnableEdgeEraseProperty
        = new PropertyImpl<ScanDefault.EnableEdgeErase>("scanToEmailDefaultEnableEdgeErase");

    public static final IProperty<ScanDefault.EraseBackground> ScanToEmailDefaultEnableBackgroundEraseProperty
        = new PropertyImpl<ScanDefault.EraseBackground>("scanToEmailDefaultEnableBackgroundErase");

    /**
     * The email, server and SMB defaults add an OriginalSize key, typed by the xoaframework
     * ScanDefault.OriginalSize. The send and USB groups have no such key.
     */
    public static final IProperty<net.xoaframework.devicemanagement.properties.types.ScanDefault.OriginalSize> ScanToEmailDefaultOriginalSizeProperty
        = new PropertyImpl<net.xoaframework.devicemanagement.properties.types.ScanDefault.OriginalSize>("scanToEmailDefaultOriginalSize");

    /**
     * Address restriction uses EmailRestrictToAddress. The restricted domains are held in the next
     * key as a List of RestrictedDomain entries, a separate value.
     */
    public static final IProperty<EmailRestrictToAddress> ScmSvcScan2EmailRestrictToAddressProperty
            = new PropertyImpl<EmailRestrictToAddress>("scmSvcScan2EmailRestrictToAddress");

    public static final IProperty<List<RestrictedDomain>> RestrictedDomainTableProperty
            = new PropertyImpl<List<RestrictedDomain>>("restrictedDomainTable");

    /**
     * Scan-to-server enable switch, followed by nine default keys in the same layout as
     * scan-to-email.
     */
    public static final IProperty<EnabledEnum> ScanToServerEnableProperty
            = new PropertyImpl<EnabledEnum>("scanToServerEnable");

    public static final IProperty<net.xoaframework.devicemanagement.properties.types.ScanDefault.OriginalTypeEnum> ScanToServerDefaultOriginalTypeProperty
        = new PropertyImpl<net.xoaframework.devicemanagement.properties.types.ScanDefault.OriginalTypeEnum>("scanToServerDefaultOriginalType");

    public static final IProperty<net.xoaframework.devicemanagement.properties.types.ScanDefault.ResolutionEnum> ScanToServerDefaultScanResolutionProperty
        = new PropertyImpl<net.xoaframework.devicemanagement.properties.types.ScanDefault.ResolutionEnum>("scanToServerDefaultScanResolution");

    public static final IProperty<IDeviceConfigurationParameters.FileFormatEnum> ScanToServerDefaultFileFormatProperty
        = new PropertyImpl<IDeviceConfigurationParameters.FileFormatEnum>("scanToServerDefaultFileFormat");

    public static final IProperty<IDeviceConfigurationParameters.ColorModeEnum> ScanToServerDefaultScanColorProperty
        = new PropertyImpl<IDeviceConfigurationParameters.ColorModeEnum>("scanToServerDefaultScanColor");

    public static final IProperty<ScanDefault.Quality> ScanToServerDefaultQualityProperty
        = new PropertyImpl<ScanDefault.Quality>("scanToServerDefaultQuality");

    public static final IProperty<ScanDefault.Darkness> ScanToServerDefaultDarknessProperty
        = new PropertyImpl<ScanDefault.Darkness>("scanToServerDefaultDarkness");

    public static final IProperty<ScanDefault.EnableEdgeErase> ScanToServerDefaultEnableEdgeEraseProperty
        = new PropertyImpl<ScanDefault.EnableEdgeErase>("scanToServerDefaultEnableEdgeErase");

    public static final IProperty<ScanDefault.EraseBackground> ScanToServerDefaultEnableBackgroundEraseProperty
        = new PropertyImpl<ScanDefault.EraseBackground>("scanToServerDefaultEnableBackgroundErase");

    public static final IProperty<net.xoaframework.devicemanagement.properties.types.ScanDefault.OriginalSize> ScanToServerDefaultOriginalSizeProperty
        = new PropertyImpl<net.xoaframework.devicemanagement.properties.types.ScanDefault.OriginalSize>("scanToServerDefaultOriginalSize");

    /**
     * The print confirmation sheet uses the Scan2ServerPrintConfirmationSheet type. The
     * declaration wraps over several lines but is one constant.
     */
    public static final IProperty<Scan2ServerPrintConfirmationSheet>
        ScmSvcScan2ServerPrintConfirmationSheetProperty
            = new PropertyImpl<Scan2ServerPrintConfirmationSheet>(
                    "scmSvcScan2ServerPrintConfirmationSheet");

    /**
     * Scan-to-FTP defines only four defaults: original type, resolution, file format and colour.
     * It has no quality, darkness, erase or size keys.
     */
    public static final IProperty<net.xoaframework.devicemanagement.properties.types.ScanDefault.OriginalTypeEnum> ScanToFtpDefaultOriginalTypeProperty
        = new PropertyImpl<net.xoaframework.devicemanagement.properties.types.ScanDefault.OriginalTypeEnum>("scanToFtpDefaultOriginalType");

    public static final IProperty<net.xoaframework.devicemanagement.properties.types.ScanDefault.ResolutionEnum> ScanToFtpDefaultScanResolutionProperty
        = new PropertyImpl<net.xoaframework.devicemanagement.properties.types.ScanDefault.ResolutionEnum>("scanToFtpDefaultScanResolution");

    public static final IProperty<IDeviceConfigurationParameters.FileFormatEnum> ScanToFtpDefaultFileFormatProperty
        = new PropertyImpl<IDeviceConfigurationParameters.FileFormatEnum>("scanToFtpDefaultFileFormat");

    public static final IProperty<IDeviceConfigurationParameters.ColorModeEnum> ScanToFtpDefaultScanColorProperty
        = new PropertyImpl<IDeviceConfigurationParameters.ColorModeEnum>("scanToFtpDefaultScanColor");

    /**
     * Scan-to-SMB carries the full nine-key default set, like the email and server groups.
     */
    public static final IProperty<net.xoaframework.devicemanagement.properties.types.ScanDefault.OriginalTypeEnum> ScanToSmbDefaultOriginalTypeProperty
        = new PropertyImpl<net.xoaframework.devicemanagement.properties.types.ScanDefault.OriginalTypeEnum>("scanToSmbDefaultOriginalType");

    public static final IProperty<net.xoaframework.devicemanagement.properties.types.ScanDefault.ResolutionEnum> ScanToSmbDefaultScanResolutionProperty
        = new PropertyImpl<net.xoaframework.devicemanagement.properties.types.ScanDefault.ResolutionEnum>("scanToSmbDefaultScanResolution");

    public static final IProperty<IDeviceConfigurationParameters.FileFormatEnum> ScanToSmbDefaultFileFormatProperty
        = new PropertyImpl<IDeviceConfigurationParameters.FileFormatEnum>("scanToSmbDefaultFileFormat");

    public static final IProperty<IDeviceConfigurationParameters.ColorModeEnum> ScanToSmbDefaultScanColorProperty
        = new PropertyImpl<IDeviceConfigurationParameters.ColorModeEnum>("scanToSmbDefaultScanColor");

    public static final IProperty<ScanDefault.Quality> ScanToSmbDefaultQualityProperty
        = new PropertyImpl<ScanDefault.Quality>("scanToSmbDefaultQuality");

    public static final IProperty<ScanDefault.Darkness> ScanToSmbDefaultDarknessProperty
        = new PropertyImpl<ScanDefault.Darkness>("scanToSmbDefaultDarkness");

    public static final IProperty<ScanDefault.EnableEdgeErase> ScanToSmbDefaultEnableEdgeEraseProperty
        = new PropertyImpl<ScanDefault.EnableEdgeErase>("scanToSmbDefaultEnableEdgeErase");

    public static final IProperty<ScanDefault.EraseBackground> ScanToSmbDefaultEnableBackgroundEraseProperty
        = new PropertyImpl<ScanDefault.EraseBackground>("scanToSmbDefaultEnableBackgroundErase");

    public static final IProperty<net.xoaframework.devicemanagement.properties.types.ScanDefault.OriginalSize> ScanToSmbDefaultOriginalSizeProperty
        = new PropertyImpl<net.xoaframework.devicemanagement.properties.types.ScanDefault.OriginalSize>("scanToSmbDefaultOriginalSize");

    /**
     * Scan-to-fax has the four basic defaults, then three fax-server String keys for sender
     * address, domain name and file name, and last the original size.
     */
    public static final IProperty<net.xoaframework.devicemanagement.properties.types.ScanDefault.OriginalTypeEnum> ScanToFaxDefaultOriginalTypeProperty
        = new PropertyImpl<net.xoaframework.devicemanagement.properties.types.ScanDefault.OriginalTypeEnum>("scanToFaxDefaultOriginalType");

    public static final IProperty<net.xoaframework.devicemanagement.properties.types.ScanDefault.ResolutionEnum> ScanToFaxDefaultScanResolutionProperty
        = new PropertyImpl<net.xoaframework.devicemanagement.properties.types.ScanDefault.ResolutionEnum>("scanToFaxDefaultScanResolution");

    public static final IProperty<IDeviceConfigurationParameters.FileFormatEnum> ScanToFaxDefaultFileFormatProperty
        = new PropertyImpl<IDeviceConfigurationParameters.FileFormatEnum>("scanToFaxDefaultFileFormat");

    public static final IProperty<IDeviceConfigurationParameters.ColorModeEnum> ScanToFaxDefaultScanColorProperty
        = new PropertyImpl<IDeviceConfigurationParameters.ColorModeEnum>("scanToFaxDefaultScanColor");

    public static final IProperty<String> ScmSvcScan2FaxServerDefaultSenderAddressProperty
            = new PropertyImpl<String>("scmSvcScan2FaxServerDefaultSenderAddress");

    public static final IProperty<String> ScmSvcScan2FaxServerDefaultDomainNameProperty
            = new PropertyImpl<String>("scmSvcScan2FaxServerDefaultDomainName");

    public static final IProperty<String> ScmSvcScan2FaxServerDefaultFileNameProperty
            = new PropertyImpl<String>("scmSvcScan2FaxServerDefaultFileName");

    public static final IProperty<net.xoaframework.devicemanagement.properties.types.ScanDefault.OriginalSize> ScanToFaxDefaultOriginalSizeProperty
        = new PropertyImpl<net.xoaframework.devicemanagement.properties.types.ScanDefault.OriginalSize>("scanToFaxDefaultOriginalSize");

    /**
     * Fax presence key, typed DeviceTypeInstalled like the other presence keys.
     */
    public static final IProperty<DeviceTypeInstalled> FaxInstalledProperty
            = new PropertyImpl<DeviceTypeInstalled>("faxInstalled");

    /**
     * The second fax line's machine ID and phone number are plain String keys, and no format is
     * checked here.
     */
    public static final IProperty<String> ScmHrFaxLine2MachineIDProperty
            = new PropertyImpl<String>("scmHrFaxLine2MachineID");

    public static final IProperty<String> ScmHrFaxLine2MachinePhoneNumberProperty
            = new PropertyImpl<String>("scmHrFaxLine2MachinePhoneNumber");

    /**
     * Forward policy uses FaxForwardPolicy. The receive-forward and send-forward switches after it
     * are separate keys.
     */
    public static final IProperty<FaxForwardPolicy> ScmSvcFaxForwardPolicyProperty
            = new PropertyImpl<FaxForwardPolicy>("scmSvcFaxForwardPolicy");

    public static final IProperty<EnabledEnum> ScmSvcFaxReceiveForwardEnableProperty
            = new PropertyImpl<EnabledEnum>("scmSvcFaxReceiveForwardEnable");

    public static final IProperty<EnabledEnum> ScmSvcFaxSendForwardEnableProperty
            = new PropertyImpl<EnabledEnum>("scmSvcFaxSendForwardEnable");

    /**
     * Junk filtering and first-page marking are independent switches for incoming fax.
     */
    public static final IProperty<EnabledEnum> ScmHrFaxInEnableJunkFilteringProperty
            = new PropertyImpl<EnabledEnum>("scmHrFaxInEnableJunkFiltering");

    public static final IProperty<EnabledEnum> ScmHrFaxInEnableMark1stPageProperty
            = new PropertyImpl<EnabledEnum>("scmHrFaxInEnableMark1stPage");

    /**
     * Fax staple, original size and original type each use a fax-specific type rather than the
     * copier ones.
     */
    public static final IProperty<FaxStaple> ScmHrFaxStapleProperty
            = new PropertyImpl<FaxStaple>("scmHrFaxStaple");

    public static final IProperty<FaxOriginalSize> ScmHrFaxOriginalSizeProperty
            = new PropertyImpl<FaxOriginalSize>("scmHrFaxOriginalSize");

    public static final IProperty<FaxOriginalType> ScmHrFaxOriginalTypeProperty
            = new PropertyImpl<FaxOriginalType>("scmHrFaxOriginalType");

    /**
     * Secure receive print has four keys of its own: an enable switch, start and end times as
     * String, and a whole-day switch. This interface does not fix how the times are written.
     */
    public static final IProperty<EnabledEnum> ScmHrFaxInEnableSecureReceivePrintProperty
            = new PropertyImpl<EnabledEnum>("scmHrFaxInEnableSecureReceivePrint");

    public static final IProperty<String> ScmHrFaxInSecureReceiveStartTimeProperty
            = new PropertyImpl<String>("scmHrFaxInSecureReceiveStartTime");

    public static final IProperty<String> ScmHrFaxInSecureReceiveEndTimeProperty
            = new PropertyImpl<String>("scmHrFaxInSecureReceiveEndTime");

    public static final IProperty<EnabledEnum> ScmHrFaxInSecureReceiveWholeDayProperty
            = new PropertyImpl<EnabledEnum>("scmHrFaxInSecureReceiveWholeDay");

    /**
     * The input tray list is a List of String. The default input tray key that follows has a key
     * string starting with an upper-case F, unlike the lower-case keys around it, and that exact
     * string is what the constant holds.
     */
    public static final IProperty<List<String>> ScmHrFaxInInputTrayListProperty
            = new PropertyImpl<List<String>>("scmHrFaxInInputTrayList");

    public static final IProperty<String> FaxInDefaultInputTrayProperty
            = new PropertyImpl<String>("FaxInDefaultInputTray");

    /**
     * The default output tray for incoming fax is a String, while the second fax line's default
     * output tray is an Integer.
     */
    public static final IProperty<String> ScmHrFaxInDefaultOutputTrayProperty
            = new PropertyImpl<String>("scmHrFaxInDefaultOutputTray");

    /**
     * Receive stamp and colour printing are switches for incoming fax.
     */
    public static final IProperty<EnabledEnum> ScmHrFaxInEnableReceiveStampProperty
            = new PropertyImpl<EnabledEnum>("scmHrFaxInEnableReceiveStamp");

    public static final IProperty<EnabledEnum> ScmHrFaxInEnableColorPrintingProperty
            = new PropertyImpl<EnabledEnum>("scmHrFaxInEnableColorPrinting");

    /**
     * Fax-out colour mode, edge erase and background erase use fax-out types, distinct from the
     * copier and scan erase types.
     */
    public static final IProperty<FaxOutColorMode> ScmHrFaxOutColorModeProperty
            = new PropertyImpl<FaxOutColorMode>("scmHrFaxOutColorMode");

    public static final IProperty<FaxOutEnableEdgeErase> ScmHrFaxOutEnableEdgeEraseProperty
            = new PropertyImpl<FaxOutEnableEdgeErase>("scmHrFaxOutEnableEdgeErase");

    public static final IProperty<FaxOutEnableBackgroundErase> ScmHrFaxOutEnableBackgroundEraseProperty
            = new PropertyImpl<FaxOutEnableBackgroundErase>("scmHrFaxOutEnableBackgroundErase");

    /**
     * Toll-save start and end times are String keys, and their key names end in Str, unlike the
     * other time keys.
     */
    public static final IProperty<String> FaxOutTollSaveStartTimeStrProperty
            = new PropertyImpl<String>("faxOutTollSaveStartTimeStr");

    public static final IProperty<String> FaxOutTollSaveEndTimeStrProperty
            = new PropertyImpl<String>("faxOutTollSaveEndTimeStr");

    /**
     * Dial mode for the first line uses FaxOutDialMode; the second line has its own
     * FaxLine2OutDialMode type.
     */
    public static final IProperty<FaxOutDialMode> ScmHrFaxOutDialModeProperty
            = new PropertyImpl<FaxOutDialMode>("scmHrFaxOutDialMode");

    /**
     * Second fax line incoming settings: an Integer ring count, a receive mode typed
     * FaxLine2InReceiveMode, and secure receive print with String start and end times but no
     * whole-day key.
     */
    public static final IProperty<Integer> ScmHrFaxLine2InRingCountProperty
            = new PropertyImpl<Integer>("scmHrFaxLine2InRingCount");

    public static final IProperty<FaxLine2InReceiveMode> ScmHrFaxLine2InReceiveModeProperty
            = new PropertyImpl<FaxLine2InReceiveMode>("scmHrFaxLine2InReceiveMode");

    public static final IProperty<EnabledEnum> ScmHrFaxLine2InEnableSecureReceivePrintProperty
            = new PropertyImpl<EnabledEnum>("scmHrFaxLine2InEnableSecureReceivePrint");

    public static final IProperty<String> ScmHrFaxLine2InSecureReceiveStartTimeProperty
            = new PropertyImpl<String>("scmHrFaxLine2InSecureReceiveStartTime");

    public static final IProperty<String> ScmHrFaxLine2InSecureReceiveEndTimeProperty
            = new PropertyImpl<String>("scmHrFaxLine2InSecureReceiveEndTime");

    /**
     * The second line's default output tray is an Integer, while the first line's output tray key
     * takes a String, so a value from one cannot be reused for the other without conversion.
     */
    public static final IProperty<Integer> ScmHrFaxLine2InDefaultOutputTrayProperty
            = new PropertyImpl<Integer>("scmHrFaxLine2InDefaultOutputTray");

    /**
     * Second-line outgoing keys: an ECM switch, a dial mode, a toll-save switch with String start
     * and end times, and an Integer redial count and interval.
     */
    public static final IProperty<EnabledEnum> ScmHrFaxLine2OutEnableECMProperty
            = new PropertyImpl<EnabledEnum>("scmHrFaxLine2OutEnableECM");

    public static final IProperty<FaxLine2OutDialMode> ScmHrFaxLine2OutDialModeProperty
            = new PropertyImpl<FaxLine2OutDialMode>("scmHrFaxLine2OutDialMode");

    public static final IProperty<EnabledEnum> ScmHrFaxLine2OutEnableTollSaveProperty
            = new PropertyImpl<EnabledEnum>("scmHrFaxLine2OutEnableTollSave");

    public static final IProperty<String> ScmHrFaxLine2OutTollSaveStartTimeProperty
            = new PropertyImpl<String>("scmHrFaxLine2OutTollSaveStartTime");

    public static final IProperty<String> ScmHrFaxLine2OutTollSaveEndTimeProperty
            = new PropertyImpl<String>("scmHrFaxLine2OutTollSaveEndTime");

    public static final IProperty<Integer> ScmHrFaxLine2OutMaxRedialCountProperty
            = new PropertyImpl<Integer>("scmHrFaxLine2OutMaxRedialCount");

    public static final IProperty<Integer> ScmHrFaxLine2OutRedialIntervalProperty
            = new PropertyImpl<Integer>("scmHrFaxLine2OutRedialInterval");

    /**
     * Eco mode uses EcoEnabled. The access code is a String and the physical button mode is a
     * switch.
     */
    public static final IProperty<EcoEnabled> ScmHrSystemEnableEcoModeProperty
            = new PropertyImpl<EcoEnabled>("scmHrSystemEnableEcoMode");

    public static final IProperty<String> ScmHrSystemEcoAccessCodeProperty
            = new PropertyImpl<String>("scmHrSystemEcoAccessCode");

    public static final IProperty<EnabledEnum> ScmHrSystemEcoPhysicalButtonModeProperty
            = new PropertyImpl<EnabledEnum>("scmHrSystemEcoPhysicalButtonMode");

    /**
     * Eco management keys use types nested in EcoManagementEntry. Copy duplex takes
     * DuplexForImage, while box print and print duplex take DuplexFromFile, so a copy value cannot
     * be passed to the print keys.
     */
    public static final IProperty<EcoManagementEntry.DuplexForImage> EcoCopyDuplexProperty
            = new PropertyImpl<EcoManagementEntry.DuplexForImage>("ecoCopyDuplex");

    /**
     * Original binding and output binding share EcoManagementEntry.Binding but are two separate
     * keys.
     */
    public static final IProperty<EcoManagementEntry.Binding> EcoCopyOriginalBindingProperty
            = new PropertyImpl<EcoManagementEntry.Binding>("ecoCopyOriginalBinding");

    public static final IProperty<EcoManagementEntry.Binding> EcoCopyOutputBindingProperty
            = new PropertyImpl<EcoManagementEntry.Binding>("ecoCopyOutputBinding");

    public static final IProperty<EcoManagementEntry.Nup> EcoCopyNUpProperty
            = new PropertyImpl<EcoManagementEntry.Nup>("ecoCopyNUp");

    public static final IProperty<EcoManagementEntry.ColorMode> EcoCopyColorModeProperty
            = new PropertyImpl<EcoManagementEntry.ColorMode>("ecoCopyColorMode");

    /**
     * Copy darkness is the only eco copy key whose name keeps the ScmHrSystemEcoManagement prefix.
     * Its type is EcoManagementEntry.Darkness.
     */
    public static final IProperty<EcoManagementEntry.Darkness> ScmHrSystemEcoManagementCopyDarknessProperty
            = new PropertyImpl<EcoManagementEntry.Darkness>("scmHrSystemEcoManagementCopyDarkness");

    public static final IProperty<EcoManagementEntry.DuplexFromFile> EcoBoxPrintDuplexProperty
            = new PropertyImpl<EcoManagementEntry.DuplexFromFile>("ecoBoxPrintDuplex");

    public static final IProperty<EcoManagementEntry.ColorMode> EcoBoxPrintColorModeProperty
            = new PropertyImpl<EcoManagementEntry.ColorMode>("ecoBoxPrintColorMode");

    public static final IProperty<EcoManagementEntry.DuplexFromFile> EcoPrintDuplexProperty
            = new PropertyImpl<EcoManagementEntry.DuplexFromFile>("ecoPrintDuplex");

    public static final IProperty<EcoManagementEntry.Nup> EcoPrintNUpProperty
            = new PropertyImpl<EcoManagementEntry.Nup>("ecoPrintNUp");

    /**
     * Skip blank is a plain switch, not an EcoManagementEntry type.
     */
    public static final IProperty<EnabledEnum> EcoPrintSkipBlankProperty
            = new PropertyImpl<EnabledEnum>("ecoPrintSkipBlank");

    public static final IProperty<EcoManagementEntry.ColorMode> EcoPrintColorModeProperty
            = new PropertyImpl<EcoManagementEntry.ColorMode>("ecoPrintColorMode");

    /**
     * The toner save level is typed as a single EcoTonerSaveLevel, not a java.util.List, although
     * its key string ends in List.
     */
    public static final IProperty<EcoTonerSaveLevel> ScmHrSystemEcoManagementPrintTonerSaveLevelListProperty
    = new PropertyImpl<EcoTonerSaveLevel>("scmHrSystemEcoManagementPrintTonerSaveLevelList");

    /**
     * Network section. Ethernet has an enable switch and a speed typed by EthernetSpeedEnum from
     * IDeviceNetworkProperties.
     */
    public static final IProperty<EnabledEnum> ScmHrNetworkEthernetEnableProperty
            = new PropertyImpl<EnabledEnum>("scmHrNetworkEthernetEnable");

    public static final IProperty<IDeviceNetworkProperties.EthernetSpeedEnum> ScmHrNetworkEthernetSpeedProperty
            = new PropertyImpl<IDeviceNetworkProperties.EthernetSpeedEnum>("scmHrNetworkEthernetSpeed");

    /**
     * ifSpeed is a Long key, separate from the EthernetSpeedEnum setting, and this interface does
     * not derive one from the other.
     */
    public static final IProperty<Long> IfSpeedProperty
            = new PropertyImpl<Long>("ifSpeed");

    /**
     * The address assignment method uses TcpipAssignMethod. The IPv4 settings, host address,
     * subnet mask and gateway keys that follow are all plain String.
     */
    public static final IProperty<TcpipAssignMethod> ScmHrNetworkTCPIPAssignMethodProperty
            = new PropertyImpl<TcpipAssignMethod>("scmHrNetworkTCPIPAssignMethod");

    public static final IProperty<String> ScmHrNetworkTCPIPv4SettingsProperty
            = new PropertyImpl<String>("scmHrNetworkTCPIPv4Settings");

    public static final IProperty<String> ScmHrNetworkTCPIPv4HostAddressProperty
            = new PropertyImpl<String>("scmHrNetworkTCPIPv4HostAddress");

    public static final IProperty<String> ScmHrNetworkTCPIPv4SubnetMaskProperty
            = new PropertyImpl<String>("scmHrNetworkTCPIPv4SubnetMask");

    public static final IProperty<String> ScmHrNetworkTCPIPv4GatewayProperty
            = new PropertyImpl<String>("scmHrNetworkTCPIPv4Gateway");

    /**
     * DDNS and WINS ports are Integer, and WINS also has its own enable switch.
     */
    public static final IProperty<Integer> ScmHrNetworkTCPIPv4DDNSPortProperty
            = new PropertyImpl<Integer>("scmHrNetworkTCPIPv4DDNSPort");

    public static final IProperty<EnabledEnum> ScmHrNetworkTCPIPv4EnableWINSProperty
            = new PropertyImpl<EnabledEnum>("scmHrNetworkTCPIPv4EnableWINS");

    public static final IProperty<Integer> ScmHrNetworkTCPIPv4WINSPortProperty
            = new PropertyImpl<Integer>("scmHrNetworkTCPIPv4WINSPort");

    /**
     * IPv6 keys: a manual-address switch, several address and name Strings, DHCPv6 with an Integer
     * port, two DNS server Strings and a DDNSv6 switch.
     */
    public static final IProperty<EnabledEnum> ScmHrNetworkTCPIPv6EnableManualIPv6AddressProperty
            = new PropertyImpl<EnabledEnum>("scmHrNetworkTCPIPv6EnableManualIPv6Address");

    public static final IProperty<String> ScmHrNetworkTCPIPv6HostAddressProperty
            = new PropertyImpl<String>("scmHrNetworkTCPIPv6HostAddress");

    public static final IProperty<String> ScmHrNetworkTCPIPv6PrefixProperty
            = new PropertyImpl<String>("scmHrNetworkTCPIPv6Prefix");

    public static final IProperty<String> ScmHrNetworkTCPIPv6LocalAddressProperty
            = new PropertyImpl<String>("scmHrNetworkTCPIPv6LocalAddress");

    public static final IProperty<String> ScmHrNetworkTCPIPv6DomainNameProperty
            = new PropertyImpl<String>("scmHrNetworkTCPIPv6DomainName");

    public static final IProperty<String> ScmHrNetworkTCPIPv6StatelessAddressProperty
            = new PropertyImpl<String>("scmHrNetworkTCPIPv6StatelessAddress");

    public static final IProperty<String> ScmHrNetworkTCPIPv6StatefulAddressProperty
            = new PropertyImpl<String>("scmHrNetworkTCPIPv6StatefulAddress");

    public static final IProperty<String> ScmHrNetworkTCPIPv6DefaultGatewayProperty
            = new PropertyImpl<String>("scmHrNetworkTCPIPv6DefaultGateway");

    /**
     * DHCPv6 enable uses DhcpV6Enabled rather than EnabledEnum.
     */
    public static final IProperty<DhcpV6Enabled> ScmHrNetworkTCPIPv6EnableDHCPv6Property
            = new PropertyImpl<DhcpV6Enabled>("scmHrNetworkTCPIPv6EnableDHCPv6");

    public static final IProperty<Integer> ScmHrNetworkTCPIPv6DHCPv6PortProperty
            = new PropertyImpl<Integer>("scmHrNetworkTCPIPv6DHCPv6Port");

    public static final IProperty<String> ScmHrNetworkTCPIPv6PrimaryDNSv6ServerProperty
            = new PropertyImpl<String>("scmHrNetworkTCPIPv6PrimaryDNSv6Server");

    public static final IProperty<String> ScmHrNetworkTCPIPv6SecondaryDNSv6ServerProperty
            = new PropertyImpl<String>("scmHrNetworkTCPIPv6SecondaryDNSv6Server");

    public static final IProperty<EnabledEnum> ScmHrNetworkTCPIPv6EnableDDNSv6Property
            = new PropertyImpl<EnabledEnum>("scmHrNetworkTCPIPv6EnableDDNSv6");

    /**
     * SetIP has a switch and an Integer port. IPSec and the IPv4, IPv6 and MAC filtering switches
     * follow as separate keys.
     */
    public static final IProperty<EnabledEnum> ScmHrNetworkSetIPEnableProperty
            = new PropertyImpl<EnabledEnum>("scmHrNetworkSetIPEnable");

    public static final IProperty<Integer> ScmHrNetworkSetIPPortProperty
            = new PropertyImpl<Integer>("scmHrNetworkSetIPPort");

    public static final IProperty<EnabledEnum> ScmHrNetworkIPSecEnableProperty
            = new PropertyImpl<EnabledEnum>("scmHrNetworkIPSecEnable");

    public static final IProperty<EnabledEnum> ScmHrNetworkIPv4FilteringEnableProperty
            = new PropertyImpl<EnabledEnum>("scmHrNetworkIPv4FilteringEnable");

    public static final IProperty<EnabledEnum> ScmHrNetworkIPv6FilteringEnableProperty
            = new PropertyImpl<EnabledEnum>("scmHrNetworkIPv6FilteringEnable");

    public static final IProperty<EnabledEnum> ScmHrNetworkMACFilteringEnableProperty
            = new PropertyImpl<EnabledEnum>("scmHrNetworkMACFilteringEnable");

    /**
     * SNMP v1/v2 switch. Community entries are a List of SnmpCommunity from the xoaframework
     * types, and a single Integer port key is named for v1, v2c and v3 together.
     */
    public static final IProperty<EnabledEnum> ScmHrNetworkSNMPV1V2EnableProperty
            = new PropertyImpl<EnabledEnum>("scmHrNetworkSNMPV1V2Enable");

    public static final IProperty<List<SnmpCommunity>> NonXoaDeviceSnmpCommunitiesTableProperty
            = new PropertyImpl<List<SnmpCommunity>>("nonXoaDeviceSnmpCommunitiesTable");

    public static final IProperty<Integer> ScmHrNetworkSNMPV1V2cV3PortProperty
            = new PropertyImpl<Integer>("scmHrNetworkSNMPV1V2cV3Port");

    /**
     * SNMPv3 keys: an enable switch, a user name String, and authentication and privacy algorithms
     * nested in Snmp3. Trap destinations follow as a List of TrapServer.
     */
    public static final IProperty<EnabledEnum> SecuritySnmpV3EnabledProperty
            = new PropertyImpl<EnabledEnum>("securitySnmpV3Enabled");

    public static final IProperty<String> ScmHrNetworkSNMPV3UserNameProperty
            = new PropertyImpl<String>("scmHrNetworkSNMPV3UserName");

    public static final IProperty<Snmp3.AuthAlgorithm> ScmHrNetworkSNMPV3AuthAlgorithmProperty
            = new PropertyImpl<Snmp3.AuthAlgorithm>("scmHrNetworkSNMPV3AuthAlgorithm");

    public static final IProperty<Snmp3.PrivacyAlgorithm> ScmHrNetworkSNMPV3PrivacyAlgorithmProperty
            = new PropertyImpl<Snmp3.PrivacyAlgorithm>("scmHrNetworkSNMPV3PrivacyAlgorithm");

    public static final IProperty<List<TrapServer>> NonXoaDeviceSnmpTrapsTableProperty
            = new PropertyImpl<List<TrapServer>>("nonXoaDeviceSnmpTrapsTable");

    /**
     * HTTP, proxy, Telnet and FTP each have an enable switch and an Integer port. Proxy adds an
     * auth switch, Telnet a login name and FTP an alias.
     */
    public static final IProperty<EnabledEnum> ScmHrNetworkHTTPEnableProperty
            = new PropertyImpl<EnabledEnum>("scmHrNetworkHTTPEnable");

    public static final IProperty<Integer> ScmHrNetworkHTTPPortProperty
            = new PropertyImpl<Integer>("scmHrNetworkHTTPPort");

    public static final IProperty<EnabledEnum> ScmHrNetworkProxyEnableProperty
            = new PropertyImpl<EnabledEnum>("scmHrNetworkProxyEnable");

    public static final IProperty<Integer> ScmHrNetworkProxyPortProperty
            = new PropertyImpl<Integer>("scmHrNetworkProxyPort");

    public static final IProperty<EnabledEnum> ScmHrNetworkProxyAuthEnableProperty
            = new PropertyImpl<EnabledEnum>("scmHrNetworkProxyAuthEnable");

    public static final IProperty<EnabledEnum> ScmHrNetworkTelnetEnableProperty
            = new PropertyImpl<EnabledEnum>("scmHrNetworkTelnetEnable");

    public static final IProperty<Integer> ScmHrNetworkTelnetPortProperty
            = new PropertyImpl<Integer>("scmHrNetworkTelnetPort");

    public static final IProperty<String> ScmHrNetworkTelnetLoginNameProperty
            = new PropertyImpl<String>("scmHrNetworkTelnetLoginName");

    public static final IProperty<EnabledEnum> ScmHrNetworkFTPEnableProperty
            = new PropertyImpl<EnabledEnum>("scmHrNetworkFTPEnable");

    public static final IProperty<String> ScmHrNetworkFTPAliasProperty
            = new PropertyImpl<String>("scmHrNetworkFTPAlias");

    public static final IProperty<Integer> ScmHrNetworkFTPPortProperty
            = new PropertyImpl<Integer>("scmHrNetworkFTPPort");

    /**
     * CIFS has only a switch. The LDAP server list is a List of LdapServer.
     */
    public static final IProperty<EnabledEnum> ScmHrNetworkCIFSEnableProperty
            = new PropertyImpl<EnabledEnum>("scmHrNetworkCIFSEnable");

    public static final IProperty<List<LdapServer>> NonXoaDeviceLdapServersTableProperty
            = new PropertyImpl<List<LdapServer>>("nonXoaDeviceLdapServersTable");

    /**
     * Kerberos realm, URI and port each hold a single value, while the Kerberos server table after
     * them holds a List of KerberosServer. This interface keeps no link between the single keys
     * and the table.
     */
    public static final IProperty<String> KerberosServerRealmProperty
            = new PropertyImpl<String>("kerberosServerRealm");

    public static final IProperty<String> KerberosServerUriProperty
            = new PropertyImpl<String>("kerberosServerUri");

    public static final IProperty<Integer> KerberosServerPortProperty
            = new PropertyImpl<Integer>("kerberosServerPort");

    public static final IProperty<List<KerberosServer>> ScmSvcSecurityKerberosServerTableProperty
            = new PropertyImpl<List<KerberosServer>>(
                    "scmSvcSecurityKerberosServerTable");

    /**
     * NTP keys: enable typed NtpEnabled, an Integer server port, a broadcast switch, an Integer
     * query interval, an auth type typed NtpAuthType, an auth switch, an Integer key ID, one
     * server address String and a List of NtpServer.
     */
    public static final IProperty<NtpEnabled> ScmHrNetworkNTPEnableProperty
            = new PropertyImpl<NtpEnabled>("scmHrNetworkNTPEnable");

    public static final IProperty<Integer> NtpServerPortProperty
            = new PropertyImpl<Integer>("ntpServerPort");

    public static final IProperty<EnabledEnum> ScmHrNetworkNTPBroadcastProperty
            = new PropertyImpl<EnabledEnum>("scmHrNetworkNTPBroadcast");

    public static final IProperty<Integer> ScmHrNetworkNTPQueryIntervalProperty
            = new PropertyImpl<Integer>("scmHrNetworkNTPQueryInterval");

    public static final IProperty<NtpAuthType> ScmHrNetworkNTPAuthenticationTypeProperty
            = new PropertyImpl<NtpAuthType>("scmHrNetworkNTPAuthenticationType");

    /**
     * Uses the Enabled attribute type, not EnabledEnum, so the two switch types cannot be swapped
     * for this key.
     */
    public static final IProperty<Enabled> ScmHrNetworkNTPAuthenticationProperty
            = new PropertyImpl<Enabled>("scmHrNetworkNTPAuthentication");

    public static final IProperty<Integer> ScmHrNetworkNTPAuthenticationKeyIDProperty
            = new PropertyImpl<Integer>("scmHrNetworkNTPAuthenticationKeyID");

    public static final IProperty<String> NtpServerAddressProperty
            = new PropertyImpl<String>("ntpServerAddress");

    public static final IProperty<List<NtpServer>> ScmHrNetworkNTPServerTableProperty
            = new PropertyImpl<List<NtpServer>>("scmHrNetworkNTPServerTable");

    /**
     * SMTP keys: an Integer port, credentials, TLS typed SmtpServerEnableTls, an Integer maximum
     * message size, authentication and POP3 authentication switches, POP3 credentials, an address
     * and an Integer connection timeout.
     */
    public static final IProperty<Integer> SmtpServerPortProperty
            = new PropertyImpl<Integer>("smtpServerPort");

    /**
     * Credentials are held as one String, and this interface does not split them into parts.
     */
    public static final IProperty<String> SmtpServerCredentialsProperty
            = new PropertyImpl<String>("smtpServerCredentials");

    public static final IProperty<SmtpServerEnableTls> ScmSvcSMTPServerEnableTLSProperty
            = new PropertyImpl<SmtpServerEnableTls>("scmSvcSMTPServerEnableTLS");

    public static final IProperty<Integer> SmtpServerMaxMessageSizeProperty
            = new PropertyImpl<Integer>("smtpServerMaxMessageSize");

    public static final IProperty<EnabledEnum> SmtpServerAuthenticationEnabledProperty
            = new PropertyImpl<EnabledEnum>("smtpServerAuthenticationEnabled");

    public static final IProperty<EnabledEnum> SmtpServerPop3AuthenticationEnabledProperty
            = new PropertyImpl<EnabledEnum>("smtpServerPop3AuthenticationEnabled");

    public static final IProperty<String> SmtpServerPop3CredentialsProperty
            = new PropertyImpl<String>("smtpServerPop3Credentials");

    public static final IProperty<String> SmtpServerAddressProperty
            = new PropertyImpl<String>("smtpServerAddress");

    public static final IProperty<Integer> SmtpServerConnectionTimeoutProperty
            = new PropertyImpl<Integer>("smtpServerConnectionTimeout");

    /**
     * SLP scope String and an Integer directory-agent discovery interval, then the mDNS port with
     * name and friendly name, and the UPnP SSDP port with a friendly name.
     */
    public static final IProperty<String> ScmHrNetworkSLPPrimaryScopeProperty
            = new PropertyImpl<String>("scmHrNetworkSLPPrimaryScope");

    public static final IProperty<Integer> ScmHrNetworkSLPActiveDADiscoveryIntervalProperty
            = new PropertyImpl<Integer>("scmHrNetworkSLPActiveDADiscoveryInterval");

    public static final IProperty<Integer> ScmHrNetworkLinkMDNSPortProperty
            = new PropertyImpl<Integer>("scmHrNetworkLinkMDNSPort");

    public static final IProperty<String> ScmHrNetworkLinkMDNSNameProperty
            = new PropertyImpl<String>("scmHrNetworkLinkMDNSName");

    public static final IProperty<String> ScmHrNetworkLinkMDNSFriendlyNameProperty
            = new PropertyImpl<String>("scmHrNetworkLinkMDNSFriendlyName");

    public static final IProperty<Integer> ScmHrNetworkUPNPSSDPPortProperty
            = new PropertyImpl<Integer>("scmHrNetworkUPNPSSDPPort");

    public static final IProperty<String> ScmHrNetworkUPNPSSDPFriendlyNameProperty
            = new PropertyImpl<String>("scmHrNetworkUPNPSSDPFriendlyName");

    /**
     * Raw TCP/IP enable switch and Integer port pair.
     */
    public static final IProperty<EnabledEnum> NetworkRawTcpIpEnableProperty
            = new PropertyImpl<EnabledEnum>("networkRawTcpIpEnable");

    public static final IProperty<Integer> NetworkRawTcpIpPortProperty
            = new PropertyImpl<Integer>("networkRawTcpIpPort");

    /**
     * The IPP enable key string starts with an upper-case N, unlike the raw TCP/IP keys before it,
     * and the port that follows uses the scmHrNetwork prefix. The IPP service switch among the
     * print-service keys is a different key.
     */
    public static final IProperty<EnabledEnum> NetworkIppEnableProperty
            = new PropertyImpl<EnabledEnum>("NetworkIppEnable");

    public static final IProperty<Integer> ScmHrNetworkIPPPortProperty
            = new PropertyImpl<Integer>("scmHrNetworkIPPPort");

    /**
     * LTP, WSD and T4NET follow the switch-plus-Integer-port pattern, and T4NET has separate data
     * and control ports.
     */
    public static final IProperty<EnabledEnum> ScmHrNetworkLTPEnableProperty
            = new PropertyImpl<EnabledEnum>("scmHrNetworkLTPEnable");

    public static final IProperty<Integer> ScmHrNetworkLTPPortProperty
            = new PropertyImpl<Integer>("scmHrNetworkLTPPort");

    public static final IProperty<EnabledEnum> ScmHrNetworkWSDEnableProperty
            = new PropertyImpl<EnabledEnum>("scmHrNetworkWSDEnable");

    public static final IProperty<Integer> ScmHrNetworkWSDPortProperty
            = new PropertyImpl<Integer>("scmHrNetworkWSDPort");

    public static final IProperty<EnabledEnum> ScmHrNetworkT4NETEnableProperty
            = new PropertyImpl<EnabledEnum>("scmHrNetworkT4NETEnable");

    public static final IProperty<Integer> ScmHrNetworkT4NETDataPortProperty
            = new PropertyImpl<Integer>("scmHrNetworkT4NETDataPort");

    public static final IProperty<Integer> ScmHrNetworkT4NETControlPortProperty
            = new PropertyImpl<Integer>("scmHrNetworkT4NETControlPort");

    /**
     * ThinPrint keys: a switch, an Integer port, bandwidth, packet size and timeout, then printer
     * name, printer class and driver name as Strings.
     */
    public static final IProperty<EnabledEnum> ScmHrNetworkThinPrintEnableProperty
            = new PropertyImpl<EnabledEnum>("scmHrNetworkThinPrintEnable");

    public static final IProperty<Integer> ScmHrNetworkThinPrintPortProperty
            = new PropertyImpl<Integer>("scmHrNetworkThinPrintPort");

    public static final IProperty<Integer> ScmHrNetworkThinPrintBandwidthProperty
            = new PropertyImpl<Integer>("scmHrNetworkThinPrintBandwidth");

    public static final IProperty<Integer> ScmHrNetworkThinPrintPacketSizeProperty
            = new PropertyImpl<Integer>("scmHrNetworkThinPrintPacketSize");

    public static final IProperty<Integer> ScmHrNetworkThinPrintTimeoutProperty
            = new PropertyImpl<Integer>("scmHrNetworkThinPrintTimeout");

    public static final IProperty<String> ScmHrNetworkThinPrintPrinterNameProperty
            = new PropertyImpl<String>("scmHrNetworkThinPrintPrinterName");

    public static final IProperty<String> ScmHrNetworkThinPrintPrinterClassProperty
            = new PropertyImpl<String>("scmHrNetworkThinPrintPrinterClass");

    public static final IProperty<String> ScmHrNetworkThinPrintDriverNameProperty
            = new PropertyImpl<String>("scmHrNetworkThinPrintDriverName");

    /**
     * The AppleTalk RTMP timeout is a single Integer key.
     */
    public static final IProperty<Integer> ScmHrNetworkAppleTalkRTMPTimeoutProperty
            = new PropertyImpl<Integer>("scmHrNetworkAppleTalkRTMPTimeout");

    /**
     * CTS switch and Integer port pair.
     */
    public static final IProperty<EnabledEnum> ScmHrSystemEnableCTSProperty
            = new PropertyImpl<EnabledEnum>("scmHrSystemEnableCTS");

    public static final IProperty<Integer> ScmHrSystemCTSPortProperty
            = new PropertyImpl<Integer>("scmHrSystemCTSPort");

    /**
     * Web access switch and a login window URI held as a String.
     */
    public static final IProperty<EnabledEnum> XoaWebEnabledProperty
            = new PropertyImpl<EnabledEnum>("xoaWebEnabled");

    public static final IProperty<String> XoaWebLoginWindowUriProperty
            = new PropertyImpl<String>("xoaWebLoginWindowUri");

    /**
     * Certificate keys use types from the http adapter package: CertificateFileCommand,
     * CertificateProperties and CertConfigEnable. Their key strings start with an upper-case
     * letter, unlike most keys here.
     */
    public static final IProperty<CertificateFileCommand> DeviceCertificateFileProperty
            = new PropertyImpl<CertificateFileCommand>("DeviceCertificateFile");

    public static final IProperty<CertificateProperties> SwsCertificatePropertiesProperty
            = new PropertyImpl<CertificateProperties>("SwsCertificateProperties");

    public static final IProperty<CertConfigEnable> CertConfigEnableProperty
            = new PropertyImpl<CertConfigEnable>("CertConfigEnable");

    /**
     * Information hiding: the restriction and obscure modes have their own types, and the fixed
     * count for obscuring is an Integer key.
     */
    public static final IProperty<SecurityInformationHidingRestriction> ScmSvcSecurityInformationHidingRestrictionProperty
            = new PropertyImpl<SecurityInformationHidingRestriction>(
                    "scmSvcSecurityInformationHidingRestriction");

    public static final IProperty<SecurityInformationHidingObscure> ScmSvcSecurityInformationHidingObscureProperty
            = new PropertyImpl<SecurityInformationHidingObscure>(
                    "scmSvcSecurityInformationHidingObscure");

    public static final IProperty<Integer> ScmSvcSecurityInformationHidingObscureFixedCountProperty
            = new PropertyImpl<Integer>(
                    "scmSvcSecurityInformationHidingObscureFixedCount");

    /**
     * Automatic image overwrite switch.
     */
    public static final IProperty<EnabledEnum> ScmSvcSecurityEnableAutomaticImageOverwriteProperty
            = new PropertyImpl<EnabledEnum>(
                    "scmSvcSecurityEnableAutomaticImageOverwrite");

    /**
     * SecuThru Lite keys: release mode and two-factor authentication enums from
     * IDeviceConfigurationParameters, a smart release switch, and an Integer retention period and
     * time interval.
     */
    public static final IProperty<IDeviceConfigurationParameters.SecureReleaseModeEnum> SecuThruLiteSecureReleaseModeProperty
        = new PropertyImpl<IDeviceConfigurationParameters.SecureReleaseModeEnum>("secuThruLiteSecureReleaseMode");

    public static final IProperty<IDeviceConfigurationParameters.TwoFactorAuthenticationEnum> SecuThruLiteTwoFactorAuthenticationProperty
        = new PropertyImpl<IDeviceConfigurationParameters.TwoFactorAuthenticationEnum>("secuThruLiteTwoFactorAuthentication");

    public static final IProperty<EnabledEnum> SecuThruLiteSmartReleaseProperty
        = new PropertyImpl<EnabledEnum>("secuThruLiteSmartRelease");

    public static final IProperty<Integer> SecuThruLitePrintJobRetentionPeriodProperty
        = new PropertyImpl<Integer>("secuThruLitePrintJobRetentionPeriod");

    public static final IProperty<Integer> SecuThruLiteTimeIntervalProperty
        = new PropertyImpl<Integer>("secuThruLiteTimeInterval");

    /**
     * SMB authentication switch and a List of SmbServerAuth entries.
     */
    public static final IProperty<EnabledEnum> ScmSvcSecuritySMBAuthEnableProperty
            = new PropertyImpl<EnabledEnum>("scmSvcSecuritySMBAuthEnable");

    public static final IProperty<List<SmbServerAuth>> ScmSvcSecuritySMBAuthServerTableProperty
            = new PropertyImpl<List<SmbServerAuth>>(
                    "scmSvcSecuritySMBAuthServerTable");

    /**
     * 802.1x keys: an auth method typed Link802dot1xAuthMethod, EAP security typed EapSecurity
     * under the key p8021Security, and an enable switch.
     */
    public static final IProperty<Link802dot1xAuthMethod> ScmHrNetworkLink802dot1xAuthMethodProperty
            = new PropertyImpl<Link802dot1xAuthMethod>(
                    "scmHrNetworkLink802dot1xAuthMethod");

    public static final IProperty<EapSecurity> P8021SecurityProperty
        = new PropertyImpl<EapSecurity>("p8021Security");

    public static final IProperty<EnabledEnum> ScmHrNetworkLinkEnable802dot1xProperty
            = new PropertyImpl<EnabledEnum>("scmHrNetworkLinkEnable802dot1x");

    /**
     * The SwsAdminSettings key string starts with an upper-case letter and is the same as its
     * type's name.
     */
    public static final IProperty<SwsAdminSettings> SwsAdminSettingsProperty
            = new PropertyImpl<SwsAdminSettings>("SwsAdminSettings");

    /**
     * Authentication mode is typed UACAuthenticationMode. User authentication is a separate key
     * typed by IDeviceConfigurationParameters.UserAuthenticationEnum.
     */
    public static final IProperty<UACAuthenticationMode> ScmSvcSecUACAuthenticationModeProperty
            = new PropertyImpl<UACAuthenticationMode>(
                    "scmSvcSecUACAuthenticationMode");

    public static final IProperty<IDeviceConfigurationParameters.UserAuthenticationEnum> UserAuthenticationProperty
        = new PropertyImpl<IDeviceConfigurationParameters.UserAuthenticationEnum>("userAuthentication");

    /**
     * Guest account and console logout reminder switches.
     */
    public static final IProperty<EnabledEnum> ScmSvcSecurityEnableGuestAccountProperty
            = new PropertyImpl<EnabledEnum>("scmSvcSecurityEnableGuestAccount");

    public static final IProperty<EnabledEnum> ScmSvcSecurityEnableConsoleLogoutReminderProperty
            = new PropertyImpl<EnabledEnum>(
                    "scmSvcSecurityEnableConsoleLogoutReminder");

    /**
     * Local-auth login options are typed UACAuthLoginOptions, followed by a login restriction
     * switch.
     */
    public static final IProperty<UACAuthLoginOptions> ScmSvcSecUACAAMLocalAuthLoginOptionsProperty
            = new PropertyImpl<UACAuthLoginOptions>(
                    "scmSvcSecUACAAMLocalAuthLoginOptions");

    public static final IProperty<EnabledEnum> ScmSvcSecUACAAMLocalAuthLoginRestrictionProperty
            = new PropertyImpl<EnabledEnum>(
                    "scmSvcSecUACAAMLocalAuthLoginRestriction");

    /**
     * Restriction time, attempt count and lock period are three Integer keys, and their units are
     * not defined here.
     */
    public static final IProperty<Integer> ScmSvcSecUACAAMLocalAuthLoginRestrictionTimeProperty
            = new PropertyImpl<Integer>(
                    "scmSvcSecUACAAMLocalAuthLoginRestrictionTime");

    public static final IProperty<Integer> ScmSvcSecUACAAMLocalAuthLoginRestrictionAttemptProperty
            = new PropertyImpl<Integer>(
                    "scmSvcSecUACAAMLocalAuthLoginRestrictionAttempt");

    public static final IProperty<Integer> ScmSvcSecUACAAMLocalAuthLoginRestrictionLockPeriodProperty
            = new PropertyImpl<Integer>(
                    "scmSvcSecUACAAMLocalAuthLoginRestrictionLockPeriod");

    /**
     * The logout policy uses UACAAMLocalAuthLogoutPolicy. Auto logout is a switch plus an Integer
     * time.
     */
    public static final IProperty<UACAAMLocalAuthLogoutPolicy> ScmSvcSecUACAAMLocalAuthLogoutPolicyProperty
            = new PropertyImpl<UACAAMLocalAuthLogoutPolicy>(
                    "scmSvcSecUACAAMLocalAuthLogoutPolicy");

    public static final IProperty<EnabledEnum> ScmSvcSecUACAAMLocalAuthLogoutAutoProperty
            = new PropertyImpl<EnabledEnum>(
                    "scmSvcSecUACAAMLocalAuthLogoutAuto");

    public static final IProperty<Integer> ScmSvcSecUACAAMLocalAuthLogoutAutoTimeProperty
            = new PropertyImpl<Integer>(
                    "scmSvcSecUACAAMLocalAuthLogoutAutoTime");

    /**
     * Password expiry switch and Integer period, then an Integer minimum password length and an
     * apply-string switch.
     */
    public static final IProperty<EnabledEnum> ScmSvcSecUACAAMLocalAuthLoginEnablePasswordExpireProperty
            = new PropertyImpl<EnabledEnum>(
                    "scmSvcSecUACAAMLocalAuthLoginEnablePasswordExpire");

    public static final IProperty<Integer> ScmSvcSecUACAAMLocalAuthLoginPasswordExpirePeriodProperty
            = new PropertyImpl<Integer>(
                    "scmSvcSecUACAAMLocalAuthLoginPasswordExpirePeriod");

    public static final IProperty<Integer> ScmSvcSecUACAAMLocalAuthLoginPasswordPolicyMinLengthProperty
            = new PropertyImpl<Integer>(
                    "scmSvcSecUACAAMLocalAuthLoginPasswordPolicyMinLength");

    public static final IProperty<EnabledEnum> ScmSvcSecUACAAMLocalAuthLoginPasswordPolicyApplyStringProperty
            = new PropertyImpl<EnabledEnum>(
                    "scmSvcSecUACAAMLocalAuthLoginPasswordPolicyApplyString");

    /**
     * LDAP, Kerberos and SMB methods each have an auto-logout switch and an Integer time: six keys
     * in three identical pairs.
     */
    public static final IProperty<EnabledEnum> ScmSvcSecUACAAMethodLDAPAutoLogoutProperty
            = new PropertyImpl<EnabledEnum>(
                    "scmSvcSecUACAAMethodLDAPAutoLogout");

    public static final IProperty<Integer> ScmSvcSecUACAAMethodLDAPAutoLogoutTimeProperty
            = new PropertyImpl<Integer>(
                    "scmSvcSecUACAAMethodLDAPAutoLogoutTime");

    public static final IProperty<EnabledEnum> ScmSvcSecUACAAMethodKerberosAutoLogoutProperty
            = new PropertyImpl<EnabledEnum>(
                    "scmSvcSecUACAAMethodKerberosAutoLogout");

    public static final IProperty<Integer> ScmSvcSecUACAAMethodKerberosAutoLogoutTimeProperty
            = new PropertyImpl<Integer>(
                    "scmSvcSecUACAAMethodKerberosAutoLogoutTime");

    public static final IProperty<EnabledEnum> ScmSvcSecUACAAMethodSMBAutoLogoutProperty
            = new PropertyImpl<EnabledEnum>(
                    "scmSvcSecUACAAMethodSMBAutoLogout");

    public static final IProperty<Integer> ScmSvcSecUACAAMethodSMBAutoLogoutTimeProperty
            = new PropertyImpl<Integer>(
                    "scmSvcSecUACAAMethodSMBAutoLogoutTime");

    /**
     * Tag name carries a Long value, not a String.
     */
    public static final IProperty<Long> TagNameProperty =
            new PropertyImpl<Long>("tagName");

    /**
     * Device group levels 1 to 7 each have a name key and a description key, both String, fourteen
     * keys in all, with the level number inside each name.
     */
    public static final IProperty<String> DeviceGroupLevel1NameProperty =
            new PropertyImpl<String>("deviceGroupLevel1Name");

    public static final IProperty<String> DeviceGroupLevel1DescriptionProperty =
            new PropertyImpl<String>("deviceGroupLevel1Description");

    public static final IProperty<String> DeviceGroupLevel2NameProperty =
            new PropertyImpl<String>("deviceGroupLevel2Name");

    public static final IProperty<String> DeviceGroupLevel2DescriptionProperty =
            new PropertyImpl<String>("deviceGroupLevel2Description");

    public static final IProperty<String> DeviceGroupLevel3NameProperty =
            new PropertyImpl<String>("deviceGroupLevel3Name");

    public static final IProperty<String> DeviceGroupLevel3DescriptionProperty =
            new PropertyImpl<String>("deviceGroupLevel3Description");

    public static final IProperty<String> DeviceGroupLevel4NameProperty =
            new PropertyImpl<String>("deviceGroupLevel4Name");

    public static final IProperty<String> DeviceGroupLevel4DescriptionProperty =
            new PropertyImpl<String>("deviceGroupLevel4Description");

    public static final IProperty<String> DeviceGroupLevel5NameProperty =
            new PropertyImpl<String>("deviceGroupLevel5Name");

    public static final IProperty<String> DeviceGroupLevel5DescriptionProperty =
            new PropertyImpl<String>("deviceGroupLevel5Description");

    public static final IProperty<String> DeviceGroupLevel6NameProperty =
            new PropertyImpl<String>("deviceGroupLevel6Name");

    public static final IProperty<String> DeviceGroupLevel6DescriptionProperty =
            new PropertyImpl<String>("deviceGroupLevel6Description");

    public static final IProperty<String> DeviceGroupLevel7NameProperty =
            new PropertyImpl<String>("deviceGroupLevel7Name");

    /**
     * Last group description key. No methods follow, so the interface is made up only of these
     * constants.
     */
    public static final IProperty<String> DeviceGroupLevel7DescriptionProperty =
            new PropertyImpl<String>("deviceGroupLevel7Description");
}
