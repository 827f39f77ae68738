package com.samsung.solution.app.base.central.web.taskmgt;

import com.samsung.solution.app.base.central.localapi.taskmgt.ICompletedTasksManagement;
import com.samsung.solution.app.base.central.localapi.taskmgt.TaskDTO;
import com.samsung.solution.app.base.central.localapi.taskmgt.TaskListSettings;
import com.samsung.solution.app.base.central.localapi.taskmgt.TaskParameterstForCalendar;
import com.samsung.solution.app.base.central.localapi.taskmgt.TaskType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.TreeSet;

import net.xoaframework.ext.types.IResource;
import net.xoaframework.ext.ui.remote.portal.IRemoteUiPortalService;
import net.xoaframework.ext.ui.remote.view.IMenu;
import net.xoaframework.listing.IListingManagerService;
import net.xoaframework.listing.IListingService;
import net.xoaframework.listing.IQueryFilter;
import net.xoaframework.listing.IRestrictionFactory;
import net.xoaframework.listing.ListingException;
import net.xoaframework.listing.ListingOrder;
import net.xoaframework.scheduler.CompletedTaskStateEnum;
import net.xoaframework.scheduler.ICompletedTaskInfo;
import net.xoaframework.scheduler.ICompletedTaskInfoService;
import net.xoaframework.scheduler.ITask;
import net.xoaframework.scheduler.TaskManagerException;
import net.xoaframework.solutionplatform.listing.ListWithTotal;
import net.xoaframework.solutionplatform.utils.OsgiUtils;

import org.apache.commons.lang.StringUtils;
import org.hibernate.criterion.Restrictions;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.osgi.service.log.LogService;
import org.springframework.transaction.annotation.Transactional;

/**
 * Builds paged completed-task listings, a per-day calendar map and task-type filter lists, and
 * deletes completed tasks by resource id.
 */
public class CompletedTasksManagement implements ICompletedTasksManagement {

	private LogService logService;
	private ICompletedTaskInfoService taskCompletedService;
	private IListingManagerService listingManagerService;
	private IRemoteUiPortalService remoteUiPortalService;
	private Bundle bundle;

	/**
	 * Constructor that sets LogService, the listing manager service, the
	 * completedTask service, the remote UI portal service and the bundle.
	 * 
	 * @param logService
	 *            used to log issues and errors.
	 * @param listingManagerService
	 *            A service used to perform query operations.
	 * @param taskCompletedService
	 *            A service used to perform remove operation for completed
	 *            tasks.
	 */
	public CompletedTasksManagement(LogService logService,
			IListingManagerService listingManagerService,
			ICompletedTaskInfoService taskCompletedService,
			IRemoteUiPortalService remoteUiPortalService,
			final BundleContext bundleContext) {
		this.logService = logService;
		this.listingManagerService = listingManagerService;
		this.taskCompletedService = taskCompletedService;
		this.remoteUiPortalService = remoteUiPortalService;
		// The context is read only here; a null context throws. The bundle is kept for loading
		// localization later.
		this.bundle = bundleContext.getBundle();
	}

	/**
	 * Initialization method that is invoked when an instance is created by
	 * supplier.
	 */
	public void initialized() {
	};

	/**
	 * Converts some members of task to completed task.
	 * 
	 * @param taskMembers
	 *            Current member of task
	 * @return completedTaskmembers corresponding member of completed task
	 */
	private String convertTaskMembers(String taskMembers) {
		String completedTaskMembers;
		// A null member throws NullPointerException from the string switch, so callers check for
		// null first.
		switch (taskMembers) {
		case "nextTime":
			// Null means the member cannot be used for completed tasks; getOrderList then builds
			// no ordering at all.
			completedTaskMembers = null; // not supported by completed task.
			break;

		case "executionTime":
			completedTaskMembers = "startTime";
			break;

		case "state":
			completedTaskMembers = "taskState";
			break;

		/* Full name members, no conversion needed. */
		default:
			completedTaskMembers = taskMembers;
		}
		return completedTaskMembers;
	}

	/**
	 * Returns Completed list based on passed parameters.
	 * 
	 * @param pageSize
	 *            the number of completed tasks to be fetched.
	 * @param pageNumber
	 *            the index from which the number of completed tasks is to be
	 *            fetched.
	 * @param search
	 *            the search string
	 * @param applicationIdFilter
	 *            the application id filter
	 * @param taskNameFilter
	 *            the taskName Filter
	 * @param taskStateFilter
	 *            the taskState Filter
	 * @param orderColumn
	 *            the order column value
	 * @param ascending
	 *            the order type
	 * @return
	 */
	@Transactional(readOnly = true)
	public ListWithTotal<TaskDTO> getHistoryTaskList(int pageSize,
			int pageNumber, String search, String applicationIdFilter,
			String taskNameFilter, String taskStateFilter, String orderColumn,
			Boolean ascending) throws ListingException {
		TaskListSettings taskModelParams = new TaskListSettings(pageSize,
				pageNumber);
		taskModelParams.setSearch(search);
		taskModelParams.setApplicationIdFilter(applicationIdFilter);
		taskModelParams.setTaskNameFilter(taskNameFilter);
		taskModelParams.setTaskStateFilter(taskStateFilter);
		taskModelParams.setOrderColumn(orderColumn);
		taskModelParams.setAscending(ascending);
		return getCompletedTaskList(taskModelParams);
	}

	/**
	 * Returns the listing service's result for the id, which may be null when no completed task
	 * matches.
	 */
	private ICompletedTaskInfo getCompletedTask(Long taskResourceId)
			throws TaskManagerException {
		IListingService<ICompletedTaskInfo> listingService = this.listingManagerService
				.getService(ICompletedTaskInfo.class.getName());
		return listingService.getResourceById(
				IResource.IResourcePropertyIds.ResourceId.getId(), taskResourceId);
	}

	/**
	 * Delete selected completed task
	 * 
	 * @param taskResourceId
	 *            Completed resourceId of selected task
	 * @return Long
	 */
	public Long deleteCompletedTask(Long taskResourceId)
			throws TaskManagerException {
		// An id with no matching task is skipped silently and still returned, so deleting twice
		// does not fail.
		ICompletedTaskInfo completedTaskInfo = getCompletedTask(taskResourceId);
		if (completedTaskInfo != null) {
			this.taskCompletedService.remove(completedTaskInfo);
		}
		return taskResourceId;
	}

	/**
	 * Returns Completed list based on given settings. gets completed
	 * tasks from DB based on runningTask Count show the tasks.
	 * 
	 * @param settings
	 *            Object's of TaskListSettings
	 * @return ListWithTotal
	 */
	public ListWithTotal<TaskDTO> getCompletedTaskList(
			TaskListSettings settings) throws ListingException {

		IListingService<ICompletedTaskInfo> completedTasksListingService = this.listingManagerService
				.getService(ICompletedTaskInfo.class.getName());
		IListingService<ITask> runningTasksListingService = this.listingManagerService
				.getService(ITask.class.getName());

		// This order list is also reused for the two per-schedule count queries below.
		List<ListingOrder> orderList = getOrderList(settings);

		IQueryFilter queryFilter = getQueryFilterForParams(settings,
				completedTasksListingService, orderList);

		List<ICompletedTaskInfo> tasks = completedTasksListingService
				.getListing(queryFilter);
		// The total counts every row matching the filter, not just the current page.
		long total = completedTasksListingService.getTotal(queryFilter);

		List<TaskDTO> uiTasks = new ArrayList<>();
		// Caches run counts per schedule id, so several rows from the same schedule cost only one
		// pair of count queries.
		Map<Long, Long> totalExecutionMap = new HashMap<Long, Long>();
		for (ICompletedTaskInfo task : tasks) {

			TaskDTO taskDTO = new TaskDTO(task);
			Long scheduledTaskId = taskDTO.getScheduledTaskResourceId();

			// Rows not started by a schedule get an empty schedule column and no count queries.
			if (scheduledTaskId != null) {
				if (totalExecutionMap.get(scheduledTaskId) == null) {
					List<Object> restrictionsForCompleted = new ArrayList<Object>();
					List<Object> restrictionsForActive = new ArrayList<Object>();

					restrictionsForCompleted.add(completedTasksListingService
							.getRestrictionFactory().eq(
									"scheduledTaskResourceId", scheduledTaskId));

					restrictionsForActive.add(runningTasksListingService
							.getRestrictionFactory().eq(
									"scheduledTaskResourceId", scheduledTaskId));

					IQueryFilter queryFilterForCompleted = completedTasksListingService
							.instanceQueryFilter(0, -1, orderList,
									restrictionsForCompleted);

					IQueryFilter queryFilterForActive = runningTasksListingService
							.instanceQueryFilter(0, -1, orderList,
									restrictionsForActive);

					// Total runs for a schedule are the runs still active plus the runs already
					// completed. For example, 1 active and 4 completed shows "[5]".
					long totalExecution = runningTasksListingService
							.getTotal(queryFilterForActive)
							+ completedTasksListingService
									.getTotal(queryFilterForCompleted);
					totalExecutionMap.put(scheduledTaskId, totalExecution);
				}

				String taskName = task.getTaskName();

				if (!StringUtils.isEmpty(taskName)) {
					taskDTO.setScheduleName(taskName);
					// getRecurringInterval() is dereferenced directly, so a named task with no
					// interval throws here.
					String recurringInterval = ConvertUtil
							.transformRecurringInterval(task
									.getRecurringInterval().toString());
					Long totalExecution = totalExecutionMap.get(scheduledTaskId);
					// Produces text such as "Backup[Daily][5]": the name, the bracketed interval,
					// then the run count.
					taskDTO.setScheduleColumn(taskName + recurringInterval
							+ "[" + totalExecution + "]");
				} else {
					taskDTO.setScheduleColumn("");
				}
			} else {
				taskDTO.setScheduleColumn("");
			}

			IMenu taskTypeMenu = this.remoteUiPortalService.getResourceMenu(
					"RESOURCE.TASK_TYPES", taskDTO.getTaskType());
			// The localized type label replaces the raw type only when the menu has exactly one
			// child with a display name. Otherwise the raw type is kept.
			if (taskTypeMenu != null && taskTypeMenu.getChildMenus() != null) {
				List<IMenu> childsTypeMenu = taskTypeMenu.getChildMenus();
				if (childsTypeMenu.size() == 1
						&& childsTypeMenu.get(0).getDisplayName() != null) {
					taskDTO.setTaskType(childsTypeMenu.get(0).getDisplayName());
				}
			}

			uiTasks.add(taskDTO);
		}

		return new ListWithTotal<TaskDTO>(uiTasks, total);
	}

	/**
	 * Builds the list of orders for the given settings.
	 * 
	 * @param taskModelParams
	 *            Object's of TaskListSettings
	 * @return list of Orders
	 */
	private List<ListingOrder> getOrderList(TaskListSettings taskModelParams) {
		List<ListingOrder> orderList = null;
		String orderColumn = taskModelParams.getOrderColumn();
		// An unknown or unsupported column (for example "nextTime") gives a null list, meaning
		// default ordering. getAscending() must be non-null whenever a column is set.
		if ((orderColumn != null)
				&& (convertTaskMembers(orderColumn) != null)) {
			orderList = new ArrayList<ListingOrder>();
			switch (orderColumn) {
			// Sorting by the schedule column sorts by task name, because the column text begins
			// with the name.
			case "scheduleColumn":
				orderList.add(new ListingOrder(
						"taskName", taskModelParams
								.getAscending().booleanValue()));
				break;

			case "executionTime":
			// Sorting by task name sorts by start time instead of by name.
			case "taskName":
			case "taskNameforUi":
				orderList.add(new ListingOrder("startTime",
						taskModelParams.getAscending().booleanValue()));
				break;

			default:
				orderList.add(new ListingOrder(
						convertTaskMembers(orderColumn), taskModelParams
								.getAscending().booleanValue()));
			}
		}
		return orderList;
	}

	/**
	 * get filter with given parameters
	 * 
	 * @param settings
	 *            Object's of TaskListSettings
	 * @param completedTasksListingService
	 *            instance of ListingService
	 * @param orderList
	 *            List of order
	 * @return QueryFilter's
	 * @throws ListingException
	 *             exception if something went wrong
	 */
	private IQueryFilter getQueryFilterForParams(TaskListSettings settings,
			IListingService<ICompletedTaskInfo> completedTasksListingService,
			List<ListingOrder> orderList) throws ListingException {
		// A page size of 0 falls back to 100. Negative values pass through unchanged, so -1 (set
		// by getCompletedTaskIds) passes through to the query filter as is.
		int pageSize = settings.getPageSize() == 0 ? 100
				: settings.getPageSize();
		// The page number is passed on directly as the "from" argument of the query filter.
		int from = settings.getPageNumber();
		List<Object> restrictions = new ArrayList<Object>();
		IRestrictionFactory restriction = completedTasksListingService
				.getRestrictionFactory();

		String search = settings.getSearch();
		if (!StringUtils.isEmpty(search)) {
			// The search text is wrapped for a substring LIKE match on name, user and type.
			String searchReg = "%" + search + "%";
			restrictions
					.add(restriction.or(
							restriction.or(
									restriction.like(
											"taskName",
											searchReg),
									restriction.like(
											"userId",
											searchReg)),
							restriction
									.or(restriction
											.like("taskType",
													searchReg),
											restriction
													.eq("recurringInterval",
															ConvertUtil
																	.incovertRecurringInterval(searchReg)))));
		}

		if (settings.getTaskStateFilter() != null
				&& !"All".equalsIgnoreCase(settings.getTaskStateFilter())) {
			// An unrecognized state name is logged, and the state filter is dropped instead of
			// failing the query.
			try {
				restrictions.add(restriction
						.eq(ICompletedTaskInfo.ICompletedTaskInfoPropertyIds.TaskState.getId(),
								CompletedTaskStateEnum.valueOf(settings
										.getTaskStateFilter())));
			} catch (IllegalArgumentException e) {
				this.logService.log(LogService.LOG_ERROR,
						"Cannot convert Task State", e);

			}
		}

		String taskTypeFilter = settings.getTaskTypeFilter();
		// "All" in any letter case, or null, means no type restriction. A split yielding no ids
		// also adds none.
		if (taskTypeFilter != null && !"All".equalsIgnoreCase(taskTypeFilter)) {
			String[] taskFilters = TaskType.splitId(taskTypeFilter);
			if (taskFilters.length != 0) {
				restrictions.add(restriction.in(
						ICompletedTaskInfo.ICompletedTaskInfoPropertyIds.TaskType.getId(),
						Arrays.asList(taskFilters)));
			}
		}

		Long managedDomainId = settings.getManagedDomainResourceId();
		if (managedDomainId != null) {
			// This restriction comes from Hibernate's Restrictions directly, not from the listing
			// service's factory as the others do.
			restrictions.add(Restrictions.eq(
					IResource.IResourcePropertyIds.ManagedDomainResourceId.getId(),
					managedDomainId));
		}

		return completedTasksListingService.instanceQueryFilter(from, pageSize,
				orderList, restrictions);
	}

	/**
	 * Return list of available task types.
	 * 
	 * @return
	 */
	public List<TaskType> getAvailableTaskTypes() {
		Map<String, TaskType> taskTypeMap = new HashMap<String, TaskType>();

		Collection<IMenu> taskTypeMenus = this.remoteUiPortalService
				.getResourceMenus("RESOURCE.TASK_TYPES");
		// Only menus with exactly one child count. Entries sharing a display label are merged
		// through attach(), so each label appears once.
		for (IMenu menu : taskTypeMenus) {
			List<IMenu> childsTypeMenu = menu.getChildMenus();
			if (childsTypeMenu.size() == 1) {
				IMenu child = childsTypeMenu.get(0);
				String taskLabel = child.getDisplayName();
				if (taskLabel != null) {
					TaskType existing = taskTypeMap.get(taskLabel);
					if (existing == null) {
						taskTypeMap.put(taskLabel, new TaskType(child));
					} else {
						existing.attach(new TaskType(child));
					}
				}
			}
		}

		// Sort list
		Set<TaskType> sortedTaskTypes = new TreeSet<TaskType>(
				TaskType.LABEL_COMPARATOR);
		sortedTaskTypes.addAll(taskTypeMap.values());

		// Create final list
		List<TaskType> result = new ArrayList<TaskType>();
		// The "All" entry always comes first, ahead of the sorted types.
		result.add(createAllTasksTaskType());
		result.addAll(sortedTaskTypes);

		return result;
	}

	/**
	 * Create all task type.
	 * 
	 * @return
	 */
	private TaskType createAllTasksTaskType() {
		// This falls back to an empty label when the bundle, the resource bundle or the key is
		// missing, so "All" is always present.
		TaskType taskType = null;
		try {
			if (this.bundle != null) {
				ResourceBundle resourceBundle = OsgiUtils
						.loadResourceBundle(this.bundle, "/META-INF/xoa/XOA");
				if (resourceBundle != null) {
					taskType = new TaskType("All",
							resourceBundle
									.getString("base.tasks.all.filter"));
				}
			}
		} catch (MissingResourceException e) {
			this.logService.log(LogService.LOG_ERROR,
					"Cannot get localization string", e);
		}

		if (taskType == null) {
			taskType = new TaskType("All", "");
		}

		return taskType;
	}

	/**
	 * Delete selected completed tasks
	 * 
	 * @param completedTaskList
	 *            Completed resourceIds of selected tasks
	 * @return String
	 */
	@Override
	public String deleteCompletedTask(List<? extends Number> completedTaskList)
			throws TaskManagerException {
		// A null list returns null with nothing deleted. A null element in the list throws
		// NullPointerException.
		if (completedTaskList != null) {
			for (Number completedTask : completedTaskList) {
				// Each id is looked up and removed separately, so a failure partway leaves the
				// earlier deletions in place.
				deleteCompletedTask(completedTask.longValue());
			}
			return "Selected completed task(s) have been deleted.";
		}
		return null;
	}

	/**
	 * get completed tasks used for the calendar view, grouped by day.
	 * 
	 * @return Map of day key to calendar entries
	 */

	public Map<String, List<TaskParameterstForCalendar>> convertData(
			final Long managedDomainResourceId) throws ListingException {

		IListingService<ICompletedTaskInfo> completedTasksListingService = this.listingManagerService
				.getService(ICompletedTaskInfo.class.getName());
		// With no domain id, the restriction list stays null and every completed task is listed.
		List<Object> restrictions = null;
		if (managedDomainResourceId != null) {
			restrictions = new ArrayList<Object>();
			restrictions
					.add(completedTasksListingService
							.getRestrictionFactory()
							.eq("managedDomainResourceId",
									managedDomainResourceId));
		}

		IQueryFilter queryFilter = completedTasksListingService
				.instanceQueryFilter(0, -1, null, restrictions);

		List<ICompletedTaskInfo> tasks = completedTasksListingService
				.getListing(queryFilter);

		List<TaskDTO> uiTasks = new ArrayList<>();
		for (ICompletedTaskInfo task : tasks) {

			TaskDTO taskDTO = new TaskDTO(task);
			uiTasks.add(taskDTO);
		}

		Map<String, List<TaskParameterstForCalendar>> taskMap = new HashMap<>();
		for (TaskDTO taskDTO : uiTasks) {
			// java.sql.Date prints as yyyy-mm-dd, giving a yyyymmdd key
			Date tempDate = new java.sql.Date(taskDTO.getExecutionTime().getTime());
			StringTokenizer tokens = new StringTokenizer(tempDate.toString(),
					"-");

			// Joining the three date parts gives a day key. For example, 2023-04-09 becomes
			// "20230409".
			String key = tokens.nextToken() + tokens.nextToken()
					+ tokens.nextToken();

			TaskParameterstForCalendar taskParameterstForCalendar = new TaskParameterstForCalendar();
			taskParameterstForCalendar.setLabel(taskDTO.getTaskName());
			taskParameterstForCalendar.setTime(taskDTO.getExecutionTime());
			taskParameterstForCalendar.setScheduleId(taskDTO.getId());
			
			// Tasks from the same day are appended to one list, in listing order.
			if (taskMap.get(key) == null) {
				List<TaskParameterstForCalendar> taskParamList = new ArrayList<TaskParameterstForCalendar>();
				taskParamList.add(taskParameterstForCalendar);
				taskMap.put(key, taskParamList);
			} else {
				taskMap.get(key).add(taskParameterstForCalendar);
			}

		}

		return taskMap;
	}

	public String getNumberStringWithPadding0(int value) {
		// Pads only single digits: 7 gives "07" and 12 gives "12". Negative values are also
		// prefixed with a zero, so -3 gives "0-3".
		if (value < 10) {
			return "0" + value;
		} else {
			return "" + value;
		}
	}

	/**
	 * Get list of completed tasks id based on given parameter.
	 * 
	 * @param settings
	 *            Model parameters based on which filtered list is generated.
	 * @return list of completed tasks id.
	 * @throws ListingException
	 *             Listing manager exception.
	 */
	@Override
	public List<Long> getCompletedTaskIds(final TaskListSettings settings)
			throws ListingException {

		IListingService<ICompletedTaskInfo> completedTasksListingService = this.listingManagerService
				.getService(ICompletedTaskInfo.class.getName());

		// This overwrites the caller's settings, so the page size stays -1 for that object after
		// the call.
		settings.setPageSize(-1);

		List<ListingOrder> orderList = getOrderList(settings);

		IQueryFilter queryFilter = getQueryFilterForParams(settings,
				completedTasksListingService, orderList);

		return completedTasksListingService.getResourceIdList(queryFilter);
	}
}
