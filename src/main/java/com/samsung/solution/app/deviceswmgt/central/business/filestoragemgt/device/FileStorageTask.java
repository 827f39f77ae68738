/*
 * Starts, retries and schedules install, uninstall and download jobs that send repository files to
 * managed devices, and reads and deletes the history those jobs leave. Each job turns a device
 * list and a file list into one WAITING action record per device and file, wraps the records in
 * HistoricalTaskProperties, and createTask either registers a scheduled task or starts a runnable
 * task through the matching task factory. History reads query three action-record stores and
 * flatten them into FileStorageHistory rows; retry rebuilds the device and file lists from those
 * rows and runs the job again through task. Running, completed and scheduled tasks are found
 * through listing-service queries, and deleting history is refused while a matching task is still
 * listed.
 */
package com.samsung.solution.app.deviceswmgt.central.business.filestoragemgt.device;

import com.samsung.solution.app.deviceswmgt.central.localapi.filestoragemgt.business.IFileStorageManagement;
import com.samsung.solution.app.deviceswmgt.central.localapi.filestoragemgt.business.IFileStorageTask;
import com.samsung.solution.app.deviceswmgt.central.localapi.filestoragemgt.dao.IFileStorageRepositoryInfo;
import com.samsung.solution.app.deviceswmgt.central.localapi.filestoragemgt.dao.IFileStorageTaskHistory;
import com.samsung.solution.app.deviceswmgt.central.localapi.filestoragemgt.download.history.FileStorageDownloadActionRecord;
import com.samsung.solution.app.deviceswmgt.central.localapi.filestoragemgt.download.history.FileStorageDownloadTaskRecord;
import com.samsung.solution.app.deviceswmgt.central.localapi.filestoragemgt.exception.FileStorageMessageException;
import com.samsung.solution.app.deviceswmgt.central.localapi.filestoragemgt.install.history.FileStorageInstallActionRecord;
import com.samsung.solution.app.deviceswmgt.central.localapi.filestoragemgt.install.history.FileStorageInstallTaskRecord;
import com.samsung.solution.app.deviceswmgt.central.localapi.filestoragemgt.model.FileStorageHistory;
import com.samsung.solution.app.deviceswmgt.central.localapi.filestoragemgt.model.FileStorageInfo;
import com.samsung.solution.app.deviceswmgt.central.localapi.filestoragemgt.model.Schedule;
import com.samsung.solution.app.deviceswmgt.central.localapi.filestoragemgt.uninstall.history.FileStorageUninstallActionRecord;
import com.samsung.solution.app.deviceswmgt.central.localapi.filestoragemgt.uninstall.history.FileStorageUninstallTaskRecord;
import com.samsung.solution.app.deviceswmgt.central.localapi.filestoragemgt.utils.FileStorageUtil;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.HistoricalTaskModeEnum;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.HistoricalTaskProperties;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.services.IDeviceInfoRetreiver;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory.ActionRecord;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory.ActionStateEnum;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory.ITaskRecordManager;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory.TaskRecord;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.TreeSet;

import net.xoaframework.devicemanagement.properties.IDeviceProperties;
import net.xoaframework.devicemanagement.types.IDevice;
import net.xoaframework.ext.log.EventTypeEnum;
import net.xoaframework.ext.log.IEventLogEntry;
import net.xoaframework.ext.log.IEventLogService;
import net.xoaframework.ext.log.LogException;
import net.xoaframework.ext.types.AbstractBaseException;
import net.xoaframework.ext.types.IResource;
import net.xoaframework.listing.IListingManagerService;
import net.xoaframework.listing.IListingService;
import net.xoaframework.listing.IQueryFilter;
import net.xoaframework.listing.ListingException;
import net.xoaframework.listing.ListingOrder;
import net.xoaframework.messagecode.IMessageCode;
import net.xoaframework.messagecode.IMessageCodeManagerService;
import net.xoaframework.messagecode.MessageTypeEnum;
import net.xoaframework.messagecode.SeverityLevelEnum;
import net.xoaframework.scheduler.ICompletedTaskInfo;
import net.xoaframework.scheduler.IScheduledTaskInfo;
import net.xoaframework.scheduler.ITask;
import net.xoaframework.scheduler.ITaskManagerService;
import net.xoaframework.scheduler.ITaskSchedulerService;
import net.xoaframework.scheduler.RecurringIntervalEnum;
import net.xoaframework.scheduler.TaskManagerException;
import net.xoaframework.software.repository.IRepositoryEntry;
import net.xoaframework.solutionplatform.aa.SecurityUtils;
import net.xoaframework.spi.scheduler.ISpiTask;
import net.xoaframework.spi.scheduler.ITaskFactorySpiService;

import org.apache.log4j.Logger;
import org.osgi.service.log.LogService;

/**
 * Every field is assigned only in the constructor, so the methods share no changing state and can
 * be called in any order once the object is built; initialized only writes a debug line.
 */
public class FileStorageTask implements IFileStorageTask {
    /**
     * Used by the schedule lookups that swallow ListingException and return a default, while
     * logService records event-log and task-start failures.
     */
    private static final Logger logger = Logger.getLogger(FileStorageTask.class);

    private LogService logService;

    private IDeviceInfoRetreiver deviceInfoRetreiver;

    private ITaskManagerService taskManagerService;

    private ITaskSchedulerService taskSchedulerService;

    private ITaskFactorySpiService<HistoricalTaskProperties<FileStorageInstallActionRecord>> fsInstallTaskFactory;

    private ITaskFactorySpiService<HistoricalTaskProperties<FileStorageUninstallActionRecord>> fsUninstallTaskFactory;

    private ITaskFactorySpiService<HistoricalTaskProperties<FileStorageDownloadActionRecord>> fsDownloadTaskFactory;

    private IFileStorageManagement iFileStorageManagement;

    private IFileStorageRepositoryInfo iFileStorageRepository;

    private IFileStorageTaskHistory<FileStorageInstallActionRecord> installRecord;

    private IFileStorageTaskHistory<FileStorageUninstallActionRecord> uninstallRecord;

    private IFileStorageTaskHistory<FileStorageDownloadActionRecord> downloadRecord;

    /**
     * Filled in install, uninstall, download order; the delete methods walk this list and stop at
     * the first manager that reports a deletion, so the order decides which store is tried first
     * for a task id.
     */
    private List<ITaskRecordManager<? extends TaskRecord>> taskRecordManagers;

    private IMessageCodeManagerService messageCodeManagerService;

    private IEventLogService eventLogService;

    private List<IFileStorageTaskHistory<?>> actionRecordManager;

    private IListingManagerService listingManagerService;

    /**
     * Passed as the second argument of instanceQueryFilter in the lookups that use a fixed bound;
     * the schedule listing and the name check pass -1 there instead.
     */
    private static final int UPPER_LIMIT = 1000;


    /**
     * Stores the injected services and builds the two manager lists in a fixed install, uninstall,
     * download order, which deleteTaskHistory and deleteScheduleHistory rely on when they search
     * for the store that owns a task.
     */
    public FileStorageTask(LogService logService,
                           IDeviceInfoRetreiver deviceInfoRetreiver,
                           ITaskManagerService taskManagerService,
                           ITaskSchedulerService taskSchedulerService,
                           ITaskFactorySpiService<HistoricalTaskProperties<FileStorageInstallActionRecord>> fsInstallTaskFactory,
                           ITaskFactorySpiService<HistoricalTaskProperties<FileStorageUninstallActionRecord>> fsUninstallTaskFactory,
                           ITaskFactorySpiService<HistoricalTaskProperties<FileStorageDownloadActionRecord>> fsDownloadTaskFactory,
                           IFileStorageTaskHistory<FileStorageInstallActionRecord> installRecord,
                           IFileStorageTaskHistory<FileStorageUninstallActionRecord> uninstallRecord,
                           IFileStorageTaskHistory<FileStorageDownloadActionRecord> downloadRecord,
                           ITaskRecordManager<FileStorageInstallTaskRecord> installTaskManager,
                           ITaskRecordManager<FileStorageUninstallTaskRecord> uninstallTaskManager,
                           ITaskRecordManager<FileStorageDownloadTaskRecord> downloadTaskdManager,
                           IFileStorageManagement iFileStorageManagement,
                           IFileStorageRepositoryInfo iFileStorageRepository,
                           IMessageCodeManagerService messageCodeManagerService,
                           IEventLogService eventLogService, IListingManagerService listingManagerService) {

        this.logService = logService;
        this.listingManagerService = listingManagerService;
        this.deviceInfoRetreiver = deviceInfoRetreiver;
        this.taskManagerService = taskManagerService;
        this.taskSchedulerService = taskSchedulerService;
        this.fsInstallTaskFactory = fsInstallTaskFactory;
        this.fsUninstallTaskFactory = fsUninstallTaskFactory;
        this.fsDownloadTaskFactory = fsDownloadTaskFactory;
        this.iFileStorageManagement = iFileStorageManagement;
        this.iFileStorageRepository = iFileStorageRepository;
        this.installRecord = installRecord;
        this.uninstallRecord = uninstallRecord;
        this.downloadRecord = downloadRecord;
        this.actionRecordManager = new ArrayList<>();
        this.actionRecordManager.add(this.installRecord);
        this.actionRecordManager.add(this.uninstallRecord);
        this.actionRecordManager.add(this.downloadRecord);
        this.taskRecordManagers = new ArrayList<>();
        this.taskRecordManagers.add(installTaskManager);
        this.taskRecordManagers.add(uninstallTaskManager);
        this.taskRecordManagers.add(downloadTaskdManager);
        this.messageCodeManagerService = messageCodeManagerService;
        this.eventLogService = eventLogService;
    }

    /**
     * Has no setup work of its own; it only logs that the component came up.
     */
    public void initialized() {
        this.logService.log(LogService.LOG_DEBUG, "FileStorageTask initialized");
    }

    /**
     * Queries the install, uninstall and download stores with the same paging, filter, search and
     * sort arguments and concatenates the results, so one page can hold up to three times size
     * rows and sorting holds only within each store's block. A store that returns null adds
     * nothing instead of failing.
     */
    public List<FileStorageHistory> getAllActionRecords(Long taskId, int size,
                                                        int page, String filter, String search, String sortField,
                                                        boolean sortDescending) {
        List<FileStorageHistory> historys = new ArrayList<>();
        List<FileStorageInstallActionRecord> installActionRecords = this.installRecord
                .getTaskHistoryList(taskId, size, page, filter, search,
                        sortField, sortDescending);
        List<FileStorageUninstallActionRecord> uninstallActionRecords = this.uninstallRecord
                .getTaskHistoryList(taskId, size, page, filter, search,
                        sortField, sortDescending);
        List<FileStorageDownloadActionRecord> downloadActionRecords = this.downloadRecord
                .getTaskHistoryList(taskId, size, page, filter, search,
                        sortField, sortDescending);

        // Install rows store the display name and repository name the other way round from the
        // other two kinds: the row's file name comes from the record's nameRepository and its
        // nameRepository from the record's name.
        if (installActionRecords != null) {
            for (FileStorageInstallActionRecord recode : installActionRecords) {
                FileStorageHistory history = new FileStorageHistory();
                history.setFileId(recode.getFileId());
                // A missing repository name becomes a single space, so the row's file name is
                // never null for install records.
                history.setFileName(recode.getNameRepository() == null ? " " : recode
                        .getNameRepository());
                history.setFileType(recode.getType());
                history.setInfo(recode.getInfo());
                history.setIpAddress(recode.getDeviceIpAddress());
                // The model name column is read from deviceSerialNumber, which the create methods
                // fill with the device's ModelName property.
                history.setModelName(recode.getDeviceSerialNumber());
                // The stored ActionStateEnum is turned into the result text by FileStorageUtil, so
                // the "Failed" filter used by retry is matched by the store, not here.
                history.setResult(FileStorageUtil
                        .convertResultToDesc(recode.getState()));
                history.setStartTime(new Date(recode
                        .getCreationDateMillis()));
                history.setTaskName(recode.getTaskName());
                history.setDeviceResourceId(recode.getDeviceResourceId());
                // retry reads this value back as the file name to look up, so for install rows it
                // is the record's name that reaches getRepositoryDetail on a second run.
                history.setNameRepository(recode.getName());
                history.setErrorCode(recode.getErrorCode());
                history.setId(recode.getId());
                historys.add(history);
            }
        }

        // Uninstall rows set no nameRepository, so retry later falls back to a single space as the
        // file name for them.
        if (uninstallActionRecords != null) {
            for (FileStorageUninstallActionRecord recode : uninstallActionRecords) {
                FileStorageHistory history = new FileStorageHistory();
                history.setFileId(recode.getFileId());
                history.setFileName(recode.getName());
                history.setFileType(recode.getType());
                history.setInfo(recode.getInfo());
                history.setIpAddress(recode.getDeviceIpAddress());
                history.setModelName(recode.getDeviceSerialNumber());
                history.setResult(FileStorageUtil
                        .convertResultToDesc(recode.getState()));
                history.setStartTime(new Date(recode
                        .getCreationDateMillis()));
                history.setTaskName(recode.getTaskName());
                history.setDeviceResourceId(recode.getDeviceResourceId());
                history.setErrorCode(recode.getErrorCode());
                history.setId(recode.getId());
                historys.add(history);
            }
        }

        // Download rows are mapped the same way as uninstall rows, with no nameRepository set.
        if (downloadActionRecords != null) {
            for (FileStorageDownloadActionRecord recode : downloadActionRecords) {
                FileStorageHistory history = new FileStorageHistory();
                history.setFileId(recode.getFileId());
                history.setFileName(recode.getName());
                history.setFileType(recode.getType());
                history.setInfo(recode.getInfo());
                history.setIpAddress(recode.getDeviceIpAddress());
                history.setModelName(recode.getDeviceSerialNumber());
                history.setResult(FileStorageUtil
                        .convertResultToDesc(recode.getState()));
                history.setStartTime(new Date(recode
                        .getCreationDateMillis()));
                history.setTaskName(recode.getTaskName());
                history.setDeviceResourceId(recode.getDeviceResourceId());
                history.setErrorCode(recode.getErrorCode());
                history.setId(recode.getId());
                historys.add(history);
            }
        }
        // Rows come back in store order, install first, then uninstall, then download.
        return historys;
    }

    /**
     * Same mapping as getAllActionRecords, but each store is asked only for the given action ids
     * of one task, with no paging or filtering; ids that do not belong to a store simply yield no
     * rows from it.
     */
    public List<FileStorageHistory> getActionRecordsByActionIds(Long taskResourceId, List<? extends Number> actionIds) {

        List<FileStorageHistory> historys = new ArrayList<>();

        List<FileStorageInstallActionRecord> installActionRecords = this.installRecord
                .getTaskHistoryList(taskResourceId, actionIds);
        List<FileStorageUninstallActionRecord> uninstallActionRecords = this.uninstallRecord.getTaskHistoryList(taskResourceId, actionIds);
        List<FileStorageDownloadActionRecord> downloadActionRecords = this.downloadRecord
                .getTaskHistoryList(taskResourceId, actionIds);

        // Install rows again take the file name from nameRepository (a space when null) and the
        // nameRepository from name, matching getAllActionRecords so retry treats both sources
        // alike.
        if (installActionRecords != null) {
            for (FileStorageInstallActionRecord recode : installActionRecords) {
                FileStorageHistory history = new FileStorageHistory();
                history.setFileId(recode.getFileId());
                history.setFileName(recode.getNameRepository() == null ? " " : recode.getNameRepository());
                history.setFileType(recode.getType());
                history.setInfo(recode.getInfo());
                history.setIpAddress(recode.getDeviceIpAddress());
                history.setModelName(recode.getDeviceSerialNumber());
                history.setResult(FileStorageUtil.convertResultToDesc(recode.getState()));
                history.setStartTime(new Date(recode.getCreationDateMillis()));
                history.setTaskName(recode.getTaskName());
                history.setDeviceResourceId(recode.getDeviceResourceId());
                history.setNameRepository(recode.getName());
                history.setErrorCode(recode.getErrorCode());
                history.setId(recode.getId());
                historys.add(history);
            }
        }

        // Uninstall and download rows leave nameRepository unset, as in getAllActionRecords.
        if (uninstallActionRecords != null) {
            for (FileStorageUninstallActionRecord recode : uninstallActionRecords) {
                FileStorageHistory history = new FileStorageHistory();
                history.setFileId(recode.getFileId());
                history.setFileName(recode.getName());
                history.setFileType(recode.getType());
                history.setInfo(recode.getInfo());
                history.setIpAddress(recode.getDeviceIpAddress());
                history.setModelName(recode.getDeviceSerialNumber());
                history.setResult(FileStorageUtil.convertResultToDesc(recode.getState()));
                history.setStartTime(new Date(recode.getCreationDateMillis()));
                history.setTaskName(recode.getTaskName());
                history.setDeviceResourceId(recode.getDeviceResourceId());
                history.setErrorCode(recode.getErrorCode());
                history.setId(recode.getId());
                historys.add(history);
            }
        }

        if (downloadActionRecords != null) {
            for (FileStorageDownloadActionRecord recode : downloadActionRecords) {
                FileStorageHistory history = new FileStorageHistory();
                history.setFileId(recode.getFileId());
                history.setFileName(recode.getName());
                history.setFileType(recode.getType());
                history.setInfo(recode.getInfo());
                history.setIpAddress(recode.getDeviceIpAddress());
                history.setModelName(recode.getDeviceSerialNumber());
                history.setResult(FileStorageUtil
                        .convertResultToDesc(recode.getState()));
                history.setStartTime(new Date(recode
                        .getCreationDateMillis()));
                history.setTaskName(recode.getTaskName());
                history.setDeviceResourceId(recode.getDeviceResourceId());
                history.setErrorCode(recode.getErrorCode());
                history.setId(recode.getId());
                historys.add(history);
            }
        }
        return historys;
    }

    /**
     * Adds the three stores' totals for the same arguments, so the value matches the combined row
     * count that getAllActionRecords would produce across all pages.
     */
    public int getAllActionRecordsTotal(Long taskId, int size, int page,
                                        String filter, String search, String sortField,
                                        boolean sortDescending) {

        int installTotal = this.installRecord
                .getTaskHistoryTotal(taskId, size, page, filter, search,
                        sortField, sortDescending);
        int uninstallTotal = this.uninstallRecord
                .getTaskHistoryTotal(taskId, size, page, filter, search,
                        sortField, sortDescending);
        int downloadTotal = this.downloadRecord
                .getTaskHistoryTotal(taskId, size, page, filter, search,
                        sortField, sortDescending);

        return installTotal + uninstallTotal + downloadTotal;
    }

    /**
     * Rebuilds a job from earlier action rows and starts it again under the same schedule and
     * managed domain. Rows come from the "Failed" filter when a filter is given, otherwise from
     * the given action ids; duplicate devices and files are dropped, and the operation type is
     * taken from the first row. The result is "Success" or "Failed" from task, or "Failed" when no
     * rows match, or when the schedule or its managed domain cannot be found.
     */
    public String retry(Long taskResourceId, Long scheduleId, Schedule schedule, String filter,
                        List<? extends Number> rawIDs) throws AbstractBaseException {

        // Returned unchanged whenever the schedule lookup finds nothing, so "Failed" also covers a
        // missing schedule.
        String msg = "Failed";
        try {
            List<FileStorageInfo> files = new ArrayList<>();
            // Used only when no rows were found; with an empty row list the job still goes through
            // task with empty device and file lists.
            String operationType = "INSTALL";
            List<Integer> devices = new ArrayList<>();
            List<FileStorageHistory> tasks = null;

            // A non-null filter other than "Failed" leaves tasks null and ignores rawIDs, so
            // devices and files stay empty.
            if (filter != null) {
                if (filter.equals("Failed")) {
                    tasks = getAllActionRecords(taskResourceId, 0, 0,
                            filter, null, null, false);
                    // The total is taken with the same arguments as the row fetch; zero matching
                    // rows ends the retry early with "Failed" and nothing is started.
                    if (getAllActionRecordsTotal(taskResourceId, 0, 0,
                            filter, null, null, false) == 0) {
                        return msg;
                    }
                }
            } else if (rawIDs != null) {
                List<Long> ids = new ArrayList<>();
                for (Number rawID : rawIDs) {
                    ids.add(rawID.longValue());
                }
                tasks = getActionRecordsByActionIds(taskResourceId, ids);
            }

            // These counters only tell the first row from later ones; the first device and file
            // are added without a duplicate check.
            int indexID = 0;
            int indexFile = 0;
            if (tasks != null) {
                if (!tasks.isEmpty()) {
                    // The create methods set info to "INSTALL", "UNINSTALL" or "DOWNLOAD", so this
                    // picks the job kind task will dispatch on; if the rows mix kinds, the first
                    // row's kind is used for all.
                    operationType = tasks.get(0).getInfo();
                }
                for (FileStorageHistory task : tasks) {
                    if (indexID == 0) {
                        // The id goes from long to text to Integer; a resource id outside the int
                        // range makes the Integer constructor throw NumberFormatException, which
                        // this method does not catch.
                        Integer deviceId = new Integer(Long.valueOf(task.getDeviceResourceId()).toString());
                        devices.add(deviceId);
                        indexID++;
                    } else {
                        boolean isDuplicationID = false;
                        for (Integer device : devices) {
                            // Each later row is compared against every device collected so far, so
                            // building the list is quadratic in the number of rows; for rows on
                            // devices 7, 7, 9 the list ends as [7, 9].
                            if (task.getDeviceResourceId() == device) {
                                isDuplicationID = true;
                                break;
                            }
                        }
                        if (!isDuplicationID) {
                            Integer deviceId = new Integer(Long.valueOf(task.getDeviceResourceId()).toString());
                            devices.add(deviceId);
                            indexID++;
                        }
                    }
                }
                // Files are deduplicated separately from devices, so the retried job crosses every
                // kept device with every kept file, not only the original pairs.
                for (FileStorageHistory task : tasks) {
                    if (indexFile == 0) {
                        FileStorageInfo file = new FileStorageInfo();
                        file.setFileId(task.getFileId());
                        file.setName(task.getFileName());
                        file.setType(task.getFileType());
                        // The repository name becomes the FileStorageInfo file name that
                        // createInstall looks up; uninstall and download rows give a single space
                        // here.
                        file.setFileName(task.getNameRepository() == null ? " "
                                : task.getNameRepository());
                        files.add(file);
                        indexFile++;
                    } else {
                        boolean isDuplicationFile = false;
                        // The key joins type, file id and file name as text: type "F", id "12" and
                        // name "a.ttf" give "F12a.ttf", and a later row with the same three values
                        // is skipped.
                        String historyFileKey = task.getFileType() + task.getFileId() + task.getFileName();
                        for (FileStorageInfo file : files) {
                            String fileKey = file.getType() + file.getFileId() + file.getName();
                            if (historyFileKey.equals(fileKey)) {
                                isDuplicationFile = true;
                                break;
                            }
                        }
                        if (!isDuplicationFile) {
                            FileStorageInfo file = new FileStorageInfo();
                            file.setFileId(task.getFileId());
                            file.setName(task.getFileName());
                            file.setType(task.getFileType());
                            file.setFileName(task.getNameRepository() == null ? " "
                                    : task.getNameRepository());
                            files.add(file);
                            indexFile++;
                        }
                    }
                }
            }
            // The schedule is looked up even when no rows were found; without a schedule or a
            // managed domain nothing is started and no event is written.
            IScheduledTaskInfo scheduledTaskInfo = getScheduleTaskInfo(scheduleId);
            if (scheduledTaskInfo != null) {
                Long managedDomainId = scheduledTaskInfo.getManagedDomainResourceId();
                if (managedDomainId != null) {
                    // managedDomainId is non-null here, so createTask always takes the branch that
                    // starts a runnable task now rather than registering a new schedule.
                    msg = task(devices, files, schedule, operationType, scheduleId, managedDomainId);
                    // A second event, prefixed "file.storage.task.retry_", is written after the
                    // one task already logged, so a retry leaves two entries.
                    IEventLogEntry eventLogEntry = eventLogService.instance(
                            IEventLogService.SystemEventLogIds.Application.toString(),
                            "deviceswmgt.central",
                            EventTypeEnum.Information,
                            "file.storage.task.retry_"
                                    + operationType + " " + msg, "Font/Form/Macro Management",
                            SecurityUtils.getUserId());
                    // A failure to write the event is logged and does not change the returned
                    // result.
                    try {
                        eventLogService.addEvent(
                                IEventLogService.SystemEventLogIds.Application.toString(),
                                eventLogEntry);
                    } catch (LogException e) {
                        this.logService.log(LogService.LOG_ERROR,
                                e.getMessage(), e);
                    }
                }
            }
            return msg;
        } catch (ListingException e) {
            IMessageCode messageCode = this.messageCodeManagerService.instance(
                    MessageTypeEnum.Error,
                    SeverityLevelEnum.Severe,
                    "filestoragemgt.server.internal");
            throw new FileStorageMessageException(messageCode, FileStorageMessageException.FileStorageCode.TaskStartError,
                    messageCode.getMessageFormat().format(null));
        }
    }

    /**
     * Dispatches to install, uninstall or download by an exact, case-sensitive match on
     * operationType and logs one application event with the outcome. Any other string starts
     * nothing, returns "Failed" and logs an Error event; a null operationType or schedule fails
     * with a NullPointerException that the catch below turns into a TaskStartError.
     */
    public String task(List<? extends Number> devices, List<FileStorageInfo> files, Schedule schedule,
                       String operationType, Long scheduleId, Long managedDomainId) throws AbstractBaseException {
        Long taskId = null;
        try {
            if (operationType.equals("INSTALL")) {
                taskId = install(devices, files, schedule, operationType, scheduleId, managedDomainId);
            } else if (operationType.equals("UNINSTALL")) {
                taskId = uninstall(devices, files, schedule, operationType, scheduleId, managedDomainId);
            } else if (operationType.equals("DOWNLOAD")) {
                taskId = download(devices, files, schedule, operationType, scheduleId, managedDomainId);
            }
            String msg;
            EventTypeEnum eventType;
            // A null task id means no branch matched or the factory returned no id; both count as
            // failure.
            if (taskId != null) {
                msg = "Success";
                eventType = EventTypeEnum.Information;
            } else {
                msg = "Failed";
                eventType = EventTypeEnum.Error;
            }
            // The event text joins the type and the result, for example
            // "file.storage.task_UNINSTALL Failed", with the current user as the actor.
            IEventLogEntry eventLogEntry = eventLogService.instance(
                    IEventLogService.SystemEventLogIds.Application.toString(),
                    "deviceswmgt.central",
                    eventType,
                    "file.storage.task_" + operationType + " " + msg,
                    "Font/Form/Macro Management",
                    SecurityUtils.getUserId());
            // An event that cannot be stored is only logged, so the caller still gets "Success"
            // when the task started.
            try {
                eventLogService.addEvent(
                        IEventLogService.SystemEventLogIds.Application.toString(),
                        eventLogEntry);
            } catch (LogException e) {
                this.logService.log(LogService.LOG_ERROR,
                        e.getMessage(), e);
            }
            return msg;
        } catch (RuntimeException e) {
            this.logService.log(LogService.LOG_ERROR,
                    e.getMessage(), e);
            IMessageCode messageCode = this.messageCodeManagerService
                    .instance(MessageTypeEnum.Error,
                            SeverityLevelEnum.Severe,
                            "filestoragemgt.server.internal");
            throw new FileStorageMessageException(messageCode,
                    FileStorageMessageException.FileStorageCode.TaskStartError, messageCode
                    .getMessageFormat().format(null), e);
        }
    }

    /**
     * Builds install action records for every device and file pair and hands them to createTask;
     * the schedule name becomes the task name and START_NEW is requested for the task history.
     * schedule must be non-null, because its name is read before anything else.
     */
    public Long install(List<? extends Number> devices, List<FileStorageInfo> files, Schedule schedule,
                        String operationType, Long scheduleId, Long managedDomainId) throws AbstractBaseException {
        // The list can be empty when no device is found or files is null; it is passed on as is.
        List<FileStorageInstallActionRecord> actions = createInstall(devices, files);
        // The install factory's class name fills both id slots of the properties, and
        // "Font/Form/Macro" fills the two category strings.
        HistoricalTaskProperties<FileStorageInstallActionRecord> props =
                new HistoricalTaskProperties<>(
                        "com.samsung.solution.app.deviceswmgt.central.dao.filestoragemgt.install.task.FileStorageInstallTaskFactory",
                        "com.samsung.solution.app.deviceswmgt.central.dao.filestoragemgt.install.task.FileStorageInstallTaskFactory",
                        schedule.getScheduleName(),
                        "Font/Form/Macro",
                        SecurityUtils.getUserId(), HistoricalTaskModeEnum.START_NEW,
                        actions, "Font/Form/Macro");
        return createTask(this.fsInstallTaskFactory, props, schedule,
                "com.samsung.solution.app.deviceswmgt.central.dao.filestoragemgt.install.task.FileStorageInstallTaskFactory",
                "com.samsung.solution.app.deviceswmgt.central.dao.filestoragemgt.install.task.FileStorageInstallTaskFactory",
                operationType, scheduleId, managedDomainId);
    }

    /**
     * Same flow as install, using uninstall action records and the uninstall factory; the records
     * carry fixed repository values rather than a repository lookup.
     */
    public Long uninstall(List<? extends Number> devices, List<FileStorageInfo> files, Schedule schedule,
                          String operationType, Long scheduleId, Long managedDomainId) throws AbstractBaseException {
        List<FileStorageUninstallActionRecord> actions = createUninstall(devices, files);
        HistoricalTaskProperties<FileStorageUninstallActionRecord> props =
                new HistoricalTaskProperties<>(
                        "com.samsung.solution.app.deviceswmgt.central.dao.filestoragemgt.uninstall.task.FileStorageUninstallTaskFactory",
                        "com.samsung.solution.app.deviceswmgt.central.dao.filestoragemgt.uninstall.task.FileStorageUninstallTaskFactory",
                        schedule.getScheduleName(),
                        "Font/Form/Macro",
                        SecurityUtils.getUserId(), HistoricalTaskModeEnum.START_NEW,
                        actions, "Font/Form/Macro");
        return createTask(fsUninstallTaskFactory, props, schedule,
                "com.samsung.solution.app.deviceswmgt.central.dao.filestoragemgt.uninstall.task.FileStorageUninstallTaskFactory",
                "com.samsung.solution.app.deviceswmgt.central.dao.filestoragemgt.uninstall.task.FileStorageUninstallTaskFactory",
                operationType, scheduleId, managedDomainId);
    }

    /**
     * Same flow as install, using download action records and the download factory.
     */
    public Long download(List<? extends Number> devices, List<FileStorageInfo> files, Schedule schedule,
                         String operationType, Long scheduleId, Long managedDomainId) throws AbstractBaseException {
        List<FileStorageDownloadActionRecord> actions = createDownload(devices,
                files);
        HistoricalTaskProperties<FileStorageDownloadActionRecord> props =
                new HistoricalTaskProperties<>(
                        "com.samsung.solution.app.deviceswmgt.central.dao.filestoragemgt.download.task.FileStorageDownloadTaskFactory",
                        "com.samsung.solution.app.deviceswmgt.central.dao.filestoragemgt.download.task.FileStorageDownloadTaskFactory",
                        schedule.getScheduleName(),
                        "Font/Form/Macro",
                        SecurityUtils.getUserId(), HistoricalTaskModeEnum.START_NEW,
                        actions, "Font/Form/Macro");
        return createTask(fsDownloadTaskFactory, props, schedule,
                "com.samsung.solution.app.deviceswmgt.central.dao.filestoragemgt.download.task.FileStorageDownloadTaskFactory",
                "com.samsung.solution.app.deviceswmgt.central.dao.filestoragemgt.download.task.FileStorageDownloadTaskFactory",
                operationType, scheduleId, managedDomainId);
    }

    /**
     * Turns a job's properties into either a scheduled task or a running task and returns that
     * task's resource id. When both managedDomainId and scheduleId are null a new schedule entry
     * is registered, otherwise a runnable task is created from the factory, tied to the given
     * schedule and domain and started at once.
     */
    public <T extends HistoricalTaskProperties<? extends ActionRecord>> Long createTask(
            ITaskFactorySpiService<T> taskFactory, T properties,
            Schedule schedule,
            String taskFactoryProviderId,
            String taskFactoryServiceId,
            String operationType, Long scheduleId,
            Long managedDomainId) throws AbstractBaseException {
        Long taskId;
        // Fresh jobs from install, uninstall and download reach this branch only when both ids are
        // null; retry always supplies a managed domain, so it never creates a new schedule.
        if (managedDomainId == null && scheduleId == null) {
            // A "startNow" schedule keeps the current time and the OnceNotScheduled interval set
            // here.
            Date scheduleDate = new Date();
            RecurringIntervalEnum recurringInterval = RecurringIntervalEnum.OnceNotScheduled;
            // The scheduled task stores the serialized properties from getBinaryValue. The task
            // factory ids must name the factory that can rebuild the task from those bytes when
            // it fires: its provider id is the factory's own, not the class name passed here.
            IScheduledTaskInfo scheduleInfo = taskSchedulerService
                    .instanceScheduledTaskInfo(
                            "Font/Form/Macro",
                            properties.getTaskName(),
                            FileStorageTask.class.getName(),
                            taskFactory.getProviderId(),
                            taskFactoryServiceId,
                            properties.getBinaryValue(),
                            SecurityUtils.getUserId(),
                            IScheduledTaskInfo.ScheduledTaskRecurringRuleEnum.RescheduleIfActive);
            // A scheduled run starts at the schedule's start date instead of now
            if (!"startNow".equals(schedule.getScheduleType())) {
                scheduleDate = schedule.getStartDate();
                recurringInterval = RecurringIntervalEnum.OnceScheduled;
            }
            // Start time, name and interval are set before schedule is called, so the stored entry
            // already carries the user's schedule name instead of the properties' task name.
            scheduleInfo.setStartTime(scheduleDate);
            scheduleInfo.setTaskName(schedule.getScheduleName());
            scheduleInfo.setRecurringInterval(recurringInterval);
            taskSchedulerService.schedule(scheduleInfo);
            // The id returned here belongs to the schedule entry, not to a running task, so
            // callers get different kinds of ids from the two branches.
            taskId = scheduleInfo.getResourceId();
        } else {
            // The runnable task is built directly from the in-memory properties, without the
            // serialized form used for scheduling.
            ISpiTask task = taskFactory.createRunnableTask(properties);
            // Tying the run to the schedule and domain ids is what lets computeTasks and
            // computeCompletedTaskInfos later find it by ScheduledTaskResourceId.
            task.setScheduledTaskResourceId(scheduleId);
            task.setManagedDomainResourceId(managedDomainId);
            taskManagerService.start(task);
            taskId = task.getResourceId();
        }
        return taskId;
    }

    /**
     * Builds the value stored as the sortable IP address of an action record from the device IP
     * address string.
     */
    private String convertIPAdderss(String ipAddress) {
        String[] ipAddr = ipAddress.split("\\.");
        StringBuilder rtn = new StringBuilder();
        String header = "0004";
        if (ipAddr.length != 4) {
            header = "0006";
        }
        for (String anIpAddr : ipAddr) {
            rtn.append(Integer.toHexString(Integer.parseInt(anIpAddr)).toUpperCase());
        }
        return header + rtn.toString();
    }

    /**
     * Builds one WAITING install record per found device and per file, filling repository details
     * from the file storage lookups. A device that cannot be found, or a null files list,
     * contributes no records, and any exception, such as a bad IP address or a missing storage
     * detail, becomes an Unknown message exception with the original as cause.
     */
    private List<FileStorageInstallActionRecord> createInstall(List<? extends Number> devices,
                                                               List<FileStorageInfo> files)
            throws FileStorageMessageException {
        List<FileStorageInstallActionRecord> actions = new ArrayList<>();
        try {
            for (Number deviceResourceId : devices) {
                Long deviceResourceIdLong = deviceResourceId.longValue();
                IDevice device = this.deviceInfoRetreiver.getDeviceById(deviceResourceIdLong);
                // One creation time is taken per device, so all records for that device share the
                // same timestamp.
                Long crTimeMs = new Date().getTime();
                if (null != device && null != files) {
                    for (FileStorageInfo file : files) {
                        FileStorageInstallActionRecord actionRecord = new FileStorageInstallActionRecord();
                        // The IP address and model name are fetched again for every file, although
                        // they depend only on the device.
                        String devIpAddr = this.deviceInfoRetreiver
                                .getDeviceIpAddress(device);
                        String devModelName = device
                                .getPropertyValue(IDeviceProperties.ModelName);
                        actionRecord.setCreationDateMillis(crTimeMs);
                        actionRecord.setDeviceIpAddress(devIpAddr);
                        actionRecord.setDeviceSerialNumber(devModelName);
                        actionRecord.setInfo("INSTALL");
                        actionRecord.setState(ActionStateEnum.WAITING);
                        actionRecord.setDeviceResourceId(deviceResourceIdLong);
                        // The lookup key is the FileStorageInfo file name; retry fills that from
                        // the history's repository name, which for install rows is the record's
                        // name.
                        IRepositoryEntry fileInfo = this.iFileStorageManagement
                                .getRepositoryDetail(file.getFileName());
                        // When the repository has no entry for the file, the record is still
                        // added, but without repository name, file id, version, URL, user or
                        // sortable address.
                        if (fileInfo != null) {
                            // The storage detail is assumed to exist once the repository entry
                            // does; a null result throws here and is wrapped by the catch below.
                            FileStorageInfo rtn = this.iFileStorageRepository
                                    .getFileStorageDetail(file.getFileName());
                            actionRecord.setRepositoryName(fileInfo
                                    .getRepositoryName());
                            actionRecord.setName(fileInfo.getName());
                            // Null or empty names and file ids are stored as a single space, so
                            // these record fields are never empty.
                            actionRecord.setNameRepository(rtn.getName() != null
                                    && !rtn.getName().equals("") ? rtn
                                    .getName() : " ");
                            // The version comes from the repository entry, unlike uninstall and
                            // download, which store a fixed "1.0.0".
                            actionRecord
                                    .setVersion(fileInfo.getVersion().toString());
                            actionRecord.setFileId(rtn.getFileId() != null
                                    && !rtn.getFileId().equals("") ? rtn
                                    .getFileId() : " ");
                            actionRecord.setSize(file.getSize());
                            actionRecord.setType(file.getType());
                            actionRecord.setFileUrl(fileInfo.getUri());
                            actionRecord.setUserId(SecurityUtils.getUserId());
                            actionRecord.setSortableIpAddress(convertIPAdderss(devIpAddr));
                        }
                        actions.add(actionRecord);
                    }
                }
            }
            return actions;
        } catch (Exception e) {
            IMessageCode messageCode = this.messageCodeManagerService
                    .instance(MessageTypeEnum.Error,
                            SeverityLevelEnum.Severe,
                            "filestoragemgt.server.internal");
            throw new FileStorageMessageException(messageCode,
                    FileStorageMessageException.FileStorageCode.Unknown, messageCode
                    .getMessageFormat().format(null), e);
        }
    }

    /**
     * Builds one WAITING uninstall record per found device and per file from the given file data
     * only, with no repository lookup; devices not found and a null files list yield no records,
     * and failures become an Unknown message exception.
     */
    private List<FileStorageUninstallActionRecord> createUninstall(List<? extends Number> devices,
                                                                   List<FileStorageInfo> files)
            throws FileStorageMessageException {
        List<FileStorageUninstallActionRecord> actions = new ArrayList<>();
        try {

            for (Number deviceResourceId : devices) {
                IDevice device = this.deviceInfoRetreiver.getDeviceById(deviceResourceId.longValue());
                Long crTimeMs = new Date().getTime();
                if (null != device && null != files) {
                    for (FileStorageInfo file : files) {
                        FileStorageUninstallActionRecord actionRecord = new FileStorageUninstallActionRecord();
                        String devIpAddr = this.deviceInfoRetreiver
                                .getDeviceIpAddress(device);
                        String devModelName = device
                                .getPropertyValue(IDeviceProperties.ModelName);
                        actionRecord.setCreationDateMillis(crTimeMs);
                        actionRecord.setDeviceIpAddress(devIpAddr);
                        actionRecord.setDeviceSerialNumber(devModelName);
                        actionRecord.setInfo("UNINSTALL");
                        actionRecord.setState(ActionStateEnum.WAITING);
                        actionRecord
                                .setDeviceResourceId(deviceResourceId.longValue());
                        // Repository name and version are fixed values here, since uninstall
                        // records are not tied to a repository entry.
                        actionRecord.setRepositoryName("FILESTORAGE");
                        actionRecord.setName(file.getName());
                        actionRecord.setVersion("1.0.0");
                        // The file id is copied as given, so it can be null here, unlike install
                        // and download, which store a space in its place.
                        actionRecord.setFileId(file.getFileId());
                        actionRecord.setSize(file.getSize());
                        actionRecord.setType(file.getType());
                        actionRecord.setUserId(SecurityUtils.getUserId());
                        actionRecord.setSortableIpAddress(convertIPAdderss(devIpAddr));
                        actions.add(actionRecord);
                    }
                }
            }
            return actions;
        } catch (Exception e) {
            IMessageCode messageCode = this.messageCodeManagerService
                    .instance(MessageTypeEnum.Error,
                            SeverityLevelEnum.Severe,
                            "filestoragemgt.server.internal");
            throw new FileStorageMessageException(messageCode,
                    FileStorageMessageException.FileStorageCode.Unknown, messageCode
                    .getMessageFormat().format(null), e);
        }
    }

    /**
     * Builds one WAITING download record per found device and per file, like createUninstall but
     * replacing a null file id with a single space; missing devices and a null files list yield no
     * records, and failures become an Unknown message exception.
     */
    private List<FileStorageDownloadActionRecord> createDownload(List<? extends Number> devices,
                                                                 List<FileStorageInfo> files)
            throws FileStorageMessageException {
        List<FileStorageDownloadActionRecord> actions = new ArrayList<>();
        try {
            for (Number deviceResourceId : devices) {
                Long deviceResourceIdLong = deviceResourceId.longValue();
                IDevice device = this.deviceInfoRetreiver.getDeviceById(deviceResourceIdLong);
                Long crTimeMs = new Date().getTime();
                if (null != device && null != files) {
                    for (FileStorageInfo file : files) {
                        FileStorageDownloadActionRecord actionRecord = new FileStorageDownloadActionRecord();
                        String devIpAddr = this.deviceInfoRetreiver
                                .getDeviceIpAddress(device);
                        String devModelName = device
                                .getPropertyValue(IDeviceProperties.ModelName);
                        actionRecord.setCreationDateMillis(crTimeMs);
                        actionRecord.setDeviceIpAddress(devIpAddr);
                        actionRecord.setDeviceSerialNumber(devModelName);
                        actionRecord.setInfo("DOWNLOAD");
                        actionRecord.setState(ActionStateEnum.WAITING);
                        actionRecord.setDeviceResourceId(deviceResourceIdLong);
                        actionRecord.setRepositoryName("FILESTORAGE");
                        actionRecord.setName(file.getName());
                        actionRecord.setVersion("1.0.0");
                        actionRecord.setUserId(SecurityUtils.getUserId());
                        actionRecord
                                .setFileId(file.getFileId() == null ? " " : file.getFileId());
                        actionRecord.setSize(file.getSize());
                        actionRecord.setType(file.getType());
                        actionRecord.setUserId(SecurityUtils.getUserId());
                        actionRecord.setSortableIpAddress(convertIPAdderss(devIpAddr));
                        actions.add(actionRecord);
                    }
                }
            }
            return actions;
        } catch (Exception e) {
            IMessageCode messageCode = this.messageCodeManagerService
                    .instance(MessageTypeEnum.Error,
                            SeverityLevelEnum.Severe,
                            "filestoragemgt.server.internal");
            throw new FileStorageMessageException(messageCode,
                    FileStorageMessageException.FileStorageCode.Unknown, messageCode
                    .getMessageFormat().format(null), e);
        }
    }

    /**
     * Deletes a task's history from the first record manager that reports it removed, but refuses
     * while the task is still listed as running. The refusal is thrown inside the outer try, so
     * the outer catch wraps it again; callers see an Unknown message exception whose cause is the
     * inner one.
     */
    @Override
    public void deleteTaskHistory(Long taskResourceId)
            throws FileStorageMessageException {
        try {
            try {
                // A task counts as running while the ITask listing still returns an entry with its
                // resource id.
                if (getRunningTask(taskResourceId) != null) {
                    IMessageCode messageCode = this.messageCodeManagerService
                            .instance(MessageTypeEnum.Error,
                                    SeverityLevelEnum.Severe,
                                    "filestoragemgt.server.internal");
                    throw new FileStorageMessageException(messageCode,
                            FileStorageMessageException.FileStorageCode.Unknown,
                            messageCode.getMessageFormat().format(null));
                }
            } catch (ListingException e) {
                IMessageCode messageCode = this.messageCodeManagerService
                        .instance(MessageTypeEnum.Error,
                                SeverityLevelEnum.Severe,
                                "filestoragemgt.server.internal");
                throw new FileStorageMessageException(messageCode,
                        FileStorageMessageException.FileStorageCode.Unknown,
                        messageCode.getMessageFormat().format(null), e);
            }
            // Managers are tried in install, uninstall, download order with the id as text; if
            // none deletes, the method ends quietly.
            for (ITaskRecordManager<? extends TaskRecord> manager : this.taskRecordManagers) {
                if (manager.deleteTaskHistory(taskResourceId.toString())) {
                    break;
                }
            }
        } catch (Exception e) {
            IMessageCode messageCode = this.messageCodeManagerService
                    .instance(MessageTypeEnum.Error,
                            SeverityLevelEnum.Severe,
                            "filestoragemgt.server.internal");
            throw new FileStorageMessageException(messageCode,
                    FileStorageMessageException.FileStorageCode.Unknown, messageCode
                    .getMessageFormat().format(null), e);
        }
    }

    /**
     * Deletes the history of every task started under a schedule, refusing while any of its tasks
     * is still in the running-task listing. Task ids come from both the completed and the running
     * listings; a schedule that cannot be found yields no ids, and nothing is deleted. All
     * failures, including the refusal, leave as an Unknown message exception.
     */
    public void deleteScheduleHistory(Long scheduleId)
            throws FileStorageMessageException {
        try {
            if (isUncompletedScheduleTasksExist(scheduleId)) {
                IMessageCode messageCode = this.messageCodeManagerService
                        .instance(MessageTypeEnum.Error,
                                SeverityLevelEnum.Severe,
                                "filestoragemgt.server.internal");
                throw new FileStorageMessageException(messageCode,
                        FileStorageMessageException.FileStorageCode.Unknown,
                        messageCode.getMessageFormat().format(null));
            } else {
                // Null is returned when the schedule entry is gone, and is treated the same as an
                // empty collection.
                Collection<Long> taskIds = getTaskIdsForSchedule(scheduleId);
                if (null != taskIds && taskIds.size() > 0) {
                    for (Long taskId : taskIds) {
                        // For each task id the managers are tried in order until one reports a
                        // deletion; ids no manager knows are skipped.
                        for (ITaskRecordManager<? extends TaskRecord> manager : this.taskRecordManagers) {
                            if (manager.deleteTaskHistory(taskId.toString())) {
                                break;
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            IMessageCode messageCode = this.messageCodeManagerService
                    .instance(MessageTypeEnum.Error,
                            SeverityLevelEnum.Severe,
                            "filestoragemgt.server.internal");
            throw new FileStorageMessageException(messageCode,
                    FileStorageMessageException.FileStorageCode.Unknown, messageCode
                    .getMessageFormat().format(null), e);
        }
    }

    /**
     * Reduces the running-task lookup to its resource id, or null when the task is not listed.
     */
    private Long getRunningTask(Long taskId) throws ListingException {
        ITask taskInfo = getRunningTaskInfo(taskId);
        if (taskInfo != null) {
            return taskInfo.getResourceId();
        }
        return null;
    }

    /**
     * Queries the ITask listing for the given resource id and returns the first match, or null;
     * the listing lists tasks that exist in the task manager, which the delete methods treat as
     * still running.
     */
    public ITask getRunningTaskInfo(Long taskId) throws ListingException {
        IListingService<ITask> runningTasksListingService = this.listingManagerService
                .getService(ITask.class.getName());
        List<Object> criterion = new ArrayList<>();
        criterion.add(runningTasksListingService.getRestrictionFactory().eq(
                ITask.ITaskPropertyIds.ResourceId.getId(), taskId));
        IQueryFilter queryFilter = runningTasksListingService
                .instanceQueryFilter(0, UPPER_LIMIT, null, criterion);
        Iterator<ITask> iterator = runningTasksListingService.getIterator(
                queryFilter.getCriteria(), queryFilter.getOrder());
        if (iterator.hasNext()) {
            return iterator.next();
        }
        return null;
    }

    /**
     * True when the ITask listing has at least one task tied to the schedule; a schedule with no
     * tasks, or one that does not exist, gives false.
     */
    private boolean isUncompletedScheduleTasksExist(Long scheduleId)
            throws ListingException {
        Collection<Long> result = computeTasks(scheduleId);
        return result != null && result.size() > 0;
    }

    /**
     * Lists the resource ids of tasks in the ITask listing whose ScheduledTaskResourceId equals
     * the given id; the result is empty, never null, when none match.
     */
    private Collection<Long> computeTasks(Long scheduleTaskResourceId)
            throws ListingException {
        IListingService<ITask> runningTasksListingService = this.listingManagerService
                .getService(ITask.class.getName());
        List<Object> criterion = new ArrayList<>();
        criterion
                .add(runningTasksListingService
                        .getRestrictionFactory()
                        .eq(ITask.ITaskPropertyIds.ScheduledTaskResourceId
                                .getId(), scheduleTaskResourceId));
        IQueryFilter queryFilter = runningTasksListingService
                .instanceQueryFilter(0, UPPER_LIMIT, null, criterion);
        Iterator<ITask> iterator = runningTasksListingService.getIterator(
                queryFilter.getCriteria(), queryFilter.getOrder());
        Collection<Long> results = new ArrayList<>();
        while (iterator.hasNext()) {
            ITask task = iterator.next();
            results.add(task.getResourceId());
        }
        return results;
    }

    /**
     * Returns null when the schedule entry cannot be found, otherwise the combined completed and
     * running task ids.
     */
    private Collection<Long> getTaskIdsForSchedule(Long scheduleId)
            throws ListingException {
        Collection<Long> result = null;
        IScheduledTaskInfo scheduleInfo = getScheduleTaskInfo(scheduleId);
        if (scheduleInfo != null) {
            result = getTasks(scheduleId);
        }
        return result;
    }

    /**
     * Looks up a schedule entry by resource id and returns the first match, or null; retry,
     * updateSchedule and the delete path all rely on the null case to mean the schedule is gone.
     */
    private IScheduledTaskInfo getScheduleTaskInfo(Long scheduleId)
            throws ListingException {
        IListingService<IScheduledTaskInfo> scheduledTasksListingService = this.listingManagerService
                .getService(IScheduledTaskInfo.class.getName());
        List<Object> criterion = new ArrayList<>();
        criterion
                .add(scheduledTasksListingService
                        .getRestrictionFactory()
                        .eq(IScheduledTaskInfo.IScheduledTaskInfoPropertyIds.ResourceId
                                .getId(), scheduleId));
        IQueryFilter queryFilter = scheduledTasksListingService.instanceQueryFilter(0, UPPER_LIMIT, null, criterion);
        Iterator<IScheduledTaskInfo> iterator = scheduledTasksListingService.getIterator(
                queryFilter.getCriteria(), queryFilter.getOrder());
        if (iterator.hasNext()) {
            return iterator.next();
        }
        return null;
    }

    /**
     * The TreeSet merges completed and running ids, so an id in both listings appears once and the
     * result is sorted ascending, for example {3, 5} and {5, 8} give [3, 5, 8].
     */
    private Collection<Long> getTasks(Long scheduleId) throws ListingException {
        Collection<Long> result = new TreeSet<>();
        result.addAll(computeCompletedTaskInfos(scheduleId));
        result.addAll(computeTasks(scheduleId));
        return result;
    }

    /**
     * Lists the task resource ids of completed runs whose ScheduledTaskResourceId equals the given
     * id; an empty list, not null, when none match.
     */
    private Collection<Long> computeCompletedTaskInfos(Long scheduleTaskResourceId)
            throws ListingException {
        IListingService<ICompletedTaskInfo> completedTasksListingService = this.listingManagerService
                .getService(ICompletedTaskInfo.class.getName());
        List<Object> criterion = new ArrayList<>();
        criterion
                .add(completedTasksListingService
                        .getRestrictionFactory()
                        .eq(ICompletedTaskInfo.ICompletedTaskInfoPropertyIds.ScheduledTaskResourceId
                                .getId(), scheduleTaskResourceId));
        IQueryFilter queryFilter = completedTasksListingService.instanceQueryFilter(0, UPPER_LIMIT, null, criterion);
        // Only the criteria are passed to getIterator, so no ordering is requested for completed
        // tasks.
        Iterator<ICompletedTaskInfo> iterator = completedTasksListingService.getIterator(queryFilter.getCriteria());
        Collection<Long> results = new ArrayList<>();
        while (iterator.hasNext()) {
            ICompletedTaskInfo completedTaskSpiInfo = iterator.next();
            results.add(completedTaskSpiInfo.getTaskResourceId());
        }
        return results;
    }

    /**
     * A schedule is inactive when no task tied to it is in the ITask listing, so an unknown
     * schedule also counts as inactive. A listing failure is logged and the schedule is reported
     * as active.
     */
    @Override
    public boolean isInactiveSchedule(Long scheduleId) {
        boolean result = false;
        try {
            result = !isUncompletedScheduleTasksExist(scheduleId);
        } catch (ListingException e) {
            logger.error(e.getMessage(), e);
        }
        return result;
    }

    /**
     * Returns the schedule entry, or null when it cannot be found or the listing fails; the
     * failure is only logged.
     */
    public IScheduledTaskInfo getFileStorageSchedule(Long scheduleId) {
        IScheduledTaskInfo result = null;
        try {
            result = getScheduleTaskInfo(scheduleId);
        } catch (ListingException e) {
            logger.error(e.getMessage(), e);
        }
        return result;
    }

    /**
     * Lists schedule entries of one task type in one managed domain whose start time is before
     * startDate, ordered by first start time. Returns null, not an empty list, when nothing
     * matches or the listing fails.
     */
    @Override
    public List<IScheduledTaskInfo> getFileStorageSchedules(Date startDate, Date endDate, String type,
                                                            long managedDomainResourceId) {
        IListingService<IScheduledTaskInfo> scheduledTasksListingService = this.listingManagerService
                .getService(IScheduledTaskInfo.class.getName());
        List<IScheduledTaskInfo> result = null;
        List<Object> criterion = new ArrayList<>();
        try {
            criterion.add(scheduledTasksListingService
                    .getRestrictionFactory()
                    .eq(IScheduledTaskInfo.IScheduledTaskInfoPropertyIds.TaskType.getId(), type));

            // The lt restriction keeps only entries whose StartTime is strictly earlier than
            // startDate.
            criterion.add(scheduledTasksListingService
                    .getRestrictionFactory()
                    .lt(IScheduledTaskInfo.IScheduledTaskInfoPropertyIds.StartTime.getId(), startDate));

            criterion.add(scheduledTasksListingService
                    .getRestrictionFactory()
                    .eq(IScheduledTaskInfo.IScheduledTaskInfoPropertyIds.ManagedDomainResourceId.getId(),
                            managedDomainResourceId));

            // FirstStartTime is the sort key, with the ListingOrder flag set to false.
            List<ListingOrder> orderList = new ArrayList<>();
            orderList.add(new ListingOrder(
                    IScheduledTaskInfo.IScheduledTaskInfoPropertyIds.FirstStartTime.getId(), false));
            IQueryFilter queryFilter = scheduledTasksListingService.instanceQueryFilter(0,
                    -1, orderList, criterion);
            Iterator<IScheduledTaskInfo> iterator = scheduledTasksListingService.getIterator(
                    queryFilter.getCriteria(), queryFilter.getOrder());
            // The list is created only after a first entry is seen, which is why an empty match
            // returns null.
            if (iterator.hasNext()) {
                result = new ArrayList<>();
                while (iterator.hasNext()) {
                    result.add(iterator.next());
                }
            }
        } catch (ListingException e) {
            logger.error(e.getMessage(), e);
        }
        return result;
    }

    /**
     * Lists the completed runs of one schedule; the result is empty when there are none and null
     * only when the listing fails, which is logged.
     */
    public List<ICompletedTaskInfo> getFileStorageScheduleCompletedTasks(
            Long scheduleId) {
        List<ICompletedTaskInfo> result = null;
        IListingService<ICompletedTaskInfo> completedTasksListingService = this.listingManagerService
                .getService(ICompletedTaskInfo.class.getName());
        List<Object> criterion = new ArrayList<>();
        try {
            criterion
                    .add(completedTasksListingService
                            .getRestrictionFactory()
                            .eq(ICompletedTaskInfo.ICompletedTaskInfoPropertyIds.ScheduledTaskResourceId
                                            .getId(), scheduleId));
            IQueryFilter queryFilter = completedTasksListingService.instanceQueryFilter(0, UPPER_LIMIT, null, criterion);
            Iterator<ICompletedTaskInfo> iterator = completedTasksListingService.getIterator(queryFilter.getCriteria());
            // The list is created after the query is built, so a failure before this point leaves
            // the result null.
            result = new ArrayList<>();
            while (iterator.hasNext()) {
                result.add(iterator.next());
            }
        } catch (ListingException e) {
            logger.error(e.getMessage(), e);
        }
        return result;
    }

    /**
     * Renames a schedule and moves its start time, checking that a new name is not already used in
     * the same managed domain. An unknown schedule is left alone without error; a taken name
     * throws the invalid-name message, and listing or scheduler failures throw Unknown without the
     * original cause.
     */
    public void updateSchedule(Long scheduleId, String name, Calendar newStartDate)
            throws FileStorageMessageException {
        IScheduledTaskInfo currentInfo;
        try {
            currentInfo = getScheduleTaskInfo(scheduleId);
        } catch (ListingException e) {
            IMessageCode messageCode = this.messageCodeManagerService
                    .instance(MessageTypeEnum.Error,
                            SeverityLevelEnum.Severe,
                            "filestoragemgt.server.internal");
            throw new FileStorageMessageException(messageCode,
                    FileStorageMessageException.FileStorageCode.Unknown,
                    messageCode.getMessageFormat().format(null));
        }
        if (currentInfo != null) {
            // The name check runs only when the name changes, so keeping the current name never
            // collides with the schedule itself.
            if (!currentInfo.getTaskName().equals(name)) {
                if (!taskNameValidation(name, currentInfo.getManagedDomainResourceId())) {
                    IMessageCode messageCode = this.messageCodeManagerService
                            .instance(MessageTypeEnum.Warning,
                                    SeverityLevelEnum.Severe,
                                    "filestoragemgt.invalid.task.name");
                    throw new FileStorageMessageException(messageCode,
                            FileStorageMessageException.FileStorageCode.Unknown,
                            messageCode.getMessageFormat().format(null));
                }
            }
            // newStartDate is required; its Date is copied into the entry before the name, and
            // both reach the scheduler in one update call.
            currentInfo.setStartTime(newStartDate.getTime());
            currentInfo.setTaskName(name);
            try {
                taskSchedulerService.update(currentInfo);
            } catch (TaskManagerException e) {
                IMessageCode messageCode = this.messageCodeManagerService
                        .instance(MessageTypeEnum.Error,
                                SeverityLevelEnum.Severe,
                                "filestoragemgt.server.internal");
                throw new FileStorageMessageException(messageCode,
                    FileStorageMessageException.FileStorageCode.Unknown,
                    messageCode.getMessageFormat().format(null));
            }
        }
    }

    /**
     * Counts schedule entries with the given task name, limited to the managed domain when one is
     * given, and returns true only when the count is zero. With a null name no restriction list is
     * built and the count is taken with null restrictions; listing failures become an Unknown
     * message exception.
     */
    public boolean taskNameValidation(String taskName, Long managedDomainId)
            throws FileStorageMessageException {
        boolean rtnTask = true;
        try {
            IListingService<IScheduledTaskInfo> scheduledTasksListingService = this.listingManagerService
                    .getService(IScheduledTaskInfo.class.getName());
            List<Object> restrictions = null;
            if (taskName != null) {
                restrictions = new ArrayList<>();
                restrictions.add(scheduledTasksListingService.getRestrictionFactory().eq(
                        IScheduledTaskInfo.IScheduledTaskInfoPropertyIds.TaskName.getId(), taskName));
                // Without a domain id the name is checked across all domains, so a name used in
                // any domain is rejected.
                if (managedDomainId != null) {
                    restrictions.add(scheduledTasksListingService.getRestrictionFactory().eq(
                            IResource.IResourcePropertyIds.ManagedDomainResourceId.getId(), managedDomainId));
                }
            }
            IQueryFilter queryFilter = scheduledTasksListingService.instanceQueryFilter(0, -1, null,
                    restrictions);
            long total = scheduledTasksListingService.getTotal(queryFilter);
            // Any existing entry with that name, even one, makes the name invalid.
            if (total > 0L) {
                rtnTask = false;
            }
            return rtnTask;
        } catch (ListingException e) {
            IMessageCode messageCode = this.messageCodeManagerService
                    .instance(MessageTypeEnum.Error,
                            SeverityLevelEnum.Severe,
                            "filestoragemgt.server.internal");
            throw new FileStorageMessageException(messageCode,
                    FileStorageMessageException.FileStorageCode.Unknown, messageCode
                    .getMessageFormat().format(null), e);
        }
    }

}
