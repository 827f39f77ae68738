/*
 * Contract for listing, deleting and mapping completed task history. Paged lists come either from
 * explicit filter arguments or from a TaskListSettings. Deletion takes one id and returns a Long,
 * or a list of ids and returns a String. convertData maps a schedule id to lists of
 * TaskParameterstForCalendar keyed by string.
 */
package com.samsung.solution.app.base.central.localapi.taskmgt;

import java.util.List;
import java.util.Map;

import net.xoaframework.listing.ListingException;
import net.xoaframework.scheduler.TaskManagerException;
import net.xoaframework.solutionplatform.listing.ListWithTotal;

/**
 * Task service is used to perform actions on tasks.
 * 
 */
public interface ICompletedTasksManagement {

    ListWithTotal<TaskDTO> getHistoryTaskList(int pageSize_p, int pageNumber_p, String search_p, String applicationId_p, String taskNameFilter_p,
            String state_p, String taskType_p, Boolean ascending_p) throws ListingException;

	String deleteCompletedTask(List<? extends Number> ids_p) throws TaskManagerException;

	Long deleteCompletedTask(Long id_p) throws TaskManagerException;

	ListWithTotal<TaskDTO> getCompletedTaskList(TaskListSettings result) throws ListingException;

	Map<String, List<TaskParameterstForCalendar>> convertData(Long scheduleId) throws ListingException;

	List<TaskType> getAvailableTaskTypes();

	List<Long> getCompletedTaskIds(TaskListSettings result) throws ListingException;
	
}
