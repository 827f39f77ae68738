/*
 * Defers a membership test of one property against a collection of values. On getCriterion it
 * resolves the property's listing service through RestrictionHelper, asks the callback for a join
 * alias, and lets the primary listing service's factory build the in criterion on the name,
 * qualified when an alias exists.
 */
package com.samsung.solution.xoah.spireq.central.business.listing.hibernative.restrictions;

import com.samsung.solution.xoah.spireq.central.business.listing.hibernative.INativeJoinCriterionCallback;
import com.samsung.solution.xoah.spireq.central.business.listing.hibernative.INativeJoinCriterionWrapper;

import java.util.Collection;
import java.util.List;

import net.xoaframework.ext.types.IResource;
import net.xoaframework.listing.IListingManagerService;
import net.xoaframework.listing.IListingService;
import net.xoaframework.listing.ListingException;
import net.xoaframework.solutionplatform.listing.IJoinCriteria;

public class JoinInRestriction implements INativeJoinCriterionWrapper {

	/**
	 * A one-slot array so that and and not nodes can collect the name like any other.
	 */
	private final String[] propertyName = new String[1];
	
	private final Collection<?> values;
	
	
	public JoinInRestriction(final String propertyName, final Collection<?> values) {
		this.propertyName[0] = propertyName;
		
		this.values = values;
	}


	public Object getCriterion(final List<IListingService<IResource>> listingService, final IListingService<IResource> primaryListingService, final IListingManagerService listingManagerService, final INativeJoinCriterionCallback callback) throws ListingException {
		final IListingService<?> propListingService = RestrictionHelper.getPropListingService(listingService, primaryListingService, listingManagerService, propertyName[0]);
		
		final IJoinCriteria joinCriteria = callback.getPropAlias(propListingService, propertyName[0]);
		
		// The same collection instance given to the constructor reaches the factory. The name
		// becomes prefix plus dot plus property, for example "o.state", or stays bare when the
		// callback returns no alias.
		return primaryListingService.getRestrictionFactory().in(
				(joinCriteria != null)? joinCriteria.getPrefix() + "." + propertyName[0]: propertyName[0], values);
	}


	public String[] getPropertyName() {
		return propertyName;
	}
	

}
