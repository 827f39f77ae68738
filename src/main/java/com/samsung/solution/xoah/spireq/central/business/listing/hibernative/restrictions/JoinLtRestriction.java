/*
 * Represents a deferred less-than test on one property. At resolution it finds the listing service
 * owning the property with RestrictionHelper, asks the callback for a join alias there, and builds
 * lt with the primary listing service's restriction factory on the name, prefixed when an alias
 * exists.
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

public class JoinLtRestriction implements INativeJoinCriterionWrapper {
	
	/**
	 * Wrapped in a one-element array so that and and not nodes can combine or forward it.
	 */
	private final String[] propertyName = new String[1];
	
	private final Object value;
	
	public JoinLtRestriction(final String propertyName, final Object value) {
		this.propertyName[0] = propertyName;
		
		this.value = value;
	}


	public Object getCriterion(final List<IListingService<IResource>> listingService, final IListingService<IResource> primaryListingService, final IListingManagerService listingManagerService, final INativeJoinCriterionCallback callback) throws ListingException {
		final IListingService<?> propListingService = RestrictionHelper.getPropListingService(listingService, primaryListingService, listingManagerService, propertyName[0]);
		
		final IJoinCriteria joinCriteria = callback.getPropAlias(propListingService, propertyName[0]);
		
		// For example, prefix "d" and property "created" give lt("d.created", value), and a
		// missing alias gives lt("created", value).
		return primaryListingService.getRestrictionFactory().lt((joinCriteria != null)? joinCriteria.getPrefix() + "." + propertyName[0]: propertyName[0], value);
	}


	public String[] getPropertyName() {
		return propertyName;
	}

}
