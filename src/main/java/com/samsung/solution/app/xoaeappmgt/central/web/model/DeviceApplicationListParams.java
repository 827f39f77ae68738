/*
 * Holds a device id array and an operation type string; both array accessors copy, so callers
 * never share the stored array.
 */
package com.samsung.solution.app.xoaeappmgt.central.web.model;

public class DeviceApplicationListParams {
    private Integer[] devices;
    private String operationType;

    /**
     * Calling this before setDevices throws NullPointerException, because clone runs on a null
     * field.
     */
    public Integer[] getDevices() {
        return devices.clone();
    }

    public void setDevices(Integer[] devices) {
        this.devices = devices.clone();
    }

    public String getOperationType() {
        return operationType;
    }

    public void setOperationType(String operationType) {
        this.operationType = operationType;
    }
}
