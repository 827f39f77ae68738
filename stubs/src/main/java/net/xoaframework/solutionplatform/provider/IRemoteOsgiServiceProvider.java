/* Stand-in for the platform API type net.xoaframework.solutionplatform.provider.IRemoteOsgiServiceProvider (the host platform is not available): members the project calls. */
package net.xoaframework.solutionplatform.provider;

public interface IRemoteOsgiServiceProvider {
}
