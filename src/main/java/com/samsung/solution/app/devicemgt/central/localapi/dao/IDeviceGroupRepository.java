/*
 * Declares storage of device groups and what hangs off them. It covers the groups themselves
 * (save, update, delete, find by id, ids or type), device-to-group associations, user-group
 * associations and conditions. Several association methods come in a plain form and a
 * "WithSubgroups" form. Listing, id-list, count and detached-filter methods each take an
 * IQueryFilter.
 */
package com.samsung.solution.app.devicemgt.central.localapi.dao;

import com.samsung.solution.app.devicemgt.central.localapi.dao.condition.Condition;
import com.samsung.solution.app.devicemgt.central.localapi.dao.model.GroupDeviceAssociation;
import com.samsung.solution.app.devicemgt.central.localapi.dao.model.StorableDeviceGroup;
import com.samsung.solution.app.devicemgt.central.localapi.model.DeviceUserGroupAssociation;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.devicemanagement.ICommonDeviceGroup;
import java.util.Collection;
import java.util.List;
import net.xoaframework.devicemanagement.DeviceManagementException;
import net.xoaframework.devicemanagement.types.IDevice;
import net.xoaframework.devicemanagement.types.IDeviceGroup;
import net.xoaframework.listing.IQueryFilter;

/**
 * Operations of the device group repository.
 */
public interface IDeviceGroupRepository {

    /**
     * The only method here that declares DeviceManagementException, so callers of the other
     * methods have no checked failure to handle.
     */
    void deleteDeviceGroup(StorableDeviceGroup group) throws DeviceManagementException;

    void saveDeviceGroup(StorableDeviceGroup group);

    List<IDeviceGroup> getListing(IQueryFilter queryFilter);

    List<Long> getResourceIdList(IQueryFilter queryFilter);

    /**
     * Returns Object, so callers must cast to whatever the implementation builds.
     */
    Object createDetachedFilter(IQueryFilter queryFilter);

    Long getTotalNumber(IQueryFilter queryFilter);

    StorableDeviceGroup getGroupByResourceId(Long resourceId);

    List<StorableDeviceGroup> getGroupsByResourceIds(Collection<Long> resourceIds);

    /**
     * The domain id is a primitive long here, so unlike the Long ids elsewhere a null cannot be
     * passed.
     */
    List<StorableDeviceGroup> getGroupsByType(long managedDomainResourceId, ICommonDeviceGroup.DeviceGroupType type);

    GroupDeviceAssociation getGroupDeviceAssociation(Long deviceId, Long groupId);

    void deleteAllGroupAssociationsForDevice(Long deviceId);

    void deleteGroupAssociationsForDevice(Long deviceId, Collection<Long> groupIds);

    /**
     * The caller must look up and pass the ungrouped group, together with the association and the
     * device.
     */
    void deleteGroupDeviceAssociation(GroupDeviceAssociation association, IDevice device, StorableDeviceGroup ungroupedGroup);

    void deleteGroupWithSubgroupsDeviceAssociations(Long deviceId, StorableDeviceGroup ungroupedGroup);

    void deleteAllGroupWithSubgroupsDeviceAssociations(Long deviceId);

    void deleteGroupWithSubgroupsDeviceAssociations(Long deviceId, Collection<Long> groupIds);

    /**
     * Takes an array rather than a Collection, unlike the other bulk methods here.
     */
    void deleteUserGroupAssociations(Long[] ids);

    void saveGroupDeviceAssociation(GroupDeviceAssociation groupDeviceAssociation, IDevice storable, StorableDeviceGroup group);

    void saveGroupWithSubgroupsDeviceAssociations(Long deviceId, StorableDeviceGroup group);

    void saveCondition(Condition condition);

    void saveUserGroupAssociation(DeviceUserGroupAssociation association);

    /**
     * Checks one device group id and user group id pair, the same pairing that
     * saveUserGroupAssociation stores.
     */
    boolean exists(Long deviceGroupID, Long userGroupID);

    /**
     * Takes a primitive id and returns the group after the change.
     */
    StorableDeviceGroup updateDeviceGroup(long id, String title, String description);

    Long countDevicesInGroupAndSubgroups(StorableDeviceGroup group);

    List<GroupDeviceAssociation> getGroupDeviceAssociations(Long deviceId, Collection<Long> groupIds);

    List<DeviceUserGroupAssociation> getUserGroupAssociations();

    List<Long> getUserGroupAssociationsIDs();

    List<Long> loadNotEmptyGroupsIds();

    List<Long> loadGrouppedDeviceIds(Long groupId);

    List<Long> loadUngrouppedDeviceIds();

    boolean containsModelGroup(long managedDomainResourceId, String modelGroupName);

    /** @return the groups of the type (e.g. VIRTUAL_MODEL_GROUP) that hold the device */
    List<StorableDeviceGroup> getGroupsOfDevice(Long deviceId, ICommonDeviceGroup.DeviceGroupType type);

    /** Takes the device out of its groups but the dynamic ones (its model group and custom virtual groups). */
    void deleteGroupAssociationsForDeviceButDynamicGroups(Long deviceId);
}
