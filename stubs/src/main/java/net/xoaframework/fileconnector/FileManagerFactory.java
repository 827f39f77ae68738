/* Stand-in for the platform API type net.xoaframework.fileconnector.FileManagerFactory (the host platform is not available): members the project calls. */
package net.xoaframework.fileconnector;

/** Makes file managers for one URI scheme (e.g. "ftp", "smb"). */
public interface FileManagerFactory {

    /** @return the URI scheme the made objects handle. */
    String getScheme();

    /** @return a new, unconnected object. */
    FileManager create() throws FileConnectorException;
}
