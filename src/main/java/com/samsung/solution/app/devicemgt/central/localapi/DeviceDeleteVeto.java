package com.samsung.solution.app.devicemgt.central.localapi;

import java.io.Serializable;

/**
 * An objection against deleting a device, raised by a part that still uses it.
 */
public class DeviceDeleteVeto implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The fields are final and set only in the constructor, so a veto never changes once raised.
     * None is checked for null.
     */
    private final Long deviceId;
    private final String deviceName;
    private final String reason;

    /**
     * @param deviceId the device that cannot be deleted
     * @param deviceName its name, for the user
     * @param reason why it cannot be deleted (a localized text or message key)
     */
    public DeviceDeleteVeto(Long deviceId, String deviceName, String reason) {
        this.deviceId = deviceId;
        this.deviceName = deviceName;
        this.reason = reason;
    }

    public Long getDeviceId() {
        return deviceId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getReason() {
        return reason;
    }
}
