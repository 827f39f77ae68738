/*
 * OSGi service factory that builds a separate configuration object for each requesting bundle. All
 * of them share one data handler, file holder, listener set and one Ehcache cache owned by the
 * factory. The factory's own Configuration methods return null or throw
 * UnsupportedOperationException. destroy unregisters the cache from the manager.
 */
package com.samsung.solution.xoah.spireq.central.business.configuration;

import com.samsung.solution.xoah.targetplatformext.internal.publicapi.configuration.IConfigurationListener;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.sf.ehcache.Cache;
import net.sf.ehcache.CacheManager;
import net.xoaframework.app.XOAAppContainer;
import net.xoaframework.app.application.Application;
import net.xoaframework.app.application.EAppKey;
import net.xoaframework.configuration.BundleConfiguration;
import net.xoaframework.configuration.Configuration;
import net.xoaframework.configuration.SystemConfiguration;

import org.osgi.framework.Bundle;
import org.osgi.framework.ServiceFactory;
import org.osgi.framework.ServiceRegistration;
import org.osgi.service.log.LogService;

public class ConfigurationServiceFactory implements Configuration,
        ServiceFactory<ConfigurationImpl>
{
    
    private final XOAAppContainer xoaAppContainer;
    private final IConfigurationFileHolder configurationFileHolder;
    private final ConfigDataHandler dataHandler;
    private final LogService logService;
    private final Set<IConfigurationListener> configurationListeners;
    /**
     * Named with a random UUID so that two factories never clash in the singleton manager. It
     * holds 100 elements in memory, does not overflow to disk, and is eternal, so Ehcache ignores
     * the two 100-second timeouts.
     */
    private final Cache configurationCache = new Cache(UUID.randomUUID().toString(), 100, false,
                                                       true, 100, 100);
    /**
     * CacheManager.create returns the process-wide singleton manager.
     */
    private final CacheManager cacheManager = CacheManager.create();
    
    public ConfigurationServiceFactory(LogService logService, ConfigDataHandler dataHandler,
            XOAAppContainer xoaAppContainer, IConfigurationFileHolder configurationFileHolder,
            Set<IConfigurationListener> configurationListeners)
    {
        this.logService = logService;
        this.dataHandler = dataHandler;
        this.xoaAppContainer = xoaAppContainer;
        this.configurationFileHolder = configurationFileHolder;
        this.configurationListeners = configurationListeners;
        // Ehcache requires a cache to be added to a manager before it can be used.
        cacheManager.addCache(configurationCache);
    }
    
    public void destroy()
    {
        // Removal is by name, matching the UUID name given at construction.
        cacheManager.removeCache(configurationCache.getName());
    }
    
    @Override
    public ConfigurationImpl getService(Bundle bundle,
            ServiceRegistration<ConfigurationImpl> registration)
    {
        // Takes the ID of the first application found for the bundle. With no application, the id
        // stays null and ConfigurationImpl falls back to the bundle's symbolic name.
        final List<Application> applications = xoaAppContainer.getApplications(bundle);
        String applicationId = null;
        if (applications != null && !applications.isEmpty())
        {
            final Application application = applications.get(0);
            applicationId = application.getMetaInfo(EAppKey.ID);
        }
        return new ConfigurationImpl(bundle.getSymbolicName(), applicationId, dataHandler,
                configurationCache, configurationFileHolder, configurationListeners);
    }
    
    /**
     * Instances hold nothing the factory must release; the bundle-to-application mapping stays in
     * the static map.
     */
    @Override
    public void ungetService(Bundle bundle,
            ServiceRegistration<ConfigurationImpl> serviceRegistration, ConfigurationImpl configuration)
    {
        // don't do anything here
    }
    
    public void initialized()
    {
        logService.log(LogService.LOG_DEBUG, "ConfigurationServiceFactory(initializing...)");
        logService.log(LogService.LOG_DEBUG, "ConfigurationServiceFactory(initialized)");
    }
    
    public boolean backupToFile(File fileForBackup) throws IOException
    {
        throw new UnsupportedOperationException();
    }
    
    public boolean backupToOutputStream(OutputStream os) throws IOException
    {
        throw new UnsupportedOperationException();
    }
    
    /**
     * The factory itself serves no bundle, so the Configuration getters return null.
     */
    public BundleConfiguration getBundleConfiguration()
    {
        // nothing to return at all
        return null;
    }
    
    @Override
    public BundleConfiguration getBundleConfiguration(String bundleId)
    {
        // nothing to return at all
        return null;
    }
    
    public SystemConfiguration getSystemConfiguration()
    {
        // nothing to return at all
        return null;
    }
    
    public boolean restoreFromFile(File fileForRestore) throws IOException
    {
        throw new UnsupportedOperationException();
    }
    
    public boolean restoreFromInputStream(InputStream is, int length) throws IOException
    {
        throw new UnsupportedOperationException();
    }
}
