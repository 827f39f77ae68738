/*
 * Finds the listing service that can handle a single property name. It checks the primary service
 * first, then the caller's list in order, then every service the manager registers for the primary
 * service's resource class. A service found in that last step is appended to the caller's list, so
 * later lookups with the same list stop at the second step. The list must therefore be modifiable.
 */
package com.samsung.solution.xoah.spireq.central.business.listing.hibernative.restrictions;

import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import net.xoaframework.ext.types.IProperty;
import net.xoaframework.ext.types.IResource;
import net.xoaframework.ext.types.PropertyImpl;
import net.xoaframework.listing.IListingManagerService;
import net.xoaframework.listing.IListingService;
import net.xoaframework.listing.ListingException;

public abstract class RestrictionHelper {
	public static IListingService<IResource> getPropListingService(List<IListingService<IResource>> listingServiceList, IListingService<IResource> primaryListingService,
			IListingManagerService listingManagerService,
			String propName) throws ListingException {
		// A one-element property set is enough here, because supports() is asked only whether a
		// service handles exactly this name.
		Collection<IProperty<?>> propColl = Collections.<IProperty<?>>singleton(new PropertyImpl(propName));

		if (primaryListingService.supports(propColl)) {
			return primaryListingService;
		}

		IListingService<IResource> result = null;


		for (IListingService<IResource> service : listingServiceList) {
			if (service.supports(propColl)) {
				result = service;
				break;
			}
		}

		if (result != null) {
			return result;
		} else {

			Set<IProperty<?>> props = Collections.<IProperty<?>> singleton(new PropertyImpl(propName));
			List<IListingService<IResource>> resServices = listingManagerService.getAllServicesByResourceClassName(primaryListingService.getResourceClassName());

			// If no services are registered for the resource class, the property cannot be served,
			// so the lookup fails with PropertyNotSupported instead of returning null.
			if (resServices == null || resServices.isEmpty()) {
				throw new ListingException(null, ListingException.ListingExceptionCode.PropertyNotSupported,"Can't get service for property " + propName);
			}

			for (IListingService<IResource> service : resServices) {
				if (service.supports(props)) {
					result = service;
					break;
				}
			}

			// The same PropertyNotSupported failure is raised when services exist but none of them
			// supports the name.
			if (result != null) {
				listingServiceList.add(result);
				return result;
			}
			else {
				throw new ListingException(null, ListingException.ListingExceptionCode.PropertyNotSupported,"Can't get service for property " + propName);
			}
		}
	}
}
