/*
 * Holds the inputs of a usage task for one device: a task id, the remote connection setting, and
 * paired request and command strings for user usage and for group usage. It is a plain holder that
 * neither builds nor checks any of the strings, and every field is null until set. Callers must
 * fill the user and the group strings one by one, since nothing here links them.
 */
package com.samsung.solution.app.jacs.common.business.device.usage;

import com.samsung.solution.app.jacs.common.business.device.jms.communicationdto.DeviceDTO;

import net.xoaframework.xoacommunication.IXoaSiteConnectionSetting;

public class JacUsageTaskRequest {

    /**
     * One device per request, whereas the permission requests take a list.
     */
    private DeviceDTO device;

    private Long taskId;

    private IXoaSiteConnectionSetting remoteConnectionSetting;

    /**
     * Each of the four strings is set on its own; setting one leaves the others untouched and
     * possibly null.
     */
    private String userUsageRequest;

    private String userGroupRequest;

    private String groupUsageJacCommand;

    private String userUsageJacCommand;

    public String getGroupUsageJacCommand() {
        return groupUsageJacCommand;
    }

    public void setGroupUsageJacCommand(String groupUsageJacCommand) {
        this.groupUsageJacCommand = groupUsageJacCommand;
    }

    public String getUserUsageJacCommand() {
        return userUsageJacCommand;
    }

    public void setUserUsageJacCommand(String userUsageJacCommand) {
        this.userUsageJacCommand = userUsageJacCommand;
    }

    public String getUserUsageRequest() {
        return userUsageRequest;
    }

    public void setUserUsageRequest(String userUsageRequest) {
        this.userUsageRequest = userUsageRequest;
    }

    public DeviceDTO getDevice() {
        return device;
    }

    public String getUserGroupRequest() {
        return userGroupRequest;
    }

    public void setUserGroupRequest(String userGroupRequest) {
        this.userGroupRequest = userGroupRequest;
    }

    public void setDevice(DeviceDTO device) {
        this.device = device;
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
