package com.samsung.solution.xoah.targetplatformext.aggregator.grouping;

import java.util.Calendar;

/**
 * {@link DependencyGrouping}, which will set same date for value of each year entry
 */
public class YearDependencyGrouping extends TimeDependencyGrouping {
    @Override
    protected Calendar mapDate(Calendar source) {
        Calendar result = Calendar.getInstance();
        // Any date in a year maps to 1 January 00:00:00 of that year.
        result.set(source.get(Calendar.YEAR), Calendar.JANUARY, 1, 0, 0, 0);
        result.set(Calendar.MILLISECOND, 0);
        return result;
    }
}
