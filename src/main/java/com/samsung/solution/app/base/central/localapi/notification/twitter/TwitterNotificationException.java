package com.samsung.solution.app.base.central.localapi.notification.twitter;

import net.xoaframework.ext.types.AbstractBaseException;
import net.xoaframework.messagecode.IMessageCode;

/**
 * Failure of a Twitter notification operation (template, DM user and OAuth storage, or a call to
 * Twitter). It always carries a message code and an exception code telling the kind of failure.
 */
public class TwitterNotificationException extends AbstractBaseException
{
    private static final long serialVersionUID = -2391574406127838561L;

    /**
     * Kind of the failure.
     */
    public static enum TwitterNotificationExceptionCode
    {
        /**
         * A parameter is missing or has a value that cannot be used.
         */
        InvalidParameterValue("Invalid parameter value"),

        /**
         * Twitter refused or could not complete the request.
         */
        TwitterApiError("Twitter request failed"),

        /**
         * Any other failure; the message holds the details.
         */
        Unknown("Unknown exception occured. Please check message for more details");

        /**
         * Fixed text describing the kind, not the details of one failure.
         */
        private final String errorCodeDescription;

        private TwitterNotificationExceptionCode(final String errorCodeDescription)
        {
            this.errorCodeDescription = errorCodeDescription;
        }

        public String getErrorCodeDescription()
        {
            return errorCodeDescription;
        }
    }

    /**
     * Set once in the constructor; it is null when a caller passes null.
     */
    private final TwitterNotificationExceptionCode exceptionCode;

    public TwitterNotificationException(final IMessageCode messageCode,
                                        final TwitterNotificationExceptionCode exceptionCode)
    {
        // The shown callers pass null as the message code; the exception code and the message then
        // tell the kind and the details.
        super(messageCode);
        this.exceptionCode = exceptionCode;
    }

    public TwitterNotificationException(final IMessageCode messageCode,
                                        final TwitterNotificationExceptionCode exceptionCode,
                                        final String message)
    {
        super(message, messageCode);
        this.exceptionCode = exceptionCode;
    }

    public TwitterNotificationException(final IMessageCode messageCode,
                                        final TwitterNotificationExceptionCode exceptionCode,
                                        final String message,
                                        final Throwable cause)
    {
        // The cause keeps the underlying failure, such as the IOException of a request or a
        // signing error.
        super(message, cause, messageCode);
        this.exceptionCode = exceptionCode;
    }

    public TwitterNotificationExceptionCode getExceptionCode()
    {
        return exceptionCode;
    }
}
