/*
 * Checks that a value is a Calendar, throwing IllegalArgumentException for anything else including
 * null, then passes it to the subclass's mapDate, whose returned Calendar becomes the mapped
 * value.
 */
package com.samsung.solution.xoah.targetplatformext.aggregator.grouping;

import java.util.Calendar;

/**
 * Abstract {@link DependencyGrouping} for converting days, month and year
 */
public abstract class TimeDependencyGrouping implements DependencyGrouping {
    @Override
    public Object map(Object sourceValue) {
        if (!(sourceValue instanceof Calendar)) {
            throw new IllegalArgumentException("Calendar type value expected");
        }
        Calendar source = (Calendar) sourceValue;
        return mapDate(source);
    }

    protected abstract Calendar mapDate(Calendar source);
}
