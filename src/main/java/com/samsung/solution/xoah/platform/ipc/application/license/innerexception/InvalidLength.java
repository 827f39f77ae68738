package com.samsung.solution.xoah.platform.ipc.application.license.innerexception;

/**
 * Type represents an exception thrown when data length does not match specified size
 */
public class InvalidLength extends Exception {
    /**
     * Fixed serialization id. Changing it breaks deserialization of instances written with the old
     * value.
     */
    private static final long serialVersionUID = -6880088918567669372L;

    /**
     * Creates an instance of InvalidLength
     */
    public InvalidLength() {
    }

    /**
     * Creates an instance of InvalidLength with specified exception message
     * 
     * @param message
     *            exception message
     */
    public InvalidLength(String message) {
        super(message);
    }

    /**
     * Creates an instance of InvalidLength with specified exception message and cause
     * 
     * @param message
     *            exception message
     * @param cause
     *            cause
     */
    public InvalidLength(String message, Throwable cause) {
        super(message, cause);
    }

    /**
     * Creates an instance of InvalidLength with specified cause
     * 
     * @param cause
     *            cause
     */
    public InvalidLength(Throwable cause) {
        super(cause);
    }
}
