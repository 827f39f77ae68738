package com.samsung.solution.app.devicemgt.central.web;

/**
 * Service which is responsible for loading and saving of device status settings
 */
public interface IDeviceStatusSettingsService {

    /**
     * Load device status settings.
     *
     * @param managedDomainResourceId id of the managed domain for that settings will be loaded
     * @return dto with settings
     */
    DeviceStatusSettingsDto loadSettings(Long managedDomainResourceId);

    /**
     * Saves settings.
     *
     * @param settings dto with new values of settings
     */
    void saveSettings(DeviceStatusSettingsDto settings);
}
