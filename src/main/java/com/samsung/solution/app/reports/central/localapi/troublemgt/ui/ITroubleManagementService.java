package com.samsung.solution.app.reports.central.localapi.troublemgt.ui;

import com.samsung.solution.app.reports.central.localapi.troublemgt.TroubleListSettings;

import java.util.Collection;
import java.util.List;
import java.util.Map;

import net.xoaframework.ext.types.AbstractBaseException;
import net.xoaframework.listing.ListingException;
import net.xoaframework.solutionplatform.listing.ListWithTotal;
import net.xoaframework.solutionplatform.model.DataResult;

/**
 * Defines public interface operations related to {@code Trouble Management} feature.
 */
public interface ITroubleManagementService
  {
    /**
     * Get the all troubles list.
     * @param managedDomainResourceId Managed Domain ID.
     * @return {@link DataResult}.
     */
    DataResult getTroubleList(Long managedDomainResourceId);

    /**
     * Get the all troubles list by searchFilter.
     * @param groupId
     *            Trouble Group ID.
     * @param searchFilter
     *            used to search Trouble Catalog
     * @return {@link DataResult}.
     */
    DataResult getTroubleList(Long groupId, Long searchFilter);

    /**
     * Get the trouble group list.
     * @param domainid Managed Domain ID.
     * @return {@link DataResult}.
     */
    DataResult getGroupList(Long domainid);

    /**
     * Remove the Trouble Group by ID.
     * @param id Trouble Group ID. 
     */
    void removeGroup(Long id);

    /**
     * Add the troubles to desired group.
     * @param ids Trouble IDs.
     * @param groupId Trouble Group ID.
     */
    void addTroublesToGroup(List<? extends Number> ids, Long groupId);

    /**
     * Update the troubles.
     * @param troubleList {@link TroubleDTO} list.
     * @return {@link DataResult}.
     */
    DataResult updateTroubleList(List<TroubleDTO> troubleList);

    /**
     * Update the troubles group.
     * @param alertCatgories {@link GroupDTO} list.
     * @param domainId Managed Domain ID.
     * @return {@link DataResult}.
     */
    DataResult updateAlertCategory(List<GroupDTO> alertCatgories, Long domainId);

    /**
     * Create the new troubles group.
     * @param gdto {@link GroupDTO} instance.
     * @param domainId Managed Domain ID.
     * @return {@link DataResult}.
     */
    DataResult addAlertCategory(GroupDTO gdto, Long domainId);

    /**
     * Set the troubles group name. 
     * @param gdto {@link GroupDTO} instance.
     * @return {@link DataResult}.
     */
    DataResult setAlertCategoryName(GroupDTO gdto);

    /**
     * Remove the trouble group with troubles.
     * @param id Trouble Group ID.
     * @return {@link DataResult}.
     */
    DataResult deleteAlertCategory(Long id);

    /**
     * Get the {@link DeviceTroubleDTO} list by Device ID.
     * @param deviceId Device ID.
     * @return result of trouble list by Device ID.
     * @throws AbstractBaseException on any error.
     */
    List<DeviceTroubleDTO> getDeviceTroubleList(Long deviceId) throws AbstractBaseException;
    /**
     * Set the tonerAlertLevels by device IDs.
     * @param deviceIds List of Device ID.
     * @param tonerAlertLevels List of toner levels corresponding to device IDs.
     * @param managedDomainId Managed Domain ID.
     */    
    void setDeviceTonerLevels(Collection<Number> deviceIds, Collection<Integer> tonerAlertLevels, Long managedDomainId);
    /**
     * Get the tonerAlertLevels info from IDevice.
     * @param settings  {@link UIRequestSettings} instance.
     * @return Device Toner List
     * @throws ListingException
     */
    ListWithTotal<Map<String, Object>> loadDeviceTonerLevelsList(UIRequestSettings settings) throws ListingException;
    /**
     * Get Device IDs that existing tonerAlertLevels info.
     * @param settings  {@link UIRequestSettings} instance.
     * @return Device ID List
     * @throws ListingException
     */
    Collection<Long> loadDeviceTonerLevelsIds(UIRequestSettings settings) throws ListingException;
    /**
     * Remove Toner levels by device IDs.
     * @param deviceIds List of Device ID.
     */ 
    void removeDeviceTonerLevels(Collection<Number> deviceIds);
    /**
     * Get the default Toner levels by Domain ID.
     * @param domainId Domain ID.
     * @return Number array for default toner levels.
     */
    Number[] loadDefaultTonerLevels(Long domainId);
    /**
     * Get the tonerAlertLevels info from Group.
     * @param settings  {@link UIRequestSettings} instance.
     * @return Device Group Toner List
     * @throws ListingException
     */
    ListWithTotal<Map<String, Object>> loadGroupTonerLevelsList(UIRequestSettings settings) throws ListingException;
    /**
     * Get Group IDs that existing tonerAlertLevels info.
     * @param settings  {@link UIRequestSettings} instance.
     * @return Group ID List
     * @throws ListingException
     */
    Collection<Long> loadGroupTonerLevelsIds(UIRequestSettings settings) throws ListingException;
    /**
     * Get all Group that existing tonerAlertLevels info.
     * @param settings  {@link UIRequestSettings} instance.
     * @return Group Model List
     * @throws ListingException
     */
    public ListWithTotal<DeviceModelGroupDTO> loadDeviceModelGroupList(UIRequestSettings settings) throws ListingException;
    /**
     * Returns the ids of the device model groups that the settings select.
     */
    public Collection<Long> loadDeviceModelGroupIds(UIRequestSettings settings) throws ListingException;
    /**
     * Set the tonerAlertLevels by group IDs.
     * @param deviceModelGroupIds List of Group ID.
     * @param tonerAlertLevels List of toner levels corresponding to group IDs.
     * @param managedDomainId Managed Domain ID.
     */    
    void setGroupTonerLevels(Collection<Number> deviceModelGroupIds, Collection<Integer> tonerAlertLevels, Long managedDomainId);
    /**
     * Remove Toner levels by group IDs.
     * @param deviceModelGroupIds List of Group ID.
     */ 
    void removeGroupTonerLevels(Collection<Number> deviceModelGroupIds);
    
    /**
     * Get further device troubles.
     * @param settings {@link TroubleListSettings} instance.
     * @return Device Trouble List
     */
    ListWithTotal<Map<String, Object>> getMoreDeviceTrouble(TroubleListSettings settings);
  }
