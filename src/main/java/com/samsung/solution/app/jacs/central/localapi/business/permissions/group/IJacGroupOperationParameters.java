/*
 * Describes the parameters of one group operation: an id, a String command type and the id of the
 * target device.
 */
package com.samsung.solution.app.jacs.central.localapi.business.permissions.group;

public interface IJacGroupOperationParameters {

    public Long getId();

    public void setId(Long id);

    public String getCommandType();

    public void setCommandType(String commandType);

    public Long getDeviceId();

    public void setDeviceId(Long deviceId);
}
