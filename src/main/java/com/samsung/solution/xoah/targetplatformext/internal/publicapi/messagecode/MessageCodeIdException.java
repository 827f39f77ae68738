package com.samsung.solution.xoah.targetplatformext.internal.publicapi.messagecode;

import java.io.Serializable;
import java.nio.charset.Charset;
import java.text.MessageFormat;

import net.xoaframework.ext.types.AbstractBaseException;
import net.xoaframework.messagecode.IMessageCode;
import net.xoaframework.messagecode.IMessageCodeManagerService;
import net.xoaframework.messagecode.MessageCodeException;
import net.xoaframework.messagecode.MessageTypeEnum;
import net.xoaframework.messagecode.SeverityLevelEnum;

import org.apache.log4j.Logger;

/**
 * Extension of RuntimeException supporting language neutral reference to the message code. The
 * MessageCodeIdException defines the message code as a String.
 */
public class MessageCodeIdException extends RuntimeException {
    /**
     * Used only to log message codes that cannot be resolved.
     */
    private static final Logger LOGGER = Logger.getLogger(MessageCodeIdException.class);

    /**
     * Sentinel code string. createMessageCode() maps it straight to InternalMessageCode and does
     * not ask the manager service.
     */
    public static final String UNITHRU_INTERNAL_UNKNOWN_EXCEPTION = "unithru.internal.unknown.exception";

    private static final long serialVersionUID = -6826175309637624900L;

    protected String messageCodeStr;

    /**
     * Fallback code used when the manager service returns null for the requested code. Its format
     * reports the type, severity and code that were asked for.
     */
    static private class InternalMessageCodeUnknownCode extends InternalMessageCode {

        private static final long serialVersionUID = 3889290206629869028L;

        private InternalMessageCodeUnknownCode() {
            super();
        }

        private static final String UNITHRU_INTERNAL_UNKNOWN_MCODE = "unithru.internal.unknown.mcode";
        private static final String UNKNOWN_CODE_MCODE = "0001";

        /*
         * "E0000P0001"
         */
        private static final byte[] serializedId_mcode =
                "E0000P0001".getBytes(Charset.forName("UTF-8"));

        @Override
        public String getNumber() {
            return UNKNOWN_CODE_MCODE;
        }

        @Override
        public byte[] serialize() {
            // Returns a clone so that callers cannot change the shared static array.
            return serializedId_mcode.clone();
        }

        @Override
        public String getId() {
            return UNITHRU_INTERNAL_UNKNOWN_MCODE;
        }

        @Override
        public MessageFormat getMessageFormat() {
            return new MessageFormat(
                    "Can not find message code Type:\"{0}\" Severity:\"{1}\" Code:\"{2}\"");
        }

        /**
         * Volatile makes the double-checked lazy initialisation in getInstance() publish a fully
         * built instance.
         */
        static private volatile InternalMessageCodeUnknownCode mcode;

        /**
         * Lazy singleton; every call returns the same instance.
         */
        public static InternalMessageCodeUnknownCode getInstance() {
            if (mcode == null) {
                synchronized (InternalMessageCodeUnknownCode.class) {
                    if (mcode == null)
                        mcode = new InternalMessageCodeUnknownCode();
                }
            }
            return mcode;
        }
    }
    
    /**
     * Code for wrapped causes that have no message code of their own. Its format takes the cause
     * and the cause's message.
     */
    static private class InternalMessageCode implements IMessageCode {

        private static final long serialVersionUID = -5774787129164648584L;

        private static final String UNKNOWN_CODE = "0000";

        @Override
        public MessageTypeEnum getType() {
            return MessageTypeEnum.Error;
        }

        @Override
        public String getApplicationCode() {
            return UNKNOWN_CODE;
        }

        @Override
        public SeverityLevelEnum getSeverityLevel() {
            return SeverityLevelEnum.Severe;
        }

        @Override
        public String getNumber() {
            return UNKNOWN_CODE;
        }

        @Override
        public String getId() {
            return UNITHRU_INTERNAL_UNKNOWN_EXCEPTION;
        }

        /*
         * "E0000P0000"
         */
        private static final byte[] serializedId = "E0000P0000".getBytes(Charset.forName("UTF-8"));

        @Override
        public byte[] serialize() {
            // Returns a clone so that callers cannot change the shared static array.
            return serializedId.clone();
        }

        @Override
        public MessageFormat getMessageFormat() {
            return new MessageFormat("Unexpected Exception occurred. {0} {1}");
        }

        /**
         * Volatile makes the double-checked lazy initialisation in getInstance() publish a fully
         * built instance.
         */
        static private volatile InternalMessageCode mcode;

        public static InternalMessageCode getInstance() {
            if (mcode == null) {
                synchronized (InternalMessageCode.class) {
                    if (mcode == null)
                        mcode = new InternalMessageCode();
                }
            }
            return mcode;
        }
    }

    /**
     * Parameters to be applied to the message format of the generated message code.
     */
    protected Serializable[] messageCodeParams = null;

    /**
     * Message code type. Default value is MessageTypeEnum.Error
     * 
     * @see MessageTypeEnum
     */
    protected MessageTypeEnum messageTypeEnum = MessageTypeEnum.Error;

    /** severity level for generated messageCodeStr ,Default value is SeverityLevelEnum.Normal */
    protected SeverityLevelEnum severityLevelEnum = SeverityLevelEnum.Normal;

    public MessageCodeIdException(final String messageCodeStr) {
        this(messageCodeStr, (Throwable) null);
    }

    public MessageCodeIdException(final String messageCodeStr, Throwable e) {
        this(messageCodeStr, null, e);
    }

    public MessageCodeIdException(final String messageCodeStr, Serializable[] params) {
        this(messageCodeStr, params, null);
    }

    /**
     * The type stays Error and the severity stays Normal, because only the five-argument
     * constructor sets them.
     */
    public MessageCodeIdException(final String messageCodeStr, Serializable[] params, Throwable e) {
        super(e);
        this.messageCodeStr = messageCodeStr;
        this.messageCodeParams = params;
    }

    /**
     * Use if custom values of @MessageTypeEnum or @SeverityLevelEnum are required and no specialized
     * subclass exists.
     * 
     * @param messageCodeStr Code of the message by applying namespace
     * @param messageTypeEnum Type of the message
     * @param severityLevelEnum Severity level of the message
     */
    public MessageCodeIdException(final String messageCodeStr,
            final MessageTypeEnum messageTypeEnum, final SeverityLevelEnum severityLevelEnum) {
        this(messageCodeStr, messageTypeEnum, severityLevelEnum, null);
    }

    /**
     * Use if custom values of @MessageTypeEnum or @SeverityLevelEnum are required and no specialized
     * subclass exists.
     * 
     * @param messageCodeStr Code of the message by applying code spec
     * @param messageTypeEnum Type of the message
     * @param severityLevelEnum Severity level of the message
     * @param params Optional parameters for messageCodeStr format
     */
    public MessageCodeIdException(final String messageCodeStr,
            final MessageTypeEnum messageTypeEnum, final SeverityLevelEnum severityLevelEnum,
            Serializable[] params) {
        this(messageCodeStr, messageTypeEnum, severityLevelEnum, params, null);
    }

    /**
     * Use if custom values of @MessageTypeEnum or @SeverityLevelEnum are required and no specialized
     * subclass exists.
     * 
     * @param messageCodeStr Code of the message by applying code spec
     * @param messageTypeEnum Type of the message
     * @param severityLevelEnum Severity level of the message
     * @param params Optional parameters for messageCodeStr format
     * @param inner The cause for creation of the message code
     */
    public MessageCodeIdException(final String messageCodeStr,
            final MessageTypeEnum messageTypeEnum, final SeverityLevelEnum severityLevelEnum,
            final Serializable[] params, Throwable inner) {
        // Any of these values may be null. A null type or severity is passed unchanged to the
        // manager service's instance() call.
        super(inner);
        this.messageCodeStr = messageCodeStr;
        this.messageCodeParams = params;
        this.messageTypeEnum = messageTypeEnum;
        this.severityLevelEnum = severityLevelEnum;
    }

    protected String getMessageCodeStr() {
        return this.messageCodeStr;
    }

    /**
     * Resolution order: the sentinel code first, then the manager service lookup, then the
     * unknown-code fallback. This method never returns null.
     */
    private IMessageCode createMessageCode(IMessageCodeManagerService messageCodeManagerService) {
        // The sentinel is checked before the service is used, so wrapped generic causes resolve
        // even when messageCodeManagerService is null.
        if (UNITHRU_INTERNAL_UNKNOWN_EXCEPTION.equals(messageCodeStr))
            return InternalMessageCode.getInstance();

        String codeStr = getMessageCodeStr();
        IMessageCode messageCode =
                messageCodeManagerService.instance(this.messageTypeEnum, this.severityLevelEnum,
                        codeStr);

        if (messageCode != null)
            return messageCode;

        LOGGER.error("Can't create message code for Type:" + this.messageTypeEnum + " Level: "
                + this.severityLevelEnum + " Id:" + codeStr);

        return InternalMessageCodeUnknownCode.getInstance();
    }

    /**
     * Renders the message string of the given message code using this exception's parameters.
     * 
     * @param messageCode Message code whose format is applied
     * @return Formatted message string.
     */
    private String renderMessageString(IMessageCode messageCode) {
        // The unknown-code check must come first, because InternalMessageCodeUnknownCode is a
        // subclass of InternalMessageCode and would otherwise match the next branch.
        if (messageCode instanceof InternalMessageCodeUnknownCode) {
            return messageCode.getMessageFormat().format(
                    new Object[] { this.messageTypeEnum, this.severityLevelEnum, getMessageCodeStr() });
        } else if (messageCode instanceof InternalMessageCode) {
            Throwable causeException = this.getCause();
            String causeMsg = "";

            // With a cause the message reads "Unexpected Exception occurred. <cause> <cause
            // message>". Without a cause, "(Cause unknown)" takes its place.
            if (causeException != null) {
                causeMsg = causeException.getMessage();
                return messageCode.getMessageFormat().format(new Object[] { causeException, causeMsg });
            } else {
                return messageCode.getMessageFormat().format(new Object[] { "(Cause unknown)", "" });
            }
        } else {
            // messageCodeParams may be null; MessageFormat then leaves the placeholders as they
            // are.
            return messageCode.getMessageFormat().format(this.messageCodeParams);
        }
    }

    /**
     * Method to render current exception into a message string based on the params set in the
     * MessageCodeIdException constructor.
     * 
     * @param messageCodeManagerService Instance of the message code manager service
     * @return Formatted message string of the resolved message code.
     */
    public String getMessageString(IMessageCodeManagerService messageCodeManagerService) {
        // Resolves the code again on each call instead of caching it.
        IMessageCode messageCode = createMessageCode(messageCodeManagerService);
        return renderMessageString(messageCode);
    }

    /**
     * Transform this exception into an AbstractBaseException carrying the rendered message, the
     * cause and the resolved message code.
     */
    public AbstractBaseException instanceAbstractBaseException(
            IMessageCodeManagerService messageCodeManagerService) {
        final IMessageCode messageCode = createMessageCode(messageCodeManagerService);
        // Anonymous subclass, so that AbstractBaseException can be instantiated here.
        return new AbstractBaseException(renderMessageString(messageCode), getCause(),
                messageCode) {

            private static final long serialVersionUID = 5073796671651649782L;

        };

    }

    /**
     * Static method to wrap Throwable into AbstractBaseException.
     * 
     * @param e throwable instance to be wrapped.
     * @param messageCodeManagerService service used to resolve the message code.
     * @return Returns either the original instance (if type is AbstractBaseException) or a newly
     *         created AbstractBaseException.
     */
    static public AbstractBaseException wrapInAbstractBaseException(Throwable e,
            IMessageCodeManagerService messageCodeManagerService) {
        // Order matters: an existing AbstractBaseException is returned as is, a
        // MessageCodeException keeps its own code, and anything else goes through the
        // unknown-exception sentinel.
        if (e instanceof AbstractBaseException) {
            return (AbstractBaseException) e;
        } else if (e instanceof MessageCodeException) {
            final MessageCodeException exception = (MessageCodeException) e;
            return new AbstractBaseException(exception.getMessage(), exception.getCause(),
                    exception.getMessageCode()) {
                private static final long serialVersionUID = 1L;
            };
        } else {
            // A MessageCodeIdException keeps its own code and parameters. Any other Throwable
            // becomes its cause under the sentinel code.
            MessageCodeIdException messageCodeIdException = wrapIfNeeded(e);
            return messageCodeIdException.instanceAbstractBaseException(messageCodeManagerService);
        }
    }

    /**
     * Returns the same instance when it is already a MessageCodeIdException. Otherwise it wraps
     * the cause, which may be null.
     */
    static public MessageCodeIdException wrapIfNeeded(final Throwable cause) {
        if (cause instanceof MessageCodeIdException)
            return (MessageCodeIdException) cause;
        return new MessageCodeIdException(UNITHRU_INTERNAL_UNKNOWN_EXCEPTION, cause);
    }
}
