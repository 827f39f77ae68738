/*
 * Parameter record of a user operation, giving the command type and the target device under its
 * own id.
 */
package com.samsung.solution.app.jacs.central.localapi.business.permissions.user;

public interface IJacUserOperationParameters {

    Long getId();

    void setId(Long id);

    String getCommandType();

    void setCommandType(String commandType);

    Long getDeviceId();

    void setDeviceId(Long deviceId);

}
