package com.samsung.solution.app.deviceswmgt.central.web.firmwaremgt.ui.model;

import java.io.Serializable;
import java.util.Date;

/**
 * Schedule of a firmware task as the UI sends it: the task name, "startNow" or a scheduled type,
 * and the start date of a scheduled run.
 */
public class ScheduleDTO implements Serializable {

    /**
     * Changing this value makes instances serialized with the old value fail to deserialize.
     */
    private static final long serialVersionUID = 7727468470231975862L;

    /**
     * The task name; unlike the file storage ScheduleDTO the property is "name", not
     * "scheduleName", so the bound request fields of the two differ.
     */
    private String name;
    private String scheduleType;
    private Date startDate;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getScheduleType() {
        return scheduleType;
    }

    public void setScheduleType(String scheduleType) {
        this.scheduleType = scheduleType;
    }

    public Date getStartDate() {
        return startDate;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    @Override
    public String toString() {
        return "ScheduleDTO [name=" + name + ", scheduleType=" + scheduleType + ", startDate=" + startDate + "]";
    }
}
