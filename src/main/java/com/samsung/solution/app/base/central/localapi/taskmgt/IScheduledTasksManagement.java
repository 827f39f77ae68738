/*
 * Contract for scheduled tasks: paged listing by explicit filters (with an extra scheduled-task
 * type) or by TaskListSettings, id loading for the same settings, calendar data for one schedule,
 * and deletion or modification of a schedule, where failures surface as AbstractBaseException.
 */
package com.samsung.solution.app.base.central.localapi.taskmgt;

import java.util.Calendar;
import java.util.List;
import java.util.Map;

import net.xoaframework.ext.types.AbstractBaseException;
import net.xoaframework.listing.ListingException;
import net.xoaframework.solutionplatform.listing.ListWithTotal;

public interface IScheduledTasksManagement {

	ListWithTotal<TaskDTO> getTaskList(int pageSize_p, int pageNumber_p, String search_p,
			String applicationId_p, String taskNameFilter_p, String state_p, String taskType_p, String scheduledTaskType_p, Boolean ascending_p) throws ListingException;

	ListWithTotal<TaskDTO> getScheduledTaskList(TaskListSettings filter) throws ListingException;

	Map<String, List<TaskParameterstForCalendar>> convertData(Long scheduleId) throws ListingException;

	List<Long> loadIds(TaskListSettings filter) throws ListingException;

	void deleteSchedule(Long scheduleId) throws AbstractBaseException;

	/**
	 * The schedule takes both a recurring interval given as a string and a cron expression,
	 * alongside the new name and start time.
	 */
	void modifySchedule(Long resourceId, String schedulerName, Calendar startTime, String recuringInterval, String cronExpression) throws AbstractBaseException;
}
