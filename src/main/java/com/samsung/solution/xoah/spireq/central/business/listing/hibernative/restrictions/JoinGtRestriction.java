/*
 * Represents a greater-than test on one property whose resolution is deferred. getCriterion finds
 * the listing service that owns the property, asks the callback for a join alias on that service,
 * and then builds gt through the primary listing service's restriction factory with the name,
 * prefixed when an alias exists.
 */
package com.samsung.solution.xoah.spireq.central.business.listing.hibernative.restrictions;

import com.samsung.solution.xoah.spireq.central.business.listing.hibernative.INativeJoinCriterionCallback;
import com.samsung.solution.xoah.spireq.central.business.listing.hibernative.INativeJoinCriterionWrapper;

import java.util.List;

import net.xoaframework.ext.types.IResource;
import net.xoaframework.listing.IListingManagerService;
import net.xoaframework.listing.IListingService;
import net.xoaframework.listing.ListingException;
import net.xoaframework.solutionplatform.listing.IJoinCriteria;

public class JoinGtRestriction implements INativeJoinCriterionWrapper {

	/**
	 * A one-element array, the shape that and and not nodes concatenate or forward.
	 */
	private final String[] propertyName = new String[1];
	private final Object value;
	
	public JoinGtRestriction(final String propertyName, final Object value) {
		this.propertyName[0] = propertyName;
		this.value = value;
	}


	public Object getCriterion(final List<IListingService<IResource>> listingService, final IListingService<IResource> primaryListingService, final IListingManagerService listingManagerService, final INativeJoinCriterionCallback callback) throws ListingException {
		final IListingService<?> propListingService = RestrictionHelper.getPropListingService(listingService, primaryListingService, listingManagerService, propertyName[0]);
		
		final IJoinCriteria joinCriteria = callback.getPropAlias(propListingService, propertyName[0]);
		
		// For example, alias prefix "t" with property "count" yields gt("t.count", value), and a
		// null alias yields gt("count", value).
		return primaryListingService.getRestrictionFactory().gt((joinCriteria != null)? joinCriteria.getPrefix() + "." + propertyName[0]: propertyName[0], value);
	}


	public String[] getPropertyName() {
		return propertyName;
	}

}
