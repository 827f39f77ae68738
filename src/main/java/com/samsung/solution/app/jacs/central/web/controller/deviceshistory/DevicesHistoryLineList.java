/*
 * Feeds a device history report grid for one task track id. It loads history rows from the history
 * manager, has the controller turn them into JACDeviceHistoryDTO rows, then narrows them by status
 * and search text, sorts them, and cuts out one page. Column headers come from message codes
 * looked up by column name, and that same column map decides whether any rows are returned at all.
 * The injected services must be set through their setters before getIterator or getColumns runs.
 */
package com.samsung.solution.app.jacs.central.web.controller.deviceshistory;

import com.samsung.solution.app.jacs.central.localapi.business.jacstate.IJacStateHistoryManager;
import com.samsung.solution.app.jacs.central.localapi.model.jacstate.IJacStateDeviceHistory;
import com.samsung.solution.app.jacs.central.web.controller.IJacDeviceListController;
import com.samsung.solution.app.jacs.central.web.dto.CustomComparator;
import com.samsung.solution.app.jacs.central.web.dto.JACDeviceHistoryDTO;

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
 * This class provides necessary Data for Device History List
 *
 */
public class DevicesHistoryLineList implements
        ILineList<DevicesHistoryListSettings, JACDeviceHistoryDTO> {

    /**
     * JAC device list controller
     */
    private IJacDeviceListController jacsDeviceManagementService;
    /**
     * Supplies the raw history rows for a task track id; the controller then turns them into DTOs.
     */
    private IJacStateHistoryManager historyManager;
    /**
     * Looks up the localized header text for each known column.
     */
    protected IMessageCodeManagerService messageCodeManagerService;
    /**
     * Message keys for the five column headers that getLocalizedColumnsList knows.
     */
    private static final String JOBACCOUNTING_HISTORY_GRID_HEADER_RESULT = "jobAccounting.accountingHistory.grid.header.result";
    private static final String JOBACCOUNTING_HISTORY_GRID_HEADER_NETWORKNAME = "jobAccounting.accountingHistory.grid.header.network";
    private static final String JOBACCOUNTING_HISTORY_GRID_HEADER_MODELNAME = "jobAccounting.accountingHistory.grid.header.model";
    private static final String JOBACCOUNTING_HISTORY_GRID_HEADER_STARTTIME = "jobAccounting.accountingHistory.grid.header.starttime";
    private static final String JOBACCOUNTING_HISTORY_GRID_HEADER_ENDTIME = "jobAccounting.accountingHistory.grid.header.endtime";

    /**
     * @return the historyManager
     */
    public IJacStateHistoryManager getHistoryManager() {
        return this.historyManager;
    }

    /**
     * @param historyManager
     *            the historyManager to set
     */
    public void setHistoryManager(final IJacStateHistoryManager historyManager) {
        this.historyManager = historyManager;
    }

    /**
     * Set IJacsDeviceManagementService
     *
     * @param jacsDeviceManagementService
     *            - jacsDeviceManagementService
     */

    public void setJacsDeviceManagementService(
            final IJacDeviceListController jacsDeviceManagementService) {
        this.jacsDeviceManagementService = jacsDeviceManagementService;
    }

    /**
     * @return the jacsDeviceManagementService
     */
    public IJacDeviceListController getJacsDeviceManagementService() {
        return this.jacsDeviceManagementService;
    }

    public void setMessageCodeManagerService(
            final IMessageCodeManagerService messageCodeManagerService) {
        this.messageCodeManagerService = messageCodeManagerService;
    }

    /**
     * Each stage (status filter, search, sort, page) reads the output of the stage before it and
     * resets deviceIterator, so the iterator returned is the one from the last stage that ran.
     * With null settings, or with no history and no filter, sort or page step, the result is null,
     * not an empty iterator.
     */
    @Override
    public Iterator<JACDeviceHistoryDTO> getIterator(
            final DevicesHistoryListSettings devicesHistoryListSettings)
            throws Exception {
        Iterator<JACDeviceHistoryDTO> deviceIterator = null;
        List<JACDeviceHistoryDTO> jacDeviceHistoryList = null;
        // The list the latest stage produced; the paging step reads its window from here.
        List<JACDeviceHistoryDTO> tempDeviceHistoryList = null;
        List<JACDeviceHistoryDTO> tempDeviceHistorySizedList = new ArrayList<JACDeviceHistoryDTO>();
        List<JACDeviceHistoryDTO> tempJACDeviceHistoryStatusList = null;
        List<JACDeviceHistoryDTO> tempJACDeviceHistorySearchList = null;
        Boolean statusFlag = false;
        Boolean searchFlag = false;
        if (devicesHistoryListSettings != null) {
            final Collection<String> columns = getLocalizedColumnsList(
                    devicesHistoryListSettings.getColumns()).values();
            // No recognized column names means nothing to show, so no history is loaded at all.
            if (columns.size() == 0) {
                return Collections.<JACDeviceHistoryDTO> emptyList()
                        .iterator();
            }

            final Set<IProperty<?>> propertiesToLoad = new HashSet<IProperty<?>>();
            for (final String column : columns) {
                propertiesToLoad.add(new PropertyImpl(column));
            }

            final List<IJacStateDeviceHistory> deviceHistoryList = this.historyManager
                    .getJacStateHistoryByTaskId(devicesHistoryListSettings
                            .getTaskTrackId());
            if (deviceHistoryList != null) {
                jacDeviceHistoryList = this.jacsDeviceManagementService
                        .getJACDeviceHistoryList(deviceHistoryList,
                                devicesHistoryListSettings.getTaskTrackId());
                // Without filters or descending order, the controller's own list is what gets
                // sorted and iterated.
                if (jacDeviceHistoryList != null) {
                    tempDeviceHistoryList = jacDeviceHistoryList;
                    deviceIterator = jacDeviceHistoryList.iterator();
                }

            }
            // A null filter or "All", in any letter case, keeps every row; any other value keeps
            // only rows whose operationStatus equals it, ignoring case.
            if (devicesHistoryListSettings.getStatusFilter() != null
                    && !"All".equalsIgnoreCase(devicesHistoryListSettings
                            .getStatusFilter())) {
                final String filter = devicesHistoryListSettings
                        .getStatusFilter();
                tempJACDeviceHistoryStatusList = new ArrayList<JACDeviceHistoryDTO>();
                if (jacDeviceHistoryList != null) {
                    for (final JACDeviceHistoryDTO deviceHistoryDTO : jacDeviceHistoryList) {
                        if (filter.equalsIgnoreCase(deviceHistoryDTO
                                .getOperationStatus())) {
                            tempJACDeviceHistoryStatusList
                                    .add(deviceHistoryDTO);
                        }
                    }
                }
                statusFlag = true;
                tempDeviceHistoryList = tempJACDeviceHistoryStatusList;
                // If no history was loaded, this still leaves an empty list, so later stages work
                // on empty input rather than null.
                deviceIterator = tempJACDeviceHistoryStatusList.iterator();
            }

            if (devicesHistoryListSettings.getSearchFilter() != null
                    && devicesHistoryListSettings.getSearchFilter().length() != 0) {
                final String search = devicesHistoryListSettings
                        .getSearchFilter();
                // Search runs on the status-filtered rows when a status filter was applied, so
                // both filters narrow the rows together.
                if (statusFlag) {
                    jacDeviceHistoryList = tempJACDeviceHistoryStatusList;
                }
                tempJACDeviceHistorySearchList = new ArrayList<JACDeviceHistoryDTO>();
                if (jacDeviceHistoryList != null) {
                    for (final JACDeviceHistoryDTO deviceHistoryDTO : jacDeviceHistoryList) {
                        // Because && binds tighter than ||, each field is null-checked before its
                        // own match. A row is kept if its status, IP address or model name
                        // contains the search text, ignoring case; for example, search "Fail"
                        // matches status "FAILED".
                        if (null != deviceHistoryDTO.getOperationStatus()
                                && deviceHistoryDTO.getOperationStatus()
                                        .toLowerCase()
                                        .contains(search.toLowerCase())
                                || null != deviceHistoryDTO.getIpAddress()
                                && deviceHistoryDTO.getIpAddress()
                                        .toLowerCase()
                                        .contains(search.toLowerCase())
                                || null != deviceHistoryDTO.getModelName()
                                && deviceHistoryDTO.getModelName()
                                        .toLowerCase()
                                        .contains(search.toLowerCase())) {
                            tempJACDeviceHistorySearchList
                                    .add(deviceHistoryDTO);
                        }
                    }
                }
                searchFlag = true;
                tempDeviceHistoryList = tempJACDeviceHistorySearchList;
                deviceIterator = tempJACDeviceHistorySearchList.iterator();
            }
            if (devicesHistoryListSettings.getSortFieldName() != null) {
                final String sortField = devicesHistoryListSettings
                        .getSortFieldName();
                // The search result takes priority, since it was already built from the status
                // result.
                if (statusFlag || searchFlag) {
                    if (searchFlag) {
                        jacDeviceHistoryList = tempJACDeviceHistorySearchList;
                    } else {
                        jacDeviceHistoryList = tempJACDeviceHistoryStatusList;
                    }
                }
                if (jacDeviceHistoryList != null) {
                    // Sorts in place, so the list from the controller or from a filter stage is
                    // itself reordered.
                    Collections.sort(jacDeviceHistoryList,
                            new CustomComparator(sortField));
                    // Descending order is made by copying the ascending result backwards rather
                    // than by a reversed comparator.
                    if (devicesHistoryListSettings.isSortFieldDescending()) {
                        final List<JACDeviceHistoryDTO> tempJACDeviceHistorySortList = new ArrayList<JACDeviceHistoryDTO>();
                        for (int i = jacDeviceHistoryList.size() - 1; i >= 0; i--) {
                            tempJACDeviceHistorySortList
                                    .add(jacDeviceHistoryList.get(i));
                        }
                        tempDeviceHistoryList = tempJACDeviceHistorySortList;
                        deviceIterator = tempJACDeviceHistorySortList.iterator();
                    } else {
                        tempDeviceHistoryList = jacDeviceHistoryList;
                        deviceIterator = jacDeviceHistoryList.iterator();
                    }

                }

            }

            // A page size of 0 turns paging off and returns every remaining row.
            if (devicesHistoryListSettings.getPageSize() != 0) {
                if (tempDeviceHistoryList != null) {
                    // page window: from start, at most pageSize entries
                    final int end = Math.min(devicesHistoryListSettings.getStart()
                            + devicesHistoryListSettings.getPageSize(), tempDeviceHistoryList.size());
                    // The window runs from start to start plus pageSize, capped at the list size.
                    // With start 20, pageSize 10 and 25 rows, end is 25 and rows 20 to 24 are
                    // returned. A start at or past the size gives an empty page.
                    for (int i = devicesHistoryListSettings.getStart(); i < end; i++) {
                        tempDeviceHistorySizedList
                                .add(tempDeviceHistoryList.get(i));
                    }
                }
                // When no list reached this step, the result is an empty iterator.
                deviceIterator = tempDeviceHistorySizedList.iterator();

            }

        }
        return deviceIterator;
    }

    /**
     * The header map gives both the column order and the header text for the report.
     */
    @Override
    public LinkedHashMap<String, String> getColumns(
            final DevicesHistoryListSettings command) throws Exception {
        return getLocalizedColumnsList(command.getColumns());
    }

    /**
     * Returns a map from each recognized column name, in request order, to its localized header.
     * Names are matched ignoring case but stored in the spellings written here, so "IPADDRESS"
     * becomes the key "ipAddress". Unknown names are dropped, and a repeated name keeps its first
     * position in the map.
     */
    private LinkedHashMap<String, String> getLocalizedColumnsList(
            final List<String> columns) {
        final Iterator<String> columnsIterator = columns.iterator();
        final LinkedHashMap<String, String> localizedColumnMap = new LinkedHashMap<String, String>();

        while (columnsIterator.hasNext()) {
            final String columnName = columnsIterator.next();

            if (columnName.equalsIgnoreCase("operationStatus")) {
                final IMessageCode messageCode = this.messageCodeManagerService
                        .instance(MessageTypeEnum.Information,
                                SeverityLevelEnum.Normal,
                                JOBACCOUNTING_HISTORY_GRID_HEADER_RESULT);
                // The header text is the message code's format applied to a null argument.
                localizedColumnMap.put("operationStatus",
                        messageCode.getMessageFormat().format(null));
            } else if (columnName.equalsIgnoreCase("ipAddress")) {
                final IMessageCode messageCode = this.messageCodeManagerService
                        .instance(MessageTypeEnum.Information,
                                SeverityLevelEnum.Normal,
                                JOBACCOUNTING_HISTORY_GRID_HEADER_NETWORKNAME);
                localizedColumnMap.put("ipAddress", messageCode
                        .getMessageFormat().format(null));
            } else if (columnName.equalsIgnoreCase("modelName")) {
                final IMessageCode messageCode = this.messageCodeManagerService
                        .instance(MessageTypeEnum.Information,
                                SeverityLevelEnum.Normal,
                                JOBACCOUNTING_HISTORY_GRID_HEADER_MODELNAME);
                localizedColumnMap.put("modelName", messageCode
                        .getMessageFormat().format(null));
            } else if (columnName.equalsIgnoreCase("startTime")) {
                final IMessageCode messageCode = this.messageCodeManagerService
                        .instance(MessageTypeEnum.Information,
                                SeverityLevelEnum.Normal,
                                JOBACCOUNTING_HISTORY_GRID_HEADER_STARTTIME);
                localizedColumnMap.put("startTime", messageCode
                        .getMessageFormat().format(null));
            } else if (columnName.equalsIgnoreCase("endTime")) {
                final IMessageCode messageCode = this.messageCodeManagerService
                        .instance(MessageTypeEnum.Information,
                                SeverityLevelEnum.Normal,
                                JOBACCOUNTING_HISTORY_GRID_HEADER_ENDTIME);
                localizedColumnMap.put("endTime", messageCode
                        .getMessageFormat().format(null));
            }

        }
        return localizedColumnMap;
    }
}
