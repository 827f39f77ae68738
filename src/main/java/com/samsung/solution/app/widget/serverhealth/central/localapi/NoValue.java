/*
 * Supplies the -1 sentinel that marks an unset metric, plus a check that unboxes a Long and
 * compares it against that sentinel.
 */
package com.samsung.solution.app.widget.serverhealth.central.localapi;

public class NoValue {
    private static long noValue = -1;

    public static Long get() {
        return noValue;
    }

    public static boolean itIsNoValue(Long checkedValue) {
        return (noValue == checkedValue.longValue());
    }
}
