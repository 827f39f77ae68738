/*
 * Answers task history queries and commands over three listings: schedules, running tasks and
 * completed tasks. Each listing is fetched from the listing manager by resource class name on
 * every call, and queries are built from equality restrictions made by that listing's restriction
 * factory. Commands first resolve the id through requireSchedule or requireRunningTask, which
 * throw TaskNotFound, and then act through the task scheduler or the task manager. Completed
 * records are removed through the completed task info service, and run-now instances are rebuilt
 * by the schedule's task factory, found through the provider manager.
 */
package com.samsung.solution.xoah.spireq.central.business.taskmanagement;

import com.samsung.solution.xoah.spireq.central.business.messagecode.XoahSpiReqMesssageCodes;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory.management.ITaskHistoryManager;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory.management.ScheduleHistoryItem;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory.management.TaskInstanceHistoryItem;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import net.xoaframework.ext.types.AbstractBaseException;
import net.xoaframework.ext.types.IResource;
import net.xoaframework.listing.IListingManagerService;
import net.xoaframework.listing.IListingService;
import net.xoaframework.listing.IQueryFilter;
import net.xoaframework.listing.IRestrictionFactory;
import net.xoaframework.listing.ListingException;
import net.xoaframework.listing.ListingOrder;
import net.xoaframework.messagecode.IMessageCode;
import net.xoaframework.scheduler.ICompletedTaskInfo;
import net.xoaframework.scheduler.ICompletedTaskInfoService;
import net.xoaframework.scheduler.IScheduledTaskInfo;
import net.xoaframework.scheduler.ITask;
import net.xoaframework.scheduler.ITaskManagerService;
import net.xoaframework.scheduler.RecurringIntervalEnum;
import net.xoaframework.scheduler.TaskManagerException;
import net.xoaframework.spi.provider.IProviderManagerSpiService;
import net.xoaframework.spi.scheduler.ISpiScheduledTaskInfo;
import net.xoaframework.spi.scheduler.ISpiTask;
import net.xoaframework.spi.scheduler.ITaskFactorySpiService;

import org.apache.log4j.Logger;

/**
 * Task history over the scheduler's own stores: schedules come from the scheduled task listing, their instances
 * from the running task listing (live tasks) and the completed task listing. An instance is known by the id it had
 * while running, which the completed record keeps as its task resource id. Schedules are changed through the task
 * scheduler, instances through the task manager.
 */
public class TaskHistoryManagerImpl implements ITaskHistoryManager {

    private static final Logger logger = Logger.getLogger(TaskHistoryManagerImpl.class);

    /** Newest instances first; instances without a start time (waiting) come first. */
    private static final Comparator<TaskInstanceHistoryItem> NEWEST_FIRST = new Comparator<TaskInstanceHistoryItem>() {
        @Override
        public int compare(TaskInstanceHistoryItem o1, TaskInstanceHistoryItem o2) {
            // Null start times sort before any date: (null, date) gives -1, (date, null) gives 1
            // and two nulls give 0. Two dates compare in reverse, so a start at 10:00 comes before
            // one at 09:00.
            if (o1.getStartTime() == null || o2.getStartTime() == null) {
                return o1.getStartTime() == null ? (o2.getStartTime() == null ? 0 : -1) : 1;
            }
            return o2.getStartTime().compareTo(o1.getStartTime());
        }
    };

    private final IListingManagerService listingManagerService;

    /**
     * Schedules are updated, paused, resumed and removed through this scheduler.
     */
    private final TaskSchedulerServiceImpl taskSchedulerService;

    private final ITaskManagerService taskManagerService;

    private final ICompletedTaskInfoService completedTaskInfoService;

    private final IProviderManagerSpiService providerManagerSpiService;

    public TaskHistoryManagerImpl(IListingManagerService listingManagerService,
            TaskSchedulerServiceImpl taskSchedulerService, ITaskManagerService taskManagerService,
            ICompletedTaskInfoService completedTaskInfoService, IProviderManagerSpiService providerManagerSpiService) {
        this.listingManagerService = listingManagerService;
        this.taskSchedulerService = taskSchedulerService;
        this.taskManagerService = taskManagerService;
        this.completedTaskInfoService = completedTaskInfoService;
        this.providerManagerSpiService = providerManagerSpiService;
    }

    @Override
    public Collection<ScheduleHistoryItem> getSchedules(String taskType, Long resourceId) throws AbstractBaseException {
        // Without sortByName the schedules come in descending resource id order.
        return getSchedules(taskType, resourceId, false);
    }

    /**
     * Schedules of the type in the managed domain (resourceId; all domains when null), by name when sortByName is
     * set, otherwise newest first, each with its number of instances (running and completed).
     */
    @Override
    public Collection<ScheduleHistoryItem> getSchedules(String taskType, Long resourceId, boolean sortByName)
            throws AbstractBaseException {
        IListingService<IScheduledTaskInfo> schedules = scheduledTasks();
        IRestrictionFactory restrictions = schedules.getRestrictionFactory();
        List<Object> criteria = new ArrayList<Object>();
        // A null type or domain adds no restriction, so it matches every value.
        if (taskType != null) {
            criteria.add(restrictions.eq(IScheduledTaskInfo.IScheduledTaskInfoPropertyIds.TaskType.getId(), taskType));
        }
        if (resourceId != null) {
            criteria.add(restrictions.eq(IResource.IResourcePropertyIds.ManagedDomainResourceId.getId(), resourceId));
        }
        List<ListingOrder> orders = new ArrayList<ListingOrder>();
        if (sortByName) {
            orders.add(new ListingOrder(IScheduledTaskInfo.IScheduledTaskInfoPropertyIds.TaskName.getId(), true));
        } else {
            orders.add(new ListingOrder(IResource.IResourcePropertyIds.ResourceId.getId(), false));
        }
        List<ScheduleHistoryItem> result = new ArrayList<ScheduleHistoryItem>();
        // Each schedule adds two count queries through countInstances, so the cost grows with the
        // number of schedules.
        for (IScheduledTaskInfo schedule : schedules.getListing(schedules.instanceQueryFilter(0, -1, orders, criteria))) {
            result.add(new ScheduleHistoryItem(schedule, countInstances(schedule.getResourceId())));
        }
        return result;
    }

    /** The schedule's running instances and its completed ones, newest first. */
    @Override
    public Collection<TaskInstanceHistoryItem> getTasksForSchedule(Long resourceId) throws AbstractBaseException {
        List<TaskInstanceHistoryItem> result = new ArrayList<TaskInstanceHistoryItem>();
        IListingService<ITask> running = runningTasks();
        for (ITask task : running.getListing(running.instanceQueryFilter(0, -1, null, eqList(running,
                ITask.ITaskPropertyIds.ScheduledTaskResourceId.getId(), resourceId)))) {
            // Null entries from the running listing are skipped.
            if (task != null) {
                result.add(new TaskInstanceHistoryItem(task));
            }
        }
        IListingService<ICompletedTaskInfo> completed = completedTasks();
        for (ICompletedTaskInfo info : completed.getListing(completed.instanceQueryFilter(0, -1, null, eqList(completed,
                ICompletedTaskInfo.ICompletedTaskInfoPropertyIds.ScheduledTaskResourceId.getId(), resourceId)))) {
            result.add(new TaskInstanceHistoryItem(info));
        }
        // Running and completed instances are merged into one list before sorting, so waiting
        // instances without a start time come first.
        Collections.sort(result, NEWEST_FIRST);
        return result;
    }

    @Override
    public void updateSchedule(Long resourceId, Calendar startTime) throws AbstractBaseException {
        IScheduledTaskInfo schedule = requireSchedule(resourceId);
        // A null start time leaves the schedule unchanged, yet it is still passed to update.
        setStart(schedule, startTime);
        taskSchedulerService.update(schedule);
    }

    @Override
    public void updateSchedule(Long resourceId, String name, RecurringIntervalEnum recurringIntervalEnum,
            Calendar startTime, String customCronExpressionString) throws AbstractBaseException {
        IScheduledTaskInfo schedule = requireSchedule(resourceId);
        // A null name keeps the current one.
        if (name != null) {
            schedule.setTaskName(name);
        }
        if (recurringIntervalEnum != null) {
            schedule.setRecurringInterval(recurringIntervalEnum);
            // The cron expression is kept only for the Cron interval and is cleared for any other
            // interval; Cron with a null expression stores null.
            schedule.setCronExpression(recurringIntervalEnum == RecurringIntervalEnum.Cron ? customCronExpressionString
                    : null);
        }
        setStart(schedule, startTime);
        taskSchedulerService.update(schedule);
    }

    /**
     * A new start time in the future brings an expired schedule back (it runs again); a schedule keeps its other
     * states.
     */
    private static void setStart(IScheduledTaskInfo schedule, Calendar startTime) {
        if (startTime == null) {
            return;
        }
        Date start = startTime.getTime();
        schedule.setStartTime(start);
        // Only SPI schedules carry a first and next start time and a settable state; for any other
        // schedule only the start time changes.
        if (schedule instanceof ISpiScheduledTaskInfo) {
            ISpiScheduledTaskInfo spiSchedule = (ISpiScheduledTaskInfo) schedule;
            spiSchedule.setFirstStartTime(start);
            spiSchedule.setNextTime(start);
            // For example, an Expired daily schedule moved to tomorrow becomes Normal, while one
            // moved to yesterday, or a OnceNotScheduled one, stays Expired.
            if (schedule.getState() == IScheduledTaskInfo.ScheduledTaskStateEnum.Expired && start.after(new Date())
                    && schedule.getRecurringInterval() != RecurringIntervalEnum.OnceNotScheduled) {
                spiSchedule.setState(IScheduledTaskInfo.ScheduledTaskStateEnum.Normal);
            }
        }
    }

    @Override
    public Long pauseTask(Long resourceId) throws AbstractBaseException {
        // Only a task in the running listing can be paused; any other id throws TaskNotFound.
        taskManagerService.pause(requireRunningTask(resourceId));
        return resourceId;
    }

    @Override
    public Long pauseSchedule(Long resourceId) throws AbstractBaseException {
        taskSchedulerService.pause(requireSchedule(resourceId));
        return resourceId;
    }

    @Override
    public Long resumeSchedule(Long resourceId) throws AbstractBaseException {
        taskSchedulerService.resume(requireSchedule(resourceId));
        return resourceId;
    }

    /**
     * Starts a new instance of the schedule at once, built by the schedule's task factory from its stored parameters,
     * outside the schedule's timing.
     *
     * @return the id of the started instance
     */
    @Override
    public Long runScheduleInstanceNow(Long resourceId) throws AbstractBaseException {
        IScheduledTaskInfo schedule = requireSchedule(resourceId);
        // The factory is found by the provider and service id stored with the schedule.
        ITaskFactorySpiService<?> factory = (ITaskFactorySpiService<?>) providerManagerSpiService.getXoaService(
                ITaskFactorySpiService.class.getName(), schedule.getTaskFactoryProviderId(),
                schedule.getTaskFactoryServiceId());
        if (factory == null) {
            throw new TaskManagerException(XoahSpiReqMesssageCodes.ScheduledTaskInvalidParam,
                    TaskManagerException.TaskManagerExceptionCode.InvalidParameter, "No task factory "
                            + schedule.getTaskFactoryProviderId() + "/" + schedule.getTaskFactoryServiceId()
                            + " for the schedule " + schedule.getTaskName());
        }
        // The stored callback parameters are the ones the schedule was created with.
        ISpiTask task = factory.deserialize(schedule.getCallbackParam());
        if (task == null) {
            throw new TaskManagerException(XoahSpiReqMesssageCodes.ScheduledTaskInvalidParam,
                    TaskManagerException.TaskManagerExceptionCode.InvalidParameter, "The task of the schedule "
                            + schedule.getTaskName() + " cannot be made from its parameters");
        }
        // Linking the task to the schedule lets getTasksForSchedule and countInstances find it.
        task.setScheduledTaskResourceId(schedule.getResourceId());
        task.setManagedDomainResourceId(schedule.getManagedDomainResourceId());
        // A name set by the factory is kept; the schedule's name is used only when the task has
        // none.
        if (task.getTaskName() == null) {
            task.setTaskName(schedule.getTaskName());
        }
        taskManagerService.start(task);
        logger.info("Schedule " + schedule.getTaskName() + " run now as task " + task.getResourceId());
        return task.getResourceId();
    }

    /**
     * A schedule: its running instances are stopped, its completed ones removed, then the schedule itself. An id
     * that is no schedule is taken as one instance: a completed instance is removed, a running one stopped.
     */
    @Override
    public Long deleteTask(Long resourceId) throws AbstractBaseException {
        // A null id gives no schedule and then fails in deleteInstance with TaskNotFound.
        IScheduledTaskInfo schedule = getScheduleTaskInfo(resourceId);
        if (schedule != null) {
            // Instances are handled before the schedule is removed, while they can still be found
            // by the schedule id. An instance that is neither running nor completed by then is
            // skipped silently.
            for (TaskInstanceHistoryItem item : getTasksForSchedule(resourceId)) {
                deleteInstance(item.getId());
            }
            taskSchedulerService.remove(schedule);
            return resourceId;
        }
        // An id that is no schedule and no instance throws TaskNotFound.
        if (!deleteInstance(resourceId)) {
            throw notFound(XoahSpiReqMesssageCodes.ScheduledTaskNotFound, "No schedule or task " + resourceId);
        }
        return resourceId;
    }

    private boolean deleteInstance(Long taskId) throws AbstractBaseException {
        // A running instance is only stopped, and no completed record is removed for it in this
        // call.
        ITask running = getRunningTaskInfo(taskId);
        if (running != null) {
            taskManagerService.stop(running);
            return true;
        }
        ICompletedTaskInfo completed = getCompletedTaskInfo(taskId);
        if (completed != null) {
            completedTaskInfoService.remove(completed);
            return true;
        }
        return false;
    }

    @Override
    public Long resumeTask(Long resourceId) throws AbstractBaseException {
        taskManagerService.resume(requireRunningTask(resourceId));
        return resourceId;
    }

    @Override
    public Long stopTask(Long resourceId) throws AbstractBaseException {
        taskManagerService.stop(requireRunningTask(resourceId));
        return resourceId;
    }

    @Override
    public TaskInstanceHistoryItem getTaskInstanceHistoryItem(Long resourceId) throws AbstractBaseException {
        // A running task is preferred over a completed record with the same id.
        ITask running = getRunningTaskInfo(resourceId);
        if (running != null) {
            return new TaskInstanceHistoryItem(running);
        }
        ICompletedTaskInfo completed = getCompletedTaskInfo(resourceId);
        return completed == null ? null : new TaskInstanceHistoryItem(completed);
    }

    /** The completed record of the instance that ran under this id (or, failing that, the record of this id). */
    @Override
    public ICompletedTaskInfo getCompletedTaskInfo(Long completedTaskInstanceId) throws AbstractBaseException {
        if (completedTaskInstanceId == null) {
            return null;
        }
        IListingService<ICompletedTaskInfo> completed = completedTasks();
        // First the completed record is looked up by the id the instance had while running, with a
        // limit of one record.
        List<ICompletedTaskInfo> byTask = completed.getListing(completed.instanceQueryFilter(0, 1,
                null, eqList(completed, ICompletedTaskInfo.ICompletedTaskInfoPropertyIds.TaskResourceId.getId(),
                        completedTaskInstanceId)));
        if (!byTask.isEmpty()) {
            return byTask.get(0);
        }
        // As a fallback the record's own resource id is tried, so either id finds the record.
        return completed.getResourceById(IResource.IResourcePropertyIds.ResourceId.getId(), completedTaskInstanceId);
    }

    @Override
    public IScheduledTaskInfo getScheduleTaskInfo(Long scheduledTaskInstanceId) throws AbstractBaseException {
        if (scheduledTaskInstanceId == null) {
            return null;
        }
        return scheduledTasks().getResourceById(IResource.IResourcePropertyIds.ResourceId.getId(),
                scheduledTaskInstanceId);
    }

    @Override
    public ITask getRunningTaskInfo(Long taskInstanceId) throws AbstractBaseException {
        if (taskInstanceId == null) {
            return null;
        }
        return runningTasks().getResourceById(IResource.IResourcePropertyIds.ResourceId.getId(), taskInstanceId);
    }

    /** The instances of every given schedule, schedule by schedule. */
    @Override
    public Collection<TaskInstanceHistoryItem> getConfigurationResults(Collection<Long> resourceIdList)
            throws ListingException {
        List<TaskInstanceHistoryItem> result = new ArrayList<TaskInstanceHistoryItem>();
        // A null list gives an empty result.
        if (resourceIdList != null) {
            for (Long scheduleId : resourceIdList) {
                try {
                    result.addAll(getTasksForSchedule(scheduleId));
                } catch (ListingException e) {
                    // A ListingException is passed on unchanged. Other errors are wrapped with
                    // their message code kept, because this method may throw only
                    // ListingException.
                    throw e;
                } catch (AbstractBaseException e) {
                    throw new ListingException(e.getMessageCode(), ListingException.ListingExceptionCode.Unknown,
                            e.getMessage(), e);
                }
            }
        }
        return result;
    }

    /**
     * Callers give the task's name, its type and the managed domain. When that domain has a schedule of this name and
     * type, the task is made an instance of it (renamed, linked to the schedule and the domain) and returned for the
     * caller to start; otherwise null, and the caller makes a schedule of its own.
     */
    @Override
    public ITask putTaskUnderSchedule(String taskName, String taskType, Long managedDomainId, ISpiTask spiTask)
            throws AbstractBaseException {
        if (spiTask == null || taskName == null) {
            return null;
        }
        IListingService<IScheduledTaskInfo> schedules = scheduledTasks();
        IRestrictionFactory restrictions = schedules.getRestrictionFactory();
        List<Object> criteria = new ArrayList<Object>();
        criteria.add(restrictions.eq(IScheduledTaskInfo.IScheduledTaskInfoPropertyIds.TaskName.getId(), taskName));
        // Type and domain are optional, so with a null domain a schedule of this name in any
        // domain may be chosen.
        if (taskType != null) {
            criteria.add(restrictions.eq(IScheduledTaskInfo.IScheduledTaskInfoPropertyIds.TaskType.getId(), taskType));
        }
        if (managedDomainId != null) {
            criteria.add(restrictions.eq(IResource.IResourcePropertyIds.ManagedDomainResourceId.getId(),
                    managedDomainId));
        }
        // Only the first match is used, and with no order given, which of several matches that is
        // depends on the listing.
        List<IScheduledTaskInfo> found = schedules.getListing(schedules.instanceQueryFilter(0, 1, null, criteria));
        if (found.isEmpty()) {
            return null;
        }
        IScheduledTaskInfo schedule = found.get(0);
        // The task takes the schedule's name, replacing the caller's, so it lists as an instance
        // of that schedule.
        spiTask.setTaskName(schedule.getTaskName());
        spiTask.setScheduledTaskResourceId(schedule.getResourceId());
        spiTask.setManagedDomainResourceId(schedule.getManagedDomainResourceId());
        return spiTask;
    }

    private int countInstances(Long scheduleId) throws ListingException {
        IListingService<ITask> running = runningTasks();
        IListingService<ICompletedTaskInfo> completed = completedTasks();
        // The count adds the schedule's running instances to its completed ones.
        long count = running.getTotal(running.instanceQueryFilter(0, -1, null, eqList(running,
                ITask.ITaskPropertyIds.ScheduledTaskResourceId.getId(), scheduleId)))
                + completed.getTotal(completed.instanceQueryFilter(0, -1, null, eqList(completed,
                        ICompletedTaskInfo.ICompletedTaskInfoPropertyIds.ScheduledTaskResourceId.getId(), scheduleId)));
        // The sum is capped to fit an int; for example, 3,000,000,000 becomes 2,147,483,647.
        return (int) Math.min(count, Integer.MAX_VALUE);
    }

    private IScheduledTaskInfo requireSchedule(Long scheduleId) throws AbstractBaseException {
        IScheduledTaskInfo schedule = getScheduleTaskInfo(scheduleId);
        if (schedule == null) {
            throw notFound(XoahSpiReqMesssageCodes.ScheduledTaskNotFound, "No schedule " + scheduleId);
        }
        return schedule;
    }

    private ITask requireRunningTask(Long taskId) throws AbstractBaseException {
        ITask task = getRunningTaskInfo(taskId);
        if (task == null) {
            throw notFound(XoahSpiReqMesssageCodes.ActiveTaskNotFound, "No running task " + taskId);
        }
        return task;
    }

    private static TaskManagerException notFound(IMessageCode messageCode, String text) {
        return new TaskManagerException(messageCode, TaskManagerException.TaskManagerExceptionCode.TaskNotFound, text);
    }

    private static List<Object> eqList(IListingService<?> listing, String property, Object value)
            throws ListingException {
        List<Object> criteria = new ArrayList<Object>();
        // The single equality restriction is wrapped in a list because the query filters take a
        // list of criteria.
        criteria.add(listing.getRestrictionFactory().eq(property, value));
        return criteria;
    }

    private IListingService<IScheduledTaskInfo> scheduledTasks() throws ListingException {
        return listing(IScheduledTaskInfo.class);
    }

    private IListingService<ICompletedTaskInfo> completedTasks() throws ListingException {
        return listing(ICompletedTaskInfo.class);
    }

    private IListingService<ITask> runningTasks() throws ListingException {
        return listing(ITask.class);
    }

    private <T> IListingService<T> listing(Class<T> resourceClass) throws ListingException {
        // The listing is looked up on every call. If it is not registered, every query that needs
        // it fails with ListingInvalidParam.
        IListingService<T> listing = listingManagerService.getService(resourceClass.getName());
        if (listing == null) {
            throw new ListingException(XoahSpiReqMesssageCodes.ListingInvalidParam,
                    ListingException.ListingExceptionCode.Unknown, "No listing of " + resourceClass.getName());
        }
        return listing;
    }
}
