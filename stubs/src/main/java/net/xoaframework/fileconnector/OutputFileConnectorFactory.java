/* Stand-in for the platform API type net.xoaframework.fileconnector.OutputFileConnectorFactory (the host platform is not available): members the project calls. */
package net.xoaframework.fileconnector;

public interface OutputFileConnectorFactory {
}
