package com.samsung.solution.app.jacs.central.web.controller.deviceshistory;

import java.lang.reflect.InvocationTargetException;
import java.util.List;
import java.util.Map;

import org.apache.commons.beanutils.PropertyUtils;

/**
 * This class contains the Devices History List Settings.
 *
 */
public class DevicesHistoryListSettings {

	/** The page size. */
	private int pageSize;

	/** The start. */
	private int start;

	/** The device group id. */
	private long deviceGroupId;

	/** The status filter. */
	private String statusFilter;

	/** The Search filter. */
	private String searchFilter;

	/** The tasktrackId. */
	private Long taskTrackId;

	/** The columns list. */
	private List<String> columns;

	/** The sorting column name. */
	private String sortFieldName;

	/** The Sorting column order descending flag. */
	private boolean sortFieldDescending;

	/** The device filter string. */
	private String deviceFilter;

	/**
	 * Getter for columns.
	 *
	 * @return columns
	 */
	public List<String> getColumns() {
		return this.columns;
	}

	/**
	 * Setter for columns.
	 *
	 * @param columns
	 *            - columns
	 */
	public void setColumns(final List<String> columns) {
		this.columns = columns;
	}

	/**
	 * Gets the tasktrackid.
	 *
	 * @return the tasktrackid
	 */
	public Long getTaskTrackId() {
		return this.taskTrackId;
	}

	/**
	 * Sets the tasktrackid.
	 *
	 * @param taskTrackId
	 *            the task track id
	 */
	public void setTaskTrackId(final Long taskTrackId) {
		this.taskTrackId = taskTrackId;
	}

	/**
	 * Getter for page size.
	 *
	 * @return pageSize
	 */
	public int getPageSize() {
		return this.pageSize;
	}

	/**
	 * Setter for pageSize.
	 *
	 * @param pageSize
	 *            - pageSize
	 */
	public void setPageSize(final int pageSize) {
		this.pageSize = pageSize;
	}

	/**
	 * Getter for start.
	 *
	 * @return start
	 */
	public int getStart() {
		return this.start;
	}

	/**
	 * Setter for Start.
	 *
	 * @param start
	 *            - start
	 */
	public void setStart(final int start) {
		this.start = start;
	}

	/**
	 * Getter for Status filter.
	 *
	 * @return the filter
	 */
	public String getStatusFilter() {
		return this.statusFilter;
	}

	/**
	 * Sets the status filter.
	 *
	 * @param filter
	 *            the new filter
	 */
	public void setStatusFilter(final String filter) {
		this.statusFilter = filter;
	}

	/**
	 * Gets the search filter.
	 *
	 * @return the Search filter
	 */
	public String getSearchFilter() {
		return this.searchFilter;
	}

	/**
	 * Sets the search filter.
	 *
	 * @param filter
	 *            the new filter String
	 */
	public void setSearchFilter(final String filter) {
		this.searchFilter = filter;
	}

	/**
	 * Gets the device group id.
	 *
	 * @return the device group id
	 */
	public long getDeviceGroupId() {
		return this.deviceGroupId;
	}

	/**
	 * Sets the device group id.
	 *
	 * @param deviceGroupId
	 *            the new device group id
	 */
	public void setDeviceGroupId(final long deviceGroupId) {
		this.deviceGroupId = deviceGroupId;
	}

	/**
	 * Gets the sort field name.
	 *
	 * @return the sortFieldName
	 */
	public String getSortFieldName() {
		return this.sortFieldName;
	}

	/**
	 * Sets the sort field name.
	 *
	 * @param sortFieldName
	 *            the sortFieldName to set
	 */
	public void setSortFieldName(final String sortFieldName) {
		this.sortFieldName = sortFieldName;
	}

	/**
	 * Checks if is sort field descending.
	 *
	 * @return the sortFieldDescending
	 */
	public boolean isSortFieldDescending() {
		return this.sortFieldDescending;
	}

	/**
	 * Sets the sort field descending.
	 *
	 * @param sortFieldDescending
	 *            the sortFieldDescending to set
	 */
	public void setSortFieldDescending(final boolean sortFieldDescending) {
		this.sortFieldDescending = sortFieldDescending;
	}

	/**
	 *
	 * Gets the device filter.
	 *
	 * @return the device filter
	 */
	public String getDeviceFilter() {
		return this.deviceFilter;
	}

	/**
	 * Sets the device filter.
	 *
	 * @param deviceFilter
	 *            the new device filter
	 */
	public void setDeviceFilter(final String deviceFilter) {
		this.deviceFilter = deviceFilter;
	}

	/**
	 * Instantiates new devices history list settings.
	 */
	public DevicesHistoryListSettings() {

	}

	/**
	 * Instantiates new devices history list settings. Constructor for this
	 * class with arguments.
	 *
	 * @param page
	 *            the page size
	 * @param pageNo
	 *            the page number (not stored)
	 * @param deviceGroupId
	 *            the device group id
	 * @param filter
	 *            the device filter
	 * @param sortFieldName
	 *            the sort field name
	 * @param sortFieldDescending
	 *            the sort field descending
	 */
	public DevicesHistoryListSettings(final int page, final int pageNo,
			final long deviceGroupId, final String filter,
			final String sortFieldName, final boolean sortFieldDescending) {
		// pageNo is stored as start.
		this.pageSize = page;
		setStart(pageNo);
		this.deviceGroupId = deviceGroupId;
		this.deviceFilter = filter;

		setSortFieldName(sortFieldName);
		setSortFieldDescending(sortFieldDescending);
	}

	/**
	 * Creates the from map. This method used to get DevicesHistoryListSettings
	 * from Map
	 *
	 * @param rawSettings the raw settings
	 * @return the devices history list settings
	 */

	public static DevicesHistoryListSettings createFromMap(
			final Map<String, Object> rawSettings) {
		final DevicesHistoryListSettings mySettings = new DevicesHistoryListSettings();

		try {
			// Copies each map entry onto the setter of the same name; the three reflection
			// failures are rethrown unchecked so callers need no checked handling.
			PropertyUtils.copyProperties(mySettings, rawSettings);
		} catch (final IllegalAccessException e) {
			throw new RuntimeException(e);
		} catch (final InvocationTargetException e) {
			throw new RuntimeException(e);
		} catch (final NoSuchMethodException e) {
			throw new RuntimeException(e);
		}
		return mySettings;
	}

}
