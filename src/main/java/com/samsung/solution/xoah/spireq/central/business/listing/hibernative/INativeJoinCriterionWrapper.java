/*
 * Contract for a filter criterion that is built only when the join listing service runs, from its
 * listing services, its primary service, the manager and a join callback.
 */
package com.samsung.solution.xoah.spireq.central.business.listing.hibernative;

import java.util.List;

import net.xoaframework.ext.types.IResource;
import net.xoaframework.listing.IListingManagerService;
import net.xoaframework.listing.IListingService;
import net.xoaframework.listing.ListingException;

public interface INativeJoinCriterionWrapper
{
	String[] getPropertyName();

	/**
	 * A null result adds nothing to the primary filter.
	 */
	Object getCriterion(List<IListingService<IResource>> listingServices,
			IListingService<IResource> primaryListingService, IListingManagerService listingManagerService,
			INativeJoinCriterionCallback nativeJoinCriterionCallback) throws ListingException;
}
