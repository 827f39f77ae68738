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
     * @param devices The list of IDs from device the user selected
     * @param files The file to be downloaded from the repository in the App a IRepositoryEntry
     * @param schedule Contains all the information needed to create the schedule
     * @param operationType Type of the task created (INSTALL, UNINSTALL or DOWNLOAD). For filtering information in task history
     * @return Connection status
     */
    String task(List<? extends Number> devices, List<FileStorageInfo> files, Schedule schedule, String operationType, Long scheduleId, Long managedDomainId) throws AbstractBaseException;

    /**
     * Takes the earlier task's resource ID and a schedule ID with the schedule, a result filter
     * and a device list, so a retry is tied to an earlier task rather than built from file infos.
     */
    String retry(Long taskResourceId, Long scheduleId, Schedule schedule, String filter, List<? extends Number> rawIDs) throws AbstractBaseException;


    /**
     * Sorting is given as a sortField and a sortDescending flag; filter and search narrow the
     * records.
     */
    List<FileStorageHistory> getAllActionRecords(Long taskId, int size, int page, String filter, String search, String sortField, boolean sortDescending);

    /**
     * Takes the same arguments as getAllActionRecords so the total matches the list a page came
     * from.
     */
    int getAllActionRecordsTotal(Long taskId, int size, int page, String filter, String search, String sortField, boolean sortDescending);

    /**
     * Removes a task history item by its ID.
     */
    void deleteTaskHistory(Long taskResourceId) throws FileStorageMessageException;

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
    List<IScheduledTaskInfo> getFileStorageSchedules(Date startDate, Date endDate,String type, long managedDomainResourceId);

    /**
     * Lists the completed runs of one schedule.
     */
    List<ICompletedTaskInfo> getFileStorageScheduleCompletedTasks(Long scheduleId);

    /**
     * Updates the schedule
     * @param scheduleId Schedule identification
     * @param name Name of the schedule
     * @param newStartDate Date time scheduled
     * @throws FileStorageMessageException
     */
    void updateSchedule(Long scheduleId, String name, Calendar newStartDate) throws FileStorageMessageException;

    /**
     * Takes the managed domain ID with the name, as task names are checked within a managed domain.
     */
    boolean taskNameValidation(String taskName,Long managedDomainId) throws FileStorageMessageException;
}
