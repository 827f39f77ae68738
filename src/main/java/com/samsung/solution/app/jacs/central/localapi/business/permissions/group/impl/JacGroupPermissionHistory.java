/*
 * Mutable holder of one JAC device's group permission history: the groups involved, the command
 * type, the core device id, the task details and the per-group device permission rows. It stores
 * the references it is given without copying or checking them, so each field is null until set.
 */
package com.samsung.solution.app.jacs.central.localapi.business.permissions.group.impl;

import com.samsung.solution.app.jacs.central.localapi.business.permissions.group.IJacGroupDeviceOperationTaskdetails;
import com.samsung.solution.app.jacs.central.localapi.business.permissions.group.IJacGroupOperationDevicePermissions;
import com.samsung.solution.app.jacs.central.localapi.business.permissions.group.IJacGroupPermissionHistory;

import java.util.List;

public class JacGroupPermissionHistory implements IJacGroupPermissionHistory {

    private Long jacDeviceId;
    /**
     * Untyped list, handed back as List<?>, so callers must know what element type was put in and
     * cast it themselves.
     */
    private List<?> groups;
    private String commandType;
    private Long coreDeviceId;
    private IJacGroupDeviceOperationTaskdetails taskdetails;
    /**
     * The list reference is kept and returned as given, so changes a caller makes to it after
     * setting show through the getter.
     */
    private List<IJacGroupOperationDevicePermissions> devicePermissions;

    @Override
    public Long getJacDeviceId() {
        return jacDeviceId;
    }

    @Override
    public void setJacDeviceId(Long jacDeviceId) {
        this.jacDeviceId = jacDeviceId;
    }

    @Override
    public List<?> getGroups() {
        return groups;
    }

    @Override
    public void setGroups(List<?> groups) {
        this.groups = groups;
    }

    @Override
    public String getCommandType() {
        return commandType;
    }

    @Override
    public void setCommandType(String commandType) {
        this.commandType = commandType;
    }

    @Override
    public Long getCoreDeviceId() {
        return coreDeviceId;
    }

    @Override
    public void setCoreDeviceId(Long coreDeviceId) {
        this.coreDeviceId = coreDeviceId;
    }

    @Override
    public void setDevicePermissions(List<IJacGroupOperationDevicePermissions> devicePermissions) {
        this.devicePermissions = devicePermissions;
    }

    @Override
    public List<IJacGroupOperationDevicePermissions> getDevicePermissions() {
        return devicePermissions;
    }

    @Override
    public void setTaskdetails(IJacGroupDeviceOperationTaskdetails taskdetails) {
        this.taskdetails = taskdetails;
    }

    @Override
    public IJacGroupDeviceOperationTaskdetails getTaskdetails() {
        return taskdetails;
    }
}
