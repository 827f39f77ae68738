/*
 * Stores the passive discovery settings of a site manager and pushes them to that site. Applying
 * encrypts each connection setting, saves a new settings record under the site manager id, then
 * sends the same encrypted settings with the SLP and mDNS flags. A failed send is logged and
 * rethrown as a DeviceManagementException with the disconnected-site-manager message code. Loading
 * reads the stored record and returns a fresh copy whose connection settings are decrypted, so the
 * stored object itself is never returned. The same encryption service encrypts on the way in and
 * decrypts on the way out.
 */
package com.samsung.solution.app.devicemgt.central.business;

import com.samsung.solution.app.devicemgt.central.localapi.dao.IDeviceConnectionSettingsEncryptionService;
import com.samsung.solution.app.devicemgt.central.localapi.discovery.IPassiveDiscoveryRepository;
import com.samsung.solution.app.devicemgt.central.localapi.discovery.IPassiveDiscoveryService;
import com.samsung.solution.app.devicemgt.central.localapi.discovery.model.PassiveDiscoverySettings;
import com.samsung.solution.app.devicemgt.common.business.discovery.CommonPassiveDiscoverySettingsMessage;
import com.samsung.solution.app.devicemgt.common.localapi.DeviceMgtErrorCode;

import java.util.ArrayList;
import java.util.Collection;

import net.xoaframework.devicemanagement.DeviceManagementException;
import net.xoaframework.ext.types.IConnectionSetting;
import net.xoaframework.messagecode.IMessageCode;
import net.xoaframework.messagecode.IMessageCodeManagerService;
import net.xoaframework.messagecode.MessageTypeEnum;
import net.xoaframework.messagecode.SeverityLevelEnum;
import net.xoaframework.xoacommunication.CommunicationException;
import net.xoaframework.xoacommunication.ISender;
import net.xoaframework.xoacommunication.IXoaSiteConnectionSetting;

import org.apache.log4j.Logger;
import org.springframework.transaction.annotation.Transactional;

/**
 * Stores the passive discovery settings of the site managers (connection settings encrypted) and
 * sends them to the site manager.
 */
public class PassiveDiscoveryService implements IPassiveDiscoveryService {

    private static final Logger logger = Logger.getLogger(PassiveDiscoveryService.class);

    private final IPassiveDiscoveryRepository passiveDiscoveryRepository;

    /**
     * Encrypts connection settings before they are stored and sent, and decrypts them on load.
     */
    private final IDeviceConnectionSettingsEncryptionService encryptionService;

    private final ISender<CommonPassiveDiscoverySettingsMessage> sender;

    private final IMessageCodeManagerService messageCodeManagerService;

    public PassiveDiscoveryService(IPassiveDiscoveryRepository passiveDiscoveryRepository,
            IDeviceConnectionSettingsEncryptionService encryptionService,
            ISender<CommonPassiveDiscoverySettingsMessage> sender, IMessageCodeManagerService messageCodeManagerService) {
        this.passiveDiscoveryRepository = passiveDiscoveryRepository;
        this.encryptionService = encryptionService;
        this.sender = sender;
        this.messageCodeManagerService = messageCodeManagerService;
    }

    /** @return a detached copy of the stored settings with decrypted connection settings */
    @Override
    @Transactional(readOnly = true)
    public PassiveDiscoverySettings loadPassiveDiscoveryParameters(String siteManagerId) {
        // No stored settings for this site manager gives null, not default settings.
        PassiveDiscoverySettings stored = passiveDiscoveryRepository.getPassiveDiscoverySettings(siteManagerId);
        if (stored == null) {
            return null;
        }
        // The copy is built field by field, so any field added to PassiveDiscoverySettings must
        // also be copied here or loads return it unset.
        PassiveDiscoverySettings copy = new PassiveDiscoverySettings();
        copy.setRemoteSiteId(stored.getRemoteSiteId());
        copy.setSlpPassiveDiscoveryEnabled(stored.getSlpPassiveDiscoveryEnabled());
        copy.setMdnsPassiveDiscoveryEnabled(stored.getMdnsPassiveDiscoveryEnabled());
        copy.setDefaultV1V2ConnectionSettingsUsed(stored.getDefaultV1V2ConnectionSettingsUsed());
        copy.setDefaultV3ConnectionSettingsUsed(stored.getDefaultV3ConnectionSettingsUsed());
        copy.setDefaultHttpConnectionSettingsUsed(stored.getDefaultHttpConnectionSettingsUsed());
        Collection<IConnectionSetting> decrypted = new ArrayList<IConnectionSetting>();
        // A null stored collection becomes an empty one in the copy, so the result never has null
        // connection settings.
        if (stored.getConnectionSettings() != null) {
            for (IConnectionSetting setting : stored.getConnectionSettings()) {
                // Each setting is decrypted one by one, in the stored collection's iteration
                // order.
                decrypted.add(encryptionService.decryptDeviceConnectionSettings(setting));
            }
        }
        copy.setConnectionSettings(decrypted);
        return copy;
    }

    @Override
    @Transactional
    public void applyPassiveDiscoveryParameters(String siteManagerId, boolean slpEnabled, boolean mdnsEnabled,
            IXoaSiteConnectionSetting site, boolean snmpV1V2DefaultsUsed, boolean snmpV3DefaultsUsed,
            boolean httpDefaultsUsed, Collection<IConnectionSetting> connectionSettings)
            throws DeviceManagementException {
        // Null input is stored and sent as an empty collection.
        Collection<IConnectionSetting> encrypted = new ArrayList<IConnectionSetting>();
        if (connectionSettings != null) {
            for (IConnectionSetting setting : connectionSettings) {
                encrypted.add(encryptionService.encryptDeviceConnectionSettings(setting));
            }
        }
        // A new object is built on each call, so every field of the previous record is replaced
        // rather than merged.
        PassiveDiscoverySettings settings = new PassiveDiscoverySettings();
        settings.setRemoteSiteId(siteManagerId);
        settings.setSlpPassiveDiscoveryEnabled(slpEnabled);
        settings.setMdnsPassiveDiscoveryEnabled(mdnsEnabled);
        settings.setDefaultV1V2ConnectionSettingsUsed(snmpV1V2DefaultsUsed);
        settings.setDefaultV3ConnectionSettingsUsed(snmpV3DefaultsUsed);
        settings.setDefaultHttpConnectionSettingsUsed(httpDefaultsUsed);
        settings.setConnectionSettings(encrypted);
        // The save comes before the send. When the send fails, the save has already been made in
        // this transaction and the exception is thrown after it.
        passiveDiscoveryRepository.setPassiveDiscoverySettings(settings);
        try {
            // The site gets the encrypted settings, not the plain ones, and only the SLP and mDNS
            // flags. The three defaults-used flags are stored but not sent.
            sender.send(site, new CommonPassiveDiscoverySettingsMessage(slpEnabled, mdnsEnabled, encrypted));
        } catch (CommunicationException e) {
            logger.error("Cannot send the passive discovery settings to " + siteManagerId, e);
            // Every CommunicationException maps to the SiteManagerDisconnected code, whatever its
            // actual cause.
            IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error,
                    SeverityLevelEnum.Normal, DeviceMgtErrorCode.SiteManagerDisconnected.getId());
            // The ConnectionError code goes to callers with the original message and cause kept
            // for diagnosis.
            throw new DeviceManagementException(messageCode,
                    DeviceManagementException.DeviceManagementExceptionCode.ConnectionError, e.getMessage(), e);
        }
    }
}
