package com.samsung.solution.xoah.targetplatformext.aggregator.exceptions;

/**
 * Exception is thrown in the cases when aggregate object can't be created
 */
public class AggregateCreationException extends RuntimeException {
    private static final long serialVersionUID = 2001397265858052157L;

    /**
     * Wraps the reflective instantiation failure as the cause, so callers need not declare checked
     * exceptions.
     */
    public AggregateCreationException(Throwable cause) {
        super(cause);
    }
}
