/* Stand-in for the platform API type net.xoaframework.persistence.SecureDataGroupException (the host platform is not available): members the project calls. */
package net.xoaframework.persistence;

/**
 * Checked exception of the platform API.
 */
public class SecureDataGroupException extends Exception {

    private static final long serialVersionUID = 1L;

    public SecureDataGroupException() {
        super();
    }

    public SecureDataGroupException(String message) {
        super(message);
    }

    public SecureDataGroupException(String message, Throwable cause) {
        super(message, cause);
    }

    public SecureDataGroupException(Throwable cause) {
        super(cause);
    }
}
