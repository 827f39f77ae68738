package com.samsung.solution.xoah.platform.ipc.application.license.innerexception;

/**
 * Type represents an exception thrown when license binary data is not complete or does
 * not make sense
 */
public class InvalidLicBinException extends Exception {

    /**
     * Leaves the message and cause null. ActivationKey uses the message constructor, so a failed
     * message check can be told apart from truncated data.
     */
    public InvalidLicBinException() {
    }

    /**
     * Creates an instance of InvalidLicBinException with specified exception message
     * 
     * @param message
     *            exception message
     */
    public InvalidLicBinException(String message) {
        super(message);
    }

    /**
     * Creates an instance of InvalidLicBinException with specified exception message and cause
     * 
     * @param message
     *            exception message
     * @param cause
     *            cause
     */
    public InvalidLicBinException(String message, Throwable cause) {
        super(message, cause);
    }

    /**
     * Creates an instance of InvalidLicBinException with specified cause
     * 
     * @param cause
     *            cause
     */
    public InvalidLicBinException(Throwable cause) {
        super(cause);
    }

    /**
     * Fixed serialization id. Changing it breaks deserialization of instances written with the old
     * value.
     */
    private static final long serialVersionUID = -7919925734631705273L;
}
