/*
 * Converts the three scheduler views of a task (a scheduled entry, a completed record and a live
 * task) into one bean for task lists. Each constructor copies the shared fields through the
 * setters and stamps taskState with the matching TaskState name, so callers can tell which view
 * built the object. The state field keeps the scheduler's own state text. No constructor sets
 * schedule name, schedule column or schedule count; they stay null until a caller sets them.
 */
package com.samsung.solution.app.base.central.localapi.taskmgt;

import java.util.Calendar;
import java.util.Date;

import net.xoaframework.scheduler.ICompletedTaskInfo;
import net.xoaframework.scheduler.IScheduledTaskInfo;
import net.xoaframework.scheduler.ITask;
import net.xoaframework.scheduler.RecurringIntervalEnum;

/**
 * The Class TaskDTO.
 */
public class TaskDTO {

    /**
     * These names are written into taskState; the scheduled-entry constructor that takes an
     * explicit TaskState lets a caller pick any of them.
     */
    public enum TaskState {
        Running, Completed, Scheduled
    }

    private Long id;
    private String taskName;
    private String scheduleName;
    private Date executionTime;
    private Date endTime;
    private RecurringIntervalEnum recurringInterval;
    private String state;
    /**
     * Holds a TaskState name, unlike state, which holds the scheduler's state text.
     */
    private String taskState;

    private String userId;

	private Date nextTime;

	private String applicationId;

	private Date firstStartTime;

	/**
	 * Copied from the completed record or the live task; neither scheduled-entry form sets it.
	 */
	private Long scheduledTaskResourceId;

	private String taskType;

	private String scheduleColumn;

	/**
	 * Set to the task's start time by the completed-record and live-task constructors; null
	 * otherwise.
	 */
	private Date taskNameforUi;

	/**
	 * Only the live-task constructor copies progress; every other constructor leaves it at 0.
	 */
	private int taskProgress = 0;

    private Long schedulesCount;
	
	private String cronExpression;

	/**
	 * Requires a non-null start time, because the start time is loaded into a Calendar to work out
	 * the next run. Only this scheduled-entry form copies task type and cron expression.
	 */
	public TaskDTO(IScheduledTaskInfo scheduledTask) {
		this.setId(scheduledTask.getResourceId());
		this.setTaskName(scheduledTask.getTaskName());
        // Execution time here is the scheduled start time, not the time of an actual run.
        this.setExecutionTime(scheduledTask.getStartTime());
        this.setEndTime(scheduledTask.getEndTime());
        this.setRecurringInterval(scheduledTask.getRecurringInterval());
        this.setTaskState(TaskState.Scheduled.toString());
        this.setUserId(scheduledTask.getUserId());

        Calendar scheduledStartingTime = Calendar.getInstance();
		scheduledStartingTime.setTime(scheduledTask.getStartTime());

		// Before the first run the next time is the scheduled start time
		if (Calendar.getInstance().before(scheduledStartingTime)) {
			// Before the start time is reached, the start time itself is shown as the next time.
			// For example, with now at 09:00 and a start at 10:00, next time is 10:00 whatever
			// getNextTime reports.
			this.setNextTime(scheduledStartingTime.getTime());
		} else {
			// At or after the start time, the next time reported by the scheduler is used as is.
			Date scheduledNextTime = scheduledTask.getNextTime();
			this.setNextTime(scheduledNextTime);
		}

		this.setApplicationId(scheduledTask.getApplicationId());
		
		// Only the two scheduled-entry forms copy the first start time.
		this.setFirstStartTime(scheduledTask.getFirstStartTime());

		this.setTaskType(scheduledTask.getTaskType());

		this.setCronExpression(scheduledTask.getCronExpression());
		
		// getState() is dereferenced here, so the scheduled entry must have a state; state is set
		// only when its text is non-null.
		if(scheduledTask.getState().toString() != null) {
		    this.setState(scheduledTask.getState().toString());
		}
	}
	
	/**
	 * Lighter scheduled-entry form: it takes the next time from the scheduler without the
	 * start-time check and gets taskState from the caller. Task type and cron expression stay
	 * null.
	 */
	public TaskDTO(IScheduledTaskInfo scheduledTask, TaskState taskState) {
		this.setId(scheduledTask.getResourceId());
		this.setTaskName(scheduledTask.getTaskName());
        this.setExecutionTime(scheduledTask.getStartTime());
        this.setEndTime(scheduledTask.getEndTime());
        this.setRecurringInterval(scheduledTask.getRecurringInterval());
        this.setState(scheduledTask.getState().toString());
        this.setUserId(scheduledTask.getUserId());
        this.setNextTime(scheduledTask.getNextTime());
        this.setApplicationId(scheduledTask.getApplicationId());
        this.setFirstStartTime(scheduledTask.getFirstStartTime());
        this.setTaskState(taskState.toString());
	}

    /**
     * Instantiates a new task DTO.
     *
     * @param completedTaskInfo
     *            the completed task
     */
    public TaskDTO(ICompletedTaskInfo completedTaskInfo) {
        // For a completed record, progress stays 0, and next time, first start time and cron
        // expression stay null.
        this.setId(completedTaskInfo.getResourceId());
        this.setTaskName(completedTaskInfo.getTaskName());
        this.setExecutionTime(completedTaskInfo.getStartTime());
        this.setEndTime(completedTaskInfo.getEndTime());
        this.setRecurringInterval(completedTaskInfo.getRecurringInterval());
        // The completed record must have a task state, because toString is called on it.
        this.setState(completedTaskInfo.getTaskState().toString());
        this.setTaskState(TaskState.Completed.toString());
        this.setUserId(completedTaskInfo.getUserId());
        this.setApplicationId(completedTaskInfo.getApplicationId());
        this.setTaskType(completedTaskInfo.getTaskType());

        // The schedule resource id is copied as is, so a null stays null.
        if(completedTaskInfo.getScheduledTaskResourceId() != null){
        	this.setScheduledTaskResourceId(completedTaskInfo.getScheduledTaskResourceId());
        }else{
        	this.setScheduledTaskResourceId(null);
        }
        
        this.setTaskNameforUi(completedTaskInfo.getStartTime());
    }

    /**
     * The only form that sets progress, taken from the live task; getTaskState must return a
     * non-null value because toString is called on it.
     */
    public TaskDTO(ITask task) {
        this.setId(task.getResourceId());
        this.setTaskName(task.getTaskName());
        this.setExecutionTime(task.getStartTime());
        this.setEndTime(task.getEndTime());
        this.setRecurringInterval(task.getRecurringInterval());
        // Running marks the live-task view, while state keeps the task's running-state text.
        this.setState(task.getTaskState().toString());
        this.setTaskState(TaskState.Running.toString());
        this.setUserId(task.getUserId());
        this.setTaskType(task.getType());
        this.setApplicationId(task.getApplicationId());

        if(task.getScheduledTaskResourceId() != null){
        	this.setScheduledTaskResourceId(task.getScheduledTaskResourceId());
        }else{
        	this.setScheduledTaskResourceId(null);
        }

        this.setTaskNameforUi(task.getStartTime());
        // Assigned directly rather than through setTaskProgress, with the same effect.
        this.taskProgress = task.getProgress();
    }

    /**
     * Gets the id.
     *
     * @return the id
     */
    public Long getId() {
        return this.id;
    }

    /**
     * Sets the id.
     *
     * @param id
     *            the id
     */
    public void setId(Long id) {
        this.id = id;
    }

    /**
     * Gets the task name.
     *
     * @return the task name
     */
    public String getTaskName() {
        return this.taskName;
    }

    /**
     * Sets the task name.
     *
     * @param taskName
     *            the task name
     */
    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    /**
     * Gets the execution time.
     *
     * @return the execution time
     */
    public Date getExecutionTime() {
        return this.executionTime;
    }

    /**
     * Sets the execution time.
     *
     * @param executionTime
     *            the execution time
     */
    public void setExecutionTime(Date executionTime) {
        this.executionTime = executionTime;
    }

    /**
     * Gets the end time.
     *
     * @return the end time
     */
    public Date getEndTime() {
        return this.endTime;
    }

    /**
     * Sets the end time.
     *
     * @param endTime
     *            the end time
     */
    public void setEndTime(Date endTime) {
        this.endTime = endTime;
    }

    /**
     * Gets the recurring interval.
     *
     * @return the recurring interval
     */
    public RecurringIntervalEnum getRecurringInterval() {
        return this.recurringInterval;
    }

    /**
     * Sets the recurring interval.
     *
     * @param recurringInterval
     *            the recurring interval
     */
    public void setRecurringInterval(RecurringIntervalEnum recurringInterval) {
        this.recurringInterval = recurringInterval;
    }

    /**
     * Gets the state.
     *
     * @return the state
     */
    public String getState() {
        return this.state;
    }

    /**
     * Sets the state.
     *
     * @param state
     *            the state
     */
    public void setState(String state) {
        this.state = state;
    }

    /**
     * Gets the task state.
     *
     * @return the task state
     */
    public String getTaskState() {
        return this.taskState;
    }

    /**
     * Sets the task state.
     *
     * @param taskState
     *            the task state
     */
    public void setTaskState(String taskState) {
        this.taskState = taskState;
    }

    /**
     * Gets the user id.
     *
     * @return the user id
     */
    public String getUserId() {
        return this.userId;
    }

    /**
     * Sets the user id.
     *
     * @param userId
     *            the user id
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Gets the next time.
     *
     * @return the next time
     */
    public Date getNextTime() {

        return this.nextTime;
    }

    /**
     * Sets the next time.
     *
     * @param nextTime
     *            the next time to set
     */

    public void setNextTime(Date nextTime) {
        this.nextTime = nextTime;
    }

    public Long getSchedulesCount() {
        return schedulesCount;
    }

    public void setSchedulesCount(Long schedules) {
        this.schedulesCount = schedules;
    }

    public int getTaskProgress() {
        return taskProgress;
    }

    public void setTaskProgress(int taskProgress) {
        this.taskProgress = taskProgress;
    }

	public Date getTaskNameforUi() {
		return taskNameforUi;
	}

	public void setTaskNameforUi(Date taskNameforUi) {
		this.taskNameforUi = taskNameforUi;
	}

	public String getScheduleColumn() {
		return scheduleColumn;
	}

	public void setScheduleColumn(String scheduleColumn) {
		this.scheduleColumn = scheduleColumn;
	}


	public String getTaskType() {
		return taskType;
	}

	public void setTaskType(String taskType) {
		this.taskType = taskType;
	}

	public Long getScheduledTaskResourceId() {
		return this.scheduledTaskResourceId;
	}

	public void setScheduledTaskResourceId(Long scheduledTaskResourceId) {
		this.scheduledTaskResourceId = scheduledTaskResourceId;
	}

	public String getApplicationId() {
		return applicationId;
	}

	public void setApplicationId(String applicationId) {
		this.applicationId = applicationId;
	}

	public Date getFirstStartTime() {
		return firstStartTime;
	}

	public void setFirstStartTime(Date firstStartTime) {
		this.firstStartTime = firstStartTime;
	}

	public String getScheduleName() {
		return scheduleName;
	}

	public void setScheduleName(String scheduleName) {
		this.scheduleName = scheduleName;
	}

	public String getCronExpression() {
		return cronExpression;
	}

	public void setCronExpression(String cronExpression) {
		this.cronExpression = cronExpression;
	}

}
