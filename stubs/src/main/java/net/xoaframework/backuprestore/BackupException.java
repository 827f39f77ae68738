/* Stand-in for the platform API type net.xoaframework.backuprestore.BackupException (the host platform is not available): members the project calls. */
package net.xoaframework.backuprestore;

import net.xoaframework.ext.types.AbstractBaseException;
import net.xoaframework.messagecode.IMessageCode;

/**
 * Checked exception carrying a message code and a BackupExceptionCode that tells the kind of failure.
 */
public class BackupException extends AbstractBaseException {

    private static final long serialVersionUID = 1L;

    /** Kind of failure. */
    public enum BackupExceptionCode {
        InvalidUri, Unknown
    }

    private final BackupExceptionCode backupExceptionCode;

    public BackupException(IMessageCode messageCode, BackupExceptionCode code) {
        super(messageCode);
        this.backupExceptionCode = code;
    }

    public BackupException(IMessageCode messageCode, BackupExceptionCode code, String message) {
        super(message, messageCode);
        this.backupExceptionCode = code;
    }

    public BackupException(IMessageCode messageCode, BackupExceptionCode code, String message, Throwable cause) {
        super(message, cause, messageCode);
        this.backupExceptionCode = code;
    }

    public BackupException(IMessageCode messageCode, BackupExceptionCode code, Throwable cause) {
        super(cause, messageCode);
        this.backupExceptionCode = code;
    }

    /** @return the kind of failure; Unknown when none was given. */
    public BackupExceptionCode getBackupExceptionCode() {
        return backupExceptionCode == null ? BackupExceptionCode.Unknown : backupExceptionCode;
    }
}
