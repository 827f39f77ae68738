package com.samsung.dpd.syncthru.eam.lms.exceptions;

/**
 * License server error E_301: the license number has expired.
 */
public class LmsLicenseNumberExpired extends LmsException {

    private static final long serialVersionUID = 1L;

    /** Error code the license server reports for this error. */
    public static final String ERROR_CODE = "E_301";

    /**
     * The message starts with ERROR_CODE, followed by a fixed text.
     */
    public LmsLicenseNumberExpired() {
        super(ERROR_CODE + ": the license number has expired");
    }
}
