package com.samsung.dpd.syncthru.eam.lms.exceptions;

/**
 * License server error E_304: the license has been abandoned.
 */
public class LmsLicenseAbandoned extends LmsException {

    private static final long serialVersionUID = 1L;

    /** Error code the license server reports for this error. */
    public static final String ERROR_CODE = "E_304";

    /**
     * The message starts with ERROR_CODE, followed by a fixed text.
     */
    public LmsLicenseAbandoned() {
        super(ERROR_CODE + ": the license has been abandoned");
    }
}
