/*
 * Describes a record that ties a task id and a device id to a parameters id, each held as a boxed
 * Long.
 */
package com.samsung.solution.app.jacs.central.localapi.business.permissions.group;

public interface IJacGroupOperation {

    public Long getId();

    public void setId(Long id);

    public Long getTaskId();

    public void setTaskId(Long taskId);

    public Long getDeviceId();

    public void setDeviceId(Long deviceId);

    public Long getParametersId();

    public void setParametersId(Long paramatersId);
}
