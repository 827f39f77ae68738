/* Stand-in for the platform API type net.xoaframework.fileconnector.InputFileConnectorFactory (the host platform is not available): members the project calls. */
package net.xoaframework.fileconnector;

/** Makes input file connectors for one URI scheme (e.g. "ftp", "smb"). */
public interface InputFileConnectorFactory {

    /** @return the URI scheme the made objects handle. */
    String getScheme();

    /** @return a new, unconnected object. */
    InputFileConnector create() throws FileConnectorException;
}
