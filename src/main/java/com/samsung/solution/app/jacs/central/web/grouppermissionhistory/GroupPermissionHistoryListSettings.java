package com.samsung.solution.app.jacs.central.web.grouppermissionhistory;

import java.lang.reflect.InvocationTargetException;
import java.util.List;
import java.util.Map;

import org.apache.commons.beanutils.PropertyUtils;

/**
 * This class is used to hold setting related to Group Permission History.
 * Settings are like pagesize, sort, startIndex and status and search filters.
 */
public class GroupPermissionHistoryListSettings {
	private int pageSize;
	/**
	 * Zero-based index of the first row of the page.
	 */
	private int start; // start index
	private long deviceGroupId;
	private String statusFilter;// status filter
	private String searchFilter;
	private String sortFieldName;
	/**
	 * When true, the line list reverses the ascending sort.
	 */
	private boolean sortFieldDescending;
	private String deviceFilter;
	/**
	 * Selects which task's history rows are loaded.
	 */
	private Long taskTrackId;
	// names of the columns shown in the grid
	private List<String> columns;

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

	public int getPageSize() {
		return pageSize;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public int getStart() {
		return start;
	}

	public void setStart(int start) {
		this.start = start;
	}

	public long getDeviceGroupId() {
		return deviceGroupId;
	}

	public void setDeviceGroupId(long deviceGroupId) {
		this.deviceGroupId = deviceGroupId;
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

	public String getDeviceFilter() {
		return deviceFilter;
	}

	public void setDeviceFilter(String deviceFilter) {
		this.deviceFilter = deviceFilter;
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

	/**
	 * Default constructor, used by {@link #createFromMap(Map)}.
	 */
	public GroupPermissionHistoryListSettings() {
	}

	/**
	 * The page argument is stored as start, and the filter goes to deviceFilter rather than
	 * statusFilter.
	 */
	public GroupPermissionHistoryListSettings(int pageSize, int page,
			long deviceGroupId, String filter, String sortFieldName,
			boolean sortFieldDescending) {
		this.pageSize = pageSize;
		this.setStart(page);
		this.deviceGroupId = deviceGroupId;
		this.deviceFilter = filter;
		this.setSortFieldName(sortFieldName);
		this.setSortFieldDescending(sortFieldDescending);
	}

	/**
	 * Creates settings by copying the entries of the given map onto the
	 * matching properties.
	 */
	public static GroupPermissionHistoryListSettings createFromMap(
			Map<String, Object> rawSettings) {

		GroupPermissionHistoryListSettings settings = new GroupPermissionHistoryListSettings();
		try {
			PropertyUtils.copyProperties(settings, rawSettings);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		} catch (InvocationTargetException e) {
			throw new RuntimeException(e);
		} catch (NoSuchMethodException e) {
			throw new RuntimeException(e);
		}
		return settings;
	}

}
