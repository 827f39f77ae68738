/* Stand-in for the platform API type net.xoaframework.ext.types.IServiceType (the host platform is not available): members the project calls. */
package net.xoaframework.ext.types;

/**
 * Identity of a platform service: its id, provider, algorithm and the service interface it is
 * registered under.
 */
public interface IServiceType {

    String getId();

    String getProviderId();

    String getAlgorithm();

    String getServiceClassName();
}
