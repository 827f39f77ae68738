/* Stand-in for the platform API type net.xoaframework.solutionplatform.messagecode.utils.MessageCodeHelper (the host platform is not available): members the project calls. */
package net.xoaframework.solutionplatform.messagecode.utils;

import java.io.UnsupportedEncodingException;
import java.text.MessageFormat;

import net.xoaframework.messagecode.IMessageCode;
import net.xoaframework.messagecode.IMessageCodeManagerService;
import net.xoaframework.messagecode.MessageTypeEnum;
import net.xoaframework.messagecode.SeverityLevelEnum;

/**
 * Shortcuts to make message codes through the message code service and to turn them into texts
 * and exceptions.
 */
public final class MessageCodeHelper {

    private MessageCodeHelper() {
    }

    public static IMessageCode newMessageCode(IMessageCodeManagerService messageCodeManagerService,
            MessageTypeEnum messageType, SeverityLevelEnum severityLevel, String messageId) {
        return messageCodeManagerService.instance(messageType, severityLevel, messageId);
    }

    public static IMessageCode newErrorNormalMessageCode(IMessageCodeManagerService messageCodeManagerService,
            String messageId) {
        return newMessageCode(messageCodeManagerService, MessageTypeEnum.Error, SeverityLevelEnum.Normal, messageId);
    }

    public static IMessageCode newWarningNormalMessageCode(IMessageCodeManagerService messageCodeManagerService,
            String messageId) {
        return newMessageCode(messageCodeManagerService, MessageTypeEnum.Warning, SeverityLevelEnum.Normal, messageId);
    }

    /**
     * @return an exception with an error message code of normal severity; its message is the
     *         localized text formatted with the given arguments.
     */
    public static MessageCodeException newErrorNormalException(IMessageCodeManagerService messageCodeManagerService,
            String messageId, Object... args) {
        IMessageCode messageCode = newErrorNormalMessageCode(messageCodeManagerService, messageId);
        return new MessageCodeException(getMessage(messageCode, args), null, messageCode);
    }

    /** Like {@link #newErrorNormalException}, with a warning message code. */
    public static MessageCodeException newWarningNormalException(IMessageCodeManagerService messageCodeManagerService,
            String messageId, Object... args) {
        IMessageCode messageCode = newWarningNormalMessageCode(messageCodeManagerService, messageId);
        return new MessageCodeException(getMessage(messageCode, args), null, messageCode);
    }

    /**
     * @return the localized text of the message code formatted with the arguments (with none given,
     *         the arguments the code keeps); the message id when the code has no text; null for a
     *         null code.
     */
    public static String getMessage(IMessageCode messageCode, Object... args) {
        if (messageCode == null) {
            return null;
        }
        MessageFormat format = messageCode.getMessageFormat();
        if (format == null) {
            return messageCode.getId();
        }
        Object[] arguments = args;
        if (arguments == null || arguments.length == 0) {
            arguments = messageCode.getArguments().toArray();
        }
        return format.format(arguments);
    }

    /** @return the serialized 10-character code as text, or null for a null code. */
    public static String codeToString(IMessageCode messageCode) {
        if (messageCode == null) {
            return null;
        }
        try {
            return new String(messageCode.serialize(), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
