/*
 * Callback contract that returns the join criteria needed to reach a named property through a
 * given listing service.
 */
package com.samsung.solution.xoah.spireq.central.business.listing.hibernative;

import net.xoaframework.listing.IListingService;
import net.xoaframework.solutionplatform.listing.IJoinCriteria;

public interface INativeJoinCriterionCallback
{
	IJoinCriteria getPropAlias(IListingService<?> listingService, String propName);
}
