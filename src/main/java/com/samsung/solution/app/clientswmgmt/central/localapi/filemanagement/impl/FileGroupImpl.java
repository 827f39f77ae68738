package com.samsung.solution.app.clientswmgmt.central.localapi.filemanagement.impl;

import com.samsung.solution.app.clientswmgmt.central.localapi.filemanagement.IFileGroup;

import java.io.Serializable;

/**
 * Persistent bean of a file group (driver, application or site manager files, by group type).
 * Groups form a tree through the parent group id; the root groups have parent
 * {@link IFileGroup#GROUP_ID_ROOT}.
 * <p>
 * Two groups are equal when both are stored and have the same id, or when neither is stored yet
 * and they agree in name, type, parent and managed domain; the hash code depends on the id only,
 * so a group must not be put in a hashed collection before it is saved.
 */
public class FileGroupImpl implements IFileGroup, Serializable {

    private static final long serialVersionUID = -3270571851740342871L;

    /**
     * This is 0 until the group is stored. equals and hashCode treat 0 as meaning the group is not
     * saved.
     */
    private long groupId;

    private Long parentGroupId;

    private String groupName;

    private String groupDescription;

    private int groupType;

    private boolean systemGroup;

    private Long managedDomainId;

    @Override
    public long getGroupId() {
        return groupId;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    @Override
    public Long getParentGroupId() {
        return parentGroupId;
    }

    @Override
    public void setParentGroupId(Long parentGroupId) {
        this.parentGroupId = parentGroupId;
    }

    @Override
    public String getGroupName() {
        return groupName;
    }

    @Override
    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    @Override
    public String getGroupDescription() {
        return groupDescription;
    }

    @Override
    public void setGroupDescription(String groupDescription) {
        this.groupDescription = groupDescription;
    }

    @Override
    public int getGroupType() {
        return groupType;
    }

    @Override
    public void setGroupType(int groupType) {
        this.groupType = groupType;
    }

    @Override
    public boolean isSystemGroup() {
        return systemGroup;
    }

    @Override
    public void setSystemGroup(boolean systemGroup) {
        this.systemGroup = systemGroup;
    }

    @Override
    public Long getManagedDomainId() {
        return managedDomainId;
    }

    @Override
    public void setManagedDomainId(Long managedDomainId) {
        this.managedDomainId = managedDomainId;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof IFileGroup)) {
            return false;
        }
        IFileGroup other = (IFileGroup) obj;
        // A stored group is never equal to an unsaved one, because one id is 0 and the other is
        // not. Other IFileGroup implementations are compared through their getters.
        if (groupId != 0 || other.getGroupId() != 0) {
            return groupId == other.getGroupId();
        }
        // Description and the system flag take no part. Two unsaved groups that differ only in
        // those are equal.
        return groupType == other.getGroupType() && equal(groupName, other.getGroupName())
                && equal(parentGroupId, other.getParentGroupId())
                && equal(managedDomainId, other.getManagedDomainId());
    }

    private static boolean equal(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into 32 bits the way Long.hashCode does. For example, id 0x100000002
        // gives 1 ^ 2 = 3. Every unsaved group hashes to 0, which agrees with equals for unsaved
        // groups.
        return (int) (groupId ^ (groupId >>> 32));
    }

    @Override
    public String toString() {
        return "FileGroupImpl [groupId=" + groupId + ", groupName=" + groupName + ", groupType=" + groupType
                + ", parentGroupId=" + parentGroupId + ", managedDomainId=" + managedDomainId + "]";
    }
}
