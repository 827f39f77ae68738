package com.samsung.solution.app.xoaeappmgt.central.dao.device;

import com.samsung.solution.app.xoaeappmgt.central.localapi.device.DeviceXoaeAppMgtSettings;
import com.samsung.solution.app.xoaeappmgt.central.localapi.device.IsSupportedStatus;

import java.util.Date;

import net.xoaframework.ext.types.IResource;

import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.osgi.service.event.Event;
import org.osgi.service.event.EventHandler;
import org.springframework.transaction.annotation.Transactional;

/**
 * Keeps the app management settings of each device: a device that is added gets its settings with
 * the support status Unknown (the device is asked when its apps are read), a deleted device loses
 * them. The device listing joins these settings to choose the devices whose apps are collected.
 */
public class DeviceSettingsEventHandler implements EventHandler {

    /**
     * Topic of the device-added event. Any other topic this handler receives is treated as a
     * device deletion.
     */
    static final String ADDED = "net/xoaframework/devicemanagement/device/ADDED";

    private final SessionFactory sessionFactory;

    public DeviceSettingsEventHandler(SessionFactory sessionFactory) {
        this.sessionFactory = sessionFactory;
    }

    @Override
    @Transactional
    public void handleEvent(Event event) {
        Object resourceId = event.getProperty(IResource.IResourcePropertyIds.ResourceId.getId());
        // Events without a numeric resource id carry no device to act on and are ignored.
        if (!(resourceId instanceof Number)) {
            return;
        }
        Session session = sessionFactory.getCurrentSession();
        DeviceXoaeAppMgtSettings settings = (DeviceXoaeAppMgtSettings) session.get(DeviceXoaeAppMgtSettings.class,
                ((Number) resourceId).longValue());
        if (ADDED.equals(event.getTopic())) {
            // A repeated added event for the same device keeps the settings it already has.
            if (null == settings) {
                settings = new DeviceXoaeAppMgtSettings();
                settings.setResourceId(((Number) resourceId).longValue());
                settings.setDeviceXoaeAppMgtIsSupported(IsSupportedStatus.Unknown.toString());
                // Last operation time, stored as epoch milliseconds in a string.
                settings.setDeviceXoaeAppMgtLastOpDateTime(String.valueOf(new Date().getTime()));
                session.save(settings);
            }
        } else if (null != settings) {
            session.delete(settings);
        }
    }
}
