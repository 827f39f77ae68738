/*
 * Each constant carries a fixed property key string under the shared "jacs.notification.counters"
 * prefix, and getKey hands that string back unchanged for lookups.
 */
package com.samsung.solution.app.jacs.common.business.device.permissions;

public enum JacPermissionsProperties {
    PRINT_COLOR("jacs.notification.counters.print.color"),
    PRINT_MONO("jacs.notification.counters.print.mono"),
    COPY_COLOR("jacs.notification.counters.copy.color"),
    COPY_MONO("jacs.notification.counters.copy.mono"),
    SCAN("jacs.notification.counters.scan"),
    FAX("jacs.notification.counters.fax");
    /**
     * Set once per constant when the enum is built and never reassigned.
     */
    private final String key;

    private JacPermissionsProperties(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }
}
