/*
 * A serializable bean carrying one page request: a managed domain, a start and a limit, and a sort
 * field with its direction; the setters store values without range or null checks.
 */
package com.samsung.solution.app.usermgt.central.web.ui.dto;

import java.io.Serializable;

/** Paging and sorting of a list page (roles) requested by the web UI. */
public class ListSettingsDto implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Primitive fields have defaults when unset: domain, start and limit are 0 and descending is
     * false, so an untouched object asks for ascending order.
     */
    private long managedDomainId;
    private int start;
    private int limit;
    private String sortFieldName;
    private boolean sortFieldDescending;

    public long getManagedDomainId() {
        return managedDomainId;
    }

    public void setManagedDomainId(long managedDomainId) {
        this.managedDomainId = managedDomainId;
    }

    public int getStart() {
        return start;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public String getSortFieldName() {
        return sortFieldName;
    }

    public void setSortFieldName(String sortFieldName) {
        this.sortFieldName = sortFieldName;
    }

    public boolean isSortFieldDescending() {
        return sortFieldDescending;
    }

    public void setSortFieldDescending(boolean sortFieldDescending) {
        this.sortFieldDescending = sortFieldDescending;
    }
}
