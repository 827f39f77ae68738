/*
 * Mutable bean carrying the paging, group, search, sort, filter and column choices for a device
 * list request. The full constructor sets page size, page number, group id, filter and sort; every
 * other field keeps its Java default until a setter runs.
 */
package com.samsung.solution.app.deviceswmgt.central.web.filestoragemgt.model;

import java.util.Set;

/**
 * Container class for device settings.
 */
public class DeviceListSettings {
    private int pageSize;
    /**
     * limit and start are kept apart from pageSize and pageNumber, and nothing here converts one
     * pair into the other, so a caller must set whichever pair its consumer reads.
     */
    private int limit;
    private int start;
    private int pageNumber;
    /**
     * This is a primitive long, so an unset group id reads as 0 rather than null.
     */
    private long deviceGroupId;
    private String search;
    private boolean showDevicesFromSubgroups;
    private String sortFieldName;
    /**
     * true means descending; the default false means ascending.
     */
    private boolean sortFieldDescending;
    private String deviceFilter;
    /**
     * A Set, unlike the Collection in ListSettings, so a column name given twice is kept only
     * once.
     */
    private Set<String> columns;

    /**
     * Leaves every field at its default (0, false or null), so the bean can be filled through
     * setters alone.
     */
    public DeviceListSettings() {

    }

    /**
     * The filter argument is stored as deviceFilter; search, limit, start, the subgroup flag and
     * columns stay unset.
     */
    public DeviceListSettings(int pageSize, int pageNumber, long deviceGroupId,
                              String filter, String sortFieldName, boolean sortFieldDescending) {
        this.pageSize = pageSize;
        this.pageNumber = pageNumber;
        this.deviceGroupId = deviceGroupId;
        this.deviceFilter = filter;
        setSortFieldName(sortFieldName);
        setSortFieldDescending(sortFieldDescending);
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

    public long getDeviceGroupId() {
        return deviceGroupId;
    }

    public void setDeviceGroupId(long deviceGroupId) {
        this.deviceGroupId = deviceGroupId;
    }

    public void setSearch(String search) {
        this.search = search;
    }

    public String getSearch() {
        return search;
    }

    public void setShowDevicesFromSubgroups(boolean showDevicesFromSubgroups) {
        this.showDevicesFromSubgroups = showDevicesFromSubgroups;
    }

    public boolean isShowDevicesFromSubgroups() {
        return showDevicesFromSubgroups;
    }

    public void setSortFieldName(String sortFieldName) {
        this.sortFieldName = sortFieldName;
    }

    public String getSortFieldName() {
        return sortFieldName;
    }

    public void setSortFieldDescending(boolean sortFieldDescending) {
        this.sortFieldDescending = sortFieldDescending;
    }

    public boolean isSortFieldDescending() {
        return sortFieldDescending;
    }

    public void setDeviceFilter(String deviceFilter) {
        this.deviceFilter = deviceFilter;
    }

    public String getDeviceFilter() {
        return deviceFilter;
    }

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public int getStart() {
        return start;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public void setColumns(Set<String> columns) {
        this.columns = columns;
    }

    public Set<String> getColumns() {
        return columns;
    }
}
