/*
 * Stores and lists connection settings per managed domain through Hibernate, encrypting secret
 * fields before they are saved and decrypting them after they are read. A save encrypts the
 * setting first, then saves a new persistent entity of the matching concrete class tagged with the
 * managed domain id. Reads by domain, and the inherited listing, pass every result through
 * decryption before returning it. Deletion loads a domain's settings and deletes them one at a
 * time. Each transactional method joins a caller's Spring transaction if one exists (SUPPORTS) and
 * works on the SessionFactory's current session.
 */
package com.samsung.solution.app.devicemgt.central.dao.connectionsettings;

import com.samsung.solution.app.devicemgt.central.localapi.dao.IConnectionSettingsRepository;
import com.samsung.solution.app.devicemgt.central.localapi.dao.IDeviceConnectionSettingsEncryptionService;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.connection.ConnectionSetting;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.connection.HttpConnectionSetting;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.connection.LocalDeviceConnectionSetting;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.connection.SnmpV1Setting;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.connection.SnmpV2Setting;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.connection.SnmpV3Setting;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;

import net.xoaframework.devicemanagement.types.ILocalDeviceConnectionSetting;
import net.xoaframework.ext.types.IConnectionSetting;
import net.xoaframework.ext.types.IProperty;
import net.xoaframework.ext.types.ISnmpV1ConnectionSetting;
import net.xoaframework.ext.types.ISnmpV2ConnectionSetting;
import net.xoaframework.ext.types.ISnmpV3ConnectionSetting;
import net.xoaframework.ext.types.ITcpIpConnectionSetting;
import net.xoaframework.ext.types.PropertyImpl;
import net.xoaframework.listing.IQueryFilter;
import net.xoaframework.listing.ListingOrder;
import net.xoaframework.solutionplatform.listing.HibernateListingService;

import org.hibernate.SessionFactory;
import org.hibernate.criterion.Restrictions;
import org.osgi.service.log.LogService;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

public class ConnectionSettingsRepository extends HibernateListingService<IConnectionSetting> implements
        IConnectionSettingsRepository {

    /**
     * Only these two properties are handed to the base class as supported listing properties; the
     * set is built once and shared.
     */
    private final static Collection<IProperty<?>> SUPPORTED_PROPERTIES = new HashSet<IProperty<?>>(Arrays
            .<IProperty<?>> asList(new PropertyImpl("managedDomainResourceId"),
                    new PropertyImpl("connectionSettingsInterfaceName")));
    /**
     * Kept here because the domain-specific methods query the current session directly instead of
     * going through the base class.
     */
    private final SessionFactory sessionFactory;
    private final IDeviceConnectionSettingsEncryptionService encryptionService;

    public ConnectionSettingsRepository(final IDeviceConnectionSettingsEncryptionService encryptionService,
            final LogService logService, final SessionFactory sessionFactory,
            final PlatformTransactionManager transactionManager, final String providerId, final String serviceId) {
        // Listings are read from the ConnectionSetting mapping and ordered by resourceId by
        // default.
        super(logService, sessionFactory, transactionManager, IConnectionSetting.class, true,
                ConnectionSetting.class, SUPPORTED_PROPERTIES, providerId, serviceId,
                Arrays.asList(new ListingOrder("resourceId", true)));
        this.encryptionService = encryptionService;
        this.sessionFactory = sessionFactory;
    }

    @Override
    @Transactional(propagation = Propagation.SUPPORTS, readOnly = true)
    public Collection<IConnectionSetting> loadAllDeviceConnectionSettingsForManagedDomain(
            final Long managedDomainResourceId) {
        // A Criteria query on managedDomainResourceId, marked cacheable so Hibernate may reuse the
        // result from its query cache. The decrypted values are set on newly built settings, not
        // on the loaded entities.
        @SuppressWarnings("unchecked")
        final Collection<IConnectionSetting> connectionSettings = sessionFactory.getCurrentSession()
                .createCriteria(ConnectionSetting.class)
                .add(Restrictions.eq("managedDomainResourceId", managedDomainResourceId)).setCacheable(true).list();

        return encryptionService.decryptDeviceConnectionSettings(connectionSettings);
    }

    @Transactional(propagation = Propagation.SUPPORTS)
    public void saveDefaultConnectionSetting(final IConnectionSetting setting, final Long managedDomainId) {
        // Encrypts before anything is saved. An encryption failure throws IllegalStateException,
        // so nothing is stored for that setting.
        final IConnectionSetting connectionSetting = encryptionService.encryptDeviceConnectionSettings(setting);
        // Uses the same type order as the encryption service. A setting matching none of these
        // types is skipped without error.
        if (connectionSetting instanceof ISnmpV2ConnectionSetting) {
            sessionFactory.getCurrentSession().save(
                    new SnmpV2Setting((ISnmpV2ConnectionSetting) connectionSetting, managedDomainId));
        } else if (connectionSetting instanceof ISnmpV1ConnectionSetting) {
            sessionFactory.getCurrentSession().save(
                    new SnmpV1Setting((ISnmpV1ConnectionSetting) connectionSetting, managedDomainId));
        } else if (connectionSetting instanceof ISnmpV3ConnectionSetting) {
            sessionFactory.getCurrentSession().save(
                    new SnmpV3Setting((ISnmpV3ConnectionSetting) connectionSetting, managedDomainId));
        } else if (connectionSetting instanceof ITcpIpConnectionSetting) {
            sessionFactory.getCurrentSession().save(
                    new HttpConnectionSetting((ITcpIpConnectionSetting) connectionSetting, managedDomainId));
        } else if (connectionSetting instanceof ILocalDeviceConnectionSetting) {
            sessionFactory.getCurrentSession().save(
                    new LocalDeviceConnectionSetting((ILocalDeviceConnectionSetting) connectionSetting,
                            managedDomainId));
        }
    }

    @Transactional(propagation = Propagation.SUPPORTS)
    public void deleteConnectionSettingsForManagedDomain(final Long managedDomainResourceId) {
        // Settings are loaded and deleted as individual entities, not by a bulk query, so each
        // deletion goes through the session.
        final Collection<?> settings = sessionFactory.getCurrentSession()
                .createCriteria(ConnectionSetting.class)
                .add(Restrictions.eq("managedDomainResourceId", managedDomainResourceId)).list();

        if (settings != null) {
            for (Object setting : settings) {
                sessionFactory.getCurrentSession().delete(setting);
            }
        }
    }

    @Transactional(propagation = Propagation.SUPPORTS)
    public void saveDefaultConnectionSettings(final Collection<IConnectionSetting> allConnectionSettings,
            final Long managedDomainResourceId) {
        // A null collection is ignored. Each element is saved through saveDefaultConnectionSetting
        // under the same managed domain id, and a failure on one element stops the loop after the
        // earlier ones have been saved.
        if (allConnectionSettings != null) {
            for (IConnectionSetting connectionSetting : allConnectionSettings) {
                saveDefaultConnectionSetting(connectionSetting, managedDomainResourceId);
            }
        }
    }

    @Override
    public List<IConnectionSetting> getListing(final IQueryFilter queryFilter) {

        // The base listing returns the stored, encrypted settings. Each is decrypted into the
        // result list in the same order, and an element that fails to decrypt appears in its
        // stored form.
        final List<IConnectionSetting> connectionSettings = super.getListing(queryFilter);

        final List<IConnectionSetting> result = new ArrayList<IConnectionSetting>();
        for (IConnectionSetting connectionSetting : connectionSettings) {
            result.add(encryptionService.decryptDeviceConnectionSettings(connectionSetting));
        }

        return result;
    }
}
