/* Stand-in for the platform API type net.xoaframework.scheduler.ITaskManagerService (the host platform is not available): members the project calls. */
package net.xoaframework.scheduler;

public interface ITaskManagerService {

    /** Starts the task in the background. */
    void start(ITask task) throws TaskManagerException;
}
