/*
 * Tests DiscoveryConnectionSettingsProcessor with a marking encryption stub and an in-memory
 * default settings registry. writeAlgorithmConnectionSettingsInfo puts a DTO's settings into an
 * algorithm parameter collection. readDeviceConnectionSettingsDto builds a DTO back from a
 * DiscoveryTaskSpiProperties holding those collections. writeTaskDefaultConnectionSettings
 * refreshes the task's settings from the registry. The marking stub makes encryption visible as a
 * text prefix, so the tests can tell the stored settings from the plain ones handed back.
 */
package com.samsung.solution.app.devicemgt.central.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.samsung.solution.app.devicemgt.central.localapi.IDefaultConnectionSettingsRegistry;
import com.samsung.solution.app.devicemgt.central.localapi.dao.IDeviceConnectionSettingsEncryptionService;
import com.samsung.solution.app.devicemgt.central.localapi.dao.model.StorableDevice;
import com.samsung.solution.app.devicemgt.central.localapi.discovery.model.DeviceConnectionSettingsDto;
import com.samsung.solution.app.devicemgt.central.localapi.discovery.model.DiscoveryTaskSpiProperties;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.connection.RemoteSiteConnectionSetting;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.connection.SnmpV2Setting;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.xoaframework.ext.types.IConnectionSetting;
import net.xoaframework.ext.types.IProperty;
import net.xoaframework.ext.types.ISnmpV1ConnectionSetting;

import org.junit.Test;

/**
 * The connection settings of a discovery travel in its algorithm parameters, and settings marked
 * as "defaults used" follow the managed domain defaults.
 */
public class DiscoveryConnectionSettingsProcessorTest {

    /** Marks encrypted settings by prefixing the community names with "enc:". */
    private static class MarkingEncryption implements IDeviceConnectionSettingsEncryptionService {
        /**
         * Only the single-setting forms do anything here; the collection and device forms below
         * throw UnsupportedOperationException.
         */
        public IConnectionSetting encryptDeviceConnectionSettings(IConnectionSetting setting) {
            return mark(setting, true);
        }

        public IConnectionSetting decryptDeviceConnectionSettings(IConnectionSetting setting) {
            return mark(setting, false);
        }

        public List<IConnectionSetting> encryptDeviceConnectionSettings(Collection<IConnectionSetting> settings) {
            throw new UnsupportedOperationException();
        }

        public List<IConnectionSetting> decryptDeviceConnectionSettings(Collection<IConnectionSetting> settings) {
            throw new UnsupportedOperationException();
        }

        public void encryptConnectionSettingsAndSetToDevice(StorableDevice device) {
            throw new UnsupportedOperationException();
        }

        public void decryptConnectionSettingsAndSetToDevice(StorableDevice device) {
            throw new UnsupportedOperationException();
        }

        /**
         * Settings that are not SNMP v1/v2 pass through unchanged. SNMP ones are copied into a new
         * SnmpV2Setting, so the community change lands on the copy and not on the argument.
         */
        private static IConnectionSetting mark(IConnectionSetting setting, boolean encrypt) {
            if (!(setting instanceof ISnmpV1ConnectionSetting)) {
                return setting;
            }
            SnmpV2Setting copy = new SnmpV2Setting((ISnmpV1ConnectionSetting) setting);
            // Encrypting prefixes enc:, and decrypting cuts off the first four characters, the
            // length of enc:. So office becomes enc:office and then office again.
            copy.setGetCommunityName(encrypt ? "enc:" + copy.getGetCommunityName() : copy.getGetCommunityName()
                    .substring(4));
            return copy;
        }
    }

    private static class FixedDefaults implements IDefaultConnectionSettingsRegistry {
        /**
         * The same collection is returned for every domain id; a rewrite replaces its contents.
         */
        final Collection<IConnectionSetting> defaults = new ArrayList<IConnectionSetting>();

        public Collection<IConnectionSetting> loadDefaultConnectionSettings(Long managedDomainResourceId) {
            return defaults;
        }

        /**
         * The domain id is ignored, so one set of defaults serves every domain.
         */
        public void rewriteDefaultConnectionSettings(Collection<IConnectionSetting> settings, Long managedDomainId) {
            defaults.clear();
            defaults.addAll(settings);
        }
    }

    private static DeviceConnectionSettingsDto snmpSettings(String community, boolean defaultsUsed) {
        DeviceConnectionSettingsDto dto = new DeviceConnectionSettingsDto();
        dto.setHostName("10.0.0.5");
        dto.setSnmpV1V2Enabled(true);
        dto.setSnmpV12ReadCommunity(community);
        dto.setDefaultSnmpV12ConnectionSettingsUsed(defaultsUsed);
        return dto;
    }

    @Test
    public void settingsAreWrittenEncryptedAndReadBackPlain() {
        FixedDefaults defaults = new FixedDefaults();
        DiscoveryConnectionSettingsProcessor processor = new DiscoveryConnectionSettingsProcessor(new MarkingEncryption(),
                defaults);
        Collection<IProperty<?>> parameters = new ArrayList<IProperty<?>>();
        // Writes into the empty list; the loop below finds the SNMP v1/v2 setting by its property
        // id.
        processor.writeAlgorithmConnectionSettingsInfo(parameters, snmpSettings("office", false));

        ISnmpV1ConnectionSetting stored = null;
        for (IProperty<?> property : parameters) {
            // Matches on the id of the processor's SNMP_V1_V2_CONNECTION_SETTING; if nothing
            // matched, stored stays null and the assertion below throws.
            if (DiscoveryConnectionSettingsProcessor.SNMP_V1_V2_CONNECTION_SETTING.getId().equals(property.getId())) {
                stored = (ISnmpV1ConnectionSetting) property.getValue();
            }
        }
        // The stored value went through encrypt, so it carries the prefix.
        assertEquals("enc:office", stored.getGetCommunityName());

        Map<String, Collection<IProperty<?>>> algorithms = new HashMap<String, Collection<IProperty<?>>>();
        algorithms.put("IpRange", parameters);
        // The remote site setting named site-1 comes back as the DTO's site manager on read.
        DiscoveryTaskSpiProperties task = new DiscoveryTaskSpiProperties("provider", "service",
                new RemoteSiteConnectionSetting("site-1"), algorithms);
        // Reading passes the stored setting through decrypt and takes the domain id 3 from the
        // argument.
        DeviceConnectionSettingsDto read = processor.readDeviceConnectionSettingsDto(task, 3L);

        assertEquals("office", read.getSnmpV12ReadCommunity());
        assertEquals(Boolean.FALSE, read.getDefaultSnmpV12ConnectionSettingsUsed());
        assertEquals("site-1", read.getSiteManager());
        assertEquals(Long.valueOf(3L), read.getManagedDomainResourceId());
    }

    @Test
    public void settingsMarkedAsDefaultsFollowTheCurrentDefaults() {
        FixedDefaults defaults = new FixedDefaults();
        DiscoveryConnectionSettingsProcessor processor = new DiscoveryConnectionSettingsProcessor(new MarkingEncryption(),
                defaults);
        Collection<IProperty<?>> parameters = new ArrayList<IProperty<?>>();
        // Stored with defaults used set to true and the community old-default.
        processor.writeAlgorithmConnectionSettingsInfo(parameters, snmpSettings("old-default", true));
        Map<String, Collection<IProperty<?>>> algorithms = new HashMap<String, Collection<IProperty<?>>>();
        algorithms.put("Broadcast", parameters);
        DiscoveryTaskSpiProperties task = new DiscoveryTaskSpiProperties("provider", "service", null, algorithms);

        // Replaces the registry's defaults with the first setting of a DTO whose community is
        // new-default.
        defaults.rewriteDefaultConnectionSettings(Arrays.<IConnectionSetting>asList(
                snmpSettings("new-default", false).getAllConnectionSettings().iterator().next()), 3L);
        // The task's setting is marked as defaults used, so it is rewritten from the registry and
        // the read below gives new-default.
        processor.writeTaskDefaultConnectionSettings(task, 3L);

        DeviceConnectionSettingsDto read = processor.readDeviceConnectionSettingsDto(task, 3L);
        assertEquals("new-default", read.getSnmpV12ReadCommunity());
        assertTrue(read.getDefaultSnmpV12ConnectionSettingsUsed());
        // The task was built with no site connection, so the site manager stays null.
        assertNull(read.getSiteManager());
    }

    @Test
    public void aTaskWithoutSettingsGivesNothing() {
        DiscoveryConnectionSettingsProcessor processor = new DiscoveryConnectionSettingsProcessor(new MarkingEncryption(),
                new FixedDefaults());
        // The task has no algorithms, so there is no stored setting to read.
        DiscoveryTaskSpiProperties task = new DiscoveryTaskSpiProperties("provider", "service", null,
                new HashMap<String, Collection<IProperty<?>>>());
        // With nothing to read, the processor answers null rather than an empty DTO.
        assertNull(processor.readDeviceConnectionSettingsDto(task, 1L));
    }
}
