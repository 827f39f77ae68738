package com.samsung.solution.app.deviceswmgt.central.localapi.filestoragemgt.model;

import java.io.Serializable;
import java.util.Date;

/**
 * When a file storage task runs: "startNow" runs it at once, any other type once at the start
 * date. The schedule name becomes the task name.
 */
public class Schedule implements Serializable {

    private static final long serialVersionUID = 3400916587342316045L;

    /**
     * Compared against "startNow"; the start date matters only for other types.
     */
    private String scheduleType;
    /**
     * The setter keeps the caller's Date object itself, so later changes to that object show here.
     */
    private Date startDate;
    /**
     * Becomes the task name, so it should be set before the task is created.
     */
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
        return "Schedule [scheduleType=" + scheduleType + ", startDate=" + startDate + ", scheduleName="
                + scheduleName + "]";
    }
}
