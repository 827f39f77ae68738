/*
 * Request holder for scheduling a cloning task, filled through its setters and read by
 * DeviceCloningService.initializeCloning. Each nested CloningModelParameters pairs a set of device
 * ids with the configuration items to apply to them, and the outer object adds schedule, start
 * time, task name and managed domain.
 */
package com.samsung.solution.app.devicemgtext.cloning.central.web;

import com.samsung.solution.xoah.targetplatformext.internal.publicapi.configuration.DeviceConfigurationItem;

import java.util.Calendar;
import java.util.Collection;

public class CloningTaskParameters {
    
    public static class CloningModelParameters {
        /**
         * Any Number subtype is accepted; initializeCloning converts each one with longValue into
         * a set, so duplicates collapse and a null collection fails there.
         */
        private Collection<? extends Number> deviceIds;
        private Collection<DeviceConfigurationItem> cloningParameters;
        
        public Collection<? extends Number> getDeviceIds() {
            return deviceIds;
        }
        public void setDeviceIds(Collection<? extends Number> deviceIds) {
            this.deviceIds = deviceIds;
        }
        public Collection<DeviceConfigurationItem> getCloningParameters() {
            return cloningParameters;
        }
        public void setCloningParameters(
                Collection<DeviceConfigurationItem> cloningParameters) {
            this.cloningParameters = cloningParameters;
        }
        
    }

    /**
     * Must be non-null when passed to initializeCloning, which iterates it directly; each element
     * becomes one devices-properties pair.
     */
    private Collection<CloningModelParameters> cloningModelParameters;
    /**
     * Read as one of "OnceScheduled", "Daily", "Weekly" or "Monthly"; any other value, null
     * included, schedules the task as OnceNotScheduled.
     */
    private String scheduleType;
    /**
     * Null means the task starts at the moment initializeCloning runs.
     */
    private Calendar startTime;
    private String name;
    private Long managedDomainId;

    public Collection<CloningModelParameters> getCloningModelParameters() {
        return cloningModelParameters;
    }

    public void setCloningModelParameters(
            Collection<CloningModelParameters> cloningFiles) {
        this.cloningModelParameters = cloningFiles;
    }

    public String getScheduleType() {
        return scheduleType;
    }

    public void setScheduleType(String scheduleType) {
        this.scheduleType = scheduleType;
    }

    public Calendar getStartTime() {
        return startTime;
    }

    public void setStartTime(Calendar startTime) {
        this.startTime = startTime;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Long getManagedDomainId() {
        return managedDomainId;
    }

    public void setManagedDomainId(Long managedDomainId) {
        this.managedDomainId = managedDomainId;
    }

}
