/* Stand-in for the platform API type net.xoaframework.spi.scheduler.ISpiTask (the host platform is not available): members the project calls. */
package net.xoaframework.spi.scheduler;

import net.xoaframework.scheduler.ITask;
import net.xoaframework.spi.types.ISerializableSpi;

/**
 * A task the task manager can run: started on a worker thread, reporting its state through the ITask accessors.
 */
public interface ISpiTask extends ITask, Runnable {

    /** @return the parameters the task was created from */
    ISerializableSpi getCallbackProperties();

    void setResourceId(Long resourceId);

    /** Renames the task before it is started (the name shows in the task lists). */
    void setTaskName(String taskName);

    void setScheduledTaskResourceId(Long scheduledTaskResourceId);

    void setManagedDomainResourceId(Long managedDomainResourceId);
}
