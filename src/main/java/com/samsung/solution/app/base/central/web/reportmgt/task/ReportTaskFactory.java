/*
 * Turns a report request map into a scheduler task. Both entry points derive the task type from
 * the "isCrossMd" flag, record it under "reportTaskType", serialize the whole map into the task's
 * byte payload and hand the task to ITaskSchedulerService. newRunnableTask fixes the interval so
 * the task is not repeated, while newSchedulerTask takes the repeat interval from the
 * ReportOptions under "common". ReportTaskFactorySpiService later decodes the same map and reads
 * "reportTaskType", "common" and "managedDomainResourceId" back out of it.
 */
package com.samsung.solution.app.base.central.web.reportmgt.task;

import com.samsung.solution.app.base.central.web.reportmgt.model.ReportOptions;

import java.util.HashMap;
import java.util.Map;

import net.xoaframework.reportgenerator.UnsupportedReportParamEx;
import net.xoaframework.scheduler.IScheduledTaskInfo;
import net.xoaframework.scheduler.ITaskManagerService;
import net.xoaframework.scheduler.ITaskSchedulerService;
import net.xoaframework.scheduler.RecurringIntervalEnum;
import net.xoaframework.scheduler.TaskManagerException;
import net.xoaframework.solutionplatform.aa.SecurityUtils;
import net.xoaframework.solutionplatform.reportgenerator.helper.ReportParameterHelper;
import net.xoaframework.spi.scheduler.ISpiScheduledTaskInfo;
import net.xoaframework.spi.scheduler.ITaskFactorySpiService;

import org.osgi.framework.BundleContext;

/**
 * Provide methods for creation of report scheduler tasks. <b>Thread safe</b>.
 */
public class ReportTaskFactory {
	/**
	 * Supplies the provider id and service id stamped on every task created here.
	 */
	private final ITaskFactorySpiService<ReportTaskSpiProperties> taskFactorySpiService;
	private final ITaskManagerService taskManagerService;
	private final ITaskSchedulerService taskSchedulerService;
	private final BundleContext bundleContext;

	/**
	 * Task type used whenever the request is not flagged as cross-managed-domain; TaskHelper also
	 * uses it as the prefix of generated task names.
	 */
	public static final String REPORT_TASK_TYPE = "ReportTask";

	public static final String CROSS_MD_REPORT_TASK_TYPE = "CrossMdReportTask";

	/**
	 * Key of an optional Boolean in the request map; absent and false both select
	 * REPORT_TASK_TYPE.
	 */
	private final static String crossMdReportAttribute = "isCrossMd";

	public ReportTaskFactory(ITaskFactorySpiService<ReportTaskSpiProperties> taskFactorySpiService,
			ITaskManagerService taskManagerService, ITaskSchedulerService taskSchedulerService,
			BundleContext bundleContext) {
		this.taskFactorySpiService = taskFactorySpiService;
		this.taskManagerService = taskManagerService;
		this.taskSchedulerService = taskSchedulerService;
		this.bundleContext = bundleContext;
	}

	public ITaskFactorySpiService<ReportTaskSpiProperties> getTaskFactorySpiService() {
		return taskFactorySpiService;
	}

	/**
	 * Creates runnable task for report generation
	 *
	 * @param parameters
	 * @return task Id
	 * @throws UnsupportedReportParamEx
	 *             Report parameters contain not supported entities.
	 * @throws TaskManagerException
	 */
	public Long newRunnableTask(Map<String, Object> parameters)
            throws UnsupportedReportParamEx, TaskManagerException {

        // The map is copied so that adding "reportTaskType" leaves the caller's map unchanged.
        parameters = new HashMap<>(parameters);
        final Boolean isCrossMd = (Boolean) parameters.get(ReportTaskFactory.crossMdReportAttribute);
        final String taskType = isCrossMd != null && isCrossMd ?
                ReportTaskFactory.CROSS_MD_REPORT_TASK_TYPE : ReportTaskFactory.REPORT_TASK_TYPE;
        parameters.put("reportTaskType", taskType);
        // "common" must hold a ReportOptions with a name and schedule date; a missing entry fails
        // with NullPointerException when they are read below.
        final ReportOptions params = (ReportOptions) parameters.get("common");

        // Serialization happens after "reportTaskType" is added, so the decoded map carries the
        // chosen task type.
        final IScheduledTaskInfo task = taskSchedulerService.instanceScheduledTaskInfo(
                TaskHelper.getApplicationId(bundleContext),
                params.getName(),
                taskType,
                taskFactorySpiService.getProviderId(),
                taskFactorySpiService.getId(),
                ReportParameterHelper
                        .reportParameterValuesAsByteArray(parameters, this.getClass().getClassLoader()),
                SecurityUtils.getUserId(),
                IScheduledTaskInfo.ScheduledTaskRecurringRuleEnum.ContinueIfActive);
        task.setStartTime(params.getScheduleDate().getTime());
        // The interval is fixed to OnceNotScheduled; any interval in the options is ignored on
        // this path.
        task.setRecurringInterval(RecurringIntervalEnum.OnceNotScheduled);
        // For cross-managed-domain tasks the domain id from the map is set on the task, which
        // requires the scheduler to return an ISpiScheduledTaskInfo and the map value to be a
        // Long.
        if (isCrossMd != null && isCrossMd) {
            final Long mdId = (Long) parameters.get("managedDomainResourceId");
            ((ISpiScheduledTaskInfo) task).setManagedDomainResourceId(mdId);
        }
        taskSchedulerService.schedule(task);

        return task.getResourceId();
    }

	/**
	 * Creates scheduler task for report generation (with scheduler service). Start time and recurring interval are
	 * taken from the report options.
	 *
	 * @param parameters
	 * @return task Id
	 * @throws UnsupportedReportParamEx
	 *             Report parameters contain not supported entities.
	 * @throws TaskManagerException
	 */
	public Long newSchedulerTask(Map<String, Object> parameters)
			throws UnsupportedReportParamEx, TaskManagerException {
		// Fails with NullPointerException if "common" is absent, before anything else is done.
		final ReportOptions params = (ReportOptions) parameters.get("common");

		final Boolean isCrossMd = (Boolean) parameters.get(crossMdReportAttribute);
		final String taskType = isCrossMd != null && isCrossMd ? CROSS_MD_REPORT_TASK_TYPE : REPORT_TASK_TYPE;
		// Unlike newRunnableTask, this writes "reportTaskType" into the caller's map itself.
		parameters.put("reportTaskType", taskType);

		final IScheduledTaskInfo task = taskSchedulerService.instanceScheduledTaskInfo(
				TaskHelper.getApplicationId(bundleContext),
				params.getName(),
				taskType,
				taskFactorySpiService.getProviderId(),
				taskFactorySpiService.getId(),
				ReportParameterHelper.reportParameterValuesAsByteArray(parameters, this.getClass().getClassLoader()),
				SecurityUtils.getUserId(),
				IScheduledTaskInfo.ScheduledTaskRecurringRuleEnum.ContinueIfActive);

		task.setStartTime(params.getScheduleDate().getTime());
		// Here the repeat interval comes from the options, and the serialized payload built above
		// is the same for every run of the task.
		task.setRecurringInterval(params.getScheduleIntervalEnum());
		if (isCrossMd != null && isCrossMd) {
			final Long mdId = (Long) parameters.get("managedDomainResourceId");
			((ISpiScheduledTaskInfo) task).setManagedDomainResourceId(mdId);
		}
		taskSchedulerService.schedule(task);

		return task.getResourceId();
	}
}
