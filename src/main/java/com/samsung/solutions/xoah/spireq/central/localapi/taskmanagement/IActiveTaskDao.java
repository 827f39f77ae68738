/*
 * Read view of one active task as held in storage. Its getters expose identity, owner, factory
 * ids, timing, running state, progress and completion outcome, and merge receives an ITask.
 */
package com.samsung.solutions.xoah.spireq.central.localapi.taskmanagement;

import java.util.Date;

import net.xoaframework.scheduler.CompletedTaskStateEnum;
import net.xoaframework.scheduler.ITask;
import net.xoaframework.scheduler.RecurringIntervalEnum;

/**
 * Data access object for ITaskManagerService task storage.
 * 
 */
public interface IActiveTaskDao {

    String getApplicationId();

    String getCompletedTaskDetails();

    CompletedTaskStateEnum getCompletedTaskState();

    String getCompletedTaskStateDescription();

    Date getEndTime();

    String getTaskName();

    int getProgress();

    ITask.RunningTaskState getTaskState();

    String getUserId();

    Date getStartTime();

    RecurringIntervalEnum getRecurringInterval();

    Object getCompletedPrivateData();

    Long getResourceId();

    Long getManagedDomainResourceId();

    Long getScheduledTaskResourceId();

    String getTaskFactoryProviderId();

    String getTaskFactoryServiceId();

    public void merge(ITask runnableTask);

    /**
     * Declares no ids of its own, so this type's property ids are exactly those inherited from
     * ITask.ITaskPropertyIds.
     */
    interface IActiveTaskDaoPropertyIds extends ITask.ITaskPropertyIds {}
}
