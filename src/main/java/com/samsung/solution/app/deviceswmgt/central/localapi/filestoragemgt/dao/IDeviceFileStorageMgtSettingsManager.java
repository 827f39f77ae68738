package com.samsung.solution.app.deviceswmgt.central.localapi.filestoragemgt.dao;

import com.samsung.solution.app.deviceswmgt.central.localapi.filestoragemgt.device.DeviceFileStorageMgtSettings;

import net.xoaframework.devicemanagement.properties.types.EnabledEnum;

/**
 * Per-device settings stored when a device is added and removed with it.
 */
public interface IDeviceFileStorageMgtSettingsManager {

    /**
     * Method to add all the settings from device when is added a device in the platform
     * @param data  Information about a specific device during the discover task
     * @return Data
     */
    DeviceFileStorageMgtSettings add(DeviceFileStorageMgtSettings data);

    /**
     * Method to remove all settings and informations about the device just removed
     * @param deviceId  Unique device identification
     */
    void remove(Long deviceId);


    /**
     * Method to get a information with all the informations about the settings from device
     * @param deviceId  Unique device identification
     * @return Settings of the device
     */
    DeviceFileStorageMgtSettings getSettingsById(Long deviceId);

    /**
     * fileStorageEnabled parameter.
     * @param deviceId  Unique device identification
     * @return Whether file storage is enabled or disabled
     */
    EnabledEnum getFileStorageEnabled(Long deviceId);
}
