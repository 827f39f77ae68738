/*
 * Backs a trouble-management UI by reading trouble descriptors, alert groups, current device
 * troubles and toner supply-level records from the trouble repository. It turns them into DTOs or
 * property maps, and writes UI edits back through entity setters and repository calls. Most
 * methods run under a SUPPORTS transaction annotation, while the two device-trouble readers open
 * their own transaction through the TransactionTemplate. getDeviceTroubleList first runs a
 * blocking data collection task for the device, so the repository read sees freshly collected
 * properties. The toner-level lists query listing services and expose the three supply levels
 * under the UI keys noTonerLevel, lowTonerLevel and lowTonerEarlyLevel, which their sort handling
 * maps back to property ids.
 */
package com.samsung.solution.app.reports.central.web.troublemgt.ui;

import com.samsung.solution.app.reports.central.localapi.troublemgt.ITroubleManager;
import com.samsung.solution.app.reports.central.localapi.troublemgt.ITroubleRepository;
import com.samsung.solution.app.reports.central.localapi.troublemgt.TroubleDescriptorEnum;
import com.samsung.solution.app.reports.central.localapi.troublemgt.TroubleListSettings;
import com.samsung.solution.app.reports.central.localapi.troublemgt.model.DeviceGroupTroubleSupplyLevel;
import com.samsung.solution.app.reports.central.localapi.troublemgt.model.DeviceTroubleSupplyLevel;
import com.samsung.solution.app.reports.central.localapi.troublemgt.model.TroubleDescriptor;
import com.samsung.solution.app.reports.central.localapi.troublemgt.model.TroubleDescriptorGroup;
import com.samsung.solution.app.reports.central.localapi.troublemgt.resolver.ITroubleResolver;
import com.samsung.solution.app.reports.central.localapi.troublemgt.ui.DeviceModelGroupDTO;
import com.samsung.solution.app.reports.central.localapi.troublemgt.ui.DeviceTroubleDTO;
import com.samsung.solution.app.reports.central.localapi.troublemgt.ui.GroupDTO;
import com.samsung.solution.app.reports.central.localapi.troublemgt.ui.ITroubleManagementService;
import com.samsung.solution.app.reports.central.localapi.troublemgt.ui.TroubleDTO;
import com.samsung.solution.app.reports.central.localapi.troublemgt.ui.UIRequestSettings;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.devicemanagement.ICommonDeviceGroup;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.xoaframework.devicemanagement.IDeviceDataCollectionService;
import net.xoaframework.devicemanagement.properties.IDeviceProperties;
import net.xoaframework.devicemanagement.types.IDevice;
import net.xoaframework.devicemanagement.types.IDeviceGroup;
import net.xoaframework.ext.types.AbstractBaseException;
import net.xoaframework.ext.types.IProperty;
import net.xoaframework.ext.types.IResource;
import net.xoaframework.ext.types.PropertyImpl;
import net.xoaframework.listing.IListingManagerService;
import net.xoaframework.listing.IListingService;
import net.xoaframework.listing.IQueryFilter;
import net.xoaframework.listing.IRestrictionFactory;
import net.xoaframework.listing.ListingException;
import net.xoaframework.listing.ListingOrder;
import net.xoaframework.scheduler.ITask;
import net.xoaframework.scheduler.ITaskManagerService;
import net.xoaframework.solutionplatform.listing.ListWithTotal;
import net.xoaframework.solutionplatform.model.DataResult;
import net.xoaframework.solutionplatform.troublemgt.DeviceTrouble;
import net.xoaframework.solutionplatform.troublemgt.TroubleDescriptorSeverity;

import org.apache.log4j.Logger;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.support.TransactionCallback;
import org.springframework.transaction.support.TransactionTemplate;

/**
 * All instance fields are final collaborators set once in the constructor, so the service keeps no
 * per-request state between calls.
 */
public class TroubleManagementService implements ITroubleManagementService {

    private final static Logger logger = Logger.getLogger(TroubleManagementService.class);

    private final IListingManagerService listingManagerService;
    private final ITroubleManager troubleManager;

    private final ITroubleRepository troubleRepository;

    private final IDeviceDataCollectionService dataCollectionService;
    private final ITaskManagerService taskManagerService;

    /**
     * Used only by getDeviceTroubleList and getMoreDeviceTrouble, which run their repository reads
     * inside an explicit transaction instead of relying on the annotation.
     */
    private final TransactionTemplate transactionTemplate;

    public TroubleManagementService(IListingManagerService listingManagerService,
                                    ITroubleManager troubleManager,
                                    ITroubleRepository troubleRepository,
                                    IDeviceDataCollectionService dataCollectionService,
                                    ITaskManagerService taskManagerService,
                                    PlatformTransactionManager platformTransactionManager) {
        this.listingManagerService = listingManagerService;
        this.troubleManager = troubleManager;
        this.troubleRepository = troubleRepository;
        this.dataCollectionService = dataCollectionService;
        this.taskManagerService = taskManagerService;
        this.transactionTemplate = new TransactionTemplate(platformTransactionManager);
    }

    @Transactional(propagation = Propagation.SUPPORTS)
	public DataResult getTroubleList(Long managedDomainResouceId){
        // Forwards a null group id, which the overload passes to the repository unchanged as the
        // group filter, the same as an id of 0.
        return getTroubleList(null, managedDomainResouceId);
	}

    @Transactional(propagation = Propagation.SUPPORTS)
    public DataResult getTroubleList(Long groupId, Long managedDomainResourceId) {
        // Without a domain nothing is queried, and the caller gets a DataResult with no data and
        // no operation name set.
        if(managedDomainResourceId == null) {
            logger.error("managedDomainResourceId could not be null!");
            return new DataResult();
        }

        // Both null and 0 become a null filter. Group id 0 is also what updateAlertCategory gives
        // descriptors that belong to no category.
        Long filterGroupId = null;
        if(groupId != null && !groupId.equals(0L)) {
            filterGroupId = groupId;
        }

        List<TroubleDescriptor> troubles = troubleRepository.getGroupTroubleDescriptors(filterGroupId, managedDomainResourceId);

        List<TroubleDTO> dtoTroubles = new ArrayList<>();
        for(TroubleDescriptor trouble : troubles) {
            TroubleDTO tdto = new TroubleDTO();
            tdto.setId(trouble.getId());
            tdto.setCode(trouble.getTroubleCode());

            tdto.setDescription(troubleManager.getTroubleDescription(trouble.getTroubleCode()));

            tdto.setSeverityLevel(trouble.getTroubleSeverityLevel().toString());
            // The custom level string sent here is what updateTroubleList later hands to
            // TroubleDescriptorSeverity.valueOf, so the two forms have to match.
            tdto.setCustomSeverityLevel(trouble.getTroubleCustomSeverityLevel().toString());

            // A descriptor with no supply level is shown as -1.
            tdto.setMarkerSupplyLevel(trouble.getTroubleSupplyLevel() == null ? -1 : trouble.getTroubleSupplyLevel());

            if(trouble.getTroubleRecoveryTime() != null) {
                // Stored recovery times are millisecond strings and the UI works in whole seconds;
                // integer division truncates, so "90500" becomes "90", and updateTroubleList turns
                // 90 back into "90000".
                tdto.setRecoveryTime(String.valueOf(Long.parseLong(trouble.getTroubleRecoveryTime()) / 1000));
            }

            tdto.setGroupId(trouble.getTroubleGroupId());

            // The calculator starts from the trouble code, and every resolver whose code list for
            // this domain contains the code visits it, so several matching resolvers all add to
            // the same alert codes and error states.
            UiCodesCalculator uiCodesCalculator = new UiCodesCalculator(trouble.getTroubleCode());

            Boolean bFoundResolver = false;
            for(ITroubleResolver tr : troubleManager.getTroubleResolvers()) {
                if (tr.getTroubleDescriptorCodes(managedDomainResourceId).contains(tdto.getCode())) {
                    bFoundResolver = true;
                    tr.accept(uiCodesCalculator);
                }
            }

            tdto.setAlertCodes(uiCodesCalculator.getAlertCodesAsString());
            tdto.setDetectedErrorStates(uiCodesCalculator.getDetectedErrorStatesAsString());

            // The resolver-derived source is used when at least one resolver matched; otherwise a
            // nonzero code gets the calculator's default source, and code 0 with no resolver
            // leaves the alert source unset.
            if (bFoundResolver) {
                tdto.setAlertSource(uiCodesCalculator.getTroubleSource());
            } else if (tdto.getCode() != 0){
                tdto.setAlertSource(uiCodesCalculator.getDefaultTroubleSource());
            }

            dtoTroubles.add(tdto);
        }

		DataResult dt = new DataResult();
		dt.setData(dtoTroubles);
		dt.setOperationName("getTroubleList");

		return dt;
	}

    @Transactional(propagation = Propagation.SUPPORTS)
	public DataResult getGroupList(Long managedDomainResouceId) {
        // Only id and name reach the UI; the group's trouble count and domain are not copied.
        List<TroubleDescriptorGroup> groups = troubleRepository.getGroups(managedDomainResouceId);

        List<GroupDTO> groupList = new ArrayList<>();
        for(TroubleDescriptorGroup groupDesriptor : groups) {
            GroupDTO simpleGroup = new GroupDTO();
            simpleGroup.setId(groupDesriptor.getId());
            simpleGroup.setGroupName(groupDesriptor.getName());
            groupList.add(simpleGroup);
        }

        DataResult dt = new DataResult();
        dt.setData(groupList);
        dt.setOperationName("getTroubleGroupList");

        return dt;
	}

    @Transactional(propagation = Propagation.SUPPORTS)
    public DataResult updateAlertCategory(List<GroupDTO> groups, Long managedDomainResouceId) {
        //Reset link to group for every alert
        List<TroubleDescriptor> descriptors = troubleRepository.getTroubleDescriptors(managedDomainResouceId);
        for(TroubleDescriptor descriptor : descriptors) {
            // After this, a descriptor that no group in the request lists stays at group 0.
            descriptor.setTroubleGroupId(0L);
        }

        //Category with id -1 is equivalent to new Category creation
        for(GroupDTO group : groups) {
            Long groupId = group.getId();
            if(groupId == -1) { //New
                TroubleDescriptorGroup troubleGroup = new TroubleDescriptorGroup();
                troubleGroup.setName(group.getGroupName());
                troubleGroup.setTroubleCount(0L);
                troubleGroup.setManagedDomainId(managedDomainResouceId);

                troubleRepository.saveObject(troubleGroup);

                // The generated id is written back into the DTO so the deletion pass below keeps
                // this new group, and the troubles listed under it are linked to the real id
                // rather than -1.
                groupId = troubleGroup.getId();
                group.setId(groupId);
            }
            else {
                TroubleDescriptorGroup troubleGroup = troubleRepository.getAlertGroup(groupId);
                if (troubleGroup != null) {
                    troubleGroup.setName(group.getGroupName());
                } else {
                    // The troubles listed under a missing group are still given this group id in
                    // the loop below.
                    logger.error("TroubleDescriptorGroup is null for groupId=" + groupId);
                }
            }

            List<TroubleDTO> troubles = group.getTroubles();
            for(TroubleDTO trouble : troubles) {
                // A trouble listed under two groups ends up in the one processed last, since each
                // pass overwrites its group id.
                TroubleDescriptor td = troubleRepository.getTroubleDescriptor(trouble.getId());
                if(td == null) {
                    logger.error("TroubleDescriptor not found for group ID = " + groupId + ". Trouble ID = " + trouble.getId());
                    continue;
                }
                td.setTroubleGroupId(groupId);
            }
        }

        //Remove all deleted Alert Categories
        List<TroubleDescriptorGroup> troubleGroups = troubleRepository.getGroups(managedDomainResouceId);
        for (TroubleDescriptorGroup troubleGroup : troubleGroups) {
            // groupId is cleared when a DTO carries the same id, so only groups absent from the
            // request stay non-null and are removed. For example, with stored groups 5 and 7 and
            // request ids 5 and a newly created 9, only group 7 is removed.
            Long groupId = troubleGroup.getId();
            for (GroupDTO groupDTO : groups) {
                //Keep the group if its id is in the DTO list
                if ( troubleGroup.getId().equals(groupDTO.getId()) ) {
                    groupId = null;
                    break;
                }
            }
            if (groupId != null) {
                troubleRepository.removeGroup(groupId);
            }
        }
        // No data is set; the caller only gets the operation name.
        DataResult dt = new DataResult();
        dt.setOperationName("updateAlertCategory");

        return dt;
    }

    @Transactional(propagation = Propagation.SUPPORTS)
    public DataResult addAlertCategory(GroupDTO group, Long managedDomainResouceId) {
        TroubleDescriptorGroup troubleGroup = new TroubleDescriptorGroup();
        troubleGroup.setName(group.getGroupName());
        troubleGroup.setTroubleCount(0L);
        troubleGroup.setManagedDomainId(managedDomainResouceId);
        troubleRepository.saveObject(troubleGroup);

        DataResult dt = new DataResult();
        group.setId(troubleGroup.getId());
        dt.setData(group);
        dt.setOperationName("addAlertCategory");

        return dt;
    }

    @Transactional(propagation = Propagation.SUPPORTS)
    public DataResult setAlertCategoryName(GroupDTO group) {
        TroubleDescriptorGroup troubleGroup = troubleRepository.getAlertGroup(group.getId());
        if (troubleGroup != null) {
            troubleGroup.setName(group.getGroupName());
        } else {
            logger.error("TroubleDescriptorGroup is null for groupId=" + group.getId());
        }

        DataResult dt = new DataResult();
        dt.setData(group);
        dt.setOperationName("setAlertCategoryName");

        return dt;
    }

    @Transactional(propagation = Propagation.SUPPORTS)
    public DataResult deleteAlertCategory(Long groupId) {
        troubleRepository.removeGroup(groupId);

        DataResult dt = new DataResult();
        dt.setData(groupId);
        dt.setOperationName("deleteAlertCategory");

        return dt;
    }

    @Transactional(propagation = Propagation.SUPPORTS)
	public void removeGroup(Long groupId) {
        troubleRepository.removeGroup(groupId);
	}

    @Transactional(propagation = Propagation.SUPPORTS)
	public void addTroublesToGroup(List<? extends  Number> troubleIds, Long groupId) {
		for(Number id : troubleIds) {
			troubleRepository.addTroublToGroup(id.longValue(), groupId);
		}
	}

    @Transactional(propagation = Propagation.SUPPORTS)
	public DataResult updateTroubleList(List<TroubleDTO> troubles) {
        for(TroubleDTO tro : troubles) {
            TroubleDescriptor td = troubleRepository.getTroubleDescriptor(tro.getId());

            if(td == null) {
                logger.error("TroubleDescriptor is null for id=" + tro.getId());
                continue;
            }

            // valueOf needs an exact enum constant name; an unknown name throws
            // IllegalArgumentException and a null name throws NullPointerException, so the
            // remaining entries in the list are not processed.
            td.setTroubleCustomSeverityLevel(TroubleDescriptorSeverity.valueOf(tro.getCustomSeverityLevel()));
            // The -1 that getTroubleList sends for a missing level is stored as given here, not
            // turned back into null.
            td.setTroubleSupplyLevel(tro.getMarkerSupplyLevel());

            // Seconds from the UI are trimmed and stored as milliseconds, so "45 " becomes
            // "45000". Blank or null clears the time, and non-numeric text throws
            // NumberFormatException.
            if(tro.getRecoveryTime() != null && tro.getRecoveryTime().trim().length() > 0) {
                td.setTroubleRecoveryTime(String.valueOf(Long.parseLong(tro.getRecoveryTime().trim()) * 1000));
            } else {
                td.setTroubleRecoveryTime(null);
            }

        }
        DataResult dr = new DataResult();
        dr.setOperationName("updateTroubleList");

        return dr;
	}

    /**
     * Fixed-size list given to every collection task as the set of properties to gather.
     */
    private final static Collection<IProperty<?>> TROUBLE_PROPERTIES = Arrays.asList(
            IDeviceProperties.AlertTable,
            IDeviceProperties.MarkerSuppliesTable,
            IDeviceProperties.PrinterDetectedErrorState,
            // the page counter, kept with each supply level
            IDeviceProperties.PagesPrinted);

    /**
     * This blocks until the collection task for this one device has finished. The trouble, marker
     * supply, detected error state and page counter properties are refreshed before they are read.
     */
    private void updateCollectTroubleProperties(Long deviceId) throws AbstractBaseException {
        // The task covers a single device.
        ITask task = dataCollectionService.createRunnableTask(
                Arrays.asList(deviceId), TROUBLE_PROPERTIES);
        // Start is followed by a wait on the calling thread. Any AbstractBaseException from
        // creating, starting or waiting on the task propagates before the repository is read.
        taskManagerService.start(task);
        taskManagerService.waitForComplete(task);
    }

	/**
	 * Collection runs first and outside any transaction, then the current troubles are read and
	 * mapped inside a TransactionTemplate transaction whose callback result becomes the method
	 * result.
	 */
	public List<DeviceTroubleDTO> getDeviceTroubleList(final Long deviceId) throws AbstractBaseException {
        updateCollectTroubleProperties(deviceId);

        List<DeviceTroubleDTO> result = transactionTemplate.execute(new TransactionCallback<List<DeviceTroubleDTO>>() {
            public List<DeviceTroubleDTO> doInTransaction(TransactionStatus status) {
                List<DeviceTrouble> troubles = troubleRepository.getDeviceTroublesCurrent(deviceId);
                List<DeviceTroubleDTO> troublesDTO = new ArrayList<>();
                for(DeviceTrouble trouble : troubles) {
                    DeviceTroubleDTO tdto   = new DeviceTroubleDTO();
                    tdto.setId(trouble.getId());
                    tdto.setCode(trouble.getTroubleCode());

                    // When the trouble has a marker supply index of 0 or more and a non-null
                    // colorant value, the colorant description is appended in parentheses, so
                    // "Toner low" with a colorant described as "black" becomes "Toner low
                    // (black)".
                    String troubleDescription = troubleManager.getTroubleDescription(trouble.getTroubleCode());
                    //Append marker description to troubleDescription
                    if( trouble.getTroubleMarkerSupplyIndex() >= 0 && (trouble.getTroubleMarkerColorantValue() != null) ) {
                        //append marker info
                        troubleDescription += " (" + troubleManager.getMarkerColorantDescription(trouble.getTroubleMarkerColorantValue()) + ")";
                    }
                    tdto.setDescription(troubleDescription);

                    // The DTO's custom severity field is filled from the description of the
                    // trouble's severity level.
                    tdto.setCustomSeverityLevel(troubleManager.getSeverityLevelDescription(trouble.getTroubleSeverityLevel()));
                    tdto.setTroubleDateBegin(trouble.getTroubleDateBegin());

                    troublesDTO.add(tdto);
                }

                return troublesDTO;
            }
        });

		return result;
	}

    /**
     * Upserts the per-device supply-level record. supplyLevels must hold at least three entries,
     * or an ArrayIndexOutOfBoundsException is thrown; extra entries are ignored.
     */
    private void setDeviceTonerLevel(Long deviceResourceId,
                                     Integer[] supplyLevels,
                                     Long managedDomainId) {
        DeviceTroubleSupplyLevel sl = troubleRepository.loadDeviceSupplyLevel(deviceResourceId);

        if(sl == null) {
            sl = new DeviceTroubleSupplyLevel();
        }

        sl.setDeviceMgtDomainResourceId(managedDomainId);
        sl.setDeviceResourceId(deviceResourceId);

        sl.setTroubleSupplyLevel1(supplyLevels[0]);
        sl.setTroubleSupplyLevel2(supplyLevels[1]);
        sl.setTroubleSupplyLevel3(supplyLevels[2]);

        // saveObject is called only when the record has no resource id, as with one just created
        // above; a loaded record is changed only through its setters.
        if(sl.getSupplyLevelResourceId() == null) {
            troubleRepository.saveObject(sl);
        }
    }

    @Transactional(propagation = Propagation.SUPPORTS)
    public void setDeviceTonerLevels(Collection<Number> deviceIds,
                                     Collection<Integer> levels,
                                     Long managedDomainId) {
        // The same level array is applied to every device, in the collection's iteration order, so
        // levels [0, 10, 20] set supply level 1 to 0, level 2 to 10 and level 3 to 20.
        Integer[] supplyLevels = levels.toArray(new Integer[levels.size()]);

        for(Number deviceId : deviceIds) {
            Long deviceResourceId = deviceId.longValue();
            setDeviceTonerLevel(deviceResourceId, supplyLevels, managedDomainId);
        }
    }

    /**
     * Appends restrictions to the caller's criterion list: an OR of LIKE matches on six device
     * properties when search text is given, and an equality on the managed domain when one is set.
     * A null domain adds no domain restriction at all.
     */
    public void createFilterCondition(List<Object> criterion, UIRequestSettings settings, IRestrictionFactory factory)
            throws ListingException {
        String searchFilter = settings.getSearchFilter();

        // searchFilter text is used for LIKE query
        if(searchFilter != null && !"".equals(searchFilter.trim())) {
            // Only text that is blank after trimming is skipped; other text is wrapped untrimmed,
            // so " ab" becomes "% ab%".
            searchFilter = "%" + searchFilter + "%";

            // Filter string parameter with "Like" restriction
            criterion.add(factory.or(factory.like(IDeviceProperties.Manufacturer.getId(), searchFilter),
                    factory.or(factory.like(IDeviceProperties.MacAddress.getId(), searchFilter),
                            factory.or(factory.like(IDeviceProperties.SerialNumber.getId(), searchFilter),
                                    factory.or(factory.like(IDeviceProperties.HostName.getId(), searchFilter),
                                            factory.or(factory.like(IDeviceProperties.ModelName.getId(), searchFilter),
                                                    factory.like(IDeviceProperties.IpAddress.getId(), searchFilter)))))));
        }

        // Properties with exact value, filter by domain id
        Long managedDomainId = settings.getManagedDomainId();
        if (managedDomainId != null ) {
            criterion.add(factory.eq(IResource.IResourcePropertyIds.ManagedDomainResourceId.getId(), managedDomainId));
        }
    }

    /**
     * Serves both as the property set requested from the listing service and as the list of keys
     * copied into each result entry.
     */
    private final static Collection<IProperty<?>> PROPERTIES_FOR_RESULT = new ArrayList<>(Arrays.asList(
            IDeviceProperties.HostName,
            IDeviceProperties.ModelName,
            IDeviceProperties.SerialNumber,
            IDeviceProperties.Manufacturer,
            IDeviceProperties.MacAddress,
            IDeviceProperties.IpAddress,
            DeviceTroubleSupplyLevel.supplyLevel1,
            DeviceTroubleSupplyLevel.supplyLevel2,
            DeviceTroubleSupplyLevel.supplyLevel3,
            DeviceTroubleSupplyLevel.resourceId));

    @Transactional(propagation = Propagation.SUPPORTS)
    public ListWithTotal<Map<String, Object>> loadDeviceTonerLevelsList(UIRequestSettings settings) throws ListingException {
        IListingService<IResource> listingService = listingManagerService.getService(IDevice.class.getName(), PROPERTIES_FOR_RESULT);

        List<Object> criterion = new ArrayList<>();

        IRestrictionFactory factory = listingService.getRestrictionFactory();

        // Get only Devices with at least One level of Toner level
        criterion.add(factory.ne(DeviceTroubleSupplyLevel.supplyLevel1.getId(), null));

        // Filter string parameters and domain Id
        createFilterCondition(criterion, settings, factory);

        List<ListingOrder> orderList = null;
        // With no sort field the order list stays null; otherwise one order entry is built.
        if(settings.getSortFieldName() != null) {
            orderList = new ArrayList<>();
            String sortFieldId = settings.getSortFieldName();

            // The UI sort keys are translated back to the property ids that the entry loop below
            // renames, and any other sort name is passed through as a property id. The second
            // ListingOrder argument is the negated descending flag.
            if("noTonerLevel".equals(sortFieldId)) {
                sortFieldId = DeviceTroubleSupplyLevel.supplyLevel1.getId();
            }
            if("lowTonerLevel".equals(sortFieldId)) {
                sortFieldId = DeviceTroubleSupplyLevel.supplyLevel2.getId();
            }
            if("lowTonerEarlyLevel".equals(sortFieldId)) {
                sortFieldId = DeviceTroubleSupplyLevel.supplyLevel3.getId();
            }

            orderList.add(new ListingOrder(sortFieldId, !settings.isSortFieldDescending()));
        }

        int pageSize = settings.getPageSize();
        int from = settings.getStart();

        IQueryFilter queryFilter = listingService.instanceQueryFilter(from,  pageSize, orderList, criterion, PROPERTIES_FOR_RESULT);

        List<IResource> listingResult = listingService.getListing(queryFilter);

        long total = listingService.getTotal(queryFilter);

        List<Map<String, Object>> result = new ArrayList<>();
        for (IResource listingItem : listingResult) {
            Map<String, Object> entry = new HashMap<String, Object>();

            // The resource id is stored under "id" and also again under its own property id by the
            // loop below.
            entry.put("id", listingItem.getPropertyValue(DeviceTroubleSupplyLevel.resourceId)); // for uniquely identification of the object

            // Each requested property is copied under its own id, except that the three supply
            // levels are stored under the UI keys used for sorting above.
            for (IProperty<?> property : PROPERTIES_FOR_RESULT) {
                if (property.getId().equals(DeviceTroubleSupplyLevel.supplyLevel1.getId())) {
                    entry.put("noTonerLevel", listingItem.getPropertyValue(property));
                } else
                if (property.getId().equals(DeviceTroubleSupplyLevel.supplyLevel2.getId())) {
                    entry.put("lowTonerLevel", listingItem.getPropertyValue(property));
                } else
                if (property.getId().equals(DeviceTroubleSupplyLevel.supplyLevel3.getId())) {
                    entry.put("lowTonerEarlyLevel", listingItem.getPropertyValue(property));
                } else
                    entry.put(property.getId(), listingItem.getPropertyValue(property));
            }
            result.add(entry);
        }

        return new ListWithTotal<Map<String, Object>>(result, total);
    }

    @Transactional(propagation = Propagation.SUPPORTS)
    public Collection<Long> loadDeviceTonerLevelsIds(UIRequestSettings cettings) throws ListingException {
        Collection<Long> longIds = new ArrayList<Long>();
        cettings.setStart(0);
        cettings.setPageSize(-1);
        ListWithTotal<Map<String, Object>> list = loadDeviceTonerLevelsList(cettings);

        for(Map<String, Object> entry : list.getList()) {
            longIds.add((Long) entry.get("id"));
        }

        return longIds;
    }

    @Transactional(propagation = Propagation.SUPPORTS)
    public void removeDeviceTonerLevels(Collection<Number> ids) {
        Collection<Long> longIds = new ArrayList<Long>();
        for(Number id : ids) {
            longIds.add(id.longValue());
        }
        troubleRepository.removeDeviceTonerLevels(longIds);
    }

    @Transactional(propagation = Propagation.SUPPORTS)
    public Number[] loadDefaultTonerLevels(Long managedDomainId) {
        Number[] levels = new Number[3];

        levels[0] = retrieveTroubleSupplyLevel(TroubleDescriptorEnum.TonerNo, managedDomainId);
        levels[1] = retrieveTroubleSupplyLevel(TroubleDescriptorEnum.TonerLow, managedDomainId);
        levels[2] = retrieveTroubleSupplyLevel(TroubleDescriptorEnum.TonerLowEarlyWarning, managedDomainId);

        return levels;
    }

    /**
     * A missing descriptor yields 0, while a descriptor that exists but has no supply level yields
     * null.
     */
    private Number retrieveTroubleSupplyLevel(final TroubleDescriptorEnum troubleDescriptorType, long managedDomainId) {
        TroubleDescriptor troubleDescriptor = troubleRepository.getTroubleDescriptor(Integer.valueOf(troubleDescriptorType.getCode()), Long.valueOf(managedDomainId));
        if (troubleDescriptor != null) {
            return troubleDescriptor.getTroubleSupplyLevel();
        } else {
            return 0;
        }
    }

    /**
     * Used only for its id: a result property whose id equals this one's is stored under
     * deviceModelGroupName.
     */
    private final static IProperty<String> GROUP_NAME = (IProperty) new PropertyImpl("name");

    private final static Collection<IProperty<?>> PROPERTIES_FOR_GROUP_LEVELS_RESULT = new ArrayList<>(Arrays.asList(
            ICommonDeviceGroup.nameProperty,
            DeviceGroupTroubleSupplyLevel.managedDomainResourceId,
            DeviceGroupTroubleSupplyLevel.supplyLevel1,
            DeviceGroupTroubleSupplyLevel.supplyLevel2,
            DeviceGroupTroubleSupplyLevel.supplyLevel3,
            DeviceGroupTroubleSupplyLevel.resourceId));

    @Transactional(propagation = Propagation.SUPPORTS)
    public ListWithTotal<Map<String, Object>> loadGroupTonerLevelsList(UIRequestSettings settings) throws ListingException {
        IListingService<IResource> listingService = listingManagerService.getService(IDeviceGroup.class.getName(), PROPERTIES_FOR_GROUP_LEVELS_RESULT);

        List<Object> criterion = new ArrayList<>();

        IRestrictionFactory factory = listingService.getRestrictionFactory();

        // Get only Device Groups with at least One level of Toner level
        criterion.add(factory.ne(DeviceGroupTroubleSupplyLevel.supplyLevel1.getId(), null));

        // Domain filter
        criterion.add(factory.eq(DeviceGroupTroubleSupplyLevel.managedDomainResourceId.getId(), settings.getManagedDomainId()));

        List<ListingOrder> orderList = new ArrayList<>();
        // The same UI keys are mapped to the DeviceTroubleSupplyLevel ids that the entry loop
        // below compares against, and deviceModelGroupName maps to the group name property.
        // Without a sort field, rows are ordered by the group supply-level resource id.
        if(settings.getSortFieldName() != null) {
            String sortFieldId = settings.getSortFieldName();

            if("noTonerLevel".equals(sortFieldId)) {
                sortFieldId = DeviceTroubleSupplyLevel.supplyLevel1.getId();
            }
            if("lowTonerLevel".equals(sortFieldId)) {
                sortFieldId = DeviceTroubleSupplyLevel.supplyLevel2.getId();
            }
            if("lowTonerEarlyLevel".equals(sortFieldId)) {
                sortFieldId = DeviceTroubleSupplyLevel.supplyLevel3.getId();
            }
            if("deviceModelGroupName".equals(sortFieldId)) {
                sortFieldId = ICommonDeviceGroup.nameProperty.getId();
            }

            orderList.add(new ListingOrder(sortFieldId, !settings.isSortFieldDescending()));
        }
        else {
            orderList.add(new ListingOrder(DeviceGroupTroubleSupplyLevel.resourceId.getId(), !settings.isSortFieldDescending()));
        }

        String searchFilter = settings.getSearchFilter();

        // searchFilter text is used for LIKE query
        if(searchFilter != null && !"".equals(searchFilter)) {
            searchFilter = "%" + searchFilter + "%";

            criterion.add(factory.like(ICommonDeviceGroup.nameProperty.getId(), searchFilter));

            // No ordering when filtering by name
            orderList = null;
        }

        int pageSize = settings.getPageSize();
        int from = settings.getStart();

        IQueryFilter queryFilter = listingService.instanceQueryFilter(from,  pageSize, orderList, criterion, PROPERTIES_FOR_GROUP_LEVELS_RESULT);

        List<IResource> listingResult = listingService.getListing(queryFilter);

        long total = listingService.getTotal(queryFilter);

        //Skip groups without a toner level record
        List<Map<String, Object>> result = new ArrayList<>();
        for (IResource listingItem : listingResult) {
            Map<String, Object> entry = new HashMap<String, Object>();

            // for uniquely identification of the object
            if(listingItem.getPropertyValue(DeviceGroupTroubleSupplyLevel.resourceId) == null) {

                // Only rows skipped on this page reduce the total: with a query total of 25 and
                // two skipped rows here, 23 is returned, and skipped rows on other pages are not
                // subtracted.
                total--;
                continue;
            }

            entry.put("id", listingItem.getPropertyValue(DeviceGroupTroubleSupplyLevel.resourceId));

            for (IProperty<?> property : PROPERTIES_FOR_GROUP_LEVELS_RESULT) {
                if (property.getId().equals(GROUP_NAME.getId())) {
                    entry.put("deviceModelGroupName", listingItem.getPropertyValue(property));
                } else
                if (property.getId().equals(DeviceTroubleSupplyLevel.supplyLevel1.getId())) {
                    entry.put("noTonerLevel", listingItem.getPropertyValue(property));
                } else
                if (property.getId().equals(DeviceTroubleSupplyLevel.supplyLevel2.getId())) {
                    entry.put("lowTonerLevel", listingItem.getPropertyValue(property));
                } else
                if (property.getId().equals(DeviceTroubleSupplyLevel.supplyLevel3.getId())) {
                    entry.put("lowTonerEarlyLevel", listingItem.getPropertyValue(property));
                } else
                    entry.put(property.getId(), listingItem.getPropertyValue(property));
            }

            result.add(entry);
        }

        return new ListWithTotal<Map<String, Object>>(result, total);
    }

    @Transactional(propagation = Propagation.SUPPORTS)
    public Collection<Long> loadGroupTonerLevelsIds(UIRequestSettings cettings)
            throws ListingException {
        Collection<Long> longIds = new ArrayList<Long>();
        cettings.setStart(0);
        cettings.setPageSize(-1);
        ListWithTotal<Map<String, Object>> list = loadGroupTonerLevelsList(cettings);

        for(Map<String, Object> entry : list.getList()) {
            longIds.add((Long) entry.get("id"));
        }

        return longIds;
    }

    @Transactional(propagation = Propagation.SUPPORTS)
    public ListWithTotal<DeviceModelGroupDTO> loadDeviceModelGroupList(UIRequestSettings settings) throws ListingException {
        IListingService<IDeviceGroup> listingService = listingManagerService.getService(IDeviceGroup.class.getName());

        List<ListingOrder> order = Arrays.asList(
                new ListingOrder("name", !settings.isSortFieldDescending()));

        List<Object> criterion = new ArrayList<>();
        IRestrictionFactory factory = listingService.getRestrictionFactory();
        criterion.add(factory.eq(IResource.IResourcePropertyIds.ManagedDomainResourceId.getId(), settings.getManagedDomainId()));
        criterion.add(factory.eq("type", ICommonDeviceGroup.DeviceGroupType.VIRTUAL_MODEL_GROUP));

        IQueryFilter queryFilter = listingService.instanceQueryFilter(settings.getStart(), settings.getPageSize(), order, criterion);
        List<IDeviceGroup> deviceGroups = listingService.getListing(queryFilter);

        List<DeviceModelGroupDTO> uiGroups = new ArrayList<>();
        for (IDeviceGroup deviceGroup : deviceGroups) {
            DeviceModelGroupDTO group = new DeviceModelGroupDTO();
            group.setId(deviceGroup.getResourceId());
            group.setDeviceModelGroupName(deviceGroup.getName());

            uiGroups.add(group);
        }

        return new ListWithTotal<DeviceModelGroupDTO>(uiGroups, listingService.getTotal(queryFilter));
    }

    @Transactional(propagation = Propagation.SUPPORTS)
    public Collection<Long> loadDeviceModelGroupIds(UIRequestSettings cettings)
            throws ListingException {
        Collection<Long> longIds = new ArrayList<Long>();
        cettings.setStart(0);
        cettings.setPageSize(-1);
        ListWithTotal<DeviceModelGroupDTO> list = loadDeviceModelGroupList(cettings);

        for(DeviceModelGroupDTO dto : list.getList()) {
            longIds.add(dto.getId());
        }

        return longIds;
    }

    private void setGroupTonerLevel(Long deviceGroupResourceId,
                                    Integer[] supplyLevels,
                                    Long managedDomainId) {
        DeviceGroupTroubleSupplyLevel sl = troubleRepository.loadDeviceGroupSupplyLevel(deviceGroupResourceId);

        if(sl == null) {
            sl = new DeviceGroupTroubleSupplyLevel();
        }

        sl.setDeviceGroupMgtDomainResourceId(managedDomainId);
        sl.setDeviceGroupResourceId(deviceGroupResourceId);

        sl.setTroubleSupplyLevel1(supplyLevels[0]);
        sl.setTroubleSupplyLevel2(supplyLevels[1]);
        sl.setTroubleSupplyLevel3(supplyLevels[2]);

        if(sl.getResourceId() == null) {
            troubleRepository.saveObject(sl);
        }
    }

    @Transactional(propagation = Propagation.SUPPORTS)
    public void setGroupTonerLevels(Collection<Number> groupIds,
                                    Collection<Integer> levels,
                                    Long managedDomainId) {
        // One level array is shared by all groups, in the levels collection's iteration order.
        Integer[] supplyLevels = levels.toArray(new Integer[levels.size()]);

        for(Number groupId : groupIds) {
            Long deviceGroupResourceId = groupId.longValue();
            setGroupTonerLevel(deviceGroupResourceId, supplyLevels, managedDomainId);
        }
    }

    @Transactional(propagation = Propagation.SUPPORTS)
    public void removeGroupTonerLevels(Collection<Number> ids) {
        Collection<Long> longIds = new ArrayList<Long>();
        for(Number id : ids) {
            longIds.add(id.longValue());
        }
        troubleRepository.removeDeviceGroupTonerLevels(longIds);
    }

    /**
     * Returns one page of a device's current troubles as maps, without running data collection
     * first, inside a TransactionTemplate transaction.
     */
    public ListWithTotal<Map<String, Object>> getMoreDeviceTrouble(final TroubleListSettings settings) {
        ListWithTotal<Map<String, Object>> result = transactionTemplate.execute(new TransactionCallback<ListWithTotal<Map<String, Object>>>() {
            public ListWithTotal<Map<String, Object>> doInTransaction(TransactionStatus status) {
                // Start, limit, sort and direction are passed straight to the repository, which
                // does the paging and ordering.
                List<DeviceTrouble> troubles = troubleRepository.getDeviceTroublesCurrent(
                        settings.getDeviceId(), settings.getStart(), settings.getLimit(), settings.getSort(), settings.getDir());

                List<Map<String, Object>> managedTroubles = new ArrayList<>();
                for (DeviceTrouble trouble : troubles) {
                    Map<String, Object> entry = new HashMap<>();

                    entry.put("id", trouble.getId());
                    entry.put(DeviceTrouble.Code.getId(), trouble.getTroubleCode());

                    String troubleDescription = troubleManager.getTroubleDescription(trouble.getTroubleCode());
                    //Append marker description to troubleDescription
                    if( trouble.getTroubleMarkerSupplyIndex() >= 0 && (trouble.getTroubleMarkerColorantValue() != null) ) {
                        //append marker info
                        troubleDescription += " (" + troubleManager.getMarkerColorantDescription(trouble.getTroubleMarkerColorantValue()) + ")";
                    }
                    // This put replaces the numeric code stored under the same key above, so the
                    // Code key ends up holding the description text.
                    entry.put(DeviceTrouble.Code.getId(), troubleDescription);

                    entry.put(DeviceTrouble.SeverityLevel.getId(), troubleManager.getSeverityLevelDescription(trouble.getTroubleSeverityLevel()));
                    entry.put(DeviceTrouble.DateBegin.getId(), trouble.getTroubleDateBegin());

                    managedTroubles.add(entry);
                }

                // The total is the number of current troubles for the device, not the size of this
                // page.
                return new ListWithTotal<Map<String, Object>>(managedTroubles,
                        troubleRepository.getDeviceTroublesCurrent(settings.getDeviceId()).size());
            }
        });

        return result;
    }
}
