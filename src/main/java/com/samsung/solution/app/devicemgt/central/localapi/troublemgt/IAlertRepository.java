/*
 * Declares reading, deleting and saving the DeviceAlert entries kept for devices, with alerts
 * looked up by device id.
 */
package com.samsung.solution.app.devicemgt.central.localapi.troublemgt;

import com.samsung.solution.app.devicemgt.central.localapi.troublemgt.model.DeviceAlert;
import java.util.List;

/**
 * Operations of the alert repository.
 */
public interface IAlertRepository {

    List<DeviceAlert> getDeviceAlerts(Long deviceId);

    void delete(DeviceAlert alert);

    void save(DeviceAlert alert);
}
