/* Stand-in for the platform API type net.xoaframework.solutionplatform.transaction.exception.AbstractBaseRuntimeException (the host platform is not available): members the project calls. */
package net.xoaframework.solutionplatform.transaction.exception;

import net.xoaframework.ext.types.AbstractBaseException;

/**
 * Carries a checked platform exception out of a callback that may only throw unchecked ones (for
 * example a transaction callback); the caller unwraps it with {@link #getException()}.
 */
public class AbstractBaseRuntimeException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    private final AbstractBaseException exception;

    public AbstractBaseRuntimeException(AbstractBaseException exception) {
        super(exception == null ? null : exception.getMessage(), exception);
        this.exception = exception;
    }

    /** @return the wrapped exception */
    public AbstractBaseException getException() {
        return exception;
    }
}
