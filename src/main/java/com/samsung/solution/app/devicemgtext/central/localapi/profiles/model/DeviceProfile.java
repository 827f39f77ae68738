/*
 * Record linking one device to one profile, exposed through IForeignResource with the device id as
 * the foreign resource id. The profile constructor copies the profile's id, managed domain id,
 * user id and name, so later changes to that Profile object are not reflected here. Status,
 * violation time and the two counts are set afterwards through setters or the increment and
 * decrement methods. getPropertyValue reads the six fields back by property key.
 */
package com.samsung.solution.app.devicemgtext.central.localapi.profiles.model;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;

import net.xoaframework.ext.types.IForeignResource;
import net.xoaframework.ext.types.IProperty;
import net.xoaframework.ext.types.PropertyImpl;

public class DeviceProfile implements IForeignResource {

    /**
     * Each key's type parameter matches the field that getPropertyValue returns for it; for
     * example, StatusProperty yields a ProfileStatus.
     */
    public static final IProperty<ProfileStatus> StatusProperty = new PropertyImpl("deviceProfileStatus");
    public static final IProperty<Calendar> ViolationTimeProperty = new PropertyImpl("deviceProfileViolationTime");
    public static final IProperty<Long> ProfileIdProperty = new PropertyImpl("deviceProfileProfileId");
    public static final IProperty<String> NameProperty = new PropertyImpl("deviceProfileName");
    public static final IProperty<Integer> ViolatedPropertiesCountProperty = new PropertyImpl("deviceProfileViolatedPropertiesCount");
    public static final IProperty<Integer> TotalPropertiesCountProperty = new PropertyImpl("deviceProfileTotalPropertiesCount");

    /**
     * Unmodifiable view listing all six keys, so adding to it throws
     * UnsupportedOperationException.
     */
    public static final Collection<IProperty<?>> SUPPORTED_PROPERTIES = Collections.unmodifiableList(
        Arrays.asList(new IProperty<?>[] { StatusProperty, ViolationTimeProperty, ProfileIdProperty, NameProperty,
                                           TotalPropertiesCountProperty, ViolatedPropertiesCountProperty }));

    /**
     * Null until setResourceId is called, because neither constructor sets it.
     */
    private Long resourceId;
    private Long foreignResourceId;
    private Long managedDomainResourceId;
    private Long userResourceId;

    private Long deviceProfileProfileId;
    private String deviceProfileName;
    private Calendar deviceProfileViolationTime;
    private ProfileStatus deviceProfileStatus;
    /**
     * Both counts start at 0 so increment and decrement work on a new record; since they are boxed
     * Integers, a null set through a setter makes a later increment throw NullPointerException.
     */
    private Integer deviceProfileViolatedPropertiesCount = 0;
    private Integer deviceProfileTotalPropertiesCount = 0;

    /**
     * profile must not be null. If its resource id is not yet set, deviceProfileProfileId is
     * copied as null, and status and violation time stay null.
     */
    public DeviceProfile(Profile profile, Long deviceId) {
        this.foreignResourceId = deviceId;
        this.deviceProfileProfileId = profile.getResourceId();
        this.managedDomainResourceId = profile.getManagedDomainResourceId();
        this.userResourceId = profile.getUserResourceId();
        this.deviceProfileName = profile.getProfileName();
    }

    /**
     * Leaves every id, the name, status and violation time null; only the two counts start at 0.
     */
    public DeviceProfile() {
        super();
    }

    public Long getDeviceProfileProfileId() {
        return this.deviceProfileProfileId;
    }

    public void setDeviceProfileProfileId(Long deviceProfileProfileId) {
        this.deviceProfileProfileId = deviceProfileProfileId;
    }

    public Calendar getDeviceProfileViolationTime() {
        return this.deviceProfileViolationTime;
    }

    public void setDeviceProfileViolationTime(Calendar deviceProfileViolationTime) {
        this.deviceProfileViolationTime = deviceProfileViolationTime;
    }

    public ProfileStatus getDeviceProfileStatus() {
        return this.deviceProfileStatus;
    }

    public void setDeviceProfileStatus(ProfileStatus deviceProfileStatus) {
        this.deviceProfileStatus = deviceProfileStatus;
    }

    @Override
    public String getResourceClassName() {
        return DeviceProfile.class.getName();
    }

    @Override
    public <T> T getPropertyValue(IProperty<T> propertyId) {
        T result = null;
        if (StatusProperty.equals(propertyId)) {
            result =  (T) deviceProfileStatus;
        } else if (ViolationTimeProperty.equals(propertyId)) {
            result = (T) deviceProfileViolationTime;
        } else if (ProfileIdProperty.equals(propertyId)) {
            result = (T) deviceProfileProfileId;
        } else if (NameProperty.equals(propertyId)) {
            result = (T) deviceProfileName;
        } else if (TotalPropertiesCountProperty.equals(propertyId)) {
            result = (T) deviceProfileTotalPropertiesCount;
        } else if (ViolatedPropertiesCountProperty.equals(propertyId)) {
            result = (T) deviceProfileViolatedPropertiesCount;
        }
        return result;
    }

    @Override
    public Collection<IProperty<?>> getPropertyIds() {
        // Returns the shared list, not a copy, for every instance.
        return SUPPORTED_PROPERTIES;
    }

    @Override
    public Long getUserResourceId() {
        return userResourceId;
    }

    @Override
    public void setResourceId(Long resourceId) {
        this.resourceId = resourceId;
    }

    @Override
    public Long getResourceId() {
        return resourceId;
    }

    @Override
    public Long getForeignResourceId() {
        return foreignResourceId;
    }

    @Override
    public void setForeignResourceId(Long deviceId) {
        this.foreignResourceId = deviceId;
    }

    @Override
    public Long getManagedDomainResourceId() {
        return managedDomainResourceId;
    }

    public void setManagedDomainResourceId(Long managedDomainResourceId) {
        this.managedDomainResourceId = managedDomainResourceId;
    }

    public void setUserResourceId(Long userResourceId) {
        this.userResourceId = userResourceId;
    }

    public String getDeviceProfileName() {
        return deviceProfileName;
    }

    public void setDeviceProfileName(String deviceProfileName) {
        this.deviceProfileName = deviceProfileName;
    }

    public Integer getDeviceProfileViolatedPropertiesCount() {
        return deviceProfileViolatedPropertiesCount;
    }

    public void setDeviceProfileViolatedPropertiesCount(Integer deviceProfileViolatedPropertiesCount) {
        this.deviceProfileViolatedPropertiesCount = deviceProfileViolatedPropertiesCount;
    }

    public Integer getDeviceProfileTotalPropertiesCount() {
        return deviceProfileTotalPropertiesCount;
    }

    public void setDeviceProfileTotalPropertiesCount(Integer deviceProfileTotalPropertiesCount) {
        this.deviceProfileTotalPropertiesCount = deviceProfileTotalPropertiesCount;
    }

    /**
     * Auto-unboxes, adds one and reboxes, so 0 becomes 1.
     */
    public void incrementViolatedPropertyCount() {
        deviceProfileViolatedPropertiesCount++;
    }

    /**
     * No lower bound is checked: a call at 0 leaves -1, so the count is right only while
     * decrements match earlier increments.
     */
    public void decrementViolatedPropertyCount() {
        deviceProfileViolatedPropertiesCount--;
    }
}
