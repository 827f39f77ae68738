/*
 * Plain holder for a task request that deals with individual users on devices. It carries a device
 * list, a task id, a remote connection setting, a flat user list and permission parameters. It
 * matches the group request but holds users in one list instead of a map. Setters keep the
 * references they are given, and unset fields read back as null.
 */
package com.samsung.solution.app.jacs.common.business.device.permissions;

import com.samsung.solution.app.jacs.common.business.device.jms.communicationdto.DeviceDTO;
import com.samsung.solution.app.jacs.common.business.user.jms.communicationdto.UserDTO;

import java.util.List;
import java.util.Map;

import net.xoaframework.xoacommunication.IXoaSiteConnectionSetting;

public class JacStateAddUserTodeviceTaskRequest {

    private List<DeviceDTO> devices;

    private Long taskId;

    private IXoaSiteConnectionSetting remoteConnectionSetting;

    /**
     * Users in the caller's order; the list itself is stored, not copied.
     */
    private List<UserDTO> deviceUserList;

    /**
     * Per-counter values as strings, keyed by the permission enum.
     */
    private Map<JacPermissionsProperties, String> parameters;

    public List<UserDTO> getDeviceUserList() {
        return deviceUserList;
    }

    public void setDeviceUserList(List<UserDTO> deviceUserList) {
        this.deviceUserList = deviceUserList;
    }

    public Map<JacPermissionsProperties, String> getParameters() {
        return parameters;
    }

    public void setParameters(Map<JacPermissionsProperties, String> parameters) {
        this.parameters = parameters;
    }

    public List<DeviceDTO> getDevices() {
        return devices;
    }

    public void setDevices(List<DeviceDTO> devices) {
        this.devices = devices;
    }

    public Long getTaskId() {
        return taskId;
    }

    public void setTaskId(Long taskId) {
        this.taskId = taskId;
    }

    public IXoaSiteConnectionSetting getRemoteConnectionSetting() {
        return remoteConnectionSetting;
    }

    public void setRemoteConnectionSetting(IXoaSiteConnectionSetting remoteConnectionSetting) {
        this.remoteConnectionSetting = remoteConnectionSetting;
    }

}
