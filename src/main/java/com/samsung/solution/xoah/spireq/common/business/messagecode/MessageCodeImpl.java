/*
 * Represents one message code as a type, a four-character application code, a severity and a
 * four-character number, and converts it to and from the 10-character form type + application code
 * + severity + number. Instances come either from the seven-argument constructor, which also
 * carries the message id, a format key and the bundles to search, or from the byte-array
 * constructor, which fills only the four code parts. getMessageFormat looks up the format key in
 * the XOA_MessageCode resources of those bundles, first with the current user locale and then with
 * the JVM default locale. equals and hashCode use only the four code parts, so an instance built
 * from bytes can match one built with full details.
 */
package com.samsung.solution.xoah.spireq.common.business.messagecode;

import java.io.UnsupportedEncodingException;
import java.text.MessageFormat;
import java.util.List;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import net.xoaframework.messagecode.IMessageCode;
import net.xoaframework.messagecode.MessageTypeEnum;
import net.xoaframework.messagecode.SeverityLevelEnum;
import net.xoaframework.solutionplatform.utils.OsgiUtils;

import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;
import org.apache.log4j.Logger;
import org.osgi.framework.Bundle;
import org.springframework.context.i18n.LocaleContextHolder;

public class MessageCodeImpl implements IMessageCode {

    private static final long serialVersionUID = -1601008172324218902L;

    private static final Logger logger = Logger.getLogger(MessageCodeImpl.class);

    private MessageTypeEnum type;

    private String applicationCode;

    private SeverityLevelEnum severityLevel;

    private String id;

    /**
     * Four-character message number; hashCode parses it as a decimal integer.
     */
    private String number;

    /**
     * Key looked up in the resource files by getMessageFormat; the byte-array constructor leaves
     * it null.
     */
    private String messageFormatKey;

    /**
     * Transient, so it is null after Java deserialization and in instances built from bytes, and
     * getMessageFormat then returns null.
     */
    private transient List<Bundle> resourceBundles;

    /**
     * Constructs a new instance.
     */
    public MessageCodeImpl() {

    }

    /**
     * Constructs a new instance.
     * 
     * @param type
     *            message type.
     * @param applicationCode
     *            application code.
     * @param severityLevel
     *            severity level.
     * @param id
     *            message id to access localized messages.
     * @param number
     *            message number.
     * @param messageFormatKey
     *            message format key to access resource bundle.
     * @param resourceBundles
     *            resource bundles from which can be found right message format string for particular
     *            message code.
     */
    public MessageCodeImpl(MessageTypeEnum type, String applicationCode, SeverityLevelEnum severityLevel, String id,
            String number, String messageFormatKey, List<Bundle> resourceBundles) {
        this.type = type;
        this.applicationCode = applicationCode;
        this.severityLevel = severityLevel;
        this.id = id;
        this.number = number;
        this.messageFormatKey = messageFormatKey;
        this.resourceBundles = resourceBundles;
    }

    /**
     * Constructs a new instance.
     * 
     * @param messageCode
     *            string of 10 bytes.
     */
    public MessageCodeImpl(byte[] messageCode) {
        // Fixed 10-byte layout: byte 0 type, bytes 1-4 application code, byte 5 severity, bytes
        // 6-9 number; e.g. the bytes of "W0003A0105" give Warning, "0003", High, "0105". Each byte
        // is cast straight to a char, so only ASCII characters read back as serialize wrote them,
        // and an array shorter than 10 throws ArrayIndexOutOfBoundsException. id, messageFormatKey
        // and resourceBundles stay null.
        this.type = mapMessageTypeToEnum((char) messageCode[0]);

        StringBuffer sb = new StringBuffer();
        sb.append((char) messageCode[1]);
        sb.append((char) messageCode[2]);
        sb.append((char) messageCode[3]);
        sb.append((char) messageCode[4]);
        this.applicationCode = sb.toString();

        this.severityLevel = mapSeverityToEnum((char) messageCode[5]);

        sb = new StringBuffer();
        sb.append((char) messageCode[6]);
        sb.append((char) messageCode[7]);
        sb.append((char) messageCode[8]);
        sb.append((char) messageCode[9]);
        this.number = sb.toString();
    }

    public MessageTypeEnum getType() {
        return type;
    }

    public void setType(MessageTypeEnum type) {
        this.type = type;
    }

    public String getApplicationCode() {
        return applicationCode;
    }

    public void setApplicationCode(String applicationCode) {
        this.applicationCode = applicationCode;
    }

    public SeverityLevelEnum getSeverityLevel() {
        return severityLevel;
    }

    public void setSeverityLevel(SeverityLevelEnum severityLevel) {
        this.severityLevel = severityLevel;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMessageCode() {
        // The same 10-character string that serialize encodes to bytes.
        return this.serializeToString();
    }

    public MessageFormat getMessageFormat() {
        /*
         * Localized message format strings are looked up in the resource files
         * META-INF/xoa/XOA_MessageCode of the given bundles.
         */
        MessageFormat messageFormat = null;
        // Codes built from bytes or deserialized have no bundles, so no format can be found.
        if (resourceBundles == null) {
            return null;
        }
        // Base name /META-INF/xoa/XOA_MessageCode, the same path MessageCodeManagerServiceImpl
        // checks when it collects the bundles.
        String resourceFilePath = MessageCodeManagerServiceImpl.XOA_RESOURCE_CONTEXT_DIR + "/"
                + MessageCodeManagerServiceImpl.XOA_MESSAGE_CODE_RESOURCE_NAME;
        // First try with user locale
        for (Bundle bundle : resourceBundles) {
            ResourceBundle resourceBundle = OsgiUtils.loadResourceBundle(bundle, resourceFilePath);
            if (resourceBundle == null) {
                logger.debug("Checking " + this.messageFormatKey + " on " + resourceFilePath + " for "
                        + bundle.getSymbolicName() + " but value is null");
                continue;
            }

            // The thread's Spring locale is used for the MessageFormat, and the JVM default is
            // used when it is null.
            Locale locale = LocaleContextHolder.getLocale();
            if (locale == null) {
                locale = Locale.getDefault();
            }

            try {
                // A missing key is only logged, leaving messageFormat null so that the next bundle
                // is tried.
                String messageFormatString = resourceBundle.getString(this.messageFormatKey);
                messageFormat = new MessageFormat(messageFormatString, locale);
            } catch (MissingResourceException e) {
                logger.error("Can't find localized value for " + this.messageFormatKey, e);
            }

            // In this pass the first bundle in list order that holds the key wins.
            if (messageFormat != null) {
                return messageFormat;
            }
        }

        // Fall back to default locale
        logger.error("Trying to get value from default locale");
        // Reached only when the first pass found no format. Here each bundle is loaded explicitly
        // for the JVM default locale, and the loop does not stop at a hit, so when several bundles
        // hold the key the last one's format is returned.
        for (Bundle bundle : resourceBundles) {
            Locale locale = Locale.getDefault();
            ResourceBundle resourceBundle = OsgiUtils.loadResourceBundle(bundle, resourceFilePath, locale);
            if (resourceBundle == null) {
                logger.debug("Checking " + this.messageFormatKey + " on " + resourceFilePath + " for "
                        + bundle.getSymbolicName() + " but value is null");
                continue;
            }

            try {
                String messageFormatString = resourceBundle.getString(this.messageFormatKey);
                messageFormat = new MessageFormat(messageFormatString, locale);
            } catch (MissingResourceException e) {
                logger.error("Can't find localized value for " + this.messageFormatKey, e);
            }
        }

        // Null when no bundle holds the key in either pass.
        return messageFormat;
    }

    public void setMessageFormatKey(String messageFormatKey) {
        this.messageFormatKey = messageFormatKey;
    }

    public byte[] serialize() {
        byte[] returnValue = null;
        try {
            String messageCodeString = this.serializeToString();
            // UTF-8 is supported on every Java platform, so the null result is not expected; for
            // an ASCII code the bytes match the layout read by the byte-array constructor.
            returnValue = messageCodeString.getBytes("utf-8");
        } catch (UnsupportedEncodingException e) {
            logger.error(e.getMessage(), e);
        }
        return returnValue;
    }

    private String serializeToString() {
        // E.g. Question, "0003", Normal, "0007" gives "Q0003U0007"; a null application code or
        // number is written as the text "null".
        return String.valueOf(this.mapMessageType()) + this.getApplicationCode() + this.mapSeverity()
                + this.getNumber();
    }

    @Override
    public boolean equals(Object obj) {
        boolean retVal = false;
        if (this == obj) {
            retVal = true;
        } else if (obj instanceof IMessageCode) {
            IMessageCode messageCode = (IMessageCode) obj;
            // id, messageFormatKey and bundles are ignored; the enums are compared by identity and
            // the two strings by value, against any IMessageCode implementation.
            if (messageCode.getType() == this.getType() && messageCode.getApplicationCode().equals(this.getApplicationCode()) && messageCode.getSeverityLevel() == this.severityLevel && messageCode.getNumber().equals(this.getNumber())) {
                retVal = true;
            }
        }
        return retVal;
    }

    @Override
    public int hashCode() {
        int result = 31;

        result ^= this.getType() != null ? this.getType().hashCode() : 0;
        result ^= this.getApplicationCode() != null ? this.getApplicationCode().hashCode() : 0;
        result ^= this.getSeverityLevel() != null ? this.getSeverityLevel().hashCode() : 0;
        // The number is parsed as an integer, so "0042" and "42" hash alike; new Integer throws
        // NumberFormatException when the number is null or not decimal.
        result ^= new Integer(this.getNumber()).hashCode();

        return result;
    }

    @Override
    public String toString() {
        ToStringBuilder builder = new ToStringBuilder(this, ToStringStyle.SHORT_PREFIX_STYLE);
        builder.append("serialized " + this.serializeToString());
        builder.append("messageType", this.getType());
        builder.append("applicationCode", this.getApplicationCode());
        builder.append("severity", this.getSeverityLevel());
        builder.append("id", this.getId());
        builder.append("messageNumber", this.getNumber());

        return builder.toString();
    }

    private char mapMessageType() {
        char messageType = 'E';

        // Switching on a null type throws NullPointerException; the 'E' initial value applies only
        // to an enum constant without a case here.
        switch (this.getType()) {
        case Error:
            messageType = 'E';
            break;
        case Information:
            messageType = 'I';
            break;
        case Question:
            messageType = 'Q';
            break;
        case Warning:
            messageType = 'W';
            break;
        }

        return messageType;
    }

    private MessageTypeEnum mapMessageTypeToEnum(char messageType) {
        // Characters other than E, I, Q and W decode to Error.
        MessageTypeEnum messageTypeEnum = MessageTypeEnum.Error;
        if (messageType == 'E') {
            messageTypeEnum = MessageTypeEnum.Error;
        } else if (messageType == 'I') {
            messageTypeEnum = MessageTypeEnum.Information;
        } else if (messageType == 'Q') {
            messageTypeEnum = MessageTypeEnum.Question;
        } else if (messageType == 'W') {
            messageTypeEnum = MessageTypeEnum.Warning;
        }
        return messageTypeEnum;
    }

    private char mapSeverity() {
        char severityLevel = 'U';

        // Normal, High and Severe encode as 'U', 'A' and 'P'; a null severity throws
        // NullPointerException here.
        switch (this.getSeverityLevel()) {
        case Normal:
            severityLevel = 'U';
            break;
        case High:
            severityLevel = 'A';
            break;
        case Severe:
            severityLevel = 'P';
            break;
        }

        return severityLevel;
    }

    private SeverityLevelEnum mapSeverityToEnum(char severity) {
        // Characters other than U, A and P decode to Normal, and equals then compares the decoded
        // values.
        SeverityLevelEnum severityLevel = SeverityLevelEnum.Normal;
        if (severity == 'U') {
            severityLevel = SeverityLevelEnum.Normal;
        } else if (severity == 'A') {
            severityLevel = SeverityLevelEnum.High;
        } else if (severity == 'P') {
            severityLevel = SeverityLevelEnum.Severe;
        }
        return severityLevel;
    }
}
