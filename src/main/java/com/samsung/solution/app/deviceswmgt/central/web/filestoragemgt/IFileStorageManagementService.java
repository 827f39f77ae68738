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
     * Starts a task sending fileIds to selectedDeviceIds; idType says how those device ids are to
     * be read, origin names the caller; returns a result string.
     */
    String task(List<? extends Number> fileIds, List<Object> selectedDeviceIds, Object idType, String origin)
            throws AbstractBaseException;

    /**
     * Reruns an earlier task originTaskId of type taskType for the given devices on object
     * objectId.
     */
    String retry(Number objectId, Long originTaskId, Object key, String taskType, List<? extends Number> deviceIds)
            throws AbstractBaseException;

    ListWithTotal<HistoryDTO> getTaskHistoryList(ListSettings settings) throws FileStorageMessageException;

    Object getFileStorageSummary(Long taskInstanceId) throws FileStorageMessageException;

    /**
     * True when the selected devices support file storage tasks.
     */
    boolean isSupport(List<? extends Number> selectedDeviceIds) throws FileStorageMessageException;

    List<Long> loadIds(ListSettings settings) throws FileStorageMessageException;

    /**
     * Reschedules the task stored under propKeyTaskId on objectId to run at fullDate.
     */
    void updateSchedule(Long objectId, String propKeyTaskId, Calendar fullDate) throws AbstractBaseException;

    Collection<DevicesTaskIntanceHistoryItem> loadTasks(Long taskInstanceId) throws FileStorageMessageException;

    /**
     * Refreshes one task instance and returns its updated history item.
     */
    DevicesTaskIntanceHistoryItem updateTaskInstance(Long taskInstanceId) throws FileStorageMessageException;
    
    String getDefaultFileStorageTaskName(Long objId);

    /**
     * Builds a task name for objId that varies with action, in place of the default name.
     */
    String getAlternativeFileStorageTaskName(Long objId, String action);
}
