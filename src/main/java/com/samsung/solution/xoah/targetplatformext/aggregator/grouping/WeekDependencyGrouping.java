package com.samsung.solution.xoah.targetplatformext.aggregator.grouping;

import java.util.Calendar;

/**
 * {@link DependencyGrouping}, which will set same date for value of each week
 */
public class WeekDependencyGrouping extends TimeDependencyGrouping {
    @Override
    protected Calendar mapDate(Calendar source) {
        Calendar result = Calendar.getInstance();
        // Truncates to midnight of the first day of the week (of the default locale) that holds
        // the date; the week may start in the previous month or year.
        result.set(source.get(Calendar.YEAR), source.get(Calendar.MONTH), source.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
        result.set(Calendar.MILLISECOND, 0);
        // Adding 7 keeps the result non-negative. For example, with weeks starting Monday (2), a
        // Wednesday (4) gives (4 - 2 + 7) % 7 = 2 and a Sunday (1) gives 6.
        int daysFromWeekStart = (result.get(Calendar.DAY_OF_WEEK) - result.getFirstDayOfWeek() + 7) % 7;
        // add() rolls over month and year boundaries, for example from 2 January back to 28
        // December.
        result.add(Calendar.DAY_OF_MONTH, -daysFromWeekStart);
        return result;
    }
}
