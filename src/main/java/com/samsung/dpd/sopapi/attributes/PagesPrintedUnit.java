package com.samsung.dpd.sopapi.attributes;

/**
 * prtMarkerCounterUnit (Printer-MIB): the unit the page counters count in.
 */
public enum PagesPrintedUnit {
    /**
     * Counters in different units cannot be compared. A duplex sheet counts as one SHEETS unit but
     * two IMPRESSIONS.
     */
    TEN_THOUSANDTHS_OF_INCHES,
    MICROMETERS,
    CHARACTERS,
    LINES,
    IMPRESSIONS,
    SHEETS,
    DOT_ROW,
    HOURS,
    FEET,
    METERS
}
