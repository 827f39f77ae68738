/*
 * Carries the listing request parameters that the driver report lists read. DriverFileLineList
 * reads pageNumber, pageSize, orderColumn, ascending, search, selectedGroupId, managedDomainId and
 * columns. DriverLineList reads start, pageSize, columns, orderColumn, sortFieldDescending,
 * searchFilter and taskTrackId. The two lists thus take their page start, search text and sort
 * direction from different fields.
 */
package com.samsung.solution.app.clientswmgmt.central.web;

import java.util.List;

public class DriverListSettings {
	
	/**
	 * DriverLineList compares this with each row's taskId, so only that task's installations are
	 * listed.
	 */
	private int taskTrackId;
	private int start;
	/**
	 * 0 means no paging: both lists then fetch all rows starting at 0.
	 */
	private int pageSize;
	private boolean sortFieldDescending;
	/**
	 * When null, DriverLineList returns no rows and both getColumns methods return an empty map.
	 */
	private List<String> columns;
	private int limit;
	private String search;
	private int pageNumber;
	private String orderColumn;
	/**
	 * A Boolean that may be null, unlike sortFieldDescending, which defaults to false.
	 */
	private Boolean ascending;
	private Long resourceId;
	private String searchFilter;
	private int groupId;
	private String selectedGroup;
	private int groupType;
	/**
	 * 0, the default, means no group was selected, and DriverFileLineList then uses the root group
	 * of managedDomainId.
	 */
	private long selectedGroupId;
	private Long managedDomainId;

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

	public long getSelectedGroupId() {
		return selectedGroupId;
	}

	public void setSelectedGroupId(long selectedGroupId) {
		this.selectedGroupId = selectedGroupId;
	}
	
	public void setPageNumber(int pageNumber) {
		this.pageNumber = pageNumber;
	}

	public int getPageNumber() {
		return pageNumber;
	}
	public int getPageSize() {
		return pageSize;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public boolean isSortFieldDescending() {
		return sortFieldDescending;
	}

	public void setSortFieldDescending(boolean sortFieldDescending) {
		this.sortFieldDescending = sortFieldDescending;
	}

	
	public int getStart() {
		return start;
	}

	public void setStart(int start) {
		this.start = start;
	}

	public int getTaskTrackId() {
		return taskTrackId;
	}

	public void setTaskTrackId(int taskTrackId) {
		this.taskTrackId = taskTrackId;
	}
	
	public void setColumns(List<String> columns) {
        this.columns = columns;
    }

    public List<String> getColumns() {
        return this.columns;
    }
    
    public int getLimit() {
        return this.limit;
    }

    public void setLimit(final int limit) {
        this.limit = limit;
    }
	
	public String getSearch() {
		return search;
	}

	public void setSearch(String search) {
		this.search = search;
	}
	
	public Long getResourceId() {
        return resourceId;
    }

    public void setResourceId(final Long resourceId) {
        this.resourceId = resourceId;
    }
    
	public String getSearchFilter() {
		return searchFilter;
	}

	public void setSearchFilter(String searchFilter) {
		this.searchFilter = searchFilter;
	}
	
	public void setGroupId(int groupId) {
		this.groupId = groupId;
	}

	public int getGroupId() {
		return groupId;
	}

	public void setSelectedGroup(String selectedGroup) {
		this.selectedGroup = selectedGroup;
	}

	public String getSelectedGroup() {
		return selectedGroup;
	}

	public void setGroupType(int groupType) {
		this.groupType = groupType;
	}

	public int getGroupType() {
		return groupType;
	}

	public Long getManagedDomainId() {
		return managedDomainId;
	}

	public void setManagedDomainId(Long managedDomainId) {
		this.managedDomainId = managedDomainId;
	}

}
