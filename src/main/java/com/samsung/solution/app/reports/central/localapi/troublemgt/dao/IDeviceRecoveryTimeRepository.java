/*
 * Recovery-time queries over device groups and a date range, with a count and a sortable, paged
 * row list. The string constants give implementations and callers one shared spelling for each
 * value name.
 */
package com.samsung.solution.app.reports.central.localapi.troublemgt.dao;

import java.util.Calendar;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import net.xoaframework.solutionplatform.reportimpl.CleanupableRepository;

public interface IDeviceRecoveryTimeRepository extends CleanupableRepository
{
    /**
     * As interface fields, these constants are implicitly public, static and final, so the
     * explicit modifiers change nothing.
     */
    public static final String DEVICE_ID = "deviceId";

    public static final String DEVICE_GROUP_ID = "deviceGroupId";

    public static final String TROUBLE_COUNT = "troubleCount";

    public static final String TROUBLE_CODE = "troubleCode";

    public static final String TROUBLE_SEVERITY_LEVEL = "troubleSeverityLevel";

    public static final String AVERAGE_TIME = "averageTime";

    public static final String MAXIMUM_TIME = "maximumTime";

    public static final String TOTAL = "total";

    Long getTotal(Collection<Long> deviceGroupIds, Calendar startDate, Calendar endDate);

    /**
     * Takes the same group and date filters as getTotal, plus a named sort property, a Boolean
     * direction and paging. The direction and paging arguments are boxed, so the signature lets
     * them be null.
     */
    List<Map<String, Object>> getList(Collection<Long> deviceGroupIds, Calendar startDate, Calendar endDate, String sortProperty,
        Boolean sortDirection, Integer start, Integer limit);
}
