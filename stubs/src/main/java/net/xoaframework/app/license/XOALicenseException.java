/* Stand-in for the platform API type net.xoaframework.app.license.XOALicenseException (the host platform is not available): members the project calls. */
package net.xoaframework.app.license;

/**
 * Checked error of the license container, with a code telling its kind.
 */
public class XOALicenseException extends Exception {

    private static final long serialVersionUID = 1L;

    /** Kinds of license errors. */
    public enum EXOALicenseExceptionCode {
        INVALID_KEY, INVALID_ACTION, LICENSE_NOT_INSTALLED, OLD_LICENSE_NOT_RETURNED, OTHER_ERROR
    }

    private final EXOALicenseExceptionCode code;

    public XOALicenseException(String message, EXOALicenseExceptionCode code, Throwable cause) {
        super(message, cause);
        this.code = code == null ? EXOALicenseExceptionCode.OTHER_ERROR : code;
    }

    public EXOALicenseExceptionCode getCode() {
        return code;
    }

    @Override
    public String getMessage() {
        String message = super.getMessage();
        return message != null ? message : code + (getCause() != null ? ": " + getCause().getMessage() : "");
    }
}
