package com.samsung.solution.app.devicemgt.central.localapi.dao;

import java.util.Calendar;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * Total printed pages per day of a set of devices.
 */
public interface IDeviceTotalUsageRepository {

    /**
     * Returns one row per day between {@code from} and {@code to}: the day under
     * {@code UsageProperties.Time} and the pages counted that day under {@code UsageProperties.PageCount}.
     *
     * @param groupIds device groups whose devices count, or null for no group restriction
     * @param deviceIds devices that count, or null for no device restriction
     */
    List<Map<String, Object>> getTotalUsage(Collection<Long> groupIds, Collection<Long> deviceIds, Calendar from,
            Calendar to);
}
