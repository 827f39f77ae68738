/*
 * Declares storage of connection settings scoped by managed domain id: load all of a domain, save
 * one or many default settings, and delete all of a domain.
 */
package com.samsung.solution.app.devicemgt.central.localapi.dao;

import java.util.Collection;
import net.xoaframework.ext.types.IConnectionSetting;

/**
 * Operations of the connection settings repository.
 */
public interface IConnectionSettingsRepository {

    Collection<IConnectionSetting> loadAllDeviceConnectionSettingsForManagedDomain(Long managedDomainResourceId);

    void saveDefaultConnectionSetting(IConnectionSetting setting, Long managedDomainId);

    void deleteConnectionSettingsForManagedDomain(Long managedDomainResourceId);

    void saveDefaultConnectionSettings(Collection<IConnectionSetting> allConnectionSettings, Long managedDomainResourceId);
}
