/*
 * Holds one task run for the task history listing, built from a running ITask, a finished
 * ICompletedTaskInfo, or another item. Both sources store their state enum as toString() text in
 * one String field and convert their Date times to Calendar values. Callers then read running and
 * completed runs alike through the getters.
 */
package com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory.management;

import java.util.Calendar;
import java.util.Date;

import net.xoaframework.scheduler.CompletedTaskStateEnum;
import net.xoaframework.scheduler.ICompletedTaskInfo;
import net.xoaframework.scheduler.ITask;

public class TaskInstanceHistoryItem {
	private String details;
	private Calendar endTime;
	private Calendar startTime;
	private Long scheduledTaskResourceId;
	private String taskName;
	private Long id;
	/**
	 * Holds the toString() text of either an ITask.RunningTaskState or a CompletedTaskStateEnum,
	 * depending on which constructor built the item.
	 */
	private String taskState;
	private Integer progress;

	/**
	 * A null argument yields an item with every field null rather than an exception. The Calendar
	 * objects are shared with the source, not duplicated.
	 */
	public TaskInstanceHistoryItem(TaskInstanceHistoryItem taskInstanceHistoryItem) {
		if (taskInstanceHistoryItem != null) {
			this.id = taskInstanceHistoryItem.id;
			this.endTime = taskInstanceHistoryItem.endTime;
			this.startTime = taskInstanceHistoryItem.startTime;
			this.scheduledTaskResourceId = taskInstanceHistoryItem.scheduledTaskResourceId;
			this.taskName = taskInstanceHistoryItem.taskName;
			this.taskState = taskInstanceHistoryItem.taskState;
			this.progress = taskInstanceHistoryItem.progress;
		}
	}

	/**
	 * Built from a running task, which supplies no end time or details, so those fields stay null
	 * here.
	 */
	public TaskInstanceHistoryItem(ITask task) {

		this.id = task.getResourceId();

		Date startTime = task.getStartTime();
		if (startTime != null) {
			this.startTime = Calendar.getInstance();
			this.startTime.setTime(startTime);
		}
		this.scheduledTaskResourceId = task.getScheduledTaskResourceId();
		this.taskName = task.getTaskName();
		// Guarded because calling toString() on a null state would throw; the field stays null
		// instead.
		ITask.RunningTaskState taskState = task.getTaskState();
		if (taskState != null) {
			this.taskState = taskState.toString();
		}
		this.progress = task.getProgress();
	}

	/**
	 * Dates are converted the same way as for a running task, and a null date leaves its field
	 * null.
	 */
	public TaskInstanceHistoryItem(ICompletedTaskInfo completedTaskInfo) {


		this.id = completedTaskInfo.getTaskResourceId();
		this.details = completedTaskInfo.getDetails();
		Date endTime = completedTaskInfo.getEndTime();
		if (endTime != null) {
			this.endTime = Calendar.getInstance();
			this.endTime.setTime(endTime);
		}
		Date startTime = completedTaskInfo.getStartTime();
		if (startTime != null) {
			this.startTime = Calendar.getInstance();
			this.startTime.setTime(startTime);
		}
		this.scheduledTaskResourceId = completedTaskInfo.getScheduledTaskResourceId();
		CompletedTaskStateEnum taskState = completedTaskInfo.getTaskState();
		if (taskState != null) {
			this.taskState = taskState.toString();
		}
		// Every completed run reports progress 100 whatever its completed state, so a run that
		// ended badly still shows 100.
		this.progress = 100;
		this.taskName = completedTaskInfo.getTaskName();
	}

	public String getDetails() {
		return details;
	}

	public void setDetails(String details) {
		this.details = details;
	}

	public Calendar getEndTime() {
		return endTime;
	}

	public void setEndTime(Calendar endTime) {
		this.endTime = endTime;
	}

	public Calendar getStartTime() {
		return startTime;
	}

	public void setStartTime(Calendar startTime) {
		this.startTime = startTime;
	}

	public Long getScheduledTaskResourceId() {
		return scheduledTaskResourceId;
	}

	public void setScheduledTaskResourceId(Long scheduledTaskResourceId) {
		this.scheduledTaskResourceId = scheduledTaskResourceId;
	}

	public String getTaskName() {
		return taskName;
	}

	public void setTaskName(String taskName) {
		this.taskName = taskName;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getTaskState() {
		return taskState;
	}

	public void setTaskState(String taskState) {
		this.taskState = taskState;
	}

	public Integer getProgress() {
		return progress;
	}

	public void setProgress(Integer progress) {
		this.progress = progress;
	}
}
