/*
 * A checked exception that carries an ExpirationCheckerExceptionCode to classify the failure. Each
 * of the four constructors stores the code it is given and passes any message and cause on to
 * Exception. Callers read the code back through the getter and can use the standard Throwable
 * methods for the message and cause.
 */
package com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory.expchecker;

public class ExpCheckerException extends Exception {

    private static final long serialVersionUID = 1866835347150118092L;

    /**
     * Each constant keeps the description string given in its declaration, returned unchanged by
     * getErrorCodeDescription.
     */
    public enum ExpirationCheckerExceptionCode {
        
        NoListingService(""),
        UnsupportedOrderProperty(""),
        TaskManagerException(""),
        UnsupportedRestriction("");
        
        private String errorCodeDescription;

        private ExpirationCheckerExceptionCode(String errorCodeDescription_p) {
            this.errorCodeDescription = errorCodeDescription_p;
        }

        public String getErrorCodeDescription() {
            return this.errorCodeDescription;
        }
    }

    /**
     * Set by every constructor from its first argument and never changed afterwards, so it is null
     * only when a caller passes null.
     */
    private ExpirationCheckerExceptionCode expirationCheckerExceptionCode;

    /**
     * Without a message or cause, getMessage and getCause of this exception both return null.
     */
    public ExpCheckerException(ExpirationCheckerExceptionCode expirationCheckerExceptionCode_p) {
        this.expirationCheckerExceptionCode = expirationCheckerExceptionCode_p;
    }

    public ExpCheckerException(ExpirationCheckerExceptionCode expirationCheckerExceptionCode_p, String message) {
        super(message);
        this.expirationCheckerExceptionCode = expirationCheckerExceptionCode_p;
    }

    public ExpCheckerException(ExpirationCheckerExceptionCode expirationCheckerExceptionCode_p, Throwable cause) {
        super(cause);
        this.expirationCheckerExceptionCode = expirationCheckerExceptionCode_p;
    }

    public ExpCheckerException(ExpirationCheckerExceptionCode expirationCheckerExceptionCode_p, String message, Throwable cause) {
        super(message, cause);
        this.expirationCheckerExceptionCode = expirationCheckerExceptionCode_p;
    }

    /**
     * Returns the code stored at construction.
     */
    public ExpirationCheckerExceptionCode getListingExceptionCode() {
        return this.expirationCheckerExceptionCode;
    }
}
