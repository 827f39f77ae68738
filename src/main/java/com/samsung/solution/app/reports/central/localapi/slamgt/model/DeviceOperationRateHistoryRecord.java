/*
 * Holds one operation-rate history entry for a device as a mutable bean; every field is a wrapper
 * type with no initializer, so anything never set reads back as null.
 */
package com.samsung.solution.app.reports.central.localapi.slamgt.model;

import java.util.Calendar;

public class DeviceOperationRateHistoryRecord {
    
    private Long resourceId;

    private Long deviceId;

    private Long deviceGroupId;

    /**
     * Long rather than long, so a missing count stays null instead of becoming zero.
     */
    private Long troubleCount;

    private Long troubleFixTime;
    
    /**
     * The setter stores the given Calendar reference as is, so later changes a caller makes to
     * that object show through getTime.
     */
    private Calendar time;
    
    public Long getResourceId() {
        return resourceId;
    }

    public void setResourceId(Long id) {
        this.resourceId = id;
    }
    
    public Long getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(Long deviceId) {
        this.deviceId = deviceId;
    }
    
    public Long getDeviceGroupId() {
        return deviceGroupId;
    }

    public void setDeviceGroupId(Long deviceGroupId) {
        this.deviceGroupId = deviceGroupId;
    }
    
    public Long getTroubleCount() {
        return troubleCount;
    }

    public void setTroubleCount(Long troubleCount) {
        this.troubleCount = troubleCount;
    }
    
    public Long getTroubleFixTime() {
        return troubleFixTime;
    }

    public void setTroubleFixTime(Long troubleFixTime) {
        this.troubleFixTime = troubleFixTime;
    }
    
    public Calendar getTime() {
        return time;
    }

    public void setTime(Calendar time) {
        this.time = time;
    }

}
