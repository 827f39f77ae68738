/*
 * Declares the storage of configuration history at three levels: the result of a task, the result
 * for each device of a task, and the result for each property set on a device. Records are saved,
 * loaded by their own id or by task, device and property ids, listed by task, device or completed
 * state, and deleted one at a time. The task result can be reached by its own id, by scheduled
 * task resource id, or by task id together with a lock.
 */
package com.samsung.solution.app.devicemgt.central.localapi.configuration;

import com.samsung.solution.app.devicemgt.central.localapi.configuration.model.DeviceConfigurationHistoryDeviceResult;
import com.samsung.solution.app.devicemgt.central.localapi.configuration.model.DeviceConfigurationHistoryPropertyResult;
import com.samsung.solution.app.devicemgt.central.localapi.configuration.model.DeviceConfigurationHistoryTaskResult;
import java.util.Collection;
import net.xoaframework.scheduler.CompletedTaskStateEnum;

/**
 * Operations of the device configuration history repository.
 */
public interface IDeviceConfigurationHistoryRepository {

    /**
     * A device result is keyed both by its own id and by the pair of task id and device id, which
     * the two load overloads below use.
     */
    void saveDeviceConfigurationHistoryDeviceResult(DeviceConfigurationHistoryDeviceResult deviceConfigurationResult);

    DeviceConfigurationHistoryDeviceResult loadDeviceConfigurationHistoryDeviceResult(Long configurationDeviceResultId);

    /**
     * Looks the result up by task and device ids rather than by the result's own id.
     */
    DeviceConfigurationHistoryDeviceResult loadDeviceConfigurationHistoryDeviceResult(Long taskId, Long deviceId);

    void saveDeviceConfigurationHistoryPropertyResult(DeviceConfigurationHistoryPropertyResult deviceConfigurationPropertyResult);

    DeviceConfigurationHistoryPropertyResult loadDeviceConfigurationHistoryPropertyResult(Long propertyResultId);

    /**
     * Narrows the lookup to one property, by its id string, within a task and a device.
     */
    DeviceConfigurationHistoryPropertyResult loadDeviceConfigurationHistoryPropertyResult(Long taskId, Long deviceId, String propertyId);

    /**
     * Returns every property result of the device in the task. The Successful variant below keeps
     * only some of them.
     */
    Collection<DeviceConfigurationHistoryPropertyResult> loadDeviceConfigurationHistoryPropertyResults(Long taskId, Long deviceId);

    void saveDeviceConfigurationHistoryTaskResult(DeviceConfigurationHistoryTaskResult taskResult);

    DeviceConfigurationHistoryTaskResult loadDeviceConfigurationHistoryTaskResult(Long taskResultId);

    DeviceConfigurationHistoryTaskResult loadDeviceConfigurationHistoryTaskResultByScheduleId(Long scheduledTaskResourceId);

    /**
     * Returns device results, not task results: those of the task, limited to the given device
     * ids.
     */
    Collection<DeviceConfigurationHistoryDeviceResult> loadDeviceConfigurationHistoryTaskResults(Long taskId, Collection<Long> deviceIds);

    /**
     * Keyed by task id. loadDeviceConfigurationHistoryTaskResult takes the task result's own id
     * instead, and the ByScheduleId variant takes the scheduled task resource id.
     */
    DeviceConfigurationHistoryTaskResult loadAndLockDeviceConfigurationHistoryTaskResultByTaskId(Long taskId);

    /**
     * Returns only device ids. loadSuccessfulDeviceConfigurationHistoryPropertyResults gives the
     * per-property detail for such a device.
     */
    Collection<Long> loadDeviceIdsForSuccessfullyConfiguredDevices(Long taskId);

    Collection<DeviceConfigurationHistoryPropertyResult> loadSuccessfulDeviceConfigurationHistoryPropertyResults(Long taskId, Long deviceId);

    Collection<DeviceConfigurationHistoryDeviceResult> loadDeviceConfigurationHistoryDeviceResultsByTaskId(Long taskId);

    /**
     * Filters the device results of a task to one completed state.
     */
    Collection<DeviceConfigurationHistoryDeviceResult> loadDeviceConfigurationHistoryDeviceResults(Long taskId, CompletedTaskStateEnum state);

    Collection<DeviceConfigurationHistoryDeviceResult> loadDeviceConfigurationHistoryDeviceResultsByDeviceId(Long DeviceId);

    Collection<Long> loadDeviceIdsForTask(Long taskId);

    /**
     * sortFieldId names the field to order by, as a string, and isDescending sets the direction.
     */
    Collection<DeviceConfigurationHistoryTaskResult> loadDeviceConfigurationHistoryTaskResults(Long scheduleId, String sortFieldId, boolean isDescending);

    /**
     * Each delete takes the loaded record, not an id, so load the record before deleting it.
     */
    void deleteConfifgurationHistoryTaskResult(DeviceConfigurationHistoryTaskResult taskResult);

    void deleteConfigurationHistoryPropertyResult(DeviceConfigurationHistoryPropertyResult propertyResult);

    void deleteConfigurationHistoryDeviceResult(DeviceConfigurationHistoryDeviceResult deviceResult);
}
