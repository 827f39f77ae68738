package com.samsung.dpd.sopapi.attributes;

/**
 * hrPrinterStatus (HOST-RESOURCES-MIB), in MIB order: other(1) .. warmup(5).
 */
public enum PrinterStatus {
    /**
     * Keep this order: ordinal plus one is the MIB value, so IDLE is 3.
     */
    OTHER,
    UNKNOWN,
    IDLE,
    PRINTING,
    WARMUP
}
