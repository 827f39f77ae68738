/*
 * Declares one lookup that returns a DeviceAggregate for a resource id and may fail with
 * DeviceManagementException.
 */
package com.samsung.solution.app.devicemgt.central.localapi.dao;

import com.samsung.solution.app.devicemgt.central.localapi.dao.model.DeviceAggregate;
import net.xoaframework.devicemanagement.DeviceManagementException;

/**
 * Operations of the device aggregate repository.
 */
public interface IDeviceAggregateRepository {

    DeviceAggregate getOrCreateDeviceAggregate(Long resourceId) throws DeviceManagementException;
}
