/*
 * Builds, deletes and re-runs the per-device operation history of scheduled tasks, and edits the
 * scheduled tasks themselves. History reads and deletes go through the state DAO, and each history
 * record is enriched with task details and a device looked up through the listing manager. Retries
 * and schedule edits look up scheduler records through the listing manager by resource id. They
 * then either rebuild a runnable task from the stored callback parameters and start it, or update
 * the start time and name through the scheduler service. All collaborators arrive through the
 * constructor and are shared by every method.
 */
package com.samsung.solution.app.jacs.central.business.jacstate;

import com.samsung.solution.app.jacs.central.localapi.business.JACPropertiesEnum;
import com.samsung.solution.app.jacs.central.localapi.business.JacListingServiceUtils;
import com.samsung.solution.app.jacs.central.localapi.business.jacstate.IJacStateHistoryManager;
import com.samsung.solution.app.jacs.central.localapi.dao.jacstate.IJacStateManagerDao;
import com.samsung.solution.app.jacs.central.localapi.model.impl.jacstate.JacStateDeviceHistory;
import com.samsung.solution.app.jacs.central.localapi.model.jacstate.IJACDeviceOperation;
import com.samsung.solution.app.jacs.central.localapi.model.jacstate.IJacDevice;
import com.samsung.solution.app.jacs.central.localapi.model.jacstate.IJacDeviceOperationTaskDetails;
import com.samsung.solution.app.jacs.central.localapi.model.jacstate.IJacStateDeviceHistory;
import com.samsung.solution.app.jacs.common.business.exception.JacException;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.xoaframework.ext.types.AbstractBaseException;
import net.xoaframework.listing.IListingManagerService;
import net.xoaframework.listing.IListingService;
import net.xoaframework.listing.IQueryFilter;
import net.xoaframework.listing.ListingException;
import net.xoaframework.messagecode.IMessageCode;
import net.xoaframework.messagecode.IMessageCodeManagerService;
import net.xoaframework.messagecode.MessageTypeEnum;
import net.xoaframework.messagecode.SeverityLevelEnum;
import net.xoaframework.scheduler.ICompletedTaskInfo;
import net.xoaframework.scheduler.IScheduledTaskInfo;
import net.xoaframework.scheduler.ITaskManagerService;
import net.xoaframework.scheduler.ITaskSchedulerService;
import net.xoaframework.scheduler.TaskFactoryException;
import net.xoaframework.spi.scheduler.ISpiTask;

import org.apache.log4j.Logger;
import org.osgi.service.log.LogService;

public class JacStateHistoryManagerImpl implements IJacStateHistoryManager {

   /**
    * Log4j logger, used in the catch blocks to record the exception before it is replaced or
    * swallowed; validation failures go to the OSGi logService instead.
    */
   private static final Logger logger = Logger.getLogger(JacStateHistoryManagerImpl.class);

   /**
    * DAO for device operations and their task details; getJacStateHistoryByTaskId is the only
    * method that checks it for null before use.
    */
   private IJacStateManagerDao jacStateManagerDao;

   /**
    * Listing manager that hands out typed listing services for completed tasks, scheduled tasks
    * and devices.
    */
   private IListingManagerService listingManagerService;

   /**
    * Builds localized message codes from the key constants below; every JacException thrown here
    * carries one.
    */
   private final IMessageCodeManagerService messageCodeManagerService;

   /**
    * Converts the scheduled task's binary callback parameter to task properties and back into a
    * runnable task for retries.
    */
   private JACStateManagerFactoryService jacStateFactorySpiService;

   private LogService logService;
   
   /**
    * Scheduler service, used only to persist edits made in updateJACSchedule.
    */
   private ITaskSchedulerService schedulerService;

   /**
    * Task manager that starts the rebuilt task in retryFailedResults.
    */
   private ITaskManagerService taskManagerService;

   /**
    * Constants
    */
   private static final String JAC_JACSTATE_DEVICE_HISTORY_FAILED = "jac.jacstate.device.history.failed";

   /**
    * Message key used when any JacException is caught while building history, replacing the more
    * specific failure.
    */
   private static final String JAC_JACSTATE_DEVICE_HISTORY_FAILED_UNKNOWN = "jac.jacstate.device.history.failed.unknown";

   /**
    * Message key for failures while deleting operation history.
    */
   private static final String JAC_JACSTATE_DEVICE_HISTORY_DELETE_FAILED = "jac.jacstate.device.history.delete.failed";

   /**
    * Stores each injected service as given, with no null checks, so a missing dependency only
    * surfaces when a method first uses it.
    */
   public JacStateHistoryManagerImpl(IJacStateManagerDao jacStateManagerDao,
         IListingManagerService listingManagerService, JACStateManagerFactoryService factorySpiService,
         IMessageCodeManagerService messageService, LogService logService, ITaskSchedulerService schedulerService,
         ITaskManagerService taskManagerService) {
      this.jacStateManagerDao = jacStateManagerDao;
      this.listingManagerService = listingManagerService;
      this.messageCodeManagerService = messageService;
      this.logService = logService;
      this.jacStateFactorySpiService = factorySpiService;
      this.schedulerService = schedulerService;
      this.taskManagerService = taskManagerService;
   }

   @Override
   public List<IJacStateDeviceHistory> getJacStateHistoryByTaskId(Long taskId) throws JacException {
      IMessageCode messageCode = null;
      IJacDevice jacDevice = null;
      List<IJACDeviceOperation> list = null;
      List<IJacStateDeviceHistory> deviceHistoryList = new ArrayList<IJacStateDeviceHistory>();
      try {
         // Created up front so the same message code can be attached to both validation exceptions
         // below.
         messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.Severe,
               JAC_JACSTATE_DEVICE_HISTORY_FAILED);

         if (null == jacStateManagerDao) {

            // Formatting with a null argument array yields the message text with no placeholders
            // filled.
            logService.log(LogService.LOG_ERROR, messageCode.getMessageFormat().format(null));
            logService.log(LogService.LOG_ERROR, "ManagerImpl Error: Unsatisfied injection. "
               + "jacStateManagerDao object is null ");
            throw new JacException(messageCode, JacException.JACExceptionCode.InvalidArguments,
                  messageCode.getMessageFormat().format(null));

         }
         list = jacStateManagerDao.getDeviceOperationByTaskId(taskId);
         if (null != list) {
            for (IJACDeviceOperation deviceOperation : list) {
               if (null != deviceOperation) {
                  // Every operation returned for the task must carry that same task id. A mismatch
                  // aborts the whole call rather than skipping the row.
                  if (deviceOperation.getTaskId() != taskId.longValue()) {
                     logService.log(LogService.LOG_ERROR, messageCode.getMessageFormat().format(null));
                     logService.log(LogService.LOG_ERROR,
                        "ManagerImpl Error: Invalid data fetched from device." + " task ID not matching.");
                     throw new JacException(messageCode, JacException.JACExceptionCode.InvalidArguments,
                           messageCode.getMessageFormat().format(null));

                  }
                  IJacStateDeviceHistory jacStateDeviceHistory = new JacStateDeviceHistory();
                  jacStateDeviceHistory.setJacDeviceOperation(deviceOperation);
                  // Task details are fetched per operation by its own id, so each history record
                  // makes a separate DAO call.
                  jacStateDeviceHistory.setJacDeviceOperationTaskDetails(jacStateManagerDao
                     .getDeviceOperationTaskDetails(deviceOperation.getJacDeviceOperationId()));
                  jacDevice = JacListingServiceUtils.getJacDeviceById(listingManagerService,
                     deviceOperation.getJacDeviceId());
                  // A device missing from the listing still yields a history record, just without
                  // a device attached.
                  if (null != jacDevice) {
                     jacStateDeviceHistory.setJacDevice(jacDevice);
                  }
                  deviceHistoryList.add(jacStateDeviceHistory);
               }
            }
         }
      }
      catch (JacException e) {
         // Both InvalidArguments exceptions thrown above land here too, so callers only ever see
         // the Unknown code from this method.
         logger.error(e.getMessage(), e);
         messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.Severe,
               JAC_JACSTATE_DEVICE_HISTORY_FAILED_UNKNOWN);
         throw new JacException(messageCode, JacException.JACExceptionCode.Unknown,
               messageCode.getMessageFormat().format(null));
      }

      // An empty result, whether from no operations or only null entries, is reported as null
      // rather than an empty list.
      if (deviceHistoryList.size() > 0) {
         return deviceHistoryList;

      }
      else {
         return null;
      }
   }

   @Override
   public void deleteDevicesHistoryTaskSchedule(Long taskId) throws JacException {
      try {
         // For each operation of the task, its task-details row is removed first, then the
         // operation itself, one DAO call at a time with no batching.
         List<IJACDeviceOperation> list = jacStateManagerDao.getDeviceOperationByTaskId(taskId);
         for (IJACDeviceOperation deviceOperation : list) {
            if (null != deviceOperation) {
               IJacDeviceOperationTaskDetails deviceOperationTaskDetails = jacStateManagerDao
                     .getDeviceOperationTaskDetails(deviceOperation.getJacDeviceOperationId());
               if (null != deviceOperationTaskDetails) {
                  jacStateManagerDao.deleteDeviceOperationTaskDetails(deviceOperationTaskDetails);
               }
               jacStateManagerDao.deleteDeviceOperation(deviceOperation);

            }
         }
      }
      catch (JacException e) {
         // The original exception is logged and replaced by one with the delete-failed message and
         // Unknown code.
         logger.error(e.getMessage(), e);
         logger.error(e.getMessage(), e);
         IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.Severe,
               JAC_JACSTATE_DEVICE_HISTORY_DELETE_FAILED);
         throw new JacException(messageCode, JacException.JACExceptionCode.Unknown, messageCode.getMessageFormat()
               .format(null));

      }
   }

   @Override
   public void retryFailedResults(Long taskId, List<Long> failedResults) throws AbstractBaseException {
      try {
         // The id given is a completed-task id. Its record supplies the id of the scheduled task
         // whose stored parameters are replayed.
         ICompletedTaskInfo completedTaskInfo = getCompletedTaskInfo(taskId);

         if (null != completedTaskInfo) {
            Long scheduleTaskId = completedTaskInfo.getScheduledTaskResourceId();

            IListingService<IScheduledTaskInfo> scheduledTasksListingService = this.listingManagerService
                  .getService(IScheduledTaskInfo.class.getName());
            // Exact match on the scheduled task's resource id; only the first match is used.
            List<Object> criterias = Arrays.asList(scheduledTasksListingService.getRestrictionFactory().eq(
                  IScheduledTaskInfo.IScheduledTaskInfoPropertyIds.ResourceId.getId(), scheduleTaskId));
            Iterator<IScheduledTaskInfo> scheduleIterator = scheduledTasksListingService.getIterator(criterias);
            if (scheduleIterator.hasNext()) {
               IScheduledTaskInfo scheduledTaskInfo = scheduleIterator.next();

               if (scheduledTaskInfo == null) {
                  throw new IllegalArgumentException("retryFailedResults(RetryFailedResults): invalid argument.");
               }
               Long managedDomainId = scheduledTaskInfo.getManagedDomainResourceId();

               // Decodes the stored callback parameter into the original device parameter list and
               // per-device progress map. If it decodes to null, nothing is restarted.
               JACStateTaskProperties taskSpiProperties = jacStateFactorySpiService.getTaskPropertiesFromBinary(scheduledTaskInfo
                     .getCallbackParam());
               List<Map<JACPropertiesEnum, Object>> jacParamList = null;
               Map<Long, Boolean> progressMap = null;
               if (null != taskSpiProperties) {
                  jacParamList = taskSpiProperties.getParameters();
                  progressMap = taskSpiProperties.getProgressMap();
               }

               // Keeps only the parameter maps whose jacDeviceId is in failedResults. The value
               // goes through toString so any numeric or digit-string form compares as a Long.
               // Example: parameters for devices 5, 7 and 9 with failedResults [7] leave only the
               // map for device 7.
               ArrayList<Map<JACPropertiesEnum, Object>> reScheduleJacParamList = new ArrayList<Map<JACPropertiesEnum, Object>>();
               if (null != jacParamList && jacParamList.size() > 0) {
                  for (Map<JACPropertiesEnum, Object> jacParamMap : jacParamList) {
                     if (failedResults.contains(Long.valueOf(jacParamMap.get(JACPropertiesEnum.jacDeviceId).toString()))) {
                        reScheduleJacParamList.add(jacParamMap);
                     }
                  }

               }

               // Progress entries for the failed devices are reset to false and all others
               // dropped. For example, {5=true, 7=true, 9=false} with failedResults [7] becomes
               // {7=false}.
               HashMap<Long, Boolean> reScheduleProgressMap = new HashMap<Long, Boolean>();
               if (null != progressMap) {
                  for (Map.Entry<Long, Boolean> entry : progressMap.entrySet()) {
                     if (failedResults.contains(entry.getKey())) {
                        reScheduleProgressMap.put(entry.getKey(), false);
                     }
                  }
               }

               // The same properties object is overwritten with the reduced lists, so the new task
               // runs only the failed devices.
               if (null != taskSpiProperties) {
                  taskSpiProperties.setParameters(reScheduleJacParamList);
                  taskSpiProperties.setProgressMap(reScheduleProgressMap);

                  ISpiTask spiTask = jacStateFactorySpiService.createRunnableTask(taskSpiProperties);
                  // The retry is tied to the original scheduled task and managed domain rather
                  // than creating a new schedule entry.
                  spiTask.setScheduledTaskResourceId(scheduleTaskId);
                  spiTask.setManagedDomainResourceId(managedDomainId);
                  this.taskManagerService.start(spiTask);
               }
            }
         }
      }
      catch (ListingException e) {
         logger.error(e.getMessage(), e);
      }
      catch (TaskFactoryException e) {
         logger.error(e.getMessage(), e);
      }
   }

   @Override
   public String getTaskName() {
      Calendar currentDate = Calendar.getInstance();
      SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy, HH:mm:ss");
      return formatter.format(currentDate.getTime());
   }

   /**
    * Looks up the completed-task record whose task resource id equals taskId, returning the first
    * match or null when there is none.
    */
   public ICompletedTaskInfo getCompletedTaskInfo(Long taskId) throws ListingException {
      IListingService<ICompletedTaskInfo> completedTasksListingService = this.listingManagerService
            .getService(ICompletedTaskInfo.class.getName());

      List<Object> criterion = new ArrayList<Object>();
      criterion.add(completedTasksListingService.getRestrictionFactory().eq(
            ICompletedTaskInfo.ICompletedTaskInfoPropertyIds.TaskResourceId.getId(), taskId));
      // The filter asks for offset 0 and at most 1000 rows with no ordering, but only the first
      // row is read.
      IQueryFilter queryFilter = completedTasksListingService.instanceQueryFilter(0, 1000, null, criterion);
      Iterator<ICompletedTaskInfo> iterator = completedTasksListingService.getIterator(queryFilter.getCriteria(),
            queryFilter.getOrder());
      if (iterator.hasNext()) {
         return iterator.next();
      }
      return null;
   }

   @Override
   public void updateJACSchedule(Long taskId, Date updatedStartTime, String taskName) throws AbstractBaseException {
      IListingService<IScheduledTaskInfo> scheduledTasksListingService = listingManagerService
            .getService(IScheduledTaskInfo.class.getName());
      List<Object> criterias = Arrays.asList(scheduledTasksListingService.getRestrictionFactory().eq(
            IScheduledTaskInfo.IScheduledTaskInfoPropertyIds.ResourceId.getId(), taskId));
      Iterator<IScheduledTaskInfo> scheduleIterator = scheduledTasksListingService.getIterator(criterias);
      // If no scheduled task matches, the method returns without changing anything or raising an
      // error.
      if (scheduleIterator.hasNext()) {
         IScheduledTaskInfo scheduledTaskInfo = scheduleIterator.next();
         if (scheduledTaskInfo == null) {
            throw new IllegalArgumentException("UpdateJACSchedule Failed: invalid argument.");
         }
         scheduledTaskInfo.setStartTime(updatedStartTime);
         scheduledTaskInfo.setTaskName(taskName);
         // Changes to the fetched record are persisted only by this update call.
         schedulerService.update(scheduledTaskInfo);
      }
   }

   @Override
   public IJACDeviceOperation getDeviceOperationDetails(Long taskId, Long deviceId) throws JacException {
      return jacStateManagerDao.getDeviceOperationDetails(taskId, deviceId);
   }
   
   @Override
   public IJacDeviceOperationTaskDetails getDeviceOperationTaskDetails(Long jacDeviceOperationId) {
      return jacStateManagerDao.getDeviceOperationTaskDetails(jacDeviceOperationId);
   }

}
