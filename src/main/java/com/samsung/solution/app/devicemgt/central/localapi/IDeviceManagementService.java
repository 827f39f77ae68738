/*
 * Declares the device management operations used by other views and by the web console. They build
 * listing restrictions and read and change devices, groups, virtual groups, connection settings,
 * custom filters and site manager assignments. Many calls take or return untyped maps or DTOs
 * instead of entities. Most declare checked framework exceptions and some declare plain Exception,
 * so callers must handle broad failures.
 */
package com.samsung.solution.app.devicemgt.central.localapi;

import com.samsung.solution.app.devicemgt.central.localapi.dao.model.CustomFilter;
import com.samsung.solution.app.devicemgt.central.localapi.discovery.model.DeviceConnectionSettingsDto;
import com.samsung.solution.app.devicemgt.central.localapi.discovery.model.DeviceConnectionSettingsWithDefaultsDto;
import com.samsung.solution.app.devicemgt.central.localapi.model.CustomFilterDto;
import com.samsung.solution.app.devicemgt.central.localapi.model.DeviceDeleteVetoDTO;
import com.samsung.solution.app.devicemgt.central.localapi.model.DeviceDetailDTO;
import com.samsung.solution.app.devicemgt.central.localapi.model.DeviceListSettings;
import com.samsung.solution.app.devicemgt.central.localapi.model.DevicesSiteManagerProblemDTO;
import com.samsung.solution.app.devicemgt.central.localapi.model.SimpleGroup;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;
import net.xoaframework.devicemanagement.DeviceManagementException;
import net.xoaframework.ext.types.AbstractBaseException;
import net.xoaframework.ext.types.IResource;
import net.xoaframework.listing.IListingService;
import net.xoaframework.listing.ListingException;
import net.xoaframework.solutionplatform.columns.ColumnModel;
import net.xoaframework.solutionplatform.listing.ListWithTotal;
import net.xoaframework.solutionplatform.model.DeviceGroupInfo;

/**
 * What other views (device line lists, discovery) use of the device management service.
 */
public interface IDeviceManagementService {

    /**
     * @return the listing restrictions that select the devices of the device list settings (group,
     *         quick filter, custom filter, managed domains, search, selection)
     */
    List<Object> prepareDeviceListRestrictions(DeviceListSettings deviceListSettings, IListingService<IResource> listingService, Set<String> propertiesToLoadIds, CustomFilter customFilter) throws AbstractBaseException;

    /**
     * Returns the custom filter entity type, whereas getCustomFilter below returns the DTO form.
     */
    CustomFilter getCustomFilterObject(Long customFilterId) throws AbstractBaseException;

    /**
     * Unlike the device-level connection settings loads, this call declares no checked exception.
     */
    DeviceConnectionSettingsDto loadDefaultConnectionSettings(Long managedDomainResourceId);

    // What the web console calls (device list, groups, adding and deleting devices, connection settings,
    // custom filters, site managers).

    ListWithTotal<Map<String, Object>> getDeviceList(Map<String, Object> settings) throws AbstractBaseException;

    /**
     * Takes a settings map like getDeviceList but returns a plain list of ids instead of rows with
     * a total.
     */
    List<Long> loadIds(Map<String, Object> settings) throws AbstractBaseException;

    DeviceDetailDTO getDeviceDetail(Long deviceId) throws AbstractBaseException;

    /**
     * The devices are given as an id array and the target as a single group id; the broad throws
     * clause admits any failure.
     */
    void moveDevices(Long[] deviceIds, Long destinationGroupId) throws Exception;

    void createGroup(Map<String, Object> group) throws Exception;

    DeviceGroupInfo getGroupInfo(Long groupId) throws Exception;

    List<SimpleGroup> getGroups(Long parentId) throws AbstractBaseException;

    /**
     * This overload adds a list of managed domain ids typed as Number, so callers may pass Integer
     * or Long values.
     */
    List<SimpleGroup> getGroups(Long parentId, List<Number> managedDomainResourceIds) throws AbstractBaseException;

    Object loadGroupById(Long groupId) throws AbstractBaseException;

    SimpleGroup getRootGroup(Long managedDomainResourceId) throws AbstractBaseException;

    List<SimpleGroup> getRootVGroups(Long managedDomainResourceId) throws Exception;

    List<SimpleGroup> getVGroups(Long parentId) throws Exception;

    void createVGroup(Map<String, Object> groupDto) throws DeviceManagementException, ListingException;

    void saveVGroup(Map<String, Object> groupDto) throws DeviceManagementException, ListingException;

    void removeGroup(Long groupId) throws Exception;

    void saveGroup(Map<String, Object> groupDto) throws DeviceManagementException;

    /**
     * Shaped like IDeviceManager.deleteDevices, but it takes an id array and returns DTO vetoes.
     */
    Collection<DeviceDeleteVetoDTO> deleteDevices(Long[] deviceIds, boolean block) throws Exception;

    /**
     * The two overloads differ only in whether a target group id is given.
     */
    void addDevice(DeviceConnectionSettingsDto connectionSettings, Long groupId) throws AbstractBaseException;

    void addDevice(DeviceConnectionSettingsDto connectionSettings) throws AbstractBaseException;

    void rewriteDefaultConnectionSettings(DeviceConnectionSettingsDto connectionSettings);

    DeviceConnectionSettingsDto loadDeviceConnectionSettings(Long deviceId) throws ListingException;

    /**
     * Takes several device ids together with one managed domain id and returns settings combined
     * with defaults in one DTO.
     */
    DeviceConnectionSettingsWithDefaultsDto loadDeviceConnectionSettingsWithDefaults(Long[] deviceIds, Long mangedDomainId)
            throws AbstractBaseException;

    /**
     * One settings DTO is given for the whole array of device ids.
     */
    void saveConnectionSettingsForDevice(Long[] deviceIds, DeviceConnectionSettingsDto newConnectionSettingsDTO)
            throws ListingException, DeviceManagementException;

    ColumnModel getColumns();

    /**
     * The managed domain id is passed separately from the filter DTO when adding, but not when
     * updating.
     */
    void addCustomFilter(Long managedDomainResourceId, CustomFilterDto customFilterDto) throws CustomFilterException;

    void deleteCustomFilter(Long id) throws CustomFilterException;

    List<CustomFilterDto> getCustomFilters(Long managedDomainId);

    void updateCustomFilter(CustomFilterDto customFilterDto) throws CustomFilterException;

    CustomFilterDto getCustomFilter(Long customFilterId) throws AbstractBaseException;

    List<PropertyFilterDto> getPropertyFilters();

    /**
     * Managed domains are given as Number values, and the window bounds are boxed Longs, so null
     * can be passed for either bound.
     */
    List<Map<String, Object>> getDeviceUsageSummary(Long groupId, List<Number> mdList, boolean showDeviceFromSubGroup,
            Long fromMillis, Long toMillis) throws AbstractBaseException;

    List<Map<String, Object>> getSiteManagersForManagedDomain(Long managedDomainId) throws Exception;

    /**
     * Returns a problem DTO for the devices and target group, and may also throw the declared
     * exceptions.
     */
    DevicesSiteManagerProblemDTO checkDestinationDomainSiteManagers(Long[] deviceIds, Long groupId)
            throws DeviceManagementException, ListingException;

    Collection<Long> getUpdateDeviceIds(Collection<Long> ids) throws ListingException;

    /**
     * Takes the site manager as a host id string, the same form IDeviceManager uses.
     */
    void assignDevicesToSiteManager(Long[] deviceIds, String siteManagerHostId) throws DeviceManagementException;

    /**
     * The cross-domain variants take a list of managed domain ids instead of one; the virtual one
     * returns a list of roots, and the other returns a single root.
     */
    List<SimpleGroup> getCrossMdVRootGroup(List<Number> managedDomainResourceIds) throws Exception;

    SimpleGroup getCrossMdRootGroup(List<Number> managedDomainResourceIds) throws AbstractBaseException;
}
