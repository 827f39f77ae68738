package com.samsung.dpd.syncthru.eam.lms.exceptions;

/**
 * License server error E_305: the license was not found.
 */
public class LmsLicenseNotFound extends LmsException {

    private static final long serialVersionUID = 1L;

    /** Error code the license server reports for this error. */
    public static final String ERROR_CODE = "E_305";

    /**
     * The message starts with ERROR_CODE, followed by a fixed text.
     */
    public LmsLicenseNotFound() {
        super(ERROR_CODE + ": the license was not found");
    }
}
