/*
 * Combines two restriction operands with a logical and that is resolved later. The constructor
 * gathers both operands' property names into one array, so an enclosing node can report every
 * property the subtree touches. getCriterion later resolves each operand that is a join wrapper
 * and joins the results through the primary listing service's restriction factory.
 */
package com.samsung.solution.xoah.spireq.central.business.listing.hibernative.restrictions;

import com.samsung.solution.xoah.spireq.central.business.listing.hibernative.INativeJoinCriterionCallback;
import com.samsung.solution.xoah.spireq.central.business.listing.hibernative.INativeJoinCriterionWrapper;

import java.util.List;

import net.xoaframework.ext.types.IResource;
import net.xoaframework.listing.IListingManagerService;
import net.xoaframework.listing.IListingService;
import net.xoaframework.listing.ListingException;

public class JoinAndRestriction implements INativeJoinCriterionWrapper {
	
	private final Object lhs;
	private final Object rhs;
	/**
	 * Holds the left operand's names followed by the right operand's names. For example, ["a"] and
	 * ["b","c"] give ["a","b","c"]. The array is never null and is empty when neither side has
	 * names.
	 */
	private final String[] propertyName;
	
	public JoinAndRestriction(final Object lhs, final Object rhs) {
		this.lhs = lhs;
		this.rhs = rhs;
		
		String[] rhsProperties = null;
		String[] lhsProperties = null;
		
		if (lhs instanceof INativeJoinCriterionWrapper) {
			final INativeJoinCriterionWrapper joinCriterionWrapper = (INativeJoinCriterionWrapper)lhs;
			lhsProperties = joinCriterionWrapper.getPropertyName();
		}
		else {
			lhsProperties = new String[0];
		}
		
		if (rhs instanceof INativeJoinCriterionWrapper) {
			final INativeJoinCriterionWrapper joinCriterionWrapper = (INativeJoinCriterionWrapper)rhs;
			rhsProperties = joinCriterionWrapper.getPropertyName();
		}
		else {
			rhsProperties = new String[0];
		}
		
		int totalProps = 0;
		// A wrapper may report null names, so each side is counted and copied only when it is
		// non-null; this keeps curIdx within totalProps.
		if (lhsProperties != null) {
			totalProps = lhsProperties.length;
		}
		
		if (rhsProperties != null) {
			totalProps += rhsProperties.length;
		}
		
		if (totalProps > 0) {
			propertyName = new String[totalProps];
			
			int curIdx = 0;
			if (lhsProperties != null) {
				for (String s: lhsProperties) {
					propertyName[curIdx++] = s;
				}
			}
			
			if (rhsProperties != null) {
				for (String s: rhsProperties) {
					propertyName[curIdx++] = s;
				}	
			}
		}
		else {
			propertyName = new String[0];
		}
		
	}


	/**
	 * Each operand is resolved with the same arguments, so nested nodes share the callback and the
	 * listing services.
	 */
	public Object getCriterion(final List<IListingService<IResource>> listingService, final IListingService<IResource> primaryListingService, final IListingManagerService listingManagerService, final INativeJoinCriterionCallback callback) throws ListingException {
		Object rhsCriterion = null;
		Object lhsCriterion = null;
		
		if (lhs instanceof INativeJoinCriterionWrapper) {
			final INativeJoinCriterionWrapper joinCriterionWrapper = (INativeJoinCriterionWrapper)lhs;
			//Get the criterion of left hand side
			lhsCriterion = joinCriterionWrapper.getCriterion(listingService, primaryListingService, listingManagerService, callback);
		}
		
		if (rhs instanceof INativeJoinCriterionWrapper) {
			final INativeJoinCriterionWrapper joinCriterionWrapper = (INativeJoinCriterionWrapper)rhs;
			//Get the criterion of right hand side
			rhsCriterion = joinCriterionWrapper.getCriterion(listingService, primaryListingService, listingManagerService, callback);
		}

		//Can give both criterion to IRestrictionFactory, only if both lhs and rhs are available in the current listing service
		//Otherwise return rhsCriterion or lhsCriterion whichever is not null
		if ((lhsCriterion != null) && (rhsCriterion != null)) {
			// Both sides produced a criterion, so they are joined. For example, eq and gt children
			// give and(eq, gt) from the primary factory.
			return primaryListingService.getRestrictionFactory().and(lhsCriterion, rhsCriterion);
		}
		else if (rhsCriterion != null) {
			// When only one side resolved, that side is returned alone, so the and drops the
			// missing operand instead of failing.
			return rhsCriterion;
		}
		else if(lhsCriterion != null) {
			return lhsCriterion;
		}
		
		// Neither side resolved, for example when both operands are plain objects, so the caller
		// gets null.
		return null;
	}


	public String[] getPropertyName() {
		return propertyName;
	}

}
