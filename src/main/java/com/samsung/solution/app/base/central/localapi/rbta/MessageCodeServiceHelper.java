/*
 * Resolves message codes from an IMessageCodeManagerService and pairs each with its formatted
 * text. getMessageCode returns the bare code and throws when the service has none, while both
 * getMessageCodeMessage overloads look the code up, format its message pattern with optional
 * parameters and wrap code and text in a MessageCodeHolder. RbtaExceptionFactory reads such
 * holders to build exceptions. Only static members are offered; the private constructor blocks
 * instances.
 */
package com.samsung.solution.app.base.central.localapi.rbta;

import java.io.UnsupportedEncodingException;

import net.xoaframework.messagecode.IMessageCode;
import net.xoaframework.messagecode.IMessageCodeManagerService;
import net.xoaframework.messagecode.MessageTypeEnum;
import net.xoaframework.messagecode.SeverityLevelEnum;

/**
 * A utility class for the message code service.
 * 
 * 
 */
public class MessageCodeServiceHelper {

    /**
     * An IMessageCode and additional message 
     * 
     * 
     */
    public static class MessageCodeHolder {

        private final IMessageCode messageCode;
        private final String message;
        /**
         * Cache for getMessageCodeStringWithMessage; null until that method first succeeds, and
         * never reset, since messageCode and message are final.
         */
        private String codeWithMessage;

        /**
         * Constructor.
         * 
         * @param messageCode
         * @param message
         */
        public MessageCodeHolder (IMessageCode messageCode, String message) {

            super();
            this.messageCode = messageCode;
            this.message = message;
        }

        /**
         * @return Returns the messageCode.
         */
        public IMessageCode getMessageCode() {

            return this.messageCode;
        }

        /**
         * @return the message
         */
        public String getMessage() {

            return this.message;
        }

        /**
         * @return {message code}: {message}
         */
        @SuppressWarnings("synthetic-access")
        public String getMessageCodeStringWithMessage() {

            // Built on the first call only and returned unchanged afterwards; if building throws,
            // the field stays null and the next call tries again.
            if (this.codeWithMessage == null) {
                try {
                    // The serialized code bytes are decoded as UTF-8 and joined to the message
                    // with ": ", so a null message shows as the text "null". Every Java platform
                    // must support UTF-8, so the catch below is not expected to run.
                    this.codeWithMessage = new String(this.messageCode.serialize(), "utf-8") + ": " + this.message;
                } catch (UnsupportedEncodingException e) {
                    // give up
                    throw new RuntimeException(e);
                }
            }
            return this.codeWithMessage;
        }
    }

    private MessageCodeServiceHelper () {

        super();
    }

    public static IMessageCode getMessageCode(
            final IMessageCodeManagerService messageCodeManagerSvc,
            final MessageTypeEnum messageType,
            final SeverityLevelEnum severityLevel,
            final String messageId) {

        final IMessageCode messageCode = messageCodeManagerSvc.instance(messageType, severityLevel, messageId);
        // A null from the service means no code matches; it becomes a RuntimeException naming all
        // three lookup keys, so this method never returns null.
        if (messageCode != null) {
            return messageCode;
        }

        throw new RuntimeException("Can not get the message code for "
                + "message type: " + messageType
                + " severityLevel: " + severityLevel
                + " messageId: " + messageId);
    }
    
    public static MessageCodeHolder getMessageCodeMessage(
            final IMessageCodeManagerService messageCodeManagerSvc,
            final MessageTypeEnum messageType,
            final SeverityLevelEnum severityLevel,
            final String messageId,
            Object[] params) {
        
        // No null check here, unlike getMessageCode: the result goes straight to
        // getMessageCodeString, which calls getMessageFormat on it.
        final IMessageCode messageCode = messageCodeManagerSvc.instance(messageType, severityLevel, messageId);
        
        return new MessageCodeHolder(messageCode, getMessageCodeString(params, messageCode));
    }

    private static String getMessageCodeString(Object[] params, final IMessageCode messageCode) {

        
        String message;
        // Null params are replaced by an empty array, so format always receives an array and the
        // overload below can pass null.
        if (params != null) {
            message = messageCode.getMessageFormat().format(params);
        } else {
            message = messageCode.getMessageFormat().format(new Object[0]);
        }
            
        return message;
    }

    /**
     * Convenience method without message parameters.
     */
    public static MessageCodeHolder getMessageCodeMessage(
            final IMessageCodeManagerService messageCodeManagerSvc,
            final MessageTypeEnum messageType,
            final SeverityLevelEnum severityLevel,
            final String messageId) {

        // Delegates with null parameters, which getMessageCodeString turns into an empty array.
        return getMessageCodeMessage(messageCodeManagerSvc, 
                messageType, 
                severityLevel, 
                messageId, 
                null);
    }
}
