/*
 * Holds one schedule's details for the task history listing. It is filled either from a scheduler
 * IScheduledTaskInfo or by copying another item, then read and edited through plain getters and
 * setters. The scheduler's Date times become Calendar values. The instance count comes from the
 * caller, not from the schedule info.
 */
package com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory.management;

import java.util.Calendar;
import java.util.Date;

import net.xoaframework.scheduler.IScheduledTaskInfo;
import net.xoaframework.scheduler.RecurringIntervalEnum;

public class ScheduleHistoryItem {
	private Long id;
	private Calendar endTime;
	private Calendar startTime;
	private String cronExpression;
	private IScheduledTaskInfo.ScheduledTaskRecurringRuleEnum scheduledTaskRecurringRule;
	private IScheduledTaskInfo.ScheduledTaskStateEnum state;
	private String taskName;
	private RecurringIntervalEnum recurringInterval;
	/**
	 * Only the caller's argument or the setter gives this a value; nothing here counts instances
	 * from the schedule info.
	 */
	private int numberOfInstances;

	/**
	 * Copies field by field through the getters. The Calendar fields end up as the same objects as
	 * in the source, so changing one item's start or end Calendar in place also changes the
	 * other's. A null argument throws NullPointerException on the first getter call.
	 */
	public ScheduleHistoryItem(ScheduleHistoryItem scheduleHistoryItem) {
		this.id = scheduleHistoryItem.getId();
		this.endTime = scheduleHistoryItem.getEndTime();
		this.startTime = scheduleHistoryItem.getStartTime();
		this.cronExpression = scheduleHistoryItem.getCronExpression();
		this.scheduledTaskRecurringRule = scheduleHistoryItem.getScheduledTaskRecurringRule();
		this.state = scheduleHistoryItem.getState();
		this.taskName = scheduleHistoryItem.getTaskName();
		this.recurringInterval = scheduleHistoryItem.getRecurringInterval();
		this.numberOfInstances = scheduleHistoryItem.getNumberOfInstances();
	}

	/**
	 * Builds an item from scheduler info, storing numberOfInstances exactly as passed. For
	 * example, passing 3 makes getNumberOfInstances() return 3 whatever the schedule itself holds.
	 */
	public ScheduleHistoryItem(IScheduledTaskInfo scheduledTaskInfo, int numberOfInstances) {

		this.id = scheduledTaskInfo.getResourceId();
		// Each Date is wrapped in a new Calendar in the default time zone that holds the same
		// instant. The null check matters because Calendar.getInstance() starts at the current
		// time: without it, a missing end time would show up as "now" instead of staying null.
		Date endTime = scheduledTaskInfo.getEndTime();
		if (endTime != null) {
			this.endTime = Calendar.getInstance();
			this.endTime.setTime(endTime);
		}
		Date startTime = scheduledTaskInfo.getStartTime();
		if (startTime != null) {
			this.startTime = Calendar.getInstance();
			this.startTime.setTime(startTime);
		}
		this.cronExpression = scheduledTaskInfo.getCronExpression();
		this.scheduledTaskRecurringRule = scheduledTaskInfo.getScheduledTaskRecurringRule();
		this.state = scheduledTaskInfo.getState();
		this.taskName = scheduledTaskInfo.getTaskName();
		this.recurringInterval = scheduledTaskInfo.getRecurringInterval();
		this.numberOfInstances = numberOfInstances;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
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

	public String getCronExpression() {
		return cronExpression;
	}

	public void setCronExpression(String cronExpression) {
		this.cronExpression = cronExpression;
	}

	public String getTaskName() {
		return taskName;
	}

	public void setTaskName(String taskName) {
		this.taskName = taskName;
	}

	public IScheduledTaskInfo.ScheduledTaskRecurringRuleEnum getScheduledTaskRecurringRule() {
		return scheduledTaskRecurringRule;
	}

	public void setScheduledTaskRecurringRule(IScheduledTaskInfo.ScheduledTaskRecurringRuleEnum scheduledTaskRecurringRule) {
		this.scheduledTaskRecurringRule = scheduledTaskRecurringRule;
	}

	public IScheduledTaskInfo.ScheduledTaskStateEnum getState() {
		return state;
	}

	public void setState(IScheduledTaskInfo.ScheduledTaskStateEnum state) {
		this.state = state;
	}

	public RecurringIntervalEnum getRecurringInterval() {
		return recurringInterval;
	}

	public void setRecurringInterval(RecurringIntervalEnum recurringInterval) {
		this.recurringInterval = recurringInterval;
	}

	public int getNumberOfInstances() {
		return numberOfInstances;
	}

	public void setNumberOfInstances(int numberOfInstances) {
		this.numberOfInstances = numberOfInstances;
	}
}
