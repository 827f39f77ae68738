/*
 * Converts recurring-interval values between the scheduler's stored names, short display labels
 * and RecurringIntervalEnum constants. transformRecurringInterval turns a stored name into a
 * bracketed label. incovertRecurringInterval turns a label back into a stored name and hands it to
 * convertRecurringInterval to get the enum constant.
 */
package com.samsung.solution.app.base.central.web.taskmgt;

import net.xoaframework.scheduler.RecurringIntervalEnum;

public class ConvertUtil {

	public ConvertUtil() {
	}

	/**
	 * The input must not be null, since equals is called on it. Both "OnceScheduled" and "Once"
	 * become "[Postponed]", and an unmatched name becomes "[]".
	 */
	public static String transformRecurringInterval(final String scheduleType) {
		String result = "";
		if (scheduleType.equals("OnceNotScheduled")) {
			result = "Once";

		} else if (scheduleType.equals("OnceScheduled")
				|| scheduleType.equals("Once")) {
			result = "Postponed";

		} else if (scheduleType.equals("Hourly")) {
			result = "Hourly";

		} else if (scheduleType.equals("Daily")) {
			result = "Daily";

		} else if (scheduleType.equals("Weekly")) {
			result = "Weekly";

		} else if (scheduleType.equals("Monthly")) {
			result = "Monthly";

		} else if (scheduleType.equals("Cron")) {
			result = "Cron";
		}

		return "[" + result + "]";
	}
	
	/**
	 * An unmatched label leaves result empty, which convertRecurringInterval maps to null. For
	 * example, "Postponed" becomes "OnceScheduled" and then RecurringIntervalEnum.OnceScheduled.
	 */
	public static RecurringIntervalEnum incovertRecurringInterval(final String scheduleType) {
		String result = "";
		if (scheduleType.equals("Once")) {
			result = "OnceNotScheduled";

		} else if (scheduleType.equals("Postponed")) {
			result = "OnceScheduled";

		} else if (scheduleType.equals("Hourly")) {
			result = "Hourly";

		} else if (scheduleType.equals("Daily")) {
			result = "Daily";

		} else if (scheduleType.equals("Weekly")) {
			result = "Weekly";

		} else if (scheduleType.equals("Monthly")) {
			result = "Monthly";

		} else if (scheduleType.equals("Cron")) {
			result = "Cron";
		}
		return convertRecurringInterval(result);
	}
	/**
	 * Returns null when no name matches, including the empty string.
	 */
	private static  RecurringIntervalEnum convertRecurringInterval(final String scheduleType){
		RecurringIntervalEnum recuInterval = null;
		if (scheduleType.equals("OnceNotScheduled")) {
			recuInterval = RecurringIntervalEnum.OnceNotScheduled;

		} else if (scheduleType.equals("OnceScheduled")
				|| scheduleType.equals("Once")) {
			recuInterval = RecurringIntervalEnum.OnceScheduled;

		} else if (scheduleType.equals("Hourly")) {
			recuInterval = RecurringIntervalEnum.Hourly;

		} else if (scheduleType.equals("Daily")) {
			recuInterval = RecurringIntervalEnum.Daily;

		} else if (scheduleType.equals("Weekly")) {
			recuInterval = RecurringIntervalEnum.Weekly;

		} else if (scheduleType.equals("Monthly")) {
			recuInterval = RecurringIntervalEnum.Monthly;

		} else if (scheduleType.equals("Cron")) {
			recuInterval = RecurringIntervalEnum.Cron;
		}
		return recuInterval;
	}
}
