/*
 * These tests pass Calendars to the hour, day and week groupings and compare the group values they
 * return. at() always sets second 42 and millisecond 123, so each grouping must clear both. A
 * value that is not a Calendar must be rejected with IllegalArgumentException.
 */
package com.samsung.solution.xoah.targetplatformext.aggregator.grouping;

import static org.junit.Assert.assertEquals;

import java.util.Calendar;
import java.util.GregorianCalendar;

import org.junit.Test;

/**
 * The time groupings put all facts of one hour, day or week into the same group value.
 */
public class TimeDependencyGroupingTest {

    private static Calendar at(int year, int month, int day, int hour, int minute) {
        Calendar calendar = new GregorianCalendar(year, month, day, hour, minute, 42);
        calendar.set(Calendar.MILLISECOND, 123);
        return calendar;
    }

    @Test
    public void hourGroupingTruncatesToTheStartOfTheHour() {
        Object group = new HourDependencyGrouping().map(at(2021, Calendar.MARCH, 17, 10, 5));
        // at(..., 10, 0) still carries 42.123 s; taking 42123 ms off gives exactly 10:00:00.000,
        // the value expected for 10:05.
        assertEquals(at(2021, Calendar.MARCH, 17, 10, 0).getTimeInMillis() - 42123, ((Calendar) group).getTimeInMillis());
        // 10:59 in the same hour maps to an equal group.
        assertEquals(group, new HourDependencyGrouping().map(at(2021, Calendar.MARCH, 17, 10, 59)));
    }

    @Test
    public void dayGroupingTruncatesToMidnight() {
        Calendar group = (Calendar) new DayDependencyGrouping().map(at(2021, Calendar.MARCH, 17, 23, 59));
        assertEquals(17, group.get(Calendar.DAY_OF_MONTH));
        assertEquals(0, group.get(Calendar.HOUR_OF_DAY));
        assertEquals(0, group.get(Calendar.MINUTE));
        assertEquals(0, group.get(Calendar.SECOND));
        assertEquals(0, group.get(Calendar.MILLISECOND));
    }

    @Test
    public void weekGroupingMapsEveryDayOfAWeekToItsFirstDay() {
        WeekDependencyGrouping grouping = new WeekDependencyGrouping();
        Calendar first = (Calendar) grouping.map(at(2021, Calendar.MARCH, 17, 12, 0));
        // The group's weekday is the Calendar's first day of week, which depends on the default
        // locale.
        assertEquals(first.getFirstDayOfWeek(), first.get(Calendar.DAY_OF_WEEK));
        assertEquals(0, first.get(Calendar.HOUR_OF_DAY));
        // Each of the seven days from the first, each at 18:00, must map back to the same first
        // day.
        for (int day = 0; day < 7; day++) {
            Calendar date = (Calendar) first.clone();
            date.add(Calendar.DAY_OF_MONTH, day);
            date.set(Calendar.HOUR_OF_DAY, 18);
            assertEquals(first, grouping.map(date));
        }
        Calendar nextWeek = (Calendar) first.clone();
        nextWeek.add(Calendar.DAY_OF_MONTH, 7);
        // A week later, the first day is its own group, different from the week before.
        assertEquals(nextWeek, grouping.map(nextWeek));
    }

    @Test(expected = IllegalArgumentException.class)
    public void timeGroupingRejectsNonCalendarValues() {
        new DayDependencyGrouping().map("2021-03-17");
    }
}
