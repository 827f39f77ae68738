/*
 * Copies the device id, device name and reason of a veto that blocks a device deletion into a
 * plain object that the UI can display.
 */
package com.samsung.solution.app.devicemgt.central.localapi.model;

import com.samsung.solution.app.devicemgt.central.localapi.DeviceDeleteVeto;
import java.io.Serializable;

/**
 * A device delete veto as the UI shows it.
 */
public class DeviceDeleteVetoDTO implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long deviceId;
    private String deviceName;
    private String reason;

    public Long getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(Long deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    /**
     * Expects a non-null veto. Each value is copied as returned, so a null name or reason stays
     * null.
     */
    public static DeviceDeleteVetoDTO create(DeviceDeleteVeto veto) {
        DeviceDeleteVetoDTO dto = new DeviceDeleteVetoDTO();
        dto.setDeviceId(veto.getDeviceId());
        dto.setDeviceName(veto.getDeviceName());
        dto.setReason(veto.getReason());
        return dto;
    }
}
