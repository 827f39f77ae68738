package com.samsung.solution.app.clientswmgmt.common.localapi.installation;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of DTOs with the total number of items of the whole listing, as a plain bean that can
 * be sent between central and site (unlike the platform's immutable ListWithTotal).
 *
 * @param <T> type of the DTOs
 */
public class DtoListWithTotal<T> {

    /** Starts empty, so items can be added without setting a list first. */
    private List<T> dtoList = new ArrayList<T>();

    private long total;

    public List<T> getDtoList() {
        return dtoList;
    }

    /** A null list is kept as an empty one. */
    public void setDtoList(List<T> dtoList) {
        // Keeps the caller's list itself, not a copy.
        this.dtoList = dtoList == null ? new ArrayList<T>() : dtoList;
    }

    public long getTotal() {
        return total;
    }

    public void setTotal(long total) {
        this.total = total;
    }

    @Override
    public String toString() {
        // dtoList is never null here: the field starts empty and the setter replaces null with an
        // empty list.
        return "DtoListWithTotal [total=" + total + ", size=" + dtoList.size() + "]";
    }
}
