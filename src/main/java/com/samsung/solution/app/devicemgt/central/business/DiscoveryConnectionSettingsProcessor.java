/*
 * Stores and restores the connection settings of a discovery inside the parameter collections of
 * its algorithms. writeAlgorithmConnectionSettingsInfo clears any earlier connection and flag
 * parameters, then adds each setting of the DTO, encrypted, under a property chosen by its kind,
 * followed by four boolean flags. writeTaskDefaultConnectionSettings later uses those flags: for
 * each algorithm it replaces a flagged kind with the managed domain's current default of that
 * kind. readDeviceConnectionSettingsDto goes the other way, decrypting the settings of the first
 * algorithm that carries any and rebuilding the DTO with its flags and site manager. toProperty
 * and isConnectionProperty hold the mapping between setting kinds and parameter ids that all three
 * paths share.
 */
package com.samsung.solution.app.devicemgt.central.business;

import com.samsung.solution.app.devicemgt.central.localapi.IDefaultConnectionSettingsRegistry;
import com.samsung.solution.app.devicemgt.central.localapi.dao.IDeviceConnectionSettingsEncryptionService;
import com.samsung.solution.app.devicemgt.central.localapi.discovery.IDiscoveryConnectionSettingsProcessor;
import com.samsung.solution.app.devicemgt.central.localapi.discovery.model.DeviceConnectionSettingsDto;
import com.samsung.solution.app.devicemgt.central.localapi.discovery.model.DiscoveryTaskSpiProperties;
import com.samsung.solution.app.devicemgt.common.localapi.ICommonLocalDiscoveryConnectionSettings;
import com.samsung.solution.app.devicemgt.common.localapi.IDeviceDiscoveryAdditionalProperties;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.xoaframework.devicemanagement.types.ILocalDeviceConnectionSetting;
import net.xoaframework.ext.types.IConnectionSetting;
import net.xoaframework.ext.types.IProperty;
import net.xoaframework.ext.types.ISnmpV1ConnectionSetting;
import net.xoaframework.ext.types.ISnmpV3ConnectionSetting;
import net.xoaframework.ext.types.ITcpIpConnectionSetting;
import net.xoaframework.ext.types.PropertyImpl;
import net.xoaframework.xoacommunication.IXoaSiteConnectionSetting;

import org.apache.log4j.Logger;

/**
 * Carries the connection settings of a discovery in the parameters of each of its algorithms: one
 * property per kind of setting (SNMP v1/v2c, SNMP v3, web server, Windows account), stored
 * encrypted, and one flag per kind telling whether the managed domain defaults are used.
 */
public class DiscoveryConnectionSettingsProcessor implements IDiscoveryConnectionSettingsProcessor {

    private static final Logger logger = Logger.getLogger(DiscoveryConnectionSettingsProcessor.class);

    /** Parameter holding the SNMP v1/v2c setting. */
    public static final IProperty<ISnmpV1ConnectionSetting> SNMP_V1_V2_CONNECTION_SETTING = new PropertyImpl<ISnmpV1ConnectionSetting>(
            "SnmpV1V2DiscoveryConnectionSetting");

    /** Parameter holding the SNMP v3 setting. */
    public static final IProperty<ISnmpV3ConnectionSetting> SNMP_V3_CONNECTION_SETTING = new PropertyImpl<ISnmpV3ConnectionSetting>(
            "SnmpV3DiscoveryConnectionSetting");

    /**
     * Every setting written into parameters passes through encryption, and every setting read back
     * passes through decryption.
     */
    private final IDeviceConnectionSettingsEncryptionService encryptionService;

    /**
     * Supplies the per-managed-domain defaults that writeTaskDefaultConnectionSettings
     * substitutes.
     */
    private final IDefaultConnectionSettingsRegistry defaultConnectionSettingsRegistry;

    public DiscoveryConnectionSettingsProcessor(IDeviceConnectionSettingsEncryptionService encryptionService,
            IDefaultConnectionSettingsRegistry defaultConnectionSettingsRegistry) {
        this.encryptionService = encryptionService;
        this.defaultConnectionSettingsRegistry = defaultConnectionSettingsRegistry;
    }

    /**
     * Removing first means a second call with the same DTO leaves the same parameters, with no
     * leftover or doubled settings. A setting whose kind toProperty does not handle is dropped
     * without notice.
     */
    @Override
    public void writeAlgorithmConnectionSettingsInfo(Collection<IProperty<?>> algorithmParameters,
            DeviceConnectionSettingsDto connectionSettings) {
        removeConnectionProperties(algorithmParameters);
        for (IConnectionSetting setting : connectionSettings.getAllConnectionSettings()) {
            // toProperty sees the object returned by the encryption service, so that object's type
            // decides which parameter id the setting is stored under.
            IProperty<?> property = toProperty(encryptionService.encryptDeviceConnectionSettings(setting));
            if (property != null) {
                algorithmParameters.add(property);
            }
        }
        // Boolean.TRUE.equals turns a null flag into false; for example, a DTO that never set the
        // v3 flag writes false for defaultSnmpV3ConnectionSettingsUsed.
        algorithmParameters.add(IDeviceDiscoveryAdditionalProperties.defaultSnmpV1V2ConnectionSettingsUsed
                .createPropertyWithValue(Boolean.TRUE.equals(connectionSettings.getDefaultSnmpV12ConnectionSettingsUsed())));
        algorithmParameters.add(IDeviceDiscoveryAdditionalProperties.defaultSnmpV3ConnectionSettingsUsed
                .createPropertyWithValue(Boolean.TRUE.equals(connectionSettings.getDefaultSnmpV3ConnectionSettingsUsed())));
        algorithmParameters.add(IDeviceDiscoveryAdditionalProperties.defaultEwsConnectionSettingsUsed
                .createPropertyWithValue(Boolean.TRUE.equals(connectionSettings.getDefaultEwsConnectionSettingsUsed())));
        algorithmParameters.add(IDeviceDiscoveryAdditionalProperties.defaultLocalConnectionSettingsUsed
                .createPropertyWithValue(Boolean.TRUE.equals(connectionSettings.getDefaultLocalConnectionSettingsUsed())));
    }

    /**
     * In each algorithm, a kind of setting flagged as "defaults used" is replaced by the current
     * default of the managed domain (keeping the host of the replaced setting).
     */
    @Override
    public void writeTaskDefaultConnectionSettings(DiscoveryTaskSpiProperties properties, Long managedDomainResourceId) {
        // When the domain has no defaults, the parameters stay exactly as they were written.
        Collection<IConnectionSetting> defaults = defaultConnectionSettingsRegistry
                .loadDefaultConnectionSettings(managedDomainResourceId);
        if (defaults == null || defaults.isEmpty()) {
            return;
        }
        // Each map value is the parameter collection of one algorithm, handled on its own, so a
        // flag in one algorithm never changes another algorithm's settings.
        for (Collection<IProperty<?>> parameters : properties.getParameter().values()) {
            if (parameters == null) {
                continue;
            }
            // Each kind is paired with its flag and parameter id: the web (EWS) kind is matched by
            // the TCP/IP setting type and the local kind by the local device setting type.
            replaceWithDefault(parameters, defaults, IDeviceDiscoveryAdditionalProperties.defaultSnmpV1V2ConnectionSettingsUsed,
                    SNMP_V1_V2_CONNECTION_SETTING.getId(), ISnmpV1ConnectionSetting.class);
            replaceWithDefault(parameters, defaults, IDeviceDiscoveryAdditionalProperties.defaultSnmpV3ConnectionSettingsUsed,
                    SNMP_V3_CONNECTION_SETTING.getId(), ISnmpV3ConnectionSetting.class);
            replaceWithDefault(parameters, defaults, IDeviceDiscoveryAdditionalProperties.defaultEwsConnectionSettingsUsed,
                    IDeviceDiscoveryAdditionalProperties.ewsConnectionSettings.getId(), ITcpIpConnectionSetting.class);
            replaceWithDefault(parameters, defaults, IDeviceDiscoveryAdditionalProperties.defaultLocalConnectionSettingsUsed,
                    ICommonLocalDiscoveryConnectionSettings.ConnectionSetting.getId(), ILocalDeviceConnectionSetting.class);
        }
    }

    /**
     * Acts only when the kind's flag parameter is true and the defaults hold a setting of that
     * kind; otherwise the existing setting is kept. The first matching default in the collection's
     * iteration order wins.
     */
    private void replaceWithDefault(Collection<IProperty<?>> parameters, Collection<IConnectionSetting> defaults,
            IProperty<Boolean> flag, String settingPropertyId, Class<? extends IConnectionSetting> kind) {
        if (!Boolean.TRUE.equals(valueOf(parameters, flag.getId()))) {
            return;
        }
        IConnectionSetting replacement = null;
        // Example: for the v1 kind with defaults [v3 setting, v1 setting], the v3 setting is
        // skipped by the extra test below even if it also implements the v1 type, so the v1
        // setting is chosen.
        for (IConnectionSetting candidate : defaults) {
            // SNMP v3 settings are no v1 settings; keep the kinds apart
            boolean matches = kind.isInstance(candidate)
                    && !(kind == ISnmpV1ConnectionSetting.class && candidate instanceof ISnmpV3ConnectionSetting);
            if (matches) {
                replacement = candidate;
                break;
            }
        }
        if (replacement == null) {
            return;
        }
        // Every parameter carrying the kind's id is removed, not just the first, before the
        // default is added.
        for (Iterator<IProperty<?>> it = parameters.iterator(); it.hasNext();) {
            if (settingPropertyId.equals(it.next().getId())) {
                it.remove();
            }
        }
        // The default is stored encrypted like any other setting, so it reads back through the
        // same decryption.
        IProperty<?> property = toProperty(encryptionService.encryptDeviceConnectionSettings(replacement));
        if (property != null) {
            parameters.add(property);
        }
    }

    /**
     * Reads the settings of the first algorithm that carries any; the site manager of the task
     * becomes the DTO's site manager.
     */
    @Override
    public DeviceConnectionSettingsDto readDeviceConnectionSettingsDto(DiscoveryTaskSpiProperties properties,
            Long managedDomainResourceId) {
        Map<String, Collection<IProperty<?>>> parameter = properties.getParameter();
        // With no parameter map there are no algorithms to read from, so there is no DTO.
        if (parameter == null) {
            return null;
        }
        // The map's iteration order decides which algorithm counts as first; algorithms without
        // any connection setting are passed over.
        for (Collection<IProperty<?>> parameters : parameter.values()) {
            if (parameters == null) {
                continue;
            }
            List<IConnectionSetting> settings = new ArrayList<IConnectionSetting>();
            for (IProperty<?> property : parameters) {
                // Both the id and the value type are checked, so a parameter with a known id but
                // some other kind of value is ignored.
                if (isConnectionProperty(property.getId()) && property.getValue() instanceof IConnectionSetting) {
                    settings.add(encryptionService.decryptDeviceConnectionSettings((IConnectionSetting) property.getValue()));
                }
            }
            if (settings.isEmpty()) {
                continue;
            }
            DeviceConnectionSettingsDto dto = new DeviceConnectionSettingsDto(managedDomainResourceId, settings);
            // The flags are read from the same algorithm the settings came from, not merged across
            // algorithms.
            dto.setDefaultSnmpV12ConnectionSettingsUsed(booleanOf(parameters,
                    IDeviceDiscoveryAdditionalProperties.defaultSnmpV1V2ConnectionSettingsUsed));
            dto.setDefaultSnmpV3ConnectionSettingsUsed(booleanOf(parameters,
                    IDeviceDiscoveryAdditionalProperties.defaultSnmpV3ConnectionSettingsUsed));
            dto.setDefaultEwsConnectionSettingsUsed(booleanOf(parameters,
                    IDeviceDiscoveryAdditionalProperties.defaultEwsConnectionSettingsUsed));
            dto.setDefaultLocalConnectionSettingsUsed(booleanOf(parameters,
                    IDeviceDiscoveryAdditionalProperties.defaultLocalConnectionSettingsUsed));
            IXoaSiteConnectionSetting site = properties.getRemoteXoaSiteConnectionSetting();
            if (site != null) {
                dto.setSiteManager(site.getHostId());
            }
            return dto;
        }
        logger.debug("The discovery task carries no connection settings");
        // The method returns null rather than an empty DTO when no algorithm carries a setting, so
        // callers must handle null.
        return null;
    }

    /**
     * Never returns null: a missing flag or a value that is not Boolean.TRUE gives Boolean.FALSE.
     */
    private static Boolean booleanOf(Collection<IProperty<?>> parameters, IProperty<Boolean> flag) {
        return Boolean.valueOf(Boolean.TRUE.equals(valueOf(parameters, flag.getId())));
    }

    /**
     * Returns the value of the first parameter with the id, or null when none matches; later
     * parameters with the same id are ignored.
     */
    private static Object valueOf(Collection<IProperty<?>> parameters, String id) {
        for (IProperty<?> property : parameters) {
            if (id.equals(property.getId())) {
                return property.getValue();
            }
        }
        return null;
    }

    /**
     * The four ids whose parameters hold a setting; the "defaults used" flags are not among them.
     */
    private static boolean isConnectionProperty(String id) {
        return SNMP_V1_V2_CONNECTION_SETTING.getId().equals(id) || SNMP_V3_CONNECTION_SETTING.getId().equals(id)
                || IDeviceDiscoveryAdditionalProperties.ewsConnectionSettings.getId().equals(id)
                || ICommonLocalDiscoveryConnectionSettings.ConnectionSetting.getId().equals(id);
    }

    /**
     * Removes the settings and the four flags through the iterator, so the collection can change
     * while it is being walked. All other algorithm parameters stay.
     */
    private static void removeConnectionProperties(Collection<IProperty<?>> parameters) {
        for (Iterator<IProperty<?>> it = parameters.iterator(); it.hasNext();) {
            String id = it.next().getId();
            if (isConnectionProperty(id)
                    || IDeviceDiscoveryAdditionalProperties.defaultSnmpV1V2ConnectionSettingsUsed.getId().equals(id)
                    || IDeviceDiscoveryAdditionalProperties.defaultSnmpV3ConnectionSettingsUsed.getId().equals(id)
                    || IDeviceDiscoveryAdditionalProperties.defaultEwsConnectionSettingsUsed.getId().equals(id)
                    || IDeviceDiscoveryAdditionalProperties.defaultLocalConnectionSettingsUsed.getId().equals(id)) {
                it.remove();
            }
        }
    }

    /** @return the parameter carrying the setting, by its kind; null for other kinds */
    private static IProperty<?> toProperty(IConnectionSetting setting) {
        // v3 is tested before v1, so a setting implementing both types is stored under the v3 id;
        // likewise a local setting that is also a TCP/IP setting lands under the local id.
        if (setting instanceof ISnmpV3ConnectionSetting) {
            return SNMP_V3_CONNECTION_SETTING.createPropertyWithValue((ISnmpV3ConnectionSetting) setting);
        }
        if (setting instanceof ISnmpV1ConnectionSetting) {
            return SNMP_V1_V2_CONNECTION_SETTING.createPropertyWithValue((ISnmpV1ConnectionSetting) setting);
        }
        if (setting instanceof ILocalDeviceConnectionSetting) {
            return ICommonLocalDiscoveryConnectionSettings.ConnectionSetting
                    .createPropertyWithValue((ILocalDeviceConnectionSetting) setting);
        }
        if (setting instanceof ITcpIpConnectionSetting) {
            return IDeviceDiscoveryAdditionalProperties.ewsConnectionSettings.createPropertyWithValue((ITcpIpConnectionSetting) setting);
        }
        return null;
    }
}
