/*
 * Hands out the preferences service per calling OSGi bundle. For each bundle, getService builds a
 * PreferencesImpl with that bundle's symbolic name as caller id, backed by the shared data
 * handler. The handler sits in a static field, so constructing another factory replaces it for
 * every later call. The two Preferences methods on the factory itself return null.
 */
package com.samsung.solution.xoah.spireq.central.business.preferences;

import net.xoaframework.preferences.Preferences;
import net.xoaframework.preferences.UserPreferences;

import org.osgi.framework.Bundle;
import org.osgi.framework.ServiceFactory;
import org.osgi.framework.ServiceRegistration;
import org.osgi.service.log.LogService;

public class PreferenceServiceFactory implements Preferences, ServiceFactory<PreferencesImpl> {
	private static PrefDataHandler dataHandler = null;				

	private final LogService logService;
	

	public PreferenceServiceFactory(LogService logService, PrefDataHandler dataHandler) {
		this.logService = logService;
		PreferenceServiceFactory.dataHandler = dataHandler;
	}

	@Override
	public PreferencesImpl getService(Bundle bundle,
			ServiceRegistration<PreferencesImpl> registration) {

		// The framework caches the returned object per bundle, so a bundle keeps the same
		// PreferencesImpl until it ungets the service.
		return new PreferencesImpl(bundle.getSymbolicName(), dataHandler);
	}

	/**
	 * No per-bundle state is kept, so there is nothing to release.
	 */
	@Override
	public void ungetService(Bundle bundle,
			ServiceRegistration<PreferencesImpl> registration,
			PreferencesImpl service) {
	}

	@Override
	public UserPreferences getUserPreference(String userId) {
		return null;
	}

	@Override
	public UserPreferences getUserPreference(String bundleId, String userId) {
		return null;
	}
	
	/**
	 * logService comes from the constructor, so passing null there makes this call fail.
	 */
	public void initialized() {
    	logService.log(LogService.LOG_DEBUG, "PreferenceServiceFactory(initialized)");		
	}
}
