/*
 * Checked exception, carrying only a message, that is thrown when an IP string fails validation or
 * a range's ends are inverted.
 */
package com.samsung.solution.app.devicemgtext.central.business.profiles.model;

/**
 * Invalid IP address specified in profile.
 *
 *
 */
public class InvalidIPAddressException extends Exception {

    private static final long serialVersionUID = -1869045395255417939L;

    public InvalidIPAddressException(final String message) {
        super(message);
    }

}
