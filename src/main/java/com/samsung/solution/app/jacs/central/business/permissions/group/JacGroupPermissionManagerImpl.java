/*
 * Turns device group permission requests into serialized task properties and hands them to the
 * platform task scheduler, and reads permission state and operation history back through two DAOs.
 * Assign, modify, delete and import each start from default properties for a managed domain, then
 * set a task type, group ids or permission values, a device map and a matching progress map, and
 * schedule a one-shot task in the "Job Accounting" category. Retry decodes the properties stored
 * on an earlier scheduled task, narrows them to the failed devices and starts the task at once
 * through the task manager instead of scheduling it. The import that takes a domain id swaps the
 * thread's XOA context for that domain and restores the old one in a finally block.
 */
package com.samsung.solution.app.jacs.central.business.permissions.group;

import com.samsung.solution.app.jacs.central.business.permissions.JACPermissionManagementTask;
import com.samsung.solution.app.jacs.central.localapi.business.JacListingServiceUtils;
import com.samsung.solution.app.jacs.central.localapi.business.permissions.group.IJacGroupAccessRights;
import com.samsung.solution.app.jacs.central.localapi.business.permissions.group.IJacGroupDeviceOperationTaskdetails;
import com.samsung.solution.app.jacs.central.localapi.business.permissions.group.IJacGroupOperation;
import com.samsung.solution.app.jacs.central.localapi.business.permissions.group.IJacGroupOperationParameters;
import com.samsung.solution.app.jacs.central.localapi.business.permissions.group.IJacGroupPermissionHistory;
import com.samsung.solution.app.jacs.central.localapi.business.permissions.group.IJacGroupPermissionManager;
import com.samsung.solution.app.jacs.central.localapi.business.permissions.group.IJacGroupPermissionTaskDto;
import com.samsung.solution.app.jacs.central.localapi.business.schedule.JacSchedule;
import com.samsung.solution.app.jacs.central.localapi.dao.jacstate.permissions.group.IJacGroupPermissionDao;
import com.samsung.solution.app.jacs.central.localapi.dao.jacstate.permissions.group.IJacGroupPermissionOperationDao;
import com.samsung.solution.app.jacs.central.localapi.model.jacstate.IJacDevice;
import com.samsung.solution.app.jacs.central.localapi.model.jacstate.JacTaskTypeEnum;
import com.samsung.solution.app.jacs.common.business.device.permissions.JacPermissionsProperties;
import com.samsung.solution.app.jacs.common.business.exception.JacException;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.xoaframework.context.IXoaContext;
import net.xoaframework.ext.types.AbstractBaseException;
import net.xoaframework.listing.IListingManagerService;
import net.xoaframework.listing.IListingService;
import net.xoaframework.manageddomain.IManagedDomain;
import net.xoaframework.messagecode.IMessageCode;
import net.xoaframework.messagecode.IMessageCodeManagerService;
import net.xoaframework.messagecode.MessageTypeEnum;
import net.xoaframework.messagecode.SeverityLevelEnum;
import net.xoaframework.scheduler.ICompletedTaskInfo;
import net.xoaframework.scheduler.IScheduledTaskInfo;
import net.xoaframework.scheduler.ITaskManagerService;
import net.xoaframework.scheduler.ITaskSchedulerService;
import net.xoaframework.scheduler.RecurringIntervalEnum;
import net.xoaframework.solutionplatform.aa.SecurityUtils;
import net.xoaframework.spi.context.IXoaContextHolderSpiService;
import net.xoaframework.spi.scheduler.ISpiTask;

import org.apache.commons.collections.CollectionUtils;
import org.osgi.service.log.LogService;

public class JacGroupPermissionManagerImpl extends JACPermissionManagementTask implements IJacGroupPermissionManager {

    /**
     * Message code key used when reading history fails; its message format is rendered with null
     * arguments for the exception text.
     */
    private static final String JAC_JACSTATE_DEVICE_GROUP_PERMISSION_HISTROY_TASK_FAILED = "jac.jacstate.device.grouppermission.history.failed";
    /**
     * Supplies the provider id, factory id and generated task names, converts task properties to
     * and from binary, and builds runnable tasks for retry.
     */
    private final JACGroupPermissionFactoryService jacGroupPermissionFactoryService;
    private final IListingManagerService listingManagerService;
    private final IJacGroupPermissionOperationDao jacPermissionOperationDao;
    private final IMessageCodeManagerService messageCodeManagerService;
    private final LogService logService;
    private final ITaskSchedulerService schedulerService;
    private final IJacGroupPermissionDao permissionDao;
    private final ITaskManagerService taskManagerService;
    /**
     * Used only by the import that takes a domain id, to switch the current context while the task
     * is scheduled.
     */
    private final IXoaContextHolderSpiService xoaContextHolderService;

    public JacGroupPermissionManagerImpl(JACGroupPermissionFactoryService jacGroupPermissionFactoryService,
                                IListingManagerService listingManagerService,
                                IJacGroupPermissionOperationDao jacPermissionOperationDao,
                                IMessageCodeManagerService messageCodeManagerService, LogService logService,
                                ITaskSchedulerService schedulerService, IJacGroupPermissionDao permissionDao,
                                ITaskManagerService taskManagerService, final IXoaContextHolderSpiService xoaContextHolderService) {
        // The superclass gets the listing manager too; this class also keeps its own reference for
        // device and managed domain lookups.
        super(listingManagerService);
        this.jacGroupPermissionFactoryService = jacGroupPermissionFactoryService;
        this.listingManagerService = listingManagerService;
        this.jacPermissionOperationDao = jacPermissionOperationDao;
        this.messageCodeManagerService = messageCodeManagerService;
        this.logService = logService;
        this.schedulerService = schedulerService;
        this.permissionDao = permissionDao;
        this.taskManagerService = taskManagerService;
        this.xoaContextHolderService = xoaContextHolderService;
    }

    /**
     * Requires a schedule with a non-null task name; devices are resolved from core device ids and
     * the permission values from the DTO go into the task parameters.
     */
    @Override
    public void assignGroupPermissionsForDeviceRunnable(List<? extends Number> deviceIds, List<? extends Number> groupIds,
                                               IJacGroupPermissionTaskDto permissionTaskDto, JacSchedule schedule) throws AbstractBaseException {

        if (schedule != null && schedule.getTaskName() != null) {
            final JACGroupPermissionTaskProperties taskProperties = getDefaultProperties(schedule.getMdId());
            taskProperties.setJacTaskType(JacTaskTypeEnum.AssignDeviceGroups);
            taskProperties.setParameters(processPermissionProperties(permissionTaskDto));
            taskProperties.setGroupIds(toLong(groupIds));
            // The keys of this map, not the raw ids, seed the progress map, so device map and
            // progress map always cover the same devices.
            Map<Long, String> devices = createJacDeviceIdWithAccessCodeMap(IJacDevice.PropertyIds.CORE_DEVICE_ID, deviceIds);
            taskProperties.setDeviceMap(devices);
            taskProperties.setProgressMap(prepareProgressMap(devices.keySet()));
            // Unlike the other methods, the task name comes from the caller's schedule rather than
            // from the factory; the serialized properties become the callback parameter that retry
            // later decodes.
            IScheduledTaskInfo taskInfo = schedulerService.instanceScheduledTaskInfo("Job Accounting",
                    schedule.getTaskName(), IJacGroupPermissionManager.class.getName(), jacGroupPermissionFactoryService
                            .getProviderId(), jacGroupPermissionFactoryService.getId(), taskProperties.getBinaryValue(),
                    SecurityUtils.getUserId(), IScheduledTaskInfo.ScheduledTaskRecurringRuleEnum.RescheduleIfActive);

            // Only OnceScheduled waits for the schedule's start date; every other schedule type
            // falls to the default branch and runs once, starting now.
            switch (schedule.getScheduleType()) {
                case OnceScheduled:

                    taskInfo.setRecurringInterval(RecurringIntervalEnum.OnceScheduled);
                    taskInfo.setStartTime(schedule.getStartDate());
                    schedulerService.schedule(taskInfo);

                    break;
                default:

                    taskInfo.setRecurringInterval(RecurringIntervalEnum.OnceNotScheduled);
                    taskInfo.setStartTime(new Date());
                    schedulerService.schedule(taskInfo);
            }
        } else {
            // Thrown with no message when the schedule or its task name is null, before any
            // properties are built or anything is scheduled.
            throw new IllegalArgumentException();
        }
    }

    /**
     * Copies the six permission values into a map keyed by permission property; a null DTO yields
     * an empty map rather than null, and null getter results are stored as null values.
     */
    private Map<JacPermissionsProperties, String> processPermissionProperties(IJacGroupPermissionTaskDto permissionTaskDto) {
        Map<JacPermissionsProperties, String> processedPermissions = new HashMap<>();
        if (permissionTaskDto != null) {
            processedPermissions.put(JacPermissionsProperties.COPY_COLOR, permissionTaskDto.getCopyColor());
            processedPermissions.put(JacPermissionsProperties.COPY_MONO, permissionTaskDto.getCopyMono());
            processedPermissions.put(JacPermissionsProperties.FAX, permissionTaskDto.getFax());
            processedPermissions.put(JacPermissionsProperties.PRINT_COLOR, permissionTaskDto.getPrintColor());
            processedPermissions.put(JacPermissionsProperties.PRINT_MONO, permissionTaskDto.getPrintMono());
            processedPermissions.put(JacPermissionsProperties.SCAN, permissionTaskDto.getScan());
        }
        return processedPermissions;
    }

    /**
     * Ties every task to this factory's provider id and id plus the given managed domain, which
     * the scheduler call repeats.
     */
    private JACGroupPermissionTaskProperties getDefaultProperties(Long managedDomainId) {
        return JACGroupPermissionTaskProperties.create(jacGroupPermissionFactoryService.getProviderId(),
                jacGroupPermissionFactoryService.getId(), managedDomainId);
    }

    /**
     * Works on one device found by its JAC device id; the managed domain comes from that device,
     * and the task always runs once, starting now.
     */
    @Override
    public void modifyGroupsPermissionForDeviceRunnable(Long jacDeviceId, final List<? extends Number> groupIds,
                                               IJacGroupPermissionTaskDto permissionTaskDto) throws AbstractBaseException {

        final IJacDevice jacDevice = JacListingServiceUtils.getJacDeviceById(listingManagerService, jacDeviceId);
        final JACGroupPermissionTaskProperties taskProperties = getDefaultProperties(getManagedDomainIdByJacDevice(jacDevice));
        taskProperties.setJacTaskType(JacTaskTypeEnum.ModifyDeviceGroups);
        taskProperties.setParameters(processPermissionProperties(permissionTaskDto));
        taskProperties.setGroupIds(toLong(groupIds));
        // Keyed by JAC device id here, whereas assign and import resolve devices by core device
        // id.
        taskProperties.setDeviceMap(createDeviceWithAccessCodeMap(IJacDevice.PropertyIds.JAC_DEVICE_ID, jacDeviceId));
        taskProperties.setProgressMap(prepareProgressMap(jacDeviceId));
        IScheduledTaskInfo taskInfo = schedulerService.instanceScheduledTaskInfo(
                "Job Accounting",
                jacGroupPermissionFactoryService.generateTaskName(
                        IJacGroupPermissionManager.class.getName(), taskProperties.getManagedDomainId()),
                IJacGroupPermissionManager.class.getName(), jacGroupPermissionFactoryService.getProviderId(), jacGroupPermissionFactoryService.getId(),
                taskProperties.getBinaryValue(), SecurityUtils.getUserId(), IScheduledTaskInfo.ScheduledTaskRecurringRuleEnum.RescheduleIfActive);
        // Start time is set to now and the interval to OnceNotScheduled, so the change runs once
        // without a schedule.
        taskInfo.setStartTime(new Date());
        taskInfo.setRecurringInterval(RecurringIntervalEnum.OnceNotScheduled);
        schedulerService.schedule(taskInfo);
    }

    /**
     * Carries only group ids and the device; no permission parameters are set for a delete. A null
     * jacDeviceId fails at longValue before any task is built.
     */
    @Override
    public void deleteGroupsForDeviceRunnable(final Number jacDeviceId, List<? extends Number> groupIds) throws AbstractBaseException {
        // The id is converted to long for the device lookup but passed as the original Number to
        // the device map helper.
        final IJacDevice jacDevice = JacListingServiceUtils.getJacDeviceById(listingManagerService, jacDeviceId.longValue());
        final JACGroupPermissionTaskProperties taskProperties = getDefaultProperties(getManagedDomainIdByJacDevice(jacDevice));
        taskProperties.setJacTaskType(JacTaskTypeEnum.DeleteDeviceGroups);
        taskProperties.setGroupIds(toLong(groupIds));
        taskProperties.setDeviceMap(createDeviceWithAccessCodeMap(IJacDevice.PropertyIds.JAC_DEVICE_ID, jacDeviceId));
        taskProperties.setProgressMap(prepareProgressMap(jacDeviceId));
        IScheduledTaskInfo taskInfo = schedulerService.instanceScheduledTaskInfo(
                "Job Accounting",
                jacGroupPermissionFactoryService.generateTaskName(
                        IJacGroupPermissionManager.class.getName(), taskProperties.getManagedDomainId()),
                IJacGroupPermissionManager.class.getName(), jacGroupPermissionFactoryService.getProviderId(), jacGroupPermissionFactoryService.getId(),
                taskProperties.getBinaryValue(), SecurityUtils.getUserId(), IScheduledTaskInfo.ScheduledTaskRecurringRuleEnum.RescheduleIfActive);
        taskInfo.setStartTime(new Date());
        taskInfo.setRecurringInterval(RecurringIntervalEnum.OnceNotScheduled);
        schedulerService.schedule(taskInfo);
    }

    /**
     * Any exception from the DAO is logged with its stack trace and rethrown as a severe
     * TaskFailure JacException, so callers see one exception type.
     */
    @Override
    public List<IJacGroupPermissionHistory> getJacGroupPermissionForDevice(Long taskId) throws JacException {
        try {
            return jacPermissionOperationDao.getJacGroupPermissionHistory(taskId);
        } catch (Exception e) {
            IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error,
                    SeverityLevelEnum.Severe, JAC_JACSTATE_DEVICE_GROUP_PERMISSION_HISTROY_TASK_FAILED);
            logService.log(LogService.LOG_ERROR,e.getMessage(),e);
            throw new JacException(messageCode, JacException.JACExceptionCode.TaskFailure, messageCode.getMessageFormat().format(null));
        }
    }

    /**
     * Unlike the history read, failures here are not wrapped or logged.
     */
    @Override
    public void deleteDevicesHistoryTaskSchedule(Long taskId) throws JacException {
        jacPermissionOperationDao.deleteJACGroupPermissionHistory(taskId);
    }

    @Override
    public List<IJacGroupAccessRights> getGroupPermissionForDevice(Long deviceId) throws JacException {
        return permissionDao.getGroupPermissionForDevice(deviceId);
    }

    /**
     * taskId names a completed task; if none is found the method returns without doing anything,
     * but if its scheduled task is gone it throws IllegalArgumentException.
     */
    @Override
    public void retryFailedResults(Long taskId, List<Long> failedResults) throws AbstractBaseException {

        ICompletedTaskInfo completedTaskInfo = getCompletedTaskInfo(taskId);

        if (completedTaskInfo != null) {

            Long scheduleTaskId = completedTaskInfo.getScheduledTaskResourceId();

            IScheduledTaskInfo scheduledTaskInfo = getScheduledTaskInfo(scheduleTaskId);

            if (scheduledTaskInfo == null) {
                throw new IllegalArgumentException("retryFailedResults(RetryFailedResults): invalid argument.");
            }

            // Decodes the same binary that getBinaryValue produced when the task was first
            // scheduled, so the task type, groups and parameters match the original run.
            final JACGroupPermissionTaskProperties taskSpiProperties = jacGroupPermissionFactoryService.getTaskPropertiesFromBinary(scheduledTaskInfo.getCallbackParam());

            // The device map is narrowed using failedResults; when nothing remains, no task is
            // started.
            Map<Long, String> deviceMapForRetry = getFailedDeviceMapForRetry(failedResults, taskSpiProperties.getDeviceMap());
            if (!deviceMapForRetry.isEmpty()) {
                taskSpiProperties.setDeviceMap(deviceMapForRetry);
                // The progress map is rebuilt from the narrowed device map so it tracks only the
                // retried devices.
                taskSpiProperties.setProgressMap(prepareProgressMap(deviceMapForRetry.keySet()));
                ISpiTask spiTask = jacGroupPermissionFactoryService.createRunnableTask(taskSpiProperties);
                // Linking the new task to the original scheduled task id and managed domain lets
                // its results attach to the earlier run.
                spiTask.setScheduledTaskResourceId(scheduleTaskId);
                spiTask.setManagedDomainResourceId(scheduledTaskInfo.getManagedDomainResourceId());

                // Started directly through the task manager, so the retry runs now instead of
                // waiting for the scheduler.
                taskManagerService.start(spiTask);
            }
        }
    }

    /**
     * An empty device map is rejected before any properties are built; the per-key permission maps
     * are stored on the task unchanged.
     */
    @Override
    public void importGroupPermissions(List<? extends Number> deviceIds, Map<Long, Map<JacPermissionsProperties, String>> userPermissionsMap,
                                  Long managedDomainId) throws AbstractBaseException {

        Map<Long, String> deviceMap = createJacDeviceIdWithAccessCodeMap(IJacDevice.PropertyIds.CORE_DEVICE_ID, deviceIds);

        if (deviceMap.isEmpty()) {
            throw new IllegalArgumentException();
        }

        final JACGroupPermissionTaskProperties taskProperties = getDefaultProperties(managedDomainId);

        taskProperties.setJacTaskType(JacTaskTypeEnum.ImportDeviceGroups);
        taskProperties.setImportPermissionParameters(userPermissionsMap);
        taskProperties.setDeviceMap(deviceMap);
        taskProperties.setProgressMap(prepareProgressMap(deviceMap.keySet()));

        // Captured before the try so the finally block can restore it even if the domain lookup or
        // scheduling throws.
        final IXoaContext oldContext = xoaContextHolderService.getXoaContext();

        try {

            IListingService<IManagedDomain> managedDomainListingService =
                    this.listingManagerService.getService(IManagedDomain.class.getName());
            // Looks up the managed domain by resource id to build the context for scheduling.
            IManagedDomain managedDomain = managedDomainListingService.getResourceById(IManagedDomain.IManagedDomainPropertyIds.ResourceId.getId(), managedDomainId);

            // The task is created and scheduled while this domain's context is current; the
            // caller's context returns in the finally block.
            xoaContextHolderService.setContext(new XoaContextImpl(managedDomain));

            IScheduledTaskInfo taskInfo = schedulerService.instanceScheduledTaskInfo(
                    "Job Accounting",
                    jacGroupPermissionFactoryService.generateTaskName(
                            IJacGroupPermissionManager.class.getName(), taskProperties.getManagedDomainId()),
                    IJacGroupPermissionManager.class.getName(), jacGroupPermissionFactoryService.getProviderId(), jacGroupPermissionFactoryService.getId(),
                    taskProperties.getBinaryValue(), SecurityUtils.getUserId(), IScheduledTaskInfo.ScheduledTaskRecurringRuleEnum.RescheduleIfActive);
            taskInfo.setStartTime(new Date());
            taskInfo.setRecurringInterval(RecurringIntervalEnum.OnceNotScheduled);
            schedulerService.schedule(taskInfo);

        } finally {
            xoaContextHolderService.setContext(oldContext);
        }
    }

    /**
     * Derives the domain from the first key the device map's iterator yields and uses that one
     * device's domain for the whole batch.
     */
    @Override
    public void importGroupPermissions(List<? extends Number> deviceIds, Map<Long, Map<JacPermissionsProperties, String>> userPermissionsMap) throws AbstractBaseException {

        // Built here only to pick a device and check for emptiness; the overload called below
        // builds it again from the same ids.
        Map<Long, String> deviceMap = createJacDeviceIdWithAccessCodeMap(IJacDevice.PropertyIds.CORE_DEVICE_ID, deviceIds);

        if (deviceMap.isEmpty()) {
            throw new IllegalArgumentException();
        }

        IJacDevice jacDevice = JacListingServiceUtils.getJacDeviceById(listingManagerService, deviceMap.keySet().iterator().next());
        importGroupPermissions(deviceIds,userPermissionsMap,getManagedDomainIdByJacDevice(jacDevice));
    }

    /**
     * The read methods from here down pass their ids straight to the operation DAO and return its
     * result without wrapping.
     */
    @Override
    public IJacGroupOperation getDeviceGroupOperationDetails(final Long taskId, final Long deviceId) {
        return jacPermissionOperationDao.getJacGroupOperation(taskId, deviceId);
    }

    @Override
    public IJacGroupDeviceOperationTaskdetails getGroupOperationTaskDetails(Long operationId) throws JacException {
        return jacPermissionOperationDao.getGroupOperationTaskDetails(operationId);
    }

    @Override
    public List<?> getJacOperationGroupIds(Long parametersId) throws JacException {
        return jacPermissionOperationDao.getJacOperationGroupIds(parametersId);
    }

    @Override
    public IJacGroupOperationParameters getJacDeviceOperationParamentes(Long parametersId) throws JacException {
        return jacPermissionOperationDao.getJacDeviceOperationParamentes(parametersId);
    }

    /**
     * Null or empty input gives a new empty list; otherwise each Number goes through longValue, so
     * [3, 7L] becomes [3L, 7L] and a Double 2.9 becomes 2. A null element throws
     * NullPointerException.
     */
    private static List<Long> toLong(List<? extends Number> rawIDs) {
        List<Long> ids = new ArrayList<>();
        if (CollectionUtils.isEmpty(rawIDs)) {
            return ids;
        }
        for (Number rawID : rawIDs) {
            ids.add(rawID.longValue());
        }
        return ids;
    }
}
