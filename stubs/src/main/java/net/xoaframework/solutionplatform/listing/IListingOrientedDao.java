/* Stand-in for the platform API type net.xoaframework.solutionplatform.listing.IListingOrientedDao (the host platform is not available): members the project calls. */
package net.xoaframework.solutionplatform.listing;

import java.util.List;

import net.xoaframework.listing.IQueryFilter;

/**
 * A repository that answers listing queries itself; {@link ListingOrientedDaoListingService}
 * publishes it as a listing service.
 *
 * @param <T> the listed resource type
 */
public interface IListingOrientedDao<T> {

    /** @return the resources matching the filter (its restrictions, orders and paging). */
    List<T> getListing(IQueryFilter queryFilter);

    /** @return the resource ids matching the filter. */
    List<Long> getResourceIdList(IQueryFilter queryFilter);

    /** @return how many resources match the filter's restrictions. */
    Long getTotalNumber(IQueryFilter queryFilter);

    /** @return a detached query (e.g. a Hibernate DetachedCriteria) selecting the ids matching the filter. */
    Object createDetachedFilter(IQueryFilter queryFilter);
}
