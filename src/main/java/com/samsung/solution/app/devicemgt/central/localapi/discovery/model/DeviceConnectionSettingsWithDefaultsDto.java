/*
 * Plain holder with no logic: two DeviceConnectionSettingsDto references and two booleans, all set
 * by callers. The references start null and the flags false, and nothing here derives the flags
 * from the settings objects.
 */
package com.samsung.solution.app.devicemgt.central.localapi.discovery.model;

import java.io.Serializable;

/**
 * The connection settings shared by a selection of devices, with the defaults of their managed domain and
 * the kinds of devices selected.
 */
public class DeviceConnectionSettingsWithDefaultsDto implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * May point to the same DeviceConnectionSettingsDto as the field below; the setters store
     * references without copying.
     */
    private DeviceConnectionSettingsDto deviceConnectionSettings;
    private DeviceConnectionSettingsDto defaultConnectionSettings;
    /**
     * Independent of hasLocalDevices, so both can be true at once, for a selection mixing network
     * and local devices.
     */
    private boolean hasNetworkDevices;
    private boolean hasLocalDevices;

    public DeviceConnectionSettingsDto getDeviceConnectionSettings() {
        return deviceConnectionSettings;
    }

    public void setDeviceConnectionSettings(DeviceConnectionSettingsDto deviceConnectionSettings) {
        this.deviceConnectionSettings = deviceConnectionSettings;
    }

    public DeviceConnectionSettingsDto getDefaultConnectionSettings() {
        return defaultConnectionSettings;
    }

    public void setDefaultConnectionSettings(DeviceConnectionSettingsDto defaultConnectionSettings) {
        this.defaultConnectionSettings = defaultConnectionSettings;
    }

    public boolean isHasNetworkDevices() {
        return hasNetworkDevices;
    }

    public void setHasNetworkDevices(boolean hasNetworkDevices) {
        this.hasNetworkDevices = hasNetworkDevices;
    }

    public boolean isHasLocalDevices() {
        return hasLocalDevices;
    }

    public void setHasLocalDevices(boolean hasLocalDevices) {
        this.hasLocalDevices = hasLocalDevices;
    }
}
