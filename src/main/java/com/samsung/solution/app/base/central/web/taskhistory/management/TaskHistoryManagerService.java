/*
 * Implements ITaskHistoryManagerService as a thin adapter: each method forwards its arguments to
 * the ITaskHistoryManager given at construction and returns that result, and exceptions pass
 * straight through. Some names change on the way, so disabling a schedule calls pauseSchedule,
 * enabling calls resumeSchedule, and updateTaskInstance only re-reads the instance's history item.
 * The delegate is the class's single field, so no call order is required here.
 */
package com.samsung.solution.app.base.central.web.taskhistory.management;

import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory.management.ITaskHistoryManager;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory.management.ScheduleHistoryItem;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory.management.TaskInstanceHistoryItem;

import java.util.Collection;
import java.util.List;

import net.xoaframework.ext.types.AbstractBaseException;

public class TaskHistoryManagerService implements ITaskHistoryManagerService {

    /**
     * Set once by the constructor and never checked for null, so a null delegate fails on the
     * first call rather than at construction.
     */
    private final ITaskHistoryManager taskHistoryManager;

    public TaskHistoryManagerService(ITaskHistoryManager taskHistoryManager) {
        this.taskHistoryManager = taskHistoryManager;
    }

    @Override
    public Collection<ScheduleHistoryItem> loadSchedules(String taskType, Long managedDomainResourceId)
            throws AbstractBaseException {
        // Fixes the third argument of getSchedules to false for callers that do not choose it.
        return loadSchedules(taskType, managedDomainResourceId, false);
    }

    @Override
    public Collection<ScheduleHistoryItem> loadSchedules(String taskType, Long managedDomainResourceId, boolean sortByName)
            throws AbstractBaseException {
        return taskHistoryManager.getSchedules(taskType, managedDomainResourceId, sortByName);
    }

    @Override
    public Collection<TaskInstanceHistoryItem> loadTasks(Long scheduleResId) throws AbstractBaseException {

        return taskHistoryManager.getTasksForSchedule(scheduleResId);
    }

    @Override
    public TaskInstanceHistoryItem updateTaskInstance(Long taskResId) throws AbstractBaseException {
        // Changes nothing here; it returns the delegate's current history item for the given task
        // id.
        return taskHistoryManager.getTaskInstanceHistoryItem(taskResId);
    }

    @Override
    public void pauseTaskInstance(Long taskResId) throws AbstractBaseException {
        this.taskHistoryManager.pauseTask(taskResId);
    }

    @Override
    public void resumeTaskInstance(Long taskResId) throws AbstractBaseException {
        this.taskHistoryManager.resumeTask(taskResId);
    }

    @Override
    public void stopTaskInstance(Long taskResId) throws AbstractBaseException {
        this.taskHistoryManager.stopTask(taskResId);
    }

    @Override
    public void deleteTaskInstance(Long taskResId) throws AbstractBaseException {
        this.taskHistoryManager.deleteTask(taskResId);
    }

    @Override
    public void disableTaskSchedule(Long scheduleResId) throws AbstractBaseException {
        this.taskHistoryManager.pauseSchedule(scheduleResId);
    }

    @Override
    public void enableTaskSchedule(Long scheduleResId) throws AbstractBaseException {
        this.taskHistoryManager.resumeSchedule(scheduleResId);
    }

    @Override
    public void deleteTaskSchedule(Long scheduleResId) throws AbstractBaseException {
        this.taskHistoryManager.deleteTask(scheduleResId);
    }

    @Override
    public void deleteTasks(List<Number> taskStringList) throws AbstractBaseException {
        
        // Deletes in list order, and if one deletion throws, the loop stops with the earlier ids
        // already deleted. A null list or a null element throws NullPointerException, and
        // longValue truncates non-integral numbers, so 7.9 becomes 7.
        for(Number n : taskStringList){
            taskHistoryManager.deleteTask(n.longValue());
        }
    }

    @Override
    public Long runScheduleInstanceNow(Long scheduleId) throws AbstractBaseException{
        return taskHistoryManager.runScheduleInstanceNow(scheduleId);
    }

}
