package com.samsung.dpd.sopapi.attributes;

/**
 * Printer-MIB sub-unit status; the low three bits of the reported value, 0..6 in this order.
 */
public enum SubUnitStatus {
    /**
     * Keep this order: ordinal equals the three-bit value, so UNKNOWN is 5.
     */
    AVAILABLE_AND_IDLE,
    UNAVAILABLE_AND_ONREQUEST,
    AVAILABLE_AND_STANDBY,
    UNAVAILABLE_BECAUSE_BROKEN,
    AVAILABLE_AND_ACTIVE,
    UNKNOWN,
    AVAILABLE_AND_BUSY
}
