/*
 * Profile record exposed through IResource, holding a name, owner ids and three counters: total
 * devices, violating devices and total properties. The counters start at zero and change through
 * setters or the increment and decrement methods. getPropertyValue reads four fields by property
 * key, while getPropertyIds reports the three keys in SUPPORTED_PROPERTIES.
 */
package com.samsung.solution.app.devicemgtext.central.localapi.profiles.model;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;

import net.xoaframework.ext.types.IProperty;
import net.xoaframework.ext.types.IResource;
import net.xoaframework.ext.types.PropertyImpl;

public class Profile implements IResource {

    public static final IProperty<String> ProfileNameProperty = new PropertyImpl(
        "ProfileName");
    public static final IProperty<Long> ProfileTotalDeviceCountProperty = new PropertyImpl(
        "ProfileTotalDeviceCount");
    public static final IProperty<Long> ProfileViolationDeviceCountProperty = new PropertyImpl(
        "ProfileViolationDeviceCount");
    /**
     * getPropertyValue answers for this key, but SUPPORTED_PROPERTIES does not include it, so
     * getPropertyIds does not report it.
     */
    public static final IProperty<Integer> ProfileTotalPropertiesCountProperty = new PropertyImpl(
        "ProfileTotalPropertiesCount");

    /**
     * Unmodifiable view of three keys shared by all instances, so adding to it throws
     * UnsupportedOperationException.
     */
    public static final Collection<IProperty<?>> SUPPORTED_PROPERTIES = Collections.unmodifiableList(
        Arrays.asList(new IProperty<?>[] { ProfileNameProperty,
                                           ProfileTotalDeviceCountProperty,
                                           ProfileViolationDeviceCountProperty }));

    /**
     * Null until setResourceId is called, and DeviceProfile copies it, so set it before building
     * device records.
     */
    private Long resourceId;
    private Long managedDomainResourceId;
    private Long userResourceId;
    /**
     * Boxed counters starting at 0; a null set through a setter makes the matching increment or
     * decrement throw NullPointerException.
     */
    private Long totalDeviceCount = 0L;
    private Long violationDeviceCount = 0L;
    private Integer totalPropertiesCount = 0;

    private String profileName;

    @Override
    @SuppressWarnings("unchecked")
    public <T> T getPropertyValue(IProperty<T> propertyId) {
        T result = null;
        if (ProfileNameProperty.equals(propertyId)) {
            result = (T) profileName;
        } else if (ProfileTotalDeviceCountProperty.equals(propertyId)) {
            result = (T) totalDeviceCount;
        } else if (ProfileViolationDeviceCountProperty.equals(propertyId)) {
            result = (T) violationDeviceCount;
        } else if (ProfileTotalPropertiesCountProperty.equals(propertyId)) {
            result = (T) totalPropertiesCount;
        }
        return result;
    }

    @Override
    public Collection<IProperty<?>> getPropertyIds() {
        return SUPPORTED_PROPERTIES;
    }

    public String getProfileName() {
        return profileName;
    }

    public void setProfileName(String profileName) {
        this.profileName = profileName;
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

    @Override
    public Long getResourceId() {
        return resourceId;
    }

    @Override
    public void setResourceId(Long resourceId) {
        this.resourceId = resourceId;
    }

    @Override
    public Long getManagedDomainResourceId() {
        return managedDomainResourceId;
    }

    @Override
    public void setManagedDomainResourceId(Long managedDomainResourceId) {
        this.managedDomainResourceId = managedDomainResourceId;
    }

    @Override
    public Long getUserResourceId() {
        return userResourceId;
    }

    public void setUserResourceId(Long userResourceId) {
        this.userResourceId = userResourceId;
    }

    /**
     * Not tied to totalDeviceCount, so nothing here keeps violationDeviceCount at or below it.
     */
    public void incrementViolatedDeviceCount() {
        violationDeviceCount++;
    }

    /**
     * No lower bound is checked, so a call at 0L leaves -1L.
     */
    public void decrementViolatedDeviceCount() {
        violationDeviceCount--;
    }

    /**
     * Adds one, for example 0L to 1L, and decrementTotalDeviceCount undoes it with no floor.
     */
    public void incrementTotalDeviceCount() {
        totalDeviceCount++;
    }

    public void decrementTotalDeviceCount() {
        totalDeviceCount--;
    }

    @Override
    public String getResourceClassName() {
        return Profile.class.getName();
    }

    @Override
    public String toString() {
        // Leaves out the owner ids and totalPropertiesCount.
        return "Profile [resourceId=" + resourceId + ", totalDeviceCount=" + totalDeviceCount +
            ", violationDeviceCount=" + violationDeviceCount + ", name=" + profileName + "]";
    }

    public Integer getTotalPropertiesCount() {
        return totalPropertiesCount;
    }

    public void setTotalPropertiesCount(Integer totalPropertiesCount) {
        this.totalPropertiesCount = totalPropertiesCount;
    }
}
