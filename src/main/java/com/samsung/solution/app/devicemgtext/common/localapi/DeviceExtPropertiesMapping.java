/*
 * Builds one lookup table per data-collection or configuration service, once at class load. Each
 * table maps a property id to the SOPAPI adapter that moves that property's value to or from the
 * device. Callers only ever get read-only views of the tables. Every entry goes in through put,
 * which keys the adapter by the id of its own host property, so a key and its adapter cannot
 * disagree. After filling the tables, the static block builds unmodifiable supported-property sets
 * for five collection services: four are derived from their tables and the input-tray set is
 * written out by hand. No code in the class changes a table after the static block ends, so the
 * getters and sets always show the same contents.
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
import com.samsung.solution.app.core.common.sopapi.adapters.AltitudeAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.CalendarAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.ClockModeAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.ColorAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.ColorRegisterAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.ConsoleLanguageAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.CountersTableAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.CoverageAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.DeviceStatusAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.DuplexSupportedAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.EmulationAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.EnableForwardingAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.EnablePrintSendErrorAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.EnablePrintSendReportAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.EnabledEnumAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.EnumToStringAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.FaxDarknessAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.FaxDuplexAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.FaxInInputTrayAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.FaxResolutionAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.IntegerAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.IppAuthenticationTypeAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.LdapServerTableAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.LongAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.NonXoaScanDefaultTableAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.NtpServersAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.PCLPitchSizeAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.Pop3ServersTableAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.PrinterDarknessAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.PrinterDuplexAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.PrinterResolutionAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.PrinterStatusAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.RawPrintingTableAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.ReceiveModeAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.RingerAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.ScanDefaultTableAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.ScanToFaxDefaultFileFormatAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.ScanToFaxDefaultOriginalSizeAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.ScanToFaxDefaultOriginalTypeAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.ScanToFaxDefaultResolutionAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.ScanToFaxDefaultScanColorAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.ScannerColorModeAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.ScannerFileFormatAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.ScannerOriginalTypeAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.ScannerResolutionAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.ServiceFileFormatAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.SlpMessageTypeAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.SmbAuthServersAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.SmtpServersTableAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.SopapiAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.SpeakerAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.StringAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.SvcServicesTableAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.TransparentAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.TrapServersTableAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.http.types.CertConfigEnable;
import com.samsung.solution.app.core.common.sopapi.adapters.http.types.CertificateFileCommand;
import com.samsung.solution.app.core.common.sopapi.adapters.http.types.CertificateProperties;
import com.samsung.solution.app.core.common.sopapi.adapters.http.types.EapSecurity;
import com.samsung.solution.app.core.common.sopapi.adapters.http.types.SwsAdminSettings;
import com.samsung.solution.app.core.common.sopapi.adapters.nonxoa.ClearDocboxAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.nonxoa.EnableEditFromAddressAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.nonxoa.IDeviceConfigurationParameters;
import com.samsung.solution.app.core.common.sopapi.adapters.nonxoa.IDevicePropertiesExtended;
import com.samsung.solution.app.core.common.sopapi.adapters.nonxoa.KerberosPortAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.nonxoa.KerberosRealmAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.nonxoa.KerberosUriAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.nonxoa.LdapServer;
import com.samsung.solution.app.core.common.sopapi.adapters.nonxoa.RestrictedDomain;
import com.samsung.solution.app.core.common.sopapi.adapters.nonxoa.ScanToEmailDefaultAdjustBackgroundAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.nonxoa.ScanToEmailDefaultDarknessAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.nonxoa.ScanToEmailDefaultEnableEdgeEraseAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.nonxoa.ScanToEmailDefaultFileFormatAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.nonxoa.ScanToEmailDefaultOriginalSizeAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.nonxoa.ScanToEmailDefaultOriginalTypeAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.nonxoa.ScanToEmailDefaultQualityAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.nonxoa.ScanToEmailDefaultResolutionAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.nonxoa.ScanToEmailDefaultScanColorAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.nonxoa.ScanToFtpDefaultFileFormatAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.nonxoa.ScanToFtpDefaultOriginalTypeAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.nonxoa.ScanToFtpDefaultResolutionAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.nonxoa.ScanToFtpDefaultScanColorAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.nonxoa.ScanToSendDefaultAdjustBackgroundAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.nonxoa.ScanToSendDefaultDarknessAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.nonxoa.ScanToSendDefaultEnableEraseAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.nonxoa.ScanToSendDefaultFileFormatAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.nonxoa.ScanToSendDefaultOriginalTypeAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.nonxoa.ScanToSendDefaultQualityAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.nonxoa.ScanToSendDefaultResolutionAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.nonxoa.ScanToSendDefaultScanColorAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.nonxoa.ScanToServerDefaultAdjustBackgroundAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.nonxoa.ScanToServerDefaultDarknessAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.nonxoa.ScanToServerDefaultEnableEdgeEraseAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.nonxoa.ScanToServerDefaultFileFormatAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.nonxoa.ScanToServerDefaultOriginalSizeAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.nonxoa.ScanToServerDefaultOriginalTypeAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.nonxoa.ScanToServerDefaultQualityAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.nonxoa.ScanToServerDefaultResolutionAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.nonxoa.ScanToServerDefaultScanColorAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.nonxoa.ScanToSmbDefaultAdjustBackgroundAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.nonxoa.ScanToSmbDefaultDarknessAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.nonxoa.ScanToSmbDefaultEnableEraseAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.nonxoa.ScanToSmbDefaultFileFormatAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.nonxoa.ScanToSmbDefaultOriginalSizeAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.nonxoa.ScanToSmbDefaultOriginalTypeAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.nonxoa.ScanToSmbDefaultQualityAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.nonxoa.ScanToSmbDefaultResolutionAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.nonxoa.ScanToSmbDefaultScanColorAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.nonxoa.ScanToUsbDefaultAdjustBackgroundAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.nonxoa.ScanToUsbDefaultDarknessAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.nonxoa.ScanToUsbDefaultEnableEraseAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.nonxoa.ScanToUsbDefaultFileFormatAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.nonxoa.ScanToUsbDefaultOriginalTypeAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.nonxoa.ScanToUsbDefaultQualityAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.nonxoa.ScanToUsbDefaultResolutionAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.nonxoa.ScanToUsbDefaultScanColorAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.nonxoa.SecureReleaseModeAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.nonxoa.SmtpServerAuthenticationEnabledAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.nonxoa.SmtpServerConnectionTimeoutAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.nonxoa.SmtpServerEnableTlsAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.nonxoa.SmtpServerMaxMessageSizeAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.nonxoa.SmtpServerPop3AuthenticationEnabledAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.nonxoa.SmtpServerPortAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.nonxoa.SmtpServerUriAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.nonxoa.TrapServer;
import com.samsung.solution.app.core.common.sopapi.adapters.nonxoa.tables.KerberosServerTableAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.nonxoa.tables.LdapServersTableAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.nonxoa.tables.RestrictedDomainsAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.nonxoa.tables.SnmpCommunitiesAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.nonxoa.tables.TrapServersAdapter;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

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
import net.xoaframework.devicemanagement.properties.types.SnmpCommunity;
import net.xoaframework.devicemanagement.properties.types.SubUnitStatusEnum;
import net.xoaframework.ext.types.IProperty;
import net.xoaframework.ext.types.PropertyImpl;

/**
 * Holds the static maps that link device extension keys to their SOPAPI adapters,
 * along with read-only getters that expose each map.
 */
public class DeviceExtPropertiesMapping {
    /**
     * This is the only table created at its own declaration; the other fifteen are blank finals
     * assigned in the static block. Static initializers run in textual order, so this map already
     * exists when the static block starts filling it.
     */
    private static final Map<String, SopapiAdapter<?, ?>> ExtendedDeviceDataCollectionServiceReferenceMapping = new HashMap<>();

    /**
     * Returns a view over the live map, not a copy, so building it is cheap and nothing is
     * duplicated. Any put, remove or clear through the view throws UnsupportedOperationException.
     */
    public static Map<String, SopapiAdapter<?, ?>> getExtendedDeviceDataCollectionServiceReferenceSopapiAdapterMapping() {
        // This table holds the part's own properties, the standard device properties kept through
        // the SOPAPI beans, and the raw-printing table. It is also the source of the extended
        // collection's supported-property set.
        return Collections.unmodifiableMap(ExtendedDeviceDataCollectionServiceReferenceMapping);
    }
    /**
     * Write-side twin of the extended collection table. It repeats most collection entries but
     * leaves out the collection-only ones: duplex support, system up-time, the two print speeds
     * and raw printing. It also leaves out the entries that have their own configuration tables:
     * the PCL pitch, the non-fax scan defaults and the row tables.
     */
    private static final Map<String, SopapiAdapter<?, ?>> ExtendedDeviceConfigurationServiceReferenceMapping;

    /**
     * Configuration services look their adapters up through this view. A lookup for a property
     * that is missing here, such as the system up-time, returns null, as Map.get does for any
     * absent key.
     */
    public static Map<String, SopapiAdapter<?, ?>> getExtendedDeviceConfigurationServiceReferenceSopapiAdapterMapping() {
        return Collections.unmodifiableMap(ExtendedDeviceConfigurationServiceReferenceMapping);
    }

    /**
     * Collection table for the four numbered trays and the multipurpose tray. Each tray has eleven
     * entries: six against the inputTrays attribute and five against scmPrtInputTable. The row is
     * told apart only by the host property.
     */
    private static final Map<String, SopapiAdapter<?, ?>> InputTraysDataCollectionServiceReferenceMapping;

    /**
     * Every adapter behind this view has its host property listed in
     * InputTraysDataCollectionServiceReferenceSUPPORTED_PROPERTIES. That set also lists one status
     * property per tray that no adapter here covers.
     */
    public static Map<String, SopapiAdapter<?, ?>> getInputTraysDataCollectionServiceReferenceSopapiAdapterMapping() {
        return Collections.unmodifiableMap(InputTraysDataCollectionServiceReferenceMapping);
    }
    /**
     * Configuration table for the trays. It holds only the five scmPrtInputTable entries per tray,
     * so the installed flag, name, level, capacity and the inputTrays media fields have no write
     * adapter.
     */
    private static final Map<String, SopapiAdapter<?, ?>> InputTraysDeviceConfigurationServiceReferenceMapping;

    /**
     * Read-only view of the tray write table. Its twenty-five keys are all also keys of the tray
     * collection table.
     */
    public static Map<String, SopapiAdapter<?, ?>> getInputTraysDeviceConfigurationServiceReferenceSopapiAdapterMapping() {
        return Collections.unmodifiableMap(InputTraysDeviceConfigurationServiceReferenceMapping);
    }

    /**
     * Collection table for the sixteen eco-mode settings. The eco configuration table registers
     * the same sixteen properties with the same adapter classes and attribute names. No
     * supported-property set is derived from this table, unlike the extended, tray,
     * admin-settings, EAP and WMI collection tables.
     */
    private static final Map<String, SopapiAdapter<?, ?>> EcoManagementDataCollectionServiceReferenceMapping;

    /**
     * Read-only view of the eco collection table. A caller holding this view cannot add an eco
     * setting; new entries go into the static block.
     */
    public static Map<String, SopapiAdapter<?, ?>> getEcoManagementDataCollectionServiceReferenceSopapiAdapterMapping() {
        return Collections.unmodifiableMap(EcoManagementDataCollectionServiceReferenceMapping);
    }
    /**
     * Eco write table; it matches the collection table entry for entry. Changing an eco attribute
     * name therefore means editing both blocks.
     */
    private static final Map<String, SopapiAdapter<?, ?>> EcoManagementDeviceConfigurationServiceReferenceMapping;

    /**
     * Read-only view of the eco write table.
     */
    public static Map<String, SopapiAdapter<?, ?>> getEcoManagementDeviceConfigurationServiceReferenceSopapiAdapterMapping() {
        return Collections.unmodifiableMap(EcoManagementDeviceConfigurationServiceReferenceMapping);
    }

    /**
     * Holds a single entry, the restricted e-mail domain table. The same adapter class, property
     * and attribute are also registered in the row-table configuration map and in the extended
     * collection map.
     */
    private static final Map<String, SopapiAdapter<?, ?>> RestrictedDomainsConfigurationServiceReferenceMapping;

    /**
     * Read-only view with one key, the id of RestrictedDomainTableProperty.
     */
    public static Map<String, SopapiAdapter<?, ?>> getRestrictedDomainsConfigurationServiceReferenceSopapiAdapterMapping() {
        return Collections.unmodifiableMap(RestrictedDomainsConfigurationServiceReferenceMapping);
    }
    /**
     * Holds a single entry for the PCL pitch. The extended collection table reads the pitch, but
     * the extended configuration table has no pitch entry, so writes go only through this table.
     */
    private static final Map<String, SopapiAdapter<?, ?>> PCLPitchSizeConfigurationServiceReferenceMapping;

    /**
     * Read-only view with one key, the id of ScmHrPrinterPCLPitchProperty.
     */
    public static Map<String, SopapiAdapter<?, ?>> getPCLPitchSizeConfigurationServiceReferenceSopapiAdapterMapping() {
        return Collections.unmodifiableMap(PCLPitchSizeConfigurationServiceReferenceMapping);
    }
    /**
     * Scan defaults for seven destinations: send (8), USB (8), e-mail (9), server (9), FTP (4),
     * SMB (9) and fax (5). Only the fax defaults are also in the extended configuration table.
     */
    private static final Map<String, SopapiAdapter<?, ?>> ScanDefaultConfigurationServiceReferenceMapping;

    /**
     * Read-only view of the per-destination scan-default write table.
     */
    public static Map<String, SopapiAdapter<?, ?>> getScanDefaultConfigurationServiceReferenceSopapiAdapterMapping() {
        return Collections.unmodifiableMap(ScanDefaultConfigurationServiceReferenceMapping);
    }

    /**
     * Write table for seven row tables: restricted domains, SNMP communities, trap servers, LDAP
     * servers, Kerberos servers, NTP servers and SMB authentication servers. The extended
     * collection table reads all seven.
     */
    private static final Map<String, SopapiAdapter<?, ?>> SamsungTablesDeviceConfigurationServiceReferenceMapping;

    /**
     * Read-only view of the row-table write map.
     */
    public static Map<String, SopapiAdapter<?, ?>> getSamsungTablesDeviceConfigurationServiceReferenceSopapiAdapterMapping() {
        return Collections.unmodifiableMap(SamsungTablesDeviceConfigurationServiceReferenceMapping);
    }
    /**
     * Certificate configuration: the certificate file, the certificate-configuration switch and
     * SwsCertificatePropertiesProperty, each held as an HttpPropertyAdapter with no SOPAPI
     * attribute.
     */
    private static final Map<String, SopapiAdapter<?, ?>> HttpSamsungCertificateConfigurationServiceReferenceMapping;

    /**
     * Read-only view of the certificate write table; its three properties are also in the
     * admin-settings collection table.
     */
    public static Map<String, SopapiAdapter<?, ?>> getHttpSamsungCertificateConfigurationServiceReferenceSopapiAdapterMapping() {
        return Collections.unmodifiableMap(HttpSamsungCertificateConfigurationServiceReferenceMapping);
    }

    /**
     * The admin-settings write table holds only SwsAdminSettingsProperty. The matching collection
     * table reads that property together with the three certificate properties, so reading and
     * writing these four are spread over different tables.
     */
    private static final Map<String, SopapiAdapter<?, ?>> HttpSwsAdminSettingsConfigurationServiceReferenceMapping;

    /**
     * Read-only view with one key, the id of SwsAdminSettingsProperty.
     */
    public static Map<String, SopapiAdapter<?, ?>> getHttpSwsAdminSettingsConfigurationServiceReferenceSopapiAdapterMapping() {
        return Collections.unmodifiableMap(HttpSwsAdminSettingsConfigurationServiceReferenceMapping);
    }
    /**
     * Collection table of four HttpPropertyAdapters: the admin settings, the
     * certificate-configuration switch, the certificate properties and the certificate file.
     */
    private static final Map<String, SopapiAdapter<?, ?>> HttpSwsAdminSettingsDataCollectionServiceReferenceMapping;

    /**
     * Read-only view of the four-entry web collection table; its supported-property set is derived
     * from it.
     */
    public static Map<String, SopapiAdapter<?, ?>> getHttpSwsAdminSettingsDataCollectionServiceReferenceSopapiAdapterMapping() {
        return Collections.unmodifiableMap(HttpSwsAdminSettingsDataCollectionServiceReferenceMapping);
    }

    /**
     * EAP write table; it holds one HttpPropertyAdapter, for P8021SecurityProperty.
     */
    private static final Map<String, SopapiAdapter<?, ?>> EapSecurityConfigurationServiceReferenceMapping;
    /**
     * Read-only view with one key, the id of P8021SecurityProperty.
     */
    public static Map<String, SopapiAdapter<?, ?>> getEapSecurityConfigurationServiceReferenceSopapiAdapterMapping() {
        return Collections.unmodifiableMap(EapSecurityConfigurationServiceReferenceMapping);
    }
    /**
     * EAP collection table; it holds the same single property as the EAP write table, in a
     * separate adapter instance.
     */
    private static final Map<String, SopapiAdapter<?, ?>> EapSecurityDataCollectionServiceReferenceMapping;

    /**
     * Read-only view of the one-entry EAP collection table.
     */
    public static Map<String, SopapiAdapter<?, ?>> getEapSecurityDataCollectionServiceReferenceSopapiAdapterMapping() {
        return Collections.unmodifiableMap(EapSecurityDataCollectionServiceReferenceMapping);
    }

    /**
     * Collection table for devices read through WMI. Every host property here comes from
     * IDeviceProperties, and the table includes eight row tables: counters, SMTP and POP3 servers,
     * scan defaults, LDAP servers, raw printing, services and trap servers.
     */
    private static final Map<String, SopapiAdapter<?, ?>> WMIDeviceDataCollectionServiceReferenceExtMapping;

    /**
     * Read-only view of the WMI collection table; its supported-property set is derived from it.
     */
    public static Map<String, SopapiAdapter<?, ?>> getWMIDeviceDataCollectionServiceReferenceExtSopapiAdapterMapping() {
        return Collections.unmodifiableMap(WMIDeviceDataCollectionServiceReferenceExtMapping);
    }

    /*
     * Sets of the properties each data collection service collects: the host properties of the
     * adapters of its map. Unmodifiable.
     */
    public static final Set<IProperty<?>> ExtendedDeviceDataCollectionServiceReferenceSUPPORTED_PROPERTIES;
    /**
     * Built from a literal list rather than from its table. Adding a tray adapter therefore also
     * means adding its property to that list, or the set and the table drift apart.
     */
    public static final Set<IProperty<?>> InputTraysDataCollectionServiceReferenceSUPPORTED_PROPERTIES;
    /**
     * Derived from the four-entry web collection table: the admin settings plus the three
     * certificate properties.
     */
    public static final Set<IProperty<?>> HttpSwsAdminSettingsDataCollectionServiceReferenceSUPPORTED_PROPERTIES;
    /**
     * Derived from the one-entry EAP collection table, so it holds just P8021SecurityProperty.
     */
    public static final Set<IProperty<?>> EapSecurityDataCollectionServiceReferenceSUPPORTED_PROPERTIES;
    /**
     * Derived from the WMI table, so it holds at most eighteen properties, one per adapter
     * registered there.
     */
    public static final Set<IProperty<?>> WMIDeviceDataCollectionServiceReferenceExtSUPPORTED_PROPERTIES;

    /*
     * The tables. Keys are the property ids, values the adapters between the property and its
     * SOPAPI attribute. Properties of this part (IStorableDeviceExtProperties) are read from and
     * written to the device attribute of the same name (tables, scan defaults and SMTP/POP3 servers
     * through the row adapters of app.core); the standard device properties stored by this part
     * through the fields of the SOPAPI beans (system, printer, fax, scanner, service, network,
     * scan2Email) named like the property. Properties served over the device's web server (EAP
     * security, certificates, web admin settings) are handled by their HTTP services, which only
     * need the property ids: their maps hold {@link HttpPropertyAdapter}s.
     */
    static {
        // Each blank final static is assigned exactly once in this run of lines; the compiler
        // rejects the class if one is missed or assigned twice. All sixteen tables must exist
        // before the first put below, or that put would hit a null map.
        ExtendedDeviceConfigurationServiceReferenceMapping = new HashMap<>();
        // The two tray tables are separate maps. The write table gets only a subset of the
        // collection table's ids.
        InputTraysDataCollectionServiceReferenceMapping = new HashMap<>();
        InputTraysDeviceConfigurationServiceReferenceMapping = new HashMap<>();
        // The eco tables are filled with identical entries further down.
        EcoManagementDataCollectionServiceReferenceMapping = new HashMap<>();
        EcoManagementDeviceConfigurationServiceReferenceMapping = new HashMap<>();
        // The restricted-domain and PCL-pitch tables each receive exactly one entry.
        RestrictedDomainsConfigurationServiceReferenceMapping = new HashMap<>();
        PCLPitchSizeConfigurationServiceReferenceMapping = new HashMap<>();
        // The scan-default write table is created empty here and receives fifty-two
        // per-destination entries later.
        ScanDefaultConfigurationServiceReferenceMapping = new HashMap<>();
        // The row-table write map receives seven table adapters later in the block.
        SamsungTablesDeviceConfigurationServiceReferenceMapping = new HashMap<>();
        // The web tables are plain HashMaps like the rest; only the adapter class put into them
        // differs.
        HttpSamsungCertificateConfigurationServiceReferenceMapping = new HashMap<>();
        HttpSwsAdminSettingsConfigurationServiceReferenceMapping = new HashMap<>();
        HttpSwsAdminSettingsDataCollectionServiceReferenceMapping = new HashMap<>();
        // The EAP tables each receive one entry.
        EapSecurityConfigurationServiceReferenceMapping = new HashMap<>();
        EapSecurityDataCollectionServiceReferenceMapping = new HashMap<>();
        // The WMI table is filled last, just before the supported sets are derived.
        WMIDeviceDataCollectionServiceReferenceExtMapping = new HashMap<>();

        // Part properties read by the extended data collection
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new IntegerAdapter(IStorableDeviceExtProperties.ScmHrSystemLowPowerSaveTimeoutProperty, "scmHrSystemLowPowerSaveTimeout"));
        // EnabledEnumAdapter carries two-state settings. In this table these entries share one
        // adapter class and differ only in host property and attribute name. Like most entries up
        // to the device group names, this one is repeated in the configuration table, so renaming
        // its attribute means changing both places.
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new EnabledEnumAdapter(IStorableDeviceExtProperties.ScmHrSystemPerformanceOptimizationProperty, "scmHrSystemPerformanceOptimization"));
        // The enable switch and the timeout on the next line are separate properties with separate
        // adapters. Nothing in this class ties one to the other.
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new EnabledEnumAdapter(IStorableDeviceExtProperties.SystemEnableHeldPrintJobTimeoutProperty, "systemEnableHeldPrintJobTimeout"));
        // IntegerAdapter carries whole-number settings: timeouts, levels, ports, counts and
        // margins throughout this table.
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new IntegerAdapter(IStorableDeviceExtProperties.SystemHeldPrintJobTimeoutProperty, "systemHeldPrintJobTimeout"));
        // Home-screen lock, as a two-state setting mirrored for writing.
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new EnabledEnumAdapter(IStorableDeviceExtProperties.ScmHrSystemHomeScreenLockProperty, "scmHrSystemHomeScreenLock"));
        // Console enable switch, mirrored in the configuration table.
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new EnabledEnumAdapter(IStorableDeviceExtProperties.ScmHrSystemConsoleEnableProperty, "scmHrSystemConsoleEnable"));
        // Constructed without arguments, so its host property and attribute are fixed inside
        // ConsoleLanguageAdapter. put still keys the entry by that host property's id. The
        // configuration table builds its own instance.
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new ConsoleLanguageAdapter());
        // The console display timeout switch and its value on the next line are registered as a
        // pair, both readable and writable.
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new EnabledEnumAdapter(IStorableDeviceExtProperties.ScmHrSystemEnableConsoleDisplayTimeoutProperty, "scmHrSystemEnableConsoleDisplayTimeout"));
        // Timeout value paired with the switch above.
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new IntegerAdapter(IStorableDeviceExtProperties.ScmHrSystemConsoleDisplayTimeoutProperty, "scmHrSystemConsoleDisplayTimeout"));
        // TransparentAdapter takes the SOPAPI attribute type as its type argument, here
        // DefaultPaperSize from the imported attribute types.
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new TransparentAdapter<DefaultPaperSize>(IStorableDeviceExtProperties.ScmHrSystemDefaultPaperSizeProperty, "scmHrSystemDefaultPaperSize"));
        // Five custom fields follow as independent string properties whose attribute names differ
        // only in their last digit.
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new StringAdapter(IStorableDeviceExtProperties.SystemCustomField1Property, "systemCustomField1"));
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new StringAdapter(IStorableDeviceExtProperties.SystemCustomField2Property, "systemCustomField2"));
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new StringAdapter(IStorableDeviceExtProperties.SystemCustomField3Property, "systemCustomField3"));
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new StringAdapter(IStorableDeviceExtProperties.SystemCustomField4Property, "systemCustomField4"));
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new StringAdapter(IStorableDeviceExtProperties.SystemCustomField5Property, "systemCustomField5"));
        // Hard stop for charger cleaning, a two-state setting.
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new EnabledEnumAdapter(IStorableDeviceExtProperties.ScmHrSystemEnableHardStopForChargerCleaningProperty, "scmHrSystemEnableHardStopForChargerCleaning"));
        // Interrupt button switch, mirrored in the configuration table.
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new EnabledEnumAdapter(IStorableDeviceExtProperties.ScmHrSystemEnableInterruptButtonProperty, "scmHrSystemEnableInterruptButton"));
        // ID-copy home display switch; its attribute sits in the copier naming group although it
        // is registered among the system settings.
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new EnabledEnumAdapter(IStorableDeviceExtProperties.ScmHrCopierIDCopyHomeDisplayProperty, "scmHrCopierIDCopyHomeDisplay"));
        // The RAM disk switch and the capacity integer on the next line form a pair.
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new EnabledEnumAdapter(IStorableDeviceExtProperties.ScmHrSystemEnableRAMDiskUsageProperty, "scmHrSystemEnableRAMDiskUsage"));
        // RAM disk capacity as a whole number.
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new IntegerAdapter(IStorableDeviceExtProperties.ScmHrSystemRAMDiskUsageCapacityProperty, "scmHrSystemRAMDiskUsageCapacity"));
        // This flag and the next two (finisher, hard disk) share the DeviceTypeInstalled attribute
        // type, as do the ADF and fax installed flags further down.
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new TransparentAdapter<DeviceTypeInstalled>(IStorableDeviceExtProperties.ExtendedMemoryInstalledProperty, "extendedMemoryInstalled"));
        // Finisher installed flag, same attribute type as the memory flag.
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new TransparentAdapter<DeviceTypeInstalled>(IStorableDeviceExtProperties.FinisherInstalledProperty, "finisherInstalled"));
        // Hard disk installed flag; the disk encryption and spooling switches follow.
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new TransparentAdapter<DeviceTypeInstalled>(IStorableDeviceExtProperties.HddInstalledProperty, "hddInstalled"));
        // Disk encryption switch, two-state.
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new EnabledEnumAdapter(IStorableDeviceExtProperties.ScmHrSystemHDDEncryptionProperty, "scmHrSystemHDDEncryption"));
        // Disk spooling switch, two-state.
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new EnabledEnumAdapter(IStorableDeviceExtProperties.ScmHrSystemEnableHDDSpoolingProperty, "scmHrSystemEnableHDDSpooling"));
        // Scan-default row table through NonXoaScanDefaultTableAdapter under attribute
        // scanDefault. The WMI table uses ScanDefaultTableAdapter with the same attribute name but
        // IDeviceProperties.ScanDefaultTable as host property.
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new NonXoaScanDefaultTableAdapter(IStorableDeviceExtProperties.ScanDefaultTableProperty, "scanDefault"));
        // Three-argument form: a bean name (service) and then its field (clearDocbox). This is the
        // same shape the standard device properties use further down, although the host property
        // here belongs to the part.
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new ClearDocboxAdapter(IStorableDeviceExtProperties.ActionsClearDocboxProperty, "service", "clearDocbox"));
        // Date format, typed by SystemTimeDateFormatEnum.
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new TransparentAdapter<SystemTimeDateFormatEnum>(IStorableDeviceExtProperties.ScmHrSystemTimeDateFormatProperty, "scmHrSystemTimeDateFormat"));
        // Time zone, typed by SamsungTimeZone.
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new TransparentAdapter<SamsungTimeZone>(IStorableDeviceExtProperties.ScmHrSystemTimeSimpleTimeZoneProperty, "scmHrSystemTimeSimpleTimeZone"));
        // Automatic daylight-saving switch, two-state.
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new EnabledEnumAdapter(IStorableDeviceExtProperties.ScmHrSystemTimeEnableAutoDaylightSavingChangesProperty, "scmHrSystemTimeEnableAutoDaylightSavingChanges"));
        // Quiet mode switch, two-state.
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new EnabledEnumAdapter(IStorableDeviceExtProperties.ScmHrSystemEnableQuietModeProperty, "scmHrSystemEnableQuietMode"));
        // Fax dial tone typed by FaxInEnableDialTone instead of the shared EnabledEnumAdapter, so
        // its value type differs from the other switches.
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new TransparentAdapter<FaxInEnableDialTone>(IStorableDeviceExtProperties.ScmHrFaxInEnableDialToneProperty, "scmHrFaxInEnableDialTone"));
        // Dial tone volume as an integer; the attribute name is used exactly as the device spells
        // it.
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new IntegerAdapter(IStorableDeviceExtProperties.ScmHrFaxOutDialToneVolumnProperty, "scmHrFaxOutDialToneVolumn"));
        // Four administrator contact fields follow, all as plain strings.
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new StringAdapter(IStorableDeviceExtProperties.ScmHrSystemAdministratorNameProperty, "scmHrSystemAdministratorName"));
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new StringAdapter(IStorableDeviceExtProperties.ScmHrSystemAdministratorEmailAddressProperty, "scmHrSystemAdministratorEmailAddress"));
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new StringAdapter(IStorableDeviceExtProperties.ScmHrSystemAdministratorPhoneNumberProperty, "scmHrSystemAdministratorPhoneNumber"));
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new StringAdapter(IStorableDeviceExtProperties.ScmHrSystemAdministratorLocationProperty, "scmHrSystemAdministratorLocation"));
        // The USB device port uses the two-state EnabledEnumAdapter, while the USB host port on
        // the next line goes through TransparentAdapter with UsbEnabled, so the two port switches
        // do not share a value type.
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new EnabledEnumAdapter(IStorableDeviceExtProperties.ScmHrUSBDevicePortEnableProperty, "scmHrUSBDevicePortEnable"));
        // USB host port typed by UsbEnabled.
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new TransparentAdapter<UsbEnabled>(IStorableDeviceExtProperties.ScmHrUSBHostPortEnableProperty, "scmHrUSBHostPortEnable"));
        // Toner low alert level as an integer, mirrored for writing.
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new IntegerAdapter(IStorableDeviceExtProperties.ScmHrSystemTonerCartridgeLowAlertLevelProperty, "scmHrSystemTonerCartridgeLowAlertLevel"));
        // Imaging-low display switch; its level follows on the next line.
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new EnabledEnumAdapter(IStorableDeviceExtProperties.ScmHrSystemEnableImagingLowDisplayProperty, "scmHrSystemEnableImagingLowDisplay"));
        // Imaging unit low alert level as an integer.
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new IntegerAdapter(IStorableDeviceExtProperties.ScmHrSystemImagingUnitLowAlertLevelProperty, "scmHrSystemImagingUnitLowAlertLevel"));
        // Four supply descriptions follow (transfer unit, waste toner, staples, other supplies),
        // all held as strings.
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new StringAdapter(IStorableDeviceExtProperties.TransferUnitProperty, "transferUnit"));
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new StringAdapter(IStorableDeviceExtProperties.WasteTonerProperty, "wasteToner"));
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new StringAdapter(IStorableDeviceExtProperties.StaplesProperty, "staples"));
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new StringAdapter(IStorableDeviceExtProperties.OtherSuppliesProperty, "otherSupplies"));
        // Black toner group: percent, level and max as integers, coverage as a string, replace
        // count as an integer and serial as a string. The same six-property layout repeats for
        // cyan, yellow and magenta toner and for the four imaging units. HashMap ignores the order
        // in which entries are registered.
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new IntegerAdapter(IStorableDeviceExtProperties.BlackTonerPercentProperty, "blackTonerPercent"));
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new IntegerAdapter(IStorableDeviceExtProperties.BlackTonerLevelProperty, "blackTonerLevel"));
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new IntegerAdapter(IStorableDeviceExtProperties.BlackTonerMaxProperty, "blackTonerMax"));
        // Coverage goes through StringAdapter here, while the aggregate coverage counters further
        // down use LongAdapter.
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new StringAdapter(IStorableDeviceExtProperties.BlackTonerCoverageProperty, "blackTonerCoverage"));
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new IntegerAdapter(IStorableDeviceExtProperties.BlackTonerReplaceCountProperty, "blackTonerReplaceCount"));
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new StringAdapter(IStorableDeviceExtProperties.BlackTonerSerialProperty, "blackTonerSerial"));
        // Cyan toner: same six properties and adapter classes as black.
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new IntegerAdapter(IStorableDeviceExtProperties.CyanTonerPercentProperty, "cyanTonerPercent"));
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new IntegerAdapter(IStorableDeviceExtProperties.CyanTonerLevelProperty, "cyanTonerLevel"));
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new IntegerAdapter(IStorableDeviceExtProperties.CyanTonerMaxProperty, "cyanTonerMax"));
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new StringAdapter(IStorableDeviceExtProperties.CyanTonerCoverageProperty, "cyanTonerCoverage"));
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new IntegerAdapter(IStorableDeviceExtProperties.CyanTonerReplaceCountProperty, "cyanTonerReplaceCount"));
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new StringAdapter(IStorableDeviceExtProperties.CyanTonerSerialProperty, "cyanTonerSerial"));
        // Yellow toner is registered before magenta here, while the imaging units list magenta
        // before yellow; registration order has no effect on lookup.
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new IntegerAdapter(IStorableDeviceExtProperties.YellowTonerPercentProperty, "yellowTonerPercent"));
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new IntegerAdapter(IStorableDeviceExtProperties.YellowTonerLevelProperty, "yellowTonerLevel"));
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new IntegerAdapter(IStorableDeviceExtProperties.YellowTonerMaxProperty, "yellowTonerMax"));
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new StringAdapter(IStorableDeviceExtProperties.YellowTonerCoverageProperty, "yellowTonerCoverage"));
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new IntegerAdapter(IStorableDeviceExtProperties.YellowTonerReplaceCountProperty, "yellowTonerReplaceCount"));
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new StringAdapter(IStorableDeviceExtProperties.YellowTonerSerialProperty, "yellowTonerSerial"));
        // Magenta toner, last of the four toner groups.
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new IntegerAdapter(IStorableDeviceExtProperties.MagentaTonerPercentProperty, "magentaTonerPercent"));
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new IntegerAdapter(IStorableDeviceExtProperties.MagentaTonerLevelProperty, "magentaTonerLevel"));
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new IntegerAdapter(IStorableDeviceExtProperties.MagentaTonerMaxProperty, "magentaTonerMax"));
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new StringAdapter(IStorableDeviceExtProperties.MagentaTonerCoverageProperty, "magentaTonerCoverage"));
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new IntegerAdapter(IStorableDeviceExtProperties.MagentaTonerReplaceCountProperty, "magentaTonerReplaceCount"));
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new StringAdapter(IStorableDeviceExtProperties.MagentaTonerSerialProperty, "magentaTonerSerial"));
        // Black imaging unit: same six-property layout as the toner groups, each entry mirrored in
        // the configuration table.
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new IntegerAdapter(IStorableDeviceExtProperties.BlackImagingUnitPercentProperty, "blackImagingUnitPercent"));
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new IntegerAdapter(IStorableDeviceExtProperties.BlackImagingUnitLevelProperty, "blackImagingUnitLevel"));
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new IntegerAdapter(IStorableDeviceExtProperties.BlackImagingUnitMaxProperty, "blackImagingUnitMax"));
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new StringAdapter(IStorableDeviceExtProperties.BlackImagingUnitCoverageProperty, "blackImagingUnitCoverage"));
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new IntegerAdapter(IStorableDeviceExtProperties.BlackImagingUnitReplaceCountProperty, "blackImagingUnitReplaceCount"));
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new StringAdapter(IStorableDeviceExtProperties.BlackImagingUnitSerialProperty, "blackImagingUnitSerial"));
        // Cyan imaging unit group.
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new IntegerAdapter(IStorableDeviceExtProperties.CyanImagingUnitPercentProperty, "cyanImagingUnitPercent"));
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new IntegerAdapter(IStorableDeviceExtProperties.CyanImagingUnitLevelProperty, "cyanImagingUnitLevel"));
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new IntegerAdapter(IStorableDeviceExtProperties.CyanImagingUnitMaxProperty, "cyanImagingUnitMax"));
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new StringAdapter(IStorableDeviceExtProperties.CyanImagingUnitCoverageProperty, "cyanImagingUnitCoverage"));
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new IntegerAdapter(IStorableDeviceExtProperties.CyanImagingUnitReplaceCountProperty, "cyanImagingUnitReplaceCount"));
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new StringAdapter(IStorableDeviceExtProperties.CyanImagingUnitSerialProperty, "cyanImagingUnitSerial"));
        // Magenta imaging unit group.
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new IntegerAdapter(IStorableDeviceExtProperties.MagentaImagingUnitPercentProperty, "magentaImagingUnitPercent"));
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new IntegerAdapter(IStorableDeviceExtProperties.MagentaImagingUnitLevelProperty, "magentaImagingUnitLevel"));
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new IntegerAdapter(IStorableDeviceExtProperties.MagentaImagingUnitMaxProperty, "magentaImagingUnitMax"));
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new StringAdapter(IStorableDeviceExtProperties.MagentaImagingUnitCoverageProperty, "magentaImagingUnitCoverage"));
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new IntegerAdapter(IStorableDeviceExtProperties.MagentaImagingUnitReplaceCountProperty, "magentaImagingUnitReplaceCount"));
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new StringAdapter(IStorableDeviceExtProperties.MagentaImagingUnitSerialProperty, "magentaImagingUnitSerial"));
        // Yellow imaging unit group, the last of the supply groups with six properties.
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new IntegerAdapter(IStorableDeviceExtProperties.YellowImagingUnitPercentProperty, "yellowImagingUnitPercent"));
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new IntegerAdapter(IStorableDeviceExtProperties.YellowImagingUnitLevelProperty, "yellowImagingUnitLevel"));
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new IntegerAdapter(IStorableDeviceExtProperties.YellowImagingUnitMaxProperty, "yellowImagingUnitMax"));
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new StringAdapter(IStorableDeviceExtProperties.YellowImagingUnitCoverageProperty, "yellowImagingUnitCoverage"));
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new IntegerAdapter(IStorableDeviceExtProperties.YellowImagingUnitReplaceCountProperty, "yellowImagingUnitReplaceCount"));
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new StringAdapter(IStorableDeviceExtProperties.YellowImagingUnitSerialProperty, "yellowImagingUnitSerial"));
        // The fuser has four properties only: percent, serial, level and max, with no coverage or
        // replace count.
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new IntegerAdapter(IStorableDeviceExtProperties.FuserPercentProperty, "fuserPercent"));
        // Fuser serial as a string, between its percent and level.
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new StringAdapter(IStorableDeviceExtProperties.FuserSerialProperty, "fuserSerial"));
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new IntegerAdapter(IStorableDeviceExtProperties.FuserLevelProperty, "fuserLevel"));
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new IntegerAdapter(IStorableDeviceExtProperties.FuserMaxProperty, "fuserMax"));
        // LongAdapter carries the impression counters that follow, split by black and color and by
        // total, copy, print and fax-in.
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new LongAdapter(IStorableDeviceExtProperties.TotalBlackImpressionsProperty, "totalBlackImpressions"));
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new LongAdapter(IStorableDeviceExtProperties.TotalColorImpressionsProperty, "totalColorImpressions"));
        // Copy color is listed before copy black, unlike the total pair; the order is immaterial
        // in a HashMap.
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new LongAdapter(IStorableDeviceExtProperties.CopyColorImpressionsProperty, "copyColorImpressions"));
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new LongAdapter(IStorableDeviceExtProperties.CopyBlackImpressionsProperty, "copyBlackImpressions"));
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new LongAdapter(IStorableDeviceExtProperties.PrintBlackImpressionsProperty, "printBlackImpressions"));
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new LongAdapter(IStorableDeviceExtProperties.PrintColorImpressionsProperty, "printColorImpressions"));
        // Fax-in impression counters, black and color.
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new LongAdapter(IStorableDeviceExtProperties.FaxinBlackImpressionsProperty, "faxinBlackImpressions"));
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new LongAdapter(IStorableDeviceExtProperties.FaxinColorImpressionsProperty, "faxinColorImpressions"));
        // Sheet counters follow the impression counters, again as LongAdapters.
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new LongAdapter(IStorableDeviceExtProperties.TotalBlackSheetsProperty, "totalBlackSheets"));
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new LongAdapter(IStorableDeviceExtProperties.TotalColorSheetsProperty, "totalColorSheets"));
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new LongAdapter(IStorableDeviceExtProperties.CopyBlackSheetsProperty, "copyBlackSheets"));
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new LongAdapter(IStorableDeviceExtProperties.CopyColorSheetsProperty, "copyColorSheets"));
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new LongAdapter(IStorableDeviceExtProperties.PrintBlackSheetsProperty, "printBlackSheets"));
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new LongAdapter(IStorableDeviceExtProperties.PrintColorSheetsProperty, "printColorSheets"));
        // Duplex sheet count, the last plain counter.
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new LongAdapter(IStorableDeviceExtProperties.DuplexSheetsProperty, "duplexSheets"));
        // Constructed without arguments, so the host property is fixed inside CoverageAdapter and
        // put keys it by that property's id. The configuration table gets its own instance.
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new CoverageAdapter());
        // Coverage count switch and, on the next line, its range typed by CoverageCountRange.
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new EnabledEnumAdapter(IStorableDeviceExtProperties.ScmHrPrinterCoverageCountEnableProperty, "scmHrPrinterCoverageCountEnable"));
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new TransparentAdapter<CoverageCountRange>(IStorableDeviceExtProperties.ScmHrPrinterCoverageCountRangeProperty, "scmHrPrinterCoverageCountRange"));
        // Twenty-four aggregate coverage counters follow: classes 1 to 3 with four colors each,
        // then the same twelve with a Large suffix. All are LongAdapters and all are mirrored in
        // the configuration table.
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new LongAdapter(IStorableDeviceExtProperties.DeviceAggregateCoverageClass1BlackProperty, "deviceAggregateCoverageClass1Black"));
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new LongAdapter(IStorableDeviceExtProperties.DeviceAggregateCoverageClass1CyanProperty, "deviceAggregateCoverageClass1Cyan"));
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new LongAdapter(IStorableDeviceExtProperties.DeviceAggregateCoverageClass1MagentaProperty, "deviceAggregateCoverageClass1Magenta"));
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new LongAdapter(IStorableDeviceExtProperties.DeviceAggregateCoverageClass1YellowProperty, "deviceAggregateCoverageClass1Yellow"));
        // Class 2 counters, one per color.
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new LongAdapter(IStorableDeviceExtProperties.DeviceAggregateCoverageClass2BlackProperty, "deviceAggregateCoverageClass2Black"));
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new LongAdapter(IStorableDeviceExtProperties.DeviceAggregateCoverageClass2CyanProperty, "deviceAggregateCoverageClass2Cyan"));
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new LongAdapter(IStorableDeviceExtProperties.DeviceAggregateCoverageClass2MagentaProperty, "deviceAggregateCoverageClass2Magenta"));
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new LongAdapter(IStorableDeviceExtProperties.DeviceAggregateCoverageClass2YellowProperty, "deviceAggregateCoverageClass2Yellow"));
        // Class 3 counters, one per color.
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new LongAdapter(IStorableDeviceExtProperties.DeviceAggregateCoverageClass3BlackProperty, "deviceAggregateCoverageClass3Black"));
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new LongAdapter(IStorableDeviceExtProperties.DeviceAggregateCoverageClass3CyanProperty, "deviceAggregateCoverageClass3Cyan"));
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new LongAdapter(IStorableDeviceExtProperties.DeviceAggregateCoverageClass3MagentaProperty, "deviceAggregateCoverageClass3Magenta"));
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new LongAdapter(IStorableDeviceExtProperties.DeviceAggregateCoverageClass3YellowProperty, "deviceAggregateCoverageClass3Yellow"));
        // Large variants of the class 1 to 3 counters.
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new LongAdapter(IStorableDeviceExtProperties.DeviceAggregateCoverageClass1BlackLargeProperty, "deviceAggregateCoverageClass1BlackLarge"));
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new LongAdapter(IStorableDeviceExtProperties.DeviceAggregateCoverageClass1CyanLargeProperty, "deviceAggregateCoverageClass1CyanLarge"));
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new LongAdapter(IStorableDeviceExtProperties.DeviceAggregateCoverageClass1MagentaLargeProperty, "deviceAggregateCoverageClass1MagentaLarge"));
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new LongAdapter(IStorableDeviceExtProperties.DeviceAggregateCoverageClass1YellowLargeProperty, "deviceAggregateCoverageClass1YellowLarge"));
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new LongAdapter(IStorableDeviceExtProperties.DeviceAggregateCoverageClass2BlackLargeProperty, "deviceAggregateCoverageClass2BlackLarge"));
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new LongAdapter(IStorableDeviceExtProperties.DeviceAggregateCoverageClass2CyanLargeProperty, "deviceAggregateCoverageClass2CyanLarge"));
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new LongAdapter(IStorableDeviceExtProperties.DeviceAggregateCoverageClass2MagentaLargeProperty, "deviceAggregateCoverageClass2MagentaLarge"));
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new LongAdapter(IStorableDeviceExtProperties.DeviceAggregateCoverageClass2YellowLargeProperty, "deviceAggregateCoverageClass2YellowLarge"));
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new LongAdapter(IStorableDeviceExtProperties.DeviceAggregateCoverageClass3BlackLargeProperty, "deviceAggregateCoverageClass3BlackLarge"));
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new LongAdapter(IStorableDeviceExtProperties.DeviceAggregateCoverageClass3CyanLargeProperty, "deviceAggregateCoverageClass3CyanLarge"));
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new LongAdapter(IStorableDeviceExtProperties.DeviceAggregateCoverageClass3MagentaLargeProperty, "deviceAggregateCoverageClass3MagentaLarge"));
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new LongAdapter(IStorableDeviceExtProperties.DeviceAggregateCoverageClass3YellowLargeProperty, "deviceAggregateCoverageClass3YellowLarge"));
        // Paper substitution switch, and on the next line the auto-continue wait typed by
        // AutoContinueWaitingTime.
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new EnabledEnumAdapter(IStorableDeviceExtProperties.ScmHrSystemEnablePaperSubstitutionProperty, "scmHrSystemEnablePaperSubstitution"));
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new TransparentAdapter<AutoContinueWaitingTime>(IStorableDeviceExtProperties.ScmHrSystemAutoContinueWaitingTimeProperty, "scmHrSystemAutoContinueWaitingTime"));
        // Direct printing over HTTP, the IPP service and box print: three two-state service
        // switches.
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new EnabledEnumAdapter(IStorableDeviceExtProperties.ScmSvcPrintFromHTTPEnableDirectProperty, "scmSvcPrintFromHTTPEnableDirect"));
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new EnabledEnumAdapter(IStorableDeviceExtProperties.ScmHrNetworkIPPServiceEnableProperty, "scmHrNetworkIPPServiceEnable"));
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new EnabledEnumAdapter(IStorableDeviceExtProperties.ScmSvcBoxPrintEnableProperty, "scmSvcBoxPrintEnable"));
        // Default clear text, typed by DefaultClearText.
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new TransparentAdapter<DefaultClearText>(IStorableDeviceExtProperties.ScmHrPrinterDefaultClearTextProperty, "scmHrPrinterDefaultClearText"));
        // Printer default paper size typed by PrinterDefaultPaperSize, a different type from the
        // system default paper size registered earlier.
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new TransparentAdapter<PrinterDefaultPaperSize>(IStorableDeviceExtProperties.ScmHrPrinterDefaultPaperSizeProperty, "scmHrPrinterDefaultPaperSize"));
        // Default copies as an integer.
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new IntegerAdapter(IStorableDeviceExtProperties.ScmHrPrinterDefaultCopiesProperty, "scmHrPrinterDefaultCopies"));
        // Ten margin settings follow as integers: duplex side 2 layout, tray simplex, tray duplex
        // sides 1 and 2, and emulation, each with a top and a left value.
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new IntegerAdapter(IStorableDeviceExtProperties.ScmHrPrinterLayoutDuplexSide2TopMarginProperty, "scmHrPrinterLayoutDuplexSide2TopMargin"));
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new IntegerAdapter(IStorableDeviceExtProperties.ScmHrPrinterLayoutDuplexSide2LeftMarginProperty, "scmHrPrinterLayoutDuplexSide2LeftMargin"));
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new IntegerAdapter(IStorableDeviceExtProperties.ScmHrPrinterTrayLayoutSimplexTopMarginProperty, "scmHrPrinterTrayLayoutSimplexTopMargin"));
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new IntegerAdapter(IStorableDeviceExtProperties.ScmHrPrinterTrayLayoutSimplexLeftMarginProperty, "scmHrPrinterTrayLayoutSimplexLeftMargin"));
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new IntegerAdapter(IStorableDeviceExtProperties.ScmHrPrinterTrayLayoutDuplexSide1TopMarginProperty, "scmHrPrinterTrayLayoutDuplexSide1TopMargin"));
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new IntegerAdapter(IStorableDeviceExtProperties.ScmHrPrinterTrayLayoutDuplexSide1LeftMarginProperty, "scmHrPrinterTrayLayoutDuplexSide1LeftMargin"));
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new IntegerAdapter(IStorableDeviceExtProperties.ScmHrPrinterTrayLayoutDuplexSide2TopMarginProperty, "scmHrPrinterTrayLayoutDuplexSide2TopMargin"));
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new IntegerAdapter(IStorableDeviceExtProperties.ScmHrPrinterTrayLayoutDuplexSide2LeftMarginProperty, "scmHrPrinterTrayLayoutDuplexSide2LeftMargin"));
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new IntegerAdapter(IStorableDeviceExtProperties.ScmHrPrinterLayoutEmulationTopMarginProperty, "scmHrPrinterLayoutEmulationTopMargin"));
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new IntegerAdapter(IStorableDeviceExtProperties.ScmHrPrinterLayoutEmulationLeftMarginProperty, "scmHrPrinterLayoutEmulationLeftMargin"));
        // PCL symbol set, typed by PCLSymbolSet.
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new TransparentAdapter<PCLSymbolSet>(IStorableDeviceExtProperties.ScmHrPrinterPCLSymbolSetProperty, "scmHrPrinterPCLSymbolSet"));
        // PCL lines and typeface as integers.
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new IntegerAdapter(IStorableDeviceExtProperties.ScmHrPrinterPCLLinesProperty, "scmHrPrinterPCLLines"));
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new IntegerAdapter(IStorableDeviceExtProperties.ScmHrPrinterPCLTypefaceProperty, "scmHrPrinterPCLTypeface"));
        // The PCL pitch is read through this table but has no entry in the extended configuration
        // table; it is written through the PCL pitch table instead. PCLPitchSizeAdapter takes only
        // the property, so its attribute is fixed in that class.
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new PCLPitchSizeAdapter(IStorableDeviceExtProperties.ScmHrPrinterPCLPitchProperty));
        // PCL point size as an integer.
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new IntegerAdapter(IStorableDeviceExtProperties.ScmHrPrinterPCLPointSizeProperty, "scmHrPrinterPCLPointSize"));
        // Wide A4 switch, two-state.
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new EnabledEnumAdapter(IStorableDeviceExtProperties.ScmHrPrinterPCLWideA4Property, "scmHrPrinterPCLWideA4"));
        // Courier darkness goes through PrinterDarknessAdapter, with the attribute name given
        // explicitly.
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new PrinterDarknessAdapter(IStorableDeviceExtProperties.ScmHrPrinterPCLCourierDarknessProperty, "scmHrPrinterPCLCourierDarkness"));
        // PostScript error report switch.
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new EnabledEnumAdapter(IStorableDeviceExtProperties.ScmHrPrinterPSEnableErrorReportProperty, "scmHrPrinterPSEnableErrorReport"));
        // Five EpsonIbm settings use nested types of EpsonIbm (Font, CharacterSet, CharacterMap,
        // LPI, Pitch) as attribute types; the auto-wrap entry between them is a plain two-state
        // setting.
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new TransparentAdapter<EpsonIbm.Font>(IStorableDeviceExtProperties.ScmHrPrinterEpsonFontProperty, "scmHrPrinterEpsonFont"));
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new EnabledEnumAdapter(IStorableDeviceExtProperties.ScmHrPrinterEpsonEnableAutoWrapProperty, "scmHrPrinterEpsonEnableAutoWrap"));
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new TransparentAdapter<EpsonIbm.CharacterSet>(IStorableDeviceExtProperties.ScmHrPrinterEpsonCharacterSetProperty, "scmHrPrinterEpsonCharacterSet"));
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new TransparentAdapter<EpsonIbm.CharacterMap>(IStorableDeviceExtProperties.ScmHrPrinterEpsonCharacterMapProperty, "scmHrPrinterEpsonCharacterMap"));
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new TransparentAdapter<EpsonIbm.LPI>(IStorableDeviceExtProperties.ScmHrPrinterEpsonLPIProperty, "scmHrPrinterEpsonLPI"));
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new TransparentAdapter<EpsonIbm.Pitch>(IStorableDeviceExtProperties.ScmHrPrinterEpsonPitchProperty, "scmHrPrinterEpsonPitch"));
        // PDF error report switch, then transparency typed by PdfEnableTransparency, then
        // auto-fit.
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new EnabledEnumAdapter(IStorableDeviceExtProperties.ScmHrPrinterPDFEnableErrorReportProperty, "scmHrPrinterPDFEnableErrorReport"));
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new TransparentAdapter<PdfEnableTransparency>(IStorableDeviceExtProperties.ScmHrPrinterPDFEnableTransparencyProperty, "scmHrPrinterPDFEnableTransparency"));
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new EnabledEnumAdapter(IStorableDeviceExtProperties.ScmHrPrinterPDFEnableAutoFitProperty, "scmHrPrinterPDFEnableAutoFit"));
        // XPS error report switch.
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new EnabledEnumAdapter(IStorableDeviceExtProperties.ScmHrPrinterXPSEnableErrorReportProperty, "scmHrPrinterXPSEnableErrorReport"));
        // Copier default paper supply, typed by CopierDefaultPaperSupply.
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new TransparentAdapter<CopierDefaultPaperSupply>(IStorableDeviceExtProperties.ScmHrCopierDefaultPaperSupplyProperty, "scmHrCopierDefaultPaperSupply"));
        // Four copier layout default input trays follow (booklet, N-up, poster, covers), all as
        // strings.
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new StringAdapter(IStorableDeviceExtProperties.ScmHrCopierLayoutBookletDefaultInputTrayProperty, "scmHrCopierLayoutBookletDefaultInputTray"));
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new StringAdapter(IStorableDeviceExtProperties.ScmHrCopierLayoutNupDefaultInputTrayProperty, "scmHrCopierLayoutNupDefaultInputTray"));
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new StringAdapter(IStorableDeviceExtProperties.ScmHrCopierLayoutPosterDefaultInputTrayProperty, "scmHrCopierLayoutPosterDefaultInputTray"));
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new StringAdapter(IStorableDeviceExtProperties.ScmHrCopierLayoutCoversDefaultInputTrayProperty, "scmHrCopierLayoutCoversDefaultInputTray"));
        // Copier original size, typed by CopierOriginalSize.
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new TransparentAdapter<CopierOriginalSize>(IStorableDeviceExtProperties.ScmHrCopierOriginalSizeProperty, "scmHrCopierOriginalSize"));
        // Original type uses the nested Copier.OriginalType.
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new TransparentAdapter<Copier.OriginalType>(IStorableDeviceExtProperties.ScmHrCopierOriginalTypeProperty, "scmHrCopierOriginalType"));
        // Copier sharpness as an integer.
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new IntegerAdapter(IStorableDeviceExtProperties.ScmHrCopierSharpnessProperty, "scmHrCopierSharpness"));
        // Copier color mode, output size and default duplex each use their own attribute type.
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new TransparentAdapter<CopierColorMode>(IStorableDeviceExtProperties.ScmHrCopierColorModeProperty, "scmHrCopierColorMode"));
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new TransparentAdapter<CopierOutputSize>(IStorableDeviceExtProperties.ScmHrCopierOutputSizeProperty, "scmHrCopierOutputSize"));
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new TransparentAdapter<CopierDefaultDuplex>(IStorableDeviceExtProperties.ScmHrCopierDefaultDuplexProperty, "scmHrCopierDefaultDuplex"));
        // Custom size as an integer.
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new IntegerAdapter(IStorableDeviceExtProperties.ScmHrCopierCustomSizeProperty, "scmHrCopierCustomSize"));
        // Background and edge erase each have their own attribute type,
        // CopierEnableBackgroundErase and CopierEnableEdgeErase.
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new TransparentAdapter<CopierEnableBackgroundErase>(IStorableDeviceExtProperties.ScmHrCopierEnableBackgroundEraseProperty, "scmHrCopierEnableBackgroundErase"));
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new TransparentAdapter<CopierEnableEdgeErase>(IStorableDeviceExtProperties.ScmHrCopierEnableEdgeEraseProperty, "scmHrCopierEnableEdgeErase"));
        // Default output bin as a string.
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new StringAdapter(IStorableDeviceExtProperties.ScmHrCopierDefaultOutputBinProperty, "scmHrCopierDefaultOutputBin"));
        // Output sort, rotate, offset, staple and punch follow.
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new TransparentAdapter<CopierOutputSort>(IStorableDeviceExtProperties.ScmHrCopierOutputSortProperty, "scmHrCopierOutputSort"));
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new EnabledEnumAdapter(IStorableDeviceExtProperties.ScmHrCopierDefaultRotateProperty, "scmHrCopierDefaultRotate"));
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new EnabledEnumAdapter(IStorableDeviceExtProperties.ScmHrCopierOutputOffsetProperty, "scmHrCopierOutputOffset"));
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new TransparentAdapter<CopierOutputStaple>(IStorableDeviceExtProperties.ScmHrCopierOutputStapleProperty, "scmHrCopierOutputStaple"));
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new TransparentAdapter<CopierOutputPunch>(IStorableDeviceExtProperties.ScmHrCopierOutputPunchProperty, "scmHrCopierOutputPunch"));
        // Scan over HTTP and to a network host: two service switches.
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new EnabledEnumAdapter(IStorableDeviceExtProperties.ScmSvcScan2HTTPEnableProperty, "scmSvcScan2HTTPEnable"));
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new EnabledEnumAdapter(IStorableDeviceExtProperties.Scan2NetworkHostEnableProperty, "scan2NetworkHostEnable"));
        // ADF installed flag, typed by DeviceTypeInstalled like the other installed flags.
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new TransparentAdapter<DeviceTypeInstalled>(IStorableDeviceExtProperties.AdfInstalledProperty, "adfInstalled"));
        // Scanner power-save timeout as an integer.
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new IntegerAdapter(IStorableDeviceExtProperties.ScmHrScannerPowerSaveTimeoutProperty, "scmHrScannerPowerSaveTimeout"));
        // Scan-to-send enable. It is mirrored in the configuration table, unlike the send defaults
        // after it.
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new EnabledEnumAdapter(IStorableDeviceExtProperties.ScmSvcScan2SendEnableProperty, "scmSvcScan2SendEnable"));
        // Scan-to-send defaults. Each setting has its own adapter class, and the attribute names
        // (defaultOriginalType, defaultResolution and so on) are the same for every destination,
        // so only the adapter class tells send, USB, e-mail, server, FTP, SMB and fax apart. None
        // of the send defaults is in the extended configuration table; they are written through
        // the scan-default table.
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new ScanToSendDefaultOriginalTypeAdapter(IStorableDeviceExtProperties.ScanToSendDefaultOriginalTypeProperty, "defaultOriginalType"));
        // Send default resolution, with the same attribute name as every other destination's
        // resolution.
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new ScanToSendDefaultResolutionAdapter(IStorableDeviceExtProperties.ScanToSendDefaultScanResolutionProperty, "defaultResolution"));
        // The raw IProperty cast makes the constructor call compile whatever the property's
        // declared value type is; the compiler no longer checks that type against the adapter for
        // this pair.
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new ScanToSendDefaultFileFormatAdapter((IProperty) IStorableDeviceExtProperties.ScanToSendDefaultFileFormatProperty, "defultFileFormat"));
        // Same raw cast as the file format entry above; the other destinations' adapters take
        // their properties without it.
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new ScanToSendDefaultScanColorAdapter((IProperty) IStorableDeviceExtProperties.ScanToSendDefaultScanColorProperty, "defaultColorMode"));
        // Send default quality and darkness.
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new ScanToSendDefaultQualityAdapter(IStorableDeviceExtProperties.ScanToSendDefaultQualityProperty, "defaultQuality"));
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new ScanToSendDefaultDarknessAdapter(IStorableDeviceExtProperties.ScanToSendDefaultDarknessProperty, "defaultDarkness"));
        // Edge erase default; its adapter class name says Erase while the host property says
        // EnableEdgeErase.
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new ScanToSendDefaultEnableEraseAdapter(IStorableDeviceExtProperties.ScanToSendDefaultEnableEdgeEraseProperty, "defaultEnableEdgeErase"));
        // Background erase default goes through the AdjustBackground adapter class.
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new ScanToSendDefaultAdjustBackgroundAdapter(IStorableDeviceExtProperties.ScanToSendDefaultEnableBackgroundEraseProperty, "defaultEraseBackground"));
        // The scan-to-USB switch is mirrored in the configuration table; the eight USB defaults
        // that follow are not.
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new EnabledEnumAdapter(IStorableDeviceExtProperties.ScmSvcScan2USBEnableProperty, "scmSvcScan2USBEnable"));
        // USB defaults, the same eight settings as send.
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new ScanToUsbDefaultOriginalTypeAdapter(IStorableDeviceExtProperties.ScanToUsbDefaultOriginalTypeProperty, "defaultOriginalType"));
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new ScanToUsbDefaultResolutionAdapter(IStorableDeviceExtProperties.ScanToUsbDefaultScanResolutionProperty, "defaultResolution"));
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new ScanToUsbDefaultFileFormatAdapter(IStorableDeviceExtProperties.ScanToUsbDefaultFileFormatProperty, "defultFileFormat"));
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new ScanToUsbDefaultScanColorAdapter(IStorableDeviceExtProperties.ScanToUsbDefaultScanColorProperty, "defaultColorMode"));
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new ScanToUsbDefaultQualityAdapter(IStorableDeviceExtProperties.ScanToUsbDefaultQualityProperty, "defaultQuality"));
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new ScanToUsbDefaultDarknessAdapter(IStorableDeviceExtProperties.ScanToUsbDefaultDarknessProperty, "defaultDarkness"));
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new ScanToUsbDefaultEnableEraseAdapter(IStorableDeviceExtProperties.ScanToUsbDefaultEnableEdgeEraseProperty, "defaultEnableEdgeErase"));
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new ScanToUsbDefaultAdjustBackgroundAdapter(IStorableDeviceExtProperties.ScanToUsbDefaultEnableBackgroundEraseProperty, "defaultEraseBackground"));
        // Scan-to-email default domain as a string, mirrored for writing.
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new StringAdapter(IStorableDeviceExtProperties.ScmSvcScan2EmailDefaultDomainProperty, "scmSvcScan2EmailDefaultDomain"));
        // Three-argument form again: bean scan2Email and then field enableEditFromAddress.
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new EnableEditFromAddressAdapter(IStorableDeviceExtProperties.ScanToEmailEnableEditFromAddressProperty, "scan2Email", "enableEditFromAddress"));
        // The e-mail defaults have nine entries; they add original size, which the send and USB
        // defaults lack.
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new ScanToEmailDefaultOriginalTypeAdapter(IStorableDeviceExtProperties.ScanToEmailDefaultOriginalTypeProperty, "defaultOriginalType"));
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new ScanToEmailDefaultResolutionAdapter(IStorableDeviceExtProperties.ScanToEmailDefaultScanResolutionProperty, "defaultResolution"));
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new ScanToEmailDefaultFileFormatAdapter(IStorableDeviceExtProperties.ScanToEmailDefaultFileFormatProperty, "defultFileFormat"));
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new ScanToEmailDefaultScanColorAdapter(IStorableDeviceExtProperties.ScanToEmailDefaultScanColorProperty, "defaultColorMode"));
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new ScanToEmailDefaultQualityAdapter(IStorableDeviceExtProperties.ScanToEmailDefaultQualityProperty, "defaultQuality"));
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new ScanToEmailDefaultDarknessAdapter(IStorableDeviceExtProperties.ScanToEmailDefaultDarknessProperty, "defaultDarkness"));
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new ScanToEmailDefaultEnableEdgeEraseAdapter(IStorableDeviceExtProperties.ScanToEmailDefaultEnableEdgeEraseProperty, "defaultEnableEdgeErase"));
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new ScanToEmailDefaultAdjustBackgroundAdapter(IStorableDeviceExtProperties.ScanToEmailDefaultEnableBackgroundEraseProperty, "defaultEraseBackground"));
        // E-mail default original size, the ninth e-mail default.
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new ScanToEmailDefaultOriginalSizeAdapter(IStorableDeviceExtProperties.ScanToEmailDefaultOriginalSizeProperty, "defaultOriginalSize"));
        // Restrict-to-address setting, typed by EmailRestrictToAddress and mirrored.
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new TransparentAdapter<EmailRestrictToAddress>(IStorableDeviceExtProperties.ScmSvcScan2EmailRestrictToAddressProperty, "scmSvcScan2EmailRestrictToAddress"));
        // Restricted domain table. It is read here and written through two tables, the
        // restricted-domains table and the row-table write map, which both hold a
        // RestrictedDomainsAdapter with the same property and attribute.
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new RestrictedDomainsAdapter(IStorableDeviceExtProperties.RestrictedDomainTableProperty, "restrictedDomainTable"));
        // The scan-to-server switch is mirrored; the nine server defaults after it are written
        // only through the scan-default table.
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new EnabledEnumAdapter(IStorableDeviceExtProperties.ScanToServerEnableProperty, "scanToServerEnable"));
        // Server defaults, the same nine settings as e-mail.
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new ScanToServerDefaultOriginalTypeAdapter(IStorableDeviceExtProperties.ScanToServerDefaultOriginalTypeProperty, "defaultOriginalType"));
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new ScanToServerDefaultResolutionAdapter(IStorableDeviceExtProperties.ScanToServerDefaultScanResolutionProperty, "defaultResolution"));
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new ScanToServerDefaultFileFormatAdapter(IStorableDeviceExtProperties.ScanToServerDefaultFileFormatProperty, "defultFileFormat"));
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new ScanToServerDefaultScanColorAdapter(IStorableDeviceExtProperties.ScanToServerDefaultScanColorProperty, "defaultColorMode"));
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new ScanToServerDefaultQualityAdapter(IStorableDeviceExtProperties.ScanToServerDefaultQualityProperty, "defaultQuality"));
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new ScanToServerDefaultDarknessAdapter(IStorableDeviceExtProperties.ScanToServerDefaultDarknessProperty, "defaultDarkness"));
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new ScanToServerDefaultEnableEdgeEraseAdapter(IStorableDeviceExtProperties.ScanToServerDefaultEnableEdgeEraseProperty, "defaultEnableEdgeErase"));
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new ScanToServerDefaultAdjustBackgroundAdapter(IStorableDeviceExtProperties.ScanToServerDefaultEnableBackgroundEraseProperty, "defaultEraseBackground"));
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new ScanToServerDefaultOriginalSizeAdapter(IStorableDeviceExtProperties.ScanToServerDefaultOriginalSizeProperty, "defaultOriginalSize"));
        // Server confirmation sheet, typed by Scan2ServerPrintConfirmationSheet and mirrored in
        // the configuration table.
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new TransparentAdapter<Scan2ServerPrintConfirmationSheet>(IStorableDeviceExtProperties.ScmSvcScan2ServerPrintConfirmationSheetProperty, "scmSvcScan2ServerPrintConfirmationSheet"));
        // FTP defaults cover only four settings: original type, resolution, file format and color
        // mode.
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new ScanToFtpDefaultOriginalTypeAdapter(IStorableDeviceExtProperties.ScanToFtpDefaultOriginalTypeProperty, "defaultOriginalType"));
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new ScanToFtpDefaultResolutionAdapter(IStorableDeviceExtProperties.ScanToFtpDefaultScanResolutionProperty, "defaultResolution"));
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new ScanToFtpDefaultFileFormatAdapter(IStorableDeviceExtProperties.ScanToFtpDefaultFileFormatProperty, "defultFileFormat"));
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new ScanToFtpDefaultScanColorAdapter(IStorableDeviceExtProperties.ScanToFtpDefaultScanColorProperty, "defaultColorMode"));
        // SMB defaults: nine settings, the same set as e-mail and server.
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new ScanToSmbDefaultOriginalTypeAdapter(IStorableDeviceExtProperties.ScanToSmbDefaultOriginalTypeProperty, "defaultOriginalType"));
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new ScanToSmbDefaultResolutionAdapter(IStorableDeviceExtProperties.ScanToSmbDefaultScanResolutionProperty, "defaultResolution"));
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new ScanToSmbDefaultFileFormatAdapter(IStorableDeviceExtProperties.ScanToSmbDefaultFileFormatProperty, "defultFileFormat"));
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new ScanToSmbDefaultScanColorAdapter(IStorableDeviceExtProperties.ScanToSmbDefaultScanColorProperty, "defaultColorMode"));
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new ScanToSmbDefaultQualityAdapter(IStorableDeviceExtProperties.ScanToSmbDefaultQualityProperty, "defaultQuality"));
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new ScanToSmbDefaultDarknessAdapter(IStorableDeviceExtProperties.ScanToSmbDefaultDarknessProperty, "defaultDarkness"));
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new ScanToSmbDefaultEnableEraseAdapter(IStorableDeviceExtProperties.ScanToSmbDefaultEnableEdgeEraseProperty, "defaultEnableEdgeErase"));
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new ScanToSmbDefaultAdjustBackgroundAdapter(IStorableDeviceExtProperties.ScanToSmbDefaultEnableBackgroundEraseProperty, "defaultEraseBackground"));
        // SMB default original size, the last SMB default.
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new ScanToSmbDefaultOriginalSizeAdapter(IStorableDeviceExtProperties.ScanToSmbDefaultOriginalSizeProperty, "defaultOriginalSize"));
        // Fax defaults are the only destination registered in three tables: this one, the extended
        // configuration table and the scan-default table. A change to a fax default touches all
        // three.
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new ScanToFaxDefaultOriginalTypeAdapter(IStorableDeviceExtProperties.ScanToFaxDefaultOriginalTypeProperty, "defaultOriginalType"));
        // Fax default resolution, also in both write tables.
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new ScanToFaxDefaultResolutionAdapter(IStorableDeviceExtProperties.ScanToFaxDefaultScanResolutionProperty, "defaultResolution"));
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new ScanToFaxDefaultFileFormatAdapter(IStorableDeviceExtProperties.ScanToFaxDefaultFileFormatProperty, "defultFileFormat"));
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new ScanToFaxDefaultScanColorAdapter(IStorableDeviceExtProperties.ScanToFaxDefaultScanColorProperty, "defaultColorMode"));
        // The fax server's default sender address, domain name and file name are plain strings
        // mirrored in the configuration table.
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new StringAdapter(IStorableDeviceExtProperties.ScmSvcScan2FaxServerDefaultSenderAddressProperty, "scmSvcScan2FaxServerDefaultSenderAddress"));
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new StringAdapter(IStorableDeviceExtProperties.ScmSvcScan2FaxServerDefaultDomainNameProperty, "scmSvcScan2FaxServerDefaultDomainName"));
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new StringAdapter(IStorableDeviceExtProperties.ScmSvcScan2FaxServerDefaultFileNameProperty, "scmSvcScan2FaxServerDefaultFileName"));
        // Fax default original size, registered after the three fax server strings.
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new ScanToFaxDefaultOriginalSizeAdapter(IStorableDeviceExtProperties.ScanToFaxDefaultOriginalSizeProperty, "defaultOriginalSize"));
        // Fax installed flag, typed by DeviceTypeInstalled.
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new TransparentAdapter<DeviceTypeInstalled>(IStorableDeviceExtProperties.FaxInstalledProperty, "faxInstalled"));
        // Machine ID and phone number for the second fax line, as strings.
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new StringAdapter(IStorableDeviceExtProperties.ScmHrFaxLine2MachineIDProperty, "scmHrFaxLine2MachineID"));
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new StringAdapter(IStorableDeviceExtProperties.ScmHrFaxLine2MachinePhoneNumberProperty, "scmHrFaxLine2MachinePhoneNumber"));
        // Fax forward policy, typed by FaxForwardPolicy, followed by the receive and send
        // forwarding switches.
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new TransparentAdapter<FaxForwardPolicy>(IStorableDeviceExtProperties.ScmSvcFaxForwardPolicyProperty, "scmSvcFaxForwardPolicy"));
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new EnabledEnumAdapter(IStorableDeviceExtProperties.ScmSvcFaxReceiveForwardEnableProperty, "scmSvcFaxReceiveForwardEnable"));
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new EnabledEnumAdapter(IStorableDeviceExtProperties.ScmSvcFaxSendForwardEnableProperty, "scmSvcFaxSendForwardEnable"));
        // Junk filtering and first-page marking switches for incoming fax.
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new EnabledEnumAdapter(IStorableDeviceExtProperties.ScmHrFaxInEnableJunkFilteringProperty, "scmHrFaxInEnableJunkFiltering"));
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new EnabledEnumAdapter(IStorableDeviceExtProperties.ScmHrFaxInEnableMark1stPageProperty, "scmHrFaxInEnableMark1stPage"));
        // Fax staple, original size and original type, each with its own attribute type.
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new TransparentAdapter<FaxStaple>(IStorableDeviceExtProperties.ScmHrFaxStapleProperty, "scmHrFaxStaple"));
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new TransparentAdapter<FaxOriginalSize>(IStorableDeviceExtProperties.ScmHrFaxOriginalSizeProperty, "scmHrFaxOriginalSize"));
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new TransparentAdapter<FaxOriginalType>(IStorableDeviceExtProperties.ScmHrFaxOriginalTypeProperty, "scmHrFaxOriginalType"));
        // Secure receive on the first line has an enable flag, start and end times as strings, and
        // a whole-day flag. The second line below has the enable flag and times but no whole-day
        // entry.
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new EnabledEnumAdapter(IStorableDeviceExtProperties.ScmHrFaxInEnableSecureReceivePrintProperty, "scmHrFaxInEnableSecureReceivePrint"));
        // Start time kept as a string, not a time type.
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new StringAdapter(IStorableDeviceExtProperties.ScmHrFaxInSecureReceiveStartTimeProperty, "scmHrFaxInSecureReceiveStartTime"));
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new StringAdapter(IStorableDeviceExtProperties.ScmHrFaxInSecureReceiveEndTimeProperty, "scmHrFaxInSecureReceiveEndTime"));
        // Whole-day flag, present only for the first fax line.
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new EnabledEnumAdapter(IStorableDeviceExtProperties.ScmHrFaxInSecureReceiveWholeDayProperty, "scmHrFaxInSecureReceiveWholeDay"));
        // FaxInInputTrayAdapter takes only its property, so its attribute name is fixed in that
        // class.
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new FaxInInputTrayAdapter(IStorableDeviceExtProperties.ScmHrFaxInInputTrayListProperty));
        // Default input tray as a string; the attribute name is used as the device spells it.
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new StringAdapter(IStorableDeviceExtProperties.FaxInDefaultInputTrayProperty, "FaxInDefaultInputTray"));
        // The first line's default output tray is a string here, while the second line's default
        // output tray goes through IntegerAdapter.
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new StringAdapter(IStorableDeviceExtProperties.ScmHrFaxInDefaultOutputTrayProperty, "scmHrFaxInDefaultOutputTray"));
        // Receive stamp and color printing switches for incoming fax.
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new EnabledEnumAdapter(IStorableDeviceExtProperties.ScmHrFaxInEnableReceiveStampProperty, "scmHrFaxInEnableReceiveStamp"));
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new EnabledEnumAdapter(IStorableDeviceExtProperties.ScmHrFaxInEnableColorPrintingProperty, "scmHrFaxInEnableColorPrinting"));
        // Outgoing fax color mode, edge erase and background erase each use their own attribute
        // type.
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new TransparentAdapter<FaxOutColorMode>(IStorableDeviceExtProperties.ScmHrFaxOutColorModeProperty, "scmHrFaxOutColorMode"));
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new TransparentAdapter<FaxOutEnableEdgeErase>(IStorableDeviceExtProperties.ScmHrFaxOutEnableEdgeEraseProperty, "scmHrFaxOutEnableEdgeErase"));
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new TransparentAdapter<FaxOutEnableBackgroundErase>(IStorableDeviceExtProperties.ScmHrFaxOutEnableBackgroundEraseProperty, "scmHrFaxOutEnableBackgroundErase"));
        // Toll-save start and end times as strings.
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new StringAdapter(IStorableDeviceExtProperties.FaxOutTollSaveStartTimeStrProperty, "faxOutTollSaveStartTimeStr"));
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new StringAdapter(IStorableDeviceExtProperties.FaxOutTollSaveEndTimeStrProperty, "faxOutTollSaveEndTimeStr"));
        // Outgoing dial mode, typed by FaxOutDialMode.
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new TransparentAdapter<FaxOutDialMode>(IStorableDeviceExtProperties.ScmHrFaxOutDialModeProperty, "scmHrFaxOutDialMode"));
        // Second-line settings follow: ring count, receive mode, secure receive, output tray, ECM,
        // dial mode, toll save and redial.
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new IntegerAdapter(IStorableDeviceExtProperties.ScmHrFaxLine2InRingCountProperty, "scmHrFaxLine2InRingCount"));
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new TransparentAdapter<FaxLine2InReceiveMode>(IStorableDeviceExtProperties.ScmHrFaxLine2InReceiveModeProperty, "scmHrFaxLine2InReceiveMode"));
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new EnabledEnumAdapter(IStorableDeviceExtProperties.ScmHrFaxLine2InEnableSecureReceivePrintProperty, "scmHrFaxLine2InEnableSecureReceivePrint"));
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new StringAdapter(IStorableDeviceExtProperties.ScmHrFaxLine2InSecureReceiveStartTimeProperty, "scmHrFaxLine2InSecureReceiveStartTime"));
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new StringAdapter(IStorableDeviceExtProperties.ScmHrFaxLine2InSecureReceiveEndTimeProperty, "scmHrFaxLine2InSecureReceiveEndTime"));
        // The second line's default output tray is an integer, unlike the first line's string.
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new IntegerAdapter(IStorableDeviceExtProperties.ScmHrFaxLine2InDefaultOutputTrayProperty, "scmHrFaxLine2InDefaultOutputTray"));
        // ECM switch for the second line.
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new EnabledEnumAdapter(IStorableDeviceExtProperties.ScmHrFaxLine2OutEnableECMProperty, "scmHrFaxLine2OutEnableECM"));
        // The second line's dial mode is typed by FaxLine2OutDialMode, separate from the first
        // line's type.
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new TransparentAdapter<FaxLine2OutDialMode>(IStorableDeviceExtProperties.ScmHrFaxLine2OutDialModeProperty, "scmHrFaxLine2OutDialMode"));
        // Toll-save switch, with start and end time strings on the next two lines.
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new EnabledEnumAdapter(IStorableDeviceExtProperties.ScmHrFaxLine2OutEnableTollSaveProperty, "scmHrFaxLine2OutEnableTollSave"));
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new StringAdapter(IStorableDeviceExtProperties.ScmHrFaxLine2OutTollSaveStartTimeProperty, "scmHrFaxLine2OutTollSaveStartTime"));
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new StringAdapter(IStorableDeviceExtProperties.ScmHrFaxLine2OutTollSaveEndTimeProperty, "scmHrFaxLine2OutTollSaveEndTime"));
        // Redial count and interval for the second line, as integers.
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new IntegerAdapter(IStorableDeviceExtProperties.ScmHrFaxLine2OutMaxRedialCountProperty, "scmHrFaxLine2OutMaxRedialCount"));
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new IntegerAdapter(IStorableDeviceExtProperties.ScmHrFaxLine2OutRedialIntervalProperty, "scmHrFaxLine2OutRedialInterval"));
        // Ethernet enable switch.
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new EnabledEnumAdapter(IStorableDeviceExtProperties.ScmHrNetworkEthernetEnableProperty, "scmHrNetworkEthernetEnable"));
        // Ethernet speed uses EthernetSpeedEnum, nested in the framework's
        // IDeviceNetworkProperties, as its attribute type.
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new TransparentAdapter<IDeviceNetworkProperties.EthernetSpeedEnum>(IStorableDeviceExtProperties.ScmHrNetworkEthernetSpeedProperty, "scmHrNetworkEthernetSpeed"));
        // Interface speed through LongAdapter, unlike the integer ports around it.
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new LongAdapter(IStorableDeviceExtProperties.IfSpeedProperty, "ifSpeed"));
        // TCP/IP assign method, typed by TcpipAssignMethod.
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new TransparentAdapter<TcpipAssignMethod>(IStorableDeviceExtProperties.ScmHrNetworkTCPIPAssignMethodProperty, "scmHrNetworkTCPIPAssignMethod"));
        // IPv4 settings, host address, subnet mask and gateway are all strings.
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new StringAdapter(IStorableDeviceExtProperties.ScmHrNetworkTCPIPv4SettingsProperty, "scmHrNetworkTCPIPv4Settings"));
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new StringAdapter(IStorableDeviceExtProperties.ScmHrNetworkTCPIPv4HostAddressProperty, "scmHrNetworkTCPIPv4HostAddress"));
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new StringAdapter(IStorableDeviceExtProperties.ScmHrNetworkTCPIPv4SubnetMaskProperty, "scmHrNetworkTCPIPv4SubnetMask"));
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new StringAdapter(IStorableDeviceExtProperties.ScmHrNetworkTCPIPv4GatewayProperty, "scmHrNetworkTCPIPv4Gateway"));
        // DDNS port as an integer.
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new IntegerAdapter(IStorableDeviceExtProperties.ScmHrNetworkTCPIPv4DDNSPortProperty, "scmHrNetworkTCPIPv4DDNSPort"));
        // WINS switch and port.
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new EnabledEnumAdapter(IStorableDeviceExtProperties.ScmHrNetworkTCPIPv4EnableWINSProperty, "scmHrNetworkTCPIPv4EnableWINS"));
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new IntegerAdapter(IStorableDeviceExtProperties.ScmHrNetworkTCPIPv4WINSPortProperty, "scmHrNetworkTCPIPv4WINSPort"));
        // IPv6 group: a manual-address flag, several address strings, the DHCPv6 switch and port,
        // two DNSv6 servers and a DDNSv6 flag.
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new EnabledEnumAdapter(IStorableDeviceExtProperties.ScmHrNetworkTCPIPv6EnableManualIPv6AddressProperty, "scmHrNetworkTCPIPv6EnableManualIPv6Address"));
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new StringAdapter(IStorableDeviceExtProperties.ScmHrNetworkTCPIPv6HostAddressProperty, "scmHrNetworkTCPIPv6HostAddress"));
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new StringAdapter(IStorableDeviceExtProperties.ScmHrNetworkTCPIPv6PrefixProperty, "scmHrNetworkTCPIPv6Prefix"));
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new StringAdapter(IStorableDeviceExtProperties.ScmHrNetworkTCPIPv6LocalAddressProperty, "scmHrNetworkTCPIPv6LocalAddress"));
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new StringAdapter(IStorableDeviceExtProperties.ScmHrNetworkTCPIPv6DomainNameProperty, "scmHrNetworkTCPIPv6DomainName"));
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new StringAdapter(IStorableDeviceExtProperties.ScmHrNetworkTCPIPv6StatelessAddressProperty, "scmHrNetworkTCPIPv6StatelessAddress"));
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new StringAdapter(IStorableDeviceExtProperties.ScmHrNetworkTCPIPv6StatefulAddressProperty, "scmHrNetworkTCPIPv6StatefulAddress"));
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new StringAdapter(IStorableDeviceExtProperties.ScmHrNetworkTCPIPv6DefaultGatewayProperty, "scmHrNetworkTCPIPv6DefaultGateway"));
        // The DHCPv6 switch is typed by DhcpV6Enabled, not the shared two-state adapter.
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new TransparentAdapter<DhcpV6Enabled>(IStorableDeviceExtProperties.ScmHrNetworkTCPIPv6EnableDHCPv6Property, "scmHrNetworkTCPIPv6EnableDHCPv6"));
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new IntegerAdapter(IStorableDeviceExtProperties.ScmHrNetworkTCPIPv6DHCPv6PortProperty, "scmHrNetworkTCPIPv6DHCPv6Port"));
        // Primary and secondary DNSv6 servers as strings.
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new StringAdapter(IStorableDeviceExtProperties.ScmHrNetworkTCPIPv6PrimaryDNSv6ServerProperty, "scmHrNetworkTCPIPv6PrimaryDNSv6Server"));
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new StringAdapter(IStorableDeviceExtProperties.ScmHrNetworkTCPIPv6SecondaryDNSv6ServerProperty, "scmHrNetworkTCPIPv6SecondaryDNSv6Server"));
        // DDNSv6 switch, the last IPv6 entry.
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new EnabledEnumAdapter(IStorableDeviceExtProperties.ScmHrNetworkTCPIPv6EnableDDNSv6Property, "scmHrNetworkTCPIPv6EnableDDNSv6"));
        // SetIP switch and port.
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new EnabledEnumAdapter(IStorableDeviceExtProperties.ScmHrNetworkSetIPEnableProperty, "scmHrNetworkSetIPEnable"));
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new IntegerAdapter(IStorableDeviceExtProperties.ScmHrNetworkSetIPPortProperty, "scmHrNetworkSetIPPort"));
        // IPSec switch.
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new EnabledEnumAdapter(IStorableDeviceExtProperties.ScmHrNetworkIPSecEnableProperty, "scmHrNetworkIPSecEnable"));
        // IPv4, IPv6 and MAC filtering switches.
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new EnabledEnumAdapter(IStorableDeviceExtProperties.ScmHrNetworkIPv4FilteringEnableProperty, "scmHrNetworkIPv4FilteringEnable"));
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new EnabledEnumAdapter(IStorableDeviceExtProperties.ScmHrNetworkIPv6FilteringEnableProperty, "scmHrNetworkIPv6FilteringEnable"));
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new EnabledEnumAdapter(IStorableDeviceExtProperties.ScmHrNetworkMACFilteringEnableProperty, "scmHrNetworkMACFilteringEnable"));
        // SNMP v1/v2 switch, mirrored for writing.
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new EnabledEnumAdapter(IStorableDeviceExtProperties.ScmHrNetworkSNMPV1V2EnableProperty, "scmHrNetworkSNMPV1V2Enable"));
        // SNMP community table. It is read here and written only through the row-table write map.
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new SnmpCommunitiesAdapter(IStorableDeviceExtProperties.NonXoaDeviceSnmpCommunitiesTableProperty, "nonXoaDeviceSnmpCommunitiesTable"));
        // SNMP port, shared by the v1, v2c and v3 attribute name.
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new IntegerAdapter(IStorableDeviceExtProperties.ScmHrNetworkSNMPV1V2cV3PortProperty, "scmHrNetworkSNMPV1V2cV3Port"));
        // SNMPv3 enable switch and user name.
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new EnabledEnumAdapter(IStorableDeviceExtProperties.SecuritySnmpV3EnabledProperty, "securitySnmpV3Enabled"));
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new StringAdapter(IStorableDeviceExtProperties.ScmHrNetworkSNMPV3UserNameProperty, "scmHrNetworkSNMPV3UserName"));
        // The SNMPv3 authentication and privacy algorithms use the nested Snmp3 types.
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new TransparentAdapter<Snmp3.AuthAlgorithm>(IStorableDeviceExtProperties.ScmHrNetworkSNMPV3AuthAlgorithmProperty, "scmHrNetworkSNMPV3AuthAlgorithm"));
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new TransparentAdapter<Snmp3.PrivacyAlgorithm>(IStorableDeviceExtProperties.ScmHrNetworkSNMPV3PrivacyAlgorithmProperty, "scmHrNetworkSNMPV3PrivacyAlgorithm"));
        // Trap server table. It is read here and written only through the row-table write map.
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new TrapServersAdapter(IStorableDeviceExtProperties.NonXoaDeviceSnmpTrapsTableProperty, "nonXoaDeviceSnmpTrapsTable"));
        // HTTP switch and port.
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new EnabledEnumAdapter(IStorableDeviceExtProperties.ScmHrNetworkHTTPEnableProperty, "scmHrNetworkHTTPEnable"));
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new IntegerAdapter(IStorableDeviceExtProperties.ScmHrNetworkHTTPPortProperty, "scmHrNetworkHTTPPort"));
        // Proxy switch, port and authentication switch.
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new EnabledEnumAdapter(IStorableDeviceExtProperties.ScmHrNetworkProxyEnableProperty, "scmHrNetworkProxyEnable"));
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new IntegerAdapter(IStorableDeviceExtProperties.ScmHrNetworkProxyPortProperty, "scmHrNetworkProxyPort"));
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new EnabledEnumAdapter(IStorableDeviceExtProperties.ScmHrNetworkProxyAuthEnableProperty, "scmHrNetworkProxyAuthEnable"));
        // Telnet switch, port and login name.
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new EnabledEnumAdapter(IStorableDeviceExtProperties.ScmHrNetworkTelnetEnableProperty, "scmHrNetworkTelnetEnable"));
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new IntegerAdapter(IStorableDeviceExtProperties.ScmHrNetworkTelnetPortProperty, "scmHrNetworkTelnetPort"));
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new StringAdapter(IStorableDeviceExtProperties.ScmHrNetworkTelnetLoginNameProperty, "scmHrNetworkTelnetLoginName"));
        // FTP switch, alias and port.
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new EnabledEnumAdapter(IStorableDeviceExtProperties.ScmHrNetworkFTPEnableProperty, "scmHrNetworkFTPEnable"));
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new StringAdapter(IStorableDeviceExtProperties.ScmHrNetworkFTPAliasProperty, "scmHrNetworkFTPAlias"));
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new IntegerAdapter(IStorableDeviceExtProperties.ScmHrNetworkFTPPortProperty, "scmHrNetworkFTPPort"));
        // CIFS switch.
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new EnabledEnumAdapter(IStorableDeviceExtProperties.ScmHrNetworkCIFSEnableProperty, "scmHrNetworkCIFSEnable"));
        // LDAP server table. It is read here and written through the row-table write map.
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new LdapServersTableAdapter(IStorableDeviceExtProperties.NonXoaDeviceLdapServersTableProperty, "nonXoaDeviceLdapServersTable"));
        // The three Kerberos server adapters take their property and the same integer argument,
        // with no attribute name. They are mirrored in the configuration table.
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new KerberosRealmAdapter(IStorableDeviceExtProperties.KerberosServerRealmProperty, 0));
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new KerberosUriAdapter(IStorableDeviceExtProperties.KerberosServerUriProperty, 0));
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new KerberosPortAdapter(IStorableDeviceExtProperties.KerberosServerPortProperty, 0));
        // Kerberos server table. It is read here and written through the row-table write map.
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new KerberosServerTableAdapter(IStorableDeviceExtProperties.ScmSvcSecurityKerberosServerTableProperty, "scmSvcSecurityKerberosServerTable"));
        // NTP enable switch, typed by NtpEnabled.
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new TransparentAdapter<NtpEnabled>(IStorableDeviceExtProperties.ScmHrNetworkNTPEnableProperty, "scmHrNetworkNTPEnable"));
        // NTP server port, then broadcast and query interval.
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new IntegerAdapter(IStorableDeviceExtProperties.NtpServerPortProperty, "ntpServerPort"));
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new EnabledEnumAdapter(IStorableDeviceExtProperties.ScmHrNetworkNTPBroadcastProperty, "scmHrNetworkNTPBroadcast"));
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new IntegerAdapter(IStorableDeviceExtProperties.ScmHrNetworkNTPQueryIntervalProperty, "scmHrNetworkNTPQueryInterval"));
        // NTP authentication type uses NtpAuthType, and the switch on the next line uses the
        // generic Enabled attribute type.
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new TransparentAdapter<NtpAuthType>(IStorableDeviceExtProperties.ScmHrNetworkNTPAuthenticationTypeProperty, "scmHrNetworkNTPAuthenticationType"));
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new TransparentAdapter<Enabled>(IStorableDeviceExtProperties.ScmHrNetworkNTPAuthenticationProperty, "scmHrNetworkNTPAuthentication"));
        // NTP key ID as an integer and server address as a string.
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new IntegerAdapter(IStorableDeviceExtProperties.ScmHrNetworkNTPAuthenticationKeyIDProperty, "scmHrNetworkNTPAuthenticationKeyID"));
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new StringAdapter(IStorableDeviceExtProperties.NtpServerAddressProperty, "ntpServerAddress"));
        // NTP server table. It is read here and written through the row-table write map.
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new NtpServersAdapter(IStorableDeviceExtProperties.ScmHrNetworkNTPServerTableProperty, "scmHrNetworkNTPServerTable"));
        // SMTP settings use dedicated adapters with short field names (port, maxMessageSize,
        // authentication, uri, connectionTimeout). The two credential entries are plain
        // StringAdapters. All of them are mirrored.
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new SmtpServerPortAdapter(IStorableDeviceExtProperties.SmtpServerPortProperty, "port"));
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new StringAdapter(IStorableDeviceExtProperties.SmtpServerCredentialsProperty, "smtpServerCredentials"));
        // The SMTP TLS switch has its own adapter class.
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new SmtpServerEnableTlsAdapter(IStorableDeviceExtProperties.ScmSvcSMTPServerEnableTLSProperty, "scmSvcSMTPServerEnableTLS"));
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new SmtpServerMaxMessageSizeAdapter(IStorableDeviceExtProperties.SmtpServerMaxMessageSizeProperty, "maxMessageSize"));
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new SmtpServerAuthenticationEnabledAdapter(IStorableDeviceExtProperties.SmtpServerAuthenticationEnabledProperty, "authentication"));
        // The POP3 authentication switch for SMTP uses its own adapter class; its credentials
        // follow as a string.
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new SmtpServerPop3AuthenticationEnabledAdapter(IStorableDeviceExtProperties.SmtpServerPop3AuthenticationEnabledProperty, "pop3Authentication"));
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new StringAdapter(IStorableDeviceExtProperties.SmtpServerPop3CredentialsProperty, "smtpServerPop3Credentials"));
        // The SMTP server address goes through SmtpServerUriAdapter under field uri.
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new SmtpServerUriAdapter(IStorableDeviceExtProperties.SmtpServerAddressProperty, "uri"));
        // SMTP connection timeout through its dedicated adapter.
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new SmtpServerConnectionTimeoutAdapter(IStorableDeviceExtProperties.SmtpServerConnectionTimeoutProperty, "connectionTimeout"));
        // SLP primary scope and discovery interval.
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new StringAdapter(IStorableDeviceExtProperties.ScmHrNetworkSLPPrimaryScopeProperty, "scmHrNetworkSLPPrimaryScope"));
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new IntegerAdapter(IStorableDeviceExtProperties.ScmHrNetworkSLPActiveDADiscoveryIntervalProperty, "scmHrNetworkSLPActiveDADiscoveryInterval"));
        // mDNS port, name and friendly name.
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new IntegerAdapter(IStorableDeviceExtProperties.ScmHrNetworkLinkMDNSPortProperty, "scmHrNetworkLinkMDNSPort"));
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new StringAdapter(IStorableDeviceExtProperties.ScmHrNetworkLinkMDNSNameProperty, "scmHrNetworkLinkMDNSName"));
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new StringAdapter(IStorableDeviceExtProperties.ScmHrNetworkLinkMDNSFriendlyNameProperty, "scmHrNetworkLinkMDNSFriendlyName"));
        // UPnP SSDP port and friendly name.
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new IntegerAdapter(IStorableDeviceExtProperties.ScmHrNetworkUPNPSSDPPortProperty, "scmHrNetworkUPNPSSDPPort"));
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new StringAdapter(IStorableDeviceExtProperties.ScmHrNetworkUPNPSSDPFriendlyNameProperty, "scmHrNetworkUPNPSSDPFriendlyName"));
        // Raw TCP/IP switch and port.
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new EnabledEnumAdapter(IStorableDeviceExtProperties.NetworkRawTcpIpEnableProperty, "networkRawTcpIpEnable"));
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new IntegerAdapter(IStorableDeviceExtProperties.NetworkRawTcpIpPortProperty, "networkRawTcpIpPort"));
        // IPP switch and port; the switch's attribute name starts with a capital letter.
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new EnabledEnumAdapter(IStorableDeviceExtProperties.NetworkIppEnableProperty, "NetworkIppEnable"));
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new IntegerAdapter(IStorableDeviceExtProperties.ScmHrNetworkIPPPortProperty, "scmHrNetworkIPPPort"));
        // LTP, WSD and T4NET switches with their ports; T4NET has separate data and control ports.
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new EnabledEnumAdapter(IStorableDeviceExtProperties.ScmHrNetworkLTPEnableProperty, "scmHrNetworkLTPEnable"));
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new IntegerAdapter(IStorableDeviceExtProperties.ScmHrNetworkLTPPortProperty, "scmHrNetworkLTPPort"));
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new EnabledEnumAdapter(IStorableDeviceExtProperties.ScmHrNetworkWSDEnableProperty, "scmHrNetworkWSDEnable"));
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new IntegerAdapter(IStorableDeviceExtProperties.ScmHrNetworkWSDPortProperty, "scmHrNetworkWSDPort"));
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new EnabledEnumAdapter(IStorableDeviceExtProperties.ScmHrNetworkT4NETEnableProperty, "scmHrNetworkT4NETEnable"));
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new IntegerAdapter(IStorableDeviceExtProperties.ScmHrNetworkT4NETDataPortProperty, "scmHrNetworkT4NETDataPort"));
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new IntegerAdapter(IStorableDeviceExtProperties.ScmHrNetworkT4NETControlPortProperty, "scmHrNetworkT4NETControlPort"));
        // ThinPrint group: switch, port, bandwidth, packet size, timeout and three name strings.
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new EnabledEnumAdapter(IStorableDeviceExtProperties.ScmHrNetworkThinPrintEnableProperty, "scmHrNetworkThinPrintEnable"));
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new IntegerAdapter(IStorableDeviceExtProperties.ScmHrNetworkThinPrintPortProperty, "scmHrNetworkThinPrintPort"));
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new IntegerAdapter(IStorableDeviceExtProperties.ScmHrNetworkThinPrintBandwidthProperty, "scmHrNetworkThinPrintBandwidth"));
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new IntegerAdapter(IStorableDeviceExtProperties.ScmHrNetworkThinPrintPacketSizeProperty, "scmHrNetworkThinPrintPacketSize"));
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new IntegerAdapter(IStorableDeviceExtProperties.ScmHrNetworkThinPrintTimeoutProperty, "scmHrNetworkThinPrintTimeout"));
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new StringAdapter(IStorableDeviceExtProperties.ScmHrNetworkThinPrintPrinterNameProperty, "scmHrNetworkThinPrintPrinterName"));
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new StringAdapter(IStorableDeviceExtProperties.ScmHrNetworkThinPrintPrinterClassProperty, "scmHrNetworkThinPrintPrinterClass"));
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new StringAdapter(IStorableDeviceExtProperties.ScmHrNetworkThinPrintDriverNameProperty, "scmHrNetworkThinPrintDriverName"));
        // AppleTalk RTMP timeout as an integer.
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new IntegerAdapter(IStorableDeviceExtProperties.ScmHrNetworkAppleTalkRTMPTimeoutProperty, "scmHrNetworkAppleTalkRTMPTimeout"));
        // CTS switch and port.
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new EnabledEnumAdapter(IStorableDeviceExtProperties.ScmHrSystemEnableCTSProperty, "scmHrSystemEnableCTS"));
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new IntegerAdapter(IStorableDeviceExtProperties.ScmHrSystemCTSPortProperty, "scmHrSystemCTSPort"));
        // xoaWeb switch and login window URI.
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new EnabledEnumAdapter(IStorableDeviceExtProperties.XoaWebEnabledProperty, "xoaWebEnabled"));
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new StringAdapter(IStorableDeviceExtProperties.XoaWebLoginWindowUriProperty, "xoaWebLoginWindowUri"));
        // Information hiding restriction and obscure settings, each with its own attribute type,
        // plus a fixed count integer.
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new TransparentAdapter<SecurityInformationHidingRestriction>(IStorableDeviceExtProperties.ScmSvcSecurityInformationHidingRestrictionProperty, "scmSvcSecurityInformationHidingRestriction"));
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new TransparentAdapter<SecurityInformationHidingObscure>(IStorableDeviceExtProperties.ScmSvcSecurityInformationHidingObscureProperty, "scmSvcSecurityInformationHidingObscure"));
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new IntegerAdapter(IStorableDeviceExtProperties.ScmSvcSecurityInformationHidingObscureFixedCountProperty, "scmSvcSecurityInformationHidingObscureFixedCount"));
        // Automatic image overwrite switch.
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new EnabledEnumAdapter(IStorableDeviceExtProperties.ScmSvcSecurityEnableAutomaticImageOverwriteProperty, "scmSvcSecurityEnableAutomaticImageOverwrite"));
        // Three-argument form: bean secuThru and then field secureReleaseMode.
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new SecureReleaseModeAdapter(IStorableDeviceExtProperties.SecuThruLiteSecureReleaseModeProperty, "secuThru", "secureReleaseMode"));
        // Two-factor authentication is typed by TwoFactorAuthenticationEnum, nested in
        // IDeviceConfigurationParameters.
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new TransparentAdapter<IDeviceConfigurationParameters.TwoFactorAuthenticationEnum>(IStorableDeviceExtProperties.SecuThruLiteTwoFactorAuthenticationProperty, "secuThruLiteTwoFactorAuthentication"));
        // Smart release switch, then retention period and time interval integers.
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new EnabledEnumAdapter(IStorableDeviceExtProperties.SecuThruLiteSmartReleaseProperty, "secuThruLiteSmartRelease"));
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new IntegerAdapter(IStorableDeviceExtProperties.SecuThruLitePrintJobRetentionPeriodProperty, "secuThruLitePrintJobRetentionPeriod"));
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new IntegerAdapter(IStorableDeviceExtProperties.SecuThruLiteTimeIntervalProperty, "secuThruLiteTimeInterval"));
        // SMB authentication switch; its server table is on the next line.
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new EnabledEnumAdapter(IStorableDeviceExtProperties.ScmSvcSecuritySMBAuthEnableProperty, "scmSvcSecuritySMBAuthEnable"));
        // SMB authentication server table. It is read here and written through the row-table write
        // map.
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new SmbAuthServersAdapter(IStorableDeviceExtProperties.ScmSvcSecuritySMBAuthServerTableProperty, "scmSvcSecuritySMBAuthServerTable"));
        // 802.1x authentication method and enable switch.
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new TransparentAdapter<Link802dot1xAuthMethod>(IStorableDeviceExtProperties.ScmHrNetworkLink802dot1xAuthMethodProperty, "scmHrNetworkLink802dot1xAuthMethod"));
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new EnabledEnumAdapter(IStorableDeviceExtProperties.ScmHrNetworkLinkEnable802dot1xProperty, "scmHrNetworkLinkEnable802dot1x"));
        // UAC authentication mode, typed by UACAuthenticationMode.
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new TransparentAdapter<UACAuthenticationMode>(IStorableDeviceExtProperties.ScmSvcSecUACAuthenticationModeProperty, "scmSvcSecUACAuthenticationMode"));
        // User authentication typed by UserAuthenticationEnum from IDeviceConfigurationParameters.
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new TransparentAdapter<IDeviceConfigurationParameters.UserAuthenticationEnum>(IStorableDeviceExtProperties.UserAuthenticationProperty, "userAuthentication"));
        // Guest account and console logout reminder switches.
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new EnabledEnumAdapter(IStorableDeviceExtProperties.ScmSvcSecurityEnableGuestAccountProperty, "scmSvcSecurityEnableGuestAccount"));
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new EnabledEnumAdapter(IStorableDeviceExtProperties.ScmSvcSecurityEnableConsoleLogoutReminderProperty, "scmSvcSecurityEnableConsoleLogoutReminder"));
        // Local login options, typed by UACAuthLoginOptions.
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new TransparentAdapter<UACAuthLoginOptions>(IStorableDeviceExtProperties.ScmSvcSecUACAAMLocalAuthLoginOptionsProperty, "scmSvcSecUACAAMLocalAuthLoginOptions"));
        // Login restriction switch with its time, attempt count and lock period integers.
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new EnabledEnumAdapter(IStorableDeviceExtProperties.ScmSvcSecUACAAMLocalAuthLoginRestrictionProperty, "scmSvcSecUACAAMLocalAuthLoginRestriction"));
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new IntegerAdapter(IStorableDeviceExtProperties.ScmSvcSecUACAAMLocalAuthLoginRestrictionTimeProperty, "scmSvcSecUACAAMLocalAuthLoginRestrictionTime"));
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new IntegerAdapter(IStorableDeviceExtProperties.ScmSvcSecUACAAMLocalAuthLoginRestrictionAttemptProperty, "scmSvcSecUACAAMLocalAuthLoginRestrictionAttempt"));
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new IntegerAdapter(IStorableDeviceExtProperties.ScmSvcSecUACAAMLocalAuthLoginRestrictionLockPeriodProperty, "scmSvcSecUACAAMLocalAuthLoginRestrictionLockPeriod"));
        // Logout policy, typed by UACAAMLocalAuthLogoutPolicy, then the auto-logout switch and
        // time.
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new TransparentAdapter<UACAAMLocalAuthLogoutPolicy>(IStorableDeviceExtProperties.ScmSvcSecUACAAMLocalAuthLogoutPolicyProperty, "scmSvcSecUACAAMLocalAuthLogoutPolicy"));
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new EnabledEnumAdapter(IStorableDeviceExtProperties.ScmSvcSecUACAAMLocalAuthLogoutAutoProperty, "scmSvcSecUACAAMLocalAuthLogoutAuto"));
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new IntegerAdapter(IStorableDeviceExtProperties.ScmSvcSecUACAAMLocalAuthLogoutAutoTimeProperty, "scmSvcSecUACAAMLocalAuthLogoutAutoTime"));
        // Password expiry switch and period.
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new EnabledEnumAdapter(IStorableDeviceExtProperties.ScmSvcSecUACAAMLocalAuthLoginEnablePasswordExpireProperty, "scmSvcSecUACAAMLocalAuthLoginEnablePasswordExpire"));
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new IntegerAdapter(IStorableDeviceExtProperties.ScmSvcSecUACAAMLocalAuthLoginPasswordExpirePeriodProperty, "scmSvcSecUACAAMLocalAuthLoginPasswordExpirePeriod"));
        // Password policy minimum length and apply-string switch.
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new IntegerAdapter(IStorableDeviceExtProperties.ScmSvcSecUACAAMLocalAuthLoginPasswordPolicyMinLengthProperty, "scmSvcSecUACAAMLocalAuthLoginPasswordPolicyMinLength"));
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new EnabledEnumAdapter(IStorableDeviceExtProperties.ScmSvcSecUACAAMLocalAuthLoginPasswordPolicyApplyStringProperty, "scmSvcSecUACAAMLocalAuthLoginPasswordPolicyApplyString"));
        // Auto logout pairs for LDAP, Kerberos and SMB, each a switch followed by a time.
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new EnabledEnumAdapter(IStorableDeviceExtProperties.ScmSvcSecUACAAMethodLDAPAutoLogoutProperty, "scmSvcSecUACAAMethodLDAPAutoLogout"));
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new IntegerAdapter(IStorableDeviceExtProperties.ScmSvcSecUACAAMethodLDAPAutoLogoutTimeProperty, "scmSvcSecUACAAMethodLDAPAutoLogoutTime"));
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new EnabledEnumAdapter(IStorableDeviceExtProperties.ScmSvcSecUACAAMethodKerberosAutoLogoutProperty, "scmSvcSecUACAAMethodKerberosAutoLogout"));
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new IntegerAdapter(IStorableDeviceExtProperties.ScmSvcSecUACAAMethodKerberosAutoLogoutTimeProperty, "scmSvcSecUACAAMethodKerberosAutoLogoutTime"));
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new EnabledEnumAdapter(IStorableDeviceExtProperties.ScmSvcSecUACAAMethodSMBAutoLogoutProperty, "scmSvcSecUACAAMethodSMBAutoLogout"));
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new IntegerAdapter(IStorableDeviceExtProperties.ScmSvcSecUACAAMethodSMBAutoLogoutTimeProperty, "scmSvcSecUACAAMethodSMBAutoLogoutTime"));
        // Tag name goes through LongAdapter and is mirrored in the configuration table.
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new LongAdapter(IStorableDeviceExtProperties.TagNameProperty, "tagName"));
        // Seven device group levels follow, each with a name and a description string. They close
        // the part entries and are all mirrored in the configuration table.
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new StringAdapter(IStorableDeviceExtProperties.DeviceGroupLevel1NameProperty, "deviceGroupLevel1Name"));
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new StringAdapter(IStorableDeviceExtProperties.DeviceGroupLevel1DescriptionProperty, "deviceGroupLevel1Description"));
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new StringAdapter(IStorableDeviceExtProperties.DeviceGroupLevel2NameProperty, "deviceGroupLevel2Name"));
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new StringAdapter(IStorableDeviceExtProperties.DeviceGroupLevel2DescriptionProperty, "deviceGroupLevel2Description"));
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new StringAdapter(IStorableDeviceExtProperties.DeviceGroupLevel3NameProperty, "deviceGroupLevel3Name"));
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new StringAdapter(IStorableDeviceExtProperties.DeviceGroupLevel3DescriptionProperty, "deviceGroupLevel3Description"));
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new StringAdapter(IStorableDeviceExtProperties.DeviceGroupLevel4NameProperty, "deviceGroupLevel4Name"));
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new StringAdapter(IStorableDeviceExtProperties.DeviceGroupLevel4DescriptionProperty, "deviceGroupLevel4Description"));
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new StringAdapter(IStorableDeviceExtProperties.DeviceGroupLevel5NameProperty, "deviceGroupLevel5Name"));
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new StringAdapter(IStorableDeviceExtProperties.DeviceGroupLevel5DescriptionProperty, "deviceGroupLevel5Description"));
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new StringAdapter(IStorableDeviceExtProperties.DeviceGroupLevel6NameProperty, "deviceGroupLevel6Name"));
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new StringAdapter(IStorableDeviceExtProperties.DeviceGroupLevel6DescriptionProperty, "deviceGroupLevel6Description"));
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new StringAdapter(IStorableDeviceExtProperties.DeviceGroupLevel7NameProperty, "deviceGroupLevel7Name"));
        // Last part entry of the collection table.
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new StringAdapter(IStorableDeviceExtProperties.DeviceGroupLevel7DescriptionProperty, "deviceGroupLevel7Description"));

        // Part properties written by the extended configuration
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new IntegerAdapter(IStorableDeviceExtProperties.ScmHrSystemLowPowerSaveTimeoutProperty, "scmHrSystemLowPowerSaveTimeout"));
        // From here the configuration table repeats the collection entries in the same order, with
        // new adapter instances built from the same classes and arguments. Each is keyed by the
        // same property id.
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new EnabledEnumAdapter(IStorableDeviceExtProperties.ScmHrSystemPerformanceOptimizationProperty, "scmHrSystemPerformanceOptimization"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new EnabledEnumAdapter(IStorableDeviceExtProperties.SystemEnableHeldPrintJobTimeoutProperty, "systemEnableHeldPrintJobTimeout"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new IntegerAdapter(IStorableDeviceExtProperties.SystemHeldPrintJobTimeoutProperty, "systemHeldPrintJobTimeout"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new EnabledEnumAdapter(IStorableDeviceExtProperties.ScmHrSystemHomeScreenLockProperty, "scmHrSystemHomeScreenLock"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new EnabledEnumAdapter(IStorableDeviceExtProperties.ScmHrSystemConsoleEnableProperty, "scmHrSystemConsoleEnable"));
        // The configuration table's own ConsoleLanguageAdapter; its key comes from the adapter's
        // fixed host property.
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new ConsoleLanguageAdapter());
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new EnabledEnumAdapter(IStorableDeviceExtProperties.ScmHrSystemEnableConsoleDisplayTimeoutProperty, "scmHrSystemEnableConsoleDisplayTimeout"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new IntegerAdapter(IStorableDeviceExtProperties.ScmHrSystemConsoleDisplayTimeoutProperty, "scmHrSystemConsoleDisplayTimeout"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new TransparentAdapter<DefaultPaperSize>(IStorableDeviceExtProperties.ScmHrSystemDefaultPaperSizeProperty, "scmHrSystemDefaultPaperSize"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new StringAdapter(IStorableDeviceExtProperties.SystemCustomField1Property, "systemCustomField1"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new StringAdapter(IStorableDeviceExtProperties.SystemCustomField2Property, "systemCustomField2"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new StringAdapter(IStorableDeviceExtProperties.SystemCustomField3Property, "systemCustomField3"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new StringAdapter(IStorableDeviceExtProperties.SystemCustomField4Property, "systemCustomField4"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new StringAdapter(IStorableDeviceExtProperties.SystemCustomField5Property, "systemCustomField5"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new EnabledEnumAdapter(IStorableDeviceExtProperties.ScmHrSystemEnableHardStopForChargerCleaningProperty, "scmHrSystemEnableHardStopForChargerCleaning"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new EnabledEnumAdapter(IStorableDeviceExtProperties.ScmHrSystemEnableInterruptButtonProperty, "scmHrSystemEnableInterruptButton"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new EnabledEnumAdapter(IStorableDeviceExtProperties.ScmHrCopierIDCopyHomeDisplayProperty, "scmHrCopierIDCopyHomeDisplay"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new EnabledEnumAdapter(IStorableDeviceExtProperties.ScmHrSystemEnableRAMDiskUsageProperty, "scmHrSystemEnableRAMDiskUsage"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new IntegerAdapter(IStorableDeviceExtProperties.ScmHrSystemRAMDiskUsageCapacityProperty, "scmHrSystemRAMDiskUsageCapacity"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new TransparentAdapter<DeviceTypeInstalled>(IStorableDeviceExtProperties.ExtendedMemoryInstalledProperty, "extendedMemoryInstalled"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new TransparentAdapter<DeviceTypeInstalled>(IStorableDeviceExtProperties.FinisherInstalledProperty, "finisherInstalled"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new TransparentAdapter<DeviceTypeInstalled>(IStorableDeviceExtProperties.HddInstalledProperty, "hddInstalled"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new EnabledEnumAdapter(IStorableDeviceExtProperties.ScmHrSystemHDDEncryptionProperty, "scmHrSystemHDDEncryption"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new EnabledEnumAdapter(IStorableDeviceExtProperties.ScmHrSystemEnableHDDSpoolingProperty, "scmHrSystemEnableHDDSpooling"));
        // The scan-default row table is writable through this table, unlike the per-destination
        // defaults.
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new NonXoaScanDefaultTableAdapter(IStorableDeviceExtProperties.ScanDefaultTableProperty, "scanDefault"));
        // Clear docbox uses the same bean and field form as its collection entry.
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new ClearDocboxAdapter(IStorableDeviceExtProperties.ActionsClearDocboxProperty, "service", "clearDocbox"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new TransparentAdapter<SystemTimeDateFormatEnum>(IStorableDeviceExtProperties.ScmHrSystemTimeDateFormatProperty, "scmHrSystemTimeDateFormat"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new TransparentAdapter<SamsungTimeZone>(IStorableDeviceExtProperties.ScmHrSystemTimeSimpleTimeZoneProperty, "scmHrSystemTimeSimpleTimeZone"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new EnabledEnumAdapter(IStorableDeviceExtProperties.ScmHrSystemTimeEnableAutoDaylightSavingChangesProperty, "scmHrSystemTimeEnableAutoDaylightSavingChanges"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new EnabledEnumAdapter(IStorableDeviceExtProperties.ScmHrSystemEnableQuietModeProperty, "scmHrSystemEnableQuietMode"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new TransparentAdapter<FaxInEnableDialTone>(IStorableDeviceExtProperties.ScmHrFaxInEnableDialToneProperty, "scmHrFaxInEnableDialTone"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new IntegerAdapter(IStorableDeviceExtProperties.ScmHrFaxOutDialToneVolumnProperty, "scmHrFaxOutDialToneVolumn"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new StringAdapter(IStorableDeviceExtProperties.ScmHrSystemAdministratorNameProperty, "scmHrSystemAdministratorName"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new StringAdapter(IStorableDeviceExtProperties.ScmHrSystemAdministratorEmailAddressProperty, "scmHrSystemAdministratorEmailAddress"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new StringAdapter(IStorableDeviceExtProperties.ScmHrSystemAdministratorPhoneNumberProperty, "scmHrSystemAdministratorPhoneNumber"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new StringAdapter(IStorableDeviceExtProperties.ScmHrSystemAdministratorLocationProperty, "scmHrSystemAdministratorLocation"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new EnabledEnumAdapter(IStorableDeviceExtProperties.ScmHrUSBDevicePortEnableProperty, "scmHrUSBDevicePortEnable"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new TransparentAdapter<UsbEnabled>(IStorableDeviceExtProperties.ScmHrUSBHostPortEnableProperty, "scmHrUSBHostPortEnable"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new IntegerAdapter(IStorableDeviceExtProperties.ScmHrSystemTonerCartridgeLowAlertLevelProperty, "scmHrSystemTonerCartridgeLowAlertLevel"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new EnabledEnumAdapter(IStorableDeviceExtProperties.ScmHrSystemEnableImagingLowDisplayProperty, "scmHrSystemEnableImagingLowDisplay"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new IntegerAdapter(IStorableDeviceExtProperties.ScmHrSystemImagingUnitLowAlertLevelProperty, "scmHrSystemImagingUnitLowAlertLevel"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new StringAdapter(IStorableDeviceExtProperties.TransferUnitProperty, "transferUnit"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new StringAdapter(IStorableDeviceExtProperties.WasteTonerProperty, "wasteToner"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new StringAdapter(IStorableDeviceExtProperties.StaplesProperty, "staples"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new StringAdapter(IStorableDeviceExtProperties.OtherSuppliesProperty, "otherSupplies"));
        // Supply levels and serials are registered for writing as well as reading.
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new IntegerAdapter(IStorableDeviceExtProperties.BlackTonerPercentProperty, "blackTonerPercent"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new IntegerAdapter(IStorableDeviceExtProperties.BlackTonerLevelProperty, "blackTonerLevel"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new IntegerAdapter(IStorableDeviceExtProperties.BlackTonerMaxProperty, "blackTonerMax"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new StringAdapter(IStorableDeviceExtProperties.BlackTonerCoverageProperty, "blackTonerCoverage"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new IntegerAdapter(IStorableDeviceExtProperties.BlackTonerReplaceCountProperty, "blackTonerReplaceCount"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new StringAdapter(IStorableDeviceExtProperties.BlackTonerSerialProperty, "blackTonerSerial"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new IntegerAdapter(IStorableDeviceExtProperties.CyanTonerPercentProperty, "cyanTonerPercent"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new IntegerAdapter(IStorableDeviceExtProperties.CyanTonerLevelProperty, "cyanTonerLevel"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new IntegerAdapter(IStorableDeviceExtProperties.CyanTonerMaxProperty, "cyanTonerMax"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new StringAdapter(IStorableDeviceExtProperties.CyanTonerCoverageProperty, "cyanTonerCoverage"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new IntegerAdapter(IStorableDeviceExtProperties.CyanTonerReplaceCountProperty, "cyanTonerReplaceCount"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new StringAdapter(IStorableDeviceExtProperties.CyanTonerSerialProperty, "cyanTonerSerial"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new IntegerAdapter(IStorableDeviceExtProperties.YellowTonerPercentProperty, "yellowTonerPercent"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new IntegerAdapter(IStorableDeviceExtProperties.YellowTonerLevelProperty, "yellowTonerLevel"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new IntegerAdapter(IStorableDeviceExtProperties.YellowTonerMaxProperty, "yellowTonerMax"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new StringAdapter(IStorableDeviceExtProperties.YellowTonerCoverageProperty, "yellowTonerCoverage"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new IntegerAdapter(IStorableDeviceExtProperties.YellowTonerReplaceCountProperty, "yellowTonerReplaceCount"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new StringAdapter(IStorableDeviceExtProperties.YellowTonerSerialProperty, "yellowTonerSerial"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new IntegerAdapter(IStorableDeviceExtProperties.MagentaTonerPercentProperty, "magentaTonerPercent"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new IntegerAdapter(IStorableDeviceExtProperties.MagentaTonerLevelProperty, "magentaTonerLevel"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new IntegerAdapter(IStorableDeviceExtProperties.MagentaTonerMaxProperty, "magentaTonerMax"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new StringAdapter(IStorableDeviceExtProperties.MagentaTonerCoverageProperty, "magentaTonerCoverage"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new IntegerAdapter(IStorableDeviceExtProperties.MagentaTonerReplaceCountProperty, "magentaTonerReplaceCount"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new StringAdapter(IStorableDeviceExtProperties.MagentaTonerSerialProperty, "magentaTonerSerial"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new IntegerAdapter(IStorableDeviceExtProperties.BlackImagingUnitPercentProperty, "blackImagingUnitPercent"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new IntegerAdapter(IStorableDeviceExtProperties.BlackImagingUnitLevelProperty, "blackImagingUnitLevel"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new IntegerAdapter(IStorableDeviceExtProperties.BlackImagingUnitMaxProperty, "blackImagingUnitMax"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new StringAdapter(IStorableDeviceExtProperties.BlackImagingUnitCoverageProperty, "blackImagingUnitCoverage"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new IntegerAdapter(IStorableDeviceExtProperties.BlackImagingUnitReplaceCountProperty, "blackImagingUnitReplaceCount"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new StringAdapter(IStorableDeviceExtProperties.BlackImagingUnitSerialProperty, "blackImagingUnitSerial"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new IntegerAdapter(IStorableDeviceExtProperties.CyanImagingUnitPercentProperty, "cyanImagingUnitPercent"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new IntegerAdapter(IStorableDeviceExtProperties.CyanImagingUnitLevelProperty, "cyanImagingUnitLevel"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new IntegerAdapter(IStorableDeviceExtProperties.CyanImagingUnitMaxProperty, "cyanImagingUnitMax"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new StringAdapter(IStorableDeviceExtProperties.CyanImagingUnitCoverageProperty, "cyanImagingUnitCoverage"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new IntegerAdapter(IStorableDeviceExtProperties.CyanImagingUnitReplaceCountProperty, "cyanImagingUnitReplaceCount"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new StringAdapter(IStorableDeviceExtProperties.CyanImagingUnitSerialProperty, "cyanImagingUnitSerial"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new IntegerAdapter(IStorableDeviceExtProperties.MagentaImagingUnitPercentProperty, "magentaImagingUnitPercent"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new IntegerAdapter(IStorableDeviceExtProperties.MagentaImagingUnitLevelProperty, "magentaImagingUnitLevel"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new IntegerAdapter(IStorableDeviceExtProperties.MagentaImagingUnitMaxProperty, "magentaImagingUnitMax"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new StringAdapter(IStorableDeviceExtProperties.MagentaImagingUnitCoverageProperty, "magentaImagingUnitCoverage"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new IntegerAdapter(IStorableDeviceExtProperties.MagentaImagingUnitReplaceCountProperty, "magentaImagingUnitReplaceCount"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new StringAdapter(IStorableDeviceExtProperties.MagentaImagingUnitSerialProperty, "magentaImagingUnitSerial"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new IntegerAdapter(IStorableDeviceExtProperties.YellowImagingUnitPercentProperty, "yellowImagingUnitPercent"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new IntegerAdapter(IStorableDeviceExtProperties.YellowImagingUnitLevelProperty, "yellowImagingUnitLevel"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new IntegerAdapter(IStorableDeviceExtProperties.YellowImagingUnitMaxProperty, "yellowImagingUnitMax"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new StringAdapter(IStorableDeviceExtProperties.YellowImagingUnitCoverageProperty, "yellowImagingUnitCoverage"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new IntegerAdapter(IStorableDeviceExtProperties.YellowImagingUnitReplaceCountProperty, "yellowImagingUnitReplaceCount"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new StringAdapter(IStorableDeviceExtProperties.YellowImagingUnitSerialProperty, "yellowImagingUnitSerial"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new IntegerAdapter(IStorableDeviceExtProperties.FuserPercentProperty, "fuserPercent"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new StringAdapter(IStorableDeviceExtProperties.FuserSerialProperty, "fuserSerial"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new IntegerAdapter(IStorableDeviceExtProperties.FuserLevelProperty, "fuserLevel"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new IntegerAdapter(IStorableDeviceExtProperties.FuserMaxProperty, "fuserMax"));
        // The impression and sheet counters are also present for writing.
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new LongAdapter(IStorableDeviceExtProperties.TotalBlackImpressionsProperty, "totalBlackImpressions"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new LongAdapter(IStorableDeviceExtProperties.TotalColorImpressionsProperty, "totalColorImpressions"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new LongAdapter(IStorableDeviceExtProperties.CopyColorImpressionsProperty, "copyColorImpressions"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new LongAdapter(IStorableDeviceExtProperties.CopyBlackImpressionsProperty, "copyBlackImpressions"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new LongAdapter(IStorableDeviceExtProperties.PrintBlackImpressionsProperty, "printBlackImpressions"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new LongAdapter(IStorableDeviceExtProperties.PrintColorImpressionsProperty, "printColorImpressions"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new LongAdapter(IStorableDeviceExtProperties.FaxinBlackImpressionsProperty, "faxinBlackImpressions"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new LongAdapter(IStorableDeviceExtProperties.FaxinColorImpressionsProperty, "faxinColorImpressions"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new LongAdapter(IStorableDeviceExtProperties.TotalBlackSheetsProperty, "totalBlackSheets"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new LongAdapter(IStorableDeviceExtProperties.TotalColorSheetsProperty, "totalColorSheets"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new LongAdapter(IStorableDeviceExtProperties.CopyBlackSheetsProperty, "copyBlackSheets"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new LongAdapter(IStorableDeviceExtProperties.CopyColorSheetsProperty, "copyColorSheets"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new LongAdapter(IStorableDeviceExtProperties.PrintBlackSheetsProperty, "printBlackSheets"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new LongAdapter(IStorableDeviceExtProperties.PrintColorSheetsProperty, "printColorSheets"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new LongAdapter(IStorableDeviceExtProperties.DuplexSheetsProperty, "duplexSheets"));
        // The configuration table's own CoverageAdapter instance.
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new CoverageAdapter());
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new EnabledEnumAdapter(IStorableDeviceExtProperties.ScmHrPrinterCoverageCountEnableProperty, "scmHrPrinterCoverageCountEnable"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new TransparentAdapter<CoverageCountRange>(IStorableDeviceExtProperties.ScmHrPrinterCoverageCountRangeProperty, "scmHrPrinterCoverageCountRange"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new LongAdapter(IStorableDeviceExtProperties.DeviceAggregateCoverageClass1BlackProperty, "deviceAggregateCoverageClass1Black"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new LongAdapter(IStorableDeviceExtProperties.DeviceAggregateCoverageClass1CyanProperty, "deviceAggregateCoverageClass1Cyan"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new LongAdapter(IStorableDeviceExtProperties.DeviceAggregateCoverageClass1MagentaProperty, "deviceAggregateCoverageClass1Magenta"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new LongAdapter(IStorableDeviceExtProperties.DeviceAggregateCoverageClass1YellowProperty, "deviceAggregateCoverageClass1Yellow"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new LongAdapter(IStorableDeviceExtProperties.DeviceAggregateCoverageClass2BlackProperty, "deviceAggregateCoverageClass2Black"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new LongAdapter(IStorableDeviceExtProperties.DeviceAggregateCoverageClass2CyanProperty, "deviceAggregateCoverageClass2Cyan"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new LongAdapter(IStorableDeviceExtProperties.DeviceAggregateCoverageClass2MagentaProperty, "deviceAggregateCoverageClass2Magenta"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new LongAdapter(IStorableDeviceExtProperties.DeviceAggregateCoverageClass2YellowProperty, "deviceAggregateCoverageClass2Yellow"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new LongAdapter(IStorableDeviceExtProperties.DeviceAggregateCoverageClass3BlackProperty, "deviceAggregateCoverageClass3Black"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new LongAdapter(IStorableDeviceExtProperties.DeviceAggregateCoverageClass3CyanProperty, "deviceAggregateCoverageClass3Cyan"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new LongAdapter(IStorableDeviceExtProperties.DeviceAggregateCoverageClass3MagentaProperty, "deviceAggregateCoverageClass3Magenta"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new LongAdapter(IStorableDeviceExtProperties.DeviceAggregateCoverageClass3YellowProperty, "deviceAggregateCoverageClass3Yellow"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new LongAdapter(IStorableDeviceExtProperties.DeviceAggregateCoverageClass1BlackLargeProperty, "deviceAggregateCoverageClass1BlackLarge"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new LongAdapter(IStorableDeviceExtProperties.DeviceAggregateCoverageClass1CyanLargeProperty, "deviceAggregateCoverageClass1CyanLarge"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new LongAdapter(IStorableDeviceExtProperties.DeviceAggregateCoverageClass1MagentaLargeProperty, "deviceAggregateCoverageClass1MagentaLarge"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new LongAdapter(IStorableDeviceExtProperties.DeviceAggregateCoverageClass1YellowLargeProperty, "deviceAggregateCoverageClass1YellowLarge"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new LongAdapter(IStorableDeviceExtProperties.DeviceAggregateCoverageClass2BlackLargeProperty, "deviceAggregateCoverageClass2BlackLarge"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new LongAdapter(IStorableDeviceExtProperties.DeviceAggregateCoverageClass2CyanLargeProperty, "deviceAggregateCoverageClass2CyanLarge"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new LongAdapter(IStorableDeviceExtProperties.DeviceAggregateCoverageClass2MagentaLargeProperty, "deviceAggregateCoverageClass2MagentaLarge"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new LongAdapter(IStorableDeviceExtProperties.DeviceAggregateCoverageClass2YellowLargeProperty, "deviceAggregateCoverageClass2YellowLarge"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new LongAdapter(IStorableDeviceExtProperties.DeviceAggregateCoverageClass3BlackLargeProperty, "deviceAggregateCoverageClass3BlackLarge"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new LongAdapter(IStorableDeviceExtProperties.DeviceAggregateCoverageClass3CyanLargeProperty, "deviceAggregateCoverageClass3CyanLarge"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new LongAdapter(IStorableDeviceExtProperties.DeviceAggregateCoverageClass3MagentaLargeProperty, "deviceAggregateCoverageClass3MagentaLarge"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new LongAdapter(IStorableDeviceExtProperties.DeviceAggregateCoverageClass3YellowLargeProperty, "deviceAggregateCoverageClass3YellowLarge"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new EnabledEnumAdapter(IStorableDeviceExtProperties.ScmHrSystemEnablePaperSubstitutionProperty, "scmHrSystemEnablePaperSubstitution"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new TransparentAdapter<AutoContinueWaitingTime>(IStorableDeviceExtProperties.ScmHrSystemAutoContinueWaitingTimeProperty, "scmHrSystemAutoContinueWaitingTime"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new EnabledEnumAdapter(IStorableDeviceExtProperties.ScmSvcPrintFromHTTPEnableDirectProperty, "scmSvcPrintFromHTTPEnableDirect"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new EnabledEnumAdapter(IStorableDeviceExtProperties.ScmHrNetworkIPPServiceEnableProperty, "scmHrNetworkIPPServiceEnable"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new EnabledEnumAdapter(IStorableDeviceExtProperties.ScmSvcBoxPrintEnableProperty, "scmSvcBoxPrintEnable"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new TransparentAdapter<DefaultClearText>(IStorableDeviceExtProperties.ScmHrPrinterDefaultClearTextProperty, "scmHrPrinterDefaultClearText"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new TransparentAdapter<PrinterDefaultPaperSize>(IStorableDeviceExtProperties.ScmHrPrinterDefaultPaperSizeProperty, "scmHrPrinterDefaultPaperSize"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new IntegerAdapter(IStorableDeviceExtProperties.ScmHrPrinterDefaultCopiesProperty, "scmHrPrinterDefaultCopies"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new IntegerAdapter(IStorableDeviceExtProperties.ScmHrPrinterLayoutDuplexSide2TopMarginProperty, "scmHrPrinterLayoutDuplexSide2TopMargin"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new IntegerAdapter(IStorableDeviceExtProperties.ScmHrPrinterLayoutDuplexSide2LeftMarginProperty, "scmHrPrinterLayoutDuplexSide2LeftMargin"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new IntegerAdapter(IStorableDeviceExtProperties.ScmHrPrinterTrayLayoutSimplexTopMarginProperty, "scmHrPrinterTrayLayoutSimplexTopMargin"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new IntegerAdapter(IStorableDeviceExtProperties.ScmHrPrinterTrayLayoutSimplexLeftMarginProperty, "scmHrPrinterTrayLayoutSimplexLeftMargin"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new IntegerAdapter(IStorableDeviceExtProperties.ScmHrPrinterTrayLayoutDuplexSide1TopMarginProperty, "scmHrPrinterTrayLayoutDuplexSide1TopMargin"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new IntegerAdapter(IStorableDeviceExtProperties.ScmHrPrinterTrayLayoutDuplexSide1LeftMarginProperty, "scmHrPrinterTrayLayoutDuplexSide1LeftMargin"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new IntegerAdapter(IStorableDeviceExtProperties.ScmHrPrinterTrayLayoutDuplexSide2TopMarginProperty, "scmHrPrinterTrayLayoutDuplexSide2TopMargin"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new IntegerAdapter(IStorableDeviceExtProperties.ScmHrPrinterTrayLayoutDuplexSide2LeftMarginProperty, "scmHrPrinterTrayLayoutDuplexSide2LeftMargin"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new IntegerAdapter(IStorableDeviceExtProperties.ScmHrPrinterLayoutEmulationTopMarginProperty, "scmHrPrinterLayoutEmulationTopMargin"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new IntegerAdapter(IStorableDeviceExtProperties.ScmHrPrinterLayoutEmulationLeftMarginProperty, "scmHrPrinterLayoutEmulationLeftMargin"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new TransparentAdapter<PCLSymbolSet>(IStorableDeviceExtProperties.ScmHrPrinterPCLSymbolSetProperty, "scmHrPrinterPCLSymbolSet"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new IntegerAdapter(IStorableDeviceExtProperties.ScmHrPrinterPCLLinesProperty, "scmHrPrinterPCLLines"));
        // Between typeface and point size the collection table reads the PCL pitch. The pitch is
        // not repeated here; the PCL pitch table writes it.
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new IntegerAdapter(IStorableDeviceExtProperties.ScmHrPrinterPCLTypefaceProperty, "scmHrPrinterPCLTypeface"));
        // Point size, directly after typeface in this table.
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new IntegerAdapter(IStorableDeviceExtProperties.ScmHrPrinterPCLPointSizeProperty, "scmHrPrinterPCLPointSize"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new EnabledEnumAdapter(IStorableDeviceExtProperties.ScmHrPrinterPCLWideA4Property, "scmHrPrinterPCLWideA4"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new PrinterDarknessAdapter(IStorableDeviceExtProperties.ScmHrPrinterPCLCourierDarknessProperty, "scmHrPrinterPCLCourierDarkness"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new EnabledEnumAdapter(IStorableDeviceExtProperties.ScmHrPrinterPSEnableErrorReportProperty, "scmHrPrinterPSEnableErrorReport"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new TransparentAdapter<EpsonIbm.Font>(IStorableDeviceExtProperties.ScmHrPrinterEpsonFontProperty, "scmHrPrinterEpsonFont"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new EnabledEnumAdapter(IStorableDeviceExtProperties.ScmHrPrinterEpsonEnableAutoWrapProperty, "scmHrPrinterEpsonEnableAutoWrap"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new TransparentAdapter<EpsonIbm.CharacterSet>(IStorableDeviceExtProperties.ScmHrPrinterEpsonCharacterSetProperty, "scmHrPrinterEpsonCharacterSet"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new TransparentAdapter<EpsonIbm.CharacterMap>(IStorableDeviceExtProperties.ScmHrPrinterEpsonCharacterMapProperty, "scmHrPrinterEpsonCharacterMap"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new TransparentAdapter<EpsonIbm.LPI>(IStorableDeviceExtProperties.ScmHrPrinterEpsonLPIProperty, "scmHrPrinterEpsonLPI"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new TransparentAdapter<EpsonIbm.Pitch>(IStorableDeviceExtProperties.ScmHrPrinterEpsonPitchProperty, "scmHrPrinterEpsonPitch"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new EnabledEnumAdapter(IStorableDeviceExtProperties.ScmHrPrinterPDFEnableErrorReportProperty, "scmHrPrinterPDFEnableErrorReport"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new TransparentAdapter<PdfEnableTransparency>(IStorableDeviceExtProperties.ScmHrPrinterPDFEnableTransparencyProperty, "scmHrPrinterPDFEnableTransparency"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new EnabledEnumAdapter(IStorableDeviceExtProperties.ScmHrPrinterPDFEnableAutoFitProperty, "scmHrPrinterPDFEnableAutoFit"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new EnabledEnumAdapter(IStorableDeviceExtProperties.ScmHrPrinterXPSEnableErrorReportProperty, "scmHrPrinterXPSEnableErrorReport"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new TransparentAdapter<CopierDefaultPaperSupply>(IStorableDeviceExtProperties.ScmHrCopierDefaultPaperSupplyProperty, "scmHrCopierDefaultPaperSupply"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new StringAdapter(IStorableDeviceExtProperties.ScmHrCopierLayoutBookletDefaultInputTrayProperty, "scmHrCopierLayoutBookletDefaultInputTray"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new StringAdapter(IStorableDeviceExtProperties.ScmHrCopierLayoutNupDefaultInputTrayProperty, "scmHrCopierLayoutNupDefaultInputTray"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new StringAdapter(IStorableDeviceExtProperties.ScmHrCopierLayoutPosterDefaultInputTrayProperty, "scmHrCopierLayoutPosterDefaultInputTray"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new StringAdapter(IStorableDeviceExtProperties.ScmHrCopierLayoutCoversDefaultInputTrayProperty, "scmHrCopierLayoutCoversDefaultInputTray"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new TransparentAdapter<CopierOriginalSize>(IStorableDeviceExtProperties.ScmHrCopierOriginalSizeProperty, "scmHrCopierOriginalSize"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new TransparentAdapter<Copier.OriginalType>(IStorableDeviceExtProperties.ScmHrCopierOriginalTypeProperty, "scmHrCopierOriginalType"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new IntegerAdapter(IStorableDeviceExtProperties.ScmHrCopierSharpnessProperty, "scmHrCopierSharpness"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new TransparentAdapter<CopierColorMode>(IStorableDeviceExtProperties.ScmHrCopierColorModeProperty, "scmHrCopierColorMode"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new TransparentAdapter<CopierOutputSize>(IStorableDeviceExtProperties.ScmHrCopierOutputSizeProperty, "scmHrCopierOutputSize"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new TransparentAdapter<CopierDefaultDuplex>(IStorableDeviceExtProperties.ScmHrCopierDefaultDuplexProperty, "scmHrCopierDefaultDuplex"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new IntegerAdapter(IStorableDeviceExtProperties.ScmHrCopierCustomSizeProperty, "scmHrCopierCustomSize"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new TransparentAdapter<CopierEnableBackgroundErase>(IStorableDeviceExtProperties.ScmHrCopierEnableBackgroundEraseProperty, "scmHrCopierEnableBackgroundErase"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new TransparentAdapter<CopierEnableEdgeErase>(IStorableDeviceExtProperties.ScmHrCopierEnableEdgeEraseProperty, "scmHrCopierEnableEdgeErase"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new StringAdapter(IStorableDeviceExtProperties.ScmHrCopierDefaultOutputBinProperty, "scmHrCopierDefaultOutputBin"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new TransparentAdapter<CopierOutputSort>(IStorableDeviceExtProperties.ScmHrCopierOutputSortProperty, "scmHrCopierOutputSort"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new EnabledEnumAdapter(IStorableDeviceExtProperties.ScmHrCopierDefaultRotateProperty, "scmHrCopierDefaultRotate"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new EnabledEnumAdapter(IStorableDeviceExtProperties.ScmHrCopierOutputOffsetProperty, "scmHrCopierOutputOffset"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new TransparentAdapter<CopierOutputStaple>(IStorableDeviceExtProperties.ScmHrCopierOutputStapleProperty, "scmHrCopierOutputStaple"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new TransparentAdapter<CopierOutputPunch>(IStorableDeviceExtProperties.ScmHrCopierOutputPunchProperty, "scmHrCopierOutputPunch"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new EnabledEnumAdapter(IStorableDeviceExtProperties.ScmSvcScan2HTTPEnableProperty, "scmSvcScan2HTTPEnable"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new EnabledEnumAdapter(IStorableDeviceExtProperties.Scan2NetworkHostEnableProperty, "scan2NetworkHostEnable"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new TransparentAdapter<DeviceTypeInstalled>(IStorableDeviceExtProperties.AdfInstalledProperty, "adfInstalled"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new IntegerAdapter(IStorableDeviceExtProperties.ScmHrScannerPowerSaveTimeoutProperty, "scmHrScannerPowerSaveTimeout"));
        // After the send switch the collection table lists the eight send defaults; they are left
        // out here.
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new EnabledEnumAdapter(IStorableDeviceExtProperties.ScmSvcScan2SendEnableProperty, "scmSvcScan2SendEnable"));
        // The USB defaults are left out after this switch.
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new EnabledEnumAdapter(IStorableDeviceExtProperties.ScmSvcScan2USBEnableProperty, "scmSvcScan2USBEnable"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new StringAdapter(IStorableDeviceExtProperties.ScmSvcScan2EmailDefaultDomainProperty, "scmSvcScan2EmailDefaultDomain"));
        // Same bean and field as the collection entry.
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new EnableEditFromAddressAdapter(IStorableDeviceExtProperties.ScanToEmailEnableEditFromAddressProperty, "scan2Email", "enableEditFromAddress"));
        // The e-mail defaults and the restricted domain table are left out around this entry.
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new TransparentAdapter<EmailRestrictToAddress>(IStorableDeviceExtProperties.ScmSvcScan2EmailRestrictToAddressProperty, "scmSvcScan2EmailRestrictToAddress"));
        // The server defaults are left out after this switch.
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new EnabledEnumAdapter(IStorableDeviceExtProperties.ScanToServerEnableProperty, "scanToServerEnable"));
        // The FTP and SMB defaults are left out; the fax defaults that follow are kept.
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new TransparentAdapter<Scan2ServerPrintConfirmationSheet>(IStorableDeviceExtProperties.ScmSvcScan2ServerPrintConfirmationSheetProperty, "scmSvcScan2ServerPrintConfirmationSheet"));
        // Fax defaults kept here as well as in the scan-default table.
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new ScanToFaxDefaultOriginalTypeAdapter(IStorableDeviceExtProperties.ScanToFaxDefaultOriginalTypeProperty, "defaultOriginalType"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new ScanToFaxDefaultResolutionAdapter(IStorableDeviceExtProperties.ScanToFaxDefaultScanResolutionProperty, "defaultResolution"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new ScanToFaxDefaultFileFormatAdapter(IStorableDeviceExtProperties.ScanToFaxDefaultFileFormatProperty, "defultFileFormat"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new ScanToFaxDefaultScanColorAdapter(IStorableDeviceExtProperties.ScanToFaxDefaultScanColorProperty, "defaultColorMode"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new StringAdapter(IStorableDeviceExtProperties.ScmSvcScan2FaxServerDefaultSenderAddressProperty, "scmSvcScan2FaxServerDefaultSenderAddress"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new StringAdapter(IStorableDeviceExtProperties.ScmSvcScan2FaxServerDefaultDomainNameProperty, "scmSvcScan2FaxServerDefaultDomainName"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new StringAdapter(IStorableDeviceExtProperties.ScmSvcScan2FaxServerDefaultFileNameProperty, "scmSvcScan2FaxServerDefaultFileName"));
        // Fax default original size, kept in this table too.
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new ScanToFaxDefaultOriginalSizeAdapter(IStorableDeviceExtProperties.ScanToFaxDefaultOriginalSizeProperty, "defaultOriginalSize"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new TransparentAdapter<DeviceTypeInstalled>(IStorableDeviceExtProperties.FaxInstalledProperty, "faxInstalled"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new StringAdapter(IStorableDeviceExtProperties.ScmHrFaxLine2MachineIDProperty, "scmHrFaxLine2MachineID"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new StringAdapter(IStorableDeviceExtProperties.ScmHrFaxLine2MachinePhoneNumberProperty, "scmHrFaxLine2MachinePhoneNumber"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new TransparentAdapter<FaxForwardPolicy>(IStorableDeviceExtProperties.ScmSvcFaxForwardPolicyProperty, "scmSvcFaxForwardPolicy"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new EnabledEnumAdapter(IStorableDeviceExtProperties.ScmSvcFaxReceiveForwardEnableProperty, "scmSvcFaxReceiveForwardEnable"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new EnabledEnumAdapter(IStorableDeviceExtProperties.ScmSvcFaxSendForwardEnableProperty, "scmSvcFaxSendForwardEnable"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new EnabledEnumAdapter(IStorableDeviceExtProperties.ScmHrFaxInEnableJunkFilteringProperty, "scmHrFaxInEnableJunkFiltering"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new EnabledEnumAdapter(IStorableDeviceExtProperties.ScmHrFaxInEnableMark1stPageProperty, "scmHrFaxInEnableMark1stPage"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new TransparentAdapter<FaxStaple>(IStorableDeviceExtProperties.ScmHrFaxStapleProperty, "scmHrFaxStaple"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new TransparentAdapter<FaxOriginalSize>(IStorableDeviceExtProperties.ScmHrFaxOriginalSizeProperty, "scmHrFaxOriginalSize"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new TransparentAdapter<FaxOriginalType>(IStorableDeviceExtProperties.ScmHrFaxOriginalTypeProperty, "scmHrFaxOriginalType"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new EnabledEnumAdapter(IStorableDeviceExtProperties.ScmHrFaxInEnableSecureReceivePrintProperty, "scmHrFaxInEnableSecureReceivePrint"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new StringAdapter(IStorableDeviceExtProperties.ScmHrFaxInSecureReceiveStartTimeProperty, "scmHrFaxInSecureReceiveStartTime"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new StringAdapter(IStorableDeviceExtProperties.ScmHrFaxInSecureReceiveEndTimeProperty, "scmHrFaxInSecureReceiveEndTime"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new EnabledEnumAdapter(IStorableDeviceExtProperties.ScmHrFaxInSecureReceiveWholeDayProperty, "scmHrFaxInSecureReceiveWholeDay"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new FaxInInputTrayAdapter(IStorableDeviceExtProperties.ScmHrFaxInInputTrayListProperty));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new StringAdapter(IStorableDeviceExtProperties.FaxInDefaultInputTrayProperty, "FaxInDefaultInputTray"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new StringAdapter(IStorableDeviceExtProperties.ScmHrFaxInDefaultOutputTrayProperty, "scmHrFaxInDefaultOutputTray"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new EnabledEnumAdapter(IStorableDeviceExtProperties.ScmHrFaxInEnableReceiveStampProperty, "scmHrFaxInEnableReceiveStamp"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new EnabledEnumAdapter(IStorableDeviceExtProperties.ScmHrFaxInEnableColorPrintingProperty, "scmHrFaxInEnableColorPrinting"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new TransparentAdapter<FaxOutColorMode>(IStorableDeviceExtProperties.ScmHrFaxOutColorModeProperty, "scmHrFaxOutColorMode"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new TransparentAdapter<FaxOutEnableEdgeErase>(IStorableDeviceExtProperties.ScmHrFaxOutEnableEdgeEraseProperty, "scmHrFaxOutEnableEdgeErase"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new TransparentAdapter<FaxOutEnableBackgroundErase>(IStorableDeviceExtProperties.ScmHrFaxOutEnableBackgroundEraseProperty, "scmHrFaxOutEnableBackgroundErase"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new StringAdapter(IStorableDeviceExtProperties.FaxOutTollSaveStartTimeStrProperty, "faxOutTollSaveStartTimeStr"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new StringAdapter(IStorableDeviceExtProperties.FaxOutTollSaveEndTimeStrProperty, "faxOutTollSaveEndTimeStr"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new TransparentAdapter<FaxOutDialMode>(IStorableDeviceExtProperties.ScmHrFaxOutDialModeProperty, "scmHrFaxOutDialMode"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new IntegerAdapter(IStorableDeviceExtProperties.ScmHrFaxLine2InRingCountProperty, "scmHrFaxLine2InRingCount"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new TransparentAdapter<FaxLine2InReceiveMode>(IStorableDeviceExtProperties.ScmHrFaxLine2InReceiveModeProperty, "scmHrFaxLine2InReceiveMode"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new EnabledEnumAdapter(IStorableDeviceExtProperties.ScmHrFaxLine2InEnableSecureReceivePrintProperty, "scmHrFaxLine2InEnableSecureReceivePrint"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new StringAdapter(IStorableDeviceExtProperties.ScmHrFaxLine2InSecureReceiveStartTimeProperty, "scmHrFaxLine2InSecureReceiveStartTime"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new StringAdapter(IStorableDeviceExtProperties.ScmHrFaxLine2InSecureReceiveEndTimeProperty, "scmHrFaxLine2InSecureReceiveEndTime"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new IntegerAdapter(IStorableDeviceExtProperties.ScmHrFaxLine2InDefaultOutputTrayProperty, "scmHrFaxLine2InDefaultOutputTray"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new EnabledEnumAdapter(IStorableDeviceExtProperties.ScmHrFaxLine2OutEnableECMProperty, "scmHrFaxLine2OutEnableECM"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new TransparentAdapter<FaxLine2OutDialMode>(IStorableDeviceExtProperties.ScmHrFaxLine2OutDialModeProperty, "scmHrFaxLine2OutDialMode"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new EnabledEnumAdapter(IStorableDeviceExtProperties.ScmHrFaxLine2OutEnableTollSaveProperty, "scmHrFaxLine2OutEnableTollSave"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new StringAdapter(IStorableDeviceExtProperties.ScmHrFaxLine2OutTollSaveStartTimeProperty, "scmHrFaxLine2OutTollSaveStartTime"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new StringAdapter(IStorableDeviceExtProperties.ScmHrFaxLine2OutTollSaveEndTimeProperty, "scmHrFaxLine2OutTollSaveEndTime"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new IntegerAdapter(IStorableDeviceExtProperties.ScmHrFaxLine2OutMaxRedialCountProperty, "scmHrFaxLine2OutMaxRedialCount"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new IntegerAdapter(IStorableDeviceExtProperties.ScmHrFaxLine2OutRedialIntervalProperty, "scmHrFaxLine2OutRedialInterval"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new EnabledEnumAdapter(IStorableDeviceExtProperties.ScmHrNetworkEthernetEnableProperty, "scmHrNetworkEthernetEnable"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new TransparentAdapter<IDeviceNetworkProperties.EthernetSpeedEnum>(IStorableDeviceExtProperties.ScmHrNetworkEthernetSpeedProperty, "scmHrNetworkEthernetSpeed"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new LongAdapter(IStorableDeviceExtProperties.IfSpeedProperty, "ifSpeed"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new TransparentAdapter<TcpipAssignMethod>(IStorableDeviceExtProperties.ScmHrNetworkTCPIPAssignMethodProperty, "scmHrNetworkTCPIPAssignMethod"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new StringAdapter(IStorableDeviceExtProperties.ScmHrNetworkTCPIPv4SettingsProperty, "scmHrNetworkTCPIPv4Settings"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new StringAdapter(IStorableDeviceExtProperties.ScmHrNetworkTCPIPv4HostAddressProperty, "scmHrNetworkTCPIPv4HostAddress"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new StringAdapter(IStorableDeviceExtProperties.ScmHrNetworkTCPIPv4SubnetMaskProperty, "scmHrNetworkTCPIPv4SubnetMask"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new StringAdapter(IStorableDeviceExtProperties.ScmHrNetworkTCPIPv4GatewayProperty, "scmHrNetworkTCPIPv4Gateway"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new IntegerAdapter(IStorableDeviceExtProperties.ScmHrNetworkTCPIPv4DDNSPortProperty, "scmHrNetworkTCPIPv4DDNSPort"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new EnabledEnumAdapter(IStorableDeviceExtProperties.ScmHrNetworkTCPIPv4EnableWINSProperty, "scmHrNetworkTCPIPv4EnableWINS"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new IntegerAdapter(IStorableDeviceExtProperties.ScmHrNetworkTCPIPv4WINSPortProperty, "scmHrNetworkTCPIPv4WINSPort"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new EnabledEnumAdapter(IStorableDeviceExtProperties.ScmHrNetworkTCPIPv6EnableManualIPv6AddressProperty, "scmHrNetworkTCPIPv6EnableManualIPv6Address"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new StringAdapter(IStorableDeviceExtProperties.ScmHrNetworkTCPIPv6HostAddressProperty, "scmHrNetworkTCPIPv6HostAddress"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new StringAdapter(IStorableDeviceExtProperties.ScmHrNetworkTCPIPv6PrefixProperty, "scmHrNetworkTCPIPv6Prefix"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new StringAdapter(IStorableDeviceExtProperties.ScmHrNetworkTCPIPv6LocalAddressProperty, "scmHrNetworkTCPIPv6LocalAddress"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new StringAdapter(IStorableDeviceExtProperties.ScmHrNetworkTCPIPv6DomainNameProperty, "scmHrNetworkTCPIPv6DomainName"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new StringAdapter(IStorableDeviceExtProperties.ScmHrNetworkTCPIPv6StatelessAddressProperty, "scmHrNetworkTCPIPv6StatelessAddress"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new StringAdapter(IStorableDeviceExtProperties.ScmHrNetworkTCPIPv6StatefulAddressProperty, "scmHrNetworkTCPIPv6StatefulAddress"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new StringAdapter(IStorableDeviceExtProperties.ScmHrNetworkTCPIPv6DefaultGatewayProperty, "scmHrNetworkTCPIPv6DefaultGateway"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new TransparentAdapter<DhcpV6Enabled>(IStorableDeviceExtProperties.ScmHrNetworkTCPIPv6EnableDHCPv6Property, "scmHrNetworkTCPIPv6EnableDHCPv6"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new IntegerAdapter(IStorableDeviceExtProperties.ScmHrNetworkTCPIPv6DHCPv6PortProperty, "scmHrNetworkTCPIPv6DHCPv6Port"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new StringAdapter(IStorableDeviceExtProperties.ScmHrNetworkTCPIPv6PrimaryDNSv6ServerProperty, "scmHrNetworkTCPIPv6PrimaryDNSv6Server"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new StringAdapter(IStorableDeviceExtProperties.ScmHrNetworkTCPIPv6SecondaryDNSv6ServerProperty, "scmHrNetworkTCPIPv6SecondaryDNSv6Server"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new EnabledEnumAdapter(IStorableDeviceExtProperties.ScmHrNetworkTCPIPv6EnableDDNSv6Property, "scmHrNetworkTCPIPv6EnableDDNSv6"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new EnabledEnumAdapter(IStorableDeviceExtProperties.ScmHrNetworkSetIPEnableProperty, "scmHrNetworkSetIPEnable"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new IntegerAdapter(IStorableDeviceExtProperties.ScmHrNetworkSetIPPortProperty, "scmHrNetworkSetIPPort"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new EnabledEnumAdapter(IStorableDeviceExtProperties.ScmHrNetworkIPSecEnableProperty, "scmHrNetworkIPSecEnable"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new EnabledEnumAdapter(IStorableDeviceExtProperties.ScmHrNetworkIPv4FilteringEnableProperty, "scmHrNetworkIPv4FilteringEnable"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new EnabledEnumAdapter(IStorableDeviceExtProperties.ScmHrNetworkIPv6FilteringEnableProperty, "scmHrNetworkIPv6FilteringEnable"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new EnabledEnumAdapter(IStorableDeviceExtProperties.ScmHrNetworkMACFilteringEnableProperty, "scmHrNetworkMACFilteringEnable"));
        // The SNMP community table is left out after this switch.
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new EnabledEnumAdapter(IStorableDeviceExtProperties.ScmHrNetworkSNMPV1V2EnableProperty, "scmHrNetworkSNMPV1V2Enable"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new IntegerAdapter(IStorableDeviceExtProperties.ScmHrNetworkSNMPV1V2cV3PortProperty, "scmHrNetworkSNMPV1V2cV3Port"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new EnabledEnumAdapter(IStorableDeviceExtProperties.SecuritySnmpV3EnabledProperty, "securitySnmpV3Enabled"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new StringAdapter(IStorableDeviceExtProperties.ScmHrNetworkSNMPV3UserNameProperty, "scmHrNetworkSNMPV3UserName"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new TransparentAdapter<Snmp3.AuthAlgorithm>(IStorableDeviceExtProperties.ScmHrNetworkSNMPV3AuthAlgorithmProperty, "scmHrNetworkSNMPV3AuthAlgorithm"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new TransparentAdapter<Snmp3.PrivacyAlgorithm>(IStorableDeviceExtProperties.ScmHrNetworkSNMPV3PrivacyAlgorithmProperty, "scmHrNetworkSNMPV3PrivacyAlgorithm"));
        // The trap server table is left out before the HTTP switch.
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new EnabledEnumAdapter(IStorableDeviceExtProperties.ScmHrNetworkHTTPEnableProperty, "scmHrNetworkHTTPEnable"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new IntegerAdapter(IStorableDeviceExtProperties.ScmHrNetworkHTTPPortProperty, "scmHrNetworkHTTPPort"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new EnabledEnumAdapter(IStorableDeviceExtProperties.ScmHrNetworkProxyEnableProperty, "scmHrNetworkProxyEnable"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new IntegerAdapter(IStorableDeviceExtProperties.ScmHrNetworkProxyPortProperty, "scmHrNetworkProxyPort"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new EnabledEnumAdapter(IStorableDeviceExtProperties.ScmHrNetworkProxyAuthEnableProperty, "scmHrNetworkProxyAuthEnable"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new EnabledEnumAdapter(IStorableDeviceExtProperties.ScmHrNetworkTelnetEnableProperty, "scmHrNetworkTelnetEnable"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new IntegerAdapter(IStorableDeviceExtProperties.ScmHrNetworkTelnetPortProperty, "scmHrNetworkTelnetPort"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new StringAdapter(IStorableDeviceExtProperties.ScmHrNetworkTelnetLoginNameProperty, "scmHrNetworkTelnetLoginName"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new EnabledEnumAdapter(IStorableDeviceExtProperties.ScmHrNetworkFTPEnableProperty, "scmHrNetworkFTPEnable"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new StringAdapter(IStorableDeviceExtProperties.ScmHrNetworkFTPAliasProperty, "scmHrNetworkFTPAlias"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new IntegerAdapter(IStorableDeviceExtProperties.ScmHrNetworkFTPPortProperty, "scmHrNetworkFTPPort"));
        // The LDAP server table is left out after the CIFS switch.
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new EnabledEnumAdapter(IStorableDeviceExtProperties.ScmHrNetworkCIFSEnableProperty, "scmHrNetworkCIFSEnable"));
        // Kerberos adapters with the same integer argument as their collection twins.
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new KerberosRealmAdapter(IStorableDeviceExtProperties.KerberosServerRealmProperty, 0));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new KerberosUriAdapter(IStorableDeviceExtProperties.KerberosServerUriProperty, 0));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new KerberosPortAdapter(IStorableDeviceExtProperties.KerberosServerPortProperty, 0));
        // The Kerberos server table is left out before the NTP switch.
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new TransparentAdapter<NtpEnabled>(IStorableDeviceExtProperties.ScmHrNetworkNTPEnableProperty, "scmHrNetworkNTPEnable"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new IntegerAdapter(IStorableDeviceExtProperties.NtpServerPortProperty, "ntpServerPort"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new EnabledEnumAdapter(IStorableDeviceExtProperties.ScmHrNetworkNTPBroadcastProperty, "scmHrNetworkNTPBroadcast"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new IntegerAdapter(IStorableDeviceExtProperties.ScmHrNetworkNTPQueryIntervalProperty, "scmHrNetworkNTPQueryInterval"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new TransparentAdapter<NtpAuthType>(IStorableDeviceExtProperties.ScmHrNetworkNTPAuthenticationTypeProperty, "scmHrNetworkNTPAuthenticationType"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new TransparentAdapter<Enabled>(IStorableDeviceExtProperties.ScmHrNetworkNTPAuthenticationProperty, "scmHrNetworkNTPAuthentication"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new IntegerAdapter(IStorableDeviceExtProperties.ScmHrNetworkNTPAuthenticationKeyIDProperty, "scmHrNetworkNTPAuthenticationKeyID"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new StringAdapter(IStorableDeviceExtProperties.NtpServerAddressProperty, "ntpServerAddress"));
        // The NTP server table is left out before the SMTP entries.
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new SmtpServerPortAdapter(IStorableDeviceExtProperties.SmtpServerPortProperty, "port"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new StringAdapter(IStorableDeviceExtProperties.SmtpServerCredentialsProperty, "smtpServerCredentials"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new SmtpServerEnableTlsAdapter(IStorableDeviceExtProperties.ScmSvcSMTPServerEnableTLSProperty, "scmSvcSMTPServerEnableTLS"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new SmtpServerMaxMessageSizeAdapter(IStorableDeviceExtProperties.SmtpServerMaxMessageSizeProperty, "maxMessageSize"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new SmtpServerAuthenticationEnabledAdapter(IStorableDeviceExtProperties.SmtpServerAuthenticationEnabledProperty, "authentication"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new SmtpServerPop3AuthenticationEnabledAdapter(IStorableDeviceExtProperties.SmtpServerPop3AuthenticationEnabledProperty, "pop3Authentication"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new StringAdapter(IStorableDeviceExtProperties.SmtpServerPop3CredentialsProperty, "smtpServerPop3Credentials"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new SmtpServerUriAdapter(IStorableDeviceExtProperties.SmtpServerAddressProperty, "uri"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new SmtpServerConnectionTimeoutAdapter(IStorableDeviceExtProperties.SmtpServerConnectionTimeoutProperty, "connectionTimeout"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new StringAdapter(IStorableDeviceExtProperties.ScmHrNetworkSLPPrimaryScopeProperty, "scmHrNetworkSLPPrimaryScope"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new IntegerAdapter(IStorableDeviceExtProperties.ScmHrNetworkSLPActiveDADiscoveryIntervalProperty, "scmHrNetworkSLPActiveDADiscoveryInterval"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new IntegerAdapter(IStorableDeviceExtProperties.ScmHrNetworkLinkMDNSPortProperty, "scmHrNetworkLinkMDNSPort"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new StringAdapter(IStorableDeviceExtProperties.ScmHrNetworkLinkMDNSNameProperty, "scmHrNetworkLinkMDNSName"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new StringAdapter(IStorableDeviceExtProperties.ScmHrNetworkLinkMDNSFriendlyNameProperty, "scmHrNetworkLinkMDNSFriendlyName"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new IntegerAdapter(IStorableDeviceExtProperties.ScmHrNetworkUPNPSSDPPortProperty, "scmHrNetworkUPNPSSDPPort"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new StringAdapter(IStorableDeviceExtProperties.ScmHrNetworkUPNPSSDPFriendlyNameProperty, "scmHrNetworkUPNPSSDPFriendlyName"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new EnabledEnumAdapter(IStorableDeviceExtProperties.NetworkRawTcpIpEnableProperty, "networkRawTcpIpEnable"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new IntegerAdapter(IStorableDeviceExtProperties.NetworkRawTcpIpPortProperty, "networkRawTcpIpPort"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new EnabledEnumAdapter(IStorableDeviceExtProperties.NetworkIppEnableProperty, "NetworkIppEnable"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new IntegerAdapter(IStorableDeviceExtProperties.ScmHrNetworkIPPPortProperty, "scmHrNetworkIPPPort"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new EnabledEnumAdapter(IStorableDeviceExtProperties.ScmHrNetworkLTPEnableProperty, "scmHrNetworkLTPEnable"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new IntegerAdapter(IStorableDeviceExtProperties.ScmHrNetworkLTPPortProperty, "scmHrNetworkLTPPort"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new EnabledEnumAdapter(IStorableDeviceExtProperties.ScmHrNetworkWSDEnableProperty, "scmHrNetworkWSDEnable"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new IntegerAdapter(IStorableDeviceExtProperties.ScmHrNetworkWSDPortProperty, "scmHrNetworkWSDPort"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new EnabledEnumAdapter(IStorableDeviceExtProperties.ScmHrNetworkT4NETEnableProperty, "scmHrNetworkT4NETEnable"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new IntegerAdapter(IStorableDeviceExtProperties.ScmHrNetworkT4NETDataPortProperty, "scmHrNetworkT4NETDataPort"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new IntegerAdapter(IStorableDeviceExtProperties.ScmHrNetworkT4NETControlPortProperty, "scmHrNetworkT4NETControlPort"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new EnabledEnumAdapter(IStorableDeviceExtProperties.ScmHrNetworkThinPrintEnableProperty, "scmHrNetworkThinPrintEnable"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new IntegerAdapter(IStorableDeviceExtProperties.ScmHrNetworkThinPrintPortProperty, "scmHrNetworkThinPrintPort"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new IntegerAdapter(IStorableDeviceExtProperties.ScmHrNetworkThinPrintBandwidthProperty, "scmHrNetworkThinPrintBandwidth"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new IntegerAdapter(IStorableDeviceExtProperties.ScmHrNetworkThinPrintPacketSizeProperty, "scmHrNetworkThinPrintPacketSize"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new IntegerAdapter(IStorableDeviceExtProperties.ScmHrNetworkThinPrintTimeoutProperty, "scmHrNetworkThinPrintTimeout"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new StringAdapter(IStorableDeviceExtProperties.ScmHrNetworkThinPrintPrinterNameProperty, "scmHrNetworkThinPrintPrinterName"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new StringAdapter(IStorableDeviceExtProperties.ScmHrNetworkThinPrintPrinterClassProperty, "scmHrNetworkThinPrintPrinterClass"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new StringAdapter(IStorableDeviceExtProperties.ScmHrNetworkThinPrintDriverNameProperty, "scmHrNetworkThinPrintDriverName"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new IntegerAdapter(IStorableDeviceExtProperties.ScmHrNetworkAppleTalkRTMPTimeoutProperty, "scmHrNetworkAppleTalkRTMPTimeout"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new EnabledEnumAdapter(IStorableDeviceExtProperties.ScmHrSystemEnableCTSProperty, "scmHrSystemEnableCTS"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new IntegerAdapter(IStorableDeviceExtProperties.ScmHrSystemCTSPortProperty, "scmHrSystemCTSPort"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new EnabledEnumAdapter(IStorableDeviceExtProperties.XoaWebEnabledProperty, "xoaWebEnabled"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new StringAdapter(IStorableDeviceExtProperties.XoaWebLoginWindowUriProperty, "xoaWebLoginWindowUri"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new TransparentAdapter<SecurityInformationHidingRestriction>(IStorableDeviceExtProperties.ScmSvcSecurityInformationHidingRestrictionProperty, "scmSvcSecurityInformationHidingRestriction"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new TransparentAdapter<SecurityInformationHidingObscure>(IStorableDeviceExtProperties.ScmSvcSecurityInformationHidingObscureProperty, "scmSvcSecurityInformationHidingObscure"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new IntegerAdapter(IStorableDeviceExtProperties.ScmSvcSecurityInformationHidingObscureFixedCountProperty, "scmSvcSecurityInformationHidingObscureFixedCount"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new EnabledEnumAdapter(IStorableDeviceExtProperties.ScmSvcSecurityEnableAutomaticImageOverwriteProperty, "scmSvcSecurityEnableAutomaticImageOverwrite"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new SecureReleaseModeAdapter(IStorableDeviceExtProperties.SecuThruLiteSecureReleaseModeProperty, "secuThru", "secureReleaseMode"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new TransparentAdapter<IDeviceConfigurationParameters.TwoFactorAuthenticationEnum>(IStorableDeviceExtProperties.SecuThruLiteTwoFactorAuthenticationProperty, "secuThruLiteTwoFactorAuthentication"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new EnabledEnumAdapter(IStorableDeviceExtProperties.SecuThruLiteSmartReleaseProperty, "secuThruLiteSmartRelease"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new IntegerAdapter(IStorableDeviceExtProperties.SecuThruLitePrintJobRetentionPeriodProperty, "secuThruLitePrintJobRetentionPeriod"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new IntegerAdapter(IStorableDeviceExtProperties.SecuThruLiteTimeIntervalProperty, "secuThruLiteTimeInterval"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new EnabledEnumAdapter(IStorableDeviceExtProperties.ScmSvcSecuritySMBAuthEnableProperty, "scmSvcSecuritySMBAuthEnable"));
        // The SMB authentication server table is left out after its switch.
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new TransparentAdapter<Link802dot1xAuthMethod>(IStorableDeviceExtProperties.ScmHrNetworkLink802dot1xAuthMethodProperty, "scmHrNetworkLink802dot1xAuthMethod"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new EnabledEnumAdapter(IStorableDeviceExtProperties.ScmHrNetworkLinkEnable802dot1xProperty, "scmHrNetworkLinkEnable802dot1x"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new TransparentAdapter<UACAuthenticationMode>(IStorableDeviceExtProperties.ScmSvcSecUACAuthenticationModeProperty, "scmSvcSecUACAuthenticationMode"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new TransparentAdapter<IDeviceConfigurationParameters.UserAuthenticationEnum>(IStorableDeviceExtProperties.UserAuthenticationProperty, "userAuthentication"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new EnabledEnumAdapter(IStorableDeviceExtProperties.ScmSvcSecurityEnableGuestAccountProperty, "scmSvcSecurityEnableGuestAccount"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new EnabledEnumAdapter(IStorableDeviceExtProperties.ScmSvcSecurityEnableConsoleLogoutReminderProperty, "scmSvcSecurityEnableConsoleLogoutReminder"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new TransparentAdapter<UACAuthLoginOptions>(IStorableDeviceExtProperties.ScmSvcSecUACAAMLocalAuthLoginOptionsProperty, "scmSvcSecUACAAMLocalAuthLoginOptions"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new EnabledEnumAdapter(IStorableDeviceExtProperties.ScmSvcSecUACAAMLocalAuthLoginRestrictionProperty, "scmSvcSecUACAAMLocalAuthLoginRestriction"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new IntegerAdapter(IStorableDeviceExtProperties.ScmSvcSecUACAAMLocalAuthLoginRestrictionTimeProperty, "scmSvcSecUACAAMLocalAuthLoginRestrictionTime"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new IntegerAdapter(IStorableDeviceExtProperties.ScmSvcSecUACAAMLocalAuthLoginRestrictionAttemptProperty, "scmSvcSecUACAAMLocalAuthLoginRestrictionAttempt"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new IntegerAdapter(IStorableDeviceExtProperties.ScmSvcSecUACAAMLocalAuthLoginRestrictionLockPeriodProperty, "scmSvcSecUACAAMLocalAuthLoginRestrictionLockPeriod"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new TransparentAdapter<UACAAMLocalAuthLogoutPolicy>(IStorableDeviceExtProperties.ScmSvcSecUACAAMLocalAuthLogoutPolicyProperty, "scmSvcSecUACAAMLocalAuthLogoutPolicy"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new EnabledEnumAdapter(IStorableDeviceExtProperties.ScmSvcSecUACAAMLocalAuthLogoutAutoProperty, "scmSvcSecUACAAMLocalAuthLogoutAuto"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new IntegerAdapter(IStorableDeviceExtProperties.ScmSvcSecUACAAMLocalAuthLogoutAutoTimeProperty, "scmSvcSecUACAAMLocalAuthLogoutAutoTime"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new EnabledEnumAdapter(IStorableDeviceExtProperties.ScmSvcSecUACAAMLocalAuthLoginEnablePasswordExpireProperty, "scmSvcSecUACAAMLocalAuthLoginEnablePasswordExpire"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new IntegerAdapter(IStorableDeviceExtProperties.ScmSvcSecUACAAMLocalAuthLoginPasswordExpirePeriodProperty, "scmSvcSecUACAAMLocalAuthLoginPasswordExpirePeriod"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new IntegerAdapter(IStorableDeviceExtProperties.ScmSvcSecUACAAMLocalAuthLoginPasswordPolicyMinLengthProperty, "scmSvcSecUACAAMLocalAuthLoginPasswordPolicyMinLength"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new EnabledEnumAdapter(IStorableDeviceExtProperties.ScmSvcSecUACAAMLocalAuthLoginPasswordPolicyApplyStringProperty, "scmSvcSecUACAAMLocalAuthLoginPasswordPolicyApplyString"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new EnabledEnumAdapter(IStorableDeviceExtProperties.ScmSvcSecUACAAMethodLDAPAutoLogoutProperty, "scmSvcSecUACAAMethodLDAPAutoLogout"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new IntegerAdapter(IStorableDeviceExtProperties.ScmSvcSecUACAAMethodLDAPAutoLogoutTimeProperty, "scmSvcSecUACAAMethodLDAPAutoLogoutTime"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new EnabledEnumAdapter(IStorableDeviceExtProperties.ScmSvcSecUACAAMethodKerberosAutoLogoutProperty, "scmSvcSecUACAAMethodKerberosAutoLogout"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new IntegerAdapter(IStorableDeviceExtProperties.ScmSvcSecUACAAMethodKerberosAutoLogoutTimeProperty, "scmSvcSecUACAAMethodKerberosAutoLogoutTime"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new EnabledEnumAdapter(IStorableDeviceExtProperties.ScmSvcSecUACAAMethodSMBAutoLogoutProperty, "scmSvcSecUACAAMethodSMBAutoLogout"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new IntegerAdapter(IStorableDeviceExtProperties.ScmSvcSecUACAAMethodSMBAutoLogoutTimeProperty, "scmSvcSecUACAAMethodSMBAutoLogoutTime"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new LongAdapter(IStorableDeviceExtProperties.TagNameProperty, "tagName"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new StringAdapter(IStorableDeviceExtProperties.DeviceGroupLevel1NameProperty, "deviceGroupLevel1Name"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new StringAdapter(IStorableDeviceExtProperties.DeviceGroupLevel1DescriptionProperty, "deviceGroupLevel1Description"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new StringAdapter(IStorableDeviceExtProperties.DeviceGroupLevel2NameProperty, "deviceGroupLevel2Name"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new StringAdapter(IStorableDeviceExtProperties.DeviceGroupLevel2DescriptionProperty, "deviceGroupLevel2Description"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new StringAdapter(IStorableDeviceExtProperties.DeviceGroupLevel3NameProperty, "deviceGroupLevel3Name"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new StringAdapter(IStorableDeviceExtProperties.DeviceGroupLevel3DescriptionProperty, "deviceGroupLevel3Description"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new StringAdapter(IStorableDeviceExtProperties.DeviceGroupLevel4NameProperty, "deviceGroupLevel4Name"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new StringAdapter(IStorableDeviceExtProperties.DeviceGroupLevel4DescriptionProperty, "deviceGroupLevel4Description"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new StringAdapter(IStorableDeviceExtProperties.DeviceGroupLevel5NameProperty, "deviceGroupLevel5Name"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new StringAdapter(IStorableDeviceExtProperties.DeviceGroupLevel5DescriptionProperty, "deviceGroupLevel5Description"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new StringAdapter(IStorableDeviceExtProperties.DeviceGroupLevel6NameProperty, "deviceGroupLevel6Name"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new StringAdapter(IStorableDeviceExtProperties.DeviceGroupLevel6DescriptionProperty, "deviceGroupLevel6Description"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new StringAdapter(IStorableDeviceExtProperties.DeviceGroupLevel7NameProperty, "deviceGroupLevel7Name"));
        // Last part entry of the configuration table.
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new StringAdapter(IStorableDeviceExtProperties.DeviceGroupLevel7DescriptionProperty, "deviceGroupLevel7Description"));

        // Standard device properties stored by this part: read and written through the SOPAPI beans
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new DuplexSupportedAdapter(IDeviceProperties.DuplexSupported, "duplexSupported"));
        // Three-argument form: the bean (system) and then the field (distributorName).
        // DuplexSupported on the previous line uses the two-argument form and, like the up-time
        // next, appears only in this collection table.
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new StringAdapter(IDeviceSystemProperties.DistributorName, "system", "distributorName"));
        // CalendarAdapter for the system up-time, collection only with no configuration entry.
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new CalendarAdapter(IDeviceProperties.SystemUpTime, "systemUpTime"));
        // Power-save and print-job timeouts on the system bean.
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new IntegerAdapter(IDeviceSystemProperties.PowerSaveTimeout, "system", "powerSaveTimeout"));
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new IntegerAdapter(IDeviceSystemProperties.PrintJobTimeout, "system", "printJobTimeout"));
        // ConsoleLocked takes the two-argument form with no bean name. It is also in the WMI
        // table, which is a separate map.
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new EnabledEnumAdapter(IDeviceProperties.ConsoleLocked, "consoleLocked"));
        // Altitude adjustment goes through AltitudeAdapter on the system bean.
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new AltitudeAdapter(IDeviceSystemProperties.AltitudeAdjust, "system", "altitudeAdjust"));
        // Toner save and auto CR switches on the system bean.
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new EnabledEnumAdapter(IDeviceSystemProperties.EnableTonerSave, "system", "enableTonerSave"));
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new EnabledEnumAdapter(IDeviceSystemProperties.EnableAutoCR, "system", "enableAutoCR"));
        // Device job accounting sits on the service bean.
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new EnabledEnumAdapter(IDeviceServiceProperties.EnableDeviceJobAccounting, "service", "enableDeviceJobAccounting"));
        // ClockModeAdapter on IDeviceSystemProperties.ClockMode, while the WMI table reads
        // IDeviceProperties.ClockMode through EnumToStringAdapter.
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new ClockModeAdapter(IDeviceSystemProperties.ClockMode, "system", "clockMode"));
        // Firmware update, key sound and alarm sound switches.
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new EnabledEnumAdapter(IDeviceSystemProperties.FwUpdateEnable, "system", "fwUpdateEnable"));
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new EnabledEnumAdapter(IDeviceSystemProperties.EnableKeySound, "system", "enableKeySound"));
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new EnabledEnumAdapter(IDeviceSystemProperties.EnableAlarmSound, "system", "enableAlarmSound"));
        // The fax speaker and ringer each have their own adapter class on the fax bean.
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new SpeakerAdapter(IDeviceFaxProperties.OutEnableSpeaker, "fax", "outEnableSpeaker"));
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new RingerAdapter(IDeviceFaxProperties.InEnableRinger, "fax", "inEnableRinger"));
        // Toner low and empty handling, the low display switch, tray chaining and auto continue,
        // all on the system bean.
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new EnabledEnumAdapter(IDeviceSystemProperties.IgnoreTonerLow, "system", "ignoreTonerLow"));
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new EnabledEnumAdapter(IDeviceSystemProperties.IgnoreTonerEmpty, "system", "ignoreTonerEmpty"));
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new EnabledEnumAdapter(IDeviceSystemProperties.EnableTonerLowDisplay, "system", "enableTonerLowDisplay"));
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new EnabledEnumAdapter(IDeviceSystemProperties.EnableTrayChaining, "system", "enableTrayChaining"));
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new EnabledEnumAdapter(IDeviceSystemProperties.EnableAutoContinue, "system", "enableAutoContinue"));
        // The mono and color speeds are collection only; the configuration side skips them.
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new IntegerAdapter(IDevicePrintProperties.MonoSpeed, "printer", "monoSpeed"));
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new IntegerAdapter(IDevicePrintProperties.ColorSpeed, "printer", "colorSpeed"));
        // Default duplex, emulation and resolution through printer-specific adapters on the
        // printer bean.
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new PrinterDuplexAdapter(IDevicePrintProperties.DefaultDuplex, "printer", "defaultDuplex"));
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new EmulationAdapter(IDevicePrintProperties.DefaultEmulation, "printer", "defaultEmulation"));
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new PrinterResolutionAdapter(IDevicePrintProperties.Resolution, "printer", "resolution"));
        // Color register through ColorRegisterAdapter, then the custom color switch.
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new ColorRegisterAdapter(IDeviceSystemProperties.ColorRegister, "system", "colorRegister"));
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new EnabledEnumAdapter(IDeviceSystemProperties.ColorEnableCustom, "system", "colorEnableCustom"));
        // Four ColorAdapters, one per toner color, on the system bean.
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new ColorAdapter(IDeviceSystemProperties.ColorBlack, "system", "colorBlack"));
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new ColorAdapter(IDeviceSystemProperties.ColorCyan, "system", "colorCyan"));
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new ColorAdapter(IDeviceSystemProperties.ColorMagenta, "system", "colorMagenta"));
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new ColorAdapter(IDeviceSystemProperties.ColorYellow, "system", "colorYellow"));
        // Six printer layout integers: simplex and duplex margins and the two binding edges.
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new IntegerAdapter(IDevicePrintProperties.LayoutSimplexTopMargin, "printer", "layoutSimplexTopMargin"));
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new IntegerAdapter(IDevicePrintProperties.LayoutSimplexLeftMargin, "printer", "layoutSimplexLeftMargin"));
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new IntegerAdapter(IDevicePrintProperties.LayoutDuplexTopMargin, "printer", "layoutDuplexTopMargin"));
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new IntegerAdapter(IDevicePrintProperties.LayoutDuplexLeftMargin, "printer", "layoutDuplexLeftMargin"));
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new IntegerAdapter(IDevicePrintProperties.LayoutShortEdgeBinding, "printer", "layoutShortEdgeBinding"));
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new IntegerAdapter(IDevicePrintProperties.LayoutLongEdgeBinding, "printer", "layoutLongEdgeBinding"));
        // Scanner bean: enable switch, then original type, color mode, resolution and file format
        // through scanner adapters.
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new EnabledEnumAdapter(IDeviceScanProperties.Enable, "scanner", "enable"));
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new ScannerOriginalTypeAdapter(IDeviceScanProperties.OriginalType, "scanner", "originalType"));
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new ScannerColorModeAdapter(IDeviceScanProperties.ColorMode, "scanner", "colorMode"));
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new ScannerResolutionAdapter(IDeviceScanProperties.Resolution, "scanner", "resolution"));
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new ScannerFileFormatAdapter(IDeviceScanProperties.FileFormat, "scanner", "fileFormat"));
        // Scan2Email bean: seven entries covering enable, sender, subject, body text and reports.
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new EnabledEnumAdapter(IDeviceScan2EmailProperties.Enabled, "scan2Email", "enabled"));
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new StringAdapter(IDeviceScan2EmailProperties.FromAddress, "scan2Email", "fromAddress"));
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new StringAdapter(IDeviceScan2EmailProperties.Subject, "scan2Email", "subject"));
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new EnabledEnumAdapter(IDeviceScan2EmailProperties.EnableDefaultBodyText, "scan2Email", "enableDefaultBodyText"));
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new StringAdapter(IDeviceScan2EmailProperties.BodyText, "scan2Email", "bodyText"));
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new EnabledEnumAdapter(IDeviceScan2EmailProperties.EnableCopyToSender, "scan2Email", "enableCopyToSender"));
        // The print send report setting goes through EnablePrintSendErrorAdapter.
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new EnablePrintSendErrorAdapter(IDeviceScan2EmailProperties.EnablePrintSendReport, "scan2Email", "enablePrintSendReport"));
        // Scan-to-FTP and scan-to-SMB switches and connection timeouts on the service bean.
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new EnabledEnumAdapter(IDeviceServiceProperties.ScanToFtpEnable, "service", "scanToFtpEnable"));
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new IntegerAdapter(IDeviceServiceProperties.ScanToFtpConnectionTimeout, "service", "scanToFtpConnectionTimeout"));
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new EnabledEnumAdapter(IDeviceServiceProperties.ScanToSmbEnable, "service", "scanToSmbEnable"));
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new IntegerAdapter(IDeviceServiceProperties.ScanToSmbConnectionTimeout, "service", "scanToSmbConnectionTimeout"));
        // Fax bean entries start here: enable, machine id and phone number.
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new EnabledEnumAdapter(IDeviceFaxProperties.Enabled, "fax", "enabled"));
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new StringAdapter(IDeviceFaxProperties.MachineId, "fax", "machineId"));
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new StringAdapter(IDeviceFaxProperties.MachinePhoneNumber, "fax", "machinePhoneNumber"));
        // The outgoing send report uses EnablePrintSendReportAdapter.
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new EnablePrintSendReportAdapter(IDeviceFaxProperties.OutEnablePrintSendReport, "fax", "outEnablePrintSendReport"));
        // Darkness, resolution and receive mode through fax-specific adapters.
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new FaxDarknessAdapter(IDeviceFaxProperties.Darkness, "fax", "darkness"));
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new FaxResolutionAdapter(IDeviceFaxProperties.Resolution, "fax", "resolution"));
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new ReceiveModeAdapter(IDeviceFaxProperties.InReceiveMode, "fax", "inReceiveMode"));
        // Ring count, receive start code switch and code.
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new IntegerAdapter(IDeviceFaxProperties.InRingCount, "fax", "inRingCount"));
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new EnabledEnumAdapter(IDeviceFaxProperties.InEnableReceiveStartCode, "fax", "inEnableReceiveStartCode"));
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new IntegerAdapter(IDeviceFaxProperties.InReceiveStartCode, "fax", "inReceiveStartCode"));
        // The incoming default duplex goes through FaxDuplexAdapter.
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new FaxDuplexAdapter(IDeviceFaxProperties.InDefaultDuplex, "fax", "inDefaultDuplex"));
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new EnabledEnumAdapter(IDeviceFaxProperties.InEnableAutoReduction, "fax", "inEnableAutoReduction"));
        // Discard size, redial count, interval and prefix number.
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new IntegerAdapter(IDeviceFaxProperties.InDiscardSize, "fax", "inDiscardSize"));
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new IntegerAdapter(IDeviceFaxProperties.OutMaxRedialCount, "fax", "outMaxRedialCount"));
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new IntegerAdapter(IDeviceFaxProperties.OutRedialInterval, "fax", "outRedialInterval"));
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new StringAdapter(IDeviceFaxProperties.OutPrefixNumber, "fax", "outPrefixNumber"));
        // ECM and toll-save switches on the fax bean.
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new EnabledEnumAdapter(IDeviceFaxProperties.OutEnableEcm, "fax", "outEnableEcm"));
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new EnabledEnumAdapter(IDeviceFaxProperties.OutEnableTollSave, "fax", "outEnableTollSave"));
        // Fax-to-email settings live on the service bean.
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new StringAdapter(IDeviceServiceProperties.Fax2EmailFromAddress, "service", "fax2EmailFromAddress"));
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new StringAdapter(IDeviceServiceProperties.Fax2EmailRecipientAddress, "service", "fax2EmailRecipientAddress"));
        // The fax-to-email file format uses ServiceFileFormatAdapter, and forwarding uses
        // EnableForwardingAdapter.
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new ServiceFileFormatAdapter(IDeviceServiceProperties.Fax2EmailFileFormat, "service", "fax2EmailFileFormat"));
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new EnableForwardingAdapter(IDeviceServiceProperties.Fax2EmailEnableForwarding, "service", "fax2EmailEnableForwarding"));
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new EnabledEnumAdapter(IDeviceServiceProperties.Fax2EmailEnablePrintLocalCopy, "service", "fax2EmailEnablePrintLocalCopy"));
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new EnabledEnumAdapter(IDeviceServiceProperties.Fax2EmailEnablePrintSendReport, "service", "fax2EmailEnablePrintSendReport"));
        // Network bean entries start here: wireless, auto IP, DNS and WINS servers.
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new EnabledEnumAdapter(IDeviceNetworkProperties.WirelessEnable, "network", "wirelessEnable"));
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new EnabledEnumAdapter(IDeviceNetworkProperties.AutoIpEnable, "network", "autoIpEnable"));
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new StringAdapter(IDeviceNetworkProperties.TcpIpPrimaryDnsServer, "network", "tcpIpPrimaryDnsServer"));
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new StringAdapter(IDeviceNetworkProperties.TcpIpSecondaryDnsServer, "network", "tcpIpSecondaryDnsServer"));
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new StringAdapter(IDeviceNetworkProperties.DomainName, "network", "domainName"));
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new EnabledEnumAdapter(IDeviceNetworkProperties.DnsRegistrationEnable, "network", "dnsRegistrationEnable"));
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new StringAdapter(IDeviceNetworkProperties.TcpIpPrimaryWinsServer, "network", "tcpIpPrimaryWinsServer"));
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new StringAdapter(IDeviceNetworkProperties.TcpIpSecondaryWinsServer, "network", "tcpIpSecondaryWinsServer"));
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new EnabledEnumAdapter(IDeviceNetworkProperties.TcpIpv6Enable, "network", "tcpIpv6Enable"));
        // IP filtering and authentication trap switches.
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new EnabledEnumAdapter(IDeviceNetworkProperties.IpFilteringEnable, "network", "ipFilteringEnable"));
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new EnabledEnumAdapter(IDeviceNetworkProperties.AuthenticationTrapsEnable, "network", "authenticationTrapsEnable"));
        // FTP and SMB switches on the service bean.
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new EnabledEnumAdapter(IDeviceServiceProperties.FtpEnable, "service", "ftpEnable"));
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new EnabledEnumAdapter(IDeviceServiceProperties.SmbEnable, "service", "smbEnable"));
        // LDAP enable is the only entry on the ldap bean.
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new EnabledEnumAdapter(IDeviceLdapProperties.Enabled, "ldap", "enabled"));
        // POP3 server, password and login name as strings on the service bean.
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new StringAdapter(IDeviceServiceProperties.Pop3ServerUri, "service", "pop3ServerUri"));
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new StringAdapter(IDeviceServiceProperties.Pop3Password, "service", "pop3Password"));
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new StringAdapter(IDeviceServiceProperties.Pop3LoginName, "service", "pop3LoginName"));
        // SLP switch, port, message type, radius, lifetime and multicast address.
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new EnabledEnumAdapter(IDeviceNetworkProperties.SlpEnable, "network", "slpEnable"));
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new IntegerAdapter(IDeviceNetworkProperties.SlpPort, "network", "slpPort"));
        // The SLP message type uses SlpMessageTypeAdapter.
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new SlpMessageTypeAdapter(IDeviceNetworkProperties.SlpMessageType, "network", "slpMessageType"));
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new IntegerAdapter(IDeviceNetworkProperties.SlpMulticastRadius, "network", "slpMulticastRadius"));
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new IntegerAdapter(IDeviceNetworkProperties.SlpRegistrationLifetime, "network", "slpRegistrationLifetime"));
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new StringAdapter(IDeviceNetworkProperties.SlpMulticastAddress, "network", "slpMulticastAddress"));
        // DNS and SSDP switches with the SSDP radius.
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new EnabledEnumAdapter(IDeviceNetworkProperties.DnsEnable, "network", "dnsEnable"));
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new EnabledEnumAdapter(IDeviceNetworkProperties.SsdpEnable, "network", "ssdpEnable"));
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new IntegerAdapter(IDeviceNetworkProperties.UpnpSsdpRadius, "network", "upnpSsdpRadius"));
        // IPP strings and timeouts; the authentication type uses IppAuthenticationTypeAdapter.
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new StringAdapter(IDeviceNetworkProperties.IppDriverInstaller, "network", "ippDriverInstaller"));
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new StringAdapter(IDeviceNetworkProperties.IppManufacturerUri, "network", "ippManufacturerUri"));
        // IPP authentication type through its dedicated adapter.
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new IppAuthenticationTypeAdapter(IDeviceNetworkProperties.IppAuthenticationType, "network", "ippAuthenticationType"));
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new StringAdapter(IDeviceNetworkProperties.IppPrinterName, "network", "ippPrinterName"));
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new StringAdapter(IDeviceNetworkProperties.IppPrinterUri, "network", "ippPrinterUri"));
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new StringAdapter(IDeviceNetworkProperties.IppPrinterInfo, "network", "ippPrinterInfo"));
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new StringAdapter(IDeviceNetworkProperties.IppPrinterMoreInfoUri, "network", "ippPrinterMoreInfoUri"));
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new StringAdapter(IDeviceNetworkProperties.IppPrinterLocation, "network", "ippPrinterLocation"));
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new IntegerAdapter(IDeviceNetworkProperties.IppMultipleOperationTimeout, "network", "ippMultipleOperationTimeout"));
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new IntegerAdapter(IDeviceNetworkProperties.IppJobHistoryTimeout, "network", "ippJobHistoryTimeout"));
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new StringAdapter(IDeviceNetworkProperties.IppMessageFromOperator, "network", "ippMessageFromOperator"));
        // LPR switch and port.
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new EnabledEnumAdapter(IDeviceNetworkProperties.LprEnable, "network", "lprEnable"));
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new IntegerAdapter(IDeviceNetworkProperties.LprPort, "network", "lprPort"));
        // AppleTalk switch, names, last error, timeout and zone.
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new EnabledEnumAdapter(IDeviceNetworkProperties.AppleTalkEnable, "network", "appleTalkEnable"));
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new StringAdapter(IDeviceNetworkProperties.AppleTalkPrinterName, "network", "appleTalkPrinterName"));
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new StringAdapter(IDeviceNetworkProperties.AppleTalkPrinterType, "network", "appleTalkPrinterType"));
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new StringAdapter(IDeviceNetworkProperties.AppleTalkLastErrorInfo, "network", "appleTalkLastErrorInfo"));
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new IntegerAdapter(IDeviceNetworkProperties.AppleTalkPAPTimeout, "network", "appleTalkPAPTimeout"));
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new StringAdapter(IDeviceNetworkProperties.AppleTalkZipZone, "network", "appleTalkZipZone"));
        // Configuration side of the standard properties, in the same order. It starts at the
        // distributor name, skipping duplex support and up-time.
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new StringAdapter(IDeviceSystemProperties.DistributorName, "system", "distributorName"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new IntegerAdapter(IDeviceSystemProperties.PowerSaveTimeout, "system", "powerSaveTimeout"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new IntegerAdapter(IDeviceSystemProperties.PrintJobTimeout, "system", "printJobTimeout"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new EnabledEnumAdapter(IDeviceProperties.ConsoleLocked, "consoleLocked"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new AltitudeAdapter(IDeviceSystemProperties.AltitudeAdjust, "system", "altitudeAdjust"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new EnabledEnumAdapter(IDeviceSystemProperties.EnableTonerSave, "system", "enableTonerSave"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new EnabledEnumAdapter(IDeviceSystemProperties.EnableAutoCR, "system", "enableAutoCR"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new EnabledEnumAdapter(IDeviceServiceProperties.EnableDeviceJobAccounting, "service", "enableDeviceJobAccounting"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new ClockModeAdapter(IDeviceSystemProperties.ClockMode, "system", "clockMode"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new EnabledEnumAdapter(IDeviceSystemProperties.FwUpdateEnable, "system", "fwUpdateEnable"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new EnabledEnumAdapter(IDeviceSystemProperties.EnableKeySound, "system", "enableKeySound"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new EnabledEnumAdapter(IDeviceSystemProperties.EnableAlarmSound, "system", "enableAlarmSound"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new SpeakerAdapter(IDeviceFaxProperties.OutEnableSpeaker, "fax", "outEnableSpeaker"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new RingerAdapter(IDeviceFaxProperties.InEnableRinger, "fax", "inEnableRinger"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new EnabledEnumAdapter(IDeviceSystemProperties.IgnoreTonerLow, "system", "ignoreTonerLow"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new EnabledEnumAdapter(IDeviceSystemProperties.IgnoreTonerEmpty, "system", "ignoreTonerEmpty"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new EnabledEnumAdapter(IDeviceSystemProperties.EnableTonerLowDisplay, "system", "enableTonerLowDisplay"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new EnabledEnumAdapter(IDeviceSystemProperties.EnableTrayChaining, "system", "enableTrayChaining"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new EnabledEnumAdapter(IDeviceSystemProperties.EnableAutoContinue, "system", "enableAutoContinue"));
        // Default duplex follows directly after auto continue, because the two speeds are not
        // repeated.
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new PrinterDuplexAdapter(IDevicePrintProperties.DefaultDuplex, "printer", "defaultDuplex"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new EmulationAdapter(IDevicePrintProperties.DefaultEmulation, "printer", "defaultEmulation"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new PrinterResolutionAdapter(IDevicePrintProperties.Resolution, "printer", "resolution"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new ColorRegisterAdapter(IDeviceSystemProperties.ColorRegister, "system", "colorRegister"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new EnabledEnumAdapter(IDeviceSystemProperties.ColorEnableCustom, "system", "colorEnableCustom"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new ColorAdapter(IDeviceSystemProperties.ColorBlack, "system", "colorBlack"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new ColorAdapter(IDeviceSystemProperties.ColorCyan, "system", "colorCyan"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new ColorAdapter(IDeviceSystemProperties.ColorMagenta, "system", "colorMagenta"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new ColorAdapter(IDeviceSystemProperties.ColorYellow, "system", "colorYellow"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new IntegerAdapter(IDevicePrintProperties.LayoutSimplexTopMargin, "printer", "layoutSimplexTopMargin"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new IntegerAdapter(IDevicePrintProperties.LayoutSimplexLeftMargin, "printer", "layoutSimplexLeftMargin"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new IntegerAdapter(IDevicePrintProperties.LayoutDuplexTopMargin, "printer", "layoutDuplexTopMargin"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new IntegerAdapter(IDevicePrintProperties.LayoutDuplexLeftMargin, "printer", "layoutDuplexLeftMargin"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new IntegerAdapter(IDevicePrintProperties.LayoutShortEdgeBinding, "printer", "layoutShortEdgeBinding"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new IntegerAdapter(IDevicePrintProperties.LayoutLongEdgeBinding, "printer", "layoutLongEdgeBinding"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new EnabledEnumAdapter(IDeviceScanProperties.Enable, "scanner", "enable"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new ScannerOriginalTypeAdapter(IDeviceScanProperties.OriginalType, "scanner", "originalType"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new ScannerColorModeAdapter(IDeviceScanProperties.ColorMode, "scanner", "colorMode"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new ScannerResolutionAdapter(IDeviceScanProperties.Resolution, "scanner", "resolution"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new ScannerFileFormatAdapter(IDeviceScanProperties.FileFormat, "scanner", "fileFormat"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new EnabledEnumAdapter(IDeviceScan2EmailProperties.Enabled, "scan2Email", "enabled"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new StringAdapter(IDeviceScan2EmailProperties.FromAddress, "scan2Email", "fromAddress"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new StringAdapter(IDeviceScan2EmailProperties.Subject, "scan2Email", "subject"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new EnabledEnumAdapter(IDeviceScan2EmailProperties.EnableDefaultBodyText, "scan2Email", "enableDefaultBodyText"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new StringAdapter(IDeviceScan2EmailProperties.BodyText, "scan2Email", "bodyText"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new EnabledEnumAdapter(IDeviceScan2EmailProperties.EnableCopyToSender, "scan2Email", "enableCopyToSender"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new EnablePrintSendErrorAdapter(IDeviceScan2EmailProperties.EnablePrintSendReport, "scan2Email", "enablePrintSendReport"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new EnabledEnumAdapter(IDeviceServiceProperties.ScanToFtpEnable, "service", "scanToFtpEnable"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new IntegerAdapter(IDeviceServiceProperties.ScanToFtpConnectionTimeout, "service", "scanToFtpConnectionTimeout"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new EnabledEnumAdapter(IDeviceServiceProperties.ScanToSmbEnable, "service", "scanToSmbEnable"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new IntegerAdapter(IDeviceServiceProperties.ScanToSmbConnectionTimeout, "service", "scanToSmbConnectionTimeout"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new EnabledEnumAdapter(IDeviceFaxProperties.Enabled, "fax", "enabled"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new StringAdapter(IDeviceFaxProperties.MachineId, "fax", "machineId"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new StringAdapter(IDeviceFaxProperties.MachinePhoneNumber, "fax", "machinePhoneNumber"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new EnablePrintSendReportAdapter(IDeviceFaxProperties.OutEnablePrintSendReport, "fax", "outEnablePrintSendReport"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new FaxDarknessAdapter(IDeviceFaxProperties.Darkness, "fax", "darkness"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new FaxResolutionAdapter(IDeviceFaxProperties.Resolution, "fax", "resolution"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new ReceiveModeAdapter(IDeviceFaxProperties.InReceiveMode, "fax", "inReceiveMode"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new IntegerAdapter(IDeviceFaxProperties.InRingCount, "fax", "inRingCount"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new EnabledEnumAdapter(IDeviceFaxProperties.InEnableReceiveStartCode, "fax", "inEnableReceiveStartCode"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new IntegerAdapter(IDeviceFaxProperties.InReceiveStartCode, "fax", "inReceiveStartCode"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new FaxDuplexAdapter(IDeviceFaxProperties.InDefaultDuplex, "fax", "inDefaultDuplex"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new EnabledEnumAdapter(IDeviceFaxProperties.InEnableAutoReduction, "fax", "inEnableAutoReduction"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new IntegerAdapter(IDeviceFaxProperties.InDiscardSize, "fax", "inDiscardSize"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new IntegerAdapter(IDeviceFaxProperties.OutMaxRedialCount, "fax", "outMaxRedialCount"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new IntegerAdapter(IDeviceFaxProperties.OutRedialInterval, "fax", "outRedialInterval"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new StringAdapter(IDeviceFaxProperties.OutPrefixNumber, "fax", "outPrefixNumber"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new EnabledEnumAdapter(IDeviceFaxProperties.OutEnableEcm, "fax", "outEnableEcm"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new EnabledEnumAdapter(IDeviceFaxProperties.OutEnableTollSave, "fax", "outEnableTollSave"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new StringAdapter(IDeviceServiceProperties.Fax2EmailFromAddress, "service", "fax2EmailFromAddress"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new StringAdapter(IDeviceServiceProperties.Fax2EmailRecipientAddress, "service", "fax2EmailRecipientAddress"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new ServiceFileFormatAdapter(IDeviceServiceProperties.Fax2EmailFileFormat, "service", "fax2EmailFileFormat"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new EnableForwardingAdapter(IDeviceServiceProperties.Fax2EmailEnableForwarding, "service", "fax2EmailEnableForwarding"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new EnabledEnumAdapter(IDeviceServiceProperties.Fax2EmailEnablePrintLocalCopy, "service", "fax2EmailEnablePrintLocalCopy"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new EnabledEnumAdapter(IDeviceServiceProperties.Fax2EmailEnablePrintSendReport, "service", "fax2EmailEnablePrintSendReport"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new EnabledEnumAdapter(IDeviceNetworkProperties.WirelessEnable, "network", "wirelessEnable"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new EnabledEnumAdapter(IDeviceNetworkProperties.AutoIpEnable, "network", "autoIpEnable"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new StringAdapter(IDeviceNetworkProperties.TcpIpPrimaryDnsServer, "network", "tcpIpPrimaryDnsServer"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new StringAdapter(IDeviceNetworkProperties.TcpIpSecondaryDnsServer, "network", "tcpIpSecondaryDnsServer"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new StringAdapter(IDeviceNetworkProperties.DomainName, "network", "domainName"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new EnabledEnumAdapter(IDeviceNetworkProperties.DnsRegistrationEnable, "network", "dnsRegistrationEnable"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new StringAdapter(IDeviceNetworkProperties.TcpIpPrimaryWinsServer, "network", "tcpIpPrimaryWinsServer"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new StringAdapter(IDeviceNetworkProperties.TcpIpSecondaryWinsServer, "network", "tcpIpSecondaryWinsServer"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new EnabledEnumAdapter(IDeviceNetworkProperties.TcpIpv6Enable, "network", "tcpIpv6Enable"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new EnabledEnumAdapter(IDeviceNetworkProperties.IpFilteringEnable, "network", "ipFilteringEnable"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new EnabledEnumAdapter(IDeviceNetworkProperties.AuthenticationTrapsEnable, "network", "authenticationTrapsEnable"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new EnabledEnumAdapter(IDeviceServiceProperties.FtpEnable, "service", "ftpEnable"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new EnabledEnumAdapter(IDeviceServiceProperties.SmbEnable, "service", "smbEnable"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new EnabledEnumAdapter(IDeviceLdapProperties.Enabled, "ldap", "enabled"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new StringAdapter(IDeviceServiceProperties.Pop3ServerUri, "service", "pop3ServerUri"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new StringAdapter(IDeviceServiceProperties.Pop3Password, "service", "pop3Password"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new StringAdapter(IDeviceServiceProperties.Pop3LoginName, "service", "pop3LoginName"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new EnabledEnumAdapter(IDeviceNetworkProperties.SlpEnable, "network", "slpEnable"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new IntegerAdapter(IDeviceNetworkProperties.SlpPort, "network", "slpPort"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new SlpMessageTypeAdapter(IDeviceNetworkProperties.SlpMessageType, "network", "slpMessageType"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new IntegerAdapter(IDeviceNetworkProperties.SlpMulticastRadius, "network", "slpMulticastRadius"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new IntegerAdapter(IDeviceNetworkProperties.SlpRegistrationLifetime, "network", "slpRegistrationLifetime"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new StringAdapter(IDeviceNetworkProperties.SlpMulticastAddress, "network", "slpMulticastAddress"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new EnabledEnumAdapter(IDeviceNetworkProperties.DnsEnable, "network", "dnsEnable"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new EnabledEnumAdapter(IDeviceNetworkProperties.SsdpEnable, "network", "ssdpEnable"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new IntegerAdapter(IDeviceNetworkProperties.UpnpSsdpRadius, "network", "upnpSsdpRadius"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new StringAdapter(IDeviceNetworkProperties.IppDriverInstaller, "network", "ippDriverInstaller"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new StringAdapter(IDeviceNetworkProperties.IppManufacturerUri, "network", "ippManufacturerUri"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new IppAuthenticationTypeAdapter(IDeviceNetworkProperties.IppAuthenticationType, "network", "ippAuthenticationType"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new StringAdapter(IDeviceNetworkProperties.IppPrinterName, "network", "ippPrinterName"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new StringAdapter(IDeviceNetworkProperties.IppPrinterUri, "network", "ippPrinterUri"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new StringAdapter(IDeviceNetworkProperties.IppPrinterInfo, "network", "ippPrinterInfo"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new StringAdapter(IDeviceNetworkProperties.IppPrinterMoreInfoUri, "network", "ippPrinterMoreInfoUri"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new StringAdapter(IDeviceNetworkProperties.IppPrinterLocation, "network", "ippPrinterLocation"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new IntegerAdapter(IDeviceNetworkProperties.IppMultipleOperationTimeout, "network", "ippMultipleOperationTimeout"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new IntegerAdapter(IDeviceNetworkProperties.IppJobHistoryTimeout, "network", "ippJobHistoryTimeout"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new StringAdapter(IDeviceNetworkProperties.IppMessageFromOperator, "network", "ippMessageFromOperator"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new EnabledEnumAdapter(IDeviceNetworkProperties.LprEnable, "network", "lprEnable"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new IntegerAdapter(IDeviceNetworkProperties.LprPort, "network", "lprPort"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new EnabledEnumAdapter(IDeviceNetworkProperties.AppleTalkEnable, "network", "appleTalkEnable"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new StringAdapter(IDeviceNetworkProperties.AppleTalkPrinterName, "network", "appleTalkPrinterName"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new StringAdapter(IDeviceNetworkProperties.AppleTalkPrinterType, "network", "appleTalkPrinterType"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new StringAdapter(IDeviceNetworkProperties.AppleTalkLastErrorInfo, "network", "appleTalkLastErrorInfo"));
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new IntegerAdapter(IDeviceNetworkProperties.AppleTalkPAPTimeout, "network", "appleTalkPAPTimeout"));
        // Last standard configuration entry.
        put(ExtendedDeviceConfigurationServiceReferenceMapping, new StringAdapter(IDeviceNetworkProperties.AppleTalkZipZone, "network", "appleTalkZipZone"));
        // The raw printing table is added to the collection table after the configuration puts.
        // HashMap order makes its position irrelevant, and it has no configuration entry.
        put(ExtendedDeviceDataCollectionServiceReferenceMapping, new RawPrintingTableAdapter(IDeviceProperties.RawPrintingTable, "rawPrinting"));

        // Input trays: "inputTrays" (prtInputTable) and "scmPrtInputTable" rows
        put(InputTraysDataCollectionServiceReferenceMapping, new DuplexSupportedAdapter(IStorableDeviceExtProperties.InputTrayInstaled1Property, "inputTrays"));
        // Tray 1 block: six entries against inputTrays and five against scmPrtInputTable. Each is
        // keyed by its own property, so sharing an attribute name does not clash.
        put(InputTraysDataCollectionServiceReferenceMapping, new StringAdapter(IStorableDeviceExtProperties.PrtInputName1Property, "inputTrays"));
        put(InputTraysDataCollectionServiceReferenceMapping, new IntegerAdapter(IStorableDeviceExtProperties.PrtInputCurrentLevel1Property, "inputTrays"));
        put(InputTraysDataCollectionServiceReferenceMapping, new IntegerAdapter(IStorableDeviceExtProperties.PrtInputMaxCapacity1Property, "inputTrays"));
        put(InputTraysDataCollectionServiceReferenceMapping, new StringAdapter(IStorableDeviceExtProperties.PrtInputMediaName1Property, "inputTrays"));
        // The scm media name uses TransparentAdapter with InputMediaName, while the inputTrays
        // media name above is a string; both are kept.
        put(InputTraysDataCollectionServiceReferenceMapping, new TransparentAdapter<InputMediaName>(IStorableDeviceExtProperties.ScmPrtInputMediaName1Property, "scmPrtInputTable"));
        put(InputTraysDataCollectionServiceReferenceMapping, new StringAdapter(IStorableDeviceExtProperties.PrtInputMediaType1Property, "inputTrays"));
        // The scm media type uses InputMediaType, next to the string media type.
        put(InputTraysDataCollectionServiceReferenceMapping, new TransparentAdapter<InputMediaType>(IStorableDeviceExtProperties.ScmPrtInputMediaType1Property, "scmPrtInputTable"));
        // Priority and custom media height and width as integers, the writable scm fields.
        put(InputTraysDataCollectionServiceReferenceMapping, new IntegerAdapter(IStorableDeviceExtProperties.ScmPrtInputPriority1Property, "scmPrtInputTable"));
        put(InputTraysDataCollectionServiceReferenceMapping, new IntegerAdapter(IStorableDeviceExtProperties.ScmPrtInputCustomMediaNameHeight1Property, "scmPrtInputTable"));
        put(InputTraysDataCollectionServiceReferenceMapping, new IntegerAdapter(IStorableDeviceExtProperties.ScmPrtInputCustomMediaNameWidth1Property, "scmPrtInputTable"));
        // Tray 2 block, starting with its installed flag through DuplexSupportedAdapter.
        put(InputTraysDataCollectionServiceReferenceMapping, new DuplexSupportedAdapter(IStorableDeviceExtProperties.InputTrayInstaled2Property, "inputTrays"));
        put(InputTraysDataCollectionServiceReferenceMapping, new StringAdapter(IStorableDeviceExtProperties.PrtInputName2Property, "inputTrays"));
        put(InputTraysDataCollectionServiceReferenceMapping, new IntegerAdapter(IStorableDeviceExtProperties.PrtInputCurrentLevel2Property, "inputTrays"));
        put(InputTraysDataCollectionServiceReferenceMapping, new IntegerAdapter(IStorableDeviceExtProperties.PrtInputMaxCapacity2Property, "inputTrays"));
        put(InputTraysDataCollectionServiceReferenceMapping, new StringAdapter(IStorableDeviceExtProperties.PrtInputMediaName2Property, "inputTrays"));
        put(InputTraysDataCollectionServiceReferenceMapping, new TransparentAdapter<InputMediaName>(IStorableDeviceExtProperties.ScmPrtInputMediaName2Property, "scmPrtInputTable"));
        put(InputTraysDataCollectionServiceReferenceMapping, new StringAdapter(IStorableDeviceExtProperties.PrtInputMediaType2Property, "inputTrays"));
        put(InputTraysDataCollectionServiceReferenceMapping, new TransparentAdapter<InputMediaType>(IStorableDeviceExtProperties.ScmPrtInputMediaType2Property, "scmPrtInputTable"));
        put(InputTraysDataCollectionServiceReferenceMapping, new IntegerAdapter(IStorableDeviceExtProperties.ScmPrtInputPriority2Property, "scmPrtInputTable"));
        put(InputTraysDataCollectionServiceReferenceMapping, new IntegerAdapter(IStorableDeviceExtProperties.ScmPrtInputCustomMediaNameHeight2Property, "scmPrtInputTable"));
        put(InputTraysDataCollectionServiceReferenceMapping, new IntegerAdapter(IStorableDeviceExtProperties.ScmPrtInputCustomMediaNameWidth2Property, "scmPrtInputTable"));
        // Tray 3 block, same eleven entries.
        put(InputTraysDataCollectionServiceReferenceMapping, new DuplexSupportedAdapter(IStorableDeviceExtProperties.InputTrayInstaled3Property, "inputTrays"));
        put(InputTraysDataCollectionServiceReferenceMapping, new StringAdapter(IStorableDeviceExtProperties.PrtInputName3Property, "inputTrays"));
        put(InputTraysDataCollectionServiceReferenceMapping, new IntegerAdapter(IStorableDeviceExtProperties.PrtInputCurrentLevel3Property, "inputTrays"));
        put(InputTraysDataCollectionServiceReferenceMapping, new IntegerAdapter(IStorableDeviceExtProperties.PrtInputMaxCapacity3Property, "inputTrays"));
        put(InputTraysDataCollectionServiceReferenceMapping, new StringAdapter(IStorableDeviceExtProperties.PrtInputMediaName3Property, "inputTrays"));
        put(InputTraysDataCollectionServiceReferenceMapping, new TransparentAdapter<InputMediaName>(IStorableDeviceExtProperties.ScmPrtInputMediaName3Property, "scmPrtInputTable"));
        put(InputTraysDataCollectionServiceReferenceMapping, new StringAdapter(IStorableDeviceExtProperties.PrtInputMediaType3Property, "inputTrays"));
        put(InputTraysDataCollectionServiceReferenceMapping, new TransparentAdapter<InputMediaType>(IStorableDeviceExtProperties.ScmPrtInputMediaType3Property, "scmPrtInputTable"));
        put(InputTraysDataCollectionServiceReferenceMapping, new IntegerAdapter(IStorableDeviceExtProperties.ScmPrtInputPriority3Property, "scmPrtInputTable"));
        put(InputTraysDataCollectionServiceReferenceMapping, new IntegerAdapter(IStorableDeviceExtProperties.ScmPrtInputCustomMediaNameHeight3Property, "scmPrtInputTable"));
        put(InputTraysDataCollectionServiceReferenceMapping, new IntegerAdapter(IStorableDeviceExtProperties.ScmPrtInputCustomMediaNameWidth3Property, "scmPrtInputTable"));
        // Tray 4 block, same eleven entries.
        put(InputTraysDataCollectionServiceReferenceMapping, new DuplexSupportedAdapter(IStorableDeviceExtProperties.InputTrayInstaled4Property, "inputTrays"));
        put(InputTraysDataCollectionServiceReferenceMapping, new StringAdapter(IStorableDeviceExtProperties.PrtInputName4Property, "inputTrays"));
        put(InputTraysDataCollectionServiceReferenceMapping, new IntegerAdapter(IStorableDeviceExtProperties.PrtInputCurrentLevel4Property, "inputTrays"));
        put(InputTraysDataCollectionServiceReferenceMapping, new IntegerAdapter(IStorableDeviceExtProperties.PrtInputMaxCapacity4Property, "inputTrays"));
        put(InputTraysDataCollectionServiceReferenceMapping, new StringAdapter(IStorableDeviceExtProperties.PrtInputMediaName4Property, "inputTrays"));
        put(InputTraysDataCollectionServiceReferenceMapping, new TransparentAdapter<InputMediaName>(IStorableDeviceExtProperties.ScmPrtInputMediaName4Property, "scmPrtInputTable"));
        put(InputTraysDataCollectionServiceReferenceMapping, new StringAdapter(IStorableDeviceExtProperties.PrtInputMediaType4Property, "inputTrays"));
        put(InputTraysDataCollectionServiceReferenceMapping, new TransparentAdapter<InputMediaType>(IStorableDeviceExtProperties.ScmPrtInputMediaType4Property, "scmPrtInputTable"));
        put(InputTraysDataCollectionServiceReferenceMapping, new IntegerAdapter(IStorableDeviceExtProperties.ScmPrtInputPriority4Property, "scmPrtInputTable"));
        put(InputTraysDataCollectionServiceReferenceMapping, new IntegerAdapter(IStorableDeviceExtProperties.ScmPrtInputCustomMediaNameHeight4Property, "scmPrtInputTable"));
        put(InputTraysDataCollectionServiceReferenceMapping, new IntegerAdapter(IStorableDeviceExtProperties.ScmPrtInputCustomMediaNameWidth4Property, "scmPrtInputTable"));
        // Multipurpose tray block, same eleven entries.
        put(InputTraysDataCollectionServiceReferenceMapping, new DuplexSupportedAdapter(IStorableDeviceExtProperties.InputTrayInstaledMPProperty, "inputTrays"));
        put(InputTraysDataCollectionServiceReferenceMapping, new StringAdapter(IStorableDeviceExtProperties.PrtInputNameMPProperty, "inputTrays"));
        put(InputTraysDataCollectionServiceReferenceMapping, new IntegerAdapter(IStorableDeviceExtProperties.PrtInputCurrentLevelMPProperty, "inputTrays"));
        put(InputTraysDataCollectionServiceReferenceMapping, new IntegerAdapter(IStorableDeviceExtProperties.PrtInputMaxCapacityMPProperty, "inputTrays"));
        put(InputTraysDataCollectionServiceReferenceMapping, new StringAdapter(IStorableDeviceExtProperties.PrtInputMediaNameMPProperty, "inputTrays"));
        put(InputTraysDataCollectionServiceReferenceMapping, new TransparentAdapter<InputMediaName>(IStorableDeviceExtProperties.ScmPrtInputMediaNameMPProperty, "scmPrtInputTable"));
        put(InputTraysDataCollectionServiceReferenceMapping, new StringAdapter(IStorableDeviceExtProperties.PrtInputMediaTypeMPProperty, "inputTrays"));
        put(InputTraysDataCollectionServiceReferenceMapping, new TransparentAdapter<InputMediaType>(IStorableDeviceExtProperties.ScmPrtInputMediaTypeMPProperty, "scmPrtInputTable"));
        put(InputTraysDataCollectionServiceReferenceMapping, new IntegerAdapter(IStorableDeviceExtProperties.ScmPrtInputPriorityMPProperty, "scmPrtInputTable"));
        put(InputTraysDataCollectionServiceReferenceMapping, new IntegerAdapter(IStorableDeviceExtProperties.ScmPrtInputCustomMediaNameHeightMPProperty, "scmPrtInputTable"));
        put(InputTraysDataCollectionServiceReferenceMapping, new IntegerAdapter(IStorableDeviceExtProperties.ScmPrtInputCustomMediaNameWidthMPProperty, "scmPrtInputTable"));
        // Tray 1 write entries: only the five scm fields.
        put(InputTraysDeviceConfigurationServiceReferenceMapping, new TransparentAdapter<InputMediaName>(IStorableDeviceExtProperties.ScmPrtInputMediaName1Property, "scmPrtInputTable"));
        put(InputTraysDeviceConfigurationServiceReferenceMapping, new TransparentAdapter<InputMediaType>(IStorableDeviceExtProperties.ScmPrtInputMediaType1Property, "scmPrtInputTable"));
        put(InputTraysDeviceConfigurationServiceReferenceMapping, new IntegerAdapter(IStorableDeviceExtProperties.ScmPrtInputPriority1Property, "scmPrtInputTable"));
        put(InputTraysDeviceConfigurationServiceReferenceMapping, new IntegerAdapter(IStorableDeviceExtProperties.ScmPrtInputCustomMediaNameHeight1Property, "scmPrtInputTable"));
        put(InputTraysDeviceConfigurationServiceReferenceMapping, new IntegerAdapter(IStorableDeviceExtProperties.ScmPrtInputCustomMediaNameWidth1Property, "scmPrtInputTable"));
        // Tray 2 write entries.
        put(InputTraysDeviceConfigurationServiceReferenceMapping, new TransparentAdapter<InputMediaName>(IStorableDeviceExtProperties.ScmPrtInputMediaName2Property, "scmPrtInputTable"));
        put(InputTraysDeviceConfigurationServiceReferenceMapping, new TransparentAdapter<InputMediaType>(IStorableDeviceExtProperties.ScmPrtInputMediaType2Property, "scmPrtInputTable"));
        put(InputTraysDeviceConfigurationServiceReferenceMapping, new IntegerAdapter(IStorableDeviceExtProperties.ScmPrtInputPriority2Property, "scmPrtInputTable"));
        put(InputTraysDeviceConfigurationServiceReferenceMapping, new IntegerAdapter(IStorableDeviceExtProperties.ScmPrtInputCustomMediaNameHeight2Property, "scmPrtInputTable"));
        put(InputTraysDeviceConfigurationServiceReferenceMapping, new IntegerAdapter(IStorableDeviceExtProperties.ScmPrtInputCustomMediaNameWidth2Property, "scmPrtInputTable"));
        // Tray 3 write entries.
        put(InputTraysDeviceConfigurationServiceReferenceMapping, new TransparentAdapter<InputMediaName>(IStorableDeviceExtProperties.ScmPrtInputMediaName3Property, "scmPrtInputTable"));
        put(InputTraysDeviceConfigurationServiceReferenceMapping, new TransparentAdapter<InputMediaType>(IStorableDeviceExtProperties.ScmPrtInputMediaType3Property, "scmPrtInputTable"));
        put(InputTraysDeviceConfigurationServiceReferenceMapping, new IntegerAdapter(IStorableDeviceExtProperties.ScmPrtInputPriority3Property, "scmPrtInputTable"));
        put(InputTraysDeviceConfigurationServiceReferenceMapping, new IntegerAdapter(IStorableDeviceExtProperties.ScmPrtInputCustomMediaNameHeight3Property, "scmPrtInputTable"));
        put(InputTraysDeviceConfigurationServiceReferenceMapping, new IntegerAdapter(IStorableDeviceExtProperties.ScmPrtInputCustomMediaNameWidth3Property, "scmPrtInputTable"));
        // Tray 4 write entries.
        put(InputTraysDeviceConfigurationServiceReferenceMapping, new TransparentAdapter<InputMediaName>(IStorableDeviceExtProperties.ScmPrtInputMediaName4Property, "scmPrtInputTable"));
        put(InputTraysDeviceConfigurationServiceReferenceMapping, new TransparentAdapter<InputMediaType>(IStorableDeviceExtProperties.ScmPrtInputMediaType4Property, "scmPrtInputTable"));
        put(InputTraysDeviceConfigurationServiceReferenceMapping, new IntegerAdapter(IStorableDeviceExtProperties.ScmPrtInputPriority4Property, "scmPrtInputTable"));
        put(InputTraysDeviceConfigurationServiceReferenceMapping, new IntegerAdapter(IStorableDeviceExtProperties.ScmPrtInputCustomMediaNameHeight4Property, "scmPrtInputTable"));
        put(InputTraysDeviceConfigurationServiceReferenceMapping, new IntegerAdapter(IStorableDeviceExtProperties.ScmPrtInputCustomMediaNameWidth4Property, "scmPrtInputTable"));
        // Multipurpose tray write entries.
        put(InputTraysDeviceConfigurationServiceReferenceMapping, new TransparentAdapter<InputMediaName>(IStorableDeviceExtProperties.ScmPrtInputMediaNameMPProperty, "scmPrtInputTable"));
        put(InputTraysDeviceConfigurationServiceReferenceMapping, new TransparentAdapter<InputMediaType>(IStorableDeviceExtProperties.ScmPrtInputMediaTypeMPProperty, "scmPrtInputTable"));
        put(InputTraysDeviceConfigurationServiceReferenceMapping, new IntegerAdapter(IStorableDeviceExtProperties.ScmPrtInputPriorityMPProperty, "scmPrtInputTable"));
        put(InputTraysDeviceConfigurationServiceReferenceMapping, new IntegerAdapter(IStorableDeviceExtProperties.ScmPrtInputCustomMediaNameHeightMPProperty, "scmPrtInputTable"));
        put(InputTraysDeviceConfigurationServiceReferenceMapping, new IntegerAdapter(IStorableDeviceExtProperties.ScmPrtInputCustomMediaNameWidthMPProperty, "scmPrtInputTable"));

        // Eco management
        put(EcoManagementDataCollectionServiceReferenceMapping, new TransparentAdapter<EcoEnabled>(IStorableDeviceExtProperties.ScmHrSystemEnableEcoModeProperty, "scmHrSystemEnableEcoMode"));
        // Eco access code as a string and the physical button mode as a switch.
        put(EcoManagementDataCollectionServiceReferenceMapping, new StringAdapter(IStorableDeviceExtProperties.ScmHrSystemEcoAccessCodeProperty, "scmHrSystemEcoAccessCode"));
        put(EcoManagementDataCollectionServiceReferenceMapping, new EnabledEnumAdapter(IStorableDeviceExtProperties.ScmHrSystemEcoPhysicalButtonModeProperty, "scmHrSystemEcoPhysicalButtonMode"));
        // Copy duplex uses EcoManagementEntry.DuplexForImage, while the box print and print duplex
        // entries use DuplexFromFile.
        put(EcoManagementDataCollectionServiceReferenceMapping, new TransparentAdapter<EcoManagementEntry.DuplexForImage>(IStorableDeviceExtProperties.EcoCopyDuplexProperty, "ecoCopyDuplex"));
        // Original and output binding share EcoManagementEntry.Binding.
        put(EcoManagementDataCollectionServiceReferenceMapping, new TransparentAdapter<EcoManagementEntry.Binding>(IStorableDeviceExtProperties.EcoCopyOriginalBindingProperty, "ecoCopyOriginalBinding"));
        put(EcoManagementDataCollectionServiceReferenceMapping, new TransparentAdapter<EcoManagementEntry.Binding>(IStorableDeviceExtProperties.EcoCopyOutputBindingProperty, "ecoCopyOutputBinding"));
        // Copy N-up and color mode.
        put(EcoManagementDataCollectionServiceReferenceMapping, new TransparentAdapter<EcoManagementEntry.Nup>(IStorableDeviceExtProperties.EcoCopyNUpProperty, "ecoCopyNUp"));
        put(EcoManagementDataCollectionServiceReferenceMapping, new TransparentAdapter<EcoManagementEntry.ColorMode>(IStorableDeviceExtProperties.EcoCopyColorModeProperty, "ecoCopyColorMode"));
        // Copy darkness, typed by EcoManagementEntry.Darkness.
        put(EcoManagementDataCollectionServiceReferenceMapping, new TransparentAdapter<EcoManagementEntry.Darkness>(IStorableDeviceExtProperties.ScmHrSystemEcoManagementCopyDarknessProperty, "scmHrSystemEcoManagementCopyDarkness"));
        // Box print duplex and color mode.
        put(EcoManagementDataCollectionServiceReferenceMapping, new TransparentAdapter<EcoManagementEntry.DuplexFromFile>(IStorableDeviceExtProperties.EcoBoxPrintDuplexProperty, "ecoBoxPrintDuplex"));
        put(EcoManagementDataCollectionServiceReferenceMapping, new TransparentAdapter<EcoManagementEntry.ColorMode>(IStorableDeviceExtProperties.EcoBoxPrintColorModeProperty, "ecoBoxPrintColorMode"));
        // Print duplex, N-up, skip blank and color mode.
        put(EcoManagementDataCollectionServiceReferenceMapping, new TransparentAdapter<EcoManagementEntry.DuplexFromFile>(IStorableDeviceExtProperties.EcoPrintDuplexProperty, "ecoPrintDuplex"));
        put(EcoManagementDataCollectionServiceReferenceMapping, new TransparentAdapter<EcoManagementEntry.Nup>(IStorableDeviceExtProperties.EcoPrintNUpProperty, "ecoPrintNUp"));
        put(EcoManagementDataCollectionServiceReferenceMapping, new EnabledEnumAdapter(IStorableDeviceExtProperties.EcoPrintSkipBlankProperty, "ecoPrintSkipBlank"));
        put(EcoManagementDataCollectionServiceReferenceMapping, new TransparentAdapter<EcoManagementEntry.ColorMode>(IStorableDeviceExtProperties.EcoPrintColorModeProperty, "ecoPrintColorMode"));
        // Toner save level, typed by EcoTonerSaveLevel.
        put(EcoManagementDataCollectionServiceReferenceMapping, new TransparentAdapter<EcoTonerSaveLevel>(IStorableDeviceExtProperties.ScmHrSystemEcoManagementPrintTonerSaveLevelListProperty, "scmHrSystemEcoManagementPrintTonerSaveLevelList"));
        // The eco write entries start here, matching the collection entries one for one.
        put(EcoManagementDeviceConfigurationServiceReferenceMapping, new TransparentAdapter<EcoEnabled>(IStorableDeviceExtProperties.ScmHrSystemEnableEcoModeProperty, "scmHrSystemEnableEcoMode"));
        put(EcoManagementDeviceConfigurationServiceReferenceMapping, new StringAdapter(IStorableDeviceExtProperties.ScmHrSystemEcoAccessCodeProperty, "scmHrSystemEcoAccessCode"));
        put(EcoManagementDeviceConfigurationServiceReferenceMapping, new EnabledEnumAdapter(IStorableDeviceExtProperties.ScmHrSystemEcoPhysicalButtonModeProperty, "scmHrSystemEcoPhysicalButtonMode"));
        put(EcoManagementDeviceConfigurationServiceReferenceMapping, new TransparentAdapter<EcoManagementEntry.DuplexForImage>(IStorableDeviceExtProperties.EcoCopyDuplexProperty, "ecoCopyDuplex"));
        put(EcoManagementDeviceConfigurationServiceReferenceMapping, new TransparentAdapter<EcoManagementEntry.Binding>(IStorableDeviceExtProperties.EcoCopyOriginalBindingProperty, "ecoCopyOriginalBinding"));
        put(EcoManagementDeviceConfigurationServiceReferenceMapping, new TransparentAdapter<EcoManagementEntry.Binding>(IStorableDeviceExtProperties.EcoCopyOutputBindingProperty, "ecoCopyOutputBinding"));
        put(EcoManagementDeviceConfigurationServiceReferenceMapping, new TransparentAdapter<EcoManagementEntry.Nup>(IStorableDeviceExtProperties.EcoCopyNUpProperty, "ecoCopyNUp"));
        put(EcoManagementDeviceConfigurationServiceReferenceMapping, new TransparentAdapter<EcoManagementEntry.ColorMode>(IStorableDeviceExtProperties.EcoCopyColorModeProperty, "ecoCopyColorMode"));
        put(EcoManagementDeviceConfigurationServiceReferenceMapping, new TransparentAdapter<EcoManagementEntry.Darkness>(IStorableDeviceExtProperties.ScmHrSystemEcoManagementCopyDarknessProperty, "scmHrSystemEcoManagementCopyDarkness"));
        put(EcoManagementDeviceConfigurationServiceReferenceMapping, new TransparentAdapter<EcoManagementEntry.DuplexFromFile>(IStorableDeviceExtProperties.EcoBoxPrintDuplexProperty, "ecoBoxPrintDuplex"));
        put(EcoManagementDeviceConfigurationServiceReferenceMapping, new TransparentAdapter<EcoManagementEntry.ColorMode>(IStorableDeviceExtProperties.EcoBoxPrintColorModeProperty, "ecoBoxPrintColorMode"));
        put(EcoManagementDeviceConfigurationServiceReferenceMapping, new TransparentAdapter<EcoManagementEntry.DuplexFromFile>(IStorableDeviceExtProperties.EcoPrintDuplexProperty, "ecoPrintDuplex"));
        put(EcoManagementDeviceConfigurationServiceReferenceMapping, new TransparentAdapter<EcoManagementEntry.Nup>(IStorableDeviceExtProperties.EcoPrintNUpProperty, "ecoPrintNUp"));
        put(EcoManagementDeviceConfigurationServiceReferenceMapping, new EnabledEnumAdapter(IStorableDeviceExtProperties.EcoPrintSkipBlankProperty, "ecoPrintSkipBlank"));
        put(EcoManagementDeviceConfigurationServiceReferenceMapping, new TransparentAdapter<EcoManagementEntry.ColorMode>(IStorableDeviceExtProperties.EcoPrintColorModeProperty, "ecoPrintColorMode"));
        put(EcoManagementDeviceConfigurationServiceReferenceMapping, new TransparentAdapter<EcoTonerSaveLevel>(IStorableDeviceExtProperties.ScmHrSystemEcoManagementPrintTonerSaveLevelListProperty, "scmHrSystemEcoManagementPrintTonerSaveLevelList"));

        // Restricted e-mail domains, PCL pitch, scan defaults and the writable Samsung tables
        put(RestrictedDomainsConfigurationServiceReferenceMapping, new RestrictedDomainsAdapter(IStorableDeviceExtProperties.RestrictedDomainTableProperty, "restrictedDomainTable"));
        // The PCL pitch write entry; it is a separate instance from the collection table's.
        put(PCLPitchSizeConfigurationServiceReferenceMapping, new PCLPitchSizeAdapter(IStorableDeviceExtProperties.ScmHrPrinterPCLPitchProperty));
        // Scan-to-send write defaults start here.
        put(ScanDefaultConfigurationServiceReferenceMapping, new ScanToSendDefaultOriginalTypeAdapter(IStorableDeviceExtProperties.ScanToSendDefaultOriginalTypeProperty, "defaultOriginalType"));
        put(ScanDefaultConfigurationServiceReferenceMapping, new ScanToSendDefaultResolutionAdapter(IStorableDeviceExtProperties.ScanToSendDefaultScanResolutionProperty, "defaultResolution"));
        // Same raw casts as in the collection table.
        put(ScanDefaultConfigurationServiceReferenceMapping, new ScanToSendDefaultFileFormatAdapter((IProperty) IStorableDeviceExtProperties.ScanToSendDefaultFileFormatProperty, "defultFileFormat"));
        put(ScanDefaultConfigurationServiceReferenceMapping, new ScanToSendDefaultScanColorAdapter((IProperty) IStorableDeviceExtProperties.ScanToSendDefaultScanColorProperty, "defaultColorMode"));
        put(ScanDefaultConfigurationServiceReferenceMapping, new ScanToSendDefaultQualityAdapter(IStorableDeviceExtProperties.ScanToSendDefaultQualityProperty, "defaultQuality"));
        put(ScanDefaultConfigurationServiceReferenceMapping, new ScanToSendDefaultDarknessAdapter(IStorableDeviceExtProperties.ScanToSendDefaultDarknessProperty, "defaultDarkness"));
        put(ScanDefaultConfigurationServiceReferenceMapping, new ScanToSendDefaultEnableEraseAdapter(IStorableDeviceExtProperties.ScanToSendDefaultEnableEdgeEraseProperty, "defaultEnableEdgeErase"));
        put(ScanDefaultConfigurationServiceReferenceMapping, new ScanToSendDefaultAdjustBackgroundAdapter(IStorableDeviceExtProperties.ScanToSendDefaultEnableBackgroundEraseProperty, "defaultEraseBackground"));
        // USB write defaults.
        put(ScanDefaultConfigurationServiceReferenceMapping, new ScanToUsbDefaultOriginalTypeAdapter(IStorableDeviceExtProperties.ScanToUsbDefaultOriginalTypeProperty, "defaultOriginalType"));
        put(ScanDefaultConfigurationServiceReferenceMapping, new ScanToUsbDefaultResolutionAdapter(IStorableDeviceExtProperties.ScanToUsbDefaultScanResolutionProperty, "defaultResolution"));
        put(ScanDefaultConfigurationServiceReferenceMapping, new ScanToUsbDefaultFileFormatAdapter(IStorableDeviceExtProperties.ScanToUsbDefaultFileFormatProperty, "defultFileFormat"));
        put(ScanDefaultConfigurationServiceReferenceMapping, new ScanToUsbDefaultScanColorAdapter(IStorableDeviceExtProperties.ScanToUsbDefaultScanColorProperty, "defaultColorMode"));
        put(ScanDefaultConfigurationServiceReferenceMapping, new ScanToUsbDefaultQualityAdapter(IStorableDeviceExtProperties.ScanToUsbDefaultQualityProperty, "defaultQuality"));
        put(ScanDefaultConfigurationServiceReferenceMapping, new ScanToUsbDefaultDarknessAdapter(IStorableDeviceExtProperties.ScanToUsbDefaultDarknessProperty, "defaultDarkness"));
        put(ScanDefaultConfigurationServiceReferenceMapping, new ScanToUsbDefaultEnableEraseAdapter(IStorableDeviceExtProperties.ScanToUsbDefaultEnableEdgeEraseProperty, "defaultEnableEdgeErase"));
        put(ScanDefaultConfigurationServiceReferenceMapping, new ScanToUsbDefaultAdjustBackgroundAdapter(IStorableDeviceExtProperties.ScanToUsbDefaultEnableBackgroundEraseProperty, "defaultEraseBackground"));
        // E-mail write defaults.
        put(ScanDefaultConfigurationServiceReferenceMapping, new ScanToEmailDefaultOriginalTypeAdapter(IStorableDeviceExtProperties.ScanToEmailDefaultOriginalTypeProperty, "defaultOriginalType"));
        put(ScanDefaultConfigurationServiceReferenceMapping, new ScanToEmailDefaultResolutionAdapter(IStorableDeviceExtProperties.ScanToEmailDefaultScanResolutionProperty, "defaultResolution"));
        put(ScanDefaultConfigurationServiceReferenceMapping, new ScanToEmailDefaultFileFormatAdapter(IStorableDeviceExtProperties.ScanToEmailDefaultFileFormatProperty, "defultFileFormat"));
        put(ScanDefaultConfigurationServiceReferenceMapping, new ScanToEmailDefaultScanColorAdapter(IStorableDeviceExtProperties.ScanToEmailDefaultScanColorProperty, "defaultColorMode"));
        put(ScanDefaultConfigurationServiceReferenceMapping, new ScanToEmailDefaultQualityAdapter(IStorableDeviceExtProperties.ScanToEmailDefaultQualityProperty, "defaultQuality"));
        put(ScanDefaultConfigurationServiceReferenceMapping, new ScanToEmailDefaultDarknessAdapter(IStorableDeviceExtProperties.ScanToEmailDefaultDarknessProperty, "defaultDarkness"));
        put(ScanDefaultConfigurationServiceReferenceMapping, new ScanToEmailDefaultEnableEdgeEraseAdapter(IStorableDeviceExtProperties.ScanToEmailDefaultEnableEdgeEraseProperty, "defaultEnableEdgeErase"));
        put(ScanDefaultConfigurationServiceReferenceMapping, new ScanToEmailDefaultAdjustBackgroundAdapter(IStorableDeviceExtProperties.ScanToEmailDefaultEnableBackgroundEraseProperty, "defaultEraseBackground"));
        put(ScanDefaultConfigurationServiceReferenceMapping, new ScanToEmailDefaultOriginalSizeAdapter(IStorableDeviceExtProperties.ScanToEmailDefaultOriginalSizeProperty, "defaultOriginalSize"));
        // Server write defaults.
        put(ScanDefaultConfigurationServiceReferenceMapping, new ScanToServerDefaultOriginalTypeAdapter(IStorableDeviceExtProperties.ScanToServerDefaultOriginalTypeProperty, "defaultOriginalType"));
        put(ScanDefaultConfigurationServiceReferenceMapping, new ScanToServerDefaultResolutionAdapter(IStorableDeviceExtProperties.ScanToServerDefaultScanResolutionProperty, "defaultResolution"));
        put(ScanDefaultConfigurationServiceReferenceMapping, new ScanToServerDefaultFileFormatAdapter(IStorableDeviceExtProperties.ScanToServerDefaultFileFormatProperty, "defultFileFormat"));
        put(ScanDefaultConfigurationServiceReferenceMapping, new ScanToServerDefaultScanColorAdapter(IStorableDeviceExtProperties.ScanToServerDefaultScanColorProperty, "defaultColorMode"));
        put(ScanDefaultConfigurationServiceReferenceMapping, new ScanToServerDefaultQualityAdapter(IStorableDeviceExtProperties.ScanToServerDefaultQualityProperty, "defaultQuality"));
        put(ScanDefaultConfigurationServiceReferenceMapping, new ScanToServerDefaultDarknessAdapter(IStorableDeviceExtProperties.ScanToServerDefaultDarknessProperty, "defaultDarkness"));
        put(ScanDefaultConfigurationServiceReferenceMapping, new ScanToServerDefaultEnableEdgeEraseAdapter(IStorableDeviceExtProperties.ScanToServerDefaultEnableEdgeEraseProperty, "defaultEnableEdgeErase"));
        put(ScanDefaultConfigurationServiceReferenceMapping, new ScanToServerDefaultAdjustBackgroundAdapter(IStorableDeviceExtProperties.ScanToServerDefaultEnableBackgroundEraseProperty, "defaultEraseBackground"));
        put(ScanDefaultConfigurationServiceReferenceMapping, new ScanToServerDefaultOriginalSizeAdapter(IStorableDeviceExtProperties.ScanToServerDefaultOriginalSizeProperty, "defaultOriginalSize"));
        // FTP write defaults, four entries.
        put(ScanDefaultConfigurationServiceReferenceMapping, new ScanToFtpDefaultOriginalTypeAdapter(IStorableDeviceExtProperties.ScanToFtpDefaultOriginalTypeProperty, "defaultOriginalType"));
        put(ScanDefaultConfigurationServiceReferenceMapping, new ScanToFtpDefaultResolutionAdapter(IStorableDeviceExtProperties.ScanToFtpDefaultScanResolutionProperty, "defaultResolution"));
        put(ScanDefaultConfigurationServiceReferenceMapping, new ScanToFtpDefaultFileFormatAdapter(IStorableDeviceExtProperties.ScanToFtpDefaultFileFormatProperty, "defultFileFormat"));
        put(ScanDefaultConfigurationServiceReferenceMapping, new ScanToFtpDefaultScanColorAdapter(IStorableDeviceExtProperties.ScanToFtpDefaultScanColorProperty, "defaultColorMode"));
        // SMB write defaults.
        put(ScanDefaultConfigurationServiceReferenceMapping, new ScanToSmbDefaultOriginalTypeAdapter(IStorableDeviceExtProperties.ScanToSmbDefaultOriginalTypeProperty, "defaultOriginalType"));
        put(ScanDefaultConfigurationServiceReferenceMapping, new ScanToSmbDefaultResolutionAdapter(IStorableDeviceExtProperties.ScanToSmbDefaultScanResolutionProperty, "defaultResolution"));
        put(ScanDefaultConfigurationServiceReferenceMapping, new ScanToSmbDefaultFileFormatAdapter(IStorableDeviceExtProperties.ScanToSmbDefaultFileFormatProperty, "defultFileFormat"));
        put(ScanDefaultConfigurationServiceReferenceMapping, new ScanToSmbDefaultScanColorAdapter(IStorableDeviceExtProperties.ScanToSmbDefaultScanColorProperty, "defaultColorMode"));
        put(ScanDefaultConfigurationServiceReferenceMapping, new ScanToSmbDefaultQualityAdapter(IStorableDeviceExtProperties.ScanToSmbDefaultQualityProperty, "defaultQuality"));
        put(ScanDefaultConfigurationServiceReferenceMapping, new ScanToSmbDefaultDarknessAdapter(IStorableDeviceExtProperties.ScanToSmbDefaultDarknessProperty, "defaultDarkness"));
        put(ScanDefaultConfigurationServiceReferenceMapping, new ScanToSmbDefaultEnableEraseAdapter(IStorableDeviceExtProperties.ScanToSmbDefaultEnableEdgeEraseProperty, "defaultEnableEdgeErase"));
        put(ScanDefaultConfigurationServiceReferenceMapping, new ScanToSmbDefaultAdjustBackgroundAdapter(IStorableDeviceExtProperties.ScanToSmbDefaultEnableBackgroundEraseProperty, "defaultEraseBackground"));
        put(ScanDefaultConfigurationServiceReferenceMapping, new ScanToSmbDefaultOriginalSizeAdapter(IStorableDeviceExtProperties.ScanToSmbDefaultOriginalSizeProperty, "defaultOriginalSize"));
        // Fax write defaults, also in the extended configuration table.
        put(ScanDefaultConfigurationServiceReferenceMapping, new ScanToFaxDefaultOriginalTypeAdapter(IStorableDeviceExtProperties.ScanToFaxDefaultOriginalTypeProperty, "defaultOriginalType"));
        put(ScanDefaultConfigurationServiceReferenceMapping, new ScanToFaxDefaultResolutionAdapter(IStorableDeviceExtProperties.ScanToFaxDefaultScanResolutionProperty, "defaultResolution"));
        put(ScanDefaultConfigurationServiceReferenceMapping, new ScanToFaxDefaultFileFormatAdapter(IStorableDeviceExtProperties.ScanToFaxDefaultFileFormatProperty, "defultFileFormat"));
        put(ScanDefaultConfigurationServiceReferenceMapping, new ScanToFaxDefaultScanColorAdapter(IStorableDeviceExtProperties.ScanToFaxDefaultScanColorProperty, "defaultColorMode"));
        put(ScanDefaultConfigurationServiceReferenceMapping, new ScanToFaxDefaultOriginalSizeAdapter(IStorableDeviceExtProperties.ScanToFaxDefaultOriginalSizeProperty, "defaultOriginalSize"));
        // Row-table writes start with the restricted domains, which also have their own table.
        put(SamsungTablesDeviceConfigurationServiceReferenceMapping, new RestrictedDomainsAdapter(IStorableDeviceExtProperties.RestrictedDomainTableProperty, "restrictedDomainTable"));
        // SNMP communities and trap servers.
        put(SamsungTablesDeviceConfigurationServiceReferenceMapping, new SnmpCommunitiesAdapter(IStorableDeviceExtProperties.NonXoaDeviceSnmpCommunitiesTableProperty, "nonXoaDeviceSnmpCommunitiesTable"));
        put(SamsungTablesDeviceConfigurationServiceReferenceMapping, new TrapServersAdapter(IStorableDeviceExtProperties.NonXoaDeviceSnmpTrapsTableProperty, "nonXoaDeviceSnmpTrapsTable"));
        // LDAP and Kerberos server tables.
        put(SamsungTablesDeviceConfigurationServiceReferenceMapping, new LdapServersTableAdapter(IStorableDeviceExtProperties.NonXoaDeviceLdapServersTableProperty, "nonXoaDeviceLdapServersTable"));
        put(SamsungTablesDeviceConfigurationServiceReferenceMapping, new KerberosServerTableAdapter(IStorableDeviceExtProperties.ScmSvcSecurityKerberosServerTableProperty, "scmSvcSecurityKerberosServerTable"));
        // NTP servers and SMB authentication servers.
        put(SamsungTablesDeviceConfigurationServiceReferenceMapping, new NtpServersAdapter(IStorableDeviceExtProperties.ScmHrNetworkNTPServerTableProperty, "scmHrNetworkNTPServerTable"));
        put(SamsungTablesDeviceConfigurationServiceReferenceMapping, new SmbAuthServersAdapter(IStorableDeviceExtProperties.ScmSvcSecuritySMBAuthServerTableProperty, "scmSvcSecuritySMBAuthServerTable"));

        // Properties served over the device's web server
        put(HttpSamsungCertificateConfigurationServiceReferenceMapping, new HttpPropertyAdapter<>(IStorableDeviceExtProperties.DeviceCertificateFileProperty));
        // The diamond lets the compiler infer X from the property's declared type. The cert switch
        // and certificate properties are also in the admin-settings collection table.
        put(HttpSamsungCertificateConfigurationServiceReferenceMapping, new HttpPropertyAdapter<>(IStorableDeviceExtProperties.CertConfigEnableProperty));
        // Certificate properties entry for writing.
        put(HttpSamsungCertificateConfigurationServiceReferenceMapping, new HttpPropertyAdapter<>(IStorableDeviceExtProperties.SwsCertificatePropertiesProperty));
        // Admin settings, the only write entry of its table.
        put(HttpSwsAdminSettingsConfigurationServiceReferenceMapping, new HttpPropertyAdapter<>(IStorableDeviceExtProperties.SwsAdminSettingsProperty));
        // Collection entries for admin settings and certificates, read by one service.
        put(HttpSwsAdminSettingsDataCollectionServiceReferenceMapping, new HttpPropertyAdapter<>(IStorableDeviceExtProperties.SwsAdminSettingsProperty));
        put(HttpSwsAdminSettingsDataCollectionServiceReferenceMapping, new HttpPropertyAdapter<>(IStorableDeviceExtProperties.CertConfigEnableProperty));
        put(HttpSwsAdminSettingsDataCollectionServiceReferenceMapping, new HttpPropertyAdapter<>(IStorableDeviceExtProperties.SwsCertificatePropertiesProperty));
        put(HttpSwsAdminSettingsDataCollectionServiceReferenceMapping, new HttpPropertyAdapter<>(IStorableDeviceExtProperties.DeviceCertificateFileProperty));
        // EAP write entry.
        put(EapSecurityConfigurationServiceReferenceMapping, new HttpPropertyAdapter<>(IStorableDeviceExtProperties.P8021SecurityProperty));
        // EAP read entry.
        put(EapSecurityDataCollectionServiceReferenceMapping, new HttpPropertyAdapter<>(IStorableDeviceExtProperties.P8021SecurityProperty));

        // Local (USB) devices read through WMI
        put(WMIDeviceDataCollectionServiceReferenceExtMapping, new StringAdapter(IDeviceProperties.SubnetMask, "subnetMask"));
        // Duplex support is also in the extended collection table, as a separate instance.
        put(WMIDeviceDataCollectionServiceReferenceExtMapping, new DuplexSupportedAdapter(IDeviceProperties.DuplexSupported, "duplexSupported"));
        // Console display text under attribute consoleText.
        put(WMIDeviceDataCollectionServiceReferenceExtMapping, new StringAdapter(IDeviceProperties.ConsoleDisplayBufferText, "consoleText"));
        put(WMIDeviceDataCollectionServiceReferenceExtMapping, new EnabledEnumAdapter(IDeviceProperties.ConsoleLocked, "consoleLocked"));
        put(WMIDeviceDataCollectionServiceReferenceExtMapping, new EnabledEnumAdapter(IDeviceProperties.UsbDirectPrintingEnabled, "usbDirectPrintingEnable"));
        // Device and printer status through DeviceStatusAdapter and PrinterStatusAdapter.
        put(WMIDeviceDataCollectionServiceReferenceExtMapping, new DeviceStatusAdapter(IDeviceProperties.Status, "deviceStatus"));
        put(WMIDeviceDataCollectionServiceReferenceExtMapping, new PrinterStatusAdapter(IDeviceProperties.PrinterStatus, "printerStatus"));
        // EnumToStringAdapter, in three-argument form, reads IDeviceProperties.ClockMode.
        put(WMIDeviceDataCollectionServiceReferenceExtMapping, new EnumToStringAdapter(IDeviceProperties.ClockMode, "system", "clockMode"));
        // Mono and color page counts through LongAdapter.
        put(WMIDeviceDataCollectionServiceReferenceExtMapping, new LongAdapter(IDeviceProperties.PagesPrintedMono, "pagesPrintedMono"));
        put(WMIDeviceDataCollectionServiceReferenceExtMapping, new LongAdapter(IDeviceProperties.PagesPrintedColor, "pagesPrintedColor"));
        // Eight row tables follow, each through its own table adapter.
        put(WMIDeviceDataCollectionServiceReferenceExtMapping, new CountersTableAdapter(IDeviceProperties.CountersTable, "counters"));
        put(WMIDeviceDataCollectionServiceReferenceExtMapping, new SmtpServersTableAdapter(IDeviceProperties.SmtpServersTable, "smtpServer"));
        put(WMIDeviceDataCollectionServiceReferenceExtMapping, new Pop3ServersTableAdapter(IDeviceProperties.Pop3ServersTable, "pop3Servers"));
        put(WMIDeviceDataCollectionServiceReferenceExtMapping, new ScanDefaultTableAdapter(IDeviceProperties.ScanDefaultTable, "scanDefault"));
        put(WMIDeviceDataCollectionServiceReferenceExtMapping, new LdapServerTableAdapter(IDeviceProperties.LdapServersTable, "ldapServers"));
        put(WMIDeviceDataCollectionServiceReferenceExtMapping, new RawPrintingTableAdapter(IDeviceProperties.RawPrintingTable, "rawPrinting"));
        put(WMIDeviceDataCollectionServiceReferenceExtMapping, new SvcServicesTableAdapter(IDeviceProperties.SvcServiceTable, "svcService"));
        put(WMIDeviceDataCollectionServiceReferenceExtMapping, new TrapServersTableAdapter(IDeviceProperties.TrapServersTable, "trapServers"));

        // Derived after every put into the extended collection table, so it holds the host
        // property of each of its adapters: part, standard and raw printing alike. Moving this
        // line above a put would leave that put's property out of the set.
        ExtendedDeviceDataCollectionServiceReferenceSUPPORTED_PROPERTIES = hostProperties(ExtendedDeviceDataCollectionServiceReferenceMapping);
        // Written out by hand: the sixty properties here are the fifty-five with tray adapters
        // plus one status property per tray, so the set and the table are kept in step manually.
        InputTraysDataCollectionServiceReferenceSUPPORTED_PROPERTIES = Collections.unmodifiableSet(new HashSet<IProperty<?>>(Arrays.<IProperty<?>>asList(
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
                IStorableDeviceExtProperties.ScmPrtInputCustomMediaNameWidthMPProperty)));
        // Derived from the web collection table, so it picks up any adapter added there before
        // this line.
        HttpSwsAdminSettingsDataCollectionServiceReferenceSUPPORTED_PROPERTIES = hostProperties(HttpSwsAdminSettingsDataCollectionServiceReferenceMapping);
        // Derived from the EAP collection table.
        EapSecurityDataCollectionServiceReferenceSUPPORTED_PROPERTIES = hostProperties(EapSecurityDataCollectionServiceReferenceMapping);
        // Derived from the WMI table.
        WMIDeviceDataCollectionServiceReferenceExtSUPPORTED_PROPERTIES = hostProperties(WMIDeviceDataCollectionServiceReferenceExtMapping);
    }

    /** Registers the adapter under the id of its host property; a second adapter for the same id replaces the first. */
    private static void put(Map<String, SopapiAdapter<?, ?>> mapping, SopapiAdapter<?, ?> adapter) {
        // A null host property would throw here, during class initialization, and the class would
        // then fail to load. The map argument is always one of this class's own tables; the public
        // views are never passed in.
        mapping.put(adapter.getHostProperty().getId(), adapter);
    }

    /**
     * Collects into a new set, so the result is a snapshot of the table at this moment.
     */
    private static Set<IProperty<?>> hostProperties(Map<String, SopapiAdapter<?, ?>> mapping) {
        Set<IProperty<?>> result = new HashSet<IProperty<?>>();
        // Iterates the values only; the keys are the same ids and add nothing.
        for (SopapiAdapter<?, ?> adapter : mapping.values()) {
            result.add(adapter.getHostProperty());
        }
        // An empty table gives an empty unmodifiable set rather than null.
        return Collections.unmodifiableSet(result);
    }

    /**
     * Adapter of a property that its service exchanges with the device's web server itself: it
     * names the property and has no SOPAPI attribute.
     */
    static final class HttpPropertyAdapter<X> implements SopapiAdapter<X, X> {

        /**
         * The only state, fixed at construction.
         */
        private final IProperty<X> hostProperty;

        /**
         * Package-private, so only code in this package can create one. A null argument is stored
         * as given, and put would then throw when it reads the id.
         */
        HttpPropertyAdapter(IProperty<X> hostProperty) {
            this.hostProperty = hostProperty;
        }

        /**
         * The only method implemented. Since the class is concrete, every other SopapiAdapter
         * method, if any, must have a default body in the interface.
         */
        @Override
        public IProperty<X> getHostProperty() {
            // Returns the stored property; the maps' keys are its id.
            return hostProperty;
        }
    }
}
