package com.samsung.solution.app.xoahappmgt.central.web.export;

import java.util.List;

/**
 * Request settings of the package list print and export: first row, row limit, search text, sort
 * property, direction ("ASC"/"DESC") and the columns to show.
 */
public class DataRetrieveParameters {

    /**
     * All values are stored as given: start and limit read 0 until set, and the strings and
     * columns read null.
     */
    private int start;
    /**
     * Nothing here checks that start and limit are not negative, that dir is "ASC" or "DESC", or
     * that the column names exist.
     */
    private int limit;
    private String search;
    private String sort;
    private String dir;
    private List<String> columns;

    public DataRetrieveParameters() {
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

    public List<String> getColumns() {
        return columns;
    }

    public void setColumns(List<String> columns) {
        this.columns = columns;
    }
}
