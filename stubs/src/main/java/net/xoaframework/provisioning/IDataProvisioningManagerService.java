/* Stand-in for the platform API type net.xoaframework.provisioning.IDataProvisioningManagerService (the host platform is not available): members the project calls. */
package net.xoaframework.provisioning;

/** Creates the scheduled tasks that run data provisioning (e.g. cleanup of old data). */
public interface IDataProvisioningManagerService {

    /**
     * @return the scheduled task info of a provisioning task for the given info (not yet
     *         scheduled: the caller sets its times and schedules it), or null when none can be made
     */
    net.xoaframework.scheduler.IScheduledTaskInfo createSchedulableProvision(DataProvisionInfo dataProvisionInfo)
            throws DataProvisioningException;
}
