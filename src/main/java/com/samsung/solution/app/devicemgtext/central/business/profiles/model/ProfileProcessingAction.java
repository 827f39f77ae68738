package com.samsung.solution.app.devicemgtext.central.business.profiles.model;

import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * One job for the profile processor, put in the processing queue by the profile event listener:
 * verify a device against a profile or against changed property values, delete the profiles of a
 * managed domain, or unassign a device from all profiles. Built only through the instance...
 * factory methods, which set the fields each action needs.
 */
public final class ProfileProcessingAction {

    /** What the processor has to do. */
    public enum Action {
        /** Verify all properties of a device for a profile (profile id set), or one changed property (property id and value set). */
        VERIFY,
        /** Verify several changed properties of a device; the property value holds the map of property id to new value. */
        VERIFY_MULTIPLE,
        /** Delete the profiles of a managed domain. */
        DELETE,
        /** Unassign a device from all its profiles. */
        UNASSIGN
    }

    /**
     * All fields are final and set only by the factory methods; fields an action does not use stay
     * null.
     */
    private final Action action;

    private final Long deviceId;

    private final Long profileId;

    private final Long managedDomainId;

    private final String propertyId;

    private final Object propertyValue;

    /**
     * Stored and returned as the same Calendar instance, so a change made through either reference
     * is seen by both.
     */
    private final Calendar time;

    private ProfileProcessingAction(Action action, Long deviceId, Long profileId, Long managedDomainId,
            String propertyId, Object propertyValue, Calendar time) {
        this.action = action;
        this.deviceId = deviceId;
        this.profileId = profileId;
        this.managedDomainId = managedDomainId;
        this.propertyId = propertyId;
        this.propertyValue = propertyValue;
        this.time = time;
    }

    /** Checks every property of the device against the profile it was assigned to. */
    public static ProfileProcessingAction instanceVerifyDeviceAction(Long deviceId, Long profileId, Calendar time) {
        // Profile id set, property id and value null: the processor checks every property of the
        // device against this one profile.
        return new ProfileProcessingAction(Action.VERIFY, deviceId, profileId, null, null, null, time);
    }

    /** Checks the new value of one property of the device against the profiles of the device. */
    public static ProfileProcessingAction instanceVerifyPropertyAction(Long deviceId, String propertyId,
            Object propertyValue, Calendar time) {
        return new ProfileProcessingAction(Action.VERIFY, deviceId, null, null, propertyId, propertyValue, time);
    }

    /** Checks new values (property id to value) of the device against the profiles of the device. */
    public static ProfileProcessingAction instanceVerifyPropertiesAction(Long deviceId, Map<String, Object> values,
            Calendar time) {
        // A null map becomes an empty map, so a VERIFY_MULTIPLE action never carries a null value.
        // Copying into an unmodifiable map means later changes by the caller do not reach the
        // queued action.
        Map<String, Object> copy = values == null ? Collections.<String, Object>emptyMap()
                : Collections.unmodifiableMap(new HashMap<String, Object>(values));
        return new ProfileProcessingAction(Action.VERIFY_MULTIPLE, deviceId, null, null, null, copy, time);
    }

    /** Deletes all profiles of the managed domain (it was deleted). */
    public static ProfileProcessingAction instanceDeleteProfileAction(Long managedDomainId, Calendar time) {
        return new ProfileProcessingAction(Action.DELETE, null, null, managedDomainId, null, null, time);
    }

    /** Unassigns the device from all its profiles (it was deleted or left its managed domain). */
    public static ProfileProcessingAction instanceUnassignDeviceFromAllProfilesAction(Long deviceId, Calendar time) {
        return new ProfileProcessingAction(Action.UNASSIGN, deviceId, null, null, null, null, time);
    }

    public Action getAction() {
        return action;
    }

    public Long getDeviceId() {
        return deviceId;
    }

    public Long getProfileId() {
        return profileId;
    }

    public Long getManagedDomainId() {
        return managedDomainId;
    }

    public String getPropertyId() {
        return propertyId;
    }

    public Object getPropertyValue() {
        // For VERIFY_MULTIPLE this is the unmodifiable Map of property id to value. For a
        // single-property VERIFY it is the value as given. For the other actions it is null.
        return propertyValue;
    }

    public Calendar getTime() {
        return time;
    }

    @Override
    public String toString() {
        // Property value and time are left out, so a large value map does not end up in the logs.
        return "ProfileProcessingAction [action=" + action + ", deviceId=" + deviceId + ", profileId=" + profileId
                + ", managedDomainId=" + managedDomainId + ", propertyId=" + propertyId + "]";
    }
}
