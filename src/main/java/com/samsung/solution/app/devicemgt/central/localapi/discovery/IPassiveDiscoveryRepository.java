/*
 * Declares storage operations for PassiveDiscoverySettings keyed by a site manager id string:
 * plain and locking reads, a write taking only the settings object, and an argument-less update of
 * defaults.
 */
package com.samsung.solution.app.devicemgt.central.localapi.discovery;

import com.samsung.solution.app.devicemgt.central.localapi.discovery.model.PassiveDiscoverySettings;

/**
 * Operations of the passive discovery repository.
 */
public interface IPassiveDiscoveryRepository {

    PassiveDiscoverySettings getPassiveDiscoverySettings(String siteManagerId);

    void setPassiveDiscoverySettings(PassiveDiscoverySettings newSettings);

    PassiveDiscoverySettings getAndLockPassiveDiscoverySettings(String siteManagerId);

    void updateDefaultPassiveDiscoverySettings();
}
