/*
 * Checked exception thrown when a system reading yields no usable value; its four constructors
 * simply pass the message and cause on to Exception.
 */
package com.samsung.solution.app.widget.serverhealth.central.business;

public class EmptyResultException extends Exception {
    private static final long serialVersionUID = -8752340069546041644L;

    public EmptyResultException() {
        super();
    }

    public EmptyResultException(String message) {
        super(message);
    }

    public EmptyResultException(Throwable cause) {
        super(cause);
    }

    public EmptyResultException(String message, Throwable cause) {
        super(message, cause);
    }
}
