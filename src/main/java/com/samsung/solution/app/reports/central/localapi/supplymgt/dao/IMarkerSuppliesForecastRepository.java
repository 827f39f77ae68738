/*
 * Reads supply forecast rows for a set of devices under SupplyHistoryParameters filters, gives
 * counts of supplies to buy per day, per month or overall, deletes forecasts, and looks up an
 * estimated replacement date.
 */
package com.samsung.solution.app.reports.central.localapi.supplymgt.dao;

import com.samsung.solution.app.reports.central.localapi.supplymgt.SupplyHistoryParameters;

import java.util.Calendar;
import java.util.Collection;
import java.util.List;
import java.util.Map;

public interface IMarkerSuppliesForecastRepository {
    long getTotal(Collection<Long> deviceIds,
                  SupplyHistoryParameters parameters);

    /**
     * Sort is a field name and dir a Boolean flag, unlike the string direction used in
     * SupplyListSettings.
     */
    List<Map<String, Object>> getList(Collection<Long> deviceIds,
                                      SupplyHistoryParameters parameters,
                                      String sort,
                                      Boolean dir,
                                      Integer start,
                                      Integer limit);

    List<Map<String, Object>> getNumberToBuyByDay(Collection<Long> deviceIds, SupplyHistoryParameters parameters);

    List<Map<String, Object>> getNumberToBuyByMonth(Collection<Long> deviceIds, SupplyHistoryParameters parameters);

    List<Map<String, Object>> getNumberToBuy(Collection<Long> deviceIds, SupplyHistoryParameters parameters);



    /**
     * Three overloads select what to delete: by device alone, by device and supply id, or by
     * device, colorant and description.
     */
    void delete(Long deviceId);
    void delete(Long deviceId, Long supplyId);
    void delete(Long deviceId, String colorant, String description);



    Calendar getEstimateReplacementDate(Long deviceId, String partNumber, String colorant);
}
