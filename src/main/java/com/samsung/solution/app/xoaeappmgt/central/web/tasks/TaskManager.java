package com.samsung.solution.app.xoaeappmgt.central.web.tasks;

import com.samsung.solution.app.xoaeappmgt.central.localapi.activate.history.ApplicationActivateTaskRecord;
import com.samsung.solution.app.xoaeappmgt.central.localapi.batch.licensing.history.BatchLicensingTaskRecord;
import com.samsung.solution.app.xoaeappmgt.central.localapi.deactivate.history.ApplicationDeactivateTaskRecord;
import com.samsung.solution.app.xoaeappmgt.central.localapi.install.history.ApplicationInstallTaskRecord;
import com.samsung.solution.app.xoaeappmgt.central.localapi.start.history.ApplicationStartTaskRecord;
import com.samsung.solution.app.xoaeappmgt.central.localapi.stop.history.ApplicationStopTaskRecord;
import com.samsung.solution.app.xoaeappmgt.central.localapi.uninstall.history.ApplicationUninstallTaskRecord;
import com.samsung.solution.app.xoaeappmgt.central.web.tasks.TaskManagerException.TaskManagerExceptionCode;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory.ITaskRecordManager;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory.TaskRecord;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory.TaskRecordManagerException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.TreeSet;

import net.xoaframework.listing.IListingManagerService;
import net.xoaframework.listing.IListingService;
import net.xoaframework.listing.IQueryFilter;
import net.xoaframework.listing.ListingException;
import net.xoaframework.messagecode.IMessageCode;
import net.xoaframework.messagecode.IMessageCodeManagerService;
import net.xoaframework.messagecode.MessageTypeEnum;
import net.xoaframework.messagecode.SeverityLevelEnum;
import net.xoaframework.scheduler.ICompletedTaskInfo;
import net.xoaframework.scheduler.IScheduledTaskInfo;
import net.xoaframework.scheduler.ITask;

/**
 * Provides task manager functionalities.
 *
 */
public class TaskManager {
    /**
     * This caps every listing query at 1000 rows starting from offset 0. A schedule with more
     * tasks than that is only partly seen by the existence check and by the deletion.
     */
    private static final int UPPER_LIMIT = 1000;
        
    /**
     * The listing service is looked up by interface class name on every query, so nothing is
     * cached between calls.
     */
    private final IListingManagerService listingManagerService;
    private IMessageCodeManagerService messageCodeManagerService;
    
    private ITaskRecordManager<ApplicationActivateTaskRecord> activateTaskManager;
    private ITaskRecordManager<ApplicationDeactivateTaskRecord> deactivateTaskManager;
    private ITaskRecordManager<ApplicationInstallTaskRecord> installTaskManager;
    private ITaskRecordManager<ApplicationStartTaskRecord> startTaskManager;
    private ITaskRecordManager<ApplicationStopTaskRecord> stopTaskManager;
    private ITaskRecordManager<ApplicationUninstallTaskRecord> uninstallTaskManager;
    private ITaskRecordManager<BatchLicensingTaskRecord> batchActivateTaskManager;
    
    /**
     * Task record managers list.
     */
    private List<ITaskRecordManager<? extends TaskRecord>> taskRecordManagers;

    /**
     * Constructor.
     * @param listingManagerService listing manager service
     * @param messageCodeManagerService message code manager service
     * @param activateTaskManager activate task manager
     * @param deactivateTaskManager deactivate task manager
     * @param installTaskManager install task manager
     * @param startTaskManager start task manager
     * @param stopTaskManager stop task manager
     * @param uninstallTaskManager uninstall task manager
     * @param batchActivateTaskManager batch activate task manager
     */
    public TaskManager(final IListingManagerService listingManagerService,
            final IMessageCodeManagerService messageCodeManagerService,
            ITaskRecordManager<ApplicationActivateTaskRecord> activateTaskManager,
            ITaskRecordManager<ApplicationDeactivateTaskRecord> deactivateTaskManager,
            ITaskRecordManager<ApplicationInstallTaskRecord> installTaskManager,
            ITaskRecordManager<ApplicationStartTaskRecord> startTaskManager,
            ITaskRecordManager<ApplicationStopTaskRecord> stopTaskManager,
            ITaskRecordManager<ApplicationUninstallTaskRecord> uninstallTaskManager,
            ITaskRecordManager<BatchLicensingTaskRecord> batchActivateTaskManager) {
        this.listingManagerService = listingManagerService;
        this.messageCodeManagerService = messageCodeManagerService;
        this.activateTaskManager = activateTaskManager;
        this.deactivateTaskManager = deactivateTaskManager;
        this.installTaskManager = installTaskManager;
        this.startTaskManager = startTaskManager;
        this.stopTaskManager = stopTaskManager;
        this.uninstallTaskManager = uninstallTaskManager;
        this.batchActivateTaskManager = batchActivateTaskManager;
        // The list fixes the order in which history deletion is tried: activate, deactivate,
        // install, start, stop, uninstall, then batch licensing. Trying stops at the first manager
        // that reports a deletion.
        taskRecordManagers = new ArrayList<ITaskRecordManager<? extends TaskRecord>>();
        taskRecordManagers.add(this.activateTaskManager);
        taskRecordManagers.add(this.deactivateTaskManager);
        taskRecordManagers.add(this.installTaskManager);
        taskRecordManagers.add(this.startTaskManager);
        taskRecordManagers.add(this.stopTaskManager);
        taskRecordManagers.add(this.uninstallTaskManager);
        taskRecordManagers.add(this.batchActivateTaskManager);
    }
    
    /**
     * Deletes task history with given taskId.
     * @param taskId identifier of an task which should be deleted
     * @throws TaskManagerException if task is not completed or another unexpected error occurs
     */
    public void deleteTaskHistory(final Long taskId) throws TaskManagerException {
       
        try {
            // A task that still shows up in the running task listing must not have its history
            // removed. The listing query runs before any deletion.
            if (null != getRunningTask(taskId)) {

                // A task that is still running is reported as a normal severity warning rather
                // than an error, so the caller can tell it apart from a failure.
                IMessageCode messageCode =
                    messageCodeManagerService.instance(MessageTypeEnum.Warning, SeverityLevelEnum.Normal, "xoaeappmgt.taskmgt.task.uncompleted.warning");
                throw new TaskManagerException(messageCode, TaskManagerExceptionCode.TaskUncompletedWarning, messageCode
                    .getMessageFormat().format(null));
            }
        } catch (ListingException e) {
            IMessageCode messageCode =
                messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.High, "xoaeappmgt.taskmgt.unexpected.error");
            throw new TaskManagerException(messageCode, TaskManagerExceptionCode.UnexpectedError, messageCode.getMessageFormat()
                .format(null), e);
        }
        
        // Each task id is expected to belong to a single record type. Once a manager returns true,
        // the remaining managers are not tried. If none returns true, the loop ends without an
        // error.
        for (ITaskRecordManager<? extends TaskRecord> manager: taskRecordManagers) {
            try {
                // The id is passed as its decimal string, for example 42L becomes "42". A null
                // taskId would already have failed during the running task lookup.
                if (manager.deleteTaskHistory(taskId.toString())) {
                    break;
                }
            } catch (TaskRecordManagerException e) {
                // A storage failure in any manager stops the loop. Managers later in the list are
                // not tried, and a deletion already made by an earlier manager is not undone.
                IMessageCode messageCode = 
                                            messageCodeManagerService.instance(
                                                                                MessageTypeEnum.Error, 
                                                                                SeverityLevelEnum.High, 
                                                                                "xoaeappmgt.taskmgt.unexpected.error"
                                                                               );
                throw new TaskManagerException(
                                                messageCode, 
                                                TaskManagerExceptionCode.UnexpectedError, 
                                                messageCode.getMessageFormat().format(null), 
                                                e
                                               );
            }
        }
    }
    
    /**
     * Deletes schedule history with given scheduleTaskId.
     * @param scheduleId identifier of a schedule which should be deleted
     * @throws TaskManagerException if some schedule tasks are not completed or another unexpected error occurs
     */
    public void deleteScheduleHistory(final Long scheduleId) throws TaskManagerException {
        /* Before schedule is deleted, check whether all job executions have been completed.
        */
        try {
            // This check lists only running tasks tied to the schedule. Completed tasks do not
            // block deletion.
            if (isUncompletedScheduleTasksExist(scheduleId)) {
                IMessageCode messageCode =
                    messageCodeManagerService.instance(
                        MessageTypeEnum.Warning,
                        SeverityLevelEnum.Normal,
                        "xoaeappmgt.taskmgt.scheduletask.uncompleted.warning");
                // The whole schedule is refused if even one of its tasks is still running, so no
                // history is deleted in that case.
                throw new TaskManagerException(
                    messageCode,
                    TaskManagerExceptionCode.ScheduleTaskUncompletedWarning,
                    messageCode.getMessageFormat().format(null));
            }

            // This is null when no scheduled task info matches the id, and then nothing is deleted
            // and no error is raised.
            Collection<Long> taskIds = getTaskIdsForSchedule(scheduleId);
            if (null != taskIds && taskIds.size() > 0) {
                for (Long taskId: taskIds) {
                    for (ITaskRecordManager<? extends TaskRecord> manager: taskRecordManagers) {
                        // Unlike deleteTaskHistory, this loop does not catch
                        // TaskRecordManagerException, so that exception leaves this method
                        // unwrapped.
                        if (manager.deleteTaskHistory(taskId.toString())) {
                            break;
                        }
                    }
                }
            }

        } catch (ListingException e) {
            // Only listing failures reach this handler. Any histories already deleted before the
            // failure stay deleted.
            IMessageCode messageCode =
                messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.High, "xoaeappmgt.taskmgt.unexpected.error");
            throw new TaskManagerException(messageCode, TaskManagerExceptionCode.UnexpectedError, messageCode.getMessageFormat()
                .format(null), e);
        }
    }

    /**
     * Checks if incomplete schedule tasks exist for schedule with given scheduleId.
     * @param scheduleId identifier of a schedule for which tasks should be checked
     * @throws ListingException if any exception during getting tasks associated with the given scheduleId occurred
     * @return {@code true} if there are incomplete tasks corresponding to the given scheduleId,
     * otherwise {@code false}
     */

    private boolean isUncompletedScheduleTasksExist(final Long scheduleId) throws ListingException {
        // This reuses the running task query and treats any returned id as an incomplete task.
        Collection<Long> result = computeTasks(scheduleId);
        // The null check guards the result even though computeTasks always returns a list.
        return null != result && result.size() > 0;
    }

    /**
     * Gets tasks corresponding to given schedule.
     * @param scheduleId identifier of a schedule for which corresponding tasks should be returned
     * @throws ListingException if any exception during getting tasks associated with the given scheduleId occurred
     * @return collection of task identifiers corresponding to schedule with given scheduleId
     */
    private Collection<Long> getTaskIdsForSchedule(final Long scheduleId) throws ListingException {
        Collection<Long> result = null;
        // Task ids are collected only when the schedule itself is still listed. For an unknown
        // schedule the method returns null, not an empty collection.
        IScheduledTaskInfo scheduleInfo = getScheduleTaskInfo(scheduleId);

        if (null != scheduleInfo) {
            result = getTasks(scheduleId);
        }

        return result;
    }

    /**
     * Gets schedule task info for schedule with given scheduleId.
     * @param scheduleId identifier of a schedule for which schedule info should be returned
     * @throws ListingException if any exception during getting schedule task info occurred
     * @return scheduled task info corresponding to schedule with given scheduleId
     */
    private IScheduledTaskInfo getScheduleTaskInfo(final Long scheduleId) throws ListingException {
        // The listing service is fetched by the fully qualified interface name, which acts as its
        // registry key.
        IListingService<IScheduledTaskInfo> scheduledTasksListingService =
            listingManagerService.getService(IScheduledTaskInfo.class.getName());

        List<Object> criteria = new ArrayList<Object>();
        criteria
            .add(
                scheduledTasksListingService.getRestrictionFactory()
                    .eq(IScheduledTaskInfo.IScheduledTaskInfoPropertyIds.ResourceId.getId(), scheduleId));

        // The query starts at offset 0, allows at most UPPER_LIMIT rows and passes null for
        // ordering. Only the first match is used.
        IQueryFilter queryFilter = scheduledTasksListingService.instanceQueryFilter(0, UPPER_LIMIT, null, criteria);
        Iterator<IScheduledTaskInfo> iterator = scheduledTasksListingService.getIterator(queryFilter.getCriteria(), queryFilter.getOrder());
        if (iterator.hasNext()) {
            return iterator.next();
        }

        return null;
    }
    
    /**
     * Gets all tasks corresponding to given schedule.
     * @param scheduleId identifier of a schedule for which corresponding tasks should be returned
     * @throws ListingException if any exception during getting tasks associated with the given scheduleId occurred
     * @return collection of task identifiers corresponding to schedule with given scheduleId
     */
    private Collection<Long> getTasks(final Long scheduleId) throws ListingException {
        // A TreeSet removes any id reported by both the completed and the running listings and
        // returns the ids in ascending order. For example, completed {5, 3} and running {3, 7}
        // give {3, 5, 7}.
        Collection<Long> result = new TreeSet<Long>();
        // Each of the two sources is capped at UPPER_LIMIT separately, so the merged set can hold
        // up to 2000 ids.
        result.addAll(computeCompletedTaskInfos(scheduleId));
        result.addAll(computeTasks(scheduleId));
        return result;
    }
    
    /**
     * Provides ids for completed tasks, connected with scheduleTaskResourceId.
     * @param scheduleTaskResourceId identifier of scheduled task
     * @return collection of task identifiers corresponding to given scheduleTaskResourceId
     * @throws ListingException can be thrown by underlying ListingService
     */
    private Collection<Long> computeCompletedTaskInfos(final Long scheduleTaskResourceId) throws ListingException {

        IListingService<ICompletedTaskInfo> completedTasksListingService =
            listingManagerService.getService(ICompletedTaskInfo.class.getName());

        List<Object> criteria = new ArrayList<Object>();
        criteria.add(completedTasksListingService.getRestrictionFactory().eq(
            ICompletedTaskInfo.ICompletedTaskInfoPropertyIds.ScheduledTaskResourceId.getId(), scheduleTaskResourceId));
        IQueryFilter queryFilter = completedTasksListingService.instanceQueryFilter(0, UPPER_LIMIT, null, criteria);
        // Unlike the other queries, this one passes only the criteria and not the query order.
        Iterator<ICompletedTaskInfo> iterator = completedTasksListingService.getIterator(queryFilter.getCriteria());
        Collection<Long> results = new ArrayList<Long>();
        while (iterator.hasNext()) {
            ICompletedTaskInfo completedTaskSpiInfo = iterator.next();
            // The task id is read from the task resource id of the completed record, not from the
            // scheduled task id used to filter.
            results.add(completedTaskSpiInfo.getTaskResourceId());
        }
        return results;
    }

    /**
     * Provides ids of tasks, connected with scheduleTaskResourceId.
     * @param scheduleTaskResourceId identifier of scheduled task
     * @return collection of task identifiers corresponding to given scheduleTaskResourceId
     * @throws ListingException can be thrown by underlying ListingService
     */
    private Collection<Long> computeTasks(final Long scheduleTaskResourceId) throws ListingException {
        IListingService<ITask> runningTasksListingService =
            listingManagerService.getService(ITask.class.getName());

        List<Object> criteria = new ArrayList<Object>();
        criteria.add(runningTasksListingService.getRestrictionFactory().eq(
            ITask.ITaskPropertyIds.ScheduledTaskResourceId.getId(), scheduleTaskResourceId));

        // This query filters by the scheduled task resource id, while getRunningTaskInfo filters
        // by the task's own resource id.
        IQueryFilter queryFilter = runningTasksListingService.instanceQueryFilter(0, UPPER_LIMIT, null, criteria);
        Iterator<ITask> iterator = runningTasksListingService.getIterator(queryFilter.getCriteria(), queryFilter.getOrder());

        Collection<Long> results = new ArrayList<Long>();
        while (iterator.hasNext()) {
            ITask task = iterator.next();
            results.add(task.getResourceId());
        }

        return results;
    }

    /**
     * Gets running task with given taskId.
     * @param taskId task identifier for which running task info should be returned
     * @throws ListingException if any exception during task retrieving occurred
     * @return resource id of the running task with given id, {@code null} if no such task is running
     */
    private Long getRunningTask(final Long taskId) throws ListingException {
        ITask taskInfo = getRunningTaskInfo(taskId);
        if (null != taskInfo) {
            // The resource id returned here is only used to tell whether the task exists. It is
            // not compared with the requested taskId.
            return taskInfo.getResourceId();
        }
        return null;
    }
    
    /**
     * Gets running task info for running task with given taskId.
     * @param taskId task identifier for which running task info should be returned
     * @throws ListingException if any exception during task retrieving occurred
     * @return task info for the running task with given taskId
     */
    public ITask getRunningTaskInfo(final Long taskId) throws ListingException {
        // This method is public and lets ListingException through unwrapped, unlike the deletion
        // methods.
        IListingService<ITask> runningTasksListingService = listingManagerService.getService(ITask.class.getName());

        List<Object> criteria = new ArrayList<Object>();
        criteria.add(runningTasksListingService.getRestrictionFactory().eq(ITask.ITaskPropertyIds.ResourceId.getId(), taskId));
        IQueryFilter queryFilter = runningTasksListingService.instanceQueryFilter(0, UPPER_LIMIT, null, criteria);
        Iterator<ITask> iterator = runningTasksListingService.getIterator(queryFilter.getCriteria(), queryFilter.getOrder());
        if (iterator.hasNext()) {
            // Only the first match is returned, and any further rows with the same resource id are
            // ignored.
            return iterator.next();
        }

        return null;
    }
}
