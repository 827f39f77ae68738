package com.samsung.solution.xoah.targetplatformext.aggregator.grouping;

import java.util.Calendar;

/**
 * {@link DependencyGrouping}, which value for hour of day, they are equal between days
 */
public class HourOfDayDependencyGrouping implements DependencyGrouping {
    @Override
    public Object map(Object sourceValue) {
        // Rejects null as well as non-Calendar values, since instanceof is false for null.
        if (!(sourceValue instanceof Calendar)) {
            throw new IllegalArgumentException("Calendar type value expected");
        }
        Calendar source = (Calendar) sourceValue;
        // HOUR_OF_DAY is 0..23, so a byte holds it; 14:30 on any date maps to 14.
        byte hour = (byte) source.get(Calendar.HOUR_OF_DAY);
        return hour;
    }
}
