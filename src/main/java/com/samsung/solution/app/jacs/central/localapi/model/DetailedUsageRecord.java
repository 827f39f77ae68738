/*
 * Mutable bean pairing one DetailedUsageCounters object with the device, device group, user and
 * user group it belongs to, plus a Calendar time. The constructor creates an empty counters
 * object, so getUsageCounters returns a usable instance until setUsageCounters is given null, and
 * callers can fill it in place through putAmountToField. Id fields are primitive long, so an unset
 * id reads 0, whereas JobRecordFact uses Long and allows null.
 */
package com.samsung.solution.app.jacs.central.localapi.model;

import java.util.Calendar;

/*
 * detailed record for DetailedUsageCounters
 */
public class DetailedUsageRecord {
    /**
     * Primitive, so 0 until setId is called.
     */
    private long id;
    
    private long deviceId;
    private String deviceHostName;
    private String deviceIpAddress;
    private long deviceGroupId;
    private String deviceGroupName;
    /**
     * Primitive boolean, false unless setIsDynamicDeviceGroup(true) is called.
     */
    private boolean isDynamicDeviceGroup;
    /**
     * Full path of device group (ids).
     */
    private String deviceGroupPathIds;
    /**
     * Full path of device group (names).
     */
    private String deviceGroupPath;

    private long userId;
    private String userAccount;
    private String userName;
    private String userDeviceAccount;
    private String userType;                //account type
    private long userGroupId;
    private String userGroupName;
    private String userGroupPathIds;        //group path ids
    private String userGroupPath;           //group path names
    /**
     * Primitive like the other ids, so a record with no managed domain reads 0 here.
     */
    private long userGroupMdId;             //managed domain id

    /**
     * Created in the constructor; setUsageCounters replaces the reference, so a counters object
     * fetched earlier through getUsageCounters stops belonging to this record.
     */
    private DetailedUsageCounters usageCounters;
    /**
     * Null until setTime is called.
     */
    private Calendar time;

    /**
     * Only usageCounters is initialised; every String field and time start as null.
     */
    public DetailedUsageRecord() {
        usageCounters = new DetailedUsageCounters();
    }

    // public methods
    public String getDeviceHostName() {
        return deviceHostName;
    }
    public void setDeviceHostName(String deviceHostName) {
        this.deviceHostName = deviceHostName;
    }
    public String getDeviceIpAddress() {
        return deviceIpAddress;
    }
    public void setDeviceIpAddress(String deviceIpAddress) {
        this.deviceIpAddress = deviceIpAddress;
    }
    public String getDeviceGroupName() {
        return deviceGroupName;
    }
    public void setDeviceGroupName(String deviceGroupName) {
        this.deviceGroupName = deviceGroupName;
    }
    public boolean getIsDynamicDeviceGroup() {
        return isDynamicDeviceGroup;
    }
    public void setIsDynamicDeviceGroup(boolean isDynamicDeviceGroup) {
        this.isDynamicDeviceGroup = isDynamicDeviceGroup;
    }
    public String getDeviceGroupPathIds() {
        return deviceGroupPathIds;
    }
    public void setDeviceGroupPathIds(String deviceGroupPathIds) {
        this.deviceGroupPathIds = deviceGroupPathIds;
    }
    public String getDeviceGroupPath() {
        return deviceGroupPath;
    }
    public void setDeviceGroupPath(String deviceGroupPath) {
        this.deviceGroupPath = deviceGroupPath;
    }
    public String getUserAccount() {
        return userAccount;
    }
    public void setUserAccount(String userAccount) {
        this.userAccount = userAccount;
    }
    public String getUserName() {
        return userName;
    }
    public void setUserName(String userName) {
        this.userName = userName;
    }
    public String getUserDeviceAccount() {
        return userDeviceAccount;
    }
    public void setUserDeviceAccount(String userDeviceAccount) {
        this.userDeviceAccount = userDeviceAccount;
    }
    public String getUserType() {
        return userType;
    }
    public void setUserType(String userType) {
        this.userType = userType;
    }
    public String getUserGroupName() {
        return userGroupName;
    }
    public void setUserGroupName(String userGroupName) {
        this.userGroupName = userGroupName;
    }
    public String getUserGroupPathIds() {
        return userGroupPathIds;
    }
    public void setUserGroupPathIds(String userGroupPathIds) {
        this.userGroupPathIds = userGroupPathIds;
    }
    public String getUserGroupPath() {
        return userGroupPath;
    }
    public void setUserGroupPath(String userGroupPath) {
        this.userGroupPath = userGroupPath;
    }
    public long getUserGroupMdId() {
        return userGroupMdId;
    }
    public void setUserGroupMdId(long userGroupMdId) {
        this.userGroupMdId = userGroupMdId;
    }
    /**
     * Returns the held object, not a copy, so writes through it change this record's counters.
     */
    public DetailedUsageCounters getUsageCounters() {
        return usageCounters;
    }
    public void setUsageCounters(DetailedUsageCounters usageCounters) {
        this.usageCounters = usageCounters;
    }
    public long getId() {
        return id;
    }
    public void setId(long id) {
        this.id = id;
    }
    public long getDeviceId() {
        return deviceId;
    }
    public void setDeviceId(long deviceId) {
        this.deviceId = deviceId;
    }
    public long getDeviceGroupId() {
        return deviceGroupId;
    }
    public void setDeviceGroupId(long deviceGroupId) {
        this.deviceGroupId = deviceGroupId;
    }
    public long getUserId() {
        return userId;
    }
    public void setUserId(long userId) {
        this.userId = userId;
    }
    public long getUserGroupId() {
        return userGroupId;
    }
    public void setUserGroupId(long userGroupId) {
        this.userGroupId = userGroupId;
    }
    public Calendar getTime() {
        return time;
    }
    /**
     * Stores the caller's Calendar itself, so later changes the caller makes to it show through
     * getTime.
     */
    public void setTime(Calendar time) {
        this.time = time;
    }
}
