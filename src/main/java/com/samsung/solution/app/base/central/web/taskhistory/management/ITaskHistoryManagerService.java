/*
 * Declares the task-history operations the web layer calls: listing schedules, listing the task
 * instances of one schedule, reading one instance, pausing, resuming, stopping or deleting
 * instances, enabling, disabling or deleting schedules, starting a schedule run at once, and
 * deleting several tasks together. Every method may throw AbstractBaseException, and
 * TaskHistoryManagerService below implements each one by delegation.
 */
package com.samsung.solution.app.base.central.web.taskhistory.management;

import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory.management.ScheduleHistoryItem;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory.management.TaskInstanceHistoryItem;

import java.util.Collection;
import java.util.List;

import net.xoaframework.ext.types.AbstractBaseException;

public interface ITaskHistoryManagerService {
    public Collection<ScheduleHistoryItem> loadSchedules(String nameFilter, Long managedDomainId)
            throws AbstractBaseException;

    /**
     * The two-argument overload is this same call with the boolean fixed to false in
     * TaskHistoryManagerService.
     */
    public Collection<ScheduleHistoryItem> loadSchedules(String nameFilter, Long managedDomainId, boolean reccuringOnly)
            throws AbstractBaseException;

    public Collection<TaskInstanceHistoryItem> loadTasks(Long scheduleResId) throws AbstractBaseException;

    public TaskInstanceHistoryItem updateTaskInstance(Long taskResId) throws AbstractBaseException;

    public void pauseTaskInstance(Long taskResId) throws AbstractBaseException;

    public void resumeTaskInstance(Long taskResId) throws AbstractBaseException;

    public void stopTaskInstance(Long taskResId) throws AbstractBaseException;

    public void deleteTaskInstance(Long taskResId) throws AbstractBaseException;

    public void enableTaskSchedule(Long scheduleResId) throws AbstractBaseException;

    public void deleteTaskSchedule(Long scheduleResId) throws AbstractBaseException;

    public void disableTaskSchedule(Long scheduleResId) throws AbstractBaseException;

    public Long runScheduleInstanceNow(Long scheduleResId) throws AbstractBaseException;

    /**
     * Ids arrive as Number, and the implementation converts and deletes them one at a time.
     */
    public void deleteTasks(List<Number> taskStringList) throws AbstractBaseException;

}
