/*
 * Per-bundle configuration store. Every call works on the rows of one bundleId, using the DAO that
 * ConfigDataHandler hands out, with an Ehcache cache in front of single-key reads. Cache keys are
 * bundleId and key joined directly, so bundle "b1" and key "k" use "b1k". Writes and deletes go to
 * the DAO first, then replace or evict cache entries, and then post DATA_CHANGED or DATA_DELETED
 * through the handler. The get, put and putAll paths log invalid input through logService, so
 * setLogService must be called before they can reject a parameter.
 */
package com.samsung.solution.xoah.spireq.central.business.configuration;

import com.samsung.solution.xoah.spireq.central.business.configuration.helper.ParamChecker;

import java.util.Hashtable;
import java.util.Map;

import net.sf.ehcache.Cache;
import net.sf.ehcache.Element;
import net.xoaframework.configuration.BundleConfiguration;
import net.xoaframework.configuration.ConfigurationEvent;

import org.osgi.service.log.LogService;

public class BundleConfigurationImpl implements BundleConfiguration {
	
	private String serviceCaller;
	private String bundleId;
	private ConfigDataHandler dataHandler;
	private LogService logService;
	private final Cache configurationCache;
	private static final String DEFAULT_TABLE = "XOAH_SPI_REQ_BundleConfig";
	
	
	public BundleConfigurationImpl(String bundleId, String _callerId, ConfigDataHandler dataHandler, Cache configurationCache){
		this.bundleId = bundleId;
		this.serviceCaller = _callerId;
		this.dataHandler = dataHandler;
		this.configurationCache = configurationCache;
	}
	/**
	 * @return the logService
	 */

	public LogService getLogService()
	{
		return logService;
	}
	/**
	 * @param logService the logService to set
	 */
	
	public void setLogService(LogService logService)
	{
		this.logService = logService;
	}


	/**
	 * A hit returns the cached value even when it is null. A miss reads the DAO and caches that
	 * result, null included, so repeated reads of an absent key query the DAO only once until a
	 * put or delete replaces the entry.
	 */
	private String getValueInternal(String key){
		String result = null;
		Element element = configurationCache.get(this.bundleId + key);
		if (element != null) {
			result = (String)(element.getObjectValue());
		} else {
			result = dataHandler.getConfigurationDao().get(this.bundleId, key);
			configurationCache.put(new Element(this.bundleId + key, result));
		}

		return result;
	}

	/**
	 * Overwrites instead of evicting, so with a null value later gets return null straight from
	 * the cache.
	 */
	private void resetValueCache(String key, String newValue) {
		configurationCache.put(new Element(this.bundleId + key, newValue));
	}
	
	public int delete(String key) {
		ParamChecker.checkStringParameter(key);
		 
		// Read before the delete, since the DAO row is gone afterwards and the event must carry
		// the old value.
		String deletedValue = dataHandler.getConfigurationDao().get(this.bundleId, key);
		int result = dataHandler.getConfigurationDao().delete(this.serviceCaller, this.bundleId, key);
		
		// Runs whatever the DAO returned, so even a delete that removed no row leaves a cached
		// null for the key.
		resetValueCache(key, null);

		if (result > 0) {
			// Create the notification settings event
			Map<String, String> deletedConfigSet = new Hashtable<String,String>();
			deletedConfigSet.put(key, deletedValue);
			dataHandler.sendEvent(ConfigurationEvent.ConfigurationEventType.DATA_DELETED, this.bundleId, deletedConfigSet);
		}
		return result;
	}

	/**
	 * The DAO rows are removed, and cached entries are dropped for the keys that getAll returned.
	 */
	public int deleteAll() {
		
		int result = 0;
		// Snapshot taken before the rows go, because it is the only source for which keys to evict
		// and what the event reports.
		Map<String, String> deletedConfigSet = dataHandler.getConfigurationDao().getAll(this.bundleId);
		result = dataHandler.getConfigurationDao().deleteAll(this.serviceCaller, this.bundleId);
		if (deletedConfigSet != null) {
			for (String deletedKey : deletedConfigSet.keySet()) {
				// Evicted rather than set to null, so the next get reloads from the DAO.
				configurationCache.remove(this.bundleId + deletedKey);
			}
		}
		

		if(result > 0 && deletedConfigSet != null){
			dataHandler.sendEvent(ConfigurationEvent.ConfigurationEventType.DATA_DELETED, this.bundleId, deletedConfigSet);
		}

		return result;
	}

	@Override
	public String get(String key) {
		String result = null;
		try {
			//Check parameter
	        ParamChecker.checkStringParameter(key);
	        
	        
		} catch (Exception e) {
			logService.log(LogService.LOG_ERROR, "invalid key: " + e);
			throw new RuntimeException(e);
		}
        //Get value from internal
		result = getValueInternal(key);
		return result;
		
	}

	public Map<String, String> getAll() {
		// Bypasses the cache and always reads the DAO.
		return dataHandler.getConfigurationDao().getAll(this.bundleId);
	}

	@Override
	public boolean put(String key, String value) {
		
		return put(key, value, true);
	}

	@Override
	public boolean put(String key, String value, boolean overwriteFlag) {
		//Init param and result
		boolean result = false;
		try {
			//Check parameter
	        ParamChecker.checkStringParameter(key, value);
	        ParamChecker.checkNullParameter(overwriteFlag);
		} catch (Exception e) {
			logService.log(LogService.LOG_ERROR, "invalid parameter: " + e);
			throw new RuntimeException(e);
		}
		 
        //Get existing value
        String existValue = dataHandler.getConfigurationDao().get(this.bundleId, key);
        
        //If existing and not overwrite flag, directly return true
        if(existValue != null && !overwriteFlag){
        	// Nothing is written, cached or sent in this case.
        	result = true;
        }else{
        	//Update to database
        	result = dataHandler.getConfigurationDao().update(this.serviceCaller, this.bundleId, key, value, overwriteFlag);
        	
        	if (result) {
        		
        		resetValueCache(key, value);
        		//if existing value is not same with new value, send event 
        		if(existValue != null && !existValue.equals(value)){
        			//Prepare parameter for sending out event
        			Map<String, String> changedData = new Hashtable<String,String>();
        			changedData.put(key, value);
        			dataHandler.sendEvent(ConfigurationEvent.ConfigurationEventType.DATA_CHANGED, this.bundleId, changedData);
        		}
        		
        	}
        }

		return result;
	}

	public boolean putAll(Map<String, String> configurationSet) {
		return putAll(configurationSet, true);
	}

	public boolean putAll(Map<String, String> configSetToPut, boolean overWriteFlag) {
		//Parameter validation
		if (configSetToPut == null) {
	        throw new IllegalArgumentException("BundleConfigurationImpl(putAll):  Illegal Argument Specified.");
	    }
		
		try {
			//Check parameter
	        ParamChecker.checkStringMapParameter(configSetToPut);
	        ParamChecker.checkNullParameter(overWriteFlag);
		} catch (Exception e) {
			logService.log(LogService.LOG_ERROR, "invalid parameter: " + e);
			throw new RuntimeException(e);
		}
		
		//Put to database
		boolean result = dataHandler.getConfigurationDao().putAll(this.serviceCaller, this.bundleId, configSetToPut, overWriteFlag);
		// Every input key is evicted whatever the DAO returned, so the next get of each reloads
		// from the DAO.
		for (String putKey : configSetToPut.keySet()) {
			configurationCache.remove(this.bundleId + putKey);
		}

		if (result) {
			// The event carries the whole input map; with overWriteFlag false a true result means
			// every key was newly stored.
			dataHandler.sendEvent(ConfigurationEvent.ConfigurationEventType.DATA_CHANGED, this.bundleId, configSetToPut);
		}

		return result;
	}



}
