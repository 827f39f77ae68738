/*
 * Reads and replaces the default connection settings of one managed domain through the connection
 * settings repository. Loading runs in a read-only transaction. Replacing deletes the domain's
 * stored settings and saves the given collection in one transaction, so when the save throws an
 * unchecked exception the deletion is rolled back as well.
 */
package com.samsung.solution.app.devicemgt.central.business;

import com.samsung.solution.app.devicemgt.central.localapi.IDefaultConnectionSettingsRegistry;
import com.samsung.solution.app.devicemgt.central.localapi.dao.IConnectionSettingsRepository;

import java.util.Collection;

import net.xoaframework.ext.types.IConnectionSetting;

import org.apache.log4j.Logger;
import org.springframework.transaction.annotation.Transactional;

/**
 * The default connection settings of the managed domains, kept by the connection settings
 * repository (which encrypts them).
 */
public class DefaultConnectionSettingsRegistry implements IDefaultConnectionSettingsRegistry {

    private static final Logger logger = Logger.getLogger(DefaultConnectionSettingsRegistry.class);

    private final IConnectionSettingsRepository connectionSettingsRepository;

    public DefaultConnectionSettingsRegistry(IConnectionSettingsRepository connectionSettingsRepository) {
        this.connectionSettingsRepository = connectionSettingsRepository;
    }

    @Override
    @Transactional(readOnly = true)
    public Collection<IConnectionSetting> loadDefaultConnectionSettings(Long managedDomainResourceId) {
        // The managed domain id goes to the repository unchanged; what a null id yields is left to
        // the repository.
        return connectionSettingsRepository.loadAllDeviceConnectionSettingsForManagedDomain(managedDomainResourceId);
    }

    /** The old defaults of the managed domain are deleted and the new ones saved in one transaction. */
    @Override
    @Transactional
    public void rewriteDefaultConnectionSettings(Collection<IConnectionSetting> connectionSettings,
            Long managedDomainResourceId) {
        logger.info("Rewriting the default connection settings of managed domain " + managedDomainResourceId);
        // The deletion has to come before the save: it clears the domain's settings, so running it
        // after the save would target the settings just written.
        connectionSettingsRepository.deleteConnectionSettingsForManagedDomain(managedDomainResourceId);
        connectionSettingsRepository.saveDefaultConnectionSettings(connectionSettings, managedDomainResourceId);
    }
}
