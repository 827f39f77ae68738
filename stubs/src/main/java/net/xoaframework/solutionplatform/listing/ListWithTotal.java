/* Stand-in for the platform API type net.xoaframework.solutionplatform.listing.ListWithTotal (the host platform is not available): members the project calls. */
package net.xoaframework.solutionplatform.listing;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * One page of a listing together with the total number of items of the whole listing, for paging.
 *
 * @param <T> type of the items
 */
public class ListWithTotal<T> implements Serializable {

    private static final long serialVersionUID = 1L;

    private final List<T> list;

    private final long total;

    /**
     * @param list the items of the page; null stands for no items
     * @param total the number of items of the whole listing
     */
    public ListWithTotal(List<T> list, long total) {
        this.list = list == null ? Collections.<T>emptyList() : new ArrayList<T>(list);
        this.total = total;
    }

    /** @return a listing with no items and a total of 0. */
    public static <T> ListWithTotal<T> emptyList() {
        return new ListWithTotal<T>(null, 0);
    }

    /** @return the items of the page, never null. */
    public List<T> getList() {
        return list;
    }

    /** @return the number of items of the whole listing. */
    public long getTotal() {
        return total;
    }

    @Override
    public String toString() {
        return "ListWithTotal [total=" + total + ", size=" + list.size() + "]";
    }
}
