/* Stand-in for the platform API type net.xoaframework.solutionplatform.reportimpl.utils.TimePeriod (the host platform is not available): members the project calls. */
package net.xoaframework.solutionplatform.reportimpl.utils;

import java.util.Calendar;

/**
 * The time span of a report, from a period type counted back from a reference time:
 * Today, Yesterday, Week (the last 7 days), LastWeek (the previous Monday to Sunday), Month (the
 * last month), LastMonth (the previous calendar month), ThreeMonths, SixMonths, Year (the last
 * year), LastYear (the previous calendar year). Custom, null or an unknown type keep the given
 * bounds. The type is matched ignoring case.
 */
public class TimePeriod {

    private final Calendar from;

    private final Calendar to;

    /**
     * @param type the period type
     * @param reference the time the period is counted back from; null means now
     * @param from the start used for a custom period
     * @param to the end used for a custom period
     */
    public TimePeriod(String type, Calendar reference, Calendar from, Calendar to) {
        Calendar now = reference != null ? (Calendar) reference.clone() : Calendar.getInstance();
        Calendar begin = (Calendar) now.clone();
        Calendar end = (Calendar) now.clone();
        String t = type == null ? "" : type.trim().toLowerCase();
        if ("today".equals(t)) {
            // begin and end are both today
        } else if ("yesterday".equals(t)) {
            begin.add(Calendar.DAY_OF_MONTH, -1);
            end.add(Calendar.DAY_OF_MONTH, -1);
        } else if ("week".equals(t)) {
            begin.add(Calendar.DAY_OF_MONTH, -6);
        } else if ("lastweek".equals(t)) {
            int daysSinceMonday = (now.get(Calendar.DAY_OF_WEEK) + 5) % 7;
            begin.add(Calendar.DAY_OF_MONTH, -daysSinceMonday - 7);
            end.add(Calendar.DAY_OF_MONTH, -daysSinceMonday - 1);
        } else if ("month".equals(t)) {
            begin.add(Calendar.MONTH, -1);
        } else if ("lastmonth".equals(t)) {
            begin.add(Calendar.MONTH, -1);
            begin.set(Calendar.DAY_OF_MONTH, 1);
            end.set(Calendar.DAY_OF_MONTH, 1);
            end.add(Calendar.DAY_OF_MONTH, -1);
        } else if ("threemonths".equals(t)) {
            begin.add(Calendar.MONTH, -3);
        } else if ("sixmonths".equals(t)) {
            begin.add(Calendar.MONTH, -6);
        } else if ("year".equals(t)) {
            begin.add(Calendar.YEAR, -1);
        } else if ("lastyear".equals(t)) {
            begin.add(Calendar.YEAR, -1);
            begin.set(Calendar.DAY_OF_YEAR, 1);
            end.set(Calendar.DAY_OF_YEAR, 1);
            end.add(Calendar.DAY_OF_MONTH, -1);
        } else {
            begin = from != null ? (Calendar) from.clone() : begin;
            end = to != null ? (Calendar) to.clone() : end;
        }
        this.from = cleanTime(begin);
        this.to = correctTime(end);
    }

    /** @return the first moment of the period */
    public Calendar getFrom() {
        return from;
    }

    /** @return the last moment of the period */
    public Calendar getTo() {
        return to;
    }

    /** Moves the calendar to the start of its day (00:00:00.000); returns it. */
    public static Calendar cleanTime(Calendar calendar) {
        if (calendar != null) {
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
        }
        return calendar;
    }

    /** Moves the calendar to the end of its day (23:59:59.999); returns it. */
    public static Calendar correctTime(Calendar calendar) {
        if (calendar != null) {
            calendar.set(Calendar.HOUR_OF_DAY, 23);
            calendar.set(Calendar.MINUTE, 59);
            calendar.set(Calendar.SECOND, 59);
            calendar.set(Calendar.MILLISECOND, 999);
        }
        return calendar;
    }
}
