package com.samsung.dpd.sopapi.attributes;

/**
 * hrDeviceStatus (HOST-RESOURCES-MIB), in MIB order: unknown(1) .. down(5).
 */
public enum DeviceStatus {
    /**
     * Declaration order follows MIB values 1 to 5, so ordinal 0 is unknown(1).
     */
    UNKNOWN,
    RUNNING,
    WARNING,
    TESTING,
    DOWN
}
