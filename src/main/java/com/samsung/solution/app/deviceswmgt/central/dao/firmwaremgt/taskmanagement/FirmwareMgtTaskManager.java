/*
 * Reads firmware management schedules and their tasks through the XOA listing services, and
 * deletes task history once the affected tasks are no longer running. Schedules, running tasks and
 * completed tasks are each queried the same way: a list of restrictions from the service's
 * restriction factory is wrapped in a query filter starting at 0 with UPPER_LIMIT, and the
 * service's iterator is drained. Deletion offers each task id to the registered task record
 * managers in order and stops at the first that reports success. The public read methods log a
 * ListingException and return null or false, while the delete methods turn it into a
 * FirmwareManagementException carrying a message code.
 */
package com.samsung.solution.app.deviceswmgt.central.dao.firmwaremgt.taskmanagement;

import com.samsung.solution.app.deviceswmgt.central.dao.firmwaremgt.taskhistory.FirmwareManagementTaskRecord;
import com.samsung.solution.app.deviceswmgt.central.localapi.firmwaremgt.exception.FirmwareManagementException;
import com.samsung.solution.app.deviceswmgt.common.localapi.firmwaremgt.exception.FirmwareManagementCode;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory.ITaskRecordManager;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory.TaskRecord;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory.TaskRecordManagerException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.TreeSet;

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

import org.apache.log4j.Logger;

public class FirmwareMgtTaskManager {
	private static final Logger logger = Logger.getLogger(FirmwareMgtTaskManager.class);
	/**
	 * Passed as the second argument of every instanceQueryFilter call here, always with 0 as the
	 * first, so changing it changes every query in this class.
	 */
	private static final int UPPER_LIMIT = -1;

	private final IListingManagerService listingManagerService;
	private IMessageCodeManagerService messageCodeManagerService;
	private ITaskRecordManager<FirmwareManagementTaskRecord> taskRecordManager;
	/**
	 * Holds only the manager given to the constructor; the delete loops walk this list in order
	 * and stop at the first manager whose deleteTaskHistory returns true.
	 */
	private List<ITaskRecordManager<? extends TaskRecord>> taskRecordManagers;	


	public FirmwareMgtTaskManager(IListingManagerService listingManagerService,
			IMessageCodeManagerService messageCodeManagerService,
			ITaskRecordManager<FirmwareManagementTaskRecord> taskRecordManager) {
		this.listingManagerService = listingManagerService;
		this.messageCodeManagerService = messageCodeManagerService;
		this.taskRecordManager = taskRecordManager;
		this.taskRecordManagers = new ArrayList<ITaskRecordManager<? extends TaskRecord>>();
		this.taskRecordManagers.add(this.taskRecordManager);
	}

	/**
	 * Matches schedules whose task type equals type, whose start time is before startDate and
	 * whose managed domain resource id matches, ordered by first start time. Returns null rather
	 * than an empty list when nothing matches or the listing fails, so callers must check for
	 * null.
	 */
	public List<IScheduledTaskInfo> getFirmwareMgtSchedules(Date startDate, Date endDate, String type ,long managedDomainResourceId) {
		IListingService<IScheduledTaskInfo> scheduledTasksListingService = this.listingManagerService
				.getService(IScheduledTaskInfo.class.getName());
		List<IScheduledTaskInfo> result = null;
		List<Object> criterion = new ArrayList<Object>();

		try {

			criterion.add(scheduledTasksListingService.getRestrictionFactory().eq(IScheduledTaskInfo.IScheduledTaskInfoPropertyIds.TaskType.getId(), type));
			criterion.add(scheduledTasksListingService.getRestrictionFactory().lt(IScheduledTaskInfo.IScheduledTaskInfoPropertyIds.StartTime.getId(), startDate));
			criterion.add(scheduledTasksListingService.getRestrictionFactory().eq(IScheduledTaskInfo.IScheduledTaskInfoPropertyIds.ManagedDomainResourceId.getId(), managedDomainResourceId));

			List<ListingOrder> orderList = new ArrayList<>();
			orderList.add(new ListingOrder(IScheduledTaskInfo.IScheduledTaskInfoPropertyIds.FirstStartTime.getId(),false));

			// The filter bundles criteria and order, and getIterator takes both back from it, so
			// the ordering only applies because it is passed through here.
			IQueryFilter queryFilter = scheduledTasksListingService.instanceQueryFilter(0, UPPER_LIMIT,orderList, criterion);

			Iterator<IScheduledTaskInfo> iterator = scheduledTasksListingService
					.getIterator(queryFilter.getCriteria(), queryFilter.getOrder());
			if (iterator.hasNext()) {
				result = new ArrayList<IScheduledTaskInfo>();
				while (iterator.hasNext()) {
					result.add(iterator.next());
				}
			}
		} catch (ListingException e) {			
			logger.error(e.getMessage(), e);
		}
		return result;
	}
	
	/**
	 * Lists completed tasks recorded for one schedule, unordered. Unlike getFirmwareMgtSchedules,
	 * this returns an empty list when none exist; it returns null only if the listing fails before
	 * the list is created.
	 */
	public List<ICompletedTaskInfo> getFirmwareMgtScheduleCompletedTasks (Long scheduleId) {				
		List<ICompletedTaskInfo> result = null;
		
		IListingService<ICompletedTaskInfo> completedTasksListingService = this.listingManagerService
				.getService(ICompletedTaskInfo.class.getName());
		List<Object> criterion = new ArrayList<Object>();
		try {
			criterion.add(completedTasksListingService.getRestrictionFactory().eq(ICompletedTaskInfo.ICompletedTaskInfoPropertyIds.ScheduledTaskResourceId.getId(), scheduleId));
			IQueryFilter queryFilter = completedTasksListingService.instanceQueryFilter(0, UPPER_LIMIT, null, criterion);
			Iterator<ICompletedTaskInfo> iterator = completedTasksListingService.getIterator(queryFilter.getCriteria());
			result = new ArrayList<ICompletedTaskInfo>();

			while (iterator.hasNext()) {
				result.add(iterator.next());
			}
		} catch (ListingException e) {			
			logger.error(e.getMessage(), e);
		}		
		return result;
	}

	/**
	 * Refuses with a FirmwareTaskRunningState warning while the task still appears among running
	 * tasks, and reports a listing failure as FirmwareTaskAccessError.
	 */
	public void deleteTaskHistory(Long taskId) throws FirmwareManagementException {
		// verify whether this task is running or not
		try {
			if (getRunningTask(taskId) != null) {
				IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Warning,
						SeverityLevelEnum.Normal, "firmwaremgt.task.running.state");
				throw new FirmwareManagementException(messageCode, FirmwareManagementCode.FirmwareTaskRunningState,
						messageCode.getMessageFormat().format(null));
			}
		} catch (ListingException e) {
			IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error,
					SeverityLevelEnum.Normal, "firmwaremgt.task.access.error");
			throw new FirmwareManagementException(messageCode, FirmwareManagementCode.FirmwareTaskAccessError,
					messageCode.getMessageFormat().format(null), e);
		}
		// If no manager returns true, the method still returns normally; a
		// TaskRecordManagerException from any manager stops the loop and is rethrown as
		// FirmwareTaskDeleteError.
		for (ITaskRecordManager<? extends TaskRecord> taskRecordManager : taskRecordManagers) {
			try {
				if (taskRecordManager.deleteTaskHistory(taskId.toString())) {
					break;
				}
			} catch (TaskRecordManagerException e) {
				IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error,
						SeverityLevelEnum.Normal, "firmwaremgt.task.delete.error");
				throw new FirmwareManagementException(messageCode, FirmwareManagementCode.FirmwareTaskDeleteError,
						messageCode.getMessageFormat().format(null), e);
			}
		}
	}


	/**
	 * Refuses while any running task still references the schedule, then deletes the history of
	 * every completed or running task id collected for it. A ListingException at any step becomes
	 * FirmwareTaskAccessError.
	 */
	public void deleteScheduleHistory(Long scheduleId ) throws FirmwareManagementException {		
		try {
			if (this.isUncompletedScheduleTasksExist(scheduleId)) {
				IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Warning,
						SeverityLevelEnum.Normal, "firmwaremgt.task.running.state");
				throw new FirmwareManagementException(messageCode, FirmwareManagementCode.FirmwareTaskRunningState,
						messageCode.getMessageFormat().format(null));
			}			
			// Null means the schedule itself was not found; that case and an empty set both leave
			// nothing to delete, so the method returns quietly.
			Collection<Long> taskIds = this.getTaskIdsForSchedule(scheduleId);
			if ((null != taskIds) && (taskIds.size() > 0)) {
				for (Long taskId : taskIds) {					
					for (ITaskRecordManager<? extends TaskRecord> taskRecordManager : taskRecordManagers) {
						if (taskRecordManager.deleteTaskHistory(taskId.toString())) {
							break;
						} 
					}			
				}
			}
		} catch (ListingException e) {
			IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error,
					SeverityLevelEnum.Normal, "firmwaremgt.task.access.error");
			throw new FirmwareManagementException(messageCode, FirmwareManagementCode.FirmwareTaskAccessError,
					messageCode.getMessageFormat().format(null), e);
		} 
	}

	/**
	 * True only when no running task references the schedule; a listing failure is logged and
	 * yields false, so the schedule is then treated as active.
	 */
	public boolean isInactiveSchedule(Long scheduleId) {
		boolean result = false;
		try {
			result = !isUncompletedScheduleTasksExist(scheduleId);
		} catch (ListingException e) {			
			logger.error(e.getMessage(), e);
		}
		return result;
	}

	/**
	 * Looks up one schedule by resource id; null when no schedule matches or the listing fails.
	 */
	public IScheduledTaskInfo getXoaeAppMgtSchedule(Long scheduleId) {
		IScheduledTaskInfo result = null;
		try {
			result = getScheduleTaskInfo(scheduleId);
		} catch (ListingException e) {
			logger.error(e.getMessage(), e);
		}
		return result;
	}

	/**
	 * Returns the first running task whose resource id equals taskId, or null when the
	 * running-task listing has no match.
	 */
	private ITask getRunningTaskInfo(Long taskId) throws ListingException {
		IListingService<ITask> runningTasksListingService = this.listingManagerService
				.getService(ITask.class.getName());
		List<Object> criterion = new ArrayList<Object>();
		criterion.add(runningTasksListingService.getRestrictionFactory().eq(ITask.ITaskPropertyIds.ResourceId.getId(), taskId));
		IQueryFilter queryFilter = runningTasksListingService.instanceQueryFilter(0, UPPER_LIMIT, null, criterion);

		Iterator<ITask> iterator = runningTasksListingService.getIterator(queryFilter.getCriteria(), queryFilter.getOrder());
		if (iterator.hasNext()) {
			return iterator.next();
		}
		return null;
	}

	/**
	 * Treats a schedule as having uncompleted tasks when the running-task listing has at least one
	 * task pointing at it through ScheduledTaskResourceId.
	 */
	private boolean isUncompletedScheduleTasksExist(Long scheduleId) throws ListingException {
		Collection<Long> result = this.computeTasks(scheduleId);
		return result != null && result.size() > 0;
	}

	/**
	 * Looks up the schedule before gathering task ids, so an unknown schedule yields null and not
	 * an empty collection.
	 */
	private Collection<Long> getTaskIdsForSchedule(Long scheduleId) throws ListingException {
		Collection<Long> result = null;		
		IScheduledTaskInfo scheduleInfo = getScheduleTaskInfo(scheduleId);
		if (scheduleInfo != null) {
			result = getTasks(scheduleId);
		}
		return result;
	}

	private IScheduledTaskInfo getScheduleTaskInfo(Long scheduleId) throws ListingException {
		IListingService<IScheduledTaskInfo> scheduledTasksListingService = this.listingManagerService
				.getService(IScheduledTaskInfo.class.getName());
		List<Object> criterion = new ArrayList<Object>();
		criterion.add(scheduledTasksListingService.getRestrictionFactory().eq(IScheduledTaskInfo.IScheduledTaskInfoPropertyIds.ResourceId.getId(), scheduleId));
		IQueryFilter queryFilter = scheduledTasksListingService.instanceQueryFilter(0, UPPER_LIMIT, null, criterion);
		Iterator<IScheduledTaskInfo> iterator = scheduledTasksListingService.getIterator(queryFilter.getCriteria(), queryFilter.getOrder());
		if (iterator.hasNext()) {
			return iterator.next();
		}
		return null;
	}

	/**
	 * The TreeSet merges completed and running ids, drops duplicates and sorts them ascending:
	 * completed ids 5 and 3 with running ids 3 and 7 give 3, 5, 7, so each task's history deletion
	 * is attempted once.
	 */
	private Collection<Long> getTasks(Long scheduleId) throws ListingException {
		Collection<Long> result = new TreeSet<Long>();
		result.addAll(this.computeCompletedTaskInfos(scheduleId));
		result.addAll(this.computeTasks(scheduleId));
		return result;
	}

	/**
	 * Collects the task resource id of every completed task whose schedule id matches, keeping
	 * duplicates and the listing's order.
	 */
	private Collection<Long> computeCompletedTaskInfos(Long scheduleTaskResourceId) throws ListingException {
		IListingService<ICompletedTaskInfo> completedTasksListingService = this.listingManagerService
				.getService(ICompletedTaskInfo.class.getName());
		List<Object> criterion = new ArrayList<Object>();
		criterion.add(completedTasksListingService.getRestrictionFactory().eq(ICompletedTaskInfo.ICompletedTaskInfoPropertyIds.ScheduledTaskResourceId.getId(),
				scheduleTaskResourceId));
		IQueryFilter queryFilter = completedTasksListingService.instanceQueryFilter(0, UPPER_LIMIT, null, criterion);
		Iterator<ICompletedTaskInfo> iterator = completedTasksListingService.getIterator(queryFilter.getCriteria());
		Collection<Long> results = new ArrayList<Long>();
		while (iterator.hasNext()) {
			ICompletedTaskInfo completedTaskSpiInfo = iterator.next();
			results.add(completedTaskSpiInfo.getTaskResourceId());
		}
		return results;
	}

	/**
	 * Collects the resource id of every running task whose schedule id matches; the list is empty,
	 * never null, when none are found.
	 */
	private Collection<Long> computeTasks(Long scheduleTaskResourceId) throws ListingException {
		IListingService<ITask> runningTasksListingService = this.listingManagerService
				.getService(ITask.class.getName());
		List<Object> criterion = new ArrayList<Object>();
		criterion.add(runningTasksListingService.getRestrictionFactory().eq(ITask.ITaskPropertyIds.ScheduledTaskResourceId.getId(), scheduleTaskResourceId));
		IQueryFilter queryFilter = runningTasksListingService.instanceQueryFilter(0, UPPER_LIMIT, null, criterion);
		Iterator<ITask> iterator = runningTasksListingService.getIterator(queryFilter.getCriteria(), queryFilter.getOrder());
		Collection<Long> results = new ArrayList<Long>();
		while (iterator.hasNext()) {
			ITask task = iterator.next();
			results.add(task.getResourceId());
		}
		return results;
	}

	/**
	 * Reduces the running-task lookup to its resource id, so callers only test for null to learn
	 * whether the task is still running.
	 */
	private Long getRunningTask(Long taskId) throws ListingException {
		ITask taskInfo = getRunningTaskInfo(taskId);
		if (taskInfo != null) {
			return taskInfo.getResourceId();
		}
		return null;
	}
}
