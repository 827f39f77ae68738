/*
 * Provides a listing service over file groups by configuring the Hibernate-based listing base
 * class, which supplies all querying, filtering and ordering. FileGroupDaoImpl builds a new
 * instance each time it needs one.
 */
package com.samsung.solution.app.clientswmgmt.central.dao.filemanagement.impl;

import com.samsung.solution.app.clientswmgmt.central.localapi.filemanagement.IFileGroup;

import java.util.Arrays;
import java.util.List;

import net.xoaframework.listing.ListingOrder;
import net.xoaframework.solutionplatform.listing.HibernateListingService;

import org.hibernate.SessionFactory;
import org.osgi.service.log.LogService;
import org.springframework.transaction.PlatformTransactionManager;

public class FileGroupListingServiceImpl extends HibernateListingService<IFileGroup> {

    /**
     * The default sort is a single entry on the "id" property, shared by all instances.
     */
    private static final List<ListingOrder> DEFAULT_LISTING_ORDER = Arrays.asList(new ListingOrder(
            "id", true));

    public FileGroupListingServiceImpl(SessionFactory sessionFactory, LogService logService,
            PlatformTransactionManager platformTransactionManager) {
        // IFileGroup is given in both class slots with IFileGroup.PROPERTY_IDS; the log service
        // comes before the session factory in the base class's order.
        super(logService, sessionFactory, platformTransactionManager, IFileGroup.class, true,
                IFileGroup.class, IFileGroup.PROPERTY_IDS, "Samsung.UniThru",
                FileGroupListingServiceImpl.class.getName(), DEFAULT_LISTING_ORDER);

    }

}
