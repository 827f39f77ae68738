package com.samsung.solution.app.reports.central.localapi.troublemgt.dao;

import java.util.Calendar;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import net.xoaframework.solutionplatform.reportimpl.CleanupableRepository;

public interface IDeviceTroubleStatusRepository extends CleanupableRepository
{
    /**
     * @param deviceGroupIds group ids of the devices, always applied.
     * @param deviceIds if not <code>null</code> or empty contains device ids.
     * @param startDate      start of the period.
     * @param endDate        end of the period.
     * @return total number of troubles
     */
    Long getTotal(Collection<Long> deviceGroupIds, Collection<Long> deviceIds, Calendar startDate, Calendar endDate);

    /**
     * Takes the same device and group filters as getTotal, so the count and the listed page
     * describe the same rows.
     */
    List<Map<String, Object>> getList(Collection<Long> deviceGroupIds, Collection<Long> deviceIds, Calendar startDate,
        Calendar endDate, Integer start, Integer limit);

    /**
     * Takes no start or limit, so every matching record in the period comes back at once.
     */
    List<Map<String, Object>> getGroupTroubles(Collection<Long> deviceGroupIds, Collection<Long> deviceIds,
        Calendar startDate, Calendar endDate);
}
