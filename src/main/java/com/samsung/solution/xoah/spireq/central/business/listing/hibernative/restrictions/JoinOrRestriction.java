/*
 * Combines two operands into one OR criterion for a native join query. The constructor gathers the
 * property names of both operands up front. getCriterion later asks each operand for its own
 * criterion and joins the two results with the primary listing service's restriction factory.
 * Operands that do not implement INativeJoinCriterionWrapper are kept but add neither property
 * names nor criteria.
 */
package com.samsung.solution.xoah.spireq.central.business.listing.hibernative.restrictions;

import com.samsung.solution.xoah.spireq.central.business.listing.hibernative.INativeJoinCriterionCallback;
import com.samsung.solution.xoah.spireq.central.business.listing.hibernative.INativeJoinCriterionWrapper;

import java.util.List;

import net.xoaframework.ext.types.IResource;
import net.xoaframework.listing.IListingManagerService;
import net.xoaframework.listing.IListingService;
import net.xoaframework.listing.ListingException;

public class JoinOrRestriction implements INativeJoinCriterionWrapper {

	private final Object lhs;
	private final Object rhs;
	/**
	 * Property names of lhs followed by those of rhs. Never null; it is empty when neither operand
	 * is a wrapper or when both report no names.
	 */
	private final String propertyName[];

	public JoinOrRestriction(Object lhs, Object rhs) {
		this.lhs = lhs;
		this.rhs = rhs;

		String[] lhsProperties = null;
		String[] rhsProperties = null;

		if (lhs instanceof INativeJoinCriterionWrapper) {
			INativeJoinCriterionWrapper joinCriterionWrapper = (INativeJoinCriterionWrapper) lhs;
			lhsProperties = joinCriterionWrapper.getPropertyName();
		}

		if (rhs instanceof INativeJoinCriterionWrapper) {
			INativeJoinCriterionWrapper joinCriterionWrapper = (INativeJoinCriterionWrapper) rhs;
			rhsProperties = joinCriterionWrapper.getPropertyName();
		}

		int totalProps = 0;

		if (lhsProperties != null) {
			totalProps = lhsProperties.length;
		}

		if (rhsProperties != null) {
			totalProps += rhsProperties.length;
		}

		// For example, lhs names {"a","b"} and rhs names {"c"} give totalProps 3, and the array
		// becomes {"a","b","c"} in that order.
		if (totalProps > 0) {
			propertyName = new String[totalProps];

			int curIdx = 0;

			if (lhsProperties != null) {
				for (String s : lhsProperties) {
					propertyName[curIdx++] = s;
				}
			}

			if (rhsProperties != null) {
				for (String s : rhsProperties) {
					propertyName[curIdx++] = s;
				}
			}
		} else {
			propertyName = new String[0];
		}
	}

	@Override
	public Object getCriterion(List<IListingService<IResource>> listingServiceList, IListingService<IResource> primaryListingService, IListingManagerService listingManagerService, INativeJoinCriterionCallback callback)
			throws ListingException {

		Object lhsCriterion = null;
		Object rhsCriterion = null;

		// Both sides receive the same service list, services and callback, so a nested restriction
		// works on the same shared state as this one.
		if (lhs instanceof INativeJoinCriterionWrapper) {
			INativeJoinCriterionWrapper joinCriterionWrapper = (INativeJoinCriterionWrapper) lhs;
			lhsCriterion = joinCriterionWrapper.getCriterion(listingServiceList, primaryListingService, listingManagerService, callback);
		}

		if (rhs instanceof INativeJoinCriterionWrapper) {
			INativeJoinCriterionWrapper joinCriterionWrapper = (INativeJoinCriterionWrapper) rhs;
			rhsCriterion = joinCriterionWrapper.getCriterion(listingServiceList, primaryListingService, listingManagerService, callback);
		}

		// An OR is built only when both sides produced a criterion. If one side yields null, the
		// other side's criterion is returned alone, and null comes back when neither side produces
		// one.
		if (lhsCriterion != null && rhsCriterion != null) {
			return primaryListingService.getRestrictionFactory().or(lhsCriterion, rhsCriterion);
		}

		if (rhsCriterion != null) {
			return rhsCriterion;
		}

		if (lhsCriterion != null) {
			return lhsCriterion;
		}

		return null;
	}

	@Override
	public String[] getPropertyName() {
		return propertyName;
	}
}
