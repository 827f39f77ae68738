package com.samsung.solution.xoah.targetplatformext.internal.publicapi.devicemanagement;

import java.util.List;

import net.xoaframework.devicemanagement.types.IDeviceGroup;

/**
 * Read access to device groups in which result lists never contain null and come back empty rather
 * than null.
 */
public interface IDeviceGroupRepositoryPublic {
    /**
     * Returns list of groups' Ids of not empty groups. NULL will not appear in
     * result list.
     * 
     * @return List of Long values of not empty groups' ids or empty list if no
     *         group exist.
     */
    List<Long> loadNotEmptyGroupsIds();

    /**
     * Returns IDeviceGroup containing IDeviceGroupRepository that contains
     * ResourceId of managed domain.
     * 
     * @param groupId
     */
    IDeviceGroup getGroupByResourceId(Long groupId);

    /**
     * Load List of ResourceId of Devices that are part of other than system
     * groups (ALL, UGGROUPED, GROUPED).
     * 
     * @return List if deviceIds of devices that are part of other than system
     *         groups. NULL will not appear in result list. If there is no
     *         devices with any group, the list is empty.
     */
    List<Long> loadGrouppedDeviceIds(Long groupId);

    /**
     * Load list of ResourceId's of devices that were not part of any group
     * (other than system).
     * 
     * @return List of Long values of devices that are not part of any group
     *         (other than system). NULL will not appear in result list. If is
     *         no group, list is empty.
     */
    List<Long> loadUngrouppedDeviceIds();
}
