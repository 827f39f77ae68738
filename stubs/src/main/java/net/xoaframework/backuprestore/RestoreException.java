/* Stand-in for the platform API type net.xoaframework.backuprestore.RestoreException (the host platform is not available): members the project calls. */
package net.xoaframework.backuprestore;

import net.xoaframework.ext.types.AbstractBaseException;
import net.xoaframework.messagecode.IMessageCode;

/**
 * Checked exception carrying a message code and a RestoreExceptionCode that tells the kind of failure.
 */
public class RestoreException extends AbstractBaseException {

    private static final long serialVersionUID = 1L;

    /** Kind of failure. */
    public enum RestoreExceptionCode {
        InvalidUri, Unknown
    }

    private final RestoreExceptionCode restoreExceptionCode;

    public RestoreException(IMessageCode messageCode, RestoreExceptionCode code) {
        super(messageCode);
        this.restoreExceptionCode = code;
    }

    public RestoreException(IMessageCode messageCode, RestoreExceptionCode code, String message) {
        super(message, messageCode);
        this.restoreExceptionCode = code;
    }

    public RestoreException(IMessageCode messageCode, RestoreExceptionCode code, String message, Throwable cause) {
        super(message, cause, messageCode);
        this.restoreExceptionCode = code;
    }

    public RestoreException(IMessageCode messageCode, RestoreExceptionCode code, Throwable cause) {
        super(cause, messageCode);
        this.restoreExceptionCode = code;
    }

    /** @return the kind of failure; Unknown when none was given. */
    public RestoreExceptionCode getRestoreExceptionCode() {
        return restoreExceptionCode == null ? RestoreExceptionCode.Unknown : restoreExceptionCode;
    }
}
