/*
 * Declares a cleanup-capable store of device operation-rate history filtered by group, device ids
 * and a time window; getTotal returns one Long for a filter, getList a page of rows as maps.
 */
package com.samsung.solution.app.reports.central.localapi.slamgt.dao;

import java.util.Calendar;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import net.xoaframework.solutionplatform.reportimpl.CleanupableRepository;

public interface IDeviceOperationRateHistoryRepository extends CleanupableRepository {
    
    public Long getTotal(Long deviceGroupId, Collection<Long> deviceIds, Calendar startTime, Calendar endTime);
    
    public List<Map<String, Object>> getList(Long deviceGroupId, Collection<Long> deviceIds, Calendar startTime, Calendar endTime, Integer start, Integer limit);

}
