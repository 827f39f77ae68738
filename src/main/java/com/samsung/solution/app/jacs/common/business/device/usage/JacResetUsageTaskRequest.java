/*
 * Holds a single device and the remote connection setting for reaching it. Unlike the other task
 * requests it has no task id, and both fields are null until their setters run.
 */
package com.samsung.solution.app.jacs.common.business.device.usage;

import com.samsung.solution.app.jacs.common.business.device.jms.communicationdto.DeviceDTO;

import net.xoaframework.xoacommunication.IXoaSiteConnectionSetting;

public class JacResetUsageTaskRequest {

    private DeviceDTO device;

    private IXoaSiteConnectionSetting remoteConnectionSetting;

    public DeviceDTO getDevice() {
        return device;
    }

    public void setDevice(DeviceDTO device) {
        this.device = device;
    }

    public IXoaSiteConnectionSetting getRemoteConnectionSetting() {
        return remoteConnectionSetting;
    }

    public void setRemoteConnectionSetting(IXoaSiteConnectionSetting remoteConnectionSetting) {
        this.remoteConnectionSetting = remoteConnectionSetting;
    }

}
