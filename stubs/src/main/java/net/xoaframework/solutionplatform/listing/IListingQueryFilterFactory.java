/* Stand-in for the platform API type net.xoaframework.solutionplatform.listing.IListingQueryFilterFactory (the host platform is not available): members the project calls. */
package net.xoaframework.solutionplatform.listing;

import java.util.Collection;
import java.util.List;

import net.xoaframework.ext.types.IProperty;
import net.xoaframework.listing.IQueryFilter;
import net.xoaframework.listing.ListingException;
import net.xoaframework.listing.ListingOrder;

/** Makes the query filters of a listing service. */
public interface IListingQueryFilterFactory {

    IQueryFilter instanceQueryFilter(int from, int maxResultSetSize, List<ListingOrder> orders,
            List<Object> restrictions, Collection<IProperty<?>> propertiesToLoad) throws ListingException;
}
