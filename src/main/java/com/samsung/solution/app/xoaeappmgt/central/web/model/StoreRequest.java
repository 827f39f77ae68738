/*
 * Plain Serializable bean filled from a UI request. Subclasses add task or parameter values and
 * inherit toString, which uses getClass().getSimpleName(), so their logs show their own class
 * name.
 */
package com.samsung.solution.app.xoaeappmgt.central.web.model;

import java.io.Serializable;
import java.util.Collection;

/**
 * Paging, search, sort and filter values of a repository list request from the UI; exports also
 * carry the list of columns to write.
 */
public class StoreRequest implements Serializable {

    private static final long serialVersionUID = 6163386214590513372L;

    /**
     * start and limit are primitive ints, so an absent value reads 0. No check here makes start
     * non-negative or limit positive.
     */
    private int start;
    private int limit;
    private String search;
    private String sort;
    /** "ASC" or "DESC" */
    private String dir;
    private String filter;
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

    public String getFilter() {
        return filter;
    }

    public void setFilter(String filter) {
        this.filter = filter;
    }

    public Collection<String> getColumns() {
        return columns;
    }

    public void setColumns(Collection<String> columns) {
        this.columns = columns;
    }

    @Override
    public String toString() {
        // columns is left out of this text, so two requests that differ only in their export
        // columns log the same. ParamStoreRequest appends its parameters after this text.
        return getClass().getSimpleName() + " [start=" + start + ", limit=" + limit + ", search=" + search
                + ", sort=" + sort + ", dir=" + dir + ", filter=" + filter + "]";
    }
}
