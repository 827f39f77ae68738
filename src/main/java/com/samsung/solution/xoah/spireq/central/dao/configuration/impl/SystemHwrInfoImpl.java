/*
 * Stores string values under string keys in the BeSystemHwrInfo table through Hibernate's current
 * session, keeping each value as UTF-8 bytes next to a domain type. The lookups query on the "key"
 * property with a cacheable criteria and expect at most one row. put either updates the row that
 * getBeSystemHwrInfo finds or inserts a new one through saveSystemConfiguration, and then writes
 * the same pair through a SystemConfigurationDaoImpl built on each call. setLogService and
 * setSessionFactory must run first, because the other methods read both fields without null
 * checks. Null arguments and Hibernate failures are logged and rethrown as RuntimeException.
 */
package com.samsung.solution.xoah.spireq.central.dao.configuration.impl;

import com.samsung.solution.xoah.spireq.central.dao.configuration.BeSystemHwrInfo;
import com.samsung.solutions.xoah.spireq.central.localapi.configuration.ISystemHwrInfo;

import java.nio.charset.Charset;

import org.hibernate.Criteria;
import org.hibernate.HibernateException;
import org.hibernate.SessionFactory;
import org.hibernate.criterion.Restrictions;
import org.osgi.service.log.LogService;
import org.springframework.transaction.annotation.Transactional;

public class SystemHwrInfoImpl implements ISystemHwrInfo {
	private LogService logService;
	private SessionFactory sessionFactory;

	public void setLogService(final LogService logService) {
		this.logService = logService;
	}

	public void setSessionFactory(final SessionFactory sessionFact) {
		sessionFactory = sessionFact;
	}

	/**
	 * Method to get the VALUE based on the KEY
	 */
	@Transactional
	public String get(final String key) {
		String result = null;

		if (key == null) {
			this.logService.log(LogService.LOG_ERROR, "DB ERROR: key is null: ");
			throw new RuntimeException("DB ERROR: key is null: ");
		}

		// getCurrentSession relies on a session bound to the current context, which the
		// transactional call is expected to supply.
		final Criteria criteria = sessionFactory.getCurrentSession().createCriteria(BeSystemHwrInfo.class);

		criteria.add(Restrictions.eq("key", key));
		try {
			// uniqueResult returns null when no row matches and throws a HibernateException when
			// several rows match, which the catch below logs and wraps. setCacheable marks the
			// query for Hibernate's query cache.
			BeSystemHwrInfo tmpBeSystemHwrInfo = (BeSystemHwrInfo) criteria.setCacheable(true).uniqueResult();
			if (tmpBeSystemHwrInfo != null) {
				// Decodes with the same charset that put uses to encode. For example, "é" is
				// stored as two bytes and comes back as one character.
				result = new String(tmpBeSystemHwrInfo.getValue(), Charset.forName("UTF-8"));
			}
		} catch (final HibernateException e) {
			this.logService.log(LogService.LOG_ERROR, "Could not obtain unique result for key: " + e);
			throw new RuntimeException(e);
		}
		// Stays null when no row has this key, so callers must treat null as "absent".
		return result;
	}

	/**
	 * Method to save or update the configuration information.
	 * 
	 */
	@Transactional
	public boolean put(final String domainType, final String key, final String value) {
		boolean result = false;
		// The checks run in order (domainType, then key, then value), so only the first null
		// argument is reported.
		if (domainType == null) {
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
		// Encoded once and reused by whichever branch below runs.
		final byte[] valueBytes = value.getBytes(Charset.forName("UTF-8"));
		final BeSystemHwrInfo beSystemHwrInfo = new BeSystemHwrInfo();
		beSystemHwrInfo.setDomainType(domainType);
		beSystemHwrInfo.setKey(key);
		beSystemHwrInfo.setValue(valueBytes);
		// The match uses the key alone, so calling put on an existing key with another domain type
		// overwrites that row's domain type.
		final BeSystemHwrInfo beBeSystemHwrInfoInDb = getBeSystemHwrInfo(key);
		if (beBeSystemHwrInfoInDb != null) {
			try {
				// The loaded row is detached before it is changed, and saveOrUpdate attaches it
				// again, so the new values are written as an update of the same row.
				sessionFactory.getCurrentSession().evict(beBeSystemHwrInfoInDb);
				beBeSystemHwrInfoInDb.setDomainType(domainType);
				beBeSystemHwrInfoInDb.setValue(valueBytes);
				sessionFactory.getCurrentSession().saveOrUpdate(beBeSystemHwrInfoInDb);
				result = true;
			} catch (final HibernateException e) {
				logService.log(LogService.LOG_ERROR, "Error in saving key, value: " + e);
				throw new RuntimeException(e);
			}
		} else {
			// On failure this throws rather than returning, so result is true on every path that
			// returns normally.
			saveSystemConfiguration(beSystemHwrInfo);
			result = true;
		}

		// Also store the key/value pair in the system configuration table.
		final SystemConfigurationDaoImpl sysConfig = new SystemConfigurationDaoImpl();
		// The helper is not injected; it gets this object's log service and session factory so
		// that its put goes through the same session factory.
		sysConfig.setLogService(logService);
		sysConfig.setSessionFactory(sessionFactory);
		// It receives the plain string rather than the bytes, and it runs only after the row above
		// has been saved or updated.
		sysConfig.put(key, value);
		return result;
	}

	/**
	 * Method to save the BeSystemHwrInfo object.
	 */
	@Transactional
	public void saveSystemConfiguration(final BeSystemHwrInfo beBeSystemHwrInfo) {

		try {
			// save inserts the object as a new row, so it must only be called for keys that have
			// no row yet, as put does.
			sessionFactory.getCurrentSession().save(beBeSystemHwrInfo);
		} catch (final HibernateException e) {

			logService.log(LogService.LOG_ERROR, "Error in saving SystemConfiguration Object: " + e);
			throw new RuntimeException(e);
		}
	}

	/**
	 * Method to get the Object of BeSystemHwrInfo, based on the key.
	 * 
	 * @param key
	 * @return Object of BeSystemHwrInfo
	 */
	@Transactional
	public BeSystemHwrInfo getBeSystemHwrInfo(final String key) {
		BeSystemHwrInfo result = null;

		if (key == null) {
			logService.log(LogService.LOG_ERROR, "DB ERROR: key is null: ");
			throw new RuntimeException("DB ERROR: key is null: ");
		}

		final Criteria criteria = sessionFactory.getCurrentSession().createCriteria(BeSystemHwrInfo.class);

		criteria.add(Restrictions.eq("key", key));

		try {
			// Returns the row or null; put uses null to choose an insert over an update.
			result = (BeSystemHwrInfo) criteria.setCacheable(true).uniqueResult();
		} catch (final HibernateException e) {
			logService.log(LogService.LOG_ERROR, "Error in executing  Query: " + e);
			throw new RuntimeException(e);
		}
		return result;

	}

	public void initialized() {
		logService.log(LogService.LOG_INFO, "SystemHwrInfoImpl(initialized)");

	}

	/**
	 * Get the Domain Type of key.
	 */
	@Transactional
	public String getDomainType(final String key) {
		String result = null;

		if (key == null) {
			logService.log(LogService.LOG_ERROR, "DB ERROR: key is null: ");
			throw new RuntimeException("DB ERROR: key is null: ");
		}

		final Criteria criteria = sessionFactory.getCurrentSession().createCriteria(BeSystemHwrInfo.class);

		criteria.add(Restrictions.eq("key", key));
		try {
			BeSystemHwrInfo tmpBeSystemHwrInfo = (BeSystemHwrInfo) criteria.setCacheable(true).uniqueResult();
			if (tmpBeSystemHwrInfo != null) {
				// If no row has this key, null is returned rather than an empty string.
				result = new String(tmpBeSystemHwrInfo.getDomainType());
			}
		} catch (final HibernateException e) {
			logService.log(LogService.LOG_ERROR, "Could not obtain unique result for key: " + e);
			throw new RuntimeException(e);
		}
		return result;
	}

	/**
	 * method to delete System Info.
	 */
	@Transactional
	public void deleteSystemInfo(final String key) {
		if (key == null) {
			logService.log(LogService.LOG_ERROR, "DB ERROR: key is null: ");
			throw new RuntimeException("DB ERROR: key is null: ");
		}

		final Criteria criteria = sessionFactory.getCurrentSession().createCriteria(BeSystemHwrInfo.class);
		criteria.add(Restrictions.eq("key", key));
		try {
			// This query is not marked cacheable, unlike the lookups. A key with no row leaves the
			// table unchanged and raises no error.
			final Object entity = criteria.uniqueResult();
			if (entity != null) {
				sessionFactory.getCurrentSession().delete(entity);
			}
		} catch (final HibernateException e) {

			logService.log(LogService.LOG_ERROR, "Error in saving SystemConfiguration Object: " + e);
			throw new RuntimeException(e);
		}
	}

}
