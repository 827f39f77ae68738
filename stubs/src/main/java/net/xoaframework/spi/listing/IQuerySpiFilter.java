/* Stand-in for the platform API type net.xoaframework.spi.listing.IQuerySpiFilter (the host platform is not available): members the project calls. */
package net.xoaframework.spi.listing;

import net.xoaframework.listing.IQueryFilter;
import net.xoaframework.listing.ListingException;

/**
 * A query filter that can apply itself to a native query object (e.g. a Hibernate Criteria).
 *
 * @param <C> the native query type
 */
public interface IQuerySpiFilter<C> extends IQueryFilter {

    /** Adds the restrictions, orders and paging of this filter to the given query and returns it. */
    C createFilter(C criteria) throws ListingException;
}
