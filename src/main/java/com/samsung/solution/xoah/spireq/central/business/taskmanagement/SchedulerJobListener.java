/*
 * Quartz job listener that prepares and follows up each job run. Before execution it places the
 * bundle context and task manager service into the job's data map, and adds the scheduled task's
 * user id found through the beTaskId entry. After execution it copies Quartz's next fire time into
 * the stored scheduled task, moves its start time forward when there is a next run, and saves it
 * through the DAO. Vetoed runs are only logged.
 */
package com.samsung.solution.xoah.spireq.central.business.taskmanagement;

import com.samsung.solutions.xoah.spireq.central.localapi.taskmanagement.BeTask;
import com.samsung.solutions.xoah.spireq.central.localapi.taskmanagement.ITaskSchedulerServiceDao;

import net.xoaframework.listing.IListingManagerService;
import net.xoaframework.listing.IListingService;
import net.xoaframework.scheduler.IScheduledTaskInfo;
import net.xoaframework.scheduler.ITaskManagerService;
import net.xoaframework.scheduler.TaskManagerException;

import org.apache.log4j.Logger;
import org.osgi.framework.BundleContext;
import org.quartz.JobDataMap;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;
import org.quartz.JobListener;

public class SchedulerJobListener implements JobListener {

    /**
     * Logging here goes through log4j, not through the OSGi LogService used by the other
     * task-management classes.
     */
    private static final Logger logger = Logger.getLogger(SchedulerJobListener.class);

    private BundleContext bundleContext;

    private ITaskSchedulerServiceDao taskSchedulerServiceDao;

    private ITaskManagerService taskManagerService;

    private IListingManagerService listingManagerService;

    public SchedulerJobListener(BundleContext bundleContext,
                                final ITaskManagerService taskManagerService,
                                final ITaskSchedulerServiceDao taskSchedulerServiceDao,
                                IListingManagerService listingManagerService) {
        super();
        this.bundleContext = bundleContext;
        this.taskManagerService = taskManagerService;
        this.taskSchedulerServiceDao = taskSchedulerServiceDao;
        this.listingManagerService = listingManagerService;
    }

    @Override
    public String getName() {
        return SchedulerJobListener.class.getName();
    }

    @Override
    public void jobExecutionVetoed(JobExecutionContext jobExecutionContext) {
        logger.debug("SchedulerJobListener(jobExectuionVeoted) jobExecutionContext: " + jobExecutionContext.getJobDetail()); //$NON-NLS-1$
    }

    @Override
    public void jobToBeExecuted(JobExecutionContext jobExecutionContext) {
        logger.debug("SchedulerJobListener(jobToBeExecuted) jobExecutionContext: " + jobExecutionContext.getJobDetail()); //$NON-NLS-1$
        // get schedule task info to get the user id.
        IScheduledTaskInfo scheduledTask = null;
        final JobDataMap jobDataMap = jobExecutionContext.getJobDetail().getJobDataMap();
        // These entries are written into the job detail's data map before the job runs, so the job
        // can read them from there.
        jobDataMap.put("bundleContext", this.bundleContext); //$NON-NLS-1$
        jobDataMap.put("taskManagerService", this.taskManagerService); //$NON-NLS-1$
        // Reads the scheduled task's resource id that the job carries under beTaskId.
        final Long resourceId = jobExecutionContext.getJobDetail().getJobDataMap().getLong("beTaskId"); //$NON-NLS-1$

        IListingService<IScheduledTaskInfo> scheduledTaskListingService = this.listingManagerService
                .getService(IScheduledTaskInfo.class.getName());
        scheduledTask = scheduledTaskListingService.getResourceById(
                IScheduledTaskInfo.IScheduledTaskInfoPropertyIds.ResourceId.getId(), resourceId);
        // The user id is added only when the task exists and has a user; otherwise the userId key
        // is not written in this call.
        if (scheduledTask != null && scheduledTask.getUserId() != null) {
            jobDataMap.put("userId", //$NON-NLS-1$
                    scheduledTask.getUserId());
        }
    }

    @Override
    public void jobWasExecuted(JobExecutionContext jobExecutionContext, JobExecutionException jobExecutionException) {
        logger.debug("SchedulerJobListener(jobWasExecuted) jobExecutionContext: " + jobExecutionContext.getJobDetail()); //$NON-NLS-1$
        IScheduledTaskInfo scheduledTask = null;
        // The same beTaskId lookup as before execution, repeated so that the stored task state is
        // read fresh after the run.
        final Long resourceId = jobExecutionContext.getJobDetail().getJobDataMap().getLong("beTaskId"); //$NON-NLS-1$

        IListingService<IScheduledTaskInfo> scheduledTaskListingService = this.listingManagerService
                .getService(IScheduledTaskInfo.class.getName());
        scheduledTask = scheduledTaskListingService.getResourceById(
                IScheduledTaskInfo.IScheduledTaskInfoPropertyIds.ResourceId.getId(), resourceId);
        // If the task no longer exists, nothing is persisted.
        if (scheduledTask == null) {
            return;
        }
        ((BeTask) scheduledTask).setNextTime(jobExecutionContext.getNextFireTime());
        // When there is a next run, the start time is moved to it as well. For example, a daily
        // 02:00 job that finishes gets both fields set to 02:00 the next day. After the final run
        // nextTime becomes null and the start time keeps its old value.
        if (scheduledTask.getNextTime() != null) {
            ((BeTask) scheduledTask).setStartTime(scheduledTask.getNextTime());
        }

        try {
            // A failed save is logged only, so Quartz treats the listener as having finished
            // normally.
            this.taskSchedulerServiceDao.updateTask(scheduledTask);
        } catch (TaskManagerException e) {
            logger.error("Cannot update task", e);
        }
    }

}
