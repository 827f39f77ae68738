/*
 * Manages the hosts that bypass the proxy as BeNonProxy rows in the current Hibernate session. The
 * private list method sorts on the nonProxy column. getAllNonProxies always calls it ascending,
 * while getNonProxyList takes the direction from the settings. Removal works one row by id, over a
 * list by repeating that, or on all rows at once through a bulk HQL delete. Adding builds a fresh
 * entity from the host value, and updating changes a loaded row in place.
 */
package com.samsung.solution.app.base.central.dao.commonsettings.proxyserver;

import com.samsung.solution.app.base.central.localapi.commonsettings.proxyserver.HostListSettings;
import com.samsung.solution.app.base.central.localapi.commonsettings.proxyserver.INonProxy;
import com.samsung.solution.app.base.central.localapi.commonsettings.proxyserver.INonProxyManagerDao;
import com.samsung.solution.app.base.central.localapi.commonsettings.proxyserver.impl.BeNonProxy;

import java.util.List;

import org.apache.log4j.Logger;
import org.hibernate.Criteria;
import org.hibernate.HibernateException;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.criterion.Order;

/**
 * The hosts that bypass the proxy, one row each; lists are ordered by host (the only column of the list) in the
 * direction asked for, ascending when none is given.
 */
public class NonProxyManagerDao implements INonProxyManagerDao {

    private static final Logger logger = Logger.getLogger(NonProxyManagerDao.class);

    private final SessionFactory sessionFactory;

    public NonProxyManagerDao(SessionFactory sessionFactory) {
        this.sessionFactory = sessionFactory;
    }

    public INonProxy getNonProxyById(int id) {
        // Returns null for an unknown id; the int is boxed to Integer, which must match the
        // entity's id type.
        return (INonProxy) sessionFactory.getCurrentSession().get(BeNonProxy.class, id);
    }

    public List<INonProxy> getAllNonProxies() {
        return list(true);
    }

    public List<INonProxy> getNonProxyList(HostListSettings listCfg) {
        // Null settings or a null flag give ascending; only Boolean.FALSE gives descending.
        return list(listCfg == null || listCfg.getAscending() == null || listCfg.getAscending().booleanValue());
    }

    @SuppressWarnings("unchecked")
    private List<INonProxy> list(boolean ascending) {
        Criteria criteria = sessionFactory.getCurrentSession().createCriteria(BeNonProxy.class);
        criteria.addOrder(ascending ? Order.asc("nonProxy") : Order.desc("nonProxy"));
        return criteria.list();
    }

    public void removeNonProxies(List<INonProxy> nonProxies) {
        // Each host is loaded and deleted by its own lookup; a null list throws
        // NullPointerException.
        for (INonProxy nonProxy : nonProxies) {
            removeNonProxy(nonProxy);
        }
    }

    public void removeNonProxy(INonProxy nonProxy) {
        Session session = sessionFactory.getCurrentSession();
        // A missing row is skipped silently.
        Object stored = session.get(BeNonProxy.class, nonProxy.getId());
        if (stored != null) {
            session.delete(stored);
        }
    }

    public void removeAll() {
        // The bulk delete runs straight in the database, so entities already loaded in this
        // session are not removed from it.
        sessionFactory.getCurrentSession().createQuery("DELETE FROM BeNonProxy").executeUpdate();
    }

    public boolean addNonProxy(INonProxy nonProxy) {
        // Only the host value is copied; the argument's id is not.
        BeNonProxy stored = new BeNonProxy();
        stored.setNonProxy(nonProxy.getNonProxy());
        try {
            sessionFactory.getCurrentSession().save(stored);
            return true;
        } catch (HibernateException e) {
            // A failed save is logged and reported as false instead of thrown.
            logger.error("The host that bypasses the proxy could not be added", e);
            return false;
        }
    }

    public boolean updateNonProxy(INonProxy nonProxy) {
        BeNonProxy stored = (BeNonProxy) sessionFactory.getCurrentSession().get(BeNonProxy.class, nonProxy.getId());
        if (stored == null) {
            return false;
        }
        // No save call follows: the row is persistent in the current session, so the change is
        // written when the session flushes.
        stored.setNonProxy(nonProxy.getNonProxy());
        return true;
    }
}
