/*
 * Backs a task-management screen over the scheduler framework. getRunningTaskList turns paging,
 * search, state and domain settings into a listing query over running ITask resources, and it
 * converts each hit into a TaskDTO enriched with schedule name, run count and task type display
 * name; getActiveTaskList and loadIds both go through it. getTaskPanelInfo summarises the newest
 * running task, the newest completed task and a running-task total. Pause, resume and stop, for
 * one id or a list, and delete look a task up by resource id and act through the task manager,
 * with delete also removing the scheduler entry. checkTaskPanelChanges blocks callers on a shared
 * monitor until handleEvent wakes them or the timeout passes.
 */
package com.samsung.solution.app.base.central.web.taskmgt;

import com.samsung.solution.app.base.central.localapi.taskmgt.ActiveTaskDTO;
import com.samsung.solution.app.base.central.localapi.taskmgt.IActiveTasksManagement;
import com.samsung.solution.app.base.central.localapi.taskmgt.TaskDTO;
import com.samsung.solution.app.base.central.localapi.taskmgt.TaskListSettings;
import com.samsung.solution.app.base.central.localapi.taskmgt.TaskPanelDTO;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import net.xoaframework.ext.types.IResource.IResourcePropertyIds;
import net.xoaframework.ext.ui.remote.portal.IRemoteUiPortalService;
import net.xoaframework.listing.IListingManagerService;
import net.xoaframework.listing.IListingService;
import net.xoaframework.listing.IQueryFilter;
import net.xoaframework.listing.IRestrictionFactory;
import net.xoaframework.listing.ListingException;
import net.xoaframework.listing.ListingOrder;
import net.xoaframework.scheduler.ICompletedTaskInfo;
import net.xoaframework.scheduler.ICompletedTaskInfo.ICompletedTaskInfoPropertyIds;
import net.xoaframework.scheduler.IScheduledTaskInfo;
import net.xoaframework.scheduler.ITask;
import net.xoaframework.scheduler.ITask.ITaskPropertyIds;
import net.xoaframework.scheduler.ITaskManagerService;
import net.xoaframework.scheduler.ITaskSchedulerService;
import net.xoaframework.scheduler.TaskManagerException;
import net.xoaframework.solutionplatform.listing.ListWithTotal;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.osgi.service.event.Event;
import org.osgi.service.event.EventHandler;
import org.osgi.service.log.LogService;
import org.springframework.transaction.annotation.Transactional;

public class ActiveTasksManagement implements IActiveTasksManagement, EventHandler {
    /*
     * Resources
     */
    protected LogService logService;
    /**
     * Collaborators are supplied once through the constructor; no method here replaces them.
     */
    protected ITaskManagerService taskManagerService;
    protected IListingManagerService listingManagerService;
    protected ITaskSchedulerService taskSchedulerService;
    protected IRemoteUiPortalService remoteUiPortalService;

    /**
     * Shared between checkTaskPanelChanges, which waits on it, and handleEvent, which calls
     * notifyAll. Both must hold its lock, because Object.wait and notifyAll throw
     * IllegalMonitorStateException otherwise.
     */
    private final Object monitor = new Object();

    public ActiveTasksManagement(LogService logService, IListingManagerService listingManagerService,
            ITaskManagerService taskManagerService, ITaskSchedulerService taskSchedulerService,
            IRemoteUiPortalService remoteUiPortalService) {
        this.logService = logService;
        this.listingManagerService = listingManagerService;
        this.taskManagerService = taskManagerService;
        this.taskSchedulerService = taskSchedulerService;
        this.remoteUiPortalService = remoteUiPortalService;
    }

    public void initialized() {
        // With a null log service, this method skips the start message rather than failing.
        if (this.logService != null) {
            this.logService.log(LogService.LOG_INFO, "ActiveTasksManagementService Start");
        }
    }

    /**
     * Maps a UI state label to RunningTaskState by exact, case-sensitive match: "Paused" gives
     * PAUSED, but "paused" or any other text gives null, which getRunningTaskList takes to mean no
     * state restriction. A null label would throw NullPointerException, so the caller checks for
     * null first.
     */
    private ITask.RunningTaskState convertRunningTaskState(String taskState) {

        ITask.RunningTaskState runningTaskState = null;

        if (taskState.equals("Wait for start")) {
            runningTaskState = ITask.RunningTaskState.WAITFORSTART;
        } else if (taskState.equals("Running")) {
            runningTaskState = ITask.RunningTaskState.RUNNING;
        } else if (taskState.equals("Stopping")) {
            runningTaskState = ITask.RunningTaskState.STOPPING;
        } else if (taskState.equals("Paused")) {
            runningTaskState = ITask.RunningTaskState.PAUSED;
        } else if (taskState.equals("Finished")) {
            runningTaskState = ITask.RunningTaskState.FINISHED;
        }
        return (runningTaskState);
    }

    @Override
    @Transactional(readOnly = true)
    public ListWithTotal<TaskDTO> getActiveTaskList(int pageSize, int pageNumber, String search,
            String applicationIdFilter,
            String taskNameFilter, String taskStateFilter,
            String orderColumn,
            Boolean ascending) throws ListingException {
        // pageSize and pageNumber go into the constructor, and the remaining criteria are copied
        // onto the settings before the shared list query runs.
        TaskListSettings taskModelParams = new TaskListSettings(pageSize, pageNumber);

        taskModelParams.setSearch(search);
        taskModelParams.setApplicationIdFilter(applicationIdFilter);
        taskModelParams.setTaskNameFilter(taskNameFilter);
        taskModelParams.setTaskStateFilter(taskStateFilter);
        taskModelParams.setOrderColumn(orderColumn);
        taskModelParams.setAscending(ascending);

        return (getRunningTaskList(taskModelParams));
    }

    private ITask getRunningTask(Long taskResourceId) throws TaskManagerException {
        // Retrieve the running task
        IListingService<ITask> runningTasksListingService = this.listingManagerService.getService(ITask.class.getName());
        // Looks the task up by its resource id property in the running-task listing; callers treat
        // a null result as no running task with that id.
        ITask task = runningTasksListingService.getResourceById(IResourcePropertyIds.ResourceId.getId(), taskResourceId);

        return (task);
    }

    private IScheduledTaskInfo getScheduledTask(Long taskResourceId) throws TaskManagerException {
        // Retrieve the scheduled task
        IListingService<IScheduledTaskInfo> scheduledTasksListingService = this.listingManagerService
                .getService(IScheduledTaskInfo.class.getName());
        // Runs the same lookup against the scheduled-task listing, which deleteTask uses to find a
        // schedule under the same resource id.
        IScheduledTaskInfo task = scheduledTasksListingService.getResourceById(IResourcePropertyIds.ResourceId.getId(),
                taskResourceId);

        return (task);
    }

    /**
     * Pauses only a task that is waiting to start or running; a missing, paused, stopping or
     * finished task is left alone. The given id is returned either way, so the result does not
     * show whether anything changed.
     */
    public Long pauseActiveTask(Long taskResourceId) throws TaskManagerException {
        // Retrieve the running task
        ITask task = getRunningTask(taskResourceId);

        if (task != null && (task.getTaskState() == ITask.RunningTaskState.WAITFORSTART
                || task.getTaskState() == ITask.RunningTaskState.RUNNING)) {
            taskManagerService.pause(task);
        }

        return (taskResourceId);
    }

    public Long resumeActiveTask(Long taskResourceId) throws TaskManagerException {
        ITask task = getRunningTask(taskResourceId);

        // Resume applies only to a PAUSED task; other states and missing tasks are ignored.
        if (task != null && task.getTaskState() == ITask.RunningTaskState.PAUSED) {
            taskManagerService.resume(task);
        }

        return (taskResourceId);
    }

    public Long stopActiveTask(Long taskResourceId) throws TaskManagerException {
        ITask task = getRunningTask(taskResourceId);
        // Stop is sent to waiting, running or paused tasks, while STOPPING and FINISHED ones are
        // skipped.
        if (task != null && (task.getTaskState() == ITask.RunningTaskState.WAITFORSTART
                || task.getTaskState() == ITask.RunningTaskState.RUNNING
                || task.getTaskState() == ITask.RunningTaskState.PAUSED)) {
            taskManagerService.stop(task);
        }
        return (taskResourceId);
    }

    /**
     * Clears a task on both sides under one id: any running task is stopped whatever its state,
     * then any scheduled entry with that id is removed from the scheduler. Either lookup may find
     * nothing, in which case that step is skipped; if the stop throws, the schedule is not
     * removed.
     */
    public Long deleteTask(Long taskResourceId) throws TaskManagerException {
        // Try to stop running task
        ITask task = getRunningTask(taskResourceId);
        if (task != null) {
            taskManagerService.stop(task);
        }

        // Try to remove scheduled task
        IScheduledTaskInfo scheduledTaskInfo = getScheduledTask(taskResourceId);
        if (scheduledTaskInfo != null) {
            taskSchedulerService.remove(scheduledTaskInfo);
        }

        return (taskResourceId);
    }

    /**
     * Long-poll wait that blocks for up to timeout milliseconds or until handleEvent calls
     * notifyAll. It returns true whether it was woken, timed out or interrupted, so the result
     * carries no signal. A timeout of 0 waits until notified, and a negative timeout makes
     * Object.wait throw IllegalArgumentException.
     */
    public boolean checkTaskPanelChanges(long timeout) {
        synchronized (this.monitor) {
            try {
                this.monitor.wait(timeout);
            } catch (InterruptedException e) {
                // Restores the interrupt flag that catching InterruptedException cleared, so the
                // calling thread still sees the interrupt.
                Thread.currentThread().interrupt();
            }
        }
        return (true);
    }

    public TaskPanelDTO getTaskPanelInfo(Long managedDomainId) throws ListingException {

        ActiveTaskDTO currentTask = null;
        Long activeTaskScheduleResourceId = null;
        String activeTaskScheduleName = null;
        Long activeTaskScheduleCount = null;
        String completedTaskScheduleName = null;
        Long completedTaskScheduleCount = null;
        IListingService<ITask> runningTasksListingService = this.listingManagerService.getService(ITask.class.getName());
        IRestrictionFactory runningTasksRestrictionFactory = runningTasksListingService.getRestrictionFactory();

        IListingService<ICompletedTaskInfo> completedTasksListingService = this.listingManagerService
                .getService(ICompletedTaskInfo.class.getName());
        IRestrictionFactory completedTasksRestrictionFactory = completedTasksListingService.getRestrictionFactory();

        // Find the latest task
        List<ListingOrder> activeTasksOrder = Arrays
                .asList(new ListingOrder[] { new ListingOrder(ITaskPropertyIds.StartTime.getId(), false) });
        // The StartTime order above passes false for the flag that getRunningTaskList fills from
        // getAscending, so the newest task comes first. Restrictions stay null when no domain is
        // given, so the query spans all domains.
        List<Object> activeTaskRestrictions = null;
        if (managedDomainId != null) {
            activeTaskRestrictions = Arrays.asList(new Object[] { runningTasksRestrictionFactory
                    .eq(IResourcePropertyIds.ManagedDomainResourceId.getId(), managedDomainId) });
        }
        // get only first task
        IQueryFilter activeTasksQueryFilter = runningTasksListingService.instanceQueryFilter(0, 1, activeTasksOrder,
                activeTaskRestrictions);
        List<ITask> activeTasks = runningTasksListingService.getListing(activeTasksQueryFilter);
        // The listing service's total for this filter becomes the panel's active-task count.
        Long totalActiveTasks = runningTasksListingService.getTotal(activeTasksQueryFilter);
        if (activeTasks.isEmpty() == false) {
            ITask currentITask = activeTasks.get(0);
            activeTaskScheduleResourceId = currentITask.getScheduledTaskResourceId();
            // A task tied to a schedule takes the schedule's name and its run count, falling back
            // to the task type display name when the schedule has no name. A task with no schedule
            // uses the type display name and counts as 1.
            if (activeTaskScheduleResourceId != null) {
                activeTaskScheduleName = TaskManagementUtitily.getScheduleName(this.listingManagerService,
                        currentITask.getScheduledTaskResourceId());
                activeTaskScheduleCount = TaskManagementUtitily.computeCountForSchedule(activeTaskScheduleResourceId,
                        runningTasksListingService, completedTasksListingService);
                if (activeTaskScheduleName == null) {
                    activeTaskScheduleName = TaskManagementUtitily.getTaskTypeDisplayName(this.remoteUiPortalService,
                            currentITask.getType());
                }
            } else {
                activeTaskScheduleName = TaskManagementUtitily.getTaskTypeDisplayName(this.remoteUiPortalService,
                        currentITask.getType());
                activeTaskScheduleCount = 1L;
            }
            currentTask = new ActiveTaskDTO(currentITask, activeTaskScheduleName, activeTaskScheduleCount);
        }

        // Uses the same newest-first StartTime order as the running-task query, so only the latest
        // completed task is fetched.
        List<ListingOrder> completedTasksOrder = Arrays
                .asList(new ListingOrder[] { new ListingOrder(ITaskPropertyIds.StartTime.getId(), false) });
        // Keeps only completed entries whose TaskState is set; entries with a null state are
        // excluded.
        List<Object> completedTasksRestrictions = new ArrayList<>();
        completedTasksRestrictions.add(completedTasksRestrictionFactory
                .not(completedTasksRestrictionFactory.eq(ICompletedTaskInfoPropertyIds.TaskState.getId(), null)));

        if (managedDomainId != null) {
            completedTasksRestrictions.add(completedTasksListingService.getRestrictionFactory()
                    .eq(IResourcePropertyIds.ManagedDomainResourceId.getId(), managedDomainId));
        }
        IQueryFilter completedTasksQueryFilter = completedTasksListingService.instanceQueryFilter(0, 1,
                completedTasksOrder, completedTasksRestrictions);
        List<ICompletedTaskInfo> completedTasks = completedTasksListingService.getListing(completedTasksQueryFilter);
        ActiveTaskDTO lastTask = null;
        Long completedTaskScheduleResourceId = null;
        if (completedTasks.isEmpty() == false) {
            ICompletedTaskInfo currentCTask = completedTasks.get(0);
            completedTaskScheduleResourceId = currentCTask.getScheduledTaskResourceId();
            if (completedTaskScheduleResourceId != null) {
                // When the newest completed task belongs to the same schedule as the newest
                // running one, the name and count already computed are reused instead of querying
                // again. A null active schedule id never matches, since Long.equals(null) is
                // false.
                if (completedTaskScheduleResourceId.equals(activeTaskScheduleResourceId)) {
                    completedTaskScheduleName = activeTaskScheduleName;
                    completedTaskScheduleCount = activeTaskScheduleCount;
                } else {
                    completedTaskScheduleName = TaskManagementUtitily.getScheduleName(this.listingManagerService,
                            currentCTask.getScheduledTaskResourceId());
                    if (completedTaskScheduleName == null) {
                        completedTaskScheduleName = TaskManagementUtitily.getTaskTypeDisplayName(this.remoteUiPortalService,
                                currentCTask.getTaskType());
                    }
                    completedTaskScheduleCount = TaskManagementUtitily.computeCountForSchedule(completedTaskScheduleResourceId,
                            runningTasksListingService, completedTasksListingService);
                }
            } else {
                completedTaskScheduleName = TaskManagementUtitily.getTaskTypeDisplayName(this.remoteUiPortalService,
                        currentCTask.getTaskType());
                completedTaskScheduleCount = 1L;
            }

            lastTask = new ActiveTaskDTO(currentCTask, completedTaskScheduleName,
                    completedTaskScheduleCount);
        }

        // currentTask or lastTask stays null when its listing returned nothing.
        return new TaskPanelDTO(currentTask, lastTask, totalActiveTasks);
    }

    /**
     * Bulk pause returns null for null or empty input. Otherwise it handles each id in order
     * through the single-id pause and returns "paused" even if some tasks were skipped because of
     * their state. A failure stops the loop with the earlier tasks already paused.
     */
    public String pauseActiveTask(List<? extends Number> activeTaskList) throws TaskManagerException {
        if (CollectionUtils.isEmpty(activeTaskList)) {
            return (null);
        }

        for (Number activeTask : activeTaskList) {
            pauseActiveTask(activeTask.longValue());
        }

        return ("paused");
    }

    /**
     * Follows the same pattern as the bulk pause and returns "resumed" after trying every id.
     */
    public String resumeActiveTask(List<? extends Number> activeTaskList) throws TaskManagerException {
        if (CollectionUtils.isEmpty(activeTaskList)) {
            return (null);
        }

        for (Number activeTask : activeTaskList) {
            resumeActiveTask(activeTask.longValue());
        }

        return ("resumed");
    }

    /**
     * Follows the same pattern again and returns "stopped"; a null element throws
     * NullPointerException at longValue.
     */
    public String stopActiveTask(List<? extends Number> activeTaskList) throws TaskManagerException {
        if (CollectionUtils.isEmpty(activeTaskList)) {
            return (null);
        }

        for (Number activeTask : activeTaskList) {
            stopActiveTask(activeTask.longValue());
        }

        return ("stopped");
    }

    /**
     * Collects the ids of every task matching the settings, all on one page, so this is the full
     * filtered set.
     */
    public List<Long> loadIds(TaskListSettings taskModelParams) throws ListingException {
        // Overwrites the caller's paging, so the settings object keeps page size -1 and page
        // number 0 after this call.
        taskModelParams.setPageSize(-1);
        taskModelParams.setPageNumber(0);
        ListWithTotal<TaskDTO> lists = getRunningTaskList(taskModelParams);

        List<Long> ids = new ArrayList<>();
        // Only the ids are kept; the per-task enrichment done by getRunningTaskList goes no
        // further.
        for (TaskDTO task : lists.getList()) {
            ids.add(task.getId());
        }

        return ids;
    }

    public ListWithTotal<TaskDTO> getRunningTaskList(TaskListSettings taskModelParams) throws ListingException {
        this.logService.log(LogService.LOG_INFO,
                "getTaskStateFilter " + taskModelParams.getTaskStateFilter() + " getSearch " +
                        taskModelParams.getSearch() + " getPageSize " + taskModelParams.getPageSize() + " getPageNumber "
                        +
                        taskModelParams.getPageNumber() + " getAsc " + taskModelParams.getAscending() + " getOderColumn "
                        +
                        taskModelParams.getOrderColumn());

        IListingService<ITask> runningTasksListingService = this.listingManagerService.getService(ITask.class.getName());
        IRestrictionFactory runningTasksRestrictionFactory = runningTasksListingService.getRestrictionFactory();

        List<ListingOrder> orderList = null;
        // Without an order column, orderList stays null and no ordering is passed to the query.
        // With one set, a null getAscending throws NullPointerException at booleanValue.
        if (taskModelParams.getOrderColumn() != null) {
            orderList = new Vector<ListingOrder>();
            // Maps UI column names to task properties: executionTime and taskName sort by
            // StartTime, state by TaskState, scheduleColumn by TaskName, and taskNameforUi by
            // StartTime. Any other name is used as a property id as it stands. For example,
            // "taskName" with ascending false gives StartTime descending.
            if (!taskModelParams.getOrderColumn().equals("executionTime") &&
                    !taskModelParams.getOrderColumn().equals("taskName")) {

                if (taskModelParams.getOrderColumn().equals("state")) {
                    orderList.add(new ListingOrder(ITaskPropertyIds.TaskState.getId(),
                            taskModelParams.getAscending().booleanValue()));
                } else if (taskModelParams.getOrderColumn().equals("scheduleColumn")) {
                    orderList.add(new ListingOrder(ITaskPropertyIds.TaskName.getId(),
                            taskModelParams.getAscending().booleanValue()));
                } else if (taskModelParams.getOrderColumn().equals("taskNameforUi")) {
                    orderList.add(new ListingOrder(ITaskPropertyIds.StartTime.getId(),
                            taskModelParams.getAscending().booleanValue()));
                } else {
                    orderList.add(new ListingOrder(taskModelParams.getOrderColumn(),
                            taskModelParams.getAscending().booleanValue()));
                }
            } else {
                orderList.add(new ListingOrder(ITaskPropertyIds.StartTime.getId(),
                        taskModelParams.getAscending().booleanValue()));
            }
        }

        List<Object> restrictions = new ArrayList<>();

        if (!StringUtils.isEmpty(taskModelParams.getSearch())) {
            // Wraps the term in % for a contains match in the like restriction, so "backup"
            // becomes "%backup%"; a null or empty search adds no restriction.
            String search = '%' + taskModelParams.getSearch() + '%';
            restrictions.add(runningTasksRestrictionFactory.like(ITaskPropertyIds.TaskName.getId(), search));
        }

        // A null filter, "All", or any label convertRunningTaskState does not know adds no state
        // restriction, so tasks in every state are listed.
        if (taskModelParams.getTaskStateFilter() != null && !"All".equals(taskModelParams
                .getTaskStateFilter())) {
            String filter = taskModelParams.getTaskStateFilter();

            if (convertRunningTaskState(filter) != null) {
                restrictions.add(runningTasksRestrictionFactory
                        .eq("taskState", convertRunningTaskState(filter)));
            }
        }
        Long managedDomainId = taskModelParams.getManagedDomainResourceId();
        if (managedDomainId != null) {
            restrictions.add(runningTasksRestrictionFactory
                    .eq(IResourcePropertyIds.ManagedDomainResourceId.getId(), managedDomainId));

        }

        // As in the completed and scheduled lists, the page number is passed on directly as the
        // "from" argument of the query filter; a page size below 1 fetches all matching tasks.
        IQueryFilter queryFilter = runningTasksListingService.instanceQueryFilter(taskModelParams.getPageNumber(),
                taskModelParams.getPageSize(), orderList, restrictions);

        List<ITask> tasks = runningTasksListingService.getListing(queryFilter);
        // The page and its total come from the same filter, so both reflect the same restrictions.
        long total = runningTasksListingService.getTotal(queryFilter);

        IListingService<ICompletedTaskInfo> completedTasksListingService = this.listingManagerService
                .getService(ICompletedTaskInfo.class.getName());

        List<TaskDTO> uiTasks = new ArrayList<>();
        // Each task linked to a schedule costs a schedule-name lookup and a count computation, so
        // the work grows with the page size.
        for (ITask task : tasks) {
            TaskDTO taskDTO = new TaskDTO(task);
            Long scheduleResourceId = task.getScheduledTaskResourceId();
            if (scheduleResourceId != null) {
                String scheduleName = TaskManagementUtitily.getScheduleName(this.listingManagerService, scheduleResourceId);
                Long scheduleTotalCount = TaskManagementUtitily.computeCountForSchedule(scheduleResourceId,
                        runningTasksListingService, completedTasksListingService);
                // Builds name[interval][count]: a schedule named Nightly with interval 1d and
                // count 3 gives "Nightly[1d][3]", and a null name or count prints as null.
                String scheduleColumn = String.format("%s[%s][%d]", scheduleName, task.getRecurringInterval(),
                        scheduleTotalCount);
                taskDTO.setScheduleColumn(scheduleColumn);
                taskDTO.setScheduleName(scheduleName);
                taskDTO.setSchedulesCount(scheduleTotalCount);
            } else {
                // Tasks with no schedule get an empty column, no schedule name and a count of 1,
                // matching how the panel treats unscheduled tasks.
                taskDTO.setScheduleColumn("");
                taskDTO.setScheduleName(null);
                taskDTO.setSchedulesCount(1L);
            }
            // Overwrites the DTO's raw type with its display name, so callers of this list see
            // only the display name.
            taskDTO.setTaskType(
                    TaskManagementUtitily.getTaskTypeDisplayName(this.remoteUiPortalService, taskDTO.getTaskType()));
            uiTasks.add(taskDTO);

        }

        return new ListWithTotal<>(uiTasks, total);
    }

    /**
     * Wakes every caller blocked in checkTaskPanelChanges for any event delivered here; the
     * event's topic and properties are not read.
     */
    public void handleEvent(Event event) {
        synchronized (this.monitor) {
            this.monitor.notifyAll();
        }
    }

}
