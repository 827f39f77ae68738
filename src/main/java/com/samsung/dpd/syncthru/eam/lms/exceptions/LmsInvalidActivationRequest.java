package com.samsung.dpd.syncthru.eam.lms.exceptions;

/**
 * License server error E_200: invalid activation request.
 */
public class LmsInvalidActivationRequest extends LmsException {

    private static final long serialVersionUID = 1L;

    /** Error code the license server reports for this error. */
    public static final String ERROR_CODE = "E_200";

    /**
     * The message starts with ERROR_CODE, followed by a fixed text.
     */
    public LmsInvalidActivationRequest() {
        super(ERROR_CODE + ": invalid activation request");
    }
}
