package com.samsung.solution.app.jacs.central.web.controller.exportpermissions;

import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Options of a permission export: the JAC device whose user or group permissions are exported.
 */
public class PermissionsListSettings {

    /**
     * This is a Long, so a request without a device leaves it null rather than 0.
     */
    private Long deviceId;

    public Long getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(Long deviceId) {
        this.deviceId = deviceId;
    }

    @Override
    public String toString() {
        // The reflection output includes the device id.
        return ToStringBuilder.reflectionToString(this);
    }
}
