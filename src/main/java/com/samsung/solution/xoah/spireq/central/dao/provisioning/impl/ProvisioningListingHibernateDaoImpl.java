/*
 * Serves DataProvisionInfoExt records as a listing by configuring the framework's
 * HibernateListingService base class. The constructor passes the entity class, its property ids
 * and a default order on the "id" property. All listing behaviour comes from the base class; this
 * class adds only a debug log line in initialized().
 */
package com.samsung.solution.xoah.spireq.central.dao.provisioning.impl;

import com.samsung.solutions.xoah.spireq.central.localapi.provisioning.DataProvisionInfoExt;

import java.util.Arrays;
import java.util.List;

import net.xoaframework.listing.ListingOrder;
import net.xoaframework.solutionplatform.listing.HibernateListingService;

import org.hibernate.SessionFactory;
import org.osgi.service.log.LogService;
import org.springframework.transaction.PlatformTransactionManager;

public class ProvisioningListingHibernateDaoImpl extends HibernateListingService<DataProvisionInfoExt> {
    
    private LogService logService;
    /**
     * One shared, fixed-size order list holding the "id" property with the flag set to true,
     * handed to the base class as its default listing order.
     */
    private static final List<ListingOrder> defaultListingOrder = Arrays.asList(new ListingOrder("id", true));
    
    public ProvisioningListingHibernateDaoImpl(SessionFactory sessionFactory, LogService logService,
            PlatformTransactionManager platformTransactionManager) {
        // DataProvisionInfoExt.class is passed both as the listed type and as the mapped class,
        // since the entity has no separate interface here.
        super(logService, sessionFactory, platformTransactionManager, DataProvisionInfoExt.class, true,
                DataProvisionInfoExt.class, DataProvisionInfoExt.propertyIds, "Samsung.UniThru",
                ProvisioningListingHibernateDaoImpl.class.getName(), defaultListingOrder);
        this.logService = logService;
    }

    public void initialized() {
        logService.log(LogService.LOG_DEBUG, "EventListingHibernateDaoImpl(initialized)");
    }
}
