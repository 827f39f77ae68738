/* Stand-in for the platform API type net.xoaframework.listing.IRestrictionFactory (the host platform is not available): members the project calls. */
package net.xoaframework.listing;

import java.util.Collection;

/**
 * Makes restrictions for a listing service's queries. The objects are opaque to the caller and
 * only understood by the service that made the factory.
 */
public interface IRestrictionFactory {

    Object and(Object lhs, Object rhs) throws ListingException;

    Object or(Object lhs, Object rhs) throws ListingException;

    Object between(String propertyName, Object lo, Object hi) throws ListingException;

    Object eq(String propertyName, Object value) throws ListingException;

    Object ne(String propertyName, Object value) throws ListingException;

    Object not(Object expression) throws ListingException;

    Object gt(String propertyName, Object value) throws ListingException;

    Object lt(String propertyName, Object value) throws ListingException;

    Object ilike(String propertyName, Object value) throws ListingException;

    Object like(String propertyName, Object value) throws ListingException;

    Object in(String propertyName, Collection<?> values) throws ListingException;

    IConjunction conjunction();

    IDisjunction disjunction();
}
