/* Stand-in for the platform API type net.xoaframework.scheduler.ITaskSchedulerService (the host platform is not available): members the project calls. */
package net.xoaframework.scheduler;

public interface ITaskSchedulerService {

    IScheduledTaskInfo schedule(IScheduledTaskInfo beTask) throws TaskManagerException;

    IScheduledTaskInfo remove(IScheduledTaskInfo scheduledTaskInfo) throws TaskManagerException;

    IScheduledTaskInfo update(IScheduledTaskInfo beTask) throws TaskManagerException;
}
