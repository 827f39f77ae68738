/*
 * Carries one device's profile state as plain getters and setters: the resource id, profile name,
 * violation time, status, and total and violated property counts. It is filled either from a
 * DeviceProfile or, through the empty constructor, by the setters.
 */
package com.samsung.solution.app.devicemgtext.central.web.profiles.model;

import com.samsung.solution.app.devicemgtext.central.localapi.profiles.model.DeviceProfile;
import com.samsung.solution.app.devicemgtext.central.localapi.profiles.model.ProfileStatus;

import java.util.Calendar;

/**
 * Dto for Device Profile entity
 *
 */
public class DeviceProfileDto {

    private Long            id;
    private String          name;
    private Calendar        violationTime;
    private ProfileStatus   status;
    private Integer         totalProperties;
    private Integer         violatedProperties;

    /**
     * Copies the six values as state returns them; a null state throws NullPointerException, and
     * the Calendar returned by state is stored as is.
     */
    public DeviceProfileDto(DeviceProfile state) {
        this.id = state.getResourceId();
        this.name = state.getDeviceProfileName();
        this.violationTime = state.getDeviceProfileViolationTime();
        this.status = state.getDeviceProfileStatus();
        this.totalProperties = state.getDeviceProfileTotalPropertiesCount();
        this.violatedProperties = state.getDeviceProfileViolatedPropertiesCount();
    }

    /**
     * Leaves every field null until the setters fill it.
     */
    public DeviceProfileDto() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Calendar getViolationTime() {
        return violationTime;
    }

    public void setViolationTime(Calendar violationTime) {
        this.violationTime = violationTime;
    }

    public ProfileStatus getStatus() {
        return status;
    }

    public void setStatus(ProfileStatus status) {
        this.status = status;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getTotalProperties() {
        return totalProperties;
    }

    public void setTotalProperties(Integer totalProperties) {
        this.totalProperties = totalProperties;
    }

    public Integer getViolatedProperties() {
        return violatedProperties;
    }

    public void setViolatedProperties(Integer violatedProperties) {
        this.violatedProperties = violatedProperties;
    }
}
