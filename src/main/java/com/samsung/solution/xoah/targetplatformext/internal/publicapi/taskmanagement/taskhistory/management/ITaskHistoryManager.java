package com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory.management;

import java.util.Calendar;
import java.util.Collection;

import net.xoaframework.ext.types.AbstractBaseException;
import net.xoaframework.listing.ListingException;
import net.xoaframework.scheduler.ICompletedTaskInfo;
import net.xoaframework.scheduler.IScheduledTaskInfo;
import net.xoaframework.scheduler.ITask;
import net.xoaframework.scheduler.RecurringIntervalEnum;
import net.xoaframework.spi.scheduler.ISpiTask;

/**
 * Read-side and control-side view of scheduled tasks and their instances for the task history.
 * Schedules and their task instances are addressed by the same kind of Long resource id, so
 * callers must pass the id of the right level: pauseTask, resumeTask and stopTask act on one
 * instance, while pauseSchedule, resumeSchedule, runScheduleInstanceNow and deleteTask act on a
 * schedule. The lookup methods for instance, completed, scheduled and running info return null for
 * an unknown id rather than throwing, so callers must check the result before use.
 * getConfigurationResults differs from every other method here in throwing ListingException
 * instead of AbstractBaseException. Tasks given to putTaskUnderSchedule carry their schedule link
 * through the string keys in ITaskHistoryManagerEventKeys, so those key values must stay fixed for
 * anything that reads them back.
 */
public interface ITaskHistoryManager {
	/**
	 * Returns list of schedules with details
	 *
	 * @param managedDomainResourceId Managed domain resource id
	 * @param taskType   Task type
	 * @return Schedules with details
	 */
	public Collection<ScheduleHistoryItem> getSchedules(String taskType, Long managedDomainResourceId)
			throws AbstractBaseException;

	/**
	 * Returns list of schedules with details
	 *
	 * @param managedDomainResourceId Managed domain resource id
	 * @param taskType               Task type
	 * @return Schedules with details
	 */
	public Collection<ScheduleHistoryItem> getSchedules(String taskType, Long managedDomainResourceId, boolean sortByName)
			throws AbstractBaseException;

	/**
	 * Returns list of tasks with details
	 *
	 * @param resourceId Scheduled task resource id
	 * @return Task with details
	 */
	public Collection<TaskInstanceHistoryItem> getTasksForSchedule(Long resourceId) throws AbstractBaseException;

	/**
	 * Updates fields of scheduled task
	 *
	 * @param resourceId Scheduled task resource id
	 * @param startTime  Start time
	 */
	public void updateSchedule(Long resourceId, Calendar startTime) throws AbstractBaseException;

	/**
	 * Updates fields of scheduled task
	 *
	 * @param resourceId                 Scheduled task resource id
	 * @param name                       Task name
	 * @param recurringIntervalEnum      Recurring interval
	 * @param startTime                  Start time
	 * @param customCronExpressionString Custom recurring interval
	 */
	public void updateSchedule(Long resourceId, String name, RecurringIntervalEnum recurringIntervalEnum, Calendar startTime, String customCronExpressionString) throws AbstractBaseException;

	/**
	 * Pauses scheduled task instance
	 *
	 * @param resourceId the unique resource id of scheduled task instance
	 */
	public Long pauseTask(Long resourceId) throws AbstractBaseException;

	/**
	 * Pauses scheduled task
	 *
	 * @param resourceId the unique resource id of scheduled task
	 */
	public Long pauseSchedule(Long resourceId) throws AbstractBaseException;

	/**
	 * Resumes the paused periodic task.
	 *
	 * @param resourceId the unique resource id of scheduled task
	 */
	public Long resumeSchedule(Long resourceId) throws AbstractBaseException;

	/**
	 * Executes new task for scheduled task
	 *
	 * @param resourceId the unique resource id of scheduled task
	 */
	public Long runScheduleInstanceNow(Long resourceId) throws AbstractBaseException;

	/**
	 * deletes scheduled tasks and their instances
	 *
	 * @param resourceId the unique resource id of scheduled task
	 */
	public Long deleteTask(Long resourceId) throws AbstractBaseException;

	/**
	 * Resumes paused scheduled task instance
	 *
	 * @param resourceId the unique resource id of scheduled task
	 */
	public Long resumeTask(Long resourceId) throws AbstractBaseException;

	/**
	 * Stops/Cancels scheduled task instance
	 *
	 * @param resourceId the unique resource id of scheduled task
	 */
	public Long stopTask(Long resourceId) throws AbstractBaseException;

	/**
	 * Returns task instance details for scheduled task
	 *
	 * @param resourceId the unique resource id of scheduled task
	 * @return Task instance details. null is returned if no such task instance
	 */
	public TaskInstanceHistoryItem getTaskInstanceHistoryItem(Long resourceId) throws AbstractBaseException;

	/**
	 * Returns completed task details for scheduled task
	 *
	 * @param completedTaskInstanceId the unique resource id of completed task instance
	 * @return Completed task details. null is returned if no such completed task instance
	 */
	public ICompletedTaskInfo getCompletedTaskInfo(Long completedTaskInstanceId) throws AbstractBaseException;

    /**
     * Returns scheduled task details for scheduled task instance
     *
     * @param scheduledTaskInstanceId the unique resource id of scheduled task instance
     * @return Scheduled task details. null is returned if no such scheduled task instance
     */
	public IScheduledTaskInfo getScheduleTaskInfo(Long scheduledTaskInstanceId) throws AbstractBaseException;

	/**
	 * Returns task instance details for scheduled task instance
	 *
	 * @param taskInstanceId the unique resource id of running task instance
	 * @return Task details. null is returned if no such task instance
	 */
	public ITask getRunningTaskInfo(Long taskInstanceId) throws AbstractBaseException;

	/**
	 * Returns details about configuration results for devices which are connected to schedule id in parameter.
	 *
	 * @param resourceIdList the unique resource ids of device schedule.
	 */
	public Collection<TaskInstanceHistoryItem> getConfigurationResults(Collection<Long> resourceIdList) throws ListingException;

	/**
	 * Puts the given task under a schedule, for use with the task history itemization.
	 *
	 * @see ITaskHistoryManagerEventKeys
	 */
    public ITask putTaskUnderSchedule(String name, String type, Long managedDomainId, ISpiTask spiTask) throws AbstractBaseException;

	/**
	 * Keys for putting data into task which is put under some schedule.
	 */
	public interface ITaskHistoryManagerEventKeys {
		/**
		 * Key for the task type.
		 */
		public static final String TaskType = "taskType";
		/**
		 * Key for scheduled task id.
		 */
		public static final String ScheduleId = "taskHistoryScheduleId";

		/**
		 * Key for completed task id.
		 */
		public static final String CompletedInstanceId = "taskHistoryCompletedTaskId";

		/**
		 * Key for completed task info.
		 */
		public static final String CompletedTaskInfo = "taskHistoryCompletedTaskInfo";

		/**
		 * Key for scheduled task info.
		 */
		public static final String ScheduledTaskInfo = "taskHistoryScheduledTaskInfo";
	}
}
