/*
 * Provides a listing service over DriverInstallationTaskEntity rows by configuring the
 * Hibernate-based listing base class, which supplies all querying, filtering and ordering. The
 * constructor takes its collaborators as arguments and hands them on in the base class's own
 * parameter order, which differs from this constructor's.
 */
package com.samsung.solution.app.clientswmgmt.central.dao.filemanagement.impl;

import com.samsung.solution.app.clientswmgmt.central.localapi.installation.tasks.DriverInstallationTaskEntity;

import java.util.Arrays;
import java.util.List;

import net.xoaframework.listing.ListingOrder;
import net.xoaframework.solutionplatform.listing.HibernateListingService;

import org.hibernate.SessionFactory;
import org.osgi.service.log.LogService;
import org.springframework.transaction.PlatformTransactionManager;

/**
 * 
 * ListingService for {@link DriverInstallationTaskEntity}
 * 
 */
public class DriverInstallationTaskListingServiceImpl extends
        HibernateListingService<DriverInstallationTaskEntity>
{

    /**
     * The default sort is a single entry on the "id" property, shared by all instances.
     */
    private static final List<ListingOrder> DEFAULT_LISTING_ORDER = Arrays.asList(new ListingOrder(
            "id", true));

    public DriverInstallationTaskListingServiceImpl(SessionFactory sessionFactory,
            LogService logService, PlatformTransactionManager platformTransactionManager) {
        // The entity class is given in both class slots, together with its PROPERTY_IDS, and this
        // class's own name is passed as well.
        super(logService, sessionFactory, platformTransactionManager,
                DriverInstallationTaskEntity.class, true, DriverInstallationTaskEntity.class,
                DriverInstallationTaskEntity.PROPERTY_IDS, "Samsung.UniThru",
                DriverInstallationTaskListingServiceImpl.class.getName(), DEFAULT_LISTING_ORDER);
    }

}
