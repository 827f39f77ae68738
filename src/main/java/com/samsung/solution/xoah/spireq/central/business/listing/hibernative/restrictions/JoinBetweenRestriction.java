/*
 * Holds a between-range restriction on one property and turns it into a real criterion on demand.
 * It finds the listing service that owns the property, asks the callback for that service's join
 * alias, and builds the range with the primary listing service's restriction factory.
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

public class JoinBetweenRestriction implements INativeJoinCriterionWrapper {
	
	/**
	 * A one-element array, so that and and not nodes can concatenate or forward it.
	 */
	private final String[] propertyName = new String[1];
	
	private final Object lo;
	private final Object hi;
	
	
	public JoinBetweenRestriction(final String propertyName, final Object lo, final Object hi) {
		this.propertyName[0] = propertyName;
		
		this.lo = lo;
		this.hi = hi;
	}


	public Object getCriterion(final List<IListingService<IResource>> listingService, final IListingService<IResource> primaryListingService, IListingManagerService listingManagerService, final INativeJoinCriterionCallback callback) throws ListingException {
		final IListingService<?> propListingService = 
			RestrictionHelper.getPropListingService(listingService, primaryListingService, listingManagerService, propertyName[0]);
		
		final IJoinCriteria joinCriteria = callback.getPropAlias(propListingService, propertyName[0]);
		
		// With an alias the property is qualified; for example, prefix "j" and property "size"
		// give "j.size". Without an alias the bare name is used. lo and hi pass through unchanged.
		return primaryListingService.getRestrictionFactory().between((joinCriteria != null)? joinCriteria.getPrefix() + "." + propertyName[0]: propertyName[0], lo, hi);
	}


	public String[] getPropertyName() {
		return propertyName;
	}
}
