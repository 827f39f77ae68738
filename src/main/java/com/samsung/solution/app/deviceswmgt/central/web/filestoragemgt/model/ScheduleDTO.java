package com.samsung.solution.app.deviceswmgt.central.web.filestoragemgt.model;

import java.io.Serializable;
import java.util.Date;

/**
 * Schedule of a file storage task as the UI sends it: "startNow" or a scheduled type, the start
 * date of a scheduled run and the task name.
 */
public class ScheduleDTO implements Serializable {

    /**
     * Changing this value makes instances serialized with the old value fail to deserialize.
     */
    private static final long serialVersionUID = -5893357796466017092L;

    private String scheduleType;
    /**
     * Holds the start of a scheduled run; nothing here requires it for "startNow", so it may be
     * null.
     */
    private Date startDate;
    private String scheduleName;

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

    public String getScheduleName() {
        return scheduleName;
    }

    public void setScheduleName(String scheduleName) {
        this.scheduleName = scheduleName;
    }

    @Override
    public String toString() {
        return "ScheduleDTO [scheduleType=" + scheduleType + ", startDate=" + startDate + ", scheduleName="
                + scheduleName + "]";
    }
}
