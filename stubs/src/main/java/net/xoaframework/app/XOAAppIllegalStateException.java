/* Stand-in for the platform API type net.xoaframework.app.XOAAppIllegalStateException (the host platform is not available): members the project calls. */
package net.xoaframework.app;

/**
 * An application operation is not possible in the current state (unchecked).
 */
public class XOAAppIllegalStateException extends IllegalStateException {

    private static final long serialVersionUID = 1L;

    /** Kinds of state errors. */
    public enum EXOAAppIllegalStateExceptionCode {
        APP_NOT_INSTALLED, APP_REQUEST_CONFLICTED, UNAVILABLE_BUNDLE, OTHER_ERROR
    }

    private final EXOAAppIllegalStateExceptionCode code;

    public XOAAppIllegalStateException(String message, EXOAAppIllegalStateExceptionCode code, Throwable cause) {
        super(message, cause);
        this.code = code == null ? EXOAAppIllegalStateExceptionCode.OTHER_ERROR : code;
    }

    public EXOAAppIllegalStateExceptionCode getCode() {
        return code;
    }
}
