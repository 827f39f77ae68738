/* Stand-in for the platform API type net.xoaframework.messagecode.MessageCodeException (the host platform is not available): members the project calls. */
package net.xoaframework.messagecode;

import net.xoaframework.ext.types.AbstractBaseException;
import net.xoaframework.messagecode.IMessageCode;

/**
 * Checked exception carrying a message code and a MessageCodeExceptionCode that tells the kind of failure.
 */
public class MessageCodeException extends AbstractBaseException {

    private static final long serialVersionUID = 1L;

    /** Kind of failure. */
    public enum MessageCodeExceptionCode {
        Unknown
    }

    private final MessageCodeExceptionCode messageCodeExceptionCode;

    public MessageCodeException(IMessageCode messageCode, MessageCodeExceptionCode code) {
        super(messageCode);
        this.messageCodeExceptionCode = code;
    }

    public MessageCodeException(IMessageCode messageCode, MessageCodeExceptionCode code, String message) {
        super(message, messageCode);
        this.messageCodeExceptionCode = code;
    }

    public MessageCodeException(IMessageCode messageCode, MessageCodeExceptionCode code, String message, Throwable cause) {
        super(message, cause, messageCode);
        this.messageCodeExceptionCode = code;
    }

    public MessageCodeException(IMessageCode messageCode, MessageCodeExceptionCode code, Throwable cause) {
        super(cause, messageCode);
        this.messageCodeExceptionCode = code;
    }

    /** @return the kind of failure; Unknown when none was given. */
    public MessageCodeExceptionCode getMessageCodeExceptionCode() {
        return messageCodeExceptionCode == null ? MessageCodeExceptionCode.Unknown : messageCodeExceptionCode;
    }
}
