/*
 * Models one node of a device-group tree as a mutable, serializable bean that also answers the
 * generic resource property lookup of the interfaces it implements. Parent and children are held
 * as direct object links, so Java serialization of one group also writes every group reachable
 * through them. getChildren hands out a copy of the children, while getStorableChildren exposes
 * the live list. Each group also carries a list of conditions and a flag that chooses whether one
 * or all of them must match. equals and hashCode rely on the database resource id once one is set.
 */
package com.samsung.solution.app.devicemgt.central.localapi.dao.model;

import com.samsung.solution.app.devicemgt.central.localapi.dao.condition.Condition;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.devicemanagement.ICommonDeviceGroup;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import net.xoaframework.devicemanagement.types.IDeviceGroup;
import net.xoaframework.ext.types.IProperty;
import net.xoaframework.ext.types.IResource;

/**
 * A device group as it is stored in the central database: a node of the group tree of a managed
 * domain. Custom (virtual) groups carry conditions that select their devices.
 */
public class StorableDeviceGroup implements ICommonDeviceGroup, Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The nine property ids that getPropertyIds reports, listed in the order getPropertyValue
     * tests them. The unqualified names are constants inherited from the implemented interfaces.
     * The list is unmodifiable, so adding a property means editing both this list and the if-chain
     * in getPropertyValue.
     */
    public static final Collection<IProperty<?>> SUPPORTED_PROPERTIES = Collections.unmodifiableList(Arrays
            .<IProperty<?>>asList(IResource.IResourcePropertyIds.ResourceId,
                    IResource.IResourcePropertyIds.ManagedDomainResourceId, nameProperty, groupTypeIdProperty,
                    dynamicAutoGroupProperty, displayDescriptionProperty, parentProperty, childrenProperty,
                    parentResourceIdProperty));

    private Long resourceId;
    private Long managedDomainResourceId;
    private Long userResourceId;
    private String name;
    private String displayDescription;
    /**
     * These defaults hold only for the no-argument constructor. The five-argument constructor
     * replaces type with whatever it receives, including null, and a null type makes isCustomGroup
     * return false.
     */
    private DeviceGroupType type = DeviceGroupType.GROUPED;
    /**
     * Boxed, so it can hold null after setDynamicAutoGroup(null). isDynamicAutoGroup reads null as
     * false, while getDynamicAutoGroup returns it unchanged.
     */
    private Boolean dynamicAutoGroup = Boolean.FALSE;
    private StorableDeviceGroup storableParent;
    /**
     * Live list owned by this group. Nothing here keeps it in step with a child's storableParent,
     * so callers must set both ends of a link.
     */
    private List<StorableDeviceGroup> storableChildren = new ArrayList<StorableDeviceGroup>();
    /** true: a device must match one of the conditions; false: all of them. */
    private boolean conditionsOperation;
    private List<Condition> conditions = new ArrayList<Condition>();

    public StorableDeviceGroup() {
    }

    /**
     * Leaves resourceId null until setResourceId is called, so until then equals is false against
     * every other instance. The parent's children list is not touched.
     */
    public StorableDeviceGroup(String name, String displayDescription, DeviceGroupType type,
            StorableDeviceGroup parent, Long managedDomainResourceId) {
        this.name = name;
        this.displayDescription = displayDescription;
        this.type = type;
        this.storableParent = parent;
        this.managedDomainResourceId = managedDomainResourceId;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T getPropertyValue(IProperty<T> propertyId) {
        if (propertyId == null) {
            return null;
        }
        // Properties are matched by their string id, not by object identity, so a different
        // property instance with the same id still resolves.
        String id = propertyId.getId();
        Object value = null;
        if (IResource.IResourcePropertyIds.ResourceId.getId().equals(id)) {
            value = resourceId;
        } else if (IResource.IResourcePropertyIds.ManagedDomainResourceId.getId().equals(id)) {
            value = managedDomainResourceId;
        } else if (nameProperty.getId().equals(id)) {
            value = name;
        } else if (groupTypeIdProperty.getId().equals(id)) {
            value = type;
        } else if (dynamicAutoGroupProperty.getId().equals(id)) {
            value = dynamicAutoGroup;
        } else if (displayDescriptionProperty.getId().equals(id)) {
            value = displayDescription;
        } else if (parentProperty.getId().equals(id)) {
            value = storableParent;
        } else if (childrenProperty.getId().equals(id)) {
            // Goes through getChildren, so the caller receives a copy and cannot change the tree
            // through it.
            value = getChildren();
        } else if (parentResourceIdProperty.getId().equals(id)) {
            // A root group has no parent and yields null here rather than throwing.
            value = storableParent == null ? null : storableParent.getResourceId();
        }
        // An unknown id falls through every branch and returns null. The cast is unchecked: asking
        // with a property whose type parameter differs from the stored value fails with
        // ClassCastException only where the caller uses the result.
        return (T) value;
    }

    @Override
    public Collection<IProperty<?>> getPropertyIds() {
        return SUPPORTED_PROPERTIES;
    }

    @Override
    public String getResourceClassName() {
        return IDeviceGroup.class.getName();
    }

    @Override
    public Long getResourceId() {
        return resourceId;
    }

    public void setResourceId(Long resourceId) {
        this.resourceId = resourceId;
    }

    @Override
    public Long getManagedDomainResourceId() {
        return managedDomainResourceId;
    }

    public void setManagedDomainResourceId(Long managedDomainResourceId) {
        this.managedDomainResourceId = managedDomainResourceId;
    }

    @Override
    public Long getUserResourceId() {
        return userResourceId;
    }

    public void setUserResourceId(Long userResourceId) {
        this.userResourceId = userResourceId;
    }

    @Override
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDisplayDescription() {
        return displayDescription;
    }

    public void setDisplayDescription(String displayDescription) {
        this.displayDescription = displayDescription;
    }

    @Override
    public DeviceGroupType getType() {
        return type;
    }

    public void setType(DeviceGroupType type) {
        this.type = type;
    }

    public Boolean getDynamicAutoGroup() {
        return dynamicAutoGroup;
    }

    public void setDynamicAutoGroup(Boolean dynamicAutoGroup) {
        this.dynamicAutoGroup = dynamicAutoGroup;
    }

    @Override
    public boolean isDynamicAutoGroup() {
        return Boolean.TRUE.equals(dynamicAutoGroup);
    }

    /** @return whether a user made this group: a custom group or a custom (virtual) group. */
    @Override
    public boolean isCustomGroup() {
        return type == DeviceGroupType.CUSTOM || type == DeviceGroupType.VIRTUAL_CUSTOM
                || type == DeviceGroupType.VIRTUAL_CUSTOM_GROUP || type == DeviceGroupType.VIRTUAL_CUSTOM_GROUP_MD
                || type == DeviceGroupType.VIRTUAL_CUSTOM_GROUP_CROSS_MD;
    }

    /** @return the parent group, or null for a root group. */
    @Override
    public StorableDeviceGroup getParent() {
        return storableParent;
    }

    public StorableDeviceGroup getStorableParent() {
        return storableParent;
    }

    public void setStorableParent(StorableDeviceGroup storableParent) {
        this.storableParent = storableParent;
    }

    @Override
    public Collection<IDeviceGroup> getChildren() {
        // Builds a fresh ArrayList on each call, so adding to or removing from the result leaves
        // storableChildren unchanged. The child objects themselves are shared.
        return new ArrayList<IDeviceGroup>(storableChildren);
    }

    public List<StorableDeviceGroup> getStorableChildren() {
        // Returns the live list, so any change made through it alters this group's tree.
        return storableChildren;
    }

    public void setStorableChildren(List<StorableDeviceGroup> storableChildren) {
        this.storableChildren = storableChildren;
    }

    public boolean isConditionsOperation() {
        return conditionsOperation;
    }

    public void setConditionsOperation(boolean conditionsOperation) {
        this.conditionsOperation = conditionsOperation;
    }

    public List<Condition> getConditions() {
        return conditions;
    }

    public void setConditions(List<Condition> conditions) {
        this.conditions = conditions;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof StorableDeviceGroup)) {
            return false;
        }
        Long otherId = ((StorableDeviceGroup) obj).getResourceId();
        // Two groups are equal only when both carry the same non-null resource id. A group without
        // an id equals only itself, through the identity check above.
        return resourceId != null && resourceId.equals(otherId);
    }

    @Override
    public int hashCode() {
        // Stays consistent with equals: identity hash before an id exists, id hash after.
        // Assigning the id changes the hash, so a group must not sit in a hash-based set, or serve
        // as a map key, while its id is set.
        return resourceId == null ? System.identityHashCode(this) : resourceId.hashCode();
    }

    @Override
    public String toString() {
        // Prints only scalar fields, so it never walks the parent or children links.
        return "StorableDeviceGroup[id=" + resourceId + ", name=" + name + ", type=" + type + "]";
    }
}
