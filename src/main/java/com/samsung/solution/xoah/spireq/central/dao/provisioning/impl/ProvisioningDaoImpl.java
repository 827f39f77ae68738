/*
 * Stores, changes, removes and looks up DataProvisionInfoExt records through the Hibernate session
 * bound to the current transaction. Each data method is @Transactional, so getCurrentSession() has
 * a session to return; initialized() only writes an info line to the log service.
 */
package com.samsung.solution.xoah.spireq.central.dao.provisioning.impl;

import com.samsung.solutions.xoah.spireq.central.localapi.provisioning.DataProvisionInfoExt;
import com.samsung.solutions.xoah.spireq.central.localapi.provisioning.IProvisioningDao;

import org.hibernate.Criteria;
import org.hibernate.SessionFactory;
import org.hibernate.criterion.Restrictions;
import org.osgi.service.log.LogService;
import org.springframework.transaction.annotation.Transactional;

public class ProvisioningDaoImpl implements IProvisioningDao {
    private LogService logService;
    private SessionFactory sessionFactory;
    
    public ProvisioningDaoImpl(final LogService logService, final SessionFactory sessionFactory) {
        this.logService = logService;
        this.sessionFactory = sessionFactory;
    }

    /**
     * The transaction opened by this annotation is what binds the session that getCurrentSession()
     * returns; save() inserts the record as a new row.
     */
    @Transactional
    @Override
    public void saveProvisioningInfo(DataProvisionInfoExt provisionInfo) {
        sessionFactory.getCurrentSession().save(provisionInfo);
    }
    
    @Transactional
    @Override
    public void updateProvisioningInfo(DataProvisionInfoExt provisionInfo) {
        // update() writes the state of the given record to its existing row.
        sessionFactory.getCurrentSession().update(provisionInfo);
    }
    
    @Transactional
    @Override
    public void deleteProvisioningInfo(DataProvisionInfoExt provisionInfo) {
        sessionFactory.getCurrentSession().delete(provisionInfo);
    }

    @Transactional
    @Override
    public DataProvisionInfoExt getProvisioningInfoByResourceClassName(String resourceClassName) {
        // The criteria match on the resourceClassName property, so the result comes back as a
        // DataProvisionInfoExt without further mapping.
        Criteria criteria = sessionFactory.getCurrentSession().createCriteria(DataProvisionInfoExt.class);
        criteria.add(Restrictions.eq("resourceClassName", resourceClassName));
        // uniqueResult() returns null when no row matches and throws when more than one row
        // matches, so a resource class name is expected to identify at most one record.
        return (DataProvisionInfoExt)criteria.uniqueResult();
    }

    public void initialized() {
        logService.log(LogService.LOG_INFO, "ProvisioningDaoImpl initialized.");
    }
    
}
