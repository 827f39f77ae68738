/*
 * Reads and writes one stored flag that says whether trouble traps are listened to. The read takes
 * the first stored row and falls back to true when there is none. The write updates the row it
 * finds or creates one when none exists.
 */
package com.samsung.solution.app.devicemgt.central.dao.troublemgt;

import com.samsung.solution.app.devicemgt.central.localapi.troublemgt.ITrapSettingsRepository;
import com.samsung.solution.app.devicemgt.central.localapi.troublemgt.model.TroubleTrapsListenOption;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.SessionFactory;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

public class TrapSettingsRepository implements ITrapSettingsRepository {
    
    private SessionFactory sessionFactory;

    public TrapSettingsRepository(SessionFactory sessionFactory) {
        this.sessionFactory = sessionFactory;
    }

    @Override
    @Transactional(propagation = Propagation.SUPPORTS)
    public Boolean getTroubleTrapsListenOption(Long managedDomainId) {
        Criteria criteria = sessionFactory.getCurrentSession().createCriteria(TroubleTrapsListenOption.class);
        List<TroubleTrapsListenOption> list = criteria.list();
        
        // With no stored row the answer is true, so traps count as listened to until a value is
        // saved.
        if (list != null && list.size() > 0) {
            return list.get(0).getListenTraps();
        }
        
        return true;
    }

    /** Stored in a transaction of its own when the caller holds none, so the site managers are sent what is stored. */
    @Override
    @Transactional
    public void setTroubleTrapsListenOption(Boolean option, Long managedDomainId) {
        Criteria criteria = sessionFactory.getCurrentSession().createCriteria(TroubleTrapsListenOption.class);
        // uniqueResult expects at most one row and throws if more are stored. The loaded row is
        // persistent, so setting its flag is written at flush or commit without an explicit save.
        TroubleTrapsListenOption listenOption = (TroubleTrapsListenOption) criteria.uniqueResult();
        
        if (listenOption != null) {
            listenOption.setListenTraps(option);
        } else {
            TroubleTrapsListenOption newOption = new TroubleTrapsListenOption();
            newOption.setListenTraps(option);
            sessionFactory.getCurrentSession().save(newOption);
        }
    }

}
