/*
 * Holds the query options for a page of a user permission task's history, with a task id and a
 * device id, as plain mutable properties with no checks in any setter.
 */
package com.samsung.solution.app.jacs.central.web.dto;

import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Paging, filter and sort options for the history of a user permission task.
 */
public class JACUsrPermissionHistoryModParams {

    private Long taskTrackId;
    /**
     * Both ids are boxed Longs, so either can stay null when never set, while the int fields fall
     * back to 0.
     */
    private Long jacDeviceId;
    private int start;
    /**
     * pageSize takes any int value, including 0 or negative, since nothing here bounds it.
     */
    private int pageSize;
    private String statusFilter;
    private String searchFilter;
    /**
     * The sort field name is a free string, so nothing here checks that it names a real field.
     */
    private String sortFieldName;
    /**
     * Defaults to false when never set.
     */
    private boolean sortFieldDescending;

    public Long getTaskTrackId() {
        return taskTrackId;
    }

    public void setTaskTrackId(Long taskTrackId) {
        this.taskTrackId = taskTrackId;
    }

    public Long getJacDeviceId() {
        return jacDeviceId;
    }

    public void setJacDeviceId(Long jacDeviceId) {
        this.jacDeviceId = jacDeviceId;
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

    public String getStatusFilter() {
        return statusFilter;
    }

    public void setStatusFilter(String statusFilter) {
        this.statusFilter = statusFilter;
    }

    public String getSearchFilter() {
        return searchFilter;
    }

    public void setSearchFilter(String searchFilter) {
        this.searchFilter = searchFilter;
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

    @Override
    public String toString() {
        // Lists each instance field by reflection, so new fields appear without changing this
        // method.
        return ToStringBuilder.reflectionToString(this);
    }
}
