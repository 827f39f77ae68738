/*
 * Backs a device-profile web UI. It builds a tree of selectable device features from the portal's
 * resource menu, turns UI requests into calls on the profiles registry, and shapes registry and
 * listing results into DTOs or plain maps for display. Several methods parse the same
 * "prefix|rest" string convention to get compare types, enum data classes, enum ids and IP ranges.
 * Assigning devices to profiles is followed by starting a data-collection task for the profiles'
 * properties, and device listings pair a paged query with a second count query limited to violated
 * devices. All fields are final, injected services set once in the constructor, so calls share no
 * mutable state.
 */
package com.samsung.solution.app.devicemgtext.central.web.profiles;

import com.samsung.solution.app.devicemgtext.central.localapi.profiles.IProfilesRegistry;
import com.samsung.solution.app.devicemgtext.central.localapi.profiles.ProfileException;
import com.samsung.solution.app.devicemgtext.central.localapi.profiles.model.DeviceProfile;
import com.samsung.solution.app.devicemgtext.central.localapi.profiles.model.Profile;
import com.samsung.solution.app.devicemgtext.central.localapi.profiles.model.ProfileStatus;
import com.samsung.solution.app.devicemgtext.central.localapi.profiles.model.PropertyProfile;
import com.samsung.solution.app.devicemgtext.central.web.profiles.model.DeviceProfileDto;
import com.samsung.solution.app.devicemgtext.central.web.profiles.model.FeatureDescriptor;
import com.samsung.solution.app.devicemgtext.central.web.profiles.model.ListWithTotalAndViolated;
import com.samsung.solution.app.devicemgtext.central.web.profiles.model.ProfileDto;
import com.samsung.solution.app.devicemgtext.central.web.profiles.model.ProfileSettings;
import com.samsung.solution.app.devicemgtext.central.web.profiles.model.PropertyProfileDto;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.configuration.DeviceConfigurationItem;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.xoaframework.aa.AuthorityChecker;
import net.xoaframework.devicemanagement.IDeviceDataCollectionService;
import net.xoaframework.devicemanagement.properties.IDeviceProperties;
import net.xoaframework.devicemanagement.types.IDevice;
import net.xoaframework.ext.types.AbstractBaseException;
import net.xoaframework.ext.types.IProperty;
import net.xoaframework.ext.types.IResource;
import net.xoaframework.ext.types.PropertyImpl;
import net.xoaframework.ext.ui.remote.portal.IRemoteUiPortalService;
import net.xoaframework.ext.ui.remote.view.IMenu;
import net.xoaframework.listing.IListingService;
import net.xoaframework.listing.IQueryFilter;
import net.xoaframework.listing.IRestrictionFactory;
import net.xoaframework.listing.ListingException;
import net.xoaframework.listing.ListingOrder;
import net.xoaframework.messagecode.IMessageCode;
import net.xoaframework.messagecode.IMessageCodeManagerService;
import net.xoaframework.messagecode.MessageTypeEnum;
import net.xoaframework.messagecode.SeverityLevelEnum;
import net.xoaframework.scheduler.ITask;
import net.xoaframework.scheduler.ITaskManagerService;
import net.xoaframework.solutionplatform.columns.ColumnModel;
import net.xoaframework.solutionplatform.columns.IResouceLabelService;
import net.xoaframework.solutionplatform.columns.localizer.ILocalizerListingManagerService;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

public class ProfilesWebControllerService {

    /**
     * Id of the resource menu whose children are the feature categories; loadDeviceFeatures,
     * findProfileMenu and loadDeviceProfileStates all start their menu walks here.
     */
    private static final String RESOURCE_PROPERTY_PROFILE = "RESOURCE.PROFILE";
    /**
     * Compound option for a value made of two parts joined by '|': getDisplayedPropertyValue shows
     * "a|b" as "a ~ b", and configureEnforcementProperties keeps only "a" as the enforcement
     * value.
     */
    private static final String IP_IP_RANGE = "IP_IP_RANGE";

    /**
     * Added to every device listing query, so each row carries profile status, violation time,
     * host name, model name and the data collection state whatever columns the UI asked for; the
     * listing restrictions also search host and model names.
     */
    private static final Collection<IProperty<?>> PROPERTIES_LOADED_WITH_DEVICE = Arrays
            .asList(new IProperty<?>[]{DeviceProfile.StatusProperty,
                    DeviceProfile.ViolationTimeProperty, IDeviceProperties.HostName,
                    IDeviceProperties.ModelName,
                    new PropertyImpl<Integer>("DeviceDataCollectionState")});

    private final IRemoteUiPortalService remoteUiPortalService;

    private final IProfilesRegistry profilesRegistry;

    private final ILocalizerListingManagerService listingManagerService;

    private final IDeviceDataCollectionService dataCollectionService;

    private final ITaskManagerService taskManagerService;

    private final IResouceLabelService resouceLabelService;

    private final IMessageCodeManagerService messageCodeManagerService;

    private static final Logger logger = Logger.getLogger(ProfilesWebControllerService.class);

    /**
     * Only stores the services. resouceLabelService may be null, in which case
     * performLabelCustomization leaves labels as the menus give them.
     */
    public ProfilesWebControllerService(
            ILocalizerListingManagerService listingManagerService,
            IRemoteUiPortalService remoteUiPortalService,
            IResouceLabelService resouceLabelService,
            IProfilesRegistry profilesRegistry,
            IDeviceDataCollectionService dataCollectionService,
            ITaskManagerService taskManagerService,
            IMessageCodeManagerService messageCodeManagerService) {

        this.listingManagerService = listingManagerService;
        this.remoteUiPortalService = remoteUiPortalService;
        this.resouceLabelService = resouceLabelService;
        this.profilesRegistry = profilesRegistry;
        this.dataCollectionService = dataCollectionService;
        this.taskManagerService = taskManagerService;
        this.messageCodeManagerService = messageCodeManagerService;
    }

    /**
     * Builds a two-level tree: each child of the profile resource menu becomes a category
     * descriptor, and that category's children become features through createProfiles. Categories
     * without children are dropped, and an absent or childless resource menu gives an empty list.
     */
    public List<FeatureDescriptor> loadDeviceFeatures() {
        List<FeatureDescriptor> result = new ArrayList<FeatureDescriptor>();
        IMenu resourceMenu = remoteUiPortalService.getResourceMenu(
                RESOURCE_PROPERTY_PROFILE, IDevice.class.getName());

        if ((resourceMenu != null) && !resourceMenu.getChildMenus().isEmpty()) {

            List<IMenu> categoryMenus = resourceMenu.getChildMenus();
            for (IMenu categoryMenuItem : categoryMenus) {

                List<IMenu> profileMenus = categoryMenuItem.getChildMenus();
                if ((profileMenus != null) && !profileMenus.isEmpty()) {

                    FeatureDescriptor category = new FeatureDescriptor(
                            categoryMenuItem);
                    performLabelCustomization(category);
                    category.setChildren(createProfiles(profileMenus));
                    result.add(category);
                }
            }
        }

        return result;
    }

    /**
     * The label is replaced only when the label service exists and returns a non-null label for
     * the descriptor id; otherwise the label taken from the menu stays.
     */
    private void performLabelCustomization(FeatureDescriptor featureDescriptor) {
        if (resouceLabelService != null) {
            String labelCustomization = resouceLabelService
                    .customizeResourceLabel(featureDescriptor.getId());
            if (labelCustomization != null) {
                featureDescriptor.setLabel(labelCustomization);
            }
        }
    }

    /**
     * Converts menus to descriptors recursively. The menu's foreign resource class name doubles as
     * the compare option: "compareEnum|SomeClass" splits into option "compareEnum" and data class
     * "SomeClass", and the menu's children become enum values. A menu with no class name is
     * treated as a group and its children become nested features.
     */
    private List<FeatureDescriptor> createProfiles(List<IMenu> profileMenus) {
        List<FeatureDescriptor> result = new ArrayList<FeatureDescriptor>();
        for (IMenu profileMenu : profileMenus) {

            FeatureDescriptor feature = new FeatureDescriptor(profileMenu);
            performLabelCustomization(feature);

            String compoundOption = null;
            String foreignResourceClassName = profileMenu
                    .getForeignResourceClassName();
            compoundOption = foreignResourceClassName;

            if (foreignResourceClassName != null) {
                int posSeparator = foreignResourceClassName.indexOf("|");
                // posSeparator > 0, not >= 0: with no '|' or with '|' as the first character, the
                // whole string stays the compound option and no data class is set.
                if (posSeparator > 0) {
                    compoundOption = foreignResourceClassName.substring(0,
                            posSeparator);
                    String dataClass = foreignResourceClassName
                            .substring(posSeparator + 1);
                    // For any other prefix, such as "compareText|X", the option becomes the prefix
                    // but the part after '|' is dropped and the children are not read.
                    if ("compareEnum".equals(compoundOption)) {
                        feature.setDataClass(dataClass);
                        fillEnumValues(feature, profileMenu);
                    }
                }
            } else {
                // Only menus without a foreign class name are descended into, so a feature that
                // has a class name is a leaf even if its menu has children.
                List<IMenu> childMenus = profileMenu.getChildMenus();
                if ((childMenus != null) && !childMenus.isEmpty()) {
                    feature.setChildren(createProfiles(childMenus));
                }
            }
            feature.setCompoundOption(compoundOption);
            result.add(feature);
        }
        return result;
    }

    /**
     * Each child menu becomes one enum value, with its menu id as the id and its display name as
     * the value. With no children the descriptor's enum values are not set at all.
     */
    private void fillEnumValues(FeatureDescriptor feature, IMenu menuItem) {
        List<IMenu> childMenus = menuItem.getChildMenus();
        if ((childMenus != null) && !childMenus.isEmpty()) {
            List<FeatureDescriptor.EnumValue> values = new ArrayList<FeatureDescriptor.EnumValue>();
            for (IMenu menu : childMenus) {

                FeatureDescriptor.EnumValue enumValue = new FeatureDescriptor.EnumValue();
                enumValue.setId(menu.getId());
                enumValue.setValue(menu.getDisplayName());
                values.add(enumValue);
            }
            feature.setEnumValues(values);
        }
    }

    public List<ProfileDto> loadProfiles() {
        return loadProfiles(new HashMap<String, Object>());
    }

    /**
     * Reads "dir", "sort" and "search". Only a case-insensitive "asc" sorts ascending; a missing
     * or any other dir sorts descending. Values are cast to String, so a non-string value throws
     * ClassCastException.
     */
    public List<ProfileDto> loadProfiles(Map<String, Object> params) {
        boolean sortDirection = true;
        String strSortField = null;

        Object dir = params.get("dir");
        Object sortField = params.get("sort");
        sortDirection = "asc".equalsIgnoreCase((String) dir);
        strSortField = (String) sortField;
        if ("name".equals(strSortField)) {
            // UI field "name" maps to the Profile resource field "profileName"
            strSortField = "profileName";
        }

        return convertToDto(profilesRegistry.getProfiles((String) params
                .get("search"), strSortField, sortDirection));
    }

    /**
     * Each DTO also gets the ids of its profile's properties, which costs one registry call per
     * profile.
     */
    private List<ProfileDto> convertToDto(List<Profile> profiles) {
        List<ProfileDto> result = new ArrayList<ProfileDto>();
        if (profiles != null) {
            for (Profile profile : profiles) {

                ProfileDto profileDto = new ProfileDto(profile);
                profileDto.setPropertyProfiles(profilesRegistry
                        .getProfilePropertyIds(profile.getResourceId()));
                result.add(profileDto);
            }
        }
        return result;
    }

    private List<Long> convertToIds(List<Profile> profiles) {
        List<Long> result = new ArrayList<Long>();
        if (profiles != null) {
            for (Profile profile : profiles) {
                result.add(profile.getResourceId());
            }
        }
        return result;
    }

    /**
     * Converts any Number list to longs, e.g. Integer 7 becomes 7L. A null list yields an empty
     * list; a null element throws NullPointerException on longValue.
     */
    private List<Long> intToLongs(List<? extends Number> intIds) {
        List<Long> result = new ArrayList<Long>();
        if (intIds != null) {
            for (Number id : intIds) {
                result.add(id.longValue());
            }
        }
        return result;
    }

    public void deleteProfile(Long profileId) throws ProfileException {
        profilesRegistry.deleteProfile(profileId);
    }

    public List<Long> loadDeviceProfileIds() {
        return loadDeviceProfileIds(new HashMap<String, Object>());
    }

    /**
     * Only "search" is honoured here; the sort field is null and the direction descending whatever
     * the params hold.
     */
    public List<Long> loadDeviceProfileIds(Map<String, Object> params) {
        return convertToIds(profilesRegistry.getProfiles((String) params
                .get("search"), null, false));
    }

    /**
     * Creates the profile with its property states, assigns the devices, then starts data
     * collection for them, and returns the registry's assigned-device count. loadConfigured acts
     * as a boolean where any nonzero value is true; a null loadConfigured throws
     * NullPointerException.
     */
    public int registerAndAssignProfile(String profileName, List<? extends Number> rawDeviceIds,
            List<PropertyProfileDto> propertiesDto, List<Map<String, String>> configuredProperties,
            Number loadConfigured)
            throws AbstractBaseException {
        List<PropertyProfile> devicePropertyProfileStates = new ArrayList<PropertyProfile>();
        if (propertiesDto != null) {
            for (PropertyProfileDto propertyDto : propertiesDto) {
                devicePropertyProfileStates.add(propertyDto
                        .createPropertyProfileState());
            }
        }

        // Null device ids give an empty list, so the profile can be created with no devices.
        List<Long> deviceIds = new ArrayList<Long>();
        if (rawDeviceIds != null) {
            for (Number deviceIdInteger : rawDeviceIds) {
                deviceIds.add(deviceIdInteger.longValue());
            }
        }
        Profile profile = profilesRegistry.createProfile(profileName,
                devicePropertyProfileStates, deviceIds, configuredProperties, loadConfigured.longValue() != 0);

        int totalAssginedDevices = profilesRegistry.assignDevicesToProfile(profile.getResourceId(),
                deviceIds);
        // Collection starts only after creation and assignment return; if either throws, no task
        // is started.
        updateDevices(profile.getResourceId(), rawDeviceIds);
        return totalAssginedDevices;
    }

    /**
     * Single-profile entry point: converts the raw ids and delegates to the list form.
     */
    public void updateDevices(Long profileId, List<? extends Number> deviceIdsInt)
            throws AbstractBaseException {
        List<Long> deviceIds = intToLongs(deviceIdsInt);
        updateDevices(Arrays.asList(profileId), deviceIds);
    }

    /**
     * Unites the property ids of all given profiles in one set, so a property shared by two
     * profiles is collected once, then starts a single collection task over all devices. The task
     * is started, not awaited, so callers return before data arrives.
     */
    private void updateDevices(List<Long> profileIds, List<Long> deviceIds)
            throws AbstractBaseException {
        Collection<IProperty<?>> profileProperties = new HashSet<IProperty<?>>();
        for (Long profileId : profileIds) {
            profileProperties.addAll(convertToProperties(profilesRegistry
                    .getProfilePropertyIds(profileId)));
        }

        ITask dataCollectionTask = dataCollectionService.createRunnableTask(
                deviceIds, profileProperties);
        taskManagerService.start(dataCollectionTask);
    }

    /**
     * Builds one page of the profile's devices as maps. Each map holds "id", every loaded property
     * value keyed by property id, and a "Violated[propertyId]" entry per violated property with
     * its compound option and display value. The total counts all devices matching the filter; the
     * violated count reruns the same filter with the state forced to "Violated".
     */
    public ListWithTotalAndViolated<Map<String, Object>> loadDeviceProfileStates(Map<String, Object> settings)
            throws AbstractBaseException {
        ProfileSettings profileSettings = ProfileSettings.createFromMap(settings);

        // A set, so requested columns that are also profile properties appear once.
        Collection<String> profileProperties = new HashSet<String>(
                profilesRegistry.getProfilePropertyIds(Long.valueOf(profileSettings.getProfileId())));
        if (profileSettings.getColumns() != null) {
            profileProperties.addAll(profileSettings.getColumns());
        }

        Set<IProperty<?>> propertiesToLoad = new HashSet<IProperty<?>>(
                convertToProperties(profileProperties));
        propertiesToLoad.addAll(PROPERTIES_LOADED_WITH_DEVICE);

        ColumnModel.fromResourceMenu(remoteUiPortalService.getResourceMenu(
                "RESOURCE.PROPERTY_LISTING", IDevice.class.getName()), new String[0], (AuthorityChecker) null,
                (IResouceLabelService) null);

        IListingService<IResource> listingService = listingManagerService.getService(
                IDevice.class.getName(), propertiesToLoad);

        // Uses the UI sort field if given, else latest violation times first.
        List<ListingOrder> orderList = calculateOrderList(profileSettings);
        int from = profileSettings.getStart();
        int pageSize = profileSettings.getLimit();
        // Restrictions are the profile id, the chosen state and the search term over host, model,
        // columns and profile properties.
        List<Object> restrictions = calculateListRestrictions(
                profileSettings, profileProperties, listingService);
        IQueryFilter queryFilter = listingService.instanceQueryFilter(from,
                pageSize, orderList, restrictions, propertiesToLoad);
        List<IResource> devices = listingService.getListing(queryFilter);

        List<Map<String,Object>> uiDevices = new ArrayList<Map<String,Object>>(pageSize);
        // Fetched once per call and reused to localize every violated value on the page.
        IMenu resourceMenu = remoteUiPortalService.getResourceMenu(RESOURCE_PROPERTY_PROFILE,
                IDevice.class.getName());
        for (IResource device : devices) {
            Map<String,Object> uiDevice = new HashMap<String,Object>();
            uiDevice.put("id", device.getResourceId());
            for (IProperty<?> prop : propertiesToLoad) {
                uiDevice.put(prop.getId(), device.getPropertyValue(prop));
            }

            // One registry call per row to fetch that device's violated property states for this
            // profile; null is tolerated below.
            Collection<PropertyProfile> violatedProperties = profilesRegistry.getPropertyProfiles(
                    profileSettings.getProfileId(),
                    device.getResourceId(), ProfileStatus.Violated);

            if (violatedProperties != null) {
                for (PropertyProfile violatedProperty : violatedProperties) {
                    uiDevice.put("Violated[" + violatedProperty.getPropertyId() + "]",
                            prepareViolationDetails(resourceMenu, violatedProperty));
                }
            }

            uiDevices.add(uiDevice);
        }

        long total = listingService.getTotal(queryFilter);

        // get violated total
        ProfileSettings violatedSettings = new ProfileSettings(profileSettings);
        // The copy keeps profile, search, columns, paging and sort, so only the state restriction
        // differs from the main query and the violated count matches the same search.
        violatedSettings.setState("Violated");

        List<Object> violatedRestrictions = calculateListRestrictions(violatedSettings,
                profileProperties, listingService);
        IQueryFilter violatedQueryFilter = listingService.instanceQueryFilter(from,
                pageSize, orderList, violatedRestrictions, propertiesToLoad);

        long violated = listingService.getTotal(violatedQueryFilter);

        return new ListWithTotalAndViolated<Map<String,Object>>(uiDevices, total, violated);
    }

    /**
     * Returns the ids of every matching device, not a page: start 0 and limit -1 are passed with
     * no ordering. Unlike loadDeviceProfileStates it computes no violated count and builds no row
     * maps.
     */
    public List<Long> loadDeviceProfileStateIds(Map<String, Object> settings)
            throws AbstractBaseException {
        ProfileSettings profileSettings = ProfileSettings.createFromMap(settings);
        Collection<String> profilePropertyIds = profilesRegistry.getProfilePropertyIds(profileSettings.getProfileId());
        Collection<IProperty<?>> profileProperties = convertToProperties(profilePropertyIds);
        Set<IProperty<?>> propertiesToLoad = new HashSet<IProperty<?>>(profileProperties);
        // A null column list converts to an empty set, so missing columns are harmless.
        propertiesToLoad.addAll(convertToProperties(profileSettings.getColumns()));
        propertiesToLoad.addAll(PROPERTIES_LOADED_WITH_DEVICE);

        IListingService<IResource> listingService = listingManagerService.getService(
                IDevice.class.getName(), propertiesToLoad);

        List<ListingOrder> orderList = new ArrayList<ListingOrder>();
        // the devices the list shows: of the profile, in the state and matching the search
        List<Object> restrictions = calculateListRestrictions(profileSettings, profilePropertyIds, listingService);

        IQueryFilter queryFilter = listingService.instanceQueryFilter(0, -1, orderList,
                restrictions, propertiesToLoad);
        List<Long> ids = listingService.getResourceIdList(queryFilter);

        return ids;
    }

    /**
     * Wraps each id in a generic property object; a null collection yields an empty set.
     */
    private Collection<IProperty<?>> convertToProperties(Collection<String> profileProperties) {
        Collection<IProperty<?>> result = new HashSet<IProperty<?>>();
        if (profileProperties != null) {
            for (String propertyId : profileProperties) {
                result.add(new PropertyImpl<Object>(propertyId));
            }
        }
        return result;
    }

    /**
     * Builds the filter list: always a profile id equality, then a status equality when the state
     * is exactly "Violated" or "Ok" (any other value, null included, adds none), then one OR'd
     * case-insensitive LIKE over host name, model name, each requested column and each profile
     * property when the search is non-empty. For example search "lab" becomes "%lab%" tested
     * against all of them.
     */
    static List<Object> calculateListRestrictions(ProfileSettings profileSettings,
            Collection<String> profilePropertyIds,
            IListingService<IResource> listingService) throws ListingException {
        List<Object> restrictions = new ArrayList<Object>();
        IRestrictionFactory rf = listingService.getRestrictionFactory();

        restrictions.add(rf.eq(DeviceProfile.ProfileIdProperty.getId(),
                Long.valueOf(profileSettings.getProfileId())));

        if ("Violated".equals(profileSettings.getState())) {
            restrictions.add(rf.eq(DeviceProfile.StatusProperty.getId(),
                    ProfileStatus.Violated));
        } else if ("Ok".equals(profileSettings.getState())) {
            restrictions.add(rf.eq(DeviceProfile.StatusProperty.getId(), ProfileStatus.Ok));
        }
        // An empty search string adds no search restriction at all.
        if ((profileSettings.getSearch() != null)
                && StringUtils.isNotEmpty(profileSettings.getSearch())) {
            // Wildcards on both sides make the term match anywhere in the value.
            String search = "%" + profileSettings.getSearch() + "%";

            Object commonCriterias = rf.ilike(IDeviceProperties.HostName.getId(), search);
            commonCriterias = rf.or(
                    commonCriterias,
                    rf.ilike(IDeviceProperties.ModelName.getId(), search));

            // Columns and profile property ids are merged in a set so a property listed in both is
            // searched once.
            Collection<String> columns = new HashSet<String>();
            if (profileSettings.getColumns() != null) {
                columns.addAll(profileSettings.getColumns());
            }
            if (profilePropertyIds != null) {
                columns.addAll(profilePropertyIds);
            }

            if (columns != null) {
                for (String propertyId : columns) {
                    // The IP address property is always OR'd in; other ids are OR'd in only when
                    // the factory returns a restriction for them.
                    if (propertyId.equals(IDeviceProperties.IpAddress.getId())) {
                        commonCriterias = rf.or(commonCriterias,
                                rf.ilike(IDeviceProperties.IpAddress.getId(), search));
                    } else {
                        Object restriction = rf.ilike(propertyId, search);
                        // A null from the factory for a property it cannot search is skipped,
                        // keeping the OR chain intact.
                        if (restriction != null) {
                            commonCriterias = rf.or(commonCriterias,
                                    restriction);
                        }
                    }
                }
            }
            restrictions.add(commonCriterias);
        }

        return restrictions;
    }

    /**
     * Calculates order list for {@link IListingService}.
     *
     * @param profileSettings
     */
    static List<ListingOrder> calculateOrderList(ProfileSettings profileSettings) {
        List<ListingOrder> orderList = new ArrayList<ListingOrder>();
        // Ascending only when dir is exactly "ASC"; "asc" here sorts descending, unlike
        // loadProfiles, which ignores case. Without a sort field the list orders by violation time
        // descending.
        if (profileSettings.getSort() != null) {
            orderList.add(new ListingOrder(profileSettings.getSort(),
                    "ASC".equals(profileSettings.getDir())));
        } else {
            orderList.add(new ListingOrder(DeviceProfile.ViolationTimeProperty.getId(), false));
        }
        return orderList;
    }

    /**
     * Returns "compoundOption" and "compoundValue". Properties with a data class get their value
     * localized through the profile menu tree; others show the raw compound value.
     */
    private Map<String, String> prepareViolationDetails(IMenu resourceMenu,
            PropertyProfile violatedProperty) {

        Map<String, String> result = new HashMap<String, String>();
        result.put("compoundOption", violatedProperty.getCompoundOption());
        String dataClass = violatedProperty.getDataClass();
        if ((dataClass == null) || dataClass.isEmpty()) {
            result.put("compoundValue", violatedProperty.getCompoundValue());
        } else {
            result.put("compoundValue", findCorrectValue(resourceMenu,
                    violatedProperty));
        }

        return result;
    }

    /**
     * Assigns the devices to each profile in turn and returns the largest count any profile
     * reported, not the sum: counts 3 and 5 give 5. One data collection then covers all profiles.
     * A null profile list throws a "not found" ProfileException; an empty list returns 0 but still
     * starts a task.
     */
    public int assignProfile(List<? extends Number> deviceIdsInteger, List<? extends Number> profileIdsInteger)
            throws AbstractBaseException {
        int totalAssignedDevices = 0;
        if (profileIdsInteger != null) {
            List<Long> deviceIds = intToLongs(deviceIdsInteger);
            List<Long> profileIds = intToLongs(profileIdsInteger);
            for (Long profileId : profileIds) {
                totalAssignedDevices = Math.max(totalAssignedDevices, profilesRegistry
                        .assignDevicesToProfile(profileId, deviceIds));
            }
            updateDevices(profileIds, deviceIds);

            return totalAssignedDevices;

        }

        // no profiles given, throw error
        IMessageCode messageCode = messageCodeManagerService.instance(
                MessageTypeEnum.Error, SeverityLevelEnum.Normal,
                "devicemgtext.pt.central.profiles.profile.not.found");
        throw new ProfileException(messageCode);
    }

    /**
     * Same max-count rule as assignProfile, but no data collection is started after unassigning. A
     * null profile list throws the same "not found" ProfileException.
     */
    public int unassignProfile(List<? extends Number> deviceIdsInteger, List<? extends Number> profileIdsInteger)
            throws ProfileException {
        int totalUnassignedDevices = 0;
        if (profileIdsInteger != null) {
            List<Long> profileIds = intToLongs(profileIdsInteger);
            List<Long> deviceIds = intToLongs(deviceIdsInteger);
            for (Long profileId : profileIds) {
                totalUnassignedDevices = Math.max(totalUnassignedDevices,
                        profilesRegistry.unassignDevicesFromProfile(profileId, deviceIds));
            }

            return totalUnassignedDevices;

        }

        // no profiles given, throw error
        IMessageCode messageCode = messageCodeManagerService.instance(
                MessageTypeEnum.Error, SeverityLevelEnum.Normal,
                "devicemgtext.pt.central.profiles.profile.not.found");
        throw new ProfileException(messageCode);
    }

    /**
     * Validates in order: at least one device, exactly one profile, at least one configured
     * property. Each failure logs and throws a ProfileException whose message is the formatted
     * message code. The single profile is then enforced on the devices through the registry.
     */
    public void enforceProfile(List<? extends Number> deviceIdsInteger, List<? extends Number> profileIdsInteger, 
            List<Map<String, String>> configuredProperties) throws ProfileException {

        if (deviceIdsInteger == null || deviceIdsInteger.isEmpty()) {
            logger.error("[Profiles Enforcement] enforceProfile: None device selected for profile enforcement");
            IMessageCode messageCode = messageCodeManagerService.instance(
                    MessageTypeEnum.Error, SeverityLevelEnum.Normal,
                    "devicemgtext.pt.central.profiles.device.not.found");
            throw new ProfileException(messageCode.getMessageFormat().format(null),
                    messageCode);
        }

        if (profileIdsInteger == null || profileIdsInteger.size() != 1) {
            logger.error("[Profiles Enforcement] enforceProfile: "
                    + "Only one profile is allowed to be enforced. Current profiles count = "
                    + (profileIdsInteger == null ? 0 : profileIdsInteger.size()));
            IMessageCode messageCode = messageCodeManagerService.instance(
                    MessageTypeEnum.Error, SeverityLevelEnum.Normal,
                    "devicemgtext.pt.central.profiles.profile.not.found");
            throw new ProfileException(messageCode.getMessageFormat().format(null),
                    messageCode);
        }

        if (configuredProperties == null || configuredProperties.isEmpty()) {
            logger.error("[Profiles Enforcement] enforceProfile: None profile properties to enforce");
            IMessageCode messageCode = messageCodeManagerService.instance(
                    MessageTypeEnum.Error, SeverityLevelEnum.Severe,
                    "devicemgtext.pt.central.profiles.internal.error");
            throw new ProfileException(messageCode.getMessageFormat().format(null),
                    messageCode);
        }

        List<Long> deviceIds = intToLongs(deviceIdsInteger);
        List<Long> profileIds = intToLongs(profileIdsInteger);
        // The size check above guarantees exactly one id here.
        Long profileId = profileIds.get(0);

        profilesRegistry.enforceProfileToConfiguredProperties(profileId, deviceIds, configuredProperties);
    }

    /**
     * Requires exactly one profile id and sets its auto-enforce flag; any nonzero autoEnforced
     * enables it, and a null autoEnforced throws NullPointerException.
     */
    public void saveProfileAutoEnforceEnabled(List<? extends Number> profileIdsInteger, Number autoEnforced)
            throws ProfileException {

        if (profileIdsInteger == null || profileIdsInteger.size() != 1) {
            logger.error("[Profiles Enforcement] getProfileProperties: "
                    + "Only one profile is allowed to apper properties. Current profiles count = "
                    + (profileIdsInteger == null ? 0 : profileIdsInteger.size()));
            IMessageCode messageCode = messageCodeManagerService.instance(
                    MessageTypeEnum.Error, SeverityLevelEnum.Normal,
                    "devicemgtext.pt.central.profiles.device.not.found");
            throw new ProfileException(messageCode.getMessageFormat().format(null),
                    messageCode);
        }

        List<Long> profileIds = intToLongs(profileIdsInteger);
        Long profileId = profileIds.get(0);
        profilesRegistry.saveProfileAutoEnforceEnabled(profileId, autoEnforced.longValue() != 0);
    }

    /**
     * 
     * @param profileIdsInteger
     * @return list whose first entry holds "autoEnforceEnabled", followed by one entry per property
     *         (propertyId, propertyLabel, compound, propertyValue, enforcementValue, compareType,
     *         enforcementDataClass, enforcementEnumValues)
     * @throws ProfileException
     */
    public List<Map<String, Object>> getProfileProperties(
            List<? extends Number> profileIdsInteger, Number loadUnconfigured, Number loadConfigured)
            throws ProfileException {

        // Exactly one profile id is accepted, as in the other per-profile operations; zero or
        // several ids log the count and throw.
        if (profileIdsInteger == null || profileIdsInteger.size() != 1) {
            logger.error("[Profiles Enforcement] getProfileProperties: "
                    + "Only one profile is allowed to apper properties. Current profiles count = "
                    + (profileIdsInteger == null ? 0 : profileIdsInteger.size()));
            IMessageCode messageCode = messageCodeManagerService.instance(
                    MessageTypeEnum.Error, SeverityLevelEnum.Normal,
                    "devicemgtext.pt.central.profiles.device.not.found");
            throw new ProfileException(messageCode.getMessageFormat().format(null),
                    messageCode);
        }

        List<Long> profileIds = intToLongs(profileIdsInteger);
        Long profileId = profileIds.get(0);
        List<Map<String, Object>> result = new ArrayList<Map<String, Object>>();
        // Both flags are nonzero-means-true; a null Number throws NullPointerException.
        List<PropertyProfile> profileProperties = profilesRegistry.filterPropertyProfiles(
                profileId, loadUnconfigured.longValue() != 0, loadConfigured.longValue() != 0);

        boolean isAutoConfiguredProfile = false;
        // The profile counts as auto-enforced when any configured property has auto-enforce set to
        // true. Unconfigured properties and null flags are ignored, and the loop stops at the
        // first hit.
        for (PropertyProfile propertyProfile : profileProperties) {
            String propertyId = propertyProfile.getPropertyId();
            if (!profilesRegistry.isConfiguredProperty(propertyId)) {
                continue;
            }

            Boolean isAutoConfiguredProperty = propertyProfile.getAutoEnforceEnabled();
            if (isAutoConfiguredProperty != null && isAutoConfiguredProperty) {
                isAutoConfiguredProfile = true;
                break;
            }
        }

        Map<String, Object> autoConfiguredProps = new HashMap<String, Object>();
        // Stored as the string "true" or "false" in the first list entry, ahead of the
        // per-property maps.
        autoConfiguredProps.put("autoEnforceEnabled", String.valueOf(isAutoConfiguredProfile));
        result.add(autoConfiguredProps);

        for (PropertyProfile pp : profileProperties) {
            Map<String, Object> props = new HashMap<String, Object>();
            String propertyId = pp.getPropertyId();
            String propertyLabel = propertyId;
            String propertyValue = pp.getCompoundValue();

            String compoundOption = pp.getCompoundOption();

            // Each property triggers its own walk of the menu tree through the portal.
            IMenu profileMenu = findProfileMenu(propertyId);
            if (profileMenu != null) {
                propertyLabel = profileMenu.getDisplayName();
            }
            // With no menu the label stays the property id and the raw compound value is shown.
            propertyValue = getDisplayedPropertyValue(profileMenu, propertyValue, compoundOption);

            props.put("propertyLabel", propertyLabel);
            props.put("propertyId", propertyId);
            props.put("compound", compoundOption);
            props.put("propertyValue", propertyValue);

            // Enforcement keys are added only when configured properties were requested; the
            // stored enforcement value wins over the compound value.
            if (loadConfigured.longValue() != 0) {
                configureEnforcementProperties(props, profileMenu, compoundOption, 
                        pp.getEnforcementValue(), pp.getCompoundValue());
            }
            
            result.add(props);
        }

        return result;
    }

    /**
     * Produces the same per-property maps as getProfileProperties, without the leading
     * auto-enforce entry, from DTOs instead of stored profile states. The enforcement value is
     * passed as null, so it falls back to the DTO's property value.
     */
    public List<Map<String, Object>> getProfilePropertiesParams(
            List<PropertyProfileDto> profileProperties, Number loadConfigured) {
        List<Map<String, Object>> result = new ArrayList<Map<String, Object>>();
        for (PropertyProfileDto propertyItem : profileProperties) {
            Map<String, Object> props = new HashMap<String, Object>();
            // A nonzero loadConfigured skips unconfigured properties; zero skips configured ones,
            // so each call returns only one of the two groups.
            if (loadConfigured.longValue() != 0 ?
                    !profilesRegistry.isConfiguredProperty(propertyItem.getPropertyId()) :
                        profilesRegistry.isConfiguredProperty(propertyItem.getPropertyId())) {
                continue;
            }

            String propertyId = propertyItem.getPropertyId();
            String compoundOption = propertyItem.getCompoundOption();
            String propertyValue = propertyItem.getPropertyValue();
            String propertyLabel = propertyId;
            IMenu profileMenu = findProfileMenu(propertyId);
            if (profileMenu != null) {
                propertyLabel = profileMenu.getDisplayName();
            }
            propertyValue = getDisplayedPropertyValue(profileMenu, propertyValue, compoundOption);

            props.put("propertyId", propertyId);
            props.put("compound", compoundOption);
            props.put("propertyLabel", propertyLabel);
            props.put("propertyValue", propertyValue);

            if (loadConfigured.longValue() != 0) {
                configureEnforcementProperties(props, profileMenu, compoundOption,
                        null, propertyItem.getPropertyValue());
            }

            result.add(props);
        }
        return result;
    }

    /**
     * A property without a profile menu gets no compare type, only its enforcement value.
     */
    private void configureEnforcementProperties(Map<String, Object> props, IMenu profileMenu,
            String compoundOption, String enforcementValue, String propertyValue) {
        // Compare type comes from the menu's class name: "compareEnum|X" gives compareType
        // "compareEnum", enforcementDataClass "X" and enforcementEnumValues from the child menus
        // (an empty list if none). A name without '|' after its first character becomes the
        // compare type whole, and a null name leaves compareType unset.
        String foreignResourceClassName = profileMenu == null ? null : profileMenu.getForeignResourceClassName();
        String compareType = foreignResourceClassName;

        if (foreignResourceClassName != null) {
            int posSeparator = foreignResourceClassName.indexOf("|");
            if (posSeparator > 0) {
                compareType = foreignResourceClassName.substring(0, posSeparator);
                String dataClass = foreignResourceClassName.substring(posSeparator + 1);
                if ("compareEnum".equals(compareType)) {
                    props.put("enforcementDataClass", dataClass);

                    List<Map<String, String>> enumValues = new ArrayList<Map<String, String>>();
                    List<IMenu> childMenus = profileMenu.getChildMenus();
                    if (childMenus != null && !childMenus.isEmpty()) {
                        for (IMenu menu : childMenus) {
                            Map<String, String> enumMap = new HashMap<String, String>();
                            enumMap.put("id", menu.getId());
                            enumMap.put("value", menu.getDisplayName());
                            enumValues.add(enumMap);
                        }
                    }
                    props.put("enforcementEnumValues", enumValues);
                }
            }
            props.put("compareType", compareType);
        }

        // Without a stored enforcement value the property value is used; for an IP range "a|b"
        // only "a" is kept, while a value splitting into any other number of parts stays whole.
        if (enforcementValue == null) {
            enforcementValue = propertyValue;
            if (IP_IP_RANGE.equals(compoundOption)) {
                String[] valueParts = enforcementValue.split("\\|");
                if (valueParts.length == 2) {
                    enforcementValue = valueParts[0];
                }
            }
        }
        props.put("enforcementValue", enforcementValue);
    }

    /**
     * Turns a stored value into display text. Without a menu the raw value is returned; an IP
     * range "a|b" becomes "a ~ b"; otherwise "Class|id" returns the display name of the child menu
     * with that id, falling back to the raw value. A value without '|' comes back unchanged; a
     * null value with a menu throws NullPointerException on split.
     */
    private String getDisplayedPropertyValue(IMenu profileMenu, String propertyValue,
            String compoundOption) {
        if (profileMenu == null) {
            return propertyValue;
        }

        if (IP_IP_RANGE.equals(compoundOption)) {
            String[] valueParts = propertyValue.split("\\|");
            if (valueParts.length == 2) {
                propertyValue = valueParts[0] + " ~ " + valueParts[1];
            }
        } else {
            // Only menuIds[1] is compared, so for "A|B|C" the child id sought is "B".
            String[] menuIds = propertyValue.split("\\|");
            if (menuIds.length < 2) {
                return propertyValue;
            }

            for (IMenu childMenu : profileMenu.getChildMenus()) {
                if (menuIds[1].equals(childMenu.getId())) {
                    return childMenu.getDisplayName();
                }
            }
        }
        return propertyValue;
    }

    /**
     * Searches the category subtrees in order and returns the first menu found for the property,
     * or null when none matches or the resource menu is absent.
     */
    private IMenu findProfileMenu(String propertyId) {
        IMenu resourceMenu = remoteUiPortalService.getResourceMenu(
                RESOURCE_PROPERTY_PROFILE, IDevice.class.getName());
        if ((resourceMenu != null) && !resourceMenu.getChildMenus().isEmpty()) {

            List<IMenu> categoryMenus = resourceMenu.getChildMenus();

            for (IMenu categoryMenuItem : categoryMenus) {
                IMenu menu = fildProfilePropertiesFromSubMenu(categoryMenuItem,
                        propertyId);
                if (menu != null) {
                    return menu;
                }
            }
        }
        return null;
    }

    /**
     * Builds a candidate resource id from the menu's pid path, its id and the property id, e.g.
     * pid path "P", id "cat", property "x" give "P.cat.x", and asks the portal for it. If absent
     * it recurses depth-first into the children, making one portal call per visited menu.
     */
    private IMenu fildProfilePropertiesFromSubMenu(IMenu menuItem,
            String propertyId) {
        List<IMenu> childMenus = menuItem.getChildMenus();
        String resourceId = menuItem.getPidPath() + "." + menuItem.getId()
                + "." + propertyId;
        IMenu resourceMenu = remoteUiPortalService.getResourceMenu(resourceId,
                IDevice.class.getName());
        if (resourceMenu != null) {
            return resourceMenu;
        } else {
            if ((childMenus != null) && !childMenus.isEmpty()) {
                for (IMenu subMenuItem : childMenus) {
                    IMenu menu = fildProfilePropertiesFromSubMenu(subMenuItem, propertyId);
                    if (menu != null) {
                        return menu;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Wraps each of the device's profile states in a DTO; a null result from the registry gives an
     * empty list.
     */
    public List<DeviceProfileDto> loadDeviceProfiles(Long deviceId) {
        List<DeviceProfile> states = profilesRegistry.getDeviceProfiles(null, deviceId);
        List<DeviceProfileDto> result = new ArrayList<DeviceProfileDto>();
        if (states != null) {
            for (DeviceProfile state : states) {
                result.add(new DeviceProfileDto(state));
            }
        }
        return result;
    }

    /**
     * Passes no actual value, so the part stored after '|' in the compound value is what gets
     * localized.
     */
    private String findCorrectValue(IMenu resourceMenu,
            PropertyProfile violatedProperty) {
        return findValue(resourceMenu, violatedProperty, null);
    }

    /**
     * Parses "Class|value": null gives "", a value without '|' is returned whole, otherwise the
     * value is localized through the first menu whose class name ends with "Class". For example
     * "Color|RED" with a child menu id "RED" shown as "Red" returns "Red". Without a matching menu
     * the raw part is returned; a non-null actualValue replaces the part to localize.
     */
    private String findValue(IMenu resourceMenu, PropertyProfile property, String actualValue) {
        String compoundValue = property.getCompoundValue();

        if (compoundValue == null) {
            return "";
        }

        // Compound value has the form "classname|value": the part before the first '|'
        // selects the menu, the rest is the value to be localized in that menu.
        int index = compoundValue.indexOf('|');
        if (index == -1) {
            return compoundValue;
        }
        String classname = compoundValue.substring(0, index);
        // A trailing '|', as in "X|", yields an empty value to localize.
        String correctValue = compoundValue.substring(Math.min(index + 1, compoundValue.length()));
        
        IMenu menu = findMenu(resourceMenu, classname);
        if (menu != null) {
           return findLocalizedValueInMenu(menu, actualValue != null ? actualValue : correctValue);
        }

        return correctValue;

    }

    /**
     * Reuses fillEnumValues to turn the menu's children into id and display pairs, then returns
     * the display name whose id equals value, or value itself when none matches.
     */
    private String findLocalizedValueInMenu(IMenu menu, String value) {
        FeatureDescriptor featureDescriptor = new FeatureDescriptor(menu);
        fillEnumValues(featureDescriptor, menu);

        List<FeatureDescriptor.EnumValue> enumValues = featureDescriptor
                .getEnumValues();
        if (enumValues != null) {
            for (FeatureDescriptor.EnumValue e : enumValues) {
                if (value.equals(e.getId())) {
                    return e.getValue();
                }
            }
        }
        return value;
    }

    /**
     * Depth-first search, root first, matching by suffix of the class name, so "Color" also
     * matches a class name ending in "BaseColor"; the first match in child order wins.
     */
    private IMenu findMenu(IMenu resourceMenu, 
            String classname) {
        if (resourceMenu.getForeignResourceClassName() != null
                && resourceMenu.getForeignResourceClassName().endsWith(classname)) {
            return resourceMenu;
        }
        if (resourceMenu.getChildMenus() != null) {
            for (IMenu submenu : resourceMenu.getChildMenus()) {
                IMenu found = findMenu(submenu, classname);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Delegates the name check to the registry, which throws ProfileException when it rejects the
     * name.
     */
    public void checkProfileName(String profileName) throws ProfileException {
        profilesRegistry.checkProfileName(profileName);
    }

    /**
     * Turns a device configuration template into feature descriptors carrying template values.
     * Each item is resolved by the registry into properties; those with an empty id, a null value
     * or an unconfigured id are logged and skipped. Matching descriptors from the feature tree get
     * the serialized value and are returned; if fewer were loaded than read, a warning
     * ProfileException carries the partial result.
     */
    public List<FeatureDescriptor> loadProfileTemplate(
            List<Map<String, Object>> configurationTemplate) throws ProfileException {
        List<FeatureDescriptor> result = new ArrayList<FeatureDescriptor>();
        List<FeatureDescriptor> allProfileFeatures = loadDeviceFeatures();
        // Counts every property the registry returned, skipped ones included, so any skip raises
        // the warning below.
        Integer allCount = 0;

        Map<String, Object> templateProperties = new HashMap<String, Object>();
        try {
            for (Map<String, Object> configItem : configurationTemplate) {
                String propertyId = (String) configItem.get("propertyId");
                Object propertyData = configItem.get("propertyData");

                List<DeviceConfigurationItem> items = new ArrayList<DeviceConfigurationItem>();
                items.add(new DeviceConfigurationItem(propertyId, propertyData));
                Collection<IProperty<?>> properties = profilesRegistry.getDeviceConfigurationProperties(items);

                for (IProperty<?> property : properties) {
                    allCount++;
                    propertyId = property.getId();

                    if ((propertyId == null) || propertyId.isEmpty()) {
                        logger.error("ProfilesWebControllerService: "
                                + "Failed to load device configuration value. propertyId is empty");
                        continue;
                    }

                    Object propertyValue = property.getValue();
                    if (propertyValue == null) {
                        logger.error("ProfilesWebControllerService: "
                                + "Failed to load device configuration value. propertyId = " + propertyId);
                        continue;
                    }

                    if (!profilesRegistry.isConfiguredProperty(propertyId)) {
                        logger.error("ProfilesWebControllerService: "
                                + "Unconfigured property found inside device configuration template. "
                                + "propertyId = " + propertyId + ", propertyValue = " + propertyValue);
                        continue;
                    }

                    // A later property with the same id overwrites the earlier one, shrinking the
                    // map but not allCount: two entries for one id give allCount 2 and at most 1
                    // loaded, hence a warning.
                    templateProperties.put(propertyId, propertyValue);
                }
            }

            int loadedCount = 0;
            loadedCount = loadProfileTemplateDescriptors(allProfileFeatures,
                    templateProperties, result, loadedCount);

            // For example 5 properties read and 3 loaded format the message with "3" and "5", and
            // the exception still holds the 3 descriptors.
            if (allCount - loadedCount > 0) {
                IMessageCode messageCode = messageCodeManagerService.instance(
                        MessageTypeEnum.Warning, SeverityLevelEnum.High,
                        "devicemgtext.pt.central.profiles.profile.configuration.loaded");
                throw new ProfileException(messageCode.getMessageFormat().format(
                        new Object[]{String.valueOf(loadedCount), allCount.toString()}),
                        messageCode, result);
            }
        } catch (RuntimeException e) {
            // Any runtime failure, such as a null template list or a non-string propertyId, is
            // logged and reported as a generic internal error without the partial result.
            logger.error("ProfilesWebControllerService: loadProfileTemplate failed. ", e);
            IMessageCode messageCode = messageCodeManagerService.instance(
                    MessageTypeEnum.Error, SeverityLevelEnum.Severe,
                    "devicemgtext.pt.central.profiles.internal.error");
            throw new ProfileException(messageCode.getMessageFormat().format(null),
                    messageCode);
        }

        return result;
    }

    /**
     * Depth-first over the feature tree, children before the node itself, threading the count
     * through the recursion as parameter and return value. Each descriptor whose id is in the
     * template map gets the serialized value and is added to foundFeatures; a descriptor id
     * appearing twice in the tree is counted twice.
     */
    private int loadProfileTemplateDescriptors(List<FeatureDescriptor> allFeatures,
            Map<String, Object> templateProperties,
            List<FeatureDescriptor> foundFeatures, int loadedCount) {
        for (FeatureDescriptor descriptor : allFeatures) {
            if ((descriptor.getChildren() != null) && !descriptor.getChildren().isEmpty()) {
                loadedCount = loadProfileTemplateDescriptors(
                        descriptor.getChildren(), templateProperties,
                        foundFeatures, loadedCount);
            }

            Object propertyValue = templateProperties.get(descriptor.getId());
            if (propertyValue == null) {
                continue;
            }

            String serializedPropertyValue;
            // Enums become "dataClass|NAME", Calendars "yyyy-MM-dd HH:mm:ss" in the default time
            // zone, anything else its toString.
            if (propertyValue instanceof Enum) {
                serializedPropertyValue = descriptor.getDataClass() + "|" + propertyValue;
            } else if (propertyValue instanceof Calendar) {
                serializedPropertyValue = new SimpleDateFormat(
                        "yyyy-MM-dd HH:mm:ss")
                        .format(((Calendar) propertyValue).getTime());
            } else {
                serializedPropertyValue = propertyValue.toString();
            }
            descriptor.setConfigurationTemplateValue(serializedPropertyValue);
            foundFeatures.add(descriptor);
            loadedCount++;
            // Stops early once as many descriptors as template properties are found; the early
            // return ends only the current level, so outer levels keep scanning.
            if (loadedCount == templateProperties.size()) {
                return loadedCount;
            }
        }
        return loadedCount;
    }
}
