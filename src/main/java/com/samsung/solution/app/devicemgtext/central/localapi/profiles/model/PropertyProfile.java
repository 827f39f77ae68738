package com.samsung.solution.app.devicemgtext.central.localapi.profiles.model;

import java.io.Serializable;
import java.util.Calendar;

/**
 * One rule of a profile: the property it checks, how (compound option, e.g. an integer or date
 * comparison, with the compound value and the data class of the property) and the value written
 * to the device when the rule is enforced. Rows without a device are the rules of the profile
 * itself; a copy is made for each assigned device (device id and device profile id set), which
 * keeps that device's status for the rule.
 */
public class PropertyProfile implements Serializable {

    /**
     * Changing this breaks reading instances serialized under the current value.
     */
    private static final long serialVersionUID = -3047356226715281954L;

    private Long resourceId;
    private Long profileId;
    /**
     * Null on the rules of the profile itself; set, together with the device profile id, on the
     * copy made for each assigned device.
     */
    private Long deviceId;
    private Long deviceProfileId;
    private Long managedDomainResourceId;
    private Long userResourceId;

    private String propertyId;
    private String compoundOption;
    private String compoundValue;
    private String dataClass;
    private String enforcementValue;
    /**
     * Whether a violation of this rule is corrected on the device at once.
     */
    private Boolean autoEnforceEnabled = Boolean.FALSE;

    /**
     * Status and violation time describe one device's state, so they matter only on the per-device
     * copies.
     */
    private ProfileStatus status;
    private Calendar violationTime;

    public PropertyProfile() {
    }

    /**
     * Copies every field, the resource id included; callers clear what the copy must not keep.
     * The violation time is copied, not shared.
     */
    public PropertyProfile(PropertyProfile source) {
        // The resource id is copied as well. A copy saved as a new row must have it cleared, or it
        // would carry the id of its source.
        this.resourceId = source.resourceId;
        this.profileId = source.profileId;
        this.deviceId = source.deviceId;
        this.deviceProfileId = source.deviceProfileId;
        this.managedDomainResourceId = source.managedDomainResourceId;
        this.userResourceId = source.userResourceId;
        this.propertyId = source.propertyId;
        this.compoundOption = source.compoundOption;
        this.compoundValue = source.compoundValue;
        this.dataClass = source.dataClass;
        this.enforcementValue = source.enforcementValue;
        this.autoEnforceEnabled = source.autoEnforceEnabled;
        this.status = source.status;
        // Calendar is mutable, so it is cloned to keep changes to the copy's violation time from
        // altering the source. The other fields hold immutable Long, String and Boolean values or
        // references shared as they are.
        this.violationTime = source.violationTime == null ? null : (Calendar) source.violationTime.clone();
    }

    public Long getResourceId() {
        return resourceId;
    }

    public void setResourceId(Long resourceId) {
        this.resourceId = resourceId;
    }

    public Long getProfileId() {
        return profileId;
    }

    public void setProfileId(Long profileId) {
        this.profileId = profileId;
    }

    public Long getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(Long deviceId) {
        this.deviceId = deviceId;
    }

    public Long getDeviceProfileId() {
        return deviceProfileId;
    }

    public void setDeviceProfileId(Long deviceProfileId) {
        this.deviceProfileId = deviceProfileId;
    }

    public Long getManagedDomainResourceId() {
        return managedDomainResourceId;
    }

    public void setManagedDomainResourceId(Long managedDomainResourceId) {
        this.managedDomainResourceId = managedDomainResourceId;
    }

    public Long getUserResourceId() {
        return userResourceId;
    }

    public void setUserResourceId(Long userResourceId) {
        this.userResourceId = userResourceId;
    }

    public String getPropertyId() {
        return propertyId;
    }

    public void setPropertyId(String propertyId) {
        this.propertyId = propertyId;
    }

    public String getCompoundOption() {
        return compoundOption;
    }

    public void setCompoundOption(String compoundOption) {
        this.compoundOption = compoundOption;
    }

    public String getCompoundValue() {
        return compoundValue;
    }

    public void setCompoundValue(String compoundValue) {
        this.compoundValue = compoundValue;
    }

    public String getDataClass() {
        return dataClass;
    }

    public void setDataClass(String dataClass) {
        this.dataClass = dataClass;
    }

    public String getEnforcementValue() {
        return enforcementValue;
    }

    public void setEnforcementValue(String enforcementValue) {
        this.enforcementValue = enforcementValue;
    }

    public Boolean getAutoEnforceEnabled() {
        return autoEnforceEnabled;
    }

    /**
     * Null is accepted and replaces the FALSE default, so callers of the getter must handle null.
     */
    public void setAutoEnforceEnabled(Boolean autoEnforceEnabled) {
        this.autoEnforceEnabled = autoEnforceEnabled;
    }

    public ProfileStatus getStatus() {
        return status;
    }

    public void setStatus(ProfileStatus status) {
        this.status = status;
    }

    public Calendar getViolationTime() {
        return violationTime;
    }

    public void setViolationTime(Calendar violationTime) {
        // Stored as given, unlike the copy constructor, which clones.
        this.violationTime = violationTime;
    }

    @Override
    public String toString() {
        return "PropertyProfile [resourceId=" + resourceId + ", profileId=" + profileId + ", deviceId=" + deviceId
                + ", propertyId=" + propertyId + ", compoundOption=" + compoundOption + ", compoundValue="
                + compoundValue + ", status=" + status + "]";
    }
}
