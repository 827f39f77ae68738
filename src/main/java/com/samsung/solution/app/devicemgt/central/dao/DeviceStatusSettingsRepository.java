/*
 * Loads and saves device status settings through the Hibernate session of the current transaction.
 * Loading never returns null: a domain without a row, or a null id, yields a new unsaved object
 * that carries that id. Saving looks up the row by the id. If no row exists it persists a fresh
 * copy; otherwise it overwrites the stored row's fields.
 */
package com.samsung.solution.app.devicemgt.central.dao;

import com.samsung.solution.app.devicemgt.central.localapi.dao.IDeviceStatusSettingsRepository;
import com.samsung.solution.app.devicemgt.central.localapi.dao.model.DeviceStatusSettings;

import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.springframework.transaction.annotation.Transactional;

/**
 * Hibernate repository of the device status settings, one row per managed domain (keyed by the
 * managed domain id).
 */
public class DeviceStatusSettingsRepository implements IDeviceStatusSettingsRepository {

    private final SessionFactory sessionFactory;

    public DeviceStatusSettingsRepository(SessionFactory sessionFactory) {
        this.sessionFactory = sessionFactory;
    }

    /** A managed domain without stored settings gets the defaults (not stored). */
    @Override
    @Transactional(readOnly = true)
    public DeviceStatusSettings loadSettings(Long managedDomainResourceId) {
        // A null id skips the query entirely and falls through to the defaults.
        DeviceStatusSettings settings = managedDomainResourceId == null ? null : (DeviceStatusSettings) sessionFactory
                .getCurrentSession().get(DeviceStatusSettings.class, managedDomainResourceId);
        if (settings == null) {
            settings = new DeviceStatusSettings();
            settings.setManagedDomainResourceId(managedDomainResourceId);
        }
        return settings;
    }

    /** Creates the row of the managed domain or replaces its values. */
    @Override
    @Transactional
    public void saveSettings(DeviceStatusSettings settings) {
        // The id is the row key, so saving without one is rejected before the session is touched.
        if (settings.getManagedDomainResourceId() == null) {
            throw new IllegalArgumentException("Device status settings need a managed domain");
        }
        Session session = sessionFactory.getCurrentSession();
        DeviceStatusSettings stored = (DeviceStatusSettings) session.get(DeviceStatusSettings.class,
                settings.getManagedDomainResourceId());
        if (stored == null) {
            DeviceStatusSettings copy = new DeviceStatusSettings();
            copyValues(settings, copy);
            // A copy is saved instead of the caller's object, so the caller's object stays
            // detached from the session.
            session.save(copy);
        } else {
            // The stored object belongs to the session, so Hibernate writes the changed values
            // when the transaction flushes, without an explicit update call.
            copyValues(settings, stored);
        }
    }

    /**
     * Every stored field is copied, including the id. A new field added to the settings must also
     * be added here, or saveSettings will not store it.
     */
    private static void copyValues(DeviceStatusSettings from, DeviceStatusSettings to) {
        to.setManagedDomainResourceId(from.getManagedDomainResourceId());
        to.setNewStatusDays(from.getNewStatusDays());
        to.setNonsuspiciousCounterIncreaseByMinute(from.getNonsuspiciousCounterIncreaseByMinute());
        to.setNonsuspiciousDisconnectDays(from.getNonsuspiciousDisconnectDays());
        to.setIncludeTroubles(from.isIncludeTroubles());
    }
}
