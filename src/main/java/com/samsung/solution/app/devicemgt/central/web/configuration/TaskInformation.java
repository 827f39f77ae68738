/*
 * Holds one row of a device's configuration history: which task ran, when, its state and a
 * description. The row is either filled through setters or copied from a device history result.
 */
package com.samsung.solution.app.devicemgt.central.web.configuration;

import com.samsung.solution.app.devicemgt.central.localapi.configuration.model.DeviceConfigurationHistoryDeviceResult;
import java.io.Serializable;
import java.util.Calendar;

/**
 * One configuration task that ran on a device, as the device configuration details show it.
 */
public class TaskInformation implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long taskId;
    /**
     * The Calendar taken from the result is kept by reference, not copied.
     */
    private Calendar dateAndTime;
    /**
     * Holds the name of the result's state enum constant rather than the enum itself, so the view
     * receives a plain string.
     */
    private String state;
    private String stateDescription;

    public Long getTaskId() {
        return taskId;
    }

    public void setTaskId(Long taskId) {
        this.taskId = taskId;
    }

    public Calendar getDateAndTime() {
        return dateAndTime;
    }

    public void setDateAndTime(Calendar dateAndTime) {
        this.dateAndTime = dateAndTime;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getStateDescription() {
        return stateDescription;
    }

    public void setStateDescription(String stateDescription) {
        this.stateDescription = stateDescription;
    }

    public TaskInformation() {
    }

    /**
     * Copies one history result field by field; the result argument must not be null.
     */
    public TaskInformation(DeviceConfigurationHistoryDeviceResult result) {
        this.taskId = result.getDeviceConfigurationHistoryDeviceResultTaskId();
        this.dateAndTime = result.getConfigurationTime();
        // A missing state stays null here, because calling name() on a null enum would throw.
        this.state = result.getDeviceConfigurationHistoryDeviceResultState() == null ? null : result
                .getDeviceConfigurationHistoryDeviceResultState().name();
        this.stateDescription = result.getDeviceConfigurationHistoryDeviceResultStateDescription();
    }
}
