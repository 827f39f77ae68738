/*
 * Lists driver file information by configuring the Hibernate-based listing base class, which does
 * all querying, filtering and ordering. The constructor only forwards its collaborators and fixed
 * settings to that base class.
 */
package com.samsung.solution.app.clientswmgmt.central.dao.filemanagement.impl;

import com.samsung.solution.app.clientswmgmt.central.localapi.filemanagement.IDriverFileInfo;
import com.samsung.solution.app.clientswmgmt.central.localapi.filemanagement.impl.ApplicationFileInfo;
import com.samsung.solution.app.clientswmgmt.central.localapi.filemanagement.impl.DriverFileInfo;

import java.util.Arrays;
import java.util.List;

import net.xoaframework.listing.ListingOrder;
import net.xoaframework.solutionplatform.listing.HibernateListingService;

import org.hibernate.SessionFactory;
import org.osgi.service.log.LogService;
import org.springframework.transaction.PlatformTransactionManager;

/**
 * Listing service for the driver file information.
 * 
 */
public class DriverFileManagerListingServiceImpl extends HibernateListingService<IDriverFileInfo> {

    /**
     * The default sort is a single ListingOrder on the "id" property. It is built once and shared
     * by every instance.
     */
    private static final List<ListingOrder> DEFAULT_LISTING_ORDER = Arrays.asList(new ListingOrder(
            "id", true));

    public DriverFileManagerListingServiceImpl(SessionFactory sessionFactory, LogService logService,
            PlatformTransactionManager platformTransactionManager) {
        // The base class takes the log service before the session factory, the reverse of this
        // constructor's order. This class's own name is passed along with the entity classes,
        // DriverFileInfo.PROPERTY_IDS and the default order.
        super(logService, sessionFactory, platformTransactionManager, ApplicationFileInfo.class,
                true, DriverFileInfo.class, DriverFileInfo.PROPERTY_IDS, "Samsung.UniThru",
                DriverFileManagerListingServiceImpl.class.getName(), DEFAULT_LISTING_ORDER);

    }
}
