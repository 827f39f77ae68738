package com.samsung.solution.app.devicemgtext.common.localapi;

import com.samsung.solution.app.core.common.sopapi.adapters.SopapiAdapter;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Holds the static maps that link device extension keys to their SOPAPI adapters,
 * along with read-only getters that expose each map.
 */
public class DeviceExtPropertiesMapping {
    /**
     * Backing map for the data-collection getter below. It is a HashMap, so iteration order over
     * its keys is unspecified and callers must not rely on it.
     */
    private static final Map<String, SopapiAdapter<?, ?>> ExtendedDeviceDataCollectionServiceReferenceMapping = new HashMap<>();

    /**
     * Returns a read-only view, not a copy. Callers get UnsupportedOperationException on put or
     * remove, but still see any later change made to the backing map inside this class.
     */
    public static Map<String, SopapiAdapter<?, ?>> getExtendedDeviceDataCollectionServiceReferenceSopapiAdapterMapping() {
        return Collections.unmodifiableMap(ExtendedDeviceDataCollectionServiceReferenceMapping);
    }
    /**
     * Each feature area keeps separate maps for configuration and for data collection. Register a
     * key in the map that matches the service that will read it.
     */
    private static final Map<String, SopapiAdapter<?, ?>> ExtendedDeviceConfigurationServiceReferenceMapping;

    /**
     * Like every getter here, this wraps the map on each call. Two calls return distinct view
     * objects over the same entries, so compare contents rather than identity.
     */
    public static Map<String, SopapiAdapter<?, ?>> getExtendedDeviceConfigurationServiceReferenceSopapiAdapterMapping() {
        return Collections.unmodifiableMap(ExtendedDeviceConfigurationServiceReferenceMapping);
    }

    /**
     * The adapter type parameters are wildcards. Code that reads an entry must know the concrete
     * adapter types for that key before using its typed methods.
     */
    private static final Map<String, SopapiAdapter<?, ?>> InputTraysDataCollectionServiceReferenceMapping;

    public static Map<String, SopapiAdapter<?, ?>> getInputTraysDataCollectionServiceReferenceSopapiAdapterMapping() {
        return Collections.unmodifiableMap(InputTraysDataCollectionServiceReferenceMapping);
    }
    private static final Map<String, SopapiAdapter<?, ?>> InputTraysDeviceConfigurationServiceReferenceMapping;

    public static Map<String, SopapiAdapter<?, ?>> getInputTraysDeviceConfigurationServiceReferenceSopapiAdapterMapping() {
        return Collections.unmodifiableMap(InputTraysDeviceConfigurationServiceReferenceMapping);
    }

    private static final Map<String, SopapiAdapter<?, ?>> EcoManagementDataCollectionServiceReferenceMapping;

    public static Map<String, SopapiAdapter<?, ?>> getEcoManagementDataCollectionServiceReferenceSopapiAdapterMapping() {
        return Collections.unmodifiableMap(EcoManagementDataCollectionServiceReferenceMapping);
    }
    private static final Map<String, SopapiAdapter<?, ?>> EcoManagementDeviceConfigurationServiceReferenceMapping;

    public static Map<String, SopapiAdapter<?, ?>> getEcoManagementDeviceConfigurationServiceReferenceSopapiAdapterMapping() {
        return Collections.unmodifiableMap(EcoManagementDeviceConfigurationServiceReferenceMapping);
    }

    /**
     * This map has only a configuration getter. There is no data-collection counterpart for
     * restricted domains.
     */
    private static final Map<String, SopapiAdapter<?, ?>> RestrictedDomainsConfigurationServiceReferenceMapping;

    public static Map<String, SopapiAdapter<?, ?>> getRestrictedDomainsConfigurationServiceReferenceSopapiAdapterMapping() {
        return Collections.unmodifiableMap(RestrictedDomainsConfigurationServiceReferenceMapping);
    }
    /**
     * This map also has only a configuration getter. The same holds for scan defaults, tables and
     * certificate below.
     */
    private static final Map<String, SopapiAdapter<?, ?>> PCLPitchSizeConfigurationServiceReferenceMapping;

    public static Map<String, SopapiAdapter<?, ?>> getPCLPitchSizeConfigurationServiceReferenceSopapiAdapterMapping() {
        return Collections.unmodifiableMap(PCLPitchSizeConfigurationServiceReferenceMapping);
    }
    private static final Map<String, SopapiAdapter<?, ?>> ScanDefaultConfigurationServiceReferenceMapping;

    public static Map<String, SopapiAdapter<?, ?>> getScanDefaultConfigurationServiceReferenceSopapiAdapterMapping() {
        return Collections.unmodifiableMap(ScanDefaultConfigurationServiceReferenceMapping);
    }

    private static final Map<String, SopapiAdapter<?, ?>> SamsungTablesDeviceConfigurationServiceReferenceMapping;

    public static Map<String, SopapiAdapter<?, ?>> getSamsungTablesDeviceConfigurationServiceReferenceSopapiAdapterMapping() {
        return Collections.unmodifiableMap(SamsungTablesDeviceConfigurationServiceReferenceMapping);
    }
    private static final Map<String, SopapiAdapter<?, ?>> HttpSamsungCertificateConfigurationServiceReferenceMapping;

    public static Map<String, SopapiAdapter<?, ?>> getHttpSamsungCertificateConfigurationServiceReferenceSopapiAdapterMapping() {
        return Collections.unmodifiableMap(HttpSamsungCertificateConfigurationServiceReferenceMapping);
    }

    private static final Map<String, SopapiAdapter<?, ?>> HttpSwsAdminSettingsConfigurationServiceReferenceMapping;

    public static Map<String, SopapiAdapter<?, ?>> getHttpSwsAdminSettingsConfigurationServiceReferenceSopapiAdapterMapping() {
        return Collections.unmodifiableMap(HttpSwsAdminSettingsConfigurationServiceReferenceMapping);
    }
    private static final Map<String, SopapiAdapter<?, ?>> HttpSwsAdminSettingsDataCollectionServiceReferenceMapping;

    public static Map<String, SopapiAdapter<?, ?>> getHttpSwsAdminSettingsDataCollectionServiceReferenceSopapiAdapterMapping() {
        return Collections.unmodifiableMap(HttpSwsAdminSettingsDataCollectionServiceReferenceMapping);
    }

    /**
     * The EAP security maps come as a configuration and data-collection pair, like the
     * admin-settings maps above.
     */
    private static final Map<String, SopapiAdapter<?, ?>> EapSecurityConfigurationServiceReferenceMapping;
    public static Map<String, SopapiAdapter<?, ?>> getEapSecurityConfigurationServiceReferenceSopapiAdapterMapping() {
        return Collections.unmodifiableMap(EapSecurityConfigurationServiceReferenceMapping);
    }
    private static final Map<String, SopapiAdapter<?, ?>> EapSecurityDataCollectionServiceReferenceMapping;

    public static Map<String, SopapiAdapter<?, ?>> getEapSecurityDataCollectionServiceReferenceSopapiAdapterMapping() {
        return Collections.unmodifiableMap(EapSecurityDataCollectionServiceReferenceMapping);
    }

    /**
     * The name of this map ends in "ExtMapping", and its getter keeps that "Ext" before
     * "SopapiAdapterMapping". Search for it by that exact name.
     */
    private static final Map<String, SopapiAdapter<?, ?>> WMIDeviceDataCollectionServiceReferenceExtMapping;

    public static Map<String, SopapiAdapter<?, ?>> getWMIDeviceDataCollectionServiceReferenceExtSopapiAdapterMapping() {
        return Collections.unmodifiableMap(WMIDeviceDataCollectionServiceReferenceExtMapping);
    }

}
