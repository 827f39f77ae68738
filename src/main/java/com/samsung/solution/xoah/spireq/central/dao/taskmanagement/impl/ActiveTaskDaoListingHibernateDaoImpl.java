package com.samsung.solution.xoah.spireq.central.dao.taskmanagement.impl;

import com.samsung.solutions.xoah.spireq.central.localapi.taskmanagement.IActiveTaskDao;

import java.util.Arrays;
import java.util.List;

import net.xoaframework.listing.ListingOrder;
import net.xoaframework.solutionplatform.listing.HibernateListingService;

import org.hibernate.SessionFactory;
import org.osgi.service.log.LogService;
import org.springframework.transaction.PlatformTransactionManager;

/**
 * Implementation of listing for the IActiveTaskDao interface.
 * 
 */

public class ActiveTaskDaoListingHibernateDaoImpl extends HibernateListingService<IActiveTaskDao>
{
    /**
     * Default listing order sorts by resourceId, ascending if the flag means ascending; used when
     * a caller gives no order of its own.
     */
    private static final List<ListingOrder> defaultListingOrder = Arrays.asList(new ListingOrder(
            "resourceId", true));

    private final LogService logService;

    /**
     * Constructor of the interface implementation.
     * 
     * @param sessionFactory_p
     *            The session factory to be used for database operations
     * @param logService_p
     *            The log service to be used within the instance
     * @param transactionManager_p
     *            The transaction manager to be used within the instance
     */
    public ActiveTaskDaoListingHibernateDaoImpl(final SessionFactory sessionFactory_p,
            final LogService logService_p, final PlatformTransactionManager transactionManager_p)
    {
        // The base listing is bound to ActiveTaskImpl as the stored entity and to the
        // IActiveTaskDao property ids, so queries may only name those properties.
        super(logService_p, sessionFactory_p, transactionManager_p, IActiveTaskDao.class, true,
                ActiveTaskImpl.class, IActiveTaskDao.IActiveTaskDaoPropertyIds.propertyIds,
                "Samsung.UniThru", ActiveTaskDaoListingHibernateDaoImpl.class.getName(),
                defaultListingOrder);

        // Kept separately because initialized() logs through it.
        logService = logService_p;
    }

    /**
     * Only writes a debug line; it does no setup of its own.
     */
    public void initialized()
    {
        logService.log(LogService.LOG_DEBUG, "ActiveTaskListingHibernateDaoImpl(initialized)");
    }
}
