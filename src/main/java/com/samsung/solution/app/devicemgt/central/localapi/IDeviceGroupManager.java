package com.samsung.solution.app.devicemgt.central.localapi;

import com.samsung.solution.app.devicemgt.central.localapi.dao.condition.Condition;

import java.util.Collection;
import java.util.List;

import net.xoaframework.devicemanagement.DeviceManagementException;
import net.xoaframework.devicemanagement.types.IDevice;
import net.xoaframework.devicemanagement.types.IDeviceGroup;

/**
 * Central management of the device group trees of the managed domains.
 */
public interface IDeviceGroupManager {

    /** @return the group, or null when there is none with this id. */
    IDeviceGroup getDeviceGroup(Long groupId);

    /** Creates a group below the parent, in the parent's managed domain. */
    IDeviceGroup createDeviceGroup(String name, String description, IDeviceGroup parent)
            throws DeviceManagementException;

    /** Renames the group and changes its description. */
    IDeviceGroup updateDeviceGroup(long groupId, String name, String description) throws DeviceManagementException;

    /**
     * Creates a custom group whose devices are the ones matching its conditions.
     *
     * @param anyCondition true: a device must match one of the conditions; false: all of them
     */
    IDeviceGroup createVirtualDeviceGroup(String name, String description, IDeviceGroup parent, boolean anyCondition,
            List<Condition> conditions) throws DeviceManagementException;

    /** Changes a custom group, replacing its conditions. */
    IDeviceGroup updateVirtualDeviceGroup(Long groupId, String name, String description, boolean anyCondition,
            List<Condition> conditions) throws DeviceManagementException;

    /**
     * Deletes the group and its subgroups; their devices go to the ungrouped group (a custom virtual group's devices just
     * leave it).
     */
    void deleteDeviceGroup(IDeviceGroup group) throws DeviceManagementException;

    /** Moves the device into the group, out of the other groups of the same tree. */
    void moveDevice(IDevice device, IDeviceGroup group) throws DeviceManagementException;

    /**
     * Puts the device into the model group of its model name and managed domain (made when there is none) and out of
     * other model groups; a device without a model name is in none.
     */
    void updateModelGroup(IDevice device);

    /**
     * Puts the device into the custom virtual groups of its managed domain whose conditions it matches and out of
     * the other custom virtual groups.
     */
    void updateCustomGroups(IDevice device);

    /**
     * @return the ids of the groups, the given group and all groups when it is null, that belong to one of
     *         the managed domains
     */
    Collection<Long> filterDeviceGroupIdsByManagedDomainIds(Collection<Long> managedDomainIds, Long groupId);
}
