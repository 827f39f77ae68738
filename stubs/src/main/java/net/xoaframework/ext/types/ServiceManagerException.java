/* Stand-in for the platform API type net.xoaframework.ext.types.ServiceManagerException (the host platform is not available): members the project calls. */
package net.xoaframework.ext.types;

/**
 * Checked exception of the platform API.
 */
public class ServiceManagerException extends Exception {

    private static final long serialVersionUID = 1L;

    public ServiceManagerException() {
        super();
    }

    public ServiceManagerException(String message) {
        super(message);
    }

    public ServiceManagerException(String message, Throwable cause) {
        super(message, cause);
    }

    public ServiceManagerException(Throwable cause) {
        super(cause);
    }
}
