/*
 * Negates a single operand that is resolved later. It takes its property names directly from the
 * operand when the operand is a join wrapper, and otherwise reports none. At resolution it negates
 * either the operand's resolved criterion or, for a plain operand, the operand itself, through the
 * primary listing service's restriction factory.
 */
package com.samsung.solution.xoah.spireq.central.business.listing.hibernative.restrictions;

import com.samsung.solution.xoah.spireq.central.business.listing.hibernative.INativeJoinCriterionCallback;
import com.samsung.solution.xoah.spireq.central.business.listing.hibernative.INativeJoinCriterionWrapper;

import java.util.List;

import net.xoaframework.ext.types.IResource;
import net.xoaframework.listing.IListingManagerService;
import net.xoaframework.listing.IListingService;
import net.xoaframework.listing.ListingException;

public class JoinNotRestriction implements INativeJoinCriterionWrapper {
	
	private final Object expression;
	private final String[] propertyName;
	
	public JoinNotRestriction(final Object expression) {
		this.expression = expression;
		
		if (expression instanceof INativeJoinCriterionWrapper) {
			final INativeJoinCriterionWrapper joinCriterionHolder = (INativeJoinCriterionWrapper)expression;
			// The operand's own array is reused rather than copied.
			propertyName = joinCriterionHolder.getPropertyName();
		}
		else {
			propertyName = new String[0];
		}
	}


	public Object getCriterion(final List<IListingService<IResource>> listingService, final IListingService<IResource> primaryListingService, final IListingManagerService listingManagerService, final INativeJoinCriterionCallback callback) throws ListingException {
		if (expression instanceof INativeJoinCriterionWrapper) {
			final INativeJoinCriterionWrapper joinCriterionHolder = (INativeJoinCriterionWrapper)expression;
			// If the operand resolves to null there is nothing to negate, so null is returned and
			// an enclosing and can drop this side.
			final Object criterion = joinCriterionHolder.getCriterion(listingService, primaryListingService, listingManagerService, callback);
			// The wrapped criterion still has to be negated
			return (criterion != null) ? primaryListingService.getRestrictionFactory().not(criterion) : null;
		}
		else {
			// A plain operand goes to the primary factory's not as it is, without any alias
			// prefixing.
			return primaryListingService.getRestrictionFactory().not(expression);
		}
	}


	public String[] getPropertyName() {
		return propertyName;
	}

}
