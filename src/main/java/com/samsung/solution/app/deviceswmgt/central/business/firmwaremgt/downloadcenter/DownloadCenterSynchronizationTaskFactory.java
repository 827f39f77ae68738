/*
 * Builds DownloadCenterSynchronizationTask instances for the scheduler. createRunnableTask hands
 * each new task the services given to the constructor, together with identity values read at that
 * moment. deserialize also goes through createRunnableTask, after building fresh parameters
 * without reading the supplied bytes. The task's service id and getId both use this class name,
 * and the provider string passed to the task matches getProviderId and the params'
 * getFactoryProviderId.
 */
package com.samsung.solution.app.deviceswmgt.central.business.firmwaremgt.downloadcenter;

import com.samsung.solution.app.deviceswmgt.central.business.firmwaremgt.HttpClientBuilder;
import com.samsung.solution.app.deviceswmgt.central.localapi.firmwaremgt.downloadcenter.IDownloadCenterRepository;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.configuration.IConfigurationManagement;

import net.xoaframework.listing.IListingManagerService;
import net.xoaframework.notification.INotificationManagerService;
import net.xoaframework.scheduler.TaskFactoryException;
import net.xoaframework.solutionplatform.aa.SecurityUtils;
import net.xoaframework.solutionplatform.columns.IResouceLabelService;
import net.xoaframework.solutionplatform.remoteui.IRemoteUiPortalServiceExtension;
import net.xoaframework.solutionplatform.reportgenerator.IReportExporter;
import net.xoaframework.solutionplatform.reportgenerator.controller.ICellProvider;
import net.xoaframework.solutionplatform.utils.OsgiUtils;
import net.xoaframework.spi.scheduler.ISpiTask;
import net.xoaframework.spi.scheduler.ITaskFactorySpiService;
import net.xoaframework.spi.types.DeserializerException;

import org.osgi.framework.BundleContext;
import org.osgi.service.event.EventAdmin;

public class DownloadCenterSynchronizationTaskFactory implements
      ITaskFactorySpiService<DownloadCenterSynchronizationTaskParams>
{

   /**
    * Held for the life of the factory and passed as the same references into every task it
    * creates, so all tasks from one factory share these service instances.
    */
   private final HttpClientBuilder httpClientBuilder;
   private final BundleContext bundleContext;
   private final EventAdmin eventAdmin;
   private final IConfigurationManagement configurationManagement;
   private final IListingManagerService listingManagerService;
   private final INotificationManagerService notificationManagerService;
   private final IDownloadCenterRepository downloadCenterRepository;
   private final IReportExporter reportExporter;
   private final IResouceLabelService resouceLabelService;
   private final IRemoteUiPortalServiceExtension remoteUiPortalService;
   private final ICellProvider cellProvider;

   public DownloadCenterSynchronizationTaskFactory(HttpClientBuilder httpClientBuilder,
         IDownloadCenterRepository downloadCenterRepository, IConfigurationManagement configurationManagement,
         IListingManagerService listingManagerService, INotificationManagerService notificationManagerService,
         IReportExporter reportExporter, IResouceLabelService resouceLabelService,
         IRemoteUiPortalServiceExtension remoteUiPortalService, ICellProvider cellProvider,
         BundleContext bundleContext, EventAdmin eventAdmin)
   {
      super();
      this.httpClientBuilder = httpClientBuilder;
      this.downloadCenterRepository = downloadCenterRepository;
      this.configurationManagement = configurationManagement;
      this.listingManagerService = listingManagerService;
      this.notificationManagerService = notificationManagerService;
      this.reportExporter = reportExporter;
      this.resouceLabelService = resouceLabelService;
      this.remoteUiPortalService = remoteUiPortalService;
      this.cellProvider = cellProvider;
      this.bundleContext = bundleContext;
      this.eventAdmin = eventAdmin;
   }

   @Override
   public ISpiTask createRunnableTask(DownloadCenterSynchronizationTaskParams params)
   {
      // The application id comes from this bundle, the task name is new on each call, and the user
      // id and user resource id are read from SecurityUtils at call time, so a task records
      // whoever is in the security context when it is created, including during deserialize. The
      // task type literal equals DownloadCenterSynchronizationTaskParams.TASK_TYPE.
      return new DownloadCenterSynchronizationTask(params, downloadCenterRepository, configurationManagement,
            listingManagerService, reportExporter, resouceLabelService, remoteUiPortalService, cellProvider,
            notificationManagerService, computeApplicationId(),
            DownloadCenterSynchronizationTaskParams.computeTaskName(), "DownloadCenterSynchronizationTask",
            SecurityUtils.getUserId(), SecurityUtils.getUserResourceId(), eventAdmin, bundleContext, "Samsung.UniThru",
            DownloadCenterSynchronizationTaskFactory.class.getName(), this.httpClientBuilder);
   }

   public String computeApplicationId()
   {
      // Application id of the bundle that owns the injected BundleContext.
      return OsgiUtils.getApplicationId(bundleContext.getBundle());
   }

   @Override
   public DownloadCenterSynchronizationTaskParams getTaskPropertiesFromBinary(byte[] params)
         throws TaskFactoryException
   {
      // The byte array is not read: every call returns a new parameters object, whatever the
      // input, null included.
      return new DownloadCenterSynchronizationTaskParams();
   }

   @Override
   public ISpiTask deserialize(byte[] params) throws DeserializerException
   {
      try
      {
         return createRunnableTask(getTaskPropertiesFromBinary(params));
      }
      catch (TaskFactoryException e)
      {
         // Keeps the factory exception's message code and reports it with InvalidParameterValue.
         throw new DeserializerException(e.getMessageCode(),
               DeserializerException.DeserializerExceptionCode.InvalidParameterValue);
      }
   }

   /**
    * Accepts any parameters object without checks.
    */
   @Override
   public void validateParams(DownloadCenterSynchronizationTaskParams params) throws TaskFactoryException
   {
   }

   /**
    * Accepts any byte array without checks.
    */
   public void validateParams(byte[] params) throws TaskFactoryException
   {
   }

   @Override
   public String getAlgorithm()
   {
      return "Connecting to https://download-center.example";
   }

   @Override
   public String getId()
   {
      // Same string as the service id given to each task and returned by the params'
      // getFactoryServiceId.
      return DownloadCenterSynchronizationTaskFactory.class.getName();
   }

   @Override
   public String getProviderId()
   {
      return "Samsung.UniThru";
   }

   @Override
   public String getServiceClassName()
   {
      // Name of the SPI interface this factory is offered under.
      return ITaskFactorySpiService.class.getName();
   }

}
