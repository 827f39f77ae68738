/*
 * Holds the schedule settings for a report: a send option, start and stop times, a recurrence and
 * a day of the week. newRecurringIntervalEnum turns the send option and recurrence strings into a
 * RecurringIntervalEnum. The copy constructor shares the two Calendar objects with the source
 * instead of cloning them. As a result, changing a time through one instance also changes it in
 * the other.
 */
package com.samsung.solution.app.base.central.web.reportmgt.model;

import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import net.xoaframework.scheduler.RecurringIntervalEnum;

/**
 * Recurrence settings used when scheduling a report
 */
public class SchedulerParameters {

    private String sendOption;
    private Calendar startTime;
    private Calendar stopTime;
    private String recurrence;          // "daily", "weekly" or "monthly"
    private String dayOfTheWeek;

    public SchedulerParameters() {
    }

    public SchedulerParameters(SchedulerParameters another) {
        this.sendOption = another.sendOption;
        this.startTime = another.startTime;
        this.stopTime = another.stopTime;
        this.recurrence = another.recurrence;
        this.dayOfTheWeek = another.dayOfTheWeek;
    }

    public String getSendOption() {
        return sendOption;
    }

    public void setSendOption(String sendOption) {
        this.sendOption = sendOption;
    }

    public Calendar getStartTime() {
        return startTime;
    }

    public void setStartTime(Calendar startTime) {
        this.startTime = startTime;
    }

    public Calendar getStopTime() {
        return stopTime;
    }

    public void setStopTime(Calendar stopTime) {
        this.stopTime = stopTime;
    }

    public String getRecurrence() {
        return recurrence;
    }

    public void setRecurrence(String recurrence) {
        this.recurrence = recurrence;
    }

    public String getDayOfTheWeek() {
        return dayOfTheWeek;
    }

    public void setDayOfTheWeek(String dayOfTheWeek) {
        this.dayOfTheWeek = dayOfTheWeek;
    }

    /**
     * The send option takes precedence over the recurrence. With "once", the result is
     * OnceScheduled whatever the recurrence holds. Otherwise the recurrence is matched
     * case-sensitively: sendOption "repeat" with recurrence "weekly" gives Weekly. Any unmatched
     * recurrence, such as "Weekly" or "yearly", falls back to OnceScheduled. dayOfTheWeek plays no
     * part in the result.
     */
    public RecurringIntervalEnum newRecurringIntervalEnum() {
        RecurringIntervalEnum interval = RecurringIntervalEnum.OnceScheduled;
        // sendOption must be non-null, or this call throws a NullPointerException.
        if (this.sendOption.equals(("once"))) {
            interval = RecurringIntervalEnum.OnceScheduled;
        }
        else if (this.recurrence.equals(("daily"))) {
            interval = RecurringIntervalEnum.Daily;
        }
        else if (this.recurrence.equals(("weekly"))) {
            interval = RecurringIntervalEnum.Weekly;
        }
        else if (this.recurrence.equals(("monthly"))) {
            interval = RecurringIntervalEnum.Monthly;
        }
        return interval;
    }

    @Override
    public String toString() {
        // A new formatter is created on each call; SimpleDateFormat instances are not thread-safe
        // to share. Only the month, day and year are shown.
        Format fmt = (Format) new SimpleDateFormat("MM/dd/yyyy");
        // startTime and stopTime must both be non-null here, or toString throws a
        // NullPointerException.
        return "sendOption:" + sendOption + ", startTime:" + fmt.format(startTime.getTime()) + ", stopTime: " + fmt.format(stopTime.getTime()) +
               ", recurrence: " + recurrence +  ", dayOfTheWeek: " + dayOfTheWeek;
    }
}
