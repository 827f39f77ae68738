/*
 * Builds subquery restrictions for device listing. Each operator is delegated to the framework's
 * Hibernate implementation, and the Criterion it returns is wrapped in a DeviceListingCriterion.
 * This lets DeviceListingCriterion.processCriteria and processDetachedCriteria add the wrapper
 * like any other device filter. The property-comparison operators record the property name, so
 * filtersProperty reports it. exists and notExists record no name. Every wrapper is given the
 * DEVICE alias, so adding one never creates the "g" group alias. The cast assumes the superclass
 * returns a Hibernate Criterion; any other object makes it throw ClassCastException.
 */
package com.samsung.solution.app.devicemgt.central.dao.listing;

import net.xoaframework.listing.ListingException;
import net.xoaframework.solutionplatform.listing.HibernateSubqueryRestrictions;

/**
 * Implementation of Advanced Listing Filtering/Sort API
 * 
 */
public class DeviceListSubqueryRestrictions extends HibernateSubqueryRestrictions {

    /**
     * Wrapped with an empty property list, so filtersProperty returns false for every name on this
     * result.
     */
    @Override
    public Object exists(Object subCriteria) throws ListingException {
        return DeviceListingCriterion
                .forCriterion((org.hibernate.criterion.Criterion) super.exists(subCriteria));
    }

    /**
     * Like exists, the negated subquery carries no property name.
     */
    @Override
    public Object notExists(Object subCriteria) throws ListingException {
        return DeviceListingCriterion
                .forCriterion((org.hibernate.criterion.Criterion) super.notExists(subCriteria));
    }

    /**
     * desiredPropertyName is recorded exactly as given, without the uncapitalizing that
     * DeviceListingCriterion's own factories apply, so filtersProperty matches only this spelling.
     */
    @Override
    public Object propertyEq(String desiredPropertyName, Object subCriteria) throws ListingException {
        return DeviceListingCriterion.forCriterion(desiredPropertyName,
                (org.hibernate.criterion.Criterion) super.propertyEq(desiredPropertyName, subCriteria));
    }

    /**
     * The All and Some variants differ from the plain comparison only in the superclass call they
     * make. Each is wrapped the same way.
     */
    @Override
    public Object propertyEqAll(String desiredPropertyName, Object subCriteria) throws ListingException {
        return DeviceListingCriterion.forCriterion(desiredPropertyName,
                (org.hibernate.criterion.Criterion) super.propertyEqAll(desiredPropertyName, subCriteria));
    }

    @Override
    public Object propertyGe(String desiredPropertyName, Object subCriteria) throws ListingException {
        return DeviceListingCriterion.forCriterion(desiredPropertyName,
                (org.hibernate.criterion.Criterion) super.propertyGe(desiredPropertyName, subCriteria));
    }

    @Override
    public Object propertyGeAll(String desiredPropertyName, Object subCriteria) throws ListingException {
        return DeviceListingCriterion.forCriterion(desiredPropertyName,
                (org.hibernate.criterion.Criterion) super.propertyGeAll(desiredPropertyName, subCriteria));
    }

    @Override
    public Object propertyGeSome(String desiredPropertyName, Object subCriteria) throws ListingException {
        return DeviceListingCriterion.forCriterion(desiredPropertyName,
                (org.hibernate.criterion.Criterion) super.propertyGeSome(desiredPropertyName, subCriteria));
    }

    @Override
    public Object propertyGt(String desiredPropertyName, Object subCriteria) throws ListingException {
        return DeviceListingCriterion.forCriterion(desiredPropertyName,
                (org.hibernate.criterion.Criterion) super.propertyGt(desiredPropertyName, subCriteria));
    }

    @Override
    public Object propertyGtAll(String desiredPropertyName, Object subCriteria) throws ListingException {
        return DeviceListingCriterion.forCriterion(desiredPropertyName,
                (org.hibernate.criterion.Criterion) super.propertyGtAll(desiredPropertyName, subCriteria));
    }

    @Override
    public Object propertyGtSome(String desiredPropertyName, Object subCriteria) throws ListingException {
        return DeviceListingCriterion.forCriterion(desiredPropertyName,
                (org.hibernate.criterion.Criterion) super.propertyGtSome(desiredPropertyName, subCriteria));
    }

    /**
     * Even when the property is a group property, the wrapper gets the DEVICE alias, so no join to
     * groups is added for it.
     */
    @Override
    public Object propertyIn(String desiredPropertyName, Object subCriteria) throws ListingException {
        return DeviceListingCriterion.forCriterion(desiredPropertyName,
                (org.hibernate.criterion.Criterion) super.propertyIn(desiredPropertyName, subCriteria));
    }

    @Override
    public Object propertyLe(String desiredPropertyName, Object subCriteria) throws ListingException {
        return DeviceListingCriterion.forCriterion(desiredPropertyName,
                (org.hibernate.criterion.Criterion) super.propertyLe(desiredPropertyName, subCriteria));
    }

    @Override
    public Object propertyLeAll(String desiredPropertyName, Object subCriteria) throws ListingException {
        return DeviceListingCriterion.forCriterion(desiredPropertyName,
                (org.hibernate.criterion.Criterion) super.propertyLeAll(desiredPropertyName, subCriteria));
    }

    @Override
    public Object propertyLeSome(String desiredPropertyName, Object subCriteria) throws ListingException {
        return DeviceListingCriterion.forCriterion(desiredPropertyName,
                (org.hibernate.criterion.Criterion) super.propertyLeSome(desiredPropertyName, subCriteria));
    }

    @Override
    public Object propertyLt(String desiredPropertyName, Object subCriteria) throws ListingException {
        return DeviceListingCriterion.forCriterion(desiredPropertyName,
                (org.hibernate.criterion.Criterion) super.propertyLt(desiredPropertyName, subCriteria));
    }

    @Override
    public Object propertyLtAll(String desiredPropertyName, Object subCriteria) throws ListingException {
        return DeviceListingCriterion.forCriterion(desiredPropertyName,
                (org.hibernate.criterion.Criterion) super.propertyLtAll(desiredPropertyName, subCriteria));
    }

    @Override
    public Object propertyLtSome(String desiredPropertyName, Object subCriteria) throws ListingException {
        return DeviceListingCriterion.forCriterion(desiredPropertyName,
                (org.hibernate.criterion.Criterion) super.propertyLtSome(desiredPropertyName, subCriteria));
    }

    /**
     * Like the other comparisons, the name is kept for filtersProperty, and the subquery itself
     * comes entirely from the superclass.
     */
    @Override
    public Object propertyNe(String desiredPropertyName, Object subCriteria) throws ListingException {
        return DeviceListingCriterion.forCriterion(desiredPropertyName,
                (org.hibernate.criterion.Criterion) super.propertyNe(desiredPropertyName, subCriteria));
    }

    /**
     * The negated membership test is wrapped the same way as propertyIn.
     */
    @Override
    public Object propertyNotIn(String desiredPropertyName, Object subCriteria)
            throws ListingException {
        return DeviceListingCriterion.forCriterion(desiredPropertyName,
                (org.hibernate.criterion.Criterion) super.propertyNotIn(desiredPropertyName,
                        subCriteria));
    }
}
