package com.samsung.solution.app.devicemgt.central.localapi;

import java.util.Collection;

import net.xoaframework.ext.types.IConnectionSetting;

/**
 * The default connection settings of each managed domain: the settings devices use unless they
 * have their own.
 */
public interface IDefaultConnectionSettingsRegistry {

    /** @return the default settings of the managed domain (decrypted). */
    Collection<IConnectionSetting> loadDefaultConnectionSettings(Long managedDomainResourceId);

    /** Replaces the default settings of the managed domain. */
    void rewriteDefaultConnectionSettings(Collection<IConnectionSetting> connectionSettings,
            Long managedDomainResourceId);
}
