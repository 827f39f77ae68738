/* Stand-in for the platform API type net.xoaframework.solutionplatform.provider.IRemoteOsgiServiceProxyFactory (the host platform is not available): members the project calls. */
package net.xoaframework.solutionplatform.provider;

/** Makes proxies that call an OSGi service of another instance over the messaging layer. */
public interface IRemoteOsgiServiceProxyFactory {

    /**
     * @param filter OSGi filter selecting the service on the other instance, or null
     * @param timeout time to wait for each answer in milliseconds; null for the default
     * @return a proxy whose calls run on the service of the other instance
     */
    <T> T newServiceProxy(com.samsung.solution.xoah.targetplatformext.internal.publicapi.instance.Instance instance,
            Class<T> serviceClass, String filter, Integer timeout);
}
