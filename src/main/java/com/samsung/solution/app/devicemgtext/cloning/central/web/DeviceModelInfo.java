/*
 * Result item that groups device ids under one model name and its model group id, filled by
 * DeviceCloningService.getDevicesGroupInfo through addDevice. Equality and hash code use only the
 * model name and group id, so two instances for the same model compare equal even when their
 * device lists differ.
 */
package com.samsung.solution.app.devicemgtext.cloning.central.web;

import java.util.Collection;

public class DeviceModelInfo {
    private String modelName;
    private Long modelGroupId;
    /**
     * Owned by this object and changed by addDevice, so the collection given to the constructor
     * must be mutable.
     */
    private Collection<Long> devices;

    public DeviceModelInfo(String modelName, Long modelGroupId, Collection<Long> devices) {
        super();
        this.modelName = modelName;
        this.modelGroupId = modelGroupId;
        this.devices = devices;
    }

    public Long getModelGroupId() {
        return modelGroupId;
    }

    public void setModelGroupId(Long modelGroupId) {
        this.modelGroupId = modelGroupId;
    }

    public void setDevices(Collection<Long> devices) {
        this.devices = devices;
    }

    public Collection<Long> getDevices() {
        return devices;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public String getModelName() {
        return modelName;
    }

    /**
     * Appends to the collection passed in at construction or by setDevices; a duplicate id is kept
     * only if that collection allows duplicates.
     */
    public void addDevice(Long deviceId) {
        this.devices.add(deviceId);
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((modelGroupId == null) ? 0 : modelGroupId.hashCode());
        result = prime * result + ((modelName == null) ? 0 : modelName.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        DeviceModelInfo other = (DeviceModelInfo) obj;
        if (modelGroupId == null) {
            if (other.modelGroupId != null) {
                return false;
            }
        } else if (!modelGroupId.equals(other.modelGroupId)) {
            return false;
        }
        if (modelName == null) {
            if (other.modelName != null) {
                return false;
            }
        } else if (!modelName.equals(other.modelName)) {
            return false;
        }
        return true;
    }
}
