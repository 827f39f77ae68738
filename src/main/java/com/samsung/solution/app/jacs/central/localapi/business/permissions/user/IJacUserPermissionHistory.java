/*
 * History view for one JAC device. It holds the command type, core device id, user-id rows,
 * per-user device permission rows and task details.
 */
package com.samsung.solution.app.jacs.central.localapi.business.permissions.user;

import java.util.List;

public interface IJacUserPermissionHistory {

    Long getJacDeviceId();

    void setJacDeviceId(Long jacDeviceId);

    /**
     * Typed as IJacOperationParametersUserIds rows, whereas the group history keeps its groups as
     * an untyped List<?>.
     */
    List<IJacOperationParametersUserIds> getUsers();

    void setUsers(List<IJacOperationParametersUserIds> users);

    String getCommandType();

    void setCommandType(String commandType);

    Long getCoreDeviceId();

    void setCoreDeviceId(Long coreDeviceId);

    void setDevicePermissions(List<IJacUserOperationDevicePermissions> devicePermissions);

    List<IJacUserOperationDevicePermissions> getDevicePermissions();

    void setTaskdetails(IJacUserDeviceOperationTaskdetails taskdetails);

    IJacUserDeviceOperationTaskdetails getTaskdetails();

}
