/*
 * Declares history queries over a from/to Calendar range, scoped by group id and device ids: a
 * Long total, a page of row maps filtered by job type and unit, and a cleanup that takes only an
 * end date.
 */
package com.samsung.solution.app.devicemgt.central.localapi.dao;

import java.util.Calendar;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import net.xoaframework.devicemanagement.properties.types.IMarkerCounterUnit.JobTypeEnum;
import net.xoaframework.devicemanagement.properties.types.IMarkerCounterUnit.UnitEnum;

/**
 * Operations of the device detailed usage history repository.
 */
public interface IDeviceDetailedUsageHistoryRepository {

    Long getTotal(Long deviceGroupId, Collection<Long> deviceIds, Calendar from, Calendar to);

    List<Map<String, Object>> getList(Long deviceGroupId, Collection<Long> deviceIds, JobTypeEnum jobType, UnitEnum unit, Calendar from, Calendar to, Integer start, Integer limit);

    void cleanup(Calendar to);
}
