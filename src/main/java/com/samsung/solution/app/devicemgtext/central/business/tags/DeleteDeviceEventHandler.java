/*
 * Removes a device's tag associations when a device-deletion event arrives. handleEvent reads the
 * device id from the event's resource-id property and passes it to the repository given at
 * construction. getEventTopics returns the single deletion topic.
 */
package com.samsung.solution.app.devicemgtext.central.business.tags;

import com.samsung.solution.app.devicemgtext.central.localapi.tags.IDeviceTagRepository;

import net.xoaframework.ext.types.IResource;

import org.osgi.service.event.Event;
import org.osgi.service.event.EventHandler;

/**
 * Device delete event handler
 *
 *
 */
public class DeleteDeviceEventHandler implements EventHandler {

    private final IDeviceTagRepository deviceTagRepository;

    public DeleteDeviceEventHandler(final IDeviceTagRepository deviceTagRepository) {
        this.deviceTagRepository = deviceTagRepository;
    }

    public void handleEvent(final Event event) {
        // The value is cast to Long, so a property of any other type fails with a
        // ClassCastException.
        final Long deviceId = (Long) event.getProperty(IResource.IResourcePropertyIds.ResourceId.getId());
        deviceTagRepository.deleteDeviceTagAssociations(deviceId);
    }

    public String[] getEventTopics() {
        return new String[]{"net/xoaframework/devicemanagement/device/DELETED"};
    }
}
