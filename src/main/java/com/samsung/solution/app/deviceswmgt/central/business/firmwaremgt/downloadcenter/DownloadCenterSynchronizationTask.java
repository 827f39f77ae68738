/*
 * Walks every device in serial-number order, fetches firmware info for each device's model through
 * DownloadCenterModelInfoRetriever, saves model-level and per-device info in the repository, and
 * then passes the devices whose stored info changed to DownloadCenterNotificationService.
 * Consecutive devices that share the serial prefix of the last lookup reuse its result instead of
 * fetching again. Pause and stop are checked before each device: a pause blocks in a polling wait
 * for up to 24 hours, and a stop or an expired wait ends the run as Cancelled. The current log
 * prefix is pushed into both helper objects so that all three log with the same task and device
 * ids.
 */
package com.samsung.solution.app.deviceswmgt.central.business.firmwaremgt.downloadcenter;

import com.samsung.solution.app.deviceswmgt.central.business.firmwaremgt.HttpClientBuilder;
import com.samsung.solution.app.deviceswmgt.central.localapi.firmwaremgt.downloadcenter.DownloadCenterModelInfo;
import com.samsung.solution.app.deviceswmgt.central.localapi.firmwaremgt.downloadcenter.FirmwareVersionComparator;
import com.samsung.solution.app.deviceswmgt.central.localapi.firmwaremgt.downloadcenter.IDownloadCenterRepository;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.configuration.IConfigurationManagement;

import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import net.xoaframework.devicemanagement.properties.IDeviceProperties;
import net.xoaframework.devicemanagement.types.IDevice;
import net.xoaframework.ext.types.IResource;
import net.xoaframework.listing.IListingManagerService;
import net.xoaframework.listing.IListingService;
import net.xoaframework.listing.ListingOrder;
import net.xoaframework.notification.INotificationManagerService;
import net.xoaframework.scheduler.CompletedTaskStateEnum;
import net.xoaframework.scheduler.ITask;
import net.xoaframework.solutionplatform.columns.IResouceLabelService;
import net.xoaframework.solutionplatform.remoteui.IRemoteUiPortalServiceExtension;
import net.xoaframework.solutionplatform.reportgenerator.IReportExporter;
import net.xoaframework.solutionplatform.reportgenerator.controller.ICellProvider;
import net.xoaframework.spi.scheduler.AbstractSpiTask;
import net.xoaframework.spi.types.ISerializableSpi;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;
import org.osgi.framework.BundleContext;
import org.osgi.service.event.EventAdmin;

/**
 * Task that synchronizes the firmware info of all devices with the Download Center.
 */
@SuppressWarnings("serial")
public class DownloadCenterSynchronizationTask extends AbstractSpiTask
{

   private final static Logger logger = Logger.getLogger(DownloadCenterSynchronizationTask.class);

   /**
    * The time we wait until we check on the task state
    */
   private static final long STATE_CHECK_TIMEOUT = 1000L;
   /**
    * Max time we wait for the resume operation until we do the stop operation implicitly 24h
    */
   private static final long MAX_WAIT_PERIOD = 24 * 60 * 60 * 1000L;

   /**
    * Monitor used only by waitForResumeOrTimeout, whose timed waits on it let the pause loop
    * re-read the task state about once a second.
    */
   private final Object resumeWaitObject = new Object();

   private final DownloadCenterSynchronizationTaskParams params;
   private final INotificationManagerService notificationManagerService;
   private final IConfigurationManagement configurationManagement;
   private final IListingManagerService listingManagerService;
   private final IDownloadCenterRepository downloadCenterRepository;
   private final IReportExporter reportExporter;
   private final IResouceLabelService resouceLabelService;
   private final IRemoteUiPortalServiceExtension remoteUiPortalService;
   private final ICellProvider cellProvider;
   private final BundleContext bundleContext;
   /**
    * Returned unchanged by getUserResourceId.
    */
   private final Long userResourceId;
   private final HttpClientBuilder httpClientBuilder;

   public DownloadCenterSynchronizationTask(DownloadCenterSynchronizationTaskParams params,
         IDownloadCenterRepository downloadCenterRepository, IConfigurationManagement configurationManagement,
         IListingManagerService listingManagerService, IReportExporter reportExporter,
         IResouceLabelService resouceLabelService, IRemoteUiPortalServiceExtension remoteUiPortalService,
         ICellProvider cellProvider, INotificationManagerService notificationManagerService, String applicationId,
         String taskName, String taskType, String userId, Long userResourceId, EventAdmin eventAdminService,
         BundleContext bundleContext, String providerId, String serviceId, HttpClientBuilder httpClientBuilder)
   {
      super(applicationId, taskName, taskType, userId, eventAdminService, providerId, serviceId, providerId, serviceId);
      this.downloadCenterRepository = downloadCenterRepository;
      this.configurationManagement = configurationManagement;
      this.listingManagerService = listingManagerService;
      this.reportExporter = reportExporter;
      this.resouceLabelService = resouceLabelService;
      this.remoteUiPortalService = remoteUiPortalService;
      this.cellProvider = cellProvider;
      this.notificationManagerService = notificationManagerService;
      this.userResourceId = userResourceId;
      this.params = params;
      this.bundleContext = bundleContext;
      this.httpClientBuilder = httpClientBuilder;
   }

   @Override
   public ISerializableSpi getCallbackProperties()
   {
      return params;
   }

   @Override
   public Long getUserResourceId()
   {
      return userResourceId;
   }

   @Override
   protected void runTask()
   {
      // Both helpers are created on each run, so the logger context set on them belongs to this
      // run only.
      DownloadCenterModelInfoRetriever modelInfoRetreiver = new DownloadCenterModelInfoRetriever(httpClientBuilder,
            configurationManagement, listingManagerService);

      DownloadCenterNotificationService notificationService = new DownloadCenterNotificationService(
            notificationManagerService, listingManagerService, configurationManagement, reportExporter,
            resouceLabelService, bundleContext, remoteUiPortalService, cellProvider);

      // Until a device is taken, the prefix carries only the task id.
      String loggerContext = setLoggerContext(null, modelInfoRetreiver, notificationService);

      logger.info(loggerContext + "Download Center synchronization task id=" + getResourceId() + " started.");
      IListingService<IResource> deviceListingService = listingManagerService.getService(IDevice.class.getName());

      // No filter and ascending serial order mean devices with a common serial prefix arrive one
      // after another, which the prefix cache below relies on; an empty listing skips the loop and
      // still calls the notification service with an empty set.
      Iterator<IResource> devicesIterator = deviceListingService.getIterator(Collections.emptyList(),
            Collections.singletonList(new ListingOrder(IDeviceProperties.SerialNumber.getId(), true)));

      // Cache of the last lookup: lastUsedSerialNumber holds the prefix reported by the retriever
      // and lastModelInfo the info fetched for it.
      String lastUsedSerialNumber = "0000";
      DownloadCenterModelInfo lastModelInfo = null;
      try
      {
         // Starts as a clean completion, is lowered to CompletedWithErrors by any device without a
         // serial, and is replaced by Cancelled when the run is interrupted.
         completedTaskState = CompletedTaskStateEnum.CompletedNoErrors;
         // Ids of devices whose per-device save reported a change; a set, so a device is listed
         // once.
         final Set<Long> devicesNeedToBeIncludedIntoNotification = new HashSet<Long>();

         while (devicesIterator.hasNext())
         {

            // The state is checked before next() is called, so a pause or stop never splits the
            // work on a single device.
            if (getTaskState() == ITask.RunningTaskState.PAUSED)
            {
               logger.info(loggerContext + "Task is paused. Wait for resume.");
               waitForResumeOrTimeout();
            }
            else if (getTaskState() == ITask.RunningTaskState.STOPPING)
            {
               // Handled by the catch below, which marks the run Cancelled.
               throw new InterruptedException("Task externally stopped.");
            }
            IResource device = devicesIterator.next();
            loggerContext = setLoggerContext(device.getResourceId(), modelInfoRetreiver, notificationService);

            String deviceSerialNumber = device.getPropertyValue(IDeviceProperties.SerialNumber);
            // Covers both a null and an empty serial; the device is skipped but the run goes on.
            if (StringUtils.isEmpty(deviceSerialNumber))
            {
               logger.warn(loggerContext + "Device without serial number came. Skipping.");
               completedTaskState = CompletedTaskStateEnum.CompletedWithErrors;
               continue;
            }
            final DownloadCenterModelInfo modelInfo;
            // Example: if the retriever reported prefix "ABC12" for serial "ABC12001", then
            // "ABC12002" reuses that model info without a new retrieval, while "ABD00001" triggers
            // a new lookup.
            if (deviceSerialNumber.startsWith(lastUsedSerialNumber))
            {
               modelInfo = lastModelInfo;
               logger.debug(loggerContext + "The device id" + device.getResourceId());
            }
            else
            {
               
               final String prefixSerial = modelInfoRetreiver.calculateSerialNumberUsed(deviceSerialNumber);
               // The prefix is stored before the retrieval, so later devices are compared against
               // it even when the retrieval yields UNRECEIVED_INFO.
               lastUsedSerialNumber = prefixSerial;
               modelInfo = modelInfoRetreiver.retrieveModelInfo(deviceSerialNumber);
               
               // Model and neighbour-model info are saved before the device-level save that
               // follows.
               updateModelInfo(modelInfo, loggerContext);
               lastModelInfo = modelInfo;
            }
            
            
            // This is an identity check against the sentinel, so every device sharing a prefix
            // whose lookup failed is left unsaved and left out of the notification.
            if (modelInfo != DownloadCenterModelInfo.UNRECEIVED_INFO)
            {
               String firmwareVersion = device.getPropertyValue(IDeviceProperties.OsFirmwareVersion);
               // The flag is the repository's save result, not the version comparison, so a device
               // is listed whenever its stored info changed.
               boolean haveNewerVersion = updateDeviceModelInfo(device.getResourceId(), modelInfo, firmwareVersion,
                     loggerContext);
               if (haveNewerVersion)
               {
                  devicesNeedToBeIncludedIntoNotification.add(device.getResourceId());
               }
            }
            // Resets the prefix to the task-only form after each processed device.
            loggerContext = setLoggerContext(null, modelInfoRetreiver, notificationService);
         }
         // Runs once after all devices are processed and is not reached when the run is
         // interrupted.
         notificationService.sendNotificationIfRequired(devicesNeedToBeIncludedIntoNotification);
      }
      catch (InterruptedException e)
      {
         logger.error(loggerContext + "The task is interrupted. Settings cancelled state", e);
         completedTaskState = CompletedTaskStateEnum.Cancelled;
         // Restores the thread's interrupt status, which Object.wait clears when it throws, so
         // callers higher up can still see the interruption.
         Thread.currentThread().interrupt();
      }
   }

   /**
    *
    * @param deviceId the device id we process
    * @param modelInfo the firmware data for device model
    * @param deviceFwVersion the firmware version installed on the device
    * @return {@code true} if the stored firmware info of the device was updated, return {@code false} otherwise
    */
   private boolean updateDeviceModelInfo(Long deviceId, DownloadCenterModelInfo modelInfo, String deviceFwVersion,
         String loggerContext)
   {
      // With null model info the comparison is skipped and the device is saved with newFwAvailable
      // false.
      boolean newFwAvailable = false;

      if (modelInfo != null)
      {
         FirmwareVersionComparator.Result result = FirmwareVersionComparator.compareDownloadCenterFirmwareWithDeviceFirmware(
               modelInfo.getFirmwareVersion(), deviceFwVersion);
         logger.info(loggerContext + "Comparing Download center fw=\"" + modelInfo.getFirmwareVersion() + "\" Device FW=\""
               + deviceFwVersion + "\". Result:" + result);
         // Only the isNewer flag of the comparator result is passed to the repository.
         newFwAvailable = result.isNewer();
      }
      // The repository decides whether anything changed, and that answer becomes the method's
      // result.
      boolean infoUpdated = downloadCenterRepository.saveDeviceModelInfo(deviceId, modelInfo, newFwAvailable);
      if (infoUpdated && modelInfo != null)
      {
         logger.info(loggerContext + "New Firmware Info found for " + modelInfo.getModelName() + " version="
               + modelInfo.getFirmwareVersion());
      }
      return infoUpdated;
   }
   
   /**
    * Saves the model and each of its neighbour models; null and UNRECEIVED_INFO are ignored. A
    * save is logged only when the repository reports a change and a firmware URL is present.
    */
   private void updateModelInfo(DownloadCenterModelInfo modelInfo, String loggerContext){
      if(modelInfo == null || modelInfo == DownloadCenterModelInfo.UNRECEIVED_INFO){
         return;
      }
      boolean infoUpdated = downloadCenterRepository.saveModelInfo(modelInfo);
      if (infoUpdated && modelInfo.getFirmwareURL() != null)
      {
         logger.info(loggerContext + "New Firmware Info found for " + modelInfo.getModelName() + " version="
               + modelInfo.getFirmwareVersion());
      }

      if (modelInfo.getNeighborModelInfos() != null)
      {
         // Each neighbour is saved and logged on its own, so one unchanged neighbour does not stop
         // the others from being saved; a null list skips this step.
         for (Iterator<DownloadCenterModelInfo> modelInfosIterator = modelInfo.getNeighborModelInfos().iterator(); modelInfosIterator
               .hasNext();)
         {
            DownloadCenterModelInfo neighbourInfo = modelInfosIterator.next();
            infoUpdated = downloadCenterRepository.saveModelInfo(neighbourInfo);
            if (infoUpdated && neighbourInfo.getFirmwareURL() != null)
            {
               logger.info(loggerContext + "New Firmware Info found for " + neighbourInfo.getModelName() + " version="
                     + neighbourInfo.getFirmwareVersion());
            }
         }
      }
   }

   /**
    * Builds "[Task Id=7] " when no device is given or "[Task Id=7 Device Id=42] " for device 42,
    * and hands the same string to both helpers so their log lines carry matching ids.
    */
   private String setLoggerContext(Long deviceId, DownloadCenterModelInfoRetriever modelInfoRetreiver,
         DownloadCenterNotificationService notificationService)
   {
      String loggerContext;
      if (deviceId == null)
      {
         loggerContext = "[Task Id=" + getResourceId() + "] ";
      }
      else
      {
         loggerContext = "[Task Id=" + getResourceId() + " Device Id=" + deviceId + "] ";
      }
      modelInfoRetreiver.setLoggerContext(loggerContext);
      notificationService.setLoggerContext(loggerContext);
      return loggerContext;
   }

   /**
    * Wait until the task is resumed or a max time period is elapsed.
    * @throws InterruptedException
    */
   public void waitForResumeOrTimeout() throws InterruptedException
   {
      // 24 hours max to wait for resume.
      long resumeWaitMillis = System.currentTimeMillis() + MAX_WAIT_PERIOD;
      // The deadline is fixed once before the loop; each wait lasts at most STATE_CHECK_TIMEOUT,
      // so a resume is seen within about a second even if the monitor is never notified.
      synchronized (resumeWaitObject)
      {
         while (System.currentTimeMillis() < resumeWaitMillis && getTaskState() == ITask.RunningTaskState.PAUSED)
         {
            resumeWaitObject.wait(STATE_CHECK_TIMEOUT);
         }
      }
      // A task still paused here means the 24-hour deadline passed, and the thrown exception makes
      // runTask end the run as Cancelled.
      if (getTaskState() == ITask.RunningTaskState.PAUSED)
      {
         throw new InterruptedException();
      }
   }
}
