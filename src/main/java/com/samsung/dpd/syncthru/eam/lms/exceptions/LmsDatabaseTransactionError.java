package com.samsung.dpd.syncthru.eam.lms.exceptions;

/**
 * License server error E_102: database transaction error on the license server.
 */
public class LmsDatabaseTransactionError extends LmsException {

    private static final long serialVersionUID = 1L;

    /** Error code the license server reports for this error. */
    public static final String ERROR_CODE = "E_102";

    /**
     * The message starts with ERROR_CODE, then a fixed description of the error.
     */
    public LmsDatabaseTransactionError() {
        super(ERROR_CODE + ": database transaction error on the license server");
    }
}
