/* Stand-in for the platform API type net.xoaframework.ext.types.AbstractBaseException (the host platform is not available): members the project calls. */
package net.xoaframework.ext.types;

import net.xoaframework.messagecode.IMessageCode;

/**
 * Base of the checked exceptions that carry a message code. Without an explicit message the
 * message is the id of the message code.
 */
public abstract class AbstractBaseException extends Exception {

    private static final long serialVersionUID = 1L;

    private final IMessageCode messageCode;

    protected AbstractBaseException(IMessageCode messageCode) {
        super();
        this.messageCode = messageCode;
    }

    protected AbstractBaseException(String message, IMessageCode messageCode) {
        super(message);
        this.messageCode = messageCode;
    }

    protected AbstractBaseException(String message, Throwable cause, IMessageCode messageCode) {
        super(message, cause);
        this.messageCode = messageCode;
    }

    protected AbstractBaseException(Throwable cause, IMessageCode messageCode) {
        super(cause == null ? null : cause.toString(), cause);
        this.messageCode = messageCode;
    }

    /** @return the message code of this exception; may be null. */
    public IMessageCode getMessageCode() {
        return messageCode;
    }

    @Override
    public String getMessage() {
        String message = super.getMessage();
        if (message == null && messageCode != null) {
            message = messageCode.getId();
        }
        return message;
    }
}
