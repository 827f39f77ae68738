/*
 * Turns either a live scheduler task or a completed-task record into one row for a task panel,
 * with a display label built as name[interval][count]. The running-task constructor copies
 * progress and running state and leaves the execution time null. The completed-task constructor
 * sets progress to 100, takes the end time as the execution time and leaves the running state
 * null.
 */
package com.samsung.solution.app.base.central.localapi.taskmgt;

import java.util.Calendar;

import net.xoaframework.scheduler.ICompletedTaskInfo;
import net.xoaframework.scheduler.ITask;
import net.xoaframework.scheduler.RecurringIntervalEnum;

public class ActiveTaskDTO {
    /**
     * Fixed progress reported for any completed task, because the completed record is never asked
     * for its progress.
     */
    private static final int COMPLETED_TASK_PROGRESS = 100;
    /**
     * Formats the schedule name, recurring interval and schedule count; for example "Backup", an
     * interval printing as X, and 3 give "Backup[X][3]". A null name, interval or count prints as
     * "null" in its slot.
     */
    private static final String LABEL_PATTERN = "%s[%s][%d]";

    private Long id;
    private String scheduleName;
    private Calendar executionTime;
    private Integer taskProgress;
    private ITask.RunningTaskState runningTaskState;
    private RecurringIntervalEnum recurringInterval;
    private String scheduleColumn;
    private Long schedulesCount;

    public ActiveTaskDTO(ITask task, String scheduleName, Long schedules) {
        
        this.schedulesCount = schedules;
        this.id = task.getResourceId();
        this.taskProgress = task.getProgress();
        this.recurringInterval = task.getRecurringInterval();
        this.runningTaskState = task.getTaskState();

        this.executionTime = null;
        this.scheduleName = scheduleName;
        // The label is built once here, so later calls to the setters for name, interval or count
        // do not rebuild it.
        this.scheduleColumn = String.format(LABEL_PATTERN, scheduleName, this.recurringInterval, schedules);
    }

    public ActiveTaskDTO(ICompletedTaskInfo completedTask, String scheduleName, Long schedules) {

        this.id = completedTask.getTaskResourceId();

        this.recurringInterval = completedTask.getRecurringInterval();
        // With no end time the execution time stays null; otherwise the Date is wrapped in a
        // Calendar that uses the default time zone.
        if (completedTask.getEndTime() != null) {
            this.executionTime = Calendar.getInstance();
            this.executionTime.setTime(completedTask.getEndTime());
        }
        this.taskProgress = COMPLETED_TASK_PROGRESS;
        this.scheduleName = scheduleName;
        this.schedulesCount = schedules;
        this.scheduleColumn = String.format(LABEL_PATTERN, scheduleName, this.recurringInterval, schedules);
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getScheduleName() {
        return scheduleName;
    }

    public void setScheduleName(String scheduleName) {
        this.scheduleName = scheduleName;
    }

    public Calendar getExecutionTime() {
        return executionTime;
    }

    public void setExecutionTime(Calendar executionTime) {
        this.executionTime = executionTime;
    }

    public Integer getTaskProgress() {
        return taskProgress;
    }

    public void setTaskProgress(Integer taskProgress) {
        this.taskProgress = taskProgress;
    }

    public RecurringIntervalEnum getRecurringInterval() {
        return recurringInterval;
    }

    public void setRecurringInterval(RecurringIntervalEnum recurringInterval) {
        this.recurringInterval = recurringInterval;
    }

    public ITask.RunningTaskState getRunningTaskState() {
        return runningTaskState;
    }

    public void setRunningTaskState(ITask.RunningTaskState runningTaskState) {
        this.runningTaskState = runningTaskState;
    }

    public String getScheduleColumn() {
        return scheduleColumn;
    }

    public void setScheduleColumn(String activeTaskLabel) {
        this.scheduleColumn = activeTaskLabel;
    }

    public Long getSchedulesCount() {
        return schedulesCount;
    }

    public void setSchedulesCount(Long schedulesCount) {
        this.schedulesCount = schedulesCount;
    }
}
