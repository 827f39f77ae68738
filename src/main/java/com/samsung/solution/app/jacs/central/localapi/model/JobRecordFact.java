/*
 * Holds one job's usage with the same device, group, user and counter data as DetailedUsageRecord,
 * but in final fields set once through a twenty-argument constructor and with no id or setters.
 * Wrapper types (Long, Boolean) allow null for absent ids or flags, and no argument is checked.
 * Final fixes the references, not their contents: usageCounters and timeStamp are the objects
 * passed in, so changes made to them afterwards through their own setters are visible through the
 * getters.
 */
package com.samsung.solution.app.jacs.central.localapi.model;

import java.util.Calendar;

public class JobRecordFact {
    private final Long deviceId;
    private final String deviceHostName;
    private final String deviceIpAddress;
    private final Long deviceGroupId;
    private final String deviceGroupName;
    /**
     * Boolean rather than boolean, so it may be null.
     */
    private final Boolean isDynamicDeviceGroup;
    private final String deviceGroupPathIds;
    private final String deviceGroupPath;

    private final Long userId;
    private final String userAccount;
    private final String userName;
    private final String userDeviceAccount;
    private final String userType;               //account type
    private final Long userGroupId;
    private final String userGroupName;
    private final String userGroupPathIds;
    private final String userGroupPath;
    private final Long userGroupMdId;            //managed domain id

    private final Calendar timeStamp;
    private final DetailedUsageCounters usageCounters;

    /**
     * Arguments are positional and twelve of them are Strings, so swapping two Strings still
     * compiles; the body assigns fields in a different order from the parameters, but every final
     * field is set exactly once.
     */
    public JobRecordFact(Long deviceId, String deviceHostName, String deviceIpAddress, Long deviceGroupId,
            String deviceGroupName, Boolean isDynamicDeviceGroup, String deviceGroupPathIds,
            String deviceGroupPath, Long userId, String userAccount, String userName,
            String userDeviceAccount, String userType, Long userGroupId, String userGroupName,
            String userGroupPathIds, String userGroupPath, Long userGroupMdId, Calendar timeStamp,
            DetailedUsageCounters usageCounters) {
        this.deviceId = deviceId;
        this.deviceHostName = deviceHostName;
        this.deviceIpAddress = deviceIpAddress;
        this.isDynamicDeviceGroup = isDynamicDeviceGroup;
        this.deviceGroupPathIds = deviceGroupPathIds;
        this.userGroupPathIds = userGroupPathIds;
        this.usageCounters = usageCounters;
        this.deviceGroupId = deviceGroupId;
        this.deviceGroupName = deviceGroupName;
        this.deviceGroupPath = deviceGroupPath;
        this.userId = userId;
        this.userAccount = userAccount;
        this.userName = userName;
        this.userDeviceAccount = userDeviceAccount;
        this.userType = userType;
        this.userGroupId = userGroupId;
        this.userGroupName = userGroupName;
        this.userGroupPath = userGroupPath;
        this.userGroupMdId = userGroupMdId;
        this.timeStamp = timeStamp;
    }

    public Long getDeviceGroupId() {
        return deviceGroupId;
    }

    public String getDeviceGroupName() {
        return deviceGroupName;
    }

    /**
     * Callers unboxing this into a boolean get a NullPointerException when null was passed to the
     * constructor.
     */
    public Boolean getIsDynamicDeviceGroup() {
        return isDynamicDeviceGroup;
    }

    public String getDeviceGroupPathIds() {
        return deviceGroupPathIds;
    }

    public String getDeviceGroupPath() {
        return deviceGroupPath;
    }

    public String getDeviceHostName() {
        return deviceHostName;
    }

    public String getDeviceIpAddress() {
        return deviceIpAddress;
    }

    public String getUserAccount() {
        return userAccount;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserDeviceAccount() {
        return userDeviceAccount;
    }

    public String getUserType() {
        return userType;
    }

    public String getUserGroupName() {
        return userGroupName;
    }

    public String getUserGroupPathIds() {
        return userGroupPathIds;
    }

    public String getUserGroupPath() {
        return userGroupPath;
    }

    public Long getUserGroupMdId() {
        return userGroupMdId;
    }

    /**
     * Returns the counters object passed in, so a caller's later putAmountToField calls on it
     * change this fact.
     */
    public DetailedUsageCounters getUsageCounters() {
        return usageCounters;
    }

    /**
     * Not copied, so a caller that moves the Calendar passed in also moves this timestamp.
     */
    public Calendar getTimeStamp() {
        return timeStamp;
    }

    public Long getDeviceId() {
        return deviceId;
    }

    public Long getUserId() {
        return userId;
    }

    public Long getUserGroupId() {
        return userGroupId;
    }

}
