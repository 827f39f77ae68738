package com.samsung.solution.xoah.platform.ipc.application.license.innerexception;

/**
 * License Number validation exception
 */
public class InvalidLicenseNumber extends Exception {

    /**
     * Creates an instance of InvalidLicenseNumber
     */
    public InvalidLicenseNumber() {
    }

    /**
     * Creates an instance of InvalidLicenseNumber with specified exception message
     * 
     * @param message
     *            exception message
     */
    public InvalidLicenseNumber(String message) {
        super(message);
    }

    /**
     * Creates an instance of InvalidLicenseNumber with specified exception message and
     * cause
     * 
     * @param message
     *            exception message
     * @param cause
     *            cause
     */
    public InvalidLicenseNumber(String message, Throwable cause) {
        super(message, cause);
    }

    /**
     * Creates an instance of InvalidLicenseNumber with specified cause
     * 
     * @param cause
     *            cause
     */
    public InvalidLicenseNumber(Throwable cause) {
        super(cause);
    }

    /**
     * Serialization id kept at 1. Changing it breaks deserialization of instances written with the
     * current value.
     */
    private static final long serialVersionUID = 1L;
}
