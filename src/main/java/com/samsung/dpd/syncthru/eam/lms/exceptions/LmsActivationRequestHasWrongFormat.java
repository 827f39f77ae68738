package com.samsung.dpd.syncthru.eam.lms.exceptions;

/**
 * License server error E_101: the activation request has a wrong format.
 */
public class LmsActivationRequestHasWrongFormat extends LmsException {

    private static final long serialVersionUID = 1L;

    /** Error code the license server reports for this error. */
    public static final String ERROR_CODE = "E_101";

    /**
     * The message always starts with ERROR_CODE, so the code can be found in the text.
     */
    public LmsActivationRequestHasWrongFormat() {
        super(ERROR_CODE + ": the activation request has a wrong format");
    }
}
