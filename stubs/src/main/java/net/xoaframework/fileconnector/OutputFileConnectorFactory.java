/* Stand-in for the platform API type net.xoaframework.fileconnector.OutputFileConnectorFactory (the host platform is not available): members the project calls. */
package net.xoaframework.fileconnector;

/** Makes output file connectors for one URI scheme (e.g. "ftp", "smb"). */
public interface OutputFileConnectorFactory {

    /** @return the URI scheme the made objects handle. */
    String getScheme();

    /** @return a new, unconnected object. */
    OutputFileConnector create() throws FileConnectorException;
}
