/*
 * Creates, renames and deletes the groups of each managed domain's group tree, moves devices
 * between tree groups, and keeps the membership of dynamic groups current: model groups and
 * condition-based custom virtual groups. Tree changes check the name against siblings, and new
 * groups are also checked against the depth limit, before the repository writes. Memberships are
 * added through addDeviceToGroup, which writes the direct association and then the with-subgroups
 * associations; dynamic memberships are removed through leaveGroups. Custom virtual group
 * membership comes from a device listing query built from the group's conditions. The transaction
 * manager and listing service setters must be called first, since those fields start null.
 */
package com.samsung.solution.app.devicemgt.central.business;

import com.samsung.solution.app.devicemgt.central.localapi.IDeviceGroupManager;
import com.samsung.solution.app.devicemgt.central.localapi.dao.IDeviceGroupRepository;
import com.samsung.solution.app.devicemgt.central.localapi.dao.condition.Condition;
import com.samsung.solution.app.devicemgt.central.localapi.dao.model.CustomFilterCriterion;
import com.samsung.solution.app.devicemgt.central.localapi.dao.model.CustomFilterJunction;
import com.samsung.solution.app.devicemgt.central.localapi.dao.model.GroupDeviceAssociation;
import com.samsung.solution.app.devicemgt.central.localapi.dao.model.StorableDeviceGroup;
import com.samsung.solution.app.devicemgt.common.localapi.DeviceMgtErrorCode;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.devicemanagement.ICommonDeviceGroup.DeviceGroupType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;

import net.xoaframework.devicemanagement.DeviceManagementException;
import net.xoaframework.devicemanagement.properties.IDeviceProperties;
import net.xoaframework.devicemanagement.types.IDevice;
import net.xoaframework.devicemanagement.types.IDeviceGroup;
import net.xoaframework.ext.types.IProperty;
import net.xoaframework.ext.types.IResource;
import net.xoaframework.listing.IListingService;
import net.xoaframework.listing.IRestrictionFactory;
import net.xoaframework.listing.ListingException;
import net.xoaframework.messagecode.IMessageCode;
import net.xoaframework.messagecode.IMessageCodeManagerService;
import net.xoaframework.messagecode.MessageTypeEnum;
import net.xoaframework.messagecode.SeverityLevelEnum;

import org.apache.log4j.Logger;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.TransactionDefinition;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.support.TransactionCallbackWithoutResult;
import org.springframework.transaction.support.TransactionTemplate;

/**
 * Manages the device group trees. Each managed domain has a root group (type ALL) with an
 * ungrouped group (type UNGROUPED) for devices in no other group; users add their groups below the
 * root. A device is directly in one group of the tree; the "with subgroups" associations keep,
 * for each group above it, through how many paths it is in that group. Besides, a device with a model name is in
 * the model group (type VIRTUAL_MODEL_GROUP, outside the tree) of its model and managed domain, and a device is in
 * each custom virtual group (VIRTUAL_CUSTOM_GROUP, dynamic as well) of its managed domain whose conditions it matches.
 */
public class DeviceGroupManager implements IDeviceGroupManager {

    private static final Logger logger = Logger.getLogger(DeviceGroupManager.class);

    /** Deepest level a user group may have below the root. */
    static final int MAX_GROUP_LEVELS = 10;

    private final IDeviceGroupRepository groupRepository;

    private final IMessageCodeManagerService messageCodeManagerService;

    /** Makes each model group in a transaction of its own, committed at once, so that no model gets two. */
    private TransactionTemplate modelGroupTransaction;

    /** Finds the devices that match the conditions of a custom virtual group. */
    private IListingService<IDevice> deviceListingService;

    public DeviceGroupManager(IDeviceGroupRepository groupRepository, IMessageCodeManagerService messageCodeManagerService) {
        this.groupRepository = groupRepository;
        this.messageCodeManagerService = messageCodeManagerService;
    }

    public void setTransactionManager(PlatformTransactionManager transactionManager) {
        // REQUIRES_NEW suspends the caller's transaction, so a new model group is committed on its
        // own, even if the caller later rolls back.
        modelGroupTransaction = new TransactionTemplate(transactionManager);
        modelGroupTransaction.setPropagationBehavior(TransactionDefinition.PROPAGATION_REQUIRES_NEW);
    }

    public void setDeviceListingService(IListingService<IDevice> deviceListingService) {
        this.deviceListingService = deviceListingService;
    }

    @Override
    @Transactional(readOnly = true)
    public IDeviceGroup getDeviceGroup(Long groupId) {
        // A null id yields null without a repository call.
        return groupId == null ? null : groupRepository.getGroupByResourceId(groupId);
    }

    @Override
    @Transactional
    public IDeviceGroup createDeviceGroup(String name, String description, IDeviceGroup parent)
            throws DeviceManagementException {
        // The parent must be stored: a null or unknown parent fails with GroupTypeUnsupported, so
        // a user group is always created below an existing group.
        StorableDeviceGroup storableParent = toStorable(parent);
        checkNewGroup(name, storableParent, null);
        // The name is stored trimmed, and the group takes its managed domain from its parent.
        StorableDeviceGroup group = new StorableDeviceGroup(name.trim(), description, DeviceGroupType.CUSTOM,
                storableParent, storableParent.getManagedDomainResourceId());
        groupRepository.saveDeviceGroup(group);
        // Adding the group to the parent's in-memory children lets later sibling name checks and
        // subtree walks see it without reloading.
        storableParent.getStorableChildren().add(group);
        logger.info("Device group created: " + group);
        return group;
    }

    @Override
    @Transactional
    public IDeviceGroup updateDeviceGroup(long groupId, String name, String description)
            throws DeviceManagementException {
        StorableDeviceGroup group = groupRepository.getGroupByResourceId(groupId);
        if (group == null) {
            throw exception(DeviceMgtErrorCode.CannotAddDeviceToGroup, "No device group " + groupId);
        }
        // The group is passed as self so that keeping its own name is no clash. The depth limit is
        // not checked because the group does not move.
        checkName(name, group.getParent(), group);
        return groupRepository.updateDeviceGroup(groupId, name.trim(), description);
    }

    @Override
    @Transactional
    public IDeviceGroup createVirtualDeviceGroup(String name, String description, IDeviceGroup parent,
            boolean anyCondition, List<Condition> conditions) throws DeviceManagementException {
        StorableDeviceGroup storableParent = toStorable(parent);
        checkNewGroup(name, storableParent, null);
        StorableDeviceGroup group = new StorableDeviceGroup(name.trim(), description,
                DeviceGroupType.VIRTUAL_CUSTOM_GROUP, storableParent, storableParent.getManagedDomainResourceId());
        // True makes the conditions an "or" in matchingDeviceIds; false requires all of them.
        group.setConditionsOperation(anyCondition);
        // The dynamic flag makes deleteDeviceGroup take devices out of this group instead of
        // moving them to the ungrouped group.
        group.setDynamicAutoGroup(Boolean.TRUE);
        groupRepository.saveDeviceGroup(group);
        storableParent.getStorableChildren().add(group);
        // Conditions are saved and attached before updateMembers, because the membership query is
        // built from group.getConditions().
        saveConditions(group, conditions);
        updateMembers(group);
        return group;
    }

    @Override
    @Transactional
    public IDeviceGroup updateVirtualDeviceGroup(Long groupId, String name, String description, boolean anyCondition,
            List<Condition> conditions) throws DeviceManagementException {
        StorableDeviceGroup group = groupId == null ? null : groupRepository.getGroupByResourceId(groupId);
        if (group == null || !group.isCustomGroup()) {
            throw exception(DeviceMgtErrorCode.GroupTypeUnsupported, "No custom device group " + groupId);
        }
        checkName(name, group.getParent(), group);
        group.setName(name.trim());
        group.setDisplayDescription(description);
        group.setConditionsOperation(anyCondition);
        // The condition set is replaced as a whole. With null conditions, the group is left with
        // none, and its matching query then finds no devices.
        group.getConditions().clear();
        saveConditions(group, conditions);
        // Members are recomputed only for a VIRTUAL_CUSTOM_GROUP; other custom groups get the new
        // conditions but keep their members.
        if (group.getType() == DeviceGroupType.VIRTUAL_CUSTOM_GROUP) {
            updateMembers(group);
        }
        return group;
    }

    private void saveConditions(StorableDeviceGroup group, List<Condition> conditions) {
        if (conditions == null) {
            return;
        }
        for (Condition condition : conditions) {
            condition.setGroup(group);
            // Clearing the id means no earlier id is carried into the save, even when the caller
            // passes conditions that came from another group.
            condition.setResourceId(null);
            groupRepository.saveCondition(condition);
            group.getConditions().add(condition);
        }
    }

    /**
     * The devices directly in the group or one of its subgroups go to the ungrouped group of the
     * managed domain; then the group and its subgroups are deleted. The root and the ungrouped
     * group cannot be deleted.
     */
    @Override
    @Transactional
    public void deleteDeviceGroup(IDeviceGroup group) throws DeviceManagementException {
        StorableDeviceGroup storable = toStorable(group);
        // The root (type ALL), the ungrouped group, and any group without a parent, such as a
        // model group, are refused.
        if (storable.getType() == DeviceGroupType.ALL || storable.getType() == DeviceGroupType.UNGROUPED
                || storable.getParent() == null) {
            throw exception(DeviceMgtErrorCode.CannotDeleteGroup, "The group " + storable.getName() + " cannot be deleted");
        }
        // The ungrouped group is looked up before anything changes, so a domain without one fails
        // before any device is moved.
        StorableDeviceGroup ungrouped = findUngroupedGroup(storable.getManagedDomainResourceId());
        List<StorableDeviceGroup> subtree = new ArrayList<StorableDeviceGroup>();
        collectSubtree(storable, subtree);
        for (StorableDeviceGroup member : subtree) {
            for (Long deviceId : groupRepository.loadGrouppedDeviceIds(member.getResourceId())) {
                // A device in a dynamic group only leaves it. A device in a tree group moves to
                // the ungrouped group, which also drops its with-subgroups rows for the groups
                // above and writes fresh ones for the ungrouped group.
                if (member.isDynamicAutoGroup()) {
                    leaveGroups(deviceId, Collections.singletonList(member.getResourceId()));
                } else {
                    moveDeviceToGroup(deviceId, ungrouped);
                }
            }
        }
        StorableDeviceGroup parent = storable.getParent();
        if (parent != null) {
            // Removing the group from the parent's in-memory children keeps later name checks in
            // this transaction from seeing it.
            parent.getStorableChildren().remove(storable);
        }
        // The subtree was collected parent-first, so walking it backwards deletes children before
        // their parents. For example, A with child B and grandchild C is collected as A, B, C and
        // deleted as C, B, A.
        for (int i = subtree.size() - 1; i >= 0; i--) {
            groupRepository.deleteDeviceGroup(subtree.get(i));
        }
        logger.info("Device group deleted: " + storable);
    }

    @Override
    @Transactional
    public void moveDevice(IDevice device, IDeviceGroup group) throws DeviceManagementException {
        if (device == null || device.getResourceId() == null) {
            throw exception(DeviceMgtErrorCode.CannotAddDeviceToGroup, "The device is not stored");
        }
        moveDeviceToGroup(device.getResourceId(), toStorable(group));
    }

    /**
     * Removes the device from its groups of the tree and puts it directly into the group; the
     * "with subgroups" associations are rebuilt for the group and the groups above it.
     */
    private void moveDeviceToGroup(Long deviceId, StorableDeviceGroup group) {
        // Associations with dynamic groups are kept, so moving a device in the tree does not
        // change its model or custom virtual group memberships.
        groupRepository.deleteGroupAssociationsForDeviceButDynamicGroups(deviceId);
        addDeviceToGroup(deviceId, group);
    }

    private void addDeviceToGroup(Long deviceId, StorableDeviceGroup group) {
        groupRepository.saveGroupDeviceAssociation(new GroupDeviceAssociation(deviceId, group.getResourceId()), null, group);
        groupRepository.saveGroupWithSubgroupsDeviceAssociations(deviceId, group);
    }

    @Override
    @Transactional
    public void updateModelGroup(IDevice device) {
        Long deviceId = device.getResourceId();
        final Long domain = device.getManagedDomainResourceId();
        String modelName = device.getPropertyValue(IDeviceProperties.ModelName);
        // Without a model name or a managed domain, the model is the empty string. The device then
        // leaves every model group and joins none.
        final String model = modelName == null || domain == null ? "" : modelName.trim();
        boolean member = false;
        List<Long> others = new ArrayList<Long>();
        for (StorableDeviceGroup group : groupRepository.getGroupsOfDevice(deviceId, DeviceGroupType.VIRTUAL_MODEL_GROUP)) {
            // A group counts only when both its name and its domain match. For example, a device
            // in model group "X" of domain 1 whose model is now "Y" puts that group in others, and
            // leaves it.
            if (group.getName().equals(model) && group.getManagedDomainResourceId().equals(domain)) {
                member = true;
            } else {
                others.add(group.getResourceId());
            }
        }
        leaveGroups(deviceId, others);
        if (member || model.length() == 0) {
            return;
        }
        // The existence check and the creation run under this object's monitor, and the group
        // commits in its own transaction. So two threads using this instance do not both create a
        // group for the same model and domain. The lock does not reach other instances.
        synchronized (this) {
            if (!groupRepository.containsModelGroup(domain, model)) {
                modelGroupTransaction.execute(new TransactionCallbackWithoutResult() {
                    @Override
                    protected void doInTransactionWithoutResult(TransactionStatus status) {
                        StorableDeviceGroup group = new StorableDeviceGroup(model, null,
                                DeviceGroupType.VIRTUAL_MODEL_GROUP, null, domain);
                        group.setDynamicAutoGroup(Boolean.TRUE);
                        groupRepository.saveDeviceGroup(group);
                        logger.info("Model group created: " + group);
                    }
                });
            }
        }
        // The group is found by name in the domain, whether it was just created or already
        // existed. If none is found, the device joins no model group.
        for (StorableDeviceGroup group : groupRepository.getGroupsByType(domain, DeviceGroupType.VIRTUAL_MODEL_GROUP)) {
            if (group.getName().equals(model)) {
                addDeviceToGroup(deviceId, group);
                return;
            }
        }
    }

    @Override
    @Transactional
    public void updateCustomGroups(IDevice device) {
        Long deviceId = device.getResourceId();
        List<StorableDeviceGroup> member = groupRepository.getGroupsOfDevice(deviceId, DeviceGroupType.VIRTUAL_CUSTOM_GROUP);
        // The device's current custom groups come first, then every custom virtual group of its
        // domain. The set keeps each equal group once. A current group from another domain is
        // still checked: its query is limited to that domain, so the device no longer matches and
        // leaves.
        Collection<StorableDeviceGroup> groups = new LinkedHashSet<StorableDeviceGroup>(member);
        if (device.getManagedDomainResourceId() != null) {
            groups.addAll(groupRepository.getGroupsByType(device.getManagedDomainResourceId(),
                    DeviceGroupType.VIRTUAL_CUSTOM_GROUP));
        }
        List<Long> left = new ArrayList<Long>();
        for (StorableDeviceGroup group : groups) {
            // The query is restricted to this one device, so any returned id means the device
            // matches.
            boolean matches = !matchingDeviceIds(group, deviceId).isEmpty();
            if (matches && !member.contains(group)) {
                addDeviceToGroup(deviceId, group);
            } else if (!matches && member.contains(group)) {
                left.add(group.getResourceId());
            }
        }
        leaveGroups(deviceId, left);
    }

    /** Makes the devices of the custom virtual group's managed domain that match its conditions its members, only them. */
    private void updateMembers(StorableDeviceGroup group) {
        // A listing failure or an unknown property gives an empty list here, and then every
        // current member leaves the group.
        List<Long> matching = matchingDeviceIds(group, null);
        for (Long deviceId : groupRepository.loadGrouppedDeviceIds(group.getResourceId())) {
            // deviceId is a Long, so remove(Object) is called, not remove(int). For example, with
            // members {1, 2} and matching {2, 3}: device 1 is not found and leaves, 2 is removed
            // from the list, and 3 remains and is added below.
            if (!matching.remove(deviceId)) {
                leaveGroups(deviceId, Collections.singletonList(group.getResourceId()));
            }
        }
        for (Long deviceId : matching) {
            addDeviceToGroup(deviceId, group);
        }
    }

    /**
     * @return the ids of the devices of the group's managed domain (of the given device only, when not null) that
     *         match all the group's conditions (any of them when its conditions operation is "or"), compared as a
     *         device list filter compares; none when it has no conditions or one on a property the device listing
     *         does not hold (whose query would fail the caller's transaction, e.g. a collection's)
     */
    private List<Long> matchingDeviceIds(StorableDeviceGroup group, Long deviceId) {
        CustomFilterJunction junction = new CustomFilterJunction();
        junction.setDisjunction(group.isConditionsOperation());
        Collection<String> listed = new ArrayList<String>();
        // The property ids the listing can filter on are collected first. A condition on any other
        // property then yields no devices instead of a query that fails.
        for (IProperty<?> property : deviceListingService.getPropertyIds()) {
            listed.add(property.getId());
        }
        for (Condition condition : group.getConditions()) {
            if (!listed.contains(condition.getPropertyId())) {
                logger.warn("The devices have no property " + condition.getPropertyId() + " of " + group);
                return new ArrayList<Long>();
            }
            junction.getCriteria().add(new CustomFilterCriterion(condition.getPropertyId(),
                    CustomFilterCriterion.Operation.valueOf(condition.getOperation().name()), condition.getValue(), null));
        }
        try {
            IRestrictionFactory rf = deviceListingService.getRestrictionFactory();
            Object conditions = junction.toRestriction(rf);
            // A null restriction, as when the group has no conditions, means no device matches.
            if (conditions == null) {
                return new ArrayList<Long>();
            }
            // The conditions are combined with a restriction to the group's managed domain.
            // Devices of other domains never match, whatever their properties.
            List<Object> restrictions = new ArrayList<Object>(Arrays.asList(conditions,
                    rf.eq(IResource.IResourcePropertyIds.ManagedDomainResourceId.getId(), group.getManagedDomainResourceId())));
            if (deviceId != null) {
                restrictions.add(rf.eq(IResource.IResourcePropertyIds.ResourceId.getId(), deviceId));
            }
            return new ArrayList<Long>(deviceListingService.getResourceIdList(deviceListingService.instanceQueryFilter(0,
                    -1, null, restrictions)));
        } catch (ListingException e) {
            // A query that cannot be built or run is logged and treated as matching no device.
            logger.warn("The conditions of " + group + " cannot be compared: " + e.getMessage());
            return new ArrayList<Long>();
        }
    }

    /** Takes the device out of the dynamic groups (model groups, custom virtual groups). */
    private void leaveGroups(Long deviceId, List<Long> groupIds) {
        // An empty list makes no repository calls.
        if (!groupIds.isEmpty()) {
            groupRepository.deleteGroupAssociationsForDevice(deviceId, groupIds);
            groupRepository.deleteGroupWithSubgroupsDeviceAssociations(deviceId, groupIds);
        }
    }

    @Override
    @Transactional(readOnly = true)
    public Collection<Long> filterDeviceGroupIdsByManagedDomainIds(Collection<Long> managedDomainIds, Long groupId) {
        Collection<Long> result = new LinkedHashSet<Long>();
        List<StorableDeviceGroup> groups = new ArrayList<StorableDeviceGroup>();
        // A group id takes precedence over the domain ids. Its subtree is collected and then
        // filtered by the domain ids when they are given. For example, a group of domain 2 with
        // managed domain ids {1} yields nothing. With neither a group id nor domain ids, the
        // result is empty.
        if (groupId != null) {
            StorableDeviceGroup group = groupRepository.getGroupByResourceId(groupId);
            if (group != null) {
                collectSubtree(group, groups);
            }
        } else if (managedDomainIds != null) {
            for (Long managedDomainId : managedDomainIds) {
                // The subtree is walked from each root (type ALL) of every listed domain.
                for (StorableDeviceGroup root : groupRepository.getGroupsByType(managedDomainId.longValue(),
                        DeviceGroupType.ALL)) {
                    collectSubtree(root, groups);
                }
            }
        }
        for (StorableDeviceGroup group : groups) {
            if (managedDomainIds == null || managedDomainIds.contains(group.getManagedDomainResourceId())) {
                result.add(group.getResourceId());
            }
        }
        return result;
    }

    /**
     * Depth-first and parent-first. deleteDeviceGroup relies on this order when it deletes in
     * reverse.
     */
    private static void collectSubtree(StorableDeviceGroup group, List<StorableDeviceGroup> result) {
        result.add(group);
        for (StorableDeviceGroup child : group.getStorableChildren()) {
            collectSubtree(child, result);
        }
    }

    private StorableDeviceGroup findUngroupedGroup(Long managedDomainResourceId) throws DeviceManagementException {
        List<StorableDeviceGroup> ungrouped = groupRepository.getGroupsByType(managedDomainResourceId.longValue(),
                DeviceGroupType.UNGROUPED);
        if (ungrouped.isEmpty()) {
            throw exception(DeviceMgtErrorCode.RootGroupNotFound, "No ungrouped group in managed domain "
                    + managedDomainResourceId);
        }
        // Only the first ungrouped group the repository returns is used.
        return ungrouped.get(0);
    }

    private StorableDeviceGroup toStorable(IDeviceGroup group) throws DeviceManagementException {
        StorableDeviceGroup storable = group == null || group.getResourceId() == null ? null : groupRepository
                .getGroupByResourceId(group.getResourceId());
        if (storable == null) {
            throw exception(DeviceMgtErrorCode.GroupTypeUnsupported, "The device group is not stored");
        }
        return storable;
    }

    private void checkNewGroup(String name, StorableDeviceGroup parent, StorableDeviceGroup self)
            throws DeviceManagementException {
        int level = 0;
        // The loop counts the parent's depth below the root: the root gives 0, and a child of the
        // root gives 1. The new group sits one level deeper. For example, a parent at depth 10
        // gives 11, which is more than MAX_GROUP_LEVELS, and is refused.
        for (StorableDeviceGroup up = parent; up != null && up.getParent() != null; up = up.getParent()) {
            level++;
        }
        if (level + 1 > MAX_GROUP_LEVELS) {
            throw exception(DeviceMgtErrorCode.TooManySubgroupLevels, "Too many subgroup levels below "
                    + parent.getName());
        }
        checkName(name, parent, self);
    }

    /** The name must not be blank and no other child of the parent may have it (without case). */
    private void checkName(String name, StorableDeviceGroup parent, StorableDeviceGroup self)
            throws DeviceManagementException {
        if (name == null || name.trim().length() == 0) {
            throw exception(DeviceMgtErrorCode.InvalidGroupName, "A device group needs a name");
        }
        if (parent != null) {
            for (StorableDeviceGroup sibling : parent.getStorableChildren()) {
                // self is compared by reference, and names are trimmed and compared without case.
                // For example, "Lab" clashes with a sibling named " lab ".
                if (sibling != self && sibling.getName() != null && sibling.getName().trim().equalsIgnoreCase(name.trim())) {
                    throw exception(DeviceMgtErrorCode.GroupAlreadyExists, "A group named " + name + " exists");
                }
            }
        }
    }

    private DeviceManagementException exception(DeviceMgtErrorCode code, String message) {
        // The message is logged at warn level. The exception always carries the Unknown code
        // together with the message code found for the error id.
        logger.warn(message);
        IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.Normal,
                code.getId());
        return new DeviceManagementException(messageCode, DeviceManagementException.DeviceManagementExceptionCode.Unknown,
                message);
    }
}
