/*
 * Stand-in for the host platform's provider manager (the registry of XOA services; not available here): the XOA
 * services are the OSGi services that the parts register under their service interface; a service is found by that
 * interface name and, where asked, by its provider id and service id.
 */
package net.xoaframework.host;

import java.util.ArrayList;
import java.util.List;

import net.xoaframework.ext.types.IServiceType;
import net.xoaframework.provider.IProviderManagerService;
import net.xoaframework.spi.provider.IProviderManagerSpiService;

import org.osgi.framework.BundleContext;
import org.osgi.framework.InvalidSyntaxException;
import org.osgi.framework.ServiceReference;

public class HostProviderManager implements IProviderManagerSpiService, IProviderManagerService {

	private final BundleContext context;

	public HostProviderManager(BundleContext context) {
		this.context = context;
	}

	public IServiceType getXoaService(String serviceClassName, String providerId, String serviceId) {
		for (Object service : services(serviceClassName)) {
			if (service instanceof IServiceType) {
				IServiceType type = (IServiceType) service;
				if (equal(providerId, type.getProviderId()) && equal(serviceId, type.getId())) {
					return type;
				}
			}
		}
		return null;
	}

	@SuppressWarnings("unchecked")
	public <T> List<T> getXoaServiceFromAllProviders(String serviceClassName) {
		return (List<T>) services(serviceClassName);
	}

	private List<Object> services(String serviceClassName) {
		List<Object> services = new ArrayList<Object>();
		ServiceReference<?>[] references;
		try {
			references = context.getAllServiceReferences(serviceClassName, null);
		} catch (InvalidSyntaxException e) {
			throw new IllegalStateException(e);
		}
		if (references != null) {
			for (ServiceReference<?> reference : references) {
				Object service = context.getService(reference);
				if (service != null) {
					services.add(service);
				}
			}
		}
		return services;
	}

	private static boolean equal(String expected, String actual) {
		return expected == null || expected.equals(actual);
	}
}
