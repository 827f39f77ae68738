package com.samsung.dpd.syncthru.eam.lms.exceptions;

/**
 * License server error E_306: the key has already been returned.
 */
public class LmsKeyIsAlreadyReturned extends LmsException {

    private static final long serialVersionUID = 1L;

    /** Error code the license server reports for this error. */
    public static final String ERROR_CODE = "E_306";

    /**
     * The message starts with ERROR_CODE, followed by a fixed text.
     */
    public LmsKeyIsAlreadyReturned() {
        super(ERROR_CODE + ": the key has already been returned");
    }
}
