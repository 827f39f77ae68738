/*
 * Declares the filter-driven queries that a listing source must answer, together with the join
 * listing support it inherits from the framework.
 */
package com.samsung.solution.app.devicemgtext.central.localapi.listing;

import java.util.List;

import net.xoaframework.listing.IQueryFilter;
import net.xoaframework.solutionplatform.listing.IJoinListingServiceSupport;

public interface IListingOrientedDao<T> extends IJoinListingServiceSupport {

    List<T> getListing(IQueryFilter queryFilter);

    List<Long> getResourceIdList(IQueryFilter queryFilter);

    /**
     * Builds a filter object from the query filter without running it, for a caller to apply
     * later.
     */
    Object createDetachedFilter(IQueryFilter queryFilter);

    Long getTotalNumber(IQueryFilter queryFilter);
}
