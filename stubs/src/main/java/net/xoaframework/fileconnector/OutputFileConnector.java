/* Stand-in for the platform API type net.xoaframework.fileconnector.OutputFileConnector (the host platform is not available): members the project calls. */
package net.xoaframework.fileconnector;

public interface OutputFileConnector {
}
