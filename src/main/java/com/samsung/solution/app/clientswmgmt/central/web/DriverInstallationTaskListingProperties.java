package com.samsung.solution.app.clientswmgmt.central.web;

/**
 * Paging, sorting and search settings for the list of driver installations of one task.
 */
public class DriverInstallationTaskListingProperties {

    /** Resource id of the task whose installations are listed. */
    private Long taskTrackId;

    /** Zero-based offset of the first row. */
    private int start;

    /**
     * Rows per page. With start 40 and pageSize 20, the page covers rows 41 to 60, the third page.
     */
    private int pageSize;

    /** Entity property to order by, or null for the listing's default order. */
    private String orderColumn;

    /**
     * True orders descending; the default false orders ascending.
     */
    private boolean sortFieldDescending;

    /** Text searched in user, driver name, status and info; null or empty searches nothing. */
    private String searchFilter;

    /**
     * Null when not set, since the id is held as a Long.
     */
    public Long getTaskTrackId() {
        return taskTrackId;
    }

    public void setTaskTrackId(Long taskTrackId) {
        this.taskTrackId = taskTrackId;
    }

    public int getStart() {
        return start;
    }

    public void setStart(int start) {
        this.start = start;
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

    public boolean isSortFieldDescending() {
        return sortFieldDescending;
    }

    public void setSortFieldDescending(boolean sortFieldDescending) {
        this.sortFieldDescending = sortFieldDescending;
    }

    public String getSearchFilter() {
        return searchFilter;
    }

    public void setSearchFilter(String searchFilter) {
        this.searchFilter = searchFilter;
    }
}
