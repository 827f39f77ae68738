package com.samsung.solution.app.reports.central.business.slamgt;

import com.samsung.solution.app.base.central.localapi.commonsettings.workingtime.IWorkingTime;
import com.samsung.solution.app.reports.central.localapi.slamgt.IWorkingTimeCalculator;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * SLA working time: the part of a trouble's duration that falls into the working hours (start to
 * end time of day) of the working days of the week set in the common settings, counted in the
 * device's time zone.
 */
public class WorkingTimeCalculator implements IWorkingTimeCalculator {

    private final IWorkingTime workingTime;

    public WorkingTimeCalculator(IWorkingTime workingTime) {
        this.workingTime = workingTime;
    }

    /**
     * @param deviceTZ a calendar in the device's time zone (null: the server's)
     * @return the working time between the instants in milliseconds; 0 when the end is not after
     *         the beginning or no day is a working day
     */
    @Override
    public Long calculateWorkingTimeInMillis(Calendar troubleDateBegin, Calendar troubleDateEnd, Calendar deviceTZ) {
        if (troubleDateBegin == null || troubleDateEnd == null
                || !troubleDateEnd.getTime().after(troubleDateBegin.getTime())) {
            return 0L;
        }
        TimeZone zone = deviceTZ != null ? deviceTZ.getTimeZone() : TimeZone.getDefault();
        long begin = troubleDateBegin.getTimeInMillis();
        long end = troubleDateEnd.getTimeInMillis();
        long startOfDay = millisOfDay(workingTime.getStartTime());
        long endOfDay = millisOfDay(workingTime.getEndTime());
        long total = 0;
        Calendar day = Calendar.getInstance(zone);
        day.setTimeInMillis(begin);
        // Truncate to midnight of the begin's day in the device's zone, so the first day's window
        // may start before begin and gets clipped below.
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        // Each pass covers one calendar day whose midnight is before the end, and that day's
        // window is clipped to begin and end. Partial first and last days therefore count only
        // their overlap.
        while (day.getTimeInMillis() < end) {
            if (isWorkingDay(day.get(Calendar.DAY_OF_WEEK))) {
                // Example: working hours 09:00 to 18:00 and a trouble on Monday from 10:00 to
                // 12:00 give 10:00 to 12:00, which is 7,200,000 ms.
                long windowStart = at(day, startOfDay);
                long windowEnd = at(day, endOfDay);
                long from = Math.max(begin, windowStart);
                long to = Math.min(end, windowEnd);
                // A window whose end is not after its start (for example, both setting times null)
                // counts nothing, and windows never cross midnight.
                if (to > from) {
                    total += to - from;
                }
            }
            // Stepping the day field instead of adding 24 hours keeps every step at midnight
            // across daylight saving changes.
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
        return total;
    }

    /** @return the instant of a time of day on the day (midnight in the device's zone) */
    private static long at(Calendar midnight, long millisOfDay) {
        Calendar c = (Calendar) midnight.clone();
        long seconds = millisOfDay / 1000;
        c.set(Calendar.HOUR_OF_DAY, (int) (seconds / 3600));
        c.set(Calendar.MINUTE, (int) (seconds / 60 % 60));
        c.set(Calendar.SECOND, (int) (seconds % 60));
        return c.getTimeInMillis();
    }

    /** @return the time of day of a setting (hours, minutes, seconds), in milliseconds */
    static long millisOfDay(java.util.Date time) {
        if (time == null) {
            return 0;
        }
        // The setting's time of day is read in the server's default zone, then applied to the
        // device's days.
        Calendar c = Calendar.getInstance();
        c.setTime(time);
        return ((c.get(Calendar.HOUR_OF_DAY) * 60L + c.get(Calendar.MINUTE)) * 60L + c.get(Calendar.SECOND)) * 1000L;
    }

    private boolean isWorkingDay(int dayOfWeek) {
        switch (dayOfWeek) {
        case Calendar.MONDAY:
            return workingTime.isMon();
        case Calendar.TUESDAY:
            return workingTime.isTue();
        case Calendar.WEDNESDAY:
            return workingTime.isWed();
        case Calendar.THURSDAY:
            return workingTime.isThu();
        case Calendar.FRIDAY:
            return workingTime.isFri();
        case Calendar.SATURDAY:
            return workingTime.isSat();
        // Only SUNDAY reaches here.
        default:
            return workingTime.isSun();
        }
    }
}
