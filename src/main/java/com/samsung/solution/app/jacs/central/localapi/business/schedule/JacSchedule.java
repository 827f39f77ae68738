package com.samsung.solution.app.jacs.central.localapi.business.schedule;

import java.util.Date;

import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * When and under which name a JAC task (state change, permission change) is to run, and in
 * which managed domain. Only {@link TaskScheduleType#OnceScheduled} uses the start date; the
 * other type runs the task once, at once.
 */
public class JacSchedule {

    /**
     * How a task is scheduled.
     */
    public static enum TaskScheduleType {
        /** Run once, now. */
        OnceNotScheduled,
        /** Run once, at the start date. */
        OnceScheduled
    }

    /**
     * The default is OnceNotScheduled, so a schedule whose type is never set runs at once and its
     * start date is ignored. The setter also accepts null.
     */
    private TaskScheduleType scheduleType = TaskScheduleType.OnceNotScheduled;

    /**
     * Date is mutable and is stored and returned as the same object, so a caller changing it
     * changes this schedule.
     */
    private Date startDate;

    private String taskName;

    private Long mdId;

    public TaskScheduleType getScheduleType() {
        return scheduleType;
    }

    public void setScheduleType(TaskScheduleType scheduleType) {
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
        // The reflection output lists every field, including the start date and the mdId.
        return ToStringBuilder.reflectionToString(this);
    }
}
