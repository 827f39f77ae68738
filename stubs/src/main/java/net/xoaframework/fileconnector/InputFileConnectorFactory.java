/* Stand-in for the platform API type net.xoaframework.fileconnector.InputFileConnectorFactory (the host platform is not available): members the project calls. */
package net.xoaframework.fileconnector;

public interface InputFileConnectorFactory {
}
