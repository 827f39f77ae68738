/*
 * Counts and pages lifecycle detail history for supplies, filtered by device group, device ids,
 * supply type, colorant, event type and a date range; it also extends CleanupableRepository.
 */
package com.samsung.solution.app.reports.central.localapi.supplymgt.dao;

import com.samsung.solution.app.reports.central.localapi.supplymgt.model.EventType;

import java.util.Calendar;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import net.xoaframework.devicemanagement.properties.types.IMarkerSupplies;
import net.xoaframework.solutionplatform.reportimpl.CleanupableRepository;

public interface IMarkerSuppliesLifecycleDetailsHistoryRepository
        extends CleanupableRepository {
    /**
     * Returns a boxed Long, unlike the primitive totals in other repositories; getList takes the
     * same filters plus start and limit.
     */
    Long getTotal(Long deviceGroupId, Collection<Long> deviceIds, IMarkerSupplies.MarkerSuppliesTypeEnum suppliesType, String colorant,
                  EventType eventType,
                  Calendar startDate, Calendar endDate);

    List<Map<String, Object>> getList(Long deviceGroupId, Collection<Long> deviceIds, IMarkerSupplies.MarkerSuppliesTypeEnum suppliesType, String colorant, EventType eventType, Calendar startDate, Calendar endDate, Integer start, Integer limit);
}
