package com.samsung.solution.app.deviceswmgt.central.localapi.filestoragemgt.dao;

import com.samsung.solution.app.deviceswmgt.central.localapi.filestoragemgt.model.FileStorageSummary;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory.ActionRecord;

import java.util.List;

/**
 * Task history queries, generic over the ActionRecord subtype each query returns.
 */
public interface IFileStorageTaskHistory<T extends ActionRecord> {

    /**
     * Get Task History information for console UI purpose
     *
     * @param taskId
     * @param size
     * @param page
     * @param filter
     * @param search
     * @param sortField
     * @param sortDescending
     * @return List of task history with filter and pagination
     */
    List<T> getTaskHistoryList(Long taskId, int size, int page,
                               String filter, String search, String sortField, boolean sortDescending);

    /**
     * Get Task History total with filter for console UI purpose
     * @param taskId
     * @param size
     * @param page
     * @param filter    Filter if has
     * @param search
     * @param sortField  Field to sort the data
     * @param sortDescending asc or desc order
     * @return Total of task history entries
     */
    int getTaskHistoryTotal(Long taskId, int size, int page,
                            String filter, String search, String sortField, boolean sortDescending);

    /**
     * Returns one history entry by its ID.
     */
    T getTaskHistoryDetail(Long id);

    /**
     * Get Task Summary information for task history
     * @param deviceResourceId  Set ID for verify the correct task history
     * @return  Success or Failed numbers for File Storage Task History
     */
    List<FileStorageSummary>  getTaskSummaryHistory(long deviceResourceId);

    /**
     * Total for getTaskSummaryHistory with the same device resource ID.
     */
    int getTaskSummaryHistoryTotal(long deviceResourceId);

    /**
     * Get Task History information for the given action records
     *
     * @param taskId
     * @return List of task history
     */
    List<T> getTaskHistoryList(Long taskId,List<? extends Number> actionIds);
}
