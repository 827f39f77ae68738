/* Stand-in for the platform API type net.xoaframework.messagecode.IMessageCode (the host platform is not available): members the project calls. */
package net.xoaframework.messagecode;

import java.io.Serializable;
import java.text.MessageFormat;
import java.util.Collections;
import java.util.List;

/**
 * A message code: type, application code, severity and number (10 characters when serialized),
 * plus the id of its localized text.
 */
public interface IMessageCode extends Serializable {

    MessageTypeEnum getType();

    String getApplicationCode();

    SeverityLevelEnum getSeverityLevel();

    String getNumber();

    /** @return the id (key) of the localized message. */
    String getId();

    /** @return the localized message format, or null when none is known. */
    MessageFormat getMessageFormat();

    /** @return the serialized 10-character code. */
    byte[] serialize();

    /** @return the arguments for the message format; none unless the implementation keeps some. */
    default List<Object> getArguments() {
        return Collections.emptyList();
    }
}
