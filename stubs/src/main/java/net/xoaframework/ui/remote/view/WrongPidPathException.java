/* Stand-in for the platform API type net.xoaframework.ui.remote.view.WrongPidPathException (the host platform is not available): members the project calls. */
package net.xoaframework.ui.remote.view;

/**
 * Thrown when a remote UI item cannot be placed at the given fully qualified id path (unchecked).
 */
public class WrongPidPathException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    private final String pidPath;

    public WrongPidPathException(String pidPath, String message) {
        super(message);
        this.pidPath = pidPath;
    }

    /** @return the fully qualified id path that was rejected. */
    public String getPidPath() {
        return pidPath;
    }
}
