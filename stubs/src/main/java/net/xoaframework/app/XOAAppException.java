/* Stand-in for the platform API type net.xoaframework.app.XOAAppException (the host platform is not available): members the project calls. */
package net.xoaframework.app;

/**
 * Checked error of the application container, with a code telling its kind.
 */
public class XOAAppException extends Exception {

    private static final long serialVersionUID = 1L;

    /** Kinds of container errors. */
    public enum EXOAAppExceptionCode {
        INVALID_CERTIFICATE, INVALID_METADATA_PAR, MISSING_RESOURCE, OTHER_ERROR
    }

    private final EXOAAppExceptionCode code;

    public XOAAppException(String message, EXOAAppExceptionCode code, Throwable cause) {
        super(message, cause);
        this.code = code == null ? EXOAAppExceptionCode.OTHER_ERROR : code;
    }

    public EXOAAppExceptionCode getCode() {
        return code;
    }

    @Override
    public String getMessage() {
        String message = super.getMessage();
        return message != null ? message : code + (getCause() != null ? ": " + getCause().getMessage() : "");
    }
}
