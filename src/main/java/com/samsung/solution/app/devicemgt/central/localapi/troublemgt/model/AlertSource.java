package com.samsung.solution.app.devicemgt.central.localapi.troublemgt.model;

/**
 * Where a device alert was learned from.
 */
public enum AlertSource {
    /** read from the device's alert table by data collection */
    DEVICE("devicemgm.trouble.alert.source.device"),
    /** received as an SNMP trap sent by the device */
    TRAP("devicemgm.trouble.alert.source.trap"),
    /** raised by the solution itself */
    SOLUTION("devicemgm.trouble.alert.source.solution");

    /**
     * A resource key, not display text: look it up in the localized messages before showing it.
     */
    private final String resourceName;

    AlertSource(String resourceName) {
        this.resourceName = resourceName;
    }

    /** @return the key of the localized name of the source. */
    public String getResourceName() {
        return resourceName;
    }
}
