/* Stand-in for the platform API type net.xoaframework.devicemanagement.IDeviceConfigurationService (the host platform is not available): members the project calls. */
package net.xoaframework.devicemanagement;

import java.util.Collection;

import net.xoaframework.devicemanagement.types.IDeviceServiceTypeCallBackParam;
import net.xoaframework.ext.types.IProperty;
import net.xoaframework.scheduler.IScheduledTaskInfo;
import net.xoaframework.scheduler.ITask;

/** Sets property values on devices. */
public interface IDeviceConfigurationService {

    /** @return a task, not started yet, that sets the properties (with their values) on the devices. */
    ITask createRunnableTask(Collection<Long> deviceIds, Collection<IProperty<?>> properties)
            throws DeviceManagementException;

    /** @return the devices and properties of a configuration schedule, or null when it has none. */
    IDeviceServiceTypeCallBackParam getCallBackProperties(IScheduledTaskInfo scheduledTaskInfo);
}
