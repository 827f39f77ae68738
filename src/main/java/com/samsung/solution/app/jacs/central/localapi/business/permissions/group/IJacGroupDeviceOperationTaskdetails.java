/*
 * Describes the outcome record of one group operation. It holds the operation id and the group id,
 * plus a status, error code, description and command type as plain settable Strings.
 */
package com.samsung.solution.app.jacs.central.localapi.business.permissions.group;

public interface IJacGroupDeviceOperationTaskdetails {

    public Long getOperationId();

    public void setOperationId(Long operationId);

    public String getStatus();

    public void setStatus(String status);

    public String getErrorCode();

    public void setErrorCode(String errorCode);

    public String getDescription();

    public void setDescription(String description);

    public String getCommandType();

    public void setCommandType(String commandType);

    public Long getGroupId();

    public void setGroupId(Long groupId);
}
