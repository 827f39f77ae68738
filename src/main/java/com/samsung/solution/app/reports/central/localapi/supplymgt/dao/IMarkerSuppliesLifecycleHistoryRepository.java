/*
 * Reads supply lifecycle history for a set of devices under SupplyHistoryParameters, as a count, a
 * page of rows, or replacement counts; it also extends CleanupableRepository.
 */
package com.samsung.solution.app.reports.central.localapi.supplymgt.dao;

import com.samsung.solution.app.reports.central.localapi.supplymgt.SupplyHistoryParameters;

import java.util.Calendar;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import net.xoaframework.solutionplatform.reportimpl.CleanupableRepository;

public interface IMarkerSuppliesLifecycleHistoryRepository
        extends CleanupableRepository {
    Long getTotal(Collection<Long> deviceIds,
                  SupplyHistoryParameters parameters);

    List<Map<String, Object>> getList(Collection<Long> deviceIds,
                                      SupplyHistoryParameters parameters,
                                      Integer start,
                                      Integer limit);

    /**
     * Replacement counts per time follow the parameters; the overload below takes an explicit
     * start and end instead.
     */
    List<Map<String, Object>> getNumberOfReplacementsPerTime(Collection<Long> deviceIds, SupplyHistoryParameters parameters);

    List<Map<String, Object>> getNumberOfReplacements(Collection<Long> deviceIds, Calendar start, Calendar end);
}
