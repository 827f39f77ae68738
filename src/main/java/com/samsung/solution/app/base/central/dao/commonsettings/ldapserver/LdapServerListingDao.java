/*
 * Serves BeLdapServerConfig rows as a listing of ILdapServerSettings on top of
 * CommonSettingsAbstractHibernateListingDao. getPropertiesClass points the base class at this
 * class, where the four constants marked ListingProperty are declared, and RESOURCE_ID names the
 * id property. Each public read runs the base class read inside a read-only transaction: three
 * through Transactional on the Spring proxy, and getListing with a filter through a
 * TransactionTemplate, because that one is reached on the object itself. The remaining methods
 * return fixed descriptors of the listing.
 */
package com.samsung.solution.app.base.central.dao.commonsettings.ldapserver;

import com.samsung.solution.app.base.central.dao.commonsettings.CommonSettingsAbstractHibernateListingDao;
import com.samsung.solution.app.base.central.localapi.commonsettings.ldapserver.impl.BeLdapServerConfig;
import com.samsung.solution.app.base.central.localapi.commonsettings.properties.ListingProperty;

import java.util.List;

import net.xoaframework.ext.types.ILdapServerSettings;
import net.xoaframework.ext.types.IProperty;
import net.xoaframework.listing.DataModelEnum;
import net.xoaframework.listing.IQueryFilter;

import org.hibernate.SessionFactory;
import org.osgi.service.log.LogService;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.support.TransactionCallback;
import org.springframework.transaction.support.TransactionTemplate;

/**
 * The listing of the LDAP servers of the managed domains (resource ILdapServerSettings), through which the user
 * management, device discovery and job accounting find the servers configured in the common settings.
 */
public class LdapServerListingDao extends CommonSettingsAbstractHibernateListingDao<ILdapServerSettings> {

    /**
     * Each constant reuses the property id declared on ILdapServerSettings, so the names used in
     * queries are the resource interface's own names.
     */
    @ListingProperty
    public static final IProperty<Long> RESOURCE_ID = ILdapServerSettings.ILdapServerSettingsPropertyIds.ResourceId;
    @ListingProperty
    public static final IProperty<Long> MANAGED_DOMAIN_RESOURCE_ID = ILdapServerSettings.ILdapServerSettingsPropertyIds.ManagedDomainResourceId;
    @ListingProperty
    public static final IProperty<String> SERVER_ADDRESS = ILdapServerSettings.ILdapServerSettingsPropertyIds.ServerAddress;
    @ListingProperty
    public static final IProperty<Integer> PORT = ILdapServerSettings.ILdapServerSettingsPropertyIds.Port;

    /**
     * Given at construction and returned unchanged by getProviderId.
     */
    private final String providerId;

    /** The listing's iterator reads its pages through this object itself, past the transactional proxy. */
    private final TransactionTemplate readTransaction;

    public LdapServerListingDao(SessionFactory sessionFactory, LogService logService, String providerId,
            PlatformTransactionManager transactionManager) {
        super(sessionFactory, logService);
        this.providerId = providerId;
        // The template uses Spring's default propagation, so it joins a transaction that is
        // already running or starts one.
        this.readTransaction = new TransactionTemplate(transactionManager);
        // Matches the readOnly flag of the Transactional reads, so every path reads the same way.
        this.readTransaction.setReadOnly(true);
    }

    @Override
    protected Class<?> getPropertiesClass() {
        return LdapServerListingDao.class;
    }

    @Override
    protected Class<?> getListingClass() {
        // The entity class whose rows the base class queries and returns.
        return BeLdapServerConfig.class;
    }

    @Override
    protected String getListingClassIdPropertyName() {
        // Id lookups use the same property name as the RESOURCE_ID listing property.
        return RESOURCE_ID.getId();
    }

    /* The callers of the listing hold no transaction: the reads of the base class run in one of their own. */

    @Override
    @Transactional(readOnly = true)
    public List<ILdapServerSettings> getListing() {
        // Transactional only takes effect when the call passes through the Spring proxy; a call
        // from inside this object skips it.
        return super.getListing();
    }

    @Override
    public List<ILdapServerSettings> getListing(final IQueryFilter queryFilter) {
        // The callback's result is returned as is; an exception thrown inside it rolls the
        // transaction back and propagates to the caller.
        return readTransaction.execute(new TransactionCallback<List<ILdapServerSettings>>() {
            public List<ILdapServerSettings> doInTransaction(TransactionStatus status) {
                // The qualified super is needed because, inside the anonymous class, plain super
                // would refer to the callback's own supertype.
                return LdapServerListingDao.super.getListing(queryFilter);
            }
        });
    }

    @Override
    @Transactional(readOnly = true)
    public List<ILdapServerSettings> getListingByProperty(String property, Object value) {
        return super.getListingByProperty(property, value);
    }

    @Override
    @Transactional(readOnly = true)
    public ILdapServerSettings getResourceById(String resourcePropertyName, Object resourceId) {
        return super.getResourceById(resourcePropertyName, resourceId);
    }

    public String getId() {
        // Returns the same interface name as getResourceClassName.
        return ILdapServerSettings.class.getName();
    }

    public String getProviderId() {
        return providerId;
    }

    public String getResourceClassName() {
        return ILdapServerSettings.class.getName();
    }

    public boolean isPrimary() {
        return true;
    }

    public DataModelEnum getDataModel() {
        return DataModelEnum.OneToOne;
    }
}
