package com.samsung.solution.app.jacs.central.web.controller.schedule;

import java.util.Date;

import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Schedule of a JAC task as the UI sends it: the schedule type by name (OnceNotScheduled or
 * OnceScheduled), the start date for OnceScheduled, the task name and the managed domain.
 */
public class JacScheduleDTO {

    /**
     * This is plain text; unknown names are not rejected here. TaskScheduleType.valueOf needs an
     * exact match, case included, and otherwise throws IllegalArgumentException.
     */
    private String scheduleType;

    /**
     * Only OnceScheduled uses this. The same mutable Date object is stored and returned.
     */
    private Date startDate;

    private String taskName;

    private Long mdId;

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

    public String getTaskName() {
        return taskName;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public Long getMdId() {
        return mdId;
    }

    public void setMdId(Long mdId) {
        this.mdId = mdId;
    }

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this);
    }
}
