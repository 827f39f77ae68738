/* Stand-in for the platform API type net.xoaframework.listing.IListingService (the host platform is not available): members the project calls. */
package net.xoaframework.listing;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import net.xoaframework.ext.types.IProperty;

/**
 * Lists resources of one type: queries with restrictions, orders and paging.
 *
 * @param <T> the resource type
 */
public interface IListingService<T> {

    String getId();

    String getProviderId();

    String getAlgorithm();

    String getServiceClassName();

    /** @return the name of the resource interface this service lists. */
    String getResourceClassName();

    /** @return true for the service that owns the resource (its ResourceId is the key). */
    boolean isPrimary();

    DataModelEnum getDataModel();

    Collection<IProperty<?>> getPropertyIds();

    /** @return true when every given property can be used in queries of this service. */
    boolean supports(Collection<IProperty<?>> properties);

    IRestrictionFactory getRestrictionFactory();

    ISubqueryRestrictionFactory instanceSubqueryRestrictions() throws ListingException;

    IQueryFilter instanceQueryFilter(int from, int maxResultSetSize, List<ListingOrder> orders,
            List<Object> restrictions) throws ListingException;

    IQueryFilter instanceQueryFilter(int from, int maxResultSetSize, List<ListingOrder> orders,
            List<Object> restrictions, Collection<IProperty<?>> includedProperties) throws ListingException;

    /** @return a detached query (subquery) selecting the resource ids matching the filter. */
    Object createDetachedFilter(IQueryFilter filter);

    List<T> getListing();

    List<T> getListing(IQueryFilter queryFilter);

    List<T> getListingByProperty(String propertyId, Object value);

    List<Long> getResourceIdList(IQueryFilter queryFilter);

    T getResourceById(String propertyName, Object id);

    Long getTotal(IQueryFilter queryFilter);

    Iterator<T> getIterator();

    Iterator<T> getIterator(Collection<IProperty<?>> propertyList);

    Iterator<T> getIterator(List<Object> criteriaList);

    Iterator<T> getIterator(List<Object> criteriaList, List<ListingOrder> orderList);

    Iterator<T> getIterator(List<Object> criteriaList, List<ListingOrder> orderList,
            Collection<IProperty<?>> propertyList);

    /** @return the ids of the resources the filter selects; the properties say which ones the caller needs. */
    default List<Long> getResourceIds(IQueryFilter queryFilter, List<IProperty<?>> properties) {
        return getResourceIdList(queryFilter);
    }
}
