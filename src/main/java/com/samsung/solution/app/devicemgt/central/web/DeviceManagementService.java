/*
 * Backs the device-management screens: it turns UI list settings into listing-service restrictions
 * and paged device rows, builds device-group trees with per-group counts, manages plain and
 * condition-based groups, adds single devices through a discovery task, and handles connection
 * settings, custom filters, usage totals and site-manager checks. Most reads go through listing
 * services obtained by resource class name, while writes are delegated to the device, group and
 * custom-filter managers. A device list request flows from a settings map through
 * DeviceListSettings, column and property selection, an optional background data-collection task,
 * then ordering and restrictions into one paged query plus a total count. Besides the injected
 * collaborators, the only state is a TransactionTemplate, which getDeviceDetail and getGroups use
 * to run their reads in a transaction, wrapping checked exceptions in AbstractBaseRuntimeException
 * inside the callback and rethrowing the wrapped exception outside it.
 */
package com.samsung.solution.app.devicemgt.central.web;

import com.samsung.solution.app.core.common.propertiesext.IDeviceAdditionalProperties;
import com.samsung.solution.app.core.common.sopapi.adapters.nonxoa.IDevicePropertiesExtended;
import com.samsung.solution.app.devicemgt.central.localapi.CustomFilterException;
import com.samsung.solution.app.devicemgt.central.localapi.DeviceDeleteVeto;
import com.samsung.solution.app.devicemgt.central.localapi.IDefaultConnectionSettingsRegistry;
import com.samsung.solution.app.devicemgt.central.localapi.IDeviceCustomFilterManager;
import com.samsung.solution.app.devicemgt.central.localapi.IDeviceGroupManager;
import com.samsung.solution.app.devicemgt.central.localapi.IDeviceManagementService;
import com.samsung.solution.app.devicemgt.central.localapi.IDeviceManager;
import com.samsung.solution.app.devicemgt.central.localapi.PropertyFilterDto;
import com.samsung.solution.app.devicemgt.central.localapi.UsageProperties;
import com.samsung.solution.app.devicemgt.central.localapi.dao.IDeviceStatusSettingsRepository;
import com.samsung.solution.app.devicemgt.central.localapi.dao.IDeviceTotalUsageRepository;
import com.samsung.solution.app.devicemgt.central.localapi.dao.condition.Condition;
import com.samsung.solution.app.devicemgt.central.localapi.dao.condition.ConditionDto;
import com.samsung.solution.app.devicemgt.central.localapi.dao.model.CustomFilter;
import com.samsung.solution.app.devicemgt.central.localapi.dao.model.DeviceAggregate;
import com.samsung.solution.app.devicemgt.central.localapi.dao.model.DeviceStatusSettings;
import com.samsung.solution.app.devicemgt.central.localapi.dao.model.StorableDeviceGroup;
import com.samsung.solution.app.devicemgt.central.localapi.discovery.IDiscoveryConnectionSettingsProcessor;
import com.samsung.solution.app.devicemgt.central.localapi.discovery.model.DeviceConnectionSettingsDto;
import com.samsung.solution.app.devicemgt.central.localapi.discovery.model.DeviceConnectionSettingsWithDefaultsDto;
import com.samsung.solution.app.devicemgt.central.localapi.discovery.model.DiscoveryResult;
import com.samsung.solution.app.devicemgt.central.localapi.model.CustomFilterDto;
import com.samsung.solution.app.devicemgt.central.localapi.model.DeviceDeleteVetoDTO;
import com.samsung.solution.app.devicemgt.central.localapi.model.DeviceDetailDTO;
import com.samsung.solution.app.devicemgt.central.localapi.model.DeviceListSettings;
import com.samsung.solution.app.devicemgt.central.localapi.model.DevicesSiteManagerProblemDTO;
import com.samsung.solution.app.devicemgt.central.localapi.model.SimpleGroup;
import com.samsung.solution.app.devicemgt.central.localapi.property.IPropertyDataCollectionMappingProvider;
import com.samsung.solution.app.devicemgt.common.localapi.DeviceMgtErrorCode;
import com.samsung.solution.app.devicemgt.common.localapi.IDeviceDiscoveryAdditionalProperties;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.configuration.IConfigurationManagement;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.devicemanagement.ICommonDeviceGroup;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.devicemanagement.IDeviceManagementEventKeys;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.instance.InstanceSettingsService;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.utils.XoaSiteConnectionSetting;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.xoacommunication.ISiteManagerPropertyIds;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.xoaframework.aa.AaManager;
import net.xoaframework.context.IXoaContext;
import net.xoaframework.context.IXoaContextHolderService;
import net.xoaframework.devicemanagement.DeviceManagementException;
import net.xoaframework.devicemanagement.IDeviceDiscoveryService;
import net.xoaframework.devicemanagement.discovery.IDeviceDiscoveryAlgorithms;
import net.xoaframework.devicemanagement.properties.IDeviceProperties;
import net.xoaframework.devicemanagement.types.DeviceTypeEnum;
import net.xoaframework.devicemanagement.types.IDevice;
import net.xoaframework.devicemanagement.types.IDeviceGroup;
import net.xoaframework.ext.types.AbstractBaseException;
import net.xoaframework.ext.types.IConnectionSetting;
import net.xoaframework.ext.types.IProperty;
import net.xoaframework.ext.types.IResource;
import net.xoaframework.ext.types.PropertyImpl;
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
import net.xoaframework.scheduler.CompletedTaskStateEnum;
import net.xoaframework.scheduler.ITask;
import net.xoaframework.scheduler.ITaskManagerService;
import net.xoaframework.solutionplatform.aa.SecurityUtils;
import net.xoaframework.solutionplatform.columns.ColumnModel;
import net.xoaframework.solutionplatform.columns.ColumnTreeItem;
import net.xoaframework.solutionplatform.columns.IResouceLabelService;
import net.xoaframework.solutionplatform.columns.localizer.ILocalizerListingManagerService;
import net.xoaframework.solutionplatform.devicemgt.IDeviceDataCollectionWithPriority;
import net.xoaframework.solutionplatform.devicemgt.IDeviceGroupManagementService;
import net.xoaframework.solutionplatform.listing.ListWithTotal;
import net.xoaframework.solutionplatform.model.DeviceGroupInfo;
import net.xoaframework.solutionplatform.remoteui.IRemoteUiPortalServiceExtension;
import net.xoaframework.solutionplatform.transaction.exception.AbstractBaseRuntimeException;
import net.xoaframework.spi.scheduler.ISpiTask;
import net.xoaframework.xoacommunication.IXoaSite;
import net.xoaframework.xoacommunication.IXoaSiteConnectionSetting;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.support.TransactionCallback;
import org.springframework.transaction.support.TransactionTemplate;

/**
 * Serves both the device management and the device group management interfaces from one object, so
 * group-tree methods and device-list methods share the same listing services and count helpers.
 */
public class DeviceManagementService implements IDeviceManagementService, IDeviceGroupManagementService
{
    /**
     * Column id that setTagsColumnUnsortable looks for in the column tree and marks as not
     * sortable.
     */
    static final String TAG_NAME = "tagName";
    /**
     * Tag id property: loaded by calcPropertiesToLoad and matched by equality in
     * prepareDeviceListRestrictions whenever the settings carry a tag filter id.
     */
    static final PropertyImpl<String> TAG_ID_PROP = new PropertyImpl<String>("tagId");
    /**
     * Wait limit handed to taskManagerService.waitForComplete when updateDeviceDetails refreshes a
     * single device before its details are read.
     */
    private static final Long DEVICE_DATA_COLLECTION_TIMEOUT = 30000L;
    /**
     * Filter-match value that turns on the OR operation for condition-based groups; createVGroup
     * and saveVGroup treat every other value, including null, as AND, and loadGroupById writes
     * back "and" in that case.
     */
    private static final String OR_FILTER_MATCH = "or";
    /**
     * Device filter keywords are compared case-sensitively with equals, so the UI must send them
     * upper-case exactly as written here.
     */
    private static final String DEVICE_FILTER_NEW = "NEW";
    private static final String DEVICE_FILTER_COLOR = "COLOR";
    /**
     * With this value, or with no device filter at all, prepareDeviceListRestrictions adds no
     * status, colour, new or custom-filter restriction.
     */
    private static final String DEVICE_FILTER_ALL = "ALL";
    /**
     * Resource-menu ids passed to the remote UI portal service: the listing menu feeds the column
     * model, the filter menu feeds getPropertyFilters.
     */
    private static final String RESOURCE_PROPERTY_LISTING = "RESOURCE.PROPERTY_LISTING";
    private static final String RESOURCE_PROPERTY_FILTER = "RESOURCE.FILTER";
    /**
     * Column ids ColumnModel.fromResourceMenu receives as defaults for the device list.
     */
    private static final String[] DEFAULT_COLUMN_IDS = new String[]{IDeviceProperties.HostName.getId(),
        IDeviceProperties.MacAddress.getId(),
        IDeviceProperties.IpAddress.getId(),
        IDeviceProperties.ModelName.getId()};
    /**
     * Properties refreshed by the synchronous data collection in updateDeviceDetails; other
     * properties shown on the detail page keep their stored values.
     */
    private static final Collection<IProperty<?>> DEVICE_DETAILS_PROPERTIES = Arrays.asList(IDeviceAdditionalProperties.ConsoleTextBinary,
        IDeviceProperties.Location, IDeviceProperties.HostName, IDeviceProperties.IpAddress,
        IDeviceProperties.MarkerSuppliesTable, IDeviceProperties.Status,
        IDeviceProperties.InputTraysTable, IDeviceProperties.ImageBinary);

    /**
     * Configuration key that decides whether getDeviceDetail first runs a data collection for the
     * device; registerConfigurationProperties registers it with true.
     */
    public static final String CONFIGURATION_RUN_DATA_COLLECTION_FOR_DEVICE_DETAILS = "devicemgt.run.datacollection.on.device.details";

    private final IListingManagerService listingManagerService;
    private final ILocalizerListingManagerService localizerListingManagerService;
    private final IDeviceGroupManager deviceGroupManager;
    private final IDeviceManager deviceManager;
    private final IDeviceDiscoveryService deviceDiscoveryService;
    private final IDefaultConnectionSettingsRegistry deviceConnectionSettingsRegistry;
    private final IDeviceTotalUsageRepository totalUsageRepository;
    private final IRemoteUiPortalServiceExtension remoteUiPortalService;
    private final IDeviceCustomFilterManager deviceCustomFilterManager;
    private final IDiscoveryConnectionSettingsProcessor connectionSettingsProcessor;
    private final IMessageCodeManagerService messageCodeManagerService;
    private final ITaskManagerService taskManagerService;
    private final IDeviceDataCollectionWithPriority dataCollectionService;
    /**
     * Built in the constructor from the platform transaction manager and used only by
     * getDeviceDetail and getGroups to run their reads inside a programmatic transaction.
     */
    private final TransactionTemplate transactionTemplate;
    private final AaManager aaManager;
    private final IDeviceStatusSettingsRepository settingsRepository;
    /**
     * Supplies the current context's managed domain, which createNewDevicesRestriction falls back
     * to when no domain ids are given and isDeviceInSameDomain compares against.
     */
    private final IXoaContextHolderService xoaContextHolderService;
    private final IResouceLabelService propertyResouceLabelCustomizationService;
    /**
     * Used for the built-in site manager name in addDevice, where it is null-checked, and for the
     * multi-instance switch in getRootVGroups.
     */
    private final InstanceSettingsService instanceSettingsService;
    private final IConfigurationManagement configurationManagement;
    private final IPropertyDataCollectionMappingProvider propertyDataCollectionMappingProvider;

    /**
     * Only stores the collaborators; the transaction manager itself is not kept, only wrapped in
     * the transaction template.
     */
    public DeviceManagementService(IListingManagerService listingManagerService,
                                   ILocalizerListingManagerService localizerListingManagerService,
                                   IDeviceGroupManager deviceGroupManager,
                                   IDeviceManager deviceManager,
                                   IDeviceDiscoveryService deviceDiscoveryService,
                                   IDeviceCustomFilterManager deviceCustomFilterManager,
                                   IDefaultConnectionSettingsRegistry deviceConnectionSettingsRegistry,
                                   IDeviceTotalUsageRepository totalUsageRepository,
                                   IRemoteUiPortalServiceExtension remoteUiPortalService,
                                   IDiscoveryConnectionSettingsProcessor connectionSettingsProcessor,
                                   IMessageCodeManagerService messageCodeManagerService,
                                   ITaskManagerService taskManagerService,
                                   IDeviceDataCollectionWithPriority dataCollectionService,
                                   PlatformTransactionManager platformTransactionManager,
                                   AaManager aaManager, IDeviceStatusSettingsRepository settingsRepository,
                                   IXoaContextHolderService xoaContextHolderService,
                                   IResouceLabelService propertyResouceLabelCustomizationService,
                                   InstanceSettingsService instanceSettingsService,
                                   IConfigurationManagement configurationManagement,
                                   IPropertyDataCollectionMappingProvider propertyDataCollectionMappingProvider)
    {
        this.listingManagerService = listingManagerService;
        this.localizerListingManagerService = localizerListingManagerService;
        this.deviceGroupManager = deviceGroupManager;
        this.deviceManager = deviceManager;
        this.deviceDiscoveryService = deviceDiscoveryService;
        this.deviceCustomFilterManager = deviceCustomFilterManager;
        this.deviceConnectionSettingsRegistry = deviceConnectionSettingsRegistry;
        this.totalUsageRepository = totalUsageRepository;
        this.remoteUiPortalService = remoteUiPortalService;
        this.connectionSettingsProcessor = connectionSettingsProcessor;
        this.messageCodeManagerService = messageCodeManagerService;
        this.taskManagerService = taskManagerService;
        this.dataCollectionService = dataCollectionService;
        this.aaManager = aaManager;
        this.settingsRepository = settingsRepository;
        this.xoaContextHolderService = xoaContextHolderService;
        this.propertyResouceLabelCustomizationService = propertyResouceLabelCustomizationService;
        this.instanceSettingsService = instanceSettingsService;
        this.configurationManagement = configurationManagement;
        this.propertyDataCollectionMappingProvider = propertyDataCollectionMappingProvider;

        this.transactionTemplate = new TransactionTemplate(platformTransactionManager);
        new HashMap<>();
    }

    /**
     * Registers the device-details data-collection switch with the value true so that
     * getBoolConfigurationProperty in getDeviceDetail can read it.
     */
    public void registerConfigurationProperties() {
        configurationManagement.register(CONFIGURATION_RUN_DATA_COLLECTION_FOR_DEVICE_DETAILS, true);
    }

    /**
     * Passes null property ids, so the search text is matched against the host name only; the
     * custom filter is resolved from the settings' device filter in the next overload.
     */
    public List<Object> prepareDeviceListRestrictions(DeviceListSettings deviceListSettings,
                                                      IListingService<IResource> listingService)
        throws AbstractBaseException
    {
        return prepareDeviceListRestrictions(deviceListSettings, listingService, null);
    }

    /**
     * Resolves a numeric device filter into a stored custom filter first, which throws
     * CustomFilterException when no filter has that id.
     */
    public List<Object> prepareDeviceListRestrictions(DeviceListSettings deviceListSettings,
                                                      IListingService<IResource> listingService,
                                                      Set<String> propertiesToLoadIds)
        throws AbstractBaseException
    {
        return prepareDeviceListRestrictions(deviceListSettings, listingService, propertiesToLoadIds,
            getCustomFilter(deviceListSettings));
    }

    /**
     * Builds the restrictions in a fixed order: group membership, text search, one status, colour,
     * new or custom filter, tag, and finally either explicit device ids or managed domain ids.
     * Each step adds at most one entry to the returned list, and a setting that is absent adds
     * nothing, so default settings yield an empty list.
     */
    @Override
    public List<Object> prepareDeviceListRestrictions(DeviceListSettings deviceListSettings,
                                                      IListingService<IResource> listingService,
                                                      Set<String> propertiesToLoadIds,
                                                      CustomFilter customFilter)
        throws AbstractBaseException
    {
        List<Object> restrictions = new ArrayList<Object>();
        IRestrictionFactory rf = listingService.getRestrictionFactory();
        // Group id 0 means no group is selected, so no membership restriction is added.
        if (deviceListSettings.getDeviceGroupId() != 0L)
        {
            // With subgroups shown, the all-groups id list is matched, so a device placed in a
            // child group also appears under every ancestor; otherwise only its direct group ids
            // count.
            IProperty<List<Long>> groupProperty = deviceListSettings.isShowDevicesFromSubgroups()
                ? net.xoaframework.devicemanagement.types.IDevice.IDeviceHostManagedPropertyIds.AllGroupResourceIds
                : net.xoaframework.devicemanagement.types.IDevice.IDeviceHostManagedPropertyIds.GroupResourceIds;
            restrictions.add(rf.eq(groupProperty.getId(), deviceListSettings.getDeviceGroupId()));
        }

        if (StringUtils.isNotEmpty(deviceListSettings.getSearch()))
        {
            // The search text is wrapped in % on both sides so it may occur anywhere in the value:
            // "prn" becomes "%prn%".
            String search = '%' + deviceListSettings.getSearch() + '%';
            Object commonCriterias = rf.ilike(IDeviceProperties.HostName.getId(), search);
            // Extra search columns are taken only from ids that are both to be loaded and
            // requested as columns: with columns {ipAddress, location} and load ids {ipAddress,
            // serialNumber}, the criterion becomes host name OR ipAddress, and serialNumber is
            // skipped because it is not a visible column.
            if (propertiesToLoadIds != null)
            {
                Set<String> loadedColumns;
                Collection<String> columns = deviceListSettings.getColumns();
                if (columns != null)
                {
                    loadedColumns = new HashSet<String>(columns);
                }
                else
                {
                    loadedColumns = new HashSet<String>();
                }

                for (String propertyId : propertiesToLoadIds)
                {
                    if (!loadedColumns.contains(propertyId))
                    {
                        continue;
                    }

                    Object restriction = rf.ilike(propertyId, search);
                    // A null restriction from the factory is left out instead of being or-ed into
                    // the search criterion.
                    if (restriction != null)
                    {
                        commonCriterias = rf.or(commonCriterias, restriction);
                    }
                }
            }
            restrictions.add(commonCriterias);
        }

        // Domain ids are converted from Number to Long once and reused by the NEW filter and the
        // final domain restriction; the list stays null when the settings carry none.
        List<Long> mdIds = null;
        if (deviceListSettings.getManagedDomainResourceIds() != null
            && deviceListSettings.getManagedDomainResourceIds().size() > 0)
        {
            mdIds = new ArrayList<Long>(deviceListSettings.getManagedDomainResourceIds().size());
            for (Number deviceId : deviceListSettings.getManagedDomainResourceIds())
            {
                mdIds.add(deviceId.longValue());
            }
        }

        // Status names are upper-cased with Locale.US before comparison, so the filter must read
        // e.g. "WARNING"; the first match wins, and a filter string that matches no keyword falls
        // through to the custom filter, if one was resolved.
        if (deviceListSettings.getDeviceFilter() != null
            && !DEVICE_FILTER_ALL.equals(deviceListSettings.getDeviceFilter()))
        {
            // Disconnected is checked through the connection-state property, while Warning, Normal
            // and Error use the aggregate status property.
            if (DeviceAggregate.DeviceAggregateStatus.Disconnected.name().toUpperCase(Locale.US).equals(deviceListSettings.getDeviceFilter()))
            {
                restrictions.add(rf.eq(IDeviceProperties.ConnectionState.getId(),
                    IDeviceProperties.DeviceConnectionStateEnum.Disconnected));
            }
            else if (DeviceAggregate.DeviceAggregateStatus.Warning.name().toUpperCase(Locale.US).equals(deviceListSettings.getDeviceFilter()))
            {
                restrictions.add(rf.eq(DeviceAggregate.Status.getId(), DeviceAggregate.DeviceAggregateStatus.Warning));
            }
            else if (DeviceAggregate.DeviceAggregateStatus.Normal.name().toUpperCase(Locale.US).equals(deviceListSettings.getDeviceFilter()))
            {
                restrictions.add(rf.eq(DeviceAggregate.Status.getId(), DeviceAggregate.DeviceAggregateStatus.Normal));
            }
            else if (DeviceAggregate.DeviceAggregateStatus.Error.name().toUpperCase(Locale.US).equals(deviceListSettings.getDeviceFilter()))
            {
                restrictions.add(rf.eq(DeviceAggregate.Status.getId(), DeviceAggregate.DeviceAggregateStatus.Error));
            }
            else if (DEVICE_FILTER_COLOR.equals(deviceListSettings.getDeviceFilter()))
            {
                restrictions.add(rf.eq(IDeviceProperties.IsColor.getId(), true));
            }
            else if (DEVICE_FILTER_NEW.equals(deviceListSettings.getDeviceFilter()))
            {
                Object newDevicesRestriction = createNewDevicesRestriction(rf, mdIds);
                // The NEW restriction is added only when the helper returns one.
                if (newDevicesRestriction != null)
                {
                    restrictions.add(newDevicesRestriction);
                }
            }
            else if (customFilter != null)
            {
                restrictions.add(customFilter.toListingServiceRestrictions(rf));
            }
        }

        if (deviceListSettings.getDeviceTagFilterId() != null)
        {
            restrictions.add(rf.eq(TAG_ID_PROP.getId(), deviceListSettings.getDeviceTagFilterId()));
        }

        // Explicit device ids take precedence: with ids {5, 9} and domains {1, 2}, only the
        // ResourceId IN restriction is added and the domain restriction is skipped.
        if (deviceListSettings.getDeviceIds() != null && deviceListSettings.getDeviceIds().size() > 0)
        {
            List<Long> deviceIds = new ArrayList<Long>(deviceListSettings.getDeviceIds().size());
            for (Number deviceId : deviceListSettings.getDeviceIds())
            {
                deviceIds.add(deviceId.longValue());
            }
            restrictions.add(rf.in(IResource.IResourcePropertyIds.ResourceId.getId(), deviceIds));
        }
        else if (mdIds != null)
        {
            restrictions.add(rf.in(IResource.IResourcePropertyIds.ManagedDomainResourceId.getId(), mdIds));
        }

        return restrictions;
    }

    /**
     * Builds the "new device" criterion: a device is new when its DateAdded is after the current
     * time minus the domain's new-status days, e.g. with 7 days the cut-off is seven days before
     * now. With domain ids, each domain that has stored settings contributes a "domain equals id
     * AND DateAdded after cut-off" node, and the nodes are or-ed together; without domain ids, the
     * current context's domain settings give one plain date restriction.
     */
    private Object createNewDevicesRestriction(IRestrictionFactory restrictionFactory, List<Long> mdIds) throws ListingException
    {
        if (mdIds != null && !mdIds.isEmpty())
        {
            List<Object> orNodes = new ArrayList<Object>();
            for (Long mdId : mdIds)
            {
                // A fresh Calendar is taken per domain because add changes it in place; reusing
                // one would subtract the days of every earlier domain as well.
                Calendar currentDate = Calendar.getInstance();
                // A domain whose settings load as null contributes no node, so its devices never
                // count as new here.
                DeviceStatusSettings statusSettings = settingsRepository.loadSettings(mdId);
                if (statusSettings != null)
                {
                    currentDate.add(Calendar.DATE, -statusSettings.getNewStatusDays());
                    orNodes.add(restrictionFactory.and(restrictionFactory
                            .eq(IResource.IResourcePropertyIds.ManagedDomainResourceId.getId(), mdId),
                            restrictionFactory.gt(IDeviceProperties.DateAdded.getId(), currentDate)));
                }
            }
            if (orNodes.isEmpty())
            {
                // No domain has stored settings, so no device counts as new: match nothing.
                return restrictionFactory.eq(IResource.IResourcePropertyIds.ResourceId.getId(), null);
            }
            // Left fold of the nodes: for a, b and c the result is or(or(a, b), c); a single node
            // is returned as it is.
            Iterator<Object> iter = orNodes.iterator();
            Object prevRestriction = iter.next();
            while (iter.hasNext()) {
                prevRestriction = restrictionFactory.or(prevRestriction, iter.next());
            }
            return prevRestriction;
        }
        else
        {
            Calendar currentDate = Calendar.getInstance();
            // The settings are loaded for the managed domain of the current XOA context.
            DeviceStatusSettings statusSettings = settingsRepository.loadSettings(xoaContextHolderService.getXoaContext().getManagedDomain().getResourceId());
            currentDate.add(Calendar.DATE, -statusSettings.getNewStatusDays());
            return restrictionFactory.gt(IDeviceProperties.DateAdded.getId(), currentDate);
        }
    }

    /**
     * Returns null when no sort field is set, leaving the order to the listing service. A sort
     * mode is appended after a dot, e.g. field "status" with mode "severity" gives
     * "status.severity", and the ascending flag is the negation of the descending setting.
     */
    static List<ListingOrder> prepareDeviceListOrdering(DeviceListSettings deviceListSettings)
    {
        List<ListingOrder> orderList = null;
        if (deviceListSettings.getSortFieldName() != null)
        {
            orderList = new ArrayList<ListingOrder>();
            String sortField = deviceListSettings.getSortFieldName();
            if (deviceListSettings.getSortMode() != null)
            {
                sortField += '.' + deviceListSettings.getSortMode();
            }
            orderList.add(new ListingOrder(sortField, !deviceListSettings.isSortFieldDescending()));
        }

        return orderList;
    }

    /**
     * Looks up a stored custom filter and, when the id is unknown, throws CustomFilterException
     * carrying the CannotFindFilter message code formatted without arguments.
     */
    @Override
    public CustomFilter getCustomFilterObject(Long customFilterId) throws AbstractBaseException {
        CustomFilter customFilter = deviceCustomFilterManager.getCustomFilter(customFilterId);
        if (customFilter == null) {
            IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error,
                SeverityLevelEnum.Normal, DeviceMgtErrorCode.CannotFindFilter.getId());
            throw new CustomFilterException(messageCode.getMessageFormat().format(new Object[0]), null, messageCode);
        }
        return customFilter;
    }

    /**
     * Only a device filter made of digits is read as a custom filter id; keywords such as "NEW" or
     * "ALL" return null here and are handled in prepareDeviceListRestrictions. An id that parses
     * but names no filter throws through getCustomFilterObject.
     */
    private CustomFilter getCustomFilter(DeviceListSettings deviceListSettings) throws AbstractBaseException {
        if (StringUtils.isNumeric(deviceListSettings.getDeviceFilter())) {
            long customFilterId;
            try {
                customFilterId = Long.parseLong(deviceListSettings.getDeviceFilter());
            } catch (NumberFormatException e) {
                // empty or out of range for a long, so it cannot name a stored custom filter
                return null;
            }
            return getCustomFilterObject(customFilterId);
        } else {
            return null;
        }
    }

    /**
     * Collects the properties the listing must load: one per requested column, the two codes the
     * localized connection error column is built from, data-collection state, serial number and
     * device type for every row, the tag id when filtering by tag, and every property a custom
     * filter refers to. Null columns give an empty set.
     */
    private Set<IProperty<?>> calcPropertiesToLoad(DeviceListSettings deviceListSettings,
                                                   CustomFilter customFilter)
        throws AbstractBaseException {
        Set<IProperty<?>> propertiesToLoad = new HashSet<IProperty<?>>();
        Collection<String> columns = deviceListSettings.getColumns();
        if (columns == null) {
            return propertiesToLoad;
        }

        for (String column : columns) {
            propertiesToLoad.add(new PropertyImpl<Object>(column));

            // The localized connection error column cannot be read on its own; the error code and
            // message code properties it is derived from must be loaded with it.
            if (IDevicePropertiesExtended.localizedConnectionErrorMessage.getId().equals(column)) {
                propertiesToLoad.add(IDevicePropertiesExtended.lastDeviceConnectionErrorCode);
                propertiesToLoad.add(IDevicePropertiesExtended.lastDeviceConnectionMessageCode);
            }
        }
        // These three are loaded whatever columns the UI asks for, so every row map from
        // getDeviceList contains them.
        propertiesToLoad.add(IDevicePropertiesExtended.deviceDataCollectionState);
        propertiesToLoad.add(IDeviceProperties.SerialNumber);
        propertiesToLoad.add(net.xoaframework.devicemanagement.types.IDevice.IDeviceHostManagedPropertyIds.DeviceType);
        if (deviceListSettings.getDeviceTagFilterId() != null) {
            propertiesToLoad.add(TAG_ID_PROP);
        }

        // The custom filter's property ids are loaded so the restriction built from the filter can
        // work on values the listing actually has.
        if (customFilter != null) {
            Collection<String> propertyIdFromFilter = customFilter.getPropertyIds();
            for (String propId : propertyIdFromFilter) {
                propertiesToLoad.add(new PropertyImpl<Object>(propId));
            }
        }

        return propertiesToLoad;
    }

    /**
     * Flattens the properties to their ids; prepareDeviceListRestrictions uses these to choose
     * extra search columns.
     */
    private Set<String> convertToPropIdSet(Set<IProperty<?>> propertiesToLoad) {
        Set<String> propertiesToLoadIds = new HashSet<String>();
        for (IProperty<?> prop : propertiesToLoad) {
            propertiesToLoadIds.add(prop.getId());
        }
        return propertiesToLoadIds;
    }

    /**
     * True when the query is answered without the listing service: no columns requested, or
     * neither a group (id 0) nor any explicit device ids selected. For example, group id 0 with an
     * empty id list returns an empty page with total 0.
     */
    private boolean resultWillBeEmpty(DeviceListSettings deviceListSettings) {
        return deviceListSettings.getColumns() == null
            || deviceListSettings.getColumns().size() == 0
            || (deviceListSettings.getDeviceGroupId() == 0L
            && (deviceListSettings.getDeviceIds() == null || deviceListSettings.getDeviceIds().size() == 0));
    }

    /**
     * Returns one page of device rows plus the total match count. Order matters: the sort column
     * is added to the columns before properties are computed, the optional refresh task is started
     * before the ids are cleared, and only then are ordering and restrictions built for the query.
     */
    public ListWithTotal<Map<String, Object>> getDeviceList(Map<String, Object> settings)
        throws AbstractBaseException
    {
        DeviceListSettings deviceListSettings = DeviceListSettings.createFromMap(settings);
        if (resultWillBeEmpty(deviceListSettings)) {
            return new ListWithTotal<Map<String, Object>>(Collections.<Map<String, Object>>emptyList(), 0L);
        }

        // Must run before calcPropertiesToLoad so the sorted property is loaded too.
        addSortFieldNameToColumns(deviceListSettings);
        CustomFilter customFilter = getCustomFilter(deviceListSettings);
        Set<IProperty<?>> propertiesToLoad = calcPropertiesToLoad(deviceListSettings, customFilter);
        Set<String> propertiesToLoadIds = convertToPropIdSet(propertiesToLoad);

        // When the UI asks to update the selected devices, a data-collection task for those ids is
        // started, and the id list is then cleared, so the listing below is restricted by group
        // and domains rather than by these ids.
        if (deviceListSettings.getUpdateSelection() != null
            && deviceListSettings.getUpdateSelection()
            && deviceListSettings.getDeviceIds() != null
            && deviceListSettings.getDeviceIds().size() > 0) {
            // Suppressed ids start from the plugin-level suppressed ids and gain every id mapped
            // from a loaded property, so one loaded column can keep others out of the refresh.
            Set<String> propertiesToSuppress =
                new HashSet<String>(propertyDataCollectionMappingProvider.getSuppressedDataCollectionPluginPropertyIds());
            Map<String, Set<String>> suppressedDataCollectionPropertyIds
                                  = propertyDataCollectionMappingProvider.getSuppressedDataCollectionPropertyIds();
            for (IProperty<?> property : propertiesToLoad) {
                Set<String> suppressedProperties = suppressedDataCollectionPropertyIds.get(property.getId());
                if (suppressedProperties != null) {
                    propertiesToSuppress.addAll(suppressedProperties);
                }
            }

            // The refresh set starts with the plugin-level additional property ids, which are
            // collected whatever columns are shown.
            Set<IProperty<?>> propertiesToUpdate = new HashSet<IProperty<?>>();
            for (String additionalDataCollectionPluginPropertyId
                 : propertyDataCollectionMappingProvider.getAdditionalDataCollectionPluginPropertyIds())
            {
                propertiesToUpdate.add(new PropertyImpl<Object>(additionalDataCollectionPluginPropertyId));
            }

            Map<String, Set<String>> additionalDataCollectionPropertyIds
                                  = propertyDataCollectionMappingProvider.getAdditionalDataCollectionPropertyIds();

            // Each loaded property with an additional-collection mapping is replaced by its mapped
            // ids, a null entry in the mapping standing for the property itself; a property
            // without a mapping is refreshed unless it is in the suppressed set. E.g. mapping
            // status to {null, errors} refreshes status and errors.
            for (IProperty<?> property : propertiesToLoad) {
                String propertyId = property.getId();
                Set<String> additionalProperties = additionalDataCollectionPropertyIds.get(propertyId);
                if (additionalProperties != null) {
                    for (String additionalProperty : additionalProperties) {
                        propertiesToUpdate.add(additionalProperty == null
                                               ? property
                                               : new PropertyImpl<Object>(additionalProperty));
                    }
                } else if (!propertiesToSuppress.contains(propertyId)) {
                    propertiesToUpdate.add(property);
                }
            }

            Collection<Long> devices = new ArrayList<Long>();
            for(Number n : deviceListSettings.getDeviceIds()) {
                devices.add(n.longValue());
            }

            // Started as a UI-type task without waiting for completion, so this page still shows
            // the values stored before the refresh.
            ITask task = dataCollectionService.createRunnableTask(devices, propertiesToUpdate,
                IDeviceDataCollectionWithPriority.DataCollectionTaskType.UI, false);
            taskManagerService.start(task);
            deviceListSettings.getDeviceIds().clear();
        }

        IListingService<IResource> listingService = localizerListingManagerService.getService(IDevice.class.getName(),
            propertiesToLoad);
        // Page numbers are 1-based: page 3 with a page size of 25 gives from = 50.
        int pageSize = deviceListSettings.getPageSize();
        int from = (deviceListSettings.getPageNumber() - 1) * pageSize;
        List<ListingOrder> orderList = prepareDeviceListOrdering(deviceListSettings);

        List<Object> restrictions = prepareDeviceListRestrictions(deviceListSettings, listingService, propertiesToLoadIds, customFilter);
        IQueryFilter queryFilter = listingService.instanceQueryFilter(from, pageSize, orderList, restrictions, propertiesToLoad);
        List<IResource> devices = listingService.getListing(queryFilter);

        // Each row map holds "id" plus one entry per loaded property keyed by property id, so the
        // UI reads columns by the same ids it requested.
        List<Map<String, Object>> uiDevices = new ArrayList<Map<String, Object>>(deviceListSettings.getPageSize());
        for (IResource device : devices) {
            Map<String, Object> uiDevice = new HashMap<String, Object>();
            uiDevice.put("id", device.getResourceId());
            for (IProperty<?> prop : propertiesToLoad) {
                uiDevice.put(prop.getId(), device.getPropertyValue(prop));
            }
            uiDevices.add(uiDevice);
        }
        // The total uses the same query filter, so it counts all matching devices, not just this
        // page.
        long total = listingService.getTotal(queryFilter);
        return new ListWithTotal<Map<String, Object>>(uiDevices, total);
    }

    /**
     * Adds the sort field to the column collection taken from the settings, changing that
     * collection in place, so it must be modifiable; a field already present is not added twice.
     */
    private void addSortFieldNameToColumns(DeviceListSettings deviceListSettings) {
        Collection<String> columns = deviceListSettings.getColumns();
        String sortFieldName = deviceListSettings.getSortFieldName();
        if (sortFieldName != null && columns != null && !columns.contains(sortFieldName)) {
            columns.add(sortFieldName);
        }
    }

    /**
     * Runs the same property selection and restrictions as getDeviceList but returns only resource
     * ids, unpaged (size -1) and unordered, and starts no data collection.
     */
    public List<Long> loadIds(Map<String, Object> settings) throws AbstractBaseException {
        DeviceListSettings deviceListSettings = DeviceListSettings.createFromMap(settings);
        if (resultWillBeEmpty(deviceListSettings)) {
            return Collections.emptyList();
        }
        addSortFieldNameToColumns(deviceListSettings);
        CustomFilter customFilter = getCustomFilter(deviceListSettings);
        Set<IProperty<?>> propertiesToLoad = calcPropertiesToLoad(deviceListSettings, customFilter);
        Set<String> propertiesToLoadIds = convertToPropIdSet(propertiesToLoad);
        IListingService<IResource> listingService = localizerListingManagerService.getService(IDevice.class.getName(),
            propertiesToLoad);
        List<Object> restrictions = prepareDeviceListRestrictions(deviceListSettings, listingService, propertiesToLoadIds, customFilter);
        IQueryFilter queryFilter = listingService.instanceQueryFilter(0, -1, null, restrictions);
        return listingService.getResourceIdList(queryFilter);
    }

    /**
     * When the device belongs to the caller's managed domain and the configuration switch is on, a
     * synchronous refresh runs before the read; the read itself runs in a transaction and returns
     * null when no device has this id.
     */
    public DeviceDetailDTO getDeviceDetail(final Long deviceId)
        throws AbstractBaseException
    {
        if (isDeviceInSameDomain(deviceId) &&
            configurationManagement.getBoolConfigurationProperty(CONFIGURATION_RUN_DATA_COLLECTION_FOR_DEVICE_DETAILS)) {
            updateDeviceDetails(deviceId);
        }

        try {
            return transactionTemplate.execute(new TransactionCallback<DeviceDetailDTO>() {
                @Override
                public DeviceDetailDTO doInTransaction(TransactionStatus status) {
                    try {
                        IListingService<IResource> listingService = listingManagerService.getService(
                            IDevice.class.getName(),
                            DeviceDetailDTO.getRequiredDeviceProperties());

                        Object restriction = listingService.getRestrictionFactory()
                            .eq(IResource.IResourcePropertyIds.ResourceId.getId(), deviceId);

                        Iterator<IResource> iterator = listingService.getIterator(Collections.singletonList(restriction));
                        if (!iterator.hasNext()) {
                            return null;
                        }
                        return DeviceDetailDTO.createFrom(iterator.next());
                    } catch (AbstractBaseException abe) {
                        // TransactionCallback cannot throw checked exceptions, so the listing
                        // exception is wrapped here and unwrapped after execute returns.
                        throw new AbstractBaseRuntimeException(abe);
                    }
                }
            });
        } catch (AbstractBaseRuntimeException e) {
            // The caller sees the original AbstractBaseException, not the runtime wrapper.
            throw e.getException();
        }
    }

    /**
     * False when the device is not found, there is no context or context domain, or the lookup
     * fails with ListingException; otherwise compares the device's domain id with the context
     * domain's id.
     */
    private boolean isDeviceInSameDomain(Long deviceId) {
        IXoaContext xoaContext = xoaContextHolderService.getXoaContext();

        try {
            IDevice deviceById = getDeviceById(deviceId);
            return deviceById != null &&
                xoaContext != null &&
                xoaContext.getManagedDomain() != null &&
                deviceById.getManagedDomainResourceId().equals(xoaContext.getManagedDomain().getManagedDomainResourceId());
        } catch (ListingException e) {
            return false;
        }
    }

    /**
     * Starts a UI-type collection of the detail properties for one device and blocks until it
     * completes or the wait limit passes.
     */
    private void updateDeviceDetails(Long deviceId) throws AbstractBaseException {
        ITask task = dataCollectionService.createRunnableTask(Collections.singletonList(deviceId),
            DEVICE_DETAILS_PROPERTIES, IDeviceDataCollectionWithPriority.DataCollectionTaskType.UI, false);
        taskManagerService.start(task);
        taskManagerService.waitForComplete(DEVICE_DATA_COLLECTION_TIMEOUT, task);
    }

    public void moveDevices(Long[] deviceIds, Long destinationGroupId) throws Exception {
        deviceManager.moveDevices(deviceIds, destinationGroupId);
    }

    /**
     * A map without "id" creates a group under the group named by "parentId", which must be a
     * Number; an unknown parent creates nothing and raises no error. A map with an "id" string
     * updates that group's title and description, and the id must parse as a long.
     */
    public void createGroup(Map<String, Object> group) throws Exception {
        String groupIdStr = (String) group.get("id");
        if (groupIdStr == null) {
            IDeviceGroup parent = getDeviceGroupById(((Number) group.get("parentId")).longValue());
            if (parent != null) {
                deviceGroupManager.createDeviceGroup((String) group.get("title"),
                    (String) group.get("description"),
                    parent);
            }
        } else {
            long groupId = Long.parseLong(groupIdStr);
            deviceGroupManager.updateDeviceGroup(groupId, (String) group.get("title"), (String) group.get("description"));
        }
    }

    /**
     * Counts devices whose all-groups ids contain the group, so devices in subgroups are included;
     * a null or empty domain list applies no domain limit.
     */
    private long getGroupTotalCount(Long groupId, List<Long> managedDomainIds) throws ListingException {
        IListingService<IDevice> listingService = listingManagerService.getService(
            IDevice.class.getName()
        );

        List<Object> restrictions = new ArrayList<Object>();
        restrictions.add(listingService.getRestrictionFactory()
            .eq(IDevice.IDeviceHostManagedPropertyIds.AllGroupResourceIds.getId(),
            groupId));

        if (managedDomainIds != null && managedDomainIds.size() > 0) {
            restrictions.add(listingService.getRestrictionFactory()
                .in(IResource.IResourcePropertyIds.ManagedDomainResourceId.getId(), managedDomainIds));
        }
        IQueryFilter queryFilter = listingService.instanceQueryFilter(0, -1, null, restrictions);

        return listingService.getTotal(queryFilter);
    }

    /**
     * Same group and domain limits as the total count, plus connection state Active.
     */
    private long getGroupOnCount(Long groupId, List<Long> managedDomainIds) throws ListingException {
        IListingService<IDevice> listingService = listingManagerService
            .getService(IDevice.class.getName());

        List<Object> restrictions = new ArrayList<Object>();
        restrictions.add(listingService.getRestrictionFactory().eq(net.xoaframework.devicemanagement.types.IDevice.IDeviceHostManagedPropertyIds.AllGroupResourceIds.getId(), groupId));
        restrictions.add(listingService.getRestrictionFactory().eq(IDeviceProperties.ConnectionState.getId(),
            IDeviceProperties.DeviceConnectionStateEnum.Active));

        if (managedDomainIds != null && managedDomainIds.size() > 0) {
            restrictions.add(listingService.getRestrictionFactory()
                .in(IResource.IResourcePropertyIds.ManagedDomainResourceId.getId(), managedDomainIds));
        }
        IQueryFilter queryFilter = listingService.instanceQueryFilter(0, -1, null, restrictions);

        return listingService.getTotal(queryFilter);
    }

    /**
     * Combines group membership and domain limits with the "new device" criterion; with no domain
     * ids that criterion uses the current context domain's settings.
     */
    private long getGroupNewCount(Long groupId, List<Long> managedDomainIds) throws ListingException {
        IListingService<IDevice> listingService = listingManagerService.getService(
            IDevice.class.getName()
        );

        List<Object> restrictions = new ArrayList<Object>();
        IRestrictionFactory rf = listingService.getRestrictionFactory();
        restrictions.add(rf.eq(IDevice.IDeviceHostManagedPropertyIds.AllGroupResourceIds.getId(),
            groupId));

        if (managedDomainIds != null && managedDomainIds.size() > 0) {
            restrictions.add(listingService.getRestrictionFactory()
                .in(IResource.IResourcePropertyIds.ManagedDomainResourceId.getId(), managedDomainIds));
        }
        restrictions.add(createNewDevicesRestriction(rf, managedDomainIds));
        IQueryFilter queryFilter = listingService.instanceQueryFilter(0, -1, null, restrictions);

        return listingService.getTotal(queryFilter);
    }

    /**
     * Loads the aggregate status and all-groups properties so both restrictions can be evaluated,
     * then counts devices of the group with the given status.
     */
    private long getGroupStatusCount(Long groupId,
                                     DeviceAggregate.DeviceAggregateStatus status,
                                     List<Long> managedDomainIds) throws ListingException
    {
        List<IProperty<?>> propertiesToLoad = new ArrayList<IProperty<?>>();
        propertiesToLoad.add(DeviceAggregate.Status);
        propertiesToLoad.add(IDevice.IDeviceHostManagedPropertyIds.AllGroupResourceIds);

        IListingService<IResource> listingService = listingManagerService.getService(IDevice.class.getName(),
            propertiesToLoad);

        List<Object> restrictions = new ArrayList<Object>();
        restrictions.add(listingService.getRestrictionFactory()
            .eq(IDevice.IDeviceHostManagedPropertyIds.AllGroupResourceIds.getId(), groupId));
        restrictions.add(listingService.getRestrictionFactory()
            .eq(DeviceAggregate.Status.getId(), status));

        if (managedDomainIds != null && managedDomainIds.size() > 0) {
            restrictions.add(listingService.getRestrictionFactory()
                .in(IResource.IResourcePropertyIds.ManagedDomainResourceId.getId(), managedDomainIds));
        }
        IQueryFilter queryFilter = listingService.instanceQueryFilter(0, -1, null, restrictions);

        return listingService.getTotal(queryFilter);
    }

    /**
     * Returns null for an unknown group id; the device count spans all domains and subgroups, and
     * the group must be a StorableDeviceGroup for its type name.
     */
    @Transactional(readOnly = true)
    public DeviceGroupInfo getGroupInfo(Long groupId) throws Exception {
        IDeviceGroup deviceGroup = getDeviceGroupById(groupId);

        DeviceGroupInfo result = null;
        if (deviceGroup != null) {
            result = new DeviceGroupInfo();
            result.setId(deviceGroup.getResourceId());
            result.setName(deviceGroup.getName());
            result.setDeviceCount(getGroupTotalCount(groupId, null));
            StorableDeviceGroup storableGroup = (StorableDeviceGroup) deviceGroup;
            result.setType(storableGroup.getType().name());
        }

        return result;
    }

    /**
     * Same as the two-argument getGroups with no domain limit on the groups or their counts.
     */
    public List<SimpleGroup> getGroups(Long parentId) throws AbstractBaseException {
        return getGroups(parentId, null);
    }

    /**
     * Returns the editable form of a condition-based group: name, description, parent id,
     * "or"/"and" match and its conditions as DTOs. Any group that is not a StorableDeviceGroup,
     * including an unknown id, throws GroupTypeUnsupported.
     */
    @Transactional(readOnly = true)
    public Object loadGroupById(Long groupId) throws AbstractBaseException {
        IDeviceGroup group = getDeviceGroupById(groupId);
        if (group instanceof StorableDeviceGroup) {
            StorableDeviceGroup storableDeviceGroup = (StorableDeviceGroup) group;
            CustomDeviceGroupDto groupDto = new CustomDeviceGroupDto();
            groupDto.setId(storableDeviceGroup.getResourceId());
            groupDto.setName(storableDeviceGroup.getName());
            groupDto.setDescription(storableDeviceGroup.getDisplayDescription());
            groupDto.setFilterMatch(storableDeviceGroup.isConditionsOperation() ? OR_FILTER_MATCH : "and");
            groupDto.setParentId(storableDeviceGroup.getParent().getResourceId());
            List<ConditionDto> conditionDtos = new ArrayList<ConditionDto>();
            for (Condition condition : storableDeviceGroup.getConditions()) {
                conditionDtos.add(ConditionDto.fromCondition(condition));
            }
            groupDto.setProperties(conditionDtos);

            return groupDto;
        } else {
            IMessageCode messageCode = messageCodeManagerService.instance(
                net.xoaframework.messagecode.MessageTypeEnum.Error,
                net.xoaframework.messagecode.SeverityLevelEnum.Severe,
                DeviceMgtErrorCode.GroupTypeUnsupported.getId());
            throw new DeviceManagementException(messageCode,
                net.xoaframework.devicemanagement.DeviceManagementException.DeviceManagementExceptionCode.Unknown,
                messageCode.getMessageFormat().format(null));
        }
    }

    /**
     * Finds the domain's group of type ALL, throws RootGroupNotFound if there is none, and uses
     * the first match. The result is two levels deep: the root's children, plus children of each
     * child whose type is GROUPED.
     */
    @Transactional(readOnly = true)
    public SimpleGroup getRootGroup(Long managedDomainResourceId) throws AbstractBaseException {
        IListingService<IDeviceGroup> listingService = listingManagerService.getService(IDeviceGroup.class.getName());

        Object restrictionManagedDomain = listingService.getRestrictionFactory().eq(IResource.IResourcePropertyIds.ManagedDomainResourceId.getId(), managedDomainResourceId);
        Object restrictionNotAuto = listingService.getRestrictionFactory().eq(StorableDeviceGroup.groupTypeIdProperty.getId(), ICommonDeviceGroup.DeviceGroupType.ALL);

        Iterator<IDeviceGroup> deviceGroupsIterator = listingService.getIterator(Arrays.asList(restrictionManagedDomain, restrictionNotAuto));
        if (!deviceGroupsIterator.hasNext()) {
            IMessageCode messageCode = messageCodeManagerService.instance(
                net.xoaframework.messagecode.MessageTypeEnum.Error,
                net.xoaframework.messagecode.SeverityLevelEnum.High,
                DeviceMgtErrorCode.RootGroupNotFound.getId());
            throw new DeviceManagementException(messageCode,
                net.xoaframework.devicemanagement.DeviceManagementException.DeviceManagementExceptionCode.Unknown,
                messageCode.getMessageFormat().format(null));
        }

        IDeviceGroup deviceGroup = deviceGroupsIterator.next();

        SimpleGroup group = groupToSimpleGroup(deviceGroup, null, null);

        List<SimpleGroup> list = getGroups(group.getId(), null);
        if (list != null) {
            group.setChildren(list);
            for (SimpleGroup currGroup : list) {
                if (ICommonDeviceGroup.DeviceGroupType.valueOf(currGroup.getType()).equals(ICommonDeviceGroup.DeviceGroupType.GROUPED)) {
                    currGroup.setChildren(getGroups(currGroup.getId()));
                }
            }
        }
        return group;
    }

    /**
     * Runs two queries for the domain: top-level auto groups other than the cross-domain ALL
     * group, then its virtual custom groups at any level; the second list is appended after the
     * first.
     */
    @Transactional(readOnly = true)
    public List<SimpleGroup> getRootVGroups(Long managedDomainResourceId) throws Exception {
        IListingService<IDeviceGroup> listingService = listingManagerService.getService(IDeviceGroup.class.getName());
        IRestrictionFactory factory = listingService.getRestrictionFactory();

        Object restrictionManagedDomain = factory.eq("managedDomainResourceId", managedDomainResourceId);
        Object restrictionNullParent = factory.eq("storableParent.resourceId", null);
        Object restrictionAutoGroup = factory.eq("dynamicAutoGroup", true);
        Object restrictionNotAll = factory.ne("type", ICommonDeviceGroup.DeviceGroupType.ALL_CROSS_MD);
        Object restrictionVirtualGroup = factory.eq("type", ICommonDeviceGroup.DeviceGroupType.VIRTUAL_CUSTOM_GROUP);

        List<Object> restrictions = new ArrayList<Object>(
                Arrays.asList(restrictionManagedDomain, restrictionNullParent, restrictionAutoGroup, restrictionNotAll));

        // With multi-instance disabled, site-manager virtual groups are left out of the first
        // query.
        if (instanceSettingsService.isMultiInstanceDisabled()) {
            Object restrictionSiteManagerGroup = factory.ne("type", ICommonDeviceGroup.DeviceGroupType.VIRTUAL_SITE_MANAGER);
            restrictions.add(restrictionSiteManagerGroup);
        }

        IQueryFilter queryFilter = listingService.instanceQueryFilter(0, -1, null, restrictions);
        List<IDeviceGroup> deviceGroups = listingService.getListing(queryFilter);

        List<SimpleGroup> groups = new ArrayList<SimpleGroup>(deviceGroups.size());
        for (IDeviceGroup deviceGroup : deviceGroups) {
            SimpleGroup group = groupToSimpleGroup(deviceGroup, null, null);
            groups.add(group);
        }

        queryFilter = listingService.instanceQueryFilter(0, -1, null,
                Arrays.asList(restrictionManagedDomain, restrictionAutoGroup, restrictionVirtualGroup));
        deviceGroups = listingService.getListing(queryFilter);
        for (IDeviceGroup deviceGroup : deviceGroups) {
            SimpleGroup group = groupToSimpleGroup(deviceGroup, null, null);
            groups.add(group);
        }
        return groups;
    }

    /**
     * Parent id 0 is mapped to null, which selects top-level groups; children are ordered by name
     * ascending and their counts are not limited to any domain.
     */
    @Transactional(readOnly = true)
    public List<SimpleGroup> getVGroups(Long parentId) throws Exception {
        IListingService<IDeviceGroup> listingService = listingManagerService.getService(IDeviceGroup.class.getName());
        if (parentId == 0L) {
            parentId = null;
        }

        List<Object> restrictions = new ArrayList<Object>();
        IRestrictionFactory restrictionFactory = listingService.getRestrictionFactory();
        Object restriction = restrictionFactory.eq("storableParent.resourceId", parentId);
        restrictions.add(restriction);

        List<ListingOrder> order = Collections.singletonList(
            new ListingOrder("name", true));

        IQueryFilter queryFilter = listingService.instanceQueryFilter(0, -1, order, restrictions);

        List<IDeviceGroup> deviceGroups = listingService.getListing(queryFilter);
        List<SimpleGroup> uiGroups = new ArrayList<SimpleGroup>();
        for (IDeviceGroup deviceGroup : deviceGroups) {
            SimpleGroup group = groupToSimpleGroup(deviceGroup, parentId, null);
            uiGroups.add(group);
        }
        return uiGroups;
    }

    /**
     * Converts the UI map into conditions (built with no owning group) and creates a
     * condition-based group under the given parent; filterMatch "or" sets the OR operation, any
     * other value AND.
     */
    public void createVGroup(Map<String, Object> groupDto) throws DeviceManagementException, ListingException {
        CustomDeviceGroupDto customDeviceGroupDto = CustomDeviceGroupDto.fromMap(groupDto);
        List<Condition> conditions = new ArrayList<Condition>(customDeviceGroupDto.getProperties().size());
        for (ConditionDto conditionDto : customDeviceGroupDto.getProperties()) {
            conditions.add(conditionDto.toCondition(null));
        }

        IDeviceGroup parent = getDeviceGroupById(customDeviceGroupDto.getParentId());
        boolean operation = OR_FILTER_MATCH.equals(customDeviceGroupDto.getFilterMatch());
        deviceGroupManager.createVirtualDeviceGroup(customDeviceGroupDto.getName(),
            customDeviceGroupDto.getDescription(),
            parent,
            operation,
            conditions);
    }

    /**
     * Same conversion as createVGroup, but updates the existing group named by the DTO id in
     * place.
     */
    public void saveVGroup(Map<String, Object> groupDto)
        throws DeviceManagementException, ListingException
    {
        CustomDeviceGroupDto customDeviceGroupDto = CustomDeviceGroupDto.fromMap(groupDto);
        List<Condition> conditions = new ArrayList<Condition>(customDeviceGroupDto.getProperties().size());
        for (ConditionDto conditionDto : customDeviceGroupDto.getProperties()) {
            conditions.add(conditionDto.toCondition(null));
        }

        deviceGroupManager.updateVirtualDeviceGroup(customDeviceGroupDto.getId(), customDeviceGroupDto.getName(),
            customDeviceGroupDto.getDescription(), OR_FILTER_MATCH.equals(customDeviceGroupDto.getFilterMatch()), conditions);
    }

    /**
     * An unknown group id is ignored.
     */
    public void removeGroup(Long groupId) throws Exception {
        IDeviceGroup group = getDeviceGroupById(groupId);
        if (group != null) {
            deviceGroupManager.deleteDeviceGroup(group);
        }
    }

    /**
     * Returns the first device with this resource id, or null.
     */
    private IDevice getDeviceById(Long deviceId) throws ListingException {
        IListingService<IDevice> listingService = listingManagerService.getService(
            IDevice.class.getName()
        );

        Object restriction = listingService.getRestrictionFactory()
            .eq(IResource.IResourcePropertyIds.ResourceId.getId(), deviceId);

        Iterator<IDevice> iterator = listingService.getIterator(Collections.singletonList(restriction));
        if (iterator.hasNext()) {
            return iterator.next();
        }

        return null;
    }

    /**
     * Restricts by whichever of serial number and MAC is non-null; with both null it throws
     * ListingException with InvalidCriterion instead of matching every device. Returns the first
     * match or null.
     */
    private IDevice getDeviceBySnAndMac(String sn, String mac) throws ListingException {
        IListingService<IDevice> listingService = listingManagerService.getService(
            IDevice.class.getName()
        );

        IRestrictionFactory restrictionFactory = listingService.getRestrictionFactory();
        List<Object> criterias = new ArrayList<Object>();
        if (sn != null) {
            criterias.add(restrictionFactory.eq(IDeviceProperties.SerialNumber.getId(), sn));
        }
        if (mac != null) {
            criterias.add(restrictionFactory.eq(IDeviceProperties.MacAddress.getId(), mac));
        }
        if (criterias.isEmpty()) {
            throw new ListingException(null, ListingException.ListingExceptionCode.InvalidCriterion);
        }
        Iterator<IDevice> iterator = listingService.getIterator(criterias);
        if (iterator.hasNext()) {
            return iterator.next();
        }

        return null;
    }

    /**
     * Returns the first group with this resource id, or null.
     */
    private IDeviceGroup getDeviceGroupById(Long groupId) throws ListingException {
        IListingService<IDeviceGroup> listingService = listingManagerService.getService(
            IDeviceGroup.class.getName()
        );

        Object restriction = listingService.getRestrictionFactory()
            .eq("resourceId", groupId);

        Iterator<IDeviceGroup> iterator = listingService.getIterator(Collections.singletonList(restriction));
        if (iterator.hasNext()) {
            return iterator.next();
        }

        return null;
    }

    /**
     * Passes the block flag to the device manager and returns one DTO per veto; with no vetoes the
     * result is an immutable empty list.
     */
    public Collection<DeviceDeleteVetoDTO> deleteDevices(Long[] deviceIds, boolean block) throws Exception {
        Collection<DeviceDeleteVeto> vetoes = deviceManager.deleteDevices(Arrays.asList(deviceIds), block);
        Collection<DeviceDeleteVetoDTO> dtos = !vetoes.isEmpty()
            ? new ArrayList<DeviceDeleteVetoDTO>(vetoes.size())
            : Collections.<DeviceDeleteVetoDTO>emptyList();

        for (DeviceDeleteVeto deviceDeleteVeto : vetoes) {
            dtos.add(DeviceDeleteVetoDTO.create(deviceDeleteVeto));
        }

        return dtos;
    }

    /**
     * Adds one device by running a discovery task for its host and waiting for it. The same
     * parameter collection is registered under the local and/or network algorithm ids, the task
     * must be an ISpiTask, and the first discovery result decides the outcome: a new device, or
     * one moving from another domain, is moved to the given group, and any result that is not
     * newly found ends in a DeviceManagementException with a message code taken from its
     * description.
     */
    public void addDevice(final DeviceConnectionSettingsDto connectionSettings, final Long groupId)
        throws AbstractBaseException
    {
        // without a site manager, the device is the built-in site manager's, as the discoveries of this server find
        String siteManager = connectionSettings.getSiteManager();
        // With no instance settings service the site manager stays empty.
        if (StringUtils.isEmpty(siteManager) && instanceSettingsService != null) {
            siteManager = instanceSettingsService.getInstance().getBuiltInSiteManagerName();
        }
        XoaSiteConnectionSetting setting = new XoaSiteConnectionSetting(siteManager);

        Map<String, Collection<IProperty<?>>> parameters = new HashMap<String, Collection<IProperty<?>>>();

        Collection<IProperty<?>> params = new ArrayList<IProperty<?>>();

        // The host list holds just this host name, and the processor adds the algorithm connection
        // settings to the same collection.
        params.add(IDeviceDiscoveryAdditionalProperties.hostListCollection.createPropertyWithValue(Collections.singletonList(connectionSettings.getHostName())));
        connectionSettingsProcessor.writeAlgorithmConnectionSettingsInfo(params, connectionSettings);

        // At least one of local WMI, SNMP v1/v2 or SNMP v3 must be enabled, otherwise no algorithm
        // is registered and DeviceNotFoundOnHost is thrown below.
        if (Boolean.TRUE.equals(connectionSettings.getLocalWmiDeviceEnabled())) {
            parameters.put(IDeviceDiscoveryAlgorithms.LocalCsv.getId(), params);
        }

        if (Boolean.TRUE.equals(connectionSettings.getSnmpV1V2Enabled())
            || Boolean.TRUE.equals(connectionSettings.getSnmpV3Enabled()))
        {
            parameters.put(IDeviceDiscoveryAlgorithms.Csv.getId(), params);
        }

        if (parameters.isEmpty()) {
            // if local/ network devices are not selected
            IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.Normal, DeviceMgtErrorCode.DeviceNotFoundOnHost.getId());
            throw new DeviceManagementException(messageCode, DeviceManagementException.DeviceManagementExceptionCode.Unknown, messageCode.getMessageFormat().format(new Object[]{connectionSettings.getHostName()}));
        }

        // Records the current user's resource id under this key for the discovery task.
        parameters.put("DISCOVERY_TASK_INFO", Collections.singletonList(IResource.IResourcePropertyIds.UserResourceId.createPropertyWithValue(SecurityUtils.getUserResourceId())));
        ITask task = deviceDiscoveryService.createRunnableTask((IXoaSiteConnectionSetting) setting, parameters);

        if (task instanceof ISpiTask) { 
            // The random UUID gives each single addition its own task name.
            task.setTaskName("Single_Addition_" + UUID.randomUUID());
            ((ISpiTask)task).setManagedDomainResourceId(connectionSettings.getManagedDomainResourceId());

            taskManagerService.start(task);
            // Uses the waitForComplete overload that takes no time limit.
            taskManagerService.waitForComplete(task);

            // Completion with or without errors leads to the result lookup; any other completed
            // state is reported as DeviceNotFoundOnHost.
            if (task.getCompletedTaskState() == CompletedTaskStateEnum.CompletedNoErrors ||
                task.getCompletedTaskState() == CompletedTaskStateEnum.CompletedWithErrors) {
                IListingService<DiscoveryResult> resultListingService = listingManagerService.getService(DiscoveryResult.class.getName());
                IRestrictionFactory restrictionFactory = resultListingService.getRestrictionFactory();
                // Results are linked to this run by their discovery track id, which equals the
                // task's resource id; only the first result is used.
                Iterator<DiscoveryResult> resultIterator = resultListingService.getIterator(Collections.singletonList(restrictionFactory.eq(DiscoveryResult.discoveryTrackIdProperty.getId(), task.getResourceId())));
                if (resultIterator.hasNext()) {
                    DiscoveryResult result = resultIterator.next();
                    // A device that already existed in another domain is moved to the group too,
                    // but since it is not newly found the method still throws its message
                    // afterwards.
                    if ( (result.isNewlyFound()
                            || DeviceMgtErrorCode.DeviceAlreadyExistsMovingToAnotherDomain.isSameMessageCode(result.getDescription()))
                            && groupId != null
                    ){
                        IDeviceGroup destinationDeviceGroup = getDeviceGroupById(groupId);
                        // The device to move is found by the serial number and MAC address
                        // reported in the result.
                        IDevice device = getDeviceBySnAndMac(result.getDeviceSerialNumber(), result.getDeviceMacAddress());
                        if (destinationDeviceGroup != null && device != null) {
                            deviceGroupManager.moveDevice(device, destinationDeviceGroup);
                        }
                    }

                    if (!result.isNewlyFound()) {
                        IMessageCode messageCode;
                        // The message code is resolved in order: a code registered with the portal
                        // for the description, then the description used as a message id, then
                        // UnknownDiscoveryResult; the host name is the format argument.
                        if (result.getDescription() != null) {
                            messageCode = remoteUiPortalService.getRegisteredMessageCode(result.getDescription());
                            if (messageCode == null) {
                                messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.Normal, result.getDescription());
                                if (messageCode == null) {
                                    messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.Normal, DeviceMgtErrorCode.UnknownDiscoveryResult.getId());
                                }
                            }
                        }
                        else {
                            messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.Normal, DeviceMgtErrorCode.UnknownDiscoveryResult.getId());
                        }
                        throw new DeviceManagementException(messageCode, DeviceManagementException.DeviceManagementExceptionCode.Unknown, messageCode.getMessageFormat().format(new Object[]{connectionSettings.getHostName()}));
                    }
                }
                else {
                    IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.Normal, DeviceMgtErrorCode.DeviceNotFoundOnHost.getId());
                    throw new DeviceManagementException(messageCode, DeviceManagementException.DeviceManagementExceptionCode.Unknown, messageCode.getMessageFormat().format(new Object[]{connectionSettings.getHostName()}));
                }
            }  else {
                IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.Normal, DeviceMgtErrorCode.DeviceNotFoundOnHost.getId());
                throw new DeviceManagementException(messageCode, DeviceManagementException.DeviceManagementExceptionCode.Unknown, messageCode.getMessageFormat().format(new Object[]{connectionSettings.getHostName()}));
            }
        } else {
            // A task that is not an ISpiTask cannot receive a managed domain, so the addition
            // fails with CannotAddDevice.
            IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.Normal, DeviceMgtErrorCode.CannotAddDevice.getId());
            throw new DeviceManagementException(messageCode, DeviceManagementException.DeviceManagementExceptionCode.Unknown, messageCode.getMessageFormat().format(null));
        }
    }

    public void addDevice(final DeviceConnectionSettingsDto connectionSettings) throws AbstractBaseException {
        addDevice(connectionSettings, null);
    }

    /**
     * Updates only the title and description of the group given by the DTO's id.
     */
    public void saveGroup(Map<String, Object> groupDto) throws DeviceManagementException {
        SimpleGroup group = SimpleGroup.fromDto(groupDto);
        deviceGroupManager.updateDeviceGroup(group.getId(), group.getTitle(), group.getDescription());
    }

    /**
     * Builds a UI group node with its five device counts (total, connected, error, warning, new),
     * each one a separate count query limited to the given domains. Has-children and is-branch
     * both come from the size of the group's child list, the parent id is set only when one is
     * passed, and the group must be a StorableDeviceGroup for its type name.
     */
    private SimpleGroup groupToSimpleGroup(IDeviceGroup deviceGroup, Long parentId, List<Long> managedDomainIds) throws AbstractBaseException {
        SimpleGroup group = new SimpleGroup();
        group.setId(deviceGroup.getResourceId());
        group.setManagedDomainId(deviceGroup.getManagedDomainResourceId());
        group.setDescription(deviceGroup.getDisplayDescription());
        if (parentId != null) {
            group.setParentId(parentId);
        }
        long childrenSize = deviceGroup.getChildren().size();
        boolean hasChildren = childrenSize > 0;
        group.setHasChildren(hasChildren);
        group.setIsBranch(hasChildren);
        group.setTotalCount(getGroupTotalCount(group.getId(), managedDomainIds));
        group.setOnCount(getGroupOnCount(group.getId(), managedDomainIds));
        group.setErrorCount(getGroupStatusCount(group.getId(), DeviceAggregate.DeviceAggregateStatus.Error, managedDomainIds));
        group.setWarningCount(getGroupStatusCount(group.getId(), DeviceAggregate.DeviceAggregateStatus.Warning, managedDomainIds));
        group.setNewCount(getGroupNewCount(group.getId(), managedDomainIds));

        StorableDeviceGroup storableGroup = (StorableDeviceGroup) deviceGroup;
        group.setType(storableGroup.getType().name());
        group.setTitle(deviceGroup.getName());
        return group;
    }

    /**
     * Stores every connection setting from the DTO as the domain default, including those whose
     * enabled flag is off.
     */
    public void rewriteDefaultConnectionSettings(DeviceConnectionSettingsDto connectionSettings) {
        deviceConnectionSettingsRegistry.rewriteDefaultConnectionSettings(
            connectionSettings.getAllConnectionSettingsIgnoringEnabled(), connectionSettings.getManagedDomainResourceId());
    }

    /**
     * Wraps the domain's stored default settings in a DTO whose SNMP version is set to 0 whatever
     * was stored.
     */
    @Override
    public DeviceConnectionSettingsDto loadDefaultConnectionSettings(Long managedDomainResourceId) {
        DeviceConnectionSettingsDto defaults =
            new DeviceConnectionSettingsDto(managedDomainResourceId,
                deviceConnectionSettingsRegistry.loadDefaultConnectionSettings(managedDomainResourceId));
        defaults.setSnmpVersion(0);

        return defaults;
    }

    /**
     * Null when no device has this id.
     */
    public DeviceConnectionSettingsDto loadDeviceConnectionSettings(Long deviceId)
        throws ListingException
    {
        IDevice device = getDeviceById(deviceId);
        if(device != null){
            return new DeviceConnectionSettingsDto(device);
        }
        return null;
    }

    /**
     * For one id, returns that device's settings with its local and network flags; for several
     * ids, only the two flags, each from a count query by device type; for none, no flags. Domain
     * defaults are attached in every case, and an id that matches no device leaves the single-id
     * fields unset.
     */
    public DeviceConnectionSettingsWithDefaultsDto loadDeviceConnectionSettingsWithDefaults(Long[] deviceIds, Long mangedDomainId)
        throws AbstractBaseException{

        DeviceConnectionSettingsWithDefaultsDto result = new DeviceConnectionSettingsWithDefaultsDto();
        if (deviceIds.length == 1) {
            DeviceConnectionSettingsDto deviceConnectionSettingsDto = loadDeviceConnectionSettings(deviceIds[0]);
            if (deviceConnectionSettingsDto != null) {
                result.setDeviceConnectionSettings(deviceConnectionSettingsDto);
                result.setHasLocalDevices(deviceConnectionSettingsDto.getLocalWmiDeviceEnabled());
                result.setHasNetworkDevices(deviceConnectionSettingsDto.isNetworkDevice());
            }
        } else  if (deviceIds.length > 1) {
            IListingService<IDevice> listingService = listingManagerService.getService(
                net.xoaframework.devicemanagement.types.IDevice.class.getName());
            IRestrictionFactory rFactory = listingService.getRestrictionFactory();
            Object idsRestriction = rFactory.in(IResource.IResourcePropertyIds.ResourceId.getId(), Arrays.asList(deviceIds));
            Object networkRestriction = rFactory.and(idsRestriction, rFactory.eq(IDevice.IDeviceHostManagedPropertyIds.DeviceType.getId(), DeviceTypeEnum.Network));
            Object localRestriction = rFactory.and(idsRestriction, rFactory.eq(IDevice.IDeviceHostManagedPropertyIds.DeviceType.getId(), DeviceTypeEnum.Local));
                        
            IQueryFilter networkQueryFilter = listingService.instanceQueryFilter(0, -1, null, Collections.singletonList(networkRestriction));
            IQueryFilter localQueryFilter = listingService.instanceQueryFilter(0, -1, null, Collections.singletonList(localRestriction));            
            // E.g. ids {1, 2, 3} with only device 2 local: the local count is 1, so
            // hasLocalDevices is true.
            boolean hasLocalDevice = listingService.getTotal(localQueryFilter) > 0;
            boolean hasNetworkDevice = listingService.getTotal(networkQueryFilter) > 0;             
            result.setHasLocalDevices(hasLocalDevice);
            result.setHasNetworkDevices(hasNetworkDevice);
        }
        result.setDefaultConnectionSettings(loadDefaultConnectionSettings(mangedDomainId));
        return result;
    }

    /**
     * Applies the same new settings and defaults to each device found; ids that match no device
     * are skipped without error.
     */
    public void saveConnectionSettingsForDevice(Long[] deviceIds, DeviceConnectionSettingsDto newConnectionSettingsDTO)
        throws ListingException, DeviceManagementException
    {
        IListingService<IDevice> listingService = listingManagerService.getService(
            net.xoaframework.devicemanagement.types.IDevice.class.getName());
        Object restriction = listingService.getRestrictionFactory()
            .in(IResource.IResourcePropertyIds.ResourceId.getId(), Arrays.asList(deviceIds));
        Iterator<IDevice> iterator = listingService.getIterator(Collections.singletonList(restriction));
        Collection<IConnectionSetting> newDeviceConnectionSettings = newConnectionSettingsDTO.getAllConnectionSettings();

        while (iterator.hasNext()) {
            deviceManager.updateDeviceConnectionSettings(iterator.next(), newDeviceConnectionSettings, newConnectionSettingsDTO.getPropertiesWithDefaults());
        }
    }

    /**
     * Builds the column model from the property-listing menu, filtered by the current user's
     * authority checker, and then makes the tags column unsortable.
     */
    public ColumnModel getColumns() {
        ColumnModel columnModel = getColumnModel();
        setTagsColumnUnsortable(columnModel.getColumnTree());
        return columnModel;
    }

    private ColumnModel getColumnModel() {
        return ColumnModel.fromResourceMenu(
            remoteUiPortalService.getResourceMenu(RESOURCE_PROPERTY_LISTING, IDevice.class.getName()),
            DEFAULT_COLUMN_IDS,
            aaManager.getAuthorityChecker(),
            propertyResouceLabelCustomizationService);
    }

    /**
     * Depth-first search that stops at the first item with the tag column id; returns whether one
     * was found so parents can stop iterating.
     */
    private boolean setTagsColumnUnsortable(ColumnTreeItem item) {
        if (TAG_NAME.equals(item.getColumnId())) {
            item.setSortable(false);
            return true;
        }
        List<ColumnTreeItem> children = item.getChildren();

        if (children != null) {
            for (ColumnTreeItem child : children) {
                if (setTagsColumnUnsortable(child)) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * The managed domain is set on the filter before it is stored, whatever the DTO carried.
     */
    public void addCustomFilter(Long managedDomainResourceId, CustomFilterDto customFilterDto) throws CustomFilterException {
        CustomFilter customFilter = customFilterDto.toCustomFilter();
        customFilter.setManagedDomainResourceId(managedDomainResourceId);
        deviceCustomFilterManager.addCustomFilter(customFilter);
    }

    public void deleteCustomFilter(Long id) throws CustomFilterException {
        deviceCustomFilterManager.deleteCustomFilter(id);
    }

    /**
     * Converts every stored filter of the domain to a DTO, keeping the manager's order.
     */
    public List<CustomFilterDto> getCustomFilters(Long managedDomainId){
        List<CustomFilter> customFilters = deviceCustomFilterManager.getCustomFilters(managedDomainId);
        List<CustomFilterDto> result = new ArrayList<CustomFilterDto>(customFilters.size());
        for (CustomFilter customFilter : customFilters) {
            result.add(CustomFilterDto.fromCustomFilter(customFilter));
        }
        return result;
    }

    public void updateCustomFilter(CustomFilterDto customFilterDto) throws CustomFilterException {
        CustomFilter customFilter = customFilterDto.toCustomFilter();
        deviceCustomFilterManager.updateCustomFilter(customFilter);
    }

    /**
     * Returns day/page-count pairs for a group's devices. The group id is expanded into group ids
     * filtered by the given domains; when domains are given, the matching device ids are loaded
     * first, and none found returns an empty list. Usage is read only for a range where from is
     * before to; an empty or reversed range gives an empty list.
     */
    public List<Map<String, Object>> getDeviceUsageSummary(Long groupId, List<Number> mdList,
                                                           boolean showDeviceFromSubGroup,
                                                           Long fromMillis, Long toMillis)
        throws AbstractBaseException {

        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        Collection<Long> mds = new ArrayList<Long>();
        if (!CollectionUtils.isEmpty(mdList)) {
            for (Number rawMd : mdList) {
                mds.add(rawMd.longValue());
            }
        }
        Collection<Long> groupIds = filterDeviceGroupIdsByManagedDomainIds(mds, groupId);

        Collection<Long> deviceIds = null;
        if (mdList != null && mdList.size() > 0) {
            IListingService<Object> deviceListingService = listingManagerService.getService(IDevice.class.getName());
            IRestrictionFactory rf = deviceListingService.getRestrictionFactory();
            List<Object> restrictions = new ArrayList<Object>();
            IProperty<List<Long>> groupProperty = showDeviceFromSubGroup
                    ? net.xoaframework.devicemanagement.types.IDevice.IDeviceHostManagedPropertyIds.AllGroupResourceIds
                    : net.xoaframework.devicemanagement.types.IDevice.IDeviceHostManagedPropertyIds.GroupResourceIds;
            // Subgroup devices are included through the all-groups ids when showDeviceFromSubGroup
            // is set, otherwise only direct membership counts.
            restrictions.add(rf.in(groupProperty.getId(), groupIds));

            List<Long> mdIds = new ArrayList<Long>(mdList.size());
            for (Number mdId : mdList) {
                mdIds.add(mdId.longValue());
            }

            restrictions.add(rf.in(IResource.IResourcePropertyIds.ManagedDomainResourceId.getId(), mdIds));

            // Integer.MAX_VALUE as page size loads every matching id in one call.
            IQueryFilter queryFilter = deviceListingService.instanceQueryFilter(0, Integer.MAX_VALUE, null, restrictions);
            deviceIds = deviceListingService.getResourceIdList(queryFilter);
        }

        if (deviceIds != null && deviceIds.isEmpty()) {
            return list;
        }

        if (fromMillis != null && toMillis != null && fromMillis < toMillis) {
            Calendar from = Calendar.getInstance();
            from.setTimeInMillis(fromMillis);
            Calendar to = Calendar.getInstance();
            to.setTimeInMillis(toMillis);
            // Without domains, deviceIds is still null here and the repository receives only the
            // group ids.
            List<Map<String, Object>> res = totalUsageRepository.getTotalUsage(groupIds, deviceIds, from, to);
            for (Map<String, Object> entry : res) {
                Map<String, Object> data = new HashMap<String, Object>();
                data.put("day", entry.get(UsageProperties.Time.getId()));
                data.put("number", entry.get(UsageProperties.PageCount.getId()));
                list.add(data);
            }
        }

        return list;
    }

    /**
     * Lists unclustered site managers, limited to the domain when its id is above 0 and otherwise
     * across all domains, ordered by type descending and then display name ascending. Each map
     * holds name, display name, connected flag and type; a missing listing service gives an
     * immutable empty list.
     */
    public List<Map<String, Object>> getSiteManagersForManagedDomain(Long managedDomainId)
        throws Exception {

        IListingService<IXoaSite> listingService = listingManagerService.getService(IXoaSite.class.getName());
        List<Map<String, Object>> result = Collections.emptyList();
        if (listingService != null) {
            IRestrictionFactory restrictionFactory = listingService.getRestrictionFactory();

            List<Object> criteriaList = new ArrayList<Object>();
            if (managedDomainId > 0L) {
                criteriaList.add(restrictionFactory.eq("managedDomains.resourceId", managedDomainId));
            }
            criteriaList.add(restrictionFactory.eq(ISiteManagerPropertyIds.CLUSTER.getId(), null));
            ListingOrder typeOrder = new ListingOrder("type", false);
            ListingOrder displayNameOrder = new ListingOrder("displayName", true);
            Iterator<IXoaSite> iterator =
                listingService.getIterator(criteriaList, Arrays.asList(typeOrder, displayNameOrder));

            result = new ArrayList<Map<String, Object>>();

            while (iterator.hasNext()) {
                Map<String, Object> smInfo = new HashMap<String, Object>();
                IXoaSite siteManager = iterator.next();
                smInfo.put("name", siteManager.getName());
                smInfo.put("displayName", siteManager.getPropertyValue(ISiteManagerPropertyIds.DISPLAY_NAME));
                smInfo.put("connected", siteManager.getPropertyValue(ISiteManagerPropertyIds.CONNECTED));
                smInfo.put("type", siteManager.getPropertyValue(ISiteManagerPropertyIds.TYPE));

                result.add(smInfo);
            }
        }

        return result;
    }

    /**
     * Names of every site manager assigned to the domain, in listing order.
     */
    private List<String> getSiteManagerNamesForManagedDomain(Long managedDomainId) throws ListingException {
        IListingService<IXoaSite> listingService = listingManagerService.getService(
            IXoaSite.class.getName());
        List<String> result = new ArrayList<String>();
        if (listingService != null) {
            IRestrictionFactory restrictionFactory = listingService.getRestrictionFactory();
            Object managedDomainRestriction = restrictionFactory.eq(
                "managedDomains.resourceId", managedDomainId);

            Iterator<IXoaSite> iterator = listingService.getIterator(Collections.singletonList(managedDomainRestriction));
            while (iterator.hasNext()) {
                result.add(iterator.next().getName());
            }
        }

        return result;
    }

    /**
     * An empty name collection returns an empty list without a query.
     */
    private List<Long> getSiteManagerIdsByName(Collection<String> siteManagerNames) throws ListingException {
        if (siteManagerNames.size() == 0) {
            return Collections.<Long>emptyList();
        }

        IListingService<IXoaSite> listingService = listingManagerService.getService(IXoaSite.class.getName());
        List<Long> result = new ArrayList<Long>();
        if (listingService != null) {
            IRestrictionFactory restrictionFactory = listingService.getRestrictionFactory();
            Object nameRestriction = restrictionFactory.in(IXoaSite.IXoaSitePropertyIds.Name.getId(), siteManagerNames);

            Iterator<IXoaSite> iterator = listingService.getIterator(Collections.singletonList(nameRestriction));
            while (iterator.hasNext()) {
                IXoaSite siteManager = iterator.next();
                result.add(siteManager.getResourceId());
            }
        }

        return result;
    }

    /**
     * Finds selected devices that would lose their site manager if moved to the group's domain:
     * those outside that domain whose site manager is not assigned to it. When the domain has no
     * site managers, every selected device outside the domain is reported. A missing group throws
     * DeviceManagementException.
     */
    public DevicesSiteManagerProblemDTO checkDestinationDomainSiteManagers(Long[] deviceIds, Long groupId)
        throws DeviceManagementException, ListingException
    {

        DevicesSiteManagerProblemDTO problemsDTO = new DevicesSiteManagerProblemDTO();

        IDeviceGroup group = deviceGroupManager.getDeviceGroup(groupId);
        if (group == null) {
            throw new DeviceManagementException(null, DeviceManagementException.DeviceManagementExceptionCode.Unknown, "Failed to get device group for \"" + groupId + "\" group ID");
        }

        Long managedDomainId = group.getManagedDomainResourceId();
        problemsDTO.setManagedDomainId(managedDomainId);

        List<String> assignedSiteManagers = getSiteManagerNamesForManagedDomain(managedDomainId);

        IListingService<IDevice> listingService = listingManagerService.getService(IDevice.class.getName());

        IRestrictionFactory factory = listingService.getRestrictionFactory();
        List<Object> restrictions = new ArrayList<Object>();
        restrictions.add(factory.in(IResource.IResourcePropertyIds.ResourceId.getId(), Arrays.asList(deviceIds)));
        restrictions.add(factory.ne(IResource.IResourcePropertyIds.ManagedDomainResourceId.getId(), managedDomainId));
        if (assignedSiteManagers.size() > 0) {
            Object smInRestriction = factory.in(IDeviceManagementEventKeys.siteManagerHostName.getId(), assignedSiteManagers);
            restrictions.add(factory.not(smInRestriction));
        }

        Iterator<IDevice> deviceIterator = listingService.getIterator(restrictions);
        List<Long> problemDeviceIds = new ArrayList<Long>();
        // A set, so a site manager shared by several problem devices is looked up once.
        Set<String> problemSiteManagers = new HashSet<String>();
        while (deviceIterator.hasNext()) {
            IDevice device = deviceIterator.next();
            problemDeviceIds.add(device.getResourceId());
            problemSiteManagers.add(device.getPropertyValue(IDeviceManagementEventKeys.siteManagerHostName));
        }

        problemsDTO.setDeviceIds(problemDeviceIds);
        problemsDTO.setSiteManagerIds(getSiteManagerIdsByName(problemSiteManagers));

        return problemsDTO;
    }

    /**
     * Returns those of the given ids that still name a device, as a set without duplicates or
     * order.
     */
    public Collection<Long> getUpdateDeviceIds(Collection<Long> ids)
        throws ListingException
   {
        Set<Long> deviceIds = new HashSet<Long>();
        IListingService<IDevice> listingService = listingManagerService.getService(IDevice.class.getName());
        Object restriction = listingService.getRestrictionFactory()
            .in(IResource.IResourcePropertyIds.ResourceId.getId(), ids);
        Iterator<IDevice> iterator = listingService.getIterator(Collections.singletonList(restriction));
        while (iterator.hasNext()) {
            deviceIds.add(iterator.next().getResourceId());
        }
        return deviceIds;
    }

    /**
     * Builds the property filters offered to the UI from the filter menu, sorted by label. A menu
     * item's foreign class string "option|class" is split at the first '|' found after position 0:
     * "compareEnum|SomeEnum" gives option compareEnum, data class SomeEnum and enum values from
     * the item's child menus; a string without such a '|' is used whole as the option.
     */
    public List<PropertyFilterDto> getPropertyFilters() {
        List<PropertyFilterDto> result = new ArrayList<PropertyFilterDto>();
        IMenu resourceMenu = remoteUiPortalService.getResourceMenu(RESOURCE_PROPERTY_FILTER, IDevice.class.getName());
        // A missing menu yields an empty list.
        if (resourceMenu != null) {
            if (resourceMenu.getChildMenus().isEmpty()) {
                return result;
            }

            List<IMenu> children = resourceMenu.getChildMenus();
            for (IMenu menuItem : children) {
                PropertyFilterDto filterDto = new PropertyFilterDto();
                filterDto.setData(menuItem.getId());
                filterDto.setLabel(menuItem.getDisplayName());

                String foreignResourceClassName = menuItem.getForeignResourceClassName();
                String compoundOption = foreignResourceClassName;
                int posSeparator = foreignResourceClassName.indexOf("|");
                // Only the compareEnum option sets a data class and enum values; other compound
                // options keep just the part before '|'.
                if (posSeparator > 0) {
                    compoundOption = foreignResourceClassName.substring(0, posSeparator);
                    final String dataClass = foreignResourceClassName.substring(posSeparator + 1);
                    if ("compareEnum".equals(compoundOption)) {
                        filterDto.setDataClass(dataClass);
                        fillEnumValues(filterDto, menuItem);
                    }
                }
                filterDto.setCompoundOption(compoundOption);
                result.add(filterDto);
            }
        }
        // Labels are compared with String.compareTo, so the order is case-sensitive.
        Collections.sort(result, new Comparator<PropertyFilterDto>() {
            @Override
            public int compare(PropertyFilterDto o1, PropertyFilterDto o2) {
                return o1.getLabel().compareTo(o2.getLabel());
            }
        });
        return result;
    }

    /**
     * Each child menu becomes one enum value with its id and display name; with no children the
     * DTO's enum values are left unset.
     */
    private void fillEnumValues(PropertyFilterDto filterDto, IMenu menuItem) {
        List<IMenu> childMenus = menuItem.getChildMenus();
        if (childMenus != null && !childMenus.isEmpty()) {
            List<PropertyFilterDto.EnumValue> values = new ArrayList<PropertyFilterDto.EnumValue>();
            for (IMenu menu : childMenus) {
                PropertyFilterDto.EnumValue enumValue = new PropertyFilterDto.EnumValue();
                enumValue.id = menu.getId();
                enumValue.value = menu.getDisplayName();
                values.add(enumValue);
            }

            filterDto.setEnumValues(values);
        }
    }

    /**
     * Throws CustomFilterException through getCustomFilterObject when the id is unknown.
     */
    public CustomFilterDto getCustomFilter(Long customFilterId) throws AbstractBaseException {
        CustomFilter customFilter = getCustomFilterObject(customFilterId);

        return CustomFilterDto.fromCustomFilter(customFilter);
    }

    public void assignDevicesToSiteManager(Long[] deviceIds, String siteManagerHostId) throws DeviceManagementException {
        deviceManager.assignDevicesToSiteManager(deviceIds, siteManagerHostId);
    }

    public void deleteAllDevice(long managedDomainId) throws DeviceManagementException {
        deviceManager.deleteAllDevice(managedDomainId);
    }

    public void deleteAllDevicesFromSiteManager(long managedDomainId, String siteManagerHostId) throws DeviceManagementException {
        deviceManager.deleteAllDevicesFromSiteManager(managedDomainId, siteManagerHostId);
    }

    public void moveAllDeviceToManagedDomain(long sourceManagedDomainId, long destinationManagedDomainId,
                               String siteManagerHostId)
        throws DeviceManagementException
    {
        deviceManager.moveAllDeviceToManagedDomain(sourceManagedDomainId, destinationManagedDomainId, siteManagerHostId);
    }

    public void assignAllDeviceToSiteManager(long managedDomainId, String oldSiteManagerHostId,
                                             String newSiteManagerHostId)
        throws DeviceManagementException
    {
        deviceManager.assignAllDeviceToSiteManager(managedDomainId, oldSiteManagerHostId, newSiteManagerHostId);
    }

    /**
     * Lists top-level cross-domain auto groups (stored with managed domain id 0) except the
     * cross-domain ALL group, with counts limited to the given domains. The cross-domain custom
     * group is placed last, and its children, limited to the same domains, are retitled with their
     * domain's name and typed VIRTUAL_CUSTOM_GROUP_MD.
     */
    @Transactional(readOnly = true)
    public List<SimpleGroup> getCrossMdVRootGroup(List<Number> managedDomainResourceIds) throws Exception {
        IListingService<IDeviceGroup> listingService = listingManagerService.getService(IDeviceGroup.class.getName());
        List<Long> mdIds = convertMdIds(managedDomainResourceIds);

        IRestrictionFactory factory = listingService.getRestrictionFactory();
        Object restrictionManagedDomainCrossMd = factory.eq("managedDomainResourceId", 0L);
        Object restrictionNullParent = factory.eq("storableParent.resourceId", null);
        Object restrictionAutoGroup = factory.eq("dynamicAutoGroup", true);
        Object restrictionNotAll = factory.ne("type", ICommonDeviceGroup.DeviceGroupType.ALL_CROSS_MD);
        Object restrictionVirtualGroup = factory.eq("type", ICommonDeviceGroup.DeviceGroupType.VIRTUAL_CUSTOM_GROUP_CROSS_MD);

        IQueryFilter queryFilter = listingService.instanceQueryFilter(0, -1, null,
            Arrays.asList(restrictionManagedDomainCrossMd,
                restrictionNullParent,
                restrictionAutoGroup,
                restrictionNotAll));
        List<IDeviceGroup> deviceGroups = listingService.getListing(queryFilter);

        List<SimpleGroup> groups = new ArrayList<SimpleGroup>(deviceGroups.size());
        SimpleGroup virtualCustomCrossMdGroup = null;

        for (IDeviceGroup deviceGroup : deviceGroups) {
            SimpleGroup group = groupToSimpleGroup(deviceGroup, null, mdIds);
            // Holding this group aside moves it after the others whatever order the query
            // returned.
            if (ICommonDeviceGroup.DeviceGroupType.valueOf(group.getType()).equals(ICommonDeviceGroup.DeviceGroupType.VIRTUAL_CUSTOM_GROUP_CROSS_MD)) {
                virtualCustomCrossMdGroup = group;
            } else {
                groups.add(group);
            }
        }

        if (virtualCustomCrossMdGroup != null) {
            groups.add(virtualCustomCrossMdGroup);

            Map<Long, IManagedDomain> managedDomains = getManagedDomains(mdIds);
            List<SimpleGroup> list = getGroups(virtualCustomCrossMdGroup.getId(), managedDomainResourceIds);
            if (list != null) {
                virtualCustomCrossMdGroup.setChildren(list);
                for (SimpleGroup currGroup : list) {
                    IManagedDomain md = managedDomains.get(currGroup.getManagedDomainId());
                    if (md != null) {
                        currGroup.setTitle(md.getName());
                        currGroup.setType(ICommonDeviceGroup.DeviceGroupType.VIRTUAL_CUSTOM_GROUP_MD.name());
                    }
                }
            }
        }

        return groups;
    }

    /**
     * Finds the cross-domain ALL group (domain id 0) and throws RootGroupNotFound when it is
     * missing. Its children, limited to the given domains, are retitled with their domain's name
     * and typed ALL_MD; a child whose type is still GROUPED after that also gets its own children,
     * with no domain limit.
     */
    @Transactional(readOnly = true)
    public SimpleGroup getCrossMdRootGroup(List<Number> managedDomainResourceIds) throws AbstractBaseException {
        IListingService<IDeviceGroup> listingService = listingManagerService.getService(IDeviceGroup.class.getName());

        Object restrictionManagedDomain = listingService.getRestrictionFactory().eq(IResource.IResourcePropertyIds.ManagedDomainResourceId.getId(), 0L);
        Object restrictionNotAuto = listingService.getRestrictionFactory().eq(StorableDeviceGroup.groupTypeIdProperty.getId(), ICommonDeviceGroup.DeviceGroupType.ALL_CROSS_MD);

        Iterator<IDeviceGroup> deviceGroupsIterator = listingService.getIterator(Arrays.asList(restrictionManagedDomain, restrictionNotAuto));
        if (!deviceGroupsIterator.hasNext()) {
            IMessageCode messageCode = messageCodeManagerService.instance(
                net.xoaframework.messagecode.MessageTypeEnum.Error,
                net.xoaframework.messagecode.SeverityLevelEnum.High,
                DeviceMgtErrorCode.RootGroupNotFound.getId());
            throw new DeviceManagementException(messageCode,
                net.xoaframework.devicemanagement.DeviceManagementException.DeviceManagementExceptionCode.Unknown,
                messageCode.getMessageFormat().format(null));
        }

        IDeviceGroup deviceGroup = deviceGroupsIterator.next();

        // Unlike convertMdIds, this conversion needs a non-null list.
        List<Long> mdIds = new ArrayList<Long>(managedDomainResourceIds.size());
        for (Number n : managedDomainResourceIds) {
            mdIds.add(n.longValue());
        }

        SimpleGroup group = groupToSimpleGroup(deviceGroup, null, mdIds);

        Map<Long, IManagedDomain> managedDomains = getManagedDomains(mdIds);

        List<SimpleGroup> list = getGroups(group.getId(), managedDomainResourceIds);
        if (list != null) {
            group.setChildren(list);
            for (SimpleGroup currGroup : list) {
                IManagedDomain md = managedDomains.get(currGroup.getManagedDomainId());
                if (md != null) {
                    currGroup.setTitle(md.getName());
                    currGroup.setType(ICommonDeviceGroup.DeviceGroupType.ALL_MD.name());
                }

                // A child retitled above already has type ALL_MD, so only children whose domain is
                // not in the map can pass this GROUPED check.
                if (ICommonDeviceGroup.DeviceGroupType.valueOf(currGroup.getType()).equals(ICommonDeviceGroup.DeviceGroupType.GROUPED)) {
                    currGroup.setChildren(getGroups(currGroup.getId()));
                }
            }
        }
        return group;
    }

    /**
     * Maps each managed domain's id to the domain; a null or empty id list applies no restriction
     * and loads every domain, and a missing listing service gives an empty map.
     */
    private Map<Long, IManagedDomain> getManagedDomains(List<Long> managedDomainResourceIds) throws AbstractBaseException {
        Map<Long, IManagedDomain> result = new HashMap<Long, IManagedDomain>();
        IListingService<IManagedDomain> service = listingManagerService.getService(IManagedDomain.class.getName());
        if (service != null) {
            List<Object> criteria = new ArrayList<Object>();
            if (managedDomainResourceIds != null && managedDomainResourceIds.size() > 0) {
                criteria.add(service.getRestrictionFactory().in(
                    IResource.IResourcePropertyIds.ResourceId.getId(),
                    managedDomainResourceIds));
            }
            IQueryFilter queryFilter = service.instanceQueryFilter(0, Integer.MAX_VALUE, null, criteria);
            List<IManagedDomain> list = service.getListing(queryFilter);

            for (IManagedDomain md : list) {
                result.put(md.getManagedDomainResourceId(), md);
            }
        }
        return result;
    }

    /**
     * Null gives an immutable empty list; Number values become Long.
     */
    private List<Long> convertMdIds(List<Number> mdIds) {
        if (mdIds == null) {
            return Collections.emptyList();
        }

        List<Long> mdIdList = new ArrayList<Long>(mdIds.size());
        for (Number n : mdIds) {
            mdIdList.add(n.longValue());
        }

        return mdIdList;
    }

    /**
     * Lists the children of a group inside a transaction, parent id 0 selecting top-level groups,
     * optionally limited to the given domains and ordered by name ascending. Each child is built
     * with counts limited to the same domains and the given parent id; checked exceptions are
     * wrapped inside the callback and rethrown unwrapped.
     */
    public List<SimpleGroup> getGroups(final Long parentId, final List<Number> managedDomainResourceIds)
        throws AbstractBaseException
    {
        try {
            return transactionTemplate.execute(new TransactionCallback<List<SimpleGroup>>() {
                @Override
                public List<SimpleGroup> doInTransaction(TransactionStatus status) {
                    try {
                        IListingService<IDeviceGroup> listingService = listingManagerService.getService(IDeviceGroup.class.getName());

                        List<Object> restrictions = new ArrayList<Object>();
                        List<Long> managedDomainIds = convertMdIds(managedDomainResourceIds);
                        IRestrictionFactory restrictionFactory = listingService.getRestrictionFactory();

                        Object restriction;
                        if (parentId == 0L) {
                            restriction = restrictionFactory
                                .eq("storableParent.resourceId", null);
                        } else {
                            restriction = restrictionFactory.eq("storableParent.resourceId", parentId);
                        }
                        restrictions.add(restriction);
                        if (managedDomainIds != null && managedDomainIds.size() > 0) {
                            restrictions.add(restrictionFactory.in(
                                IResource.IResourcePropertyIds.ManagedDomainResourceId.getId(), managedDomainIds));
                        }
                        List<ListingOrder> order = Collections.singletonList(
                            new ListingOrder("name", true));
                        IQueryFilter queryFilter = listingService.instanceQueryFilter(0, -1, order, restrictions);
                        List<IDeviceGroup> deviceGroups = listingService.getListing(queryFilter);
                        List<SimpleGroup> uiGroups = new ArrayList<SimpleGroup>(deviceGroups.size());

                        for (IDeviceGroup deviceGroup : deviceGroups) {
                            SimpleGroup group = groupToSimpleGroup(deviceGroup, parentId, managedDomainIds);
                            uiGroups.add(group);
                        }

                        return uiGroups;
                    } catch (AbstractBaseException e) {
                        throw new AbstractBaseRuntimeException(e);
                    }
                }
            });
        } catch (AbstractBaseRuntimeException e) {
            throw e.getException();
        }
    }

    /**
     * The device group manager expands the group id into group ids belonging to the given domains;
     * getDeviceUsageSummary uses these for membership and usage.
     */
    public Collection<Long> filterDeviceGroupIdsByManagedDomainIds(Collection<Long> managedDomains, Long groupId) {
        return deviceGroupManager.filterDeviceGroupIdsByManagedDomainIds(managedDomains, groupId);
    }

    public void deleteAllDevicesFromSiteManagers(List<String> siteManagerHostIds)
        throws DeviceManagementException
    {
        deviceManager.deleteAllDevicesFromSiteManagers(siteManagerHostIds);
    }

    private long getNumberOfSiteManagers(Long managedDomainResourceId) throws ListingException {
        IListingService<IXoaSite> service = listingManagerService.getService(IXoaSite.class.getName());
        List<Object> criteria = new ArrayList<Object>();
        criteria.add(service.getRestrictionFactory().eq(
            "managedDomains.resourceId", managedDomainResourceId));

        IQueryFilter queryFilter = service.instanceQueryFilter(0, Integer.MAX_VALUE, null, criteria);

        return service.getTotal(queryFilter);
    }

}
