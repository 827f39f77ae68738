package com.samsung.solutions.xoah.spireq.central.localapi.taskmanagement;

import java.util.Date;
import java.util.List;

import net.xoaframework.listing.IQueryFilter;
import net.xoaframework.scheduler.IScheduledTaskInfo;
import net.xoaframework.scheduler.TaskManagerException;

/**
 * Data access object for ITaskManagerService task storage.
 * 
 */
public interface ITaskSchedulerServiceDao {

    /**
     * gets the list of scheduled tasks.
     * 
     * @param filter
     * @return
     * @throws TaskManagerException
     */
    List<IScheduledTaskInfo> getTasks(IQueryFilter filter) throws TaskManagerException;

    BeTask getTask(String applicationId, String taskName, Long managedDomainId) throws TaskManagerException;

    /**
     * removes a task.
     * 
     * @param scheduledTaskInfo
     * @return
     * @throws TaskManagerException
     */
    IScheduledTaskInfo remove(IScheduledTaskInfo scheduledTaskInfo) throws TaskManagerException;

    /**
     * Removes all the scheduled tasks.
     * 
     * @throws TaskManagerException
     */
    void removeAllTasks() throws TaskManagerException;

    /**
     * Schedules a task
     * 
     * @param newScheduledTaskInfo
     * @return
     * @throws TaskManagerException
     */
    IScheduledTaskInfo scheduleTask(IScheduledTaskInfo newScheduledTaskInfo) throws TaskManagerException;

    /**
     * updates the scheduled task.
     * 
     * @param scheduledTaskInfo
     * @return
     * @throws TaskManagerException
     */
    Date updateTask(IScheduledTaskInfo scheduledTaskInfo) throws TaskManagerException;

    /**
     * creates an instance of scheduled taskInfo.
     * 
     * @param taskName
     * @param taskType
     * @param applicationId
     * @param userId
     * @param taskFactoryProviderId
     * @param callbackParam
     * @param cronExpression
     * @param scheduledTaskRecurringRule
     * @return
     */
    IScheduledTaskInfo instanceScheduledTaskInfo(String taskName, String taskType, String applicationId, String userId,
        String taskFactoryProviderId,
            byte[] callbackParam, String cronExpression, IScheduledTaskInfo.ScheduledTaskRecurringRuleEnum scheduledTaskRecurringRule);

}
