package com.samsung.solution.app.xoaeappmgt.central.web.retry;

import net.xoaframework.ext.types.AbstractBaseException;
import net.xoaframework.messagecode.IMessageCode;

/**
 * Provides retry manager exceptions.
 *
 */
public class RetryManagerException extends AbstractBaseException {

    /**
     * Generated serail version id.
     */
    private static final long serialVersionUID = 6988619113270239883L;

    /**
     * Exception code enum type that provides exception code description.
     *
     */
    public enum RetryManagerExceptionCode {
        /**
         * No actions for retry have been selected.
         */
        NoActionSelectedError("No actions for retry have been selected"),

        /**
         * Action records list cannot be recreated.
         */
        ActionRecordListRecreateError("Action records list cannot be recreated"),
        
        /**
         * Failed action records cannot be found.
         */
        FailedActionRecordsNotFound("Failed action records cannot be found"),

        /**
         * Cannot retrieve action records.
         */
        ActionRecordsRetrieveError("Cannot retrieve action records"),
        
        /**
         * Task history has been not found.
         */
        TaskHistoryNotFound("Task history has been not found"),

        /**
         * Unknown exception occurred.
         */
        Unknown("Unknown exception occured");

        /**
         * Each constant stores a fixed description that is set once in its constructor and never
         * changed afterwards.
         */
        private String errorCodeDescription;

        /**
         * Creats RetryManagerExceptionCode with error code description.
         * @param errorCodeDescription error code description
         */
        RetryManagerExceptionCode(String errorCodeDescription) {
            // The description is stored as given. Nothing checks it, so a constant declared with
            // null would return null from the getter.
            this.errorCodeDescription = errorCodeDescription;
        }

        /**
         * Returns error code description.
         * @return error code description
         */
        public String getErrorCodeDescription() {
            // This text is separate from the localized message built from the message code, and
            // nothing in this class adds it to the exception message.
            return errorCodeDescription;
        }
    }

    /**
     * The code is held beside the message code so callers can branch on the retry failure kind
     * without parsing message text. It may be null, because no constructor checks it.
     */
    private RetryManagerExceptionCode retryManagerExceptionCode;

    /**
     * Returns RetyManagerExceptionCode.
     * @return retryManagerExceptionCode retry manager exception code
     */
    public RetryManagerExceptionCode getRetryManagerExceptionCode() {
        // Returns the code exactly as passed to the constructor, which includes null.
        return retryManagerExceptionCode;
    }

    /**
     * Creates new instance of RetryManagerException.
     * <p>
     * The exceptionCodeMessage is set like described an the MessageCode MessageFormat. 
     * {@link IMessageCode#getMessageFormat()}
     * In order to use exception code description, formatted message is build from {@link MessageFormat2#format}
     * with no arguments.</p>
     * @param messageCode the message code. Must not be {@code null}. {@link IMessageCode}
     * @param retryManagerExceptionCode the exception code providing additional exception description 
     */
    public RetryManagerException(IMessageCode messageCode, RetryManagerExceptionCode retryManagerExceptionCode) {
        // With no message or cause given, the superclass builds the exception from the message
        // code alone.
        super(messageCode);
        // The retry code is kept in a field here instead of being passed to the superclass, so
        // only this class can report it.
        this.retryManagerExceptionCode = retryManagerExceptionCode;
    }

    /**
     * Creates new instance of RetryManagerException.
     * <p>
     * The exceptionCodeMessage is set like described an the MessageCode MessageFormat. 
     * {@link IMessageCode#getMessageFormat()}
     * In order to use exception code description, formatted message is build from {@link MessageFormat2#format}
     * with no arguments.</p>
     * @param messageCode the message code. Must not be {@code null}. {@link IMessageCode}
     * @param retryManagerExceptionCode the exception code providing additional exception description 
     * @param message the detail message including all the underlying message details.
     */
    public RetryManagerException(IMessageCode messageCode, RetryManagerExceptionCode retryManagerExceptionCode, String message) {
        // The superclass takes the message first and the message code last. That is the reverse of
        // this constructor's parameter order, so keep the two in step if either changes.
        super(message, messageCode);
        this.retryManagerExceptionCode = retryManagerExceptionCode;
    }

    /**
     * Creates new instance of RetryManagerException.
     * <p>
     * The exceptionCodeMessage is set like described an the MessageCode MessageFormat. 
     * {@link IMessageCode#getMessageFormat()}
     * In order to use exception code description, formatted message is build from {@link MessageFormat2#format}
     * with no arguments.</p>
     * @param messageCode the message code. Must not be {@code null}. {@link IMessageCode}
     * @param retryManagerExceptionCode the exception code providing additional exception description 
     * @param cause the exception cause.
     */
    public RetryManagerException(IMessageCode messageCode, RetryManagerExceptionCode retryManagerExceptionCode, Throwable cause) {
        // The cause is handed to the superclass so the underlying exception stays reachable from
        // this one.
        super(cause, messageCode);
        this.retryManagerExceptionCode = retryManagerExceptionCode;
    }

    /**
     * Creates new instance of RetryManagerException.
     * <p>
     * The exceptionCodeMessage is set like described an the MessageCode MessageFormat. 
     * {@link IMessageCode#getMessageFormat()}
     * In order to use exception code description, formatted message is build from {@link MessageFormat2#format}
     * with no arguments.</p>
     * @param messageCode the message code. Must not be {@code null}. {@link IMessageCode}
     * @param retryManagerExceptionCode the exception code providing additional exception description 
     * @param message the detail message including all the underlying message details.
     * @param cause the exception cause.
     */
    public RetryManagerException(IMessageCode messageCode, RetryManagerExceptionCode retryManagerExceptionCode, 
    String message, Throwable cause) {
        // This is the fullest form, carrying an explicit message, a cause and a message code. The
        // other constructors each drop one or both of the first two.
        super(message, cause, messageCode);
        this.retryManagerExceptionCode = retryManagerExceptionCode;
    }
}
