/*
 * Keeps a per-managed-domain reset flag for the regular data collection tasks in a
 * Hibernate-mapped Reset row keyed by the domain id. Both methods read that row with an upgrade
 * (row-level write) lock inside a Spring transaction, so a check and a concurrent set for the same
 * domain wait for each other until commit.
 */
package com.samsung.solution.app.devicemgt.central.dao.datacollection;

import com.samsung.solution.app.devicemgt.central.localapi.datacollection.IRegularDataCollectionRepository;
import com.samsung.solution.app.devicemgt.central.localapi.datacollection.Reset;

import org.hibernate.LockOptions;
import org.hibernate.SessionFactory;
import org.osgi.service.log.LogService;
import org.springframework.transaction.annotation.Transactional;

public class RegularDataCollectionRepository implements IRegularDataCollectionRepository
{

    private final LogService logService;

    private final SessionFactory sessionFactory;

    public RegularDataCollectionRepository(SessionFactory sessionFactory, LogService logService)
    {
        this.sessionFactory = sessionFactory;
        this.logService = logService;
    }

    @Override
    @Transactional
    public boolean checkWhetherWeShouldReset(Long managedDomainId)
    {
        // A domain with no stored row counts as needing a reset, so a domain never seen before
        // returns true.
        Reset reset = (Reset) this.sessionFactory.getCurrentSession().get(Reset.class, managedDomainId, LockOptions.UPGRADE);
        if (reset == null) {
            return true;
        } else {
            return reset.isReset();
        }
    }

    @Override
    @Transactional
    public void setReset(Long managedDomainId, boolean reset)
    {
        Reset resetStored = (Reset) this.sessionFactory.getCurrentSession().get(Reset.class, managedDomainId, LockOptions.UPGRADE);
        if (resetStored == null) {
            // A missing row is inserted. An existing row is a managed entity, so changing its flag
            // is enough for Hibernate to write it at commit.
            this.sessionFactory.getCurrentSession().save(new Reset(managedDomainId, reset));
        } else {
            resetStored.setReset(reset);
        }
        
        if (reset) {
            this.logService.log(LogService.LOG_INFO, "The datacollection regular tasks to be reset");
        }
    }
}
