/*
 * Lists ApplicationInstallationTaskEntity rows through the inherited HibernateListingService,
 * which runs the queries. The same entity class serves as both the listed type and the class
 * handed to the base. The constructor only forwards its collaborators, the entity's PROPERTY_IDS,
 * this class's name and a default order.
 */
package com.samsung.solution.app.clientswmgmt.central.dao.filemanagement.impl;

import com.samsung.solution.app.clientswmgmt.central.localapi.installation.tasks.ApplicationInstallationTaskEntity;

import java.util.Arrays;
import java.util.List;

import net.xoaframework.listing.ListingOrder;
import net.xoaframework.solutionplatform.listing.HibernateListingService;

import org.hibernate.SessionFactory;
import org.osgi.service.log.LogService;
import org.springframework.transaction.PlatformTransactionManager;

/**
 * List application installation task infos with XOA list services.
 */
public class ApplicationInstallationTaskListingServiceImpl extends
        HibernateListingService<ApplicationInstallationTaskEntity> {

    /**
     * Single ordering on the id property, built once and shared by all instances as the base's
     * default order.
     */
    private static final List<ListingOrder> DEFAULT_LISTING_ORDER = Arrays.asList(new ListingOrder[] { new ListingOrder(
                    "id",
                    true)
    });

    public ApplicationInstallationTaskListingServiceImpl(SessionFactory sessionFactory,
            LogService logService, PlatformTransactionManager platformTransactionManager) {
        // Arguments are reordered for the base, with the log service first, and
        // ApplicationInstallationTaskEntity.class fills both of the base's class slots.
        super(logService, sessionFactory, platformTransactionManager,
                ApplicationInstallationTaskEntity.class, true, ApplicationInstallationTaskEntity.class,
                ApplicationInstallationTaskEntity.PROPERTY_IDS, "Samsung.UniThru",
                ApplicationInstallationTaskListingServiceImpl.class.getName(),
                DEFAULT_LISTING_ORDER);
    }
}
