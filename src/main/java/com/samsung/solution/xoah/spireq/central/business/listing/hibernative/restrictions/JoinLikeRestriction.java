/*
 * Stores a pattern match on one property until the tree is resolved. getCriterion locates the
 * owning listing service through RestrictionHelper, asks the callback for that service's join
 * alias, and builds like through the primary listing service's restriction factory.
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

public class JoinLikeRestriction implements INativeJoinCriterionWrapper {
	
	/**
	 * A single-element array matching what composite nodes expect from getPropertyName.
	 */
	private final String[] propertyName = new String[1];
	private final Object value;

	
	public JoinLikeRestriction(final String propertyName, final Object value) {
		this.propertyName[0] = propertyName;
		this.value = value;
	}


	public Object getCriterion(final List<IListingService<IResource>> listingService, final IListingService<IResource> primaryListingService, final IListingManagerService listingManagerService, final INativeJoinCriterionCallback callback) throws ListingException {
		final IListingService<?> propListingService = RestrictionHelper.getPropListingService(listingService, primaryListingService, listingManagerService, propertyName[0]);
		
		final IJoinCriteria joinCriteria = callback.getPropAlias(propListingService, propertyName[0]);
		
		// The name is qualified only when an alias exists, so "c" with "title" gives
		// like("c.title", value), and otherwise like("title", value).
		return primaryListingService.getRestrictionFactory().like((joinCriteria != null)? joinCriteria.getPrefix() + "." + propertyName[0]: propertyName[0], value);
	}


	public String[] getPropertyName() {
		return propertyName;
	}

}
