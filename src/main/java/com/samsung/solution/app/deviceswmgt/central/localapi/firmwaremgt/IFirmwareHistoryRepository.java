/*
 * Declares the store for firmware installation history rows. It offers a batch write and reads per
 * device or per task, filtered by search text and action state, returned as a page, a count or a
 * list of ids. It also offers lookups by id list and by task and device, a count and an update of
 * a scenario's unfinished rows, and a progress sum per task.
 */
package com.samsung.solution.app.deviceswmgt.central.localapi.firmwaremgt;

import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory.ActionStateEnum;

import java.util.Calendar;
import java.util.Collection;
import java.util.List;

/**
 * Stores and reads the per-device firmware installation history.
 */
public interface IFirmwareHistoryRepository {

    void instanceFirmwareInstallationHistory(Collection<DeviceFirmwareInstallationHistory> historyItems);

    /**
     * sort names the ordering field and isAscending its direction; start and limit select one page
     * of the filtered rows.
     */
    List<DeviceFirmwareInstallationHistory> loadDeviceFirmwareHistory(Long deviceId, String search,
            ActionStateEnum filter, String sort, boolean isAscending, int start, int limit);

    /**
     * Takes the same device, search text and state filter as the paged load, but no sort or page
     * arguments, so it covers the whole filtered set rather than one page; the ids method below
     * has the same shape.
     */
    Long loadDeviceFirmwareHistoryCount(Long deviceId, String search, ActionStateEnum actionStateFilter);

    List<Long> loadDeviceFirmwareHistoryIds(Long deviceId, String search, ActionStateEnum actionStateFilter);

    Long loadUnfinishedScenarioHistoryCount(Long taskId, Long scenarioId);

    DeviceFirmwareInstallationHistory getFirmwareInstallationHistory(Long taskId, Long deviceId);

    List<DeviceFirmwareInstallationHistory> loadFirmwareHistory(Collection<Long> ids);

    List<DeviceFirmwareInstallationHistory> loadTaskFirmwareHistory(Long taskId, String search,
            ActionStateEnum filter, String sort, boolean ascending, int start, int limit);

    Long loadTaskFirmwareHistoryCount(Long taskId, String search, ActionStateEnum actionStateFilter);

    List<Long> loadTaskFirmwareHistoryIds(Long taskId, String search, ActionStateEnum actionStateFilter);

    /** Updates every history row of the scenario that is not finished yet. */
    void updateUncompletedFirmwareScenarioInstallationHistory(Long taskId, Long scenarioId, ActionStateEnum state,
            int progress, Calendar executionDate, String currentStateMessageCode, String currentStateDescription,
            String progressStateDetails, String progressTotalDetails);

    Long loadSumOfProgresses(Long taskId);
}
