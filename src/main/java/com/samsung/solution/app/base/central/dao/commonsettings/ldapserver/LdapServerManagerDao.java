/*
 * Creates, reads, updates and deletes BeLdapServerConfig rows through the current Hibernate
 * session. getLdapList filters by managed domain and orders by a column checked against
 * ORDER_COLUMNS. addLdapSetting refuses a server address already stored for the same domain,
 * ignoring case, before saving. Update and remove look the row up by resource id first: a missing
 * row makes update return false and remove do nothing.
 */
package com.samsung.solution.app.base.central.dao.commonsettings.ldapserver;

import com.samsung.solution.app.base.central.localapi.commonsettings.ldapserver.ILdapServerManagerDao;
import com.samsung.solution.app.base.central.localapi.commonsettings.ldapserver.LdapListSettings;
import com.samsung.solution.app.base.central.localapi.commonsettings.ldapserver.impl.BeLdapServerConfig;

import java.util.Arrays;
import java.util.List;

import org.apache.log4j.Logger;
import org.hibernate.Criteria;
import org.hibernate.HibernateException;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;

/**
 * LDAP servers of the managed domains, one row each; a server address is registered once per managed domain.
 * Lists are per managed domain, ordered by a server column (by address when none or an unknown one is asked for).
 */
public class LdapServerManagerDao implements ILdapServerManagerDao {

    /**
     * Used only to log a failed save in addLdapSetting.
     */
    private static final Logger logger = Logger.getLogger(LdapServerManagerDao.class);

    /**
     * Only these property names reach Order, so a null or unknown column from the settings falls
     * back to serverAddress, e.g. "port" is used as given while "password" sorts by address.
     */
    private static final List<String> ORDER_COLUMNS = Arrays.asList("serverAddress", "port", "loginId", "userSearchBaseDn",
            "idAttributeName", "groupImportMethod");

    private final SessionFactory sessionFactory;

    public LdapServerManagerDao(SessionFactory sessionFactory) {
        this.sessionFactory = sessionFactory;
    }

    @SuppressWarnings("unchecked")
    public List<BeLdapServerConfig> getLdapList(LdapListSettings ldapListSettings) {
        Criteria criteria = sessionFactory.getCurrentSession().createCriteria(BeLdapServerConfig.class);
        criteria.add(Restrictions.eq("managedDomainResourceId", ldapListSettings.getManagedDomainResourceId()));
        String column = ORDER_COLUMNS.contains(ldapListSettings.getOrderColumn()) ? ldapListSettings.getOrderColumn()
                : "serverAddress";
        // A null flag means ascending; only Boolean.FALSE gives a descending order.
        boolean ascending = ldapListSettings.getAscending() == null || ldapListSettings.getAscending().booleanValue();
        criteria.addOrder(ascending ? Order.asc(column) : Order.desc(column));
        return criteria.list();
    }

    @SuppressWarnings("unchecked")
    public List<BeLdapServerConfig> getAllLdapSettings() {
        // Ordered by resourceId, so repeated calls return the rows in the same order.
        return sessionFactory.getCurrentSession().createCriteria(BeLdapServerConfig.class).addOrder(Order.asc("resourceId")).list();
    }

    public void removeLdapServerSetting(BeLdapServerConfig oldLdapServerConfig) {
        Session session = sessionFactory.getCurrentSession();
        // Loads the session's own instance by id, so the object passed in need not be attached; a
        // row that is already gone is skipped.
        Object stored = session.get(BeLdapServerConfig.class, oldLdapServerConfig.getResourceId());
        if (stored != null) {
            session.delete(stored);
        }
    }

    public BeLdapServerConfig getLdapServerSettingById(Long settingsId) {
        // A null id returns null at once instead of calling session.get with it.
        return settingsId == null ? null : (BeLdapServerConfig) sessionFactory.getCurrentSession().get(BeLdapServerConfig.class, settingsId);
    }

    public boolean addLdapSetting(BeLdapServerConfig ldapServerConfig) {
        Session session = sessionFactory.getCurrentSession();
        // ignoreCase makes "Ldap1" and "LDAP1" count as the same address within one managed
        // domain; a match returns false without saving.
        Criteria sameAddress = session.createCriteria(BeLdapServerConfig.class)
                .add(Restrictions.eq("managedDomainResourceId", ldapServerConfig.getManagedDomainResourceId()))
                .add(Restrictions.eq("serverAddress", ldapServerConfig.getServerAddress()).ignoreCase());
        if (!sameAddress.list().isEmpty()) {
            return false;
        }
        try {
            // A failed save is logged and reported as false, the same result as a duplicate
            // address, so a caller cannot tell the two apart.
            session.save(ldapServerConfig);
            return true;
        } catch (HibernateException e) {
            logger.error("The LDAP server could not be added", e);
            return false;
        }
    }

    public boolean updateLdapSetting(BeLdapServerConfig updateLdapServerConfig) {
        Session session = sessionFactory.getCurrentSession();
        // A null id or an id with no stored row returns false, so update applies only to a row
        // that already exists.
        if (updateLdapServerConfig.getResourceId() == null
                || session.get(BeLdapServerConfig.class, updateLdapServerConfig.getResourceId()) == null) {
            return false;
        }
        // merge copies the argument's state onto the instance loaded just above; the argument
        // itself stays detached.
        session.merge(updateLdapServerConfig);
        return true;
    }
}
