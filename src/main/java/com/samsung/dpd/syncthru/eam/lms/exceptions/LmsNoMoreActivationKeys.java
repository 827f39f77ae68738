package com.samsung.dpd.syncthru.eam.lms.exceptions;

/**
 * License server error E_302: no more activation keys for this license number.
 */
public class LmsNoMoreActivationKeys extends LmsException {

    private static final long serialVersionUID = 1L;

    /** Error code the license server reports for this error. */
    public static final String ERROR_CODE = "E_302";

    /**
     * The message begins with the server's error code, so logs show "E_302: ..." ahead of the
     * text.
     */
    public LmsNoMoreActivationKeys() {
        super(ERROR_CODE + ": no more activation keys for this license number");
    }
}
