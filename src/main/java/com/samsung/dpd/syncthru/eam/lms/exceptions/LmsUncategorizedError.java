package com.samsung.dpd.syncthru.eam.lms.exceptions;

/**
 * License server error E_900: uncategorized error.
 */
public class LmsUncategorizedError extends LmsException {

    private static final long serialVersionUID = 1L;

    /** Error code the license server reports for this error. */
    public static final String ERROR_CODE = "E_900";

    /**
     * Takes no arguments, so the server's own message text is not kept.
     */
    public LmsUncategorizedError() {
        super(ERROR_CODE + ": uncategorized error");
    }
}
