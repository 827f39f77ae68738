/*
 * Serves as the application management service behind the web layer, passing most calls on to the
 * application, repository, retry, task and batch licensing managers. It builds per-device
 * application lists from device info messages, turning license and lifecycle states into localized
 * text taken from the owning bundle. It answers task history queries by walking seven
 * per-operation action record managers in a fixed order and using the first one that holds records
 * for the task. It also gathers per-state device counts for a task instance. The constructor must
 * run first because it builds the manager lists that the history methods iterate.
 */
package com.samsung.solution.app.xoaeappmgt.central.web.impl;

import com.samsung.solution.app.xoaeappmgt.central.localapi.activate.history.ApplicationActivateActionRecord;
import com.samsung.solution.app.xoaeappmgt.central.localapi.activate.history.ApplicationActivateTaskRecord;
import com.samsung.solution.app.xoaeappmgt.central.localapi.appinfo.ApplicationInfoServiceException;
import com.samsung.solution.app.xoaeappmgt.central.localapi.appinfo.IApplicationInfoService;
import com.samsung.solution.app.xoaeappmgt.central.localapi.batch.licensing.history.BatchLicensingActionRecord;
import com.samsung.solution.app.xoaeappmgt.central.localapi.batch.licensing.history.BatchLicensingTaskRecord;
import com.samsung.solution.app.xoaeappmgt.central.localapi.common.history.XoaeAppMgtActionRecord;
import com.samsung.solution.app.xoaeappmgt.central.localapi.deactivate.history.ApplicationDeactivateActionRecord;
import com.samsung.solution.app.xoaeappmgt.central.localapi.deactivate.history.ApplicationDeactivateTaskRecord;
import com.samsung.solution.app.xoaeappmgt.central.localapi.install.history.ApplicationInstallActionRecord;
import com.samsung.solution.app.xoaeappmgt.central.localapi.install.history.ApplicationInstallTaskRecord;
import com.samsung.solution.app.xoaeappmgt.central.localapi.start.history.ApplicationStartActionRecord;
import com.samsung.solution.app.xoaeappmgt.central.localapi.start.history.ApplicationStartTaskRecord;
import com.samsung.solution.app.xoaeappmgt.central.localapi.stop.history.ApplicationStopActionRecord;
import com.samsung.solution.app.xoaeappmgt.central.localapi.stop.history.ApplicationStopTaskRecord;
import com.samsung.solution.app.xoaeappmgt.central.localapi.taskmanagement.IXoaeAppMgtTaskManager;
import com.samsung.solution.app.xoaeappmgt.central.localapi.taskmanagement.XoaeAppMgtTaskManagerException;
import com.samsung.solution.app.xoaeappmgt.central.localapi.uninstall.history.ApplicationUninstallActionRecord;
import com.samsung.solution.app.xoaeappmgt.central.localapi.uninstall.history.ApplicationUninstallTaskRecord;
import com.samsung.solution.app.xoaeappmgt.central.web.IEamService;
import com.samsung.solution.app.xoaeappmgt.central.web.application.ApplicationManager;
import com.samsung.solution.app.xoaeappmgt.central.web.application.ApplicationManagerException;
import com.samsung.solution.app.xoaeappmgt.central.web.batch.licensing.IBatchLicensingManager;
import com.samsung.solution.app.xoaeappmgt.central.web.common.SearchProperties;
import com.samsung.solution.app.xoaeappmgt.central.web.common.Utils;
import com.samsung.solution.app.xoaeappmgt.central.web.model.BatchActivationEntry;
import com.samsung.solution.app.xoaeappmgt.central.web.model.DeviceApplicationInfo;
import com.samsung.solution.app.xoaeappmgt.central.web.model.DeviceDetailsApplicationListParams;
import com.samsung.solution.app.xoaeappmgt.central.web.model.EamCollectedAppInfo;
import com.samsung.solution.app.xoaeappmgt.central.web.model.ParamStoreRequest;
import com.samsung.solution.app.xoaeappmgt.central.web.model.RepositoryApplication;
import com.samsung.solution.app.xoaeappmgt.central.web.model.RepositoryPackage;
import com.samsung.solution.app.xoaeappmgt.central.web.model.RepositoryPackagesInfo;
import com.samsung.solution.app.xoaeappmgt.central.web.model.SamsungKeyFileEntry;
import com.samsung.solution.app.xoaeappmgt.central.web.model.StoreRequest;
import com.samsung.solution.app.xoaeappmgt.central.web.model.TaskProgressData;
import com.samsung.solution.app.xoaeappmgt.central.web.model.UiComptibleListReply;
import com.samsung.solution.app.xoaeappmgt.central.web.model.XoaeAppMgtTaskInstanceHistoryItem;
import com.samsung.solution.app.xoaeappmgt.central.web.repository.RepositoryManager;
import com.samsung.solution.app.xoaeappmgt.central.web.repository.RepositoryManagerException;
import com.samsung.solution.app.xoaeappmgt.central.web.retry.RetryManager;
import com.samsung.solution.app.xoaeappmgt.central.web.retry.RetryManagerException;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.ApplicationInfoMessage;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.services.IDeviceInfoRetreiver;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.services.ITaskInfoRetreiver;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory.ActionRecordManagerException;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory.ActionStateEnum;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory.ITaskActionRecordManager;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory.ITaskRecordManager;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory.TaskRecord;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory.management.ITaskHistoryManager;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory.management.ITaskNameManager;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory.management.TaskInstanceHistoryItem;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import net.xoaframework.devicemanagement.types.IDevice;
import net.xoaframework.ext.types.AbstractBaseException;
import net.xoaframework.scheduler.ITask;
import net.xoaframework.solutionplatform.reportimpl.utils.PropertyLocalizer;
import net.xoaframework.solutionplatform.web.flex.ASObjectUtils;

import org.apache.commons.collections.CollectionUtils;
import org.apache.log4j.Logger;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;

/**
 * Holds no mutable state of its own after construction: every field is set once in the
 * constructor, and results come from the injected collaborators.
 */
public class EamService implements IEamService {

    /**
     * Receives the action record manager failures that the history query methods catch and log
     * instead of rethrowing.
     */
    private static final Logger logger = Logger.getLogger(EamService.class);

    /**
     * {@link IDeviceInfoRetreiver} instance
     */
    private IDeviceInfoRetreiver deviceInfoRetreiver;

    /**
     * {@link ITaskInfoRetreiver} instance
     */
    private ITaskInfoRetreiver taskInfoRetreiver;

    /**
     * {@link IApplicationInfoService} instance
     */
    private IApplicationInfoService applicationInfoService;

    /**
     * {@link ITaskActionRecordManager} for {@link ApplicationActivateActionRecord}s
     */
    private ITaskActionRecordManager<ApplicationActivateActionRecord> activateActionManager;
    /**
     * {@link ITaskActionRecordManager} for {@link ApplicationDeactivateActionRecord}s
     */
    private ITaskActionRecordManager<ApplicationDeactivateActionRecord> deactivateActionManager;
    /**
     * {@link ITaskActionRecordManager} for {@link ApplicationStartActionRecord}s
     */
    private ITaskActionRecordManager<ApplicationStartActionRecord> startActionManager;
    /**
     * {@link ITaskActionRecordManager} for {@link ApplicationStopActionRecord}s
     */
    private ITaskActionRecordManager<ApplicationStopActionRecord> stopActionManager;
    /**
     * {@link ITaskActionRecordManager} for {@link ApplicationInstallActionRecord}s
     */
    private ITaskActionRecordManager<ApplicationInstallActionRecord> installActionManager;
    /**
     * {@link ITaskActionRecordManager} for {@link ApplicationUninstallActionRecord}s
     */
    private ITaskActionRecordManager<ApplicationUninstallActionRecord> uninstallActionManager;
    /**
     * {@link ITaskActionRecordManager} for {@link BatchLicensingActionRecord}s
     */
    private ITaskActionRecordManager<BatchLicensingActionRecord> batchActivateActionManager;

    /**
     * {@link ITaskRecordManager} for {@link ApplicationActivateTaskRecord}s
     */
    private ITaskRecordManager<ApplicationActivateTaskRecord> activateTaskManager;
    /**
     * {@link ITaskRecordManager} for {@link ApplicationDeactivateTaskRecord}s
     */
    private ITaskRecordManager<ApplicationDeactivateTaskRecord> deactivateTaskManager;
    /**
     * {@link ITaskRecordManager} for {@link ApplicationInstallTaskRecord}s
     */
    private ITaskRecordManager<ApplicationInstallTaskRecord> installTaskManager;
    /**
     * {@link ITaskRecordManager} for {@link ApplicationStartTaskRecord}s
     */
    private ITaskRecordManager<ApplicationStartTaskRecord> startTaskManager;
    /**
     * {@link ITaskRecordManager} for {@link ApplicationStopTaskRecord}s
     */
    private ITaskRecordManager<ApplicationStopTaskRecord> stopTaskManager;
    /**
     * {@link ITaskRecordManager} for {@link ApplicationUninstallTaskRecord}s
     */
    private ITaskRecordManager<ApplicationUninstallTaskRecord> uninstallTaskManager;
    /**
     * {@link ITaskRecordManager} for {@link BatchLicensingTaskRecord}s
     */
    ITaskRecordManager<BatchLicensingTaskRecord> batchActivateTaskManager;

    /**
     * List of all {@link ITaskActionRecordManager} instances
     */
    private List<ITaskActionRecordManager<? extends XoaeAppMgtActionRecord>> actionRecordManagers;

    /**
     * List of all {@link ITaskRecordManager} instances
     */
    private List<ITaskRecordManager<? extends TaskRecord>> taskRecordManagers;

    /**
     * {@link RepositoryManager} instance
     */
    private RepositoryManager repositoryManager;

    /**
     * {@link ApplicationManager} instance
     */
    private ApplicationManager applicationManager;

    /**
     * {@link RetryManager} instance
     */
    private RetryManager retryManager;

    /**
     * {@link IXoaeAppMgtTaskManager} instance
     */
    private IXoaeAppMgtTaskManager xoaeAppMgtTaskManager;

    /**
     * {@link ITaskHistoryManager} instance
     */
    private ITaskHistoryManager taskHistoryManager;

    /**
     * {@link IBatchLicensingManager} instance
     */
    private IBatchLicensingManager batchLicensingManager;

    /**
     * {@link ITaskNameManager} instance
     */
    private ITaskNameManager taskTypesManager;

    /**
     * Bundle of the service's own context, used as the source of localized strings for license
     * states and lifecycle statuses.
     */
    private Bundle bundle;

    /**
     * Takes every collaborator at once and calls getBundle on the bundle context, so the context
     * must not be null. The per-operation managers are also copied into two lists whose order
     * decides which manager the history lookups try first.
     */
    public EamService(IDeviceInfoRetreiver deviceInfoRetreiver, ITaskInfoRetreiver taskInfoRetreiver,
            IApplicationInfoService applicationInfoService,
            ITaskActionRecordManager<ApplicationActivateActionRecord> activateActionManager,
            ITaskActionRecordManager<ApplicationDeactivateActionRecord> deactivateActionManager,
            ITaskActionRecordManager<ApplicationInstallActionRecord> installActionManager,
            ITaskActionRecordManager<ApplicationStartActionRecord> startActionManager,
            ITaskActionRecordManager<ApplicationStopActionRecord> stopActionManager,
            ITaskActionRecordManager<ApplicationUninstallActionRecord> uninstallActionManager,
            ITaskActionRecordManager<BatchLicensingActionRecord> batchActivateActionManager,
            ITaskRecordManager<ApplicationActivateTaskRecord> activateTaskManager,
            ITaskRecordManager<ApplicationDeactivateTaskRecord> deactivateTaskManager,
            ITaskRecordManager<ApplicationInstallTaskRecord> installTaskManager,
            ITaskRecordManager<ApplicationStartTaskRecord> startTaskManager,
            ITaskRecordManager<ApplicationStopTaskRecord> stopTaskManager,
            ITaskRecordManager<ApplicationUninstallTaskRecord> uninstallTaskManager,
            ITaskRecordManager<BatchLicensingTaskRecord> batchActivateTaskManager,
            RepositoryManager repositoryManager, ApplicationManager applicationManager, RetryManager retryManager,
            IXoaeAppMgtTaskManager xoaeAppMgtTaskManager, ITaskHistoryManager taskHistoryManager,
            IBatchLicensingManager batchLicensingManager, ITaskNameManager taskNameManager,
            BundleContext bundleContext) {
        this.deviceInfoRetreiver = deviceInfoRetreiver;
        this.taskInfoRetreiver = taskInfoRetreiver;
        this.applicationInfoService = applicationInfoService;
        this.activateActionManager = activateActionManager;
        this.deactivateActionManager = deactivateActionManager;
        this.installActionManager = installActionManager;
        this.startActionManager = startActionManager;
        this.stopActionManager = stopActionManager;
        this.uninstallActionManager = uninstallActionManager;
        this.batchActivateActionManager = batchActivateActionManager;
        this.repositoryManager = repositoryManager;
        this.applicationManager = applicationManager;
        this.retryManager = retryManager;
        this.xoaeAppMgtTaskManager = xoaeAppMgtTaskManager;
        this.taskHistoryManager = taskHistoryManager;
        this.activateTaskManager = activateTaskManager;
        this.deactivateTaskManager = deactivateTaskManager;
        this.installTaskManager = installTaskManager;
        this.startTaskManager = startTaskManager;
        this.stopTaskManager = stopTaskManager;
        this.uninstallTaskManager = uninstallTaskManager;
        this.batchActivateTaskManager = batchActivateTaskManager;
        // The task name manager is stored under the field taskTypesManager, which the two task
        // name methods at the end of the class use.
        this.taskTypesManager = taskNameManager;
        this.bundle = bundleContext.getBundle();

        // Collects the seven task record managers in operation order: activate, deactivate,
        // install, start, stop, uninstall and batch licensing.
        taskRecordManagers = new ArrayList<ITaskRecordManager<? extends TaskRecord>>();
        taskRecordManagers.add(this.activateTaskManager);
        taskRecordManagers.add(this.deactivateTaskManager);
        taskRecordManagers.add(this.installTaskManager);
        taskRecordManagers.add(this.startTaskManager);
        taskRecordManagers.add(this.stopTaskManager);
        taskRecordManagers.add(this.uninstallTaskManager);
        taskRecordManagers.add(this.batchActivateTaskManager);

        // The history methods iterate this list in the order built here and stop at the first
        // manager that returns records. Activate records are therefore checked first and batch
        // licensing records last.
        actionRecordManagers = new ArrayList<ITaskActionRecordManager<? extends XoaeAppMgtActionRecord>>();
        actionRecordManagers.add(this.activateActionManager);
        actionRecordManagers.add(this.deactivateActionManager);
        actionRecordManagers.add(this.installActionManager);
        actionRecordManagers.add(this.startActionManager);
        actionRecordManagers.add(this.stopActionManager);
        actionRecordManagers.add(this.uninstallActionManager);
        actionRecordManagers.add(this.batchActivateActionManager);

        // The batch licensing manager is assigned after the lists are built. The lists don't
        // include it, so the order has no effect on them.
        this.batchLicensingManager = batchLicensingManager;
    }

    @Override
    public UiComptibleListReply<EamCollectedAppInfo> getCollectedAppInfo(Object deviceResourceIds)
            throws ApplicationInfoServiceException {
        // Passes the raw device resource ids object on unchanged, so the application manager does
        // any conversion of the UI-supplied value.
        return applicationManager.getCollectedAppInfo(deviceResourceIds);
    }

    @Override
    public List<String> getSelectAllCollectedAppInfoIds(Object deviceResourceIds) throws ApplicationInfoServiceException {
        // Supplies the ids for a select-all action over the same collected application data that
        // getCollectedAppInfo pages through.
        return applicationManager.getSelectAllCollectedAppInfoIds(deviceResourceIds);
    }

    @Override
    public RepositoryPackagesInfo<RepositoryPackage> getAppRepo(StoreRequest storeRequest)
            throws RepositoryManagerException {
        // Repository package listing is handled entirely by the repository manager, and paging and
        // filtering come from the store request.
        return repositoryManager.getAppRepo(storeRequest);
    }

    @Override
    public List<Long> getSelectAllIds(StoreRequest storeRequest) throws RepositoryManagerException {
        // Returns the ids that match the same store request as getAppRepo, for select-all in the
        // package view.
        return repositoryManager.getSelectAllIds(storeRequest);
    }

    @Override
    public RepositoryPackagesInfo<RepositoryApplication> getRepositoryApplications(StoreRequest storeRequest)
            throws RepositoryManagerException {
        // Lists repository applications, as opposed to packages, with the same store request
        // handling as getAppRepo.
        return repositoryManager.getRepositoryApplications(storeRequest);
    }

    @Override
    public List<Long> getSelectAllReposytoryApplicationIds(StoreRequest storeRequest) throws RepositoryManagerException {
        // Select-all counterpart of getRepositoryApplications. The misspelled method name must
        // match the interface and repository manager as they are.
        return repositoryManager.getSelectAllReposytoryApplicationIds(storeRequest);
    }

    @Override
    public Long install(List<? extends Number> devices, List<? extends Number> applications, Object schedule)
            throws ApplicationManagerException {
        // Devices and applications arrive as any Number subtype. The Long returned by the
        // application manager is passed back without change.
        return applicationManager.install(devices, applications, schedule);
    }

    @Override
    public Long start(List<Object> eamCollectedAppInfos, Object schedule) throws ApplicationManagerException {
        // Start, stop, uninstall, activate and deactivate all take the UI's collected application
        // objects plus a schedule object and delegate in the same way.
        return applicationManager.start(eamCollectedAppInfos, schedule);
    }

    @Override
    public Long stop(List<Object> eamCollectedAppInfos, Object schedule) throws ApplicationManagerException {
        return applicationManager.stop(eamCollectedAppInfos, schedule);
    }

    @Override
    public Long uninstall(List<Object> eamCollectedAppInfos, Object schedule) throws ApplicationManagerException {
        return applicationManager.uninstall(eamCollectedAppInfos, schedule);
    }

    @Override
    public Long activate(List<Object> eamCollectedAppInfos, Object schedule) throws ApplicationManagerException {
        return applicationManager.activate(eamCollectedAppInfos, schedule);
    }

    @Override
    public Long deactivate(List<Object> eamCollectedAppInfos, Object schedule) throws ApplicationManagerException {
        return applicationManager.deactivate(eamCollectedAppInfos, schedule);
    }

    @Override
    public void deletePackage(String packageId) throws RepositoryManagerException {
        // Deletes one package by its String id. The Number-list overload below uses a long-id
        // variant instead.
        repositoryManager.deletePackage(packageId);
    }

    @Override
    public void deletePackages(List<? extends Number> packageIds) throws RepositoryManagerException {
        // A single id goes through the single-package call after being turned into a long, so [42]
        // becomes deletePackage(42L). Lists of any other size, an empty one included, go to the
        // bulk call.
        if(packageIds.size() == 1){
            repositoryManager.deletePackage(packageIds.get(0).longValue());
        } else {
            repositoryManager.deletePackages(packageIds);
        }
    }

    @Override
    public TaskProgressData progress(Long taskId) {
        // The total is fixed at 100, so progress is read as a percentage of that total.
        TaskProgressData taskProgressData = new TaskProgressData();
        taskProgressData.setTotal(100);
        // Only tasks the retriever still reports as active have live progress.
        ITask activeTask = taskInfoRetreiver.getActiveTaskById(taskId);
        if(null != activeTask) {
            taskProgressData.setProgress(activeTask.getProgress());
        } else {
            taskProgressData.setProgress(100);
        }
        return taskProgressData;
    }

    @Override
    public List<DeviceApplicationInfo> getApplicationsFromDevice(DeviceDetailsApplicationListParams deviceResIdParam)
            throws ApplicationInfoServiceException {
        List<DeviceApplicationInfo> resultList = new ArrayList<DeviceApplicationInfo>();
        // The device resource id is converted with intValue and then cast to long before the
        // lookup, so a resource id of 5 looks up device 5L.
        IDevice device = deviceInfoRetreiver.getDeviceById((long) deviceResIdParam.getDeviceResourceId().intValue());
        // An unknown device gives an empty list rather than an exception.
        if (null != device) {
            List<ApplicationInfoMessage> list = applicationInfoService.getDeviceApplicationsInfo(device);
            // A null message list from the application info service is treated the same as no
            // applications.
            if (null != list) {
                for (ApplicationInfoMessage message : list) {
                    DeviceApplicationInfo deviceApplicationInfo = new DeviceApplicationInfo();
                    // License and lifecycle parts may each be missing. The matching fields of the
                    // result then stay unset, but the application id is always copied.
                    ApplicationInfoMessage.License license = message.getLicense();
                    ApplicationInfoMessage.Lifecycle lifecycle = message.getLifecycle();
                    deviceApplicationInfo.setId(message.getApplicationId());
                    if (null != license) {
                        // Device and user counts are short values shown as decimal strings, so a
                        // count of 3 becomes "3".
                        deviceApplicationInfo.setDevices(Short.toString(license.getDevices()));
                        deviceApplicationInfo.setUsers(Short.toString(license.getUsers()));
                        if (null != license.getType()) {
                            deviceApplicationInfo.setLicenseType(license.getType().toString());
                        }
                        if (null != license.getState()) {
                            // The localization key is the fixed prefix plus the lower-cased state
                            // text, so a state whose toString is EXPIRED gives the key
                            // device.application.license.state.expired.
                            deviceApplicationInfo.setLicenseState(PropertyLocalizer
                                    .getResourceString(bundle,
                                            "device.application.license.state."
                                                    + license.getState().toString().toLowerCase()));
                        }
                        // Activation and expiration dates are set only when present and are shown
                        // with their own toString form.
                        if (null != license.getActivationDate()) {
                            deviceApplicationInfo.setActivationDate(license.getActivationDate().toString());
                        }
                        if (null != license.getExpirationDate()) {
                            deviceApplicationInfo.setExpirationDate(license.getExpirationDate().toString());
                        }
                        // Weeks remaining is set whenever a license part exists, with no null
                        // check, because it is read as a primitive int.
                        deviceApplicationInfo.setWeeksRemained(Integer.toString(license.getWeeksRemained()));
                    }
                    if (null != lifecycle) {
                        // The registration ids are separate from the application id set above:
                        // appid and vendorid come from the lifecycle part as short values turned
                        // into strings.
                        deviceApplicationInfo.setAppid(Short.toString(lifecycle.getAppRegId()));
                        deviceApplicationInfo.setVendorid(Short.toString(lifecycle.getVerndorRegId()));
                        deviceApplicationInfo.setName(lifecycle.getName());
                        deviceApplicationInfo.setVersion(lifecycle.getVersion());
                        deviceApplicationInfo.setRelease(lifecycle.getReleaseDate());
                        deviceApplicationInfo.setDescription(lifecycle.getDescription());
                        deviceApplicationInfo.setProvider(lifecycle.getProvider());
                        if (null != lifecycle.getType()) {
                            deviceApplicationInfo.setType(lifecycle.getType().toString());
                        }
                        if (null != lifecycle.getStatus()) {
                            // Status uses the same key scheme as license state, so a status whose
                            // toString is RUNNING gives
                            // device.application.lifecycle.status.running.
                            deviceApplicationInfo.setStatus(PropertyLocalizer
                                    .getResourceString(bundle,
                                            "device.application.lifecycle.status."
                                                    + lifecycle.getStatus().toString().toLowerCase()));
                        }
                    }
                    // Each message adds exactly one entry, even when both its license and
                    // lifecycle parts are null.
                    resultList.add(deviceApplicationInfo);
                }
            }
        }
        return resultList;
    }

    /**
     * Pages through the action records of one task for the history grid. The record type A is set
     * by the caller, and each manager's list is cast to it unchecked.
     */
    @SuppressWarnings({ "rawtypes", "unchecked" })
    @Override
    public <A extends XoaeAppMgtActionRecord> UiComptibleListReply<A> getAllActionRecordsByTaskId(
            ParamStoreRequest request) {
        // The reply starts as an empty list with count 0. That is what the caller receives if no
        // manager returns rows or if a manager query fails.
        UiComptibleListReply<A> reply = new UiComptibleListReply<A>();
        List<A> replyData = new ArrayList<A>();
        reply.setData(replyData);
        reply.setCount(replyData.size());
        // Task id and status filter are read from the request's untyped parameter map under the
        // keys taskResourceId and statusFilter.
        Number taskId = ASObjectUtils.convertASObject(Number.class, request.getParameters().get("taskResourceId"));
        String strStatusFilter = ASObjectUtils.convertASObject(String.class, request.getParameters().get("statusFilter"));
        // Utils maps the UI status filter value onto the state field through the action status
        // mapping, and the result limits both the page query and the count query.
        Map<String, String> filters = Utils.populateFilter("state", strStatusFilter, Utils
                .getActionStatusValuesMapping());
        List<A> actionDataList = null;
        try {
            // Each manager holds the records of one operation type. The loop looks for the one
            // that knows this task and follows the order set in the constructor.
            for (ITaskActionRecordManager<? extends XoaeAppMgtActionRecord> manager : actionRecordManagers) {
                // Start, limit, search text, sort and direction come straight from the request.
                // The searched properties are always the fixed SearchProperties names.
                actionDataList = (List<A>) manager.getActionRecordsPaged(taskId.longValue(), request.getStart(),
                        request.getLimit(), request.getSearch(), SearchProperties.getNames(), filters, request.getSort(),
                        request.getDir());
                // An empty page moves on to the next manager. A page requested past the end of the
                // right manager's records also falls through and can end with the empty reply.
                if (null != actionDataList && actionDataList.size() > 0) {
                    reply.setData(actionDataList);
                    // The total count is a second query against the same manager with the same
                    // search and filters but no paging. The UI can then show e.g. 25 of 130
                    // records.
                    reply.setCount(manager.getActionRecordsPagedTotalCount(taskId.longValue(), request.getSearch(),
                            SearchProperties.getNames(), filters, request.getSort(), request.getDir()));
                    break;
                }
            }
        } catch (ActionRecordManagerException e) {
            // A failure from any manager is logged and stops the loop. The reply keeps whatever
            // data and count it held at that point.
            logger.error(e.getMessage(), e);
        }
        return reply;
    }

    @Override
    public List<Long> getSelectAllHistoryActionIds(ParamStoreRequest request) {
        List<Long> result = new ArrayList<Long>();
        Map<String, Object> parameters = request.getParameters();
        // A missing parameter map or task id gives an empty list instead of an exception.
        if (null == parameters) {
            return result;
        }
        Object resId = parameters.get("taskResourceId");
        if (null == resId) {
            return result;
        }
        Number taskId = ASObjectUtils.convertASObject(Number.class, resId);
        String statusFilter = ASObjectUtils.convertASObject(String.class, request.getParameters().get("statusFilter"));
        Map<String, String> filters = Utils.populateFilter("state", statusFilter, Utils
                .getActionStatusValuesMapping());
        try {
            for (ITaskActionRecordManager<? extends XoaeAppMgtActionRecord> manager : actionRecordManagers) {
                // Unlike the paged query, this passes start 0 and limit -1 instead of the
                // request's paging values. Search, sort and filter still come from the request.
                List<? extends XoaeAppMgtActionRecord> actionDataList = manager.getActionRecordsPaged(
                        taskId.longValue(), 0, -1, request.getSearch(), SearchProperties.getNames(), filters,
                        request.getSort(), request.getDir());
                // CollectionUtils.isEmpty treats null and empty alike, so both move on to the next
                // manager.
                if (CollectionUtils.isEmpty(actionDataList)) {
                    continue;
                }
                for (XoaeAppMgtActionRecord record : actionDataList) {
                    result.add(record.getId());
                }
                // Only the first manager with matching records adds ids, the same rule as in
                // getAllActionRecordsByTaskId.
                break;
            }
        } catch (ActionRecordManagerException e) {
            // A failure is logged and the ids gathered so far are returned.
            logger.error(e.getMessage(), e);
        }
        return result;
    }

    @Override
    public void deleteTaskHistory(Integer taskId) throws XoaeAppMgtTaskManagerException {
        // The Integer task id is widened to long for the task manager. A null id fails here with a
        // NullPointerException from unboxing.
        xoaeAppMgtTaskManager.deleteTaskHistory(taskId.longValue());
    }

    @Override
    public void deleteScheduleHistory(Integer scheduleId) throws XoaeAppMgtTaskManagerException {
        // Schedule history deletion follows the same widening as deleteTaskHistory.
        xoaeAppMgtTaskManager.deleteScheduleHistory(scheduleId.longValue());
    }

    @Override
    public void updateSchedule(Long scheduleId, String scheduleNewName, Calendar scheduleNewStartDate)
            throws XoaeAppMgtTaskManagerException {
        // Rename and reschedule are handled in one call. Ids and values go through as given.
        xoaeAppMgtTaskManager.updateSchedule(scheduleId, scheduleNewName, scheduleNewStartDate);
    }

    @Override
    public void retryFailed(Integer scheduleResourceId, Integer taskResourceId) throws RetryManagerException,
            ApplicationManagerException {
        // Retrying the failed actions of a task is left entirely to the retry manager.
        retryManager.retryFailed(scheduleResourceId, taskResourceId);
    }

    @Override
    public void retrySelectedActions(Integer scheduleResourceId, Integer taskResourceId,
            Integer[] selectedActionResourceIds) throws RetryManagerException, ApplicationManagerException {
        // The selected action ids go to the retry manager as the same array, so only those actions
        // are retried.
        retryManager.retrySelectedActions(scheduleResourceId, taskResourceId, selectedActionResourceIds);
    }

    @Override
    public Collection<XoaeAppMgtTaskInstanceHistoryItem> loadTasks(Long scheduleId) throws AbstractBaseException {
        // Wraps each schedule task in the application management item type with all five per-state
        // device counts set to 0.
        Collection<XoaeAppMgtTaskInstanceHistoryItem> result = new ArrayList<XoaeAppMgtTaskInstanceHistoryItem>();
        Collection<TaskInstanceHistoryItem> tasks = taskHistoryManager.getTasksForSchedule(scheduleId);
        // A null task collection from the history manager gives an empty result.
        if (tasks != null) {
            for (TaskInstanceHistoryItem task : tasks) {
                // The zeros fill the waiting, in-progress, stopped, succeeded and failed counts.
                // Only updateTaskInstance fills them with real values, one instance at a time.
                result.add(new XoaeAppMgtTaskInstanceHistoryItem(task, 0, 0, 0, 0, 0));
            }
        }
        return result;
    }

    @Override
    public XoaeAppMgtTaskInstanceHistoryItem updateTaskInstance(Long instanceId) throws AbstractBaseException {
        // The counts stay 0 unless a manager claims the instance, so an unknown instance gets an
        // item with all counts at zero.
        int failedDevices = 0;
        int inProgressDevices = 0;
        int stoppedDevices = 0;
        int succeedDevices = 0;
        int waitingDevices = 0;
        // If no history item exists, the method still returns a wrapper around the null item with
        // zero counts and does not throw.
        TaskInstanceHistoryItem item = taskHistoryManager.getTaskInstanceHistoryItem(instanceId);
        if (item != null) {
            for (ITaskActionRecordManager<? extends XoaeAppMgtActionRecord> manager : actionRecordManagers) {
                // hasTask takes the Long id, while the count queries below take the id as a
                // string. For example, instance 17 is checked as 17L and counted as "17".
                if (manager.hasTask(instanceId)) {
                    // Five separate count queries are made, one per action state, all against the
                    // same manager.
                    failedDevices = manager.getActionRecordsCountByState(instanceId.toString(), ActionStateEnum.FAILED);
                    inProgressDevices = manager.getActionRecordsCountByState(instanceId.toString(),
                            ActionStateEnum.IN_PROGRESS);
                    stoppedDevices = manager.getActionRecordsCountByState(instanceId.toString(), ActionStateEnum.STOPPED);
                    succeedDevices = manager.getActionRecordsCountByState(instanceId.toString(), ActionStateEnum.SUCCEED);
                    waitingDevices = manager.getActionRecordsCountByState(instanceId.toString(), ActionStateEnum.WAITING);
                    // Stops after the first manager that owns the instance, so counts never mix
                    // operation types.
                    break;
                }
            }
        }
        // The constructor order is waiting, in progress, stopped, succeeded, failed, not the order
        // in which the counts were declared. For example, 2 failed and 5 waiting are passed as
        // (item, 5, 0, 0, 0, 2).
        return new XoaeAppMgtTaskInstanceHistoryItem(item, waitingDevices, inProgressDevices, stoppedDevices, succeedDevices, failedDevices);
    }

    @Override
    public List<BatchActivationEntry> convertFileDataToTaskData(List<SamsungKeyFileEntry> entries) {
        // Turns parsed key file entries into batch activation entries. The batch licensing manager
        // does all of this work.
        return batchLicensingManager.convertFileDataToTaskData(entries);
    }

    @Override
    public Long batchActivate(List<BatchActivationEntry> batchActivationEntries, Object schedule)
            throws ApplicationManagerException {
        // The converted entries and the schedule object go to the application manager, which
        // returns the Long result for the batch run.
        return applicationManager.batchActivate(batchActivationEntries, schedule);
    }

    @Override
    public String getDefaultTaskName(Long managedDomainId) {
        // The task type is always the fixed string "Application Management", so the default name
        // depends only on the managed domain.
        return taskTypesManager.getDefaultTaskNameForType("Application Management", managedDomainId);
    }

    @Override
    public String getAlternativeTaskName(Long managedDomainId, String taskName) {
        // The name manager takes the task name first and the domain second, the reverse of this
        // method's parameter order.
        return this.taskTypesManager.getAlternativeNameForTask(taskName, managedDomainId);
    }
}
