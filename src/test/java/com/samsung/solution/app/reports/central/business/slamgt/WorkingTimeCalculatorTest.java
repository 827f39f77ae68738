/*
 * Builds a calculator over a Monday-to-Friday 09:00 to 17:30 schedule and checks the milliseconds
 * it counts between two calendars. A third calendar is passed for its time zone, which decides
 * where those hours fall on the timeline.
 */
package com.samsung.solution.app.reports.central.business.slamgt;

import static org.junit.Assert.assertEquals;

import com.samsung.solution.app.base.central.localapi.commonsettings.workingtime.impl.BeWorkingTime;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

import org.junit.Test;

/** SLA working time: only the working hours of the working days count, in the device's time zone. */
public class WorkingTimeCalculatorTest {

    private static final long HOUR = 3600000L;

    private static final TimeZone BERLIN = TimeZone.getTimeZone("Europe/Berlin");

    /**
     * Start and end are built in the JVM's default zone, as times of day on a fixed day.
     */
    private static WorkingTimeCalculator officeHours() {
        BeWorkingTime time = new BeWorkingTime();
        time.setMon(true);
        time.setTue(true);
        time.setWed(true);
        time.setThu(true);
        time.setFri(true);
        time.setStartTime(new GregorianCalendar(1970, Calendar.JANUARY, 1, 9, 0).getTime());
        time.setEndTime(new GregorianCalendar(1970, Calendar.JANUARY, 1, 17, 30).getTime());
        return new WorkingTimeCalculator(time);
    }

    /**
     * Clearing first zeroes seconds and milliseconds, so every span is whole minutes. The month is
     * zero-based, as the Calendar constants supply.
     */
    private static Calendar at(int month, int day, int hour, int minute) {
        Calendar c = new GregorianCalendar(BERLIN);
        c.clear();
        c.set(2026, month, day, hour, minute);
        return c;
    }

    @Test
    public void onlyWorkingHoursOfWorkingDaysCount() {
        WorkingTimeCalculator calculator = officeHours();
        // This is the current instant in Berlin, passed as the device's calendar; the expected
        // values do not depend on when the test runs.
        Calendar device = Calendar.getInstance(BERLIN);
        // Friday 16:00 to Monday 10:00 (2026-12-11 is a Friday): 1.5 h + 1 h
        assertEquals(Long.valueOf(150 * 60000L),
                calculator.calculateWorkingTimeInMillis(at(Calendar.DECEMBER, 11, 16, 0), at(Calendar.DECEMBER, 14, 10, 0), device));
        // within one working day
        assertEquals(Long.valueOf(2 * HOUR),
                calculator.calculateWorkingTimeInMillis(at(Calendar.DECEMBER, 9, 11, 0), at(Calendar.DECEMBER, 9, 13, 0), device));
        // a weekend only, and an end before the beginning
        assertEquals(Long.valueOf(0),
                calculator.calculateWorkingTimeInMillis(at(Calendar.DECEMBER, 12, 8, 0), at(Calendar.DECEMBER, 13, 20, 0), device));
        // The working-day span is reversed, 13:00 to 11:00, and is expected to give 0 rather than
        // minus two hours.
        assertEquals(Long.valueOf(0),
                calculator.calculateWorkingTimeInMillis(at(Calendar.DECEMBER, 9, 13, 0), at(Calendar.DECEMBER, 9, 11, 0), device));
    }

    @Test
    public void theHoursAreThoseOfTheDevicesTimeZone() {
        // 08:00 to 10:00 UTC is 09:00 to 11:00 in Berlin (winter): 2 h there, 1 h for a device on UTC
        Calendar begin = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
        // Clearing makes the UTC instant exact; the clone keeps the zone, and the end lies two
        // hours later.
        begin.clear();
        begin.set(2026, Calendar.DECEMBER, 9, 8, 0);
        Calendar end = (Calendar) begin.clone();
        end.add(Calendar.HOUR_OF_DAY, 2);
        assertEquals(Long.valueOf(2 * HOUR), officeHours().calculateWorkingTimeInMillis(begin, end, Calendar.getInstance(BERLIN)));
        assertEquals(Long.valueOf(HOUR), officeHours().calculateWorkingTimeInMillis(begin, end,
                Calendar.getInstance(TimeZone.getTimeZone("UTC"))));
    }
}
