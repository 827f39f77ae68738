/*
 * Gathers the options for one device list request: paging, the device group and whether its
 * subgroups count, search and filter texts, sort field and direction, selected device ids and, for
 * exports, the columns wanted. The device line list reads getColumns to build its report columns
 * and passes the whole object to the device list controller for the rows. Fields have no checks
 * between them, and the device id array is the only field copied in and out.
 */
package com.samsung.solution.app.jacs.central.web.dto;

import java.util.List;

public class JacDeviceListSettings {
    /**
     * Two paging pairs are kept, pageSize with pageNumber and limit with start; nothing here
     * converts one pair into the other.
     */
    private int pageSize;
	private int limit;
	private int start;
    private int pageNumber;
    private long deviceGroupId;
    private String search;
    private boolean showDevicesFromSubgroups;
    private String sortFieldName;
    /**
     * Direction is held twice, as the primitive sortFieldDescending and as ascending, a wrapper
     * that stays null until set; the setters do not keep the two in step.
     */
    private boolean sortFieldDescending;
    private String deviceFilter;
    private Long deviceId;
    private Long[] deviceIdArr;
	private List<String> columns;
	private Boolean ascending;
    
    
    
    public JacDeviceListSettings() {
		super();
	}

    /**
     * The filter argument fills deviceFilter, not search; search, columns, limit, start, the id
     * array and ascending keep their defaults.
     */
    public JacDeviceListSettings(int pageSize, int pageNumber, long deviceGroupId, String filter, String sortFieldName, boolean sortFieldDescending, Long deviceId) {
        this.pageSize = pageSize;
        this.pageNumber = pageNumber;
        this.deviceGroupId = deviceGroupId;
        this.deviceFilter = filter;
        this.setSortFieldName(sortFieldName);
        this.setSortFieldDescending(sortFieldDescending);
        this.deviceId = deviceId;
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

    /**
     * Boxes the primitive flag, so unlike getAscending this never returns null.
     */
    public Boolean getSortFieldDescending() {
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

	public Long getDeviceId() {
		return deviceId;
	}

	public void setDeviceId(Long deviceId) {
		this.deviceId = deviceId;
	}

	public Long[] getDeviceIdArr() {
		// Callers always get an array: a copy of the stored ids, or an empty array when none were
		// set.
		if (deviceIdArr != null) {
			return deviceIdArr.clone();
		}
		return new Long[0];
	}

	public void setDeviceIdArr(Long[] deviceIdArr) {
		if (deviceIdArr != null) {
			this.deviceIdArr = deviceIdArr.clone();
		} else {
			this.deviceIdArr = null;
		}
	}
	

	/**
	 * The list is stored by reference; the device line list matches its entries to field names
	 * ignoring case and skips names it does not know.
	 */
	public void setColumns(List<String> columns) {
		this.columns = columns;
	}

	public List<String> getColumns() {
		return columns;
	}

	public void setAscending(Boolean ascending) {
		this.ascending = ascending;
	}

	public Boolean getAscending() {
		return ascending;
	}
	
}
