/* Stand-in for the platform API type net.xoaframework.solutionplatform.listing.IListingOrientedDaoExt (the host platform is not available): members the project calls. */
package net.xoaframework.solutionplatform.listing;

import java.util.List;

import net.xoaframework.listing.IQueryFilter;

/**
 * A DAO that answers listing queries (filter with restrictions, orders and paging) for one entity;
 * {@link ListingOrientedDaoListingService} publishes it as a listing service.
 *
 * @param <T> the listed entity
 */
public interface IListingOrientedDaoExt<T> extends IJoinListingServiceSupport {

    List<T> getListing(IQueryFilter queryFilter);

    List<Long> getResourceIdList(IQueryFilter queryFilter);

    /** @return a detached query selecting the join ids of the matching rows. */
    Object createDetachedFilter(IQueryFilter queryFilter);

    Long getTotalNumber(IQueryFilter queryFilter);
}
