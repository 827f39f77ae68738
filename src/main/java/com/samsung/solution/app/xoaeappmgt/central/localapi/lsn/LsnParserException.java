package com.samsung.solution.app.xoaeappmgt.central.localapi.lsn;

import net.xoaframework.ext.types.AbstractBaseException;
import net.xoaframework.messagecode.IMessageCode;

/**
 * Exception class for LSN parser operations.
 *
 */
public class LsnParserException extends AbstractBaseException {

    /** Serial version UID. */
    private static final long serialVersionUID = -6293884769724452575L;

    /**
     * Constructor with message and messageCode.
     * @param message - A message for this exception.
     * @param messageCode - Message code for this exception.
     */
    public LsnParserException(final String message, final IMessageCode messageCode) {
        // The message is passed first and the code last, while the superclass takes the cause in
        // the middle.
        super(message, messageCode);
    }

    /**
     * Constructor with message, message code and cause.
     * @param message - A message for this exception.
     * @param messageCode - Message code for this exception.
     * @param e - Source exception.
     */
    public LsnParserException(final String message, final IMessageCode messageCode, final Throwable e) {
        // The cause is placed between the message and the code to match the argument order of the
        // superclass constructor.
        super(message, e, messageCode);
    }

    /**
     * It allows exception to convert from another AbstractBaseException to itself.
     * @param e - precedent exception.
     * @param <E> - precedent AbstractBaseException.
     */
    public <E extends AbstractBaseException> LsnParserException(final E e) {
        // Copies the message and message code of the given exception and keeps that exception as
        // the cause, so callers can convert a framework exception without losing its code.
        super(e.getMessage(), e, e.getMessageCode());
    }
}
