/*
 * Keeps a case-insensitive pattern match on one property and resolves it on request. It looks up
 * the owning listing service through RestrictionHelper, gets the join alias for that service from
 * the callback, and builds ilike with the primary listing service's restriction factory.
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

public class JoinIlikeRestriction implements INativeJoinCriterionWrapper {

	/**
	 * A single-element array, so that composite nodes can merge it with other names.
	 */
	private final String[] propertyName = new String[1];
	private final Object value;
	
	
	public JoinIlikeRestriction(final String propertyName, final Object value) {
		this.propertyName[0] = propertyName;
		this.value = value;
	}


	public Object getCriterion(final List<IListingService<IResource>> listingService, final IListingService<IResource> primaryListingService, final IListingManagerService listingManagerService, final INativeJoinCriterionCallback callback) throws ListingException {
		final IListingService<?> propListingService = RestrictionHelper.getPropListingService(listingService, primaryListingService, listingManagerService, propertyName[0]);
		
		final IJoinCriteria joinCriteria = callback.getPropAlias(propListingService, propertyName[0]);
		
		// The pattern value is passed through untouched. Only the name changes: prefix "u" with
		// "email" gives "u.email", and with no alias it stays "email".
		return primaryListingService.getRestrictionFactory().ilike((joinCriteria != null) ? joinCriteria.getPrefix() + "." + propertyName[0] : propertyName[0], value);
	}


	public String[] getPropertyName() {
		return propertyName;
	}

}
