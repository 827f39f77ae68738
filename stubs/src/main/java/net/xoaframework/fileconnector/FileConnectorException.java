/* Stand-in for the platform API type net.xoaframework.fileconnector.FileConnectorException (the host platform is not available): members the project calls. */
package net.xoaframework.fileconnector;

/**
 * Checked exception of the platform API.
 */
public class FileConnectorException extends Exception {

    private static final long serialVersionUID = 1L;

    public FileConnectorException() {
        super();
    }

    public FileConnectorException(String message) {
        super(message);
    }

    public FileConnectorException(String message, Throwable cause) {
        super(message, cause);
    }

    public FileConnectorException(Throwable cause) {
        super(cause);
    }
}
