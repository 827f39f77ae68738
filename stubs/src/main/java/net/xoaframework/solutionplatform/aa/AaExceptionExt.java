/* Stand-in for the platform API type net.xoaframework.solutionplatform.aa.AaExceptionExt (the host platform is not available): members the project calls. */
package net.xoaframework.solutionplatform.aa;

/**
 * Failure of switching authentication on or off, with a code telling the kind of failure and the
 * cause.
 */
public class AaExceptionExt extends Exception {

    private static final long serialVersionUID = 1L;

    /** Kind of failure. */
    public enum AaExceptionExtCode {
        InvalidConfiguration, Unknown
    }

    private final AaExceptionExtCode code;

    public AaExceptionExt(AaExceptionExtCode code, Throwable cause) {
        super(cause == null ? String.valueOf(code) : cause.getMessage(), cause);
        this.code = code == null ? AaExceptionExtCode.Unknown : code;
    }

    public AaExceptionExt(AaExceptionExtCode code, String message) {
        super(message);
        this.code = code == null ? AaExceptionExtCode.Unknown : code;
    }

    public AaExceptionExtCode getCode() {
        return code;
    }
}
