/*
 * Quartz trigger listener that logs every trigger callback. When a trigger completes and has no
 * later fire time, it marks the linked scheduled task Expired and saves it through the task
 * scheduler service. The task is found by the beTaskId entry in the job data map, using the
 * scheduled-task listing service. Job execution is never vetoed, and update failures are logged
 * rather than passed back to Quartz.
 */
package com.samsung.solution.xoah.spireq.central.business.taskmanagement;

import com.samsung.solutions.xoah.spireq.central.localapi.taskmanagement.BeTask;

import java.util.Date;

import net.xoaframework.listing.IListingManagerService;
import net.xoaframework.listing.IListingService;
import net.xoaframework.scheduler.IScheduledTaskInfo;
import net.xoaframework.scheduler.ITaskSchedulerService;

import org.osgi.service.log.LogService;
import org.quartz.JobDataMap;
import org.quartz.JobExecutionContext;
import org.quartz.Trigger;
import org.quartz.TriggerListener;

public class GlobalTriggerListenerImpl implements TriggerListener {

    private LogService logService;

    private IListingManagerService listingManagerService;

    private ITaskSchedulerService taskSchedulerService;

    public GlobalTriggerListenerImpl(final LogService logService,
            final IListingManagerService listingManagerService, final ITaskSchedulerService taskSchedulerService) {
        this.logService = logService;
        this.listingManagerService = listingManagerService;
        this.taskSchedulerService = taskSchedulerService;
    }

    @Override
    public String getName() {
        return GlobalTriggerListenerImpl.class.getName();
    }

    @Override
    public void triggerComplete(Trigger trigger, JobExecutionContext jobExecutionContext, int triggerInstructionCode) {
        logTrigger("GlobalTriggerListenerImpl(triggerComplete): ", LogService.LOG_DEBUG, trigger); //$NON-NLS-1$
        JobDataMap jobDataMap = jobExecutionContext.getJobDetail().getJobDataMap();
        // Reads the scheduled task's resource id that is stored in the job's data map under
        // beTaskId.
        Long scheduledTaskResourceId = (Long) jobDataMap.get("beTaskId"); //$NON-NLS-1$
        IScheduledTaskInfo scheduledTask = getScheduledTask(scheduledTaskResourceId);
        // Asks for the first firing after now, and null means the trigger will not fire again. A
        // one-shot trigger that has just run therefore yields null and its task expires. A daily
        // trigger yields the next day's time and its task is left unchanged.
        Date nextFireTime = trigger.getFireTimeAfter(new Date());
        this.logService.log(LogService.LOG_DEBUG, "GlobalTriggerListenerImpl(triggerComplete): nextFireTime: " //$NON-NLS-1$
                        + nextFireTime);
        this.logService.log(LogService.LOG_DEBUG, "GlobalTriggerListenerImpl(triggerComplete): scheduledTask: " //$NON-NLS-1$
                        + scheduledTask);
        logTrigger("GlobalTriggerListenerImpl(triggerComplete): ", LogService.LOG_DEBUG, trigger);
        /*
         * For one time execution this is the last trigger and scheduledTask status should be updated.
         */
        if (scheduledTask != null && nextFireTime == null) {
            // Relies on the listing service returning BeTask instances so the state can be set. A
            // failed cast or a failed update is caught and logged, so the trigger completion
            // itself is unaffected.
            try {
                ((BeTask) scheduledTask).setState(IScheduledTaskInfo.ScheduledTaskStateEnum.Expired);
                this.taskSchedulerService.update(scheduledTask);
            } catch (Exception e) {
                e.printStackTrace();
                this.logService.log(LogService.LOG_ERROR, "GlobalTriggerListenerImpl(triggerComplete): exception: " //$NON-NLS-1$
                        + e.getMessage(), e);
            }
        }
    }

    @Override
    public void triggerFired(Trigger trigger, JobExecutionContext jobExecutionContext) {
        logTrigger("GlobalTriggerListenerImpl(triggerFired): ", LogService.LOG_DEBUG, trigger); //$NON-NLS-1$
    }

    @Override
    public void triggerMisfired(Trigger trigger) {
        logTrigger("GlobalTriggerListenerImpl(triggerMisfired): ", LogService.LOG_DEBUG, trigger); //$NON-NLS-1$
    }

    @Override
    public boolean vetoJobExecution(Trigger trigger, JobExecutionContext jobExecutionContext) {
        logTrigger("GlobalTriggerListenerImpl(vetoJobExecution): ", LogService.LOG_DEBUG, trigger); //$NON-NLS-1$
        // Returning false lets every job run.
        return false;
    }

    /**
     * Builds one log line from the trigger's timing fields. The fireTimeAfter value is the firing
     * that follows the next one, which shows whether a second future run exists.
     */
    private void logTrigger(final String method, final int level, final Trigger trigger) {
        this.logService.log(level, method + " name: " + trigger.getName() + " startTime: " + trigger.getStartTime() //$NON-NLS-1$
                + " endTime: " + trigger.getEndTime() + " nextFireTime: " + trigger.getNextFireTime() //$NON-NLS-1$
                + " fireTimeAfter: " + trigger.getFireTimeAfter(trigger.getNextFireTime())); //$NON-NLS-1$
    }

    /**
     * Returns null when no scheduled-task listing service is available or no task has this id.
     */
    private IScheduledTaskInfo getScheduledTask(final long resourceId) {
        IScheduledTaskInfo scheduledTaskInfo = null;
        IListingService<IScheduledTaskInfo> scheduledTaskInfoListingService = this.listingManagerService
                .getService(IScheduledTaskInfo.class.getName());
        if (scheduledTaskInfoListingService != null) {
            scheduledTaskInfo = scheduledTaskInfoListingService.getResourceById(
                    IScheduledTaskInfo.IScheduledTaskInfoPropertyIds.ResourceId
                            .getId(), resourceId);
        }
        return scheduledTaskInfo;
    }
}
