/* Stand-in for the platform API type net.xoaframework.listing.ISubqueryRestrictionFactory (the host platform is not available): members the project calls. */
package net.xoaframework.listing;

/**
 * Makes restrictions that compare a property with the result of a subquery (a detached filter made
 * by {@link IListingService#createDetachedFilter(IQueryFilter)}).
 */
public interface ISubqueryRestrictionFactory {

    Object exists(Object subCriteria) throws ListingException;

    Object notExists(Object subCriteria) throws ListingException;

    Object propertyEq(String propertyName, Object subCriteria) throws ListingException;

    Object propertyEqAll(String propertyName, Object subCriteria) throws ListingException;

    Object propertyGe(String propertyName, Object subCriteria) throws ListingException;

    Object propertyGeAll(String propertyName, Object subCriteria) throws ListingException;

    Object propertyGeSome(String propertyName, Object subCriteria) throws ListingException;

    Object propertyGt(String propertyName, Object subCriteria) throws ListingException;

    Object propertyGtAll(String propertyName, Object subCriteria) throws ListingException;

    Object propertyGtSome(String propertyName, Object subCriteria) throws ListingException;

    Object propertyIn(String propertyName, Object subCriteria) throws ListingException;

    Object propertyLe(String propertyName, Object subCriteria) throws ListingException;

    Object propertyLeAll(String propertyName, Object subCriteria) throws ListingException;

    Object propertyLeSome(String propertyName, Object subCriteria) throws ListingException;

    Object propertyLt(String propertyName, Object subCriteria) throws ListingException;

    Object propertyLtAll(String propertyName, Object subCriteria) throws ListingException;

    Object propertyLtSome(String propertyName, Object subCriteria) throws ListingException;

    Object propertyNe(String propertyName, Object subCriteria) throws ListingException;

    Object propertyNotIn(String propertyName, Object subCriteria) throws ListingException;
}
