package com.samsung.dpd.syncthru.eam.lms.exceptions;

/**
 * License server error E_201: the key does not exist.
 */
public class LmsKeyDoesNotExist extends LmsException {

    private static final long serialVersionUID = 1L;

    /** Error code the license server reports for this error. */
    public static final String ERROR_CODE = "E_201";

    /**
     * The message starts with ERROR_CODE, followed by a fixed text.
     */
    public LmsKeyDoesNotExist() {
        super(ERROR_CODE + ": the key does not exist");
    }
}
