package com.samsung.solution.app.devicemgt.central.localapi.dao;

import com.samsung.solution.app.devicemgt.central.localapi.dao.model.DeviceStatusSettings;

/**
 * Stores the device status settings of each managed domain.
 */
public interface IDeviceStatusSettingsRepository {

    /** @return the settings of the managed domain; defaults when none were saved. */
    DeviceStatusSettings loadSettings(Long managedDomainResourceId);

    void saveSettings(DeviceStatusSettings settings);
}
