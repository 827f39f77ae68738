/*
 * Builds a tree of deferred restriction objects rather than real query criteria: each method wraps
 * its operands in a join restriction that keeps the property name and values until later. A caller
 * resolves the tree by calling getCriterion on the root with the listing services, the primary
 * listing service, the manager and a callback. Leaf nodes then qualify their property with a join
 * alias and pass it to the primary service's own restriction factory, while and and not nodes
 * resolve their children first. The factory has no fields, so one instance can build any number of
 * trees.
 */
package com.samsung.solution.xoah.spireq.central.business.listing.hibernative;

import com.samsung.solution.xoah.spireq.central.business.listing.hibernative.restrictions.JoinAndRestriction;
import com.samsung.solution.xoah.spireq.central.business.listing.hibernative.restrictions.JoinBetweenRestriction;
import com.samsung.solution.xoah.spireq.central.business.listing.hibernative.restrictions.JoinEqRestriction;
import com.samsung.solution.xoah.spireq.central.business.listing.hibernative.restrictions.JoinGtRestriction;
import com.samsung.solution.xoah.spireq.central.business.listing.hibernative.restrictions.JoinIlikeRestriction;
import com.samsung.solution.xoah.spireq.central.business.listing.hibernative.restrictions.JoinInRestriction;
import com.samsung.solution.xoah.spireq.central.business.listing.hibernative.restrictions.JoinLikeRestriction;
import com.samsung.solution.xoah.spireq.central.business.listing.hibernative.restrictions.JoinLtRestriction;
import com.samsung.solution.xoah.spireq.central.business.listing.hibernative.restrictions.JoinNeRestriction;
import com.samsung.solution.xoah.spireq.central.business.listing.hibernative.restrictions.JoinNotRestriction;
import com.samsung.solution.xoah.spireq.central.business.listing.hibernative.restrictions.JoinOrRestriction;

import java.util.Collection;

import net.xoaframework.listing.IConjunction;
import net.xoaframework.listing.IDisjunction;
import net.xoaframework.listing.IRestrictionFactory;
import net.xoaframework.listing.ListingException;

public class NativeJoinRestrictionFactory implements IRestrictionFactory {
	
	/**
	 * Either operand may be a plain object instead of a join wrapper; it then adds no property
	 * names and resolves to no criterion, so the result falls back to the other side.
	 */
	public Object and(final Object lhs, final Object rhs) throws ListingException {
		return new JoinAndRestriction(lhs, rhs);
	}

	public Object or(final Object lhs, final Object rhs) throws ListingException {
		return new JoinOrRestriction(lhs, rhs);
	}

	public Object between(final String propertyName, final Object lo, final Object hi) throws ListingException {
		return new JoinBetweenRestriction(propertyName, lo, hi);
	}

	public IConjunction conjunction() {
		return null;
	}

	public Object eq(final String propertyName, final Object value) throws ListingException {
		return new JoinEqRestriction(propertyName, value);
	}

	public Object ne(final String propertyName, final Object value) throws ListingException {
		return new JoinNeRestriction(propertyName, value);
	}

	/**
	 * A wrapped expression is negated after it resolves; anything else is passed unchanged to the
	 * primary factory's not.
	 */
	public Object not(final Object expression) throws ListingException {
		return new JoinNotRestriction(expression);
	}

	public Object gt(final String propertyName, final Object value) throws ListingException {
		return new JoinGtRestriction(propertyName, value);
	}

	public Object lt(final String propertyName, final Object value) throws ListingException {
		return new JoinLtRestriction(propertyName, value);
	}

	public IDisjunction disjunction() {
		return null;
	}

	public Object ilike(final String propertyName, final Object value) throws ListingException {
		return new JoinIlikeRestriction(propertyName, value);
	}

	public Object like(final String propertyName, final Object value) throws ListingException {
		return new JoinLikeRestriction(propertyName, value);
	}

	/**
	 * The collection is stored by reference, so changes made to it before resolution appear in the
	 * final in criterion.
	 */
	public Object in(final String propertyName, final Collection<?> values) throws ListingException {
		return new JoinInRestriction(propertyName, values);
	}

}
