/*
 * Turns OSGi events on the topics listed by getEventTopics into ProfileProcessingAction objects
 * and puts them on the shared ProfileProcessingQueue, where ProfileProcessor workers take and run
 * them. handleEvent picks one handler per topic by exact string match, and each handler reads its
 * event properties, logs, and queues at most one action. Property-change events are queued only
 * for property IDs in trackedPropertyIds. refillTrackedPropertyIds fills that set from the
 * registry, and profile created and deleted events trigger it again. Queuing can block the calling
 * thread for up to the queue's offer timeout, and after that the action is dropped with an error
 * log.
 */
package com.samsung.solution.app.devicemgtext.central.business.profiles;

import com.samsung.solution.app.devicemgtext.central.business.profiles.model.ProfileProcessingAction;
import com.samsung.solution.app.devicemgtext.central.localapi.profiles.IProfilesRegistry;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.devicemanagement.IDiscoveryProperties;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import net.xoaframework.devicemanagement.types.IDevice;
import net.xoaframework.ext.event.XoaPropertyChangedEvent;
import net.xoaframework.ext.types.IResource;

import org.osgi.service.event.Event;
import org.osgi.service.event.EventHandler;
import org.osgi.service.log.LogService;

/**
 * This event listener keeps the property IDs used by profiles and creates
 * processing actions for device, profile and managed domain events.
 *
 */
public class ProfileEventListener implements EventHandler {

    /**
     * Listened resource property IDs for profiles.
     */
    private final Set<String> trackedPropertyIds = new CopyOnWriteArraySet<String>();

    private final LogService logService;

    private final ProfileProcessingQueue processingQueue;

    private final IProfilesRegistry profilesRegistry;

    /**
     * The queue passed here is the producer side: actions reach a worker only if ProfileProcessor
     * was built with the same queue instance.
     */
    public ProfileEventListener(final ProfileProcessingQueue processingQueue, final IProfilesRegistry profilesRegistry, final LogService logService) {
        this.logService = logService;
        this.processingQueue = processingQueue;
        this.profilesRegistry = profilesRegistry;
    }

    @Override
    public void handleEvent(final Event event) {

        logService.log(LogService.LOG_DEBUG, event.getTopic() + " is processing by Profile Listener");

        // Topics are compared by exact equality and the first match returns. An event whose topic
        // matches none of these checks is only logged at debug level and is otherwise ignored.
        if (event.getTopic().equals("net/xoaframework/devicemanagement/device/UPDATED")) {
            handlePropertyUpdatedEvent(event);
            return;
        }

        if (event.getTopic().equals("net/xoaframework/devicemanagement/device/properties/UPDATED_MULTIPLE")) {
            handleMultiplePropertiesUpdatedEvent(event);
            return;
        }

        if (event.getTopic().equals("com/samsung/solution/app/devicemgtext/central/localapi/profiles/model/ProfileAssigned")) {
            handleProfileAssignedEvent(event);
            return;
        }

        if (event.getTopic().equals("net/xoaframework/devicemanagement/device/DELETED")) {
            handleDeviceDeletedEvent(event);
            return;
        }

        if (event.getTopic().equals("net/xoaframework/manageddomain/DELETED")) {
            handleManagedDomainDeletedEvent(event);
            return;
        }

        // Created and deleted profiles lead to the same refresh of the tracked property IDs.
        if (event.getTopic().equals("com/samsung/solution/app/devicemgtext/central/localapi/profiles/model/ProfileCreated") ||
                event.getTopic().equals("com/samsung/solution/app/devicemgtext/central/localapi/profiles/model/ProfileDeleted")) {
            handleProfileListModifiedEvent(event);
            return;
        }

        if (event.getTopic().equals("samsung/unithru/devicemanagement/device/DEVICE_REMOVED_FROM_GROUP")) {
            handleDeviceMovedEvent(event);
            return;
        }
    }

    /**
     * Returns the live set rather than a copy, so anything a caller adds or removes changes which
     * property updates both property handlers let through.
     */
    public Set<String> getTrackedPropertyIds() {
        return trackedPropertyIds;
    }

    /**
     * Adds the property IDs used by the profiles to the tracked set.
     */
    protected void refillTrackedPropertyIds() {
        // Passes null to the registry lookup. addAll keeps IDs already in the set, so this call
        // only grows it, and the logged count is the total size after the merge.
        trackedPropertyIds.addAll(profilesRegistry.getProfilePropertyIds(null));
        logService.log(LogService.LOG_INFO, "Profiles processing queue loaded profiles data. Currently listening " + trackedPropertyIds.size() + " properties");
    }

    private void handleDeviceMovedEvent(final Event event) {
        // Only a device whose managed domain differs from its target group's domain is unassigned;
        // a move inside the same domain keeps its profile assignments.
        boolean managedDomainModified = checkManagedDomainModified(event);
        if (managedDomainModified) {
            try {
                // The device ID comes from the ResourceId event property rather than from the
                // device object checked above, and it is not null-checked here. A null ID yields
                // an UNASSIGN action that the processor skips.
                final Long deviceId = (Long)event.getProperty(IResource.IResourcePropertyIds.ResourceId.getId());
                logService.log(LogService.LOG_WARNING, "Profile Listener found device [Resource ID=" + deviceId +
                        "] changed it's managed domain. Unassigning device from all profiles");
                processingQueue.putActionToProcess(
                        ProfileProcessingAction.instanceUnassignDeviceFromAllProfilesAction(deviceId, null));
            } catch (final InterruptedException e) {
                logService.log(LogService.LOG_ERROR, "InterruptedException", e);
                // Restoring the interrupt flag lets the calling thread still see the interruption
                // after this handler returns; the action is not queued.
                Thread.currentThread().interrupt();
            }
        } else {
            logService.log(LogService.LOG_DEBUG, event.getTopic() + " skipped because managed domain wasn't modified");
        }
    }

    /**
     * Returns true only when the device and the target group are both present, both carry a
     * non-null, non-zero managed domain ID, and the two IDs differ. For example, device domain 5
     * and group domain 7 give true. Domains 5 and 5 give false, and 0 and 7 give false with a
     * warning.
     */
    private boolean checkManagedDomainModified(final Event event) {
        final IResource device = (IResource) event.getProperty("EventResourceKey");
        final IResource deviceGroup = (IResource) event.getProperty(IDiscoveryProperties.targetDeviceGroup.getId());

        if (device == null || deviceGroup == null) {
            logService.log(LogService.LOG_ERROR, event.getTopic() + " came with null device or group");
            return false;
        }

        final Long deviceMd = device.getManagedDomainResourceId();
        final Long groupMd = deviceGroup.getManagedDomainResourceId();

        if (deviceMd == null || deviceMd.equals(0L) || groupMd == null || groupMd.equals(0L)) {
            logService.log(LogService.LOG_WARNING, event.getTopic() + " came with device or group contains wrong managed domain data");
            return false;
        }
        return !deviceMd.equals(groupMd);
    }

    private void handleManagedDomainDeletedEvent(final Event event) {
        try {
            // A missing EventResourceKey gives a null ID and nothing is queued. Otherwise one
            // DELETE action for that domain ID is queued, and the processor passes it to
            // deleteProfilesByManagedDomain.
            final Long managedDomainId = calculateManagedDomainId(event);
            if (managedDomainId != null) {
                logService.log(LogService.LOG_WARNING, "Profile Listener found managed domain [Resource ID=" + managedDomainId +
                        "] is removed. Deleting all the profiles related to target managed domain");
                processingQueue.putActionToProcess(
                        ProfileProcessingAction.instanceDeleteProfileAction(managedDomainId, null));
            }
        } catch (final InterruptedException e) {
            logService.log(LogService.LOG_ERROR, "InterruptedException", e);
            Thread.currentThread().interrupt();
        }
    }

    private Long calculateManagedDomainId(Event event) {
        final IResource managedDomain =
                (IResource) event.getProperty("EventResourceKey");
        if (managedDomain != null) {
            return managedDomain.getResourceId();
        }
        return null;
    }

    private void handleDeviceDeletedEvent(final Event event) {
        try {
            // Same ResourceId lookup as for moved devices, but here every deleted-device event
            // leads to an UNASSIGN action, with no null check on the ID.
            final Long deviceId = (Long)event.getProperty(IResource.IResourcePropertyIds.ResourceId.getId());
            logService.log(LogService.LOG_WARNING, "Profile Listener found device [Resource ID=" + deviceId +
                    "] is deleted. Unassigning device from all profiles");
            processingQueue.putActionToProcess(
                    ProfileProcessingAction.instanceUnassignDeviceFromAllProfilesAction(deviceId, null));
        } catch (final InterruptedException e) {
            logService.log(LogService.LOG_ERROR, "InterruptedException", e);
            Thread.currentThread().interrupt();
        }
    }

    private void handleProfileListModifiedEvent(final Event event) {
        refillTrackedPropertyIds();
    }

    /**
     * Requires both deviceId and profileId; if either is missing, the event is dropped with an
     * error log.
     */
    private void handleProfileAssignedEvent(final Event event) {
        Long deviceId = null;
        deviceId = (Long) event.getProperty("deviceId");
        if (deviceId == null) {
            logService.log(LogService.LOG_ERROR, event.getTopic() + " came with null device ID");
            return;
        }
        Long profileId = null;
        profileId = (Long) event.getProperty("profileId");
        if (profileId == null) {
            logService.log(LogService.LOG_ERROR, event.getTopic() + " came with null profile ID");
            return;
        }
        Calendar time = null;
        // The time property may be null and is passed on unchanged, unlike
        // handlePropertyUpdatedEvent, which falls back to the current time.
        time = (Calendar) event.getProperty("time");

        try {
            logService.log(LogService.LOG_WARNING, "Profile Listener found device [Resource ID=" + deviceId +
                    "] have been assigned to profile [Resource ID=" + profileId +
                    "]. Unassigning device from all the profiles");
            // The processor's VERIFY branch sends an action with a non-null profile ID to
            // checkAllPropertiesForDevice for that profile and device.
            processingQueue.putActionToProcess(
                    ProfileProcessingAction.instanceVerifyDeviceAction(deviceId, profileId, time));
        } catch (final InterruptedException e) {
            logService.log(LogService.LOG_ERROR, "InterruptedException", e);
            Thread.currentThread().interrupt();
        }
    }

    private void handlePropertyUpdatedEvent(final Event event) {
        final XoaPropertyChangedEvent propChangedEvent = (XoaPropertyChangedEvent) event
                .getProperty("XoaPropertyChangedEventKey");
        // An event without the XoaPropertyChangedEventKey property is ignored without logging.
        if (propChangedEvent != null) {
            // The change's source is cast to IDevice, and only its resource ID is used further on.
            final IDevice device = (IDevice) propChangedEvent.getSource();
            if ( device == null ) {
                logService.log(LogService.LOG_ERROR,
                        "Null device came. Verification action haven't been set.");
                return;
            }
            final Long deviceResourceId = device.getResourceId();
            final String targetPropertyId = propChangedEvent.getPropertyName();

            // Compares the changed property's name with the tracked IDs, so changes to properties
            // that no profile uses never reach the queue.
            if (!trackedPropertyIds.contains(targetPropertyId)) {
                logService.log(LogService.LOG_DEBUG, "Skipping device id:" +
                        deviceResourceId + " for property:" + targetPropertyId +
                        " because no profile assigned to this");
                return;
            }

            final Object targetPropertyValue = propChangedEvent.getNewValue();

            try {
                Calendar time = propChangedEvent.getTime();

                // A change without a timestamp is stamped with the current time, so this action
                // always carries a time.
                if (time == null) {
                    logService.log(LogService.LOG_INFO, event.getTopic() + " returns null time. using current time");
                    time = Calendar.getInstance();
                }

                logService.log(LogService.LOG_WARNING, "Profile Listener found device [Resource ID=" + deviceResourceId +
                        "] have changed it's property [ID=" + targetPropertyId +
                        "]. Verification action have been set.");
                // This action names one property and its new value. A VERIFY action without a
                // profile ID goes to checkNewPropertyValue in the processor.
                processingQueue.putActionToProcess(
                        ProfileProcessingAction.instanceVerifyPropertyAction(
                                deviceResourceId,
                                targetPropertyId,
                                targetPropertyValue,
                                time));
            } catch (final InterruptedException e) {
                logService.log(LogService.LOG_ERROR, "InterruptedException", e);
                Thread.currentThread().interrupt();
            }
        }
    }

    private void handleMultiplePropertiesUpdatedEvent(Event propChangedEvent) {
        @SuppressWarnings("unchecked")
        Map<String, XoaPropertyChangedEvent> props = (Map<String, XoaPropertyChangedEvent>) propChangedEvent.getProperty("DeviceUpdatedMultiplePropertiesKey");

        // A null or empty property map is ignored without logging.
        if (props == null || props.isEmpty()) {
            return;
        }

        try {
            // Unlike the single-property event, this one carries the device directly in the
            // EventResourceKey property.
            IDevice device = (IDevice) propChangedEvent.getProperty("EventResourceKey");
            if ( device == null ) {
                logService.log(LogService.LOG_ERROR,
                        "Null device came. Verification action haven't been set.");
                return;
            }
            final Long deviceResourceId = device.getResourceId();

            Map<String, Object> values = new HashMap<String, Object>();
            // Keys of the collected map are the property names reported by each change, not the
            // outer map's keys. Null changes and untracked names are left out, and if two changes
            // report the same name, the later one in iteration order wins. For example, changes to
            // tracked A and untracked B yield {A=newValue}.
            for (Map.Entry<String, XoaPropertyChangedEvent> propsEntry : props.entrySet()) {
                XoaPropertyChangedEvent xoaPropertyChangedEvent = propsEntry.getValue();
                if (xoaPropertyChangedEvent != null &&
                        trackedPropertyIds.contains(xoaPropertyChangedEvent.getPropertyName())) {
                    values.put(xoaPropertyChangedEvent.getPropertyName(), xoaPropertyChangedEvent.getNewValue());
                }
            }
            // Nothing is queued when no tracked property changed, but the info line below is still
            // logged. All values share the current time as their check time, not the times of the
            // individual changes.
            if (!values.isEmpty()) {
                    processingQueue.putActionToProcess(
                            ProfileProcessingAction.instanceVerifyPropertiesAction(
                                    deviceResourceId,
                                    values,
                                    Calendar.getInstance()));
            }
            logService.log(LogService.LOG_INFO,
                    "Profile Listener found multiple verification event. Verification action have been set.");

        } catch (final InterruptedException e) {
            logService.log(LogService.LOG_ERROR, "InterruptedException", e);
            Thread.currentThread().interrupt();
        }
    }

    /**
     * handleEvent acts only on these eight topics, so keep this list and its comparisons in step.
     */
    public String[] getEventTopics() {
        return new String[] {
                "net/xoaframework/devicemanagement/device/UPDATED",
                "net/xoaframework/devicemanagement/device/DELETED",
                "net/xoaframework/manageddomain/DELETED",
                "com/samsung/solution/app/devicemgtext/central/localapi/profiles/model/ProfileAssigned",
                "com/samsung/solution/app/devicemgtext/central/localapi/profiles/model/ProfileCreated",
                "com/samsung/solution/app/devicemgtext/central/localapi/profiles/model/ProfileDeleted",
                "samsung/unithru/devicemanagement/device/DEVICE_REMOVED_FROM_GROUP",
                "net/xoaframework/devicemanagement/device/properties/UPDATED_MULTIPLE"
        };
    }
}
