package com.samsung.solution.app.base.central.localapi.taskmgt;

import java.io.Serializable;
import java.util.Date;

/**
 * Entry of the task calendar: the task or schedule name, its time and the id of the schedule (or of
 * the completed task).
 */
public class TaskParameterstForCalendar implements Serializable {

    private static final long serialVersionUID = 8147005963217785219L;

    private String label;

    /**
     * The Date is stored by reference, so later changes the caller makes to it show up here.
     */
    private Date time;

    /**
     * Holds a schedule id or a completed task's id, per the class comment.
     */
    private Long scheduleId;

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public Date getTime() {
        return time;
    }

    public void setTime(Date time) {
        this.time = time;
    }

    public Long getScheduleId() {
        return scheduleId;
    }

    public void setScheduleId(Long scheduleId) {
        this.scheduleId = scheduleId;
    }
}
