/*
 * Persistence contract for profiles, device-profile records and property-profile records. Save
 * methods return a Long, and getProfile, getDeviceProfile and getPropertyProfile each return one
 * record. List methods return lists narrowed by their arguments. Delete methods take either an
 * entity or the ids that select records, and no method declares a checked exception.
 */
package com.samsung.solution.app.devicemgtext.central.localapi.profiles;

import com.samsung.solution.app.devicemgtext.central.localapi.profiles.model.DeviceProfile;
import com.samsung.solution.app.devicemgtext.central.localapi.profiles.model.Profile;
import com.samsung.solution.app.devicemgtext.central.localapi.profiles.model.ProfileStatus;
import com.samsung.solution.app.devicemgtext.central.localapi.profiles.model.PropertyProfile;

import java.util.Collection;
import java.util.List;

public interface IProfilesRepository {

    Long saveProfile(Profile profile);

    Profile getProfile(Long profileId);

    Profile getAndLockProfile(Long profileId);

    List<Profile> listProfiles(Long managedDomainId, Long userId, String search,
        String sortField, boolean ascending);

    /**
     * Returns a count as a Long, not a yes-or-no flag.
     */
    Long getProfileCount(String name, Long userId, Long managedDomainId);

    List<Long> listProfileIdsForManagedDomain(Long managedDomainId);

    List<Long> listProfileIdsForDeviceAndProperty(Long deviceId, String propertyId);

    List<String> listProfilePropertyIds(Long profileId);

    void deleteProfile(Profile profile);

    Long saveDeviceProfile(DeviceProfile deviceProfile);

    DeviceProfile getDeviceProfile(Long deviceProfileId);

    List<DeviceProfile> listDeviceProfiles(Long profileId, Long deviceId, ProfileStatus status);

    /**
     * Overload that takes a collection of device ids in place of one device id and a status.
     */
    List<DeviceProfile> listDeviceProfiles(Long profileId, Collection<Long> deviceIds);

    List<Long> listProfileDeviceIds(Long profileId);

    void deleteDeviceProfile(DeviceProfile deviceProfile);


    Long savePropertyProfile(PropertyProfile propertyProfile);

    PropertyProfile getPropertyProfile(Long profileId, Long deviceId, String propertyId);

    List<PropertyProfile> listPropertyProfiles(Long profileId, Long deviceId, ProfileStatus status);

    void deletePropertyProfiles(Long profileId, Long deviceId);

    List<Long> listProfileIdsForDeviceAndProperties(Long deviceId, Collection<String> propertyIds);

    /**
     * Both contains checks take the user and managed domain ids as extra arguments besides the
     * profile and the property or device.
     */
    boolean isProfileContainsProperty(Long profileId, String propertyId,
        Long userId, Long managedDomainId);

    boolean isProfileContainsDevice(Long profileId, Long deviceId, Long userId, Long managedDomainId);

}
