/*
 * Defines an exception that carries two classifications: a framework message code, which goes to
 * the base class, and a JACExceptionCode category, which is kept here for callers to inspect. Each
 * constructor passes its message, cause and message code to the matching base constructor and then
 * stores the category.
 */
package com.samsung.solution.app.jacs.common.business.exception;

import net.xoaframework.ext.types.AbstractBaseException;
import net.xoaframework.messagecode.IMessageCode;

public class JacException extends AbstractBaseException {

    /**
     * Failure categories; each constant holds a description string that is fixed when the constant
     * is declared and exposed through getErrorCodeDescription.
     */
    public enum JACExceptionCode {
        Unknown(""),
        InvalidArguments(""),
        TaskFailure(""),
        JacCommunicationFailed(""),
        HttpPageNotFound(""),
        JacTimeoutException("");

        private String errorCodeDescription;

        JACExceptionCode(String errorCodeDescription) {
            this.errorCodeDescription = errorCodeDescription;
        }

        public String getErrorCodeDescription() {
            return errorCodeDescription;
        }
    }

    private static final long serialVersionUID = -6878462730904825520L;

    /**
     * Set only in the constructors and never reassigned, because there is no setter; it holds
     * whatever category the caller passed, including null.
     */
    private JACExceptionCode jacExceptionCode;

    /**
     * Use this when no framework message code applies; it delegates with a null message code, so
     * only the category and the message text are given.
     */
    public JacException(JACExceptionCode jacExceptionCode, String message) {
        this(null, jacExceptionCode, message);
    }

    /**
     * Builds the exception from the message code and category alone, with no explicit message text
     * and no cause.
     */
    public JacException(IMessageCode messageCode, JACExceptionCode jacExceptionCode) {
        super(messageCode);
        this.jacExceptionCode = jacExceptionCode;
    }

    public JacException(IMessageCode messageCode, JACExceptionCode jacExceptionCode, String message) {
        super(message, messageCode);
        this.jacExceptionCode = jacExceptionCode;
    }

    public JacException(IMessageCode messageCode, JACExceptionCode jacExceptionCode, String message, Throwable cause) {
        super(message, cause, messageCode);
        this.jacExceptionCode = jacExceptionCode;
    }

    public JacException(IMessageCode messageCode, JACExceptionCode jacExceptionCode, Throwable cause) {
        super(cause, messageCode);
        this.jacExceptionCode = jacExceptionCode;
    }

    public JACExceptionCode getJacExceptionCode() {
        return jacExceptionCode;
    }
}
