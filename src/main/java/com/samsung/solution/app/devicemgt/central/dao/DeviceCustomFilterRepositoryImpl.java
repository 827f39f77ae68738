/*
 * Stores, reads, updates and deletes CustomFilter entities through the Hibernate session bound to
 * the current Spring-managed transaction. Each public method runs in a transaction of its own
 * unless the caller already has one. updateCustomFilter reuses getCustomFilter to read the stored
 * filter again under a write lock. It then copies the editable fields onto that filter and removes
 * a replaced junction before writing.
 */
package com.samsung.solution.app.devicemgt.central.dao;

import com.samsung.solution.app.devicemgt.central.dao.utils.ServiceUtils;
import com.samsung.solution.app.devicemgt.central.localapi.dao.IDeviceCustomFilterRepository;
import com.samsung.solution.app.devicemgt.central.localapi.dao.model.CustomFilter;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.LockOptions;
import org.hibernate.SessionFactory;
import org.hibernate.criterion.Restrictions;
import org.osgi.service.log.LogService;
import org.springframework.dao.DataRetrievalFailureException;
import org.springframework.transaction.annotation.Transactional;

/**
 * Implementation of repository to work with {@link CustomFilter} entities.
 */
public class DeviceCustomFilterRepositoryImpl implements IDeviceCustomFilterRepository {

    private final SessionFactory sessionFactory;

    public DeviceCustomFilterRepositoryImpl(SessionFactory sessionFactory) {
        this.sessionFactory = sessionFactory;
    }

    @Transactional
    @Override
    public void addCustomFilter(CustomFilter customFilter) {
        ServiceUtils.getLogService().log(LogService.LOG_DEBUG, "Create new custom filter");
        sessionFactory.getCurrentSession().save(customFilter);
    }

    @Transactional
    @Override
    public void deleteCustomFilter(Long id) {
        ServiceUtils.getLogService().log(LogService.LOG_DEBUG, "Delete custom filter: " + String.valueOf(id));
        // load returns a proxy without querying, so a missing id does not yield null here;
        // Hibernate raises an exception instead when the delete resolves the proxy.
        CustomFilter customFilter = (CustomFilter) sessionFactory.getCurrentSession().load(CustomFilter.class, id);
        sessionFactory.getCurrentSession().delete(customFilter);
    }

    @Transactional(readOnly = true)
    @Override
    public List<CustomFilter> getCustomFilters(Long managedDomainResourceId) {
        ServiceUtils.getLogService().log(LogService.LOG_DEBUG,
                                         "Get custom filters for managed domain: "
                                                            + String.valueOf(managedDomainResourceId));
        Criteria criteria = sessionFactory.getCurrentSession().createCriteria(CustomFilter.class);
        // Only filters whose managedDomainResourceId equals the argument are returned; no match
        // gives an empty list.
        criteria.add(Restrictions.eq("managedDomainResourceId", managedDomainResourceId));
        return (List<CustomFilter>) criteria.list();
    }

    @Transactional
    @Override
    public CustomFilter getCustomFilter(Long id, boolean readOnly) {
        ServiceUtils.getLogService().log(LogService.LOG_DEBUG,
                                         "Load custom filter: " + String.valueOf(id) + " readOnly: " + readOnly);
        // UPGRADE requests a pessimistic row lock (SELECT ... FOR UPDATE) held until the
        // transaction ends, so a caller that will modify the filter holds off concurrent writers;
        // NONE reads without locking. A missing id returns null.
        LockOptions lockOptions = (readOnly) ? LockOptions.NONE : LockOptions.UPGRADE;
        return (CustomFilter) sessionFactory.getCurrentSession().get(CustomFilter.class, id, lockOptions);
    }

    @Override
    @Transactional
    public void updateCustomFilter(CustomFilter customFilter) {
        ServiceUtils.getLogService().log(LogService.LOG_DEBUG,
                                         "Update custom filter: " + String.valueOf(customFilter.getResourceId()));
        // The stored filter is read again with a write lock inside this transaction, so concurrent
        // updates of the same filter run one after the other. The argument only supplies new
        // values; it is not itself passed to the session.
        CustomFilter f = getCustomFilter(customFilter.getResourceId(), false);
        if (f == null) {
            String msg = "Update custom filter: \"" + String.valueOf(customFilter.getName()) + "\" id="
                         + String.valueOf(customFilter.getResourceId())
                         + " failed. Can't find filter object to update from DB.";
            ServiceUtils.getLogService().log(LogService.LOG_ERROR, msg);
            throw new DataRetrievalFailureException(msg);
        }

        // drop old junction from db
        if (f.getJunction() != null && !f.getJunction().equals(customFilter.getJunction())) {
            // Runs only when the stored junction differs by equals from the incoming one,
            // including when the incoming one is null; an equal junction is kept and simply
            // reassigned below.
            sessionFactory.getCurrentSession().delete(f.getJunction());
        }

        f.setJunction(customFilter.getJunction());
        f.setName(customFilter.getName());
        f.setDisplayDescription(customFilter.getDisplayDescription());

        // f is already attached to the session from the locked read above; update writes the
        // copied name, description and junction onto that stored row.
        sessionFactory.getCurrentSession().update(f);
    }
}
