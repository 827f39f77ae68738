/*
 * Lists installation task entities through the framework's Hibernate-backed listing service, which
 * supplies all of the querying behaviour. This class only sets that service up with the shared
 * session factory, log service and transaction manager, and sorts by id by default.
 */
package com.samsung.solution.app.clientswmgmt.central.dao.filemanagement.impl;

import com.samsung.solution.app.clientswmgmt.central.localapi.installation.tasks.SiteManagerInstallationTaskEntity;

import java.util.Arrays;
import java.util.List;

import net.xoaframework.listing.ListingOrder;
import net.xoaframework.solutionplatform.listing.HibernateListingService;

import org.hibernate.SessionFactory;
import org.osgi.service.log.LogService;
import org.springframework.transaction.PlatformTransactionManager;

public class SiteManagerTaskListingServiceImpl extends HibernateListingService<SiteManagerInstallationTaskEntity> {
    /**
     * The default ordering has a single key, on the id property, with its flag set to true.
     */
    private static final List<ListingOrder> DEFAULT_LISTING_ORDER = Arrays.asList(
            new ListingOrder("id", true));

    public SiteManagerTaskListingServiceImpl(SessionFactory sessionFactory, LogService logService,
            PlatformTransactionManager platformTransactionManager) {
        // The entity class is passed twice, along with its PROPERTY_IDS, the class's own name and
        // the default order, so every listing is built on the same Hibernate entity.
        super(logService,
                sessionFactory,
                platformTransactionManager,
                SiteManagerInstallationTaskEntity.class,
                true,
                SiteManagerInstallationTaskEntity.class,
                SiteManagerInstallationTaskEntity.PROPERTY_IDS,
                "Samsung.UniThru",
                SiteManagerTaskListingServiceImpl.class.getName(),
                DEFAULT_LISTING_ORDER
                );
    }
}
