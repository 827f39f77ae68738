/*
 * Pairs one list of items with a separately stored total count, so the count need not equal the
 * list's size, e.g. when the list holds one page of results.
 */
package com.samsung.solution.app.usermgt.central.localapi.util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ListInfo<T> {

    private long totalCount;

    private List<T> list;

    /**
     * Shared by every emptyListInfo call regardless of T. Its list is the immutable empty list, so
     * adding to it throws, and setters called on it affect all holders.
     */
    public static final ListInfo<?> EMPTY_LIST_INFO = new ListInfo<Object>(Collections.EMPTY_LIST, 0);

    public ListInfo() {
        this.list = new ArrayList<T>();
        this.totalCount = 0;
    }

    public ListInfo(List<T> list, long totalCount) {
        this.list = list;
        this.totalCount = totalCount;
    }

    public void setList(List<T> list) {
        this.list = list;
    }

    public List<T> getList() {
        return list;
    }

    public void setTotalCount(long totalCount) {
        this.totalCount = totalCount;
    }

    public long getTotalCount() {
        return totalCount;
    }

    @SuppressWarnings("unchecked")
    public static final <T> ListInfo<T> emptyListInfo() {
        return (ListInfo<T>) EMPTY_LIST_INFO;
    }

}
