package com.samsung.solution.xoah.targetplatformext.aggregator.grouping;

import java.util.Calendar;

/**
 * {@link DependencyGrouping}, which will set same date for value of each day
 */
public class DayDependencyGrouping extends TimeDependencyGrouping {
    @Override
    protected Calendar mapDate(Calendar source) {
        // getInstance uses the default time zone. The source fields are read in the source's zone
        // and set in the default one, so sources in another zone keep their local day.
        Calendar result = Calendar.getInstance();
        // Truncates to midnight, e.g. 17 March 2021 10:05 becomes 17 March 2021 00:00:00.
        result.set(source.get(Calendar.YEAR), source.get(Calendar.MONTH), source.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
        // set(...) leaves the milliseconds of the current time in place. Without clearing them,
        // two dates on the same day would not map to equal values.
        result.set(Calendar.MILLISECOND, 0);
        return result;
    }
}
