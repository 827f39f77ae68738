package com.samsung.dpd.sopapi.attributes;

/**
 * Scan to server print confirmation sheet setting: printout of a confirmation
 * page after a scanned job.
 */
public enum Scan2ServerPrintConfirmationSheet {
    /**
     * To disable print confirmation sheet
     */
    DISABLE,
    /**
     * To enable print confirmation sheet
     */
    ENABLE,
    /**
     * Device does not support the feature
     */
    NOT_SUPPORTED,
    /**
     * To enable only on error
     */
    ON_ERRORS_ONLY
}
