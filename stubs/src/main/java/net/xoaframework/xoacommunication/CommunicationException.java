/* Stand-in for the platform API type net.xoaframework.xoacommunication.CommunicationException (the host platform is not available): members the project calls. */
package net.xoaframework.xoacommunication;

/**
 * Checked exception of the platform API.
 */
public class CommunicationException extends Exception {

    private static final long serialVersionUID = 1L;

    public CommunicationException() {
        super();
    }

    public CommunicationException(String message) {
        super(message);
    }

    public CommunicationException(String message, Throwable cause) {
        super(message, cause);
    }

    public CommunicationException(Throwable cause) {
        super(cause);
    }
}
