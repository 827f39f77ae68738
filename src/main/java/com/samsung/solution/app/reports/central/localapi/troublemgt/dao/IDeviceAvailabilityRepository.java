/*
 * Availability queries over a device group, optionally narrowed by device ids and a date range,
 * with a count and a paged row list that take the same filters. Two further methods work from
 * collections of per-device down-time maps and page or count device ids.
 */
package com.samsung.solution.app.reports.central.localapi.troublemgt.dao;

import java.util.Calendar;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import net.xoaframework.solutionplatform.reportimpl.CleanupableRepository;

public interface IDeviceAvailabilityRepository extends CleanupableRepository
{
    Long getTotal(Long deviceGroupId, Collection<Long> deviceIds, Calendar startDate, Calendar endDate);

    /**
     * Takes the same filter arguments as getTotal plus start and limit, so the two can drive a
     * paged view whose total matches its rows.
     */
    List<Map<String, Object>> getList(Long deviceGroupId, Collection<Long> deviceIds, Calendar startDate, Calendar endDate,
        Integer start, Integer limit);

    List<Long> getDeviceIds(Long deviceGroupId, Collection<Map<String, Calendar>> deviceStatusDownTime, Integer start, Integer limit);

    /**
     * Returns a count per device id, keyed by that id.
     */
    Map<Long, Long> getTotalByIds(Long deviceGroupId, Collection<Long> deviceIds, Collection<Map<String, Calendar>> deviceStatusDownTime);
}
