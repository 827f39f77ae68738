/*
 * Carries the paging, ordering and restriction settings of a listing query as plain mutable
 * fields, with no checks on their values or between them.
 */
package com.samsung.solution.xoah.spireq.central.client.publicapi.webapp.listing;

import java.util.List;

/**
 * This class holds the paging, ordering and restriction settings of a listing
 * query.
 */
public class QueryFilterDto {

    /**
     * Paging start; both int fields default to 0 until set, and both lists stay null until set.
     */
    private int from;
    private int maxResultSetSize;
    /**
     * Both lists are stored by reference, so a caller's later edits to them show through.
     */
    private List<String> orderList;
    private List<RestrictiontDto> restrictionList;

    public int getFrom() {
        return from;
    }

    public void setFrom(int from_p) {
        from = from_p;
    }

    public int getMaxResultSetSize() {
        return maxResultSetSize;
    }

    public void setMaxResultSetSize(int maxResultSetSize_p) {
        maxResultSetSize = maxResultSetSize_p;
    }

    public List<String> getOrderList() {
        return orderList;
    }

    public void setOrderList(List<String> orderList_p) {
        orderList = orderList_p;
    }

    public List<RestrictiontDto> getRestrictionList() {
        return restrictionList;
    }

    public void setRestrictionList(List<RestrictiontDto> restrictionList_p) {
        restrictionList = restrictionList_p;
    }
}
