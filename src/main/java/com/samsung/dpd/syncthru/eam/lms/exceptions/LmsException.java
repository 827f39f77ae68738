package com.samsung.dpd.syncthru.eam.lms.exceptions;

/**
 * Base of the errors of the license management server client.
 */
public class LmsException extends Exception {

    private static final long serialVersionUID = 1L;

    public LmsException() {
        super();
    }

    public LmsException(String message) {
        super(message);
    }

    public LmsException(Throwable cause) {
        super(cause);
    }

    /**
     * LmsConnectException uses this one to keep the underlying failure as the cause.
     */
    public LmsException(String message, Throwable cause) {
        super(message, cause);
    }
}
