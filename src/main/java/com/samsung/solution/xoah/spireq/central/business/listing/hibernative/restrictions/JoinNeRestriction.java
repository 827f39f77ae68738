/*
 * Holds a not-equal test on one property and builds it only when asked. getCriterion resolves the
 * property's listing service through RestrictionHelper, gets a join alias for it from the
 * callback, and has the primary listing service's factory produce ne.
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

public class JoinNeRestriction implements INativeJoinCriterionWrapper {
	
	/**
	 * A one-element array, the form composite nodes concatenate.
	 */
	private final String[] propertyName = new String[1];
	
	private final Object value;

	public JoinNeRestriction(final String propertyName, final Object value) {
		this.propertyName[0] = propertyName;
		
		this.value = value;
	}


	public Object getCriterion(final List<IListingService<IResource>> listingService, final IListingService<IResource> primaryListingService, final IListingManagerService listingManagerService, final INativeJoinCriterionCallback callback) throws ListingException {
		final IListingService<?> propListingService = RestrictionHelper.getPropListingService(listingService, primaryListingService, listingManagerService, propertyName[0]);
		
		final IJoinCriteria joinCriteria = callback.getPropAlias(propListingService, propertyName[0]);
		
		// The property is written as prefix, dot, name when an alias exists, for example "s.code",
		// and as the bare name otherwise. The value is passed as given.
		return primaryListingService.getRestrictionFactory().ne((joinCriteria != null)? joinCriteria.getPrefix() + "." + propertyName[0]: propertyName[0], value);
	}


	public String[] getPropertyName() {
		return propertyName;
	}

}
