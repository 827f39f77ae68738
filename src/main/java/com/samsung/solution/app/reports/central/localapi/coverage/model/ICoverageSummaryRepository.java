/*
 * Declares lookups of coverage summaries by resource ids: count methods return a Long, load
 * methods return rows as string-keyed maps, either current or between a start and end date.
 */
package com.samsung.solution.app.reports.central.localapi.coverage.model;

import java.util.Calendar;
import java.util.Collection;
import java.util.List;
import java.util.Map;

public interface ICoverageSummaryRepository {

    public Long loadCurrentAggregatesCount(Collection<Long> resourceIds);

    public Long loadAggregatesCount(Collection<Long> resourceIds, Calendar startDate, Calendar endDate);

    public List<Map<String, Object>> loadCurrentAggregates(Collection<Long> resourceIds);

    public List<Map<String, Object>> loadAggregates(Collection<Long> resourceIds, Calendar startDate, Calendar endDate);

}
