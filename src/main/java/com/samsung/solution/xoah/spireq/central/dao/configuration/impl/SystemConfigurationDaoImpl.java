/*
 * Keeps system-wide settings as BeSystemConfiguration rows whose value is written as UTF-8 bytes,
 * all tagged with the fixed bundle id in BUNDLE_ID. Lookups match on the key alone through cached
 * criteria queries. Both put overloads upsert: they load any existing row through
 * getBeSystemConfiguration, then either rewrite that row or insert a new one through
 * saveSystemConfiguration. Null arguments and HibernateExceptions are logged and rethrown as
 * RuntimeException, and get hands back the stored value in upper case.
 */
package com.samsung.solution.xoah.spireq.central.dao.configuration.impl;

import com.samsung.solution.xoah.spireq.central.dao.configuration.BeSystemConfiguration;
import com.samsung.solutions.xoah.spireq.central.localapi.configuration.ISystemConfigurationDao;

import java.nio.charset.Charset;

import org.hibernate.Criteria;
import org.hibernate.HibernateException;
import org.hibernate.SessionFactory;
import org.hibernate.criterion.Restrictions;
import org.osgi.service.log.LogService;
import org.springframework.transaction.annotation.Transactional;

public class SystemConfigurationDaoImpl implements ISystemConfigurationDao {

    private LogService logService;
    private SessionFactory sessionFactory;
    /**
     * Every row written here gets this bundle id, but the queries filter only by key, so a
     * matching key under another bundle id would also be found.
     */
    private final static String BUNDLE_ID = "SYSTEM_XOA";

    public void setLogService(LogService logService) {
        this.logService = logService;
    }

    public void setSessionFactory(SessionFactory sessionFact) {
        this.sessionFactory = sessionFact;

    }

    /**
     * Returns null when no row exists; otherwise it decodes the bytes as UTF-8 and upper-cases
     * them, so a stored "abc" comes back as "ABC". More than one row with the key makes
     * uniqueResult throw, which is then wrapped in a RuntimeException.
     */
    @Transactional
    public String get(String key) {
        String result = null;
        
        if (key == null) {
            logService.log(LogService.LOG_ERROR, "DB ERROR: key is null: ");
            throw new RuntimeException("DB ERROR: key is null: ");
        }
        final Criteria criteria = sessionFactory.getCurrentSession().createCriteria(BeSystemConfiguration.class);
        criteria.add(Restrictions.eq("key", key));
        try {
            final BeSystemConfiguration tmpBeSystemConfiguration = (BeSystemConfiguration) criteria.setCacheable(true).uniqueResult();
            if (tmpBeSystemConfiguration != null) {
                // toUpperCase() with no argument uses the JVM's default locale, so the result can
                // differ between locales for some letters.
                result = new String( tmpBeSystemConfiguration.getValue(), Charset.forName("UTF-8")).toUpperCase();
            }
        } catch (HibernateException e) {
            logService.log(LogService.LOG_ERROR, "Could not obtain unique result for key: " + e);
            throw new RuntimeException(e);
        }
        return result;
    }

    /**
     * Upserts under BUNDLE_ID and records serviceCaller as the owner on both paths; it returns
     * true whenever it does not throw.
     */
    @Transactional
    public boolean put(String serviceCaller, String key, String value) {
        boolean result = false;
        if (serviceCaller == null) {
            logService.log(LogService.LOG_ERROR, "DB ERROR: serviceCaller is null: ");
            throw new RuntimeException("DB ERROR: serviceCaller is null: ");
        }
        if (key == null) {
            logService.log(LogService.LOG_ERROR, "DB ERROR: key is null: ");
            throw new RuntimeException("DB ERROR: key is null: ");
        }
        if (value == null) {
            logService.log(LogService.LOG_ERROR, "DB ERROR: value is null: ");
            throw new RuntimeException("DB ERROR: value is null: ");
        }
        // This new object is built before the lookup but is used only on the insert path, when no
        // row exists yet.
        final BeSystemConfiguration beSystemConfiguration = new BeSystemConfiguration();
        beSystemConfiguration.setBundleOwner(serviceCaller);
        beSystemConfiguration.setBundleId(BUNDLE_ID);
        beSystemConfiguration.setKey(key);
        beSystemConfiguration.setValue(value.getBytes(Charset.forName("UTF-8")));

        // below if for update with overwrite. not if it exists we will overwrite otherwise create it.
        final BeSystemConfiguration beSystemConfigurationInDb = getBeSystemConfiguration(key);

        if (beSystemConfigurationInDb != null) {
            try {
                // The existing row is detached, its fields are rewritten, and saveOrUpdate writes
                // it back as an update. On this path the value is set through setStringValue
                // rather than the byte setter used for new rows.
                sessionFactory.getCurrentSession().evict(beSystemConfigurationInDb);
                beSystemConfigurationInDb.setBundleOwner(serviceCaller);
                beSystemConfigurationInDb.setBundleId(BUNDLE_ID);
                beSystemConfigurationInDb.setKey(key);
                beSystemConfigurationInDb.setStringValue(value);
                sessionFactory.getCurrentSession().saveOrUpdate(beSystemConfigurationInDb);
                result = true;
            } catch (HibernateException e) {
                logService.log(LogService.LOG_ERROR, "Error in saving key, value: " + e);
                throw new RuntimeException(e);
            }

        } else {
            saveSystemConfiguration(beSystemConfiguration);
            result = true;
        }
        return result;
    }

    /**
     * Inserts the object as a new row with no null check, wrapping any HibernateException in a
     * RuntimeException after logging it.
     */
    @Transactional
    public void saveSystemConfiguration(BeSystemConfiguration beSystemConfiguration) {
        try {
            sessionFactory.getCurrentSession().save(beSystemConfiguration);
        } catch (HibernateException e) {
            logService.log(LogService.LOG_ERROR, "Error in saving SystemConfiguration Object: " + e);
            throw new RuntimeException(e);
        }

    }

    /**
     * Works like the three-argument put but never sets an owner: a new row is saved without one,
     * and an existing row keeps whatever owner it had.
     */
    @Transactional
    public boolean put(String key, String value) {
        boolean result = false;
        if (key == null) {
            logService.log(LogService.LOG_ERROR, "DB ERROR: key is null: ");
            throw new RuntimeException("DB ERROR: key is null: ");
        }
        if (value == null) {
            logService.log(LogService.LOG_ERROR, "DB ERROR: value is null: ");
            throw new RuntimeException("DB ERROR: value is null: ");
        }
        final BeSystemConfiguration beSystemConfiguration = new BeSystemConfiguration();
        beSystemConfiguration.setBundleId(BUNDLE_ID);
        beSystemConfiguration.setKey(key);
        beSystemConfiguration.setValue(value.getBytes(Charset.forName("UTF-8")));

        // below if for update with overwrite. not if it exists we will overwrite otherwise create it.
        final BeSystemConfiguration beSystemConfigurationInDb = getBeSystemConfiguration(key);

        if (beSystemConfigurationInDb != null) {
            try {
                sessionFactory.getCurrentSession().evict(beSystemConfigurationInDb);
                beSystemConfigurationInDb.setBundleId(BUNDLE_ID);
                beSystemConfigurationInDb.setKey(key);
                beSystemConfigurationInDb.setStringValue(value);
                sessionFactory.getCurrentSession().saveOrUpdate(beSystemConfigurationInDb);
                result = true;
            } catch (HibernateException e) {
                logService.log(LogService.LOG_ERROR, "Error in saving key, value: " + e);
                throw new RuntimeException(e);
            }

        } else {
            saveSystemConfiguration(beSystemConfiguration);
            result = true;
        }
        return result;
    }

    /**
     * Returns the single row for the key or null when there is none; a null key or a query failure
     * is logged and thrown as RuntimeException.
     */
    @Transactional
    public BeSystemConfiguration getBeSystemConfiguration(String key) {
        BeSystemConfiguration result = null;
        if (key == null) {
            logService.log(LogService.LOG_ERROR, "DB ERROR: key is null: ");
            throw new RuntimeException("DB ERROR: key is null: ");
        }
        final Criteria criteria = sessionFactory.getCurrentSession().createCriteria(BeSystemConfiguration.class);
        criteria.add(Restrictions.eq("key", key));
        try {
            result = (BeSystemConfiguration) criteria.setCacheable(true).uniqueResult();
        } catch (HibernateException e) {
            logService.log(LogService.LOG_ERROR, "Error in executing  Query: " + e);
            throw new RuntimeException(e);
        }
        return result;
    }

    /**
     * Only writes an info log entry, which needs logService to have been set.
     */
    public void initialized() {
        logService.log(LogService.LOG_INFO, "SystemConfigurationDaoImpl(initialized)");

    }

}
