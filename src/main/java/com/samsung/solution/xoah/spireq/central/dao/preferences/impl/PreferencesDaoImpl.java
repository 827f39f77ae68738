package com.samsung.solution.xoah.spireq.central.dao.preferences.impl;

import com.samsung.solution.xoah.spireq.central.dao.preferences.BePreferences;
import com.samsung.solutions.xoah.spireq.central.localapi.preferences.IPreferencesDao;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.SessionFactory;
import org.hibernate.criterion.Restrictions;
import org.osgi.service.log.LogService;
import org.springframework.transaction.annotation.Transactional;

/**
 * Preferences DAO Implementation
 *
 */
public class PreferencesDaoImpl implements IPreferencesDao {

	// Session Factory, injected through the setter
	private SessionFactory sessionFactory;
    private LogService logService;

	public void setLogService(LogService logService) {
		this.logService = logService;
	}

    /**
	 * Set the Session Factory
	 * 
	 * @param sessionFact sessionFactory object
	 */
	public void setSessionFactory(SessionFactory sessionFact) {
		sessionFactory = sessionFact;
	}

	/**
	 * Delete contents associated with a particular key in the preset
	 * 
 * @return value indicating that the key was removed from the preferences storage
	 */
	@Transactional
	public int deleteByKey(String bundleId, String userId, String presetId, String key) {
		int result = 0;

		// The lookup uses bundle, user, preset and key. Returns 1 when a row was found and
		// deleted, 0 otherwise.
		BePreferences bePreferences = getBePreferences(bundleId, userId, presetId, key);
		if (bePreferences!=null){
			// Delete runs inside the current transaction, so the row is removed only when that
			// transaction commits.
			sessionFactory.getCurrentSession().delete(bePreferences);
			result=1;
		}
		return result;
	}

	/**
	 * Delete contents of a preset in the preferences storage
	 * 
 * @param bundleId solution ID for the app
 * @param userId user ID
 * @param presetId identification of the chosen preset
 * @return number of removed keys
	 */
	@Transactional
	public int deleteByPreset(String bundleId, String userId, String presetId) {
        int result = 0;

		Criteria criteria = sessionFactory.getCurrentSession().createCriteria(
                BePreferences.class);

		// All rows of the preset are loaded and deleted one by one, so the count returned is the
		// number of rows deleted.
		criteria.add(Restrictions.eq("bundleId", bundleId))
				.add(Restrictions.eq("userId", userId))
				.add(Restrictions.eq("presetId", presetId));

		List<BePreferences> bePreferencesList = (List<BePreferences>) criteria.list();
		for(Iterator<BePreferences> bePreferencesListIterator = bePreferencesList.iterator(); bePreferencesListIterator.hasNext(); ){
			BePreferences bePreferences = bePreferencesListIterator.next();
			if (bePreferences!=null){
			sessionFactory.getCurrentSession().delete(bePreferences);
			result++;
			}
		}
		return result;
	}

	/**
	 * Delete contents associated with given user in the application
	 * 
 * @param bundleId solution ID for the app
 * @param userId user ID
 * @return number of removed keys
	 */
	@Transactional
	public int deleteByUser(String bundleId, String userId) {
		int result = 0;

		Criteria criteria = sessionFactory.getCurrentSession().createCriteria(BePreferences.class);
		// With no preset filter, this removes every preset of the user within the bundle.
		criteria.add(Restrictions.eq("bundleId", bundleId))
		.add(Restrictions.eq("userId", userId));

		List<BePreferences> bePreferencesList = (List<BePreferences>) criteria.list();
		for(Iterator<BePreferences> bePreferencesListIterator = bePreferencesList.iterator(); bePreferencesListIterator.hasNext(); ){
			BePreferences bePreferences = bePreferencesListIterator.next();
			if (bePreferences!=null){
				sessionFactory.getCurrentSession().delete(bePreferences);
				result++;
			}
		}
		return result;
	}

	/**
	 * Insert or update a key in Saved Preferences/Preset
	 */
	@Transactional
    public boolean putKey(String bundleId, String userId, String presetId, String key, String value) {
		boolean result = false;
		
		BePreferences bePreferences = new BePreferences();
		bePreferences.setBundleId(bundleId);
		bePreferences.setUserId(userId);
		bePreferences.setPresetId(presetId);
		bePreferences.setKey(key);
		bePreferences.setStringValue(value);

		// The existing row is found by bundle, user, preset and key, so only a row with the same
		// key gets its value overwritten.
		BePreferences bePreferencesinDb = getBePreferences(bundleId,userId,presetId,key);
		try{
			if (bePreferencesinDb!=null){
                // The row is detached before it is changed, and saveOrUpdate then attaches it
                // again so the new key and value are written.
                sessionFactory.getCurrentSession().evict(bePreferencesinDb);
				bePreferencesinDb.setKey(key);
				bePreferencesinDb.setStringValue(value);
				sessionFactory.getCurrentSession().saveOrUpdate(bePreferencesinDb);
				result=true;
			}
			else if (bePreferencesinDb==null){
				// No row for this key yet: the new object built above is inserted.
				sessionFactory.getCurrentSession().save(bePreferences);
				result=true;
			}
		}catch(Exception e){
			// Wrapping in an unchecked exception lets Spring roll back the transaction, because by
			// default it rolls back only on unchecked exceptions.
			throw new RuntimeException(e);
		}
		return result;
	}

	/**
	 * Fetch specific key from Saved Preferences/Preset
	 */
	@Transactional
	public String selectByKey(String bundleId, String userId, String presetId, String key) {
		String result = null;

		// The lookup includes the key. Returns null when the preset has no row for that key.
		BePreferences bePreferences = getBePreferences(bundleId,userId,presetId,key);
		if (bePreferences!=null){
		result = bePreferences.getStringValue();
		}
		return result;
	}

	/**
	 * Fetch content of a preset - return Map(key:value) of a preset.
	 * 
	 * @return Map of key to value for the preset, empty if nothing is found
	 */
	@Transactional
	public Map<String, String> selectByPreset(String bundleId, String userId, String presetId) {

		Map<String, String> result = new HashMap<String, String>();
		Criteria criteria = sessionFactory.getCurrentSession().createCriteria(BePreferences.class);
		criteria.add(Restrictions.eq("bundleId", bundleId))
		.add(Restrictions.eq("presetId", presetId))
		.add(Restrictions.eq("userId", userId));

		// If two rows have the same key, the one that comes later in the list wins.
		List<BePreferences> bePreferencesList = (List<BePreferences>) criteria.list();
		for(Iterator<BePreferences> bePreferencesListIterator = bePreferencesList.iterator(); bePreferencesListIterator.hasNext(); ){
			BePreferences bePreferences = bePreferencesListIterator.next();
			if (bePreferences!=null){
				result.put(bePreferences.getKey(), bePreferences.getStringValue());
			}
		}
		return result;	
	}

	/**
	 * Fetch List of presets for an User
	 * 
 * @param bundleId solution ID for the app
 * @param userId user ID
	 * @return list of distinct preset IDs
	 */
	@SuppressWarnings("unchecked")
	@Transactional
	public List<String> selectPresetList(String bundleId, String userId) {

		List<String> result = new ArrayList<String>();
		Criteria criteria = sessionFactory.getCurrentSession().createCriteria(BePreferences.class);
		criteria.add(Restrictions.eq("bundleId", bundleId))
		.add(Restrictions.eq("userId", userId));

		List<BePreferences> bePreferencesList = (List<BePreferences>) criteria.list();
		// Preset IDs are kept in first-seen order. Each contains check scans the whole list, so
		// the cost grows with the square of the number of rows.
		for(Iterator<BePreferences> bePreferencesListIterator = bePreferencesList.iterator(); bePreferencesListIterator.hasNext(); ){
			BePreferences bePreferences = bePreferencesListIterator.next();
			if (bePreferences!=null){
				// Contains method not required if Distinct property is added for the columns
				if (!result.contains(bePreferences.getPresetId()))	{
					result.add(bePreferences.getPresetId());
				}
			}
		}
		return result;

	}

	/**
	 * Not supported; always returns false
	 */
	@Transactional
	public boolean updateAll() {
		return false;
	}

	/**
	 * Get BePreferences based on unique combination of IDs
	 * 
 * @param bundleId solution ID for the app
 * @param userId user ID
 * @param presetId identification of the chosen preset
 * @param key the preference key within the preset
 * @return bePreferences Object 
	 */
	@Transactional
	public BePreferences getBePreferences(String bundleId, String userId, String presetId, String key) {
		Criteria criteria = sessionFactory.getCurrentSession().createCriteria(BePreferences.class);
		criteria.add(Restrictions.eq("bundleId", bundleId))
		.add(Restrictions.eq("userId", userId))
		.add(Restrictions.eq("presetId", presetId))
		.add(Restrictions.eq("key", key));
		// uniqueResult throws if more than one row matches bundle, user, preset and key, so every
		// caller of this lookup expects at most one row per key of a preset.
		return (BePreferences) criteria.uniqueResult();
	}

	public void initialized() {
		logService.log(LogService.LOG_INFO,"PreferencesDaoImpl(initialized)");
	}

    @Transactional
    public boolean insertAll(String bundleId, String userId, String presetId, Map<String, String> presetData) {
        // Stays false for an empty map, so an empty batch reports failure.
        boolean result = false;
        // Initial Value need to consider the success of batch operation
        boolean loopResult=true;
        // Each entry runs through putKey in this transaction. One failed entry makes the whole
        // result false, yet later entries are still attempted.
        for (Map.Entry<String, String> e : presetData.entrySet()) {
            result = putKey(bundleId, userId, presetId, e.getKey(), e.getValue());
            if (!result){
                logService.log(LogService.LOG_INFO,"Failed to add key, value during batch transfer " + e.getKey()+" : "+e.getValue());
                loopResult=result;
            }
        }
        if (loopResult==false) {
            return false;
        }
        else 
            return result;
        }
}
