/*
 * Holds date-pattern constants and turns a millisecond duration into a days, hours, minutes and
 * seconds string.
 */
package com.samsung.solution.app.jacs.central.localapi.business.report;

public class FormatHelper {

    public static final String FORMAT_MMYYYY = "MM/yyyy";

    public static final String FORMAT_MMDDYYYY = "MM/dd/yyyy";

    public static final String FORMAT_MMDDYYYYHHMM = "MM/dd/yyyy HH:mm";

    public static String millisToDateString(Long millis) {
        // The default pattern pads each value to width two, so 90061000 ms renders as " 1d: 1h:
        // 1m: 1s".
        return FormatHelper.millisToDateString(millis, "%2dd:%2dh:%2dm:%2ds");
    }

    public static String millisToDateString(Long millis, String format) {
        long days = 0l;
        long hours = 0l;
        long minutes = 0l;
        long seconds = 0l;
        // The sub-second remainder is truncated, and a null millis throws on unboxing. Trace for
        // 90061000: that is 90061 s; one day leaves 3661, one hour leaves 61, giving 1 minute and
        // 1 second.
        long millis_to_seconds = millis / 1000;

        days  = millis_to_seconds / (24 * 3600);
        millis_to_seconds -= days * 24 * 3600;

        hours = millis_to_seconds / 3600;
        millis_to_seconds -= hours * 3600;

        minutes = millis_to_seconds / 60;
        millis_to_seconds -= minutes * 60;

        seconds = millis_to_seconds;

        return String.format(format, days, hours, minutes, seconds);
    }

}
