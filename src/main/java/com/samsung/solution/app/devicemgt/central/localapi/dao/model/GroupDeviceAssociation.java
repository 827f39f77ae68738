package com.samsung.solution.app.devicemgt.central.localapi.dao.model;

import java.io.Serializable;

/**
 * Direct membership of a device in a device group; device and group ids form the key.
 */
public class GroupDeviceAssociation implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long deviceId;
    private Long groupId;

    /**
     * Leaves both ids null. Two such instances are equal.
     */
    public GroupDeviceAssociation() {
    }

    public GroupDeviceAssociation(Long deviceId, Long groupId) {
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

    /** Equal when device and group are equal: the pair is the composite key. */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof GroupDeviceAssociation)) {
            return false;
        }
        GroupDeviceAssociation other = (GroupDeviceAssociation) obj;
        // A null id equals only another null id.
        return (deviceId == null ? other.deviceId == null : deviceId.equals(other.deviceId))
                && (groupId == null ? other.groupId == null : groupId.equals(other.groupId));
    }

    @Override
    public int hashCode() {
        // Uses the same two fields as equals. Example: device 2 and group 5 give 31 * 2 + 5 = 67.
        return 31 * (deviceId == null ? 0 : deviceId.hashCode()) + (groupId == null ? 0 : groupId.hashCode());
    }
}
