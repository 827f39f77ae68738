/* Stand-in for the platform API type net.xoaframework.solutionplatform.messagecode.utils.MessageCodeException (the host platform is not available): members the project calls. */
package net.xoaframework.solutionplatform.messagecode.utils;

import net.xoaframework.messagecode.IMessageCode;

/**
 * Unchecked exception carrying a message code, so the client can show the localized message.
 */
public class MessageCodeException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    private final IMessageCode messageCode;

    public MessageCodeException(String message, Throwable cause, IMessageCode messageCode) {
        super(message, cause);
        this.messageCode = messageCode;
    }

    /** @return the message code; may be null. */
    public IMessageCode getMessageCode() {
        return messageCode;
    }

    /** @return the serialized 10-character message code as text, for the client to localize; null without a code. */
    public String getMessageCodeSerialized() {
        return messageCode == null ? null : new String(messageCode.serialize(), java.nio.charset.StandardCharsets.US_ASCII);
    }
}
