/*
 * Queries forecast detail history for supplies, filtered by device group, a set of device ids,
 * supply type, colorant and a start and end date.
 */
package com.samsung.solution.app.reports.central.localapi.supplymgt.dao;

import com.samsung.solution.app.reports.central.localapi.supplymgt.model.MarkerSuppliesForecastDetailsHistoryRecord;

import java.util.Calendar;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import net.xoaframework.devicemanagement.properties.types.IMarkerSupplies;

public interface IMarkerSuppliesForecastDetailsRepository {
    long getTotal(Long deviceGroupId,
                  Collection<Long> deviceIds,
                  IMarkerSupplies.MarkerSuppliesTypeEnum suppliesType,
                  String colorant,
                  Calendar startDate,
                  Calendar endDate);

    /**
     * Takes the same filters as getTotal plus start and limit, so a caller can pair the count with
     * one page of rows returned as maps.
     */
    List<Map<String, Object>> getList(Long deviceGroupId,
                                      Collection<Long> deviceIds,
                                      IMarkerSupplies.MarkerSuppliesTypeEnum suppliesType,
                                      String colorant,
                                      Calendar startDate,
                                      Calendar endDate,
                                      Integer start,
                                      Integer limit);

    /**
     * Same filters and paging as getList, but returns typed history records instead of maps.
     */
    List<MarkerSuppliesForecastDetailsHistoryRecord> getRecords(Long deviceGroupId, Collection<Long> deviceIds, IMarkerSupplies.MarkerSuppliesTypeEnum suppliesType, String colorant, Calendar startDate, Calendar endDate, Integer start, Integer limit);
}
