/*
 * Mutable bean of the export options read by both line lists. The columns drive the header map,
 * while paging, search, filter, sort and resource id drive the data query. It does no validation,
 * so every value reaches the queries as set.
 */
package com.samsung.solution.app.deviceswmgt.central.web.filestoragemgt.model;

import java.util.Collection;

/**
 * Container class for settings.
 */
public class ListSettings {

    private int pageSize;
    private int pageNumber;
    private String search;
    /**
     * In FileLineList a non-null filter overrides resourceId when the file group is chosen.
     */
    private String filter;
    private String orderColumn;
    /**
     * Because this is a Boolean it can be null, and both line lists pass it on unchanged.
     */
    private Boolean ascending;
    /**
     * Used directly by the history query, and, when filter is null, to derive the file group code.
     */
    private Long resourceId;
    private String permanent;
    /**
     * Null columns make both getColumns methods return an empty header map.
     */
    private Collection<String> columns;


    public void setColumns(Collection<String> columns) {
        this.columns = columns;
    }

    public Collection<String> getColumns() {
        return columns;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getPageNumber() {
        return pageNumber;
    }

    public void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
    }

    public void setSearch(String search) {
        this.search = search;
    }

    public String getSearch() {
        return search;
    }

    public String getFilter() {
        return filter;
    }

    public void setFilter(String filter) {
        this.filter = filter;
    }

    public String getOrderColumn() {
        return orderColumn;
    }

    public void setOrderColumn(String orderColumn) {
        this.orderColumn = orderColumn;
    }

    public Boolean getAscending() {
        return ascending;
    }

    public void setAscending(Boolean ascending) {
        this.ascending = ascending;
    }

    public Long getResourceId() {
        return resourceId;
    }

    public void setResourceId(Long resourceId) {
        this.resourceId = resourceId;
    }

    public String getPermanent() {
        return permanent;
    }

    public void setPermanent(String permanent) {
        this.permanent = permanent;
    }

}
