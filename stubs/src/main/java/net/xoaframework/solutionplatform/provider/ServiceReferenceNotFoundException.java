/* Stand-in for the platform API type net.xoaframework.solutionplatform.provider.ServiceReferenceNotFoundException (the host platform is not available): members the project calls. */
package net.xoaframework.solutionplatform.provider;

/**
 * Checked exception of the platform API.
 */
public class ServiceReferenceNotFoundException extends Exception {

    private static final long serialVersionUID = 1L;

    public ServiceReferenceNotFoundException() {
        super();
    }

    public ServiceReferenceNotFoundException(String message) {
        super(message);
    }

    public ServiceReferenceNotFoundException(String message, Throwable cause) {
        super(message, cause);
    }

    public ServiceReferenceNotFoundException(Throwable cause) {
        super(cause);
    }
}
