package com.samsung.solution.app.clientswmgmt.central.web.deviceagenthistory;

/**
 * Holds the paging, sorting, search and task parameters for a device agent history request; the
 * fields mirror DeviceAgentHistoryListSettings.
 */
public class DeviceAgentHistoryModParams {

	private int pageSize;

	private int start;

	private Long taskTrackId;

	private String sortFieldName;

	private boolean sortFieldDescending;

	private String searchFilter;

	public DeviceAgentHistoryModParams() {
	}

	/**
	 * Sort and search fields keep their defaults here: the sort name is null, ascending order is
	 * used, and there is no search filter.
	 */
	public DeviceAgentHistoryModParams(int pageSize, int start,
			Long taskTrackId) {
		this.pageSize = pageSize;
		this.start = start;
		this.taskTrackId = taskTrackId;
	}

	/**
	 * @return the pageSize
	 */
	public int getPageSize() {
		return pageSize;
	}

	/**
	 * @param pageSize
	 *            the pageSize to set
	 */
	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	/**
	 * @return the start
	 */
	public int getStart() {
		return start;
	}

	/**
	 * @param start
	 *            the start to set
	 */
	public void setStart(int start) {
		this.start = start;
	}

	public Long getTaskTrackId() {
		return taskTrackId;
	}

	public void setTaskTrackId(Long taskTrackId) {
		this.taskTrackId = taskTrackId;
	}

	/**
	 * @return the sortFieldName
	 */
	public String getSortFieldName() {
		return sortFieldName;
	}

	/**
	 * @param sortFieldName
	 *            the sortFieldName to set
	 */
	public void setSortFieldName(String sortFieldName) {
		this.sortFieldName = sortFieldName;
	}

	/**
	 * @return the sortFieldDescending
	 */
	public boolean isSortFieldDescending() {
		return sortFieldDescending;
	}

	/**
	 * @param sortFieldDescending
	 *            the sortFieldDescending to set
	 */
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
