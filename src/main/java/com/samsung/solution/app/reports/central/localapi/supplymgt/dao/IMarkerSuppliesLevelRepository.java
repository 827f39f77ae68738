/*
 * Counts, lists and deletes level history records of one supply, identified by device, supply type
 * and colorant.
 */
package com.samsung.solution.app.reports.central.localapi.supplymgt.dao;

import com.samsung.solution.app.reports.central.localapi.supplymgt.model.MarkerSuppliesLevelHistoryRecord;

import java.util.Calendar;
import java.util.List;

import net.xoaframework.devicemanagement.properties.types.IMarkerSupplies;

public interface IMarkerSuppliesLevelRepository {
    /**
     * Counts records inside a start and end date window; getList returns those records.
     */
    long getTotalNumber(Long deviceId, IMarkerSupplies.MarkerSuppliesTypeEnum suppliesType, String colorant,
                        Calendar startDate, Calendar endDate);

    List<MarkerSuppliesLevelHistoryRecord> getList(Long deviceId,
                                                   IMarkerSupplies.MarkerSuppliesTypeEnum suppliesType,
                                                   String colorant,
                                                   Calendar startDate,
                                                   Calendar endDate);

    /**
     * This overload counts by a level value instead of a date window.
     */
    long getTotalNumber(Long deviceId, IMarkerSupplies.MarkerSuppliesTypeEnum suppliesType, String colorant, Long level);

    /**
     * Removes the level records for the given device, supply type and colorant.
     */
    void deleteAll(Long deviceId, IMarkerSupplies.MarkerSuppliesTypeEnum suppliesType, String colorant);
}
