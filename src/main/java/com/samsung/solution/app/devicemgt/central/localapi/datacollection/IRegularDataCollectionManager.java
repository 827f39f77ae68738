package com.samsung.solution.app.devicemgt.central.localapi.datacollection;

import java.util.Collection;

import net.xoaframework.devicemanagement.DeviceManagementException;
import net.xoaframework.ext.types.IProperty;
import net.xoaframework.manageddomain.IManagedDomain;
import net.xoaframework.scheduler.RecurringIntervalEnum;
import net.xoaframework.scheduler.TaskManagerException;

/**
 * The regular (scheduled) data collections of the managed domains.
 */
public interface IRegularDataCollectionManager {

    /**
     * Schedules a data collection of the properties from every device of the current managed
     * domain, repeated by the interval or, when given, by the cron expression.
     */
    void createSchedule(String taskName, Collection<IProperty<?>> properties, RecurringIntervalEnum recurringInterval,
            String cronExpression) throws DeviceManagementException;

    /** Changes the name, properties and timing of a data collection schedule. */
    void modifySchedule(Long scheduleResourceId, String taskName, Collection<IProperty<?>> properties,
            RecurringIntervalEnum recurringInterval, String cronExpression) throws DeviceManagementException;

    /** Deletes the schedules; running collections of them are refused. */
    void deleteSchedules(Collection<Long> scheduleResourceIds) throws DeviceManagementException;

    /** Deletes the results of finished data collections. */
    void deleteResults(Collection<Long> completedTaskResourceIds) throws DeviceManagementException;

    /** Replaces the data collection schedules of the managed domain by the default ones. */
    void resetDataCollectionTasksToDefault(IManagedDomain managedDomain) throws DeviceManagementException,
            TaskManagerException;

    /** Runs the schedule of the managed domain once now. */
    void startInstanceForSchedule(Long managedDomainResourceId, long scheduleResourceId)
            throws DeviceManagementException, TaskManagerException;
}
