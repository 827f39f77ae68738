/*
 * Shared access point for the configuration DAOs and the OSGi EventAdmin used by bundle
 * configurations. The DAOs and EventAdmin sit in static fields, so a setter called on any
 * instance, or the static setEventAdmin, changes what every caller sees. getInstance creates the
 * single instance on its first call with the given EventAdmin and ignores the argument afterwards.
 * sendEvent wraps a type, bundle id and key/value map in a ConfigurationEvent and posts it;
 * without an EventAdmin it logs through logService and throws instead.
 */
package com.samsung.solution.xoah.spireq.central.business.configuration;

import com.samsung.solutions.xoah.spireq.central.localapi.configuration.IConfigurationDao;
import com.samsung.solutions.xoah.spireq.central.localapi.configuration.ISystemConfigurationDao;

import java.util.Map;

import net.xoaframework.configuration.ConfigurationEvent;

import org.eclipse.gemini.blueprint.context.BundleContextAware;
import org.osgi.framework.BundleContext;
import org.osgi.service.event.EventAdmin;
import org.osgi.service.log.LogService;

public class ConfigDataHandler implements BundleContextAware {
	private static ConfigDataHandler instance = null;
	private static EventAdmin eventAdmin = null;
	private static IConfigurationDao configurationDao;
	private static ISystemConfigurationDao systemConfigurationDao;
	private BundleContext bundleContext;
	private LogService logService;
	
	/**
	 * Writes the static field, so building the instance replaces an EventAdmin set earlier through
	 * setEventAdmin.
	 */
	private ConfigDataHandler(EventAdmin eventAdmin_p){
		eventAdmin = eventAdmin_p;
	}
	 
	/**
	 * @return the eventAdmin
	 */
	public static EventAdmin getEventAdmin() {
		return eventAdmin;
	}
	/**
	 * @param eventAdmin the eventAdmin to set
	 */
	public static void setEventAdmin(EventAdmin eventAdmin) {
		ConfigDataHandler.eventAdmin = eventAdmin;
	}
	/**
	 * @return the configurationDao
	 */
	public IConfigurationDao getConfigurationDao() {
		return configurationDao;
	}
	/**
	 * @param configurationDao the configurationDao to set
	 */
	public void setConfigurationDao(IConfigurationDao configurationDao) {
		ConfigDataHandler.configurationDao = configurationDao;
	}
	/**
	 * @return the systemConfigurationDao
	 */
	public ISystemConfigurationDao getSystemConfigurationDao() {
		return systemConfigurationDao;
	}
	/**
	 * @param systemConfigurationDao the systemConfigurationDao to set
	 */
	public void setSystemConfigurationDao(
			ISystemConfigurationDao systemConfigurationDao) {
		ConfigDataHandler.systemConfigurationDao = systemConfigurationDao;
	}
	public BundleContext getBundleContext() {
		return bundleContext;
	}
	public void setBundleContext(BundleContext bundleContext) {
		this.bundleContext = bundleContext;
	}
	/**
	 * @return the logService
	 */
	public LogService getLogService() {
		return logService;
	}
	/**
	 * @param logService the logService to set
	 */
	public void setLogService(LogService logService) {
		this.logService = logService;
	}
	
	public static synchronized ConfigDataHandler getInstance(EventAdmin eventAdmin)
    {
        // Example: getInstance(a) followed by getInstance(b) returns the same object still using
        // a, unless setEventAdmin is called.
        if (instance == null)
        {
            instance = new ConfigDataHandler(eventAdmin);
        }

        return instance;
    }
 
	public void sendEvent(ConfigurationEvent.ConfigurationEventType type, String bundleId, Map<String, String> configurationSet){
		if (eventAdmin != null) {  
			ConfigurationEvent event = new ConfigurationEvent(type,
					bundleId,
					configurationSet);
			// postEvent hands the event to handlers asynchronously, so the caller does not wait
			// for them.
			eventAdmin.postEvent(event.toEvent());
			return ;
		}
		logService.log(LogService.LOG_ERROR, "No event admin! Failed to send Event!");
		throw new RuntimeException("No event admin! Failed to send Event!");				
	}

	public void initialized(){
		logService.log(LogService.LOG_DEBUG, "ConfigDataHandler(initialized)");
	}
	 
}
