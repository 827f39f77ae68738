/*
 * Summarises one profile with its id, name, total device count and violation device count, plus a
 * collection of property profile strings.
 */
package com.samsung.solution.app.devicemgtext.central.web.profiles.model;

import com.samsung.solution.app.devicemgtext.central.localapi.profiles.model.Profile;

import java.util.Collection;

/**
 * Profile overview dto
 *
 */
public class ProfileDto {

    private Long totalDeviceCount;
    private Long violationDeviceCount;
    private Long id;
    private String name;
    private Collection<String> propertyProfiles;

    public ProfileDto() {
    }

    /**
     * Copies id, name and both device counts from the profile; propertyProfiles stays null here
     * and is only set through setPropertyProfiles.
     */
    public ProfileDto(Profile deviceProfile) {
        this.id = deviceProfile.getResourceId();
        this.name = deviceProfile.getProfileName();
        this.totalDeviceCount = deviceProfile.getTotalDeviceCount();
        this.violationDeviceCount = deviceProfile.getViolationDeviceCount();
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Long getTotalDeviceCount() {
        return totalDeviceCount;
    }

    public void setTotalDeviceCount(Long totalDeviceCount) {
        this.totalDeviceCount = totalDeviceCount;
    }

    public Long getViolationDeviceCount() {
        return violationDeviceCount;
    }

    public void setViolationDeviceCount(Long violationDeviceCount) {
        this.violationDeviceCount = violationDeviceCount;
    }

    public Collection<String> getPropertyProfiles() {
        return propertyProfiles;
    }

    public void setPropertyProfiles(Collection<String> propertyProfiles) {
        this.propertyProfiles = propertyProfiles;
    }

}
