/*
 * Links a user group to a device group. It carries both group ids and names together with the
 * mapping's own id, and any of these values may be null.
 */
package com.samsung.solution.app.devicemgt.central.web.usermapping;

import java.io.Serializable;

/**
 * A device group to user group mapping as the UI shows it.
 */
public class DeviceUserGroupsMappingDTO implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The getters are named getUserGroupID and getDeviceGroupID, so bean-based mapping sees the
     * properties as userGroupID and deviceGroupID, with a capital ID.
     */
    private Long userGroupID;
    private String userGroupName;
    private Long deviceGroupID;
    private String deviceGroupName;
    private Long id;

    public DeviceUserGroupsMappingDTO() {
    }

    /**
     * Three arguments share the Long type, so swapping the user group id, the device group id or
     * the final id still compiles; callers must keep this exact order.
     */
    public DeviceUserGroupsMappingDTO(Long userGroupID, String userGroupName, Long deviceGroupID, String deviceGroupName, Long id) {
        this.userGroupID = userGroupID;
        this.userGroupName = userGroupName;
        this.deviceGroupID = deviceGroupID;
        this.deviceGroupName = deviceGroupName;
        this.id = id;
    }

    public Long getUserGroupID() {
        return userGroupID;
    }

    public void setUserGroupID(Long userGroupID) {
        this.userGroupID = userGroupID;
    }

    public String getUserGroupName() {
        return userGroupName;
    }

    public void setUserGroupName(String userGroupName) {
        this.userGroupName = userGroupName;
    }

    public Long getDeviceGroupID() {
        return deviceGroupID;
    }

    public void setDeviceGroupID(Long deviceGroupID) {
        this.deviceGroupID = deviceGroupID;
    }

    public String getDeviceGroupName() {
        return deviceGroupName;
    }

    public void setDeviceGroupName(String deviceGroupName) {
        this.deviceGroupName = deviceGroupName;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
