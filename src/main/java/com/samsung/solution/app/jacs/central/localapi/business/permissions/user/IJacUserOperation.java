/*
 * Ties a task id and a device id to an operation-parameters record, read through getParametersId,
 * under its own id.
 */
package com.samsung.solution.app.jacs.central.localapi.business.permissions.user;

public interface IJacUserOperation {

    Long getId();

    void setId(Long id);

    Long getTaskId();

    void setTaskId(Long taskId);

    Long getDeviceId();

    void setDeviceId(Long deviceId);

    Long getParametersId();

    void setParametersId(Long operationParametersId);
}
