/* Stand-in for the platform API type net.xoaframework.spi.types.DeserializerException (the host platform is not available): members the project calls. */
package net.xoaframework.spi.types;

import net.xoaframework.ext.types.AbstractBaseException;
import net.xoaframework.messagecode.IMessageCode;

/**
 * Checked exception carrying a message code and a DeserializerExceptionCode that tells the kind of failure.
 */
public class DeserializerException extends AbstractBaseException {

    private static final long serialVersionUID = 1L;

    /** Kind of failure. */
    public enum DeserializerExceptionCode {
        InvalidParameterValue, Unknown
    }

    private final DeserializerExceptionCode deserializerExceptionCode;

    public DeserializerException(IMessageCode messageCode, DeserializerExceptionCode code) {
        super(messageCode);
        this.deserializerExceptionCode = code;
    }

    public DeserializerException(IMessageCode messageCode, DeserializerExceptionCode code, String message) {
        super(message, messageCode);
        this.deserializerExceptionCode = code;
    }

    public DeserializerException(IMessageCode messageCode, DeserializerExceptionCode code, String message, Throwable cause) {
        super(message, cause, messageCode);
        this.deserializerExceptionCode = code;
    }

    public DeserializerException(IMessageCode messageCode, DeserializerExceptionCode code, Throwable cause) {
        super(cause, messageCode);
        this.deserializerExceptionCode = code;
    }

    /** @return the kind of failure; Unknown when none was given. */
    public DeserializerExceptionCode getDeserializerExceptionCode() {
        return deserializerExceptionCode == null ? DeserializerExceptionCode.Unknown : deserializerExceptionCode;
    }
}
