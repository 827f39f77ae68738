/* Stand-in for the platform API type net.xoaframework.fileconnector.filingpolicy.FilingPolicyException (the host platform is not available): members the project calls. */
package net.xoaframework.fileconnector.filingpolicy;

/**
 * Checked exception of the platform API.
 */
public class FilingPolicyException extends Exception {

    private static final long serialVersionUID = 1L;

    public FilingPolicyException() {
        super();
    }

    public FilingPolicyException(String message) {
        super(message);
    }

    public FilingPolicyException(String message, Throwable cause) {
        super(message, cause);
    }

    public FilingPolicyException(Throwable cause) {
        super(cause);
    }
}
