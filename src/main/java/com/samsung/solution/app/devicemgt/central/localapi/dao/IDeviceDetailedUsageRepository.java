/*
 * Declares current-usage queries scoped by device group id and device ids, with no date range: a
 * Long total and a page of row maps filtered by job type and unit.
 */
package com.samsung.solution.app.devicemgt.central.localapi.dao;

import com.samsung.solution.app.devicemgt.central.localapi.dao.model.DeviceDetailedUsageRecord;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import net.xoaframework.devicemanagement.properties.types.IMarkerCounterUnit.JobTypeEnum;
import net.xoaframework.devicemanagement.properties.types.IMarkerCounterUnit.UnitEnum;

/**
 * Operations of the device detailed usage repository.
 */
public interface IDeviceDetailedUsageRepository {

    Long getTotal(Long deviceGroupId, Collection<Long> deviceIds);

    List<Map<String, Object>> getList(Long deviceGroupId, Collection<Long> deviceIds, JobTypeEnum jobType, UnitEnum unit, Integer start, Integer limit);

    /**
     * Looks up the single usage record of one device. existsForDeviceId answers the same question
     * as a boolean.
     */
    DeviceDetailedUsageRecord getByDeviceId(Long deviceId);

    boolean existsForDeviceId(Long deviceId);
}
