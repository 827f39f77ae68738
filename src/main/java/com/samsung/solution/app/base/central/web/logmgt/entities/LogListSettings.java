package com.samsung.solution.app.base.central.web.logmgt.entities;

import java.io.Serializable;

/**
 * Paging, ordering, search and event type filter of the event log list. The filter is "All" or one
 * of "Information", "Warning", "Error", "Success audit", "Failure audit". A managed domain id of 0
 * or less means the managed domain of the current user.
 */
public class LogListSettings implements Serializable {

    private static final long serialVersionUID = 6934070281535001377L;

    /**
     * Primitive fields are 0 when not bound.
     */
    private int pageNumber;

    private int pageSize;

    private String orderColumn;

    private boolean ascending;

    private String search;

    /**
     * Compared as one of the exact strings listed in the class comment.
     */
    private String filter;

    /**
     * A primitive that defaults to 0, so an unset id means the current user's managed domain.
     */
    private long managedDomainResourceId;

    public int getPageNumber() {
        return pageNumber;
    }

    public void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public String getOrderColumn() {
        return orderColumn;
    }

    public void setOrderColumn(String orderColumn) {
        this.orderColumn = orderColumn;
    }

    /**
     * Named getAscending for the "ascending" property; it is false when not bound.
     */
    public boolean getAscending() {
        return ascending;
    }

    public void setAscending(boolean ascending) {
        this.ascending = ascending;
    }

    public String getSearch() {
        return search;
    }

    public void setSearch(String search) {
        this.search = search;
    }

    public String getFilter() {
        return filter;
    }

    public void setFilter(String filter) {
        this.filter = filter;
    }

    public long getManagedDomainResourceId() {
        return managedDomainResourceId;
    }

    public void setManagedDomainResourceId(long managedDomainResourceId) {
        this.managedDomainResourceId = managedDomainResourceId;
    }
}
