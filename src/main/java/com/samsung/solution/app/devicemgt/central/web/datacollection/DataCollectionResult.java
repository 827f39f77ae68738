/*
 * Holds one data-collection run as the web layer shows it, including the schedule name the service
 * fills in afterwards. It is built either from a completed task record or from a running task,
 * each optionally with callback parameters whose property ids fill the properties collection; the
 * no-argument constructor and setters allow field-by-field filling.
 */
package com.samsung.solution.app.devicemgt.central.web.datacollection;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;

import net.xoaframework.devicemanagement.types.IDeviceServiceTypeCallBackParam;
import net.xoaframework.ext.types.IProperty;
import net.xoaframework.scheduler.ICompletedTaskInfo;
import net.xoaframework.scheduler.ITask;
import net.xoaframework.scheduler.RecurringIntervalEnum;

public class DataCollectionResult {

	/**
	 * Task resource id of the run itself, separate from scheduleId, which points to the schedule
	 * that produced it.
	 */
	private Long id;

	private Long scheduleId;	
	
	/**
	 * Null only for objects built by the no-argument or single-argument constructor; the callback
	 * constructors always set at least an empty list.
	 */
	private Collection<String> properties;
	
	private Calendar startTime;
	private Calendar finishTime;

	private String taskState;

	private String recurringInterval;
	
	private String scheduleTaskName;
	
	public DataCollectionResult(){}

	/**
	 * Copies each date into a new Calendar in the default time zone and leaves the field null when
	 * the date is null. A null task state becomes the text "null" through String.valueOf.
	 */
	public DataCollectionResult(ICompletedTaskInfo completedTaskInfo){
		if (completedTaskInfo.getStartTime() != null) {
			startTime = Calendar.getInstance();
			startTime.setTime(completedTaskInfo.getStartTime());
		}					
		if (completedTaskInfo.getEndTime() != null) {
			finishTime = Calendar.getInstance();
			finishTime.setTime(completedTaskInfo.getEndTime());
		}
		
		this.scheduleId = completedTaskInfo.getScheduledTaskResourceId();
		this.taskState = String.valueOf(completedTaskInfo.getTaskState());
				
		// Unlike the running-task constructor, a null interval stays null here instead of becoming
		// the text "null".
		RecurringIntervalEnum recurringIntervalEnum = completedTaskInfo.getRecurringInterval();
		if (recurringIntervalEnum != null) {
			recurringInterval = String.valueOf(recurringIntervalEnum);
		}

		this.id = completedTaskInfo.getTaskResourceId();
	}
	
	public DataCollectionResult(ICompletedTaskInfo completedTaskInfo, IDeviceServiceTypeCallBackParam deviceServiceTypeCallBackParam){
		this(completedTaskInfo);

		properties = new ArrayList<String>();
		if(deviceServiceTypeCallBackParam != null){
			for(IProperty<?> property : deviceServiceTypeCallBackParam.getProperties()){
				properties.add(property.getId());
			}
		}
	}
	/**
	 * finishTime is never set here and stays null. The interval is converted without a null check,
	 * so a missing interval becomes the text "null".
	 */
	public DataCollectionResult(ITask runningTask, IDeviceServiceTypeCallBackParam deviceServiceTypeCallBackParam) {
		this.id = runningTask.getResourceId();
		if(runningTask.getStartTime()!= null){
			startTime = Calendar.getInstance();
			startTime.setTime(runningTask.getStartTime());
		}
		this.scheduleId = runningTask.getScheduledTaskResourceId();
		this.taskState = String.valueOf(runningTask.getTaskState());
		this.recurringInterval = String.valueOf(runningTask.getRecurringInterval());
		
		properties = new ArrayList<String>();
		if(deviceServiceTypeCallBackParam != null){
			for(IProperty<?> property : deviceServiceTypeCallBackParam.getProperties()){
				properties.add(property.getId());
			}
		}
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getRecurringInterval() {
		return recurringInterval;
	}

	public void setRecurringInterval(String recurringInterval) {
		this.recurringInterval = recurringInterval;
	}

	public Collection<String> getProperties() {
		return properties;
	}

	public void setProperties(Collection<String> properties) {
		this.properties = properties;
	}

	public Long getScheduleId() {
		return scheduleId;
	}

	public void setScheduleId(Long scheduleId) {
		this.scheduleId = scheduleId;
	}

	public Calendar getStartTime() {
		return startTime;
	}

	public void setStartTime(Calendar startTime) {
		this.startTime = startTime;
	}

	public Calendar getFinishTime() {
		return finishTime;
	}

	public void setFinishTime(Calendar finishTime) {
		this.finishTime = finishTime;
	}
	public String getTaskState() {
		return taskState;
	}
	
	public void setTaskState(String taskState) {
		this.taskState = taskState;
	}

	public String getScheduleTaskName() {
		return scheduleTaskName;
	}

	public void setScheduleTaskName(String scheduleTaskName) {
		this.scheduleTaskName = scheduleTaskName;
	}
}
