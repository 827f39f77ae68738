/*
 * Schedules application management work on managed devices (install, start, stop, uninstall,
 * activate, deactivate and batch licensing) and builds the per-application device listing the UI
 * shows. Public entry points convert UI objects with ASObjectUtils and build lists of WAITING
 * action records. They wrap those records in HistoricalTaskProperties that name a task factory by
 * provider and service id. First runs go to the task scheduler through createEamActivity and
 * scheduleEamActivity. Retries skip the scheduler: an injected factory creates a runnable task,
 * and the task manager starts it at once. All collaborators are fields filled only through the
 * setters and are shared by every call, so they must be set before any public method runs.
 */
package com.samsung.solution.app.xoaeappmgt.central.web.application;

import com.samsung.solution.app.xoaeappmgt.central.localapi.activate.history.ApplicationActivateActionRecord;
import com.samsung.solution.app.xoaeappmgt.central.localapi.appinfo.ApplicationInfoServiceException;
import com.samsung.solution.app.xoaeappmgt.central.localapi.appinfo.IApplicationInfoService;
import com.samsung.solution.app.xoaeappmgt.central.localapi.batch.licensing.history.BatchLicensingActionRecord;
import com.samsung.solution.app.xoaeappmgt.central.localapi.common.history.XoaeAppMgtActionRecord;
import com.samsung.solution.app.xoaeappmgt.central.localapi.deactivate.history.ApplicationDeactivateActionRecord;
import com.samsung.solution.app.xoaeappmgt.central.localapi.device.DeviceXoaeAppMgtSettings;
import com.samsung.solution.app.xoaeappmgt.central.localapi.device.IsSupportedStatus;
import com.samsung.solution.app.xoaeappmgt.central.localapi.install.history.ApplicationInstallActionRecord;
import com.samsung.solution.app.xoaeappmgt.central.localapi.packageinfomanager.IParInfoManager;
import com.samsung.solution.app.xoaeappmgt.central.localapi.packageinfomanager.entities.ApplicationInfo;
import com.samsung.solution.app.xoaeappmgt.central.localapi.packageinfomanager.exceptions.PackageInfoManagerException;
import com.samsung.solution.app.xoaeappmgt.central.localapi.start.history.ApplicationStartActionRecord;
import com.samsung.solution.app.xoaeappmgt.central.localapi.stop.history.ApplicationStopActionRecord;
import com.samsung.solution.app.xoaeappmgt.central.localapi.uninstall.history.ApplicationUninstallActionRecord;
import com.samsung.solution.app.xoaeappmgt.central.web.global.ActionRecordManagerType;
import com.samsung.solution.app.xoaeappmgt.central.web.model.BatchActivationEntry;
import com.samsung.solution.app.xoaeappmgt.central.web.model.DeviceApplicationListParams;
import com.samsung.solution.app.xoaeappmgt.central.web.model.EamCollectedAppDeviceInfo;
import com.samsung.solution.app.xoaeappmgt.central.web.model.EamCollectedAppInfo;
import com.samsung.solution.app.xoaeappmgt.central.web.model.Schedule;
import com.samsung.solution.app.xoaeappmgt.central.web.model.UiComptibleListReply;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.ApplicationInfoMessage;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.HistoricalTaskModeEnum;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.HistoricalTaskProperties;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.services.IDeviceInfoRetreiver;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory.ActionStateEnum;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory.ITaskActionRecordManager;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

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
import net.xoaframework.messagecode.IMessageCodeManagerService;
import net.xoaframework.messagecode.MessageTypeEnum;
import net.xoaframework.messagecode.SeverityLevelEnum;
import net.xoaframework.scheduler.IScheduledTaskInfo;
import net.xoaframework.scheduler.ITaskManagerService;
import net.xoaframework.scheduler.ITaskSchedulerService;
import net.xoaframework.scheduler.RecurringIntervalEnum;
import net.xoaframework.scheduler.TaskManagerException;
import net.xoaframework.solutionplatform.aa.SecurityUtils;
import net.xoaframework.solutionplatform.web.flex.ASObjectUtils;
import net.xoaframework.spi.scheduler.ISpiTask;
import net.xoaframework.spi.scheduler.ITaskFactorySpiService;

import org.apache.log4j.Logger;

/**
 * Keeps no per-call state in fields: each public call builds its own action lists and task
 * properties, so the injected services are the only state calls share.
 */
public class ApplicationManager {
    /**
     * Used only to log failures in install, in collecting device application info and in building
     * the repository application cache.
     */
    private static final Logger logger = Logger.getLogger(ApplicationManager.class);

    private static final String UNINSTALL = "uninstall";

    /**
     * Resolves devices by id, by serial number or by a list of ids, and reads their IP address and
     * model name; every path that builds action records or the device listing goes through it.
     */
    private IDeviceInfoRetreiver deviceInfoRetreiver;
    /**
     * Queried for one application on one device during batch activation, and for all applications
     * on a device when the collected listing is built.
     */
    private IApplicationInfoService applicationInfoService;
    /**
     * Looks up repository ApplicationInfo by id for installs; a lookup that throws is logged and
     * that application is left out of the install.
     */
    private IParInfoManager parInfoManager;

    /**
     * Starts retry tasks directly, bypassing the scheduler, in createRetryEamActivity.
     */
    private ITaskManagerService taskManagerService;
    /**
     * Creates the scheduled task info and schedules first runs; the resource id of the schedule it
     * returns is what install, batchActivate and the lifecycle entry points hand back.
     */
    private ITaskSchedulerService taskSchedulerService;

    /**
     * Read only by retryInstall; a first install reaches its factory through the scheduler by
     * provider and service id strings instead of this reference.
     */
    private ITaskFactorySpiService<HistoricalTaskProperties<ApplicationInstallActionRecord>> appInstallTaskFactory;
    /**
     * The start, stop, uninstall, activate and deactivate factories are read only by retryAppMgt,
     * which picks one of them from the ActionRecordManagerType it is given.
     */
    private ITaskFactorySpiService<HistoricalTaskProperties<ApplicationStartActionRecord>> appStartTaskFactory;
    private ITaskFactorySpiService<HistoricalTaskProperties<ApplicationStopActionRecord>> appStopTaskFactory;
    private ITaskFactorySpiService<HistoricalTaskProperties<ApplicationUninstallActionRecord>> appUninstallTaskFactory;
    private ITaskFactorySpiService<HistoricalTaskProperties<ApplicationActivateActionRecord>> appActivateTaskFactory;
    private ITaskFactorySpiService<HistoricalTaskProperties<ApplicationDeactivateActionRecord>> appDeactivateTaskFactory;

    /**
     * Read only by retryBatchActivation; first-run batch licensing is scheduled by id strings like
     * the other first runs.
     */
    private ITaskFactorySpiService<HistoricalTaskProperties<BatchLicensingActionRecord>> appBatchActivationTaskFactory;

    /**
     * Supplies the device listing service that getCollectedAppInfo uses to test each selected
     * device against its support, manufacturer and connection filters.
     */
    private IListingManagerService listingManagerService;
    /**
     * Builds the message codes that every ApplicationManagerException thrown here carries, except
     * the one rethrown from a TaskManagerException in scheduleEamActivity, which reuses that
     * exception's own code.
     */
    private IMessageCodeManagerService messageCodeManagerService;

    /**
     * The class has no constructor, so these getter and setter pairs are the only way the
     * collaborator fields receive values.
     */
    public IMessageCodeManagerService getMessageCodeManagerService() {
        return messageCodeManagerService;
    }

    public void setMessageCodeManagerService(IMessageCodeManagerService messageCodeManagerService) {
        this.messageCodeManagerService = messageCodeManagerService;
    }

    public IListingManagerService getListingManagerService() {
        return listingManagerService;
    }

    public void setListingManagerService(IListingManagerService listingManagerService) {
        this.listingManagerService = listingManagerService;
    }

    public ITaskFactorySpiService<HistoricalTaskProperties<ApplicationActivateActionRecord>> getAppActivateTaskFactory() {
        return appActivateTaskFactory;
    }

    public void setAppActivateTaskFactory(ITaskFactorySpiService<HistoricalTaskProperties<ApplicationActivateActionRecord>> appActivateTaskFactory) {
        this.appActivateTaskFactory = appActivateTaskFactory;
    }

    public ITaskFactorySpiService<HistoricalTaskProperties<ApplicationDeactivateActionRecord>> getAppDeactivateTaskFactory() {
        return appDeactivateTaskFactory;
    }

    public void setAppDeactivateTaskFactory(ITaskFactorySpiService<HistoricalTaskProperties<ApplicationDeactivateActionRecord>> appDeactivateTaskFactory) {
        this.appDeactivateTaskFactory = appDeactivateTaskFactory;
    }

    public ITaskFactorySpiService<HistoricalTaskProperties<ApplicationStartActionRecord>> getAppStartTaskFactory() {
        return appStartTaskFactory;
    }

    public void setAppStartTaskFactory(ITaskFactorySpiService<HistoricalTaskProperties<ApplicationStartActionRecord>> appStartTaskFactory) {
        this.appStartTaskFactory = appStartTaskFactory;
    }

    public ITaskFactorySpiService<HistoricalTaskProperties<ApplicationStopActionRecord>> getAppStopTaskFactory() {
        return appStopTaskFactory;
    }

    public void setAppStopTaskFactory(ITaskFactorySpiService<HistoricalTaskProperties<ApplicationStopActionRecord>> appStopTaskFactory) {
        this.appStopTaskFactory = appStopTaskFactory;
    }

    public ITaskFactorySpiService<HistoricalTaskProperties<ApplicationUninstallActionRecord>> getAppUninstallTaskFactory() {
        return appUninstallTaskFactory;
    }

    public void setAppUninstallTaskFactory(ITaskFactorySpiService<HistoricalTaskProperties<ApplicationUninstallActionRecord>> appUninstallTaskFactory) {
        this.appUninstallTaskFactory = appUninstallTaskFactory;
    }

    public ITaskManagerService getTaskManagerService() {
        return taskManagerService;
    }

    public void setTaskManagerService(ITaskManagerService taskManagerService) {
        this.taskManagerService = taskManagerService;
    }

    public ITaskSchedulerService getTaskSchedulerService() {
        return taskSchedulerService;
    }

    public void setTaskSchedulerService(ITaskSchedulerService taskSchedulerService) {
        this.taskSchedulerService = taskSchedulerService;
    }

    public ITaskFactorySpiService<HistoricalTaskProperties<ApplicationInstallActionRecord>> getAppInstallTaskFactory() {
        return appInstallTaskFactory;
    }

    public void setAppInstallTaskFactory(ITaskFactorySpiService<HistoricalTaskProperties<ApplicationInstallActionRecord>> appInstallTaskFactory) {
        this.appInstallTaskFactory = appInstallTaskFactory;
    }

    public ITaskFactorySpiService<HistoricalTaskProperties<BatchLicensingActionRecord>> getAppBatchActivationTaskFactory() {
        return appBatchActivationTaskFactory;
    }

    public void setAppBatchActivationTaskFactory(ITaskFactorySpiService<HistoricalTaskProperties<BatchLicensingActionRecord>> appBatchActivationTaskFactory) {
        this.appBatchActivationTaskFactory = appBatchActivationTaskFactory;
    }

    public IParInfoManager getParInfoManager() {
        return parInfoManager;
    }

    public void setParInfoManager(IParInfoManager parInfoManager) {
        this.parInfoManager = parInfoManager;
    }

    public IDeviceInfoRetreiver getDeviceInfoRetreiver() {
        return deviceInfoRetreiver;
    }

    public void setDeviceInfoRetreiver(IDeviceInfoRetreiver deviceInfoRetreiver) {
        this.deviceInfoRetreiver = deviceInfoRetreiver;
    }

    public IApplicationInfoService getApplicationInfoService() {
        return applicationInfoService;
    }

    public void setApplicationInfoService(IApplicationInfoService applicationInfoService) {
        this.applicationInfoService = applicationInfoService;
    }

    /**
     * @param deviceResourceIds
     * @return UiComptibleListReply for EamCollectedAppInfo
     * @throws ApplicationInfoServiceException
     */
    public UiComptibleListReply<EamCollectedAppInfo> getCollectedAppInfo(Object deviceResourceIds) throws ApplicationInfoServiceException {
        // The operation type decides the filter: only the exact value "uninstall" leaves platform
        // and system applications out; any other value, null included, lists every application the
        // devices report.
        DeviceApplicationListParams convertedDeviceApplicationListParams = ASObjectUtils.convertASObject(DeviceApplicationListParams.class, deviceResourceIds);
        UiComptibleListReply<EamCollectedAppInfo> installedApps = new UiComptibleListReply<EamCollectedAppInfo>();
        List<EamCollectedAppInfo> result = this.getCollectedAppInfo(convertedDeviceApplicationListParams.getDevices(),
                "uninstall".equals(convertedDeviceApplicationListParams.getOperationType()));
        installedApps.setData(result);
        // The count is the number of distinct application ids, not of devices: two devices that
        // both report applications A and B give count 2, with two device entries under each
        // application.
        installedApps.setCount(result.size());
        return installedApps;
    }

    /**
     * Runs the whole collection again, device queries included, and keeps only the application
     * ids, in the order the grouping HashMap yields them, so the order is not stable between
     * calls.
     */
    public List<String> getSelectAllCollectedAppInfoIds(Object deviceResourceIds) throws ApplicationInfoServiceException {
        List<String> result = new ArrayList<String>();
        UiComptibleListReply<EamCollectedAppInfo> installedApps = this.getCollectedAppInfo(deviceResourceIds);
        List<EamCollectedAppInfo> collectedAppInfos = installedApps.getData();
        for (EamCollectedAppInfo collectedAppInfo : collectedAppInfos) {
            result.add(collectedAppInfo.getId());
        }
        return result;
    }

    /**
     * @param devices
     * @param applications
     * @param schedule
     * @return The resource id of the newly created 'Enterprise App Management' activity.
     * @throws ApplicationManagerException
     */
    public Long install(List<? extends Number> devices, List<? extends Number> applications, Object schedule) throws ApplicationManagerException {
        // create install actions for task
        List<ApplicationInstallActionRecord> actions = createInstallActionList(devices, applications);
        // The schedule name becomes the task name, and its type later picks between starting now
        // and starting at the schedule date.
        Schedule convertedSchedule = ASObjectUtils.convertASObject(Schedule.class, schedule);
        return install(actions, convertedSchedule);
    }

    /**
     * The install factory id serves as both provider and service id; it goes into the properties
     * and is passed again to createEamActivity, so the two must stay identical. Tasks run as the
     * current user in START_NEW mode. A failure is logged and the same exception is rethrown
     * unchanged.
     */
    public Long install(List<ApplicationInstallActionRecord> actionRecords, Schedule schedule) throws ApplicationManagerException {
        Long taskId = null;
        HistoricalTaskProperties<ApplicationInstallActionRecord> props = new HistoricalTaskProperties<ApplicationInstallActionRecord>(
                "com.samsung.solution.app.xoaeappmgt.central.dao.install.task.ApplicationInstallTaskFactory",
                "com.samsung.solution.app.xoaeappmgt.central.dao.install.task.ApplicationInstallTaskFactory",
                schedule.getName(),
                "EnterpriseApplicationManagement",
                SecurityUtils.getUserId(),
                HistoricalTaskModeEnum.START_NEW,
                actionRecords,
                "EamActivity");

        try {
            taskId = createEamActivity(props, schedule, "com.samsung.solution.app.xoaeappmgt.central.dao.install.task.ApplicationInstallTaskFactory",
                    "com.samsung.solution.app.xoaeappmgt.central.dao.install.task.ApplicationInstallTaskFactory");
        } catch (AbstractBaseException e) {
            logger.error("Could not schedule XOA-E application installation task!", e);
            throw e;
        }
        return taskId;
    }

    /**
     * Unlike install, no new schedule is created: the records go straight to the injected install
     * factory, and the task is tagged with the given schedule and managed domain ids.
     * scheduleResourceId is unboxed, so it must not be null.
     */
    public Long retryInstall(Integer scheduleResourceId, List<ApplicationInstallActionRecord> actionRecords, String taskName, Long managedDomainResourceId)
            throws ApplicationManagerException {
        HistoricalTaskProperties<ApplicationInstallActionRecord> props = new HistoricalTaskProperties<ApplicationInstallActionRecord>(
                "com.samsung.solution.app.xoaeappmgt.central.dao.install.task.ApplicationInstallTaskFactory",
                "com.samsung.solution.app.xoaeappmgt.central.dao.install.task.ApplicationInstallTaskFactory",
                taskName,
                "EnterpriseApplicationManagement",
                SecurityUtils.getUserId(),
                HistoricalTaskModeEnum.START_NEW,
                actionRecords,
                "EamActivity");

        return createRetryEamActivity(scheduleResourceId.longValue(), managedDomainResourceId,
                appInstallTaskFactory, props);
    }

    /**
     * Same retry path as retryInstall but with the batch licensing factory and ids; the records
     * are used as given, with no empty check like the one batchActivate makes.
     */
    public Long retryBatchActivation(Integer scheduleResourceId, List<BatchLicensingActionRecord> actionRecords, String taskName, Long managedDomainResourceId)
            throws ApplicationManagerException {
        HistoricalTaskProperties<BatchLicensingActionRecord> props = new HistoricalTaskProperties<BatchLicensingActionRecord>(
                "com.samsung.solution.app.xoaeappmgt.central.dao.batch.licensing.task.BatchLicensingTaskFactory",
                "com.samsung.solution.app.xoaeappmgt.central.dao.batch.licensing.task.BatchLicensingTaskFactory",
                taskName,
                "EnterpriseApplicationManagement",
                SecurityUtils.getUserId(),
                HistoricalTaskModeEnum.START_NEW,
                actionRecords,
                "EamActivity");

        return createRetryEamActivity(scheduleResourceId.longValue(), managedDomainResourceId,
                appBatchActivationTaskFactory, props);
    }

    /**
     * Retries one of five lifecycle kinds. The caller must pair the type with matching record
     * types, for example STOP with ApplicationStopActionRecord lists, because the cast further
     * down is unchecked. A type outside the five cases, or a factory field that was never set,
     * returns null and starts nothing.
     */
    public <T extends XoaeAppMgtActionRecord> Long retryAppMgt(Integer scheduleResourceId,
                                                               ITaskActionRecordManager<T> actionRecordManager,
                                                               List<T> actionRecords, ActionRecordManagerType type,
                                                               String taskName,
                                                               Long managedDomainResourceId)
            throws ApplicationManagerException
    {
        Long taskId = null;
        String provId = null;
        String svcId = null;

        // Held as Object because the five factories carry different generic record types; it is
        // cast to the caller's T only after a case has matched.
        Object taskFactoryService = null;

        // Each case sets provider and service id to the same factory class name and picks the
        // factory field that belongs to it.
        switch (type) {
        case START: {
            provId = "com.samsung.solution.app.xoaeappmgt.central.dao.start.task.ApplicationStartTaskFactory";
            svcId = "com.samsung.solution.app.xoaeappmgt.central.dao.start.task.ApplicationStartTaskFactory";
            taskFactoryService = appStartTaskFactory;
            break;
        }
        case STOP: {
            provId = "com.samsung.solution.app.xoaeappmgt.central.dao.stop.task.ApplicationStopTaskFactory";
            svcId = "com.samsung.solution.app.xoaeappmgt.central.dao.stop.task.ApplicationStopTaskFactory";
            taskFactoryService = appStopTaskFactory;
            break;
        }
        case UNINSTALL: {
            provId = "com.samsung.solution.app.xoaeappmgt.central.dao.uninstall.task.ApplicationUninstallTaskFactory";
            svcId = "com.samsung.solution.app.xoaeappmgt.central.dao.uninstall.task.ApplicationUninstallTaskFactory";
            taskFactoryService = appUninstallTaskFactory;
            break;
        }
        case ACTIVATE: {
            provId = "com.samsung.solution.app.xoaeappmgt.central.dao.activate.task.ApplicationActivateTaskFactory";
            svcId = "com.samsung.solution.app.xoaeappmgt.central.dao.activate.task.ApplicationActivateTaskFactory";
            taskFactoryService = appActivateTaskFactory;
            break;
        }
        case DEACTIVATE: {
            provId = "com.samsung.solution.app.xoaeappmgt.central.dao.deactivate.task.ApplicationDeactivateTaskFactory";
            svcId = "com.samsung.solution.app.xoaeappmgt.central.dao.deactivate.task.ApplicationDeactivateTaskFactory";
            taskFactoryService = appDeactivateTaskFactory;
            break;
        }
        default:
            break;
        }

        // Both the id and the factory are needed; with either one missing the method falls through
        // and returns the null task id.
        if (null != provId && null != taskFactoryService) {
            HistoricalTaskProperties<T> props = new HistoricalTaskProperties<T>(
                    provId,
                    svcId,
                    taskName,
                    "EnterpriseApplicationManagement",
                    SecurityUtils.getUserId(),
                    HistoricalTaskModeEnum.START_NEW,
                    actionRecords,
                    "EamActivity" );

            // The cast is unchecked: the compiler cannot link the type switch to T, so a
            // mismatched type and record list reaches the factory unnoticed.
            @SuppressWarnings("unchecked")
            ITaskFactorySpiService<HistoricalTaskProperties<T>> taskFactoryServiceHistorical =
                (ITaskFactorySpiService<HistoricalTaskProperties<T>>)taskFactoryService;

            taskId = createRetryEamActivity(scheduleResourceId.longValue(), managedDomainResourceId,
                    taskFactoryServiceHistorical, props);
        }
        return taskId;
    }

    /**
     * @param eamCollectedAppInfos
     * @param schedule
     * @return The resource id of the newly created 'Enterprise App Management' activity.
     * @throws ApplicationManagerException
     */
    public Long uninstall(List<Object> eamCollectedAppInfos, Object schedule) throws ApplicationManagerException {
        // The lifecycle entry points differ only in record class, info text and factory ids; the
        // info text is stored on every record built, and the ids go both into the task properties
        // and to the scheduler.
        return performLifecycleTask(eamCollectedAppInfos, schedule, ApplicationUninstallActionRecord.class, "EAM Uninstall task", "com.samsung.solution.app.xoaeappmgt.central.dao.uninstall.task.ApplicationUninstallTaskFactory", "com.samsung.solution.app.xoaeappmgt.central.dao.uninstall.task.ApplicationUninstallTaskFactory");
    }

    /**
     * @param eamCollectedAppInfos
     * @param schedule
     * @return The resource id of the newly created 'Enterprise App Management' activity.
     * @throws ApplicationManagerException
     */
    public Long start(List<Object> eamCollectedAppInfos, Object schedule) throws ApplicationManagerException {
        // Records are built from the application and device entries the UI sent back, so the
        // device ids come from a prior collected-application listing.
        return performLifecycleTask(eamCollectedAppInfos, schedule, ApplicationStartActionRecord.class, "EAM Start task", "com.samsung.solution.app.xoaeappmgt.central.dao.start.task.ApplicationStartTaskFactory", "com.samsung.solution.app.xoaeappmgt.central.dao.start.task.ApplicationStartTaskFactory");
    }

    /**
     * @param eamCollectedAppInfos
     * @param schedule
     * @return The resource id of the newly created 'Enterprise App Management' activity.
     * @throws ApplicationManagerException
     */
    public Long stop(List<Object> eamCollectedAppInfos, Object schedule) throws ApplicationManagerException {
        return performLifecycleTask(eamCollectedAppInfos, schedule, ApplicationStopActionRecord.class, "EAM Stop task", "com.samsung.solution.app.xoaeappmgt.central.dao.stop.task.ApplicationStopTaskFactory", "com.samsung.solution.app.xoaeappmgt.central.dao.stop.task.ApplicationStopTaskFactory");
    }

    /**
     * @param eamCollectedAppInfos
     * @param schedule
     * @return The resource id of the newly created 'Enterprise App Management' activity.
     * @throws ApplicationManagerException
     */
    public Long activate(List<Object> eamCollectedAppInfos, Object schedule) throws ApplicationManagerException {
        // Activate and deactivate records pass through the same reflective setLsn step as the
        // rest, so whether they get an LSN depends on their own class declaring setLsn.
        return performLifecycleTask(eamCollectedAppInfos, schedule, ApplicationActivateActionRecord.class, "EAM Application Activate task", "com.samsung.solution.app.xoaeappmgt.central.dao.activate.task.ApplicationActivateTaskFactory", "com.samsung.solution.app.xoaeappmgt.central.dao.activate.task.ApplicationActivateTaskFactory");
    }

    /**
     * @param eamCollectedAppInfos
     * @param schedule
     * @return The resource id of the newly created 'Enterprise App Management' activity.
     * @throws ApplicationManagerException
     */
    public Long deactivate(List<Object> eamCollectedAppInfos, Object schedule) throws ApplicationManagerException {
        return performLifecycleTask(eamCollectedAppInfos, schedule, ApplicationDeactivateActionRecord.class, "EAM Application Deactivate task", "com.samsung.solution.app.xoaeappmgt.central.dao.deactivate.task.ApplicationDeactivateTaskFactory", "com.samsung.solution.app.xoaeappmgt.central.dao.deactivate.task.ApplicationDeactivateTaskFactory");
    }

    /**
     * @param batchActivationEntries
     * @param schedule
     * @return The resource id of the newly created 'Enterprise App Management' activity.
     * @throws ApplicationManagerException
     */
    public Long batchActivate(List<BatchActivationEntry> batchActivationEntries, Object schedule) throws ApplicationManagerException {
        // create batch licensing actions for task
        List<BatchLicensingActionRecord> actions = createBatchActivateActionList(batchActivationEntries);
        // Entries are dropped silently while the list is built (unknown serial, application
        // missing on the device, error info in the reply), so an all-dropped batch is refused
        // here. The install and lifecycle paths have no such check and schedule whatever list they
        // built.
        if (actions.size() == 0) {
            IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.High, "xoaeappmgt.batch.licensing.task.scheduling.error");
            throw new ApplicationManagerException(messageCode,
                    ApplicationManagerException.ApplicationManagerCode.TaskScheduleError,
                    messageCode.getMessageFormat().format(null));
        }
        // The schedule is converted only after the empty check, so an empty batch fails before the
        // schedule object is looked at.
        Schedule convertedSchedule = ASObjectUtils.convertASObject(Schedule.class, schedule);
        // create scheduled activity
        HistoricalTaskProperties<BatchLicensingActionRecord> props = new HistoricalTaskProperties<BatchLicensingActionRecord>(
                "com.samsung.solution.app.xoaeappmgt.central.dao.batch.licensing.task.BatchLicensingTaskFactory",
                "com.samsung.solution.app.xoaeappmgt.central.dao.batch.licensing.task.BatchLicensingTaskFactory",
                convertedSchedule.getName(),
                "EnterpriseApplicationManagement",
                SecurityUtils.getUserId(),
                HistoricalTaskModeEnum.START_NEW,
                actions, "EamActivity");

        return createEamActivity(props, convertedSchedule, "com.samsung.solution.app.xoaeappmgt.central.dao.batch.licensing.task.BatchLicensingTaskFactory",
                "com.samsung.solution.app.xoaeappmgt.central.dao.batch.licensing.task.BatchLicensingTaskFactory");
    }

    /**
     * Builds one record per entry that resolves. A device found by serial number must report the
     * application without error info. Duplicate entries give duplicate records, and entries that
     * fail any lookup are skipped with no log.
     */
    private List<BatchLicensingActionRecord> createBatchActivateActionList(List<BatchActivationEntry> batchActivationEntries) {
        List<BatchLicensingActionRecord> result = new ArrayList<BatchLicensingActionRecord>();
        for (BatchActivationEntry batchActivationEntry : batchActivationEntries) {
            String deviceSerial = batchActivationEntry.getDeviceSerial();
            // The id is vendor and application registration ids joined by an underscore, e.g. "V1"
            // and "A7" give "V1_A7"; getCollectedAppInfo splits ids of this form back into their
            // two parts.
            String applicationId = batchActivationEntry.getVendorRegId() + "_" + batchActivationEntry.getAppRegId();
            IDevice device = deviceInfoRetreiver.getDeviceBySerialNumber(deviceSerial);
            if (null != device) {
                ApplicationInfoMessage applicationInfoMessage = applicationInfoService.getApplicationInfo(device, applicationId);
                if (null != applicationInfoMessage) {
                    if (null == applicationInfoMessage.getErrorInfo()) {
                        BatchLicensingActionRecord actionRecord = new BatchLicensingActionRecord();
                        actionRecord.setActivationKey(batchActivationEntry.getActivationKey());
                        actionRecord.setApplicationId(applicationId);
                        // Name and version come from what the device itself reports, not from the
                        // batch entry, so the record reflects the installed copy.
                        actionRecord.setApplicationName(applicationInfoMessage.getLifecycle().getName());
                        actionRecord.setApplicationVersion(applicationInfoMessage.getLifecycle().getVersion());
                        actionRecord.setAppRegId(batchActivationEntry.getAppRegId());
                        // Each record takes its own timestamp, so records of one batch can differ
                        // by a few milliseconds.
                        actionRecord.setCreationDateMillis(new Date().getTime());
                        actionRecord.setDeviceIpAddress(device.getPropertyValue(IDeviceProperties.IpAddress));
                        actionRecord.setDeviceName(device.getPropertyValue(IDeviceProperties.HostName));
                        actionRecord.setDeviceResourceId(device.getResourceId());
                        actionRecord.setDeviceSerialNumber(deviceSerial);
                        actionRecord.setInfo("EAM Batch Activation task");
                        actionRecord.setLsn(batchActivationEntry.getLsn());
                        actionRecord.setModelName(device.getPropertyValue(IDeviceProperties.ModelName));
                        actionRecord.setState(ActionStateEnum.WAITING);
                        actionRecord.setVendorRegId(batchActivationEntry.getVendorRegId());
                        result.add(actionRecord);
                    }
                }
            }
        }
        return result;
    }

    /**
     * The method collects the application info from the selected devices that are supported, active Samsung devices,
     * and groups it by application.
     *
     * @param resourceIds - The list with the ids, users have selected in the view.
     * @param excludePlatform - Whether platform and system applications are left out.
     * @return The list with the aggregate application info.
     * @throws ApplicationInfoServiceException
     */
    private List<EamCollectedAppInfo> getCollectedAppInfo(Integer[] resourceIds, boolean excludePlatform) throws ApplicationInfoServiceException {
        // Only the resource id and the support setting are asked of the listing service; the
        // listing here serves as a filter, not as a data source.
        IProperty<?>[] properties = {IResource.IResourcePropertyIds.ResourceId, DeviceXoaeAppMgtSettings.IsSupported};
        // The two maps are filled together under the application id: appNames keeps the first name
        // seen, and appDevices gathers one entry per device reporting that id.
        Map<String, String> appNames = new HashMap<String, String>();
        Map<String, List<EamCollectedAppDeviceInfo>> appDevices = new HashMap<String, List<EamCollectedAppDeviceInfo>>();
        List<EamCollectedAppInfo> apps = new ArrayList<EamCollectedAppInfo>();

        // A null id array yields an empty list with no service calls.
        if (null != resourceIds) {
            for (Integer resourceId : resourceIds) {
                // A device id that no longer resolves is skipped, so the other devices are still
                // listed.
                IDevice device = deviceInfoRetreiver.getDeviceById(resourceId.longValue());
                if (null == device) {
                    continue;
                }

                // A listing service is requested again for every device inside the loop, with the
                // same type and properties each time.
                IListingService<IResource> deviceListingService = listingManagerService.getService(IDevice.class.getName(),
                        Arrays.asList(properties));

                List<Object> criteriaList = new ArrayList<Object>();
                @SuppressWarnings("rawtypes")
                IRestrictionFactory rFactory = deviceListingService.getRestrictionFactory();

                try {
                    // Devices whose support status is still Unknown are admitted along with
                    // Supported ones; any other status excludes the device.
                    Collection<String> targetStatuses = Arrays.asList(IsSupportedStatus.Supported.toString(), IsSupportedStatus.Unknown.toString());

                    // The device is listed only if the query returns it under restrictions on its
                    // own id, its support status, a case-insensitive manufacturer pattern and an
                    // Active connection state.
                    criteriaList.add(rFactory.eq(IResource.IResourcePropertyIds.ResourceId.getId(), device.getResourceId()));
                    criteriaList.add(rFactory.in(DeviceXoaeAppMgtSettings.IsSupported.getId(), targetStatuses));
                    criteriaList.add(rFactory.ilike(IDeviceProperties.Manufacturer.getId(), "%Samsung%"));
                    criteriaList.add(rFactory.eq(IDeviceProperties.ConnectionState.getId(), IDeviceProperties.DeviceConnectionStateEnum.Active));

                    IQueryFilter queryFilter = deviceListingService.instanceQueryFilter(0, 1, null, criteriaList);

                    List<IResource> targetResources = deviceListingService.getListing(queryFilter);
                    // A null or empty result skips the device: no application query is made and it
                    // adds nothing to the listing.
                    if (targetResources != null && !targetResources.isEmpty()) {
                        List<ApplicationInfoMessage> list = applicationInfoService.getDeviceApplicationsInfo(device);


                        // IP address and model name are read once per device and copied into each
                        // application entry for that device.
                        String deviceIpAddress = deviceInfoRetreiver.getDeviceIpAddress(device);
                        String deviceModelName = deviceInfoRetreiver.getDeviceModelName(device);

                        if (null != list) {
                            for (ApplicationInfoMessage applicationInfoMessage : list) {
                                ApplicationInfoMessage.Lifecycle.Type lifecycleType = applicationInfoMessage.getLifecycle().getType();
                                // With excludePlatform on, PLATFORM and SYSTEM lifecycle types are
                                // skipped; every other type, including any null type, is kept.
                                if (excludePlatform && ((ApplicationInfoMessage.Lifecycle.Type.PLATFORM == lifecycleType)
                                        ||ApplicationInfoMessage.Lifecycle.Type.SYSTEM == lifecycleType))
                                {
                                    continue;
                                }
                                EamCollectedAppDeviceInfo deviceAppInfo = new EamCollectedAppDeviceInfo();

                                // The id stored is the Integer from the request rather than
                                // device.getResourceId(); createLifecycleManagementActionList
                                // later widens it back to a long to look the device up.
                                deviceAppInfo.setDeviceId(resourceId);
                                deviceAppInfo.setNetworkName(deviceIpAddress);
                                deviceAppInfo.setModelName(deviceModelName);
                                deviceAppInfo.setAppStatus(applicationInfoMessage.getLifecycle().getStatus().toString());
                                deviceAppInfo.setAppVersion(applicationInfoMessage.getLifecycle().getVersion());
                                // License state and type are optional in the reply; when absent
                                // the entry's fields stay unset instead of holding a "null"
                                // string.
                                if (applicationInfoMessage.getLicense().getState() != null) {
                                    deviceAppInfo.setLicenseState(applicationInfoMessage.getLicense().getState().toString());
                                }
                                if (applicationInfoMessage.getLicense().getType() != null) {
                                    deviceAppInfo.setLicenseType(applicationInfoMessage.getLicense().getType().toString());
                                }

                                String key = applicationInfoMessage.getApplicationId();
                                String appName = applicationInfoMessage.getLifecycle().getName();
                                // The first device to report an id fixes the name: if device 1
                                // calls the application "Scan 2" and device 2 calls it "Scan", the
                                // listing shows "Scan 2" whenever device 1 comes first.
                                if (appNames.containsKey(applicationInfoMessage.getApplicationId())) {
                                    appDevices.get(key).add(deviceAppInfo);
                                } else {
                                    appNames.put(key, appName);
                                    List<EamCollectedAppDeviceInfo> devList = new ArrayList<EamCollectedAppDeviceInfo>();
                                    devList.add(deviceAppInfo);

                                    appDevices.put(key, devList);
                                }
                            }
                        }
                    }
                }
                catch (ApplicationInfoServiceException e) {
                    // An application service failure aborts the whole collection and reaches the
                    // caller, so no partial listing is returned.
                    logger.error("Couldn't get application list", e);
                    throw e;
                }
                catch (ListingException e) {
                    // A listing failure only costs that one device: it is logged and the loop
                    // moves on to the next id.
                    logger.error("Couldn't get application list", e);
                }
            }

            // Builds one aggregate entry per distinct id; the result order follows the HashMap,
            // not the order of the selected devices.
            for (Map.Entry<String, String> entry : appNames.entrySet()) {
                String appId = entry.getKey();
                String appName = entry.getValue();

                EamCollectedAppInfo collectedAppInfo = new EamCollectedAppInfo();
                collectedAppInfo.setId(appId);
                collectedAppInfo.setName(appName);

                // An id with exactly two parts is split: "V1_A7" gives vendor "V1" and application
                // "A7". Ids like "A7" or "V1_A7_B" keep the whole id as application id and leave
                // vendor unset.
                String[] strings = appId.split("_");
                if (strings.length == 2) {
                    collectedAppInfo.setVendorRegId(strings[0]);
                    collectedAppInfo.setAppRegId(strings[1]);
                }
                else {
                    collectedAppInfo.setAppRegId(appId);
                }

                List<EamCollectedAppDeviceInfo> listOfDevices = appDevices.get(appId);
                if (null != listOfDevices) {
                    collectedAppInfo.setCount(listOfDevices.size());
                }
                else {
                    collectedAppInfo.setCount(0);
                }
                collectedAppInfo.setDeviceData(listOfDevices);
                apps.add(collectedAppInfo);
            }
        }
        return apps;
    }


    /**
     * Builds the cross product of resolved devices and repository applications: 3 devices and 2
     * found applications give 6 install records. Each device's records follow the cache's HashMap
     * key order.
     */
    private List<ApplicationInstallActionRecord> createInstallActionList(List<? extends Number> devices, List<? extends Number> applications) {
        List<ApplicationInstallActionRecord> actions = new ArrayList<ApplicationInstallActionRecord>();

        // Applications are resolved once up front, so each repository lookup is made once, however
        // many devices there are.
        Map<Long, ApplicationInfo> appInfoCache = this.createAppInfoCache(applications);
        Set<Long> keys = appInfoCache.keySet();

        // construct paging
        int toIndex = 0;
        // Devices are fetched in pages of 100 ids: 250 ids give the ranges 0–100, 100–200 and
        // 200–250.
        int pageSize = 100;
        int deviceListSize = devices.size();
        while (toIndex < deviceListSize) {
            int fromIndex = toIndex;
            // check bounds
            toIndex = (toIndex + pageSize) > deviceListSize ? deviceListSize : (toIndex + pageSize);

            List<Long> subDeviceIds = new ArrayList<Long>();
            for (Number id : devices.subList(fromIndex, toIndex)) {
                subDeviceIds.add(id.longValue());
            }
            List<IDevice> subDevices = deviceInfoRetreiver.getDeviceListByIds(subDeviceIds);
            // A null page stops everything: records from earlier pages are returned and later
            // pages are never fetched.
            if (subDevices == null) {
                return actions;
            }

            // Only devices the retriever returns get records; ids in a page that resolve to
            // nothing are skipped without notice.
            for (IDevice device : subDevices) {
                Long devResourceId = device.getResourceId();
                String hostName = device.getPropertyValue(IDeviceProperties.HostName);
                String modelName = device.getPropertyValue(IDeviceProperties.ModelName);
                String devIpAddress = device.getPropertyValue(IDeviceProperties.IpAddress);
                // A missing serial number is stored as an empty string, so records always carry a
                // non-null serial.
                String devSerialNumber = (device.getPropertyValue(IDeviceProperties.SerialNumber) != null) ?
                        device.getPropertyValue(IDeviceProperties.SerialNumber) : "";
                for (Long id : keys)
                    actions.add(createInstallActionRecord(devResourceId, hostName, modelName, devIpAddress, devSerialNumber, appInfoCache.get(id)));
            }
        }

        return actions;
    }

    /**
     * ApplicationName and ApplicationVersion come from the package's info name and version. Name
     * and Version hold the repository file name and version, and applicationResourceId holds the
     * repository id. Each record is stamped with its own creation time.
     */
    private ApplicationInstallActionRecord createInstallActionRecord(Long devResourceId, String hostName, String modelName, String devIpAddress, String devSerialNumber,
            ApplicationInfo appInfo) {
        ApplicationInstallActionRecord actionRecord = new ApplicationInstallActionRecord();

        Long crTimeMs = new Date().getTime();
        actionRecord.setApplicationId(appInfo.getApplicationId());
        actionRecord.setApplicationVersion(appInfo.getVersion());
        actionRecord.setAppRegId(appInfo.getAppRegId());
        actionRecord.setVendorRegId(appInfo.getVendorRegId());
        actionRecord.setApplicationName(appInfo.getInfoName());
        actionRecord.setDeviceName(hostName);
        actionRecord.setModelName(modelName);
        actionRecord.setName(appInfo.getRepositoryFileName());
        actionRecord.setVersion(appInfo.getRepositoryFileVersion());
        actionRecord.setRepositoryName(appInfo.getRepositoryName());
        actionRecord.setCreationDateMillis(crTimeMs);
        actionRecord.setDeviceIpAddress(devIpAddress);
        actionRecord.setDeviceSerialNumber(devSerialNumber);
        actionRecord.setInfo("EAM Install task");
        actionRecord.setState(ActionStateEnum.WAITING);
        actionRecord.setDeviceResourceId(devResourceId);
        actionRecord.setApplicationResourceId(appInfo.getId());
        actionRecord.setType(appInfo.getType());

        return actionRecord;
    }

    /**
     * Duplicate ids collapse into one key, so an application listed twice still yields one record
     * per device. Ids that return null are dropped silently; ids whose lookup throws are logged
     * and dropped.
     */
    private Map<Long, ApplicationInfo> createAppInfoCache(List<? extends Number> applications) {
        Map<Long, ApplicationInfo> appInfoMap = new HashMap<Long, ApplicationInfo>();
        for (Number application : applications) {
            try {
                long key = application.longValue();
                ApplicationInfo appInfo = parInfoManager.getApplicationInfoById(key);
                if (null != appInfo) {
                    appInfoMap.put(key, appInfo);
                }
            }
            catch (PackageInfoManagerException e) {
                logger.error(e.getMessage(), e);
            }
        }
        return appInfoMap;
    }

    /**
     * The task properties travel to the scheduler serialized through getBinaryValue, under the
     * RescheduleIfActive recurring rule and the current user.
     */
    private <T extends HistoricalTaskProperties<? extends XoaeAppMgtActionRecord>> Long createEamActivity(T properties, Schedule schedule, String taskFactoryProviderId,
            String taskFactoryServiceId) throws ApplicationManagerException {
        IScheduledTaskInfo appMgmtSchedule = taskSchedulerService.instanceScheduledTaskInfo("EnterpriseApplicationManagement",
                properties.getTaskName(),
                "EnterpriseApplicationManagementTaskType",
                taskFactoryProviderId,
                taskFactoryServiceId,
                properties.getBinaryValue(),
                SecurityUtils.getUserId(),
                IScheduledTaskInfo.ScheduledTaskRecurringRuleEnum.RescheduleIfActive);

        // Set Scheduler start time and recurrence
        if ("startNow".equals(schedule.getType())) {
            appMgmtSchedule.setStartTime(new Date());
            appMgmtSchedule.setRecurringInterval(RecurringIntervalEnum.OnceNotScheduled);
        }
        else {
            appMgmtSchedule.setStartTime(schedule.getDate());
            appMgmtSchedule.setRecurringInterval(RecurringIntervalEnum.OnceScheduled);
        }
        return scheduleEamActivity(appMgmtSchedule);
    }

    /**
     * The factory builds a runnable task at once and tags it with the existing schedule and
     * managed domain ids. A start failure gets a fixed lifecycle scheduling message code, and the
     * id returned is the task's own resource id, read after start.
     */
    private <T extends HistoricalTaskProperties<? extends XoaeAppMgtActionRecord>> Long createRetryEamActivity(Long scheduleResourceId, Long managedDomainResourceId,
            ITaskFactorySpiService<T> taskFactory, T properties) throws ApplicationManagerException {
        ISpiTask task = taskFactory.createRunnableTask(properties);
        task.setScheduledTaskResourceId(scheduleResourceId);
        task.setManagedDomainResourceId(managedDomainResourceId);
        try {
            taskManagerService.start(task);
        } catch (TaskManagerException e) {
            IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.High, "xoaeappmgt.application.lifecyclemgt.taskschedule.error");
            throw new ApplicationManagerException(messageCode,
                    ApplicationManagerException.ApplicationManagerCode.TaskScheduleError,
                    messageCode.getMessageFormat().format(null),
                    e);
        }
        return task.getResourceId();
    }

    /**
     * Returns the scheduled task's resource id. On failure it reuses the message code carried by
     * the TaskManagerException rather than creating a new one.
     */
    private Long scheduleEamActivity(IScheduledTaskInfo schedule) throws ApplicationManagerException {
        Long taskId;
        try {
            taskId = taskSchedulerService.schedule(schedule).getResourceId();
        } catch (TaskManagerException e) {
            IMessageCode messageCode = e.getMessageCode();
            throw new ApplicationManagerException(messageCode,
                    ApplicationManagerException.ApplicationManagerCode.TaskScheduleError,
                    messageCode.getMessageFormat().format(null),
                    e);
        }
        return taskId;
    }

    /**
     * Each reflection exception from building records maps to its own message key and code.
     * SecurityException and IllegalArgumentException are unchecked, so the same mapping catches
     * them when thrown by schedule conversion or scheduling too.
     */
    private <A extends XoaeAppMgtActionRecord> Long performLifecycleTask(List<Object> eamCollectedAppInfos, Object schedule,
            Class<A> actionRecordClass, String taskInfo, String provId, String srvId) throws ApplicationManagerException {
        try {
            // Records are built before the schedule is converted, so a reflection failure surfaces
            // even when the schedule would also be bad.
            List<A> actions = createLifecycleManagementActionList(actionRecordClass, eamCollectedAppInfos, taskInfo);
            Schedule convertedSchedule = ASObjectUtils.convertASObject(Schedule.class, schedule);
            HistoricalTaskProperties<A> properties = new HistoricalTaskProperties<A>(
                    provId, srvId,
                    convertedSchedule.getName(),
                    "EnterpriseApplicationManagement",
                    SecurityUtils.getUserId(),
                    HistoricalTaskModeEnum.START_NEW,
                    actions,
                    "EamActivity");
            return createEamActivity(properties, convertedSchedule, provId, srvId);
        } catch (SecurityException e) {
            IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.High, "xoaeappmgt.application.lifecyclemgt.security.error");
            throw new ApplicationManagerException(messageCode,
                    ApplicationManagerException.ApplicationManagerCode.SecurityException,
                    messageCode.getMessageFormat().format(null),
                    e);
        } catch (IllegalArgumentException e) {
            IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.High, "xoaeappmgt.application.lifecyclemgt.illegalarg.error");
            throw new ApplicationManagerException(messageCode,
                    ApplicationManagerException.ApplicationManagerCode.IllegalArgument,
                    messageCode.getMessageFormat().format(null),
                    e);
        } catch (IllegalAccessException e) {
            IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.High, "xoaeappmgt.application.lifecyclemgt.illegalacc.error");
            throw new ApplicationManagerException(messageCode,
                    ApplicationManagerException.ApplicationManagerCode.IllegalAccess,
                    messageCode.getMessageFormat().format(null),
                    e);
        } catch (InvocationTargetException e) {
            IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.High, "xoaeappmgt.application.lifecyclemgt.invexc.error");
            throw new ApplicationManagerException(messageCode,
                    ApplicationManagerException.ApplicationManagerCode.InvocationTargetException,
                    messageCode.getMessageFormat().format(null),
                    e);
        } catch (InstantiationException e) {
            IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.High, "xoaeappmgt.application.lifecyclemgt.instexc.error");
            throw new ApplicationManagerException(messageCode,
                    ApplicationManagerException.ApplicationManagerCode.InstantioationException,
                    messageCode.getMessageFormat().format(null),
                    e);
        }
    }

    /**
     * Builds one record per application and device entry pair: application X on devices 1 and 2
     * plus application Y on device 2 give up to 3 records. Devices that no longer resolve are
     * skipped, and records without an application version are dropped.
     */
    private <T extends XoaeAppMgtActionRecord> List<T> createLifecycleManagementActionList(Class<T> actionRecordClass, List<Object> eamCollectedAppInfos,
            String taskInfo) throws SecurityException, IllegalArgumentException, IllegalAccessException,
            InvocationTargetException, InstantiationException {
        List<EamCollectedAppInfo> convertedEamCollectedAppInfo = ASObjectUtils.convertASObjectList(EamCollectedAppInfo.class, eamCollectedAppInfos);
        List<T> actions = new ArrayList<T>();
        for (EamCollectedAppInfo eamCollectedAppInfo : convertedEamCollectedAppInfo) {
            List<EamCollectedAppDeviceInfo> convertedEamCollectedAppDeviceInfo = ASObjectUtils.convertASObjectList(EamCollectedAppDeviceInfo.class, eamCollectedAppInfo.getDeviceData());
            for (EamCollectedAppDeviceInfo eamCollectedAppDeviceInfo : convertedEamCollectedAppDeviceInfo) {
                Integer deviceResourceIdInt = eamCollectedAppDeviceInfo.getDeviceId();
                Long deviceResourceIdLong = deviceResourceIdInt.longValue();
                IDevice device = deviceInfoRetreiver.getDeviceById(deviceResourceIdLong);
                if (null != device) {
                    // The record class needs an accessible no-argument constructor; if not,
                    // InstantiationException or IllegalAccessException reaches
                    // performLifecycleTask.
                    T actionRecord = actionRecordClass.newInstance();

                    String devIpAddr = deviceInfoRetreiver.getDeviceIpAddress(device);
                    Long crTimeMs = new Date().getTime();
                    String devSerial = device.getPropertyValue(IDeviceProperties.SerialNumber);
                    if (null == devSerial) {
                        devSerial = "";
                    }
                    try {
                        // getDeclaredMethod searches only the record's own class, so a
                        // setLsn(String) declared only in a superclass is not found and the LSN
                        // stays unset.
                        Method setLsnMethod = actionRecord.getClass().getDeclaredMethod("setLsn", String.class);
                        // The LSN comes from the application entry, so every device record of that
                        // application gets the same value.
                        setLsnMethod.invoke(actionRecord, eamCollectedAppInfo.getLsn());
                    } catch (NoSuchMethodException e) {
                        // action record types without an LSN are left as they are
                    }

                    actionRecord.setApplicationId(eamCollectedAppInfo.getId());
                    // The version is the one the device reported in the listing; that version
                    // alone decides whether the record survives validation.
                    actionRecord.setApplicationVersion(eamCollectedAppDeviceInfo.getAppVersion());
                    actionRecord.setApplicationName(eamCollectedAppInfo.getName());
                    actionRecord.setCreationDateMillis(crTimeMs);
                    actionRecord.setDeviceIpAddress(devIpAddr);
                    actionRecord.setDeviceSerialNumber(devSerial);
                    actionRecord.setInfo(taskInfo);
                    actionRecord.setState(ActionStateEnum.WAITING);
                    actionRecord.setDeviceResourceId(deviceResourceIdLong);
                    actionRecord.setAppRegId(eamCollectedAppInfo.getAppRegId());
                    actionRecord.setVendorRegId(eamCollectedAppInfo.getVendorRegId());
                    actionRecord.setDeviceName(device.getPropertyValue(IDeviceProperties.HostName));
                    actionRecord.setModelName(device.getPropertyValue(IDeviceProperties.ModelName));
                    if (validateActionRecordData(actionRecord)) {
                        actions.add(actionRecord);
                    }
                }
            }
        }
        return actions;
    }

    /**
     * The only check is a non-null application version; the other fields may be null or empty and
     * the record is still kept.
     */
    private <T extends XoaeAppMgtActionRecord> boolean validateActionRecordData(T actionRecord) {
        return (null != actionRecord.getApplicationVersion());
    }
}
