package com.samsung.solution.app.base.central.localapi.taskmgt;

import java.util.List;

import net.xoaframework.listing.ListingException;
import net.xoaframework.scheduler.TaskManagerException;
import net.xoaframework.solutionplatform.listing.ListWithTotal;

/**
 * Task service is used to perform actions on tasks.
 * 
 */
public interface IActiveTasksManagement {

    /**
     * Get a list of all tasks, filtered by parameters.
     * 
     * @param applicationId_p
     *            the applicationId to filter by. If this parameter is null or
     *            empty, no filtering is applied.
     * @param taskNameFilter_p
     *            the task name to filter by. The parameter can be a task name,
     *            or a part of a task name. If this parameter is null or empty,
     *            no filtering is applied.
     * @param state_p
     *            the task state to filter by. If this parameter is null or
     *            empty, no filtering is applied.
     * @return a list of running tasks database objects.
     */

    ListWithTotal<TaskDTO> getActiveTaskList(int pageSize_p, int pageNumber_p, String search_p, String applicationId_p, String taskNameFilter_p, String state_p, String taskType_p, Boolean ascending_p) throws ListingException;
    
    
    /**
     * Pause task (scheduled or running).
     * 
     * @param taskId
     *            Id of the task to pause
     * @throws TaskManagerException 
     */
    Long pauseActiveTask(Long taskId) throws TaskManagerException;

    /**
     * Resume a task (scheduled or running).
     * 
     * @param taskId
     *            Id of the task to resume.
     */
    Long resumeActiveTask(Long taskId) throws TaskManagerException;

    /**
     * Stop task (scheduled or running).
     * 
     * @param taskId
     *            Id of the task to stop.
     */
    Long stopActiveTask(Long taskId) throws TaskManagerException;

    /**
     * Deletes a task by ID and returns a Long.
     */
    Long deleteTask(Long taskId) throws TaskManagerException;

    /**
     * Same listing as getActiveTaskList, with the filters and paging passed in one
     * TaskListSettings object.
     */
    ListWithTotal<TaskDTO> getRunningTaskList(TaskListSettings settings_p) throws ListingException;

 // Bulk actions
    
    /**
     * Pause task list (scheduled or running).
     * 
     * @param taskIds
     *            Ids of the tasks to pause
     * @throws TaskManagerException 
     */
    String pauseActiveTask(List<? extends Number> taskIds) throws TaskManagerException;

    /**
     * Resume a task list (scheduled or running).
     * 
     * @param taskIds
     *            Ids of the tasks to resume.
     */
    String resumeActiveTask(List<? extends Number> taskIds) throws TaskManagerException;


    /**
     * Stop tasks (scheduled or running).
     * 
     * @param taskIds
     *            Ids of the tasks to stop.
     */
    String stopActiveTask(List<? extends Number> taskIds) throws TaskManagerException;



    /**
     * Returns the IDs of the tasks matching the given settings.
     */
    List<Long> loadIds(TaskListSettings result) throws ListingException;

    /**
     * Builds the panel summary for the task with the given ID.
     */
    TaskPanelDTO getTaskPanelInfo(Long id) throws ListingException;

    /**
     * Takes a primitive long, so, unlike the other methods, a null ID cannot be passed.
     */
    boolean checkTaskPanelChanges(long id);

}
