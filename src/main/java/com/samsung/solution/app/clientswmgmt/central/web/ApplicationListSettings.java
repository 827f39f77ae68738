/*
 * Mutable command bean carrying the options of one application list or export request.
 * ApplicationFileLineList reads the page number, page size, selected group id, order column,
 * ascending flag, search text, managed domain id and columns. The remaining fields are only stored
 * and returned.
 */
package com.samsung.solution.app.clientswmgmt.central.web;

import java.util.List;

public class ApplicationListSettings {

	private int groupId;
	private int groupType;
	private int limit;
	/**
	 * A null or empty value turns off the text filter in getIterator.
	 */
	private String search;
	/**
	 * The order of this list decides the order of the column titles returned by getColumns.
	 */
	private List<String> columns;
	/**
	 * A value of 0 makes getIterator return all rows, starting from 0 with no size limit.
	 */
	private int pageSize;
	private boolean sortFieldDescending;
	private int start;
	private int taskTrackId;
	private Long resourceId;
	private String searchFilter;
	private String selectedGroup;
	private int pageNumber;
	/**
	 * A long value, separate from the int groupId. A value of 0 makes getIterator fall back to the
	 * managed domain's root group.
	 */
	private long selectedGroupId;
	private String orderColumn;
	/**
	 * Boxed, so it can be null. It is used only when orderColumn is non-null.
	 */
	private Boolean ascending;
	/**
	 * Passed unchanged, including null, to the root group lookup and to the restriction builder.
	 */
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
		return columns;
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

	public Long getResourceId() {
		return resourceId;
	}

	public void setResourceId(Long resourceId) {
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
		return this.managedDomainId;
	}

	public void setManagedDomainId(Long managedDomainId) {
		this.managedDomainId = managedDomainId;
	}

}
