/*
 * Serves the web layer's scheduled-task screens by reading schedules from the framework's listing
 * services and changing or deleting them through the task history manager. List requests go from
 * getTaskList or loadIds into getScheduledTaskList. That method turns a TaskListSettings into
 * ordering and restrictions, runs one paged query plus a total count, and then enriches each
 * schedule into a TaskDTO with run counts and display names from TaskManagementUtitily.
 * convertData groups schedules by start day for a calendar view. Every collaborator is passed in
 * through the constructor, and no state is kept between calls.
 */
package com.samsung.solution.app.base.central.web.taskmgt;

import com.samsung.solution.app.base.central.localapi.taskmgt.IScheduledTasksManagement;
import com.samsung.solution.app.base.central.localapi.taskmgt.TaskDTO;
import com.samsung.solution.app.base.central.localapi.taskmgt.TaskListSettings;
import com.samsung.solution.app.base.central.localapi.taskmgt.TaskParameterstForCalendar;
import com.samsung.solution.app.base.central.localapi.taskmgt.TaskType;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory.management.ITaskHistoryManager;

import java.sql.Date;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.Vector;

import net.xoaframework.ext.types.AbstractBaseException;
import net.xoaframework.ext.types.IResource;
import net.xoaframework.ext.ui.remote.portal.IRemoteUiPortalService;
import net.xoaframework.listing.IListingManagerService;
import net.xoaframework.listing.IListingService;
import net.xoaframework.listing.IQueryFilter;
import net.xoaframework.listing.IRestrictionFactory;
import net.xoaframework.listing.ListingException;
import net.xoaframework.listing.ListingOrder;
import net.xoaframework.scheduler.ICompletedTaskInfo;
import net.xoaframework.scheduler.IScheduledTaskInfo;
import net.xoaframework.scheduler.ITask;
import net.xoaframework.scheduler.ITaskSchedulerService;
import net.xoaframework.scheduler.RecurringIntervalEnum;
import net.xoaframework.solutionplatform.listing.ListWithTotal;

import org.hibernate.criterion.Restrictions;
import org.osgi.service.log.LogService;
import org.springframework.transaction.annotation.Transactional;

public class ScheduledTasksManagement implements IScheduledTasksManagement {
    protected LogService logService;

    protected ITaskSchedulerService taskSchedulerService;

    protected IListingManagerService listingManagerService;

    protected IRemoteUiPortalService remoteUiPortalService;

    private final ITaskHistoryManager taskHistoryManager;

    /**
     * Stores the five collaborators as given; none of them is checked for null here.
     */
    public ScheduledTasksManagement(LogService logService,
            IListingManagerService listingManagerService,
            ITaskSchedulerService taskSchedulerService,
            IRemoteUiPortalService remoteUiPortalService,
            ITaskHistoryManager taskHistoryManager) {
        this.logService = logService;
        this.listingManagerService = listingManagerService;
        this.taskSchedulerService = taskSchedulerService;
        this.remoteUiPortalService = remoteUiPortalService;
        this.taskHistoryManager = taskHistoryManager;
    }

    /**
     * Only logs a start message, and skips it when no log service was supplied.
     */
    public void initialized() {
        if (logService != null) {
            logService.log(LogService.LOG_INFO, "ScheduledTasksManagementService Started");
        }
    }

    /**
     * Maps the exact, case-sensitive strings "Error", "Paused" and "Normal" to their enum
     * constants. Any other text, including "All", gives null, and callers read null as "no state
     * filter"; a null argument throws NullPointerException on equals.
     */
    private IScheduledTaskInfo.ScheduledTaskStateEnum convertScheduledTaskState(String taskState) {
        IScheduledTaskInfo.ScheduledTaskStateEnum scheduledTaskState = null;
        if (taskState.equals("Error")) {
            scheduledTaskState = IScheduledTaskInfo.ScheduledTaskStateEnum.Error;
        } else if (taskState.equals("Paused")) {
            scheduledTaskState = IScheduledTaskInfo.ScheduledTaskStateEnum.Paused;
        } else if (taskState.equals("Normal")) {
            scheduledTaskState = IScheduledTaskInfo.ScheduledTaskStateEnum.Normal;
        }
        return scheduledTaskState;
    }

    /**
     * Packs the request arguments into a TaskListSettings and delegates to getScheduledTaskList.
     * No managed domain id is set here, so the domain restriction there depends only on what
     * TaskListSettings holds by default.
     */
    @Override
    @Transactional(readOnly = true)
    public ListWithTotal<TaskDTO> getTaskList(int pageSize, int pageNumber, String search,
            String applicationIdFilter, String taskNameFilter, String taskStateFilter,
            String taskTypeFilter, String orderColumn, Boolean ascending)
        throws ListingException {

        TaskListSettings taskModelParams = new TaskListSettings(pageSize, pageNumber);
        taskModelParams.setSearch(search);
        taskModelParams.setApplicationIdFilter(applicationIdFilter);
        taskModelParams.setTaskNameFilter(taskNameFilter);
        taskModelParams.setTaskStateFilter(taskStateFilter);
        taskModelParams.setOrderColumn(orderColumn);
        taskModelParams.setAscending(ascending);
        taskModelParams.setTaskTypeFilter(taskTypeFilter);

        return getScheduledTaskList(taskModelParams);
    }

    /**
     * Builds a map from start day to the schedules starting that day, for a calendar view. When
     * managedDomainResourceId is null the restriction list stays null and every schedule is read.
     * Otherwise only schedules of that domain are read.
     */
    @Override
    public Map<String, List<TaskParameterstForCalendar>> convertData(Long managedDomainResourceId)
        throws ListingException {

        IListingService<IScheduledTaskInfo> scheduledTasksListingService =
                this.listingManagerService
                    .getService(IScheduledTaskInfo.class.getName());
        List<Object> restrictions = null;
        if (managedDomainResourceId != null) {
            if (restrictions == null) {
                restrictions = new ArrayList<Object>();
            }
            restrictions.add(scheduledTasksListingService.getRestrictionFactory().eq(
                    "managedDomainResourceId",
                    managedDomainResourceId));
        }

        // Offset 0 and size -1 are passed with no ordering, so the map gets whatever the listing
        // service returns for a size of -1.
        IQueryFilter queryFilter = scheduledTasksListingService.instanceQueryFilter(0,
                -1, null, restrictions);

        List<IScheduledTaskInfo> tasks = scheduledTasksListingService.getListing(queryFilter);
        Map<String, List<TaskParameterstForCalendar>> taskMap =
                new HashMap<String, List<TaskParameterstForCalendar>>();
        for (IScheduledTaskInfo task : tasks) {
            // key is the start date as yyyyMMdd
            Date tempDate = new Date(task.getStartTime().getTime());
            // java.sql.Date.toString yields year-month-day separated by dashes, so joining the
            // three tokens gives the eight-digit yyyyMMdd key; the time of day is dropped.
            StringTokenizer tokens = new StringTokenizer(tempDate.toString(), "-");
            String key = tokens.nextToken() + tokens.nextToken() + tokens.nextToken();

            TaskParameterstForCalendar taskParameterstForCalendar =
                    new TaskParameterstForCalendar();
            taskParameterstForCalendar.setLabel(task.getTaskName());
            taskParameterstForCalendar.setTime(task.getStartTime());
            taskParameterstForCalendar.setScheduleId(task.getResourceId());

            // The first schedule for a day creates that day's list, and later ones are appended,
            // so entries keep the listing's return order.
            if (taskMap.get(key) == null) {
                List<TaskParameterstForCalendar> taskParamList =
                        new ArrayList<TaskParameterstForCalendar>();
                taskParamList.add(taskParameterstForCalendar);
                taskMap.put(key, taskParamList);
            } else {
                taskMap.get(key).add(taskParameterstForCalendar);
            }
        }
        return taskMap;

    }

    /**
     * Left-pads single digits, so 7 becomes "07" and 12 stays "12".
     */
    public String getNumberStringWithPadding0(int value) {
        if (value < 10) {
            return "0" + value;
        }
        return "" + value;
    }

    @Override
    public void deleteSchedule(Long scheduleId) throws AbstractBaseException {
        taskHistoryManager.deleteTask(scheduleId);
    }

    @Override
    public void modifySchedule(Long scheduleId, String taskName, Calendar newStartDate,
            String recurringInterval, String cronExpression) throws AbstractBaseException {
        // With a recurring interval the full schedule is rewritten. The string must match a
        // RecurringIntervalEnum constant name exactly, or valueOf throws IllegalArgumentException.
        // Without one, only the start date is updated, and taskName and cronExpression are
        // ignored.
        if (recurringInterval != null) {
            taskHistoryManager.updateSchedule(scheduleId, taskName,
                    RecurringIntervalEnum.valueOf(recurringInterval), newStartDate,
                    cronExpression);
        } else {
            taskHistoryManager.updateSchedule(scheduleId, newStartDate);
        }

    }

    /**
     * Changes the caller's settings object in place, so the caller sees page size -1 and page 0
     * afterwards.
     */
    @Override
    public List<Long> loadIds(TaskListSettings taskModelParams) throws ListingException {
        // the schedules the list shows with these settings, all on one page
        taskModelParams.setPageSize(-1);
        taskModelParams.setPageNumber(0);
        List<Long> ids = new ArrayList<Long>();
        for (TaskDTO task : getScheduledTaskList(taskModelParams).getList()) {
            ids.add(task.getId());
        }
        return ids;
    }

    /**
     * Runs one listing query and one count query with the same filter, then builds a DTO per
     * returned schedule. The total returned therefore reflects every restriction, not just the
     * current page.
     */
    @SuppressWarnings("unchecked")
    public ListWithTotal<TaskDTO> getScheduledTaskList(TaskListSettings taskModelParams)
        throws ListingException {
        logService.log(
                LogService.LOG_INFO,
                "getTaskStateFilter " + taskModelParams.getTaskStateFilter() + " getSearch "
                        + taskModelParams.getSearch() + " getPageSize "
                        + taskModelParams.getPageSize() + " getPageNumber "
                        + taskModelParams.getPageNumber() + " getAsc "
                        + taskModelParams.getAscending() + " getOderColumn "
                        + taskModelParams.getOrderColumn());

        IListingService<IScheduledTaskInfo> scheduledTasksListingService =
                this.listingManagerService
                    .getService(IScheduledTaskInfo.class.getName());

        // A page size of 0 falls back to 100, and any other value, including -1, is used as given.
        int pageSize =
                taskModelParams.getPageSize() == 0 ? 100
                        : taskModelParams.getPageSize();
        // The page number is handed to instanceQueryFilter directly as its first argument, without
        // being multiplied by the page size.
        int from = taskModelParams.getPageNumber();

        List<ListingOrder> orderList = null;
        // Two UI column names are mapped to entity properties: "executionTime" sorts by startTime
        // and "scheduleColumn" by taskName. Any other column name is passed through as a property
        // name. With no order column, no ordering is given.
        if (taskModelParams.getOrderColumn() != null) {
            orderList = new Vector<ListingOrder>();
            if (taskModelParams.getOrderColumn().equals("executionTime")) {
                orderList.add(new ListingOrder("startTime", taskModelParams.getAscending()));
            } else if (taskModelParams.getOrderColumn().equals("scheduleColumn")) {
                orderList.add(new ListingOrder("taskName",
                        taskModelParams.getAscending()));
            } else {
                orderList.add(new ListingOrder(taskModelParams.getOrderColumn(),
                        taskModelParams.getAscending()));
            }
        }

        IRestrictionFactory scheduledTaskRestriction =
                scheduledTasksListingService.getRestrictionFactory();
        List<Object> restrictions = new ArrayList<Object>();

        // Expired schedules are always excluded, whatever the other filters are.
        restrictions.add(scheduledTaskRestriction.ne(
                IScheduledTaskInfo.IScheduledTaskInfoPropertyIds.State.getId(),
                IScheduledTaskInfo.ScheduledTaskStateEnum.Expired));

        // A non-empty search term matches, as a substring with % on both sides, against taskName,
        // userId or taskType. It also matches schedules whose recurringInterval equals the value
        // ConvertUtil derives from the wrapped term, and all four are joined with OR.
        if (taskModelParams.getSearch() != null && taskModelParams.getSearch().length() > 0) {

            String search = "%" + taskModelParams.getSearch() + "%";
            restrictions.add(scheduledTaskRestriction.or(scheduledTaskRestriction.or(
                    scheduledTaskRestriction.like("taskName",
                            search),
                    scheduledTaskRestriction
                            .like("userId", search)),
                    scheduledTaskRestriction.or(scheduledTaskRestriction.like(
                            "taskType", search),
                            scheduledTaskRestriction.eq(
                                    "recurringInterval",
                                    ConvertUtil.incovertRecurringInterval(search)))));

        }

        String taskTypeFilter = taskModelParams.getTaskTypeFilter();
        // "All" in any letter case means no type filter. Otherwise the filter string is split into
        // type ids, and an empty split adds no restriction.
        if (taskTypeFilter != null && !"All".equalsIgnoreCase(taskTypeFilter)) {
            String[] taskFilters = TaskType.splitId(taskTypeFilter);
            if (taskFilters.length != 0) {
                restrictions
                        .add(scheduledTasksListingService
                                .getRestrictionFactory()
                                .in(IScheduledTaskInfo.IScheduledTaskInfoPropertyIds.TaskType.getId(),
                                        Arrays.asList(taskFilters)));
            }
        }

        if (taskModelParams.getTaskStateFilter() != null
                && taskModelParams.getTaskStateFilter() != "All") {
            String filter = taskModelParams.getTaskStateFilter();
            // Only state names convertScheduledTaskState recognises add an equality restriction on
            // state; unknown values silently leave the state unfiltered.
            if (convertScheduledTaskState(filter) != null) {
                restrictions.add(scheduledTasksListingService.getRestrictionFactory().eq("state",
                        convertScheduledTaskState(filter)));
            }

        }
        Long managedDomainId = taskModelParams.getManagedDomainResourceId();
        if (managedDomainId != null) {
            // This restriction is built with Hibernate's Restrictions rather than the listing
            // service's restriction factory.
            restrictions.add(Restrictions.eq(
                    IResource.IResourcePropertyIds.ManagedDomainResourceId.getId(), managedDomainId));
        }

        IQueryFilter queryFilter = scheduledTasksListingService.instanceQueryFilter(from, pageSize,
                orderList, restrictions);

        List<IScheduledTaskInfo> tasks = scheduledTasksListingService.getListing(queryFilter);
        long total = scheduledTasksListingService.getTotal(queryFilter);

        IListingService<ICompletedTaskInfo> completedTasksListingService =
                this.listingManagerService
                    .getService(ICompletedTaskInfo.class.getName());
        IListingService<ITask> runningTasksListingService =
                this.listingManagerService.getService(ITask.class.getName());

        List<TaskDTO> uiTasks = new ArrayList<TaskDTO>();
        // Each schedule costs two extra count queries through computeCountForSchedule. A schedule
        // named Backup with interval DAILY and 3 runs gets the column label "Backup[DAILY][3]".
        for (IScheduledTaskInfo task : tasks) {
            TaskDTO taskDTO = new TaskDTO(task);
            Long scheduleTotalCount =
                    TaskManagementUtitily.computeCountForSchedule(task.getResourceId(),
                            runningTasksListingService, completedTasksListingService);
            String scheduleColumn =
                    String.format(TaskManagementUtitily.LABEL_PATTERN, task.getTaskName(),
                            task.getRecurringInterval(), scheduleTotalCount);
            taskDTO.setScheduleColumn(scheduleColumn);
            taskDTO.setTaskName(task.getTaskName());
            taskDTO.setSchedulesCount(scheduleTotalCount);
            // The execution time shown is the schedule's first start time, not the startTime used
            // for sorting.
            taskDTO.setExecutionTime(task.getFirstStartTime());
            taskDTO.setRecurringInterval(task.getRecurringInterval());
            // The raw task type on the DTO is replaced by its menu display name, and it becomes
            // null when the portal has no matching menu child.
            taskDTO.setTaskType(TaskManagementUtitily.getTaskTypeDisplayName(remoteUiPortalService,
                    taskDTO.getTaskType()));
            uiTasks.add(taskDTO);
        }

        ListWithTotal<TaskDTO> listWithTotal = new ListWithTotal<TaskDTO>(uiTasks, total);

        return listWithTotal;
    }
}
