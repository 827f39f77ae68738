/*
 * A serializable bean holding the values of one list request; callers read them to page, filter
 * and sort results. isAscending is the only derived value. Every other member returns what its
 * setter stored.
 */
package com.samsung.solution.app.deviceswmgt.central.web.firmwaremgt.ui.model;

import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory.ActionStateEnum;

import java.io.Serializable;
import java.util.Collection;

/**
 * Paging, search, sort and filter values of a firmware list request from the UI; exports also
 * carry the column list.
 */
public class StoreRequest implements Serializable {

    private static final long serialVersionUID = -2622924212707553047L;

    /**
     * start and limit are primitive ints, so they read as 0 when the request never sets them.
     */
    private int start;
    private int limit;
    private String search;
    private String sort;
    /** "ASC" or "DESC" */
    private String dir;
    private Long resourceId;
    private ActionStateEnum actionStateFilter;
    /**
     * setColumns stores the given collection and getColumns returns that same one, not a copy.
     */
    private Collection<String> columns;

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

    public String getSearch() {
        return search;
    }

    public void setSearch(String search) {
        this.search = search;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public String getDir() {
        return dir;
    }

    public void setDir(String dir) {
        this.dir = dir;
    }

    /** @return true when the direction is "ASC" (any case) */
    public boolean isAscending() {
        // The constant is the receiver, so a null dir gives false instead of throwing. For
        // example, "asc" gives true, while "DESC", null or any other text gives false, so
        // descending is the fallback.
        return "ASC".equalsIgnoreCase(dir);
    }

    public Long getResourceId() {
        return resourceId;
    }

    public void setResourceId(Long resourceId) {
        this.resourceId = resourceId;
    }

    public ActionStateEnum getActionStateFilter() {
        return actionStateFilter;
    }

    public void setActionStateFilter(ActionStateEnum actionStateFilter) {
        this.actionStateFilter = actionStateFilter;
    }

    public Collection<String> getColumns() {
        return columns;
    }

    public void setColumns(Collection<String> columns) {
        this.columns = columns;
    }

    @Override
    public String toString() {
        // Leaves columns out of the text.
        return "StoreRequest [start=" + start + ", limit=" + limit + ", search=" + search + ", sort=" + sort
                + ", dir=" + dir + ", resourceId=" + resourceId + ", actionStateFilter=" + actionStateFilter + "]";
    }
}
