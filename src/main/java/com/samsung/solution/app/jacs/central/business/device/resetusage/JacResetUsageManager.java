/*
 * Schedules and starts reset-usage tasks for a managed domain. The domain's JAC settings choose
 * between a recurring cron schedule and a manual, unscheduled one. The inherited task-manager base
 * calls getRecurringIntervalFromSettings, newScheduledTask and reScheduleTask to create or update
 * the domain's scheduled task. resetUsageNow bypasses the scheduler and starts a one-device task
 * at once through the task manager. Both paths build their tasks and properties through the same
 * factory service, so provider and service ids always come from it.
 */
package com.samsung.solution.app.jacs.central.business.device.resetusage;

import com.samsung.solution.app.jacs.central.localapi.business.AbstractJacTaskManager;
import com.samsung.solution.app.jacs.central.localapi.business.jacsettings.JacSettingsProperties;
import com.samsung.solution.app.jacs.central.localapi.business.jacsettings.ResetUsageRecurringIntervalEnum;
import com.samsung.solution.app.jacs.central.localapi.business.resetusage.IJacResetUsageManager;
import com.samsung.solution.app.jacs.common.business.exception.JacException;

import java.util.Calendar;

import net.xoaframework.listing.IListingManagerService;
import net.xoaframework.scheduler.IScheduledTaskInfo;
import net.xoaframework.scheduler.ITaskManagerService;
import net.xoaframework.scheduler.ITaskSchedulerService;
import net.xoaframework.scheduler.RecurringIntervalEnum;
import net.xoaframework.scheduler.TaskManagerException;
import net.xoaframework.solutionplatform.aa.SecurityUtils;
import net.xoaframework.spi.scheduler.ISpiScheduledTaskInfo;
import net.xoaframework.spi.scheduler.ISpiTask;

import org.apache.log4j.Logger;

public class JacResetUsageManager extends AbstractJacTaskManager<ResetUsageRecurringIntervalEnum, JACResetUsageCollectionFactoryService>
	implements IJacResetUsageManager {
	private static final Logger logger = Logger.getLogger(JacResetUsageManager.class);
	private final ITaskManagerService taskManagerService;
	
	public JacResetUsageManager(final IListingManagerService listingManagerService, final JACResetUsageCollectionFactoryService factoryService, final ITaskSchedulerService schedulerService, final ITaskManagerService taskManagerService) {
		super(IJacResetUsageManager.class.getName(), ResetUsageRecurringIntervalEnum.DEFAULT_INTERVAL, listingManagerService, taskManagerService, schedulerService, factoryService, logger);
		this.taskManagerService = taskManagerService;
	}

	@Override
	protected ResetUsageRecurringIntervalEnum getRecurringIntervalFromSettings(final Long managedDomainId) throws JacException {
		return ResetUsageRecurringIntervalEnum.valueOrDefault(getJacSettingsManager().getJacSettingsByProperty(JacSettingsProperties.RESET_JAC_USAGE_INTERVAL, managedDomainId));
	}

	private JACResetUsageTaskProperties getDefaultProperties(final Long managedDomainId) {
		// Domain-wide properties with no device list; newScheduledTask stores them as the
		// scheduled task's payload.
		return JACResetUsageTaskProperties.create(getFactorySpiService().getProviderId(), getFactorySpiService().getId(), managedDomainId);
	}

	public void resetUsageNow(Long deviceId, final Long mdId) throws JacException {
		try {
			String serialMac = getDeviceSerialAndMac(deviceId);
			// The task name is the interface's full name, an underscore and the string from
			// getDeviceSerialAndMac. A second request for the same device in the same domain
			// therefore finds a running task with this name and is skipped.
			String taskName = String.format("%s_%s", IJacResetUsageManager.class.getName(), serialMac);
			if (isTaskRunning(mdId, taskName)) {
				logger.error("There is another task with name=" + taskName + " and mdId=" + mdId + ". Skipping task execution.");
				// Skipping returns normally, so the caller gets no exception when a duplicate
				// request is refused.
				return;
			}
			final ISpiTask task = getFactorySpiService().createRunnableTask(JACResetUsageTaskProperties.create(getFactorySpiService().getProviderId(), getFactorySpiService().getId(), mdId, deviceId));
			task.setManagedDomainResourceId(mdId);
			taskManagerService.start(task);
		} catch (final TaskManagerException e) {
			logger.error(e.getMessage(), e);
			// Scheduler failures and unchecked exceptions alike are logged and rethrown as a
			// JacException with code TaskFailure, so callers handle a single checked type.
			throw new JacException(null, JacException.JACExceptionCode.TaskFailure, e);
		} catch (final RuntimeException e) {
			logger.error(e.getMessage(), e);
			throw new JacException(null, JacException.JACExceptionCode.TaskFailure, e);
		}
	}

	@Override
	protected IScheduledTaskInfo reScheduleTask(final IScheduledTaskInfo scheduledTaskInfo, final ResetUsageRecurringIntervalEnum newInterval) {
		// ManualReset turns the task into a one-off that is not scheduled and returns at once,
		// leaving its existing cron expression and start time untouched.
		if (ResetUsageRecurringIntervalEnum.ManualReset.equals(newInterval)) {
			scheduledTaskInfo.setRecurringInterval(RecurringIntervalEnum.OnceNotScheduled);
			return scheduledTaskInfo;
		}
		// Any other interval switches the task to cron mode with that interval's trigger
		// expression, and the start time is set to the current time.
		scheduledTaskInfo.setRecurringInterval(RecurringIntervalEnum.Cron);
		scheduledTaskInfo.setCronExpression(newInterval.getTriggerExpression());
		scheduledTaskInfo.setStartTime(Calendar.getInstance().getTime());
		return scheduledTaskInfo;
	}

	@Override
	protected ISpiScheduledTaskInfo newScheduledTask(final Long managedDomainId, final ResetUsageRecurringIntervalEnum recurringInterval) {
		// Created under the group label "Job Accounting" with the reschedule-if-active rule, the
		// current user's id and the serialized default properties. It uses the same generated name
		// the factory gives domain tasks.
		final ISpiScheduledTaskInfo taskInfo = (ISpiScheduledTaskInfo) getSchedulerService().instanceScheduledTaskInfo("Job Accounting", 
				getFactorySpiService().generateTaskName(IJacResetUsageManager.class.getName(), managedDomainId), IJacResetUsageManager.class.getName(), 
				getFactorySpiService().getProviderId(), getFactorySpiService().getId(), getDefaultProperties(managedDomainId).getBinaryValue(), 
				SecurityUtils.getUserId(), IScheduledTaskInfo.ScheduledTaskRecurringRuleEnum.RescheduleIfActive);
		// Unlike reScheduleTask, the cron expression and start time below are set in both
		// branches, ManualReset included.
		if (ResetUsageRecurringIntervalEnum.ManualReset.equals(recurringInterval)) {
			taskInfo.setRecurringInterval(RecurringIntervalEnum.OnceNotScheduled);
		} else {
			taskInfo.setRecurringInterval(RecurringIntervalEnum.Cron);
		}
		taskInfo.setCronExpression(recurringInterval.getTriggerExpression());
		taskInfo.setStartTime(Calendar.getInstance().getTime());
		// Binds the scheduled task to its managed domain so it runs in that domain's scope.
		taskInfo.setManagedDomainResourceId(managedDomainId);
		return taskInfo;
	}
}
