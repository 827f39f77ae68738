/*
 * OSGi service factory that hands each requesting bundle its own SystemConfigurationImpl, tagged
 * with that bundle's symbolic name and sharing the one ConfigDataHandler. getInternalConfig builds
 * the same kind of object for the bundle that owns bundleContext; InitSystemConfiguration uses it
 * to write the serial number. The factory's own get, getAll and put do not reach the data handler
 * and return null, null and false.
 */
package com.samsung.solution.xoah.spireq.central.business.configuration;

import com.samsung.solutions.xoah.spireq.central.localapi.configuration.InternalSystemConfiguration;

import java.util.Map;

import net.xoaframework.configuration.SystemConfiguration;

import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceFactory;
import org.osgi.framework.ServiceRegistration;
import org.osgi.service.log.LogService;

/**
 * 
 * ConfigurationServiceFactory, class to add the service for the consumer
 * 
 */
public class InternalConfigurationServiceFactory implements InternalSystemConfiguration, ServiceFactory<SystemConfigurationImpl>, SystemConfiguration {

    private final ConfigDataHandler dataHandler;
    private final LogService logService;
    private final BundleContext bundleContext;

    public InternalConfigurationServiceFactory(LogService logService, ConfigDataHandler dataHandler, BundleContext bundleContext) {
        this.logService = logService;
        this.dataHandler = dataHandler;
        this.bundleContext = bundleContext;
    }

    @Override
    public SystemConfigurationImpl getService(Bundle bundle, ServiceRegistration<SystemConfigurationImpl> registration) {
        // Called by the framework for each consuming bundle. The symbolic name becomes the
        // serviceCaller that SystemConfigurationImpl.put records with every write.
        return new SystemConfigurationImpl(bundle.getSymbolicName(), dataHandler);
    }

    @Override
    public void ungetService(Bundle bundle, ServiceRegistration<SystemConfigurationImpl> registration, SystemConfigurationImpl service) {
    }

    public InternalSystemConfiguration getInternalConfig() {
        // A fresh instance on every call, named after this factory's own bundle rather than a
        // consumer.
        return new SystemConfigurationImpl(bundleContext.getBundle().getSymbolicName(), dataHandler);
    }

    @Override
    public String get(String key) {
        return null;
    }

    public Map<String, String> getAll() {
        return null;
    }

    @Override
    public boolean put(String key, String value) {
        return false;
    }

    public void initialized() {
        // Only writes a debug line; no state changes here.
        logService.log(LogService.LOG_DEBUG, "InternalConfigurationServiceFactory(initialized)"); //$NON-NLS-1$
    }
}
