/* Stand-in for the platform API type net.xoaframework.solutionplatform.listing.HibernateSubqueryRestrictions (the host platform is not available): members the project calls. */
package net.xoaframework.solutionplatform.listing;

import net.xoaframework.listing.ISubqueryRestrictionFactory;
import net.xoaframework.listing.ListingException;

import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Subqueries;

/**
 * Subquery restrictions over Hibernate DetachedCriteria (made by createDetachedFilter).
 */
public class HibernateSubqueryRestrictions implements ISubqueryRestrictionFactory {

    private static DetachedCriteria dc(Object subCriteria) throws ListingException {
        if (subCriteria instanceof DetachedCriteria) {
            return (DetachedCriteria) subCriteria;
        }
        throw new ListingException(null, ListingException.ListingExceptionCode.InvalidCriterion,
                "Not a detached Hibernate criteria: " + subCriteria);
    }

    public Object exists(Object subCriteria) throws ListingException {
        return Subqueries.exists(dc(subCriteria));
    }

    public Object notExists(Object subCriteria) throws ListingException {
        return Subqueries.notExists(dc(subCriteria));
    }

    public Object propertyEq(String propertyName, Object subCriteria) throws ListingException {
        return Subqueries.propertyEq(propertyName, dc(subCriteria));
    }

    public Object propertyEqAll(String propertyName, Object subCriteria) throws ListingException {
        return Subqueries.propertyEqAll(propertyName, dc(subCriteria));
    }

    public Object propertyGe(String propertyName, Object subCriteria) throws ListingException {
        return Subqueries.propertyGe(propertyName, dc(subCriteria));
    }

    public Object propertyGeAll(String propertyName, Object subCriteria) throws ListingException {
        return Subqueries.propertyGeAll(propertyName, dc(subCriteria));
    }

    public Object propertyGeSome(String propertyName, Object subCriteria) throws ListingException {
        return Subqueries.propertyGeSome(propertyName, dc(subCriteria));
    }

    public Object propertyGt(String propertyName, Object subCriteria) throws ListingException {
        return Subqueries.propertyGt(propertyName, dc(subCriteria));
    }

    public Object propertyGtAll(String propertyName, Object subCriteria) throws ListingException {
        return Subqueries.propertyGtAll(propertyName, dc(subCriteria));
    }

    public Object propertyGtSome(String propertyName, Object subCriteria) throws ListingException {
        return Subqueries.propertyGtSome(propertyName, dc(subCriteria));
    }

    public Object propertyIn(String propertyName, Object subCriteria) throws ListingException {
        return Subqueries.propertyIn(propertyName, dc(subCriteria));
    }

    public Object propertyLe(String propertyName, Object subCriteria) throws ListingException {
        return Subqueries.propertyLe(propertyName, dc(subCriteria));
    }

    public Object propertyLeAll(String propertyName, Object subCriteria) throws ListingException {
        return Subqueries.propertyLeAll(propertyName, dc(subCriteria));
    }

    public Object propertyLeSome(String propertyName, Object subCriteria) throws ListingException {
        return Subqueries.propertyLeSome(propertyName, dc(subCriteria));
    }

    public Object propertyLt(String propertyName, Object subCriteria) throws ListingException {
        return Subqueries.propertyLt(propertyName, dc(subCriteria));
    }

    public Object propertyLtAll(String propertyName, Object subCriteria) throws ListingException {
        return Subqueries.propertyLtAll(propertyName, dc(subCriteria));
    }

    public Object propertyLtSome(String propertyName, Object subCriteria) throws ListingException {
        return Subqueries.propertyLtSome(propertyName, dc(subCriteria));
    }

    public Object propertyNe(String propertyName, Object subCriteria) throws ListingException {
        return Subqueries.propertyNe(propertyName, dc(subCriteria));
    }

    public Object propertyNotIn(String propertyName, Object subCriteria) throws ListingException {
        return Subqueries.propertyNotIn(propertyName, dc(subCriteria));
    }
}
