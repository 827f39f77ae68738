package com.samsung.solution.app.reports.central.localapi.troublemgt.dao;

import com.samsung.solution.app.reports.central.localapi.troublemgt.model.DeviceStatusDownStartTime;

/**
 * DeviceStatusDownStart table should contain only devices that currently have
 * 'down' status.
 */
public interface IDeviceStatusDownStartTimeRepository
{
    /**
     * Because the table holds only devices that are down now, a device's row must be removed by
     * deleteByDeviceId once it is no longer down.
     */
    DeviceStatusDownStartTime add(DeviceStatusDownStartTime deviceStatusDownStart);

    DeviceStatusDownStartTime get(Long deviceId);

    void deleteByDeviceId(Long id);
}
