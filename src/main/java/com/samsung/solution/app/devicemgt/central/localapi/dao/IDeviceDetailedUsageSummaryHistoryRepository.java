/*
 * Declares summary history queries over a from/to range scoped by group and devices, plus a
 * cleanup up to a date. The page of row maps filters by unit only.
 */
package com.samsung.solution.app.devicemgt.central.localapi.dao;

import java.util.Calendar;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import net.xoaframework.devicemanagement.properties.types.IMarkerCounterUnit.UnitEnum;

/**
 * Operations of the device detailed usage summary history repository.
 */
public interface IDeviceDetailedUsageSummaryHistoryRepository {

    /**
     * getTotalUsage and getTotal share one signature, so only the name tells them apart.
     */
    Long getTotalUsage(Long deviceGroupId, Collection<Long> deviceIds, Calendar from, Calendar to);

    Long getTotal(Long deviceGroupId, Collection<Long> deviceIds, Calendar from, Calendar to);

    List<Map<String, Object>> getList(Long deviceGroupId, Collection<Long> deviceIds, UnitEnum unit, Calendar from, Calendar to, Integer start, Integer limit);

    void cleanup(Calendar to);
}
