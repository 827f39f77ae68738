/* Stand-in for the platform API type net.xoaframework.devicemanagement.IDeviceDataCollectionService (the host platform is not available): members the project calls. */
package net.xoaframework.devicemanagement;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;

import net.xoaframework.devicemanagement.types.IDeviceServiceTypeCallBackParam;
import net.xoaframework.ext.types.IProperty;
import net.xoaframework.scheduler.ICompletedTaskInfo;
import net.xoaframework.scheduler.IScheduledTaskInfo;
import net.xoaframework.scheduler.ITask;

/** Collects properties from devices and stores them with the devices. */
public interface IDeviceDataCollectionService {

    /** @return a task, not started yet, that collects the properties from the devices. */
    ITask createRunnableTask(Collection<Long> deviceIds, Collection<IProperty<?>> properties)
            throws DeviceManagementException;

    /** Same as {@link #createRunnableTask(Collection, Collection)} for a set of (raw) properties. */
    @SuppressWarnings("rawtypes")
    default ITask createRunnableTask(Collection<Long> deviceIds, Set<IProperty> properties)
            throws DeviceManagementException {
        List<IProperty<?>> list = new ArrayList<IProperty<?>>();
        if (properties != null) {
            for (IProperty property : properties) {
                list.add(property);
            }
        }
        return createRunnableTask(deviceIds, list);
    }

    /**
     * @return a schedule, not registered with the scheduler yet, that collects the properties from
     *         all devices of the managed domain of the current context
     */
    IScheduledTaskInfo createScheduledTask(Collection<IProperty<?>> properties) throws DeviceManagementException;

    /** @return the schedule changed to collect the given properties. */
    IScheduledTaskInfo updateScheduledTask(IScheduledTaskInfo schedule, Collection<IProperty<?>> properties)
            throws DeviceManagementException;

    /** @return the devices and properties of a data collection schedule, or null when it has none. */
    IDeviceServiceTypeCallBackParam getCallBackProperties(IScheduledTaskInfo scheduledTaskInfo);

    /** @return the devices and properties of a finished data collection task, or null when it has none. */
    IDeviceServiceTypeCallBackParam getCallBackProperties(ICompletedTaskInfo completedTaskInfo);
}
