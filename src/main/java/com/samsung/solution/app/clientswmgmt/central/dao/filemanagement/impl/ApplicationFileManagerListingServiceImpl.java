/*
 * Lists stored ApplicationFileInfo entities as IApplicationFileInfo through the inherited
 * HibernateListingService, which does all the querying. This subclass only passes in the session
 * factory, log service and transaction manager it receives, the concrete entity class, the ids in
 * ApplicationFileInfo.PROPERTY_IDS, its own class name and a default order.
 */
package com.samsung.solution.app.clientswmgmt.central.dao.filemanagement.impl;

import com.samsung.solution.app.clientswmgmt.central.localapi.filemanagement.IApplicationFileInfo;
import com.samsung.solution.app.clientswmgmt.central.localapi.filemanagement.impl.ApplicationFileInfo;

import java.util.Arrays;
import java.util.List;

import net.xoaframework.listing.ListingOrder;
import net.xoaframework.solutionplatform.listing.HibernateListingService;

import org.hibernate.SessionFactory;
import org.osgi.service.log.LogService;
import org.springframework.transaction.PlatformTransactionManager;

/**
 * List application file infos with XOA list services.
 */
public class ApplicationFileManagerListingServiceImpl extends
        HibernateListingService<IApplicationFileInfo> {

    /**
     * One fixed ordering on the id property, built once and shared by every instance as the
     * default order handed to the base.
     */
    private static final List<ListingOrder> DEFAULT_LISTING_ORDER = Arrays.asList(new ListingOrder[] {
            new ListingOrder("id", true) });

    public ApplicationFileManagerListingServiceImpl(SessionFactory sessionFactory,
            LogService logService, PlatformTransactionManager platformTransactionManager) {
        // The base constructor takes the log service first, unlike this constructor, and receives
        // ApplicationFileInfo.class in two separate slots.
        super(logService, sessionFactory, platformTransactionManager, ApplicationFileInfo.class,
                true, ApplicationFileInfo.class, ApplicationFileInfo.PROPERTY_IDS,
                "Samsung.UniThru",
                ApplicationFileManagerListingServiceImpl.class.getName(),
                DEFAULT_LISTING_ORDER);
    }
}
