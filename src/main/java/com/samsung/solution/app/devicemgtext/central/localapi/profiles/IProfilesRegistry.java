/*
 * Contract for profile operations: creating, listing and deleting profiles, assigning and
 * unassigning devices, reading per-device and per-property records, and checking or enforcing
 * property values. Every method that creates, deletes, assigns, unassigns, checks, enforces or
 * saves declares the checked ProfileException. The get, filter and is methods declare none, so
 * they report no failure through a checked exception.
 */
package com.samsung.solution.app.devicemgtext.central.localapi.profiles;

import com.samsung.solution.app.devicemgtext.central.localapi.profiles.model.DeviceProfile;
import com.samsung.solution.app.devicemgtext.central.localapi.profiles.model.Profile;
import com.samsung.solution.app.devicemgtext.central.localapi.profiles.model.ProfileStatus;
import com.samsung.solution.app.devicemgtext.central.localapi.profiles.model.PropertyProfile;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.configuration.DeviceConfigurationItem;

import java.util.Calendar;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import net.xoaframework.ext.types.IProperty;

public interface IProfilesRegistry {

    /**
     * propertyValues holds one string-to-string map per entry, the same shape that
     * enforceProfileToConfiguredProperties and saveEnforcedProfileProperty take.
     */
    Profile createProfile(String profileName, List<PropertyProfile> properties,
        List<Long> devices, List<Map<String, String>> propertyValues, boolean autoEnforced)
        throws ProfileException;

    /**
     * Returns nothing, so a rejected name can only be reported by throwing ProfileException.
     */
    void checkProfileName(String profileName) throws ProfileException;

    List<Profile> getProfiles(String filter, String orderBy, boolean ascending);

    Profile getProfile(Long profileId);

    void deleteProfile(Long profileId) throws ProfileException;

    void deleteProfilesByManagedDomain(Long managedDomainId) throws ProfileException;

    /*
     * @return count of devices newly assigned
     */
    int assignDevicesToProfile(Long profileId, Collection<Long> deviceIdList) throws ProfileException;

    /*
     * @return count of devices newly unassigned
     */
    int unassignDevicesFromProfile(Long profileId, Collection<Long> deviceIdList) throws ProfileException;

    void unassignDeviceFromAllProfiles(Long deviceId) throws ProfileException;

    /**
     * This method and the two overloads below narrow the result by profile, device and status,
     * dropping filters from the right.
     */
    List<DeviceProfile> getDeviceProfiles(Long profileId, Long deviceId, ProfileStatus profileStatus);

    List<DeviceProfile> getDeviceProfiles(Long profileId, Long deviceId);

    List<DeviceProfile> getDeviceProfiles(Long profileId);

    List<PropertyProfile> getPropertyProfiles(Long profileId, Long deviceId, ProfileStatus profileStatus);

    List<PropertyProfile> getPropertyProfiles(Long profileId, Long deviceId);

    Collection<String> getProfilePropertyIds(Long profileId);

    /**
     * Returns a Collection rather than a List, so the type promises no order.
     */
    Collection<IProperty<?>> getDeviceConfigurationProperties(List<DeviceConfigurationItem> items);


    /**
     * Checks a single value, while checkNewPropertyValues takes several at once as a map from
     * property id to value.
     */
    void checkNewPropertyValue(Long deviceId, String propertyId,
        Object newValue, Calendar timestamp) throws ProfileException;

    void checkAllPropertiesForDevice(Long profileId, Long deviceId, Calendar timestamp) throws ProfileException;

    void checkNewPropertyValues(Long deviceId, Map<String/*propertyId*/, Object/*value*/> newValues, Calendar timestamp)
        throws ProfileException;

    void enforceProfileToConfiguredProperties(Long profileId, List<Long> deviceIds,
        List<Map<String, String>> propertyValues) throws ProfileException;

    /**
     * enforced is a boxed Boolean and so may be null, unlike the primitive autoEnforce of
     * saveProfileAutoEnforceEnabled.
     */
    void saveEnforcedProfileProperty(Long profileId, List<Map<String, String>> propertyValues, Boolean enforced)
        throws ProfileException;

    /**
     * The two flags select the rules of unconfigured and of configured properties. With both
     * false, the filter selects neither kind.
     */
    List<PropertyProfile> filterPropertyProfiles(Long profileId, boolean loadUnconfigured, boolean loadConfigured);

    boolean isConfiguredProperty(String propertyId);

    void saveProfileAutoEnforceEnabled(Long profileId, boolean autoEnforce) throws ProfileException;

}
