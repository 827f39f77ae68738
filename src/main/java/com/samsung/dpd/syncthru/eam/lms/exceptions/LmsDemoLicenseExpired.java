package com.samsung.dpd.syncthru.eam.lms.exceptions;

/**
 * License server error E_307: the demo license has expired.
 */
public class LmsDemoLicenseExpired extends LmsException {

    private static final long serialVersionUID = 1L;

    /** Error code the license server reports for this error. */
    public static final String ERROR_CODE = "E_307";

    /**
     * The message starts with ERROR_CODE; this constructor takes no arguments.
     */
    public LmsDemoLicenseExpired() {
        super(ERROR_CODE + ": the demo license has expired");
    }
}
