package com.samsung.solution.xoah.targetplatformext.aggregator.exceptions;

/**
 * Exception is thrown when a property of a fact or an aggregate object can't be read or written
 */
public class IllegalPropertyAccessException extends RuntimeException {
    private static final long serialVersionUID = -4315029561744129637L;

    /**
     * Wraps the reflective access failure as the cause, so callers need not declare checked
     * exceptions.
     */
    public IllegalPropertyAccessException(Throwable cause) {
        // By Throwable(Throwable), the message becomes cause.toString(), or null for a null cause.
        super(cause);
    }
}
