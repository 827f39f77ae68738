/* Stand-in for the platform API type net.xoaframework.ext.aa.AaException (the host platform is not available): members the project calls. */
package net.xoaframework.ext.aa;

import net.xoaframework.ext.types.AbstractBaseException;
import net.xoaframework.messagecode.IMessageCode;

/**
 * Checked exception carrying a message code and a AaExceptionCode that tells the kind of failure.
 */
public class AaException extends AbstractBaseException {

    private static final long serialVersionUID = 1L;

    /** Kind of failure. */
    public enum AaExceptionCode {
        InvalidConfiguration, Unknown
    }

    private final AaExceptionCode aaExceptionCode;

    public AaException(IMessageCode messageCode, AaExceptionCode code) {
        super(messageCode);
        this.aaExceptionCode = code;
    }

    public AaException(IMessageCode messageCode, AaExceptionCode code, String message) {
        super(message, messageCode);
        this.aaExceptionCode = code;
    }

    public AaException(IMessageCode messageCode, AaExceptionCode code, String message, Throwable cause) {
        super(message, cause, messageCode);
        this.aaExceptionCode = code;
    }

    public AaException(IMessageCode messageCode, AaExceptionCode code, Throwable cause) {
        super(cause, messageCode);
        this.aaExceptionCode = code;
    }

    /** @return the kind of failure; Unknown when none was given. */
    public AaExceptionCode getAaExceptionCode() {
        return aaExceptionCode == null ? AaExceptionCode.Unknown : aaExceptionCode;
    }
}
