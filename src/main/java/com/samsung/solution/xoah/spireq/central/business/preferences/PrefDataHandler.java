/*
 * Holds the collaborators the preference classes share: event admin, preferences DAO, bundle
 * context and log service. The event admin and DAO are static, so every instance shares them.
 * Calling setPreferencesDao on any instance replaces the DAO for all of them.
 */
package com.samsung.solution.xoah.spireq.central.business.preferences;

import com.samsung.solutions.xoah.spireq.central.localapi.preferences.IPreferencesDao;

import org.eclipse.gemini.blueprint.context.BundleContextAware;
import org.osgi.framework.BundleContext;
import org.osgi.service.event.EventAdmin;
import org.osgi.service.log.LogService;

public class PrefDataHandler implements BundleContextAware {
	private static PrefDataHandler instance = null;
	
	private static EventAdmin eventAdmin = null;
	private static IPreferencesDao preferencesDao;

    private BundleContext bundleContext;
    private LogService logService;
    

	private PrefDataHandler(EventAdmin eventAdmin) {
		PrefDataHandler.eventAdmin = eventAdmin;
	}


	public static EventAdmin getEventAdmin() {
		return eventAdmin;
	}


	public static void setEventAdmin(EventAdmin eventAdmin) {
		PrefDataHandler.eventAdmin = eventAdmin;
	}

	
	/**
	 * Reads the static field, so it returns the DAO last set through any instance.
	 */
	public IPreferencesDao getPreferencesDao() {
		return preferencesDao;
	}


	public void setPreferencesDao(IPreferencesDao preferencesDao) {
		PrefDataHandler.preferencesDao = preferencesDao;
	}

	public BundleContext getBundleContext() {
		return bundleContext;
	}

	public void setBundleContext(BundleContext bundleContext) {
		this.bundleContext = bundleContext;	
	}

	public LogService getLogService() {
		return logService;
	}

	public void setLogService(LogService logService) {
		this.logService = logService;
	}
	

	
	/**
	 * Synchronized so that concurrent first calls create only one instance. After that, the
	 * argument is ignored, so a different event admin must go through setEventAdmin.
	 */
	public static synchronized PrefDataHandler getInstance(EventAdmin eventAdmin){
		if (instance == null) {
			instance = new PrefDataHandler(eventAdmin);
		}
		return instance;
	}
	
	/**
	 * logService starts null, so setLogService must run before this method.
	 */
	public void initialized() {
    	logService.log(LogService.LOG_DEBUG, "PrefDataHandler(initialized)");		
	}

}
