/*
 * Service behind the device cloning web layer, combining the listing, configuration, scheduler,
 * cloning-manager and task-name services. It groups chosen devices by model, schedules
 * configuration tasks built from CloningTaskParameters, lists, uploads and deletes cloning files,
 * and builds the configuration category tree for the cloning UI. Most file operations pass
 * straight through to ICloningManager. Feature display names are filled from a resource bundle
 * loaded from this service's own OSGi bundle, with the raw key or name used as a fallback. No
 * mutable state is shared between calls; every field is set once in the constructor.
 */
package com.samsung.solution.app.devicemgtext.cloning.central.web;

import com.samsung.solution.app.devicemgtext.common.localapi.cloning.CloningException;
import com.samsung.solution.app.devicemgtext.common.localapi.cloning.CloningFileInfo;
import com.samsung.solution.app.devicemgtext.common.localapi.cloning.ICloningManager;
import com.samsung.solution.app.devicemgtext.common.localapi.cloning.cloningtransaction.CloningFeature;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.configuration.DeviceConfigurationCategory;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.configuration.IDeviceConfigurationItemDescriptor;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.configuration.IDeviceConfigurationParametersService;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.configuration.web.DeviceConfigurationCategoryDto;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.configuration.web.DeviceConfigurationDescriptorDto;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory.management.ITaskNameManager;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import net.xoaframework.devicemanagement.DeviceManagementException;
import net.xoaframework.devicemanagement.IDeviceConfigurationService;
import net.xoaframework.devicemanagement.properties.IDeviceProperties;
import net.xoaframework.devicemanagement.types.IDevice;
import net.xoaframework.devicemanagement.types.IDeviceGroup;
import net.xoaframework.ext.types.AbstractBaseException;
import net.xoaframework.ext.types.IProperty;
import net.xoaframework.ext.types.IResource;
import net.xoaframework.listing.IListingManagerService;
import net.xoaframework.listing.IListingService;
import net.xoaframework.listing.IRestrictionFactory;
import net.xoaframework.listing.ListingException;
import net.xoaframework.scheduler.ITaskSchedulerService;
import net.xoaframework.scheduler.RecurringIntervalEnum;
import net.xoaframework.solutionplatform.configuration.DevicesPropertiesPair;
import net.xoaframework.solutionplatform.configuration.IDeviceConfigurationService2;
import net.xoaframework.solutionplatform.listing.ListWithTotal;
import net.xoaframework.solutionplatform.utils.OsgiUtils;
import net.xoaframework.spi.scheduler.ISpiScheduledTaskInfo;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.osgi.service.log.LogService;

public class DeviceCloningService {
    /**
     * Task type key handed to the task name manager, so default names follow the device
     * configuration task type.
     */
    private static final String TASK_TYPE = IDeviceConfigurationService.class.getName();
    /**
     * Base path of the resource bundle that localizeKey loads from this bundle.
     */
    private static final String LOCALIZATION_PATH = "/META-INF/xoa/XOA";
    private final IListingManagerService listingManagerService;
    private final IDeviceConfigurationService2 deviceConfigurationService;
    private final ITaskSchedulerService taskSchedulerService;
    private final ICloningManager cloningManager;
    private final IDeviceConfigurationParametersService configurationParametersService;
    private final ITaskNameManager taskTypesManager;
    private final LogService logService;
    private final Bundle bundle;

    public DeviceCloningService(IListingManagerService listingManagerService, IDeviceConfigurationService2 deviceConfigurationService, LogService logService, ICloningManager cloningManager, IDeviceConfigurationParametersService configurationParametersService, ITaskNameManager taskTypesManager, ITaskSchedulerService taskSchedulerService, BundleContext bundleContext) {
        this.listingManagerService = listingManagerService;
        this.deviceConfigurationService = deviceConfigurationService;
        this.logService = logService;
        this.cloningManager = cloningManager;
        this.configurationParametersService = configurationParametersService;
        this.taskTypesManager = taskTypesManager;
        this.taskSchedulerService = taskSchedulerService;
        // Only the bundle is kept from the context; localizeKey needs it to load localization
        // resources.
        this.bundle = bundleContext.getBundle();
    }

    /**
     * Returns one DeviceModelInfo per model name among the given devices whose manufacturer
     * matches the listing prefix pattern. Ids are first converted to Long, and a null or empty
     * input gives an empty id list for the restriction. Devices with an empty model name are
     * skipped. For example, devices 1 and 2 of model X and device 3 of model Y, with only X having
     * a virtual model group, give one entry for X with devices [1, 2] and an error logged for Y.
     * The result is the values view of a HashMap, so its order is not defined.
     */
    public Collection<DeviceModelInfo> getDevicesGroupInfo(Collection<? extends Number> rawDeviceIds) throws ListingException {
        Collection<Long> deviceIds = new ArrayList<Long>();
        if (!CollectionUtils.isEmpty(rawDeviceIds)) {
            for (Number id : rawDeviceIds) {
                deviceIds.add(id.longValue());
            }
        }
        
        Map<String, DeviceModelInfo> resultMap = new HashMap<String, DeviceModelInfo>();
        // Loaded before iterating so each device can look up its model group by name without
        // another query.
        Map<String, IDeviceGroup> deviceGroups = getModelGroups();
        IListingService<IDevice> service = listingManagerService.getService(IDevice.class.getName());
        List<Object> criteriaList = new ArrayList<Object>();
        IRestrictionFactory restrictionFactory = service.getRestrictionFactory();
        criteriaList.add(restrictionFactory.in(IResource.IResourcePropertyIds.ResourceId.getId(), deviceIds));
        // Only devices whose manufacturer starts with the given prefix are listed; others in the
        // id list are silently left out.
        criteriaList.add(restrictionFactory.like(IDeviceProperties.Manufacturer.getId(), "Samsung%"));
        Iterator<IDevice> iterator = service.getIterator(criteriaList);
        while (iterator.hasNext()) {
            IDevice device = iterator.next();
            String modelName = device.getPropertyValue(IDeviceProperties.ModelName);
            DeviceModelInfo deviceGroupInfo = null;
            if (StringUtils.isNotEmpty(modelName)) {
                deviceGroupInfo = resultMap.get(modelName);
                if (deviceGroupInfo == null) {
                    IDeviceGroup deviceGroup = deviceGroups.get(modelName);
                    // A model with no matching group is not put into resultMap, so every further
                    // device of that model logs this error again and is skipped too.
                    if (deviceGroup == null) {
                        logService.log(LogService.LOG_ERROR, "Can't find model group for model: \""+ modelName +"\"");
                        continue;
                    }
                    // The list is owned by the new DeviceModelInfo and filled through addDevice,
                    // including the current device just below.
                    ArrayList<Long> devices = new ArrayList<Long>();
                    deviceGroupInfo = new DeviceModelInfo(modelName, deviceGroup.getResourceId(), devices);
                    resultMap.put(modelName, deviceGroupInfo);
                }
                deviceGroupInfo.addDevice(device.getResourceId());
            }
        }
        return resultMap.values();
    }

    /**
     * Builds a name-to-group map of all groups whose type is VIRTUAL_MODEL_GROUP; when two groups
     * share a name, the one iterated last wins.
     */
    private Map<String, IDeviceGroup> getModelGroups() throws ListingException {
        IListingService<IDeviceGroup> service = listingManagerService.getService(IDeviceGroup.class.getName());
        List<Object> criteriaList = new ArrayList<Object>();
        IRestrictionFactory restrictionFactory = service.getRestrictionFactory();
        criteriaList.add(restrictionFactory.eq("type", "VIRTUAL_MODEL_GROUP"));
        Iterator<IDeviceGroup> iterator = service.getIterator(criteriaList);
        Map<String, IDeviceGroup> result = new HashMap<String, IDeviceGroup>();
        while (iterator.hasNext()) {
            IDeviceGroup deviceGroup = iterator.next();
            result.put(deviceGroup.getName(), deviceGroup);
        }
        return result;
    }

    /**
     * Returns the manager's features for the device after filling in missing display names in
     * place; a null result is passed back unchanged.
     */
    public CloningFeature[] getDeviceCloningFeatures(Long deviceId) throws CloningException {
        CloningFeature[] features = cloningManager.getDeviceCloningFeatures(deviceId);
        if (features != null) {
            tryToLocalizeFeatures(features);
        }
        return features;
    }

    /**
     * Maps the schedule type string to a recurring interval, defaults a missing start time to now,
     * converts the model parameters to device-property pairs and creates the task from them. The
     * task is fully configured before it is handed to the scheduler, and its resource id is
     * returned to the caller. Exceptions from conversion, creation or scheduling propagate as
     * AbstractBaseException subtypes.
     */
    public Long initializeCloning(CloningTaskParameters cloningParameters) throws AbstractBaseException {
        Calendar startTime = cloningParameters.getStartTime();
        String scheduleType = cloningParameters.getScheduleType();
        final RecurringIntervalEnum recurringInterval;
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
        if (startTime == null) {
            // Calendar.getInstance gives the current time in the default time zone and locale.
            startTime = Calendar.getInstance();
        }
        Collection<DevicesPropertiesPair> devicesProps = convertConfigParamsToDeviceProps(cloningParameters.getCloningModelParameters());
        // The cast relies on the configuration service returning a scheduler task that exposes the
        // setters used below.
        ISpiScheduledTaskInfo task = (ISpiScheduledTaskInfo)deviceConfigurationService.createScheduledTask2(devicesProps);
        task.setStartTime(startTime.getTime());
        task.setTaskName(cloningParameters.getName());
        task.setRecurringInterval(recurringInterval);
        task.setManagedDomainResourceId(cloningParameters.getManagedDomainId());
        // Scheduling must come after the setters so the scheduler sees the name, start time,
        // interval and domain.
        taskSchedulerService.schedule(task);
        return task.getResourceId();
    }

    /**
     * Produces one DevicesPropertiesPair per model parameter entry, in the input's iteration
     * order. The configuration items are turned into properties by the configuration parameters
     * service, which can throw DeviceManagementException. The input collection must be non-null.
     */
    private Collection<DevicesPropertiesPair> convertConfigParamsToDeviceProps(
            Collection<CloningTaskParameters.CloningModelParameters> devicePropertiesPair) throws DeviceManagementException {
        Collection<DevicesPropertiesPair> result = new ArrayList<DevicesPropertiesPair>();
        for (CloningTaskParameters.CloningModelParameters configPair : devicePropertiesPair) {
            DevicesPropertiesPair propPair = new DevicesPropertiesPair();
            propPair.deviceIds = computeDeviceIds(configPair.getDeviceIds());
            propPair.properties = configurationParametersService.convertItemsWithValueToProperties(configPair.getCloningParameters());
            result.add(propPair);
        }
        return result;
    }

    /**
     * Collects ids into a HashSet, so duplicates are dropped and order is lost; for example inputs
     * 5, 5L and 7 yield {5, 7}. The input must be non-null.
     */
    private Collection<Long> computeDeviceIds(Collection<? extends Number> deviceIds) throws DeviceManagementException {
        Collection<Long> result = new HashSet<Long>(deviceIds.size());
        for (Number deviceId : deviceIds) {
            try {
                result.add(deviceId.longValue());
            } catch (NumberFormatException e) {
                logService.log(LogService.LOG_ERROR, "wrong number came", e);
            }
        }
        return result;
    }

    /**
     * Only features with no display name are changed. Their name is matched case-insensitively
     * against a fixed set of names, each mapped to its own localization key, and any other name
     * becomes its own display name. The array elements are modified in place, so the caller's
     * array carries the result.
     */
    private void tryToLocalizeFeatures(CloningFeature[] features) {
        if (features != null) {
            for (CloningFeature feature : features) {
                if (feature.getDisplayName() == null) {
                    String featureName = feature.getName();
                    if ("MachineSettings".equalsIgnoreCase(featureName)) {
                        feature.setDisplayName(localizeKey("devicemgm.cloning.features.machinesettings.displayname.key"));
                    } else if ("System".equalsIgnoreCase(featureName)) {
                        feature.setDisplayName(localizeKey("devicemgm.cloning.features.system.displayname.key"));
                    } else if ("Printer".equalsIgnoreCase(featureName)) {
                        feature.setDisplayName(localizeKey("devicemgm.cloning.features.printer.displayname.key"));
                    } else if ("Copy".equalsIgnoreCase(featureName)) {
                        feature.setDisplayName(localizeKey("devicemgm.cloning.features.copy.displayname.key"));
                    } else if ("Fax".equalsIgnoreCase(featureName)) {
                        feature.setDisplayName(localizeKey("devicemgm.cloning.features.fax.displayname.key"));
                    } else if ("Scan".equalsIgnoreCase(featureName)) {
                        feature.setDisplayName(localizeKey("devicemgm.cloning.features.scan.displayname.key"));
                    } else if ("EmailNotificaiton".equalsIgnoreCase(featureName)) {
                        feature.setDisplayName(localizeKey("devicemgm.cloning.features.emailnotifcaiton.displayname.key"));
                    } else if ("NetworkSettings".equalsIgnoreCase(featureName)) {
                        feature.setDisplayName(localizeKey("devicemgm.cloning.features.networksettings.displayname.key"));
                    } else if ("AddressBook".equalsIgnoreCase(featureName)) {
                        feature.setDisplayName(localizeKey("devicemgm.cloning.features.addressbook.displayname.key"));
                    } else if ("SystemSecurity".equalsIgnoreCase(featureName)) {
                        feature.setDisplayName(localizeKey("devicemgm.cloning.features.systemsecurity.displayname.key"));
                    } else if ("NetworkSecurity".equalsIgnoreCase(featureName)) {
                        feature.setDisplayName(localizeKey("devicemgm.cloning.features.networksecurity.displayname.key"));
                    } else if ("UserAccessControl".equalsIgnoreCase(featureName)) {
                        feature.setDisplayName(localizeKey("devicemgm.cloning.features.useraccesscontrol.displayname.key"));
                    } else if ("Programs".equalsIgnoreCase(featureName)) {
                        feature.setDisplayName(localizeKey("devicemgm.cloning.features.programs.displayname.key"));
                    } else {
                        feature.setDisplayName(featureName);
                    }
                }
            }
        }
    }

    /**
     * Looks the key up in the resource bundle at LOCALIZATION_PATH, loading the bundle on every
     * call. The key itself is returned when it is null, when the bundle or resource bundle is
     * unavailable, or when the key is missing; the last case also logs an error.
     */
    public String localizeKey(String labelLocalizationKey) {
        try {
            if ((labelLocalizationKey == null) || (LOCALIZATION_PATH == null) || (bundle == null)) {
                return labelLocalizationKey;
            }
            ResourceBundle resourceBundle = OsgiUtils.loadResourceBundle(bundle, LOCALIZATION_PATH);
            if (resourceBundle == null) {
                return labelLocalizationKey;
            }
            return resourceBundle.getString(labelLocalizationKey);
        } catch (MissingResourceException e) {
            logService.log(LogService.LOG_ERROR, "Cannot get localization string", e);
        }
        return labelLocalizationKey;
    }

    public String getCloningDataFileName(Long deviceId) {
        return cloningManager.getCloningDataFileName(deviceId);
    }

    /**
     * Looks up the descriptor by id and passes only its first supported property to the cloning
     * manager, since the loop ends after a single call. Nothing is uploaded when the descriptor is
     * unknown or has no supported properties.
     */
    public void uploadCloningDataFromDevice(Long deviceId, String descriptorId,
            CloningFeature[] features, String name,
            String description) throws CloningException {
        IDeviceConfigurationItemDescriptor descriptor = configurationParametersService.getDescriptorById(descriptorId);
        if (descriptor != null) {
            Collection<IProperty<?>> properties = descriptor.getSupportedProperties();
            for (Iterator<IProperty<?>> iterator = properties.iterator(); iterator.hasNext();) {
                cloningManager.uploadCloningDataFromDevice(deviceId, iterator.next(), features, name, description);
                break;
            }
        }
    }

    public void uploadCloningDataFromFile(Long managedDomainId, String deviceModel,
            String fileName, InputStream fileContent, String cloningDataType,
            String comment) throws CloningException {
        cloningManager.uploadCloningDataFromFile(managedDomainId, deviceModel, fileName, fileContent, cloningDataType, comment);
    }

    /**
     * Makes two manager calls with the same filters: one for the requested page and one for the
     * total count, so the web layer can page through results.
     */
    public ListWithTotal<CloningFileInfo> getCloningFileInfo(
            StoreRequest storeRequest) throws CloningException {
        return new ListWithTotal<CloningFileInfo>(
                getCloningFileInfoList(storeRequest.getDeviceModel(),
                        storeRequest.getSearch(), storeRequest.getFileType(), storeRequest.getManagedDomainId(), storeRequest.getStart(),
                        storeRequest.getLimit(), storeRequest.getSort(), storeRequest.getDir()),
                getTotalCloningFileInfo(storeRequest.getDeviceModel(), storeRequest.getSearch(), storeRequest.getFileType(),
                        storeRequest.getManagedDomainId(), storeRequest.getStart(), storeRequest.getLimit(), storeRequest.getSort(),
                        storeRequest.getDir()));
    }
    
    /**
     * Start 0 and limit Integer.MAX_VALUE ask for every matching file, ignoring the request's own
     * paging, so all matching ids come back in the requested sort order.
     */
    public List<Long> getCloningFileInfoIds(StoreRequest storeRequest) throws CloningException {
        List<CloningFileInfo> cloningFileInfoList = cloningManager.getCloningFileInfoList(storeRequest.getDeviceModel(),
                storeRequest.getSearch(), storeRequest.getFileType(), storeRequest.getManagedDomainId(), 0,
                Integer.MAX_VALUE, storeRequest.getSort(), storeRequest.getDir());
        List<Long> result = new ArrayList<Long>(cloningFileInfoList.size());
        for (CloningFileInfo fileInfo : cloningFileInfoList) {
            result.add(fileInfo.getId());
        }
        return result;
    }

    public List<CloningFileInfo> getCloningFileInfoList(String deviceModel,
            String search, String filter, Long managedDomainId, int start, int limit,
            String sort, String dir) throws CloningException {
        return cloningManager.getCloningFileInfoList(deviceModel, search, filter,
                managedDomainId, start, limit, sort, dir);
    }

    public long getTotalCloningFileInfo(String deviceModel, String search,
            String filter, Long managedDomainId, int start, int limit, String sort, String dir) throws CloningException {
        return cloningManager.getTotalCloningFileInfo(deviceModel, search, filter, managedDomainId,
                start, limit, sort, dir);
    }

    /**
     * Removes files one id at a time, in list order; an exception on one id ends the loop and
     * later ids are not attempted.
     */
    public void deleteFiles(List<? extends Number> ids) throws CloningException {
        for (Number i : ids) {
            cloningManager.removeCloningFile(i.longValue());
        }
    }

    /**
     * Converts the ids to Long before the manager call, keeping their order.
     */
    public List<CloningFileInfo> getFilesInfo(List<? extends Number> fileIds) throws CloningException {
        ArrayList<Long> arrayList = new ArrayList<Long>(fileIds.size());
        for(Number i : fileIds) {
            arrayList.add(i.longValue());
        }
        
        return cloningManager.getFileInfoList(arrayList);
    }

    public List<String> getAvailableDeviceModels(Long managedDomainResourceId) throws CloningException {
        return cloningManager.getAvailableDeviceModels(managedDomainResourceId);
    }

    /**
     * Returns a DTO tree built from the children of the "hidden-internal" category, one root DTO
     * per child. If that category is not found the list is empty.
     */
    public List<DeviceConfigurationCategoryDto> getCloningConfigurationItems() {
        List<DeviceConfigurationCategoryDto> result = new ArrayList<DeviceConfigurationCategoryDto>();

        // get "hidden" category first.
        DeviceConfigurationCategory hiddenCategory = getConfigCategoryById("hidden-internal");
        if (hiddenCategory != null) {
            Collection<DeviceConfigurationCategory> configCategories = hiddenCategory.getChildren();
            for (DeviceConfigurationCategory configCategory : configCategories) {
                result.add(createConfigurationCategoryDto(configCategory));
            }
        }
       
        return result;
    }

    private DeviceConfigurationCategory getConfigCategoryById(String categoryId) {
        return configurationParametersService.getConfigurationCategoryById(categoryId);
    }

    /**
     * Converts a category and its whole subtree depth-first by recursion. Null children give an
     * empty child list. Null descriptors log an error and give an empty descriptor list, so the
     * DTO never carries null lists.
     */
    private DeviceConfigurationCategoryDto createConfigurationCategoryDto(DeviceConfigurationCategory category) {
        DeviceConfigurationCategoryDto categoryDto = new DeviceConfigurationCategoryDto(category);
        List<DeviceConfigurationCategory> categoryChildren = category.getChildren();
        List<DeviceConfigurationCategoryDto> categoryDtoChildren = new ArrayList<DeviceConfigurationCategoryDto>();
        if (categoryChildren != null) {
            for (DeviceConfigurationCategory unfilledCategoryChild : categoryChildren) {
                categoryDtoChildren.add(createConfigurationCategoryDto(unfilledCategoryChild));
            }
        }
        categoryDto.setChildren(categoryDtoChildren);
        
        List<IDeviceConfigurationItemDescriptor> descriptors = category.getConfigurationDescriptors();
        List<DeviceConfigurationDescriptorDto> descriptorsDto = new ArrayList<DeviceConfigurationDescriptorDto>();
        if (descriptors != null) {
            for (IDeviceConfigurationItemDescriptor descriptor : descriptors) {
                descriptorsDto.add(new DeviceConfigurationDescriptorDto(descriptor, null));
            }
        } else {
            logService.log(LogService.LOG_ERROR, "Can not get cloning (hidden) category");
        }
        categoryDto.setConfigurationDescriptors(descriptorsDto);
        
        return categoryDto;
    }

    /**
     * The default name is looked up for the device configuration task type within the given
     * managed domain.
     */
    public String getDefaultConfigurationTaskName(Long managedDomainId) {
        return taskTypesManager.getDefaultTaskNameForType(TASK_TYPE, managedDomainId);
    }

    /**
     * Delegates to the task name manager, which is asked for a name to use in place of
     * existingName within the domain.
     */
    public String getAlternativeConfigurationTaskName(Long managedDomainId, String existingName) {
        return taskTypesManager.getAlternativeNameForTask(existingName, managedDomainId);
    }
}
