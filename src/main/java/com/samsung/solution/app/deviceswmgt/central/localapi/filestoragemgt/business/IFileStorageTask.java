package com.samsung.solution.app.deviceswmgt.central.localapi.filestoragemgt.business;

import com.samsung.solution.app.deviceswmgt.central.localapi.filestoragemgt.exception.FileStorageMessageException;
import com.samsung.solution.app.deviceswmgt.central.localapi.filestoragemgt.model.FileStorageHistory;
import com.samsung.solution.app.deviceswmgt.central.localapi.filestoragemgt.model.FileStorageInfo;
import com.samsung.solution.app.deviceswmgt.central.localapi.filestoragemgt.model.Schedule;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import net.xoaframework.ext.types.AbstractBaseException;
import net.xoaframework.scheduler.ICompletedTaskInfo;
import net.xoaframework.scheduler.IScheduledTaskInfo;

/**
 * Creates, retries and reports file storage tasks and their schedules.
 */
public interface IFileStorageTask {

    /**
     * Method to read the data from UI and check the out the number of devices that are involved, how many supports and also to create the Install Task
     * This method is responsible to create the Schedule from UI tasks
     * @param deviceIds The list of IDs from device the user selected
     * @param fileInfos The file to be downloaded from the repository in the App a IRepositoryEntry
     * @param schedule Contains all the information needed to create the schedule
     * @param taskName Name of the task created. For filtering information in task history
     * @return Connection status
     */
    String task(List<? extends Number> deviceIds, List<FileStorageInfo> fileInfos, Schedule schedule, String taskName, Long lastRowCount, Long userId) throws AbstractBaseException;

    /**
     * Takes both a parent task ID and a task ID with the schedule and device list, so a retry is
     * tied to an earlier task rather than built from file infos.
     */
    String retry(Long parentTaskId, Long taskId, Schedule schedule, String taskName, List<? extends Number> deviceIds) throws AbstractBaseException;


    /**
     * Sorting is given both as a sortOrder string and an isAscending flag; callers should keep the
     * two consistent.
     */
    List<FileStorageHistory> getAllActionRecords(Long taskId, int page, int pageSize, String sortField, String sortOrder, String filter, boolean isAscending);

    /**
     * Takes the same arguments as getAllActionRecords so the total matches the list a page came
     * from.
     */
    int getAllActionRecordsTotal(Long taskId, int page, int pageSize, String sortField, String sortOrder, String filter, boolean isAscending);

    /**
     * Removes a task history item by its ID.
     */
    void deleteTaskHistory(Long itemId) throws FileStorageMessageException;

    /**
     * Removes a schedule's history by schedule ID, separate from deleteTaskHistory.
     */
    void deleteScheduleHistory(Long scheduleId) throws FileStorageMessageException;

    /**
     * Fetches one scheduled task by its schedule ID.
     */
    IScheduledTaskInfo getFileStorageSchedule(Long scheduleId);

    /**
     * Reports whether the schedule with this ID is inactive.
     */
    boolean isInactiveSchedule(Long scheduleId);

    /**
     * The last argument is a primitive long, so a null ID cannot be passed here.
     */
    List<IScheduledTaskInfo> getFileStorageSchedules(Date fromDate, Date toDate,String status, long id);

    /**
     * Lists the completed runs of one schedule.
     */
    List<ICompletedTaskInfo> getFileStorageScheduleCompletedTasks(Long scheduleId);

    /**
     * Updates the schedule
     * @param scheduleId Schedule identification
     * @param cron Date time scheduled
     * @throws FileStorageMessageException
     */
    void updateSchedule(Long scheduleId, String cron, Calendar calendarDate) throws FileStorageMessageException;

    /**
     * Takes the task ID with the name so a check can tell a task apart from the one being edited.
     */
    boolean taskNameValidation(String taskName,Long taskID) throws FileStorageMessageException;
}
