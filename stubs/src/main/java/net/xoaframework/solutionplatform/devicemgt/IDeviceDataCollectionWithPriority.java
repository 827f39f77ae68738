/* Stand-in for the platform API type net.xoaframework.solutionplatform.devicemgt.IDeviceDataCollectionWithPriority (the host platform is not available): members the project calls. */
package net.xoaframework.solutionplatform.devicemgt;

import java.util.Collection;

import net.xoaframework.devicemanagement.DeviceManagementException;
import net.xoaframework.ext.types.IProperty;
import net.xoaframework.scheduler.ITask;

/**
 * Device data collection with a priority: creates a task that collects the given properties from
 * the given devices; tasks for the UI run before background ones.
 */
public interface IDeviceDataCollectionWithPriority {

    /** Who waits for the collection, which decides its priority. */
    enum DataCollectionTaskType {
        /** a user waits in the UI: collected first */
        UI,
        /** nobody waits: collected when no UI collection is pending */
        BACKGROUND
    }

    /**
     * @param deviceIds the resource ids of the devices
     * @param properties the properties to collect
     * @param type the priority of the collection
     * @param persistAll whether all collected properties are stored, not only the changed ones
     * @return a task, not started yet, that collects the properties and stores them with the devices
     * @throws DeviceManagementException when the task cannot be created (for example unknown devices)
     */
    ITask createRunnableTask(Collection<Long> deviceIds, Collection<IProperty<?>> properties, DataCollectionTaskType type,
            boolean persistAll) throws DeviceManagementException;

    /** Same as the four-argument form, storing only the changed properties. */
    default ITask createRunnableTask(Collection<Long> deviceIds, Collection<IProperty<?>> properties,
            DataCollectionTaskType type) throws DeviceManagementException {
        return createRunnableTask(deviceIds, properties, type, false);
    }

    /** A background collection that stores only the changed properties. */
    default ITask createRunnableTask(Collection<Long> deviceIds, Collection<IProperty<?>> properties)
            throws DeviceManagementException {
        return createRunnableTask(deviceIds, properties, DataCollectionTaskType.BACKGROUND, false);
    }
}
