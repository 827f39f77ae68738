/*
 * Wraps the framework's listing, scheduler and message code services for application management.
 * Reads go through listing services looked up by interface class name: schedules filtered by task
 * type and start time, plus the completed and current tasks of one schedule. History deletion is
 * delegated to the web-layer TaskManager, whose exceptions are converted. updateSchedule checks
 * for running tasks first, then reloads the schedule, changes it and writes it back through the
 * scheduler. Listing failures during reads are logged and yield empty lists or null rather than
 * exceptions.
 */
package com.samsung.solution.app.xoaeappmgt.central.dao.taskmanagement;

import com.samsung.solution.app.xoaeappmgt.central.localapi.taskmanagement.IXoaeAppMgtTaskManager;
import com.samsung.solution.app.xoaeappmgt.central.localapi.taskmanagement.XoaeAppMgtTaskManagerException;
import com.samsung.solution.app.xoaeappmgt.central.localapi.taskmanagement.XoaeAppMgtTaskManagerException.XoaeAppMgtTaskManagerExceptionCode;
import com.samsung.solution.app.xoaeappmgt.central.web.tasks.TaskManager;
import com.samsung.solution.app.xoaeappmgt.central.web.tasks.TaskManagerException;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import net.xoaframework.listing.IListingManagerService;
import net.xoaframework.listing.IListingService;
import net.xoaframework.listing.IQueryFilter;
import net.xoaframework.listing.ListingException;
import net.xoaframework.listing.ListingOrder;
import net.xoaframework.messagecode.IMessageCode;
import net.xoaframework.messagecode.IMessageCodeManagerService;
import net.xoaframework.messagecode.MessageTypeEnum;
import net.xoaframework.messagecode.SeverityLevelEnum;
import net.xoaframework.scheduler.ICompletedTaskInfo;
import net.xoaframework.scheduler.IScheduledTaskInfo;
import net.xoaframework.scheduler.ITask;
import net.xoaframework.scheduler.ITaskSchedulerService;

import org.apache.log4j.Logger;

/**
 * Schedules and task history of application management: reads the schedules of the application
 * management task type (and of the history expiry checker) through the listing services, deletes
 * task and schedule history through the task manager of the web layer once nothing runs, and
 * renames or moves a schedule that has not run yet.
 */
public class XoaeAppMgtTaskManager implements IXoaeAppMgtTaskManager {

    private static final Logger logger = Logger.getLogger(XoaeAppMgtTaskManager.class);

    /** Task type of the schedules ApplicationManager creates. */
    public static final String TASK_TYPE = "EnterpriseApplicationManagementTaskType";

    /** Start index 0 and limit -1: all rows. */
    private static final int UPPER_LIMIT = -1;

    /**
     * Each query fetches its listing service anew from this manager by the listed type's class
     * name; no listing service is cached.
     */
    private final IListingManagerService listingManagerService;
    /**
     * Supplies the message codes whose formatted text becomes the message of exceptions built in
     * exception().
     */
    private final IMessageCodeManagerService messageCodeManagerService;
    /**
     * Only updateSchedule writes through the scheduler.
     */
    private final ITaskSchedulerService taskSchedulerService;
    /**
     * Performs both history deletions; its TaskManagerException is mapped by convert.
     */
    private final TaskManager taskManager;
    /** Task type of the history expiry checker schedules. */
    private final String expCheckerTaskType;

    public XoaeAppMgtTaskManager(IListingManagerService listingManagerService,
            IMessageCodeManagerService messageCodeManagerService, ITaskSchedulerService taskSchedulerService,
            TaskManager taskManager, String expCheckerTaskType) {
        this.listingManagerService = listingManagerService;
        this.messageCodeManagerService = messageCodeManagerService;
        this.taskSchedulerService = taskSchedulerService;
        this.taskManager = taskManager;
        this.expCheckerTaskType = expCheckerTaskType;
    }

    /**
     * A schedule is inactive when none of its tasks is running; a listing failure counts as
     * active.
     */
    @Override
    public boolean isInactiveSchedule(Long scheduleID) {
        // A schedule with two task rows yields two ids and so false; one with none yields true.
        // The result is only a snapshot, so a task may start right after the check.
        try {
            return getRunningTaskIds(scheduleID).isEmpty();
        } catch (ListingException e) {
            logger.error(e.getMessage(), e);
            // Because false is returned on a failure, updateSchedule refuses the change with the
            // uncompleted warning rather than editing a schedule in an unknown state.
            return false;
        }
    }

    @Override
    public List<IScheduledTaskInfo> getXoaeAppMgtSchedules(Date fromDate, Date toDate) {
        // Uses the fixed TASK_TYPE, so only schedules created with that type are listed.
        return getSchedules(TASK_TYPE, fromDate, toDate);
    }

    @Override
    public List<IScheduledTaskInfo> getExpCheckerSchedules(Date fromDate, Date toDate) {
        // If expCheckerTaskType is null, getSchedules returns an empty list without querying.
        return getSchedules(expCheckerTaskType, fromDate, toDate);
    }

    @Override
    public List<ICompletedTaskInfo> getXoaeAppMgtScheduleCompletedTasks(Long scheduleID) {
        // The list is returned even after a listing failure, so a failure looks the same as a
        // schedule with no completed tasks.
        List<ICompletedTaskInfo> result = new ArrayList<ICompletedTaskInfo>();
        IListingService<ICompletedTaskInfo> listingService = listingManagerService
                .getService(ICompletedTaskInfo.class.getName());
        try {
            List<Object> criteria = new ArrayList<Object>();
            // The only criterion is that the completed task's ScheduledTaskResourceId equals the
            // schedule id. No order is given, so rows come in the listing service's order.
            criteria.add(listingService.getRestrictionFactory().eq(
                    ICompletedTaskInfo.ICompletedTaskInfoPropertyIds.ScheduledTaskResourceId.getId(), scheduleID));
            IQueryFilter queryFilter = listingService.instanceQueryFilter(0, UPPER_LIMIT, null, criteria);
            Iterator<ICompletedTaskInfo> iterator = listingService.getIterator(queryFilter.getCriteria(),
                    queryFilter.getOrder());
            while (iterator.hasNext()) {
                result.add(iterator.next());
            }
        } catch (ListingException e) {
            logger.error(e.getMessage(), e);
        }
        return result;
    }

    /** @return the schedule, or null when it does not exist or cannot be read */
    @Override
    public IScheduledTaskInfo getXoaeAppMgtSchedule(Long scheduleID) {
        // No task type criterion is added, so the lookup matches on resource id alone, whatever
        // the schedule's type.
        IListingService<IScheduledTaskInfo> listingService = listingManagerService
                .getService(IScheduledTaskInfo.class.getName());
        try {
            List<Object> criteria = new ArrayList<Object>();
            criteria.add(listingService.getRestrictionFactory().eq(
                    IScheduledTaskInfo.IScheduledTaskInfoPropertyIds.ResourceId.getId(), scheduleID));
            // The limit is 1 because only the first row is ever returned.
            IQueryFilter queryFilter = listingService.instanceQueryFilter(0, 1, null, criteria);
            Iterator<IScheduledTaskInfo> iterator = listingService.getIterator(queryFilter.getCriteria(),
                    queryFilter.getOrder());
            if (iterator.hasNext()) {
                return iterator.next();
            }
        } catch (ListingException e) {
            logger.error(e.getMessage(), e);
        }
        // Reached both when nothing matches and after a logged listing failure; callers cannot
        // tell the two apart.
        return null;
    }

    @Override
    public void deleteTaskHistory(Long taskId) throws XoaeAppMgtTaskManagerException {
        try {
            taskManager.deleteTaskHistory(taskId);
        } catch (TaskManagerException e) {
            throw convert(e);
        }
    }

    @Override
    public void deleteScheduleHistory(Long scheduleId) throws XoaeAppMgtTaskManagerException {
        try {
            // Same delegation and exception mapping as deleteTaskHistory, keyed by schedule id.
            taskManager.deleteScheduleHistory(scheduleId);
        } catch (TaskManagerException e) {
            throw convert(e);
        }
    }

    /**
     * Gives the schedule a new name and start time. A schedule whose tasks are running is refused,
     * as is an unknown schedule.
     */
    @Override
    public void updateSchedule(Long scheduleID, String newScheduleName, Calendar calendar)
            throws XoaeAppMgtTaskManagerException {
        // The order of checks matters. An unknown id has no task rows and passes this check, then
        // fails the lookup below with UnexpectedError. A listing failure stops here with the
        // warning.
        if (!isInactiveSchedule(scheduleID)) {
            throw exception(MessageTypeEnum.Warning, SeverityLevelEnum.Normal,
                    "xoaeappmgt.taskmgt.scheduletask.uncompleted.warning",
                    XoaeAppMgtTaskManagerExceptionCode.ScheduleTaskUncompletedWarning, null);
        }
        // The schedule is reloaded by id; the returned object is modified in place and then passed
        // to update.
        IScheduledTaskInfo schedule = getXoaeAppMgtSchedule(scheduleID);
        if (null == schedule) {
            throw exception(MessageTypeEnum.Error, SeverityLevelEnum.High, "xoaeappmgt.taskmgt.unexpected.error",
                    XoaeAppMgtTaskManagerExceptionCode.UnexpectedError, null);
        }
        // A null or blank name keeps the old name. For example, "  Night run " is stored as "Night
        // run".
        if (null != newScheduleName && newScheduleName.trim().length() > 0) {
            schedule.setTaskName(newScheduleName.trim());
        }
        if (null != calendar) {
            // A null calendar keeps the old start time. Only the Calendar's instant is used; its
            // time zone is not stored.
            schedule.setStartTime(calendar.getTime());
        }
        try {
            taskSchedulerService.update(schedule);
        } catch (net.xoaframework.scheduler.TaskManagerException e) {
            throw exception(MessageTypeEnum.Error, SeverityLevelEnum.High, "xoaeappmgt.taskmgt.unexpected.error",
                    XoaeAppMgtTaskManagerExceptionCode.UnexpectedError, e);
        }
    }

    /**
     * Schedules of the type whose start time lies in [fromDate, toDate] (an absent bound is
     * open), latest first start first.
     */
    private List<IScheduledTaskInfo> getSchedules(String taskType, Date fromDate, Date toDate) {
        List<IScheduledTaskInfo> result = new ArrayList<IScheduledTaskInfo>();
        // A null type yields an empty list with no listing query.
        if (null == taskType) {
            return result;
        }
        IListingService<IScheduledTaskInfo> listingService = listingManagerService
                .getService(IScheduledTaskInfo.class.getName());
        try {
            List<Object> criteria = new ArrayList<Object>();
            criteria.add(listingService.getRestrictionFactory().eq(
                    IScheduledTaskInfo.IScheduledTaskInfoPropertyIds.TaskType.getId(), taskType));
            if (null != fromDate) {
                // not(lt(StartTime, fromDate)) keeps a start time at or after fromDate, so the
                // bound is inclusive; a schedule starting exactly at fromDate is kept.
                criteria.add(listingService.getRestrictionFactory().not(listingService.getRestrictionFactory().lt(
                        IScheduledTaskInfo.IScheduledTaskInfoPropertyIds.StartTime.getId(), fromDate)));
            }
            if (null != toDate) {
                // Likewise, not(gt(StartTime, toDate)) keeps a start time at or before toDate.
                criteria.add(listingService.getRestrictionFactory().not(listingService.getRestrictionFactory().gt(
                        IScheduledTaskInfo.IScheduledTaskInfoPropertyIds.StartTime.getId(), toDate)));
            }
            List<ListingOrder> order = new ArrayList<ListingOrder>();
            // Rows are sorted by FirstStartTime, while the date bounds filter on StartTime, so a
            // moved schedule is filtered by its new start but sorted by its first.
            order.add(new ListingOrder(IScheduledTaskInfo.IScheduledTaskInfoPropertyIds.FirstStartTime.getId(), false));
            IQueryFilter queryFilter = listingService.instanceQueryFilter(0, UPPER_LIMIT, order, criteria);
            Iterator<IScheduledTaskInfo> iterator = listingService.getIterator(queryFilter.getCriteria(),
                    queryFilter.getOrder());
            while (iterator.hasNext()) {
                result.add(iterator.next());
            }
        } catch (ListingException e) {
            logger.error(e.getMessage(), e);
        }
        return result;
    }

    private List<Long> getRunningTaskIds(Long scheduleId) throws ListingException {
        // The ListingException is not caught here, so isInactiveSchedule decides what a failure
        // means.
        IListingService<ITask> listingService = listingManagerService.getService(ITask.class.getName());
        List<Object> criteria = new ArrayList<Object>();
        criteria.add(listingService.getRestrictionFactory().eq(
                ITask.ITaskPropertyIds.ScheduledTaskResourceId.getId(), scheduleId));
        IQueryFilter queryFilter = listingService.instanceQueryFilter(0, UPPER_LIMIT, null, criteria);
        Iterator<ITask> iterator = listingService.getIterator(queryFilter.getCriteria(), queryFilter.getOrder());
        List<Long> result = new ArrayList<Long>();
        while (iterator.hasNext()) {
            // Collects the resource id of each ITask row for the schedule; only the count matters
            // to isInactiveSchedule.
            result.add(iterator.next().getResourceId());
        }
        return result;
    }

    private XoaeAppMgtTaskManagerException convert(TaskManagerException e) {
        // This default applies when the web-layer exception carries no code.
        XoaeAppMgtTaskManagerExceptionCode code = XoaeAppMgtTaskManagerExceptionCode.UnexpectedError;
        if (null != e.getTaskManagerExceptionCode()) {
            // The mapping uses the enum constant's name. valueOf throws IllegalArgumentException
            // for a name absent from XoaeAppMgtTaskManagerExceptionCode, so the two enums must
            // keep matching names.
            code = XoaeAppMgtTaskManagerExceptionCode.valueOf(e.getTaskManagerExceptionCode().name());
        }
        // The message code and text of the source exception are carried over, and the source stays
        // attached as the cause.
        return new XoaeAppMgtTaskManagerException(e.getMessageCode(), code, e.getMessage(), e);
    }

    private XoaeAppMgtTaskManagerException exception(MessageTypeEnum type, SeverityLevelEnum severity, String key,
            XoaeAppMgtTaskManagerExceptionCode code, Throwable cause) {
        // The message code is built from the type, severity and resource key.
        IMessageCode messageCode = messageCodeManagerService.instance(type, severity, key);
        // Formatted with null arguments, so these keys are used without parameters.
        String message = messageCode.getMessageFormat().format(null);
        // The four-argument constructor is used only when a cause exists.
        return null == cause ? new XoaeAppMgtTaskManagerException(messageCode, code, message)
                : new XoaeAppMgtTaskManagerException(messageCode, code, message, cause);
    }
}
