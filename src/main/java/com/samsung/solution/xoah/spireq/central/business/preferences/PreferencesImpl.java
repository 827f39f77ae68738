/*
 * Gives one calling bundle access to per-user preferences. Each lookup checks its ids with
 * ParamChecker and wraps them in a PrefColumn whose owner is the caller. The one-argument form
 * uses the caller as target bundle; the two-argument form targets the given bundle. The returned
 * UserPreferencesImpl does the storage work through the data handler.
 */
package com.samsung.solution.xoah.spireq.central.business.preferences;

import com.samsung.solution.xoah.spireq.central.business.configuration.helper.ParamChecker;

import net.xoaframework.preferences.Preferences;
import net.xoaframework.preferences.UserPreferences;

import org.osgi.service.log.LogService;

public class PreferencesImpl implements Preferences {
	private PrefDataHandler dataHandler = null;
	private String serviceCallerId = null;
    private LogService logService;
     
	public PreferencesImpl(String serviceCaller, PrefDataHandler dataHandler) {
		
		this.dataHandler = dataHandler;
		this.serviceCallerId = serviceCaller;
	}

	@Override
	public UserPreferences getUserPreference(String userId) {
		UserPreferences userPreferences = null;

		// The caller id is checked here on every call, not in the constructor.
		ParamChecker.checkIdFormat(serviceCallerId);
		ParamChecker.checkIdFormat(userId);
		
		// Owner and bundle are both the caller, so this user's data is read from the caller's own
		// bundle.
		PrefColumn param = new PrefColumn(serviceCallerId, serviceCallerId, userId);
		userPreferences = new UserPreferencesImpl(param, dataHandler);
		
		return userPreferences;
	}

	@Override
	public UserPreferences getUserPreference(String bundleId, String userId) {
		UserPreferences userPreferences = null;
		
		ParamChecker.checkIdFormat(bundleId);
		ParamChecker.checkIdFormat(userId);
		ParamChecker.checkIdFormat(serviceCallerId);
		
		// Owner stays the caller while bundleId is the requested one. The storage calls made later
		// are keyed on bundleId and user, not on owner.
		PrefColumn param = new PrefColumn(serviceCallerId, bundleId, userId);
		userPreferences = new UserPreferencesImpl(param, dataHandler);
		
		return userPreferences;
	}
	
	public LogService getLogService() {
		return logService;
	}

	public void setLogService(LogService logService) {
		this.logService = logService;
	}
	
	/**
	 * The constructor does not set logService, so setLogService must run before this method.
	 */
	public void initialized() {
    	logService.log(LogService.LOG_DEBUG, "PreferencesImpl(initialized)");		
	}

}
