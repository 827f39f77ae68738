/* Stand-in for the platform API type net.xoaframework.software.repository.RepositoryException (the host platform is not available): members the project calls. */
package net.xoaframework.software.repository;

import net.xoaframework.ext.types.AbstractBaseException;
import net.xoaframework.messagecode.IMessageCode;

/**
 * Checked exception carrying a message code and a RepositoryExceptionCode that tells the kind of failure.
 */
public class RepositoryException extends AbstractBaseException {

    private static final long serialVersionUID = 1L;

    /** Kind of failure. */
    public enum RepositoryExceptionCode {
        FileExists, InvalidFileExtension, MaxFileSizeExceeded, Unknown
    }

    private final RepositoryExceptionCode repositoryExceptionCode;

    public RepositoryException(IMessageCode messageCode, RepositoryExceptionCode code) {
        super(messageCode);
        this.repositoryExceptionCode = code;
    }

    public RepositoryException(IMessageCode messageCode, RepositoryExceptionCode code, String message) {
        super(message, messageCode);
        this.repositoryExceptionCode = code;
    }

    public RepositoryException(IMessageCode messageCode, RepositoryExceptionCode code, String message, Throwable cause) {
        super(message, cause, messageCode);
        this.repositoryExceptionCode = code;
    }

    public RepositoryException(IMessageCode messageCode, RepositoryExceptionCode code, Throwable cause) {
        super(cause, messageCode);
        this.repositoryExceptionCode = code;
    }

    /** @return the kind of failure; Unknown when none was given. */
    public RepositoryExceptionCode getRepositoryExceptionCode() {
        return repositoryExceptionCode == null ? RepositoryExceptionCode.Unknown : repositoryExceptionCode;
    }
}
