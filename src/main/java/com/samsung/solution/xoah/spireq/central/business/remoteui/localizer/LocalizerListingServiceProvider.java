/*
 * Wraps each listing service obtained from the listing manager in a localizing listing service. A
 * per-resource-class factory from the OSGi service registry is used when one is registered, and a
 * default LocalizerListingService is built otherwise. afterPropertiesSet installs a service
 * listener and loads factories that are already registered; destroy releases each factory it kept
 * and removes the listener. The factories map and the set of kept references are shared between
 * registry callbacks and lookups, so every access to them holds accessMutex. Every lookup method
 * delegates to the manager and passes the result through wrapListingService.
 */
package com.samsung.solution.xoah.spireq.central.business.remoteui.localizer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.xoaframework.ext.types.IProperty;
import net.xoaframework.ext.ui.remote.portal.IRemoteUiPortalService;
import net.xoaframework.listing.IListingManagerService;
import net.xoaframework.listing.IListingService;
import net.xoaframework.solutionplatform.columns.localizer.IEnumLocaleRepository;
import net.xoaframework.solutionplatform.columns.localizer.ILocalizerListingManagerService;
import net.xoaframework.solutionplatform.columns.localizer.ILocalizerListingServiceFactory;
import net.xoaframework.solutionplatform.columns.localizer.LocalizerListingService;

import org.apache.log4j.Logger;
import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceEvent;
import org.osgi.framework.ServiceListener;
import org.osgi.framework.ServiceReference;
import org.springframework.beans.factory.DisposableBean;
import org.springframework.beans.factory.InitializingBean;

public class LocalizerListingServiceProvider implements ILocalizerListingManagerService, ServiceListener,
		InitializingBean, DisposableBean {

	private static final Logger logger = Logger.getLogger(LocalizerListingServiceProvider.class.getName());

	private static final String RESOURCE_CLASS_NAME_PROPERTY_NAME = "resourceClassName";

	private final IListingManagerService listingManagerService;
	private final IEnumLocaleRepository enumLocaleRepository;
	private final IRemoteUiPortalService remoteUiPortalService;
	/**
	 * References whose service was obtained with getService and kept as a factory; each one needs
	 * a matching ungetService on removal or destroy.
	 */
	private final Set<ServiceReference> serviceReferences = new HashSet<ServiceReference>();
	private final Object accessMutex = new Object();
	/**
	 * Keyed by the factory's resourceClassName service property; a later factory with the same key
	 * replaces the earlier map entry.
	 */
	private final Map<String, ILocalizerListingServiceFactory> factories = new HashMap<String, ILocalizerListingServiceFactory>();
	private final BundleContext bundleContext;

	public LocalizerListingServiceProvider(IListingManagerService listingManagerService,
			IEnumLocaleRepository enumLocaleRepository, IRemoteUiPortalService remoteUiPortalService,
			BundleContext bundleContext) {
		super();

		this.listingManagerService = listingManagerService;
		this.enumLocaleRepository = enumLocaleRepository;
		this.remoteUiPortalService = remoteUiPortalService;
		this.bundleContext = bundleContext;
	}

	/**
	 * Null in gives null out; a factory registered under the service's resource class name wins,
	 * otherwise the default wrapper is built from the locale repository, the service and the
	 * portal service.
	 */
	private LocalizerListingService wrapListingService(IListingService listingService) {
		if (listingService != null) {
			ILocalizerListingServiceFactory factory = getFactory(listingService.getResourceClassName());
			if (factory != null) {
				return factory.instanceLocalizerListingService(listingService);
			}
			else {
				return new LocalizerListingService(enumLocaleRepository, listingService, remoteUiPortalService);
			}
		}
		else {
			return null;
		}
	}


	@Override
	public void destroy()
	throws Exception
	{
		// Holding the mutex keeps listener callbacks from changing the reference set while it is
		// being released.
		synchronized (this.accessMutex) {
			if (this.bundleContext!=null) {
				// unget all services that have been fetched by us
				for (ServiceReference reference : serviceReferences) {
					this.bundleContext.ungetService(reference);
				}

				this.bundleContext.removeServiceListener(this);
			}
		}
	}

	@Override
	public void afterPropertiesSet()
	throws Exception
	{
		synchronized (this.accessMutex) {
			if (this.bundleContext!=null) {
				// The listener is registered before existing references are read, so a factory
				// registered in between is still reported through serviceChanged.
				this.bundleContext.addServiceListener(this, String.format("(objectclass=%s)", ILocalizerListingServiceFactory.class.getName()));

				// A null filter returns every service under the class name; the framework returns
				// null rather than an empty array when there are none.
				ServiceReference[] serviceReferences = this.bundleContext.getServiceReferences(ILocalizerListingServiceFactory.class.getName(), null);
				if (serviceReferences!=null) {
					for (ServiceReference reference : serviceReferences) {
						addLocalizerFactoryService(reference);
					}
				}
			}
		}
	}

	private ILocalizerListingServiceFactory getFactory(String resourceClassName) {
		synchronized (this.accessMutex) {
			return this.factories.get(resourceClassName);
		}
	}

	@Override
	public void serviceChanged(ServiceEvent event) {
		// Only REGISTERED and UNREGISTERING are handled; other event types, such as a property
		// modification, leave the map as it is.
		ServiceReference reference = event.getServiceReference();
		if (event.getType() == ServiceEvent.REGISTERED) {
			addLocalizerFactoryService(reference);
		}
		else if (event.getType() == ServiceEvent.UNREGISTERING) {
			removeLocalizerFactoryService(reference);
		}
	}

	private void removeLocalizerFactoryService(ServiceReference reference) {
		synchronized(this.accessMutex) {
			// The key is derived by the same rule as when adding, so the entry is removed under
			// the name it was stored with.
			Object key = reference.getProperty(RESOURCE_CLASS_NAME_PROPERTY_NAME);
			String stringKey = computeStringKey(key);
			if (stringKey!=null) {
				this.factories.remove(stringKey);
			}

			// Only references kept at add time are released here; services dropped at add time
			// were already ungot there.
			if (this.serviceReferences.contains(reference)) {
				this.serviceReferences.remove(reference);
				this.bundleContext.ungetService(reference);
			}
		}
	}

	private void addLocalizerFactoryService(ServiceReference reference) {
		synchronized (this.accessMutex) {
			Object key = reference.getProperty(RESOURCE_CLASS_NAME_PROPERTY_NAME);
			String stringKey = computeStringKey(key);

			if (stringKey!=null) {
				// getService raises the usage count, so a service that is not a factory is
				// released at once in the else branch.
				Object specialCellProviderService = this.bundleContext.getService(reference);
				if (specialCellProviderService instanceof ILocalizerListingServiceFactory) {
					this.serviceReferences.add(reference);

					this.factories.put(stringKey, (ILocalizerListingServiceFactory)specialCellProviderService);
				}
				else {
					// unget the service since we are not going to use it
					this.bundleContext.ungetService(reference);
				}
			}
		}
	}

	/**
	 * A String is used as is, a String[] gives its first element (for example {"a.B", "c.D"} gives
	 * "a.B"), and null, an empty array or any other type gives null, the last also logging an
	 * error; a null key makes add and remove skip the map.
	 */
	private String computeStringKey(Object key) {
		String stringKey = null;

		if (key!=null) {
			if (key instanceof String) {
				stringKey = (String)key;
			}
			else if (key instanceof String[]) {
				String strings[] = (String[])key;
				if (strings.length>0) {
					stringKey = strings[0];
				}
			}
			else {
				logger.error("ExtendableCellProvider(addCellProviderService): ColumnId service property type must be String or String[]!");
			}
		}
		return stringKey;
	}

	@Override
	public List<IListingService<?>> getServices() {
		List<IListingService<?>> services = this.listingManagerService.getServices();
		List<IListingService<?>> result = new ArrayList<IListingService<?>>();
		// A null manager list yields null rather than an empty list; a null element stays null in
		// the result because wrapping maps null to null.
		if (services != null) {
			for (IListingService<?> listingService : services) {
				result.add(wrapListingService(listingService));
			}
		}
		else {
			return null;
		}
		return result;
	}

	@Override
	public IListingService<?> getService(
			String providerId,
			String serviceId)
	{
		// The raw casts bridge the wildcard and generic types between the manager's result and
		// this method's signature.
		return (IListingService)wrapListingService((IListingService)this.listingManagerService.getService(providerId, serviceId));
	}

	@Override
	public String getId() {
		// This and the next three methods report fixed identity values: this wrapper's class name,
		// a constant provider id, the algorithm name and the manager interface name.
		return LocalizerListingService.class.getName();
	}

	@Override
	public String getProviderId() {
		return "Samsung.UniThru";
	}

	@Override
	public String getAlgorithm() {
		return "Localizer";
	}

	@Override
	public String getServiceClassName() {
		return IListingManagerService.class.getName();
	}

	@Override
	public <IResource> IListingService<IResource> getService(
			String resourceClassName)
	{
		return (IListingService)wrapListingService(this.listingManagerService.getService(resourceClassName));
	}

	@Override
	public <IResource> IListingService<IResource> getService(
			String resourceClassName,
			int waitTime)
	throws InterruptedException
	{
		// waitTime goes unchanged to the manager, and an InterruptedException from it propagates
		// to the caller.
		return (IListingService)wrapListingService(this.listingManagerService.getService(resourceClassName, waitTime));
	}

	@Override
	public IListingService<net.xoaframework.ext.types.IResource> getService(
			String resourceClassName,
			Collection<IProperty<?>> properties)
	{
		return (IListingService)wrapListingService(this.listingManagerService.getService(resourceClassName, properties));
	}

	@Override
	public <IResource> List<IListingService<IResource>> getAllServicesByResourceClassName(
			String resourceClassName)
	{
		// Only services whose resource class name equals the resourceClassName argument are
		// wrapped and returned, in the manager's order.
		List<IListingService<?>> services = this.listingManagerService.getServices();
		List<IListingService<IResource>> result = new ArrayList<IListingService<IResource>>();
		if (services != null) {
			for (IListingService<?> listingService : services) {
				// Null services are skipped; a null resourceClassName matches nothing and gives an
				// empty list when the manager list is non-null.
				if (listingService != null && resourceClassName != null
						&& resourceClassName.equals(listingService.getResourceClassName())) {
					result.add(wrapListingService(listingService));
				}
			}
		}
		else {
			return null;
		}
		return result;
	}

}
