package com.samsung.solution.app.deviceswmgt.central.web.filestoragemgt;

import com.samsung.solution.app.deviceswmgt.central.localapi.filestoragemgt.exception.FileStorageMessageException;
import com.samsung.solution.app.deviceswmgt.central.web.filestoragemgt.model.DevicesTaskIntanceHistoryItem;
import com.samsung.solution.app.deviceswmgt.central.web.filestoragemgt.model.HistoryDTO;
import com.samsung.solution.app.deviceswmgt.central.web.filestoragemgt.model.ListSettings;

import java.util.Calendar;
import java.util.Collection;
import java.util.List;

import net.xoaframework.ext.types.AbstractBaseException;
import net.xoaframework.solutionplatform.listing.ListWithTotal;

/**
 * Creates, retries and tracks tasks that deliver stored files to devices.
 */
public interface IFileStorageManagementService {

    /**
     * Starts a task of the given operationType (INSTALL, UNINSTALL or DOWNLOAD) for files on
     * devices, scheduled by scheduleDto; returns a result string.
     */
    String task(List<? extends Number> devices, List<Object> files, Object scheduleDto, String operationType)
            throws AbstractBaseException;

    /**
     * Reruns the earlier task taskResourceId of schedule scheduleId for the devices in ids, or for
     * those whose results match filter.
     */
    String retry(Number taskResourceId, Long scheduleId, Object scheduleDto, String filter, List<? extends Number> ids)
            throws AbstractBaseException;

    ListWithTotal<HistoryDTO> getTaskHistoryList(ListSettings settings) throws FileStorageMessageException;

    Object getFileStorageSummary(Long deviceId) throws FileStorageMessageException;

    /**
     * True when the selected devices support file storage tasks.
     */
    boolean isSupport(List<? extends Number> deviceIds) throws FileStorageMessageException;

    List<Long> loadIds(ListSettings settings) throws FileStorageMessageException;

    /**
     * Renames the schedule scheduleId to name and reschedules it to run at newStartDate.
     */
    void updateSchedule(Long scheduleId, String name, Calendar newStartDate) throws AbstractBaseException;

    Collection<DevicesTaskIntanceHistoryItem> loadTasks(Long scheduleId) throws FileStorageMessageException;

    /**
     * Refreshes one task instance and returns its updated history item.
     */
    DevicesTaskIntanceHistoryItem updateTaskInstance(Long taskInstanceId) throws FileStorageMessageException;
    
    String getDefaultFileStorageTaskName(Long managedDomainId);

    /**
     * Builds a task name from taskName within managedDomainId, in place of the default name.
     */
    String getAlternativeFileStorageTaskName(Long managedDomainId, String taskName);
}
