/* Stand-in for the platform API type net.xoaframework.scheduler.ITaskSchedulerService (the host platform is not available): members the project calls. */
package net.xoaframework.scheduler;

public interface ITaskSchedulerService {

    IScheduledTaskInfo schedule(IScheduledTaskInfo beTask) throws TaskManagerException;

    IScheduledTaskInfo remove(IScheduledTaskInfo scheduledTaskInfo) throws TaskManagerException;

    IScheduledTaskInfo update(IScheduledTaskInfo beTask) throws TaskManagerException;

    /**
     * @return a new schedule (not yet scheduled) of a task the task factory creates from the
     *         callback parameters when the schedule is due
     */
    IScheduledTaskInfo instanceScheduledTaskInfo(String applicationId, String taskName, String taskType,
            String taskFactoryProviderId, String taskFactoryServicePid, byte[] callBackParams, String userId,
            IScheduledTaskInfo.ScheduledTaskRecurringRuleEnum scheduledTaskRecurringRuleEnum);
}
