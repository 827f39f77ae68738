/*
 * Reads and writes passive discovery settings through the Hibernate session bound to the current
 * transaction, matching rows by the remote site id. The setter looks the row up first, then either
 * saves the new object or copies its fields onto the loaded one, which the session writes back
 * when it flushes. The lock getter loads by identifier with an upgrade lock and has no
 * @Transactional of its own, so the lock lasts as long as the caller's transaction. The
 * default-settings update moves the row kept under "remote1" to an id built from the local
 * destination prefix and this instance's id.
 */
package com.samsung.solution.app.devicemgt.central.dao.discovery;

import com.samsung.solution.app.devicemgt.central.localapi.discovery.IPassiveDiscoveryRepository;
import com.samsung.solution.app.devicemgt.central.localapi.discovery.model.PassiveDiscoverySettings;
import com.samsung.solution.xoah.spireq.common.localapi.xoacommunication.jms.JMSConstants;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.instance.InstanceSettingsService;

import org.hibernate.Criteria;
import org.hibernate.LockOptions;
import org.hibernate.SessionFactory;
import org.hibernate.criterion.Restrictions;
import org.springframework.transaction.annotation.Transactional;

public class PassiveDiscoveryRepository implements IPassiveDiscoveryRepository {
    private final SessionFactory sessionFactory;
    private final InstanceSettingsService instanceSettingsService;

    // Site manager id under which the default Passive Discovery Settings were stored before
    // they were moved to the local host manager's id.
    private static final String OLD_SITE_MANAGER_NAME = "remote1";

    public PassiveDiscoveryRepository(SessionFactory sessionFactory, InstanceSettingsService instanceSettingsService) {
        this.sessionFactory = sessionFactory;
        this.instanceSettingsService = instanceSettingsService;
    }

    @Transactional
    @Override
    public PassiveDiscoverySettings getPassiveDiscoverySettings(String siteManagerId) {
        // getCurrentSession needs a session bound to a running transaction, which the
        // @Transactional annotation on this method asks for.
        Criteria criteria = sessionFactory.getCurrentSession()
                .createCriteria(PassiveDiscoverySettings.class);

        criteria.add(Restrictions.eq("remoteSiteId", siteManagerId));

        // Returns null when no row matches, and Hibernate throws if more than one row has this
        // remoteSiteId.
        return (PassiveDiscoverySettings) criteria.uniqueResult();
    }

    @Transactional
    @Override
    public void setPassiveDiscoverySettings(PassiveDiscoverySettings newSettings) {
        PassiveDiscoverySettings oldSettings = getPassiveDiscoverySettings(newSettings.getRemoteSiteId());
        // When no row exists, the passed object is saved as a new row under its own remoteSiteId.
        if (oldSettings == null){
            sessionFactory.getCurrentSession().save(newSettings);
        } else {
            // Only these six fields are copied, and the loaded row keeps everything else. No
            // explicit update call is needed, because oldSettings was loaded in this session and
            // its changes are written at flush.
            oldSettings.setConnectionSettings(newSettings.getConnectionSettings());
            oldSettings.setMdnsPassiveDiscoveryEnabled(newSettings.getMdnsPassiveDiscoveryEnabled());
            oldSettings.setSlpPassiveDiscoveryEnabled(newSettings.getSlpPassiveDiscoveryEnabled());
            oldSettings.setDefaultV1V2ConnectionSettingsUsed(newSettings.getDefaultV1V2ConnectionSettingsUsed());
            oldSettings.setDefaultV3ConnectionSettingsUsed(newSettings.getDefaultV3ConnectionSettingsUsed());
            oldSettings.setDefaultHttpConnectionSettingsUsed(newSettings.getDefaultHttpConnectionSettingsUsed());
        }
    }

    @Override
    public PassiveDiscoverySettings getAndLockPassiveDiscoverySettings(String siteManagerId) {
        // LockOptions.UPGRADE asks the database for a row lock (SELECT ... FOR UPDATE where the
        // dialect supports it). get returns null when no row has this identifier.
        return (PassiveDiscoverySettings) sessionFactory.getCurrentSession().get(PassiveDiscoverySettings.class, siteManagerId,
                LockOptions.UPGRADE);
    }

    // Moves the default Passive Discovery Settings from the old site manager id
    // to the local host manager's id.
    @Transactional
    @Override
    public void updateDefaultPassiveDiscoverySettings() {

        PassiveDiscoverySettings oldSiteManagerSettings = getPassiveDiscoverySettings(OLD_SITE_MANAGER_NAME);

        // When no row exists under the old id, nothing is changed, so calling this again after the
        // move does nothing.
        if (oldSiteManagerSettings != null) {
            // The row is deleted and the same object is then saved under the new id, rather than
            // having its id changed in place.
            sessionFactory.getCurrentSession().delete(oldSiteManagerSettings);
            oldSiteManagerSettings.setRemoteSiteId(JMSConstants.LOCAL_DESTINATION_PREFIX +
                    instanceSettingsService.getInstance().getInstanceId());
            sessionFactory.getCurrentSession().save(oldSiteManagerSettings);
        }

    }
}
