package com.samsung.solution.app.xoaeappmgt.site.localapi.era;

/**
 * A device's embedded application container could not do what was asked. An authentication
 * failure (the device refused the web credentials) is marked, because it still shows that the
 * device runs the container.
 */
public class EraException extends Exception {

    private static final long serialVersionUID = 6904372104317284541L;

    /**
     * This is fixed at construction. The handlers map true to an authentication error code and
     * false to the operation's own failure code.
     */
    private final boolean authenticationFailure;

    public EraException(String message, boolean authenticationFailure) {
        super(message);
        this.authenticationFailure = authenticationFailure;
    }

    /**
     * This constructor keeps the underlying cause for the log while marking whether the device
     * refused the credentials.
     */
    public EraException(String message, boolean authenticationFailure, Throwable cause) {
        super(message, cause);
        this.authenticationFailure = authenticationFailure;
    }

    public boolean isAuthenticationFailure() {
        return authenticationFailure;
    }
}
