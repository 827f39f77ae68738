/*
 * A serializable bean with a device's resource id, model name and IP address, filled through its
 * setters.
 */
package com.samsung.solution.app.deviceswmgt.central.web.firmwaremgt.ui.model;

import java.io.Serializable;

/**
 * Model name and IP address of a device, shown when a firmware task is set up.
 */
public class DeviceInfo implements Serializable {

    private static final long serialVersionUID = -1150373458203526021L;

    /**
     * A Long, so it stays null until set.
     */
    private Long resourceId;
    private String modelName;
    private String ipAddress;

    public Long getResourceId() {
        return resourceId;
    }

    public void setResourceId(Long resourceId) {
        this.resourceId = resourceId;
    }

    public String getModelName() {
        return modelName;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    @Override
    public String toString() {
        // Includes all three fields.
        return "DeviceInfo [resourceId=" + resourceId + ", modelName=" + modelName + ", ipAddress=" + ipAddress + "]";
    }
}
