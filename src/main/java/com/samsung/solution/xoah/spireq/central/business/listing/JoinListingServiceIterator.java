/*
 * Listing iterator that fetches results page by page: each new subiterator queries the listing
 * service again from the current shift, reusing the original filter's page size, order, criteria
 * and loaded properties.
 */
package com.samsung.solution.xoah.spireq.central.business.listing;

import java.util.Iterator;
import java.util.List;

import net.xoaframework.listing.IListingService;
import net.xoaframework.listing.IQueryFilter;
import net.xoaframework.listing.ListingException;
import net.xoaframework.spi.listing.ListingIterator;

/* Joined methods. The cursor is always a shift over the results already read. */
public class JoinListingServiceIterator<E> extends ListingIterator<E> {

    public JoinListingServiceIterator(IQueryFilter queryFilter, IListingService<E> listingService) {
        super(queryFilter, listingService);
    }

    @Override
    protected Iterator<E> createNewSubiterator() throws ListingException {
        final IQueryFilter newQueryFilter = this.listingService.instanceQueryFilter(this.shift.get(), this.queryFilter.getMaxResultSetSize(), this.queryFilter.getOrder(),
                this.queryFilter.getCriteria(), this.queryFilter.getPropertyToLoadList());
        final List<E> result = this.listingService.getListing(newQueryFilter);
        // Advances the offset by the number of rows just read, so with a shift of 0 and 50 results
        // the next query starts at 50; an empty page leaves the offset unchanged.
        this.shift.addAndGet(result.size());
        return result.iterator();
    }
}
