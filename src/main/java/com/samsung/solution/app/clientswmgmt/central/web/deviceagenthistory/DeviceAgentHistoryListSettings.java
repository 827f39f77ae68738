package com.samsung.solution.app.clientswmgmt.central.web.deviceagenthistory;

import java.util.List;

/**
 * This class contains details of how the Device Agent History is sorted, paged
 * and column to be exported.
 * 
 */
public class DeviceAgentHistoryListSettings {

	// Paging data
	private int pageSize;

	/**
	 * Zero-based row offset of the first record; it is ignored when pageSize is 0.
	 */
	private int start;

	private String searchFilter;

	/**
	 * The only mandatory filter: the listing always restricts rows to this task id.
	 */
	private Long taskTrackId;

	/**
	 * Entity property to order by, or null for the listing service's default order.
	 */
	private String sortFieldName;

	private boolean sortFieldDescending;

	/**
	 * Column ids to export, in output order; null exports no columns.
	 */
	private List<String> columns;

	public String getSortFieldName() {
		return sortFieldName;
	}

	public void setSortFieldName(String sortFieldName) {
		this.sortFieldName = sortFieldName;
	}

	public List<String> getColumns() {
		return columns;
	}

	public void setColumns(List<String> columns) {
		this.columns = columns;
	}

	public Long getTaskTrackId() {
		return taskTrackId;
	}

	public void setTaskTrackId(Long taskTrackId) {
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

	public String getSearchFilter() {
		return searchFilter;
	}

	public void setSearchFilter(String searchFilter) {
		this.searchFilter = searchFilter;
	}

	public boolean isSortFieldDescending() {
		return sortFieldDescending;
	}

	public void setSortFieldDescending(boolean sortFieldDescending) {
		this.sortFieldDescending = sortFieldDescending;
	}

	public DeviceAgentHistoryListSettings() {

	}

	/**
	 * Only pageSize and sortFieldDescending are stored. pageNumber, deviceGroupId, filter and
	 * sortFieldName are ignored, so start stays 0 and sortFieldName and taskTrackId stay null
	 * until set.
	 */
	public DeviceAgentHistoryListSettings(int pageSize, int pageNumber,
			long deviceGroupId, String filter, String sortFieldName,
			boolean sortFieldDescending) {
		super();
		this.pageSize = pageSize;
		setSortFieldDescending(sortFieldDescending);
	}

}
