/* Stand-in for the platform API type net.xoaframework.devicemanagement.IDeviceDiscoveryService (the host platform is not available): members the project calls. */
package net.xoaframework.devicemanagement;

import java.util.Collection;
import java.util.Map;

import net.xoaframework.ext.types.IProperty;
import net.xoaframework.scheduler.IScheduledTaskInfo;
import net.xoaframework.scheduler.ITask;
import net.xoaframework.xoacommunication.IXoaSiteConnectionSetting;

/**
 * Creates discovery tasks. The parameters map a discovery algorithm id (see
 * {@link net.xoaframework.devicemanagement.discovery.IDeviceDiscoveryAlgorithms}) to the parameters of that
 * algorithm; the site runs the algorithms and reports the devices found.
 */
public interface IDeviceDiscoveryService {

    /** @return a schedule, not registered with the scheduler yet, that runs the discovery on the site. */
    IScheduledTaskInfo createScheduledTask(IXoaSiteConnectionSetting site, Map<String, Collection<IProperty<?>>> parameters)
            throws DeviceManagementException;

    /** @return the given schedule changed to run the discovery with the new site and parameters. */
    IScheduledTaskInfo updateScheduledTask(IScheduledTaskInfo schedule, IXoaSiteConnectionSetting site,
            Map<String, Collection<IProperty<?>>> parameters) throws DeviceManagementException;

    /** @return a task, not started yet, that runs the discovery on the site once. */
    ITask createRunnableTask(IXoaSiteConnectionSetting site, Map<String, Collection<IProperty<?>>> parameters)
            throws DeviceManagementException;
}
