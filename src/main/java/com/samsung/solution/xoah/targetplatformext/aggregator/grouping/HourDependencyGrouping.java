package com.samsung.solution.xoah.targetplatformext.aggregator.grouping;

import java.util.Calendar;

/**
 * {@link DependencyGrouping}, which will set same date for value of each hour
 */
public class HourDependencyGrouping extends TimeDependencyGrouping {
    @Override
    protected Calendar mapDate(Calendar source) {
        // This is a new Calendar in the default time zone, so the hour is the source's local hour,
        // set in the default zone.
        Calendar result = Calendar.getInstance();
        // Truncates to the start of the hour, e.g. 17 March 2021 10:05:30 becomes 10:00:00.
        result.set(source.get(Calendar.YEAR), source.get(Calendar.MONTH), source.get(Calendar.DAY_OF_MONTH),
                source.get(Calendar.HOUR_OF_DAY), 0, 0);
        // The milliseconds from getInstance would otherwise remain, and dates in the same hour
        // would differ.
        result.set(Calendar.MILLISECOND, 0);
        return result;
    }
}
