/*
 * Declares current summary queries scoped by device group id and device ids: a Long total and a
 * page of row maps filtered by unit.
 */
package com.samsung.solution.app.devicemgt.central.localapi.dao;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import net.xoaframework.devicemanagement.properties.types.IMarkerCounterUnit.UnitEnum;

/**
 * Operations of the device detailed usage summary repository.
 */
public interface IDeviceDetailedUsageSummaryRepository {

    Long getTotal(Long deviceGroupId, Collection<Long> deviceIds);

    List<Map<String, Object>> getList(Long deviceGroupId, Collection<Long> deviceIds, UnitEnum unit, Integer start, Integer limit);
}
