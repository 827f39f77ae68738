/*
 * Stores string configuration values keyed by a bundle id and a key as BeBundleConfiguration rows
 * in the current Hibernate session, and Spring's @Transactional marks the transaction boundaries.
 * Lookups go through getBeBundleConfiguration, a cached criteria query that expects at most one
 * row per bundleId and key pair; get, put, delete and update all build on it. put refuses to
 * replace an existing row, update either inserts a row or, with overwrite, rewrites it, and both
 * putAll overloads loop over update. logService and sessionFactory must be injected through the
 * setters before any other call, because even the null checks log through logService.
 */
package com.samsung.solution.xoah.spireq.central.dao.configuration.impl;

import com.samsung.solution.xoah.spireq.central.dao.configuration.BeBundleConfiguration;
import com.samsung.solutions.xoah.spireq.central.localapi.configuration.IConfigurationDao;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.hibernate.Criteria;
import org.hibernate.HibernateException;
import org.hibernate.SessionFactory;
import org.hibernate.criterion.Restrictions;
import org.osgi.service.log.LogService;
import org.springframework.transaction.annotation.Transactional;

public class ConfigurationDaoImpl implements IConfigurationDao {
	private static final String BUNDLE_ID_IS_NULL_MSG = "DB ERROR: bundleId is null";
	private static final String KEY_IS_NULL_MSG = "DB ERROR: key is null";
	private static final String SERVICE_CALLER_IS_NULL_MSG = "DB ERROR: serviceCaller is null";
	private static final String VALUE_IS_NULL_MSG = "DB ERROR: value is null";
	private LogService logService;
	private SessionFactory sessionFactory;

	public void setLogService(LogService logService) {
		this.logService = logService;
	}

	public void setSessionFactory(SessionFactory sessionFactory) {
		this.sessionFactory = sessionFactory;

	}

	/**
	 * Returns null both when no row exists and when the row holds a null value, so callers cannot
	 * tell the two cases apart.
	 */
	@Transactional(readOnly = true)
	@Override
	public String get(String bundleId, String key) {
		BeBundleConfiguration beBundleConfiguration = getBeBundleConfiguration(bundleId, key);
		return (beBundleConfiguration != null) ? beBundleConfiguration.getStringValue() : null;
	}

	/**
	 * uniqueResult returns null when no row matches and throws a Hibernate exception when more
	 * than one row matches the bundleId and key pair. setCacheable lets the query cache serve
	 * repeated lookups where that cache is enabled.
	 */
	@Transactional
	public BeBundleConfiguration getBeBundleConfiguration(String bundleId, String key) {
		// checkNotNull logs and then throws NullPointerException, so a null argument never reaches
		// the query.
		checkNotNull(bundleId, BUNDLE_ID_IS_NULL_MSG);
		checkNotNull(key, KEY_IS_NULL_MSG);

		Criteria criteria = sessionFactory.getCurrentSession()
				.createCriteria( BeBundleConfiguration.class );
		criteria.add(Restrictions.eq("bundleId", bundleId ));
		criteria.add(Restrictions.eq("key", key ));

		return (BeBundleConfiguration) criteria
				.setCacheable( true )
				.uniqueResult();

	}

	/**
	 * Inserts only. If a row already exists, it logs and throws RuntimeException rather than
	 * returning false, so every return that happens is true.
	 */
	@Transactional
	@Override
	public boolean put(String serviceCaller, String bundleId, String key, String value) {

		checkNotNull(serviceCaller, SERVICE_CALLER_IS_NULL_MSG);
		checkNotNull(bundleId, BUNDLE_ID_IS_NULL_MSG);
		checkNotNull(key, KEY_IS_NULL_MSG);
		checkNotNull(value, VALUE_IS_NULL_MSG);

		final String getErrorMsg = "DB ERROR: Value exists for key, use update with overwrite flag";
		// The lookup must come before the insert; that check is the only thing here that rejects a
		// duplicate bundleId and key pair.
		BeBundleConfiguration item = getBeBundleConfiguration(bundleId, key);
		if ( item != null ) {
			logService.log(LogService.LOG_ERROR, getErrorMsg);
			throw new RuntimeException(getErrorMsg);
		}

		// Create it
		item = new BeBundleConfiguration();
		item.setBundleId(bundleId);
		item.setKey(key);
		item.setStringValue(value);
		// The caller is recorded as the owner; update later refuses to overwrite rows whose owner
		// is null or empty.
		item.setBundleOwner(serviceCaller);
		saveBundleConfiguration(item);
		return true;
	}

	@Transactional
	public void saveBundleConfiguration(BeBundleConfiguration beBundleConfiguration) {
		checkNotNull(beBundleConfiguration, "DB ERROR: beBundleConfiguration is null");
		sessionFactory.getCurrentSession().save(beBundleConfiguration);
	}

	/**
	 * Returns 1 if a matching row was found and deleted, and 0 if none existed. serviceCaller must
	 * be non-null but is not compared with the row's owner.
	 */
	@Transactional
	@Override
	public int delete(String serviceCaller, String bundleId, String key) {
		checkNotNull(serviceCaller, SERVICE_CALLER_IS_NULL_MSG);
		checkNotNull(bundleId, BUNDLE_ID_IS_NULL_MSG);
		checkNotNull(key, KEY_IS_NULL_MSG);
		int didAnything = 0;
		BeBundleConfiguration item = getBeBundleConfiguration(bundleId, key);
		if (item != null) {
			sessionFactory.getCurrentSession().delete(item);
			didAnything = 1;
		}
		return didAnything;
	}

	/**
	 * Returns the number of delete calls that did not throw. A HibernateException thrown by one
	 * delete is logged and the loop goes on, so with five rows and one failing call the result is
	 * 4.
	 */
	@Transactional
	@Override
	public int deleteAll(String serviceCaller, String bundleId) {
		checkNotNull(serviceCaller, SERVICE_CALLER_IS_NULL_MSG);
		checkNotNull(bundleId, BUNDLE_ID_IS_NULL_MSG);
		List<BeBundleConfiguration> itemsToDelete = sessionFactory.getCurrentSession().createCriteria(
				BeBundleConfiguration.class).add(Restrictions.eq("bundleId", bundleId)).list();

		int numberDeleted = 0;
		for (BeBundleConfiguration item : itemsToDelete) {
			try {
				sessionFactory.getCurrentSession().delete(item);
				numberDeleted++;
			} catch (HibernateException e) {
				logService.log(LogService.LOG_ERROR, "DB ERROR: Could not delete key during deleteAll for bundleId: "
						+ bundleId + "  " + e);
			}
		}
		return numberDeleted;
	}

	/**
	 * There are three outcomes. If no row exists, a new one is inserted and the method returns
	 * true. If a row exists and overwrite is true, the row is rewritten and the method returns
	 * true. If a row exists and overwrite is false, nothing changes and the method returns false.
	 * For a row with an empty owner, even overwrite=true returns false and leaves the row
	 * untouched.
	 */
	@Transactional
	@Override
	public boolean update(String serviceCaller, String BundleId, String key, String value, boolean overwrite) {
		checkNotNull(serviceCaller, SERVICE_CALLER_IS_NULL_MSG);
		checkNotNull(BundleId, BUNDLE_ID_IS_NULL_MSG);
		checkNotNull(key, KEY_IS_NULL_MSG);
		checkNotNull(value, VALUE_IS_NULL_MSG);
		// below if for update with overwrite. not if it exists we will overwrite otherwise create it.
		boolean didAnything = false;
		BeBundleConfiguration beBundleConfigurationInDb = getBeBundleConfiguration(BundleId, key);
		// The non-short-circuit & evaluates both sides, but with boolean operands the result is
		// the same as &&; an existing row is left as it is when overwrite is false.
		if (beBundleConfigurationInDb != null & overwrite) {
			String bundleOwner = beBundleConfigurationInDb.getBundleOwner();

			// A row without an owner is never overwritten; for example, an owner of "" returns
			// false here.
			if ((bundleOwner == null) || (bundleOwner.length() <= 0)) {
				return didAnything;
			}
			try {
				// The loaded row is detached before its fields change, and saveOrUpdate then
				// reattaches it as an update of the same identifier, so the change is written
				// under the new caller as owner.
				sessionFactory.getCurrentSession().evict(beBundleConfigurationInDb);

				beBundleConfigurationInDb.setBundleOwner(serviceCaller);
				beBundleConfigurationInDb.setBundleId(BundleId);
				beBundleConfigurationInDb.setKey(key);
				beBundleConfigurationInDb.setStringValue(value);
				sessionFactory.getCurrentSession().saveOrUpdate(beBundleConfigurationInDb);
				didAnything = true;
			} catch (HibernateException e) {
				logService.log(LogService.LOG_ERROR, "DB ERROR: Could not update key " + e);
				throw new RuntimeException(e);
			}
		} else if (beBundleConfigurationInDb == null) {
			BeBundleConfiguration beBundleConfiguration = new BeBundleConfiguration();
			beBundleConfiguration.setBundleOwner(serviceCaller);
			beBundleConfiguration.setBundleId(BundleId);
			beBundleConfiguration.setKey(key);
			beBundleConfiguration.setStringValue(value);

			try {
				sessionFactory.getCurrentSession().save(beBundleConfiguration);
				didAnything = true;
			} catch (HibernateException e) {
				logService.log(LogService.LOG_ERROR, "DB ERROR: Could not save key: " + e);
				throw new RuntimeException(e);
			}
		}

		return didAnything;
	}

	/**
	 * Builds a key-to-value map for one bundle and returns an empty map when the bundle has no
	 * rows. Null list entries are skipped, and if two rows share a key, the later one wins.
	 */
	@Transactional(readOnly = true)
	@Override
	public Map<String, String> getAll(String bundleId) {
		checkNotNull(bundleId, BUNDLE_ID_IS_NULL_MSG);
		List<BeBundleConfiguration> itemsToReturn = sessionFactory.getCurrentSession().createCriteria(
				BeBundleConfiguration.class).
				add(Restrictions.eq("bundleId", bundleId)).
				setCacheable( true ).
				list();

		Map<String, String> valuesByKey = new HashMap<String, String>();

		for (BeBundleConfiguration item : itemsToReturn) {
			if (item != null) {
				valuesByKey.put(item.getKey(), item.getStringValue());
			}
		}
		return valuesByKey;
	}

	/**
	 * Groups every row by bundle id into nested TreeMaps sorted by bundle id and then by key. For
	 * example, rows (b,k2,v2) and (a,k1,v1) give {a={k1=v1}, b={k2=v2}}.
	 */
	@Transactional(readOnly = true)
	@Override
	public Map<String, Map<String, String>> getAll() {

		List<BeBundleConfiguration> beBundleConfigurations = sessionFactory.getCurrentSession().createCriteria(
				BeBundleConfiguration.class).list();

		final Map<String, Map<String,String>> bundleConfigurations = new TreeMap<String, Map<String,String>>();
		for (BeBundleConfiguration beBundleConfiguration : beBundleConfigurations) {
			Map<String, String> bundleConfiguration = bundleConfigurations
					.get(beBundleConfiguration.getBundleId());
			if (bundleConfiguration == null) {
				bundleConfiguration = new TreeMap<String, String>();
				bundleConfigurations.put(beBundleConfiguration.getBundleId(), bundleConfiguration);
			}
			bundleConfiguration.put(beBundleConfiguration.getKey(), beBundleConfiguration.getStringValue());

		}
		return bundleConfigurations;
	}

	/**
	 * Only writes an info log entry; it reads no state and changes none.
	 */
	public void initialized() {
		logService.log(LogService.LOG_INFO, "ConfigurationDaoImpl(initialized)");

	}

	/**
	 * Calls update once per entry and keeps going after a failure, returning false if any entry
	 * returned false. For example, with overwrite=false and three entries of which one key already
	 * exists, the other two are inserted and the result is false. A null value in the map makes
	 * update throw, which ends the loop.
	 */
	@Transactional
	@Override
	public boolean putAll(String serviceCaller, String bundleId, Map<String, String> configSetToPut, boolean overwrite) {

		checkNotNull(serviceCaller, SERVICE_CALLER_IS_NULL_MSG);
		checkNotNull(bundleId, BUNDLE_ID_IS_NULL_MSG);
		checkNotNull(configSetToPut, "DB ERROR: configSetToPut is null");

		boolean didAnything = true;
		for (Map.Entry<String, String> entry : configSetToPut.entrySet()) {
			if (!update(serviceCaller, bundleId, entry.getKey(), entry.getValue(), overwrite)) {
				logService.log(LogService.LOG_ERROR,
						"DB ERROR: Could not save key during bulk put operation: " + entry.getKey());
				didAnything = false;
			}
		}
		return didAnything;

	}

	/**
	 * Each outer map key is passed as both serviceCaller and bundleId, with overwrite always true.
	 * The &= lets every bundle run and yields false if any bundle's putAll returned false.
	 */
	@Transactional
	@Override
	public boolean putAll(Map<String, Map<String, String>> configurations) {
		checkNotNull(configurations, "DB ERROR: configurations is null");
		boolean isPutAllSuccess = true;
		for (Map.Entry<String, Map<String, String>> bundleEntry : configurations.entrySet()) {
			isPutAllSuccess &= putAll(bundleEntry.getKey(), bundleEntry.getKey(), bundleEntry.getValue(), true);
		}
		return isPutAllSuccess;
	}

	/**
	 * The error is logged before the NullPointerException is thrown, so a null logService turns
	 * every failed check into a NullPointerException without the message.
	 */
	private <T> void checkNotNull(T reference, String errorMessage){
		if (reference == null) {
			logService.log(LogService.LOG_ERROR, errorMessage);
			throw new NullPointerException(errorMessage);
		}
	}
}
