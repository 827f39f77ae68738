/*
 * Keeps the central proxy settings in one BeProxyServerConfig row, chosen by getStored as the row
 * with the lowest id. setServerProperties copies all nine values onto that row, or onto a new one
 * when the table is empty. removeSettings deletes the row with the given id, or the chosen row
 * when no id is given. Write failures surface as CommonSettingsException wrapping the
 * HibernateException.
 */
package com.samsung.solution.app.base.central.dao.commonsettings.proxyserver;

import com.samsung.solution.app.base.central.localapi.commonsettings.CommonSettingsException;
import com.samsung.solution.app.base.central.localapi.commonsettings.proxyserver.IProxyServerManagerDao;
import com.samsung.solution.app.base.central.localapi.commonsettings.proxyserver.impl.BeProxyServerConfig;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.proxy.IProxyServerConfig;

import java.util.List;

import org.hibernate.HibernateException;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.criterion.Order;

/**
 * Keeps the proxy server settings of the central server as one row: saving copies the given values into the
 * stored row (the first one, by id), or creates it when none is stored yet.
 */
public class ProxyServerManagerDao implements IProxyServerManagerDao {

    private final SessionFactory sessionFactory;

    public ProxyServerManagerDao(SessionFactory sessionFactory) {
        this.sessionFactory = sessionFactory;
    }

    public IProxyServerConfig getServerProperties() {
        // Returns null when no row is stored.
        return getStored(sessionFactory.getCurrentSession());
    }

    public void setServerProperties(IProxyServerConfig serverProperties) throws CommonSettingsException {
        try {
            Session session = sessionFactory.getCurrentSession();
            // The argument's id is not used, so the lowest-id row is always written, e.g. with
            // rows 2 and 5 stored, row 2 changes even if the argument carries id 5.
            BeProxyServerConfig stored = getStored(session);
            if (stored == null) {
                stored = new BeProxyServerConfig();
            }
            stored.setProxyUsed(serverProperties.isProxyUsed());
            stored.setHttpProxyHost(serverProperties.getHttpProxyHost());
            stored.setHttpProxyPort(serverProperties.getHttpProxyPort());
            stored.setHttpsProxyHost(serverProperties.getHttpsProxyHost());
            stored.setHttpsProxyPort(serverProperties.getHttpsProxyPort());
            stored.setAuthenticate(serverProperties.isAuthenticate());
            stored.setUserName(serverProperties.getUserName());
            stored.setPassword(serverProperties.getPassword());
            stored.setLoadFromSystem(serverProperties.isLoadFromSystem());
            // saveOrUpdate inserts the new entity or updates the loaded one.
            session.saveOrUpdate(stored);
        } catch (HibernateException e) {
            throw new CommonSettingsException("The proxy server settings could not be saved", e);
        }
    }

    public void removeSettings(IProxyServerConfig serverProps) throws CommonSettingsException {
        try {
            Session session = sessionFactory.getCurrentSession();
            // A null argument or id 0 targets the lowest-id row; any other id, e.g. 7, loads
            // exactly that row.
            Object stored = serverProps == null || serverProps.getId() == 0 ? getStored(session)
                    : session.get(BeProxyServerConfig.class, serverProps.getId());
            // Nothing is deleted when the looked-up row does not exist.
            if (stored != null) {
                session.delete(stored);
            }
        } catch (HibernateException e) {
            throw new CommonSettingsException("The proxy server settings could not be removed", e);
        }
    }

    @SuppressWarnings("unchecked")
    private static BeProxyServerConfig getStored(Session session) {
        // Ordering by id with setMaxResults(1) returns only the lowest-id row; any further rows
        // are ignored.
        List<BeProxyServerConfig> rows = session.createCriteria(BeProxyServerConfig.class).addOrder(Order.asc("id"))
                .setMaxResults(1).list();
        return rows.isEmpty() ? null : rows.get(0);
    }
}
