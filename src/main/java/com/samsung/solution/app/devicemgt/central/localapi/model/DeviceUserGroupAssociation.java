package com.samsung.solution.app.devicemgt.central.localapi.model;

import java.io.Serializable;

/**
 * Maps a device group to a user group: the users of the user group may use the devices of the device group.
 */
public class DeviceUserGroupAssociation implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long resourceId;
    private Long deviceGroupID;
    private Long userGroupID;

    /**
     * Leaves all three ids null until they are set.
     */
    public DeviceUserGroupAssociation() {
    }

    /**
     * The ids are stored as given, and nulls are accepted.
     */
    public DeviceUserGroupAssociation(Long resourceId, Long deviceGroupID, Long userGroupID) {
        this.resourceId = resourceId;
        this.deviceGroupID = deviceGroupID;
        this.userGroupID = userGroupID;
    }

    public Long getResourceId() {
        return resourceId;
    }

    public void setResourceId(Long resourceId) {
        this.resourceId = resourceId;
    }

    public Long getDeviceGroupID() {
        return deviceGroupID;
    }

    public void setDeviceGroupID(Long deviceGroupID) {
        this.deviceGroupID = deviceGroupID;
    }

    public Long getUserGroupID() {
        return userGroupID;
    }

    public void setUserGroupID(Long userGroupID) {
        this.userGroupID = userGroupID;
    }
}
