/* Stand-in for the platform API type net.xoaframework.ui.remote.view.IllegalIDFormatException (the host platform is not available): members the project calls. */
package net.xoaframework.ui.remote.view;

/**
 * Unchecked exception of the platform API: an id of a UI item has a form that is not allowed.
 */
public class IllegalIDFormatException extends IllegalArgumentException {

    private static final long serialVersionUID = 1L;

    public IllegalIDFormatException() {
        super();
    }

    public IllegalIDFormatException(String message) {
        super(message);
    }

    public IllegalIDFormatException(String message, Throwable cause) {
        super(message, cause);
    }

    public IllegalIDFormatException(Throwable cause) {
        super(cause);
    }
}
