/* Stand-in for the platform API type net.xoaframework.scheduler.ITaskManagerService (the host platform is not available): members the project calls. */
package net.xoaframework.scheduler;

public interface ITaskManagerService {

    /** Starts the task in the background. */
    void start(ITask task) throws TaskManagerException;

    /** Asks the running task to pause. */
    void pause(ITask task) throws TaskManagerException;

    /** Lets a paused task go on. */
    void resume(ITask task) throws TaskManagerException;

    /** Asks the running (or paused) task to stop. */
    void stop(ITask task) throws TaskManagerException;

    /**
     * Waits until the task has finished or the timeout has passed.
     *
     * @param timeoutMillis the longest time to wait, in milliseconds
     * @return true when the task finished in time
     */
    boolean waitForComplete(long timeoutMillis, ITask task) throws TaskManagerException;

    /** Waits, with no time limit, until the task has finished. */
    void waitForComplete(ITask task) throws TaskManagerException;

    /** Runs a finished task again with the same parameters. */
    void restart(ICompletedTaskInfo completedTaskInfo) throws TaskManagerException;
}
