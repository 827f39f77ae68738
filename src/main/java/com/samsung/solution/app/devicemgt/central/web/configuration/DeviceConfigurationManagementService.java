/*
 * Serves the device configuration screens. It turns UI input into scheduled or immediate device
 * configuration tasks. It pages through per-device and per-property results and schedule history
 * using the framework listing services. It retries failed or chosen devices by building a new
 * runnable task from the original schedule's callback parameters. It builds the category tree of
 * configurable items, hiding items whose menu authority or license check fails, and fills in
 * values read live from a target device by a data collection task that it starts and waits for. It
 * loads, saves, rewrites and converts configuration templates to and from XML with XStream,
 * reading stored property values through the descriptor class loader. All collaborators are
 * injected through the constructor into final fields and the remaining shared data is static, so
 * the public methods do not depend on one another's call order.
 */
package com.samsung.solution.app.devicemgt.central.web.configuration;

import com.samsung.solution.app.core.common.sopapi.adapters.http.MessageCodeImplementor;
import com.samsung.solution.app.devicemgt.central.localapi.IDeviceManager;
import com.samsung.solution.app.devicemgt.central.localapi.configuration.IConfigurationTemplateRepository;
import com.samsung.solution.app.devicemgt.central.localapi.configuration.IDeviceConfigurationCallbackParam2;
import com.samsung.solution.app.devicemgt.central.localapi.configuration.IDeviceConfigurationHistoryRepository;
import com.samsung.solution.app.devicemgt.central.localapi.configuration.IDevicesTrayInfoService;
import com.samsung.solution.app.devicemgt.central.localapi.configuration.exception.TemplateException;
import com.samsung.solution.app.devicemgt.central.localapi.configuration.model.DeviceConfigurationHistoryDeviceResult;
import com.samsung.solution.app.devicemgt.central.localapi.configuration.model.DeviceConfigurationHistoryPropertyResult;
import com.samsung.solution.app.devicemgt.central.localapi.configuration.model.DeviceConfigurationHistoryTaskResult;
import com.samsung.solution.app.devicemgt.central.localapi.configuration.model.DeviceConfigurationTemplate;
import com.samsung.solution.app.devicemgt.central.localapi.utils.SnmpErrorCodeHelper;
import com.samsung.solution.app.devicemgt.common.localapi.DeviceMgtErrorCode;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.configuration.DeviceConfigurationCategory;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.configuration.DeviceConfigurationItem;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.configuration.IConfigurationManagement;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.configuration.IDeviceConfigurationItemDescriptor;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.configuration.IDeviceConfigurationParametersService;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.configuration.web.DeviceConfigurationCategoryDto;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.configuration.web.DeviceConfigurationDescriptorDto;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.datacollection.DeviceDataCollectionTaskResult;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory.management.ITaskHistoryManager;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory.management.ITaskNameManager;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory.management.ScheduleHistoryItem;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory.management.TaskInstanceHistoryItem;
import com.thoughtworks.xstream.XStream;

import java.io.IOException;
import java.io.Serializable;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.xoaframework.aa.AuthorityChecker;
import net.xoaframework.app.license.License;
import net.xoaframework.app.license.XOALicenseContainer;
import net.xoaframework.context.IXoaContext;
import net.xoaframework.context.IXoaContextHolderService;
import net.xoaframework.devicemanagement.DeviceManagementException;
import net.xoaframework.devicemanagement.IDeviceConfigurationService;
import net.xoaframework.devicemanagement.properties.IDeviceProperties;
import net.xoaframework.devicemanagement.properties.types.EnabledEnum;
import net.xoaframework.devicemanagement.types.IDevice;
import net.xoaframework.devicemanagement.types.IDeviceServiceTypeCallBackParam;
import net.xoaframework.ext.types.AbstractBaseException;
import net.xoaframework.ext.types.IProperty;
import net.xoaframework.ext.types.IResource;
import net.xoaframework.ext.types.PropertyImpl;
import net.xoaframework.ext.types.Result;
import net.xoaframework.ext.ui.remote.view.IMenu;
import net.xoaframework.listing.IListingManagerService;
import net.xoaframework.listing.IListingService;
import net.xoaframework.listing.IQueryFilter;
import net.xoaframework.listing.IRestrictionFactory;
import net.xoaframework.listing.ListingException;
import net.xoaframework.listing.ListingOrder;
import net.xoaframework.manageddomain.IManagedDomain;
import net.xoaframework.messagecode.IMessageCode;
import net.xoaframework.messagecode.IMessageCodeManagerService;
import net.xoaframework.messagecode.MessageTypeEnum;
import net.xoaframework.messagecode.SeverityLevelEnum;
import net.xoaframework.resource.IOperationDecisionService;
import net.xoaframework.scheduler.CompletedTaskStateEnum;
import net.xoaframework.scheduler.ICompletedTaskInfo;
import net.xoaframework.scheduler.IScheduledTaskInfo;
import net.xoaframework.scheduler.ITask;
import net.xoaframework.scheduler.ITaskManagerService;
import net.xoaframework.scheduler.ITaskSchedulerService;
import net.xoaframework.scheduler.RecurringIntervalEnum;
import net.xoaframework.scheduler.TaskManagerException;
import net.xoaframework.solutionplatform.configuration.DevicesPropertiesPair;
import net.xoaframework.solutionplatform.configuration.IDeviceConfigurationService2;
import net.xoaframework.solutionplatform.devicemgt.IDeviceDataCollectionWithPriority;
import net.xoaframework.solutionplatform.listing.ListWithTotal;
import net.xoaframework.solutionplatform.remoteui.IRemoteUiPortalServiceExtension;
import net.xoaframework.spi.scheduler.ISpiTask;

import org.apache.log4j.Logger;
import org.osgi.framework.BundleContext;
import org.springframework.transaction.annotation.Transactional;

/**
 * Each public method either reads through a listing, history or repository service or starts work
 * through the task manager or scheduler. Beyond the injected services there is no instance state.
 */
public class DeviceConfigurationManagementService implements IDeviceConfigurationManagementService {

    /**
     * Orders task information for the device details view. Null entries and entries without a time
     * come first, and the rest are sorted newest first. The parameters are named in reverse, so
     * the second argument's time is compared with the first's. Example: times t1 < t2 sort as t2,
     * t1.
     */
    public static class TaskInformationComparator implements Serializable, Comparator<TaskInformation> {
        private static final long serialVersionUID = -1123861239568136546L;

        @Override
        public int compare(final TaskInformation second, final TaskInformation first) {
            // The second argument is null-checked before the first, so a null on either side is
            // placed ahead of the non-null one.
            if (first == null) {
                return 1;
            }
            if (second == null) {
                return -1;
            }
            if (first.getDateAndTime() == null) {
                return 1;
            }
            if (second.getDateAndTime() == null) {
                return -1;
            }
            // A reversed comparison: it returns a positive value when the first argument is older,
            // which moves it after the newer one and gives a descending order.
            return first.getDateAndTime().compareTo(second.getDateAndTime());
        }
    }

    private static final Logger logger = Logger.getLogger(DeviceConfigurationManagementService.class);

    // error codes
    private static final String DEVICE_CONFIGURATION_ERROR_READING_TASK_PROPERTIES = "device.configuration.error.reading.task.properties";
    private static final String DEVICE_CONFIGURATION_ERROR_INCORRECT_START_TIME = "device.configuration.error.creating.incorrect.start.time";
    private static final String DEVICE_CONFIGURATION_ERROR_TASK_NOT_FOUND = "device.configuration.error.task.notfound";
    private static final String DEVICE_CONFIGURATION_ERROR_TEMPLATE_NOT_FOUND = "device.configuration.error.template.notfound";
    private static final String DEVICE_CONFIGURATION_ERROR_TEMPLATE_CORRUPTED = "device.configuration.error.template.corrupted";

    private final IDevicesTrayInfoService                     devicesTrayInfoService;
    /**
     * Creates scheduled and runnable configuration tasks. It also decodes a scheduled task's
     * callback parameters (device ids and properties), which the read, retry and template methods
     * below depend on.
     */
    private final IDeviceConfigurationService2                deviceConfigurationService;
    private final IDeviceDataCollectionWithPriority           dataCollectionService;
    private final IDeviceConfigurationParametersService       deviceConfigurationParametersService;
    private final ITaskManagerService                         taskManagerService;
    private final ITaskSchedulerService                       taskSchedulerService;
    private final IListingManagerService                      listingManagerService;
    private final IDeviceConfigurationHistoryRepository       deviceConfigurationRepository;
    private final IMessageCodeManagerService                  messageCodeManagerService;
    private final IConfigurationTemplateRepository            templateRepository;
    private final ITaskHistoryManager                         taskDtoManager;
    private final IXoaContextHolderService                    xoaContextHolderService;
    private final IRemoteUiPortalServiceExtension             remoteUiPortalService;
    private final AuthorityChecker                            authorityCheckerService;
    private final XOALicenseContainer                         xoaLicenseContainer;
    private final IOperationDecisionService                   operationDecisionService;
    private final ITaskNameManager                            taskTypesManager;

    /**
     * The task type key is the fully qualified name of IDeviceConfigurationService. It selects
     * this service's schedules from the history manager and is used to ask for default task names.
     */
    private final static String TASK_TYPE = IDeviceConfigurationService.class.getName();

    private final BundleContext                               bundleContext;

    private final IConfigurationManagement                    configurationManagement;

    /**
     * Projection for device result listings: device identity fields plus the per-task status, the
     * task property and availability. The result grids, counts and id lists can therefore filter
     * and sort on configuration state columns.
     */
    private static final Collection<IProperty<?>> propertiesForResult = new ArrayList<IProperty<?>>(
            Arrays.asList(IDeviceProperties.HostName,
                    IDeviceProperties.ModelName,
                    IDeviceProperties.SerialNumber,
                    IDeviceProperties.Manufacturer,
                    IDeviceProperties.MacAddress,
                    UIConfigurationResult.statusProperty,
                    IDeviceProperties.IpAddress,
                    UIConfigurationResult.taskProperty,
                    IDeviceManager.deviceAvailabilityProperty
                    ));

    /**
     * A smaller projection for listing the devices a schedule targets, where only device identity
     * columns are needed.
     */
    private static final Collection<IProperty<?>> propertiesForSchedule = new ArrayList<IProperty<?>>(
            Arrays.asList(IDeviceProperties.HostName,
                    IDeviceProperties.ModelName,
                    IDeviceProperties.SerialNumber,
                    IDeviceProperties.Manufacturer,
                    IDeviceProperties.MacAddress,
                    IDeviceProperties.IpAddress
                    ));
    /**
     * The timeout passed to waitForComplete for every data collection task started here: 120 *
     * 1000 = 120000.
     */
    private static final long DEVICE_DATA_COLLECTION_TIMEOUT = 120 * 1000;

    /**
     * The comparator holds no state, so one static instance serves every sort.
     */
    private static final TaskInformationComparator TASK_INFORMATION_COMPARATOR = new TaskInformationComparator();

    public DeviceConfigurationManagementService(final IDeviceConfigurationService2 deviceConfigurationService,
            final ITaskManagerService taskManagerService,
            final ITaskSchedulerService taskSchedulerService,
            final IDeviceConfigurationParametersService deviceConfigurationParametersService,
            final IListingManagerService listingManagerService,
            final IDeviceConfigurationHistoryRepository deviceConfigurationRepository,
            final IConfigurationTemplateRepository templateRepository,
            final IMessageCodeManagerService messageCodeManagerService,
            final ITaskHistoryManager taskDtoManager,
            final IConfigurationTemplateRepository configurationTemplateRepository,
            final IDeviceDataCollectionWithPriority dataCollectionService,
            final IXoaContextHolderService xoaContextHolderService,
            final IRemoteUiPortalServiceExtension remoteUiPortalService,
            final AuthorityChecker authorityCheckerService,
            final XOALicenseContainer xoaLicenseContainer,
            final IOperationDecisionService operationDecisionService,
            final IDevicesTrayInfoService devicesTrayInfoService,
            final ITaskNameManager taskTypesManager,
            final BundleContext bundleContext,
            final IConfigurationManagement configurationManagement) {
        this.deviceConfigurationService = deviceConfigurationService;

        this.taskManagerService = taskManagerService;
        this.taskSchedulerService = taskSchedulerService;
        this.deviceConfigurationParametersService = deviceConfigurationParametersService;
        this.listingManagerService = listingManagerService;
        this.deviceConfigurationRepository = deviceConfigurationRepository;
        this.messageCodeManagerService = messageCodeManagerService;
        this.taskDtoManager = taskDtoManager;
        this.templateRepository = configurationTemplateRepository;
        this.dataCollectionService = dataCollectionService;
        this.xoaContextHolderService = xoaContextHolderService;
        this.remoteUiPortalService = remoteUiPortalService;
        this.authorityCheckerService = authorityCheckerService;
        this.xoaLicenseContainer = xoaLicenseContainer;
        this.operationDecisionService = operationDecisionService;
        this.devicesTrayInfoService = devicesTrayInfoService;
        this.taskTypesManager = taskTypesManager;
        this.bundleContext = bundleContext;
        this.configurationManagement = configurationManagement;
    }

    /**
     * Creates and schedules a configuration task from UI input and returns the task's resource id.
     * The schedule type selects the recurrence. A missing start time is allowed only for an
     * unscheduled one-off run. The name is optionally made unique within the currently selected
     * managed domain.
     */
    @Override
    public Long initializeConfiguration(final InitializeConfigurationUIParameters initializeConfigurationUIParameters)
            throws AbstractBaseException {

        Calendar startTime = initializeConfigurationUIParameters.getStartTime();

        String scheduleType = initializeConfigurationUIParameters.getScheduleType();
        RecurringIntervalEnum recurringInterval;
        // The schedule type is matched exactly and case-sensitively. Null or any other text, such
        // as "daily" in lower case, falls through to OnceNotScheduled.
        if ("OnceScheduled".equals(scheduleType)) {
            recurringInterval = RecurringIntervalEnum.OnceScheduled;
        } else if ("Daily".equals(scheduleType)) {
            recurringInterval = RecurringIntervalEnum.Daily;
        } else if ("Weekly".equals(scheduleType)) {
            recurringInterval = RecurringIntervalEnum.Weekly;
        } else if ("Monthly".equals(scheduleType)) {
            recurringInterval = RecurringIntervalEnum.Monthly;
        } else {
            recurringInterval = RecurringIntervalEnum.OnceNotScheduled;
        }
        // A recurring or once-scheduled task needs an explicit start time, so a null time for one
        // of those is rejected with the incorrect-start-time message before anything is created.
        if (startTime == null) {
            if (recurringInterval != RecurringIntervalEnum.OnceNotScheduled) {
                final IMessageCode messageCode = this.messageCodeManagerService.instance(MessageTypeEnum.Error,
                        SeverityLevelEnum.Normal,
                        DEVICE_CONFIGURATION_ERROR_INCORRECT_START_TIME);

                throw new DeviceManagementException(
                        messageCode,
                        DeviceManagementException.DeviceManagementExceptionCode.Unknown,
                        messageCode.getMessageFormat().format(null));
            }
            // For an unscheduled one-off task, the start time defaults to the current time.
            startTime = Calendar.getInstance();
        }
        // Every UI device/items pair is converted before the task is created. A null device id
        // collection therefore fails here with DeviceNotFound and nothing is scheduled.
        final Collection<DevicesPropertiesPair> devicesProps = convertConfigParamsToDeviceProps(initializeConfigurationUIParameters
                .getDevicePropertiesPair());

        // The task object is first filled in with start time, name and interval and only then
        // passed to the scheduler, so all settings must be applied before schedule() is called.
        final IScheduledTaskInfo task = this.deviceConfigurationService.createScheduledTask2(devicesProps);

        task.setStartTime(startTime.getTime());

        // With isMakeUniqueName, the task name manager supplies an alternative name for the
        // domain. The domain id passed is -1 when no managed domain is selected in the current
        // context.
        if (initializeConfigurationUIParameters.isMakeUniqueName()) {
            task.setTaskName(this.makeUniqueName(
                    initializeConfigurationUIParameters.getName(),
                    getSelectedManagedDomainId()));
        } else {
            task.setTaskName(initializeConfigurationUIParameters.getName());
        }
        task.setRecurringInterval(recurringInterval);
        this.taskSchedulerService.schedule(task);

        // The resource id is read from the task only after schedule() has returned.
        final Long taskResourceId = task.getResourceId();

        // The debug text lists each pair; for example, properties p1 and p2 applied to devices 5
        // and 7 log as "[p1 p2  for devices 5,7,] ". The text is not built at all when debug
        // logging is off.
        if (logger.isDebugEnabled()) {
            final StringBuilder propertiesString = new StringBuilder();

            for (final DevicesPropertiesPair pair : devicesProps) {
                propertiesString.append("[");
                for (final IProperty<?> property : pair.properties) {
                    propertiesString.append(property.getId());
                    propertiesString.append(" ");
                }
                propertiesString.append(" for devices ");
                for (final Long deviceId : pair.deviceIds) {
                    propertiesString.append(deviceId);
                    propertiesString.append(",");
                }
                propertiesString.append("] ");
            }

            logger.debug("Crearted task id=" + taskResourceId + " name=" + task.getTaskName() + " data= " + propertiesString);
        }

        return taskResourceId;
    }

    /**
     * Delegates to the task name manager, which picks an alternative task name within the given
     * managed domain.
     */
    private String makeUniqueName(final String name, final Long managedDomainId) {
        return this.taskTypesManager.getAlternativeNameForTask(
                 name,
                 managedDomainId);
    }

    /**
     * Maps each UI pair to one DevicesPropertiesPair, keeping the input order. Device ids are
     * normalized to a set of Long, and the configuration items with values are turned into
     * properties by the parameters service.
     */
    private Collection<DevicesPropertiesPair> convertConfigParamsToDeviceProps(
            final Collection<InitializeConfigurationUIParameters.DeviceConfigItemsPair> devicePropertiesPair) throws DeviceManagementException {
        final Collection<DevicesPropertiesPair> result = new ArrayList<DevicesPropertiesPair>(devicePropertiesPair.size());
        for (final InitializeConfigurationUIParameters.DeviceConfigItemsPair configPair : devicePropertiesPair) {
            final DevicesPropertiesPair propPair = new DevicesPropertiesPair();

            // Throws DeviceNotFound for a null id collection, so one bad pair aborts the whole
            // conversion.
            propPair.deviceIds = computeDeviceIds(configPair.getDeviceIds());
            propPair.properties = this.deviceConfigurationParametersService.convertItemsWithValueToProperties(configPair
                    .getConfigurationParams());

            result.add(propPair);
        }
        return result;
    }

    /**
     * Returns the managed domain from the current framework context, or null when there is no
     * context.
     */
    private IManagedDomain getSelectedManagedDomain() {
        final IXoaContext xoaContext = this.xoaContextHolderService.getXoaContext();
        if (xoaContext != null) {
            return xoaContext.getManagedDomain();
        }

        return null;
    }
    /**
     * Returns -1 instead of null when no managed domain is selected, so the name manager always
     * receives a number.
     */
    private Long getSelectedManagedDomainId() {
        long  managedDomainId = -1;
        final IManagedDomain managedDomain = getSelectedManagedDomain();

        if (managedDomain != null) {
            managedDomainId = managedDomain.getResourceId();
        }

        return managedDomainId;
    }

    /**
     * Restarts one completed task found by its resource id. When no completed task matches, a
     * ListingException with the task-not-found message is thrown and nothing is restarted.
     */
    @Override
    public void restartTask(final Long completedTaskResourceId) throws ListingException, TaskManagerException {
        final IListingService<ICompletedTaskInfo> completedTasksService = this.listingManagerService
                .getService(ICompletedTaskInfo.class.getName());
        final IRestrictionFactory restrictionFactory = completedTasksService.getRestrictionFactory();
        // The filter starts at offset 0, takes 1 row, has no order and requires resourceId to
        // equal the given id, so at most the single matching completed task is fetched.
        final IQueryFilter queryFilter = completedTasksService.instanceQueryFilter(0,
                1, null,
                Arrays.asList(restrictionFactory.eq("resourceId",
                        completedTaskResourceId)));

        final Iterator<ICompletedTaskInfo> iterator = completedTasksService.getIterator(queryFilter.getCriteria(), queryFilter.getOrder());

        if (iterator.hasNext()) {
            if (logger.isInfoEnabled()) {
                logger.info("Restarting task id=" + completedTaskResourceId);
            }
            // The completed task info itself is handed to the task manager's restart.
            this.taskManagerService.restart(iterator.next());
        } else {
            final IMessageCode messageCode = this.messageCodeManagerService.instance(MessageTypeEnum.Error,
                    SeverityLevelEnum.Normal,
                    DEVICE_CONFIGURATION_ERROR_TASK_NOT_FOUND);

            throw new ListingException(
                    messageCode,
                    ListingException.ListingExceptionCode.Unknown,
                    messageCode.getMessageFormat().format(null));
        }
    }

    /**
     * Builds the detail model for one device: its device information and its configuration history
     * results, sorted by TASK_INFORMATION_COMPARATOR. A null device id returns an empty model
     * without any lookup.
     */
    @Override
    public ConfigurationDetailModel getDeviceConfigurationDetails(final Long deviceId) throws AbstractBaseException {
        final ConfigurationDetailModel configurationDetailModel = new ConfigurationDetailModel();

        if (deviceId != null) {
            // When the configuration property "devicemgt.run.datacollection.on.device.details" is
            // true, a data collection runs first and is waited on, so the device listing below
            // reads values collected just now.
            if (this.configurationManagement.getBoolConfigurationProperty("devicemgt.run.datacollection.on.device.details")) {
                updateDeviceDetails(deviceId);
            }

            IListingService<IDevice> deviceListingService = this.listingManagerService.getService(IDevice.class.getName());
            final List<Object> criterion = Arrays.asList(deviceListingService.getRestrictionFactory().eq("resourceId", deviceId));

            // The filter requires resourceId to equal the device id. The page size of 100 is
            // larger than the single row this filter can match.
            final IQueryFilter queryFilter = deviceListingService.instanceQueryFilter(0,
                    100,
                    null,
                    criterion);

            // The first listed device is used directly, so the id has to belong to an existing
            // device.
            final IDevice device = deviceListingService.getListing(queryFilter).iterator().next();
            configurationDetailModel.setDeviceInformation(new DeviceInformation(device));

            List<TaskInformation> taskInformations = new ArrayList<>();
            Collection<DeviceConfigurationHistoryDeviceResult> results = this.deviceConfigurationRepository.
                    loadDeviceConfigurationHistoryDeviceResultsByDeviceId(deviceId);

            for (DeviceConfigurationHistoryDeviceResult result : results) {
                taskInformations.add(new TaskInformation(result));
            }

            // Sorts in place with the shared comparator: entries without a time first, then newest
            // first.
            Collections.sort(taskInformations, TASK_INFORMATION_COMPARATOR);
            configurationDetailModel.setTaskInformation(taskInformations);
        }

        return configurationDetailModel;
    }

    /**
     * Starts a runnable data collection for this one device over DeviceInformation's supported
     * properties, then blocks until it completes or the timeout passes.
     */
    private void updateDeviceDetails(final Long deviceId) throws AbstractBaseException {
        logger.debug("Device configuration detailed view called data collection for device id=" + deviceId);

        final ITask task = this.dataCollectionService.createRunnableTask(Arrays.asList(deviceId),
                DeviceInformation.getSupportedProperties());
        this.taskManagerService.start(task);
        this.taskManagerService.waitForComplete(DEVICE_DATA_COLLECTION_TIMEOUT, task);
    }

    /**
     * Same as the two-argument overload with sortByName false.
     */
    @Transactional(readOnly = true)
    @Override
    public Collection<ConfigurationScheduleHistoryItem> loadConfigurationSchedules(final Long managedDomainResourceId)
            throws AbstractBaseException {
        return loadConfigurationSchedules(managedDomainResourceId, false);
    }

    /**
     * Reads the schedules of this task type for the given managed domain from the task history
     * manager and wraps each one in a ConfigurationScheduleHistoryItem with a null second
     * argument.
     */
    @Transactional(readOnly = true)
    @Override
    public Collection<ConfigurationScheduleHistoryItem> loadConfigurationSchedules(final Long managedDomainResourceId,
            final boolean sortByName) throws AbstractBaseException {

        final Collection<ScheduleHistoryItem> schedules = this.taskDtoManager.getSchedules(TASK_TYPE,
                managedDomainResourceId,
                sortByName);
        // A null collection from the history manager is passed through as null rather than turned
        // into an empty list.
        if (schedules != null) {
            final Collection<ConfigurationScheduleHistoryItem> result = new ArrayList<>();
            for (final ScheduleHistoryItem item : schedules) {
                result.add(new ConfigurationScheduleHistoryItem(item, null));
            }
            return result;
        }

        return null;
    }

    /**
     * Lists the scheduled tasks whose ResourceId property equals id and returns the first one, or
     * null when the listing is null or empty.
     */
    private IScheduledTaskInfo getScheduleTaskInfoById(final Long id,
            final IListingService<IScheduledTaskInfo> scheduledTasksListingService) {
        final List<IScheduledTaskInfo> infos = scheduledTasksListingService.getListingByProperty(IResource.IResourcePropertyIds.ResourceId
                .getId(), id);

        if (infos != null) {
            final Iterator<IScheduledTaskInfo> infosIterator = infos.iterator();
            if (infosIterator.hasNext()) {
                return infosIterator.next();
            }
        }

        return null;
    }

    /**
     * Pages through the devices a schedule targets. The device ids come from the scheduled task's
     * callback parameters, not from stored results, so the list is available even for a schedule
     * with no finished runs.
     */
    @Override
    public ListWithTotal<UIConfigurationResult> getConfigurationScheduleDevicesInformation(final ConfigurationResultModelParameters configurationParams)
            throws AbstractBaseException {

        // A missing parameter object, a missing schedule id, an unknown schedule and unreadable
        // callback data all raise the same read-task-properties error.
        if ((configurationParams == null)
                || (configurationParams.getScheduleId() == null)) {
            final IMessageCode errorCode = this.messageCodeManagerService.instance(MessageTypeEnum.Error,
                    SeverityLevelEnum.Normal,
                    DEVICE_CONFIGURATION_ERROR_READING_TASK_PROPERTIES);
            throw new DeviceManagementException(errorCode, DeviceManagementException.DeviceManagementExceptionCode.Unknown,
                    errorCode.getMessageFormat().format(null));
        }

        final IListingService<IScheduledTaskInfo> scheduledTasksListingService = this.listingManagerService
                .getService(IScheduledTaskInfo.class.getName());
        final IScheduledTaskInfo info = getScheduleTaskInfoById(configurationParams.getScheduleId(),
                scheduledTasksListingService);

        if (info == null) {
            final IMessageCode errorCode = this.messageCodeManagerService.instance(MessageTypeEnum.Error,
                    SeverityLevelEnum.Normal,
                    DEVICE_CONFIGURATION_ERROR_READING_TASK_PROPERTIES);
            throw new DeviceManagementException(errorCode, DeviceManagementException.DeviceManagementExceptionCode.Unknown,
                    errorCode.getMessageFormat().format(null));
        }

        Collection<Long> deviceIds = null;
        // A RuntimeException while decoding the callback data is logged and leaves the id list
        // null. The check below then turns that into the read-task-properties error.
        try {
            final IDeviceServiceTypeCallBackParam callbackParam = this.deviceConfigurationService.getCallBackProperties(info);
            deviceIds = callbackParam == null ? null : callbackParam.getDeviceResourceIds();
        } catch (final RuntimeException e) {
            logger.error("Error reading task properties for schedule id=" + info.getResourceId(), e);
        }

        if (deviceIds == null) {
            final IMessageCode errorCode = this.messageCodeManagerService.instance(MessageTypeEnum.Error,
                    SeverityLevelEnum.Normal,
                    DEVICE_CONFIGURATION_ERROR_READING_TASK_PROPERTIES);
            throw new DeviceManagementException(errorCode, DeviceManagementException.DeviceManagementExceptionCode.Unknown,
                    errorCode.getMessageFormat().format(null));
        }

        // Device listing projected to propertiesForSchedule.
        final IListingService<IResource> deviceResultListingService = this.listingManagerService.getService(IDevice.class.getName(),
                propertiesForSchedule);

        final IRestrictionFactory factory = deviceResultListingService.getRestrictionFactory();

        // A single restriction: the resource id must be in the schedule's device id collection.
        final List<Object> criterion = Collections.singletonList(factory
                .in(IResource.IResourcePropertyIds.ResourceId.getId(), deviceIds));

        // Only five UI sort names map to device properties. Any other name, or none, leaves the
        // order list null and the order up to the listing service.
        List<ListingOrder> orderList = null;
        if (configurationParams.getSortFieldName() != null) {
            String sortFieldId = null;
            if ("deviceName".equals(configurationParams.getSortFieldName())) {
                sortFieldId = IDeviceProperties.HostName.getId();
            }
            if ("deviceModelName".equals(configurationParams.getSortFieldName())) {
                sortFieldId = IDeviceProperties.ModelName.getId();
            }
            if ("deviceMacAddress".equals(configurationParams.getSortFieldName())) {
                sortFieldId = IDeviceProperties.MacAddress.getId();
            }
            if ("manufacturer".equals(configurationParams.getSortFieldName())) {
                sortFieldId = IDeviceProperties.Manufacturer.getId();
            }
            if ("ipAddress".equals(configurationParams.getSortFieldName())) {
                sortFieldId = IDeviceProperties.IpAddress.getId();
            }
            if (sortFieldId != null) {
                orderList = new ArrayList<>();
                // The listing order takes an ascending flag, so the UI's descending flag is
                // inverted.
                orderList.add(new ListingOrder(sortFieldId, !configurationParams.isSortFieldDescending()));
            }
        }

        // Paging: start is the offset of the first row and pageSize the number of rows; both are
        // passed unchanged.
        final int pageSize = configurationParams.getPageSize();
        final int from = configurationParams.getStart();
        final IQueryFilter queryFilter = deviceResultListingService.instanceQueryFilter(from,
                pageSize, orderList,
                criterion);
        final List<IResource> configurationResult = deviceResultListingService.getListing(queryFilter);
        // The total uses the same filter, so it counts every matching device, not just the rows on
        // this page.
        final long total = deviceResultListingService.getTotal(queryFilter);

        final List<UIConfigurationResult> results = new ArrayList<UIConfigurationResult>(configurationResult.size());
        for (final IResource foundDevice : configurationResult) {
            results.add(new UIConfigurationResult(foundDevice));
        }
        final ListWithTotal<UIConfigurationResult> resultsListWithTotal = new ListWithTotal<UIConfigurationResult>(results,
                total);

        return resultsListWithTotal;
    }

    /**
     * Shows what a schedule sets: the properties in the scheduled task's callback parameters,
     * turned back into UI configuration values per descriptor. The map is expected to hold a
     * numeric "scheduleId".
     */
    @Transactional(readOnly = true)
    @Override
    public Collection<UIConfigurationPropertyResult> getConfigurationSchedulePropertiesInformation(final Map<Object, Object> scheduleInfo)
            throws AbstractBaseException {

        // Any Number is accepted for scheduleId; for example, Integer 42 and Long 42 both become
        // 42L. A missing key or a string value fails with the read-task-properties error.
        final Object scheduleIdObject = scheduleInfo.get("scheduleId");
        if (!(scheduleIdObject instanceof Number)) {
            final IMessageCode errorCode = this.messageCodeManagerService.instance(MessageTypeEnum.Error,
                    SeverityLevelEnum.Normal,
                    DEVICE_CONFIGURATION_ERROR_READING_TASK_PROPERTIES);
            throw new DeviceManagementException(errorCode, DeviceManagementException.DeviceManagementExceptionCode.Unknown,
                    errorCode.getMessageFormat().format(null));
        }
        final Long scheduleId = ((Number) scheduleIdObject).longValue();

        final IListingService<IScheduledTaskInfo> scheduledTasksListingService = this.listingManagerService
                .getService(IScheduledTaskInfo.class.getName());
        final IScheduledTaskInfo info = getScheduleTaskInfoById(scheduleId,
                scheduledTasksListingService);

        if (info == null) {
            final IMessageCode errorCode = this.messageCodeManagerService.instance(MessageTypeEnum.Error,
                    SeverityLevelEnum.Normal,
                    DEVICE_CONFIGURATION_ERROR_READING_TASK_PROPERTIES);
            throw new DeviceManagementException(errorCode, DeviceManagementException.DeviceManagementExceptionCode.Unknown,
                    errorCode.getMessageFormat().format(null));
        }

        Collection<IProperty<?>> properties = null;
        try {
            final IDeviceServiceTypeCallBackParam callbackParam = this.deviceConfigurationService.getCallBackProperties(info);
            properties = callbackParam == null ? null : callbackParam.getProperties();
        } catch (final RuntimeException e) {
            logger.error("Error reading task properties for schedule id=" + info.getResourceId(), e);
        }

        if (properties == null) {
            final IMessageCode errorCode = this.messageCodeManagerService.instance(MessageTypeEnum.Error,
                    SeverityLevelEnum.Normal,
                    DEVICE_CONFIGURATION_ERROR_READING_TASK_PROPERTIES);
            throw new DeviceManagementException(errorCode, DeviceManagementException.DeviceManagementExceptionCode.Unknown,
                    errorCode.getMessageFormat().format(null));
        }

        // A descriptor covering several properties is converted from all of them at once. Its
        // properties are therefore collected per descriptor here and converted together after the
        // loop.
        final Map<IDeviceConfigurationItemDescriptor, Collection<IProperty<?>>> multyPropertyDescriptors =
                                                    new HashMap<IDeviceConfigurationItemDescriptor, Collection<IProperty<?>>>();
        final Collection<UIConfigurationPropertyResult> result = new HashSet<UIConfigurationPropertyResult>();
        for (final IProperty<?> property : properties) {
            try {
                final IDeviceConfigurationItemDescriptor descriptor = this.deviceConfigurationParametersService
                        .getDescriptorByPropertyId(property.getId());
                // A property without a descriptor, or whose descriptor has null supported
                // properties, is logged and left out instead of failing the whole call.
                if (descriptor == null) {
                    logger.error("Descriptor not found for " + property.getId());
                    continue;
                }

                final Collection<IProperty<?>> descriptorProperties = descriptor.getSupportedProperties();
                if (descriptorProperties == null) {
                    logger.error("Descriptor properties not found for " + property.getId());
                    continue;
                }
                // A descriptor with one supported property converts its property immediately,
                // giving one result per property.
                if (descriptorProperties.size() == 1) {
                    final UIConfigurationPropertyResult uiConfigurationResult = new UIConfigurationPropertyResult();
                    uiConfigurationResult.setDescriptorId(descriptor.getId());
                    uiConfigurationResult.setDescriptorValue(descriptor.convertPropertiesToConfigurationItemValue(Collections
                            .singleton(property)));
                    result.add(uiConfigurationResult);
                } else {
                    // Grouping example: a descriptor supporting p1 and p2, with both present in
                    // the schedule, collects the set {p1, p2} and later produces one result.
                    Collection<IProperty<?>> multyPropertyDescriptorsResults = multyPropertyDescriptors.get(descriptor);
                    if (multyPropertyDescriptorsResults == null) {
                        multyPropertyDescriptorsResults = new HashSet<IProperty<?>>();
                        multyPropertyDescriptors.put(descriptor, multyPropertyDescriptorsResults);
                    }
                    multyPropertyDescriptorsResults.add(property);
                }
            } catch (final RuntimeException e) {
                // A RuntimeException for one property is logged and only that property is skipped;
                // the rest are still processed.
                logger.error("Error reading value with descriptor for " + property.getId(), e);
            }
        }

        // Produces one result per multi-property descriptor, with its value built from the whole
        // collected set. The result collection is a HashSet, so no order is kept.
        if (!multyPropertyDescriptors.isEmpty()) {
            for (final Map.Entry<IDeviceConfigurationItemDescriptor, Collection<IProperty<?>>> multyPropertyDescriptorsEntry
                    : multyPropertyDescriptors.entrySet()) {
                final IDeviceConfigurationItemDescriptor descriptor = multyPropertyDescriptorsEntry.getKey();

                final UIConfigurationPropertyResult uiConfigurationResult = new UIConfigurationPropertyResult();
                uiConfigurationResult.setDescriptorId(descriptor.getId());
                uiConfigurationResult.setDescriptorValue(descriptor.convertPropertiesToConfigurationItemValue(multyPropertyDescriptorsEntry
                        .getValue()));
                result.add(uiConfigurationResult);
            }
        }

        return result;
    }

    /**
     * Lists the task instances of a schedule with their configured and failed device counts from
     * the history repository. A null task list is returned as null.
     */
    @Transactional
    @Override
    public Collection<ConfigurationTaskInstanceHistoryItem> loadConfigurationTasks(final Long scheduleId)
            throws AbstractBaseException {
        final Collection<TaskInstanceHistoryItem> tasks = this.taskDtoManager.getTasksForSchedule(scheduleId);
        if (tasks == null) {
            return null;
        }
        final Collection<ConfigurationTaskInstanceHistoryItem> result = new ArrayList<ConfigurationTaskInstanceHistoryItem>();
        for (final TaskInstanceHistoryItem item : tasks) {
            final DeviceConfigurationHistoryTaskResult taskResult = this.deviceConfigurationRepository
                    .loadDeviceConfigurationHistoryTaskResult(item.getId());
            // An instance with no stored task result gets counts of 0 and 0.
            if (taskResult != null) {
                result.add(new ConfigurationTaskInstanceHistoryItem(item,
                        taskResult.getNumberOfConfiguredDevices(), taskResult.getNumberOfFailedDevices()));
            } else {
                result.add(new ConfigurationTaskInstanceHistoryItem(item, 0, 0));
            }

        }
        return result;
    }

    /**
     * Returns the resource ids of all devices matching the same criteria as
     * getConfigurationResult, with no paging or sort, by walking the listing iterator.
     */
    @SuppressWarnings("rawtypes")
    @Override
    public Collection<Long> getConfigurationResultsIds(final ConfigurationResultModelParameters resultParams) throws ListingException {
        final IListingService<IResource> deviceConfigurationResultListingService = this.listingManagerService.getService(
                IDevice.class.getName(), propertiesForResult);
        final List<Object> criterion = createCriterion(resultParams, deviceConfigurationResultListingService.getRestrictionFactory());
        if (criterion == null) {
            return Collections.emptyList();
        }
        final Iterator<IResource> iterator = deviceConfigurationResultListingService.getIterator(criterion);
        final List<Long> ids = new ArrayList<Long>();
        while (iterator.hasNext()) {
            final IResource resource = iterator.next();
            ids.add(resource.getResourceId());
        }
        return ids;
    }

    /**
     * Loads the device results with state Failed for the completed configuration task and runs the
     * task again for those devices. retryConfigurationResults does nothing when there are none.
     */
    @Override
    public void retryFailedResults(final Long configurationTaskId) throws AbstractBaseException {
        if (logger.isInfoEnabled()) {
            logger.info("Retrying failed results for configuration task id=" + configurationTaskId);
        }
        final Collection<DeviceConfigurationHistoryDeviceResult> failedResults =
                this.deviceConfigurationRepository.loadDeviceConfigurationHistoryDeviceResults(
                configurationTaskId, CompletedTaskStateEnum.Failed);

        retryConfigurationResults(configurationTaskId, failedResults);
    }

    /**
     * Counts the task's device results with state Failed, using the same projected device listing
     * as the result grid.
     */
    @SuppressWarnings("rawtypes")
    @Override
    public Long getNumOfFailed(final Long configurationTaskId) throws AbstractBaseException {
        final IListingService<IResource> deviceConfigurationResultListingService = this.listingManagerService.getService(
                IDevice.class.getName(), propertiesForResult);
        final IRestrictionFactory factory = deviceConfigurationResultListingService.getRestrictionFactory();

        List<Object> criterion = putCriterionToTheListOrCreateTheListIfAbsent(null,
                factory.eq("deviceConfigurationHistoryDeviceResultTaskId", configurationTaskId));
        criterion = putCriterionToTheListOrCreateTheListIfAbsent(
                criterion,
                factory.eq("deviceConfigurationHistoryDeviceResultState", CompletedTaskStateEnum.Failed));

        // The filter has offset 0, Integer.MAX_VALUE rows and no order; only the total is read
        // from it.
        final IQueryFilter queryFilter = deviceConfigurationResultListingService.instanceQueryFilter(0, Integer.MAX_VALUE, null, criterion);
        return deviceConfigurationResultListingService.getTotal(queryFilter);
    }

    /**
     * Runs the configuration task again for chosen devices. Null or empty selections fail with
     * NothingToRetry. Otherwise the numbers become a set of Long, and the task's history results
     * for those devices are loaded and retried.
     */
    @Override
    public void retrySelectedResults(final Long configurationTaskId, final Collection<Number> selections)
            throws AbstractBaseException {
        if ((selections == null) || selections.isEmpty()) {
            final IMessageCode messageCode = this.messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.Normal,
                    DeviceMgtErrorCode.NothingToRetry.getId());
            throw new DeviceManagementException(
                    messageCode,
                    DeviceManagementException.DeviceManagementExceptionCode.Unknown,
                    messageCode.getMessageFormat().format(null));
        }

        // For selections 5 and 7 the log text is "[5,7,]", keeping the trailing comma. Selections
        // 5 and 5 log as "[5,5,]" but give a single id in the set.
        final StringBuilder devicesLog = new StringBuilder("[");
        final Collection<Long> selectionsLong = new HashSet<>();
        for (final Number s : selections) {
            selectionsLong.add(s.longValue());
            devicesLog.append(s);
            devicesLog.append(',');
        }
        devicesLog.append("]");

        if (logger.isInfoEnabled()) {
            logger.info("Retrying results for configuration task id=" + configurationTaskId + " and devices " + devicesLog);
        }

        final Collection<DeviceConfigurationHistoryDeviceResult> configurationResults =
                this.deviceConfigurationRepository.loadDeviceConfigurationHistoryTaskResults(configurationTaskId, selectionsLong);

        retryConfigurationResults(configurationTaskId, configurationResults);
    }

    /**
     * Counts how many of the chosen devices currently have availability AVAILABLE. Null or empty
     * selections fail with NothingToRetry, as in retrySelectedResults.
     */
    @SuppressWarnings("rawtypes")
    @Override
    public Long getNumOfAvailableSelected(final Collection<Number> selections) throws AbstractBaseException {
        if ((selections == null) || selections.isEmpty()) {
            final IMessageCode messageCode = this.messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.Normal,
                    DeviceMgtErrorCode.NothingToRetry.getId());
            throw new DeviceManagementException(
                    messageCode,
                    DeviceManagementException.DeviceManagementExceptionCode.Unknown,
                    messageCode.getMessageFormat().format(null));
        }

        final Collection<Long> selectionsLong = new HashSet<>();
        for (final Number s : selections) {
            selectionsLong.add(s.longValue());
        }
        final IListingService<IResource> deviceConfigurationResultListingService = this.listingManagerService.getService(
                IDevice.class.getName(), propertiesForResult);
        final List<Object> criterias = new ArrayList<>();
        final IRestrictionFactory restrictionFactory = deviceConfigurationResultListingService.getRestrictionFactory();
        // Both restrictions go into one list: the resource id must be among the selections and
        // availability must equal AVAILABLE.
        criterias.add(restrictionFactory.in(IResource.IResourcePropertyIds.ResourceId.getId(), selectionsLong));
        criterias.add(restrictionFactory.eq(IDeviceManager.deviceAvailabilityProperty.getId(), IDeviceManager.Availability.AVAILABLE));
        final IQueryFilter queryFilter = deviceConfigurationResultListingService.instanceQueryFilter(0, Integer.MAX_VALUE, null, criterias);
        return deviceConfigurationResultListingService.getTotal(queryFilter);
    }


    /**
     * Builds and starts a runnable task that repeats a completed configuration task for the given
     * device results. It needs the completed task's schedule and that schedule's managed domain.
     * Without either, and for null or empty results, it returns quietly.
     */
    private void retryConfigurationResults(final Long configurationTaskId,
            final Collection<DeviceConfigurationHistoryDeviceResult> results)
            throws AbstractBaseException {
        if ((results != null) && (!results.isEmpty())) {
            // The completed task info points to the scheduled task, whose callback data holds the
            // original devices and properties.
            final ICompletedTaskInfo completedTaskInfo = this.taskDtoManager.getCompletedTaskInfo(configurationTaskId);
            if (completedTaskInfo != null) {
                Long managedDomainId = null;
                final Long scheduleTaskId = completedTaskInfo.getScheduledTaskResourceId();
                IScheduledTaskInfo scheduledTaskInfo = null;
                if (scheduleTaskId != null) {
                    scheduledTaskInfo = this.taskDtoManager.getScheduleTaskInfo(scheduleTaskId);
                    if (scheduledTaskInfo != null) {
                        managedDomainId = scheduledTaskInfo.getManagedDomainResourceId();
                    }
                }

                // With no schedule id, no schedule or no domain on the schedule, nothing is
                // started and no error is raised.
                if (managedDomainId == null) {
                    return;
                }

                IDeviceServiceTypeCallBackParam params;
                try {
                    // A decoding failure here is reported as the read-task-properties error,
                    // whereas the listing methods above log it first.
                    params = this.deviceConfigurationService.getCallBackProperties(scheduledTaskInfo);
                } catch (final RuntimeException e) {
                    final IMessageCode errorCode = this.messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.Normal,
                            DEVICE_CONFIGURATION_ERROR_READING_TASK_PROPERTIES);
                    throw new DeviceManagementException(errorCode, DeviceManagementException.DeviceManagementExceptionCode.Unknown,
                            errorCode.getMessageFormat().format(null));
                }

                ITask task = null;
                // With per-device parameters, each result gets its own pair: the device id alone,
                // with the properties that device was originally given. A retry therefore sends
                // each device its own original values.
                if (params instanceof IDeviceConfigurationCallbackParam2) {
                    final IDeviceConfigurationCallbackParam2 param2 = (IDeviceConfigurationCallbackParam2) params;
                    final Collection<DevicesPropertiesPair> devicePropPairs = new ArrayList<>();
                    for (final DeviceConfigurationHistoryDeviceResult result : results) {
                        final DevicesPropertiesPair devicesPropertiesPair = new DevicesPropertiesPair();
                        devicesPropertiesPair.deviceIds = Arrays.asList(result.getDeviceConfigurationHistoryDeviceResultDeviceId());
                        devicesPropertiesPair.properties = param2.getProperties(result.getDeviceConfigurationHistoryDeviceResultDeviceId());
                        devicePropPairs.add(devicesPropertiesPair);
                    }
                    task = this.deviceConfigurationService.createRunnableTask2(devicePropPairs);
                } else
                    if (params != null) {
                        // With shared parameters, every retried device gets the one common
                        // property set in a single runnable task.
                        final Collection<IProperty<?>> retryProperties = params.getProperties();
                        final Collection<Long> devices = new ArrayList<>();
                        for (final DeviceConfigurationHistoryDeviceResult result : results) {
                            devices.add(result.getDeviceConfigurationHistoryDeviceResultDeviceId());
                        }
                        task = this.deviceConfigurationService.createRunnableTask(devices, retryProperties);
                    }

                // An SPI task is linked back to the original schedule and managed domain before it
                // starts.
                if (task instanceof ISpiTask) {
                    final ISpiTask spiTask = (ISpiTask) task;
                    spiTask.setScheduledTaskResourceId(scheduleTaskId);
                    spiTask.setManagedDomainResourceId(managedDomainId);
                }
                // The task is started at once, not scheduled.
                this.taskManagerService.start(task);
            }
        }
    }

    /**
     * Adds criterion to criteria, first creating the list when criteria is null. The list is
     * returned so calls can be chained from a null start.
     */
    private static List<Object> putCriterionToTheListOrCreateTheListIfAbsent(final List<Object> criteria, final Object criterion) {
        List<Object> result = criteria;
        if (result == null) {
            result = new ArrayList<>();
        }
        result.add(criterion);
        return result;
    }

    /**
     * Builds restrictions for the device result listings from the UI parameters. The list always
     * holds at least the availability restriction. Field names are the listing's string property
     * ids.
     */
    @SuppressWarnings("rawtypes")
    public static List<Object> createCriterion(final ConfigurationResultModelParameters configurationParameters,
            final IRestrictionFactory factory)
            throws ListingException {
        List<Object> criterion = null;

        // A task track id of 0 means no task restriction; any other value limits results to that
        // configuration task.
        if (configurationParameters.getTaskTrackId() != 0) {
            criterion = putCriterionToTheListOrCreateTheListIfAbsent(null,
                    factory.eq("deviceConfigurationHistoryDeviceResultTaskId", configurationParameters.getTaskTrackId()));
        }

        // Availability not null is always added, so devices without an availability value never
        // appear in the result grids.
        criterion = putCriterionToTheListOrCreateTheListIfAbsent(
                criterion,
                factory.ne(IDeviceManager.deviceAvailabilityProperty.getId(), null));

        String searchFilter = configurationParameters.getSearchFilter();
        // Blank or whitespace-only search text is ignored. Otherwise the text is wrapped,
        // untrimmed, in % wildcards; for example, "10.0" becomes "%10.0%". It is matched
        // case-insensitively with ilike against manufacturer, MAC address, IP address, serial
        // number, host name and model name, and a match in any one of them is enough.
        if ((searchFilter != null) && !"".equals(searchFilter.trim())) {
            searchFilter = "%" + searchFilter + "%";
            criterion = putCriterionToTheListOrCreateTheListIfAbsent(
                    criterion,
                    factory.or(factory
                            .ilike("DeviceManufacturer", searchFilter), factory.or(factory.ilike("DeviceMacAddress",
                                    searchFilter), factory
                                    .or(factory.ilike("DeviceIpAddress", searchFilter), factory.or(factory.ilike("DeviceSerialNumber",
                                            searchFilter), factory
                                                    .or(factory.ilike("DeviceHostName", searchFilter), factory.ilike("DeviceModelName",
                                                            searchFilter)))))));
        }

        // Four state names are matched case-insensitively to a restriction on the result state.
        // Null or any other text adds no state restriction, so all states are listed.
        final String statusFilter = configurationParameters.getStatusFilter();
        if ("CompletedNoErrors".equalsIgnoreCase(statusFilter)) {
            criterion = putCriterionToTheListOrCreateTheListIfAbsent(
                    criterion,
                    factory.eq("deviceConfigurationHistoryDeviceResultState", CompletedTaskStateEnum.CompletedNoErrors));

        } else if ("CompletedWithErrors".equalsIgnoreCase(statusFilter)) {
            criterion = putCriterionToTheListOrCreateTheListIfAbsent(
                    criterion,
                    factory.eq("deviceConfigurationHistoryDeviceResultState", CompletedTaskStateEnum.CompletedWithErrors));

        } else if ("Cancelled".equalsIgnoreCase(statusFilter)) {
            criterion = putCriterionToTheListOrCreateTheListIfAbsent(
                    criterion,
                    factory.eq("deviceConfigurationHistoryDeviceResultState", CompletedTaskStateEnum.Cancelled));

        } else if ("Failed".equalsIgnoreCase(statusFilter)) {
            criterion = putCriterionToTheListOrCreateTheListIfAbsent(
                    criterion,
                    factory.eq("deviceConfigurationHistoryDeviceResultState", CompletedTaskStateEnum.Failed));
        }
        return criterion;
    }

    /**
     * Pages through device configuration results. createCriterion supplies the filters, the UI
     * sort name picks an order, and the total is computed with the same filter.
     */
    @Transactional(readOnly = true)
    @SuppressWarnings("rawtypes")
    @Override
    public ListWithTotal<UIConfigurationResult> getConfigurationResult(final ConfigurationResultModelParameters configurationParams)
            throws ListingException {
        final IListingService<IResource> deviceConfigurationResultListingService = this.listingManagerService.getService(
                IDevice.class.getName(), propertiesForResult);

        final List<Object> criterion = createCriterion(configurationParams,
                deviceConfigurationResultListingService.getRestrictionFactory());

        List<ListingOrder> orderList = null;
        if (configurationParams.getSortFieldName() != null) {
            String sortFieldId = null;
            // Unlike the schedule device listing, this grid can also sort by "status", the
            // configuration result state column.
            if ("status".equals(configurationParams.getSortFieldName())) {
                sortFieldId = UIConfigurationResult.statusProperty.getId();
            }
            if ("deviceName".equals(configurationParams.getSortFieldName())) {
                sortFieldId = IDeviceProperties.HostName.getId();
            }
            if ("deviceModelName".equals(configurationParams.getSortFieldName())) {
                sortFieldId = IDeviceProperties.ModelName.getId();
            }
            if ("deviceMacAddress".equals(configurationParams.getSortFieldName())) {
                sortFieldId = IDeviceProperties.MacAddress.getId();
            }
            if ("manufacturer".equals(configurationParams.getSortFieldName())) {
                sortFieldId = IDeviceProperties.Manufacturer.getId();
            }
            if ("ipAddress".equals(configurationParams.getSortFieldName())) {
                sortFieldId = IDeviceProperties.IpAddress.getId();
            }
            if (sortFieldId != null) {
                orderList = new ArrayList<>();
                orderList.add(new ListingOrder(sortFieldId, !configurationParams.isSortFieldDescending()));
            }
        }

        final int pageSize = configurationParams.getPageSize();
        final int from = configurationParams.getStart();
        final IQueryFilter queryFilter = deviceConfigurationResultListingService.instanceQueryFilter(from,
                pageSize, orderList,
                criterion);
        final List<IResource> configurationResult = deviceConfigurationResultListingService.getListing(queryFilter);
        final long total = deviceConfigurationResultListingService.getTotal(queryFilter);

        final List<UIConfigurationResult> results = new ArrayList<UIConfigurationResult>(configurationResult.size());
        for (final IResource foundDevice : configurationResult) {
            results.add(new UIConfigurationResult(foundDevice));
        }
        final ListWithTotal<UIConfigurationResult> resultsListWithTotal = new ListWithTotal<UIConfigurationResult>(results,
                total);

        return resultsListWithTotal;
    }

    /**
     * Creates the read-task-properties error. Unlike the inline versions, it accepts a null
     * message code and uses an empty message text in that case.
     */
    private DeviceManagementException instanceDmExceptionNoParam() {
        final IMessageCode errorCode = this.messageCodeManagerService.instance(MessageTypeEnum.Error,
                SeverityLevelEnum.Normal,
                DEVICE_CONFIGURATION_ERROR_READING_TASK_PROPERTIES);
        return new DeviceManagementException(errorCode, DeviceManagementException.DeviceManagementExceptionCode.Unknown,
                (errorCode != null) ? errorCode.getMessageFormat().format(null) : "");
    }

    /**
     * Returns the per-property results of one device in one configuration task, grouped by
     * descriptor, so that a multi-property item appears as one row with a combined value and
     * state.
     */
    @Transactional(readOnly = true)
    @Override
    public ListWithTotal<UIConfigurationPropertyResult> getDetailedConfigurationHistory(
            final ConfigurationDetailsModelParameters configurationParams)
            throws AbstractBaseException {

        final IListingService<DeviceConfigurationHistoryPropertyResult> deviceConfigurationResultListingService = this.listingManagerService
                .getService(DeviceConfigurationHistoryPropertyResult.class.getName());

        final IRestrictionFactory factory = deviceConfigurationResultListingService.getRestrictionFactory();
        // Two equality restrictions: the device id and the task id from the parameters.
        final List<Object> criteria = Arrays.asList(factory.eq(DeviceConfigurationHistoryPropertyResult.deviceIdProperty.getId(),
                configurationParams.getDeviceId()),
                factory.eq(DeviceConfigurationHistoryPropertyResult.taskIdProperty.getId(), configurationParams.getTaskId()));
        // This filter, with page size -1, is used only to compute the total; the rows come from
        // the iterator over the same criteria.
        final IQueryFilter queryFilter = deviceConfigurationResultListingService.instanceQueryFilter(0, -1, null, criteria);

        final Iterator<DeviceConfigurationHistoryPropertyResult> iterator = deviceConfigurationResultListingService.getIterator(criteria);
        final Long totalNumber = deviceConfigurationResultListingService.getTotal(queryFilter);

        final List<UIConfigurationPropertyResult> results = new ArrayList<>();
        // Stored property values are read through the descriptor class loader, which is based on
        // the current thread's context class loader, so that value classes defined by descriptors
        // can be resolved.
        final ClassLoader descriptorsClassLoader = this.deviceConfigurationParametersService
                .getConfigurationDescriptorClassLoader(Thread.currentThread().getContextClassLoader());
        final Map<IDeviceConfigurationItemDescriptor, Collection<DeviceConfigurationHistoryPropertyResult>> multyPropertyDescriptors =
                                                                              new HashMap<>();
        while (iterator.hasNext()) {
            final DeviceConfigurationHistoryPropertyResult historyPropertyResult = iterator.next();

            final IDeviceConfigurationItemDescriptor descriptor = this.deviceConfigurationParametersService
                    .getDescriptorByPropertyId(historyPropertyResult.getPropertyId());
            // With no descriptor, or a descriptor without supported properties, the row is shown
            // as stored: the property id as descriptor id, the stored state and description, and
            // no value.
            if (descriptor == null) {
                 addPropertyResult(results, historyPropertyResult);
                 continue;
            }

            final Collection<IProperty<?>> properties = descriptor.getSupportedProperties();
            if (properties == null) {
                addPropertyResult(results, historyPropertyResult);
                continue;
            }
            // For a single-property descriptor, the row gets the descriptor id, the stored result
            // as its state when present, the converted value and a state description.
            if (properties.size() == 1) {
                final UIConfigurationPropertyResult result = new UIConfigurationPropertyResult();

                result.setDescriptorId(descriptor.getId());
                if (historyPropertyResult.getResult() != null) {
                    result.setState(historyPropertyResult.getResult().toString());
                }
                try {
                    // The stored value is wrapped in a property with the stored id and converted
                    // by the descriptor. An IOException or ClassNotFoundException while reading it
                    // becomes the read-task-properties error.
                    result.setDescriptorValue(descriptor.convertPropertiesToConfigurationItemValue(new ArrayList<>(Arrays
                            .asList(new PropertyImpl<>(historyPropertyResult
                                    .getPropertyId()).createPropertyWithValue(historyPropertyResult.getPropertyValue(descriptorsClassLoader))))));
                } catch (final IOException e) {
                    throw instanceDmExceptionNoParam();
                } catch (final ClassNotFoundException e) {
                    throw instanceDmExceptionNoParam();
                }

                // The stored error code, when present, is used as the message argument by
                // setStateDescription.
                setStateDescription(result,
                        historyPropertyResult.getResultMessageCodeKey(),
                        historyPropertyResult.getErrorCode());

                results.add(result);
            } else {
                // Rows of multi-property descriptors are collected per descriptor and handled
                // after the loop.
                Collection<DeviceConfigurationHistoryPropertyResult> multyPropertyDescriptorsResults =
                        multyPropertyDescriptors.get(descriptor);
                if (multyPropertyDescriptorsResults == null) {
                    multyPropertyDescriptorsResults = new HashSet<>();
                    multyPropertyDescriptors.put(descriptor, multyPropertyDescriptorsResults);
                }
                multyPropertyDescriptorsResults.add(historyPropertyResult);
            }
        }

        if (!multyPropertyDescriptors.isEmpty()) {
            for (final Map.Entry<IDeviceConfigurationItemDescriptor,
                            Collection<DeviceConfigurationHistoryPropertyResult>> multyPropertyDescriptorsEntry
                    : multyPropertyDescriptors.entrySet()) {
                final IDeviceConfigurationItemDescriptor descriptor = multyPropertyDescriptorsEntry.getKey();

                final UIConfigurationPropertyResult result = new UIConfigurationPropertyResult();
                result.setDescriptorId(descriptor.getId());

                // The combined state starts as Ok and becomes Failed if any row in the group
                // failed.
                Result.ResultEnum multyPropertyResult = Result.ResultEnum.Ok;

                final Collection<IProperty<?>> multyPropertyValues = new HashSet<>();
                final List<DeviceConfigurationHistoryPropertyResult> sortedProps = new ArrayList<>();
                DeviceConfigurationHistoryPropertyResult propertyResultForDetails = null;
                for (final DeviceConfigurationHistoryPropertyResult propertyResult : multyPropertyDescriptorsEntry.getValue()) {
                    // Only failed rows that carry a message code key can supply the description.
                    if (Result.ResultEnum.Failed.equals(propertyResult.getResult())) {
                        multyPropertyResult = Result.ResultEnum.Failed;
                        if (propertyResult.getResultMessageCodeKey() != null) {
                            sortedProps.add(propertyResult);
                        }
                    } else
                        if (propertyResultForDetails == null) {
                            // Among rows that did not fail, the first one met in the group's set
                            // supplies the description for an Ok result. Set iteration order is
                            // not defined.
                            propertyResultForDetails = propertyResult;
                        }
                    // Every row's value, failed or not, goes into the combined value set.
                    try {
                        multyPropertyValues.add(new PropertyImpl<>(
                                        propertyResult.getPropertyId()).createPropertyWithValue(propertyResult
                                                .getPropertyValue(descriptorsClassLoader)));
                    } catch (final IOException e) {
                        throw instanceDmExceptionNoParam();
                    } catch (final ClassNotFoundException e) {
                        throw instanceDmExceptionNoParam();
                    }
                }
                result.setState(multyPropertyResult.toString());
                if (Result.ResultEnum.Failed.equals(multyPropertyResult)) {
                    if (!sortedProps.isEmpty()) {
                        // Failed rows are ordered by their message key string and the lowest key's
                        // description is shown. Example: failed rows with keys "b.err" and "a.err"
                        // show the message for "a.err" with that row's error code.
                        Collections.sort(sortedProps, new Comparator<DeviceConfigurationHistoryPropertyResult>() {

                            @Override
                            public int compare(final DeviceConfigurationHistoryPropertyResult o1,
                                    final DeviceConfigurationHistoryPropertyResult o2) {
                                return o1.getResultMessageCodeKey().compareTo(o2.getResultMessageCodeKey());
                            }
                        });
                        final DeviceConfigurationHistoryPropertyResult propResult = sortedProps.get(0);
                        setStateDescription(result, propResult.getResultMessageCodeKey(), propResult.getErrorCode());
                    } else {
                        // A failed group in which no failed row has a key gets the generic
                        // CannotSetPropertyToDevice description.
                        setStateDescription(result, DeviceMgtErrorCode.CannotSetPropertyToDevice.getId(), null);
                    }
                } else
                    if (propertyResultForDetails != null) {
                        // For an Ok group, the description comes from the chosen row's own key and
                        // error code.
                        setStateDescription(result, propertyResultForDetails.getResultMessageCodeKey(), propertyResultForDetails.getErrorCode());
                    } else {
                        setStateDescription(result, DeviceMgtErrorCode.ConfigurationPropertySetSuccessfully.getId(), null);
                    }
                // The descriptor converts the whole value set into one item value for the row.
                result.setDescriptorValue(descriptor.convertPropertiesToConfigurationItemValue(multyPropertyValues));
                results.add(result);
            }
        }

        // Wraps the built rows together with the total computed from the filter.
        final ListWithTotal<UIConfigurationPropertyResult> resultsListWithTotal = new ListWithTotal<UIConfigurationPropertyResult>(results,
                totalNumber);

        return resultsListWithTotal;
    }

    /**
     * Builds the row for a history entry without a usable descriptor; the property id is used as
     * the descriptor id and no value is set.
     */
    private void addPropertyResult(final List<UIConfigurationPropertyResult> results,
                                 final DeviceConfigurationHistoryPropertyResult historyPropertyResult) {
        final UIConfigurationPropertyResult result = new UIConfigurationPropertyResult();

        result.setDescriptorId(historyPropertyResult.getPropertyId());
        if (historyPropertyResult.getResult() != null) {
            result.setState(historyPropertyResult.getResult().toString());
        }

        setStateDescription(result,
                historyPropertyResult.getResultMessageCodeKey(),
                historyPropertyResult.getErrorCode());

        results.add(result);
    }

    /**
     * Sets a localized description when a key is given; a null key leaves the description
     * unchanged.
     */
    private void setStateDescription(final UIConfigurationPropertyResult result,
            final String resultMessageCodeKey,
            final Long msgCodeArgument) {
        if (resultMessageCodeKey != null) {
            // A message code registered in the remote UI portal is preferred. Otherwise an error
            // message code is created for the key, and if that is also null no description is set.
            IMessageCode messageCode = this.remoteUiPortalService
                    .getRegisteredMessageCode(resultMessageCodeKey);
            if (messageCode == null) {
                messageCode = this.messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.Normal, resultMessageCodeKey);
            }
            if (messageCode != null) {
                // A non-null numeric code is turned into text by SnmpErrorCodeHelper using this
                // bundle and passed as the only format argument. Otherwise the message is
                // formatted with no arguments.
                final Object[] arguments = (msgCodeArgument != null) ? new Object[] {
                        SnmpErrorCodeHelper.convertCodeToText(msgCodeArgument.intValue(), this.bundleContext.getBundle()) } : null;
                result.setStateDescription(messageCode.getMessageFormat().format(arguments));
            }
        }
    }

    /**
     * Lists the task runs of a schedule with configured and failed device counts. Sorting by
     * either count is done by the history repository; every other case goes through the completed
     * task listing. total is the number of items actually added.
     */
    @SuppressWarnings("rawtypes")
    @Transactional
    @Override
    public ListWithTotal<ConfigurationTaskInstanceHistoryItem> getScheduleResults(final ConfigurationResultModelParameters resultModelParams)
            throws AbstractBaseException {

        final ArrayList<ConfigurationTaskInstanceHistoryItem> result = new ArrayList<ConfigurationTaskInstanceHistoryItem>();
        long total = 0;
        // The exact names "numberOfConfiguredDevices" and "numberOfFailedDevices" select the
        // repository branch, which also receives the sort direction.
        if ("numberOfConfiguredDevices".equals(resultModelParams.getSortFieldName())
                || "numberOfFailedDevices".equals(resultModelParams.getSortFieldName())) {

            final Collection<DeviceConfigurationHistoryTaskResult> configTaskResults = this.deviceConfigurationRepository
                    .loadDeviceConfigurationHistoryTaskResults(resultModelParams.getScheduleId(),
                            resultModelParams.getSortFieldName(),
                            resultModelParams.isSortFieldDescending());

            for (final DeviceConfigurationHistoryTaskResult configTaskResult : configTaskResults) {
                final TaskInstanceHistoryItem item = this.taskDtoManager.getTaskInstanceHistoryItem(configTaskResult.getTaskId());
                // A task result whose history item cannot be found is left out and not counted.
                if (item != null) {
                    result.add(new ConfigurationTaskInstanceHistoryItem(
                            item,
                            configTaskResult.getNumberOfConfiguredDevices(),
                            configTaskResult.getNumberOfFailedDevices()));
                    total++;
                }
            }
        } else {
            // Completed tasks whose ScheduledTaskResourceId equals the schedule id.
            final IListingService<ICompletedTaskInfo> completedTasksListingService = this.listingManagerService
                    .getService(ICompletedTaskInfo.class.getName());

            final List<Object> criterion = new ArrayList<>();
            criterion.add(completedTasksListingService.getRestrictionFactory().eq
                    (ICompletedTaskInfo.ICompletedTaskInfoPropertyIds.ScheduledTaskResourceId.getId(),
                            resultModelParams.getScheduleId()));

            final List<ListingOrder> orderList = new ArrayList<ListingOrder>();
            if (ICompletedTaskInfo.ICompletedTaskInfoPropertyIds.TaskState.getId().equals(resultModelParams.getSortFieldName())
                    || ICompletedTaskInfo.ICompletedTaskInfoPropertyIds.StartTime.getId().equals(resultModelParams.getSortFieldName())
                    || ICompletedTaskInfo.ICompletedTaskInfoPropertyIds.EndTime.getId().equals(resultModelParams.getSortFieldName())) {

                // Only state, start time and end time are accepted as sort fields here, and the
                // ascending flag is the inverse of descending.
                orderList.add(new ListingOrder(resultModelParams.getSortFieldName(), !resultModelParams.isSortFieldDescending()));
            }

            // The query filter is built with offset 0 and size 1000, but only its criteria are
            // passed to getIterator, together with the order list.
            final IQueryFilter queryFilter = completedTasksListingService.instanceQueryFilter(0, 1000,
                    orderList,
                    criterion);

            final Iterator<ICompletedTaskInfo> iterator = completedTasksListingService.getIterator(queryFilter.getCriteria(), orderList);

            while (iterator.hasNext()) {
                final ICompletedTaskInfo completedTaskInfo = iterator.next();
                final DeviceConfigurationHistoryTaskResult taskResult = this.deviceConfigurationRepository
                        .loadDeviceConfigurationHistoryTaskResult(completedTaskInfo.getTaskResourceId());
                if (taskResult != null) {
                    result.add(new ConfigurationTaskInstanceHistoryItem(
                            completedTaskInfo,
                            taskResult.getNumberOfConfiguredDevices(),
                            taskResult.getNumberOfFailedDevices()));
                } else {
                    result.add(new ConfigurationTaskInstanceHistoryItem(completedTaskInfo, 0, 0));
                }
                // Every completed task is counted, including one without stored counts, which
                // shows 0 and 0.
                total++;
            }
        }

        final IListingService<ICompletedTaskInfo> completedTasksListingService = this.listingManagerService
                .getService(ICompletedTaskInfo.class.getName());

        final List<Object> criterion = new ArrayList<>();
        criterion.add(completedTasksListingService.getRestrictionFactory().eq
                (ICompletedTaskInfo.ICompletedTaskInfoPropertyIds.ScheduledTaskResourceId.getId(),
                        resultModelParams.getScheduleId()));

        return new ListWithTotal<>(result,
                 total);
    }

    /**
     * Builds the category tree of configurable items for the UI. An item is dropped when any of
     * its properties matches a menu the user lacks authority or a valid license for. With a
     * positive target device id, each item also carries the value read from that device.
     * Categories left with no children and no descriptors are omitted.
     */
    @Override
    public Collection<DeviceConfigurationCategoryDto> getDeviceConfigurationCategories(final Long configValuesTargetDeviceId)
            throws AbstractBaseException {
        final Collection<DeviceConfigurationCategoryDto> result = new ArrayList<>();

        // Menus from three resource groups are merged. Their ids are later compared with property
        // ids to decide what to block.
        final List<IMenu> resourceMenus = this.remoteUiPortalService.getResourceMenus("RESOURCE.PROPERTY_LISTING");
        resourceMenus.addAll(this.remoteUiPortalService.getResourceMenus("RESOURCE.DEVICE_CONFIGURATION"));
        resourceMenus.addAll(this.remoteUiPortalService.getResourceMenus("RESOURCE.DEVICE_DATA_COLLECTION"));
        // A per-call license cache keyed by owner app id. It is shared across the recursive menu
        // walk, so each owner's license is evaluated at most once per call.
        final Map<String, Boolean> licenseValidMap = new Hashtable<String, Boolean>();

        final Set<String> blockedPropertyIds = new HashSet<>();
        computeBlockedPropertyIds(resourceMenus, blockedPropertyIds, licenseValidMap);

        final Collection<DeviceConfigurationCategory> categories = this.deviceConfigurationParametersService.getConfigurationCategoriesTree();

        final Map<String, DeviceConfigurationItem> configurationItemsMap = new HashMap<>();
        // A null, zero or negative id skips data collection and builds the tree without values.
        if ((configValuesTargetDeviceId != null) && (configValuesTargetDeviceId > 0)) {
            final Collection<IProperty<?>> allPropertiesAvailableForConfiguration = this.deviceConfigurationParametersService
                    .getAllPropertiesAvailableForConfiguration();
            // The device is first probed and then asked for all configurable properties. Both
            // collections run synchronously.
            final Collection<Result<Result.ResultEnum, IProperty<?>>> dataCollectionResult = runDeviceDataCollection(configValuesTargetDeviceId,
                    allPropertiesAvailableForConfiguration);

            // When properties were requested but no result came back, the error is
            // ConfigurationTaskCannotConnectToDevice with the ConnectionError code.
            if (!allPropertiesAvailableForConfiguration.isEmpty()
                    && ((dataCollectionResult == null) || dataCollectionResult.isEmpty())) {
                final IMessageCode messageCode = this.messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.Normal,
                        DeviceMgtErrorCode.ConfigurationTaskCannotConnectToDevice.getId());
                throw new DeviceManagementException(messageCode,
                        DeviceManagementException.DeviceManagementExceptionCode.ConnectionError,
                        messageCode.getMessageFormat().format(null));

            }

            // Collected values are turned into items and keyed by item id; the tree builder looks
            // them up by descriptor id.
            final Collection<DeviceConfigurationItem> configurationItems = this.deviceConfigurationParametersService
                    .convertDataCollectionResultsToItemsWithValue(dataCollectionResult);
            if (configurationItems != null) {
                for (final DeviceConfigurationItem configurationItem : configurationItems) {
                    configurationItemsMap.put(configurationItem.getId(), configurationItem);
                }
            }

            for (final DeviceConfigurationCategory category : categories) {
                final DeviceConfigurationCategoryDto configurationCategoryDto = createConfigurationCategoryDto(category,
                        configurationItemsMap,
                        blockedPropertyIds);
                // isNotEmpty drops top-level categories that have neither children nor
                // descriptors.
                if (isNotEmpty(configurationCategoryDto)) {
                    result.add(configurationCategoryDto);
                }
            }
        } else {
            for (final DeviceConfigurationCategory category : categories) {
                final DeviceConfigurationCategoryDto configurationCategoryDto = createConfigurationCategoryDto(category,
                        blockedPropertyIds);
                if (isNotEmpty(configurationCategoryDto)) {
                    result.add(configurationCategoryDto);
                }
            }
        }

        return result;
    }

    /**
     * True when the DTO has at least one child category or at least one descriptor. Null lists
     * count as empty.
     */
    private boolean isNotEmpty(final DeviceConfigurationCategoryDto configurationCategoryDto) {
        return ((configurationCategoryDto.getChildren() != null)
                && !configurationCategoryDto.getChildren().isEmpty()) ||
                ((configurationCategoryDto.getConfigurationDescriptors() != null)
                && !configurationCategoryDto.getConfigurationDescriptors().isEmpty());
    }

    /**
     * Walks the menu tree and adds the id of every menu that has a non-empty authority and either
     * fails the authority check or lacks a valid license. A menu without an authority is never
     * blocked itself.
     */
    @SuppressWarnings("deprecation")
    private void computeBlockedPropertyIds(final List<IMenu> resourceMenus, final Set<String> blockedPropertyIds,
            final Map<String, Boolean> licenseValidMap) {
        for (final IMenu menu : resourceMenus) {
            if (menu != null) {
                if ((menu.getAuthority() != null) && (menu.getAuthority().length() > 0)) {
                    if (!this.authorityCheckerService.checkAuthority(menu.getAuthority()) || !validLicense(menu, licenseValidMap)) {
                        blockedPropertyIds.add(menu.getId());
                    }
                }
                // Child menus are checked on their own, whether or not their parent was blocked.
                if (!menu.getChildMenus().isEmpty()) {
                    computeBlockedPropertyIds(menu.getChildMenus(), blockedPropertyIds, licenseValidMap);
                }
            }
        }
    }

    /**
     * A menu that is not license protected is valid. Otherwise owner app ids are checked in order.
     * A cached verdict is returned at once. An owner whose license retrieval is allowed moves the
     * check to the next owner. The first denied owner makes the result false. Null owner ids are
     * skipped.
     */
    @SuppressWarnings("deprecation")
    private boolean validLicense(final IMenu menu, final Map<String, Boolean> licenseValidMap) {
        boolean retVal = true;
        if (!menu.isLicenseProtected()) {
            return true;
        }
        final Collection<String> ownerAppIdList = menu.getOwnerAppIdList();
        License xoaLicense = null;
        for (final String ownerAppId : ownerAppIdList) {
            if (ownerAppId == null) {
                continue;
            }
            try {
                final Boolean validLicense = licenseValidMap.get(ownerAppId);
                if (validLicense != null) {
                    retVal = validLicense;
                } else {
                    // A newly checked owner is cached as valid first and overwritten with false
                    // only when retrieval is denied.
                    licenseValidMap.put(ownerAppId, retVal);
                    xoaLicense = this.xoaLicenseContainer.getLicense(ownerAppId);
                    final Result<Result.ResultEnum, List<IMessageCode>> result =
                            this.operationDecisionService.isAllowed((IResource) xoaLicense,
                                    IOperationDecisionService.ResourceOperationEnum.Retrieve.name());
                    // continue skips the break, so the next owner is checked too. A menu stays
                    // valid while each owner checked before a cached one is either allowed or
                    // fails with an exception.
                    if (result.getResult() == Result.ResultEnum.Ok) {
                        continue;
                    }
                    retVal = false;
                    licenseValidMap.put(ownerAppId, retVal);
                }
            } catch (final RuntimeException e) {
                // A RuntimeException for one owner is logged, and that owner does not change the
                // outcome.
                logger.error("Cannot calcylate license settings", e);
                continue;
            }
            // Reached after a cached verdict or a denial; either one ends the loop.
            break;
        }
        return retVal;
    }

    /**
     * Recursively builds a category DTO with item values. A child is kept only when it ends up
     * with children or descriptors of its own, so empty branches are removed from the bottom up.
     */
    private DeviceConfigurationCategoryDto createConfigurationCategoryDto(final DeviceConfigurationCategory category,
            final Map<String, DeviceConfigurationItem> configurationItemsMap, final Set<String> blockedPropertyIds) {
        final DeviceConfigurationCategoryDto categoryDto = new DeviceConfigurationCategoryDto(category);
        final List<DeviceConfigurationCategory> categoryChildren = category.getChildren();
        final List<DeviceConfigurationCategoryDto> categoryDtoChildren = new ArrayList<>();
        if (categoryChildren != null) {
            for (final DeviceConfigurationCategory unfilledCategoryChild : categoryChildren) {
                final DeviceConfigurationCategoryDto configurationCategoryDto = createConfigurationCategoryDto(
                        unfilledCategoryChild,
                        configurationItemsMap,
                        blockedPropertyIds);
                if (!configurationCategoryDto.getChildren().isEmpty()
                        || !configurationCategoryDto.getConfigurationDescriptors().isEmpty()) {
                    categoryDtoChildren.add(configurationCategoryDto);
                }
            }
        }
        categoryDto.setChildren(categoryDtoChildren);

        final List<IDeviceConfigurationItemDescriptor> descriptors = category.getConfigurationDescriptors();
        final List<DeviceConfigurationDescriptorDto> descriptorsDto = new ArrayList<>();
        if (descriptors != null) {
            for (final IDeviceConfigurationItemDescriptor descriptor : descriptors) {
                // isBlockedProperties returns true when none of the descriptor's properties is
                // blocked, so this keeps the allowed descriptors.
                if (isBlockedProperties(blockedPropertyIds, descriptor.getSupportedProperties())) {
                    DeviceConfigurationItem item = configurationItemsMap.get(descriptor.getId());
                   // A descriptor missing from the collected items is still shown, with a new item
                   // of the same id marked NotSupported.
                   if (item == null) {
                        logger.warn("Descriptor id=" + descriptor.getId() + " haven't been collected by DeviceDataCollection");
                        item = new DeviceConfigurationItem();
                        item.setId(descriptor.getId());
                        item.setSupported(EnabledEnum.NotSupported);
                    }
                    descriptorsDto.add(new DeviceConfigurationDescriptorDto(descriptor, item));
                }
            }
        }
        categoryDto.setConfigurationDescriptors(descriptorsDto);

        return categoryDto;
    }

    /**
     * The same tree walk without device values. The set argument holds the blocked property ids.
     */
    private DeviceConfigurationCategoryDto createConfigurationCategoryDto(final DeviceConfigurationCategory category,
            final Set<String> validProperties) {
        final DeviceConfigurationCategoryDto categoryDto = new DeviceConfigurationCategoryDto(category);
        final List<DeviceConfigurationCategory> categoryChildren = category.getChildren();
        final List<DeviceConfigurationCategoryDto> categoryDtoChildren = new ArrayList<>();
        if (categoryChildren != null) {
            for (final DeviceConfigurationCategory unfilledCategoryChild : categoryChildren) {
                final DeviceConfigurationCategoryDto configurationCategoryDto = createConfigurationCategoryDto(unfilledCategoryChild,
                        validProperties);
                if (!configurationCategoryDto.getChildren().isEmpty() || !configurationCategoryDto.getConfigurationDescriptors().isEmpty()) {
                    categoryDtoChildren.add(createConfigurationCategoryDto(unfilledCategoryChild, validProperties));
                }
            }
        }
        categoryDto.setChildren(categoryDtoChildren);

        final List<IDeviceConfigurationItemDescriptor> descriptors = category.getConfigurationDescriptors();
        final List<DeviceConfigurationDescriptorDto> descriptorsDto = new ArrayList<>();
        if (descriptors != null) {
            for (final IDeviceConfigurationItemDescriptor descriptor : descriptors) {
                if (isBlockedProperties(validProperties, descriptor.getSupportedProperties())) {
                    // No item value is attached because no device was read.
                    descriptorsDto.add(new DeviceConfigurationDescriptorDto(descriptor, null));
                }
            }
        }
        categoryDto.setConfigurationDescriptors(descriptorsDto);

        return categoryDto;
    }

    // true when none of the supported properties is in the blocked set
    private boolean isBlockedProperties(final Set<String> blockedPropertyIds, final Collection<IProperty<?>> supportedProperties) {
        // Starts as true, so a null or empty supported list counts as allowed; the loop stops at
        // the first blocked id. Example: blocked {"x"} with supported [a, x, b] returns false
        // after checking x, while [a, b] returns true.
        boolean result = true;
        if (supportedProperties != null) {
            for (final IProperty<?> property : supportedProperties) {
                result = !blockedPropertyIds.contains(property.getId());
                if (!result) {
                    break;
                }
            }
        }
        return result;
    }

    /**
     * Reads configuration values from one device in two steps: a small collection of the serial
     * number as a connection check, then a collection of all requested properties. Returns the
     * per-property results for that device.
     */
    private Collection<Result<Result.ResultEnum, IProperty<?>>> runDeviceDataCollection(final Long deviceId, final Collection<IProperty<?>> properties)
            throws ListingException, DeviceManagementException, TaskManagerException {

        try {
            if (logger.isInfoEnabled()) {
                logger.info("Checking device id=" + deviceId + " for connectivity, requesting serial number");
            }
            // A failing probe stops the method here, before the larger collection is started.
            collectData(deviceId, Collections.<IProperty<?>> singletonList(IDeviceProperties.SerialNumber));
        } catch (final DeviceManagementException e) {
            logger.debug("Failed to check device id=" + deviceId + " for connectivity", e);

            final IMessageCode messageCode = e.getMessageCode();
            // For a MessageCodeImplementor code, the exception is rebuilt with a message formatted
            // from the code's own arguments, keeping the original exception code and cause. Any
            // other code is rethrown unchanged.
            if (messageCode instanceof MessageCodeImplementor) {
                final MessageCodeImplementor code = (MessageCodeImplementor) messageCode;
                String message = null;
                if (code != null) {
                    final MessageFormat messageFormat = code.getMessageFormat();
                    if (messageFormat != null) {
                        message = messageFormat.format(code.getArguments().toArray());
                    }
                }
                throw new DeviceManagementException(code, e.getDeviceManagementExceptionCode(), message, e);
            } else {
                throw e;
            }
        }
        if (logger.isInfoEnabled()) {
            logger.info("Collecting the configuratiuon item values for device id=" + deviceId);
        }
        // The second collection uses the full property list, and its results for this device are
        // returned.
        return collectData(deviceId, properties).getResultForDevice(deviceId);
    }

    /**
     * Starts a UI-priority data collection task for one device, waits for it and returns its
     * result. A per-device error is turned into a DeviceManagementException.
     */
    private DeviceDataCollectionTaskResult collectData(final Long configValuesTargetDeviceId,
            final Collection<IProperty<?>> allPropertiesAvailableForConfiguration)
            throws DeviceManagementException,
            TaskManagerException {
        final ITask task = this.dataCollectionService.createRunnableTask(Collections.singleton(configValuesTargetDeviceId),
                allPropertiesAvailableForConfiguration, IDeviceDataCollectionWithPriority.DataCollectionTaskType.UI);

        this.taskManagerService.start(task);

        // The completed data is read right after waitForComplete returns.
        this.taskManagerService.waitForComplete(DEVICE_DATA_COLLECTION_TIMEOUT, task);

        final Object completedPrivateData = task.getCompletedPrivateData();
        // Anything other than a DeviceDataCollectionTaskResult as completed data, including null,
        // is reported as the read-task-properties error.
        if (!(completedPrivateData instanceof DeviceDataCollectionTaskResult)) {
            final IMessageCode errorCode = this.messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.Normal,
                    DEVICE_CONFIGURATION_ERROR_READING_TASK_PROPERTIES);
            throw new DeviceManagementException(errorCode, DeviceManagementException.DeviceManagementExceptionCode.Unknown,
                    errorCode == null ? null : errorCode.getMessageFormat().format(null));
        }

        final DeviceDataCollectionTaskResult result = (DeviceDataCollectionTaskResult) completedPrivateData;
        // A non-null error message code for the device means the collection failed for it. Its id
        // is created again as an error code through the message code manager.
        final IMessageCode messageCode = result.getErrorMessageCode(configValuesTargetDeviceId);

        if (messageCode != null) {
            final IMessageCode errorCode = this.messageCodeManagerService.instance(MessageTypeEnum.Error,
                    SeverityLevelEnum.Normal, messageCode.getId());

            // The arguments of a MessageCodeImplementor are carried into the formatted message;
            // other codes are formatted without arguments.
            if (messageCode instanceof MessageCodeImplementor) {
                throw new DeviceManagementException(errorCode, DeviceManagementException.DeviceManagementExceptionCode.Unknown,
                        errorCode == null ? null : errorCode.getMessageFormat().format(((MessageCodeImplementor) messageCode).getArguments()
                                .toArray()));
            } else {
                throw new DeviceManagementException(errorCode, DeviceManagementException.DeviceManagementExceptionCode.Unknown,
                        errorCode == null ? null : errorCode.getMessageFormat().format(null));
            }
        }

        logger.info("Completed the data collection task id=" + task.getResourceId());
        return result;
    }

    /**
     * Converts device ids of any Number type to a set of Long; a null collection fails with
     * DeviceNotFound. Example: [3, 3L, 4.0] becomes {3, 4}.
     */
    private Collection<Long> computeDeviceIds(final Collection<? extends Number> deviceIds) throws DeviceManagementException {
        if (deviceIds == null) {
            final IMessageCode messageCode = this.messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.Normal,
                    DeviceMgtErrorCode.DeviceNotFound.getId());

            throw new DeviceManagementException(messageCode, DeviceManagementException.DeviceManagementExceptionCode.Unknown,
                    messageCode.getMessageFormat().format(null));
        }

        // The HashSet drops duplicate ids and does not keep the input order.
        final Collection<Long> result = new HashSet<>(deviceIds.size());

        for (final Number deviceId : deviceIds) {
            try {
                result.add(deviceId.longValue());
            } catch (final NumberFormatException e) {
                final IMessageCode messageCode = this.messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.Normal,
                        DeviceMgtErrorCode.DeviceNotFound.getId());

                throw new DeviceManagementException(messageCode, DeviceManagementException.DeviceManagementExceptionCode.Unknown,
                        messageCode.getMessageFormat().format(null), e);
            }
        }
        return result;
    }

    /**
     * Changes the start time, name and recurrence of an existing schedule and passes it to the
     * scheduler's update. An unknown schedule id fails with task-not-found.
     */
    @Override
    public void updateConfigurationSchedule(final Long scheduleId, final String name,
            final Calendar newStartDate, final String recurringInterval)
            throws AbstractBaseException {
        final IScheduledTaskInfo currentInfo = this.taskDtoManager.getScheduleTaskInfo(scheduleId);
        if (currentInfo != null) {
            currentInfo.setStartTime(newStartDate.getTime());
            currentInfo.setTaskName(name);
            // valueOf needs the exact enum constant name, such as "Weekly"; any other text throws
            // IllegalArgumentException. newStartDate must not be null, since its time is read
            // above.
            currentInfo.setRecurringInterval(RecurringIntervalEnum.valueOf(recurringInterval));
            this.taskSchedulerService.update(currentInfo);
        } else {
            final IMessageCode messageCode = this.messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.Normal,
                    DEVICE_CONFIGURATION_ERROR_TASK_NOT_FOUND);

            throw new DeviceManagementException(messageCode, DeviceManagementException.DeviceManagementExceptionCode.Unknown,
                    messageCode.getMessageFormat().format(null));
        }
    }

    /**
     * Loads a template with its items converted for the UI. An unknown id is logged and returns
     * null.
     */
    @Override
    public ConfigurationTemplateDto loadConfigurationTemplate(final Long templateId) {
        final DeviceConfigurationTemplate template = this.templateRepository.loadTemplate(templateId);
        if (template != null) {
            final ClassLoader descriptorsClassLoader = this.deviceConfigurationParametersService
                    .getConfigurationDescriptorClassLoader(Thread.currentThread().getContextClassLoader());
            final ConfigurationTemplateDto result = new ConfigurationTemplateDto(template);

            result.setTemplateItems(this.deviceConfigurationParametersService.convertPropertiesToItemsWithValue(template
                    .getConfigurationTemplateParameters(descriptorsClassLoader)));
            return result;
        }
        logger.error("Template not found for id=" + templateId);
        return null;
    }

    /**
     * Loads and serializes in one call. An unknown id reaches the conversion as null and is
     * reported as a corrupted template.
     */
    @Override
    public String loadAndConvertConfigurationTemplateToXml(final Long templateId) throws AbstractBaseException {
        final DeviceConfigurationTemplate template = this.templateRepository.loadTemplate(templateId);
        return convertConfigurationTemplateToXml(template);
    }

    /**
     * Writes a template as XStream XML that holds only its configuration parameters. A null
     * template, or any RuntimeException during conversion, gives the template-corrupted error.
     */
    @Override
    public String convertConfigurationTemplateToXml(final DeviceConfigurationTemplate template) throws AbstractBaseException {
        if (template == null) {
            final IMessageCode messageCode = this.messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.Normal,
                    DEVICE_CONFIGURATION_ERROR_TEMPLATE_CORRUPTED);
            throw new DeviceManagementException(messageCode,
                    DeviceManagementException.DeviceManagementExceptionCode.Unknown,
                    messageCode.getMessageFormat().format(null));
        }
        try {
            final XStream xStream = new XStream();

            final ClassLoader descriptorsClassLoader = this.deviceConfigurationParametersService
                    .getConfigurationDescriptorClassLoader(null);

            // A new template copy with name and id set to null, so the exported XML carries only
            // the parameters. On import, the name is taken from the file name instead.
            final DeviceConfigurationTemplate toBeSaved = new DeviceConfigurationTemplate();

            toBeSaved.setConfigurationTemplateParameters(template.getConfigurationTemplateParameters(descriptorsClassLoader));
            toBeSaved.setName(null);
            toBeSaved.setTemplateId(null);

            return xStream.toXML(toBeSaved);
        } catch (final RuntimeException e) {
            final IMessageCode messageCode = this.messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.Normal,
                    DEVICE_CONFIGURATION_ERROR_TEMPLATE_CORRUPTED);
            throw new DeviceManagementException(messageCode,
                    DeviceManagementException.DeviceManagementExceptionCode.Unknown,
                    messageCode.getMessageFormat().format(null));
        }
    }

    /**
     * Imports a template from XML and names it after the file without its last extension. The
     * template is not saved here; it is only returned as a DTO with converted items.
     */
    @Override
    public ConfigurationTemplateDto createConfigurationTemplateFromFile(final String xml, final String fileName)
            throws AbstractBaseException {
        final DeviceConfigurationTemplate template = convertXmlToConfigurationTemplate(xml);

        String templateName;
        if (fileName == null) {
            templateName = "template";
        } else {
            // Name examples: "office.xml" gives "office", "a.b.xml" gives "a.b", "config" stays
            // "config", ".xml" gives an empty name, and a null file name gives "template".
            final int extensionIndex = fileName.lastIndexOf(".");
            templateName = extensionIndex >= 0 ? fileName.substring(0, extensionIndex) : fileName;
        }
        template.setName(templateName);

        final ConfigurationTemplateDto result = new ConfigurationTemplateDto(template);

        final ClassLoader descriptorsClassLoader = this.deviceConfigurationParametersService.getConfigurationDescriptorClassLoader(null);
        result.setTemplateItems(this.deviceConfigurationParametersService.convertPropertiesToItemsWithValue(template
                .getConfigurationTemplateParameters(descriptorsClassLoader)));
        return result;
    }

    /**
     * Parses XML into a template. Any parse failure, or a root object of another type, ends in the
     * template-corrupted error.
     */
    @Override
    public DeviceConfigurationTemplate convertXmlToConfigurationTemplate(final String xml) throws AbstractBaseException {
        try {
            final XStream xStream = new XStream();
            // Starts from XStream's default security setup and then also allows any type under the
            // two listed package trees, with classes loaded through the descriptor class loader.
            XStream.setupDefaultSecurity(xStream);
            xStream.allowTypesByWildcard(new String[] {
                    "com.samsung.solution.**",
                    "net.xoaframework.**"
            });
            xStream.setClassLoader(this.deviceConfigurationParametersService.getConfigurationDescriptorClassLoader(null));

            final Object template = xStream.fromXML(xml);
            // Well-formed XML whose root object is of another type is rejected here with the same
            // error.
            if (!(template instanceof DeviceConfigurationTemplate)) {
                final IMessageCode messageCode = this.messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.Normal,
                        DEVICE_CONFIGURATION_ERROR_TEMPLATE_CORRUPTED);
                throw new DeviceManagementException(messageCode,
                        DeviceManagementException.DeviceManagementExceptionCode.Unknown,
                        messageCode.getMessageFormat().format(null));
            }
            return (DeviceConfigurationTemplate) template;
        } catch (final RuntimeException e) {
            final IMessageCode messageCode = this.messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.Normal,
                    DEVICE_CONFIGURATION_ERROR_TEMPLATE_CORRUPTED);
            throw new DeviceManagementException(messageCode,
                    DeviceManagementException.DeviceManagementExceptionCode.Unknown,
                    messageCode.getMessageFormat().format(null));
        }
    }

    /**
     * Saves the properties of a scheduled task as a template. With a template id, the existing
     * template's name is reused and the save gets true as its last argument. Without one, a
     * template named templateName is saved with false. An unknown schedule fails with
     * task-not-found.
     */
    @Override
    public void createConfigurationTemplateBasedOnConfigurationTask(final Long taskId,
            final String templateName, final Long templateId) throws AbstractBaseException {
        final IScheduledTaskInfo scheduledTaskInfo = this.taskDtoManager.getScheduleTaskInfo(taskId);
        if (scheduledTaskInfo != null) {
            IDeviceServiceTypeCallBackParam callBackParam;

            try {
                callBackParam = this.deviceConfigurationService.getCallBackProperties(scheduledTaskInfo);
            } catch (final RuntimeException e) {
                final IMessageCode errorCode = this.messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.Normal,
                        DEVICE_CONFIGURATION_ERROR_READING_TASK_PROPERTIES);
                throw new DeviceManagementException(errorCode, DeviceManagementException.DeviceManagementExceptionCode.Unknown,
                        errorCode.getMessageFormat().format(null));
            }

            if (templateId != null) {
                final DeviceConfigurationTemplate configurationTemplate = this.templateRepository.loadTemplate(templateId);

                // A missing template or missing callback data is only logged; nothing is saved and
                // no error is raised.
                if ((configurationTemplate != null) && (callBackParam != null)) {
                    this.templateRepository.saveTemplate(configurationTemplate.getName(), callBackParam.getProperties(), true);
                } else {
                    logger.error(
                            "Failed to get non-null configurationTemplate for id= " + templateId + "or callBackParam for task id=" + taskId);
                }
            } else
                if (callBackParam != null) {
                    // Without callback data, nothing is saved and no error is raised.
                    this.templateRepository.saveTemplate(templateName, callBackParam.getProperties(), false);
                }
        } else {
            final IMessageCode messageCode = this.messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.Normal,
                    DEVICE_CONFIGURATION_ERROR_TASK_NOT_FOUND);

            throw new DeviceManagementException(messageCode, DeviceManagementException.DeviceManagementExceptionCode.Unknown,
                    messageCode.getMessageFormat().format(null));
        }
    }

    /**
     * Wraps each stored template in a DTO. A null collection from the repository stays null.
     */
    @Override
    public Collection<ConfigurationTemplateDto> loadConfigurationTemplates() {
        final Collection<DeviceConfigurationTemplate> templates = this.templateRepository.loadTemplates();
        if (templates != null) {
            final Collection<ConfigurationTemplateDto> result = new ArrayList<>();
            for (final DeviceConfigurationTemplate template : templates) {
                result.add(new ConfigurationTemplateDto(template));
            }
            return result;
        }
        return null;
    }

    /**
     * Converts UI items with values into properties and saves them under the given name, with
     * false as the last argument.
     */
    @Override
    public void saveNewConfigurationTemplate(final String templateName, final Collection<DeviceConfigurationItem> templateParams)
            throws TemplateException {

        if (logger.isDebugEnabled()) {
            logger.debug("Saving configuration template name=" + templateName);
        }
        this.templateRepository.saveTemplate(templateName,
                this.deviceConfigurationParametersService.convertItemsWithValueToProperties(templateParams),
                false);
    }

    /**
     * Replaces the parameters of the loaded template inside a transaction; no separate save call
     * is made here. An unknown id raises a TemplateException with a Warning-type
     * template-not-found message code.
     */
    @Transactional
    @Override
    public void rewriteConfigurationTemplate(final Long templateId, final Collection<DeviceConfigurationItem> templateParams)
            throws TemplateException {

        final DeviceConfigurationTemplate configurationTemplate = this.templateRepository.loadTemplate(templateId);
        if (configurationTemplate != null) {
            configurationTemplate.setConfigurationTemplateParameters(this.deviceConfigurationParametersService
                    .convertItemsWithValueToProperties(templateParams));
        } else {
            final IMessageCode messageCode = this.messageCodeManagerService.instance(MessageTypeEnum.Warning, SeverityLevelEnum.Normal,
                    DEVICE_CONFIGURATION_ERROR_TEMPLATE_NOT_FOUND);
            throw new TemplateException(
                    messageCode,
                    messageCode.getMessageFormat().format(null));
        }
    }

    /**
     * Delegates deletion to the template repository.
     */
    @Override
    public void deleteConfigurationTemplate(final Long templateId) throws TemplateException {
        this.templateRepository.deleteTemplate(templateId);
    }

    /**
     * Refreshes one task instance row with its counts. Without a stored result the row gets 0 and
     * 0; without a history item it also gets 0 and 0, with a null item.
     */
    @Transactional(readOnly = true)
    @Override
    public ConfigurationTaskInstanceHistoryItem updateTaskInstance(final Long instanceId) throws AbstractBaseException {
        final TaskInstanceHistoryItem item = this.taskDtoManager.getTaskInstanceHistoryItem(instanceId);
        DeviceConfigurationHistoryTaskResult taskResult = item == null ?
                        null :
                    this.deviceConfigurationRepository.loadDeviceConfigurationHistoryTaskResult(item.getId());
        if (taskResult != null) {
            return new ConfigurationTaskInstanceHistoryItem(item, taskResult.getNumberOfConfiguredDevices(), taskResult.getNumberOfFailedDevices());
        }

        return new ConfigurationTaskInstanceHistoryItem(item, 0, 0);
    }

    /**
     * Converts ids to Long and asks the tray info service for input tray names. Null ids are sent
     * as an empty list.
     */
    @Override
    public List<String> getDevicesInputTraysNames(final Collection<Number> deviceIds) {
        final Collection<Long> devicesIdLong = new ArrayList<>();
        if (deviceIds != null) {
            for (final Number n : deviceIds) {
                devicesIdLong.add(n.longValue());
            }
        }

        return this.devicesTrayInfoService.getDevicesInputTrayNames(devicesIdLong);
    }

    /**
     * The same conversion, for output tray names.
     */
    @Override
    public List<String> getDevicesOutputTraysNames(final Collection<Number> deviceIds) {
        final Collection<Long> devicesIdLong = new ArrayList<>();
        if (deviceIds != null) {
            for (final Number n : deviceIds) {
                devicesIdLong.add(n.longValue());
            }
        }

        return this.devicesTrayInfoService.getDevicesOutputTrayNames(devicesIdLong);
    }

    /**
     * The default task name for this service's task type in the given managed domain.
     */
    @Override
    public String getDefaultConfigurationTaskName(final Long managedDomainId) {
        return this.taskTypesManager.getDefaultTaskNameForType(TASK_TYPE, managedDomainId);
    }

    /**
     * An alternative to an existing task name within the domain, from the same name manager that
     * initializeConfiguration uses.
     */
    @Override
    public String getAlternativeConfigurationTaskName(final Long managedDomainId, final String existingName) {
        return this.taskTypesManager.getAlternativeNameForTask(existingName, managedDomainId);
    }
}
