/*
 * Checks the static tables of DeviceExtPropertiesMapping, each mapping a property id to the
 * SopapiAdapter for that property's attribute, along with the SUPPORTED_PROPERTIES sets defined
 * beside them. It also checks StorableDeviceExt, which holds collected values.
 * assertKeyedByHostProperty states the rule the five tables share: each key is the id of the
 * property its adapter serves. Other tests fix the adapter kind used for scan defaults and SNMP
 * communities, the attribute and bean field that simple adapters name, and that every supported
 * property of StorableDeviceExt can be read back.
 */
package com.samsung.solution.app.devicemgtext.common.localapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.samsung.solution.app.core.common.sopapi.adapters.SimpleSopapiAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.SopapiAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.nonxoa.ScanToAbstractAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.nonxoa.tables.WritebleTablesSopapiAdapter;
import com.samsung.solution.app.devicemgtext.central.localapi.StorableDeviceExt;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import net.xoaframework.devicemanagement.properties.IDeviceSystemProperties;
import net.xoaframework.ext.types.IProperty;

import org.junit.Test;

/**
 * Jobs "configure device settings" and "collect device data" (extension part): the table from
 * properties to SOPAPI attributes the SPI services work with, and the storage of the collected
 * values.
 */
public class DeviceExtPropertiesMappingTest {

    /**
     * The isEmpty check comes first because an empty table would pass the key loop without
     * checking anything.
     */
    private static void assertKeyedByHostProperty(Map<String, SopapiAdapter<?, ?>> mapping) {
        assertFalse(mapping.isEmpty());
        for (Map.Entry<String, SopapiAdapter<?, ?>> entry : mapping.entrySet()) {
            assertEquals(entry.getKey(), entry.getValue().getHostProperty().getId());
        }
    }

    @Test
    public void everyTableIsKeyedByTheIdOfItsAdapterProperty() {
        // Each of the five tables must obey the same key rule.
        assertKeyedByHostProperty(DeviceExtPropertiesMapping.getExtendedDeviceDataCollectionServiceReferenceSopapiAdapterMapping());
        assertKeyedByHostProperty(DeviceExtPropertiesMapping.getExtendedDeviceConfigurationServiceReferenceSopapiAdapterMapping());
        assertKeyedByHostProperty(DeviceExtPropertiesMapping.getScanDefaultConfigurationServiceReferenceSopapiAdapterMapping());
        assertKeyedByHostProperty(DeviceExtPropertiesMapping.getSamsungTablesDeviceConfigurationServiceReferenceSopapiAdapterMapping());
        assertKeyedByHostProperty(DeviceExtPropertiesMapping.getWMIDeviceDataCollectionServiceReferenceExtSopapiAdapterMapping());
    }

    @Test
    public void scanDefaultConfigurationFindsRowAdaptersForEveryDestination() {
        // Both the default file format and the default scan color of each of the six destinations
        // (email, FTP, server, SMB, USB and send) must map to a ScanToAbstractAdapter.
        Map<String, SopapiAdapter<?, ?>> mapping = DeviceExtPropertiesMapping.getScanDefaultConfigurationServiceReferenceSopapiAdapterMapping();
        List<IProperty<?>> needed = Arrays.<IProperty<?>>asList(
                IStorableDeviceExtProperties.ScanToEmailDefaultFileFormatProperty, IStorableDeviceExtProperties.ScanToEmailDefaultScanColorProperty,
                IStorableDeviceExtProperties.ScanToFtpDefaultFileFormatProperty, IStorableDeviceExtProperties.ScanToFtpDefaultScanColorProperty,
                IStorableDeviceExtProperties.ScanToServerDefaultFileFormatProperty, IStorableDeviceExtProperties.ScanToServerDefaultScanColorProperty,
                IStorableDeviceExtProperties.ScanToSmbDefaultFileFormatProperty, IStorableDeviceExtProperties.ScanToSmbDefaultScanColorProperty,
                IStorableDeviceExtProperties.ScanToUsbDefaultFileFormatProperty, IStorableDeviceExtProperties.ScanToUsbDefaultScanColorProperty,
                IStorableDeviceExtProperties.ScanToSendDefaultFileFormatProperty, IStorableDeviceExtProperties.ScanToSendDefaultScanColorProperty);
        for (IProperty<?> property : needed) {
            // The property id serves as the failure message, naming the entry that is missing or
            // of another kind; a missing entry gives null, which fails instanceof.
            assertTrue(property.getId(), mapping.get(property.getId()) instanceof ScanToAbstractAdapter);
        }
    }

    @Test
    public void snmpCommunitiesFallBackToAWritableTable() {
        // In the tables configuration mapping, the SNMP communities table property must be served
        // by a WritebleTablesSopapiAdapter.
        SopapiAdapter<?, ?> adapter = DeviceExtPropertiesMapping.getSamsungTablesDeviceConfigurationServiceReferenceSopapiAdapterMapping()
                .get(IStorableDeviceExtProperties.NonXoaDeviceSnmpCommunitiesTableProperty.getId());
        assertTrue(adapter instanceof WritebleTablesSopapiAdapter);
    }

    @Test
    public void simplePropertiesNameTheirAttribute() {
        // The cast relies on the entry being a SimpleSopapiAdapter; any other kind would fail with
        // ClassCastException.
        SimpleSopapiAdapter<?, ?> ownProperty = (SimpleSopapiAdapter<?, ?>) DeviceExtPropertiesMapping
                .getExtendedDeviceDataCollectionServiceReferenceSopapiAdapterMapping()
                .get(IStorableDeviceExtProperties.ScmHrSystemLowPowerSaveTimeoutProperty.getId());
        // An extension property names its own attribute directly.
        assertEquals("scmHrSystemLowPowerSaveTimeout", ownProperty.getSopapiAttributeName());

        SimpleSopapiAdapter<?, ?> standard = (SimpleSopapiAdapter<?, ?>) DeviceExtPropertiesMapping
                .getExtendedDeviceDataCollectionServiceReferenceSopapiAdapterMapping()
                .get(IDeviceSystemProperties.PowerSaveTimeout.getId());
        // A standard system property instead names the attribute "system" and picks the bean field
        // powerSaveTimeout within it.
        assertEquals("system", standard.getSopapiAttributeName());
        assertEquals("powerSaveTimeout", standard.getBeanFieldName());
    }

    @Test
    public void supportedSetsFollowTheTables() {
        // Membership checks tie an input tray property and an EAP security property to their
        // SUPPORTED_PROPERTIES sets.
        assertTrue(DeviceExtPropertiesMapping.InputTraysDataCollectionServiceReferenceSUPPORTED_PROPERTIES
                .contains(IStorableDeviceExtProperties.InputTrayInstaledMPProperty));
        assertTrue(DeviceExtPropertiesMapping.EapSecurityDataCollectionServiceReferenceSUPPORTED_PROPERTIES
                .contains(IStorableDeviceExtProperties.P8021SecurityProperty));
        // The WMI supported set must have exactly as many members as the WMI table has entries.
        assertEquals(DeviceExtPropertiesMapping.getWMIDeviceDataCollectionServiceReferenceExtSopapiAdapterMapping().size(),
                DeviceExtPropertiesMapping.WMIDeviceDataCollectionServiceReferenceExtSUPPORTED_PROPERTIES.size());
    }

    @Test
    public void everyStoredPropertyCanBeReadBack() {
        // Only two values are set, and the loop reads every supported property, unset ones
        // included, passing as long as none of them throws.
        StorableDeviceExt extension = new StorableDeviceExt();
        extension.setScmHrSystemLowPowerSaveTimeout(15);
        extension.setDeviceGroupLevel3Name("Floor 3");
        for (IProperty<?> property : StorableDeviceExt.SUPPORTED_PROPERTIES) {
            extension.getPropertyValue(property);
        }
        // The set values come back unchanged, with 15 as an Integer.
        assertEquals(Integer.valueOf(15), extension.getPropertyValue(IStorableDeviceExtProperties.ScmHrSystemLowPowerSaveTimeoutProperty));
        assertEquals("Floor 3", extension.getPropertyValue(IStorableDeviceExtProperties.DeviceGroupLevel3NameProperty));
        assertNotNull(extension.getPropertyIds());
    }
}
