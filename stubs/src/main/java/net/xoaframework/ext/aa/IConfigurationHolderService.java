/* Stand-in for the platform API type net.xoaframework.ext.aa.IConfigurationHolderService (the host platform is not available): members the project calls. */
package net.xoaframework.ext.aa;

public interface IConfigurationHolderService {
}
