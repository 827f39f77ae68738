/*
 * Creates, changes, deletes and runs the data collection schedules held by the platform task
 * scheduler, and deletes their completed results. Schedules are looked up by resource id through
 * the listing manager and are accepted only when their task type is the data collection service's
 * class name. New or changed schedules are built by the data collection service, named and timed
 * by applyTiming, and then handed to the task scheduler. A reset lists a managed domain's
 * schedules and removes them, schedules one built from the default properties and interval fixed
 * at construction, and then clears the domain's reset flag in the repository. Scheduler and
 * listing failures become a DeviceManagementException through exception, which also logs them. All
 * fields are final and set once by the constructor.
 */
package com.samsung.solution.app.devicemgt.central.business;

import com.samsung.solution.app.devicemgt.central.localapi.datacollection.IRegularDataCollectionManager;
import com.samsung.solution.app.devicemgt.central.localapi.datacollection.IRegularDataCollectionRepository;
import com.samsung.solution.app.devicemgt.common.localapi.DeviceMgtErrorCode;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import net.xoaframework.devicemanagement.DeviceManagementException;
import net.xoaframework.devicemanagement.IDeviceDataCollectionService;
import net.xoaframework.devicemanagement.types.IDevice;
import net.xoaframework.devicemanagement.types.IDeviceServiceTypeCallBackParam;
import net.xoaframework.ext.types.IProperty;
import net.xoaframework.ext.types.IResource;
import net.xoaframework.listing.IListingManagerService;
import net.xoaframework.listing.IListingService;
import net.xoaframework.listing.IRestrictionFactory;
import net.xoaframework.listing.ListingException;
import net.xoaframework.manageddomain.IManagedDomain;
import net.xoaframework.messagecode.IMessageCode;
import net.xoaframework.messagecode.IMessageCodeManagerService;
import net.xoaframework.messagecode.MessageTypeEnum;
import net.xoaframework.messagecode.SeverityLevelEnum;
import net.xoaframework.scheduler.ICompletedTaskInfo;
import net.xoaframework.scheduler.ICompletedTaskInfoService;
import net.xoaframework.scheduler.IScheduledTaskInfo;
import net.xoaframework.scheduler.ITask;
import net.xoaframework.scheduler.ITaskManagerService;
import net.xoaframework.scheduler.ITaskSchedulerService;
import net.xoaframework.scheduler.RecurringIntervalEnum;
import net.xoaframework.scheduler.TaskManagerException;
import net.xoaframework.spi.scheduler.ISpiScheduledTaskInfo;
import net.xoaframework.spi.scheduler.ISpiTask;

import org.apache.log4j.Logger;

/**
 * The regular data collections: schedules of the platform data collection service that collect a
 * set of properties from all devices of a managed domain, by a recurring interval or a cron
 * expression. Resetting a managed domain replaces its schedules by the default schedule.
 */
public class RegularDataCollectionManager implements IRegularDataCollectionManager {

    private static final Logger logger = Logger.getLogger(RegularDataCollectionManager.class);

    /** Task type of the data collection schedules and tasks. */
    private static final String TASK_TYPE = IDeviceDataCollectionService.class.getName();

    /** Name of the schedule a reset creates. */
    static final String DEFAULT_SCHEDULE_NAME = "Regular data collection";

    private final IDeviceDataCollectionService dataCollectionService;
    private final ITaskSchedulerService taskSchedulerService;
    private final ITaskManagerService taskManagerService;
    private final ICompletedTaskInfoService completedTaskInfoService;
    private final IListingManagerService listingManagerService;
    private final IRegularDataCollectionRepository regularDataCollectionRepository;
    private final IMessageCodeManagerService messageCodeManagerService;
    /**
     * Properties of the schedule a reset creates. When this is empty,
     * resetDataCollectionTasksToDefault creates no schedule but still removes the old ones and
     * clears the reset flag.
     */
    private final Collection<IProperty<?>> defaultProperties;
    /**
     * Interval of the default schedule. It is applied without a cron expression, so the interval
     * alone sets the timing.
     */
    private final RecurringIntervalEnum defaultInterval;

    /**
     * @param defaultProperties the properties the default schedule collects
     * @param defaultInterval how often the default schedule runs
     */
    public RegularDataCollectionManager(IDeviceDataCollectionService dataCollectionService,
            ITaskSchedulerService taskSchedulerService, ITaskManagerService taskManagerService,
            ICompletedTaskInfoService completedTaskInfoService, IListingManagerService listingManagerService,
            IRegularDataCollectionRepository regularDataCollectionRepository,
            IMessageCodeManagerService messageCodeManagerService, Collection<IProperty<?>> defaultProperties,
            RecurringIntervalEnum defaultInterval) {
        this.dataCollectionService = dataCollectionService;
        this.taskSchedulerService = taskSchedulerService;
        this.taskManagerService = taskManagerService;
        this.completedTaskInfoService = completedTaskInfoService;
        this.listingManagerService = listingManagerService;
        this.regularDataCollectionRepository = regularDataCollectionRepository;
        this.messageCodeManagerService = messageCodeManagerService;
        // Copied into a new list, so later changes to the caller's collection do not change what a
        // reset schedules. A null argument becomes an empty list.
        this.defaultProperties = defaultProperties == null ? Collections.<IProperty<?>>emptyList()
                : new ArrayList<IProperty<?>>(defaultProperties);
        this.defaultInterval = defaultInterval;
    }

    @Override
    public void createSchedule(String taskName, Collection<IProperty<?>> properties,
            RecurringIntervalEnum recurringInterval, String cronExpression) throws DeviceManagementException {
        // The data collection service turns the properties into a scheduled task of its own kind.
        // Its name, timing and start time are set on it before it reaches the scheduler.
        IScheduledTaskInfo schedule = dataCollectionService.createScheduledTask(properties);
        applyTiming(schedule, taskName, recurringInterval, cronExpression);
        // Example with Daily, called on a Monday at 14:30: the first run is set for Tuesday at
        // 14:30.
        schedule.setStartTime(firstRun(recurringInterval));
        try {
            taskSchedulerService.schedule(schedule);
        } catch (TaskManagerException e) {
            // Only a TaskManagerException from the scheduling step is wrapped here.
            throw exception(DeviceMgtErrorCode.CannotCreateDataCollectionSchedules, "Cannot schedule " + taskName, e);
        }
    }

    @Override
    public void modifySchedule(Long scheduleResourceId, String taskName, Collection<IProperty<?>> properties,
            RecurringIntervalEnum recurringInterval, String cronExpression) throws DeviceManagementException {
        // Throws DataCollectionScheduleNotFound before anything changes when the id is unknown or
        // names a schedule of another task type.
        IScheduledTaskInfo schedule = findSchedule(scheduleResourceId);
        // updateScheduledTask returns the schedule to send. Unlike in createSchedule, the start
        // time is not set again here.
        IScheduledTaskInfo changed = dataCollectionService.updateScheduledTask(schedule, properties);
        applyTiming(changed, taskName, recurringInterval, cronExpression);
        try {
            taskSchedulerService.update(changed);
        } catch (TaskManagerException e) {
            throw exception(DeviceMgtErrorCode.CannotModifyDataCollectionSchedule, "Cannot change schedule "
                    + scheduleResourceId, e);
        }
    }

    /**
     * A new schedule runs first one interval from now (the time of day of its runs is that of its creation); "start
     * now" runs it at once. A cron expression decides by itself.
     */
    private static Date firstRun(RecurringIntervalEnum interval) {
        // Starts from the moment of this call. Calendar.add rolls over into larger fields and
        // clamps the day, so Monthly from 31 January gives the last day of February.
        Calendar start = Calendar.getInstance();
        if (interval == RecurringIntervalEnum.Hourly) {
            start.add(Calendar.HOUR_OF_DAY, 1);
        } else if (interval == RecurringIntervalEnum.Daily) {
            start.add(Calendar.DAY_OF_MONTH, 1);
        } else if (interval == RecurringIntervalEnum.Weekly) {
            start.add(Calendar.WEEK_OF_YEAR, 1);
        } else if (interval == RecurringIntervalEnum.Monthly) {
            start.add(Calendar.MONTH, 1);
        }
        // Any other interval, including null, matches no branch and returns the current time
        // unchanged.
        return start.getTime();
    }

    /** A cron expression, when given, decides the timing; otherwise the recurring interval. */
    private static void applyTiming(IScheduledTaskInfo schedule, String taskName, RecurringIntervalEnum interval,
            String cronExpression) {
        schedule.setTaskName(taskName);
        schedule.setRecurringInterval(interval);
        // The interval and the cron expression are both written on every call. Example: "  0 0 12
        // * * ?  " is stored trimmed as "0 0 12 * * ?", while null, "" or "   " is stored as null.
        schedule.setCronExpression(cronExpression != null && cronExpression.trim().length() > 0 ? cronExpression
                .trim() : null);
    }

    @Override
    public void deleteSchedules(Collection<Long> scheduleResourceIds) throws DeviceManagementException {
        // Stops at the first id that is unknown or cannot be removed. Schedules removed before it
        // stay removed, and the remaining ids are not touched.
        for (Long scheduleResourceId : scheduleResourceIds) {
            IScheduledTaskInfo schedule = findSchedule(scheduleResourceId);
            try {
                taskSchedulerService.remove(schedule);
            } catch (TaskManagerException e) {
                throw exception(DeviceMgtErrorCode.CannotDeleteDataCollectionSchedules, "Cannot delete schedule "
                        + scheduleResourceId, e);
            }
        }
    }

    @Override
    public void deleteResults(Collection<Long> completedTaskResourceIds) throws DeviceManagementException {
        for (Long taskResourceId : completedTaskResourceIds) {
            // Looked up by the task resource id property of completed tasks. An id without a
            // result, or a missing listing service, is skipped rather than reported.
            ICompletedTaskInfo completed = findCompletedTask(taskResourceId);
            if (completed == null) {
                continue;
            }
            try {
                completedTaskInfoService.remove(completed);
            } catch (TaskManagerException e) {
                // Unlike an unknown id, a failed removal ends the loop, and results removed before
                // it stay removed.
                throw exception(DeviceMgtErrorCode.CannotDeleteRunningDataCollections, "Cannot delete result "
                        + taskResourceId, e);
            }
        }
    }

    /**
     * Removes every data collection schedule of the managed domain and creates the default one;
     * the reset flag of the domain is cleared afterwards.
     */
    @Override
    public void resetDataCollectionTasksToDefault(IManagedDomain managedDomain) throws DeviceManagementException,
            TaskManagerException {
        Long managedDomainId = managedDomain.getResourceId();
        // All schedules are listed before the first removal. A TaskManagerException from remove
        // propagates unwrapped, which leaves the remaining schedules in place.
        for (IScheduledTaskInfo schedule : listSchedules(managedDomainId)) {
            taskSchedulerService.remove(schedule);
        }
        if (!defaultProperties.isEmpty()) {
            IScheduledTaskInfo schedule = dataCollectionService.createScheduledTask(defaultProperties);
            applyTiming(schedule, DEFAULT_SCHEDULE_NAME, defaultInterval, null);
            // The default schedule starts at the current time, not one interval ahead as in
            // createSchedule.
            schedule.setStartTime(new Date());
            // The managed domain id can be set only through the SPI view; a schedule of another
            // implementation is scheduled without it.
            if (schedule instanceof ISpiScheduledTaskInfo) {
                ((ISpiScheduledTaskInfo) schedule).setManagedDomainResourceId(managedDomainId);
            }
            taskSchedulerService.schedule(schedule);
        }
        // Reached only when every removal and the scheduling succeeded, so a reset that fails
        // keeps the flag set.
        regularDataCollectionRepository.setReset(managedDomainId, false);
        logger.info("Data collection schedules of managed domain " + managedDomainId + " reset to default");
    }

    /** Runs the schedule once now, on its devices or, when it names none, on all devices of the domain. */
    @Override
    public void startInstanceForSchedule(Long managedDomainResourceId, long scheduleResourceId)
            throws DeviceManagementException, TaskManagerException {
        IScheduledTaskInfo schedule = findSchedule(scheduleResourceId);
        // The callback parameters hold what the schedule carries: its properties and, optionally,
        // device resource ids.
        IDeviceServiceTypeCallBackParam parameters = dataCollectionService.getCallBackProperties(schedule);
        // Without properties there is nothing to collect, so no task is started. The cause is null
        // because no exception occurred.
        if (parameters == null || parameters.getProperties() == null) {
            throw exception(DeviceMgtErrorCode.CannotStartDataCollection, "Schedule " + scheduleResourceId
                    + " has no properties", null);
        }
        Collection<Long> deviceIds = parameters.getDeviceResourceIds();
        if (deviceIds == null || deviceIds.isEmpty()) {
            // A missing or empty device list means every device of the managed domain. If the
            // device listing service is absent, this yields an empty list and the task is still
            // created with it.
            deviceIds = listDeviceIds(managedDomainResourceId);
        }
        ITask task = dataCollectionService.createRunnableTask(deviceIds, parameters.getProperties());
        // Tagging the run with the schedule and domain ids is possible only through the SPI view;
        // other task implementations start untagged.
        if (task instanceof ISpiTask) {
            ((ISpiTask) task).setScheduledTaskResourceId(scheduleResourceId);
            ((ISpiTask) task).setManagedDomainResourceId(managedDomainResourceId);
        }
        // Starts one run apart from the schedule's own timing; the schedule itself is not changed.
        taskManagerService.start(task);
    }

    private IScheduledTaskInfo findSchedule(Long scheduleResourceId) throws DeviceManagementException {
        // A missing listing service is treated the same as an unknown id.
        IListingService<IScheduledTaskInfo> listingService = listingManagerService.getService(IScheduledTaskInfo.class
                .getName());
        IScheduledTaskInfo schedule = listingService == null ? null : listingService.getResourceById(
                IResource.IResourcePropertyIds.ResourceId.getId(), scheduleResourceId);
        // The task type check means ids of scheduled tasks of other types are never changed,
        // removed or run through this class.
        if (schedule == null || !TASK_TYPE.equals(schedule.getTaskType())) {
            throw exception(DeviceMgtErrorCode.DataCollectionScheduleNotFound, "No data collection schedule "
                    + scheduleResourceId, null);
        }
        return schedule;
    }

    private ICompletedTaskInfo findCompletedTask(Long taskResourceId) throws DeviceManagementException {
        IListingService<ICompletedTaskInfo> listingService = listingManagerService.getService(ICompletedTaskInfo.class
                .getName());
        if (listingService == null) {
            return null;
        }
        return listingService.getResourceById(ICompletedTaskInfo.ICompletedTaskInfoPropertyIds.TaskResourceId.getId(),
                taskResourceId);
    }

    private List<IScheduledTaskInfo> listSchedules(Long managedDomainId) throws DeviceManagementException {
        List<IScheduledTaskInfo> result = new ArrayList<IScheduledTaskInfo>();
        IListingService<IScheduledTaskInfo> listingService = listingManagerService.getService(IScheduledTaskInfo.class
                .getName());
        if (listingService == null) {
            // Without a listing service nothing is listed, so a reset removes nothing and only
            // schedules the default.
            return result;
        }
        try {
            IRestrictionFactory rf = listingService.getRestrictionFactory();
            List<Object> criteria = new ArrayList<Object>();
            // Only schedules whose task type is TASK_TYPE and whose managed domain is the given
            // one are listed.
            criteria.add(rf.eq(IScheduledTaskInfo.IScheduledTaskInfoPropertyIds.TaskType.getId(), TASK_TYPE));
            criteria.add(rf.eq(IResource.IResourcePropertyIds.ManagedDomainResourceId.getId(), managedDomainId));
            for (Iterator<IScheduledTaskInfo> it = listingService.getIterator(criteria); it.hasNext();) {
                result.add(it.next());
            }
        } catch (ListingException e) {
            // Uses the error code for creating default schedules, since
            // resetDataCollectionTasksToDefault is the only caller.
            throw exception(DeviceMgtErrorCode.CannotCreateDefaultDataCollectionSchedules,
                    "Cannot list the data collection schedules of managed domain " + managedDomainId, e);
        }
        return result;
    }

    private List<Long> listDeviceIds(Long managedDomainId) throws DeviceManagementException {
        List<Long> result = new ArrayList<Long>();
        IListingService<IDevice> listingService = listingManagerService.getService(IDevice.class.getName());
        if (listingService == null) {
            return result;
        }
        try {
            Object restriction = listingService.getRestrictionFactory().eq(
                    IResource.IResourcePropertyIds.ManagedDomainResourceId.getId(), managedDomainId);
            // Collects the resource ids of the devices whose managed domain is the given one.
            result.addAll(listingService.getResourceIdList(listingService.instanceQueryFilter(0, -1, null,
                    Collections.singletonList(restriction))));
        } catch (ListingException e) {
            throw exception(DeviceMgtErrorCode.CannotStartDataCollection, "Cannot list the devices of managed domain "
                    + managedDomainId, e);
        }
        return result;
    }

    /**
     * Logs the message with its cause, which may be null, and returns the exception instead of
     * throwing it, so each caller writes throw exception(...). The message code carries the given
     * error code with type Error and severity Normal. The exception code is always Unknown.
     */
    private DeviceManagementException exception(DeviceMgtErrorCode code, String message, Throwable cause) {
        logger.error(message, cause);
        IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.Normal,
                code.getId());
        return new DeviceManagementException(messageCode, DeviceManagementException.DeviceManagementExceptionCode.Unknown,
                message, cause);
    }
}
