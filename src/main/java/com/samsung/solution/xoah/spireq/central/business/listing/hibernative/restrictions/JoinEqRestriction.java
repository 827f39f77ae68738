/*
 * Defers an equality test on one property until getCriterion is called. That method locates the
 * property's listing service through RestrictionHelper, fetches a join alias from the callback,
 * and lets the primary listing service's factory build the eq criterion.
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

public class JoinEqRestriction implements INativeJoinCriterionWrapper {
	
	/**
	 * Kept as a single-slot array to match the array shape that the composite and and not nodes
	 * read.
	 */
	private final String[] propertyName = new String[1];
	
	private final Object value;
	
	public JoinEqRestriction(final String propertyName, final Object value) {
		this.propertyName[0] = propertyName;
		
		this.value = value;
	}


	public Object getCriterion(final List<IListingService<IResource>> listingService, final IListingService<IResource> primaryListingService, final IListingManagerService listingManagerService, final INativeJoinCriterionCallback callback) throws ListingException {
		final IListingService<?> propListingService = RestrictionHelper.getPropListingService(listingService, primaryListingService, listingManagerService, propertyName[0]);
		final IJoinCriteria joinCriteria = callback.getPropAlias(propListingService, propertyName[0]);
		
		// A null alias leaves the name bare; otherwise the alias prefix and a dot are put in
		// front, so "j" and "id" become "j.id".
		return primaryListingService.getRestrictionFactory().eq((joinCriteria != null)? joinCriteria.getPrefix() + "." + propertyName[0]: propertyName[0], value);
	}


	public String[] getPropertyName() {
		return propertyName;
	}

}
