package com.samsung.solution.xoah.platform.ipc.application.license.innerexception;

/**
 * Type represents a base exception thrown during keygen
 */
public class LicenseException extends Exception {

    /**
     * Fixed serialization id. Changing it breaks deserialization of instances written with the old
     * value.
     */
    private static final long serialVersionUID = 9167432312656896015L;

    /**
     * 
     * @param code
     *            Exception Code
     */
    public LicenseException(int code) {
        // Only this constructor sets the code. Instances built from a message or a cause report a
        // code of 0.
        this.code = code;
    }

    /**
     * Creates an instance of LicenseException for specified Throwable cause
     * 
     * @param cause
     *            cause
     */
    public LicenseException(Throwable cause) {
        super(cause);
    }

    /**
     * Creates an instance of LicenseException with specified exception message
     * 
     * @param message
     *            exception message
     */
    public LicenseException(String message) {
        super(message);
    }

    /** Id of the exception */
    private int code;

    /**
     * 
     * @return Exception Code
     */
    public int getCode() {
        return this.code;
    }

}
