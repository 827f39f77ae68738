/*
 * Adapts the framework's restriction-factory interface to DeviceListingCriterion. Each comparison
 * method forwards its property name and operands to the matching static DeviceListingCriterion
 * method, and and/or merge two existing criteria into one. Results are returned as Object so
 * callers such as DeviceListingService can collect them in the criteria list of a
 * DeviceListingQueryFilter. Only the combining methods check their operand types, and they reject
 * anything other than DeviceListingCriterion with a ListingException.
 */
package com.samsung.solution.app.devicemgt.central.dao.listing;

import java.util.Collection;

import net.xoaframework.listing.IConjunction;
import net.xoaframework.listing.IDisjunction;
import net.xoaframework.listing.IRestrictionFactory;
import net.xoaframework.listing.ListingException;

public class DeviceListingRestrictionFactory implements IRestrictionFactory {

    @Override
    public Object and (final Object criterion, final Object otherCriterion) throws ListingException {
        // Starts as null only so there is a single return; every path either assigns it or throws.
        Object result = null;
        // Both operands must be DeviceListingCriterion. A null operand fails instanceof, so it
        // also ends in the InvalidCriterion exception rather than reaching
        // DeviceListingCriterion.and.
        if (criterion instanceof DeviceListingCriterion && otherCriterion instanceof DeviceListingCriterion) {
            result = DeviceListingCriterion.and((DeviceListingCriterion)criterion, (DeviceListingCriterion)otherCriterion);
        } else {
            throw new ListingException(null, ListingException.ListingExceptionCode.InvalidCriterion, "Only DeviceListingCriteria supported");            
        }
        
        return result;
    }

    @Override
    public Object or (final Object criterion, final Object otherCriterion) throws ListingException {
        Object result = null;
        // Same check as and(): null or foreign criterion types raise InvalidCriterion instead of
        // being combined.
        if (criterion instanceof DeviceListingCriterion && otherCriterion instanceof DeviceListingCriterion) {
            result = DeviceListingCriterion.or((DeviceListingCriterion)criterion, (DeviceListingCriterion)otherCriterion);
        } else {
            throw new ListingException(null, ListingException.ListingExceptionCode.InvalidCriterion, "Only DeviceListingCriteria supported");            
        }
        
        return result;
    }

    @Override
    public Object between (final String property, final Object lower, final Object upper) throws ListingException {
        // Unlike and/or, the property name and both bounds are forwarded without any instanceof
        // check.
        return DeviceListingCriterion.between(property, lower, upper);
    }

    @Override
    public Object eq (final String property, final Object value) throws ListingException {
        return DeviceListingCriterion.eq(property, value);
    }

    @Override
    public Object gt (final String property, final Object value) throws ListingException {
        return DeviceListingCriterion.gt(property, value);
    }

    /* (non-Javadoc)
     * @see net.xoaframework.listing.IRestrictionFactory#in(java.lang.String, java.util.Collection)
     */
    @Override
    public Object in (final String property, final Collection<?> values) throws ListingException {
        return DeviceListingCriterion.in(property, values);
    }

    /* (non-Javadoc)
     * @see net.xoaframework.listing.IRestrictionFactory#like(java.lang.String, java.lang.Object)
     */
    @Override
    public Object like (final String property, final Object value) throws ListingException {
        return DeviceListingCriterion.like(property, value);
    }

    @Override
    public Object ilike (final String property, final Object value) throws ListingException {
        return DeviceListingCriterion.ilike(property, value);
    }

    @Override
    public Object lt (final String property, final Object value) throws ListingException {
        return DeviceListingCriterion.lt(property, value);
    }

    @Override
    public Object ne (final String property, final Object value) throws ListingException {
        return DeviceListingCriterion.ne(property, value);
    }

    @Override
    public Object not (final Object criterion) throws ListingException {
        // Takes an Object rather than a DeviceListingCriterion and, unlike and/or, forwards it
        // without a type check.
        return DeviceListingCriterion.not(criterion);
    }

    @Override
    public IConjunction conjunction() {
        // not supported
        return null;
    }

    @Override
    public IDisjunction disjunction() {
        // not supported
        return null;
    }


}
