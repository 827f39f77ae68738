/* Stand-in for the platform API type net.xoaframework.spi.listing.ListingIterator (the host platform is not available): members the project calls. */
package net.xoaframework.spi.listing;

import java.util.Collections;
import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.concurrent.atomic.AtomicInteger;

import net.xoaframework.listing.IListingService;
import net.xoaframework.listing.IQueryFilter;
import net.xoaframework.listing.ListingException;

/**
 * Iterates over a listing page by page: each page is one getListing call with the filter's page
 * size, starting at the current shift. An empty page ends the iteration.
 *
 * @param <E> the resource type
 */
public class ListingIterator<E> implements Iterator<E> {

    /** Page size used when the filter has none. */
    public static final int DEFAULT_PAGE_SIZE = 100;

    protected final IQueryFilter queryFilter;
    protected final IListingService<E> listingService;
    /** Number of rows read so far (the start of the next page). */
    protected final AtomicInteger shift;

    private Iterator<E> subIterator;
    private boolean exhausted;

    public ListingIterator(IQueryFilter queryFilter, IListingService<E> listingService) {
        this.queryFilter = queryFilter;
        this.listingService = listingService;
        this.shift = new AtomicInteger(queryFilter == null ? 0 : Math.max(0, queryFilter.getFrom()));
    }

    /** Reads the next page; the default reads from the listing service with the filter's settings. */
    protected Iterator<E> createNewSubiterator() throws ListingException {
        int pageSize = queryFilter == null || queryFilter.getMaxResultSetSize() < 1 ? DEFAULT_PAGE_SIZE
                : queryFilter.getMaxResultSetSize();
        IQueryFilter page = listingService.instanceQueryFilter(shift.get(), pageSize,
                queryFilter == null ? null : queryFilter.getOrder(),
                queryFilter == null ? null : queryFilter.getCriteria(),
                queryFilter == null ? null : queryFilter.getPropertyToLoadList());
        java.util.List<E> result = listingService.getListing(page);
        shift.addAndGet(result.size());
        return result.iterator();
    }

    @Override
    public boolean hasNext() {
        if (exhausted) {
            return false;
        }
        if (subIterator != null && subIterator.hasNext()) {
            return true;
        }
        try {
            subIterator = createNewSubiterator();
        } catch (ListingException e) {
            throw new IllegalStateException("Listing failed: " + e.getMessage(), e);
        }
        if (subIterator == null) {
            subIterator = Collections.<E>emptyList().iterator();
        }
        if (!subIterator.hasNext()) {
            exhausted = true;
            return false;
        }
        return true;
    }

    @Override
    public E next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        return subIterator.next();
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException("Listing iterators are read-only");
    }
}
