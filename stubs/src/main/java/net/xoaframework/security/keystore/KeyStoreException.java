/* Stand-in for the platform API type net.xoaframework.security.keystore.KeyStoreException (the host platform is not available): members the project calls. */
package net.xoaframework.security.keystore;

import net.xoaframework.ext.types.AbstractBaseException;
import net.xoaframework.messagecode.IMessageCode;

/**
 * Checked exception carrying a message code and a KeyStoreExceptionCode that tells the kind of failure.
 */
public class KeyStoreException extends AbstractBaseException {

    private static final long serialVersionUID = 1L;

    /** Kind of failure. */
    public enum KeyStoreExceptionCode {
        CertExists, FailedToGenerateCert, Unknown
    }

    private final KeyStoreExceptionCode keyStoreExceptionCode;

    public KeyStoreException(IMessageCode messageCode, KeyStoreExceptionCode code) {
        super(messageCode);
        this.keyStoreExceptionCode = code;
    }

    public KeyStoreException(IMessageCode messageCode, KeyStoreExceptionCode code, String message) {
        super(message, messageCode);
        this.keyStoreExceptionCode = code;
    }

    public KeyStoreException(IMessageCode messageCode, KeyStoreExceptionCode code, String message, Throwable cause) {
        super(message, cause, messageCode);
        this.keyStoreExceptionCode = code;
    }

    public KeyStoreException(IMessageCode messageCode, KeyStoreExceptionCode code, Throwable cause) {
        super(cause, messageCode);
        this.keyStoreExceptionCode = code;
    }

    /** @return the kind of failure; Unknown when none was given. */
    public KeyStoreExceptionCode getKeyStoreExceptionCode() {
        return keyStoreExceptionCode == null ? KeyStoreExceptionCode.Unknown : keyStoreExceptionCode;
    }
}
