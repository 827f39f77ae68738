/*
 * Resolves a service interface for a target instance. When the instance id matches the local
 * instance from the settings service, it looks the service up in the local OSGi registry through
 * the bundle context. Otherwise it hands off to the proxy factory, which returns a proxy that
 * forwards each call to the remote instance. The three collaborators are fixed at construction and
 * shared by every call.
 */
package com.samsung.solution.xoah.spireq.central.business.remote;

import com.samsung.solution.xoah.targetplatformext.internal.publicapi.instance.Instance;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.instance.InstanceSettingsService;

import net.xoaframework.solutionplatform.provider.IRemoteOsgiServiceProvider;
import net.xoaframework.solutionplatform.provider.IRemoteOsgiServiceProxyFactory;
import net.xoaframework.solutionplatform.provider.ServiceReferenceNotFoundException;
import net.xoaframework.solutionplatform.utils.OsgiUtils;

import org.osgi.framework.BundleContext;

public class RemoteOsgiServiceProvider implements IRemoteOsgiServiceProvider {
	
	private final BundleContext bundleContext;
	private final InstanceSettingsService instanceSettingsService;
	private final IRemoteOsgiServiceProxyFactory remoteServiceProxyFactory;
	
	public RemoteOsgiServiceProvider(BundleContext bundleContext, InstanceSettingsService instanceSettingsService,
			IRemoteOsgiServiceProxyFactory remoteServiceProxyFactory) {
		this.bundleContext = bundleContext;
		this.instanceSettingsService = instanceSettingsService;
		this.remoteServiceProxyFactory = remoteServiceProxyFactory;
	}
	
	public <T> T getOsgiService(Instance instance, Class<T> serviceClass, String filter, Integer timeout) throws ServiceReferenceNotFoundException {
		Instance localInstance = instanceSettingsService.getInstance();
		// Local and remote are told apart by instance id alone, so two different Instance objects
		// with the same id both take the local path.
		if (instance.getInstanceId().equals(localInstance.getInstanceId())) {
			// A missing local service is reported as ServiceReferenceNotFoundException instead of
			// returning null; the message names the filter only when one was given.
			T result = (T) OsgiUtils.getSingleService(bundleContext, serviceClass.getName(), filter);
			if (result == null) {
				throw new ServiceReferenceNotFoundException("Can't find local OSGi service " 
						+ serviceClass.getName() + (filter != null ? " with filter " + filter : "") );
			}
			return result;
		} else {
			// The timeout is passed on only here; the local lookup above does not use it.
			return remoteServiceProxyFactory.newServiceProxy(instance, serviceClass, filter, timeout);
		}
	}

}
