package com.samsung.dpd.syncthru.eam.lms.exceptions;

/**
 * The license management server could not be reached or the exchange with it failed.
 */
public class LmsConnectException extends LmsException {

    private static final long serialVersionUID = 1L;

    /**
     * A null cause puts the text "null" in the message instead of failing.
     */
    public LmsConnectException(Throwable cause) {
        super("Connection to the license server failed: " + (cause != null ? cause.getMessage() : null), cause);
    }
}
