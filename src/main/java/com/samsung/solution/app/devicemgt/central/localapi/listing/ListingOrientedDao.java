package com.samsung.solution.app.devicemgt.central.localapi.listing;

import java.util.List;

import net.xoaframework.listing.IQueryFilter;

/**
 * A DAO that can serve a listing service: it returns the entities, their ids and their count for
 * a query filter.
 *
 * @param <T> type of the listed entities
 */
public interface ListingOrientedDao<T> {

    /**
     * Each method takes the same kind of query filter, so one filter can serve the page, its ids
     * and its total count.
     */
    List<T> getListing(IQueryFilter queryFilter);

    List<Long> getResourceIdList(IQueryFilter queryFilter);

    Long getTotalNumber(IQueryFilter queryFilter);
}
