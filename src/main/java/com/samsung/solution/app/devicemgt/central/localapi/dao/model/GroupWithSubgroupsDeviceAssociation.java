package com.samsung.solution.app.devicemgt.central.localapi.dao.model;

import java.io.Serializable;

/**
 * Membership of a device in a device group or in one of its subgroups. The count tells through how many
 * of the group's subgroups (the group itself included) the device is a member; the row is removed at 0.
 */
public class GroupWithSubgroupsDeviceAssociation implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long deviceId;
    private Long groupId;

    /**
     * A new row starts at one membership.
     */
    private long count = 1;

    public GroupWithSubgroupsDeviceAssociation() {
    }

    public GroupWithSubgroupsDeviceAssociation(Long deviceId, Long groupId) {
        this.deviceId = deviceId;
        this.groupId = groupId;
    }

    public Long getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(Long deviceId) {
        this.deviceId = deviceId;
    }

    public Long getGroupId() {
        return groupId;
    }

    public void setGroupId(Long groupId) {
        this.groupId = groupId;
    }

    public long getCount() {
        return count;
    }

    /**
     * Not checked here. Zero or negative values are stored as given.
     */
    public void setCount(long count) {
        this.count = count;
    }

    /** Equal when device and group are equal: the pair is the composite key. */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof GroupWithSubgroupsDeviceAssociation)) {
            return false;
        }
        GroupWithSubgroupsDeviceAssociation other = (GroupWithSubgroupsDeviceAssociation) obj;
        // The count takes no part in equality, so rows with the same pair but different counts are
        // equal.
        return (deviceId == null ? other.deviceId == null : deviceId.equals(other.deviceId))
                && (groupId == null ? other.groupId == null : groupId.equals(other.groupId));
    }

    @Override
    public int hashCode() {
        // Uses the same two fields as equals, not the count. Example: device 2 and group 5 give
        // 67.
        return 31 * (deviceId == null ? 0 : deviceId.hashCode()) + (groupId == null ? 0 : groupId.hashCode());
    }
}
