/* Stand-in for the platform API type net.xoaframework.listing.IListingService (the host platform is not available): members the project calls. */
package net.xoaframework.listing;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import net.xoaframework.ext.types.IProperty;
import net.xoaframework.spi.listing.ListingIterator;

/**
 * Lists resources of one type: queries with restrictions, orders and paging.
 *
 * @param <T> the resource type
 */
public interface IListingService<T> extends net.xoaframework.ext.types.IServiceType {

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

    default Iterator<T> getIterator() {
        return getIterator(null, null, null);
    }

    default Iterator<T> getIterator(Collection<IProperty<?>> propertyList) {
        return getIterator(null, null, propertyList);
    }

    default Iterator<T> getIterator(List<Object> criteriaList) {
        return getIterator(criteriaList, null, null);
    }

    default Iterator<T> getIterator(List<Object> criteriaList, List<ListingOrder> orderList) {
        return getIterator(criteriaList, orderList, null);
    }

    /** Pages through the matching resources, a page of {@link ListingIterator#DEFAULT_PAGE_SIZE} at a time. */
    default Iterator<T> getIterator(List<Object> criteriaList, List<ListingOrder> orderList,
            Collection<IProperty<?>> propertyList) {
        try {
            return new ListingIterator<T>(instanceQueryFilter(0, ListingIterator.DEFAULT_PAGE_SIZE, orderList,
                    criteriaList, propertyList), this);
        } catch (ListingException e) {
            throw new IllegalArgumentException(e.getMessage(), e);
        }
    }

    /** @return the ids of the resources the filter selects; the properties say which ones the caller needs. */
    default List<Long> getResourceIds(IQueryFilter queryFilter, List<IProperty<?>> properties) {
        return getResourceIdList(queryFilter);
    }
}
