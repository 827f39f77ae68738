/* Stand-in for the platform API type net.xoaframework.solutionplatform.configuration.IDeviceConfigurationService2 (the host platform is not available): members the project calls. */
package net.xoaframework.solutionplatform.configuration;

import java.util.Collection;

import net.xoaframework.devicemanagement.DeviceManagementException;
import net.xoaframework.devicemanagement.IDeviceConfigurationService;
import net.xoaframework.scheduler.IScheduledTaskInfo;
import net.xoaframework.scheduler.ITask;

/** Device configuration where each set of devices gets its own property values. */
public interface IDeviceConfigurationService2 extends IDeviceConfigurationService {

    /** @return a schedule, not registered with the scheduler yet, that sets each pair's values on its devices. */
    IScheduledTaskInfo createScheduledTask2(Collection<DevicesPropertiesPair> devicesProperties)
            throws DeviceManagementException;

    /** @return a task, not started yet, that sets each pair's values on its devices. */
    ITask createRunnableTask2(Collection<DevicesPropertiesPair> devicesProperties) throws DeviceManagementException;
}
