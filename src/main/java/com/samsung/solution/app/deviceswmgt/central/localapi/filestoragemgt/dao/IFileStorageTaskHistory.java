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
     * @param page
     * @param pageSize
     * @param sortField
     * @param sortOrder
     * @param filter
     * @param includeChildren
     * @return List of task history with filter and pagination
     */
    List<T> getTaskHistoryList(Long taskId, int page, int pageSize,
                               String sortField, String sortOrder, String filter, boolean includeChildren);

    /**
     * Get Task History total with filter for console UI purpose
     * @param taskId
     * @param page
     * @param pageSize
     * @param sortField  Field to sort the data
     * @param sortOrder asc or desc order
     * @param filter    Filter if has
     * @param includeChildren
     * @return Total of task history entries
     */
    int getTaskHistoryTotal(Long taskId, int page, int pageSize,
                            String sortField, String sortOrder, String filter, boolean includeChildren);

    /**
     * Returns one history entry by its ID.
     */
    T getTaskHistoryDetail(Long id);

    /**
     * Get Task Summary information for task history
     * @param serverId  Set ID for verify the correct task history
     * @return  Success or Failed numbers for File Storage Task History
     */
    List<FileStorageSummary>  getTaskSummaryHistory(long serverId);

    /**
     * Total for getTaskSummaryHistory with the same server ID.
     */
    int getTaskSummaryHistoryTotal(long serverId);

    /**
     * Get Task History information for the given devices
     *
     * @param taskId
     * @return List of task history
     */
    List<T> getTaskHistoryList(Long taskId,List<? extends Number> deviceIds);
}
