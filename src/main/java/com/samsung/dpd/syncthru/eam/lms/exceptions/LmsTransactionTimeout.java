package com.samsung.dpd.syncthru.eam.lms.exceptions;

/**
 * License server error E_100: the transaction has timed out.
 */
public class LmsTransactionTimeout extends LmsException {

    private static final long serialVersionUID = 1L;

    /** Error code the license server reports for this error. */
    public static final String ERROR_CODE = "E_100";

    /**
     * There is no cause or server detail here; the fixed message is the code followed by its text.
     */
    public LmsTransactionTimeout() {
        super(ERROR_CODE + ": the transaction has timed out");
    }
}
