package com.samsung.solution.app.devicemgt.central.web.configuration;

import java.io.Serializable;

/**
 * What detailed configuration history the view asks for: the device and the configuration task.
 */
public class ConfigurationDetailsModelParameters implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long deviceId;
    /**
     * Together with deviceId, this selects the results of one task on one device.
     */
    private Long taskId;

    public Long getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(Long deviceId) {
        this.deviceId = deviceId;
    }

    public Long getTaskId() {
        return taskId;
    }

    public void setTaskId(Long taskId) {
        this.taskId = taskId;
    }
}
