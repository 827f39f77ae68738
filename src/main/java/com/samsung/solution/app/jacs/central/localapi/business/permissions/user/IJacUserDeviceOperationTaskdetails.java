/*
 * Status record of a user permission operation: operation id, status, error code, description,
 * command type and user id, each with a plain getter and setter.
 */
package com.samsung.solution.app.jacs.central.localapi.business.permissions.user;

public interface IJacUserDeviceOperationTaskdetails {

    Long getOperationId();

    void setOperationId(Long operationId);

    String getStatus();

    void setStatus(String status);

    String getErrorCode();

    void setErrorCode(String errorCode);

    String getDescription();

    void setDescription(String description);

    String getCommandType();

    void setCommandType(String commandType);

    Long getUserId();

    void setUserId(Long userId);

}
