/*
 * Collects the outcome of checking or applying profiles: a count of processed devices, the OSGi
 * events and platform log entries gathered, and violation details for each profile. mergeResult
 * folds partial results together, while addViolatedProperty records violations one property at a
 * time, and they are read back by profile id. The getters hand out the live internal sets and key
 * set, so a caller that modifies them changes this result.
 */
package com.samsung.solution.app.devicemgtext.central.business.profiles.model;

import com.samsung.solution.app.devicemgtext.central.localapi.profiles.model.Profile;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.xoaframework.ext.log.IEventLogEntry;

import org.osgi.service.event.Event;

/**
 * Results of profile check/apply operations
 *
 *
 */
public class ProfileOperationResult {

    private Profile profile;
    private int devicesProcessed;

    /**
     * These are hash sets, so an event or log entry added twice, directly or by merging, is kept
     * once according to its equals.
     */
    private Set<Event> osgiEvents = new HashSet<Event>();
    private Set<IEventLogEntry> platformEventLogEntries = new HashSet<IEventLogEntry>();

    // Map of profile id key pointing map of device id pointing set of violated property ids
    private Map<Long, Map<Long, Set<String>>> profileViolatedProperties = new HashMap<Long, Map<Long, Set<String>>>();
    /**
     * Maps profile id to profile name and is filled together with profileViolatedProperties. Its
     * keys are the profiles that have at least one recorded violation.
     */
    private Map<Long, String> violatedProfiles = new HashMap<Long, String>();

    public Profile getProfile() {
        return profile;
    }

    public void setProfile(final Profile profile) {
        this.profile = profile;
    }

    public int getDevicesProcessed() {
        return devicesProcessed;
    }

    public void setDevicesProcessed(final int devicesProcessed) {
        this.devicesProcessed = devicesProcessed;
    }

    public Set<Event> getOsgiEvents() {
        return osgiEvents;
    }

    public Set<IEventLogEntry> getPlatformEventLogEntries() {
        return platformEventLogEntries;
    }

    public void addOsgiEvent(final Event osgiEvent) {
        this.osgiEvents.add(osgiEvent);
    }

    public void addPlatformEventLogEntry(final IEventLogEntry platformEventLogEntry) {
        this.platformEventLogEntries.add(platformEventLogEntry);
    }

    /**
     * Only events, log entries and the device count are combined, so the other result's profile
     * and violation maps are not copied. A null argument is ignored, and merging counts 3 and 2
     * leaves 5.
     */
    public void mergeResult(final ProfileOperationResult profileOperationResult) {
        if (null != profileOperationResult) {
            this.osgiEvents.addAll(profileOperationResult.osgiEvents);
            this.platformEventLogEntries.addAll(profileOperationResult.platformEventLogEntries);
            this.devicesProcessed += profileOperationResult.devicesProcessed;
        }
    }

    /**
     * Builds the inner device map and property set on first use. Each call overwrites the name
     * stored for the profile id, so the latest name wins, and adding the same property twice for
     * one device leaves one entry.
     */
    public void addViolatedProperty(final Profile profile, final Long deviceId, final String propertyId) {
        final Long profileId = profile.getResourceId();
        violatedProfiles.put(profileId, profile.getProfileName());
        Map<Long, Set<String>> violatedProperties = profileViolatedProperties.get(profileId);
        if (null == violatedProperties) {
            violatedProperties = new HashMap<Long, Set<String>>();

            final Set<String> propertyIds = new HashSet<String>();
            propertyIds.add(propertyId);

            violatedProperties.put(deviceId, propertyIds);
        } else {
            Set<String> propertyIds = violatedProperties.get(deviceId);
            if (null == propertyIds) {
                propertyIds = new HashSet<String>();
                violatedProperties.put(deviceId, propertyIds);
            }
            propertyIds.add(propertyId);
        }

        profileViolatedProperties.put(profileId, violatedProperties);
    }

    /**
     * Returns null for a profile id with no recorded violation.
     */
    public Map<Long, Set<String>> getProfileViolatedProperties(final Long profileId) {
        return profileViolatedProperties.get(profileId);
    }

    public String getViolatedProfileName(final Long profileId) {
        return violatedProfiles.get(profileId);
    }

    public Set<Long> getViolatedProfiles() {
        return violatedProfiles.keySet();
    }
}
