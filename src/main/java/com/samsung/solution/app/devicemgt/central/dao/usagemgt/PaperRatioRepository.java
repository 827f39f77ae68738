package com.samsung.solution.app.devicemgt.central.dao.usagemgt;

import com.samsung.solution.app.devicemgt.central.localapi.usagemgt.dao.IPaperRatioRepository;
import com.samsung.solution.app.devicemgt.central.localapi.usagemgt.model.PaperRatio;

import org.hibernate.SessionFactory;
import org.springframework.transaction.annotation.Transactional;

/**
 * Hibernate repository of the paper ratios, one row per managed domain (keyed by its id).
 */
public class PaperRatioRepository implements IPaperRatioRepository {

    private final SessionFactory sessionFactory;

    public PaperRatioRepository(SessionFactory sessionFactory) {
        this.sessionFactory = sessionFactory;
    }

    /** The returned entry is attached to the session, so a changed value is stored on commit. */
    @Override
    @Transactional(readOnly = true)
    public PaperRatio get(long managedDomainResourceId) {
        // Session.get returns null when the managed domain has no row. The id is boxed because the
        // entity key is a Long.
        return (PaperRatio) sessionFactory.getCurrentSession().get(PaperRatio.class, Long.valueOf(managedDomainResourceId));
    }

    @Override
    @Transactional
    public void save(PaperRatio paperRatio) {
        // save makes the entry persistent as a new row. To change an existing ratio, change the
        // entry returned by get inside a transaction.
        sessionFactory.getCurrentSession().save(paperRatio);
    }
}
