/*
 * Holds one stored snapshot of a managed device's settings, supply levels and page counters as a
 * JavaBean that presents itself as a foreign resource attached to an IDevice. Values arrive
 * through the public setters; the IDevice constructor fills just the three owning ids. Callers
 * read values either directly or generically through getPropertyIds and getPropertyValue. The
 * generic path is reflective: getPropertyValue accepts only members of SUPPORTED_PROPERTIES,
 * uncapitalizes the property id and asks commons-beanutils for the matching public getter, so that
 * set, each id and each getter name must stay in step. Only the raw-printing and restricted-domain
 * setters copy their entries; every other setter stores the reference it receives.
 */
package com.samsung.solution.app.devicemgtext.central.localapi;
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
import com.samsung.dpd.sopapi.attributes.FaxStaple;
import com.samsung.dpd.sopapi.attributes.InputMediaName;
import com.samsung.dpd.sopapi.attributes.InputMediaType;
import com.samsung.dpd.sopapi.attributes.Languages;
import com.samsung.dpd.sopapi.attributes.Link802dot1xAuthMethod;
import com.samsung.dpd.sopapi.attributes.NtpAuthType;
import com.samsung.dpd.sopapi.attributes.NtpEnabled;
import com.samsung.dpd.sopapi.attributes.PCLSymbolSet;
import com.samsung.dpd.sopapi.attributes.PdfEnableTransparency;
import com.samsung.dpd.sopapi.attributes.PrinterDefaultPaperSize;
import com.samsung.dpd.sopapi.attributes.SamsungTimeZone;
import com.samsung.dpd.sopapi.attributes.Scan2ServerPrintConfirmationSheet;
import com.samsung.dpd.sopapi.attributes.SecurityInformationHidingObscure;
import com.samsung.dpd.sopapi.attributes.SecurityInformationHidingRestriction;
import com.samsung.dpd.sopapi.attributes.SmtpServerEnableTls;
import com.samsung.dpd.sopapi.attributes.Snmp3;
import com.samsung.dpd.sopapi.attributes.SystemTimeDateFormatEnum;
import com.samsung.dpd.sopapi.attributes.TcpipAssignMethod;
import com.samsung.dpd.sopapi.attributes.UACAAMLocalAuthLogoutPolicy;
import com.samsung.dpd.sopapi.attributes.UACAuthLoginOptions;
import com.samsung.dpd.sopapi.attributes.UACAuthenticationMode;
import com.samsung.dpd.sopapi.attributes.UsbEnabled;
import com.samsung.solution.app.core.common.sopapi.adapters.http.types.CertConfigEnable;
import com.samsung.solution.app.core.common.sopapi.adapters.nonxoa.IDeviceConfigurationParameters;
import com.samsung.solution.app.core.common.sopapi.adapters.nonxoa.RestrictedDomain;
import com.samsung.solution.app.devicemgtext.central.localapi.tables.RawPrinting;
import com.samsung.solution.app.devicemgtext.common.localapi.IStorableDeviceExtProperties;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import net.xoaframework.devicemanagement.properties.IDeviceFaxProperties;
import net.xoaframework.devicemanagement.properties.IDeviceLdapProperties;
import net.xoaframework.devicemanagement.properties.IDeviceNetworkProperties;
import net.xoaframework.devicemanagement.properties.IDevicePrintProperties;
import net.xoaframework.devicemanagement.properties.IDeviceProperties;
import net.xoaframework.devicemanagement.properties.IDeviceScan2EmailProperties;
import net.xoaframework.devicemanagement.properties.IDeviceScanProperties;
import net.xoaframework.devicemanagement.properties.IDeviceServiceProperties;
import net.xoaframework.devicemanagement.properties.IDeviceSystemProperties;
import net.xoaframework.devicemanagement.properties.types.EnabledEnum;
import net.xoaframework.devicemanagement.properties.types.IRawPrinting;
import net.xoaframework.devicemanagement.properties.types.ScanDefault;
import net.xoaframework.devicemanagement.properties.types.SubUnitStatusEnum;
import net.xoaframework.devicemanagement.types.IDevice;
import net.xoaframework.ext.types.IForeignResource;
import net.xoaframework.ext.types.IProperty;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.lang.StringUtils;

/**
 * Every value field is a boxed number, an enum, a String or a List, so null means not set.
 * getPropertyValue returns null both for an unsupported property and for a supported one whose
 * field is null, and callers cannot tell the two apart. SUPPORTED_PROPERTIES is filled once from
 * Arrays.asList into a HashSet, so a constant listed twice collapses into one member and the
 * listing order is not kept. The unmodifiableSet wrapper makes add or remove on it, or on what
 * getPropertyIds returns, throw UnsupportedOperationException.
 */
public class StorableDeviceExt implements IForeignResource {

    /**
     * The unmodifiable set of device properties this resource supports, built from the
     * property constants of several interfaces.
     */
    public static final Collection<IProperty<?>> SUPPORTED_PROPERTIES =
    Collections.unmodifiableSet(
            new HashSet<IProperty<?>>(
                    Arrays.asList(
                            IDeviceProperties.DuplexSupported,
                            IDeviceSystemProperties.DistributorName,
                            IDeviceProperties.SystemUpTime,
                            IStorableDeviceExtProperties.ScmHrSystemLowPowerSaveTimeoutProperty,
                            IDeviceSystemProperties.PowerSaveTimeout,
                            IStorableDeviceExtProperties.ScmHrSystemPerformanceOptimizationProperty,
                            IDeviceSystemProperties.PrintJobTimeout,
                            IStorableDeviceExtProperties.SystemEnableHeldPrintJobTimeoutProperty,
                            IStorableDeviceExtProperties.SystemHeldPrintJobTimeoutProperty,
                            IDeviceProperties.ConsoleLocked,
                            IStorableDeviceExtProperties.ScmHrSystemHomeScreenLockProperty,
                            IStorableDeviceExtProperties.ScmHrSystemConsoleEnableProperty,
                            IStorableDeviceExtProperties.PrtConsoleLocalizationProperty,
                            IStorableDeviceExtProperties.ScmHrSystemEnableConsoleDisplayTimeoutProperty,
                            IStorableDeviceExtProperties.ScmHrSystemConsoleDisplayTimeoutProperty,
                            IDeviceSystemProperties.AltitudeAdjust,
                            IStorableDeviceExtProperties.ScmHrSystemDefaultPaperSizeProperty,
                            IDeviceSystemProperties.EnableTonerSave,
                            IStorableDeviceExtProperties.SystemCustomField1Property,
                            IStorableDeviceExtProperties.SystemCustomField2Property,
                            IStorableDeviceExtProperties.SystemCustomField3Property,
                            IStorableDeviceExtProperties.SystemCustomField4Property,
                            IStorableDeviceExtProperties.SystemCustomField5Property,
                            IDeviceSystemProperties.EnableAutoCR,
                            IStorableDeviceExtProperties.ScmHrSystemEnableHardStopForChargerCleaningProperty,
                            IStorableDeviceExtProperties.ScmHrSystemEnableInterruptButtonProperty,
                            IStorableDeviceExtProperties.ScmHrCopierIDCopyHomeDisplayProperty,
                            IStorableDeviceExtProperties.ScmHrSystemEnableRAMDiskUsageProperty,
                            IStorableDeviceExtProperties.ScmHrSystemRAMDiskUsageCapacityProperty,
                            IStorableDeviceExtProperties.ExtendedMemoryInstalledProperty,
                            IStorableDeviceExtProperties.FinisherInstalledProperty,
                            IStorableDeviceExtProperties.HddInstalledProperty,
                            IStorableDeviceExtProperties.ScmHrSystemHDDEncryptionProperty,
                            IStorableDeviceExtProperties.ScmHrSystemEnableHDDSpoolingProperty,
                            IDeviceProperties.RawPrintingTable,
                            IDeviceServiceProperties.EnableDeviceJobAccounting,
                            IDeviceSystemProperties.ClockMode,
                            IStorableDeviceExtProperties.ScmHrSystemTimeDateFormatProperty,
                            IStorableDeviceExtProperties.ScmHrSystemTimeSimpleTimeZoneProperty,
                            IStorableDeviceExtProperties.ScmHrSystemTimeEnableAutoDaylightSavingChangesProperty,
                            IDeviceSystemProperties.FwUpdateEnable,
                            IDeviceSystemProperties.EnableKeySound,
                            IDeviceSystemProperties.EnableAlarmSound,
                            IStorableDeviceExtProperties.ScmHrSystemEnableQuietModeProperty,
                            IDeviceFaxProperties.OutEnableSpeaker,
                            IDeviceFaxProperties.InEnableRinger,
                            IStorableDeviceExtProperties.ScmHrFaxInEnableDialToneProperty,
                            IStorableDeviceExtProperties.ScmHrFaxOutDialToneVolumnProperty,
                            IStorableDeviceExtProperties.ScmHrSystemAdministratorNameProperty,
                            IStorableDeviceExtProperties.ScmHrSystemAdministratorEmailAddressProperty,
                            IStorableDeviceExtProperties.ScmHrSystemAdministratorPhoneNumberProperty,
                            IStorableDeviceExtProperties.ScmHrSystemAdministratorLocationProperty,
                            IStorableDeviceExtProperties.ScmHrUSBDevicePortEnableProperty,
                            IStorableDeviceExtProperties.ScmHrUSBHostPortEnableProperty,
                            IDeviceSystemProperties.IgnoreTonerLow,
                            IDeviceSystemProperties.IgnoreTonerEmpty,
                            IDeviceSystemProperties.EnableTonerLowDisplay,
                            IStorableDeviceExtProperties.ScmHrSystemTonerCartridgeLowAlertLevelProperty,
                            IStorableDeviceExtProperties.ScmHrSystemEnableImagingLowDisplayProperty,
                            IStorableDeviceExtProperties.ScmHrSystemImagingUnitLowAlertLevelProperty,
                            IStorableDeviceExtProperties.TransferUnitProperty,
                            IStorableDeviceExtProperties.WasteTonerProperty,
                            IStorableDeviceExtProperties.StaplesProperty,
                            IStorableDeviceExtProperties.OtherSuppliesProperty,
                            IStorableDeviceExtProperties.BlackTonerPercentProperty,
                            IStorableDeviceExtProperties.BlackTonerLevelProperty,
                            IStorableDeviceExtProperties.BlackTonerMaxProperty,
                            IStorableDeviceExtProperties.BlackTonerCoverageProperty,
                            IStorableDeviceExtProperties.BlackTonerReplaceCountProperty,
                            IStorableDeviceExtProperties.BlackTonerSerialProperty,
                            IStorableDeviceExtProperties.CyanTonerPercentProperty,
                            IStorableDeviceExtProperties.CyanTonerLevelProperty,
                            IStorableDeviceExtProperties.CyanTonerMaxProperty,
                            IStorableDeviceExtProperties.CyanTonerCoverageProperty,
                            IStorableDeviceExtProperties.CyanTonerReplaceCountProperty,
                            IStorableDeviceExtProperties.CyanTonerSerialProperty,
                            IStorableDeviceExtProperties.YellowTonerPercentProperty,
                            IStorableDeviceExtProperties.YellowTonerLevelProperty,
                            IStorableDeviceExtProperties.YellowTonerMaxProperty,
                            IStorableDeviceExtProperties.YellowTonerCoverageProperty,
                            IStorableDeviceExtProperties.YellowTonerReplaceCountProperty,
                            IStorableDeviceExtProperties.YellowTonerSerialProperty,
                            IStorableDeviceExtProperties.MagentaTonerPercentProperty,
                            IStorableDeviceExtProperties.MagentaTonerLevelProperty,
                            IStorableDeviceExtProperties.MagentaTonerMaxProperty,
                            IStorableDeviceExtProperties.MagentaTonerCoverageProperty,
                            IStorableDeviceExtProperties.MagentaTonerReplaceCountProperty,
                            IStorableDeviceExtProperties.MagentaTonerSerialProperty,
                            IStorableDeviceExtProperties.BlackImagingUnitPercentProperty,
                            IStorableDeviceExtProperties.BlackImagingUnitLevelProperty,
                            IStorableDeviceExtProperties.BlackImagingUnitMaxProperty,
                            IStorableDeviceExtProperties.BlackImagingUnitCoverageProperty,
                            IStorableDeviceExtProperties.BlackImagingUnitReplaceCountProperty,
                            IStorableDeviceExtProperties.BlackImagingUnitSerialProperty,
                            IStorableDeviceExtProperties.CyanImagingUnitPercentProperty,
                            IStorableDeviceExtProperties.CyanImagingUnitLevelProperty,
                            IStorableDeviceExtProperties.CyanImagingUnitMaxProperty,
                            IStorableDeviceExtProperties.CyanImagingUnitCoverageProperty,
                            IStorableDeviceExtProperties.CyanImagingUnitReplaceCountProperty,
                            IStorableDeviceExtProperties.CyanImagingUnitSerialProperty,
                            IStorableDeviceExtProperties.MagentaImagingUnitPercentProperty,
                            IStorableDeviceExtProperties.MagentaImagingUnitLevelProperty,
                            IStorableDeviceExtProperties.MagentaImagingUnitMaxProperty,
                            IStorableDeviceExtProperties.MagentaImagingUnitCoverageProperty,
                            IStorableDeviceExtProperties.MagentaImagingUnitReplaceCountProperty,
                            IStorableDeviceExtProperties.MagentaImagingUnitSerialProperty,
                            IStorableDeviceExtProperties.YellowImagingUnitPercentProperty,
                            IStorableDeviceExtProperties.YellowImagingUnitLevelProperty,
                            IStorableDeviceExtProperties.YellowImagingUnitMaxProperty,
                            IStorableDeviceExtProperties.YellowImagingUnitCoverageProperty,
                            IStorableDeviceExtProperties.YellowImagingUnitReplaceCountProperty,
                            IStorableDeviceExtProperties.YellowImagingUnitSerialProperty,
                            IStorableDeviceExtProperties.FuserPercentProperty,
                            IStorableDeviceExtProperties.FuserSerialProperty,
                            IStorableDeviceExtProperties.FuserLevelProperty,
                            IStorableDeviceExtProperties.FuserMaxProperty,
                            //Utility
                            IStorableDeviceExtProperties.TotalBlackImpressionsProperty,
                            IStorableDeviceExtProperties.TotalColorImpressionsProperty,
                            //Copier
                            IStorableDeviceExtProperties.CopyColorImpressionsProperty,
                            IStorableDeviceExtProperties.CopyBlackImpressionsProperty,
                            //Printer
                            IStorableDeviceExtProperties.PrintBlackImpressionsProperty,
                            IStorableDeviceExtProperties.PrintColorImpressionsProperty,
                            //Fax
                            IStorableDeviceExtProperties.FaxinBlackImpressionsProperty,
                            IStorableDeviceExtProperties.FaxinColorImpressionsProperty,
                            //Utility
                            IStorableDeviceExtProperties.TotalBlackSheetsProperty,
                            IStorableDeviceExtProperties.TotalColorSheetsProperty,
                            //Copier
                            IStorableDeviceExtProperties.CopyBlackSheetsProperty,
                            IStorableDeviceExtProperties.CopyColorSheetsProperty,
                            //Printer
                            IStorableDeviceExtProperties.PrintBlackSheetsProperty,
                            IStorableDeviceExtProperties.PrintColorSheetsProperty,
                            IStorableDeviceExtProperties.DuplexSheetsProperty,
                            IStorableDeviceExtProperties.ScmHrPrinterCoverageCountTableProperty,
                            IStorableDeviceExtProperties.ScmHrPrinterCoverageCountEnableProperty,
                            IStorableDeviceExtProperties.ScmHrPrinterCoverageCountRangeProperty,
                            IStorableDeviceExtProperties.ScmHrSystemEnablePaperSubstitutionProperty,
                            IDeviceSystemProperties.EnableTrayChaining,
                            IDeviceSystemProperties.EnableAutoContinue,
                            IStorableDeviceExtProperties.ScmHrSystemAutoContinueWaitingTimeProperty,
                            //InputTray
                            IStorableDeviceExtProperties.InputTrayInstaled1Property,
                            IStorableDeviceExtProperties.PrtInputName1Property,
                            IStorableDeviceExtProperties.PrtInputStatus1Property,
                            IStorableDeviceExtProperties.PrtInputCurrentLevel1Property,
                            IStorableDeviceExtProperties.PrtInputMaxCapacity1Property,
                            IStorableDeviceExtProperties.PrtInputMediaName1Property,
                            IStorableDeviceExtProperties.ScmPrtInputMediaName1Property,
                            IStorableDeviceExtProperties.PrtInputMediaType1Property,
                            IStorableDeviceExtProperties.ScmPrtInputMediaType1Property,
                            IStorableDeviceExtProperties.ScmPrtInputPriority1Property,
                            IStorableDeviceExtProperties.ScmPrtInputCustomMediaNameHeight1Property,
                            IStorableDeviceExtProperties.ScmPrtInputCustomMediaNameWidth1Property,
                            //Tray2
                            IStorableDeviceExtProperties.InputTrayInstaled2Property,
                            IStorableDeviceExtProperties.PrtInputName2Property,
                            IStorableDeviceExtProperties.PrtInputStatus2Property,
                            IStorableDeviceExtProperties.PrtInputCurrentLevel2Property,
                            IStorableDeviceExtProperties.PrtInputMaxCapacity2Property,
                            IStorableDeviceExtProperties.PrtInputMediaName2Property,
                            IStorableDeviceExtProperties.ScmPrtInputMediaName2Property,
                            IStorableDeviceExtProperties.PrtInputMediaType2Property,
                            IStorableDeviceExtProperties.ScmPrtInputMediaType2Property,
                            IStorableDeviceExtProperties.ScmPrtInputPriority2Property,
                            IStorableDeviceExtProperties.ScmPrtInputCustomMediaNameHeight2Property,
                            IStorableDeviceExtProperties.ScmPrtInputCustomMediaNameWidth2Property,
                            //Tray3
                            IStorableDeviceExtProperties.InputTrayInstaled3Property,
                            IStorableDeviceExtProperties.PrtInputName3Property,
                            IStorableDeviceExtProperties.PrtInputStatus3Property,
                            IStorableDeviceExtProperties.PrtInputCurrentLevel3Property,
                            IStorableDeviceExtProperties.PrtInputMaxCapacity3Property,
                            IStorableDeviceExtProperties.PrtInputMediaName3Property,
                            IStorableDeviceExtProperties.ScmPrtInputMediaName3Property,
                            IStorableDeviceExtProperties.PrtInputMediaType3Property,
                            IStorableDeviceExtProperties.ScmPrtInputMediaType3Property,
                            IStorableDeviceExtProperties.ScmPrtInputPriority3Property,
                            IStorableDeviceExtProperties.ScmPrtInputCustomMediaNameHeight3Property,
                            IStorableDeviceExtProperties.ScmPrtInputCustomMediaNameWidth3Property,
                            //Tray4
                            IStorableDeviceExtProperties.InputTrayInstaled4Property,
                            IStorableDeviceExtProperties.PrtInputName4Property,
                            IStorableDeviceExtProperties.PrtInputStatus4Property,
                            IStorableDeviceExtProperties.PrtInputCurrentLevel4Property,
                            IStorableDeviceExtProperties.PrtInputMaxCapacity4Property,
                            IStorableDeviceExtProperties.PrtInputMediaName4Property,
                            IStorableDeviceExtProperties.ScmPrtInputMediaName4Property,
                            IStorableDeviceExtProperties.PrtInputMediaType4Property,
                            IStorableDeviceExtProperties.ScmPrtInputMediaType4Property,
                            IStorableDeviceExtProperties.ScmPrtInputPriority4Property,
                            IStorableDeviceExtProperties.ScmPrtInputCustomMediaNameHeight4Property,
                            IStorableDeviceExtProperties.ScmPrtInputCustomMediaNameWidth4Property,
                            //Multipurpose Tray
                            IStorableDeviceExtProperties.InputTrayInstaledMPProperty,
                            IStorableDeviceExtProperties.PrtInputNameMPProperty,
                            IStorableDeviceExtProperties.PrtInputStatusMPProperty,
                            IStorableDeviceExtProperties.PrtInputCurrentLevelMPProperty,
                            IStorableDeviceExtProperties.PrtInputMaxCapacityMPProperty,
                            IStorableDeviceExtProperties.PrtInputMediaNameMPProperty,
                            IStorableDeviceExtProperties.ScmPrtInputMediaNameMPProperty,
                            IStorableDeviceExtProperties.PrtInputMediaTypeMPProperty,
                            IStorableDeviceExtProperties.ScmPrtInputMediaTypeMPProperty,
                            IStorableDeviceExtProperties.ScmPrtInputPriorityMPProperty,
                            IStorableDeviceExtProperties.ScmPrtInputCustomMediaNameHeightMPProperty,
                            IStorableDeviceExtProperties.ScmPrtInputCustomMediaNameWidthMPProperty,

                            IStorableDeviceExtProperties.ScmSvcPrintFromHTTPEnableDirectProperty,
                            IStorableDeviceExtProperties.ScmHrNetworkIPPServiceEnableProperty,
                            IStorableDeviceExtProperties.ScmSvcBoxPrintEnableProperty,
                            IStorableDeviceExtProperties.ScmHrPrinterDefaultClearTextProperty,
                            IDevicePrintProperties.MonoSpeed,
                            IDevicePrintProperties.ColorSpeed,
                            IStorableDeviceExtProperties.ScmHrPrinterDefaultPaperSizeProperty,
                            IDevicePrintProperties.DefaultDuplex,
                            IStorableDeviceExtProperties.ScmHrPrinterDefaultCopiesProperty,
                            IDevicePrintProperties.DefaultEmulation,
                            IDevicePrintProperties.Resolution,
                            IDeviceSystemProperties.ColorRegister,
                            IDeviceSystemProperties.ColorEnableCustom,
                            IDeviceSystemProperties.ColorBlack,
                            IDeviceSystemProperties.ColorCyan,
                            IDeviceSystemProperties.ColorMagenta,
                            IDeviceSystemProperties.ColorYellow,
                            IDevicePrintProperties.LayoutSimplexTopMargin,
                            IDevicePrintProperties.LayoutSimplexLeftMargin,
                            IDevicePrintProperties.LayoutDuplexTopMargin,
                            IDevicePrintProperties.LayoutDuplexLeftMargin,
                            IStorableDeviceExtProperties.ScmHrPrinterLayoutDuplexSide2TopMarginProperty,
                            IStorableDeviceExtProperties.ScmHrPrinterLayoutDuplexSide2LeftMarginProperty,
                            IDevicePrintProperties.LayoutShortEdgeBinding,
                            IDevicePrintProperties.LayoutLongEdgeBinding,
                            IStorableDeviceExtProperties.ScmHrPrinterTrayLayoutSimplexTopMarginProperty,
                            IStorableDeviceExtProperties.ScmHrPrinterTrayLayoutSimplexLeftMarginProperty,
                            IStorableDeviceExtProperties.ScmHrPrinterTrayLayoutDuplexSide1TopMarginProperty,
                            IStorableDeviceExtProperties.ScmHrPrinterTrayLayoutDuplexSide1LeftMarginProperty,
                            IStorableDeviceExtProperties.ScmHrPrinterTrayLayoutDuplexSide2TopMarginProperty,
                            IStorableDeviceExtProperties.ScmHrPrinterTrayLayoutDuplexSide2LeftMarginProperty,
                            IStorableDeviceExtProperties.ScmHrPrinterLayoutEmulationTopMarginProperty,
                            IStorableDeviceExtProperties.ScmHrPrinterLayoutEmulationLeftMarginProperty,
                            IStorableDeviceExtProperties.ScmHrPrinterPCLSymbolSetProperty,
                            IStorableDeviceExtProperties.ScmHrPrinterPCLLinesProperty,
                            IStorableDeviceExtProperties.ScmHrPrinterPCLTypefaceProperty,
                            IStorableDeviceExtProperties.ScmHrPrinterPCLPitchProperty,
                            IStorableDeviceExtProperties.ScmHrPrinterPCLPointSizeProperty,
                            IStorableDeviceExtProperties.ScmHrPrinterPCLWideA4Property,
                            IStorableDeviceExtProperties.ScmHrPrinterPCLCourierDarknessProperty,
                            IStorableDeviceExtProperties.ScmHrPrinterPSEnableErrorReportProperty,
                            IStorableDeviceExtProperties.ScmHrPrinterEpsonFontProperty,
                            IStorableDeviceExtProperties.ScmHrPrinterEpsonEnableAutoWrapProperty,
                            IStorableDeviceExtProperties.ScmHrPrinterEpsonCharacterSetProperty,
                            IStorableDeviceExtProperties.ScmHrPrinterEpsonCharacterMapProperty,
                            IStorableDeviceExtProperties.ScmHrPrinterEpsonLPIProperty,
                            IStorableDeviceExtProperties.ScmHrPrinterEpsonPitchProperty,
                            IStorableDeviceExtProperties.ScmHrPrinterPDFEnableErrorReportProperty,
                            IStorableDeviceExtProperties.ScmHrPrinterPDFEnableTransparencyProperty,
                            IStorableDeviceExtProperties.ScmHrPrinterPDFEnableAutoFitProperty,
                            IStorableDeviceExtProperties.ScmHrPrinterXPSEnableErrorReportProperty,
                            //copier
                            IStorableDeviceExtProperties.ScmHrCopierDefaultPaperSupplyProperty,
                            IStorableDeviceExtProperties.ScmHrCopierLayoutBookletDefaultInputTrayProperty,
                            IStorableDeviceExtProperties.ScmHrCopierLayoutNupDefaultInputTrayProperty,
                            IStorableDeviceExtProperties.ScmHrCopierLayoutPosterDefaultInputTrayProperty,
                            IStorableDeviceExtProperties.ScmHrCopierLayoutCoversDefaultInputTrayProperty,
                            IStorableDeviceExtProperties.ScmHrCopierOriginalSizeProperty,
                            IStorableDeviceExtProperties.ScmHrCopierOriginalTypeProperty,
                            IStorableDeviceExtProperties.ScmHrCopierSharpnessProperty,
                            IStorableDeviceExtProperties.ScmHrCopierColorModeProperty,
                            IStorableDeviceExtProperties.ScmHrCopierOutputSizeProperty,
                            IStorableDeviceExtProperties.ScmHrCopierDefaultDuplexProperty,
                            IStorableDeviceExtProperties.ScmHrCopierCustomSizeProperty,
                            IStorableDeviceExtProperties.ScmHrCopierEnableBackgroundEraseProperty,
                            IStorableDeviceExtProperties.ScmHrCopierEnableEdgeEraseProperty,
                            IStorableDeviceExtProperties.ScmHrCopierDefaultOutputBinProperty,
                            IStorableDeviceExtProperties.ScmHrCopierOutputSortProperty,
                            IStorableDeviceExtProperties.ScmHrCopierDefaultRotateProperty,
                            IStorableDeviceExtProperties.ScmHrCopierOutputOffsetProperty,
                            IStorableDeviceExtProperties.ScmHrCopierOutputStapleProperty,
                            IStorableDeviceExtProperties.ScmHrCopierOutputPunchProperty,
                            //scanner
                            IDeviceScanProperties.Enable,
                            IStorableDeviceExtProperties.ScmSvcScan2HTTPEnableProperty,
                            IStorableDeviceExtProperties.Scan2NetworkHostEnableProperty,
                            IStorableDeviceExtProperties.AdfInstalledProperty,
                            IStorableDeviceExtProperties.ScmHrScannerPowerSaveTimeoutProperty,
                            IDeviceScanProperties.OriginalType,
                            IDeviceScanProperties.ColorMode,
                            IDeviceScanProperties.Resolution,
                            IDeviceScanProperties.FileFormat,
                            IStorableDeviceExtProperties.ScmSvcScan2SendEnableProperty,
                            IStorableDeviceExtProperties.ScanToSendDefaultOriginalTypeProperty,
                            IStorableDeviceExtProperties.ScanToSendDefaultScanResolutionProperty,
                            IStorableDeviceExtProperties.ScanToSendDefaultFileFormatProperty,
                            IStorableDeviceExtProperties.ScanToSendDefaultScanColorProperty,
                            IStorableDeviceExtProperties.ScanToSendDefaultQualityProperty,
                            IStorableDeviceExtProperties.ScanToSendDefaultDarknessProperty,
                            IStorableDeviceExtProperties.ScanToSendDefaultEnableEdgeEraseProperty,
                            IStorableDeviceExtProperties.ScanToSendDefaultEnableBackgroundEraseProperty,
                            //scan to USB
                            IStorableDeviceExtProperties.ScmSvcScan2USBEnableProperty,
                            IStorableDeviceExtProperties.ScanToUsbDefaultOriginalTypeProperty,
                            IStorableDeviceExtProperties.ScanToUsbDefaultScanResolutionProperty,
                            IStorableDeviceExtProperties.ScanToUsbDefaultFileFormatProperty,
                            IStorableDeviceExtProperties.ScanToUsbDefaultScanColorProperty,
                            IStorableDeviceExtProperties.ScanToUsbDefaultQualityProperty,
                            IStorableDeviceExtProperties.ScanToUsbDefaultDarknessProperty,
                            IStorableDeviceExtProperties.ScanToUsbDefaultEnableEdgeEraseProperty,
                            IStorableDeviceExtProperties.ScanToUsbDefaultEnableBackgroundEraseProperty,

                            //scan to Email
                            IDeviceScan2EmailProperties.Enabled,
                            IDeviceScan2EmailProperties.FromAddress,
                            IDeviceScan2EmailProperties.Subject,
                            IDeviceScan2EmailProperties.EnableDefaultBodyText,
                            IDeviceScan2EmailProperties.BodyText,
                            IStorableDeviceExtProperties.ScmSvcScan2EmailDefaultDomainProperty,
                            IStorableDeviceExtProperties.ScanToEmailEnableEditFromAddressProperty,
                            IDeviceScan2EmailProperties.EnableCopyToSender,
                            IDeviceScan2EmailProperties.EnablePrintSendReport,
                            IStorableDeviceExtProperties.ScanToEmailDefaultOriginalTypeProperty,
                            IStorableDeviceExtProperties.ScanToEmailDefaultScanResolutionProperty,
                            IStorableDeviceExtProperties.ScanToEmailDefaultFileFormatProperty,
                            IStorableDeviceExtProperties.ScanToEmailDefaultScanColorProperty,
                            IStorableDeviceExtProperties.ScanToEmailDefaultQualityProperty,
                            IStorableDeviceExtProperties.ScanToEmailDefaultDarknessProperty,
                            IStorableDeviceExtProperties.ScanToEmailDefaultEnableEdgeEraseProperty,
                            IStorableDeviceExtProperties.ScanToEmailDefaultEnableBackgroundEraseProperty,
                            IStorableDeviceExtProperties.ScanToEmailDefaultOriginalSizeProperty,
                            IStorableDeviceExtProperties.ScmSvcScan2EmailRestrictToAddressProperty,
                            IStorableDeviceExtProperties.RestrictedDomainTableProperty,

                            //scan to Server
                            IStorableDeviceExtProperties.ScanToServerEnableProperty,
                            IStorableDeviceExtProperties.ScanToServerDefaultOriginalTypeProperty,
                            IStorableDeviceExtProperties.ScanToServerDefaultScanResolutionProperty,
                            IStorableDeviceExtProperties.ScanToServerDefaultFileFormatProperty,
                            IStorableDeviceExtProperties.ScanToServerDefaultScanColorProperty,
                            IStorableDeviceExtProperties.ScanToServerDefaultQualityProperty,
                            IStorableDeviceExtProperties.ScanToServerDefaultDarknessProperty,
                            IStorableDeviceExtProperties.ScanToServerDefaultEnableEdgeEraseProperty,
                            IStorableDeviceExtProperties.ScanToServerDefaultEnableBackgroundEraseProperty,
                            IStorableDeviceExtProperties.ScanToServerDefaultOriginalSizeProperty,
                            IStorableDeviceExtProperties.ScmSvcScan2ServerPrintConfirmationSheetProperty,

                            IDeviceServiceProperties.ScanToFtpEnable,
                            IDeviceServiceProperties.ScanToFtpConnectionTimeout,
                            IStorableDeviceExtProperties.ScanToFtpDefaultOriginalTypeProperty,
                            IStorableDeviceExtProperties.ScanToFtpDefaultScanResolutionProperty,
                            IStorableDeviceExtProperties.ScanToFtpDefaultFileFormatProperty,
                            IStorableDeviceExtProperties.ScanToFtpDefaultScanColorProperty,
                            IDeviceServiceProperties.ScanToSmbEnable,
                            IDeviceServiceProperties.ScanToSmbConnectionTimeout,
                            IStorableDeviceExtProperties.ScanToSmbDefaultOriginalTypeProperty,
                            IStorableDeviceExtProperties.ScanToSmbDefaultScanResolutionProperty,
                            IStorableDeviceExtProperties.ScanToSmbDefaultFileFormatProperty,
                            IStorableDeviceExtProperties.ScanToSmbDefaultScanColorProperty,
                            IStorableDeviceExtProperties.ScanToSmbDefaultQualityProperty,
                            IStorableDeviceExtProperties.ScanToSmbDefaultDarknessProperty,
                            IStorableDeviceExtProperties.ScanToSmbDefaultEnableEdgeEraseProperty,
                            IStorableDeviceExtProperties.ScanToSmbDefaultEnableBackgroundEraseProperty,
                            IStorableDeviceExtProperties.ScanToSmbDefaultOriginalSizeProperty,
                            //scan to Fax Server
                            IStorableDeviceExtProperties.ScanToFaxDefaultOriginalTypeProperty,
                            IStorableDeviceExtProperties.ScanToFaxDefaultScanResolutionProperty,
                            IStorableDeviceExtProperties.ScanToFaxDefaultFileFormatProperty,
                            IStorableDeviceExtProperties.ScanToFaxDefaultScanColorProperty,
                            IStorableDeviceExtProperties.ScmSvcScan2FaxServerDefaultSenderAddressProperty,
                            IStorableDeviceExtProperties.ScmSvcScan2FaxServerDefaultDomainNameProperty,
                            IStorableDeviceExtProperties.ScmSvcScan2FaxServerDefaultFileNameProperty,
                            IStorableDeviceExtProperties.ScanToFaxDefaultOriginalSizeProperty,
                            //fax
                            IStorableDeviceExtProperties.FaxInstalledProperty,
                            IDeviceFaxProperties.Enabled,
                            IDeviceFaxProperties.MachineId,
                            IDeviceFaxProperties.MachinePhoneNumber,
                            IStorableDeviceExtProperties.ScmHrFaxLine2MachineIDProperty,
                            IStorableDeviceExtProperties.ScmHrFaxLine2MachinePhoneNumberProperty,
                            IStorableDeviceExtProperties.ScmSvcFaxForwardPolicyProperty,
                            IStorableDeviceExtProperties.ScmSvcFaxReceiveForwardEnableProperty,
                            IStorableDeviceExtProperties.ScmSvcFaxSendForwardEnableProperty,
                            IDeviceFaxProperties.OutEnablePrintSendReport,
                            IStorableDeviceExtProperties.ScmHrFaxInEnableJunkFilteringProperty,
                            IStorableDeviceExtProperties.ScmHrFaxInEnableMark1stPageProperty,
                            IStorableDeviceExtProperties.ScmHrFaxStapleProperty,
                            IDeviceFaxProperties.Darkness,
                            IDeviceFaxProperties.Resolution,
                            IStorableDeviceExtProperties.ScmHrFaxOriginalSizeProperty,
                            IStorableDeviceExtProperties.ScmHrFaxOriginalTypeProperty,
                            IDeviceFaxProperties.InReceiveMode,
                            IDeviceFaxProperties.InRingCount,
                            IDeviceFaxProperties.InEnableReceiveStartCode,
                            IDeviceFaxProperties.InReceiveStartCode,
                            IStorableDeviceExtProperties.ScmHrFaxInEnableSecureReceivePrintProperty,
                            IStorableDeviceExtProperties.ScmHrFaxInSecureReceiveStartTimeProperty,
                            IStorableDeviceExtProperties.ScmHrFaxInSecureReceiveEndTimeProperty,
                            IStorableDeviceExtProperties.ScmHrFaxInSecureReceiveWholeDayProperty,
                            IDeviceFaxProperties.InDefaultDuplex,
                            IStorableDeviceExtProperties.FaxInDefaultInputTrayProperty,
                            IStorableDeviceExtProperties.ScmHrFaxInDefaultOutputTrayProperty,
                            IDeviceFaxProperties.InEnableAutoReduction,
                            IDeviceFaxProperties.InDiscardSize,
                            IStorableDeviceExtProperties.ScmHrFaxInEnableReceiveStampProperty,
                            IStorableDeviceExtProperties.ScmHrFaxInEnableColorPrintingProperty,
                            IDeviceFaxProperties.OutMaxRedialCount,
                            IDeviceFaxProperties.OutRedialInterval,
                            IDeviceFaxProperties.OutPrefixNumber,
                            IDeviceFaxProperties.OutEnableEcm,
                            IStorableDeviceExtProperties.ScmHrFaxOutColorModeProperty,
                            IStorableDeviceExtProperties.ScmHrFaxOutEnableBackgroundEraseProperty,
                            IDeviceFaxProperties.OutEnableTollSave,
                            IStorableDeviceExtProperties.FaxOutTollSaveStartTimeStrProperty,
                            IStorableDeviceExtProperties.FaxOutTollSaveEndTimeStrProperty,
                            IStorableDeviceExtProperties.ScmHrFaxOutDialModeProperty,
                            IStorableDeviceExtProperties.ScmHrFaxLine2InRingCountProperty,
                            IStorableDeviceExtProperties.ScmHrFaxLine2InReceiveModeProperty,
                            IStorableDeviceExtProperties.ScmHrFaxLine2InEnableSecureReceivePrintProperty,
                            IStorableDeviceExtProperties.ScmHrFaxLine2InSecureReceiveStartTimeProperty,
                            IStorableDeviceExtProperties.ScmHrFaxLine2InSecureReceiveEndTimeProperty,
                            IStorableDeviceExtProperties.ScmHrFaxLine2InDefaultOutputTrayProperty,
                            IStorableDeviceExtProperties.ScmHrFaxLine2OutEnableECMProperty,
                            IStorableDeviceExtProperties.ScmHrFaxLine2OutDialModeProperty,
                            IStorableDeviceExtProperties.ScmHrFaxLine2OutEnableTollSaveProperty,
                            IStorableDeviceExtProperties.ScmHrFaxLine2OutTollSaveStartTimeProperty,
                            IStorableDeviceExtProperties.ScmHrFaxLine2OutTollSaveEndTimeProperty,
                            IStorableDeviceExtProperties.ScmHrFaxLine2OutMaxRedialCountProperty,
                            IStorableDeviceExtProperties.ScmHrFaxLine2OutRedialIntervalProperty,

                            //fax to Email
                            IDeviceServiceProperties.Fax2EmailFromAddress,
                            IDeviceServiceProperties.Fax2EmailRecipientAddress,
                            IDeviceServiceProperties.Fax2EmailFileFormat,
                            IDeviceServiceProperties.Fax2EmailEnableForwarding,
                            IDeviceServiceProperties.Fax2EmailEnablePrintLocalCopy,
                            IDeviceServiceProperties.Fax2EmailEnablePrintSendReport,

                            //ECO
                            IStorableDeviceExtProperties.ScmHrSystemEnableEcoModeProperty,
                            IStorableDeviceExtProperties.ScmHrSystemEcoAccessCodeProperty,
                            IStorableDeviceExtProperties.ScmHrSystemEcoPhysicalButtonModeProperty,
                            IStorableDeviceExtProperties.EcoCopyDuplexProperty,
                            IStorableDeviceExtProperties.EcoCopyOriginalBindingProperty,
                            IStorableDeviceExtProperties.EcoCopyOutputBindingProperty,
                            IStorableDeviceExtProperties.EcoCopyNUpProperty,
                            IStorableDeviceExtProperties.EcoCopyColorModeProperty,
                            IStorableDeviceExtProperties.EcoBoxPrintDuplexProperty,
                            IStorableDeviceExtProperties.EcoBoxPrintColorModeProperty,
                            IStorableDeviceExtProperties.EcoPrintDuplexProperty,
                            IStorableDeviceExtProperties.EcoPrintNUpProperty,
                            IStorableDeviceExtProperties.EcoPrintSkipBlankProperty,
                            IStorableDeviceExtProperties.EcoPrintColorModeProperty,
                            IStorableDeviceExtProperties.ScmHrSystemEcoManagementPrintTonerSaveLevelListProperty,

                            //network
                            IStorableDeviceExtProperties.ScmHrNetworkEthernetEnableProperty,
                            IStorableDeviceExtProperties.ScmHrNetworkEthernetSpeedProperty,
                            IStorableDeviceExtProperties.IfSpeedProperty,
                            IDeviceNetworkProperties.WirelessEnable,
                            IStorableDeviceExtProperties.ScmHrNetworkTCPIPAssignMethodProperty,
                            IDeviceNetworkProperties.AutoIpEnable,
                            IStorableDeviceExtProperties.ScmHrNetworkTCPIPv4HostAddressProperty,
                            IStorableDeviceExtProperties.ScmHrNetworkTCPIPv4SubnetMaskProperty,
                            IStorableDeviceExtProperties.ScmHrNetworkTCPIPv4GatewayProperty,
                            IDeviceNetworkProperties.TcpIpPrimaryDnsServer,
                            IDeviceNetworkProperties.TcpIpSecondaryDnsServer,
                            IDeviceNetworkProperties.DomainName,
                            IStorableDeviceExtProperties.ScmHrNetworkTCPIPv4DDNSPortProperty,
                            IDeviceNetworkProperties.DnsRegistrationEnable,
                            IStorableDeviceExtProperties.ScmHrNetworkTCPIPv4EnableWINSProperty,
                            IDeviceNetworkProperties.TcpIpPrimaryWinsServer,
                            IDeviceNetworkProperties.TcpIpSecondaryWinsServer,
                            IStorableDeviceExtProperties.ScmHrNetworkTCPIPv4WINSPortProperty,
                            IDeviceNetworkProperties.TcpIpv6Enable,
                            IStorableDeviceExtProperties.ScmHrNetworkTCPIPv6EnableManualIPv6AddressProperty,
                            IStorableDeviceExtProperties.ScmHrNetworkTCPIPv6HostAddressProperty,
                            IStorableDeviceExtProperties.ScmHrNetworkTCPIPv6PrefixProperty,
                            IStorableDeviceExtProperties.ScmHrNetworkTCPIPv6LocalAddressProperty,
                            IStorableDeviceExtProperties.ScmHrNetworkTCPIPv6DomainNameProperty,
                            IStorableDeviceExtProperties.ScmHrNetworkTCPIPv6StatelessAddressProperty,
                            IStorableDeviceExtProperties.ScmHrNetworkTCPIPv6StatefulAddressProperty,
                            IStorableDeviceExtProperties.ScmHrNetworkTCPIPv6DefaultGatewayProperty,
                            IStorableDeviceExtProperties.ScmHrNetworkTCPIPv6EnableDHCPv6Property,
                            IStorableDeviceExtProperties.ScmHrNetworkTCPIPv6DHCPv6PortProperty,
                            IStorableDeviceExtProperties.ScmHrNetworkTCPIPv6PrimaryDNSv6ServerProperty,
                            IStorableDeviceExtProperties.ScmHrNetworkTCPIPv6SecondaryDNSv6ServerProperty,
                            IStorableDeviceExtProperties.ScmHrNetworkTCPIPv6EnableDDNSv6Property,
                            IStorableDeviceExtProperties.ScmHrNetworkSetIPEnableProperty,
                            IStorableDeviceExtProperties.ScmHrNetworkSetIPPortProperty,
                            IStorableDeviceExtProperties.ScmHrNetworkIPSecEnableProperty,
                            IDeviceNetworkProperties.IpFilteringEnable,
                            IStorableDeviceExtProperties.ScmHrNetworkIPv4FilteringEnableProperty,
                            IStorableDeviceExtProperties.ScmHrNetworkIPv6FilteringEnableProperty,
                            IStorableDeviceExtProperties.ScmHrNetworkMACFilteringEnableProperty,
                            IStorableDeviceExtProperties.ScmHrNetworkSNMPV1V2EnableProperty,
                            IStorableDeviceExtProperties.ScmHrNetworkSNMPV1V2cV3PortProperty,
                            IStorableDeviceExtProperties.SecuritySnmpV3EnabledProperty,
                            IStorableDeviceExtProperties.ScmHrNetworkSNMPV3UserNameProperty,
                            IStorableDeviceExtProperties.ScmHrNetworkSNMPV3AuthAlgorithmProperty,
                            IStorableDeviceExtProperties.ScmHrNetworkSNMPV3PrivacyAlgorithmProperty,
                            IDeviceNetworkProperties.AuthenticationTrapsEnable,
                            IStorableDeviceExtProperties.ScmHrNetworkHTTPEnableProperty,
                            IStorableDeviceExtProperties.ScmHrNetworkHTTPPortProperty,
                            IStorableDeviceExtProperties.ScmHrNetworkProxyEnableProperty,
                            IStorableDeviceExtProperties.ScmHrNetworkProxyPortProperty,
                            IStorableDeviceExtProperties.ScmHrNetworkProxyAuthEnableProperty,
                            IStorableDeviceExtProperties.ScmHrNetworkTelnetEnableProperty,
                            IStorableDeviceExtProperties.ScmHrNetworkTelnetPortProperty,
                            IStorableDeviceExtProperties.ScmHrNetworkTelnetLoginNameProperty,
                            IStorableDeviceExtProperties.ScmHrNetworkFTPEnableProperty,
                            IStorableDeviceExtProperties.ScmHrNetworkFTPAliasProperty,
                            IStorableDeviceExtProperties.ScmHrNetworkFTPPortProperty,
                            IDeviceServiceProperties.FtpEnable,
                            IDeviceServiceProperties.SmbEnable,
                            IStorableDeviceExtProperties.ScmHrNetworkCIFSEnableProperty,
                            IDeviceLdapProperties.Enabled,
                            IStorableDeviceExtProperties.KerberosServerRealmProperty,
                            IStorableDeviceExtProperties.KerberosServerUriProperty,
                            IStorableDeviceExtProperties.KerberosServerPortProperty,
                            IStorableDeviceExtProperties.ScmHrNetworkNTPEnableProperty,
                            IStorableDeviceExtProperties.NtpServerPortProperty,
                            IStorableDeviceExtProperties.ScmHrNetworkNTPBroadcastProperty,
                            IStorableDeviceExtProperties.ScmHrNetworkNTPQueryIntervalProperty,
                            IStorableDeviceExtProperties.ScmHrNetworkNTPAuthenticationTypeProperty,
                            IStorableDeviceExtProperties.ScmHrNetworkNTPAuthenticationProperty,
                            IStorableDeviceExtProperties.ScmHrNetworkNTPAuthenticationKeyIDProperty,
                            IStorableDeviceExtProperties.NtpServerAddressProperty,
                            IStorableDeviceExtProperties.SmtpServerPortProperty,
                            IStorableDeviceExtProperties.ScmSvcSMTPServerEnableTLSProperty,
                            IStorableDeviceExtProperties.SmtpServerMaxMessageSizeProperty,
                            IStorableDeviceExtProperties.SmtpServerAuthenticationEnabledProperty,
                            IDeviceServiceProperties.Pop3ServerUri,
                            IStorableDeviceExtProperties.SmtpServerPop3AuthenticationEnabledProperty,
                            IDeviceServiceProperties.Pop3Password,
                            IDeviceServiceProperties.Pop3LoginName,
                            IStorableDeviceExtProperties.SmtpServerAddressProperty,
                            IStorableDeviceExtProperties.SmtpServerConnectionTimeoutProperty,
                            IDeviceNetworkProperties.SlpEnable,
                            IDeviceNetworkProperties.SlpPort,
                            IStorableDeviceExtProperties.ScmHrNetworkSLPPrimaryScopeProperty,
                            IDeviceNetworkProperties.SlpMessageType,
                            IDeviceNetworkProperties.SlpMulticastRadius,
                            IDeviceNetworkProperties.SlpRegistrationLifetime,
                            IDeviceNetworkProperties.SlpMulticastAddress,
                            IStorableDeviceExtProperties.ScmHrNetworkSLPActiveDADiscoveryIntervalProperty,
                            IDeviceNetworkProperties.DnsEnable,
                            IStorableDeviceExtProperties.ScmHrNetworkLinkMDNSPortProperty,
                            IStorableDeviceExtProperties.ScmHrNetworkLinkMDNSNameProperty,
                            IStorableDeviceExtProperties.ScmHrNetworkLinkMDNSFriendlyNameProperty,
                            IDeviceNetworkProperties.SsdpEnable,
                            IStorableDeviceExtProperties.ScmHrNetworkUPNPSSDPPortProperty,
                            IDeviceNetworkProperties.UpnpSsdpRadius,
                            IStorableDeviceExtProperties.ScmHrNetworkUPNPSSDPFriendlyNameProperty,
                            IStorableDeviceExtProperties.NetworkRawTcpIpEnableProperty,
                            IStorableDeviceExtProperties.NetworkRawTcpIpPortProperty,
                            IStorableDeviceExtProperties.NetworkIppEnableProperty,
                            IStorableDeviceExtProperties.ScmHrNetworkIPPPortProperty,
                            IDeviceNetworkProperties.IppDriverInstaller,
                            IDeviceNetworkProperties.IppManufacturerUri,
                            IDeviceNetworkProperties.IppAuthenticationType,
                            IDeviceNetworkProperties.IppPrinterName,
                            IDeviceNetworkProperties.IppPrinterUri,
                            IDeviceNetworkProperties.IppPrinterInfo,
                            IDeviceNetworkProperties.IppPrinterMoreInfoUri,
                            IDeviceNetworkProperties.IppPrinterLocation,
                            IDeviceNetworkProperties.IppMultipleOperationTimeout,
                            IDeviceNetworkProperties.IppJobHistoryTimeout,
                            IDeviceNetworkProperties.IppMessageFromOperator,
                            IDeviceNetworkProperties.LprEnable,
                            IDeviceNetworkProperties.LprPort,
                            IStorableDeviceExtProperties.ScmHrNetworkLTPEnableProperty,
                            IStorableDeviceExtProperties.ScmHrNetworkLTPPortProperty,
                            IStorableDeviceExtProperties.ScmHrNetworkWSDEnableProperty,
                            IStorableDeviceExtProperties.ScmHrNetworkWSDPortProperty,
                            IStorableDeviceExtProperties.ScmHrNetworkT4NETEnableProperty,
                            IStorableDeviceExtProperties.ScmHrNetworkT4NETDataPortProperty,
                            IStorableDeviceExtProperties.ScmHrNetworkT4NETControlPortProperty,
                            IStorableDeviceExtProperties.ScmHrNetworkThinPrintEnableProperty,
                            IStorableDeviceExtProperties.ScmHrNetworkThinPrintPortProperty,
                            IStorableDeviceExtProperties.ScmHrNetworkThinPrintBandwidthProperty,
                            IStorableDeviceExtProperties.ScmHrNetworkThinPrintPacketSizeProperty,
                            IStorableDeviceExtProperties.ScmHrNetworkThinPrintTimeoutProperty,
                            IStorableDeviceExtProperties.ScmHrNetworkThinPrintPrinterNameProperty,
                            IStorableDeviceExtProperties.ScmHrNetworkThinPrintPrinterClassProperty,
                            IStorableDeviceExtProperties.ScmHrNetworkThinPrintDriverNameProperty,
                            IDeviceNetworkProperties.AppleTalkEnable,
                            IDeviceNetworkProperties.AppleTalkPrinterName,
                            IDeviceNetworkProperties.AppleTalkPrinterType,
                            IDeviceNetworkProperties.AppleTalkLastErrorInfo,
                            IStorableDeviceExtProperties.ScmHrNetworkAppleTalkRTMPTimeoutProperty,
                            IDeviceNetworkProperties.AppleTalkPAPTimeout,
                            IDeviceNetworkProperties.AppleTalkZipZone,
                            IStorableDeviceExtProperties.ScmHrSystemEnableCTSProperty,
                            IStorableDeviceExtProperties.ScmHrSystemCTSPortProperty,
                            IStorableDeviceExtProperties.XoaWebEnabledProperty,
                            IStorableDeviceExtProperties.XoaWebLoginWindowUriProperty,
                            IStorableDeviceExtProperties.CertConfigEnableProperty,
                            IStorableDeviceExtProperties.ScmSvcSecurityInformationHidingRestrictionProperty,
                            IStorableDeviceExtProperties.ScmSvcSecurityInformationHidingObscureProperty,
                            IStorableDeviceExtProperties.ScmSvcSecurityInformationHidingObscureFixedCountProperty,
                            IStorableDeviceExtProperties.ScmSvcSecurityEnableAutomaticImageOverwriteProperty,
                            IStorableDeviceExtProperties.SecuThruLiteSecureReleaseModeProperty,
                            IStorableDeviceExtProperties.SecuThruLiteTwoFactorAuthenticationProperty,
                            IStorableDeviceExtProperties.SecuThruLiteSmartReleaseProperty,
                            IStorableDeviceExtProperties.SecuThruLitePrintJobRetentionPeriodProperty,
                            IStorableDeviceExtProperties.SecuThruLiteTimeIntervalProperty,
                            IStorableDeviceExtProperties.ScmSvcSecuritySMBAuthEnableProperty,
                            IStorableDeviceExtProperties.ScmHrNetworkLink802dot1xAuthMethodProperty,
                            IStorableDeviceExtProperties.ScmHrNetworkLinkEnable802dot1xProperty,
                            IStorableDeviceExtProperties.ScmSvcSecUACAuthenticationModeProperty,
                            //Device User Account Management
                            IStorableDeviceExtProperties.UserAuthenticationProperty,
                            IStorableDeviceExtProperties.ScmSvcSecurityEnableGuestAccountProperty,
                            IStorableDeviceExtProperties.ScmSvcSecurityEnableConsoleLogoutReminderProperty,
                            IStorableDeviceExtProperties.ScmSvcSecUACAAMLocalAuthLoginOptionsProperty,
                            IStorableDeviceExtProperties.ScmSvcSecUACAAMLocalAuthLoginRestrictionProperty,
                            IStorableDeviceExtProperties.ScmSvcSecUACAAMLocalAuthLoginRestrictionTimeProperty,
                            IStorableDeviceExtProperties.ScmSvcSecUACAAMLocalAuthLoginRestrictionAttemptProperty,
                            IStorableDeviceExtProperties.ScmSvcSecUACAAMLocalAuthLoginRestrictionLockPeriodProperty,
                            IStorableDeviceExtProperties.ScmSvcSecUACAAMLocalAuthLogoutPolicyProperty,
                            IStorableDeviceExtProperties.ScmSvcSecUACAAMLocalAuthLogoutAutoProperty,
                            IStorableDeviceExtProperties.ScmSvcSecUACAAMLocalAuthLogoutAutoTimeProperty,
                            IStorableDeviceExtProperties.ScmSvcSecUACAAMLocalAuthLoginEnablePasswordExpireProperty,
                            IStorableDeviceExtProperties.ScmSvcSecUACAAMLocalAuthLoginPasswordExpirePeriodProperty,
                            IStorableDeviceExtProperties.ScmSvcSecUACAAMLocalAuthLoginPasswordPolicyMinLengthProperty,
                            IStorableDeviceExtProperties.ScmSvcSecUACAAMLocalAuthLoginPasswordPolicyApplyStringProperty,
                            IStorableDeviceExtProperties.ScmSvcSecUACAAMethodLDAPAutoLogoutProperty,
                            IStorableDeviceExtProperties.ScmSvcSecUACAAMethodLDAPAutoLogoutTimeProperty,
                            IStorableDeviceExtProperties.ScmSvcSecUACAAMethodKerberosAutoLogoutProperty,
                            IStorableDeviceExtProperties.ScmSvcSecUACAAMethodKerberosAutoLogoutTimeProperty,
                            IStorableDeviceExtProperties.ScmSvcSecUACAAMethodSMBAutoLogoutProperty,
                            IStorableDeviceExtProperties.ScmSvcSecUACAAMethodSMBAutoLogoutTimeProperty,
                            //Device group
                            IStorableDeviceExtProperties.DeviceGroupLevel1NameProperty,
                            IStorableDeviceExtProperties.DeviceGroupLevel1DescriptionProperty,
                            IStorableDeviceExtProperties.DeviceGroupLevel2NameProperty,
                            IStorableDeviceExtProperties.DeviceGroupLevel2DescriptionProperty,
                            IStorableDeviceExtProperties.DeviceGroupLevel3NameProperty,
                            IStorableDeviceExtProperties.DeviceGroupLevel3DescriptionProperty,
                            IStorableDeviceExtProperties.DeviceGroupLevel4NameProperty,
                            IStorableDeviceExtProperties.DeviceGroupLevel4DescriptionProperty,
                            IStorableDeviceExtProperties.DeviceGroupLevel5NameProperty,
                            IStorableDeviceExtProperties.DeviceGroupLevel5DescriptionProperty,
                            IStorableDeviceExtProperties.DeviceGroupLevel6NameProperty,
                            IStorableDeviceExtProperties.DeviceGroupLevel6DescriptionProperty,
                            IStorableDeviceExtProperties.DeviceGroupLevel7NameProperty,
                            IStorableDeviceExtProperties.DeviceGroupLevel7DescriptionProperty

                    )));


    /**
     * Filled by the IDevice constructor or by setManagedDomainResourceId, and returned unchanged
     * by getManagedDomainResourceId; after the no-argument constructor it stays null until the
     * setter runs.
     */
    private Long managedDomainResourceId;
    /**
     * Copied from the primary device's user resource id by the IDevice constructor; the
     * no-argument constructor leaves it null until setUserResourceId is called.
     */
    private Long userResourceId;
    /**
     * Holds the primary IDevice's own resource id, not this object's id; this object's id lives in
     * resourceId, which neither constructor fills.
     */
    private Long foreignResourceId;
    /**
     * Declared with the fully qualified attributes.ScanDefault because the simple name ScanDefault
     * is imported from the properties.types package; these are two different types, and dropping
     * the qualifier would bind the field to the wrong one and fail to compile against the getter's
     * return type.
     */
    private com.samsung.dpd.sopapi.attributes.ScanDefault.EnableEdgeErase scanToServerDefaultEnableEdgeErase;
    private com.samsung.dpd.sopapi.attributes.ScanDefault.EraseBackground scanToServerDefaultEnableBackgroundErase;
    /**
     * Uses the imported properties.types ScanDefault, unlike the two erase fields just above, so
     * the scan-to-server defaults mix both ScanDefault families across their fields.
     */
    private ScanDefault.OriginalSize scanToServerDefaultOriginalSize;
    /**
     * Only the erase, size and confirmation-sheet defaults of scan-to-server sit here; its enable,
     * type, resolution, format, color, quality and darkness fields are declared far below beside
     * their accessors, so a search for the whole group must cover both places.
     */
    private Scan2ServerPrintConfirmationSheet scmSvcScan2ServerPrintConfirmationSheet;
    /**
     * The field name is capitalized, but reflection never sees field names:
     * getServiceScanToFtpEnable yields the bean name serviceScanToFtpEnable, and only that
     * getter-derived name is matched against the property id.
     */
    private EnabledEnum ServiceScanToFtpEnable;
    /**
     * Boxed Integer with no unit or range check in this class; a caller that unboxes it into an
     * int must handle null first or get a NullPointerException.
     */
    private Integer ServiceScanToFtpConnectionTimeout;
    /**
     * Scan-to-FTP keeps only four defaults (type, resolution, format, color), one per
     * ScanToFtpDefault entry in SUPPORTED_PROPERTIES; unlike SMB it has no quality, darkness,
     * erase or size fields.
     */
    private ScanDefault.OriginalTypeEnum scanToFtpDefaultOriginalType;
    private ScanDefault.ResolutionEnum scanToFtpDefaultScanResolution;
    /**
     * This FileFormatEnum comes from IDeviceConfigurationParameters and is a different type from
     * IDeviceScanProperties.FileFormatEnum used by ScannerFileFormat and
     * IDeviceServiceProperties.FileFormatEnum used by fax-to-email, so values cannot be assigned
     * across them.
     */
    private IDeviceConfigurationParameters.FileFormatEnum scanToFtpDefaultFileFormat;
    private IDeviceConfigurationParameters.ColorModeEnum scanToFtpDefaultScanColor;
    /**
     * Scan-to-SMB enable and timeout mirror the FTP pair above; both use capitalized field names,
     * so their setters can assign without this because the lowercase parameter names differ from
     * the fields.
     */
    private EnabledEnum ServiceScanToSmbEnable;
    private Integer ServiceScanToSmbConnectionTimeout;
    /**
     * Type, resolution, format and color for SMB use the imported ScanDefault and
     * IDeviceConfigurationParameters enums, matching the FTP fields, so the two groups can be
     * compared value by value.
     */
    private ScanDefault.OriginalTypeEnum scanToSmbDefaultOriginalType;
    private ScanDefault.ResolutionEnum scanToSmbDefaultScanResolution;
    private IDeviceConfigurationParameters.FileFormatEnum scanToSmbDefaultFileFormat;
    private IDeviceConfigurationParameters.ColorModeEnum scanToSmbDefaultScanColor;
    /**
     * Quality, darkness and both erase settings for SMB use the fully qualified
     * attributes.ScanDefault, while type, resolution and original size use the imported
     * ScanDefault; each field must keep the family its getter declares.
     */
    private com.samsung.dpd.sopapi.attributes.ScanDefault.Quality scanToSmbDefaultQuality;
    private com.samsung.dpd.sopapi.attributes.ScanDefault.Darkness scanToSmbDefaultDarkness;
    private com.samsung.dpd.sopapi.attributes.ScanDefault.EnableEdgeErase scanToSmbDefaultEnableEdgeErase;
    private com.samsung.dpd.sopapi.attributes.ScanDefault.EraseBackground scanToSmbDefaultEnableBackgroundErase;
    private ScanDefault.OriginalSize scanToSmbDefaultOriginalSize;
    /**
     * Scan-to-fax defaults: four enum settings plus three String fields for the fax-server sender
     * address, domain name and file name, and an original size; none of the Strings is checked for
     * format or emptiness here.
     */
    private ScanDefault.OriginalTypeEnum scanToFaxDefaultOriginalType;
    private ScanDefault.ResolutionEnum scanToFaxDefaultScanResolution;
    private IDeviceConfigurationParameters.FileFormatEnum scanToFaxDefaultFileFormat;
    private IDeviceConfigurationParameters.ColorModeEnum scanToFaxDefaultScanColor;
    private String scmSvcScan2FaxServerDefaultSenderAddress;
    private String scmSvcScan2FaxServerDefaultDomainName;
    private String scmSvcScan2FaxServerDefaultFileName;
    private ScanDefault.OriginalSize scanToFaxDefaultOriginalSize;
    /**
     * Uses DeviceTypeInstalled like the memory, finisher, HDD and ADF flags, whereas each input
     * tray reports installation as a plain Boolean; the two forms are not interchangeable.
     */
    private DeviceTypeInstalled faxInstalled;

    /**
     * Line-one fax settings use capitalized field names whose getters start with getFax, while
     * line-two settings are separate scmHrFaxLine2 fields; nothing here copies line-one values to
     * line two, so each line must be set on its own.
     */
    private EnabledEnum FaxEnabled;
    private String FaxMachineId;
    private String FaxMachinePhoneNumber;
    private String scmHrFaxLine2MachineID;
    private String scmHrFaxLine2MachinePhoneNumber;
    private FaxForwardPolicy scmSvcFaxForwardPolicy;
    private EnabledEnum scmSvcFaxReceiveForwardEnable;
    private EnabledEnum scmSvcFaxSendForwardEnable;
    /**
     * IDeviceFaxProperties.EnablePrintSendReportEnum is a different type from the
     * EnablePrintSendErrorEnum used by the scan-to-email send report, even though both describe
     * printing a send report.
     */
    private IDeviceFaxProperties.EnablePrintSendReportEnum FaxOutEnablePrintSendReport;
    private EnabledEnum scmHrFaxInEnableJunkFiltering;
    private EnabledEnum scmHrFaxInEnableMark1stPage;
    private FaxStaple scmHrFaxStaple;
    /**
     * IDeviceFaxProperties.DarknessEnum is distinct from IDevicePrintProperties.DarknessEnum used
     * for the PCL courier darkness, so a fax darkness value cannot be stored in the printer field
     * or the reverse.
     */
    private IDeviceFaxProperties.DarknessEnum FaxDarkness;
    private IDeviceFaxProperties.ResolutionEnum FaxResolution;
    private FaxOriginalSize scmHrFaxOriginalSize;
    private FaxOriginalType scmHrFaxOriginalType;
    /**
     * Line one uses IDeviceFaxProperties.ReceiveModeEnum while line two uses the separate
     * FaxLine2InReceiveMode type, so copying a mode between the lines needs a conversion that this
     * class does not provide.
     */
    private IDeviceFaxProperties.ReceiveModeEnum FaxInReceiveMode;
    private Integer FaxInRingCount;
    private EnabledEnum FaxInEnableReceiveStartCode;
    /**
     * Stored as an Integer, so a code typed with a leading zero loses it: an entry of 05 is kept
     * as 5.
     */
    private Integer FaxInReceiveStartCode;
    private EnabledEnum scmHrFaxInEnableSecureReceivePrint;
    /**
     * Secure-receive start and end times are free Strings, with a separate whole-day flag; nothing
     * here parses them or checks that the start comes before the end.
     */
    private String scmHrFaxInSecureReceiveStartTime;
    private String scmHrFaxInSecureReceiveEndTime;
    private EnabledEnum scmHrFaxInSecureReceiveWholeDay;
    private IDeviceFaxProperties.DuplexEnum FaxInDefaultDuplex;
    /**
     * The line-one default input and output trays are Strings, while line two's output tray is an
     * Integer, so the same kind of value has two representations across the lines.
     */
    private String FaxInDefaultInputTray;
    private String scmHrFaxInDefaultOutputTray;
    private EnabledEnum FaxInEnableAutoReduction;
    /**
     * Boxed Integer with no unit or bounds enforced here; null means the value was never set.
     */
    private Integer FaxInDiscardSize;
    private EnabledEnum scmHrFaxInEnableReceiveStamp;
    private EnabledEnum scmHrFaxInEnableColorPrinting;
    private Integer FaxOutMaxRedialCount;
    private Integer FaxOutRedialInterval;
    /**
     * Kept as a String, so leading zeros and separators in the dial prefix survive, unlike the
     * Integer receive start code.
     */
    private String FaxOutPrefixNumber;
    private EnabledEnum FaxOutEnableEcm;
    private FaxOutColorMode scmHrFaxOutColorMode;
    private FaxOutEnableBackgroundErase scmHrFaxOutEnableBackgroundErase;
    private EnabledEnum FaxOutEnableTollSave;
    /**
     * The line-one toll-save window is stored as Strings with a Str suffix, while the line-two
     * window fields below are also Strings but drop the suffix; property ids must follow each
     * getter's exact name.
     */
    private String faxOutTollSaveStartTimeStr;
    private String faxOutTollSaveEndTimeStr;
    private FaxOutDialMode scmHrFaxOutDialMode;
    /**
     * Line-two ring count, redial count and redial interval are separate from their line-one
     * counterparts FaxInRingCount, FaxOutMaxRedialCount and FaxOutRedialInterval.
     */
    private Integer scmHrFaxLine2InRingCount;
    private FaxLine2InReceiveMode scmHrFaxLine2InReceiveMode;
    private EnabledEnum scmHrFaxLine2InEnableSecureReceivePrint;
    private String scmHrFaxLine2InSecureReceiveStartTime;
    private String scmHrFaxLine2InSecureReceiveEndTime;
    /**
     * An Integer, unlike the String line-one output tray scmHrFaxInDefaultOutputTray, so values
     * cannot move between the two without conversion.
     */
    private Integer scmHrFaxLine2InDefaultOutputTray;
    private EnabledEnum scmHrFaxLine2OutEnableECM;
    private FaxLine2OutDialMode scmHrFaxLine2OutDialMode;
    private EnabledEnum scmHrFaxLine2OutEnableTollSave;
    private String scmHrFaxLine2OutTollSaveStartTime;
    private String scmHrFaxLine2OutTollSaveEndTime;
    private Integer scmHrFaxLine2OutMaxRedialCount;
    private Integer scmHrFaxLine2OutRedialInterval;
    /**
     * Fax-to-email settings use capitalized ServiceFax2Email field names; their getters begin with
     * getServiceFax2Email and give bean names starting serviceFax2Email.
     */
    private String ServiceFax2EmailFromAddress;
    private String ServiceFax2EmailRecipientAddress;
    /**
     * This is IDeviceServiceProperties.FileFormatEnum, a third file-format type besides the scan
     * and configuration-parameter ones, so scan default formats cannot be stored here directly.
     */
    private IDeviceServiceProperties.FileFormatEnum ServiceFax2EmailFileFormat;
    private IDeviceServiceProperties.EnableForwardingEnum ServiceFax2EmailEnableForwarding;
    private EnabledEnum ServiceFax2EmailEnablePrintLocalCopy;
    private EnabledEnum ServiceFax2EmailEnablePrintSendReport;

    /**
     * EcoEnabled is its own type rather than EnabledEnum, so code that treats every enable flag as
     * EnabledEnum will not compile against this field.
     */
    private EcoEnabled scmHrSystemEnableEcoMode;
    /**
     * The eco access code is a plain String returned unchanged by its getter and by
     * getPropertyValue; nothing here validates its length or characters.
     */
    private String scmHrSystemEcoAccessCode;
    private EnabledEnum scmHrSystemEcoPhysicalButtonMode;

    /**
     * Copy duplex uses EcoManagementEntry.DuplexForImage while print and box-print duplex use
     * DuplexFromFile; these are different nested types.
     */
    private EcoManagementEntry.DuplexForImage ecoCopyDuplex;

    /**
     * Original and output binding share the EcoManagementEntry.Binding type but are independent
     * fields; setting one leaves the other as it was.
     */
    private EcoManagementEntry.Binding ecoCopyOriginalBinding;

    private EcoManagementEntry.Binding ecoCopyOutputBinding;

    /**
     * Copy and print N-up share EcoManagementEntry.Nup but are stored separately.
     */
    private EcoManagementEntry.Nup ecoCopyNUp;

    /**
     * Copy, box print and print each keep their own EcoManagementEntry.ColorMode; changing one eco
     * color mode does not affect the others.
     */
    private EcoManagementEntry.ColorMode ecoCopyColorMode;

    /**
     * Box print has only duplex and color mode, with no N-up or skip-blank field like plain print
     * has.
     */
    private EcoManagementEntry.DuplexFromFile ecoBoxPrintDuplex;
    private EcoManagementEntry.ColorMode ecoBoxPrintColorMode;
    private EcoManagementEntry.DuplexFromFile ecoPrintDuplex;
    private EcoManagementEntry.Nup ecoPrintNUp;
    /**
     * Skip-blank uses the generic EnabledEnum, unlike the other eco print fields which use
     * EcoManagementEntry nested types.
     */
    private EnabledEnum ecoPrintSkipBlank;
    private EcoManagementEntry.ColorMode ecoPrintColorMode;
    /**
     * Despite List in the property name, this holds a single EcoTonerSaveLevel value, not a
     * collection.
     */
    private EcoTonerSaveLevel scmHrSystemEcoManagementPrintTonerSaveLevelList;

    /**
     * Ethernet enable is kept separately from the speed setting and the measured interface speed
     * below.
     */
    private EnabledEnum scmHrNetworkEthernetEnable;
    /**
     * The configured speed is an EthernetSpeedEnum while ifSpeed is a raw Long; nothing here
     * converts between them, so they may disagree.
     */
    private IDeviceNetworkProperties.EthernetSpeedEnum scmHrNetworkEthernetSpeed;
    private Long ifSpeed;
    private EnabledEnum NetworkWirelessEnable;
    /**
     * IPv4 assignment method and the auto-IP flag are independent fields; this class does not
     * enforce any combination of them.
     */
    private TcpipAssignMethod scmHrNetworkTCPIPAssignMethod;
    private EnabledEnum NetworkAutoIpEnable;
    /**
     * IPv4 host, mask and gateway are unparsed Strings; an invalid address is stored as given.
     */
    private String scmHrNetworkTCPIPv4HostAddress;
    private String scmHrNetworkTCPIPv4SubnetMask;
    private String scmHrNetworkTCPIPv4Gateway;
    /**
     * Primary and secondary DNS servers use capitalized field names; their getters produce bean
     * names networkTcpIpPrimaryDnsServer and networkTcpIpSecondaryDnsServer.
     */
    private String NetworkTcpIpPrimaryDnsServer;
    private String NetworkTcpIpSecondaryDnsServer;
    private String NetworkDomainName;
    /**
     * Port values throughout are boxed Integers with no range check, so values outside 0 to 65535
     * are stored as given.
     */
    private Integer scmHrNetworkTCPIPv4DDNSPort;
    private EnabledEnum NetworkDnsRegistrationEnable;
    /**
     * The WINS enable flag is a separate field from the two WINS server Strings and the WINS port
     * that follow.
     */
    private EnabledEnum scmHrNetworkTCPIPv4EnableWINS;
    private String NetworkTcpIpPrimaryWinsServer;
    private String NetworkTcpIpSecondaryWinsServer;
    private Integer scmHrNetworkTCPIPv4WINSPort;
    /**
     * The IPv6 master switch, the manual-address flag and the DHCPv6 flag are separate fields;
     * nothing here clears addresses when a flag is off.
     */
    private EnabledEnum NetworkTcpIpv6Enable;
    private EnabledEnum scmHrNetworkTCPIPv6EnableManualIPv6Address;
    private String scmHrNetworkTCPIPv6HostAddress;
    private String scmHrNetworkTCPIPv6Prefix;
    private String scmHrNetworkTCPIPv6LocalAddress;
    private String scmHrNetworkTCPIPv6DomainName;
    private String scmHrNetworkTCPIPv6StatelessAddress;
    private String scmHrNetworkTCPIPv6StatefulAddress;
    private String scmHrNetworkTCPIPv6DefaultGateway;
    /**
     * DhcpV6Enabled is its own enum rather than EnabledEnum.
     */
    private DhcpV6Enabled scmHrNetworkTCPIPv6EnableDHCPv6;
    private Integer scmHrNetworkTCPIPv6DHCPv6Port;
    private String scmHrNetworkTCPIPv6PrimaryDNSv6Server;
    private String scmHrNetworkTCPIPv6SecondaryDNSv6Server;
    private EnabledEnum scmHrNetworkTCPIPv6EnableDDNSv6;
    /**
     * The SetIP enable flag and its port are stored as a plain pair with no link between them.
     */
    private EnabledEnum scmHrNetworkSetIPEnable;
    private Integer scmHrNetworkSetIPPort;
    private EnabledEnum scmHrNetworkIPSecEnable;
    /**
     * The general IP filtering switch and the IPv4, IPv6 and MAC filtering switches are four
     * independent EnabledEnum fields.
     */
    private EnabledEnum NetworkIpFilteringEnable;
    private EnabledEnum scmHrNetworkIPv4FilteringEnable;
    private EnabledEnum scmHrNetworkIPv6FilteringEnable;
    private EnabledEnum scmHrNetworkMACFilteringEnable;
    /**
     * SNMP v1/v2 enable and the shared v1/v2c/v3 port sit next to the separate v3 enable flag
     * securitySnmpV3Enabled.
     */
    private EnabledEnum scmHrNetworkSNMPV1V2Enable;
    private Integer scmHrNetworkSNMPV1V2cV3Port;
    private EnabledEnum securitySnmpV3Enabled;
    private String scmHrNetworkSNMPV3UserName;
    /**
     * Authentication and privacy algorithms are nested enums of Snmp3, each its own type.
     */
    private Snmp3.AuthAlgorithm scmHrNetworkSNMPV3AuthAlgorithm;
    private Snmp3.PrivacyAlgorithm scmHrNetworkSNMPV3PrivacyAlgorithm;
    private EnabledEnum NetworkAuthenticationTrapsEnable;
    /**
     * The HTTP enable flag and its port are stored side by side but independently.
     */
    private EnabledEnum scmHrNetworkHTTPEnable;
    private Integer scmHrNetworkHTTPPort;
    /**
     * Proxy enable, port and authentication enable are three separate fields.
     */
    private EnabledEnum scmHrNetworkProxyEnable;
    private Integer scmHrNetworkProxyPort;
    private EnabledEnum scmHrNetworkProxyAuthEnable;
    /**
     * Telnet enable, port and login name; the login name is an unvalidated String.
     */
    private EnabledEnum scmHrNetworkTelnetEnable;
    private Integer scmHrNetworkTelnetPort;
    private String scmHrNetworkTelnetLoginName;
    /**
     * This FTP server flag is separate from ServiceFtpEnable below; the two are distinct
     * properties and can disagree.
     */
    private EnabledEnum scmHrNetworkFTPEnable;
    private String scmHrNetworkFTPAlias;
    private Integer scmHrNetworkFTPPort;
    private EnabledEnum ServiceFtpEnable;
    /**
     * SMB service enable and CIFS enable are separate flags, each with its own supported property.
     */
    private EnabledEnum ServiceSmbEnable;
    private EnabledEnum scmHrNetworkCIFSEnable;
    /**
     * The capitalized field gives the bean name ldapEnabled through getLdapEnabled.
     */
    private EnabledEnum LdapEnabled;
    /**
     * Kerberos realm and URI are Strings and the port an Integer; none is checked here.
     */
    private String kerberosServerRealm;
    private String kerberosServerUri;
    private Integer kerberosServerPort;
    /**
     * NtpEnabled is a distinct type, unlike the EnabledEnum used for the NTP broadcast flag.
     */
    private NtpEnabled scmHrNetworkNTPEnable;
    private Integer ntpServerPort;
    private EnabledEnum scmHrNetworkNTPBroadcast;
    private Integer scmHrNetworkNTPQueryInterval;
    /**
     * Authentication type is an NtpAuthType and the authentication switch uses yet another type,
     * Enabled, so the NTP group mixes three enable-style types.
     */
    private NtpAuthType scmHrNetworkNTPAuthenticationType;
    private Enabled scmHrNetworkNTPAuthentication;
    private Integer scmHrNetworkNTPAuthenticationKeyID;
    private String ntpServerAddress;
    /**
     * SMTP port, TLS setting and maximum message size; the TLS setting uses its own
     * SmtpServerEnableTls type.
     */
    private Integer smtpServerPort;
    private SmtpServerEnableTls scmSvcSMTPServerEnableTLS;
    private Integer smtpServerMaxMessageSize;
    private EnabledEnum smtpServerAuthenticationEnabled;
    /**
     * POP3 URI, password and login name are capitalized Strings; the POP3-before-SMTP
     * authentication flag is the lowercase smtpServerPop3AuthenticationEnabled.
     */
    private String ServicePop3ServerUri;
    private EnabledEnum smtpServerPop3AuthenticationEnabled;
    private String ServicePop3Password;
    private String ServicePop3LoginName;
    private String smtpServerAddress;
    private Integer smtpServerConnectionTimeout;
    /**
     * SLP enable, port, scope, message type, radius, lifetime, multicast address and discovery
     * interval, each set independently.
     */
    private EnabledEnum NetworkSlpEnable;
    private Integer NetworkSlpPort;
    private String scmHrNetworkSLPPrimaryScope;
    private IDeviceNetworkProperties.SlpMessageTypeEnum NetworkSlpMessageType;
    private Integer NetworkSlpMulticastRadius;
    private Integer NetworkSlpRegistrationLifetime;
    private String NetworkSlpMulticastAddress;
    private Integer scmHrNetworkSLPActiveDADiscoveryInterval;
    /**
     * The DNS enable flag belongs to the mDNS settings below: port, name and friendly name.
     */
    private EnabledEnum NetworkDnsEnable;
    private Integer scmHrNetworkLinkMDNSPort;
    private String scmHrNetworkLinkMDNSName;
    private String scmHrNetworkLinkMDNSFriendlyName;
    /**
     * SSDP enable, port, radius and friendly name for the UPnP settings.
     */
    private EnabledEnum NetworkSsdpEnable;
    private Integer scmHrNetworkUPNPSSDPPort;
    private Integer NetworkUpnpSsdpRadius;
    private String scmHrNetworkUPNPSSDPFriendlyName;
    /**
     * Unlike most network fields, the raw TCP/IP pair starts lowercase, so its getters give bean
     * names networkRawTcpIpEnable and networkRawTcpIpPort just like the capitalized fields do.
     */
    private EnabledEnum networkRawTcpIpEnable;
    private Integer networkRawTcpIpPort;
    /**
     * The IPP enable flag, its port and the IPP descriptive Strings and timeouts that follow; the
     * IPP service enable flag declared elsewhere is a separate field.
     */
    private EnabledEnum NetworkIppEnable;
    private Integer scmHrNetworkIPPPort;
    private String NetworkIppDriverInstaller;
    private String NetworkIppManufacturerUri;
    private IDeviceNetworkProperties.IppAuthenticationTypeEnum NetworkIppAuthenticationType;
    private String NetworkIppPrinterName;
    private String NetworkIppPrinterUri;
    private String NetworkIppPrinterInfo;
    private String NetworkIppPrinterMoreInfoUri;
    private String NetworkIppPrinterLocation;
    private Integer NetworkIppMultipleOperationTimeout;
    private Integer NetworkIppJobHistoryTimeout;
    private String NetworkIppMessageFromOperator;
    /**
     * LPR enable and port.
     */
    private EnabledEnum NetworkLprEnable;
    private Integer NetworkLprPort;
    /**
     * LTP, WSD, T4NET and ThinPrint each keep an enable flag plus ports or parameters; T4NET has
     * separate data and control ports.
     */
    private EnabledEnum scmHrNetworkLTPEnable;
    private Integer scmHrNetworkLTPPort;
    private EnabledEnum scmHrNetworkWSDEnable;
    private Integer scmHrNetworkWSDPort;
    private EnabledEnum scmHrNetworkT4NETEnable;
    private Integer scmHrNetworkT4NETDataPort;
    private Integer scmHrNetworkT4NETControlPort;
    /**
     * ThinPrint carries port, bandwidth, packet size and timeout Integers and three name Strings,
     * none validated here.
     */
    private EnabledEnum scmHrNetworkThinPrintEnable;
    private Integer scmHrNetworkThinPrintPort;
    private Integer scmHrNetworkThinPrintBandwidth;
    private Integer scmHrNetworkThinPrintPacketSize;
    private Integer scmHrNetworkThinPrintTimeout;
    private String scmHrNetworkThinPrintPrinterName;
    private String scmHrNetworkThinPrintPrinterClass;
    private String scmHrNetworkThinPrintDriverName;
    /**
     * AppleTalk settings, including a last-error String that is stored like any other value.
     */
    private EnabledEnum NetworkAppleTalkEnable;
    private String NetworkAppleTalkPrinterName;
    private String NetworkAppleTalkPrinterType;
    private String NetworkAppleTalkLastErrorInfo;
    private Integer scmHrNetworkAppleTalkRTMPTimeout;
    private Integer NetworkAppleTalkPAPTimeout;
    private String NetworkAppleTalkZipZone;
    /**
     * CTS enable and port.
     */
    private EnabledEnum scmHrSystemEnableCTS;
    private Integer scmHrSystemCTSPort;

    /**
     * Web enable flag and login window URI; the URI is an unchecked String.
     */
    private EnabledEnum xoaWebEnabled;
    private String xoaWebLoginWindowUri;
    /**
     * The field has the same name as its type; in type positions such as the getter's return type
     * the name still means the type, but in an expression like CertConfigEnable.X Java resolves
     * the simple name to this field first, so static members of the type would need its qualified
     * name.
     */
    private CertConfigEnable CertConfigEnable;
    /**
     * Information-hiding restriction, obscure mode and fixed count; the count is a boxed Integer
     * with no range check here.
     */
    private SecurityInformationHidingRestriction scmSvcSecurityInformationHidingRestriction;
    private SecurityInformationHidingObscure scmSvcSecurityInformationHidingObscure;
    private Integer scmSvcSecurityInformationHidingObscureFixedCount;
    /**
     * Automatic image overwrite is a plain EnabledEnum flag.
     */
    private EnabledEnum scmSvcSecurityEnableAutomaticImageOverwrite;
    /**
     * Release mode and two-factor authentication use IDeviceConfigurationParameters enums, while
     * smart release uses EnabledEnum and the retention period and time interval are Integers.
     */
    private IDeviceConfigurationParameters.SecureReleaseModeEnum secuThruLiteSecureReleaseMode;
    private IDeviceConfigurationParameters.TwoFactorAuthenticationEnum secuThruLiteTwoFactorAuthentication;
    private EnabledEnum secuThruLiteSmartRelease;
    private Integer secuThruLitePrintJobRetentionPeriod;
    private Integer secuThruLiteTimeInterval;
    /**
     * SMB authentication enable.
     */
    private EnabledEnum scmSvcSecuritySMBAuthEnable;
    /**
     * The 802.1x method and its enable flag are separate fields.
     */
    private Link802dot1xAuthMethod scmHrNetworkLink802dot1xAuthMethod;
    private EnabledEnum scmHrNetworkLinkEnable802dot1x;
    /**
     * UAC authentication mode uses its own UACAuthenticationMode type, separate from
     * userAuthentication below.
     */
    private UACAuthenticationMode scmSvcSecUACAuthenticationMode;
    private IDeviceConfigurationParameters.UserAuthenticationEnum userAuthentication;
    private EnabledEnum scmSvcSecurityEnableGuestAccount;
    private EnabledEnum scmSvcSecurityEnableConsoleLogoutReminder;
    /**
     * Local-auth login options, the login restriction switch and its time, attempt count and lock
     * period are stored independently; nothing here relates attempts to the lock period.
     */
    private UACAuthLoginOptions scmSvcSecUACAAMLocalAuthLoginOptions;
    private EnabledEnum scmSvcSecUACAAMLocalAuthLoginRestriction;
    private Integer scmSvcSecUACAAMLocalAuthLoginRestrictionTime;
    private Integer scmSvcSecUACAAMLocalAuthLoginRestrictionAttempt;
    private Integer scmSvcSecUACAAMLocalAuthLoginRestrictionLockPeriod;
    /**
     * Logout policy plus an auto-logout flag and time; the time is an Integer with no unit given
     * here.
     */
    private UACAAMLocalAuthLogoutPolicy scmSvcSecUACAAMLocalAuthLogoutPolicy;
    private EnabledEnum scmSvcSecUACAAMLocalAuthLogoutAuto;
    private Integer scmSvcSecUACAAMLocalAuthLogoutAutoTime;
    /**
     * Password expiry flag and period, minimum length and an apply-string flag.
     */
    private EnabledEnum scmSvcSecUACAAMLocalAuthLoginEnablePasswordExpire;
    private Integer scmSvcSecUACAAMLocalAuthLoginPasswordExpirePeriod;
    private Integer scmSvcSecUACAAMLocalAuthLoginPasswordPolicyMinLength;
    private EnabledEnum scmSvcSecUACAAMLocalAuthLoginPasswordPolicyApplyString;
    /**
     * LDAP, Kerberos and SMB auto-logout each pair an EnabledEnum with an Integer time.
     */
    private EnabledEnum scmSvcSecUACAAMethodLDAPAutoLogout;
    private Integer scmSvcSecUACAAMethodLDAPAutoLogoutTime;
    private EnabledEnum scmSvcSecUACAAMethodKerberosAutoLogout;
    private Integer scmSvcSecUACAAMethodKerberosAutoLogoutTime;
    private EnabledEnum scmSvcSecUACAAMethodSMBAutoLogout;
    private Integer scmSvcSecUACAAMethodSMBAutoLogoutTime;

    /**
     * Seven levels of device group, each with a name and description String; no level depends on
     * another here.
     */
    private String deviceGroupLevel1Name;
    private String deviceGroupLevel1Description;
    private String deviceGroupLevel2Name;
    private String deviceGroupLevel2Description;
    private String deviceGroupLevel3Name;
    private String deviceGroupLevel3Description;
    private String deviceGroupLevel4Name;
    private String deviceGroupLevel4Description;
    private String deviceGroupLevel5Name;
    private String deviceGroupLevel5Description;
    private String deviceGroupLevel6Name;
    private String deviceGroupLevel6Description;
    private String deviceGroupLevel7Name;
    private String deviceGroupLevel7Description;

    // Takes the domain, user and foreign resource ids from the primary device resource
    public StorableDeviceExt(IDevice primaryResource) {
        // A null primaryResource throws NullPointerException here before any field is set;
        // resourceId and version stay null, so setResourceId and setVersion still have to be
        // called.
        this.managedDomainResourceId = primaryResource.getManagedDomainResourceId();
        this.userResourceId = primaryResource.getUserResourceId();
        // The primary's getResourceId becomes the foreign id that links this extension to its
        // device; this object's own getResourceId still returns null afterwards.
        this.foreignResourceId = primaryResource.getResourceId();
    }

    /**
     * After this constructor every field, the three owning ids included, is null until a setter
     * fills it.
     */
    public StorableDeviceExt() {
    }

	/**
	 * This object's own id, set only through setResourceId; neither constructor assigns it.
	 */
	private Long resourceId;
	/**
	 * Returned by getVersion and set only by setVersion; nothing in this class changes it on its
	 * own.
	 */
	private Integer version;
	
	/**
	 * A Boolean wrapper, so its getter must keep the get prefix: bean introspection accepts an is
	 * prefix only for primitive boolean.
	 */
	private Boolean DeviceDuplexSupported;
	private String SystemDistributorName;
	/**
	 * Calendar is mutable, and the getter returns the stored instance itself, so a caller that
	 * changes the returned Calendar changes this object's value too.
	 */
	private Calendar DeviceSystemUpTime;
	/**
	 * The low-power timeout and SystemPowerSaveTimeout are separate Integers; nothing here orders
	 * one before the other.
	 */
	private Integer scmHrSystemLowPowerSaveTimeout;
	private Integer SystemPowerSaveTimeout;
	private EnabledEnum scmHrSystemPerformanceOptimization;
	/**
	 * Print job timeout plus the held-job pair: an EnabledEnum switch and an Integer timeout,
	 * stored independently.
	 */
	private Integer SystemPrintJobTimeout;
	private EnabledEnum systemEnableHeldPrintJobTimeout;
	private Integer systemHeldPrintJobTimeout;
	/**
	 * Console locked, home screen lock and console enable are three separate flags.
	 */
	private EnabledEnum DeviceConsoleLocked;
	private EnabledEnum scmHrSystemHomeScreenLock;
	private EnabledEnum scmHrSystemConsoleEnable;
	private Languages prtConsoleLocalization;
	private EnabledEnum scmHrSystemEnableConsoleDisplayTimeout;
	private Integer scmHrSystemConsoleDisplayTimeout;
	/**
	 * IDeviceSystemProperties.AltitudeEnum; the getter exposes it under the bean name
	 * systemAltitudeAdjust.
	 */
	private IDeviceSystemProperties.AltitudeEnum SystemAltitudeAdjust;
	/**
	 * DefaultPaperSize is a distinct type from the PrinterDefaultPaperSize held by
	 * scmHrPrinterDefaultPaperSize, so system and printer paper defaults cannot be copied
	 * directly.
	 */
	private DefaultPaperSize scmHrSystemDefaultPaperSize;
	private EnabledEnum SystemEnableTonerSave;
	/**
	 * Five free-text custom fields, each a separate String with a matching supported property.
	 */
	private String systemCustomField1;
	private String systemCustomField2;
	private String systemCustomField3;
	private String systemCustomField4;
	private String systemCustomField5;
	private EnabledEnum SystemEnableAutoCR;
	private EnabledEnum scmHrSystemEnableHardStopForChargerCleaning;
	private EnabledEnum scmHrSystemEnableInterruptButton;
	private EnabledEnum scmHrCopierIDCopyHomeDisplay;
	/**
	 * The RAM disk switch and its capacity Integer are independent; no capacity is cleared when
	 * the switch is off.
	 */
	private EnabledEnum scmHrSystemEnableRAMDiskUsage;
	private Integer scmHrSystemRAMDiskUsageCapacity;
	/**
	 * Memory, finisher and HDD installation use DeviceTypeInstalled rather than Boolean.
	 */
	private DeviceTypeInstalled	extendedMemoryInstalled;
	private DeviceTypeInstalled	finisherInstalled;
	private DeviceTypeInstalled	hddInstalled;
	private EnabledEnum scmHrSystemHDDEncryption;
	private EnabledEnum scmHrSystemEnableHDDSpooling;
	/**
	 * Always holds a list built by setDeviceRawPrintingTable, or null; the getter returns that
	 * list itself, so callers can change its contents.
	 */
	private List<RawPrinting> deviceRawPrintingTable;
	private EnabledEnum ServiceEnableDeviceJobAccounting;
	/**
	 * Clock mode, date format, time zone and daylight-saving switch are each set on their own.
	 */
	private IDeviceSystemProperties.ClockModeEnum SystemClockMode;
	private SystemTimeDateFormatEnum scmHrSystemTimeDateFormat;
	private SamsungTimeZone scmHrSystemTimeSimpleTimeZone;
	private EnabledEnum scmHrSystemTimeEnableAutoDaylightSavingChanges;
	/**
	 * Firmware update, key sound, alarm sound and quiet mode are plain EnabledEnum flags.
	 */
	private EnabledEnum SystemFwUpdateEnable;
	private EnabledEnum SystemEnableKeySound;
	private EnabledEnum SystemEnableAlarmSound;
	private EnabledEnum scmHrSystemEnableQuietMode;
	/**
	 * Speaker and ringer use IDeviceFaxProperties.SpeakerEnum and RingerEnum rather than
	 * EnabledEnum.
	 */
	private IDeviceFaxProperties.SpeakerEnum FaxOutEnableSpeaker;
	private IDeviceFaxProperties.RingerEnum FaxInEnableRinger;
	private FaxInEnableDialTone scmHrFaxInEnableDialTone;
	/**
	 * The spelling Volumn is part of the getter name getScmHrFaxOutDialToneVolumn, so the property
	 * id must use the same spelling for reflection to find it.
	 */
	private Integer scmHrFaxOutDialToneVolumn;
	/**
	 * Administrator name, email, phone and location are free Strings with no format check.
	 */
	private String scmHrSystemAdministratorName;
	private String scmHrSystemAdministratorEmailAddress;
	private String scmHrSystemAdministratorPhoneNumber;
	private String scmHrSystemAdministratorLocation;
	/**
	 * Its getter is the one-liner at the end of the following accessor block and its setter is far
	 * below, under the Accessors banner; introspection pairs them by name regardless of position.
	 */
	private EnabledEnum scmHrUSBDevicePortEnable;

	/**
	 * The only way to give this object its own id; the IDevice constructor fills the foreign id
	 * instead.
	 */
	public void setResourceId(Long resourceId) {
		this.resourceId = resourceId;
	}
	
	@Override
	public String getResourceClassName() {
		// Reports the class name of IDevice, the resource kind this object extends, not the name
		// of this class.
		return IDevice.class.getName();
	}

	@Override
	public Long getResourceId() {
		// Null until setResourceId runs, whichever constructor was used.
		return resourceId;
	}

	@Override
	public Long getManagedDomainResourceId() {
		// Returns whatever the constructor or setManagedDomainResourceId last stored, possibly
		// null.
		return managedDomainResourceId;
	}

	@Override
	public Long getUserResourceId() {
		// Returns the user resource id copied from the primary device or set later, possibly null.
		return userResourceId;
	}

	@Override
	public Long getForeignResourceId() {
		// The id of the IDevice this object extends, as copied by the IDevice constructor or set
		// afterwards.
		return foreignResourceId;
	}

	@Override
	public Integer getVersion() {
		// Null unless setVersion has been called.
		return version;
	}

	
	public void setManagedDomainResourceId(Long managedDomainResourceId) {
		// Overwrites the value the IDevice constructor copied, with no check.
		this.managedDomainResourceId = managedDomainResourceId;
	}

	public void setUserResourceId(Long userResourceId) {
		// Overwrites the user id with no check.
		this.userResourceId = userResourceId;
	}

	public void setForeignResourceId(Long foreignResourceId) {
		// Changing this re-targets the extension to another device id; nothing here verifies that
		// the device exists.
		this.foreignResourceId = foreignResourceId;
	}

	public void setVersion(Integer version) {
		// Stores the version as given, null included.
		this.version = version;
	}

	@Override
	public Collection<IProperty<?>> getPropertyIds() {
		// Hands out the same shared unmodifiable set on every call, so callers can iterate it but
		// any attempt to change it throws UnsupportedOperationException.
		return SUPPORTED_PROPERTIES;
	}

	// Reads the bean property whose name is the uncapitalized property id
	@SuppressWarnings("unchecked")
	@Override
	public <T> T getPropertyValue(IProperty<T> property) {
		
		// Filters out anything not in the set; a null property also lands here, because
		// HashSet.contains(null) is false when null is not a member.
		if(!SUPPORTED_PROPERTIES.contains(property)) {
			// Indistinguishable for the caller from a supported property whose field is null.
			return null;
		}
 	
		T value = null;
		
		try {
			 // The id only has its first character lowered, e.g. an id IfSpeed becomes ifSpeed,
			 // which matches getIfSpeed; an id starting with two capitals such as ABc would become
			 // aBc, while introspection names getABc as ABc, so no getter would match. A dot or
			 // bracket in an id would be read by PropertyUtils as a nested or indexed path. The
			 // cast is unchecked, so a getter whose type differs from T surfaces as a
			 // ClassCastException at the caller.
			 value = (T) PropertyUtils.getProperty((Object)this, StringUtils.uncapitalize(property.getId()));
		} catch(IllegalAccessException e) { 
			// Wraps a getter that exists but cannot be invoked, keeping the property id in the
			// message.
			throw new RuntimeException("getProperty failed, property id: " + property.getId(), e);
		} catch(InvocationTargetException e) {
			// Raised when the getter itself throws; the original exception is the cause of this
			// one's cause.
			throw new RuntimeException("getProperty failed, property id: " + property.getId(), e);
		} catch(NoSuchMethodException e) {
			// Thrown when a supported property has no matching public getter, so adding a constant
			// to SUPPORTED_PROPERTIES without a getter fails at read time rather than when the set
			// is built.
			throw new RuntimeException("getProperty failed, property id: " + property.getId(), e);
		}
		// May be null when the field was never set.
		return value;
	}
	
	/**
	 * Bean name deviceDuplexSupported; the Boolean wrapper forces the get prefix, since is is
	 * recognized only for primitive boolean.
	 */
	public Boolean getDeviceDuplexSupported() 		{ return DeviceDuplexSupported; }				// Duplex printing supported
	public void setDeviceDuplexSupported(Boolean DeviceDuplexSupported) 		{ this.DeviceDuplexSupported = DeviceDuplexSupported; }
	public String getSystemDistributorName() 		{ return SystemDistributorName; }				// Distributor
	public void setSystemDistributorName(String SystemDistributorName) 		{ this.SystemDistributorName = SystemDistributorName; }
	/**
	 * Returns the stored Calendar instance itself, not a copy.
	 */
	public Calendar getDeviceSystemUpTime() 		{ return DeviceSystemUpTime; }					// 시스템 가동 시간
	public void setDeviceSystemUpTime(Calendar DeviceSystemUpTime) 		{ this.DeviceSystemUpTime = DeviceSystemUpTime; }
	/**
	 * Bean names for these one-line getters come from the method names, e.g.
	 * getScmHrSystemLowPowerSaveTimeout gives scmHrSystemLowPowerSaveTimeout, regardless of the
	 * field's capitalization.
	 */
	public Integer getScmHrSystemLowPowerSaveTimeout() 		{ return scmHrSystemLowPowerSaveTimeout; }	// Low Power Timeout
	public void setScmHrSystemLowPowerSaveTimeout(Integer scmHrSystemLowPowerSaveTimeout) 		{ this.scmHrSystemLowPowerSaveTimeout = scmHrSystemLowPowerSaveTimeout; }
	/**
	 * The capitalized field SystemPowerSaveTimeout is reached through the bean name
	 * systemPowerSaveTimeout.
	 */
	public Integer getSystemPowerSaveTimeout() 		{ return SystemPowerSaveTimeout; }				// Sleep 소요 시간
	public void setSystemPowerSaveTimeout(Integer SystemPowerSaveTimeout) 		{ this.SystemPowerSaveTimeout = SystemPowerSaveTimeout; }
	public EnabledEnum getScmHrSystemPerformanceOptimization() 		{ return scmHrSystemPerformanceOptimization; }		// Performance Optimization
	public void setScmHrSystemPerformanceOptimization(EnabledEnum scmHrSystemPerformanceOptimization) 		{ this.scmHrSystemPerformanceOptimization = scmHrSystemPerformanceOptimization; }
	public Integer getSystemPrintJobTimeout() 		{ return SystemPrintJobTimeout; }				// PrintJob Timeout
	public void setSystemPrintJobTimeout(Integer SystemPrintJobTimeout) 		{ this.SystemPrintJobTimeout = SystemPrintJobTimeout; }
	/**
	 * The held-job switch and the held-job timeout are separate properties; setting the timeout
	 * does not turn the switch on.
	 */
	public EnabledEnum getSystemEnableHeldPrintJobTimeout() 		{ return systemEnableHeldPrintJobTimeout; }		// Held Print Job Timeout 사용
	public void setSystemEnableHeldPrintJobTimeout(EnabledEnum systemEnableHeldPrintJobTimeout) 		{ this.systemEnableHeldPrintJobTimeout = systemEnableHeldPrintJobTimeout; }
	public Integer getSystemHeldPrintJobTimeout() 		{ return systemHeldPrintJobTimeout; }			// Held Print Job Timeout
	public void setSystemHeldPrintJobTimeout(Integer systemHeldPrintJobTimeout) 		{ this.systemHeldPrintJobTimeout = systemHeldPrintJobTimeout; }
	/**
	 * Bean name deviceConsoleLocked, derived from the getter rather than from the capitalized
	 * field.
	 */
	public EnabledEnum getDeviceConsoleLocked() 		{ return DeviceConsoleLocked; }					// LCD Lock
	public void setDeviceConsoleLocked(EnabledEnum DeviceConsoleLocked) 		{ this.DeviceConsoleLocked = DeviceConsoleLocked; }
	public EnabledEnum getScmHrSystemHomeScreenLock() 		{ return scmHrSystemHomeScreenLock; }			// Home Screen Lock
	public void setScmHrSystemHomeScreenLock(EnabledEnum scmHrSystemHomeScreenLock) 		{ this.scmHrSystemHomeScreenLock = scmHrSystemHomeScreenLock; }
	public EnabledEnum getScmHrSystemConsoleEnable() 		{ return scmHrSystemConsoleEnable; }			// Console Panel 사용
	public void setScmHrSystemConsoleEnable(EnabledEnum scmHrSystemConsoleEnable) 		{ this.scmHrSystemConsoleEnable = scmHrSystemConsoleEnable; }
	/**
	 * Languages is the type of the console language value.
	 */
	public Languages getPrtConsoleLocalization() 		{ return prtConsoleLocalization; }				// Console Language
	public void setPrtConsoleLocalization(Languages prtConsoleLocalization) 		{ this.prtConsoleLocalization = prtConsoleLocalization; }
	public EnabledEnum getScmHrSystemEnableConsoleDisplayTimeout() 		{ return scmHrSystemEnableConsoleDisplayTimeout; }	// Console 표시 제한 시간 사용
	public void setScmHrSystemEnableConsoleDisplayTimeout(EnabledEnum scmHrSystemEnableConsoleDisplayTimeout) 		{ this.scmHrSystemEnableConsoleDisplayTimeout = scmHrSystemEnableConsoleDisplayTimeout; }
	public Integer getScmHrSystemConsoleDisplayTimeout() 		{ return scmHrSystemConsoleDisplayTimeout; }		// Console 표시 제한 시간
	public void setScmHrSystemConsoleDisplayTimeout(Integer scmHrSystemConsoleDisplayTimeout) 		{ this.scmHrSystemConsoleDisplayTimeout = scmHrSystemConsoleDisplayTimeout; }
	/**
	 * Bean name systemAltitudeAdjust.
	 */
	public IDeviceSystemProperties.AltitudeEnum getSystemAltitudeAdjust() 		{ return SystemAltitudeAdjust; }	// 고도 조정
	public void setSystemAltitudeAdjust(IDeviceSystemProperties.AltitudeEnum SystemAltitudeAdjust) 		{ this.SystemAltitudeAdjust = SystemAltitudeAdjust; }
	public DefaultPaperSize getScmHrSystemDefaultPaperSize() 		{ return scmHrSystemDefaultPaperSize; }		// Default Paper Size
	public void setScmHrSystemDefaultPaperSize(DefaultPaperSize scmHrSystemDefaultPaperSize) 		{ this.scmHrSystemDefaultPaperSize = scmHrSystemDefaultPaperSize; }
	public EnabledEnum getSystemEnableTonerSave() 		{ return SystemEnableTonerSave; }		// Toner Save 사용
	public void setSystemEnableTonerSave(EnabledEnum SystemEnableTonerSave) 		{ this.SystemEnableTonerSave = SystemEnableTonerSave; }
	/**
	 * Each custom field has its own getter and bean name, systemCustomField1 through
	 * systemCustomField5.
	 */
	public String getSystemCustomField1() 		{ return systemCustomField1; }			// Custom Field 1
	public void setSystemCustomField1(String systemCustomField1) 		{ this.systemCustomField1 = systemCustomField1; }
	public String getSystemCustomField2() 		{ return systemCustomField2; }			// Custom Field 2
	public void setSystemCustomField2(String systemCustomField2) 		{ this.systemCustomField2 = systemCustomField2; }
	public String getSystemCustomField3() 		{ return systemCustomField3; }			// Custom Field 3
	public void setSystemCustomField3(String systemCustomField3) 		{ this.systemCustomField3 = systemCustomField3; }
	public String getSystemCustomField4() 		{ return systemCustomField4; }			// Custom Field 4
	public void setSystemCustomField4(String systemCustomField4) 		{ this.systemCustomField4 = systemCustomField4; }
	public String getSystemCustomField5() 		{ return systemCustomField5; }          // Custom Field 5
	public void setSystemCustomField5(String systemCustomField5) 		{ this.systemCustomField5 = systemCustomField5; }
	/**
	 * Bean name systemEnableAutoCR.
	 */
	public EnabledEnum getSystemEnableAutoCR() 		{ return SystemEnableAutoCR; }		// Auto CR Refill
	public void setSystemEnableAutoCR(EnabledEnum SystemEnableAutoCR) 		{ this.SystemEnableAutoCR = SystemEnableAutoCR; }
	public EnabledEnum getScmHrSystemEnableHardStopForChargerCleaning() 		{ return scmHrSystemEnableHardStopForChargerCleaning; }		// Enable Hard Stop for Charger Cleaning
	public void setScmHrSystemEnableHardStopForChargerCleaning(EnabledEnum scmHrSystemEnableHardStopForChargerCleaning) 		{ this.scmHrSystemEnableHardStopForChargerCleaning = scmHrSystemEnableHardStopForChargerCleaning; }
	public EnabledEnum getScmHrSystemEnableInterruptButton() 		{ return scmHrSystemEnableInterruptButton; }		// Interrupt Button 사용
	public void setScmHrSystemEnableInterruptButton(EnabledEnum scmHrSystemEnableInterruptButton) 		{ this.scmHrSystemEnableInterruptButton = scmHrSystemEnableInterruptButton; }
	public EnabledEnum getScmHrCopierIDCopyHomeDisplay() 		{ return scmHrCopierIDCopyHomeDisplay; }		// ID Copy Home Display
	public void setScmHrCopierIDCopyHomeDisplay(EnabledEnum scmHrCopierIDCopyHomeDisplay) 		{ this.scmHrCopierIDCopyHomeDisplay = scmHrCopierIDCopyHomeDisplay; }
	/**
	 * The RAM disk capacity that follows is meaningful only together with this switch, yet the two
	 * are stored independently.
	 */
	public EnabledEnum getScmHrSystemEnableRAMDiskUsage() 		{ return scmHrSystemEnableRAMDiskUsage; }		// Ram Disk 사용 여부
	public void setScmHrSystemEnableRAMDiskUsage(EnabledEnum scmHrSystemEnableRAMDiskUsage) 		{ this.scmHrSystemEnableRAMDiskUsage = scmHrSystemEnableRAMDiskUsage; }
	public Integer getScmHrSystemRAMDiskUsageCapacity() 		{ return scmHrSystemRAMDiskUsageCapacity; }		// Ram Disk 용량
	public void setScmHrSystemRAMDiskUsageCapacity(Integer scmHrSystemRAMDiskUsageCapacity) 		{ this.scmHrSystemRAMDiskUsageCapacity = scmHrSystemRAMDiskUsageCapacity; }
	/**
	 * DeviceTypeInstalled getters for extended memory, finisher and HDD return the stored enum
	 * value or null.
	 */
	public DeviceTypeInstalled getExtendedMemoryInstalled() 		{ return extendedMemoryInstalled; }		// Extended Memory 설치됨
	public void setExtendedMemoryInstalled(DeviceTypeInstalled extendedMemoryInstalled) 		{ this.extendedMemoryInstalled = extendedMemoryInstalled; }
	public DeviceTypeInstalled getFinisherInstalled() 		{ return finisherInstalled; }		// Finisher 설치됨
	public void setFinisherInstalled(DeviceTypeInstalled finisherInstalled) 		{ this.finisherInstalled = finisherInstalled; }
	public DeviceTypeInstalled getHddInstalled() 		{ return hddInstalled; }		// HDD 설치됨
	public void setHddInstalled(DeviceTypeInstalled hddInstalled) 		{ this.hddInstalled = hddInstalled; }
	public EnabledEnum getScmHrSystemHDDEncryption() 		{ return scmHrSystemHDDEncryption; }		// Encryption 사용
	public void setScmHrSystemHDDEncryption(EnabledEnum scmHrSystemHDDEncryption) 		{ this.scmHrSystemHDDEncryption = scmHrSystemHDDEncryption; }
	public EnabledEnum getScmHrSystemEnableHDDSpooling() 		{ return scmHrSystemEnableHDDSpooling; }		// HDD Spooling 사용
	public void setScmHrSystemEnableHDDSpooling(EnabledEnum scmHrSystemEnableHDDSpooling) 		{ this.scmHrSystemEnableHDDSpooling = scmHrSystemEnableHDDSpooling; }
	/**
	 * Returns the list the setter built, so callers share it with this object.
	 */
	public List<RawPrinting> getDeviceRawPrintingTable() 		{ return deviceRawPrintingTable; }	// Raw Printing Configuration
	// Copies each entry into a RawPrinting
	public void setDeviceRawPrintingTable(List<? extends IRawPrinting> deviceRawPrintingTable) {
		// A null input clears the table rather than keeping the previous one.
		if( deviceRawPrintingTable != null ) {
			// Builds a new list so that later changes to the caller's list do not reach this
			// object; an empty input gives an empty, non-null list.
			List<RawPrinting> newRawPrintingTable = new ArrayList<RawPrinting>();
			for( IRawPrinting rawPrinting : deviceRawPrintingTable) {
				// Each entry is converted through the RawPrinting constructor, so any IRawPrinting
				// implementation is accepted and stored as a RawPrinting.
				newRawPrintingTable.add( new RawPrinting( rawPrinting ) );
			}
			// Replaces any earlier table completely.
			this.deviceRawPrintingTable = newRawPrintingTable;
		}
		else {
			this.deviceRawPrintingTable = null;
		}
	}
	/**
	 * Bean name serviceEnableDeviceJobAccounting.
	 */
	public EnabledEnum getServiceEnableDeviceJobAccounting() 		{ return ServiceEnableDeviceJobAccounting; }		// 장치 작업 계정
	public void setServiceEnableDeviceJobAccounting(EnabledEnum ServiceEnableDeviceJobAccounting) { this.ServiceEnableDeviceJobAccounting = ServiceEnableDeviceJobAccounting; }
	/**
	 * Bean name systemClockMode.
	 */
	public IDeviceSystemProperties.ClockModeEnum getSystemClockMode() 		{ return SystemClockMode; }		// Clock Mode
	public void setSystemClockMode(IDeviceSystemProperties.ClockModeEnum SystemClockMode) { this.SystemClockMode = SystemClockMode; }
	public SystemTimeDateFormatEnum getScmHrSystemTimeDateFormat() 		{ return scmHrSystemTimeDateFormat; }		// Time Format
	public void setScmHrSystemTimeDateFormat(SystemTimeDateFormatEnum scmHrSystemTimeDateFormat) 		{ this.scmHrSystemTimeDateFormat = scmHrSystemTimeDateFormat; }
	/**
	 * The time zone uses its own type, separate from the date-format enum above.
	 */
	public SamsungTimeZone getScmHrSystemTimeSimpleTimeZone() 		{ return scmHrSystemTimeSimpleTimeZone; }		// Time Zone
	public void setScmHrSystemTimeSimpleTimeZone(SamsungTimeZone scmHrSystemTimeSimpleTimeZone) 		{ this.scmHrSystemTimeSimpleTimeZone = scmHrSystemTimeSimpleTimeZone; }
	public EnabledEnum getScmHrSystemTimeEnableAutoDaylightSavingChanges() 		{ return scmHrSystemTimeEnableAutoDaylightSavingChanges; }		// Auto Daylight Saving Change 사용
	public void setScmHrSystemTimeEnableAutoDaylightSavingChanges(EnabledEnum scmHrSystemTimeEnableAutoDaylightSavingChanges) 		{ this.scmHrSystemTimeEnableAutoDaylightSavingChanges = scmHrSystemTimeEnableAutoDaylightSavingChanges; }
	/**
	 * Bean name systemFwUpdateEnable.
	 */
	public EnabledEnum getSystemFwUpdateEnable() 		{ return SystemFwUpdateEnable; }		// 펌웨어 업데이트 활성화
	public void setSystemFwUpdateEnable(EnabledEnum SystemFwUpdateEnable) { this.SystemFwUpdateEnable = SystemFwUpdateEnable; }
	public EnabledEnum getSystemEnableKeySound() 		{ return SystemEnableKeySound; }		// Key Sound 사용
	public void setSystemEnableKeySound(EnabledEnum SystemEnableKeySound) { this.SystemEnableKeySound = SystemEnableKeySound; }
	public EnabledEnum getSystemEnableAlarmSound() 		{ return SystemEnableAlarmSound; }		// Alarm Sound 사용
	public void setSystemEnableAlarmSound(EnabledEnum SystemEnableAlarmSound) { this.SystemEnableAlarmSound = SystemEnableAlarmSound; }
	public EnabledEnum getScmHrSystemEnableQuietMode() 		{ return scmHrSystemEnableQuietMode; }		// Quiet Mode 사용
	public void setScmHrSystemEnableQuietMode(EnabledEnum scmHrSystemEnableQuietMode) 		{ this.scmHrSystemEnableQuietMode = scmHrSystemEnableQuietMode; }
	/**
	 * Bean name faxOutEnableSpeaker, holding an IDeviceFaxProperties.SpeakerEnum.
	 */
	public IDeviceFaxProperties.SpeakerEnum getFaxOutEnableSpeaker() 		{ return FaxOutEnableSpeaker; }		// Speaker 사용
	public void setFaxOutEnableSpeaker(IDeviceFaxProperties.SpeakerEnum FaxOutEnableSpeaker) { this.FaxOutEnableSpeaker = FaxOutEnableSpeaker; }
	public IDeviceFaxProperties.RingerEnum getFaxInEnableRinger() 		{ return FaxInEnableRinger; }		// Ringer 사용
	public void setFaxInEnableRinger(IDeviceFaxProperties.RingerEnum FaxInEnableRinger) { this.FaxInEnableRinger = FaxInEnableRinger; }
	/**
	 * FaxInEnableDialTone is its own type, not EnabledEnum.
	 */
	public FaxInEnableDialTone getScmHrFaxInEnableDialTone() 		{ return scmHrFaxInEnableDialTone; }		// FAX In Dial Tone 사용
	public void setScmHrFaxInEnableDialTone(FaxInEnableDialTone scmHrFaxInEnableDialTone) { this.scmHrFaxInEnableDialTone = scmHrFaxInEnableDialTone; }
	/**
	 * The id must spell Volumn exactly as this getter does.
	 */
	public Integer getScmHrFaxOutDialToneVolumn() 		{ return scmHrFaxOutDialToneVolumn; }		// Fax Out Dial Tone Volumn
	public void setScmHrFaxOutDialToneVolumn(Integer scmHrFaxOutDialToneVolumn) { this.scmHrFaxOutDialToneVolumn = scmHrFaxOutDialToneVolumn; }
	/**
	 * Administrator contact getters return the stored Strings unchanged.
	 */
	public String getScmHrSystemAdministratorName() 		{ return scmHrSystemAdministratorName; }		// Administrator 이름
	public void setScmHrSystemAdministratorName(String scmHrSystemAdministratorName) { this.scmHrSystemAdministratorName = scmHrSystemAdministratorName; }
	public String getScmHrSystemAdministratorEmailAddress() 		{ return scmHrSystemAdministratorEmailAddress; }	// Administrator 이메일 주소
	public void setScmHrSystemAdministratorEmailAddress(String scmHrSystemAdministratorEmailAddress) { this.scmHrSystemAdministratorEmailAddress = scmHrSystemAdministratorEmailAddress; }
	public String getScmHrSystemAdministratorPhoneNumber() 		{ return scmHrSystemAdministratorPhoneNumber; }			// Administrator 전화번호
	public void setScmHrSystemAdministratorPhoneNumber(String scmHrSystemAdministratorPhoneNumber) { this.scmHrSystemAdministratorPhoneNumber = scmHrSystemAdministratorPhoneNumber; }
	public String getScmHrSystemAdministratorLocation() 		{ return scmHrSystemAdministratorLocation; }			// Administrator 위치
	public void setScmHrSystemAdministratorLocation(String scmHrSystemAdministratorLocation) { this.scmHrSystemAdministratorLocation = scmHrSystemAdministratorLocation; }
	/**
	 * Its setter is declared far below, at the start of the Accessors section.
	 */
	public EnabledEnum getScmHrUSBDevicePortEnable() 		{ return scmHrUSBDevicePortEnable; }		// USB portal 사용

    /**
     * USB host port uses the UsbEnabled type while the USB device port uses EnabledEnum.
     */
    private UsbEnabled scmHrUSBHostPortEnable;
    /**
     * Ignore-toner-low, ignore-toner-empty and low-display flags are independent of the low-alert
     * level below.
     */
    private EnabledEnum SystemIgnoreTonerLow;
    private EnabledEnum SystemIgnoreTonerEmpty;
    private EnabledEnum SystemEnableTonerLowDisplay;
    /**
     * Alert level as a boxed Integer with no range check here.
     */
    private Integer scmHrSystemTonerCartridgeLowAlertLevel;

      /**
       * Imaging-unit low display and alert level mirror the toner pair but are separate fields.
       */
      private EnabledEnum scmHrSystemEnableImagingLowDisplay;
      private Integer scmHrSystemImagingUnitLowAlertLevel;

    /**
     * Transfer unit, waste toner, staples and other supplies are free Strings rather than numbers.
     */
    private String transferUnit;
    private String wasteToner;
    private String staples;
    private String otherSupplies;

    /**
     * Black toner figures: percent, level and max are separate Integers, and nothing here derives
     * one from another, so a stored percent of 40 can sit beside level 3000 and max 12000, which
     * would be 25 percent; coverage and serial are Strings and the replace count an Integer.
     */
    private Integer blackTonerPercent;
    private Integer blackTonerLevel;
    private Integer blackTonerMax;
    private String blackTonerCoverage;
    private Integer blackTonerReplaceCount;
    private String blackTonerSerial;

    /**
     * Cyan toner uses the same six-field layout as black, with bean names starting cyanToner.
     */
    private Integer cyanTonerPercent;
    private Integer cyanTonerLevel;
    private Integer cyanTonerMax;
    private String cyanTonerCoverage;
    private Integer cyanTonerReplaceCount;
    private String cyanTonerSerial;

    /**
     * Yellow toner, same six-field layout, bean names starting yellowToner.
     */
    private Integer yellowTonerPercent;
    private Integer yellowTonerLevel;
    private Integer yellowTonerMax;
    private String yellowTonerCoverage;
    private Integer yellowTonerReplaceCount;
    private String yellowTonerSerial;

    /**
     * Magenta toner, same six-field layout, bean names starting magentaToner.
     */
    private Integer magentaTonerPercent;
    private Integer magentaTonerLevel;
    private Integer magentaTonerMax;
    private String magentaTonerCoverage;
    private Integer magentaTonerReplaceCount;
    private String magentaTonerSerial;

    /**
     * Black imaging unit, same six-field layout as the toners; percent is again stored, not
     * computed from level and max.
     */
    private Integer blackImagingUnitPercent;
    private Integer blackImagingUnitLevel;
    private Integer blackImagingUnitMax;
    private String blackImagingUnitCoverage;
    private Integer blackImagingUnitReplaceCount;
    private String blackImagingUnitSerial;

    /**
     * Cyan imaging unit, bean names starting cyanImagingUnit.
     */
    private Integer cyanImagingUnitPercent;
    private Integer cyanImagingUnitLevel;
    private Integer cyanImagingUnitMax;
    private String cyanImagingUnitCoverage;
    private Integer cyanImagingUnitReplaceCount;
    private String cyanImagingUnitSerial;

    /**
     * Magenta imaging unit, bean names starting magentaImagingUnit.
     */
    private Integer magentaImagingUnitPercent;
    private Integer magentaImagingUnitLevel;
    private Integer magentaImagingUnitMax;
    private String magentaImagingUnitCoverage;
    private Integer magentaImagingUnitReplaceCount;
    private String magentaImagingUnitSerial;

    /**
     * Yellow imaging unit, bean names starting yellowImagingUnit.
     */
    private Integer yellowImagingUnitPercent;
    private Integer yellowImagingUnitLevel;
    private Integer yellowImagingUnitMax;
    private String yellowImagingUnitCoverage;
    private Integer yellowImagingUnitReplaceCount;
    private String yellowImagingUnitSerial;

    /**
     * The fuser has percent, serial, level and max but no coverage or replace count, unlike the
     * toner and imaging-unit groups.
     */
    private Integer fuserPercent;
    private String fuserSerial;
    private Integer fuserLevel;
    private Integer fuserMax;

    /**
     * Impression counters are Long, unlike the Integer supply figures; the totals are stored on
     * their own, so copy 10 plus print 20 plus fax-in 5 need not equal a stored total of 35.
     */
    private Long totalBlackImpressions;
    private Long totalColorImpressions;
    private Long copyColorImpressions;
    private Long copyBlackImpressions;
    private Long printBlackImpressions;
    private Long printColorImpressions;
    private Long faxinBlackImpressions;
    private Long faxinColorImpressions;

    /**
     * Sheet counters mirror the impression counters, minus fax-in, plus duplexSheets, which has no
     * color split.
     */
    private Long totalBlackSheets;
    private Long totalColorSheets;
    private Long copyBlackSheets;
    private Long copyColorSheets;
    private Long printBlackSheets;
    private Long printColorSheets;
    private Long duplexSheets;

    /**
     * Stored by reference, unlike the raw-printing and restricted-domain tables which are copied
     * on set.
     */
    private List<CoverageUnit> scmHrPrinterCoverageCountTable;
        
    /********************************
    * Accessors
    ********************************/
    public void setScmHrUSBDevicePortEnable(EnabledEnum v){
        // This setter pairs with the one-line getter above by name, giving the bean property
        // scmHrUSBDevicePortEnable.
        this.scmHrUSBDevicePortEnable = v;
    }
    public UsbEnabled getScmHrUSBHostPortEnable() {
		// Returns a UsbEnabled, not an EnabledEnum like the device port getter.
		return scmHrUSBHostPortEnable;
	}
	public void setScmHrUSBHostPortEnable(UsbEnabled scmHrUSBHostPortEnable) {
		// Stores the given value, null included.
		this.scmHrUSBHostPortEnable = scmHrUSBHostPortEnable;
	}
    public EnabledEnum getSystemIgnoreTonerLow() {
        // Bean name systemIgnoreTonerLow.
        return SystemIgnoreTonerLow;
    }

    public void setSystemIgnoreTonerLow(EnabledEnum systemIgnoreTonerLow) {
        // Assigns without this because the field is capitalized and the parameter is not; renaming
        // the parameter to match the field would turn this into a self-assignment and the field
        // would never change.
        SystemIgnoreTonerLow = systemIgnoreTonerLow;
    }

    public EnabledEnum getSystemIgnoreTonerEmpty() {
        return SystemIgnoreTonerEmpty;
    }

    public void setSystemIgnoreTonerEmpty(EnabledEnum systemIgnoreTonerEmpty) {
        // Relies on the same field and parameter case difference as the ignore-low setter.
        SystemIgnoreTonerEmpty = systemIgnoreTonerEmpty;
    }

    public EnabledEnum getSystemEnableTonerLowDisplay() {
        return SystemEnableTonerLowDisplay;
    }

    public void setSystemEnableTonerLowDisplay(
            EnabledEnum systemEnableTonerLowDisplay) {
        // Again distinguished from the field only by the first letter's case.
        SystemEnableTonerLowDisplay = systemEnableTonerLowDisplay;
    }

    public Integer getScmHrSystemTonerCartridgeLowAlertLevel() {
        // Bean name scmHrSystemTonerCartridgeLowAlertLevel.
        return scmHrSystemTonerCartridgeLowAlertLevel;
    }

    public void setScmHrSystemTonerCartridgeLowAlertLevel(
            Integer scmHrSystemTonerCartridgeLowAlertLevel) {
        // No bounds are applied; any Integer, negative or null, is stored.
        this.scmHrSystemTonerCartridgeLowAlertLevel = scmHrSystemTonerCartridgeLowAlertLevel;
    }

    public EnabledEnum getScmHrSystemEnableImagingLowDisplay() {
        // Bean name scmHrSystemEnableImagingLowDisplay.
        return scmHrSystemEnableImagingLowDisplay;
    }

    public void setScmHrSystemEnableImagingLowDisplay(
            EnabledEnum scmHrSystemEnableImagingLowDisplay) {
        this.scmHrSystemEnableImagingLowDisplay = scmHrSystemEnableImagingLowDisplay;
    }

    public Integer getScmHrSystemImagingUnitLowAlertLevel() {
        // Returns the imaging-unit alert level, which is separate from the toner alert level.
        return scmHrSystemImagingUnitLowAlertLevel;
    }

    public void setScmHrSystemImagingUnitLowAlertLevel(
            Integer scmHrSystemImagingUnitLowAlertLevel) {
        // Stores the value without any range check.
        this.scmHrSystemImagingUnitLowAlertLevel = scmHrSystemImagingUnitLowAlertLevel;
    }

    public String getTransferUnit() {
        // Free-text status for the transfer unit; no format is defined here.
        return transferUnit;
    }

    public void setTransferUnit(String transferUnit) {
        // Replaces the String as given.
        this.transferUnit = transferUnit;
    }

    public String getWasteToner() {
        // Waste toner is a String, not a number.
        return wasteToner;
    }

    public void setWasteToner(String wasteToner) {
        this.wasteToner = wasteToner;
    }

    public String getStaples() {
        // Staples status as a String.
        return staples;
    }

    public void setStaples(String staples) {
        this.staples = staples;
    }

    public String getOtherSupplies() {
        // Catch-all supplies String.
        return otherSupplies;
    }

    public void setOtherSupplies(String otherSupplies) {
        this.otherSupplies = otherSupplies;
    }

    public Integer getBlackTonerPercent() {
        // Returned as stored; it is not recalculated from blackTonerLevel and blackTonerMax.
        return blackTonerPercent;
    }

    public void setBlackTonerPercent(Integer blackTonerPercent) {
        // Setting the percent leaves level and max untouched.
        this.blackTonerPercent = blackTonerPercent;
    }

    public Integer getBlackTonerLevel() {
        // Absolute level, in whatever unit the source supplies.
        return blackTonerLevel;
    }

    public void setBlackTonerLevel(Integer blackTonerLevel) {
        this.blackTonerLevel = blackTonerLevel;
    }

    public Integer getBlackTonerMax() {
        // Capacity figure that pairs with blackTonerLevel; a null here makes any percentage from
        // level and max impossible.
        return blackTonerMax;
    }

    public void setBlackTonerMax(Integer blackTonerMax) {
        this.blackTonerMax = blackTonerMax;
    }

    public String getBlackTonerCoverage() {
        // Coverage is a String, so arithmetic on it needs parsing first.
        return blackTonerCoverage;
    }

    public void setBlackTonerCoverage(String blackTonerCoverage) {
        this.blackTonerCoverage = blackTonerCoverage;
    }

    public Integer getBlackTonerReplaceCount() {
        // Count of replacements as a boxed Integer.
        return blackTonerReplaceCount;
    }

    public void setBlackTonerReplaceCount(Integer blackTonerReplaceCount) {
        this.blackTonerReplaceCount = blackTonerReplaceCount;
    }

    public String getBlackTonerSerial() {
        // Serial String, stored unchanged.
        return blackTonerSerial;
    }

    public void setBlackTonerSerial(String blackTonerSerial) {
        this.blackTonerSerial = blackTonerSerial;
    }

    public Integer getCyanTonerPercent() {
        // Cyan percent, like black, is not derived from level and max.
        return cyanTonerPercent;
    }

    public void setCyanTonerPercent(Integer cyanTonerPercent) {
        this.cyanTonerPercent = cyanTonerPercent;
    }

    public Integer getCyanTonerLevel() {
        // Cyan absolute level.
        return cyanTonerLevel;
    }

    public void setCyanTonerLevel(Integer cyanTonerLevel) {
        this.cyanTonerLevel = cyanTonerLevel;
    }

    public Integer getCyanTonerMax() {
        // Cyan capacity.
        return cyanTonerMax;
    }

    public void setCyanTonerMax(Integer cyanTonerMax) {
        this.cyanTonerMax = cyanTonerMax;
    }

    public String getCyanTonerCoverage() {
        // Cyan coverage String.
        return cyanTonerCoverage;
    }

    public void setCyanTonerCoverage(String cyanTonerCoverage) {
        this.cyanTonerCoverage = cyanTonerCoverage;
    }

    public Integer getCyanTonerReplaceCount() {
        // Cyan replace count.
        return cyanTonerReplaceCount;
    }

    public void setCyanTonerReplaceCount(Integer cyanTonerReplaceCount) {
        this.cyanTonerReplaceCount = cyanTonerReplaceCount;
    }

    public String getCyanTonerSerial() {
        // Cyan serial.
        return cyanTonerSerial;
    }

    public void setCyanTonerSerial(String cyanTonerSerial) {
        this.cyanTonerSerial = cyanTonerSerial;
    }

    public Integer getYellowTonerPercent() {
        // Yellow percent, independent of level and max.
        return yellowTonerPercent;
    }

    public void setYellowTonerPercent(Integer yellowTonerPercent) {
        this.yellowTonerPercent = yellowTonerPercent;
    }

    public Integer getYellowTonerLevel() {
        // Yellow level.
        return yellowTonerLevel;
    }

    public void setYellowTonerLevel(Integer yellowTonerLevel) {
        this.yellowTonerLevel = yellowTonerLevel;
    }

    public Integer getYellowTonerMax() {
        // Yellow capacity.
        return yellowTonerMax;
    }

    public void setYellowTonerMax(Integer yellowTonerMax) {
        this.yellowTonerMax = yellowTonerMax;
    }

    public String getYellowTonerCoverage() {
        // Yellow coverage String.
        return yellowTonerCoverage;
    }

    public void setYellowTonerCoverage(String yellowTonerCoverage) {
        this.yellowTonerCoverage = yellowTonerCoverage;
    }

    public Integer getYellowTonerReplaceCount() {
        // Yellow replace count.
        return yellowTonerReplaceCount;
    }

    public void setYellowTonerReplaceCount(Integer yellowTonerReplaceCount) {
        this.yellowTonerReplaceCount = yellowTonerReplaceCount;
    }

    public String getYellowTonerSerial() {
        // Yellow serial.
        return yellowTonerSerial;
    }

    public void setYellowTonerSerial(String yellowTonerSerial) {
        this.yellowTonerSerial = yellowTonerSerial;
    }

    public Integer getMagentaTonerPercent() {
        // Magenta percent, independent of level and max.
        return magentaTonerPercent;
    }

    public void setMagentaTonerPercent(Integer magentaTonerPercent) {
        this.magentaTonerPercent = magentaTonerPercent;
    }

    public Integer getMagentaTonerLevel() {
        // Magenta level.
        return magentaTonerLevel;
    }

    public void setMagentaTonerLevel(Integer magentaTonerLevel) {
        this.magentaTonerLevel = magentaTonerLevel;
    }

    public Integer getMagentaTonerMax() {
        // Magenta capacity.
        return magentaTonerMax;
    }

    public void setMagentaTonerMax(Integer magentaTonerMax) {
        this.magentaTonerMax = magentaTonerMax;
    }

    public String getMagentaTonerCoverage() {
        // Magenta coverage String.
        return magentaTonerCoverage;
    }

    public void setMagentaTonerCoverage(String magentaTonerCoverage) {
        this.magentaTonerCoverage = magentaTonerCoverage;
    }

    public Integer getMagentaTonerReplaceCount() {
        // Magenta replace count.
        return magentaTonerReplaceCount;
    }

    public void setMagentaTonerReplaceCount(Integer magentaTonerReplaceCount) {
        this.magentaTonerReplaceCount = magentaTonerReplaceCount;
    }

    public String getMagentaTonerSerial() {
        // Magenta serial.
        return magentaTonerSerial;
    }

    public void setMagentaTonerSerial(String magentaTonerSerial) {
        this.magentaTonerSerial = magentaTonerSerial;
    }

    public Integer getBlackImagingUnitPercent() {
        // Imaging-unit percent, stored rather than computed, like the toner percents.
        return blackImagingUnitPercent;
    }

    public void setBlackImagingUnitPercent(Integer blackImagingUnitPercent) {
        this.blackImagingUnitPercent = blackImagingUnitPercent;
    }

    public Integer getBlackImagingUnitLevel() {
        // Black imaging-unit level.
        return blackImagingUnitLevel;
    }

    public void setBlackImagingUnitLevel(Integer blackImagingUnitLevel) {
        this.blackImagingUnitLevel = blackImagingUnitLevel;
    }

    public Integer getBlackImagingUnitMax() {
        // Black imaging-unit capacity.
        return blackImagingUnitMax;
    }

    public void setBlackImagingUnitMax(Integer blackImagingUnitMax) {
        this.blackImagingUnitMax = blackImagingUnitMax;
    }

    public String getBlackImagingUnitCoverage() {
        // Black imaging-unit coverage String.
        return blackImagingUnitCoverage;
    }

    public void setBlackImagingUnitCoverage(String blackImagingUnitCoverage) {
        this.blackImagingUnitCoverage = blackImagingUnitCoverage;
    }

    public Integer getBlackImagingUnitReplaceCount() {
        // Black imaging-unit replacements.
        return blackImagingUnitReplaceCount;
    }

    public void setBlackImagingUnitReplaceCount(
            Integer blackImagingUnitReplaceCount) {
        this.blackImagingUnitReplaceCount = blackImagingUnitReplaceCount;
    }

    public String getBlackImagingUnitSerial() {
        // Black imaging-unit serial.
        return blackImagingUnitSerial;
    }

    public void setBlackImagingUnitSerial(String blackImagingUnitSerial) {
        this.blackImagingUnitSerial = blackImagingUnitSerial;
    }

    public Integer getCyanImagingUnitPercent() {
        // Cyan imaging-unit percent.
        return cyanImagingUnitPercent;
    }

    public void setCyanImagingUnitPercent(Integer cyanImagingUnitPercent) {
        this.cyanImagingUnitPercent = cyanImagingUnitPercent;
    }

    public Integer getCyanImagingUnitLevel() {
        // Cyan imaging-unit level.
        return cyanImagingUnitLevel;
    }

    public void setCyanImagingUnitLevel(Integer cyanImagingUnitLevel) {
        this.cyanImagingUnitLevel = cyanImagingUnitLevel;
    }

    public Integer getCyanImagingUnitMax() {
        // Cyan imaging-unit capacity.
        return cyanImagingUnitMax;
    }

    public void setCyanImagingUnitMax(Integer cyanImagingUnitMax) {
        this.cyanImagingUnitMax = cyanImagingUnitMax;
    }

    public String getCyanImagingUnitCoverage() {
        // Cyan imaging-unit coverage String.
        return cyanImagingUnitCoverage;
    }

    public void setCyanImagingUnitCoverage(String cyanImagingUnitCoverage) {
        this.cyanImagingUnitCoverage = cyanImagingUnitCoverage;
    }

    public Integer getCyanImagingUnitReplaceCount() {
        // Cyan imaging-unit replacements.
        return cyanImagingUnitReplaceCount;
    }

    public void setCyanImagingUnitReplaceCount(
            Integer cyanImagingUnitReplaceCount) {
        this.cyanImagingUnitReplaceCount = cyanImagingUnitReplaceCount;
    }

    public String getCyanImagingUnitSerial() {
        // Cyan imaging-unit serial.
        return cyanImagingUnitSerial;
    }

    public void setCyanImagingUnitSerial(String cyanImagingUnitSerial) {
        this.cyanImagingUnitSerial = cyanImagingUnitSerial;
    }

    public Integer getMagentaImagingUnitPercent() {
        // Magenta imaging-unit percent.
        return magentaImagingUnitPercent;
    }

    public void setMagentaImagingUnitPercent(Integer magentaImagingUnitPercent) {
        this.magentaImagingUnitPercent = magentaImagingUnitPercent;
    }

    public Integer getMagentaImagingUnitLevel() {
        // Magenta imaging-unit level.
        return magentaImagingUnitLevel;
    }

    public void setMagentaImagingUnitLevel(Integer magentaImagingUnitLevel) {
        this.magentaImagingUnitLevel = magentaImagingUnitLevel;
    }

    public Integer getMagentaImagingUnitMax() {
        // Magenta imaging-unit capacity.
        return magentaImagingUnitMax;
    }

    public void setMagentaImagingUnitMax(Integer magentaImagingUnitMax) {
        this.magentaImagingUnitMax = magentaImagingUnitMax;
    }

    public String getMagentaImagingUnitCoverage() {
        // Magenta imaging-unit coverage String.
        return magentaImagingUnitCoverage;
    }

    public void setMagentaImagingUnitCoverage(String magentaImagingUnitCoverage) {
        this.magentaImagingUnitCoverage = magentaImagingUnitCoverage;
    }

    public Integer getMagentaImagingUnitReplaceCount() {
        // Magenta imaging-unit replacements.
        return magentaImagingUnitReplaceCount;
    }

    public void setMagentaImagingUnitReplaceCount(
            Integer magentaImagingUnitReplaceCount) {
        this.magentaImagingUnitReplaceCount = magentaImagingUnitReplaceCount;
    }

    public String getMagentaImagingUnitSerial() {
        // Magenta imaging-unit serial.
        return magentaImagingUnitSerial;
    }

    public void setMagentaImagingUnitSerial(String magentaImagingUnitSerial) {
        this.magentaImagingUnitSerial = magentaImagingUnitSerial;
    }

    public Integer getYellowImagingUnitPercent() {
        // Yellow imaging-unit percent.
        return yellowImagingUnitPercent;
    }

    public void setYellowImagingUnitPercent(Integer yellowImagingUnitPercent) {
        this.yellowImagingUnitPercent = yellowImagingUnitPercent;
    }

    public Integer getYellowImagingUnitLevel() {
        // Yellow imaging-unit level.
        return yellowImagingUnitLevel;
    }

    public void setYellowImagingUnitLevel(Integer yellowImagingUnitLevel) {
        this.yellowImagingUnitLevel = yellowImagingUnitLevel;
    }

    public Integer getYellowImagingUnitMax() {
        // Yellow imaging-unit capacity.
        return yellowImagingUnitMax;
    }

    public void setYellowImagingUnitMax(Integer yellowImagingUnitMax) {
        this.yellowImagingUnitMax = yellowImagingUnitMax;
    }

    public String getYellowImagingUnitCoverage() {
        // Yellow imaging-unit coverage String.
        return yellowImagingUnitCoverage;
    }

    public void setYellowImagingUnitCoverage(String yellowImagingUnitCoverage) {
        this.yellowImagingUnitCoverage = yellowImagingUnitCoverage;
    }

    public Integer getYellowImagingUnitReplaceCount() {
        // Yellow imaging-unit replacements.
        return yellowImagingUnitReplaceCount;
    }

    public void setYellowImagingUnitReplaceCount(
            Integer yellowImagingUnitReplaceCount) {
        this.yellowImagingUnitReplaceCount = yellowImagingUnitReplaceCount;
    }

    public String getYellowImagingUnitSerial() {
        // Yellow imaging-unit serial.
        return yellowImagingUnitSerial;
    }

    public void setYellowImagingUnitSerial(String yellowImagingUnitSerial) {
        this.yellowImagingUnitSerial = yellowImagingUnitSerial;
    }

    public Integer getFuserPercent() {
        // Fuser percent, stored rather than derived from fuserLevel and fuserMax.
        return fuserPercent;
    }

    public void setFuserPercent(Integer fuserPercent) {
        this.fuserPercent = fuserPercent;
    }

    public String getFuserSerial() {
        // Fuser serial String.
        return fuserSerial;
    }

    public void setFuserSerial(String fuserSerial) {
        this.fuserSerial = fuserSerial;
    }

    public Integer getFuserLevel() {
        // Fuser level.
        return fuserLevel;
    }

    public void setFuserLevel(Integer fuserLevel) {
        this.fuserLevel = fuserLevel;
    }

    public Integer getFuserMax() {
        // Fuser capacity.
        return fuserMax;
    }

    public void setFuserMax(Integer fuserMax) {
        this.fuserMax = fuserMax;
    }

    public Long getTotalBlackImpressions() {
        // Long counter; a caller unboxing it to long must handle null first.
        return totalBlackImpressions;
    }

    public void setTotalBlackImpressions(Long totalBlackImpressions) {
        // Stored as given; it is not checked against the copy, print and fax-in parts.
        this.totalBlackImpressions = totalBlackImpressions;
    }

    public Long getTotalColorImpressions() {
        // Total color impressions, kept independently of its parts.
        return totalColorImpressions;
    }

    public void setTotalColorImpressions(Long totalColorImpressions) {
        this.totalColorImpressions = totalColorImpressions;
    }

    public Long getCopyColorImpressions() {
        // Copy color impressions.
        return copyColorImpressions;
    }

    public void setCopyColorImpressions(Long copyColorImpressions) {
        this.copyColorImpressions = copyColorImpressions;
    }

    public Long getCopyBlackImpressions() {
        // Copy black impressions.
        return copyBlackImpressions;
    }

    public void setCopyBlackImpressions(Long copyBlackImpressions) {
        this.copyBlackImpressions = copyBlackImpressions;
    }

    public Long getPrintBlackImpressions() {
        // Print black impressions.
        return printBlackImpressions;
    }

    public void setPrintBlackImpressions(Long printBlackImpressions) {
        this.printBlackImpressions = printBlackImpressions;
    }

    public Long getPrintColorImpressions() {
        // Print color impressions.
        return printColorImpressions;
    }

    public void setPrintColorImpressions(Long printColorImpressions) {
        this.printColorImpressions = printColorImpressions;
    }

    public Long getFaxinBlackImpressions() {
        // Fax-in black impressions; the prefix faxin is lowercase after the first letter, so the
        // bean name is faxinBlackImpressions.
        return faxinBlackImpressions;
    }

    public void setFaxinBlackImpressions(Long faxinBlackImpressions) {
        this.faxinBlackImpressions = faxinBlackImpressions;
    }

    public Long getFaxinColorImpressions() {
        // Fax-in color impressions, bean name faxinColorImpressions.
        return faxinColorImpressions;
    }

    public void setFaxinColorImpressions(Long faxinColorImpressions) {
        this.faxinColorImpressions = faxinColorImpressions;
    }

    public Long getTotalBlackSheets() {
        // Total black sheets, stored independently of the copy and print sheet counters.
        return totalBlackSheets;
    }

    public void setTotalBlackSheets(Long totalBlackSheets) {
        this.totalBlackSheets = totalBlackSheets;
    }

    public Long getTotalColorSheets() {
        // Total color sheets.
        return totalColorSheets;
    }

    public void setTotalColorSheets(Long totalColorSheets) {
        this.totalColorSheets = totalColorSheets;
    }

    public Long getCopyBlackSheets() {
        // Copy black sheets.
        return copyBlackSheets;
    }

    public void setCopyBlackSheets(Long copyBlackSheets) {
        this.copyBlackSheets = copyBlackSheets;
    }

    public Long getCopyColorSheets() {
        // Copy color sheets.
        return copyColorSheets;
    }

    public void setCopyColorSheets(Long copyColorSheets) {
        this.copyColorSheets = copyColorSheets;
    }

    public Long getPrintBlackSheets() {
        // Print black sheets.
        return printBlackSheets;
    }

    public void setPrintBlackSheets(Long printBlackSheets) {
        this.printBlackSheets = printBlackSheets;
    }

    public Long getPrintColorSheets() {
        // Print color sheets.
        return printColorSheets;
    }

    public void setPrintColorSheets(Long printColorSheets) {
        this.printColorSheets = printColorSheets;
    }

    public Long getDuplexSheets() {
        // Duplex sheet count, with no black or color split.
        return duplexSheets;
    }

    public void setDuplexSheets(Long duplexSheets) {
        this.duplexSheets = duplexSheets;
    }

    public List<CoverageUnit> getScmHrPrinterCoverageCountTable() {
		// Returns the stored list itself; callers share it with this object.
		return scmHrPrinterCoverageCountTable;
	}
	public void setScmHrPrinterCoverageCountTable(
			List<CoverageUnit> scmHrPrinterCoverageCountTable) {
		// Keeps the caller's list reference, so later changes to that list show up here.
		this.scmHrPrinterCoverageCountTable = scmHrPrinterCoverageCountTable;
	}


	// -- Context Property --
	private EnabledEnum scmHrPrinterCoverageCountEnable;

	/**
	 * Coverage count range uses its own CoverageCountRange type, separate from the enable flag
	 * above.
	 */
	private CoverageCountRange scmHrPrinterCoverageCountRange;

	/**
	 * Paper substitution, tray chaining and auto-continue are independent flags; the waiting time
	 * below is kept even when auto-continue is off.
	 */
	private EnabledEnum scmHrSystemEnablePaperSubstitution;
	
	private EnabledEnum SystemEnableTrayChaining;
	
	private EnabledEnum SystemEnableAutoContinue;
	
	/**
	 * AutoContinueWaitingTime is a dedicated type, not an Integer.
	 */
	private AutoContinueWaitingTime scmHrSystemAutoContinueWaitingTime;
	
	// -- InputTray_1 Property --
	private Boolean inputTrayInstaled1;

	/**
	 * Each tray keeps both a String media name and an InputMediaName, and both a String media type
	 * and an InputMediaType; nothing here keeps the two forms in step.
	 */
	private String prtInputName1;

	/**
	 * SubUnitStatusEnum is shared by every tray's status field.
	 */
	private SubUnitStatusEnum prtInputStatus1;

	/**
	 * Current level and max capacity are separate Integers; a fill ratio such as 250 of 500 (50
	 * percent) is not stored anywhere here.
	 */
	private Integer prtInputCurrentLevel1;

	private Integer prtInputMaxCapacity1;

	private String prtInputMediaName1;

	private InputMediaName scmPrtInputMediaName1;

	private String prtInputMediaType1;

	private InputMediaType scmPrtInputMediaType1;

	/**
	 * Priority is a plain Integer; this class does not check that trays have distinct priorities.
	 */
	private Integer scmPrtInputPriority1;

	/**
	 * Custom media height and width are Integers with no unit given here.
	 */
	private Integer scmPrtInputCustomMediaNameHeight1;

	private Integer scmPrtInputCustomMediaNameWidth1;

	// -- InputTray_2 Property --
	private Boolean inputTrayInstaled2;

	/**
	 * Tray 2 repeats tray 1's twelve fields with the suffix 2; bean names end in 2 exactly as the
	 * getters do.
	 */
	private String prtInputName2;

	private SubUnitStatusEnum prtInputStatus2;

	private Integer prtInputCurrentLevel2;

	private Integer prtInputMaxCapacity2;

	private String prtInputMediaName2;

	private InputMediaName scmPrtInputMediaName2;

	private String prtInputMediaType2;

	private InputMediaType scmPrtInputMediaType2;

	private Integer scmPrtInputPriority2;

	private Integer scmPrtInputCustomMediaNameHeight2;

	private Integer scmPrtInputCustomMediaNameWidth2;

	// -- InputTray_3 Property --
	private Boolean inputTrayInstaled3;

	/**
	 * Tray 3, same layout with suffix 3.
	 */
	private String prtInputName3;

	private SubUnitStatusEnum prtInputStatus3;

	private Integer prtInputCurrentLevel3;

	private Integer prtInputMaxCapacity3;

	private String prtInputMediaName3;

	private InputMediaName scmPrtInputMediaName3;

	private String prtInputMediaType3;

	private InputMediaType scmPrtInputMediaType3;

	private Integer scmPrtInputPriority3;

	private Integer scmPrtInputCustomMediaNameHeight3;

	private Integer scmPrtInputCustomMediaNameWidth3;

	// -- InputTray_4 Property --
	private Boolean inputTrayInstaled4;

	/**
	 * Tray 4, same layout with suffix 4.
	 */
	private String prtInputName4;

	private SubUnitStatusEnum prtInputStatus4;

	private Integer prtInputCurrentLevel4;

	private Integer prtInputMaxCapacity4;

	private String prtInputMediaName4;

	private InputMediaName scmPrtInputMediaName4;

	private String prtInputMediaType4;

	private InputMediaType scmPrtInputMediaType4;

	private Integer scmPrtInputPriority4;

	private Integer scmPrtInputCustomMediaNameHeight4;

	private Integer scmPrtInputCustomMediaNameWidth4;

	// -- InputTray_MP Property --
	private Boolean inputTrayInstaledMP;

	/**
	 * The multipurpose tray uses the suffix MP in field and getter names, so its bean names end in
	 * MP, e.g. prtInputNameMP.
	 */
	private String prtInputNameMP;

	private SubUnitStatusEnum prtInputStatusMP;

	private Integer prtInputCurrentLevelMP;

	private Integer prtInputMaxCapacityMP;

	private String prtInputMediaNameMP;

	private InputMediaName scmPrtInputMediaNameMP;

	private String prtInputMediaTypeMP;

	private InputMediaType scmPrtInputMediaTypeMP;

	private Integer scmPrtInputPriorityMP;

	private Integer scmPrtInputCustomMediaNameHeightMP;

	private Integer scmPrtInputCustomMediaNameWidthMP;
	
	/**
	 * Direct print from HTTP is a single EnabledEnum flag.
	 */
	private EnabledEnum scmSvcPrintFromHTTPEnableDirect;

	public EnabledEnum getScmHrPrinterCoverageCountEnable() {
		// Bean name scmHrPrinterCoverageCountEnable.
		return scmHrPrinterCoverageCountEnable;
	}

	public void setScmHrPrinterCoverageCountEnable(
			EnabledEnum scmHrPrinterCoverageCountEnable) {
		// Stored independently of the coverage count table and range.
		this.scmHrPrinterCoverageCountEnable = scmHrPrinterCoverageCountEnable;
	}

	public CoverageCountRange getScmHrPrinterCoverageCountRange() {
		// Returns the stored CoverageCountRange or null.
		return scmHrPrinterCoverageCountRange;
	}

	public void setScmHrPrinterCoverageCountRange(
			CoverageCountRange scmHrPrinterCoverageCountRange) {
		// Stored without checks.
		this.scmHrPrinterCoverageCountRange = scmHrPrinterCoverageCountRange;
	}

	public EnabledEnum getScmHrSystemEnablePaperSubstitution() {
		// Bean name scmHrSystemEnablePaperSubstitution.
		return scmHrSystemEnablePaperSubstitution;
	}

	public void setScmHrSystemEnablePaperSubstitution(
			EnabledEnum scmHrSystemEnablePaperSubstitution) {
		// Stores the flag as given.
		this.scmHrSystemEnablePaperSubstitution = scmHrSystemEnablePaperSubstitution;
	}

	public EnabledEnum getSystemEnableTrayChaining() {
		// Bean name systemEnableTrayChaining, derived from the getter, not from the capitalized
		// field.
		return SystemEnableTrayChaining;
	}

	public void setSystemEnableTrayChaining(EnabledEnum systemEnableTrayChaining) {
		// Assignment without this works only because the parameter's first letter is lowercase and
		// the field's is uppercase.
		SystemEnableTrayChaining = systemEnableTrayChaining;
	}

	public EnabledEnum getSystemEnableAutoContinue() {
		// Bean name systemEnableAutoContinue.
		return SystemEnableAutoContinue;
	}

	public void setSystemEnableAutoContinue(EnabledEnum systemEnableAutoContinue) {
		// Same case-dependent assignment as the tray-chaining setter.
		SystemEnableAutoContinue = systemEnableAutoContinue;
	}

	public AutoContinueWaitingTime getScmHrSystemAutoContinueWaitingTime() {
		// Returns the waiting time object whether or not auto-continue is enabled.
		return scmHrSystemAutoContinueWaitingTime;
	}

	public void setScmHrSystemAutoContinueWaitingTime(
			AutoContinueWaitingTime scmHrSystemAutoContinueWaitingTime) {
		// Stored as given.
		this.scmHrSystemAutoContinueWaitingTime = scmHrSystemAutoContinueWaitingTime;
	}

	public Boolean getInputTrayInstaled1() {
		// Boolean wrapper, so the get prefix must stay for introspection; the name keeps the
		// spelling Instaled, which property ids must match.
		return inputTrayInstaled1;
	}

	public void setInputTrayInstaled1(Boolean inputTrayInstaled1) {
		// Null is allowed and means unknown, distinct from false.
		this.inputTrayInstaled1 = inputTrayInstaled1;
	}

	public String getPrtInputName1() {
		// Bean name prtInputName1.
		return prtInputName1;
	}

	public void setPrtInputName1(String prtInputName1) {
		// Stored unchanged.
		this.prtInputName1 = prtInputName1;
	}

	public SubUnitStatusEnum getPrtInputStatus1() {
		// Returns the SubUnitStatusEnum or null.
		return prtInputStatus1;
	}

	public void setPrtInputStatus1(SubUnitStatusEnum prtInputStatus1) {
		// Stored as given.
		this.prtInputStatus1 = prtInputStatus1;
	}

	public Integer getPrtInputCurrentLevel1() {
		// Not limited to prtInputMaxCapacity1; nothing here stops a level above capacity.
		return prtInputCurrentLevel1;
	}

	public void setPrtInputCurrentLevel1(Integer prtInputCurrentLevel1) {
		// Stored without checking it against the capacity.
		this.prtInputCurrentLevel1 = prtInputCurrentLevel1;
	}

	public Integer getPrtInputMaxCapacity1() {
		// Capacity for tray 1.
		return prtInputMaxCapacity1;
	}

	public void setPrtInputMaxCapacity1(Integer prtInputMaxCapacity1) {
		// Stored as given.
		this.prtInputMaxCapacity1 = prtInputMaxCapacity1;
	}

	public String getPrtInputMediaName1() {
		// The String media name, separate from the typed scmPrtInputMediaName1.
		return prtInputMediaName1;
	}

	public void setPrtInputMediaName1(String prtInputMediaName1) {
		// Setting the String name leaves the typed InputMediaName unchanged.
		this.prtInputMediaName1 = prtInputMediaName1;
	}

	public InputMediaName getScmPrtInputMediaName1() {
		// The typed media name, separate from the String prtInputMediaName1.
		return scmPrtInputMediaName1;
	}

	public void setScmPrtInputMediaName1(InputMediaName scmPrtInputMediaName1) {
		// Stored without updating the String form.
		this.scmPrtInputMediaName1 = scmPrtInputMediaName1;
	}

	public String getPrtInputMediaType1() {
		// String media type, separate from scmPrtInputMediaType1.
		return prtInputMediaType1;
	}

	public void setPrtInputMediaType1(String prtInputMediaType1) {
		// Stored unchanged.
		this.prtInputMediaType1 = prtInputMediaType1;
	}
	
	public InputMediaType getScmPrtInputMediaType1() {
		// Typed media type for tray 1.
		return scmPrtInputMediaType1;
	}
	
	public void setScmPrtInputMediaType1(InputMediaType scmPrtInputMediaType1) {
		// Stored without touching the String form.
		this.scmPrtInputMediaType1 = scmPrtInputMediaType1;
	}

	public Integer getScmPrtInputPriority1() {
		// Priority as stored, possibly null.
		return scmPrtInputPriority1;
	}

	public void setScmPrtInputPriority1(Integer scmPrtInputPriority1) {
		// No uniqueness check across trays.
		this.scmPrtInputPriority1 = scmPrtInputPriority1;
	}

	public Integer getScmPrtInputCustomMediaNameHeight1() {
		// Custom height for tray 1.
		return scmPrtInputCustomMediaNameHeight1;
	}

	public void setScmPrtInputCustomMediaNameHeight1(
			Integer scmPrtInputCustomMediaNameHeight1) {
		// Stored as given.
		this.scmPrtInputCustomMediaNameHeight1 = scmPrtInputCustomMediaNameHeight1;
	}

	public Integer getScmPrtInputCustomMediaNameWidth1() {
		// Custom width for tray 1.
		return scmPrtInputCustomMediaNameWidth1;
	}

	public void setScmPrtInputCustomMediaNameWidth1(
			Integer scmPrtInputCustomMediaNameWidth1) {
		// Stored as given.
		this.scmPrtInputCustomMediaNameWidth1 = scmPrtInputCustomMediaNameWidth1;
	}

	public Boolean getInputTrayInstaled2() {
		// Tray 2 installed flag; same Boolean rule as tray 1.
		return inputTrayInstaled2;
	}

	public void setInputTrayInstaled2(Boolean inputTrayInstaled2) {
		// Null means unknown rather than not installed.
		this.inputTrayInstaled2 = inputTrayInstaled2;
	}

	public String getPrtInputName2() {
		// Bean name prtInputName2.
		return prtInputName2;
	}

	public void setPrtInputName2(String prtInputName2) {
		this.prtInputName2 = prtInputName2;
	}

	public SubUnitStatusEnum getPrtInputStatus2() {
		// Tray 2 status.
		return prtInputStatus2;
	}

	public void setPrtInputStatus2(SubUnitStatusEnum prtInputStatus2) {
		this.prtInputStatus2 = prtInputStatus2;
	}

	public Integer getPrtInputCurrentLevel2() {
		// Tray 2 level, not bounded by its capacity here.
		return prtInputCurrentLevel2;
	}

	public void setPrtInputCurrentLevel2(Integer prtInputCurrentLevel2) {
		this.prtInputCurrentLevel2 = prtInputCurrentLevel2;
	}

	public Integer getPrtInputMaxCapacity2() {
		// Tray 2 capacity.
		return prtInputMaxCapacity2;
	}

	public void setPrtInputMaxCapacity2(Integer prtInputMaxCapacity2) {
		this.prtInputMaxCapacity2 = prtInputMaxCapacity2;
	}

	public String getPrtInputMediaName2() {
		// Tray 2 String media name.
		return prtInputMediaName2;
	}

	public void setPrtInputMediaName2(String prtInputMediaName2) {
		this.prtInputMediaName2 = prtInputMediaName2;
	}

	public InputMediaName getScmPrtInputMediaName2() {
		// Tray 2 typed media name.
		return scmPrtInputMediaName2;
	}

	public void setScmPrtInputMediaName2(InputMediaName scmPrtInputMediaName2) {
		this.scmPrtInputMediaName2 = scmPrtInputMediaName2;
	}

	public String getPrtInputMediaType2() {
		// Tray 2 String media type.
		return prtInputMediaType2;
	}

	public void setPrtInputMediaType2(String prtInputMediaType2) {
		this.prtInputMediaType2 = prtInputMediaType2;
	}

	public InputMediaType getScmPrtInputMediaType2() {
		// Tray 2 typed media type.
		return scmPrtInputMediaType2;
	}

	public void setScmPrtInputMediaType2(InputMediaType scmPrtInputMediaType2) {
		this.scmPrtInputMediaType2 = scmPrtInputMediaType2;
	}

	public Integer getScmPrtInputPriority2() {
		// Tray 2 priority.
		return scmPrtInputPriority2;
	}

	public void setScmPrtInputPriority2(Integer scmPrtInputPriority2) {
		this.scmPrtInputPriority2 = scmPrtInputPriority2;
	}

	public Integer getScmPrtInputCustomMediaNameHeight2() {
		// Tray 2 custom height.
		return scmPrtInputCustomMediaNameHeight2;
	}

	public void setScmPrtInputCustomMediaNameHeight2(
			Integer scmPrtInputCustomMediaNameHeight2) {
		this.scmPrtInputCustomMediaNameHeight2 = scmPrtInputCustomMediaNameHeight2;
	}

	public Integer getScmPrtInputCustomMediaNameWidth2() {
		// Tray 2 custom width.
		return scmPrtInputCustomMediaNameWidth2;
	}

	public void setScmPrtInputCustomMediaNameWidth2(
			Integer scmPrtInputCustomMediaNameWidth2) {
		this.scmPrtInputCustomMediaNameWidth2 = scmPrtInputCustomMediaNameWidth2;
	}

	public Boolean getInputTrayInstaled3() {
		// Tray 3 installed flag.
		return inputTrayInstaled3;
	}

	public void setInputTrayInstaled3(Boolean inputTrayInstaled3) {
		this.inputTrayInstaled3 = inputTrayInstaled3;
	}

	public String getPrtInputName3() {
		// Bean name prtInputName3.
		return prtInputName3;
	}

	public void setPrtInputName3(String prtInputName3) {
		this.prtInputName3 = prtInputName3;
	}

	public SubUnitStatusEnum getPrtInputStatus3() {
		// Tray 3 status.
		return prtInputStatus3;
	}

	public void setPrtInputStatus3(SubUnitStatusEnum prtInputStatus3) {
		this.prtInputStatus3 = prtInputStatus3;
	}

	public Integer getPrtInputCurrentLevel3() {
		// Tray 3 level.
		return prtInputCurrentLevel3;
	}

	public void setPrtInputCurrentLevel3(Integer prtInputCurrentLevel3) {
		this.prtInputCurrentLevel3 = prtInputCurrentLevel3;
	}

	public Integer getPrtInputMaxCapacity3() {
		// Tray 3 capacity.
		return prtInputMaxCapacity3;
	}

	public void setPrtInputMaxCapacity3(Integer prtInputMaxCapacity3) {
		this.prtInputMaxCapacity3 = prtInputMaxCapacity3;
	}

	public String getPrtInputMediaName3() {
		// Tray 3 String media name.
		return prtInputMediaName3;
	}

	public void setPrtInputMediaName3(String prtInputMediaName3) {
		this.prtInputMediaName3 = prtInputMediaName3;
	}

	public InputMediaName getScmPrtInputMediaName3() {
		// Tray 3 typed media name.
		return scmPrtInputMediaName3;
	}

	public void setScmPrtInputMediaName3(InputMediaName scmPrtInputMediaName3) {
		this.scmPrtInputMediaName3 = scmPrtInputMediaName3;
	}

	public String getPrtInputMediaType3() {
		// Tray 3 String media type.
		return prtInputMediaType3;
	}

	public void setPrtInputMediaType3(String prtInputMediaType3) {
		this.prtInputMediaType3 = prtInputMediaType3;
	}

	public InputMediaType getScmPrtInputMediaType3() {
		// Tray 3 typed media type.
		return scmPrtInputMediaType3;
	}

	public void setScmPrtInputMediaType3(InputMediaType scmPrtInputMediaType3) {
		this.scmPrtInputMediaType3 = scmPrtInputMediaType3;
	}

	public Integer getScmPrtInputPriority3() {
		// Tray 3 priority.
		return scmPrtInputPriority3;
	}

	public void setScmPrtInputPriority3(Integer scmPrtInputPriority3) {
		this.scmPrtInputPriority3 = scmPrtInputPriority3;
	}

	public Integer getScmPrtInputCustomMediaNameHeight3() {
		// Tray 3 custom height.
		return scmPrtInputCustomMediaNameHeight3;
	}

	public void setScmPrtInputCustomMediaNameHeight3(
			Integer scmPrtInputCustomMediaNameHeight3) {
		this.scmPrtInputCustomMediaNameHeight3 = scmPrtInputCustomMediaNameHeight3;
	}

	public Integer getScmPrtInputCustomMediaNameWidth3() {
		// Tray 3 custom width.
		return scmPrtInputCustomMediaNameWidth3;
	}

	public void setScmPrtInputCustomMediaNameWidth3(
			Integer scmPrtInputCustomMediaNameWidth3) {
		this.scmPrtInputCustomMediaNameWidth3 = scmPrtInputCustomMediaNameWidth3;
	}

	public Boolean getInputTrayInstaled4() {
		// Tray 4 installed flag.
		return inputTrayInstaled4;
	}

	public void setInputTrayInstaled4(Boolean inputTrayInstaled4) {
		this.inputTrayInstaled4 = inputTrayInstaled4;
	}

	public String getPrtInputName4() {
		// Bean name prtInputName4.
		return prtInputName4;
	}

	public void setPrtInputName4(String prtInputName4) {
		this.prtInputName4 = prtInputName4;
	}

	public SubUnitStatusEnum getPrtInputStatus4() {
		// Tray 4 status.
		return prtInputStatus4;
	}

	public void setPrtInputStatus4(SubUnitStatusEnum prtInputStatus4) {
		this.prtInputStatus4 = prtInputStatus4;
	}

	public Integer getPrtInputCurrentLevel4() {
		// Tray 4 level.
		return prtInputCurrentLevel4;
	}

	public void setPrtInputCurrentLevel4(Integer prtInputCurrentLevel4) {
		this.prtInputCurrentLevel4 = prtInputCurrentLevel4;
	}

	public Integer getPrtInputMaxCapacity4() {
		// Tray 4 capacity.
		return prtInputMaxCapacity4;
	}

	public void setPrtInputMaxCapacity4(Integer prtInputMaxCapacity4) {
		this.prtInputMaxCapacity4 = prtInputMaxCapacity4;
	}

	public String getPrtInputMediaName4() {
		// Tray 4 String media name.
		return prtInputMediaName4;
	}

	public void setPrtInputMediaName4(String prtInputMediaName4) {
		this.prtInputMediaName4 = prtInputMediaName4;
	}

	public InputMediaName getScmPrtInputMediaName4() {
		// Tray 4 typed media name.
		return scmPrtInputMediaName4;
	}

	public void setScmPrtInputMediaName4(InputMediaName scmPrtInputMediaName4) {
		this.scmPrtInputMediaName4 = scmPrtInputMediaName4;
	}

	public String getPrtInputMediaType4() {
		// Tray 4 String media type.
		return prtInputMediaType4;
	}

	public void setPrtInputMediaType4(String prtInputMediaType4) {
		this.prtInputMediaType4 = prtInputMediaType4;
	}

	public InputMediaType getScmPrtInputMediaType4() {
		// Tray 4 typed media type.
		return scmPrtInputMediaType4;
	}

	public void setScmPrtInputMediaType4(InputMediaType scmPrtInputMediaType4) {
		this.scmPrtInputMediaType4 = scmPrtInputMediaType4;
	}

	public Integer getScmPrtInputPriority4() {
		// Tray 4 priority.
		return scmPrtInputPriority4;
	}

	public void setScmPrtInputPriority4(Integer scmPrtInputPriority4) {
		this.scmPrtInputPriority4 = scmPrtInputPriority4;
	}

	public Integer getScmPrtInputCustomMediaNameHeight4() {
		// Tray 4 custom height.
		return scmPrtInputCustomMediaNameHeight4;
	}

	public void setScmPrtInputCustomMediaNameHeight4(
			Integer scmPrtInputCustomMediaNameHeight4) {
		this.scmPrtInputCustomMediaNameHeight4 = scmPrtInputCustomMediaNameHeight4;
	}

	public Integer getScmPrtInputCustomMediaNameWidth4() {
		// Tray 4 custom width.
		return scmPrtInputCustomMediaNameWidth4;
	}

	public void setScmPrtInputCustomMediaNameWidth4(
			Integer scmPrtInputCustomMediaNameWidth4) {
		this.scmPrtInputCustomMediaNameWidth4 = scmPrtInputCustomMediaNameWidth4;
	}

	public Boolean getInputTrayInstaledMP() {
		// Multipurpose tray installed flag; bean name inputTrayInstaledMP.
		return inputTrayInstaledMP;
	}

	public void setInputTrayInstaledMP(Boolean inputTrayInstaledMP) {
		this.inputTrayInstaledMP = inputTrayInstaledMP;
	}

	public String getPrtInputNameMP() {
		// Bean name prtInputNameMP.
		return prtInputNameMP;
	}

	public void setPrtInputNameMP(String prtInputNameMP) {
		this.prtInputNameMP = prtInputNameMP;
	}

	public SubUnitStatusEnum getPrtInputStatusMP() {
		// Multipurpose tray status.
		return prtInputStatusMP;
	}

	public void setPrtInputStatusMP(SubUnitStatusEnum prtInputStatusMP) {
		this.prtInputStatusMP = prtInputStatusMP;
	}

	public Integer getPrtInputCurrentLevelMP() {
		// Multipurpose tray level.
		return prtInputCurrentLevelMP;
	}

	public void setPrtInputCurrentLevelMP(Integer prtInputCurrentLevelMP) {
		this.prtInputCurrentLevelMP = prtInputCurrentLevelMP;
	}

	public Integer getPrtInputMaxCapacityMP() {
		// Multipurpose tray capacity.
		return prtInputMaxCapacityMP;
	}

	public void setPrtInputMaxCapacityMP(Integer prtInputMaxCapacityMP) {
		this.prtInputMaxCapacityMP = prtInputMaxCapacityMP;
	}

	public String getPrtInputMediaNameMP() {
		// Multipurpose tray String media name.
		return prtInputMediaNameMP;
	}

	public void setPrtInputMediaNameMP(String prtInputMediaNameMP) {
		this.prtInputMediaNameMP = prtInputMediaNameMP;
	}

	public InputMediaName getScmPrtInputMediaNameMP() {
		// Multipurpose tray typed media name.
		return scmPrtInputMediaNameMP;
	}

	public void setScmPrtInputMediaNameMP(InputMediaName scmPrtInputMediaNameMP) {
		this.scmPrtInputMediaNameMP = scmPrtInputMediaNameMP;
	}

	public String getPrtInputMediaTypeMP() {
		// Multipurpose tray String media type.
		return prtInputMediaTypeMP;
	}

	public void setPrtInputMediaTypeMP(String prtInputMediaTypeMP) {
		this.prtInputMediaTypeMP = prtInputMediaTypeMP;
	}

	public InputMediaType getScmPrtInputMediaTypeMP() {
		// Multipurpose tray typed media type.
		return scmPrtInputMediaTypeMP;
	}

	public void setScmPrtInputMediaTypeMP(InputMediaType scmPrtInputMediaTypeMP) {
		this.scmPrtInputMediaTypeMP = scmPrtInputMediaTypeMP;
	}

	public Integer getScmPrtInputPriorityMP() {
		// Multipurpose tray priority.
		return scmPrtInputPriorityMP;
	}

	public void setScmPrtInputPriorityMP(Integer scmPrtInputPriorityMP) {
		this.scmPrtInputPriorityMP = scmPrtInputPriorityMP;
	}

	public Integer getScmPrtInputCustomMediaNameHeightMP() {
		// Multipurpose tray custom height.
		return scmPrtInputCustomMediaNameHeightMP;
	}

	public void setScmPrtInputCustomMediaNameHeightMP(
			Integer scmPrtInputCustomMediaNameHeightMP) {
		this.scmPrtInputCustomMediaNameHeightMP = scmPrtInputCustomMediaNameHeightMP;
	}

	public Integer getScmPrtInputCustomMediaNameWidthMP() {
		// Multipurpose tray custom width.
		return scmPrtInputCustomMediaNameWidthMP;
	}

	public void setScmPrtInputCustomMediaNameWidthMP(
			Integer scmPrtInputCustomMediaNameWidthMP) {
		this.scmPrtInputCustomMediaNameWidthMP = scmPrtInputCustomMediaNameWidthMP;
	}

	public EnabledEnum getScmSvcPrintFromHTTPEnableDirect() {
		// Bean name scmSvcPrintFromHTTPEnableDirect.
		return scmSvcPrintFromHTTPEnableDirect;
	}

	public void setScmSvcPrintFromHTTPEnableDirect(
			EnabledEnum scmSvcPrintFromHTTPEnableDirect) {
		this.scmSvcPrintFromHTTPEnableDirect = scmSvcPrintFromHTTPEnableDirect;
	}

	/**
	 * The IPP service enable flag is separate from NetworkIppEnable in the network group.
	 */
	private EnabledEnum scmHrNetworkIPPServiceEnable;
	private EnabledEnum scmSvcBoxPrintEnable;

	/**
	 * DefaultClearText has its own type.
	 */
	private DefaultClearText scmHrPrinterDefaultClearText;

	/**
	 * Mono and color speeds are Integers with no unit given here.
	 */
	private Integer PrinterMonoSpeed;
	private Integer PrinterColorSpeed;

	/**
	 * PrinterDefaultPaperSize differs from the system DefaultPaperSize type.
	 */
	private PrinterDefaultPaperSize scmHrPrinterDefaultPaperSize;

	/**
	 * IDevicePrintProperties.DuplexEnum, different from the fax and copier duplex types.
	 */
	private IDevicePrintProperties.DuplexEnum PrinterDefaultDuplex;

	private Integer scmHrPrinterDefaultCopies;

	private IDevicePrintProperties.EmulationEnum PrinterDefaultEmulation;

	private IDevicePrintProperties.ResolutionEnum PrinterResolution;

	/**
	 * Color register, custom switch and four per-color IDeviceSystemProperties.ColorEnum values,
	 * each stored separately.
	 */
	private IDeviceSystemProperties.ColorRegisterEnum SystemColorRegister;
	private EnabledEnum SystemColorEnableCustom;
	private IDeviceSystemProperties.ColorEnum SystemColorBlack;
	private IDeviceSystemProperties.ColorEnum SystemColorCyan;
	private IDeviceSystemProperties.ColorEnum SystemColorMagenta;
	private IDeviceSystemProperties.ColorEnum SystemColorYellow;

	/**
	 * Simplex and duplex margins, duplex side-2 margins and binding widths are separate Integers
	 * with no unit given here.
	 */
	private Integer PrinterLayoutSimplexTopMargin;
	private Integer PrinterLayoutSimplexLeftMargin;
	private Integer PrinterLayoutDuplexTopMargin;
	private Integer PrinterLayoutDuplexLeftMargin;
	private Integer scmHrPrinterLayoutDuplexSide2TopMargin;
	private Integer scmHrPrinterLayoutDuplexSide2LeftMargin;
	private Integer PrinterLayoutShortEdgeBinding;
	private Integer PrinterLayoutLongEdgeBinding;

	/**
	 * Tray-layout margins for simplex and both duplex sides, separate from the general layout
	 * margins above.
	 */
	private Integer scmHrPrinterTrayLayoutSimplexTopMargin;
	private Integer scmHrPrinterTrayLayoutSimplexLeftMargin;
	private Integer scmHrPrinterTrayLayoutDuplexSide1TopMargin;
	private Integer scmHrPrinterTrayLayoutDuplexSide1LeftMargin;
	private Integer scmHrPrinterTrayLayoutDuplexSide2TopMargin;
	private Integer scmHrPrinterTrayLayoutDuplexSide2LeftMargin;

	/**
	 * Emulation margins, a third margin group stored apart from the other two.
	 */
	private Integer scmHrPrinterLayoutEmulationTopMargin;
	private Integer scmHrPrinterLayoutEmulationLeftMargin;

	/**
	 * PCL symbol set type, followed by PCL lines, typeface, pitch and point size.
	 */
	private PCLSymbolSet scmHrPrinterPCLSymbolSet;

	private Integer scmHrPrinterPCLLines;
	private Integer scmHrPrinterPCLTypeface;
	/**
	 * Pitch is a String while lines, typeface and point size are Integers, so numeric handling of
	 * pitch needs parsing.
	 */
	private String scmHrPrinterPCLPitch;
	private Integer scmHrPrinterPCLPointSize;
	private EnabledEnum scmHrPrinterPCLWideA4;
	/**
	 * Courier darkness uses IDevicePrintProperties.DarknessEnum, not the fax darkness enum.
	 */
	private IDevicePrintProperties.DarknessEnum scmHrPrinterPCLCourierDarkness;

	private EnabledEnum scmHrPrinterPSEnableErrorReport;

	/**
	 * Font, character set, map, LPI and pitch for this emulation use nested types of one emulation
	 * class, plus an EnabledEnum auto-wrap flag.
	 */
	private EpsonIbm.Font scmHrPrinterEpsonFont;
	private EnabledEnum scmHrPrinterEpsonEnableAutoWrap;
	private EpsonIbm.CharacterSet scmHrPrinterEpsonCharacterSet;
	private EpsonIbm.CharacterMap scmHrPrinterEpsonCharacterMap;
	private EpsonIbm.LPI scmHrPrinterEpsonLPI;
	private EpsonIbm.Pitch scmHrPrinterEpsonPitch;

	/**
	 * PDF error report, transparency and auto-fit; transparency uses its own PdfEnableTransparency
	 * type.
	 */
	private EnabledEnum scmHrPrinterPDFEnableErrorReport;
	private PdfEnableTransparency scmHrPrinterPDFEnableTransparency;
	private EnabledEnum scmHrPrinterPDFEnableAutoFit;

	private EnabledEnum scmHrPrinterXPSEnableErrorReport;

	/**
	 * First copier field; the rest of the copier settings are declared after the printer
	 * accessors.
	 */
	private CopierDefaultPaperSupply scmHrCopierDefaultPaperSupply;

	public EnabledEnum getScmHrNetworkIPPServiceEnable()
	{
		// Bean name scmHrNetworkIPPServiceEnable.
		return this.scmHrNetworkIPPServiceEnable;
	}

	public void setScmHrNetworkIPPServiceEnable(EnabledEnum scmHrNetworkIPPServiceEnable)
	{
		// Stored as given, independent of NetworkIppEnable.
		this.scmHrNetworkIPPServiceEnable = scmHrNetworkIPPServiceEnable;
	}

	public EnabledEnum getScmSvcBoxPrintEnable()
	{
		// Bean name scmSvcBoxPrintEnable.
		return this.scmSvcBoxPrintEnable;
	}

	public void setScmSvcBoxPrintEnable(EnabledEnum scmSvcBoxPrintEnable)
	{
		this.scmSvcBoxPrintEnable = scmSvcBoxPrintEnable;
	}

	public DefaultClearText getScmHrPrinterDefaultClearText()
	{
		// Returns the DefaultClearText value.
		return this.scmHrPrinterDefaultClearText;
	}

	public void setScmHrPrinterDefaultClearText(DefaultClearText scmHrPrinterDefaultClearText)
	{
		this.scmHrPrinterDefaultClearText = scmHrPrinterDefaultClearText;
	}

	public Integer getPrinterMonoSpeed()
	{
		// Bean name printerMonoSpeed, from the getter rather than the capitalized field.
		return this.PrinterMonoSpeed;
	}

	public void setPrinterMonoSpeed(Integer PrinterMonoSpeed)
	{
		// Stored without any range check.
		this.PrinterMonoSpeed = PrinterMonoSpeed;
	}

	public Integer getPrinterColorSpeed()
	{
		// Bean name printerColorSpeed.
		return this.PrinterColorSpeed;
	}

	public void setPrinterColorSpeed(Integer PrinterColorSpeed)
	{
		this.PrinterColorSpeed = PrinterColorSpeed;
	}

	public PrinterDefaultPaperSize getScmHrPrinterDefaultPaperSize()
	{
		// Returns the printer paper size, not the system default paper size.
		return this.scmHrPrinterDefaultPaperSize;
	}

	public void setScmHrPrinterDefaultPaperSize(PrinterDefaultPaperSize scmHrPrinterDefaultPaperSize)
	{
		this.scmHrPrinterDefaultPaperSize = scmHrPrinterDefaultPaperSize;
	}

	public IDevicePrintProperties.DuplexEnum getPrinterDefaultDuplex()
	{
		// Bean name printerDefaultDuplex.
		return this.PrinterDefaultDuplex;
	}

	public void setPrinterDefaultDuplex(IDevicePrintProperties.DuplexEnum PrinterDefaultDuplex)
	{
		this.PrinterDefaultDuplex = PrinterDefaultDuplex;
	}

	public Integer getScmHrPrinterDefaultCopies()
	{
		// Default copy count as an Integer; zero or negative values are not rejected here.
		return this.scmHrPrinterDefaultCopies;
	}

	public void setScmHrPrinterDefaultCopies(Integer scmHrPrinterDefaultCopies)
	{
		this.scmHrPrinterDefaultCopies = scmHrPrinterDefaultCopies;
	}

	public IDevicePrintProperties.EmulationEnum getPrinterDefaultEmulation()
	{
		// Bean name printerDefaultEmulation.
		return this.PrinterDefaultEmulation;
	}

	public void setPrinterDefaultEmulation(IDevicePrintProperties.EmulationEnum PrinterDefaultEmulation)
	{
		this.PrinterDefaultEmulation = PrinterDefaultEmulation;
	}

	public IDevicePrintProperties.ResolutionEnum getPrinterResolution()
	{
		// Bean name printerResolution.
		return this.PrinterResolution;
	}

	public void setPrinterResolution(IDevicePrintProperties.ResolutionEnum PrinterResolution)
	{
		this.PrinterResolution = PrinterResolution;
	}

	public IDeviceSystemProperties.ColorRegisterEnum getSystemColorRegister()
	{
		// Bean name systemColorRegister.
		return this.SystemColorRegister;
	}

	public void setSystemColorRegister(IDeviceSystemProperties.ColorRegisterEnum SystemColorRegister)
	{
		this.SystemColorRegister = SystemColorRegister;
	}

	public EnabledEnum getSystemColorEnableCustom()
	{
		// Custom color switch; the four color values are kept even when it is off.
		return this.SystemColorEnableCustom;
	}

	public void setSystemColorEnableCustom(EnabledEnum SystemColorEnableCustom)
	{
		this.SystemColorEnableCustom = SystemColorEnableCustom;
	}

	public IDeviceSystemProperties.ColorEnum getSystemColorBlack()
	{
		// Per-color values share IDeviceSystemProperties.ColorEnum.
		return this.SystemColorBlack;
	}

	public void setSystemColorBlack(IDeviceSystemProperties.ColorEnum SystemColorBlack)
	{
		this.SystemColorBlack = SystemColorBlack;
	}

	public IDeviceSystemProperties.ColorEnum getSystemColorCyan()
	{
		// Cyan color value.
		return this.SystemColorCyan;
	}

	public void setSystemColorCyan(IDeviceSystemProperties.ColorEnum SystemColorCyan)
	{
		this.SystemColorCyan = SystemColorCyan;
	}

	public IDeviceSystemProperties.ColorEnum getSystemColorMagenta()
	{
		// Magenta color value.
		return this.SystemColorMagenta;
	}

	public void setSystemColorMagenta(IDeviceSystemProperties.ColorEnum SystemColorMagenta)
	{
		this.SystemColorMagenta = SystemColorMagenta;
	}

	public IDeviceSystemProperties.ColorEnum getSystemColorYellow()
	{
		// Yellow color value.
		return this.SystemColorYellow;
	}

	public void setSystemColorYellow(IDeviceSystemProperties.ColorEnum SystemColorYellow)
	{
		this.SystemColorYellow = SystemColorYellow;
	}

	public Integer getPrinterLayoutSimplexTopMargin()
	{
		// Bean name printerLayoutSimplexTopMargin.
		return this.PrinterLayoutSimplexTopMargin;
	}

	public void setPrinterLayoutSimplexTopMargin(Integer PrinterLayoutSimplexTopMargin)
	{
		this.PrinterLayoutSimplexTopMargin = PrinterLayoutSimplexTopMargin;
	}

	public Integer getPrinterLayoutSimplexLeftMargin()
	{
		// Simplex left margin.
		return this.PrinterLayoutSimplexLeftMargin;
	}

	public void setPrinterLayoutSimplexLeftMargin(Integer PrinterLayoutSimplexLeftMargin)
	{
		this.PrinterLayoutSimplexLeftMargin = PrinterLayoutSimplexLeftMargin;
	}

	public Integer getPrinterLayoutDuplexTopMargin()
	{
		// Duplex top margin for the general layout.
		return this.PrinterLayoutDuplexTopMargin;
	}

	public void setPrinterLayoutDuplexTopMargin(Integer PrinterLayoutDuplexTopMargin)
	{
		this.PrinterLayoutDuplexTopMargin = PrinterLayoutDuplexTopMargin;
	}

	public Integer getPrinterLayoutDuplexLeftMargin()
	{
		// Duplex left margin for the general layout.
		return this.PrinterLayoutDuplexLeftMargin;
	}

	public void setPrinterLayoutDuplexLeftMargin(Integer PrinterLayoutDuplexLeftMargin)
	{
		this.PrinterLayoutDuplexLeftMargin = PrinterLayoutDuplexLeftMargin;
	}

	public Integer getScmHrPrinterLayoutDuplexSide2TopMargin()
	{
		// Side-2 duplex margins are stored separately from the general duplex margins.
		return this.scmHrPrinterLayoutDuplexSide2TopMargin;
	}

	public void setScmHrPrinterLayoutDuplexSide2TopMargin(Integer scmHrPrinterLayoutDuplexSide2TopMargin)
	{
		this.scmHrPrinterLayoutDuplexSide2TopMargin = scmHrPrinterLayoutDuplexSide2TopMargin;
	}

	public Integer getScmHrPrinterLayoutDuplexSide2LeftMargin()
	{
		// Side-2 duplex left margin.
		return this.scmHrPrinterLayoutDuplexSide2LeftMargin;
	}

	public void setScmHrPrinterLayoutDuplexSide2LeftMargin(Integer scmHrPrinterLayoutDuplexSide2LeftMargin)
	{
		this.scmHrPrinterLayoutDuplexSide2LeftMargin = scmHrPrinterLayoutDuplexSide2LeftMargin;
	}

	public Integer getPrinterLayoutShortEdgeBinding()
	{
		// Short-edge binding width.
		return this.PrinterLayoutShortEdgeBinding;
	}

	public void setPrinterLayoutShortEdgeBinding(Integer PrinterLayoutShortEdgeBinding)
	{
		this.PrinterLayoutShortEdgeBinding = PrinterLayoutShortEdgeBinding;
	}

	public Integer getPrinterLayoutLongEdgeBinding()
	{
		// Long-edge binding width.
		return this.PrinterLayoutLongEdgeBinding;
	}

	public void setPrinterLayoutLongEdgeBinding(Integer PrinterLayoutLongEdgeBinding)
	{
		this.PrinterLayoutLongEdgeBinding = PrinterLayoutLongEdgeBinding;
	}

	public Integer getScmHrPrinterTrayLayoutSimplexTopMargin()
	{
		// Tray-layout margins are distinct from the general layout margins with similar names.
		return this.scmHrPrinterTrayLayoutSimplexTopMargin;
	}

	public void setScmHrPrinterTrayLayoutSimplexTopMargin(Integer scmHrPrinterTrayLayoutSimplexTopMargin)
	{
		this.scmHrPrinterTrayLayoutSimplexTopMargin = scmHrPrinterTrayLayoutSimplexTopMargin;
	}

	public Integer getScmHrPrinterTrayLayoutSimplexLeftMargin()
	{
		// Tray-layout simplex left margin.
		return this.scmHrPrinterTrayLayoutSimplexLeftMargin;
	}

	public void setScmHrPrinterTrayLayoutSimplexLeftMargin(Integer scmHrPrinterTrayLayoutSimplexLeftMargin)
	{
		this.scmHrPrinterTrayLayoutSimplexLeftMargin = scmHrPrinterTrayLayoutSimplexLeftMargin;
	}

	public Integer getScmHrPrinterTrayLayoutDuplexSide1TopMargin()
	{
		// Tray-layout duplex side 1 top margin.
		return this.scmHrPrinterTrayLayoutDuplexSide1TopMargin;
	}

	public void setScmHrPrinterTrayLayoutDuplexSide1TopMargin(Integer scmHrPrinterTrayLayoutDuplexSide1TopMargin)
	{
		this.scmHrPrinterTrayLayoutDuplexSide1TopMargin = scmHrPrinterTrayLayoutDuplexSide1TopMargin;
	}

	public Integer getScmHrPrinterTrayLayoutDuplexSide1LeftMargin()
	{
		// Tray-layout duplex side 1 left margin.
		return this.scmHrPrinterTrayLayoutDuplexSide1LeftMargin;
	}

	public void setScmHrPrinterTrayLayoutDuplexSide1LeftMargin(Integer scmHrPrinterTrayLayoutDuplexSide1LeftMargin)
	{
		this.scmHrPrinterTrayLayoutDuplexSide1LeftMargin = scmHrPrinterTrayLayoutDuplexSide1LeftMargin;
	}

	public Integer getScmHrPrinterTrayLayoutDuplexSide2TopMargin()
	{
		// Tray-layout duplex side 2 top margin.
		return this.scmHrPrinterTrayLayoutDuplexSide2TopMargin;
	}

	public void setScmHrPrinterTrayLayoutDuplexSide2TopMargin(Integer scmHrPrinterTrayLayoutDuplexSide2TopMargin)
	{
		this.scmHrPrinterTrayLayoutDuplexSide2TopMargin = scmHrPrinterTrayLayoutDuplexSide2TopMargin;
	}

	public Integer getScmHrPrinterTrayLayoutDuplexSide2LeftMargin()
	{
		// Tray-layout duplex side 2 left margin.
		return this.scmHrPrinterTrayLayoutDuplexSide2LeftMargin;
	}

	public void setScmHrPrinterTrayLayoutDuplexSide2LeftMargin(Integer scmHrPrinterTrayLayoutDuplexSide2LeftMargin)
	{
		this.scmHrPrinterTrayLayoutDuplexSide2LeftMargin = scmHrPrinterTrayLayoutDuplexSide2LeftMargin;
	}

	public Integer getScmHrPrinterLayoutEmulationTopMargin()
	{
		// Emulation top margin.
		return this.scmHrPrinterLayoutEmulationTopMargin;
	}

	public void setScmHrPrinterLayoutEmulationTopMargin(Integer scmHrPrinterLayoutEmulationTopMargin)
	{
		this.scmHrPrinterLayoutEmulationTopMargin = scmHrPrinterLayoutEmulationTopMargin;
	}

	public Integer getScmHrPrinterLayoutEmulationLeftMargin()
	{
		// Emulation left margin.
		return this.scmHrPrinterLayoutEmulationLeftMargin;
	}

	public void setScmHrPrinterLayoutEmulationLeftMargin(Integer scmHrPrinterLayoutEmulationLeftMargin)
	{
		this.scmHrPrinterLayoutEmulationLeftMargin = scmHrPrinterLayoutEmulationLeftMargin;
	}

	public PCLSymbolSet getScmHrPrinterPCLSymbolSet()
	{
		// Returns the PCLSymbolSet value.
		return this.scmHrPrinterPCLSymbolSet;
	}

	public void setScmHrPrinterPCLSymbolSet(PCLSymbolSet scmHrPrinterPCLSymbolSet)
	{
		this.scmHrPrinterPCLSymbolSet = scmHrPrinterPCLSymbolSet;
	}

	public Integer getScmHrPrinterPCLLines()
	{
		// Lines per page as an Integer.
		return this.scmHrPrinterPCLLines;
	}

	public void setScmHrPrinterPCLLines(Integer scmHrPrinterPCLLines)
	{
		// Stored as given; the missing space before the equals sign has no effect.
		this.scmHrPrinterPCLLines= scmHrPrinterPCLLines;
	}

	public Integer getScmHrPrinterPCLTypeface()
	{
		// Typeface as an Integer.
		return this.scmHrPrinterPCLTypeface;
	}

	public void setScmHrPrinterPCLTypeface(Integer scmHrPrinterPCLTypeface)
	{
		this.scmHrPrinterPCLTypeface = scmHrPrinterPCLTypeface;
	}

	public String getScmHrPrinterPCLPitch()
	{
		// Pitch is a String, unlike the other PCL numbers.
		return this.scmHrPrinterPCLPitch;
	}

	public void setScmHrPrinterPCLPitch(String scmHrPrinterPCLPitch)
	{
		this.scmHrPrinterPCLPitch = scmHrPrinterPCLPitch;
	}

	public Integer getScmHrPrinterPCLPointSize()
	{
		// Point size as an Integer.
		return this.scmHrPrinterPCLPointSize;
	}

	public void setScmHrPrinterPCLPointSize(Integer scmHrPrinterPCLPointSize)
	{
		this.scmHrPrinterPCLPointSize = scmHrPrinterPCLPointSize;
	}

	public EnabledEnum getScmHrPrinterPCLWideA4()
	{
		// Wide A4 flag.
		return this.scmHrPrinterPCLWideA4;
	}

	public void setScmHrPrinterPCLWideA4(EnabledEnum scmHrPrinterPCLWideA4)
	{
		this.scmHrPrinterPCLWideA4 = scmHrPrinterPCLWideA4;
	}

	public IDevicePrintProperties.DarknessEnum getScmHrPrinterPCLCourierDarkness()
	{
		// Courier darkness, an IDevicePrintProperties.DarknessEnum.
		return this.scmHrPrinterPCLCourierDarkness;
	}

	public void setScmHrPrinterPCLCourierDarkness(IDevicePrintProperties.DarknessEnum scmHrPrinterPCLCourierDarkness)
	{
		this.scmHrPrinterPCLCourierDarkness = scmHrPrinterPCLCourierDarkness;
	}

	public EnabledEnum getScmHrPrinterPSEnableErrorReport()
	{
		// PostScript error report flag.
		return this.scmHrPrinterPSEnableErrorReport;
	}

	public void setScmHrPrinterPSEnableErrorReport(EnabledEnum scmHrPrinterPSEnableErrorReport)
	{
		this.scmHrPrinterPSEnableErrorReport = scmHrPrinterPSEnableErrorReport;
	}

	public EpsonIbm.Font getScmHrPrinterEpsonFont()
	{
		// Emulation font.
		return this.scmHrPrinterEpsonFont;
	}

	public void setScmHrPrinterEpsonFont(EpsonIbm.Font scmHrPrinterEpsonFont)
	{
		this.scmHrPrinterEpsonFont = scmHrPrinterEpsonFont;
	}

	public EnabledEnum getScmHrPrinterEpsonEnableAutoWrap()
	{
		// Auto-wrap flag for the emulation.
		return this.scmHrPrinterEpsonEnableAutoWrap;
	}

	public void setScmHrPrinterEpsonEnableAutoWrap(EnabledEnum scmHrPrinterEpsonEnableAutoWrap)
	{
		this.scmHrPrinterEpsonEnableAutoWrap = scmHrPrinterEpsonEnableAutoWrap;
	}

	public EpsonIbm.CharacterSet getScmHrPrinterEpsonCharacterSet()
	{
		// Emulation character set.
		return this.scmHrPrinterEpsonCharacterSet;
	}

	public void setScmHrPrinterEpsonCharacterSet(EpsonIbm.CharacterSet scmHrPrinterEpsonCharacterSet)
	{
		this.scmHrPrinterEpsonCharacterSet = scmHrPrinterEpsonCharacterSet;
	}

	public EpsonIbm.CharacterMap getScmHrPrinterEpsonCharacterMap()
	{
		// Emulation character map.
		return this.scmHrPrinterEpsonCharacterMap;
	}

	public void setScmHrPrinterEpsonCharacterMap(EpsonIbm.CharacterMap scmHrPrinterEpsonCharacterMap)
	{
		this.scmHrPrinterEpsonCharacterMap = scmHrPrinterEpsonCharacterMap;
	}

	public EpsonIbm.LPI getScmHrPrinterEpsonLPI()
	{
		// Emulation lines per inch.
		return this.scmHrPrinterEpsonLPI;
	}

	public void setScmHrPrinterEpsonLPI(EpsonIbm.LPI scmHrPrinterEpsonLPI)
	{
		this.scmHrPrinterEpsonLPI = scmHrPrinterEpsonLPI;
	}

	public EpsonIbm.Pitch getScmHrPrinterEpsonPitch()
	{
		// Emulation pitch, a nested type rather than the String used for PCL pitch.
		return this.scmHrPrinterEpsonPitch;
	}

	public void setScmHrPrinterEpsonPitch(EpsonIbm.Pitch scmHrPrinterEpsonPitch)
	{
		this.scmHrPrinterEpsonPitch = scmHrPrinterEpsonPitch;
	}

	public EnabledEnum getScmHrPrinterPDFEnableErrorReport()
	{
		// PDF error report flag.
		return this.scmHrPrinterPDFEnableErrorReport;
	}

	public void setScmHrPrinterPDFEnableErrorReport(EnabledEnum scmHrPrinterPDFEnableErrorReport)
	{
		this.scmHrPrinterPDFEnableErrorReport = scmHrPrinterPDFEnableErrorReport;
	}

	public PdfEnableTransparency getScmHrPrinterPDFEnableTransparency()
	{
		// PDF transparency setting.
		return this.scmHrPrinterPDFEnableTransparency;
	}

	public void setScmHrPrinterPDFEnableTransparency(PdfEnableTransparency scmHrPrinterPDFEnableTransparency)
	{
		this.scmHrPrinterPDFEnableTransparency = scmHrPrinterPDFEnableTransparency;
	}

	public EnabledEnum getScmHrPrinterPDFEnableAutoFit()
	{
		// PDF auto-fit flag.
		return this.scmHrPrinterPDFEnableAutoFit;
	}

	public void setScmHrPrinterPDFEnableAutoFit(EnabledEnum scmHrPrinterPDFEnableAutoFit)
	{
		this.scmHrPrinterPDFEnableAutoFit = scmHrPrinterPDFEnableAutoFit;
	}

	public EnabledEnum getScmHrPrinterXPSEnableErrorReport()
	{
		// XPS error report flag.
		return this.scmHrPrinterXPSEnableErrorReport;
	}

	public void setScmHrPrinterXPSEnableErrorReport(EnabledEnum scmHrPrinterXPSEnableErrorReport)
	{
		this.scmHrPrinterXPSEnableErrorReport = scmHrPrinterXPSEnableErrorReport;
	}

	public CopierDefaultPaperSupply getScmHrCopierDefaultPaperSupply()
	{
		// Returns the copier paper supply as a CopierDefaultPaperSupply.
		return this.scmHrCopierDefaultPaperSupply;
	}

	public void setScmHrCopierDefaultPaperSupply(CopierDefaultPaperSupply scmHrCopierDefaultPaperSupply)
	{
		this.scmHrCopierDefaultPaperSupply = scmHrCopierDefaultPaperSupply;
	}


	//Copier config attributes

	private String scmHrCopierLayoutBookletDefaultInputTray;


	/**
	 * Booklet, N-up, poster and covers each keep their own default input tray String.
	 */
	private String scmHrCopierLayoutNupDefaultInputTray;


	private String scmHrCopierLayoutPosterDefaultInputTray;


	private String scmHrCopierLayoutCoversDefaultInputTray;


	/**
	 * Original size, type, sharpness, color mode and output size use copier-specific types, with
	 * sharpness an Integer.
	 */
	private CopierOriginalSize scmHrCopierOriginalSize;


	private Copier.OriginalType scmHrCopierOriginalType;


	private Integer scmHrCopierSharpness;


	private CopierColorMode scmHrCopierColorMode;


	private CopierOutputSize scmHrCopierOutputSize;


	/**
	 * Default duplex, custom size and the two erase settings; custom size is an Integer.
	 */
	private CopierDefaultDuplex scmHrCopierDefaultDuplex;


	private Integer scmHrCopierCustomSize;


	private CopierEnableBackgroundErase scmHrCopierEnableBackgroundErase;


	private CopierEnableEdgeErase scmHrCopierEnableEdgeErase;


	/**
	 * Output bin is a String, while sort, staple and punch use copier enums and rotate and offset
	 * use EnabledEnum.
	 */
	private String scmHrCopierDefaultOutputBin;


	private CopierOutputSort scmHrCopierOutputSort;


	private EnabledEnum scmHrCopierDefaultRotate;


	private EnabledEnum scmHrCopierOutputOffset;


	private CopierOutputStaple scmHrCopierOutputStaple;


	private CopierOutputPunch scmHrCopierOutputPunch;

	//Scanner config attributes
	private EnabledEnum ScannerEnable;

	/**
	 * Scan-to-HTTP, network-host scan, ADF installation and scanner power save are stored
	 * separately from ScannerEnable.
	 */
	private EnabledEnum scmSvcScan2HTTPEnable;

	private EnabledEnum scan2NetworkHostEnable;

	private DeviceTypeInstalled adfInstalled;

	private Integer scmHrScannerPowerSaveTimeout;

	/**
	 * Scanner defaults use IDeviceScanProperties enums, not the ScanDefault types used by the
	 * per-destination defaults.
	 */
	private IDeviceScanProperties.OriginalTypeEnum ScannerOriginalType;

	private IDeviceScanProperties.ColorModeEnum ScannerColorMode;

	private IDeviceScanProperties.ResolutionEnum ScannerResolution;

	private IDeviceScanProperties.FileFormatEnum ScannerFileFormat;

	//Scan to Send attributes
	private EnabledEnum scmSvcScan2SendEnable;


	/**
	 * Scan-to-send defaults follow the per-destination pattern: type and resolution from the
	 * imported ScanDefault, format and color from IDeviceConfigurationParameters, quality,
	 * darkness and erase from attributes.ScanDefault.
	 */
	private ScanDefault.OriginalTypeEnum scanToSendDefaultOriginalType;


	private ScanDefault.ResolutionEnum scanToSendDefaultScanResolution;


	private IDeviceConfigurationParameters.FileFormatEnum scanToSendDefaultFileFormat;


	private IDeviceConfigurationParameters.ColorModeEnum scanToSendDefaultScanColor;


	private com.samsung.dpd.sopapi.attributes.ScanDefault.Quality scanToSendDefaultQuality;

	private com.samsung.dpd.sopapi.attributes.ScanDefault.Darkness scanToSendDefaultDarkness;

	private com.samsung.dpd.sopapi.attributes.ScanDefault.EnableEdgeErase scanToSendDefaultEnableEdgeErase;

	private com.samsung.dpd.sopapi.attributes.ScanDefault.EraseBackground scanToSendDefaultEnableBackgroundErase;

	//Scan to usb attributes
	private EnabledEnum scmSvcScan2USBEnable;


	/**
	 * Scan-to-USB defaults follow the same layout as scan-to-send.
	 */
	private ScanDefault.OriginalTypeEnum scanToUsbDefaultOriginalType;


	private ScanDefault.ResolutionEnum scanToUsbDefaultScanResolution;


	private IDeviceConfigurationParameters.FileFormatEnum scanToUsbDefaultFileFormat;


	private IDeviceConfigurationParameters.ColorModeEnum scanToUsbDefaultScanColor;


	private com.samsung.dpd.sopapi.attributes.ScanDefault.Quality scanToUsbDefaultQuality;


	private com.samsung.dpd.sopapi.attributes.ScanDefault.Darkness scanToUsbDefaultDarkness;

	private com.samsung.dpd.sopapi.attributes.ScanDefault.EnableEdgeErase scanToUsbDefaultEnableEdgeErase;

	private com.samsung.dpd.sopapi.attributes.ScanDefault.EraseBackground scanToUsbDefaultEnableBackgroundErase;

	//Scan to Email attributes

	private EnabledEnum Scan2EmailEnabled;

	/**
	 * Scan-to-email address, subject and body text are Strings; the default-body switch is
	 * separate from the body text itself.
	 */
	private String Scan2EmailFromAddress;

	private String Scan2EmailSubject;

	private EnabledEnum Scan2EmailEnableDefaultBodyText;

	private String Scan2EmailBodyText;

	/**
	 * Default email domain String; its setter appears much later, after the scan-to-email fields.
	 */
	private String scmSvcScan2EmailDefaultDomain;

	/**
	 * Getter for scmHrCopierLayoutBookletDefaultInputTray attribute
	 * @return scmHrCopierLayoutBookletDefaultInputTray
	 */
	public String getScmHrCopierLayoutBookletDefaultInputTray() {
		// Bean name scmHrCopierLayoutBookletDefaultInputTray; the tray is named by a String, not
		// by a tray field.
		return scmHrCopierLayoutBookletDefaultInputTray;
	}

	/**
	 * Setter for scmHrCopierLayoutBookletDefaultInputTray attribute
	 * @param scmHrCopierLayoutBookletDefaultInputTray the attribute to set
	 */
	public void setScmHrCopierLayoutBookletDefaultInputTray(final String scmHrCopierLayoutBookletDefaultInputTray) {
		// No check that the String names an installed tray.
		this.scmHrCopierLayoutBookletDefaultInputTray = scmHrCopierLayoutBookletDefaultInputTray;
	}

	/**
	 * Getter for scmHrCopierLayoutNupDefaultInputTray attribute
	 * @return scmHrCopierLayoutNupDefaultInputTray
	 */
	public String getScmHrCopierLayoutNupDefaultInputTray() {
		// N-up layout tray, stored independently of the booklet tray.
		return scmHrCopierLayoutNupDefaultInputTray;
	}

	/**
	 * Setter for scmHrCopierLayoutNupDefaultInputTray attribute
	 * @param scmHrCopierLayoutNupDefaultInputTray the attribute to set
	 */
	public void setScmHrCopierLayoutNupDefaultInputTray(final String scmHrCopierLayoutNupDefaultInputTray) {
		// Stored as given.
		this.scmHrCopierLayoutNupDefaultInputTray = scmHrCopierLayoutNupDefaultInputTray;
	}

	/**
	 * Getter for scmHrCopierLayoutPosterDefaultInputTray attribute
	 * @return scmHrCopierLayoutPosterDefaultInputTray
	 */
	public String getScmHrCopierLayoutPosterDefaultInputTray() {
		// Poster layout tray.
		return scmHrCopierLayoutPosterDefaultInputTray;
	}

	/**
	 * Setter for scmHrCopierLayoutPosterDefaultInputTray attribute
	 * @param scmHrCopierLayoutPosterDefaultInputTray the attribute to set
	 */
	public void setScmHrCopierLayoutPosterDefaultInputTray(final String scmHrCopierLayoutPosterDefaultInputTray) {
		// Stored as given.
		this.scmHrCopierLayoutPosterDefaultInputTray = scmHrCopierLayoutPosterDefaultInputTray;
	}

	/**
	 * Getter for scmHrCopierLayoutCoversDefaultInputTray attribute
	 * @return scmHrCopierLayoutCoversDefaultInputTray
	 */
	public String getScmHrCopierLayoutCoversDefaultInputTray() {
		// Covers layout tray.
		return scmHrCopierLayoutCoversDefaultInputTray;
	}

	/**
	 * Setter for scmHrCopierLayoutCoversDefaultInputTray attribute
	 * @param scmHrCopierLayoutCoversDefaultInputTray the attribute to set
	 */
	public void setScmHrCopierLayoutCoversDefaultInputTray(final String scmHrCopierLayoutCoversDefaultInputTray) {
		// Stored as given.
		this.scmHrCopierLayoutCoversDefaultInputTray = scmHrCopierLayoutCoversDefaultInputTray;
	}

	/**
	 * Getter for scmHrCopierOriginalSize attribute
	 * @return scmHrCopierOriginalSize
	 */
	public CopierOriginalSize getScmHrCopierOriginalSize() {
		// Returns the CopierOriginalSize or null.
		return scmHrCopierOriginalSize;
	}

	/**
	 * Setter for scmHrCopierOriginalSize attribute
	 * @param scmHrCopierOriginalSize the attribute to set
	 */
	public void setScmHrCopierOriginalSize(final CopierOriginalSize scmHrCopierOriginalSize) {
		this.scmHrCopierOriginalSize = scmHrCopierOriginalSize;
	}

	/**
	 * Getter for scmHrCopierOriginalType attribute
	 * @return scmHrCopierOriginalType
	 */
	public Copier.OriginalType getScmHrCopierOriginalType() {
		// Copier.OriginalType is a nested type, unlike the scan OriginalTypeEnum types.
		return scmHrCopierOriginalType;
	}

	/**
	 * Setter for scmHrCopierOriginalType attribute
	 * @param scmHrCopierOriginalType the attribute to set
	 */
	public void setScmHrCopierOriginalType(final Copier.OriginalType scmHrCopierOriginalType) {
		this.scmHrCopierOriginalType = scmHrCopierOriginalType;
	}

	/**
	 * Getter for scmHrCopierSharpness attribute
	 * @return scmHrCopierSharpness
	 */
	public Integer getScmHrCopierSharpness() {
		// Sharpness Integer with no range check here.
		return scmHrCopierSharpness;
	}

	/**
	 * Setter for scmHrCopierSharpness attribute
	 * @param scmHrCopierSharpness the attribute to set
	 */
	public void setScmHrCopierSharpness(final Integer scmHrCopierSharpness) {
		// Stored as given.
		this.scmHrCopierSharpness = scmHrCopierSharpness;
	}

	/**
	 * Getter for scmHrCopierColorMode attribute
	 * @return scmHrCopierColorMode
	 */
	public CopierColorMode getScmHrCopierColorMode() {
		// Copier color mode, a separate type from the scan and eco color modes.
		return scmHrCopierColorMode;
	}

	/**
	 * Setter for scmHrCopierColorMode attribute
	 * @param scmHrCopierColorMode the attribute to set
	 */
	public void setScmHrCopierColorMode(final CopierColorMode scmHrCopierColorMode) {
		this.scmHrCopierColorMode = scmHrCopierColorMode;
	}

	/**
	 * Getter for scmHrCopierOutputSize attribute
	 * @return scmHrCopierOutputSize
	 */
	public CopierOutputSize getScmHrCopierOutputSize() {
		// Copier output size.
		return scmHrCopierOutputSize;
	}

	/**
	 * Setter for scmHrCopierOutputSize attribute
	 * @param scmHrCopierOutputSize the attribute to set
	 */
	public void setScmHrCopierOutputSize(final CopierOutputSize scmHrCopierOutputSize) {
		this.scmHrCopierOutputSize = scmHrCopierOutputSize;
	}

	/**
	 * Getter for scmHrCopierDefaultDuplex attribute
	 * @return scmHrCopierDefaultDuplex
	 */
	public CopierDefaultDuplex getScmHrCopierDefaultDuplex() {
		// Copier duplex, a CopierDefaultDuplex.
		return scmHrCopierDefaultDuplex;
	}

	/**
	 * Setter for scmHrCopierDefaultDuplex attribute
	 * @param scmHrCopierDefaultDuplex the attribute to set
	 */
	public void setScmHrCopierDefaultDuplex(final CopierDefaultDuplex scmHrCopierDefaultDuplex) {
		this.scmHrCopierDefaultDuplex = scmHrCopierDefaultDuplex;
	}

	/**
	 * Getter for scmHrCopierCustomSize attribute
	 * @return scmHrCopierCustomSize
	 */
	public Integer getScmHrCopierCustomSize() {
		// Custom size Integer; its unit is not defined here.
		return scmHrCopierCustomSize;
	}

	/**
	 * Setter for scmHrCopierCustomSize attribute
	 * @param scmHrCopierCustomSize the attribute to set
	 */
	public void setScmHrCopierCustomSize(final Integer scmHrCopierCustomSize) {
		this.scmHrCopierCustomSize = scmHrCopierCustomSize;
	}

	/**
	 * Getter for scmHrCopierEnableBackgroundErase attribute
	 * @return scmHrCopierEnableBackgroundErase
	 */
	public CopierEnableBackgroundErase getScmHrCopierEnableBackgroundErase() {
		// Copier background erase, its own type.
		return scmHrCopierEnableBackgroundErase;
	}

	/**
	 * Setter for scmHrCopierEnableBackgroundErase attribute
	 * @param scmHrCopierEnableBackgroundErase the attribute to set
	 */
	public void setScmHrCopierEnableBackgroundErase(final CopierEnableBackgroundErase scmHrCopierEnableBackgroundErase) {
		this.scmHrCopierEnableBackgroundErase = scmHrCopierEnableBackgroundErase;
	}

	/**
	 * Getter for scmHrCopierEnableEdgeErase attribute
	 * @return scmHrCopierEnableEdgeErase
	 */
	public CopierEnableEdgeErase getScmHrCopierEnableEdgeErase() {
		// Copier edge erase, its own type.
		return scmHrCopierEnableEdgeErase;
	}

	/**
	 * Setter for scmHrCopierEnableEdgeErase attribute
	 * @param scmHrCopierEnableEdgeErase the attribute to set
	 */
	public void setScmHrCopierEnableEdgeErase(final CopierEnableEdgeErase scmHrCopierEnableEdgeErase) {
		this.scmHrCopierEnableEdgeErase = scmHrCopierEnableEdgeErase;
	}

	/**
	 * Getter for scmHrCopierDefaultOutputBin attribute
	 * @return scmHrCopierDefaultOutputBin
	 */
	public String getScmHrCopierDefaultOutputBin() {
		// Output bin named by a String.
		return scmHrCopierDefaultOutputBin;
	}

	/**
	 * Setter for scmHrCopierDefaultOutputBin attribute
	 * @param scmHrCopierDefaultOutputBin the attribute to set
	 */
	public void setScmHrCopierDefaultOutputBin(final String scmHrCopierDefaultOutputBin) {
		this.scmHrCopierDefaultOutputBin = scmHrCopierDefaultOutputBin;
	}

	/**
	 * Getter for scmHrCopierOutputSort attribute
	 * @return scmHrCopierOutputSort
	 */
	public CopierOutputSort getScmHrCopierOutputSort() {
		// Copier sort setting.
		return scmHrCopierOutputSort;
	}

	/**
	 * Setter for scmHrCopierOutputSort attribute
	 * @param scmHrCopierOutputSort the attribute to set
	 */
	public void setScmHrCopierOutputSort(final CopierOutputSort scmHrCopierOutputSort) {
		this.scmHrCopierOutputSort = scmHrCopierOutputSort;
	}

	/**
	 * Getter for scmHrCopierDefaultRotate attribute
	 * @return scmHrCopierDefaultRotate
	 */
	public EnabledEnum getScmHrCopierDefaultRotate() {
		// Rotate flag as EnabledEnum.
		return scmHrCopierDefaultRotate;
	}

	/**
	 * Setter for scmHrCopierDefaultRotate attribute
	 * @param scmHrCopierDefaultRotate the attribute to set
	 */
	public void setScmHrCopierDefaultRotate(final EnabledEnum scmHrCopierDefaultRotate) {
		this.scmHrCopierDefaultRotate = scmHrCopierDefaultRotate;
	}

	/**
	 * Getter for scmHrCopierOutputOffset attribute
	 * @return scmHrCopierOutputOffset
	 */
	public EnabledEnum getScmHrCopierOutputOffset() {
		// Offset flag as EnabledEnum.
		return scmHrCopierOutputOffset;
	}

	/**
	 * Setter for scmHrCopierOutputOffset attribute
	 * @param scmHrCopierOutputOffset the attribute to set
	 */
	public void setScmHrCopierOutputOffset(final EnabledEnum scmHrCopierOutputOffset) {
		this.scmHrCopierOutputOffset = scmHrCopierOutputOffset;
	}

	/**
	 * Getter for scmHrCopierOutputStaple attribute
	 * @return scmHrCopierOutputStaple
	 */
	public CopierOutputStaple getScmHrCopierOutputStaple() {
		// Staple setting; this class does not check it against finisherInstalled.
		return scmHrCopierOutputStaple;
	}

	/**
	 * Setter for scmHrCopierOutputStaple attribute
	 * @param scmHrCopierOutputStaple the attribute to set
	 */
	public void setScmHrCopierOutputStaple(final CopierOutputStaple scmHrCopierOutputStaple) {
		this.scmHrCopierOutputStaple = scmHrCopierOutputStaple;
	}

	/**
	 * Getter for scmHrCopierOutputPunch attribute
	 * @return scmHrCopierOutputPunch
	 */
	public CopierOutputPunch getScmHrCopierOutputPunch() {
		// Punch setting, likewise unchecked against finisherInstalled.
		return scmHrCopierOutputPunch;
	}

	/**
	 * Setter for scmHrCopierOutputPunch attribute
	 * @param scmHrCopierOutputPunch the attribute to set
	 */
	public void setScmHrCopierOutputPunch(final CopierOutputPunch scmHrCopierOutputPunch) {
		this.scmHrCopierOutputPunch = scmHrCopierOutputPunch;
	}


	/**
	 * Getter for ScannerEnable attribute
	 * @return ScannerEnable
	 */
	public EnabledEnum getScannerEnable() {
		// Bean name scannerEnable, from the getter.
		return ScannerEnable;
	}

	/**
	 * Setter for ScannerEnable attribute
	 * @param ScannerEnable the attribute to set
	 */
	public void setScannerEnable(EnabledEnum ScannerEnable) {
		// Here the parameter has the same name as the field, so the this prefix is required;
		// without it the assignment would only overwrite the parameter.
		this.ScannerEnable = ScannerEnable;
	}

	/**
	 * Getter for scmSvcScan2HTTPEnable attribute
	 * @return scmSvcScan2HTTPEnable
	 */
	public EnabledEnum getScmSvcScan2HTTPEnable() {
		// Bean name scmSvcScan2HTTPEnable.
		return scmSvcScan2HTTPEnable;
	}

	/**
	 * Setter for scmSvcScan2HTTPEnable attribute
	 * @param scmSvcScan2HTTPEnable the attribute to set
	 */
	public void setScmSvcScan2HTTPEnable(EnabledEnum scmSvcScan2HTTPEnable) {
		this.scmSvcScan2HTTPEnable = scmSvcScan2HTTPEnable;
	}

	/**
	 * Getter for scan2NetworkHostEnable attribute
	 * @return scan2NetworkHostEnable
	 */
	public EnabledEnum getScan2NetworkHostEnable() {
		// Bean name scan2NetworkHostEnable.
		return scan2NetworkHostEnable;
	}

	/**
	 * Setter for scan2NetworkHostEnable attribute
	 * @param scan2NetworkHostEnable the attribute to set
	 */
	public void setScan2NetworkHostEnable(EnabledEnum scan2NetworkHostEnable) {
		this.scan2NetworkHostEnable = scan2NetworkHostEnable;
	}

	/**
	 * Getter for adfInstalled attribute
	 * @return adfInstalled
	 */
	public DeviceTypeInstalled getAdfInstalled() {
		// ADF installation as DeviceTypeInstalled.
		return adfInstalled;
	}

	/**
	 * Setter for adfInstalled attribute
	 * @param adfInstalled the attribute to set
	 */
	public void setAdfInstalled(DeviceTypeInstalled  adfInstalled) {
		this.adfInstalled = adfInstalled;
	}
	/**
	 * Getter for scmHrScannerPowerSaveTimeout attribute
	 * @return scmHrScannerPowerSaveTimeout
	 */
	public Integer getScmHrScannerPowerSaveTimeout() {
		// Scanner power save timeout, separate from the system power save timeouts.
		return scmHrScannerPowerSaveTimeout;
	}

	/**
	 * Setter for scmHrScannerPowerSaveTimeout attribute
	 * @param scmHrScannerPowerSaveTimeout the attribute to set
	 */
	public void setScmHrScannerPowerSaveTimeout(Integer scmHrScannerPowerSaveTimeout) {
		this.scmHrScannerPowerSaveTimeout = scmHrScannerPowerSaveTimeout;
	}
	/**
	 * Getter for ScannerOriginalType attribute
	 * @return ScannerOriginalType
	 */
	public IDeviceScanProperties.OriginalTypeEnum getScannerOriginalType() {
		// Bean name scannerOriginalType.
		return ScannerOriginalType;
	}

	/**
	 * Setter for ScannerOriginalType attribute
	 * @param ScannerOriginalType the attribute to set
	 */
	public void setScannerOriginalType(IDeviceScanProperties.OriginalTypeEnum ScannerOriginalType) {
		// The this prefix is needed because the parameter shares the field's name.
		this.ScannerOriginalType = ScannerOriginalType;
	}
	/**
	 * Getter for ScannerColorMode attribute
	 * @return ScannerColorMode
	 */
	public IDeviceScanProperties.ColorModeEnum getScannerColorMode() {
		// Bean name scannerColorMode.
		return ScannerColorMode;
	}

	/**
	 * Setter for ScannerColorMode attribute
	 * @param ScannerColorMode the attribute to set
	 */
	public void setScannerColorMode(IDeviceScanProperties.ColorModeEnum ScannerColorMode) {
		this.ScannerColorMode = ScannerColorMode;
	}
	/**
	 * Getter for ScannerResolution attribute
	 * @return ScannerResolution
	 */
	public IDeviceScanProperties.ResolutionEnum getScannerResolution() {
		// Bean name scannerResolution.
		return ScannerResolution;
	}

	/**
	 * Setter for ScannerResolution attribute
	 * @param ScannerResolution the attribute to set
	 */
	public void setScannerResolution(IDeviceScanProperties.ResolutionEnum ScannerResolution) {
		this.ScannerResolution = ScannerResolution;
	}
	/**
	 * Getter for ScannerFileFormat attribute
	 * @return ScannerFileFormat
	 */
	public IDeviceScanProperties.FileFormatEnum getScannerFileFormat() {
		// IDeviceScanProperties.FileFormatEnum, not the configuration-parameter format used by the
		// per-destination defaults.
		return ScannerFileFormat;
	}

	/**
	 * Setter for ScannerFileFormat attribute
	 * @param ScannerFileFormat the attribute to set
	 */
	public void setScannerFileFormat(IDeviceScanProperties.FileFormatEnum ScannerFileFormat) {
		this.ScannerFileFormat = ScannerFileFormat;
	}
	/**Scan to Send
	 * Getter for scmSvcScan2SendEnable attribute
	 * @return scmSvcScan2SendEnable
	 */
	public EnabledEnum getScmSvcScan2SendEnable() {
		// Scan-to-send enable flag, bean name scmSvcScan2SendEnable.
		return scmSvcScan2SendEnable;
	}

	/**
	 * Setter for scmSvcScan2SendEnable attribute
	 * @param scmSvcScan2SendEnable the attribute to set
	 */
	public void setScmSvcScan2SendEnable(EnabledEnum scmSvcScan2SendEnable) {
		this.scmSvcScan2SendEnable = scmSvcScan2SendEnable;
	}

	/**
	 * Getter for scanToSendDefaultOriginalType attribute
	 * @return scanToSendDefaultOriginalType
	 */
	public ScanDefault.OriginalTypeEnum getScanToSendDefaultOriginalType() {
		// Imported ScanDefault type.
		return scanToSendDefaultOriginalType;
	}

	/**
	 * Setter for scanToSendDefaultOriginalType attribute
	 * @param scanToSendDefaultOriginalType the attribute to set
	 */
	public void setScanToSendDefaultOriginalType(ScanDefault.OriginalTypeEnum scanToSendDefaultOriginalType) {
		this.scanToSendDefaultOriginalType = scanToSendDefaultOriginalType;
	}
	/**
	 * Getter for scanToSendDefaultScanResolution attribute
	 * @return scanToSendDefaultScanResolution
	 */
	public ScanDefault.ResolutionEnum getScanToSendDefaultScanResolution() {
		// Imported ScanDefault resolution.
		return scanToSendDefaultScanResolution;
	}

	/**
	 * Setter for scanToSendDefaultScanResolution attribute
	 * @param scanToSendDefaultScanResolution the attribute to set
	 */
	public void setScanToSendDefaultScanResolution(ScanDefault.ResolutionEnum scanToSendDefaultScanResolution) {
		// The space before the semicolon has no effect.
		this.scanToSendDefaultScanResolution = scanToSendDefaultScanResolution ;
	}

	/**
	 * Getter for scanToSendDefaultFileFormat attribute
	 * @return scanToSendDefaultFileFormat
	 */
	public IDeviceConfigurationParameters.FileFormatEnum getScanToSendDefaultFileFormat() {
		// IDeviceConfigurationParameters format.
		return scanToSendDefaultFileFormat;
	}

	/**
	 * Setter for scanToSendDefaultFileFormat attribute
	 * @param scanToSendDefaultFileFormat the attribute to set
	 */
	public void setScanToSendDefaultFileFormat(IDeviceConfigurationParameters.FileFormatEnum scanToSendDefaultFileFormat) {
		this.scanToSendDefaultFileFormat= scanToSendDefaultFileFormat ;
	}
	/**
	 * Getter for scanToSendDefaultScanColor attribute
	 * @return scanToSendDefaultScanColor
	 */
	public IDeviceConfigurationParameters.ColorModeEnum getScanToSendDefaultScanColor() {
		// IDeviceConfigurationParameters color.
		return scanToSendDefaultScanColor;
	}

	/**
	 * Setter for scanToSendDefaultScanColor attribute
	 * @param scanToSendDefaultScanColor the attribute to set
	 */
	public void setScanToSendDefaultScanColor(IDeviceConfigurationParameters.ColorModeEnum scanToSendDefaultScanColor) {
		this.scanToSendDefaultScanColor = scanToSendDefaultScanColor;
	}

	/**
	 * Getter for scanToSendDefaultQuality attribute
	 * @return scanToSendDefaultQuality
	 */
	public com.samsung.dpd.sopapi.attributes.ScanDefault.Quality getScanToSendDefaultQuality() {
		// Fully qualified attributes.ScanDefault quality.
		return scanToSendDefaultQuality;
	}

	/**
	 * Setter for scanToSendDefaultQuality attribute
	 * @param scanToSendDefaultQuality the attribute to set
	 */
	public void setScanToSendDefaultQuality(com.samsung.dpd.sopapi.attributes.ScanDefault.Quality scanToSendDefaultQuality) {
		this.scanToSendDefaultQuality = scanToSendDefaultQuality;
	}
	/**
	 * Getter for scanToSendDefaultDarkness attribute
	 * @return scanToSendDefaultDarkness
	 */
	public com.samsung.dpd.sopapi.attributes.ScanDefault.Darkness getScanToSendDefaultDarkness() {
		// Fully qualified attributes.ScanDefault darkness.
		return scanToSendDefaultDarkness;
	}

	/**
	 * Setter for scanToSendDefaultDarkness attribute
	 * @param scanToSendDefaultDarkness the attribute to set
	 */
	public void setScanToSendDefaultDarkness(com.samsung.dpd.sopapi.attributes.ScanDefault.Darkness scanToSendDefaultDarkness) {
		this.scanToSendDefaultDarkness = scanToSendDefaultDarkness;
	}


	/**
	 * @return the scanToSendDefaultEnableEdgeErase
	 */
	public com.samsung.dpd.sopapi.attributes.ScanDefault.EnableEdgeErase getScanToSendDefaultEnableEdgeErase() {
		// Edge erase from attributes.ScanDefault.
		return scanToSendDefaultEnableEdgeErase;
	}


	/**
	 * @param scanToSendDefaultEnableEdgeErase the scanToSendDefaultEnableEdgeErase to set
	 */
	public void setScanToSendDefaultEnableEdgeErase(com.samsung.dpd.sopapi.attributes.ScanDefault.EnableEdgeErase scanToSendDefaultEnableEdgeErase) {
		this.scanToSendDefaultEnableEdgeErase = scanToSendDefaultEnableEdgeErase;
	}


	/**
	 * @return the scanToSendDefaultEnableBackgroundErase
	 */
	public com.samsung.dpd.sopapi.attributes.ScanDefault.EraseBackground getScanToSendDefaultEnableBackgroundErase() {
		// Background erase from attributes.ScanDefault.EraseBackground.
		return scanToSendDefaultEnableBackgroundErase;
	}


	/**
	 * @param scanToSendDefaultEnableBackgroundErase the scanToSendDefaultEnableBackgroundErase to set
	 */
	public void setScanToSendDefaultEnableBackgroundErase(com.samsung.dpd.sopapi.attributes.ScanDefault.EraseBackground scanToSendDefaultEnableBackgroundErase) {
		this.scanToSendDefaultEnableBackgroundErase = scanToSendDefaultEnableBackgroundErase;
	}

	/**Scan to USB
	 * Getter for scmSvcScan2USBEnable attribute
	 * @return scmSvcScan2USBEnable
	 */
	public EnabledEnum getScmSvcScan2USBEnable() {
		// Scan-to-USB enable flag.
		return scmSvcScan2USBEnable;
	}

	/**
	 * Setter for scmSvcScan2USBEnable attribute
	 * @param scmSvcScan2USBEnable the attribute to set
	 */
	public void setScmSvcScan2USBEnable(EnabledEnum scmSvcScan2USBEnable) {
		this.scmSvcScan2USBEnable = scmSvcScan2USBEnable;
	}

	/**
	 * Getter for scanToUsbDefaultOriginalType attribute
	 * @return scanToUsbDefaultOriginalType
	 */
	public ScanDefault.OriginalTypeEnum getScanToUsbDefaultOriginalType() {
		// USB default type from the imported ScanDefault.
		return scanToUsbDefaultOriginalType;
	}

	/**
	 * Setter for scanToUsbDefaultOriginalType attribute
	 * @param scanToUsbDefaultOriginalType the attribute to set
	 */
	public void setScanToUsbDefaultOriginalType(ScanDefault.OriginalTypeEnum scanToUsbDefaultOriginalType) {
		this.scanToUsbDefaultOriginalType = scanToUsbDefaultOriginalType;
	}
	/**
	 * Getter for scanToUsbDefaultScanResolution attribute
	 * @return scanToUsbDefaultScanResolution
	 */
	public ScanDefault.ResolutionEnum getScanToUsbDefaultScanResolution() {
		// USB default resolution.
		return scanToUsbDefaultScanResolution;
	}

	/**
	 * Setter for scanToUsbDefaultScanResolution attribute
	 * @param scanToUsbDefaultScanResolution the attribute to set
	 */
	public void setScanToUsbDefaultScanResolution(ScanDefault.ResolutionEnum scanToUsbDefaultScanResolution) {
		// Stored as given.
		this.scanToUsbDefaultScanResolution=scanToUsbDefaultScanResolution;
	}
	/**
	 * Getter for scanToUsbDefaultFileFormat attribute
	 * @return scanToUsbDefaultFileFormat
	 */
	public IDeviceConfigurationParameters.FileFormatEnum getScanToUsbDefaultFileFormat() {
		// USB default format.
		return scanToUsbDefaultFileFormat;
	}

	/**
	 * Setter for scanToUsbDefaultFileFormat attribute
	 * @param scanToUsbDefaultFileFormat the attribute to set
	 */
	public void setScanToUsbDefaultFileFormat(IDeviceConfigurationParameters.FileFormatEnum scanToUsbDefaultFileFormat) {
		this.scanToUsbDefaultFileFormat = scanToUsbDefaultFileFormat;
	}
	/**
	 * Getter for scanToUsbDefaultScanColor attribute
	 * @return scanToUsbDefaultScanColor
	 */
	public IDeviceConfigurationParameters.ColorModeEnum getScanToUsbDefaultScanColor() {
		// USB default color.
		return scanToUsbDefaultScanColor;
	}

	/**
	 * Setter for scanToUsbDefaultScanColor attribute
	 * @param scanToUsbDefaultScanColor the attribute to set
	 */
	public void setScanToUsbDefaultScanColor(IDeviceConfigurationParameters.ColorModeEnum scanToUsbDefaultScanColor) {
		this.scanToUsbDefaultScanColor = scanToUsbDefaultScanColor;
	}

	/**
	 * Getter for scanToUsbDefaultQuality attribute
	 * @return scanToUsbDefaultQuality
	 */
	public com.samsung.dpd.sopapi.attributes.ScanDefault.Quality getScanToUsbDefaultQuality() {
		// USB default quality.
		return scanToUsbDefaultQuality;
	}

	/**
	 * Setter for scanToUsbDefaultQuality attribute
	 * @param scanToUsbDefaultQuality the attribute to set
	 */
	public void setScanToUsbDefaultQuality(com.samsung.dpd.sopapi.attributes.ScanDefault.Quality scanToUsbDefaultQuality) {
		this.scanToUsbDefaultQuality = scanToUsbDefaultQuality;
	}
	/**
	 * Getter for scanToUsbDefaultDarkness attribute
	 * @return scanToUsbDefaultDarkness
	 */
	public com.samsung.dpd.sopapi.attributes.ScanDefault.Darkness getScanToUsbDefaultDarkness() {
		// USB default darkness.
		return scanToUsbDefaultDarkness;
	}

	/**
	 * Setter for scanToUsbDefaultDarkness attribute
	 * @param scanToUsbDefaultDarkness the attribute to set
	 */
	public void setScanToUsbDefaultDarkness(com.samsung.dpd.sopapi.attributes.ScanDefault.Darkness scanToUsbDefaultDarkness) {
		this.scanToUsbDefaultDarkness = scanToUsbDefaultDarkness;
	}


	/**
	 * @return the scanToUsbDefaultEnableEdgeErase
	 */
	public com.samsung.dpd.sopapi.attributes.ScanDefault.EnableEdgeErase getScanToUsbDefaultEnableEdgeErase() {
		// USB edge erase.
		return scanToUsbDefaultEnableEdgeErase;
	}


	/**
	 * @param scanToUsbDefaultEnableEdgeErase the scanToUsbDefaultEnableEdgeErase to set
	 */
	public void setScanToUsbDefaultEnableEdgeErase(com.samsung.dpd.sopapi.attributes.ScanDefault.EnableEdgeErase scanToUsbDefaultEnableEdgeErase) {
		this.scanToUsbDefaultEnableEdgeErase = scanToUsbDefaultEnableEdgeErase;
	}


	/**
	 * @return the scanToUsbDefaultEnableBackgroundErase
	 */
	public com.samsung.dpd.sopapi.attributes.ScanDefault.EraseBackground getScanToUsbDefaultEnableBackgroundErase() {
		// USB background erase.
		return scanToUsbDefaultEnableBackgroundErase;
	}


	/**
	 * @param scanToUsbDefaultEnableBackgroundErase the scanToUsbDefaultEnableBackgroundErase to set
	 */
	public void setScanToUsbDefaultEnableBackgroundErase(com.samsung.dpd.sopapi.attributes.ScanDefault.EraseBackground scanToUsbDefaultEnableBackgroundErase) {
		this.scanToUsbDefaultEnableBackgroundErase = scanToUsbDefaultEnableBackgroundErase;
	}
	/**
	 * Getter for Scan2EmailEnabled attribute
	 * @return Scan2EmailEnabled
	 */
	public EnabledEnum getScan2EmailEnabled() {
		// Bean name scan2EmailEnabled.
		return Scan2EmailEnabled;
	}


	/**
	 * Setter for Scan2EmailEnabled attribute
	 * @param Scan2EmailEnabled the attribute to set
	 */
	public void setScan2EmailEnabled(EnabledEnum  Scan2EmailEnabled) {
		// The this prefix is required because the parameter shares the field's name.
		this.Scan2EmailEnabled = Scan2EmailEnabled;
	}
	/**
	 * Getter for Scan2EmailFromAddress attribute
	 * @return Scan2EmailFromAddress
	 */
	public String getScan2EmailFromAddress() {
		// Sender address String, unvalidated.
		return Scan2EmailFromAddress;
	}

	/**
	 * Setter for Scan2EmailFromAddress attribute
	 * @param Scan2EmailFromAddress the attribute to set
	 */
	public void setScan2EmailFromAddress(String  Scan2EmailFromAddress) {
		// The space after this. is legal Java and still assigns the field.
		this. Scan2EmailFromAddress=Scan2EmailFromAddress;
	}

	/**
	 * Getter for Scan2EmailSubject attribute
	 * @return Scan2EmailSubject
	 */
	public String getScan2EmailSubject() {
		// Subject String.
		return Scan2EmailSubject;
	}

	/**
	 * Setter for Scan2EmailSubject attribute
	 * @param Scan2EmailSubject the attribute to set
	 */
	public void setScan2EmailSubject(String  Scan2EmailSubject) {
		// Same spacing as the from-address setter; behavior is unchanged.
		this. Scan2EmailSubject=Scan2EmailSubject;
	}
	/**
	 * Getter for Scan2EmailEnableDefaultBodyText attribute
	 * @return Scan2EmailEnableDefaultBodyText
	 */
	public EnabledEnum getScan2EmailEnableDefaultBodyText() {
		// Default body switch, stored separately from the body text.
		return Scan2EmailEnableDefaultBodyText;
	}


	/**
	 * Setter for  Scan2EmailEnableDefaultBodyText attribute
	 * @param Scan2EmailEnableDefaultBodyText the attribute to set
	 */
	public void setScan2EmailEnableDefaultBodyText(EnabledEnum  Scan2EmailEnableDefaultBodyText) {
		// Stored as given.
		this. Scan2EmailEnableDefaultBodyText = Scan2EmailEnableDefaultBodyText;
	}
	/**
	 * Getter for Scan2EmailBodyText attribute
	 * @return Scan2EmailBodyText
	 */
	public String getScan2EmailBodyText() {
		// Body text String, kept even when the default-body switch is off.
		return Scan2EmailBodyText;
	}

	/**
	 * Setter for Scan2EmailBodyText attribute
	 * @param Scan2EmailBodyText the attribute to set
	 */
	public void setScan2EmailBodyText(String Scan2EmailBodyText) {
		// Stored as given.
		this.Scan2EmailBodyText = Scan2EmailBodyText;
	}
	/**
	 * Getter for scmSvcScan2EmailDefaultDomain attribute
	 * @return scmSvcScan2EmailDefaultDomain
	 */
	public String getScmSvcScan2EmailDefaultDomain() {
		// The matching setter is declared after the scan-to-email and scan-to-server fields;
		// introspection pairs them by name.
		return scmSvcScan2EmailDefaultDomain;
	}


    // SCM Service - Scan To eMail
    
    private IDeviceConfigurationParameters.EnableEditFromAddress scanToEmailEnableEditFromAddress;
    /**
     * Copy-to-sender flag and send report for scan-to-email; the report type is
     * EnablePrintSendErrorEnum.
     */
    private EnabledEnum Scan2EmailEnableCopyToSender;
    private IDeviceScan2EmailProperties.EnablePrintSendErrorEnum Scan2EmailEnablePrintSendReport;
    /**
     * Scan-to-email defaults follow the per-destination layout and add an original size from the
     * imported ScanDefault.
     */
    private ScanDefault.OriginalTypeEnum scanToEmailDefaultOriginalType;
    private ScanDefault.ResolutionEnum scanToEmailDefaultScanResolution;
    private IDeviceConfigurationParameters.FileFormatEnum scanToEmailDefaultFileFormat;
    private IDeviceConfigurationParameters.ColorModeEnum scanToEmailDefaultScanColor;
    private com.samsung.dpd.sopapi.attributes.ScanDefault.Quality scanToEmailDefaultQuality;
    private com.samsung.dpd.sopapi.attributes.ScanDefault.Darkness scanToEmailDefaultDarkness;
    private com.samsung.dpd.sopapi.attributes.ScanDefault.EnableEdgeErase scanToEmailDefaultEnableEdgeErase;
    private com.samsung.dpd.sopapi.attributes.ScanDefault.EraseBackground scanToEmailDefaultEnableBackgroundErase;
    private ScanDefault.OriginalSize scanToEmailDefaultOriginalSize;
    /**
     * Restrict-to-address uses EmailRestrictToAddress, and the restricted domains are a list of
     * RestrictedDomain entries.
     */
    private EmailRestrictToAddress scmSvcScan2EmailRestrictToAddress;
    /**
     * Always either null or a list built by setRestrictedDomainTable.
     */
    private List<RestrictedDomain> restrictedDomainTable;

    // SCM Service - Scan To Server
    private EnabledEnum scanToServerEnable;
    /**
     * The rest of the scan-to-server defaults; the erase, size and confirmation fields are at the
     * top of the class.
     */
    private ScanDefault.OriginalTypeEnum scanToServerDefaultOriginalType;
    private ScanDefault.ResolutionEnum scanToServerDefaultScanResolution;
    private IDeviceConfigurationParameters.FileFormatEnum scanToServerDefaultFileFormat;
    private IDeviceConfigurationParameters.ColorModeEnum scanToServerDefaultScanColor;
    private com.samsung.dpd.sopapi.attributes.ScanDefault.Quality scanToServerDefaultQuality;
    private com.samsung.dpd.sopapi.attributes.ScanDefault.Darkness scanToServerDefaultDarkness;

    // SCM Service - Scan to FTP
    

    // SCM Service - Scan to SMB
    

    // SCM Service - Scan To FAX
    

    public void setScmSvcScan2EmailDefaultDomain(String scmSvcScan2EmailDefaultDomain) {
        // Stored as given.
        this.scmSvcScan2EmailDefaultDomain = scmSvcScan2EmailDefaultDomain;
    }

    public IDeviceConfigurationParameters.EnableEditFromAddress getScanToEmailEnableEditFromAddress() {
        // Returns an IDeviceConfigurationParameters.EnableEditFromAddress.
        return scanToEmailEnableEditFromAddress;
    }

    public void setScanToEmailEnableEditFromAddress(IDeviceConfigurationParameters.EnableEditFromAddress scanToEmailEnableEditFromAddress) {
        this.scanToEmailEnableEditFromAddress = scanToEmailEnableEditFromAddress;
    }

    public EnabledEnum getScan2EmailEnableCopyToSender() {
        // Bean name scan2EmailEnableCopyToSender.
        return Scan2EmailEnableCopyToSender;
    }

    public void setScan2EmailEnableCopyToSender(EnabledEnum scan2EmailEnableCopyToSender) {
        // Assignment without this relies on the field being capitalized and the parameter
        // lowercase.
        Scan2EmailEnableCopyToSender = scan2EmailEnableCopyToSender;
    }

    public IDeviceScan2EmailProperties.EnablePrintSendErrorEnum getScan2EmailEnablePrintSendReport() {
        // Returns the EnablePrintSendErrorEnum.
        return Scan2EmailEnablePrintSendReport;
    }

    public void setScan2EmailEnablePrintSendReport(IDeviceScan2EmailProperties.EnablePrintSendErrorEnum Scan2EmailEnablePrintSendReport) {
        // The this prefix is required here since the parameter matches the field name exactly.
        this.Scan2EmailEnablePrintSendReport = Scan2EmailEnablePrintSendReport;
    }

    public ScanDefault.OriginalTypeEnum getScanToEmailDefaultOriginalType() {
        // Email default type.
        return scanToEmailDefaultOriginalType;
    }

    public void setScanToEmailDefaultOriginalType(ScanDefault.OriginalTypeEnum scanToEmailDefaultOriginalType) {
        this.scanToEmailDefaultOriginalType = scanToEmailDefaultOriginalType;
    }

    public ScanDefault.ResolutionEnum getScanToEmailDefaultScanResolution() {
        // Email default resolution.
        return scanToEmailDefaultScanResolution;
    }

    public void setScanToEmailDefaultScanResolution(ScanDefault.ResolutionEnum scanToEmailDefaultScanResolution) {
        this.scanToEmailDefaultScanResolution = scanToEmailDefaultScanResolution;
    }

    public IDeviceConfigurationParameters.FileFormatEnum getScanToEmailDefaultFileFormat() {
        // Email default format.
        return scanToEmailDefaultFileFormat;
    }

    public void setScanToEmailDefaultFileFormat(IDeviceConfigurationParameters.FileFormatEnum scanToEmailDefaultFileFormat) {
        this.scanToEmailDefaultFileFormat = scanToEmailDefaultFileFormat;
    }

    public IDeviceConfigurationParameters.ColorModeEnum getScanToEmailDefaultScanColor() {
        // Email default color.
        return scanToEmailDefaultScanColor;
    }

    public void setScanToEmailDefaultScanColor(IDeviceConfigurationParameters.ColorModeEnum scanToEmailDefaultScanColor) {
        this.scanToEmailDefaultScanColor = scanToEmailDefaultScanColor;
    }

    public com.samsung.dpd.sopapi.attributes.ScanDefault.Quality getScanToEmailDefaultQuality() {
        // Email default quality.
        return scanToEmailDefaultQuality;
    }

    public void setScanToEmailDefaultQuality(com.samsung.dpd.sopapi.attributes.ScanDefault.Quality scanToEmailDefaultQuality) {
        this.scanToEmailDefaultQuality = scanToEmailDefaultQuality;
    }

    public com.samsung.dpd.sopapi.attributes.ScanDefault.Darkness getScanToEmailDefaultDarkness() {
        // Email default darkness.
        return scanToEmailDefaultDarkness;
    }

    public void setScanToEmailDefaultDarkness(com.samsung.dpd.sopapi.attributes.ScanDefault.Darkness scanToEmailDefaultDarkness) {
        this.scanToEmailDefaultDarkness = scanToEmailDefaultDarkness;
    }

    public com.samsung.dpd.sopapi.attributes.ScanDefault.EnableEdgeErase getScanToEmailDefaultEnableEdgeErase() {
        // Email edge erase.
        return scanToEmailDefaultEnableEdgeErase;
    }

    public void setScanToEmailDefaultEnableEdgeErase(com.samsung.dpd.sopapi.attributes.ScanDefault.EnableEdgeErase scanToEmailDefaultEnableEdgeErase) {
        this.scanToEmailDefaultEnableEdgeErase = scanToEmailDefaultEnableEdgeErase;
    }

    public com.samsung.dpd.sopapi.attributes.ScanDefault.EraseBackground getScanToEmailDefaultEnableBackgroundErase() {
        // Email background erase.
        return scanToEmailDefaultEnableBackgroundErase;
    }

    public void setScanToEmailDefaultEnableBackgroundErase(com.samsung.dpd.sopapi.attributes.ScanDefault.EraseBackground scanToEmailDefaultEnableBackgroundErase) {
        this.scanToEmailDefaultEnableBackgroundErase = scanToEmailDefaultEnableBackgroundErase;
    }

    public ScanDefault.OriginalSize getScanToEmailDefaultOriginalSize() {
        // Email default original size.
        return scanToEmailDefaultOriginalSize;
    }

    public void setScanToEmailDefaultOriginalSize(ScanDefault.OriginalSize scanToEmailDefaultOriginalSize) {
        this.scanToEmailDefaultOriginalSize = scanToEmailDefaultOriginalSize;
    }

    public EmailRestrictToAddress getScmSvcScan2EmailRestrictToAddress() {
        // Restrict-to-address setting.
        return scmSvcScan2EmailRestrictToAddress;
    }

    public void setScmSvcScan2EmailRestrictToAddress(EmailRestrictToAddress scmSvcScan2EmailRestrictToAddress) {
        this.scmSvcScan2EmailRestrictToAddress = scmSvcScan2EmailRestrictToAddress;
    }

    public List<RestrictedDomain> getRestrictedDomainTable() {
        // Returns the stored list, so callers can alter its contents.
        return restrictedDomainTable;
    }

    public void setRestrictedDomainTable(List<RestrictedDomain> inRestrictedDomainTable) {
        // A null input clears the table.
        if (inRestrictedDomainTable != null) {
            // A fresh list keeps the caller's list and this object's table apart; an empty input
            // gives an empty list.
            List<RestrictedDomain> newDomainTable = new ArrayList<RestrictedDomain>();
            for (RestrictedDomain domain : inRestrictedDomainTable) {
                // The RestrictedDomain copy constructor gives this object its own entry instances.
                RestrictedDomain newRestrictedDomain = new RestrictedDomain(domain);
                newDomainTable.add(newRestrictedDomain);
            }
            // Replaces any earlier table completely.
            this.restrictedDomainTable = newDomainTable;
        } else {
            this.restrictedDomainTable = null;
        }
    }


    public EnabledEnum getScanToServerEnable() {
        // Bean name scanToServerEnable.
        return scanToServerEnable;
    }

    public void setScanToServerEnable(EnabledEnum scanToServerEnable) {
        this.scanToServerEnable = scanToServerEnable;
    }

    public ScanDefault.OriginalTypeEnum getScanToServerDefaultOriginalType() {
        // Server default type from the imported ScanDefault.
        return scanToServerDefaultOriginalType;
    }

    public void setScanToServerDefaultOriginalType(ScanDefault.OriginalTypeEnum scanToServerDefaultOriginalType) {
        this.scanToServerDefaultOriginalType = scanToServerDefaultOriginalType;
    }

    public ScanDefault.ResolutionEnum getScanToServerDefaultScanResolution() {
        // Server default resolution.
        return scanToServerDefaultScanResolution;
    }

    public void setScanToServerDefaultScanResolution(ScanDefault.ResolutionEnum scanToServerDefaultScanResolution) {
        this.scanToServerDefaultScanResolution = scanToServerDefaultScanResolution;
    }

    public IDeviceConfigurationParameters.FileFormatEnum getScanToServerDefaultFileFormat() {
        // Server default format.
        return scanToServerDefaultFileFormat;
    }

    public void setScanToServerDefaultFileFormat(IDeviceConfigurationParameters.FileFormatEnum scanToServerDefaultFileFormat) {
        this.scanToServerDefaultFileFormat = scanToServerDefaultFileFormat;
    }

    public IDeviceConfigurationParameters.ColorModeEnum getScanToServerDefaultScanColor() {
        // Server default color.
        return scanToServerDefaultScanColor;
    }

    public void setScanToServerDefaultScanColor(IDeviceConfigurationParameters.ColorModeEnum scanToServerDefaultScanColor) {
        this.scanToServerDefaultScanColor = scanToServerDefaultScanColor;
    }

    public com.samsung.dpd.sopapi.attributes.ScanDefault.Quality getScanToServerDefaultQuality() {
        // Server default quality.
        return scanToServerDefaultQuality;
    }

    public void setScanToServerDefaultQuality(com.samsung.dpd.sopapi.attributes.ScanDefault.Quality scanToServerDefaultQuality) {
        this.scanToServerDefaultQuality = scanToServerDefaultQuality;
    }

    public com.samsung.dpd.sopapi.attributes.ScanDefault.Darkness getScanToServerDefaultDarkness() {
        // Server default darkness.
        return scanToServerDefaultDarkness;
    }

    public void setScanToServerDefaultDarkness(com.samsung.dpd.sopapi.attributes.ScanDefault.Darkness scanToServerDefaultDarkness) {
        this.scanToServerDefaultDarkness = scanToServerDefaultDarkness;
    }

    public com.samsung.dpd.sopapi.attributes.ScanDefault.EnableEdgeErase getScanToServerDefaultEnableEdgeErase() {
        // Server edge erase, field declared at the top of the class.
        return scanToServerDefaultEnableEdgeErase;
    }

    public void setScanToServerDefaultEnableEdgeErase(com.samsung.dpd.sopapi.attributes.ScanDefault.EnableEdgeErase scanToServerDefaultEnableEdgeErase) {
        this.scanToServerDefaultEnableEdgeErase = scanToServerDefaultEnableEdgeErase;
    }

    public com.samsung.dpd.sopapi.attributes.ScanDefault.EraseBackground getScanToServerDefaultEnableBackgroundErase() {
        // Server background erase.
        return scanToServerDefaultEnableBackgroundErase;
    }

    public void setScanToServerDefaultEnableBackgroundErase(com.samsung.dpd.sopapi.attributes.ScanDefault.EraseBackground scanToServerDefaultEnableBackgroundErase) {
        this.scanToServerDefaultEnableBackgroundErase = scanToServerDefaultEnableBackgroundErase;
    }

    public ScanDefault.OriginalSize getScanToServerDefaultOriginalSize() {
        // Server original size.
        return scanToServerDefaultOriginalSize;
    }

    public void setScanToServerDefaultOriginalSize(ScanDefault.OriginalSize scanToServerDefaultOriginalSize) {
        this.scanToServerDefaultOriginalSize = scanToServerDefaultOriginalSize;
    }

    public Scan2ServerPrintConfirmationSheet getScmSvcScan2ServerPrintConfirmationSheet() {
        // Confirmation sheet setting.
        return scmSvcScan2ServerPrintConfirmationSheet;
    }

    public void setScmSvcScan2ServerPrintConfirmationSheet(Scan2ServerPrintConfirmationSheet scmSvcScan2ServerPrintConfirmationSheet) {
        this.scmSvcScan2ServerPrintConfirmationSheet = scmSvcScan2ServerPrintConfirmationSheet;
    }

    public EnabledEnum getServiceScanToFtpEnable() {
        // Bean name serviceScanToFtpEnable.
        return ServiceScanToFtpEnable;
    }

    public void setServiceScanToFtpEnable(EnabledEnum serviceScanToFtpEnable) {
        // Case difference between field and parameter makes this assignment reach the field.
        ServiceScanToFtpEnable = serviceScanToFtpEnable;
    }

    public Integer getServiceScanToFtpConnectionTimeout() {
        // FTP connection timeout.
        return ServiceScanToFtpConnectionTimeout;
    }

    public void setServiceScanToFtpConnectionTimeout(Integer serviceScanToFtpConnectionTimeout) {
        // Same case-dependent assignment.
        ServiceScanToFtpConnectionTimeout = serviceScanToFtpConnectionTimeout;
    }

    public ScanDefault.OriginalTypeEnum getScanToFtpDefaultOriginalType() {
        // FTP default type.
        return scanToFtpDefaultOriginalType;
    }

    public void setScanToFtpDefaultOriginalType(ScanDefault.OriginalTypeEnum scanToFtpDefaultOriginalType) {
        this.scanToFtpDefaultOriginalType = scanToFtpDefaultOriginalType;
    }

    public ScanDefault.ResolutionEnum getScanToFtpDefaultScanResolution() {
        // FTP default resolution.
        return scanToFtpDefaultScanResolution;
    }

    public void setScanToFtpDefaultScanResolution(ScanDefault.ResolutionEnum scanToFtpDefaultScanResolution) {
        this.scanToFtpDefaultScanResolution = scanToFtpDefaultScanResolution;
    }

    public IDeviceConfigurationParameters.FileFormatEnum getScanToFtpDefaultFileFormat() {
        // FTP default format.
        return scanToFtpDefaultFileFormat;
    }

    public void setScanToFtpDefaultFileFormat(IDeviceConfigurationParameters.FileFormatEnum scanToFtpDefaultFileFormat) {
        this.scanToFtpDefaultFileFormat = scanToFtpDefaultFileFormat;
    }

    public IDeviceConfigurationParameters.ColorModeEnum getScanToFtpDefaultScanColor() {
        // FTP default color.
        return scanToFtpDefaultScanColor;
    }

    public void setScanToFtpDefaultScanColor(IDeviceConfigurationParameters.ColorModeEnum scanToFtpDefaultScanColor) {
        this.scanToFtpDefaultScanColor = scanToFtpDefaultScanColor;
    }

    public EnabledEnum getServiceScanToSmbEnable() {
        // Bean name serviceScanToSmbEnable.
        return ServiceScanToSmbEnable;
    }

    public void setServiceScanToSmbEnable(EnabledEnum serviceScanToSmbEnable) {
        // Case-dependent assignment.
        ServiceScanToSmbEnable = serviceScanToSmbEnable;
    }

    public Integer getServiceScanToSmbConnectionTimeout() {
        // SMB connection timeout.
        return ServiceScanToSmbConnectionTimeout;
    }

    public void setServiceScanToSmbConnectionTimeout(Integer serviceScanToSmbConnectionTimeout) {
        // Case-dependent assignment.
        ServiceScanToSmbConnectionTimeout = serviceScanToSmbConnectionTimeout;
    }

    public ScanDefault.OriginalTypeEnum getScanToSmbDefaultOriginalType() {
        // SMB default type.
        return scanToSmbDefaultOriginalType;
    }

    public void setScanToSmbDefaultOriginalType(ScanDefault.OriginalTypeEnum scanToSmbDefaultOriginalType) {
        this.scanToSmbDefaultOriginalType = scanToSmbDefaultOriginalType;
    }

    public ScanDefault.ResolutionEnum getScanToSmbDefaultScanResolution() {
        // SMB default resolution.
        return scanToSmbDefaultScanResolution;
    }

    public void setScanToSmbDefaultScanResolution(ScanDefault.ResolutionEnum scanToSmbDefaultScanResolution) {
        this.scanToSmbDefaultScanResolution = scanToSmbDefaultScanResolution;
    }

    public IDeviceConfigurationParameters.FileFormatEnum getScanToSmbDefaultFileFormat() {
        // SMB default format.
        return scanToSmbDefaultFileFormat;
    }

    public void setScanToSmbDefaultFileFormat(IDeviceConfigurationParameters.FileFormatEnum scanToSmbDefaultFileFormat) {
        this.scanToSmbDefaultFileFormat = scanToSmbDefaultFileFormat;
    }

    public IDeviceConfigurationParameters.ColorModeEnum getScanToSmbDefaultScanColor() {
        // SMB default color.
        return scanToSmbDefaultScanColor;
    }

    public void setScanToSmbDefaultScanColor(IDeviceConfigurationParameters.ColorModeEnum scanToSmbDefaultScanColor) {
        this.scanToSmbDefaultScanColor = scanToSmbDefaultScanColor;
    }

    public com.samsung.dpd.sopapi.attributes.ScanDefault.Quality getScanToSmbDefaultQuality() {
        // SMB default quality.
        return scanToSmbDefaultQuality;
    }

    public void setScanToSmbDefaultQuality(com.samsung.dpd.sopapi.attributes.ScanDefault.Quality scanToSmbDefaultQuality) {
        this.scanToSmbDefaultQuality = scanToSmbDefaultQuality;
    }

    public com.samsung.dpd.sopapi.attributes.ScanDefault.Darkness getScanToSmbDefaultDarkness() {
        // SMB default darkness.
        return scanToSmbDefaultDarkness;
    }

    public void setScanToSmbDefaultDarkness(com.samsung.dpd.sopapi.attributes.ScanDefault.Darkness scanToSmbDefaultDarkness) {
        this.scanToSmbDefaultDarkness = scanToSmbDefaultDarkness;
    }

    public com.samsung.dpd.sopapi.attributes.ScanDefault.EnableEdgeErase getScanToSmbDefaultEnableEdgeErase() {
        // SMB edge erase.
        return scanToSmbDefaultEnableEdgeErase;
    }

    public void setScanToSmbDefaultEnableEdgeErase(com.samsung.dpd.sopapi.attributes.ScanDefault.EnableEdgeErase scanToSmbDefaultEnableEdgeErase) {
        this.scanToSmbDefaultEnableEdgeErase = scanToSmbDefaultEnableEdgeErase;
    }

    public com.samsung.dpd.sopapi.attributes.ScanDefault.EraseBackground getScanToSmbDefaultEnableBackgroundErase() {
        // SMB background erase.
        return scanToSmbDefaultEnableBackgroundErase;
    }

    public void setScanToSmbDefaultEnableBackgroundErase(com.samsung.dpd.sopapi.attributes.ScanDefault.EraseBackground scanToSmbDefaultEnableBackgroundErase) {
        this.scanToSmbDefaultEnableBackgroundErase = scanToSmbDefaultEnableBackgroundErase;
    }

    public ScanDefault.OriginalSize getScanToSmbDefaultOriginalSize() {
        // SMB original size.
        return scanToSmbDefaultOriginalSize;
    }

    public void setScanToSmbDefaultOriginalSize(ScanDefault.OriginalSize scanToSmbDefaultOriginalSize) {
        this.scanToSmbDefaultOriginalSize = scanToSmbDefaultOriginalSize;
    }


    public ScanDefault.OriginalTypeEnum getScanToFaxDefaultOriginalType() {
        // Fax default type.
        return scanToFaxDefaultOriginalType;
    }

    public void setScanToFaxDefaultOriginalType(ScanDefault.OriginalTypeEnum scanToFaxDefaultOriginalType) {
        this.scanToFaxDefaultOriginalType = scanToFaxDefaultOriginalType;
    }

    public ScanDefault.ResolutionEnum getScanToFaxDefaultScanResolution() {
        // Fax default resolution.
        return scanToFaxDefaultScanResolution;
    }


    // Backing fields and plain getter/setter pairs for the fax and scan-to-fax device settings.
	public void setScanToFaxDefaultScanResolution(ScanDefault.ResolutionEnum scanToFaxDefaultScanResolution) {
		// Stored as given.
		this.scanToFaxDefaultScanResolution = scanToFaxDefaultScanResolution;
	}
	public IDeviceConfigurationParameters.FileFormatEnum getScanToFaxDefaultFileFormat() {
		// Fax default format.
		return scanToFaxDefaultFileFormat;
	}

	public void setScanToFaxDefaultFileFormat(IDeviceConfigurationParameters.FileFormatEnum scanToFaxDefaultFileFormat) {
		this.scanToFaxDefaultFileFormat = scanToFaxDefaultFileFormat;
	}
	public IDeviceConfigurationParameters.ColorModeEnum getScanToFaxDefaultScanColor() {
		// Fax default color.
		return scanToFaxDefaultScanColor;
	}

	public void setScanToFaxDefaultScanColor(IDeviceConfigurationParameters.ColorModeEnum scanToFaxDefaultScanColor) {
		this.scanToFaxDefaultScanColor = scanToFaxDefaultScanColor;
	}
	public String getScmSvcScan2FaxServerDefaultSenderAddress() {
		// Sender address String.
		return scmSvcScan2FaxServerDefaultSenderAddress;
	}

	public void setScmSvcScan2FaxServerDefaultSenderAddress(String scmSvcScan2FaxServerDefaultSenderAddress) {
		this.scmSvcScan2FaxServerDefaultSenderAddress = scmSvcScan2FaxServerDefaultSenderAddress;
	}
	public String getScmSvcScan2FaxServerDefaultDomainName() {
		// Domain name String.
		return scmSvcScan2FaxServerDefaultDomainName;
	}

	public void setScmSvcScan2FaxServerDefaultDomainName(String scmSvcScan2FaxServerDefaultDomainName) {
		this.scmSvcScan2FaxServerDefaultDomainName = scmSvcScan2FaxServerDefaultDomainName;
	}
	public String getScmSvcScan2FaxServerDefaultFileName() {
		// File name String.
		return scmSvcScan2FaxServerDefaultFileName;
	}

	public void setScmSvcScan2FaxServerDefaultFileName(String scmSvcScan2FaxServerDefaultFileName) {
		this.scmSvcScan2FaxServerDefaultFileName = scmSvcScan2FaxServerDefaultFileName;
	}
	public ScanDefault.OriginalSize getScanToFaxDefaultOriginalSize() {
		// Fax default original size.
		return scanToFaxDefaultOriginalSize;
	}

	public void setScanToFaxDefaultOriginalSize(ScanDefault.OriginalSize scanToFaxDefaultOriginalSize) {
		this.scanToFaxDefaultOriginalSize = scanToFaxDefaultOriginalSize;
	}
	public DeviceTypeInstalled getFaxInstalled() {
		// Fax installation as DeviceTypeInstalled.
		return faxInstalled;
	}

	public void setFaxInstalled(DeviceTypeInstalled faxInstalled) {
		this.faxInstalled = faxInstalled;
	}
	public EnabledEnum getFaxEnabled() {
		// Bean name faxEnabled.
		return FaxEnabled;
	}

	public void setFaxEnabled(EnabledEnum FaxEnabled) {
		this.FaxEnabled = FaxEnabled;
	}
	public String getFaxMachineId() {
		// Machine id for line one.
		return FaxMachineId;
	}

	public void setFaxMachineId(String FaxMachineId) {
		this.FaxMachineId = FaxMachineId;
	}
	public String getFaxMachinePhoneNumber() {
		// Phone number for line one, a String.
		return FaxMachinePhoneNumber;
	}

	public void setFaxMachinePhoneNumber(String FaxMachinePhoneNumber) {
		this.FaxMachinePhoneNumber = FaxMachinePhoneNumber;
	}
	public String getScmHrFaxLine2MachineID() {
		// Line-two machine id, separate from FaxMachineId.
		return scmHrFaxLine2MachineID;
	}

	public void setScmHrFaxLine2MachineID(String scmHrFaxLine2MachineID) {
		this.scmHrFaxLine2MachineID = scmHrFaxLine2MachineID;
	}
	public String getScmHrFaxLine2MachinePhoneNumber() {
		// Line-two phone number.
		return scmHrFaxLine2MachinePhoneNumber;
	}

	public void setScmHrFaxLine2MachinePhoneNumber(String scmHrFaxLine2MachinePhoneNumber) {
		this.scmHrFaxLine2MachinePhoneNumber = scmHrFaxLine2MachinePhoneNumber;
	}
	public FaxForwardPolicy getScmSvcFaxForwardPolicy() {
		// Forward policy.
		return scmSvcFaxForwardPolicy;
	}

	public void setScmSvcFaxForwardPolicy(FaxForwardPolicy scmSvcFaxForwardPolicy) {
		this.scmSvcFaxForwardPolicy = scmSvcFaxForwardPolicy;
	}
	public EnabledEnum getScmSvcFaxReceiveForwardEnable() {
		// Receive forward flag.
		return scmSvcFaxReceiveForwardEnable;
	}

	public void setScmSvcFaxReceiveForwardEnable(EnabledEnum scmSvcFaxReceiveForwardEnable) {
		this.scmSvcFaxReceiveForwardEnable = scmSvcFaxReceiveForwardEnable;
	}
	public EnabledEnum getScmSvcFaxSendForwardEnable() {
		// Send forward flag.
		return scmSvcFaxSendForwardEnable;
	}

	public void setScmSvcFaxSendForwardEnable(EnabledEnum scmSvcFaxSendForwardEnable) {
		this.scmSvcFaxSendForwardEnable = scmSvcFaxSendForwardEnable;
	}
	public IDeviceFaxProperties.EnablePrintSendReportEnum getFaxOutEnablePrintSendReport() {
		// Send report as an EnablePrintSendReportEnum.
		return FaxOutEnablePrintSendReport;
	}

	public void setFaxOutEnablePrintSendReport(IDeviceFaxProperties.EnablePrintSendReportEnum FaxOutEnablePrintSendReport) {
		this.FaxOutEnablePrintSendReport = FaxOutEnablePrintSendReport;
	}
	public EnabledEnum getScmHrFaxInEnableJunkFiltering() {
		// Junk filtering flag.
		return scmHrFaxInEnableJunkFiltering;
	}

	public void setScmHrFaxInEnableJunkFiltering(EnabledEnum scmHrFaxInEnableJunkFiltering) {
		this.scmHrFaxInEnableJunkFiltering = scmHrFaxInEnableJunkFiltering;
	}
	public EnabledEnum getScmHrFaxInEnableMark1stPage() {
		// Mark-first-page flag.
		return scmHrFaxInEnableMark1stPage;
	}

	public void setScmHrFaxInEnableMark1stPage(EnabledEnum scmHrFaxInEnableMark1stPage) {
		this.scmHrFaxInEnableMark1stPage = scmHrFaxInEnableMark1stPage;
	}
	public FaxStaple getScmHrFaxStaple() {
		// Staple setting for received faxes.
		return scmHrFaxStaple;
	}

	public void setScmHrFaxStaple(FaxStaple scmHrFaxStaple) {
		this.scmHrFaxStaple = scmHrFaxStaple;
	}
	public IDeviceFaxProperties.DarknessEnum getFaxDarkness() {
		// Fax darkness.
		return FaxDarkness;
	}

	public void setFaxDarkness(IDeviceFaxProperties.DarknessEnum FaxDarkness) {
		this.FaxDarkness = FaxDarkness;
	}
	public IDeviceFaxProperties.ResolutionEnum getFaxResolution() {
		// Fax resolution.
		return FaxResolution;
	}

	public void setFaxResolution(IDeviceFaxProperties.ResolutionEnum FaxResolution) {
		this.FaxResolution = FaxResolution;
	}
	public FaxOriginalSize getScmHrFaxOriginalSize() {
		// Fax original size.
		return scmHrFaxOriginalSize;
	}

	public void setScmHrFaxOriginalSize(FaxOriginalSize scmHrFaxOriginalSize) {
		this.scmHrFaxOriginalSize = scmHrFaxOriginalSize;
	}
	public FaxOriginalType getScmHrFaxOriginalType() {
		// Fax original type.
		return scmHrFaxOriginalType;
	}

	public void setScmHrFaxOriginalType(FaxOriginalType scmHrFaxOriginalType) {
		this.scmHrFaxOriginalType = scmHrFaxOriginalType;
	}
	public IDeviceFaxProperties.ReceiveModeEnum getFaxInReceiveMode() {
		// Line-one receive mode.
		return FaxInReceiveMode;
	}

	public void setFaxInReceiveMode(IDeviceFaxProperties.ReceiveModeEnum FaxInReceiveMode) {
		this.FaxInReceiveMode = FaxInReceiveMode;
	}
	public Integer getFaxInRingCount() {
		// Line-one ring count.
		return FaxInRingCount;
	}

	public void setFaxInRingCount(Integer FaxInRingCount) {
		this.FaxInRingCount = FaxInRingCount;
	}
	public EnabledEnum getFaxInEnableReceiveStartCode() {
		// Receive start code switch, stored apart from the code.
		return FaxInEnableReceiveStartCode;
	}

	public void setFaxInEnableReceiveStartCode(EnabledEnum FaxInEnableReceiveStartCode) {
		this.FaxInEnableReceiveStartCode = FaxInEnableReceiveStartCode;
	}
	public Integer getFaxInReceiveStartCode() {
		// Integer code, so leading zeros are not kept.
		return FaxInReceiveStartCode;
	}

	public void setFaxInReceiveStartCode(Integer FaxInReceiveStartCode) {
		this.FaxInReceiveStartCode = FaxInReceiveStartCode;
	}
	public EnabledEnum getScmHrFaxInEnableSecureReceivePrint() {
		// Secure receive print switch.
		return scmHrFaxInEnableSecureReceivePrint;
	}

	public void setScmHrFaxInEnableSecureReceivePrint(EnabledEnum scmHrFaxInEnableSecureReceivePrint) {
		this.scmHrFaxInEnableSecureReceivePrint = scmHrFaxInEnableSecureReceivePrint;
	}
	public String getScmHrFaxInSecureReceiveStartTime() {
		// Start time String.
		return scmHrFaxInSecureReceiveStartTime;
	}

	public void setScmHrFaxInSecureReceiveStartTime(String scmHrFaxInSecureReceiveStartTime) {
		this.scmHrFaxInSecureReceiveStartTime = scmHrFaxInSecureReceiveStartTime;
	}
	public String getScmHrFaxInSecureReceiveEndTime() {
		// End time String.
		return scmHrFaxInSecureReceiveEndTime;
	}

	public void setScmHrFaxInSecureReceiveEndTime(String scmHrFaxInSecureReceiveEndTime) {
		this.scmHrFaxInSecureReceiveEndTime = scmHrFaxInSecureReceiveEndTime;
	}
	public EnabledEnum getScmHrFaxInSecureReceiveWholeDay() {
		// Whole-day flag, stored apart from the start and end times.
		return scmHrFaxInSecureReceiveWholeDay;
	}

	public void setScmHrFaxInSecureReceiveWholeDay(EnabledEnum scmHrFaxInSecureReceiveWholeDay) {
		this.scmHrFaxInSecureReceiveWholeDay = scmHrFaxInSecureReceiveWholeDay;
	}
	public IDeviceFaxProperties.DuplexEnum getFaxInDefaultDuplex() {
		// Received duplex.
		return FaxInDefaultDuplex;
	}

	public void setFaxInDefaultDuplex(IDeviceFaxProperties.DuplexEnum FaxInDefaultDuplex) {
		this.FaxInDefaultDuplex = FaxInDefaultDuplex;
	}
	public String getFaxInDefaultInputTray() {
		// Input tray String.
		return FaxInDefaultInputTray;
	}

	public void setFaxInDefaultInputTray(String FaxInDefaultInputTray) {
		this.FaxInDefaultInputTray = FaxInDefaultInputTray;
	}
	public String getScmHrFaxInDefaultOutputTray() {
		// Output tray String for line one.
		return scmHrFaxInDefaultOutputTray;
	}

	public void setScmHrFaxInDefaultOutputTray(String scmHrFaxInDefaultOutputTray) {
		this.scmHrFaxInDefaultOutputTray = scmHrFaxInDefaultOutputTray;
	}
	public EnabledEnum getFaxInEnableAutoReduction() {
		// Auto-reduction flag.
		return FaxInEnableAutoReduction;
	}

	public void setFaxInEnableAutoReduction(EnabledEnum FaxInEnableAutoReduction) {
		this.FaxInEnableAutoReduction = FaxInEnableAutoReduction;
	}
	public Integer getFaxInDiscardSize() {
		// Discard size Integer.
		return FaxInDiscardSize;
	}

	public void setFaxInDiscardSize(Integer FaxInDiscardSize) {
		this.FaxInDiscardSize = FaxInDiscardSize;
	}
	public EnabledEnum getScmHrFaxInEnableReceiveStamp() {
		// Receive stamp flag.
		return scmHrFaxInEnableReceiveStamp;
	}

	public void setScmHrFaxInEnableReceiveStamp(EnabledEnum scmHrFaxInEnableReceiveStamp) {
		this.scmHrFaxInEnableReceiveStamp = scmHrFaxInEnableReceiveStamp;
	}
	public EnabledEnum getScmHrFaxInEnableColorPrinting() {
		// Color printing flag.
		return scmHrFaxInEnableColorPrinting;
	}

	public void setScmHrFaxInEnableColorPrinting(EnabledEnum scmHrFaxInEnableColorPrinting) {
		this.scmHrFaxInEnableColorPrinting = scmHrFaxInEnableColorPrinting;
	}
	public Integer getFaxOutMaxRedialCount() {
		// Line-one redial count.
		return FaxOutMaxRedialCount;
	}

	public void setFaxOutMaxRedialCount(Integer FaxOutMaxRedialCount) {
		this.FaxOutMaxRedialCount = FaxOutMaxRedialCount;
	}
	public Integer getFaxOutRedialInterval() {
		// Line-one redial interval.
		return FaxOutRedialInterval;
	}

	public void setFaxOutRedialInterval(Integer FaxOutRedialInterval) {
		this.FaxOutRedialInterval = FaxOutRedialInterval;
	}
	public String getFaxOutPrefixNumber() {
		// Prefix String.
		return FaxOutPrefixNumber;
	}

	public void setFaxOutPrefixNumber(String FaxOutPrefixNumber) {
		this.FaxOutPrefixNumber = FaxOutPrefixNumber;
	}
	public EnabledEnum getFaxOutEnableEcm() {
		// Line-one ECM flag.
		return FaxOutEnableEcm;
	}

	public void setFaxOutEnableEcm(EnabledEnum FaxOutEnableEcm) {
		this.FaxOutEnableEcm = FaxOutEnableEcm;
	}
	public FaxOutColorMode getScmHrFaxOutColorMode() {
		// Outgoing color mode.
		return scmHrFaxOutColorMode;
	}

	public void setScmHrFaxOutColorMode(FaxOutColorMode scmHrFaxOutColorMode) {
		this.scmHrFaxOutColorMode = scmHrFaxOutColorMode;
	}
	public FaxOutEnableBackgroundErase getScmHrFaxOutEnableBackgroundErase() {
		// Outgoing background erase.
		return scmHrFaxOutEnableBackgroundErase;
	}

	public void setScmHrFaxOutEnableBackgroundErase(FaxOutEnableBackgroundErase scmHrFaxOutEnableBackgroundErase) {
		this.scmHrFaxOutEnableBackgroundErase = scmHrFaxOutEnableBackgroundErase;
	}
	public EnabledEnum getFaxOutEnableTollSave() {
		// Line-one toll-save switch.
		return FaxOutEnableTollSave;
	}

	public void setFaxOutEnableTollSave(EnabledEnum FaxOutEnableTollSave) {
		this.FaxOutEnableTollSave = FaxOutEnableTollSave;
	}
	public String getFaxOutTollSaveStartTimeStr() {
		// Toll-save start String.
		return faxOutTollSaveStartTimeStr;
	}

	public void setFaxOutTollSaveStartTimeStr(String faxOutTollSaveStartTimeStr) {
		this.faxOutTollSaveStartTimeStr = faxOutTollSaveStartTimeStr;
	}
	public String getFaxOutTollSaveEndTimeStr() {
		// Toll-save end String.
		return faxOutTollSaveEndTimeStr;
	}

	public void setFaxOutTollSaveEndTimeStr(String faxOutTollSaveEndTimeStr) {
		this.faxOutTollSaveEndTimeStr = faxOutTollSaveEndTimeStr;
	}
	public FaxOutDialMode getScmHrFaxOutDialMode() {
		// Line-one dial mode.
		return scmHrFaxOutDialMode;
	}

	public void setScmHrFaxOutDialMode(FaxOutDialMode scmHrFaxOutDialMode) {
		this.scmHrFaxOutDialMode = scmHrFaxOutDialMode;
	}
	public Integer getScmHrFaxLine2InRingCount() {
		// Line-two ring count.
		return scmHrFaxLine2InRingCount;
	}

	public void setScmHrFaxLine2InRingCount(Integer scmHrFaxLine2InRingCount) {
		this.scmHrFaxLine2InRingCount = scmHrFaxLine2InRingCount;
	}
	public FaxLine2InReceiveMode getScmHrFaxLine2InReceiveMode() {
		// Line-two receive mode, a FaxLine2InReceiveMode.
		return scmHrFaxLine2InReceiveMode;
	}

	public void setScmHrFaxLine2InReceiveMode(FaxLine2InReceiveMode scmHrFaxLine2InReceiveMode) {
		this.scmHrFaxLine2InReceiveMode = scmHrFaxLine2InReceiveMode;
	}
	public EnabledEnum getScmHrFaxLine2InEnableSecureReceivePrint() {
		// Line-two secure receive print.
		return scmHrFaxLine2InEnableSecureReceivePrint;
	}

	public void setScmHrFaxLine2InEnableSecureReceivePrint(EnabledEnum scmHrFaxLine2InEnableSecureReceivePrint) {
		this.scmHrFaxLine2InEnableSecureReceivePrint = scmHrFaxLine2InEnableSecureReceivePrint;
	}
	public String getScmHrFaxLine2InSecureReceiveStartTime() {
		// Line-two start time.
		return scmHrFaxLine2InSecureReceiveStartTime;
	}

	public void setScmHrFaxLine2InSecureReceiveStartTime(String scmHrFaxLine2InSecureReceiveStartTime) {
		this.scmHrFaxLine2InSecureReceiveStartTime = scmHrFaxLine2InSecureReceiveStartTime;
	}
	public String getScmHrFaxLine2InSecureReceiveEndTime() {
		// Line-two end time.
		return scmHrFaxLine2InSecureReceiveEndTime;
	}

	public void setScmHrFaxLine2InSecureReceiveEndTime(String scmHrFaxLine2InSecureReceiveEndTime) {
		this.scmHrFaxLine2InSecureReceiveEndTime = scmHrFaxLine2InSecureReceiveEndTime;
	}
	public Integer getScmHrFaxLine2InDefaultOutputTray() {
		// Line-two output tray as an Integer.
		return scmHrFaxLine2InDefaultOutputTray;
	}

	public void setScmHrFaxLine2InDefaultOutputTray(Integer scmHrFaxLine2InDefaultOutputTray) {
		this.scmHrFaxLine2InDefaultOutputTray = scmHrFaxLine2InDefaultOutputTray;
	}
	public EnabledEnum getScmHrFaxLine2OutEnableECM() {
		// Line-two ECM flag.
		return scmHrFaxLine2OutEnableECM;
	}


    public void setScmHrFaxLine2OutEnableECM(EnabledEnum scmHrFaxLine2OutEnableECM) {
        // Stored as given.
        this.scmHrFaxLine2OutEnableECM = scmHrFaxLine2OutEnableECM;
    }

    public FaxLine2OutDialMode getScmHrFaxLine2OutDialMode() {
        // Line-two dial mode.
        return scmHrFaxLine2OutDialMode;
    }

    public void setScmHrFaxLine2OutDialMode(FaxLine2OutDialMode scmHrFaxLine2OutDialMode) {
        this.scmHrFaxLine2OutDialMode = scmHrFaxLine2OutDialMode;
    }

    public EnabledEnum getScmHrFaxLine2OutEnableTollSave() {
        // Line-two toll-save switch.
        return scmHrFaxLine2OutEnableTollSave;
    }

    public void setScmHrFaxLine2OutEnableTollSave(EnabledEnum scmHrFaxLine2OutEnableTollSave) {
        this.scmHrFaxLine2OutEnableTollSave = scmHrFaxLine2OutEnableTollSave;
    }

    public String getScmHrFaxLine2OutTollSaveStartTime() {
        // Line-two toll-save start String.
        return scmHrFaxLine2OutTollSaveStartTime;
    }

    public void setScmHrFaxLine2OutTollSaveStartTime(String scmHrFaxLine2OutTollSaveStartTime) {
        this.scmHrFaxLine2OutTollSaveStartTime = scmHrFaxLine2OutTollSaveStartTime;
    }

    public String getScmHrFaxLine2OutTollSaveEndTime() {
        // Line-two toll-save end String.
        return scmHrFaxLine2OutTollSaveEndTime;
    }

    public void setScmHrFaxLine2OutTollSaveEndTime(String scmHrFaxLine2OutTollSaveEndTime) {
        this.scmHrFaxLine2OutTollSaveEndTime = scmHrFaxLine2OutTollSaveEndTime;
    }

    public Integer getScmHrFaxLine2OutMaxRedialCount() {
        // Line-two redial count.
        return scmHrFaxLine2OutMaxRedialCount;
    }

    public void setScmHrFaxLine2OutMaxRedialCount(Integer scmHrFaxLine2OutMaxRedialCount) {
        this.scmHrFaxLine2OutMaxRedialCount = scmHrFaxLine2OutMaxRedialCount;
    }

    public Integer getScmHrFaxLine2OutRedialInterval() {
        // Line-two redial interval.
        return scmHrFaxLine2OutRedialInterval;
    }

    public void setScmHrFaxLine2OutRedialInterval(Integer scmHrFaxLine2OutRedialInterval) {
        this.scmHrFaxLine2OutRedialInterval = scmHrFaxLine2OutRedialInterval;
    }

    public String getServiceFax2EmailFromAddress() {
        // Bean name serviceFax2EmailFromAddress.
        return ServiceFax2EmailFromAddress;
    }

    public void setServiceFax2EmailFromAddress(String serviceFax2EmailFromAddress) {
        // The this prefix makes the assignment reach the field regardless of the parameter's case.
        this.ServiceFax2EmailFromAddress = serviceFax2EmailFromAddress;
    }

    public String getServiceFax2EmailRecipientAddress() {
        // Recipient address String.
        return ServiceFax2EmailRecipientAddress;
    }

    public void setServiceFax2EmailRecipientAddress(String serviceFax2EmailRecipientAddress) {
        this.ServiceFax2EmailRecipientAddress = serviceFax2EmailRecipientAddress;
    }

    public IDeviceServiceProperties.FileFormatEnum getServiceFax2EmailFileFormat() {
        // Fax-to-email format, an IDeviceServiceProperties enum.
        return ServiceFax2EmailFileFormat;
    }

    public void setServiceFax2EmailFileFormat(IDeviceServiceProperties.FileFormatEnum serviceFax2EmailFileFormat) {
        this.ServiceFax2EmailFileFormat = serviceFax2EmailFileFormat;
    }

    public IDeviceServiceProperties.EnableForwardingEnum getServiceFax2EmailEnableForwarding() {
        // Forwarding setting, an EnableForwardingEnum.
        return ServiceFax2EmailEnableForwarding;
    }

    public void setServiceFax2EmailEnableForwarding(IDeviceServiceProperties.EnableForwardingEnum serviceFax2EmailEnableForwarding) {
        this.ServiceFax2EmailEnableForwarding = serviceFax2EmailEnableForwarding;
    }

    public EnabledEnum getServiceFax2EmailEnablePrintLocalCopy() {
        // Print local copy flag.
        return ServiceFax2EmailEnablePrintLocalCopy;
    }

    public void setServiceFax2EmailEnablePrintLocalCopy(EnabledEnum serviceFax2EmailEnablePrintLocalCopy) {
        this.ServiceFax2EmailEnablePrintLocalCopy = serviceFax2EmailEnablePrintLocalCopy;
    }

    public EnabledEnum getServiceFax2EmailEnablePrintSendReport() {
        // Send report flag for fax-to-email.
        return ServiceFax2EmailEnablePrintSendReport;
    }

    public void setServiceFax2EmailEnablePrintSendReport(EnabledEnum serviceFax2EmailEnablePrintSendReport) {
        this.ServiceFax2EmailEnablePrintSendReport = serviceFax2EmailEnablePrintSendReport;
    }

    public EcoEnabled getScmHrSystemEnableEcoMode() {
        // EcoEnabled value.
        return scmHrSystemEnableEcoMode;
    }

    public void setScmHrSystemEnableEcoMode(EcoEnabled scmHrSystemEnableEcoMode) {
        this.scmHrSystemEnableEcoMode = scmHrSystemEnableEcoMode;
    }

    public String getScmHrSystemEcoAccessCode() {
        // Access code String.
        return scmHrSystemEcoAccessCode;
    }

    public void setScmHrSystemEcoAccessCode(String scmHrSystemEcoAccessCode) {
        this.scmHrSystemEcoAccessCode = scmHrSystemEcoAccessCode;
    }

    public EnabledEnum getScmHrSystemEcoPhysicalButtonMode() {
        // Physical button flag.
        return scmHrSystemEcoPhysicalButtonMode;
    }

    public void setScmHrSystemEcoPhysicalButtonMode(EnabledEnum scmHrSystemEcoPhysicalButtonMode) {
        this.scmHrSystemEcoPhysicalButtonMode = scmHrSystemEcoPhysicalButtonMode;
    }

    public EcoManagementEntry.DuplexForImage getEcoCopyDuplex() {
        // Copy duplex as DuplexForImage.
        return ecoCopyDuplex;
    }

    public void setEcoCopyDuplex(EcoManagementEntry.DuplexForImage ecoCopyDuplex) {
        this.ecoCopyDuplex = ecoCopyDuplex;
    }

    public EcoManagementEntry.Binding getEcoCopyOriginalBinding() {
        // Copy original binding.
        return ecoCopyOriginalBinding;
    }

    public void setEcoCopyOriginalBinding(EcoManagementEntry.Binding ecoCopyOriginalBinding) {
        this.ecoCopyOriginalBinding = ecoCopyOriginalBinding;
    }

    public EcoManagementEntry.Binding getEcoCopyOutputBinding() {
        // Copy output binding.
        return ecoCopyOutputBinding;
    }

    public void setEcoCopyOutputBinding(EcoManagementEntry.Binding ecoCopyOutputBinding) {
        this.ecoCopyOutputBinding = ecoCopyOutputBinding;
    }

    public EcoManagementEntry.Nup getEcoCopyNUp() {
        // Copy N-up.
        return ecoCopyNUp;
    }

    public void setEcoCopyNUp(EcoManagementEntry.Nup ecoCopyNUp) {
        this.ecoCopyNUp = ecoCopyNUp;
    }

    public EcoManagementEntry.ColorMode getEcoCopyColorMode() {
        // Copy color mode.
        return ecoCopyColorMode;
    }

    public void setEcoCopyColorMode(EcoManagementEntry.ColorMode ecoCopyColorMode) {
        this.ecoCopyColorMode = ecoCopyColorMode;
    }

    public EcoManagementEntry.DuplexFromFile getEcoBoxPrintDuplex() {
        // Box print duplex as DuplexFromFile.
        return ecoBoxPrintDuplex;
    }

    public void setEcoBoxPrintDuplex(EcoManagementEntry.DuplexFromFile ecoBoxPrintDuplex) {
        this.ecoBoxPrintDuplex = ecoBoxPrintDuplex;
    }

    public EcoManagementEntry.ColorMode getEcoBoxPrintColorMode() {
        // Box print color mode.
        return ecoBoxPrintColorMode;
    }

    public void setEcoBoxPrintColorMode(EcoManagementEntry.ColorMode ecoBoxPrintColorMode) {
        this.ecoBoxPrintColorMode = ecoBoxPrintColorMode;
    }

    public EcoManagementEntry.DuplexFromFile getEcoPrintDuplex() {
        // Print duplex.
        return ecoPrintDuplex;
    }

    public void setEcoPrintDuplex(EcoManagementEntry.DuplexFromFile ecoPrintDuplex) {
        this.ecoPrintDuplex = ecoPrintDuplex;
    }

    public EcoManagementEntry.Nup getEcoPrintNUp() {
        // Print N-up.
        return ecoPrintNUp;
    }

    public void setEcoPrintNUp(EcoManagementEntry.Nup ecoPrintNUp) {
        this.ecoPrintNUp = ecoPrintNUp;
    }

    public EnabledEnum getEcoPrintSkipBlank() {
        // Skip blank flag.
        return ecoPrintSkipBlank;
    }

    public void setEcoPrintSkipBlank(EnabledEnum ecoPrintSkipBlank) {
        this.ecoPrintSkipBlank = ecoPrintSkipBlank;
    }

    public EcoManagementEntry.ColorMode getEcoPrintColorMode() {
        // Print color mode.
        return ecoPrintColorMode;
    }

    public void setEcoPrintColorMode(EcoManagementEntry.ColorMode ecoPrintColorMode) {
        this.ecoPrintColorMode = ecoPrintColorMode;
    }

    public EcoTonerSaveLevel getScmHrSystemEcoManagementPrintTonerSaveLevelList() {
        // Single toner save level value.
        return scmHrSystemEcoManagementPrintTonerSaveLevelList;
    }

    public void setScmHrSystemEcoManagementPrintTonerSaveLevelList(
            EcoTonerSaveLevel scmHrSystemEcoManagementPrintTonerSaveLevelList) {
        this.scmHrSystemEcoManagementPrintTonerSaveLevelList = scmHrSystemEcoManagementPrintTonerSaveLevelList;
    }

    public EnabledEnum getScmHrNetworkEthernetEnable() {
        // Ethernet enable.
        return scmHrNetworkEthernetEnable;
    }

    public void setScmHrNetworkEthernetEnable(EnabledEnum scmHrNetworkEthernetEnable) {
        this.scmHrNetworkEthernetEnable = scmHrNetworkEthernetEnable;
    }

    public IDeviceNetworkProperties.EthernetSpeedEnum getScmHrNetworkEthernetSpeed() {
        // Ethernet speed enum.
        return scmHrNetworkEthernetSpeed;
    }

    public void setScmHrNetworkEthernetSpeed(IDeviceNetworkProperties.EthernetSpeedEnum scmHrNetworkEthernetSpeed) {
        this.scmHrNetworkEthernetSpeed = scmHrNetworkEthernetSpeed;
    }

    public Long getIfSpeed() {
        // Raw interface speed Long, bean name ifSpeed.
        return ifSpeed;
    }

    public void setIfSpeed(Long ifSpeed) {
        this.ifSpeed = ifSpeed;
    }

    public EnabledEnum getNetworkWirelessEnable() {
        // Bean name networkWirelessEnable.
        return NetworkWirelessEnable;
    }

    public void setNetworkWirelessEnable(EnabledEnum networkWirelessEnable) {
        this.NetworkWirelessEnable = networkWirelessEnable;
    }

    public TcpipAssignMethod getScmHrNetworkTCPIPAssignMethod() {
        // Assign method.
        return scmHrNetworkTCPIPAssignMethod;
    }

    public void setScmHrNetworkTCPIPAssignMethod(TcpipAssignMethod scmHrNetworkTCPIPAssignMethod) {
        this.scmHrNetworkTCPIPAssignMethod = scmHrNetworkTCPIPAssignMethod;
    }

    public EnabledEnum getNetworkAutoIpEnable() {
        // Bean name networkAutoIpEnable.
        return NetworkAutoIpEnable;
    }

    public void setNetworkAutoIpEnable(EnabledEnum networkAutoIpEnable) {
        this.NetworkAutoIpEnable = networkAutoIpEnable;
    }

    public String getScmHrNetworkTCPIPv4HostAddress() {
        // IPv4 host String.
        return scmHrNetworkTCPIPv4HostAddress;
    }

    public void setScmHrNetworkTCPIPv4HostAddress(String scmHrNetworkTCPIPv4HostAddress) {
        this.scmHrNetworkTCPIPv4HostAddress = scmHrNetworkTCPIPv4HostAddress;
    }

    public String getScmHrNetworkTCPIPv4SubnetMask() {
        // Subnet mask String.
        return scmHrNetworkTCPIPv4SubnetMask;
    }

    public void setScmHrNetworkTCPIPv4SubnetMask(String scmHrNetworkTCPIPv4SubnetMask) {
        this.scmHrNetworkTCPIPv4SubnetMask = scmHrNetworkTCPIPv4SubnetMask;
    }

    public String getScmHrNetworkTCPIPv4Gateway() {
        // Gateway String.
        return scmHrNetworkTCPIPv4Gateway;
    }

    public void setScmHrNetworkTCPIPv4Gateway(String scmHrNetworkTCPIPv4Gateway) {
        this.scmHrNetworkTCPIPv4Gateway = scmHrNetworkTCPIPv4Gateway;
    }

    public String getNetworkTcpIpPrimaryDnsServer() {
        // Primary DNS String.
        return NetworkTcpIpPrimaryDnsServer;
    }

    public void setNetworkTcpIpPrimaryDnsServer(String networkTcpIpPrimaryDnsServer) {
        this.NetworkTcpIpPrimaryDnsServer = networkTcpIpPrimaryDnsServer;
    }

    public String getNetworkTcpIpSecondaryDnsServer() {
        // Secondary DNS String.
        return NetworkTcpIpSecondaryDnsServer;
    }

    public void setNetworkTcpIpSecondaryDnsServer(String networkTcpIpSecondaryDnsServer) {
        this.NetworkTcpIpSecondaryDnsServer = networkTcpIpSecondaryDnsServer;
    }

    public String getNetworkDomainName() {
        // Domain name String.
        return NetworkDomainName;
    }

    public void setNetworkDomainName(String networkDomainName) {
        this.NetworkDomainName = networkDomainName;
    }

    public Integer getScmHrNetworkTCPIPv4DDNSPort() {
        // DDNS port.
        return scmHrNetworkTCPIPv4DDNSPort;
    }

    public void setScmHrNetworkTCPIPv4DDNSPort(Integer scmHrNetworkTCPIPv4DDNSPort) {
        this.scmHrNetworkTCPIPv4DDNSPort = scmHrNetworkTCPIPv4DDNSPort;
    }

    public EnabledEnum getNetworkDnsRegistrationEnable() {
        // DNS registration flag.
        return NetworkDnsRegistrationEnable;
    }

    public void setNetworkDnsRegistrationEnable(EnabledEnum networkDnsRegistrationEnable) {
        this.NetworkDnsRegistrationEnable = networkDnsRegistrationEnable;
    }

    public EnabledEnum getScmHrNetworkTCPIPv4EnableWINS() {
        // WINS enable.
        return scmHrNetworkTCPIPv4EnableWINS;
    }

    public void setScmHrNetworkTCPIPv4EnableWINS(EnabledEnum scmHrNetworkTCPIPv4EnableWINS) {
        this.scmHrNetworkTCPIPv4EnableWINS = scmHrNetworkTCPIPv4EnableWINS;
    }

    public String getNetworkTcpIpPrimaryWinsServer() {
        // Primary WINS String.
        return NetworkTcpIpPrimaryWinsServer;
    }

    public void setNetworkTcpIpPrimaryWinsServer(String networkTcpIpPrimaryWinsServer) {
        this.NetworkTcpIpPrimaryWinsServer = networkTcpIpPrimaryWinsServer;
    }

    public String getNetworkTcpIpSecondaryWinsServer() {
        // Secondary WINS String.
        return NetworkTcpIpSecondaryWinsServer;
    }

    public void setNetworkTcpIpSecondaryWinsServer(String networkTcpIpSecondaryWinsServer) {
        this.NetworkTcpIpSecondaryWinsServer = networkTcpIpSecondaryWinsServer;
    }

    public Integer getScmHrNetworkTCPIPv4WINSPort() {
        // WINS port.
        return scmHrNetworkTCPIPv4WINSPort;
    }

    public void setScmHrNetworkTCPIPv4WINSPort(Integer scmHrNetworkTCPIPv4WINSPort) {
        this.scmHrNetworkTCPIPv4WINSPort = scmHrNetworkTCPIPv4WINSPort;
    }

    public EnabledEnum getNetworkTcpIpv6Enable() {
        // IPv6 master switch.
        return NetworkTcpIpv6Enable;
    }

    public void setNetworkTcpIpv6Enable(EnabledEnum networkTcpIpv6Enable) {
        this.NetworkTcpIpv6Enable = networkTcpIpv6Enable;
    }

    public EnabledEnum getScmHrNetworkTCPIPv6EnableManualIPv6Address() {
        // Manual IPv6 address flag.
        return scmHrNetworkTCPIPv6EnableManualIPv6Address;
    }

    public void setScmHrNetworkTCPIPv6EnableManualIPv6Address(
            EnabledEnum scmHrNetworkTCPIPv6EnableManualIPv6Address) {
        this.scmHrNetworkTCPIPv6EnableManualIPv6Address = scmHrNetworkTCPIPv6EnableManualIPv6Address;
    }

    public String getScmHrNetworkTCPIPv6HostAddress() {
        // IPv6 host String.
        return scmHrNetworkTCPIPv6HostAddress;
    }

    public void setScmHrNetworkTCPIPv6HostAddress(String scmHrNetworkTCPIPv6HostAddress) {
        this.scmHrNetworkTCPIPv6HostAddress = scmHrNetworkTCPIPv6HostAddress;
    }

    public String getScmHrNetworkTCPIPv6Prefix() {
        // Prefix String.
        return scmHrNetworkTCPIPv6Prefix;
    }

    public void setScmHrNetworkTCPIPv6Prefix(String scmHrNetworkTCPIPv6Prefix) {
        this.scmHrNetworkTCPIPv6Prefix = scmHrNetworkTCPIPv6Prefix;
    }

    public String getScmHrNetworkTCPIPv6LocalAddress() {
        // Link-local address String.
        return scmHrNetworkTCPIPv6LocalAddress;
    }

    public void setScmHrNetworkTCPIPv6LocalAddress(String scmHrNetworkTCPIPv6LocalAddress) {
        this.scmHrNetworkTCPIPv6LocalAddress = scmHrNetworkTCPIPv6LocalAddress;
    }

    public String getScmHrNetworkTCPIPv6DomainName() {
        // IPv6 domain name.
        return scmHrNetworkTCPIPv6DomainName;
    }

    public void setScmHrNetworkTCPIPv6DomainName(String scmHrNetworkTCPIPv6DomainName) {
        this.scmHrNetworkTCPIPv6DomainName = scmHrNetworkTCPIPv6DomainName;
    }

    public String getScmHrNetworkTCPIPv6StatelessAddress() {
        // Stateless address String.
        return scmHrNetworkTCPIPv6StatelessAddress;
    }

    public void setScmHrNetworkTCPIPv6StatelessAddress(String scmHrNetworkTCPIPv6StatelessAddress) {
        this.scmHrNetworkTCPIPv6StatelessAddress = scmHrNetworkTCPIPv6StatelessAddress;
    }



	

    public String getScmHrNetworkTCPIPv6StatefulAddress() {
        // Stateful address String.
        return scmHrNetworkTCPIPv6StatefulAddress;
    }
    public void setScmHrNetworkTCPIPv6StatefulAddress(String scmHrNetworkTCPIPv6StatefulAddress) {
        this.scmHrNetworkTCPIPv6StatefulAddress = scmHrNetworkTCPIPv6StatefulAddress;
    }
    public String getScmHrNetworkTCPIPv6DefaultGateway() {
        // IPv6 gateway String.
        return scmHrNetworkTCPIPv6DefaultGateway;
    }
    public void setScmHrNetworkTCPIPv6DefaultGateway(String scmHrNetworkTCPIPv6DefaultGateway) {
        this.scmHrNetworkTCPIPv6DefaultGateway = scmHrNetworkTCPIPv6DefaultGateway;
    }
    public DhcpV6Enabled getScmHrNetworkTCPIPv6EnableDHCPv6() {
        // DHCPv6 setting as DhcpV6Enabled.
        return scmHrNetworkTCPIPv6EnableDHCPv6;
    }
    public void setScmHrNetworkTCPIPv6EnableDHCPv6(DhcpV6Enabled scmHrNetworkTCPIPv6EnableDHCPv6) {
        this.scmHrNetworkTCPIPv6EnableDHCPv6 = scmHrNetworkTCPIPv6EnableDHCPv6;
    }
    public Integer getScmHrNetworkTCPIPv6DHCPv6Port() {
        // DHCPv6 port.
        return scmHrNetworkTCPIPv6DHCPv6Port;
    }
    public void setScmHrNetworkTCPIPv6DHCPv6Port(Integer scmHrNetworkTCPIPv6DHCPv6Port) {
        this.scmHrNetworkTCPIPv6DHCPv6Port = scmHrNetworkTCPIPv6DHCPv6Port;
    }
    public String getScmHrNetworkTCPIPv6PrimaryDNSv6Server() {
        // Primary DNSv6 String.
        return scmHrNetworkTCPIPv6PrimaryDNSv6Server;
    }
    public void setScmHrNetworkTCPIPv6PrimaryDNSv6Server(String scmHrNetworkTCPIPv6PrimaryDNSv6Server) {
        this.scmHrNetworkTCPIPv6PrimaryDNSv6Server = scmHrNetworkTCPIPv6PrimaryDNSv6Server;
    }
    public String getScmHrNetworkTCPIPv6SecondaryDNSv6Server() {
        // Secondary DNSv6 String.
        return scmHrNetworkTCPIPv6SecondaryDNSv6Server;
    }
    public void setScmHrNetworkTCPIPv6SecondaryDNSv6Server(String scmHrNetworkTCPIPv6SecondaryDNSv6Server) {
        this.scmHrNetworkTCPIPv6SecondaryDNSv6Server = scmHrNetworkTCPIPv6SecondaryDNSv6Server;
    }
    public EnabledEnum getScmHrNetworkTCPIPv6EnableDDNSv6() {
        // DDNSv6 flag.
        return scmHrNetworkTCPIPv6EnableDDNSv6;
    }
    public void setScmHrNetworkTCPIPv6EnableDDNSv6(EnabledEnum scmHrNetworkTCPIPv6EnableDDNSv6) {
        this.scmHrNetworkTCPIPv6EnableDDNSv6 = scmHrNetworkTCPIPv6EnableDDNSv6;
    }
    public EnabledEnum getScmHrNetworkSetIPEnable() {
        // SetIP enable.
        return scmHrNetworkSetIPEnable;
    }
    public void setScmHrNetworkSetIPEnable(EnabledEnum scmHrNetworkSetIPEnable) {
        this.scmHrNetworkSetIPEnable = scmHrNetworkSetIPEnable;
    }
    public Integer getScmHrNetworkSetIPPort() {
        // SetIP port.
        return scmHrNetworkSetIPPort;
    }
    public void setScmHrNetworkSetIPPort(Integer scmHrNetworkSetIPPort) {
        this.scmHrNetworkSetIPPort = scmHrNetworkSetIPPort;
    }
    public EnabledEnum getScmHrNetworkIPSecEnable() {
        // IPSec enable.
        return scmHrNetworkIPSecEnable;
    }
    public void setScmHrNetworkIPSecEnable(EnabledEnum scmHrNetworkIPSecEnable) {
        this.scmHrNetworkIPSecEnable = scmHrNetworkIPSecEnable;
    }
    public EnabledEnum getNetworkIpFilteringEnable() {
        // General IP filtering flag.
        return NetworkIpFilteringEnable;
    }
    public void setNetworkIpFilteringEnable(EnabledEnum networkIpFilteringEnable) {
        // Case-dependent assignment between capitalized field and lowercase parameter.
        NetworkIpFilteringEnable = networkIpFilteringEnable;
    }
    public EnabledEnum getScmHrNetworkIPv4FilteringEnable() {
        // IPv4 filtering flag.
        return scmHrNetworkIPv4FilteringEnable;
    }
    public void setScmHrNetworkIPv4FilteringEnable(EnabledEnum scmHrNetworkIPv4FilteringEnable) {
        this.scmHrNetworkIPv4FilteringEnable = scmHrNetworkIPv4FilteringEnable;
    }
    public EnabledEnum getScmHrNetworkIPv6FilteringEnable() {
        // IPv6 filtering flag.
        return scmHrNetworkIPv6FilteringEnable;
    }
    public void setScmHrNetworkIPv6FilteringEnable(EnabledEnum scmHrNetworkIPv6FilteringEnable) {
        this.scmHrNetworkIPv6FilteringEnable = scmHrNetworkIPv6FilteringEnable;
    }
    public EnabledEnum getScmHrNetworkMACFilteringEnable() {
        // MAC filtering flag.
        return scmHrNetworkMACFilteringEnable;
    }
    public void setScmHrNetworkMACFilteringEnable(EnabledEnum scmHrNetworkMACFilteringEnable) {
        this.scmHrNetworkMACFilteringEnable = scmHrNetworkMACFilteringEnable;
    }
    public EnabledEnum getScmHrNetworkSNMPV1V2Enable() {
        // SNMP v1/v2 flag.
        return scmHrNetworkSNMPV1V2Enable;
    }
    public void setScmHrNetworkSNMPV1V2Enable(EnabledEnum scmHrNetworkSNMPV1V2Enable) {
        this.scmHrNetworkSNMPV1V2Enable = scmHrNetworkSNMPV1V2Enable;
    }
    public Integer getScmHrNetworkSNMPV1V2cV3Port() {
        // Shared SNMP port.
        return scmHrNetworkSNMPV1V2cV3Port;
    }
    public void setScmHrNetworkSNMPV1V2cV3Port(Integer scmHrNetworkSNMPV1V2cV3Port) {
        this.scmHrNetworkSNMPV1V2cV3Port = scmHrNetworkSNMPV1V2cV3Port;
    }
    public EnabledEnum getSecuritySnmpV3Enabled() {
        // SNMP v3 flag.
        return securitySnmpV3Enabled;
    }
    public void setSecuritySnmpV3Enabled(EnabledEnum securitySnmpV3Enabled) {
        this.securitySnmpV3Enabled = securitySnmpV3Enabled;
    }
    public String getScmHrNetworkSNMPV3UserName() {
        // SNMP v3 user name.
        return scmHrNetworkSNMPV3UserName;
    }
    public void setScmHrNetworkSNMPV3UserName(String scmHrNetworkSNMPV3UserName) {
        this.scmHrNetworkSNMPV3UserName = scmHrNetworkSNMPV3UserName;
    }
    public Snmp3.AuthAlgorithm getScmHrNetworkSNMPV3AuthAlgorithm() {
        // Auth algorithm.
        return scmHrNetworkSNMPV3AuthAlgorithm;
    }
    public void setScmHrNetworkSNMPV3AuthAlgorithm(Snmp3.AuthAlgorithm scmHrNetworkSNMPV3AuthAlgorithm) {
        this.scmHrNetworkSNMPV3AuthAlgorithm = scmHrNetworkSNMPV3AuthAlgorithm;
    }
    public Snmp3.PrivacyAlgorithm getScmHrNetworkSNMPV3PrivacyAlgorithm() {
        // Privacy algorithm.
        return scmHrNetworkSNMPV3PrivacyAlgorithm;
    }
    public void setScmHrNetworkSNMPV3PrivacyAlgorithm(Snmp3.PrivacyAlgorithm scmHrNetworkSNMPV3PrivacyAlgorithm) {
        this.scmHrNetworkSNMPV3PrivacyAlgorithm = scmHrNetworkSNMPV3PrivacyAlgorithm;
    }
    public EnabledEnum getNetworkAuthenticationTrapsEnable() {
        // Authentication traps flag.
        return NetworkAuthenticationTrapsEnable;
    }
    public void setNetworkAuthenticationTrapsEnable(EnabledEnum networkAuthenticationTrapsEnable) {
        // Case-dependent assignment.
        NetworkAuthenticationTrapsEnable = networkAuthenticationTrapsEnable;
    }
    public EnabledEnum getScmHrNetworkHTTPEnable() {
        // HTTP enable.
        return scmHrNetworkHTTPEnable;
    }
    public void setScmHrNetworkHTTPEnable(EnabledEnum scmHrNetworkHTTPEnable) {
        this.scmHrNetworkHTTPEnable = scmHrNetworkHTTPEnable;
    }
    public Integer getScmHrNetworkHTTPPort() {
        // HTTP port.
        return scmHrNetworkHTTPPort;
    }
    public void setScmHrNetworkHTTPPort(Integer scmHrNetworkHTTPPort) {
        this.scmHrNetworkHTTPPort = scmHrNetworkHTTPPort;
    }
    public EnabledEnum getScmHrNetworkProxyEnable() {
        // Proxy enable.
        return scmHrNetworkProxyEnable;
    }
    public void setScmHrNetworkProxyEnable(EnabledEnum scmHrNetworkProxyEnable) {
        this.scmHrNetworkProxyEnable = scmHrNetworkProxyEnable;
    }
    public Integer getScmHrNetworkProxyPort() {
        // Proxy port.
        return scmHrNetworkProxyPort;
    }
    public void setScmHrNetworkProxyPort(Integer scmHrNetworkProxyPort) {
        this.scmHrNetworkProxyPort = scmHrNetworkProxyPort;
    }
    public EnabledEnum getScmHrNetworkProxyAuthEnable() {
        // Proxy auth flag.
        return scmHrNetworkProxyAuthEnable;
    }
    public void setScmHrNetworkProxyAuthEnable(EnabledEnum scmHrNetworkProxyAuthEnable) {
        this.scmHrNetworkProxyAuthEnable = scmHrNetworkProxyAuthEnable;
    }
    public EnabledEnum getScmHrNetworkTelnetEnable() {
        // Telnet enable.
        return scmHrNetworkTelnetEnable;
    }
    public void setScmHrNetworkTelnetEnable(EnabledEnum scmHrNetworkTelnetEnable) {
        this.scmHrNetworkTelnetEnable = scmHrNetworkTelnetEnable;
    }
    public Integer getScmHrNetworkTelnetPort() {
        // Telnet port.
        return scmHrNetworkTelnetPort;
    }
    public void setScmHrNetworkTelnetPort(Integer scmHrNetworkTelnetPort) {
        this.scmHrNetworkTelnetPort = scmHrNetworkTelnetPort;
    }
    public String getScmHrNetworkTelnetLoginName() {
        // Telnet login name.
        return scmHrNetworkTelnetLoginName;
    }
    public void setScmHrNetworkTelnetLoginName(String scmHrNetworkTelnetLoginName) {
        this.scmHrNetworkTelnetLoginName = scmHrNetworkTelnetLoginName;
    }
    public EnabledEnum getScmHrNetworkFTPEnable() {
        // FTP server enable.
        return scmHrNetworkFTPEnable;
    }
    public void setScmHrNetworkFTPEnable(EnabledEnum scmHrNetworkFTPEnable) {
        this.scmHrNetworkFTPEnable = scmHrNetworkFTPEnable;
    }
    public String getScmHrNetworkFTPAlias() {
        // FTP alias.
        return scmHrNetworkFTPAlias;
    }
    public void setScmHrNetworkFTPAlias(String scmHrNetworkFTPAlias) {
        this.scmHrNetworkFTPAlias = scmHrNetworkFTPAlias;
    }
    public Integer getScmHrNetworkFTPPort() {
        // FTP port.
        return scmHrNetworkFTPPort;
    }
    public void setScmHrNetworkFTPPort(Integer scmHrNetworkFTPPort) {
        this.scmHrNetworkFTPPort = scmHrNetworkFTPPort;
    }
    public EnabledEnum getServiceFtpEnable() {
        // Bean name serviceFtpEnable, separate from scmHrNetworkFTPEnable.
        return ServiceFtpEnable;
    }
    public void setServiceFtpEnable(EnabledEnum serviceFtpEnable) {
        // Case-dependent assignment.
        ServiceFtpEnable = serviceFtpEnable;
    }
    public EnabledEnum getServiceSmbEnable() {
        // Bean name serviceSmbEnable.
        return ServiceSmbEnable;
    }
    public void setServiceSmbEnable(EnabledEnum serviceSmbEnable) {
        // Case-dependent assignment.
        ServiceSmbEnable = serviceSmbEnable;
    }
    public EnabledEnum getScmHrNetworkCIFSEnable() {
        // CIFS flag.
        return scmHrNetworkCIFSEnable;
    }
    public void setScmHrNetworkCIFSEnable(EnabledEnum scmHrNetworkCIFSEnable) {
        this.scmHrNetworkCIFSEnable = scmHrNetworkCIFSEnable;
    }
    public EnabledEnum getLdapEnabled() {
        // Bean name ldapEnabled.
        return LdapEnabled;
    }
    public void setLdapEnabled(EnabledEnum ldapEnabled) {
        // Case-dependent assignment.
        LdapEnabled = ldapEnabled;
    }
    public String getKerberosServerRealm() {
        // Realm String.
        return kerberosServerRealm;
    }
    public void setKerberosServerRealm(String kerberosServerRealm) {
        this.kerberosServerRealm = kerberosServerRealm;
    }
    public String getKerberosServerUri() {
        // Kerberos URI.
        return kerberosServerUri;
    }
    public void setKerberosServerUri(String kerberosServerUri) {
        this.kerberosServerUri = kerberosServerUri;
    }
    public Integer getKerberosServerPort() {
        // Kerberos port.
        return kerberosServerPort;
    }
    public void setKerberosServerPort(Integer kerberosServerPort) {
        this.kerberosServerPort = kerberosServerPort;
    }
    public NtpEnabled getScmHrNetworkNTPEnable() {
        // NTP enable as NtpEnabled.
        return scmHrNetworkNTPEnable;
    }
    public void setScmHrNetworkNTPEnable(NtpEnabled scmHrNetworkNTPEnable) {
        this.scmHrNetworkNTPEnable = scmHrNetworkNTPEnable;
    }
    public Integer getNtpServerPort() {
        // NTP port.
        return ntpServerPort;
    }
    public void setNtpServerPort(Integer ntpServerPort) {
        this.ntpServerPort = ntpServerPort;
    }
    public EnabledEnum getScmHrNetworkNTPBroadcast() {
        // Broadcast flag.
        return scmHrNetworkNTPBroadcast;
    }
    public void setScmHrNetworkNTPBroadcast(EnabledEnum scmHrNetworkNTPBroadcast) {
        this.scmHrNetworkNTPBroadcast = scmHrNetworkNTPBroadcast;
    }
    public Integer getScmHrNetworkNTPQueryInterval() {
        // Query interval.
        return scmHrNetworkNTPQueryInterval;
    }
    public void setScmHrNetworkNTPQueryInterval(Integer scmHrNetworkNTPQueryInterval) {
        this.scmHrNetworkNTPQueryInterval = scmHrNetworkNTPQueryInterval;
    }
    public NtpAuthType getScmHrNetworkNTPAuthenticationType() {
        // NTP authentication type.
        return scmHrNetworkNTPAuthenticationType;
    }
    public void setScmHrNetworkNTPAuthenticationType(NtpAuthType scmHrNetworkNTPAuthenticationType) {
        this.scmHrNetworkNTPAuthenticationType = scmHrNetworkNTPAuthenticationType;
    }
    public Enabled getScmHrNetworkNTPAuthentication() {
        // NTP authentication switch, typed Enabled.
        return scmHrNetworkNTPAuthentication;
    }
    public void setScmHrNetworkNTPAuthentication(Enabled scmHrNetworkNTPAuthentication) {
        this.scmHrNetworkNTPAuthentication = scmHrNetworkNTPAuthentication;
    }
    public Integer getScmHrNetworkNTPAuthenticationKeyID() {
        // Key id Integer.
        return scmHrNetworkNTPAuthenticationKeyID;
    }
    public void setScmHrNetworkNTPAuthenticationKeyID(Integer scmHrNetworkNTPAuthenticationKeyID) {
        this.scmHrNetworkNTPAuthenticationKeyID = scmHrNetworkNTPAuthenticationKeyID;
    }
    public String getNtpServerAddress() {
        // NTP server address String.
        return ntpServerAddress;
    }
    public void setNtpServerAddress(String ntpServerAddress) {
        this.ntpServerAddress = ntpServerAddress;
    }
    public Integer getSmtpServerPort() {
        // SMTP port.
        return smtpServerPort;
    }
    public void setSmtpServerPort(Integer smtpServerPort) {
        this.smtpServerPort = smtpServerPort;
    }
    public SmtpServerEnableTls getScmSvcSMTPServerEnableTLS() {
        // TLS setting.
        return scmSvcSMTPServerEnableTLS;
    }
    public void setScmSvcSMTPServerEnableTLS(SmtpServerEnableTls scmSvcSMTPServerEnableTLS) {
        this.scmSvcSMTPServerEnableTLS = scmSvcSMTPServerEnableTLS;
    }
    public Integer getSmtpServerMaxMessageSize() {
        // Maximum message size Integer.
        return smtpServerMaxMessageSize;
    }
    public void setSmtpServerMaxMessageSize(Integer smtpServerMaxMessageSize) {
        this.smtpServerMaxMessageSize = smtpServerMaxMessageSize;
    }
    public EnabledEnum getSmtpServerAuthenticationEnabled() {
        // SMTP authentication flag.
        return smtpServerAuthenticationEnabled;
    }
    public void setSmtpServerAuthenticationEnabled(EnabledEnum smtpServerAuthenticationEnabled) {
        this.smtpServerAuthenticationEnabled = smtpServerAuthenticationEnabled;
    }
    public String getServicePop3ServerUri() {
        // Bean name servicePop3ServerUri.
        return ServicePop3ServerUri;
    }
    public void setServicePop3ServerUri(String servicePop3ServerUri) {
        // Case-dependent assignment.
        ServicePop3ServerUri = servicePop3ServerUri;
    }
    public EnabledEnum getSmtpServerPop3AuthenticationEnabled() {
        // POP3-before-SMTP flag.
        return smtpServerPop3AuthenticationEnabled;
    }
    public void setSmtpServerPop3AuthenticationEnabled(EnabledEnum smtpServerPop3AuthenticationEnabled) {
        this.smtpServerPop3AuthenticationEnabled = smtpServerPop3AuthenticationEnabled;
    }
    public String getServicePop3Password() {
        // Bean name servicePop3Password; the String is returned unchanged.
        return ServicePop3Password;
    }
    public void setServicePop3Password(String servicePop3Password) {
        // Case-dependent assignment.
        ServicePop3Password = servicePop3Password;
    }
    public String getServicePop3LoginName() {
        // Bean name servicePop3LoginName.
        return ServicePop3LoginName;
    }
    public void setServicePop3LoginName(String servicePop3LoginName) {
        // Case-dependent assignment.
        ServicePop3LoginName = servicePop3LoginName;
    }
    public String getSmtpServerAddress() {
        // SMTP address String.
        return smtpServerAddress;
    }
    public void setSmtpServerAddress(String smtpServerAddress) {
        this.smtpServerAddress = smtpServerAddress;
    }
    public Integer getSmtpServerConnectionTimeout() {
        // SMTP connection timeout.
        return smtpServerConnectionTimeout;
    }
    public void setSmtpServerConnectionTimeout(Integer smtpServerConnectionTimeout) {
        this.smtpServerConnectionTimeout = smtpServerConnectionTimeout;
    }
    public EnabledEnum getNetworkSlpEnable() {
        // Bean name networkSlpEnable.
        return NetworkSlpEnable;
    }
    public void setNetworkSlpEnable(EnabledEnum networkSlpEnable) {
        // Case-dependent assignment.
        NetworkSlpEnable = networkSlpEnable;
    }


    /**
     * Getters and setters for the network, protocol, and security settings
     * of a stored device, together with their backing fields.
     */    
    public Integer getNetworkSlpPort() {
        // Bean name networkSlpPort.
        return this.NetworkSlpPort;
    }
    public void setNetworkSlpPort(final Integer networkSlpPort) {
        this.NetworkSlpPort = networkSlpPort;
    }    
    public String getScmHrNetworkSLPPrimaryScope() {
        // Primary scope String.
        return this.scmHrNetworkSLPPrimaryScope;
    }
    public void setScmHrNetworkSLPPrimaryScope(final String scmHrNetworkSLPPrimaryScope) {
        this.scmHrNetworkSLPPrimaryScope = scmHrNetworkSLPPrimaryScope;
    }    
    public IDeviceNetworkProperties.SlpMessageTypeEnum getNetworkSlpMessageType() {
        // SLP message type enum.
        return this.NetworkSlpMessageType;
    }
    public void setNetworkSlpMessageType(final IDeviceNetworkProperties.SlpMessageTypeEnum networkSlpMessageType) {
        this.NetworkSlpMessageType = networkSlpMessageType;
    }    
    public Integer getNetworkSlpMulticastRadius() {
        // Multicast radius.
        return this.NetworkSlpMulticastRadius;
    }
    public void setNetworkSlpMulticastRadius(final Integer networkSlpMulticastRadius) {
        this.NetworkSlpMulticastRadius = networkSlpMulticastRadius;
    }    
    public Integer getNetworkSlpRegistrationLifetime() {
        // Registration lifetime.
        return this.NetworkSlpRegistrationLifetime;
    }
    public void setNetworkSlpRegistrationLifetime(final Integer networkSlpRegistrationLifetime) {
        this.NetworkSlpRegistrationLifetime = networkSlpRegistrationLifetime;
    }    
    public String getNetworkSlpMulticastAddress() {
        // Multicast address String.
        return this.NetworkSlpMulticastAddress;
    }
    public void setNetworkSlpMulticastAddress(final String networkSlpMulticastAddress) {
        this.NetworkSlpMulticastAddress = networkSlpMulticastAddress;
    }    
    public Integer getScmHrNetworkSLPActiveDADiscoveryInterval() {
        // DA discovery interval.
        return this.scmHrNetworkSLPActiveDADiscoveryInterval;
    }
    public void setScmHrNetworkSLPActiveDADiscoveryInterval(final Integer scmHrNetworkSLPActiveDADiscoveryInterval) {
        this.scmHrNetworkSLPActiveDADiscoveryInterval = scmHrNetworkSLPActiveDADiscoveryInterval;
    }    
    public EnabledEnum getNetworkDnsEnable() {
        // Bean name networkDnsEnable.
        return this.NetworkDnsEnable;
    }
    public void setNetworkDnsEnable(final EnabledEnum networkDnsEnable) {
        this.NetworkDnsEnable = networkDnsEnable;
    }    
    public Integer getScmHrNetworkLinkMDNSPort() {
        // mDNS port.
        return this.scmHrNetworkLinkMDNSPort;
    }
    public void setScmHrNetworkLinkMDNSPort(final Integer scmHrNetworkLinkMDNSPort) {
        this.scmHrNetworkLinkMDNSPort = scmHrNetworkLinkMDNSPort;
    }    
    public String getScmHrNetworkLinkMDNSName() {
        // mDNS name.
        return this.scmHrNetworkLinkMDNSName;
    }
    public void setScmHrNetworkLinkMDNSName(final String scmHrNetworkLinkMDNSName) {
        this.scmHrNetworkLinkMDNSName = scmHrNetworkLinkMDNSName;
    }    
    public String getScmHrNetworkLinkMDNSFriendlyName() {
        // mDNS friendly name.
        return this.scmHrNetworkLinkMDNSFriendlyName;
    }
    public void setScmHrNetworkLinkMDNSFriendlyName(final String scmHrNetworkLinkMDNSFriendlyName) {
        this.scmHrNetworkLinkMDNSFriendlyName = scmHrNetworkLinkMDNSFriendlyName;
    }    
    public EnabledEnum getNetworkSsdpEnable() {
        // Bean name networkSsdpEnable.
        return this.NetworkSsdpEnable;
    }
    public void setNetworkSsdpEnable(final EnabledEnum networkSsdpEnable) {
        this.NetworkSsdpEnable = networkSsdpEnable;
    }    
    public Integer getScmHrNetworkUPNPSSDPPort() {
        // SSDP port.
        return this.scmHrNetworkUPNPSSDPPort;
    }
    public void setScmHrNetworkUPNPSSDPPort(final Integer scmHrNetworkUPNPSSDPPort) {
        this.scmHrNetworkUPNPSSDPPort = scmHrNetworkUPNPSSDPPort;
    }    
    public Integer getNetworkUpnpSsdpRadius() {
        // SSDP radius.
        return this.NetworkUpnpSsdpRadius;
    }
    public void setNetworkUpnpSsdpRadius(final Integer networkUpnpSsdpRadius) {
        this.NetworkUpnpSsdpRadius = networkUpnpSsdpRadius;
    }    
    public String getScmHrNetworkUPNPSSDPFriendlyName() {
        // SSDP friendly name.
        return this.scmHrNetworkUPNPSSDPFriendlyName;
    }
    public void setScmHrNetworkUPNPSSDPFriendlyName(final String scmHrNetworkUPNPSSDPFriendlyName) {
        this.scmHrNetworkUPNPSSDPFriendlyName = scmHrNetworkUPNPSSDPFriendlyName;
    }    
    public EnabledEnum getNetworkRawTcpIpEnable() {
        // Bean name networkRawTcpIpEnable.
        return this.networkRawTcpIpEnable;
    }
    public void setNetworkRawTcpIpEnable(final EnabledEnum networkRawTcpIpEnable) {
        this.networkRawTcpIpEnable = networkRawTcpIpEnable;
    }    
    public Integer getNetworkRawTcpIpPort() {
        // Raw TCP/IP port.
        return this.networkRawTcpIpPort;
    }
    public void setNetworkRawTcpIpPort(final Integer networkRawTcpIpPort) {
        this.networkRawTcpIpPort = networkRawTcpIpPort;
    }    
    public EnabledEnum getNetworkIppEnable() {
        // Bean name networkIppEnable.
        return this.NetworkIppEnable;
    }
    public void setNetworkIppEnable(final EnabledEnum networkIppEnable) {
        this.NetworkIppEnable = networkIppEnable;
    }    
    public Integer getScmHrNetworkIPPPort() {
        // IPP port.
        return this.scmHrNetworkIPPPort;
    }
    public void setScmHrNetworkIPPPort(final Integer scmHrNetworkIPPPort) {
        this.scmHrNetworkIPPPort = scmHrNetworkIPPPort;
    }    
    public String getNetworkIppDriverInstaller() {
        // Driver installer String.
        return this.NetworkIppDriverInstaller;
    }
    public void setNetworkIppDriverInstaller(final String networkIppDriverInstaller) {
        this.NetworkIppDriverInstaller = networkIppDriverInstaller;
    }    
    public String getNetworkIppManufacturerUri() {
        // Manufacturer URI.
        return this.NetworkIppManufacturerUri;
    }
    public void setNetworkIppManufacturerUri(final String networkIppManufacturerUri) {
        this.NetworkIppManufacturerUri = networkIppManufacturerUri;
    }    
    public IDeviceNetworkProperties.IppAuthenticationTypeEnum getNetworkIppAuthenticationType() {
        // IPP authentication type enum.
        return this.NetworkIppAuthenticationType;
    }
    public void setNetworkIppAuthenticationType(final IDeviceNetworkProperties.IppAuthenticationTypeEnum networkIppAuthenticationType) {
        this.NetworkIppAuthenticationType = networkIppAuthenticationType;
    }    
    public String getNetworkIppPrinterName() {
        // IPP printer name.
        return this.NetworkIppPrinterName;
    }
    public void setNetworkIppPrinterName(final String networkIppPrinterName) {
        this.NetworkIppPrinterName = networkIppPrinterName;
    }    
    public String getNetworkIppPrinterUri() {
        // IPP printer URI.
        return this.NetworkIppPrinterUri;
    }
    public void setNetworkIppPrinterUri(final String networkIppPrinterUri) {
        this.NetworkIppPrinterUri = networkIppPrinterUri;
    }    
    public String getNetworkIppPrinterInfo() {
        // IPP info String.
        return this.NetworkIppPrinterInfo;
    }
    public void setNetworkIppPrinterInfo(final String networkIppPrinterInfo) {
        this.NetworkIppPrinterInfo = networkIppPrinterInfo;
    }    
    public String getNetworkIppPrinterMoreInfoUri() {
        // More-info URI.
        return this.NetworkIppPrinterMoreInfoUri;
    }
    public void setNetworkIppPrinterMoreInfoUri(final String networkIppPrinterMoreInfoUri) {
        this.NetworkIppPrinterMoreInfoUri = networkIppPrinterMoreInfoUri;
    }    
    public String getNetworkIppPrinterLocation() {
        // IPP location.
        return this.NetworkIppPrinterLocation;
    }
    public void setNetworkIppPrinterLocation(final String networkIppPrinterLocation) {
        this.NetworkIppPrinterLocation = networkIppPrinterLocation;
    }    
    public Integer getNetworkIppMultipleOperationTimeout() {
        // Multiple-operation timeout.
        return this.NetworkIppMultipleOperationTimeout;
    }
    public void setNetworkIppMultipleOperationTimeout(final Integer networkIppMultipleOperationTimeout) {
        this.NetworkIppMultipleOperationTimeout = networkIppMultipleOperationTimeout;
    }    
    public Integer getNetworkIppJobHistoryTimeout() {
        // Job history timeout.
        return this.NetworkIppJobHistoryTimeout;
    }
    public void setNetworkIppJobHistoryTimeout(final Integer networkIppJobHistoryTimeout) {
        this.NetworkIppJobHistoryTimeout = networkIppJobHistoryTimeout;
    }    
    public String getNetworkIppMessageFromOperator() {
        // Operator message String.
        return this.NetworkIppMessageFromOperator;
    }
    public void setNetworkIppMessageFromOperator(final String networkIppMessageFromOperator) {
        this.NetworkIppMessageFromOperator = networkIppMessageFromOperator;
    }    
    public EnabledEnum getNetworkLprEnable() {
        // Bean name networkLprEnable.
        return this.NetworkLprEnable;
    }
    public void setNetworkLprEnable(final EnabledEnum networkLprEnable) {
        this.NetworkLprEnable = networkLprEnable;
    }    
    public Integer getNetworkLprPort() {
        // LPR port.
        return this.NetworkLprPort;
    }
    public void setNetworkLprPort(final Integer networkLprPort) {
        this.NetworkLprPort = networkLprPort;
    }    
    public EnabledEnum getScmHrNetworkLTPEnable() {
        // LTP enable.
        return this.scmHrNetworkLTPEnable;
    }
    public void setScmHrNetworkLTPEnable(final EnabledEnum scmHrNetworkLTPEnable) {
        this.scmHrNetworkLTPEnable = scmHrNetworkLTPEnable;
    }    
    public Integer getScmHrNetworkLTPPort() {
        // LTP port.
        return this.scmHrNetworkLTPPort;
    }
    public void setScmHrNetworkLTPPort(final Integer scmHrNetworkLTPPort) {
        this.scmHrNetworkLTPPort = scmHrNetworkLTPPort;
    }    
    public EnabledEnum getScmHrNetworkWSDEnable() {
        // WSD enable.
        return this.scmHrNetworkWSDEnable;
    }
    public void setScmHrNetworkWSDEnable(final EnabledEnum scmHrNetworkWSDEnable) {
        this.scmHrNetworkWSDEnable = scmHrNetworkWSDEnable;
    }    
    public Integer getScmHrNetworkWSDPort() {
        // WSD port.
        return this.scmHrNetworkWSDPort;
    }
    public void setScmHrNetworkWSDPort(final Integer scmHrNetworkWSDPort) {
        this.scmHrNetworkWSDPort = scmHrNetworkWSDPort;
    }    
    public EnabledEnum getScmHrNetworkT4NETEnable() {
        // T4NET enable.
        return this.scmHrNetworkT4NETEnable;
    }
    public void setScmHrNetworkT4NETEnable(final EnabledEnum scmHrNetworkT4NETEnable) {
        this.scmHrNetworkT4NETEnable = scmHrNetworkT4NETEnable;
    }    
    public Integer getScmHrNetworkT4NETDataPort() {
        // T4NET data port.
        return this.scmHrNetworkT4NETDataPort;
    }
    public void setScmHrNetworkT4NETDataPort(final Integer scmHrNetworkT4NETDataPort) {
        this.scmHrNetworkT4NETDataPort = scmHrNetworkT4NETDataPort;
    }    
    public Integer getScmHrNetworkT4NETControlPort() {
        // T4NET control port, separate from the data port.
        return this.scmHrNetworkT4NETControlPort;
    }
    public void setScmHrNetworkT4NETControlPort(final Integer scmHrNetworkT4NETControlPort) {
        this.scmHrNetworkT4NETControlPort = scmHrNetworkT4NETControlPort;
    }    
    public EnabledEnum getScmHrNetworkThinPrintEnable() {
        // ThinPrint enable.
        return this.scmHrNetworkThinPrintEnable;
    }
    public void setScmHrNetworkThinPrintEnable(final EnabledEnum scmHrNetworkThinPrintEnable) {
        this.scmHrNetworkThinPrintEnable = scmHrNetworkThinPrintEnable;
    }    
    public Integer getScmHrNetworkThinPrintPort() {
        // ThinPrint port.
        return this.scmHrNetworkThinPrintPort;
    }
    public void setScmHrNetworkThinPrintPort(final Integer scmHrNetworkThinPrintPort) {
        this.scmHrNetworkThinPrintPort = scmHrNetworkThinPrintPort;
    }    
    public Integer getScmHrNetworkThinPrintBandwidth() {
        // Bandwidth Integer.
        return this.scmHrNetworkThinPrintBandwidth;
    }
    public void setScmHrNetworkThinPrintBandwidth(final Integer scmHrNetworkThinPrintBandwidth) {
        this.scmHrNetworkThinPrintBandwidth = scmHrNetworkThinPrintBandwidth;
    }    
    public Integer getScmHrNetworkThinPrintPacketSize() {
        // Packet size Integer.
        return this.scmHrNetworkThinPrintPacketSize;
    }
    public void setScmHrNetworkThinPrintPacketSize(final Integer scmHrNetworkThinPrintPacketSize) {
        this.scmHrNetworkThinPrintPacketSize = scmHrNetworkThinPrintPacketSize;
    }    
    public Integer getScmHrNetworkThinPrintTimeout() {
        // ThinPrint timeout.
        return this.scmHrNetworkThinPrintTimeout;
    }
    public void setScmHrNetworkThinPrintTimeout(final Integer scmHrNetworkThinPrintTimeout) {
        this.scmHrNetworkThinPrintTimeout = scmHrNetworkThinPrintTimeout;
    }    
    public String getScmHrNetworkThinPrintPrinterName() {
        // ThinPrint printer name.
        return this.scmHrNetworkThinPrintPrinterName;
    }
    public void setScmHrNetworkThinPrintPrinterName(final String scmHrNetworkThinPrintPrinterName) {
        this.scmHrNetworkThinPrintPrinterName = scmHrNetworkThinPrintPrinterName;
    }    
    public String getScmHrNetworkThinPrintPrinterClass() {
        // ThinPrint printer class.
        return this.scmHrNetworkThinPrintPrinterClass;
    }
    public void setScmHrNetworkThinPrintPrinterClass(final String scmHrNetworkThinPrintPrinterClass) {
        this.scmHrNetworkThinPrintPrinterClass = scmHrNetworkThinPrintPrinterClass;
    }    
    public String getScmHrNetworkThinPrintDriverName() {
        // ThinPrint driver name.
        return this.scmHrNetworkThinPrintDriverName;
    }
    public void setScmHrNetworkThinPrintDriverName(final String scmHrNetworkThinPrintDriverName) {
        this.scmHrNetworkThinPrintDriverName = scmHrNetworkThinPrintDriverName;
    }    
    public EnabledEnum getNetworkAppleTalkEnable() {
        // Bean name networkAppleTalkEnable.
        return this.NetworkAppleTalkEnable;
    }
    public void setNetworkAppleTalkEnable(final EnabledEnum networkAppleTalkEnable) {
        this.NetworkAppleTalkEnable = networkAppleTalkEnable;
    }    
    public String getNetworkAppleTalkPrinterName() {
        // AppleTalk printer name.
        return this.NetworkAppleTalkPrinterName;
    }
    public void setNetworkAppleTalkPrinterName(final String networkAppleTalkPrinterName) {
        this.NetworkAppleTalkPrinterName = networkAppleTalkPrinterName;
    }    
    public String getNetworkAppleTalkPrinterType() {
        // AppleTalk printer type.
        return this.NetworkAppleTalkPrinterType;
    }
    public void setNetworkAppleTalkPrinterType(final String networkAppleTalkPrinterType) {
        this.NetworkAppleTalkPrinterType = networkAppleTalkPrinterType;
    }    
    public String getNetworkAppleTalkLastErrorInfo() {
        // Last error String, stored like any other value.
        return this.NetworkAppleTalkLastErrorInfo;
    }
    public void setNetworkAppleTalkLastErrorInfo(final String networkAppleTalkLastErrorInfo) {
        this.NetworkAppleTalkLastErrorInfo = networkAppleTalkLastErrorInfo;
    }    
    public Integer getScmHrNetworkAppleTalkRTMPTimeout() {
        // RTMP timeout.
        return this.scmHrNetworkAppleTalkRTMPTimeout;
    }
    public void setScmHrNetworkAppleTalkRTMPTimeout(final Integer scmHrNetworkAppleTalkRTMPTimeout) {
        this.scmHrNetworkAppleTalkRTMPTimeout = scmHrNetworkAppleTalkRTMPTimeout;
    }    
    public Integer getNetworkAppleTalkPAPTimeout() {
        // PAP timeout.
        return this.NetworkAppleTalkPAPTimeout;
    }
    public void setNetworkAppleTalkPAPTimeout(final Integer networkAppleTalkPAPTimeout) {
        this.NetworkAppleTalkPAPTimeout = networkAppleTalkPAPTimeout;
    }    
    public String getNetworkAppleTalkZipZone() {
        // Zone String.
        return this.NetworkAppleTalkZipZone;
    }
    public void setNetworkAppleTalkZipZone(final String networkAppleTalkZipZone) {
        this.NetworkAppleTalkZipZone = networkAppleTalkZipZone;
    }
    public EnabledEnum getScmHrSystemEnableCTS() {
        // CTS enable.
        return this.scmHrSystemEnableCTS;
    }
    public void setScmHrSystemEnableCTS(final EnabledEnum enableCTS) {
        // The parameter name differs from the field, so this assignment is unambiguous.
        this.scmHrSystemEnableCTS = enableCTS;
    }
    public Integer getScmHrSystemCTSPort() {
        // CTS port.
        return this.scmHrSystemCTSPort;
    }
    public void setScmHrSystemCTSPort(final Integer CTSPort) {
        // A parameter named with a capital letter is legal and does not clash with the field.
        this.scmHrSystemCTSPort = CTSPort;
    }
    public EnabledEnum getXoaWebEnabled() {
        // Web enable flag, bean name xoaWebEnabled.
        return this.xoaWebEnabled;
    }
    public void setXoaWebEnabled(final EnabledEnum enabled) {
    	// Stored as given.
    	this.xoaWebEnabled = enabled;
    }
    public String getXoaWebLoginWindowUri() {
        // Login window URI String.
        return this.xoaWebLoginWindowUri;
    }
    public void setXoaWebLoginWindowUri(final String uri) {
        this.xoaWebLoginWindowUri = uri;
    }
    public CertConfigEnable getCertConfigEnable() {
        // Inside this class the simple name CertConfigEnable in an expression refers to the field,
        // so this returns the field's value.
        return this.CertConfigEnable;
    }
    public void setCertConfigEnable(final CertConfigEnable value) {
        // Stored as given.
        this.CertConfigEnable = value;
    }
    public SecurityInformationHidingRestriction getScmSvcSecurityInformationHidingRestriction() {
        // Information-hiding restriction.
        return this.scmSvcSecurityInformationHidingRestriction;
    }
    public void setScmSvcSecurityInformationHidingRestriction(final SecurityInformationHidingRestriction value) {
        this.scmSvcSecurityInformationHidingRestriction = value;
    }
    public SecurityInformationHidingObscure getScmSvcSecurityInformationHidingObscure() {
        // Information-hiding obscure mode.
        return this.scmSvcSecurityInformationHidingObscure;
    }

    public void setScmSvcSecurityInformationHidingObscure(final SecurityInformationHidingObscure scmSvcSecurityInformationHidingObscure) {
        this.scmSvcSecurityInformationHidingObscure = scmSvcSecurityInformationHidingObscure;
    }

    public Integer getScmSvcSecurityInformationHidingObscureFixedCount() {
        // Fixed obscure count Integer.
        return this.scmSvcSecurityInformationHidingObscureFixedCount;
    }

    public void setScmSvcSecurityInformationHidingObscureFixedCount(final Integer scmSvcSecurityInformationHidingObscureFixedCount) {
        this.scmSvcSecurityInformationHidingObscureFixedCount = scmSvcSecurityInformationHidingObscureFixedCount;
    }

    public EnabledEnum getScmSvcSecurityEnableAutomaticImageOverwrite() {
        // Automatic image overwrite flag.
        return this.scmSvcSecurityEnableAutomaticImageOverwrite;
    }

    public void setScmSvcSecurityEnableAutomaticImageOverwrite(final EnabledEnum scmSvcSecurityEnableAutomaticImageOverwrite) {
        this.scmSvcSecurityEnableAutomaticImageOverwrite = scmSvcSecurityEnableAutomaticImageOverwrite;
    }

    public IDeviceConfigurationParameters.SecureReleaseModeEnum getSecuThruLiteSecureReleaseMode() {
        // Release mode enum.
        return this.secuThruLiteSecureReleaseMode;
    }

    public void setSecuThruLiteSecureReleaseMode(final IDeviceConfigurationParameters.SecureReleaseModeEnum secuThruLiteSecureReleaseMode) {
        this.secuThruLiteSecureReleaseMode = secuThruLiteSecureReleaseMode;
    }

    public IDeviceConfigurationParameters.TwoFactorAuthenticationEnum getSecuThruLiteTwoFactorAuthentication() {
        // Two-factor setting enum.
        return this.secuThruLiteTwoFactorAuthentication;
    }

    public void setSecuThruLiteTwoFactorAuthentication(final IDeviceConfigurationParameters.TwoFactorAuthenticationEnum secuThruLiteTwoFactorAuthentication) {
        this.secuThruLiteTwoFactorAuthentication = secuThruLiteTwoFactorAuthentication;
    }

    public EnabledEnum getSecuThruLiteSmartRelease() {
        // Smart release flag.
        return this.secuThruLiteSmartRelease;
    }

    public void setSecuThruLiteSmartRelease(final EnabledEnum secuThruLiteSmartRelease) {
        this.secuThruLiteSmartRelease = secuThruLiteSmartRelease;
    }

    public Integer getSecuThruLitePrintJobRetentionPeriod() {
        // Retention period Integer.
        return this.secuThruLitePrintJobRetentionPeriod;
    }

    public void setSecuThruLitePrintJobRetentionPeriod(final Integer secuThruLitePrintJobRetentionPeriod) {
        this.secuThruLitePrintJobRetentionPeriod = secuThruLitePrintJobRetentionPeriod;
    }

    public Integer getSecuThruLiteTimeInterval() {
        // Time interval Integer.
        return this.secuThruLiteTimeInterval;
    }

    public void setSecuThruLiteTimeInterval(final Integer secuThruLiteTimeInterval) {
        this.secuThruLiteTimeInterval = secuThruLiteTimeInterval;
    }

    public EnabledEnum getScmSvcSecuritySMBAuthEnable() {
        // SMB authentication flag.
        return this.scmSvcSecuritySMBAuthEnable;
    }

    public void setScmSvcSecuritySMBAuthEnable(final EnabledEnum scmSvcSecuritySMBAuthEnable) {
        this.scmSvcSecuritySMBAuthEnable = scmSvcSecuritySMBAuthEnable;
    }

    public Link802dot1xAuthMethod getScmHrNetworkLink802dot1xAuthMethod() {
        // 802.1x method.
        return this.scmHrNetworkLink802dot1xAuthMethod;
    }

    public void setScmHrNetworkLink802dot1xAuthMethod(final Link802dot1xAuthMethod scmHrNetworkLink802dot1xAuthMethod) {
        this.scmHrNetworkLink802dot1xAuthMethod = scmHrNetworkLink802dot1xAuthMethod;
    }

    public EnabledEnum getScmHrNetworkLinkEnable802dot1x() {
        // 802.1x enable.
        return this.scmHrNetworkLinkEnable802dot1x;
    }

    public void setScmHrNetworkLinkEnable802dot1x(final EnabledEnum scmHrNetworkLinkEnable802dot1x) {
        this.scmHrNetworkLinkEnable802dot1x = scmHrNetworkLinkEnable802dot1x;
    }

    public UACAuthenticationMode getScmSvcSecUACAuthenticationMode() {
        // UAC authentication mode.
        return this.scmSvcSecUACAuthenticationMode;
    }

    public void setScmSvcSecUACAuthenticationMode(final UACAuthenticationMode scmSvcSecUACAuthenticationMode) {
        this.scmSvcSecUACAuthenticationMode = scmSvcSecUACAuthenticationMode;
    }

    public IDeviceConfigurationParameters.UserAuthenticationEnum getUserAuthentication() {
        // Bean name userAuthentication.
        return this.userAuthentication;
    }

    public void setUserAuthentication(final IDeviceConfigurationParameters.UserAuthenticationEnum userAuthentication) {
        this.userAuthentication = userAuthentication;
    }

    public EnabledEnum getScmSvcSecurityEnableGuestAccount() {
        // Guest account flag.
        return this.scmSvcSecurityEnableGuestAccount;
    }

    public void setScmSvcSecurityEnableGuestAccount(final EnabledEnum scmSvcSecurityEnableGuestAccount) {
        this.scmSvcSecurityEnableGuestAccount = scmSvcSecurityEnableGuestAccount;
    }

    public EnabledEnum getScmSvcSecurityEnableConsoleLogoutReminder() {
        // Logout reminder flag.
        return this.scmSvcSecurityEnableConsoleLogoutReminder;
    }

    public void setScmSvcSecurityEnableConsoleLogoutReminder(final EnabledEnum scmSvcSecurityEnableConsoleLogoutReminder) {
        this.scmSvcSecurityEnableConsoleLogoutReminder = scmSvcSecurityEnableConsoleLogoutReminder;
    }

    public UACAuthLoginOptions getScmSvcSecUACAAMLocalAuthLoginOptions() {
        // Login options.
        return this.scmSvcSecUACAAMLocalAuthLoginOptions;
    }

    public void setScmSvcSecUACAAMLocalAuthLoginOptions(final UACAuthLoginOptions scmSvcSecUACAAMLocalAuthLoginOptions) {
        this.scmSvcSecUACAAMLocalAuthLoginOptions = scmSvcSecUACAAMLocalAuthLoginOptions;
    }

    public EnabledEnum getScmSvcSecUACAAMLocalAuthLoginRestriction() {
        // Login restriction switch.
        return this.scmSvcSecUACAAMLocalAuthLoginRestriction;
    }

    public void setScmSvcSecUACAAMLocalAuthLoginRestriction(final EnabledEnum scmSvcSecUACAAMLocalAuthLoginRestriction) {
        this.scmSvcSecUACAAMLocalAuthLoginRestriction = scmSvcSecUACAAMLocalAuthLoginRestriction;
    }

    public Integer getScmSvcSecUACAAMLocalAuthLoginRestrictionTime() {
        // Restriction time Integer.
        return this.scmSvcSecUACAAMLocalAuthLoginRestrictionTime;
    }

    public void setScmSvcSecUACAAMLocalAuthLoginRestrictionTime(final Integer scmSvcSecUACAAMLocalAuthLoginRestrictionTime) {
        this.scmSvcSecUACAAMLocalAuthLoginRestrictionTime = scmSvcSecUACAAMLocalAuthLoginRestrictionTime;
    }

    public Integer getScmSvcSecUACAAMLocalAuthLoginRestrictionAttempt() {
        // Allowed attempts Integer.
        return this.scmSvcSecUACAAMLocalAuthLoginRestrictionAttempt;
    }

    public void setScmSvcSecUACAAMLocalAuthLoginRestrictionAttempt(final Integer scmSvcSecUACAAMLocalAuthLoginRestrictionAttempt) {
        this.scmSvcSecUACAAMLocalAuthLoginRestrictionAttempt = scmSvcSecUACAAMLocalAuthLoginRestrictionAttempt;
    }

    public Integer getScmSvcSecUACAAMLocalAuthLoginRestrictionLockPeriod() {
        // Lock period Integer.
        return this.scmSvcSecUACAAMLocalAuthLoginRestrictionLockPeriod;
    }

    public void setScmSvcSecUACAAMLocalAuthLoginRestrictionLockPeriod(final Integer scmSvcSecUACAAMLocalAuthLoginRestrictionLockPeriod) {
        this.scmSvcSecUACAAMLocalAuthLoginRestrictionLockPeriod = scmSvcSecUACAAMLocalAuthLoginRestrictionLockPeriod;
    }

    public UACAAMLocalAuthLogoutPolicy getScmSvcSecUACAAMLocalAuthLogoutPolicy() {
        // Logout policy.
        return this.scmSvcSecUACAAMLocalAuthLogoutPolicy;
    }

    public void setScmSvcSecUACAAMLocalAuthLogoutPolicy(final UACAAMLocalAuthLogoutPolicy scmSvcSecUACAAMLocalAuthLogoutPolicy) {
        this.scmSvcSecUACAAMLocalAuthLogoutPolicy = scmSvcSecUACAAMLocalAuthLogoutPolicy;
    }

    public EnabledEnum getScmSvcSecUACAAMLocalAuthLogoutAuto() {
        // Auto logout flag.
        return this.scmSvcSecUACAAMLocalAuthLogoutAuto;
    }

    public void setScmSvcSecUACAAMLocalAuthLogoutAuto(final EnabledEnum scmSvcSecUACAAMLocalAuthLogoutAuto) {
        this.scmSvcSecUACAAMLocalAuthLogoutAuto = scmSvcSecUACAAMLocalAuthLogoutAuto;
    }

    public Integer getScmSvcSecUACAAMLocalAuthLogoutAutoTime() {
        // Auto logout time.
        return this.scmSvcSecUACAAMLocalAuthLogoutAutoTime;
    }

    public void setScmSvcSecUACAAMLocalAuthLogoutAutoTime(final Integer scmSvcSecUACAAMLocalAuthLogoutAutoTime) {
        this.scmSvcSecUACAAMLocalAuthLogoutAutoTime = scmSvcSecUACAAMLocalAuthLogoutAutoTime;
    }

    public EnabledEnum getScmSvcSecUACAAMLocalAuthLoginEnablePasswordExpire() {
        // Password expiry switch.
        return this.scmSvcSecUACAAMLocalAuthLoginEnablePasswordExpire;
    }

    public void setScmSvcSecUACAAMLocalAuthLoginEnablePasswordExpire(final EnabledEnum scmSvcSecUACAAMLocalAuthLoginEnablePasswordExpire) {
        this.scmSvcSecUACAAMLocalAuthLoginEnablePasswordExpire = scmSvcSecUACAAMLocalAuthLoginEnablePasswordExpire;
    }

    public Integer getScmSvcSecUACAAMLocalAuthLoginPasswordExpirePeriod() {
        // Expiry period Integer.
        return this.scmSvcSecUACAAMLocalAuthLoginPasswordExpirePeriod;
    }

    public void setScmSvcSecUACAAMLocalAuthLoginPasswordExpirePeriod(final Integer scmSvcSecUACAAMLocalAuthLoginPasswordExpirePeriod) {
        this.scmSvcSecUACAAMLocalAuthLoginPasswordExpirePeriod = scmSvcSecUACAAMLocalAuthLoginPasswordExpirePeriod;
    }

    public Integer getScmSvcSecUACAAMLocalAuthLoginPasswordPolicyMinLength() {
        // Minimum length Integer; zero or negative values are not rejected here.
        return this.scmSvcSecUACAAMLocalAuthLoginPasswordPolicyMinLength;
    }

    public void setScmSvcSecUACAAMLocalAuthLoginPasswordPolicyMinLength(final Integer scmSvcSecUACAAMLocalAuthLoginPasswordPolicyMinLength) {
        this.scmSvcSecUACAAMLocalAuthLoginPasswordPolicyMinLength = scmSvcSecUACAAMLocalAuthLoginPasswordPolicyMinLength;
    }

    public EnabledEnum getScmSvcSecUACAAMLocalAuthLoginPasswordPolicyApplyString() {
        // Apply-string flag.
        return this.scmSvcSecUACAAMLocalAuthLoginPasswordPolicyApplyString;
    }

    public void setScmSvcSecUACAAMLocalAuthLoginPasswordPolicyApplyString(final EnabledEnum scmSvcSecUACAAMLocalAuthLoginPasswordPolicyApplyString) {
        this.scmSvcSecUACAAMLocalAuthLoginPasswordPolicyApplyString = scmSvcSecUACAAMLocalAuthLoginPasswordPolicyApplyString;
    }

    public EnabledEnum getScmSvcSecUACAAMethodLDAPAutoLogout() {
        // LDAP auto logout flag.
        return this.scmSvcSecUACAAMethodLDAPAutoLogout;
    }

    public void setScmSvcSecUACAAMethodLDAPAutoLogout(final EnabledEnum scmSvcSecUACAAMethodLDAPAutoLogout) {
        this.scmSvcSecUACAAMethodLDAPAutoLogout = scmSvcSecUACAAMethodLDAPAutoLogout;
    }

    public Integer getScmSvcSecUACAAMethodLDAPAutoLogoutTime() {
        // LDAP auto logout time.
        return this.scmSvcSecUACAAMethodLDAPAutoLogoutTime;
    }

    public void setScmSvcSecUACAAMethodLDAPAutoLogoutTime(final Integer scmSvcSecUACAAMethodLDAPAutoLogoutTime) {
        this.scmSvcSecUACAAMethodLDAPAutoLogoutTime = scmSvcSecUACAAMethodLDAPAutoLogoutTime;
    }

    public EnabledEnum getScmSvcSecUACAAMethodKerberosAutoLogout() {
        // Kerberos auto logout flag.
        return this.scmSvcSecUACAAMethodKerberosAutoLogout;
    }

    public void setScmSvcSecUACAAMethodKerberosAutoLogout(final EnabledEnum scmSvcSecUACAAMethodKerberosAutoLogout) {
        this.scmSvcSecUACAAMethodKerberosAutoLogout = scmSvcSecUACAAMethodKerberosAutoLogout;
    }

    public Integer getScmSvcSecUACAAMethodKerberosAutoLogoutTime() {
        // Kerberos auto logout time.
        return this.scmSvcSecUACAAMethodKerberosAutoLogoutTime;
    }

    public void setScmSvcSecUACAAMethodKerberosAutoLogoutTime(final Integer scmSvcSecUACAAMethodKerberosAutoLogoutTime) {
        this.scmSvcSecUACAAMethodKerberosAutoLogoutTime = scmSvcSecUACAAMethodKerberosAutoLogoutTime;
    }

    public EnabledEnum getScmSvcSecUACAAMethodSMBAutoLogout() {
        // SMB auto logout flag.
        return this.scmSvcSecUACAAMethodSMBAutoLogout;
    }

    public void setScmSvcSecUACAAMethodSMBAutoLogout(final EnabledEnum scmSvcSecUACAAMethodSMBAutoLogout) {
        this.scmSvcSecUACAAMethodSMBAutoLogout = scmSvcSecUACAAMethodSMBAutoLogout;
    }

    public Integer getScmSvcSecUACAAMethodSMBAutoLogoutTime() {
        // SMB auto logout time.
        return this.scmSvcSecUACAAMethodSMBAutoLogoutTime;
    }

    public void setScmSvcSecUACAAMethodSMBAutoLogoutTime(final Integer scmSvcSecUACAAMethodSMBAutoLogoutTime) {
        this.scmSvcSecUACAAMethodSMBAutoLogoutTime = scmSvcSecUACAAMethodSMBAutoLogoutTime;
    }

    public String getDeviceGroupLevel1Name() {
        // Level 1 group name; the seven levels are plain Strings with no parent link enforced
        // here.
        return this.deviceGroupLevel1Name;
    }

    public void setDeviceGroupLevel1Name(final String deviceGroupLevel1Name) {
        this.deviceGroupLevel1Name = deviceGroupLevel1Name;
    }

    public String getDeviceGroupLevel1Description() {
        // Level 1 description.
        return this.deviceGroupLevel1Description;
    }

    public void setDeviceGroupLevel1Description(final String deviceGroupLevel1Description) {
        this.deviceGroupLevel1Description = deviceGroupLevel1Description;
    }

    public String getDeviceGroupLevel2Name() {
        // Level 2 name.
        return this.deviceGroupLevel2Name;
    }

    public void setDeviceGroupLevel2Name(final String deviceGroupLevel2Name) {
        this.deviceGroupLevel2Name = deviceGroupLevel2Name;
    }

    public String getDeviceGroupLevel2Description() {
        // Level 2 description.
        return this.deviceGroupLevel2Description;
    }

    public void setDeviceGroupLevel2Description(final String deviceGroupLevel2Description) {
        this.deviceGroupLevel2Description = deviceGroupLevel2Description;
    }

    public String getDeviceGroupLevel3Name() {
        // Level 3 name.
        return this.deviceGroupLevel3Name;
    }

    public void setDeviceGroupLevel3Name(final String deviceGroupLevel3Name) {
        this.deviceGroupLevel3Name = deviceGroupLevel3Name;
    }

    public String getDeviceGroupLevel3Description() {
        // Level 3 description.
        return this.deviceGroupLevel3Description;
    }

    public void setDeviceGroupLevel3Description(final String deviceGroupLevel3Description) {
        this.deviceGroupLevel3Description = deviceGroupLevel3Description;
    }

    public String getDeviceGroupLevel4Name() {
        // Level 4 name.
        return this.deviceGroupLevel4Name;
    }

    public void setDeviceGroupLevel4Name(final String deviceGroupLevel4Name) {
        this.deviceGroupLevel4Name = deviceGroupLevel4Name;
    }

    public String getDeviceGroupLevel4Description() {
        // Level 4 description.
        return this.deviceGroupLevel4Description;
    }

    public void setDeviceGroupLevel4Description(final String deviceGroupLevel4Description) {
        this.deviceGroupLevel4Description = deviceGroupLevel4Description;
    }

    public String getDeviceGroupLevel5Name() {
        // Level 5 name.
        return this.deviceGroupLevel5Name;
    }

    public void setDeviceGroupLevel5Name(final String deviceGroupLevel5Name) {
        this.deviceGroupLevel5Name = deviceGroupLevel5Name;
    }

    public String getDeviceGroupLevel5Description() {
        // Level 5 description.
        return this.deviceGroupLevel5Description;
    }

    public void setDeviceGroupLevel5Description(final String deviceGroupLevel5Description) {
        this.deviceGroupLevel5Description = deviceGroupLevel5Description;
    }

    public String getDeviceGroupLevel6Name() {
        // Level 6 name.
        return this.deviceGroupLevel6Name;
    }

    public void setDeviceGroupLevel6Name(final String deviceGroupLevel6Name) {
        this.deviceGroupLevel6Name = deviceGroupLevel6Name;
    }

    public String getDeviceGroupLevel6Description() {
        // Level 6 description.
        return this.deviceGroupLevel6Description;
    }

    public void setDeviceGroupLevel6Description(final String deviceGroupLevel6Description) {
        this.deviceGroupLevel6Description = deviceGroupLevel6Description;
    }

    public String getDeviceGroupLevel7Name() {
        // Level 7 name.
        return this.deviceGroupLevel7Name;
    }

    public void setDeviceGroupLevel7Name(final String deviceGroupLevel7Name) {
        this.deviceGroupLevel7Name = deviceGroupLevel7Name;
    }

    public String getDeviceGroupLevel7Description() {
        // Level 7 description.
        return this.deviceGroupLevel7Description;
    }

    public void setDeviceGroupLevel7Description(final String deviceGroupLevel7Description) {
        // Stored as given; this is the last supported property's setter.
        this.deviceGroupLevel7Description = deviceGroupLevel7Description;
    }
}
