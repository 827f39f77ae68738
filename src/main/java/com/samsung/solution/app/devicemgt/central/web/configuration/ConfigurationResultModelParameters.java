package com.samsung.solution.app.devicemgt.central.web.configuration;

import java.util.List;

/**
 * Request parameters for the configuration results table: paging, sorting, filters and visible
 * columns.
 */
public class ConfigurationResultModelParameters {
    
    /**
     * These sort names match the column ids used as keys in ConfigurationLineList's header map.
     */
    public static final String DEVICE_NAME = "deviceName";
    public static final String MODEL_NAME = "deviceModelName";
    public static final String MAC_ADDRESS = "deviceMacAddress";
    public static final String MANUFACTURER = "manufacturer";
    public static final String IP_ADDRESS = "ipAddress";
    public static final String STATUS = "status";

    /**
     * Zero means unset; ConfigurationLineList then uses ten.
     */
    private int pageSize;
    /**
     * Zero-based row offset; zero makes ConfigurationLineList return the whole first listing
     * instead of one page.
     */
    private int start;
    private Long taskTrackId;
    private Long scheduleId;
    private String sortFieldName;
    /**
     * False, the default, means ascending order.
     */
    private boolean sortFieldDescending;
    private String searchFilter;
    private String statusFilter;
    /**
     * Null makes the listing return no rows and no headers.
     */
    private List<String> columns;
    
    /**
     * Get page size
     * @return The pageSize.
     */
    public int getPageSize() {
        return this.pageSize;
    }

    /**
     * Set page size
     * @param pagesize The pageSize to set.
     */
    public void setPageSize(int pagesize) {
        this.pageSize = pagesize;
    }

    /**
     * Get start index
     * @return The start.
     */
    public int getStart() {
        return this.start;
    }

    /**
     * Set start index
     * @param startIndex Start index
     */
    public void setStart(int startIndex) {
        this.start = startIndex;
    }

    /**
     * Get task track id
     * @return The task track id.
     */
    public Long getTaskTrackId() {
        return this.taskTrackId;
    }

    /**
     * set task track id
     * @param trackId Id
     */
    public void setTaskTrackId(Long trackId) {
        this.taskTrackId = trackId;
    }

    /**
     * Set sort field name
     * @param name Name
     */
    public void setSortFieldName(String name) {
        this.sortFieldName = name;
    }

    /**
     * Get sortFieldName
     * @return sortFieldName
     */
    public String getSortFieldName() {
        return this.sortFieldName;
    }

    /**
     * Set sort field descending indicator
     * @param flag Flag
     */
    public void setSortFieldDescending(boolean flag) {
        this.sortFieldDescending = flag;
    }

    /**
     * Get sort field descending indicator
     * @return Flag
     */
    public boolean isSortFieldDescending() {
        return this.sortFieldDescending;
    }

    /**
     * Set schedule id
     * 
     * @param scheduleId
     *            schedule id
     */
    public void setScheduleId(Long scheduleId) {
        this.scheduleId = scheduleId;
    }

    /**
     * Get schedule id
     * 
     * @return schedule id
     */
    public Long getScheduleId() {
        return this.scheduleId;
    }
    
    /**
     * Set search filter value 
     * @param filter Filter
     */
    public void setSearchFilter(String filter) {
        this.searchFilter = filter;
    }

    /**
     * Get search filter value
     * @return Search filter string
     */
    public String getSearchFilter() {
        return this.searchFilter;
    }

    /**
     * Set filter with configuration status for the table
     * @param statusFilter Filter to set
     */
    public void setStatusFilter(String statusFilter) {
        this.statusFilter = statusFilter;
    }

    /**
     * Get status filter
     * @return Status filter to get
     */
    public String getStatusFilter() {
        return statusFilter;
    }

    /**
     * Sets columns to be shown in table (preference)
     * 
     * @param columns
     *            to be shown in table
     */
    public void setColumns(List<String> columns) {
        this.columns = columns;
    }

    /**
     * Returns columns to be shown in table
     * 
     * @return columns to be shown in table
     */
    public List<String> getColumns() {
        return columns;
    }
}
