/* Stand-in for the platform API type net.xoaframework.aa.ConfigurationHolder (the host platform is not available): members the project calls. */
package net.xoaframework.aa;

public interface ConfigurationHolder {
}
