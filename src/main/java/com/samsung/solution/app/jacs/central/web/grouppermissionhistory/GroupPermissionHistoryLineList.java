/*
 * Serves the group permission history grid of one task as a line list for the report generator.
 * getIterator loads the task's entries through the permission manager, has the controller turn
 * them into DTOs, then runs a status filter, a search filter, a sort and a page cut in that fixed
 * order, each stage reading the output of the last stage that ran. getColumns and getIterator both
 * depend on getLocalizedColumnsList, which maps requested column keys to localized header texts.
 * The collaborators are injected by setters and must be set before the methods that use them run.
 */
package com.samsung.solution.app.jacs.central.web.grouppermissionhistory;

import com.samsung.solution.app.jacs.central.localapi.business.permissions.group.IJacGroupPermissionHistory;
import com.samsung.solution.app.jacs.central.localapi.business.permissions.group.IJacGroupPermissionManager;
import com.samsung.solution.app.jacs.central.web.controller.grouppermissionhistory.JacGrppermissionHstryController;
import com.samsung.solution.app.jacs.central.web.dto.GroupPermissionCustomComparator;
import com.samsung.solution.app.jacs.central.web.dto.JACGrpPermissionHistoryDTO;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

import net.xoaframework.ext.types.IProperty;
import net.xoaframework.ext.types.PropertyImpl;
import net.xoaframework.messagecode.IMessageCode;
import net.xoaframework.messagecode.IMessageCodeManagerService;
import net.xoaframework.messagecode.MessageTypeEnum;
import net.xoaframework.messagecode.SeverityLevelEnum;
import net.xoaframework.solutionplatform.reportgenerator.controller.ILineList;

/**
 * This class is used to create line list with corresponding JacGrpPermission
 * History object.
 */
public class GroupPermissionHistoryLineList
		implements
		ILineList<GroupPermissionHistoryListSettings, JACGrpPermissionHistoryDTO> {

	/**
	 * Turns the manager's history entries into grid DTOs for the given task track id.
	 */
	private JacGrppermissionHstryController jacsGroupPermissionHistoryService;
	/**
	 * Used to retrieve the group permission history entries of a task.
	 */
	private IJacGroupPermissionManager groupPermissionHistoryManager;

	/**
	 * Resolves header message keys into localized text for getLocalizedColumnsList.
	 */
	protected IMessageCodeManagerService messageCodeManagerService;

	/**
	 * Constants used in class
	 */
	private static final String JOBACCOUNTING_HISTORY_GRID_HEADER_RESULT = "jobAccounting.accountingHistory.grid.header.result";
	private static final String JOBACCOUNTING_HISTORY_GRID_HEADER_NETWORKNAME = "jobAccounting.accountingHistory.grid.header.network";
	private static final String JOBACCOUNTING_HISTORY_GRID_HEADER_MODELNAME = "jobAccounting.accountingHistory.grid.header.model";
	private static final String JOBACCOUNTING_HISTORY_GRID_HEADER_STARTTIME = "jobAccounting.accountingHistory.grid.header.starttime";
	private static final String JOBACCOUNTING_HISTORY_GRID_HEADER_ENDTIME = "jobAccounting.accountingHistory.grid.header.endtime";

	public void setJacsGroupPermissionHistoryService(
			JacGrppermissionHstryController jacsGroupPermissionHistoryService) {
		this.jacsGroupPermissionHistoryService = jacsGroupPermissionHistoryService;
	}

	public void setGroupPermissionHistoryManager(
			IJacGroupPermissionManager groupPermissionHistoryManager) {
		this.groupPermissionHistoryManager = groupPermissionHistoryManager;
	}

	public void setMessageCodeManagerService(
			IMessageCodeManagerService messageCodeManagerService) {
		this.messageCodeManagerService = messageCodeManagerService;
	}

	/**
	 * This method is used to provide an Iterator related to Group Permission
	 * History object, filtered, sorted and paged according to the settings.
	 */
	@Override
	public Iterator<JACGrpPermissionHistoryDTO> getIterator(
			GroupPermissionHistoryListSettings groupPermissionHistoryListSettings)
			throws Exception {
		// Holds the iterator from the latest stage that ran and is what the method returns, so it
		// is null when settings are null or when nothing was loaded and no filter, sort or page
		// stage ran.
		Iterator<JACGrpPermissionHistoryDTO> deviceIterator = null;
		List<JACGrpPermissionHistoryDTO> jacGrpPrmsnHistoryList = new ArrayList<JACGrpPermissionHistoryDTO>();
		List<JACGrpPermissionHistoryDTO> tempGrpPrmsnHistorySizedList = new ArrayList<JACGrpPermissionHistoryDTO>();
		List<JACGrpPermissionHistoryDTO> tempGrpPrmsnHistoryStatusList = null;
		List<JACGrpPermissionHistoryDTO> tempGrpPrmsnHistorySearchList = null;
		List<JACGrpPermissionHistoryDTO> tempGrpPrmsnHistorySortList = null;
		// Output of the latest stage; paging reads from it, and it stays the empty list created
		// here when nothing was loaded and no filter ran.
		List<JACGrpPermissionHistoryDTO> tempGrpPrmsnHistoryList = new ArrayList<JACGrpPermissionHistoryDTO>();
		// Record which filters ran so that search and sort read the filtered list rather than the
		// full one.
		Boolean statusFlag = false;
		Boolean searchFlag = false;

		if (groupPermissionHistoryListSettings != null) {
			Collection<String> columns = this.getLocalizedColumnsList(
					groupPermissionHistoryListSettings.getColumns()).values();

			// Only the five known column keys survive localisation, so a request with no columns
			// or only unknown ones yields an empty iterator before anything is loaded.
			if (columns.size() == 0) {
				return (java.util.Collections
						.<JACGrpPermissionHistoryDTO> emptyList()).iterator();
			}

			Set<IProperty<?>> propertiesToLoad = new HashSet<IProperty<?>>();
			for (String column : columns) {
				propertiesToLoad.add(new PropertyImpl<String>(column));
			}
			// The manager is asked for the entries of the task track id from the settings, and the
			// same id is passed on to the controller.
			List<IJacGroupPermissionHistory> tempGrpPermissionhstryList = groupPermissionHistoryManager
					.getJacGroupPermissionForDevice(groupPermissionHistoryListSettings
							.getTaskTrackId());

			if (tempGrpPermissionhstryList != null) {
				// Get list of jac_grp_permission_history objects.
				jacGrpPrmsnHistoryList = jacsGroupPermissionHistoryService
						.getJACGroupPermissionHistoryList(
								tempGrpPermissionhstryList,
								groupPermissionHistoryListSettings
										.getTaskTrackId());

				if (jacGrpPrmsnHistoryList != null) {
					// When no filter, sort or page stage runs, this unchanged list is the final
					// result.
					deviceIterator = jacGrpPrmsnHistoryList.iterator();
					tempGrpPrmsnHistoryList = jacGrpPrmsnHistoryList;
				}
			}
			// Here check for status filtered based on selected status.
			if (groupPermissionHistoryListSettings.getStatusFilter() != null
					&& !("All"
							.equalsIgnoreCase(groupPermissionHistoryListSettings
									.getStatusFilter()))) {
				// A null filter or "All" in any case skips this stage; otherwise only entries
				// whose operation status equals the filter ignoring case are kept, so "failed"
				// keeps "FAILED" rows.
				String filter = groupPermissionHistoryListSettings
						.getStatusFilter();
				tempGrpPrmsnHistoryStatusList = new ArrayList<JACGrpPermissionHistoryDTO>();

				if (jacGrpPrmsnHistoryList != null) {
					for (JACGrpPermissionHistoryDTO grpPermissionHistoryDTO : jacGrpPrmsnHistoryList) {
						if (filter.equalsIgnoreCase(grpPermissionHistoryDTO
								.getOperationStatus())) {
							tempGrpPrmsnHistoryStatusList
									.add(grpPermissionHistoryDTO);
						}
					}
				}
				// The flag is set even when no list was loaded, which leaves an empty result for
				// the later stages.
				statusFlag = true;
				deviceIterator = tempGrpPrmsnHistoryStatusList.iterator();
				tempGrpPrmsnHistoryList = tempGrpPrmsnHistoryStatusList;
			}
			// Here check for searching of jac_grp_permission_history objects.
			if (groupPermissionHistoryListSettings.getSearchFilter() != null
					&& groupPermissionHistoryListSettings.getSearchFilter()
							.length() != 0) {
				String search = groupPermissionHistoryListSettings
						.getSearchFilter();

				if (statusFlag) {
					// Search narrows the status-filtered list when the status filter ran, so both
					// filters apply together.
					jacGrpPrmsnHistoryList = tempGrpPrmsnHistoryStatusList;
				}

				tempGrpPrmsnHistorySearchList = new ArrayList<JACGrpPermissionHistoryDTO>();
				if (jacGrpPrmsnHistoryList != null) {
					for (JACGrpPermissionHistoryDTO grpPermissionHistoryDTO : jacGrpPrmsnHistoryList) {
						// Found details that are matching with search filters.
						if ((null != grpPermissionHistoryDTO
								.getOperationStatus()
								&& grpPermissionHistoryDTO.getOperationStatus()
										.toLowerCase()
										.contains(search.toLowerCase()))
								|| (null != grpPermissionHistoryDTO
										.getIpAddress() && grpPermissionHistoryDTO
										.getIpAddress().toLowerCase()
										.contains(search.toLowerCase()))
								|| (null != grpPermissionHistoryDTO
										.getModelName() && grpPermissionHistoryDTO
										.getModelName().toLowerCase()
										.contains(search.toLowerCase()))) {
							tempGrpPrmsnHistorySearchList
									.add(grpPermissionHistoryDTO);
						}
					}
				}
				searchFlag = true;
				deviceIterator = tempGrpPrmsnHistorySearchList.iterator();
				tempGrpPrmsnHistoryList = tempGrpPrmsnHistorySearchList;
			}
			// Here check for sorting of jac_grp_permission_history objects.
			if (groupPermissionHistoryListSettings.getSortFieldName() != null) {
				String sortField = groupPermissionHistoryListSettings
						.getSortFieldName();

				// Search output already includes the status filter, so it takes precedence; status
				// output is used only when search did not run.
				if (statusFlag || searchFlag) {
					if (searchFlag) {
						jacGrpPrmsnHistoryList = tempGrpPrmsnHistorySearchList;
					} else {
						jacGrpPrmsnHistoryList = tempGrpPrmsnHistoryStatusList;
					}

				}
				if (jacGrpPrmsnHistoryList != null) {
					// Collections.sort sorts in place, so the filtered list, or the controller's
					// list when no filter ran, is itself reordered.
					Collections
							.sort(jacGrpPrmsnHistoryList,
									new GroupPermissionCustomComparator(
											sortField));
					if (groupPermissionHistoryListSettings
							.isSortFieldDescending()) {
						// Descending order is made by copying the comparator's order backwards
						// into a new list, so [a, b, c] becomes [c, b, a].
						tempGrpPrmsnHistorySortList = new ArrayList<JACGrpPermissionHistoryDTO>();
						for (int i = jacGrpPrmsnHistoryList.size() - 1; i >= 0; i--) {
							tempGrpPrmsnHistorySortList
									.add(jacGrpPrmsnHistoryList.get(i));
						}
						deviceIterator = tempGrpPrmsnHistorySortList.iterator();
						tempGrpPrmsnHistoryList = tempGrpPrmsnHistorySortList;
					} else {
						deviceIterator = jacGrpPrmsnHistoryList.iterator();
						tempGrpPrmsnHistoryList = jacGrpPrmsnHistoryList;
					}
				}
			}
			// Take one page of entries, starting at the start index.
			if (groupPermissionHistoryListSettings.getPageSize() != 0) {
				// The end index is start plus page size, capped at the list size; with start 20,
				// page size 10 and 25 rows, rows 20 to 24 are returned. tempGrpPrmsnHistoryList
				// stays empty if the service returned nothing and no filter ran.
				for (int i = groupPermissionHistoryListSettings.getStart(); i < ((groupPermissionHistoryListSettings
						.getPageSize() > tempGrpPrmsnHistoryList.size()
						- groupPermissionHistoryListSettings.getStart()) ? tempGrpPrmsnHistoryList
						.size() : groupPermissionHistoryListSettings.getStart()
						+ groupPermissionHistoryListSettings.getPageSize()); i++) {
					// When start is at or past the list size the end index is the size, the loop
					// adds nothing and the page is empty.
					tempGrpPrmsnHistorySizedList.add(tempGrpPrmsnHistoryList
							.get(i));
				}
				// The page replaces the earlier iterator; with page size 0 this block is skipped
				// and every row from the last stage is returned.
				deviceIterator = tempGrpPrmsnHistorySizedList.iterator();
			}
		}
		return deviceIterator;
	}

	/**
	 * This method is used to get the localized names of the columns that are
	 * displayed in the grid.
	 */
	@Override
	public LinkedHashMap<String, String> getColumns(
			GroupPermissionHistoryListSettings command) throws Exception {
		// Gives the same column map that getIterator uses for its empty-column check.
		return this.getLocalizedColumnsList(command.getColumns());
	}

	/**
	 * this method is used to map co-responding column value with UI message
	 * code and displayed in UI in the respective columns.
	 */
	private LinkedHashMap<String, String> getLocalizedColumnsList(
			List<String> columns) {

		// The list must not be null since its iterator is taken at once.
		Iterator<String> columnsIterator = columns.iterator();
		// Keeps the requested order; an unknown name is dropped, and repeats such as "modelName"
		// and "MODELNAME" collapse into one entry under the canonical key at the first one's
		// position.
		LinkedHashMap<String, String> localizedColumnMap = new LinkedHashMap<String, String>();
		IMessageCode messageCode = null;
		while (columnsIterator.hasNext()) {
			String columnName = columnsIterator.next();

			if (columnName.equalsIgnoreCase("operationStatus")) {
				// Each known key builds an information message of normal severity from its message
				// key and stores the text formatted with no arguments as the header.
				messageCode = this.messageCodeManagerService.instance(
						MessageTypeEnum.Information,
						SeverityLevelEnum.Normal,
						JOBACCOUNTING_HISTORY_GRID_HEADER_RESULT);

				localizedColumnMap.put("operationStatus", messageCode
						.getMessageFormat().format(null));

			} else if (columnName.equalsIgnoreCase("ipAddress")) {

				messageCode = this.messageCodeManagerService.instance(
						MessageTypeEnum.Information,
						SeverityLevelEnum.Normal,
						JOBACCOUNTING_HISTORY_GRID_HEADER_NETWORKNAME);

				localizedColumnMap.put("ipAddress", messageCode
						.getMessageFormat().format(null));

			} else if (columnName.equalsIgnoreCase("modelName")) {

				messageCode = this.messageCodeManagerService
						.instance(MessageTypeEnum.Information,
								SeverityLevelEnum.Normal,
								JOBACCOUNTING_HISTORY_GRID_HEADER_MODELNAME);

				localizedColumnMap.put("modelName", messageCode
						.getMessageFormat().format(null));

			} else if (columnName.equalsIgnoreCase("startTime")) {

				messageCode = this.messageCodeManagerService
						.instance(MessageTypeEnum.Information,
								SeverityLevelEnum.Normal,
								JOBACCOUNTING_HISTORY_GRID_HEADER_STARTTIME);

				localizedColumnMap.put("startTime", messageCode
						.getMessageFormat().format(null));

			} else if (columnName.equalsIgnoreCase("endTime")) {

				messageCode = this.messageCodeManagerService
						.instance(MessageTypeEnum.Information,
								SeverityLevelEnum.Normal,
								JOBACCOUNTING_HISTORY_GRID_HEADER_ENDTIME);

				localizedColumnMap.put("endTime", messageCode
						.getMessageFormat().format(null));

			}
		}

		// Keys are always the canonical spellings, whatever case the request used.
		return localizedColumnMap;

	}

}
