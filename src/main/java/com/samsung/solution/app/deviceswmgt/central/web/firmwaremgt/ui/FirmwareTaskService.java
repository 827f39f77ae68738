/*
 * Backs the firmware-management UI controller by reading paged firmware installation history for a
 * device or task, scheduling new installation tasks, retrying failed or selected installations as
 * new tasks, and reporting device and task details. History reads go to the repository. Each
 * record's serialized message code is then resolved through the remote UI portal and formatted
 * into a readable state description. Scheduling builds FirmwareInstallationParams from the UI's
 * action records, lets the installation factory complete them, and hands a scheduled task to the
 * scheduler, while retries build the same params from history records and start a runnable task at
 * once through the task manager. The basic-info call first starts a data-collection task for the
 * three firmware version properties and waits on it before reading the device. All collaborators
 * are injected once into final fields, and the class holds no mutable state.
 */
package com.samsung.solution.app.deviceswmgt.central.web.firmwaremgt.ui;

import com.samsung.solution.app.deviceswmgt.central.localapi.firmwaremgt.DeviceFirmwareInstallationHistory;
import com.samsung.solution.app.deviceswmgt.central.localapi.firmwaremgt.FirmwareInstallationParams;
import com.samsung.solution.app.deviceswmgt.central.localapi.firmwaremgt.IFirmwareHistoryRepository;
import com.samsung.solution.app.deviceswmgt.central.localapi.firmwaremgt.IFirmwareInstallationFactory;
import com.samsung.solution.app.deviceswmgt.central.localapi.firmwaremgt.exception.FirmwareManagementException;
import com.samsung.solution.app.deviceswmgt.central.web.firmwaremgt.ui.model.ActionInfo;
import com.samsung.solution.app.deviceswmgt.central.web.firmwaremgt.ui.model.DeviceFirmwareInfo;
import com.samsung.solution.app.deviceswmgt.central.web.firmwaremgt.ui.model.DeviceInfo;
import com.samsung.solution.app.deviceswmgt.central.web.firmwaremgt.ui.model.FirmwareMgtTaskInstanceHistoryItem;
import com.samsung.solution.app.deviceswmgt.central.web.firmwaremgt.ui.model.ScheduleDTO;
import com.samsung.solution.app.deviceswmgt.central.web.firmwaremgt.ui.model.StoreRequest;
import com.samsung.solution.app.deviceswmgt.common.localapi.firmwaremgt.exception.FirmwareManagementCode;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory.ActionStateEnum;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory.management.ITaskHistoryManager;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory.management.ITaskNameManager;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory.management.TaskInstanceHistoryItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import net.xoaframework.devicemanagement.DeviceManagementException;
import net.xoaframework.devicemanagement.IDeviceDataCollectionService;
import net.xoaframework.devicemanagement.properties.IDeviceProperties;
import net.xoaframework.devicemanagement.types.IDevice;
import net.xoaframework.ext.types.AbstractBaseException;
import net.xoaframework.ext.types.IProperty;
import net.xoaframework.ext.types.IResource;
import net.xoaframework.listing.IListingManagerService;
import net.xoaframework.listing.IListingService;
import net.xoaframework.listing.IQueryFilter;
import net.xoaframework.listing.IRestrictionFactory;
import net.xoaframework.listing.ListingException;
import net.xoaframework.messagecode.IMessageCode;
import net.xoaframework.scheduler.IScheduledTaskInfo;
import net.xoaframework.scheduler.ITask;
import net.xoaframework.scheduler.ITaskManagerService;
import net.xoaframework.scheduler.ITaskSchedulerService;
import net.xoaframework.scheduler.RecurringIntervalEnum;
import net.xoaframework.scheduler.TaskManagerException;
import net.xoaframework.solutionplatform.listing.ListWithTotal;
import net.xoaframework.solutionplatform.remoteui.IRemoteUiPortalServiceExtension;
import net.xoaframework.solutionplatform.web.flex.ASObjectUtils;
import net.xoaframework.spi.scheduler.ISpiTask;

import org.apache.commons.collections.CollectionUtils;
import org.apache.log4j.Logger;

/**
 * Service implementation for FirmwareTaskService UI controller
 *
 */
public class FirmwareTaskService implements IFirmwareTaskService {

    /**
     * Timeout for execution the data collection task
     */
    private static final long TASK_EXECUTION_TIMEOUT = 15000L;

    private static final Logger logger = Logger.getLogger(FirmwareTaskService.class);
    
    /**
     * Source of installation history records and of the per-state counts shown for each task
     * instance.
     */
    private final IFirmwareHistoryRepository firmwareHistoryRepository;

    /**
     * Supplies the task instances of a schedule, single task instance items, and the schedule info
     * used to find a retry's managed domain.
     */
    private final ITaskHistoryManager taskHistoryManager;

    /**
     * Used only by scheduleFirmwareTask, to create and register the scheduled task info.
     */
    private final ITaskSchedulerService taskSchedulerService;

    /**
     * Provides listing services looked up by type name: devices in getDeviceModelsAndIpAddresses
     * and getDeviceFirmwareBasicInfo, and scheduled tasks in validateTaskName.
     */
    private final IListingManagerService listingManagerService;

    /**
     * Completes installation params for scheduling and builds the runnable tasks used for retries.
     */
    private final IFirmwareInstallationFactory firmwareUpdateTaskFactory;

    /**
     * Starts retry tasks immediately, and starts and waits on data-collection tasks.
     */
    private final ITaskManagerService taskManagerService;
    
    private final ITaskNameManager taskNameManager;

    /**
     * Creates the task that reads firmware version properties from a device before basic info is
     * returned.
     */
    private final IDeviceDataCollectionService dataCollectionService;

    /**
     * Resolves serialized message codes into registered message codes for history state
     * descriptions.
     */
    private final IRemoteUiPortalServiceExtension remoteUiPortal;

    /**
     * Constructor FirmwareTaskService.
     *
     * @param firmwareUpdateTaskFactory  firmwareUpdateTaskFactory
     * @param firmwareHistoryRepository  firmwareHistoryRepository
     * @param dataCollectionService  dataCollectionService
     * @param taskSchedulerService taskSchedulerService
     * @param taskHistoryManager taskHistoryManager
     * @param taskNameManager taskNameManager
     * @param listingManagerService listingManagerService
     */
    public FirmwareTaskService(IFirmwareInstallationFactory firmwareUpdateTaskFactory, IFirmwareHistoryRepository firmwareHistoryRepository, IDeviceDataCollectionService dataCollectionService, ITaskSchedulerService taskSchedulerService, ITaskManagerService taskManagerService, ITaskHistoryManager taskHistoryManager,
                               ITaskNameManager taskNameManager, IListingManagerService listingManagerService, IRemoteUiPortalServiceExtension remoteUiPortal) {
        // Stores every collaborator as given; nothing is checked here, so a missing service
        // surfaces only when a method that uses it is called.
        this.firmwareUpdateTaskFactory = firmwareUpdateTaskFactory;
        this.firmwareHistoryRepository = firmwareHistoryRepository;
        this.dataCollectionService = dataCollectionService;
        this.taskSchedulerService = taskSchedulerService;
        this.taskManagerService = taskManagerService;
        this.taskHistoryManager = taskHistoryManager;
        this.taskNameManager = taskNameManager;
        this.listingManagerService = listingManagerService;
        this.remoteUiPortal = remoteUiPortal;
    }


    @Override
    public ListWithTotal<DeviceFirmwareInstallationHistory> getFirmwareHistoryForDevice(StoreRequest storeRequest) throws FirmwareManagementException {
        
        
        // Loads one page of the device's history using the request's search, state filter, sort
        // and paging.
        List<DeviceFirmwareInstallationHistory> deviceFirmwareInstallationHistory = firmwareHistoryRepository.loadDeviceFirmwareHistory(storeRequest.getResourceId(), storeRequest.getSearch(), storeRequest.getActionStateFilter(), storeRequest.getSort(), storeRequest.isAscending(), storeRequest.getStart(), storeRequest.getLimit());
        // Counts all records matching the same search and state filter but ignores paging, so the
        // total lets the UI page past the current slice.
        Long deviceFirmwareInstallationTotalCount = firmwareHistoryRepository.loadDeviceFirmwareHistoryCount(storeRequest.getResourceId(), storeRequest.getSearch(), storeRequest.getActionStateFilter());
        // Descriptions are filled in place on the loaded records, so the list returned below
        // carries them.
        processFirmwareInstallationHistory(deviceFirmwareInstallationHistory);
        return new ListWithTotal<>(deviceFirmwareInstallationHistory,deviceFirmwareInstallationTotalCount);
    }


    /**
     * Fills each record's current state description from its serialized message code, passing the
     * record's progress state details and progress total details as the two format arguments.
     */
    private void processFirmwareInstallationHistory(List<DeviceFirmwareInstallationHistory> deviceFirmwareInstallationHistory) {
        // Null or empty input is left untouched.
        if(CollectionUtils.isEmpty(deviceFirmwareInstallationHistory)) {
            return;
        }
        IMessageCode messageCode = null;
        // The last resolved code and its serialized form are kept across iterations, so runs of
        // records with the same code hit the portal once. For codes A, A, B, A the sequence is
        // lookup, cached, lookup, lookup, which makes three lookups.
        String lastSerializedId = null;
        for(DeviceFirmwareInstallationHistory historyItem: deviceFirmwareInstallationHistory) {
            try {
                String messageCodeSerialized = historyItem.getCurrentStateMessageCode();
                // A record with no code keeps whatever description it had and does not reset the
                // cache.
                if(messageCodeSerialized == null) {
                    continue;
                }
                if(!messageCodeSerialized.equals(lastSerializedId)) {
                    messageCode = remoteUiPortal.getRegisteredMessageCodeBySerializedFormat(messageCodeSerialized);
                    // The serialized form is recorded even when the lookup fails, so a following
                    // record with the same unknown code is skipped without a second lookup or
                    // warning.
                    lastSerializedId = messageCodeSerialized;
                    if(messageCode == null) {
                        logger.warn("Cannot find message code for " + messageCodeSerialized);
                    }
                }
                if(messageCode == null) {
                    continue;
                }
                historyItem.setCurrentStateDescription(messageCode.getMessageFormat().format(new String[] {historyItem.getProgressStateDetails(), historyItem.getProgressTotalDetails()}));
            } catch(RuntimeException e) {
                logger.error("Cannot process FW installation history for " + historyItem, e);
            }
        }
    }


    @Override
    public List<DeviceFirmwareInstallationHistory> getShortFirmwareHistoryForDevice(Long deviceResourceId) throws FirmwareManagementException {
        // Returns the five most recent records by start date, descending from offset 0, with no
        // search or state filter. Unlike the paged calls, it does not fill state descriptions.
        return firmwareHistoryRepository.loadDeviceFirmwareHistory(deviceResourceId,null, null, "startDate",false,0,5);
    }
    
    @Override
    public ListWithTotal<DeviceFirmwareInstallationHistory> getFirmwareHistoryByTaskId(StoreRequest storeRequest) throws FirmwareManagementException{
        // Same flow as getFirmwareHistoryForDevice, but keyed by the task instance id carried in
        // the request's resource id.
        List<DeviceFirmwareInstallationHistory> deviceFirmwareInstallationHistory =firmwareHistoryRepository.loadTaskFirmwareHistory(storeRequest.getResourceId(), storeRequest.getSearch(), storeRequest.getActionStateFilter(), storeRequest.getSort(), storeRequest.isAscending(), storeRequest.getStart(), storeRequest.getLimit());
        Long deviceFirmwareInstallationTotalCount = firmwareHistoryRepository.loadTaskFirmwareHistoryCount(storeRequest.getResourceId(), storeRequest.getSearch(), storeRequest.getActionStateFilter());
        processFirmwareInstallationHistory(deviceFirmwareInstallationHistory);
        return new ListWithTotal<>(deviceFirmwareInstallationHistory,deviceFirmwareInstallationTotalCount);
    }

    @Override
    public List<Long> getSelectAllFirmwareHistoryByDevice(StoreRequest storeRequest) throws FirmwareManagementException {
        // Returns the ids of all records matching the device's search and state filter, ignoring
        // the request's sort and paging.
        return firmwareHistoryRepository.loadDeviceFirmwareHistoryIds(
                storeRequest.getResourceId(), storeRequest.getSearch(),
                storeRequest.getActionStateFilter());
    }

    @Override
    public List<Long> getSelectAllFirmwareHistoryByTaskId(StoreRequest storeRequest) throws FirmwareManagementException {
        // Task-keyed counterpart of the device id query above, with the same search and state
        // filter and no sort or paging.
        return firmwareHistoryRepository.loadTaskFirmwareHistoryIds(
                storeRequest.getResourceId(), storeRequest.getSearch(),
                storeRequest.getActionStateFilter());
    }

    @Override
    public Collection<FirmwareMgtTaskInstanceHistoryItem> loadFirmwareTasks(Long scheduleId) throws FirmwareManagementException {
        final Collection<FirmwareMgtTaskInstanceHistoryItem> result = new ArrayList<>();
        try {
            // Each task instance of the schedule costs two count queries, one for SUCCEED and one
            // for FAILED records, and both counts are narrowed to int for the UI item.
            Collection<TaskInstanceHistoryItem> tasks = taskHistoryManager.getTasksForSchedule(scheduleId);
            // A null collection from the history manager yields an empty result.
            if (tasks != null) {
                for (TaskInstanceHistoryItem item : tasks) {
                    Long successfulDevices = firmwareHistoryRepository.loadTaskFirmwareHistoryCount(item.getId(), null, ActionStateEnum.SUCCEED);
                    Long failedDevices = firmwareHistoryRepository.loadTaskFirmwareHistoryCount(item.getId(), null, ActionStateEnum.FAILED);
                    result.add(new FirmwareMgtTaskInstanceHistoryItem(item, successfulDevices.intValue(), failedDevices.intValue()));
                }
            }
        } catch (AbstractBaseException e) {
            // Errors are logged, not thrown, and the caller receives whatever items were built
            // before the failure, possibly none.
            logger.error(e.getMessage(), e);
        }
        return result;
    }

    @Override
    public FirmwareMgtTaskInstanceHistoryItem updateTaskInstance(Long taskId) throws FirmwareManagementException {
        try {
            // Rebuilds a single task instance item with fresh success and failure counts. It
            // returns null when the instance is not found or when loading fails, since errors are
            // only logged.
            TaskInstanceHistoryItem item = taskHistoryManager.getTaskInstanceHistoryItem(taskId);
            if(item == null) {
                return null;
            }
            Long successfulDevices = firmwareHistoryRepository.loadTaskFirmwareHistoryCount(item.getId(), null, ActionStateEnum.SUCCEED);
            Long failedDevices = firmwareHistoryRepository.loadTaskFirmwareHistoryCount(item.getId(), null, ActionStateEnum.FAILED);
            return new FirmwareMgtTaskInstanceHistoryItem(item, successfulDevices.intValue(), failedDevices.intValue());
        } catch (AbstractBaseException e) {
            logger.error(e.getMessage(), e);
        }
        return null;
    }

    @Override
    public List<DeviceInfo> getDeviceModelsAndIpAddresses(List<? extends Number> resourceIds) throws FirmwareManagementException {
        // Ids are widened to Long and deduplicated first, so [7, 7L, 7.0] becomes the single query
        // id 7.
        Set<Long> deviceIds = convertToLongSet(resourceIds);
        if(CollectionUtils.isEmpty(deviceIds)) {
            logger.error("Null or empty resource IDs came for Firmware Management");
            return Collections.emptyList();
        }
        List<DeviceInfo> result = new ArrayList<>();
        // The listing service is fetched by type name and cast without a type check.
        @SuppressWarnings("unchecked")
        IListingService<IDevice> listingService = (IListingService<IDevice>) listingManagerService.getService(IDevice.class.getName());
        IRestrictionFactory restrictionFactory = listingService.getRestrictionFactory();
        List<Object> criteria;
        try {
            // Builds one resource-id IN restriction over all requested ids. A listing error is
            // rethrown as a DeviceManagementError carrying the formatted message code text.
            criteria = Collections.singletonList(restrictionFactory.in(IResource.IResourcePropertyIds.ResourceId.getId(), deviceIds));
        } catch (ListingException e) {
            throw new FirmwareManagementException(e.getMessageCode(), FirmwareManagementCode.DeviceManagementError, computeMessage(e), e);
        }
        // Each returned device becomes a DeviceInfo with its resource id, model name and IP
        // address. The list follows the iterator's order, not the input order.
        Iterator<IDevice> devicesIterator = listingService.getIterator(criteria);
        while(devicesIterator.hasNext()) {
            IDevice device = devicesIterator.next();
            DeviceInfo di = new DeviceInfo();
            di.setResourceId(device.getResourceId());
            di.setModelName(device.getPropertyValue(IDeviceProperties.ModelName));
            di.setIpAddress(device.getPropertyValue(IDeviceProperties.IpAddress));
            result.add(di);
        }
        return result;
    }


    /**
     * Converts any Number list to a set of longs via longValue, so fractional values are truncated
     * (3.9 becomes 3) and duplicates collapse. Null or empty input logs an error and returns an
     * immutable empty set.
     */
    private Set<Long> convertToLongSet(List<? extends Number> resourceIds) {
        if (CollectionUtils.isEmpty(resourceIds)) {
            logger.error("Null or empty resource IDs came for Firmware Management");
            return Collections.emptySet();
        }
        Set<Long> deviceIds = new HashSet<>(resourceIds.size());
        for (Number s : resourceIds) {
            deviceIds.add(s.longValue());
        }
        return deviceIds;
    }


    @Override
    public String scheduleFirmwareTask(List<ActionInfo> actionInfoList, Object schedule) throws FirmwareManagementException {
        // Both arguments arrive as generic objects and are converted to ActionInfo and ScheduleDTO
        // before use.
        List<ActionInfo> convertedActionInfoList = ASObjectUtils.convertASObjectList(ActionInfo.class, actionInfoList);
        ScheduleDTO convertedSchedule = ASObjectUtils.convertASObject(ScheduleDTO.class, schedule);

        // A null or empty action list logs an error and returns null rather than a schedule name.
        if(CollectionUtils.isEmpty(actionInfoList)) {
            logger.error("Empty action records list came for firmware update");
            return null;
        }

        Date scheduleDate;
        RecurringIntervalEnum recurringInterval;

        // Schedule type "startNow" runs once from the current time as an unscheduled one-off. Any
        // other type runs once at the DTO's start date.
        if (convertedSchedule.getScheduleType().equals("startNow")) {
            scheduleDate = new Date();
            recurringInterval = RecurringIntervalEnum.OnceNotScheduled;
        } else {
            scheduleDate = convertedSchedule.getStartDate();
            recurringInterval = RecurringIntervalEnum.OnceScheduled;
        }

        FirmwareInstallationParams params = new FirmwareInstallationParams();
        // Each action adds its name and device resource id as one installation action.
        for(ActionInfo actionInfo : convertedActionInfoList) {
            params.addInstallationAction(actionInfo.getName(), actionInfo.getResourceId());
        }
        // The factory call completes the params before their application id, task type, factory
        // ids, binary value and user id are read for the scheduled task below.
        firmwareUpdateTaskFactory.fillFirmwareInstallationParamsRequiredData(params);
        String scheduleName = convertedSchedule.getName();
        // Every firmware schedule created here uses the RescheduleIfActive recurring rule.
        IScheduledTaskInfo task = taskSchedulerService.instanceScheduledTaskInfo(params.getApplicationId(),
                                                                                 scheduleName,
                                                                                 params.getTaskType(),
                                                                                 params.getFactoryProviderId(),
                                                                                 params.getFactoryServiceId(),
                                                                                 params.getBinaryValue(),
                                                                                 params.getUserId(),
                                                                                 IScheduledTaskInfo.ScheduledTaskRecurringRuleEnum.RescheduleIfActive);

        // Start time and interval are set after creation and before schedule, so the scheduler
        // receives them with the task.
        task.setStartTime(scheduleDate);
        task.setRecurringInterval(recurringInterval);
        try {
            taskSchedulerService.schedule(task);
            // Returns the schedule name the caller supplied, not a generated id. A scheduler error
            // becomes a FirmwareStartTaskError.
            return scheduleName;
        } catch (TaskManagerException e) {
            throw new FirmwareManagementException(e.getMessageCode(), FirmwareManagementCode.FirmwareStartTaskError, computeMessage(e), e);
        }
    }


    @Override
    public String getDefaultFirmwareTaskName(Long managedDomainId) {
        // Asks the name manager for the default name of the "Firmware Management" task type within
        // the managed domain.
        return taskNameManager.getDefaultTaskNameForType("Firmware Management", managedDomainId );
    }

    @Override
    public String getAlternativeFirmwareTaskName(Long managedDomainId,String taskName) {
        // Delegates to the name manager for an alternative to the given name in the managed
        // domain.
        return taskNameManager.getAlternativeNameForTask(taskName, managedDomainId );
    }


    @Override
    public Long retryAllFailedTask(Long scheduleResourceId, Long taskResourceId) throws FirmwareManagementException {
        // Loads the task instance's FAILED records with no search or sort, at offset 0 with a
        // limit of -1.
        List<DeviceFirmwareInstallationHistory> deviceFirmwareInstallationHistory = firmwareHistoryRepository.loadTaskFirmwareHistory(taskResourceId, null, ActionStateEnum.FAILED, null, false, 0, -1);
        if(CollectionUtils.isEmpty(deviceFirmwareInstallationHistory)) {
            logger.warn("Retry failed called, but there is no failed firmware updates for for task id=" + taskResourceId);
            // When nothing failed, no task is started, and 0 is returned instead of a task id.
            return 0L;
        }
        FirmwareInstallationParams props = new FirmwareInstallationParams();
        for(DeviceFirmwareInstallationHistory firmwareUpdateActionRecord: deviceFirmwareInstallationHistory) {
            // Each failed record is retried with its own repository file and device, so one new
            // task covers all the failures.
            props.addInstallationAction(firmwareUpdateActionRecord.getRepositoryFileId(), firmwareUpdateActionRecord.getDeviceResourceId());
        }
        try {
            // The new task is tied to the given schedule, and any platform error becomes a
            // FirmwareStartTaskError.
            return startFirmwareTask(scheduleResourceId, props);
        } catch (AbstractBaseException e) {
            throw new FirmwareManagementException(e.getMessageCode(), FirmwareManagementCode.FirmwareStartTaskError, computeMessage(e), e);
        }
    }
    
    
    @Override
    public Long retrySelectedTask(Long scheduleResourceId, List<? extends Number> historyIdsNumbers) throws FirmwareManagementException {
        // History ids are converted and deduplicated. An empty set or no matching records returns
        // 0 and starts no task.
        Set<Long> historyIds = convertToLongSet(historyIdsNumbers);
        if(CollectionUtils.isEmpty(historyIds)) {
            logger.error("No ids to retry");
            return 0L;
        }
        // Records are loaded by id only, and this method applies no state filter of its own.
        List<DeviceFirmwareInstallationHistory> deviceFirmwareInstallationHistory = firmwareHistoryRepository.loadFirmwareHistory(historyIds);
        if(CollectionUtils.isEmpty(deviceFirmwareInstallationHistory)) {
            logger.error("No history for ids: " + historyIdsNumbers);
            return 0L;
        }
        FirmwareInstallationParams props = new FirmwareInstallationParams();
        for(DeviceFirmwareInstallationHistory firmwareUpdateActionRecord: deviceFirmwareInstallationHistory) {
            props.addInstallationAction(firmwareUpdateActionRecord.getRepositoryFileId(), firmwareUpdateActionRecord.getDeviceResourceId());
        }
        try {
            return startFirmwareTask(scheduleResourceId, props);
        } catch (AbstractBaseException e) {
            throw new FirmwareManagementException(e.getMessageCode(), FirmwareManagementCode.FirmwareStartTaskError, computeMessage(e), e);
        }
    }


    @Override
    public boolean validateTaskName(Long managedDomainId, String taskName) throws FirmwareManagementException {
        try {
            @SuppressWarnings("unchecked")
            IListingService<IScheduledTaskInfo> scheduledTasksListingService = (IListingService<IScheduledTaskInfo>)listingManagerService.getService(IScheduledTaskInfo.class.getName());
            List<Object> restrictions = null;
            // With a name, the count is restricted to scheduled tasks with that exact name in the
            // given managed domain.
            if (taskName != null) {
                restrictions = new ArrayList<>();
                IRestrictionFactory restrictionFactory = scheduledTasksListingService.getRestrictionFactory();
                restrictions.add(restrictionFactory.eq(ITask.ITaskPropertyIds.TaskName.getId(), taskName));
                restrictions.add(restrictionFactory.eq(IResource.IResourcePropertyIds.ManagedDomainResourceId.getId(), managedDomainId));
            }
            // Uses offset 0, limit -1 and no sort. Only the total is read from this filter.
            IQueryFilter queryFilter = scheduledTasksListingService.instanceQueryFilter(0, -1, null, restrictions);
            long total = scheduledTasksListingService.getTotal(queryFilter);
            // The name is valid only when no matching scheduled task exists. With a null name no
            // restriction is added, so the result is true only if there are no scheduled tasks at
            // all.
            return (total > 0L) ? false : true;
        } catch (ListingException e) {
            throw new FirmwareManagementException(e.getMessageCode(), FirmwareManagementCode.FirmwareStartTaskError, computeMessage(e), e);
        }
    }
    
    @SuppressWarnings("unchecked")
    @Override
    public DeviceFirmwareInfo getDeviceFirmwareBasicInfo(StoreRequest storeRequest) throws FirmwareManagementException {
        Long deviceId = storeRequest.getResourceId();
        if(deviceId == null) {
            // A missing device id returns an empty info object without contacting the device.
            logger.error("No device ID came for basic info");
            return new DeviceFirmwareInfo();
        }
        // Collection runs first and blocks on the data-collection task, so the version properties
        // read below are taken after that task has run.
        collectFirmwareInfo(deviceId);
        IListingService<IDevice> deviceListingService = (IListingService<IDevice>) listingManagerService.getService(IDevice.class.getName());
        // The device is looked up by resource id. If it is not found, the returned info keeps its
        // version fields unset.
        IDevice device = deviceListingService.getResourceById(IResource.IResourcePropertyIds.ResourceId.getId(), storeRequest.getResourceId());
        DeviceFirmwareInfo deviceFirmwareInfo = new DeviceFirmwareInfo();
        if(device != null) {
            deviceFirmwareInfo.setDeviceEngineFirmwareVersion(device.getPropertyValue(IDeviceProperties.EngineFirmwareVersion));
            deviceFirmwareInfo.setDeviceNicFirmwareVersion(device.getPropertyValue(IDeviceProperties.NicFirmwareVersion));
            deviceFirmwareInfo.setDeviceOsFirmwareVersion(device.getPropertyValue(IDeviceProperties.OsFirmwareVersion));
        }
        return deviceFirmwareInfo;
    }


    private Long startFirmwareTask(Long scheduleResourceId, FirmwareInstallationParams props) throws AbstractBaseException {

        // The managed domain is copied from the schedule, so the retry task is tagged with the
        // schedule's domain. It stays null when no schedule id is given or the schedule is not
        // found.
        Long managedDomainResourceId = null;
        if (scheduleResourceId != null) {
            IScheduledTaskInfo scheduledTaskInfo = taskHistoryManager.getScheduleTaskInfo(scheduleResourceId);
            if (scheduledTaskInfo != null) {
                managedDomainResourceId = scheduledTaskInfo.getManagedDomainResourceId();
            }
        }
        Long taskId = null;
        // Schedule and domain ids are set on the runnable task before it is started, and its
        // resource id is read only after start.
        ISpiTask task = firmwareUpdateTaskFactory.createRunnableTask(props);
        task.setScheduledTaskResourceId(scheduleResourceId);
        task.setManagedDomainResourceId(managedDomainResourceId);
        taskManagerService.start(task);
        taskId = task.getResourceId();
        return taskId;
    }


    private String computeMessage(AbstractBaseException e) {
        String message = "";
        // Returns the message code's pattern formatted with no arguments, or an empty string when
        // the exception has no code or the code has no format. It supplies the message text for
        // every wrapped FirmwareManagementException in this class.
        if (e.getMessageCode() != null && e.getMessageCode().getMessageFormat() != null) {
            message = e.getMessageCode().getMessageFormat().format(null);
        }
        return message;
    }


    private void collectFirmwareInfo(Long deviceId) throws FirmwareManagementException {
        try {
            // Requests a one-device collection of the engine, NIC and OS firmware version
            // properties, which getDeviceFirmwareBasicInfo then reads.
            ITask task = dataCollectionService.createRunnableTask(Collections.singletonList(deviceId), Arrays.asList(new IProperty[] {IDeviceProperties.EngineFirmwareVersion, IDeviceProperties.NicFirmwareVersion, IDeviceProperties.OsFirmwareVersion}));
            taskManagerService.start(task);
            // Waits on the started task using TASK_EXECUTION_TIMEOUT (15000). Device and task
            // manager errors are rethrown as a DeviceManagementError.
            taskManagerService.waitForComplete(TASK_EXECUTION_TIMEOUT, task);
        } catch (DeviceManagementException | TaskManagerException  e) {
            throw new FirmwareManagementException(e.getMessageCode(), FirmwareManagementCode.DeviceManagementError, computeMessage(e), e);
        }
    }

}
