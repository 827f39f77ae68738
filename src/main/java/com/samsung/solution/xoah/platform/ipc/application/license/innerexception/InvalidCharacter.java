package com.samsung.solution.xoah.platform.ipc.application.license.innerexception;

/**
 * Type represents an exception thrown when an invalid(not in specified alphabet) character is found
 */
public class InvalidCharacter extends Exception {

    /**
     * Fixed serialization id. Changing it makes instances serialized with the old value fail to
     * deserialize.
     */
    private static final long serialVersionUID = -8216142625164927873L;

    /**
     * Creates an instance of InvalidCharacter
     */
    public InvalidCharacter() {

    }

    /**
     * Creates an instance of InvalidCharacter with specified exception message
     * 
     * @param message
     *            exception message
     */
    public InvalidCharacter(String message) {
        super(message);
    }

    /**
     * Creates an instance of InvalidCharacter with specified exception message and cause
     * 
     * @param message
     *            exception message
     * @param cause
     *            cause
     */
    public InvalidCharacter(String message, Throwable cause) {
        super(message, cause);
    }

    /**
     * Creates an instance of InvalidCharacter with specified cause
     * 
     * @param cause
     *            cause
     */
    public InvalidCharacter(Throwable cause) {
        super(cause);
    }
}
