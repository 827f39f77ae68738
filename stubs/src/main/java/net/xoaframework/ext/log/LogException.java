/* Stand-in for the platform API type net.xoaframework.ext.log.LogException (the host platform is not available): members the project calls. */
package net.xoaframework.ext.log;

import net.xoaframework.ext.types.AbstractBaseException;
import net.xoaframework.messagecode.IMessageCode;

/**
 * Checked exception carrying a message code and a LogExceptionCode that tells the kind of failure.
 */
public class LogException extends AbstractBaseException {

    private static final long serialVersionUID = 1L;

    /** Kind of failure. */
    public enum LogExceptionCode {
        LogStoreFull, OperationNotPermitted, Unknown
    }

    private final LogExceptionCode logExceptionCode;

    public LogException(IMessageCode messageCode, LogExceptionCode code) {
        super(messageCode);
        this.logExceptionCode = code;
    }

    public LogException(IMessageCode messageCode, LogExceptionCode code, String message) {
        super(message, messageCode);
        this.logExceptionCode = code;
    }

    public LogException(IMessageCode messageCode, LogExceptionCode code, String message, Throwable cause) {
        super(message, cause, messageCode);
        this.logExceptionCode = code;
    }

    public LogException(IMessageCode messageCode, LogExceptionCode code, Throwable cause) {
        super(cause, messageCode);
        this.logExceptionCode = code;
    }

    /** @return the kind of failure; Unknown when none was given. */
    public LogExceptionCode getLogExceptionCode() {
        return logExceptionCode == null ? LogExceptionCode.Unknown : logExceptionCode;
    }
}
