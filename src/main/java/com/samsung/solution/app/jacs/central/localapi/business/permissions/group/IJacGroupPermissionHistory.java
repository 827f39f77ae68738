/*
 * Describes one device's group permission history entry. It carries both a JAC device id and a
 * core device id, the command type, the per-group device permissions and the task outcome details.
 */
package com.samsung.solution.app.jacs.central.localapi.business.permissions.group;

import java.util.List;

public interface IJacGroupPermissionHistory {

    public Long getJacDeviceId();

    public void setJacDeviceId(Long jacDeviceId);

    /**
     * Wildcard-typed, so any list is accepted and callers must know which element type they
     * stored.
     */
    public List<?> getGroups();

    public void setGroups(List<?> groups);

    public String getCommandType();

    public void setCommandType(String commandType);

    public Long getCoreDeviceId();

    public void setCoreDeviceId(Long coreDeviceId);

    public void setDevicePermissions(List<IJacGroupOperationDevicePermissions> devicePermissions);

    public List<IJacGroupOperationDevicePermissions> getDevicePermissions();


    public IJacGroupDeviceOperationTaskdetails getTaskdetails();

    public void setTaskdetails(IJacGroupDeviceOperationTaskdetails taskdetails);



}
