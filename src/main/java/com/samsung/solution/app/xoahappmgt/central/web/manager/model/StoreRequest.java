/*
 * Mutable bean of paging, search and sort values with plain accessors.
 * InstallationPackagesInfoRequest has the same fields, but unlike it this class has no constructor
 * that reads a parameter map.
 */
package com.samsung.solution.app.xoahappmgt.central.web.manager.model;

/**
 * Paging, search and sort values of a package list request.
 */
public class StoreRequest {

    /**
     * start and limit are 0, and the three text fields null, until set.
     */
    private int start;
    private int limit;
    private String search;
    private String sort;
    private String dir;

    public StoreRequest() {
        super();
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
}
