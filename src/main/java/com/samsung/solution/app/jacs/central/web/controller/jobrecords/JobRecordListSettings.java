/*
 * Carries the paging, search, job-type filter and sort choices of a job record list request, plus
 * the column names of an export, with no checks of its own. pageNumber and pageSize are primitive
 * ints that read 0 when never set, while ascending is a Boolean that can be null, so a consumer
 * has to handle null as well as true and false.
 */
package com.samsung.solution.app.jacs.central.web.controller.jobrecords;

import java.util.List;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Paging, search, filter (job type) and sort options of a job record list request, and the columns of an export.
 */
public class JobRecordListSettings {

    private Long deviceId;
    private String search;
    private String filter;
    private int pageNumber;
    private int pageSize;
    private String orderColumn;
    private Boolean ascending;
    /**
     * Export column names, in the order the list holds them; null when not set.
     */
    private List<String> columns;

    public Long getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(Long deviceId) {
        this.deviceId = deviceId;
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

    public Boolean getAscending() {
        return ascending;
    }

    public void setAscending(Boolean ascending) {
        this.ascending = ascending;
    }

    public List<String> getColumns() {
        return columns;
    }

    public void setColumns(List<String> columns) {
        this.columns = columns;
    }

    @Override
    public String toString() {
        // Reflective dump of every field, including the search text and the columns list, for
        // logging.
        return ToStringBuilder.reflectionToString(this);
    }
}
