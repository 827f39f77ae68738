/*
 * Builds job-accounting user-permission tasks for devices, hands them to the platform scheduler,
 * and passes history and permission queries through to DAOs. Each task-building method follows the
 * same path: getDefaultProperties stamps the factory's provider id, id and a managed domain id,
 * then the caller adds a task type, parameters, user ids, a device map and a progress map over the
 * same device keys. It serialises the result with getBinaryValue into an IScheduledTaskInfo and
 * schedules it. retryFailedResults reverses this: it reads the stored binary back, narrows it to
 * the failed devices and starts it at once through the task manager. importUserPermissions swaps
 * the thread's context to the target managed domain only for the scheduling step.
 */
package com.samsung.solution.app.jacs.central.business.permissions.user;

import com.samsung.solution.app.jacs.central.business.permissions.JACPermissionManagementTask;
import com.samsung.solution.app.jacs.central.localapi.business.JacListingServiceUtils;
import com.samsung.solution.app.jacs.central.localapi.business.permissions.user.IJacOperationParametersUserIds;
import com.samsung.solution.app.jacs.central.localapi.business.permissions.user.IJacUserAccessRights;
import com.samsung.solution.app.jacs.central.localapi.business.permissions.user.IJacUserDeviceOperationTaskdetails;
import com.samsung.solution.app.jacs.central.localapi.business.permissions.user.IJacUserOperation;
import com.samsung.solution.app.jacs.central.localapi.business.permissions.user.IJacUserOperationParameters;
import com.samsung.solution.app.jacs.central.localapi.business.permissions.user.IJacUserPermissionHistory;
import com.samsung.solution.app.jacs.central.localapi.business.permissions.user.IJacUserPermissionManager;
import com.samsung.solution.app.jacs.central.localapi.business.permissions.user.IJacUserPermissionTaskDto;
import com.samsung.solution.app.jacs.central.localapi.business.schedule.JacSchedule;
import com.samsung.solution.app.jacs.central.localapi.dao.jacstate.permissions.user.IJacUserPermissionDao;
import com.samsung.solution.app.jacs.central.localapi.dao.jacstate.permissions.user.IJacUserPermissionOperationDao;
import com.samsung.solution.app.jacs.central.localapi.dao.userdeviceacc.IDeviceAccountPropertiesDao;
import com.samsung.solution.app.jacs.central.localapi.model.jacstate.IJacDevice;
import com.samsung.solution.app.jacs.central.localapi.model.jacstate.JacTaskTypeEnum;
import com.samsung.solution.app.jacs.common.business.device.permissions.JacPermissionsProperties;
import com.samsung.solution.app.jacs.common.business.exception.JacException;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.customproperties.jacs.DeviceAccountProperties;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.xoaframework.context.IXoaContext;
import net.xoaframework.ext.aa.IXoaUserDetails;
import net.xoaframework.ext.types.AbstractBaseException;
import net.xoaframework.ext.types.IProperty;
import net.xoaframework.ext.types.PropertyImpl;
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

public class JacUserPermissionManagerImpl extends JACPermissionManagementTask implements IJacUserPermissionManager {
  /**
   * Only users whose "type" property equals this value are checked for device account properties
   * before an assign task is scheduled; any other type passes unchecked.
   */
  private static final String USER_TYPE_LOCAL_USER = "LocalUser";
  /**
   * Key used to read the user type from the IXoaUserDetails returned by getUser.
   */
  private static final IProperty<?> USER_TYPE_PROPERTY = new PropertyImpl("type");

  /**
   * Message code keys are resolved by messageCodeManagerService; the logged and thrown text is
   * their message format applied with null arguments.
   */
  private static final String JAC_JACSTATE_DEVICE_USER_PERMISSION_HISTROY_TASK_FAILED =
      "jac.jacstate.device.userpermission.history.failed";
  private static final String JAC_JACSTATE_DEVICE_USER_PERMISSION_DEVICES_NULL =
      "jac.jacstate.device.userpermission.devices.null";
  private static final String JAC_JACSTATE_DEVICE_USER_PERMISSION_USERS_NULL =
      "jac.jacstate.device.userpermission.users.null";
  private static final String JAC_JACSTATE_DEVICE_USER_PERMISSION_USERS_NODEVICEACCOUNT =
      "jac.jacstate.device.userpermission.users.nodeviceaccount";


  /**
   * Supplies the provider id and id put on every scheduled task info, generates task names for the
   * single-device and import tasks, deserialises stored properties and creates the runnable task
   * for retries.
   */
  private final JACUserPermissionFactoryService jacUserPermissionFactoryService;
  private final IListingManagerService listingManagerService;
  /**
   * Holds the operation DAO (history, operations, operation parameters), not the access-rights
   * DAO; permissionDao below serves getUserPermissionForDevice.
   */
  private final IJacUserPermissionOperationDao jacUserPermissionDao;
  private final IJacUserPermissionDao permissionDao;
  /**
   * Consulted only in assignUserPermissionsForDeviceRunnable, for local users.
   */
  private final IDeviceAccountPropertiesDao deviceAccountPropertiesDao;
  private final IMessageCodeManagerService messageCodeManagerService;
  private final LogService logService;
  private final ITaskSchedulerService schedulerService;
  private final ITaskManagerService taskManagerService;
  /**
   * Used only by the managed-domain import to set and then restore the current context.
   */
  private final IXoaContextHolderSpiService xoaContextHolderService;


  /**
   * The listing manager goes to the superclass and is also kept here for user, device and managed
   * domain lookups.
   */
  public JacUserPermissionManagerImpl(final JACUserPermissionFactoryService jacUserPermissionFactoryService,
      final IListingManagerService listingManagerService, final IJacUserPermissionOperationDao jacUserPermissionDao,
      final IJacUserPermissionDao permissionDao, final IDeviceAccountPropertiesDao deviceAccountPropertiesDao,
      final IMessageCodeManagerService messageCodeManagerService, final LogService logService, final ITaskSchedulerService schedulerService,
      final ITaskManagerService taskManagerService, final IXoaContextHolderSpiService xoaContextHolderService) {
    super(listingManagerService);
    this.jacUserPermissionFactoryService = jacUserPermissionFactoryService;
    this.listingManagerService = listingManagerService;
    this.jacUserPermissionDao = jacUserPermissionDao;
    this.permissionDao = permissionDao;
    this.deviceAccountPropertiesDao = deviceAccountPropertiesDao;
    this.messageCodeManagerService = messageCodeManagerService;
    this.logService = logService;
    this.schedulerService = schedulerService;
    this.taskManagerService = taskManagerService;
    this.xoaContextHolderService = xoaContextHolderService;
  }

  /**
   * Validates all input before anything is built, so a failure schedules nothing. Null and empty
   * lists fail alike with a TaskFailure JacException, after two log lines. Device ids are matched
   * on CORE_DEVICE_ID, and the schedule decides both the task name and whether the start is now or
   * a set date.
   */
  @Override
  public void assignUserPermissionsForDeviceRunnable(List<? extends Number> deviceIds, List<? extends Number> userIds,
      IJacUserPermissionTaskDto permissionTaskDto, final JacSchedule schedule) throws AbstractBaseException {
    // Kept apart from the size check below because calling size() on a null list would throw a
    // NullPointerException instead of the JacException.
    if (deviceIds == null) {
      logService.log(LogService.LOG_ERROR, "Devices are null. Could not start the task");
      IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.Normal,
          JAC_JACSTATE_DEVICE_USER_PERMISSION_DEVICES_NULL);
      logService.log(LogService.LOG_ERROR, messageCode.getMessageFormat().format(null));
      throw new JacException(messageCode, JacException.JACExceptionCode.TaskFailure, messageCode.getMessageFormat().format(null));
    }

    // An empty device list is reported with the same "devices null" message code as a null list.
    if (deviceIds.size() <= 0) {
      logService.log(LogService.LOG_ERROR, "Devices are null. Could not start the task");
      IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.Normal,
          JAC_JACSTATE_DEVICE_USER_PERMISSION_DEVICES_NULL);
      logService.log(LogService.LOG_ERROR, messageCode.getMessageFormat().format(null));
      throw new JacException(messageCode, JacException.JACExceptionCode.TaskFailure, messageCode.getMessageFormat().format(null));
    }

    if (userIds == null) {
      logService.log(LogService.LOG_ERROR, "Users are null. Could not start the task");
      IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.Normal,
          JAC_JACSTATE_DEVICE_USER_PERMISSION_USERS_NULL);
      logService.log(LogService.LOG_ERROR, messageCode.getMessageFormat().format(null));
      throw new JacException(messageCode, JacException.JACExceptionCode.TaskFailure, messageCode.getMessageFormat().format(null));
    }

    // Likewise an empty user list reuses the "users null" message code.
    if (userIds.size() <= 0) {
      logService.log(LogService.LOG_ERROR, "Users are null. Could not start the task");
      IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.Normal,
          JAC_JACSTATE_DEVICE_USER_PERMISSION_USERS_NULL);
      logService.log(LogService.LOG_ERROR, messageCode.getMessageFormat().format(null));
      throw new JacException(messageCode, JacException.JACExceptionCode.TaskFailure, messageCode.getMessageFormat().format(null));
    }

    if (userIds.size() >= 0) {
      // Runs over every id in order; the first local user without device account properties aborts
      // the whole call, even if earlier users passed.
      for (Number userIdInt : userIds) {
        // When the lookup yields null, the id is not checked here but is still put into the task's
        // user ids below.
        IXoaUserDetails user = getUser(userIdInt.longValue());

        if (user != null) {
          if (USER_TYPE_LOCAL_USER.equals(user.getPropertyValue(USER_TYPE_PROPERTY))) {
            // Looked up by the same numeric id used for the user lookup.
            DeviceAccountProperties deviceAccount = deviceAccountPropertiesDao.getDeviceAccountPropertiesForUser(userIdInt.longValue());
            if (deviceAccount == null) {
              logService.log(LogService.LOG_ERROR,
                  "No device account properties found for user with id=" + userIdInt + ". Could not start the task");
              IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.Normal,
                  JAC_JACSTATE_DEVICE_USER_PERMISSION_USERS_NODEVICEACCOUNT);
              logService.log(LogService.LOG_ERROR, messageCode.getMessageFormat().format(null));
              throw new JacException(messageCode, JacException.JACExceptionCode.TaskFailure, messageCode.getMessageFormat().format(null));
            }

          }
        }
      }
    }

    // The managed domain comes from the schedule here, whereas the single-device methods derive it
    // from the device.
    JACUserPermissionTaskProperties taskProperties = getDefaultProperties(schedule.getMdId());
    taskProperties.setJacTaskType(JacTaskTypeEnum.AssignDeviceUsers);
    // A null DTO gives an empty parameter map rather than an error.
    taskProperties.setParameters(processPermissionProperties(permissionTaskDto));
    taskProperties.setUserIds(toLong(userIds));

    // The returned keys feed both the device map and the progress map, so both cover the same
    // devices.
    Map<Long, String> devices = createJacDeviceIdWithAccessCodeMap(IJacDevice.PropertyIds.CORE_DEVICE_ID, deviceIds);
    taskProperties.setDeviceMap(devices);
    taskProperties.setProgressMap(prepareProgressMap(devices.keySet()));
    // The task carries the serialised properties as its callback parameter, the schedule's task
    // name and the current user's id. retryFailedResults later reads that parameter back.
    IScheduledTaskInfo taskInfo = schedulerService.instanceScheduledTaskInfo("Job Accounting", //$NON-NLS-1$
        schedule.getTaskName(), IJacUserPermissionManager.class.getName(),
        jacUserPermissionFactoryService.getProviderId(),
        jacUserPermissionFactoryService.getId(),
        taskProperties.getBinaryValue(), SecurityUtils.getUserId(),
        IScheduledTaskInfo.ScheduledTaskRecurringRuleEnum.RescheduleIfActive);
    // Scheduled tasks start at the given date, all others start now
    switch (schedule.getScheduleType()) {
    // OnceScheduled runs once at the schedule's start date. Every other schedule type falls to
    // default and runs once, starting now.
    case OnceScheduled:
      taskInfo.setStartTime(schedule.getStartDate());
      taskInfo.setRecurringInterval(RecurringIntervalEnum.OnceScheduled);
      schedulerService.schedule(taskInfo);
      break;
    default:
      taskInfo.setStartTime(new Date());
      taskInfo.setRecurringInterval(RecurringIntervalEnum.OnceNotScheduled);
      schedulerService.schedule(taskInfo);
      break;
    }

  }

  /**
   * Fetches the listing service registered under the IXoaUserDetails class name and looks the user
   * up by its ResourceId property. The unchecked cast relies on that service serving
   * IXoaUserDetails.
   */
  private IXoaUserDetails getUser(Long userIdInt) {
    @SuppressWarnings("unchecked")
    IListingService<IXoaUserDetails> listingService = (IListingService<IXoaUserDetails>) listingManagerService
        .getService(IXoaUserDetails.class.getName());
    return listingService
        .getResourceById(IXoaUserDetails.IXoaUserDetailsPropertyIds.ResourceId.getId(), userIdInt);
  }

  /**
   * Always returns a mutable map. For a non-null DTO it holds all six keys with whatever the
   * getters return, null included; for a null DTO it is empty.
   */
  private Map<JacPermissionsProperties, String> processPermissionProperties(IJacUserPermissionTaskDto permissionTaskDto) {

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
   * Every task built here starts from these three values; the other fields are set by the caller.
   */
  private JACUserPermissionTaskProperties getDefaultProperties(Long managedDomainId) {
    return JACUserPermissionTaskProperties.create(jacUserPermissionFactoryService.getProviderId(),
        jacUserPermissionFactoryService.getId(), managedDomainId);
  }

  /**
   * Targets one device, given by its JAC_DEVICE_ID, and always starts now. The user id list is not
   * validated: null or empty becomes an empty list through toLong.
   */
  @Override
  public void modifyUsersPermissionForDeviceRunnable(final Number jacDeviceId, List<? extends Number> userIds,
      final IJacUserPermissionTaskDto permissionTaskDto) throws AbstractBaseException {
    // The device is loaded only to find its managed domain, which both names the task and is
    // stored in its properties.
    IJacDevice jacDevice = JacListingServiceUtils.getJacDeviceById(listingManagerService, jacDeviceId.longValue());
    JACUserPermissionTaskProperties taskProperties = getDefaultProperties(getManagedDomainIdByJacDevice(jacDevice));
    taskProperties.setJacTaskType(JacTaskTypeEnum.ModifyDeviceUsers);
    taskProperties.setParameters(processPermissionProperties(permissionTaskDto));
    taskProperties.setUserIds(toLong(userIds));
    // Unlike the assign task, this one-entry device map is matched on JAC_DEVICE_ID.
    taskProperties.setDeviceMap(createDeviceWithAccessCodeMap(IJacDevice.PropertyIds.JAC_DEVICE_ID, jacDeviceId));
    // The progress map is built from the single id rather than from the device map's keys.
    taskProperties.setProgressMap(prepareProgressMap(jacDeviceId));

    IScheduledTaskInfo taskInfo = schedulerService.instanceScheduledTaskInfo(
        "Job Accounting", //$NON-NLS-1$
        jacUserPermissionFactoryService.generateTaskName(IJacUserPermissionManager.class.getName(), taskProperties.getManagedDomainId()),
        IJacUserPermissionManager.class.getName(),
        jacUserPermissionFactoryService.getProviderId(),
        jacUserPermissionFactoryService.getId(),
        taskProperties.getBinaryValue(), SecurityUtils.getUserId(),
        IScheduledTaskInfo.ScheduledTaskRecurringRuleEnum.RescheduleIfActive);
    taskInfo.setStartTime(new Date());
    taskInfo.setRecurringInterval(RecurringIntervalEnum.OnceNotScheduled);
    schedulerService.schedule(taskInfo);
  }

  /**
   * Same flow as modifyUsersPermissionForDeviceRunnable but with no permission parameters set, so
   * the task carries only the user ids and device.
   */
  @Override
  public void deleteUsersForDeviceRunnable(final Number jacDeviceId, final List<? extends Number> userIds) throws AbstractBaseException {
    IJacDevice jacDevice = JacListingServiceUtils.getJacDeviceById(listingManagerService, jacDeviceId.longValue());
    JACUserPermissionTaskProperties taskProperties = getDefaultProperties(getManagedDomainIdByJacDevice(jacDevice));
    taskProperties.setJacTaskType(JacTaskTypeEnum.DeleteDeviceUsers);
    taskProperties.setUserIds(toLong(userIds));
    taskProperties.setDeviceMap(createDeviceWithAccessCodeMap(IJacDevice.PropertyIds.JAC_DEVICE_ID, jacDeviceId));
    taskProperties.setProgressMap(prepareProgressMap(jacDeviceId));

    IScheduledTaskInfo taskInfo = schedulerService.instanceScheduledTaskInfo(
        "Job Accounting", //$NON-NLS-1$
        jacUserPermissionFactoryService.generateTaskName(IJacUserPermissionManager.class.getName(), taskProperties.getManagedDomainId()),
        IJacUserPermissionManager.class.getName(),
        jacUserPermissionFactoryService.getProviderId(),
        jacUserPermissionFactoryService.getId(),
        taskProperties.getBinaryValue(), SecurityUtils.getUserId(),
        IScheduledTaskInfo.ScheduledTaskRecurringRuleEnum.RescheduleIfActive);
    taskInfo.setStartTime(new Date());
    taskInfo.setRecurringInterval(RecurringIntervalEnum.OnceNotScheduled);
    schedulerService.schedule(taskInfo);
  }

  /**
   * Any exception from the DAO is replaced by a TaskFailure JacException with Severe severity and
   * a fixed message code.
   */
  @Override
  public List<IJacUserPermissionHistory> getJacUserPermissionHistory(final Long taskId) throws JacException {
    try {
      return jacUserPermissionDao.getJacUserPermissionHistory(taskId);
    } catch (Exception e) {
      IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.Severe,
          JAC_JACSTATE_DEVICE_USER_PERMISSION_HISTROY_TASK_FAILED);
      logService.log(LogService.LOG_ERROR, messageCode.getMessageFormat().format(null));
      throw new JacException(messageCode, JacException.JACExceptionCode.TaskFailure, messageCode.getMessageFormat().format(null));
    }
  }

  /**
   * Passed straight to the access-rights DAO; its exceptions propagate unchanged.
   */
  @Override
  public List<IJacUserAccessRights> getUserPermissionForDevice(final Long deviceId) throws JacException {
    return permissionDao.getUserPermissionForDevice(deviceId);
  }

  /**
   * Passed straight to the operation DAO.
   */
  @Override
  public void deleteDevicesHistoryTaskSchedule(final Long taskId) throws JacException {
    jacUserPermissionDao.deleteJACUserPermissionHistory(taskId);
  }

  /**
   * Goes from the completed task to its scheduled task and deserialises the properties stored
   * there, so the retry reuses the original task type, users and parameters. An unknown completed
   * or scheduled task gives an IllegalArgumentException.
   */
  @Override
  public void retryFailedResults(Long taskId, List<Long> failedResults) throws AbstractBaseException {
    ICompletedTaskInfo completedTaskInfo = getCompletedTaskInfo(taskId);
    if (completedTaskInfo == null) {
      throw new IllegalArgumentException();
    }

    Long scheduleTaskId = completedTaskInfo.getScheduledTaskResourceId();
    IScheduledTaskInfo scheduledTaskInfo = getScheduledTaskInfo(scheduleTaskId);
    if (scheduledTaskInfo == null) {
      throw new IllegalArgumentException("retryFailedResults(RetryFailedResults): invalid argument.");
    }
    JACUserPermissionTaskProperties taskSpiProperties = jacUserPermissionFactoryService
        .getTaskPropertiesFromBinary(scheduledTaskInfo.getCallbackParam());

    // Narrows the stored device map to the ids in failedResults. When nothing is left, the method
    // returns without starting anything or reporting it.
    Map<Long, String> deviceMapForRetry = getFailedDeviceMapForRetry(failedResults, taskSpiProperties.getDeviceMap());
    if (!deviceMapForRetry.isEmpty()) {
      // Both maps are replaced so that progress is tracked only for the devices being retried.
      taskSpiProperties.setDeviceMap(deviceMapForRetry);
      taskSpiProperties.setProgressMap(prepareProgressMap(deviceMapForRetry.keySet()));
      ISpiTask spiTask = jacUserPermissionFactoryService.createRunnableTask(taskSpiProperties);
      // The retry is started directly rather than scheduled again, but is linked to the original
      // scheduled task and its managed domain.
      spiTask.setScheduledTaskResourceId(scheduleTaskId);
      spiTask.setManagedDomainResourceId(scheduledTaskInfo.getManagedDomainResourceId());
      taskManagerService.start(spiTask);
    }

  }

  /**
   * Builds the device map only to reject an empty one and to find the managed domain. The first
   * key from the map's iterator is passed to getJacDeviceById, and that device's domain is used
   * for the whole import. The overload then rebuilds the map from the same ids.
   */
  @Override
  public void importUserPermissions(List<? extends Number> deviceIds,
      Map<Long, Map<JacPermissionsProperties, String>> userPermissionsMap) throws AbstractBaseException {
    Map<Long, String> deviceMap = createJacDeviceIdWithAccessCodeMap(IJacDevice.PropertyIds.CORE_DEVICE_ID, deviceIds);
    if (deviceMap.isEmpty()) {
      throw new IllegalArgumentException();
    }

    Long managedDomainId = getManagedDomainIdByJacDevice(JacListingServiceUtils.getJacDeviceById(listingManagerService, deviceMap.keySet().iterator().next()));
    importUserPermissions(deviceIds, userPermissionsMap, managedDomainId);
  }

  /**
   * Unlike the other tasks, this one stores per-user permission maps (user id to permission
   * values) instead of shared parameters and a user id list.
   */
  @Override
  public void importUserPermissions(List<? extends Number> deviceIds, Map<Long, Map<JacPermissionsProperties, String>> userPermissionsMap,
      Long managedDomainId) throws AbstractBaseException {
    Map<Long, String> deviceMap = createJacDeviceIdWithAccessCodeMap(IJacDevice.PropertyIds.CORE_DEVICE_ID, deviceIds);
    // Checked again here because this overload can be called directly.
    if (deviceMap.isEmpty()) {
      throw new IllegalArgumentException();
    }

    JACUserPermissionTaskProperties taskProperties = getDefaultProperties(managedDomainId);
    taskProperties.setJacTaskType(JacTaskTypeEnum.ImportDeviceUsers);
    taskProperties.setImportPermissionParameters(userPermissionsMap);
    taskProperties.setDeviceMap(deviceMap);
    taskProperties.setProgressMap(prepareProgressMap(deviceMap.keySet()));

    // The caller's context is captured first so that the finally block can put it back whether
    // scheduling succeeds or throws.
    final IXoaContext oldContext = xoaContextHolderService.getXoaContext();
    try {
      @SuppressWarnings("unchecked")
      IListingService<IManagedDomain> managedDomainListingService = (IListingService<IManagedDomain>) listingManagerService
          .getService(IManagedDomain.class.getName());
      // The managed domain is looked up by its resource id through the listing service registered
      // under the IManagedDomain class name.
      IManagedDomain managedDomain = managedDomainListingService.getResourceById(IManagedDomain.IManagedDomainPropertyIds.ResourceId.getId(),
          managedDomainId);
      // The task is created and scheduled while the target managed domain's context is current.
      xoaContextHolderService.setContext(new XoaContextImpl(managedDomain));

      IScheduledTaskInfo taskInfo = schedulerService.instanceScheduledTaskInfo(
          "Job Accounting", //$NON-NLS-1$
          jacUserPermissionFactoryService.generateTaskName(IJacUserPermissionManager.class.getName(), taskProperties.getManagedDomainId()),
          IJacUserPermissionManager.class.getName(),
          jacUserPermissionFactoryService.getProviderId(),
          jacUserPermissionFactoryService.getId(),
          taskProperties.getBinaryValue(), SecurityUtils.getUserId(),
          IScheduledTaskInfo.ScheduledTaskRecurringRuleEnum.RescheduleIfActive);
      taskInfo.setStartTime(new Date());
      taskInfo.setRecurringInterval(RecurringIntervalEnum.OnceNotScheduled);
      schedulerService.schedule(taskInfo);
    } finally {
      // Restores the captured context even when scheduling throws, so the thread does not keep the
      // import's domain.
      xoaContextHolderService.setContext(oldContext);
    }
  }

  /**
   * Passed straight through to the operation DAO.
   */
  @Override
  public IJacUserOperation getDeviceUserOperationDetails(Long taskId, Long deviceId) {
    return jacUserPermissionDao.getJacUserOperation(taskId, deviceId);
  }

  /**
   * Passed straight through to the operation DAO.
   */
  @Override
  public IJacUserDeviceOperationTaskdetails getUserOperationTaskDetails(Long operationId) throws JacException {
    return jacUserPermissionDao.getUserOperationTaskDetails(operationId);
  }

  /**
   * Passed straight through to the operation DAO.
   */
  @Override
  public List<IJacOperationParametersUserIds> getJacOperationUserIds(Long parametersId) throws JacException {
    return jacUserPermissionDao.getJacOperationUserIds(parametersId);
  }

  /**
   * Passed straight through to the operation DAO.
   */
  @Override
  public IJacUserOperationParameters getJacDeviceOperationParamentes(Long parametersId) throws JacException {
    return jacUserPermissionDao.getJacDeviceOperationParamentes(parametersId);
  }

  /**
   * Returns a new list in every case, empty for null or empty input. Each element is converted
   * with longValue(), so Integer 3 becomes 3L and Double 2.9 becomes 2L by truncation; a null
   * element would throw a NullPointerException.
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
