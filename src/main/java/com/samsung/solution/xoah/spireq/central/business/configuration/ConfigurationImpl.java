/*
 * Keeps configuration for one calling bundle on top of a process-wide registry of typed property
 * definitions, keyed as "appId~property". A definition must be registered before its property can
 * be read or written; otherwise checkAndGetProperty throws
 * NoSuchConfigurationPropertyRegisteredException. Reads and writes go through per-id bundle
 * configurations built from the shared data handler and cache. Each write is announced to the
 * shared listener set on one background thread. Registering a definition also moves a value
 * waiting in the configuration file into storage, and getAll fills in registered properties that
 * storage lacks.
 */
package com.samsung.solution.xoah.spireq.central.business.configuration;

import com.samsung.solution.xoah.spireq.central.business.configuration.helper.ParamChecker;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.configuration.IConfigurationListener;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.configuration.IConfigurationManagement;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.configuration.NoSuchConfigurationPropertyRegisteredException;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.configuration.definition.BooleanConfigurationPropertyDefinition;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.configuration.definition.ConfigurationPropertyDefinition;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.configuration.definition.EnumConfigurationPropertyDefinition;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.configuration.definition.IntegerConfigurationPropertyDefinition;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.configuration.definition.LongConfigurationPropertyDefinition;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.configuration.definition.StringConfigurationPropertyDefinition;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import net.sf.ehcache.Cache;
import net.xoaframework.configuration.BundleConfiguration;
import net.xoaframework.configuration.Configuration;
import net.xoaframework.configuration.SystemConfiguration;

import org.osgi.service.log.LogService;

public class ConfigurationImpl implements IConfigurationManagement, Configuration
{
    /**
     * Delivers one batch of changes, shaped as application id to property name to value, to each
     * listener; it is run on the instance's single listener thread.
     */
    private static class NotificationRunnable implements Runnable
    {
        private final Set<IConfigurationListener> configurationListeners;
        private final LogService logService;
        private final Map<String, Map<String, String>> notification;
        
        public NotificationRunnable(Map<String, Map<String, String>> notification,
                Set<IConfigurationListener> configurationListeners, LogService logService)
        {
            this.notification = notification;
            this.configurationListeners = configurationListeners;
            this.logService = logService;
        }
        
        public NotificationRunnable(String applicationId, String propertyName,
                String propertyValue, Set<IConfigurationListener> configurationListeners,
                LogService logService)
        {
            // Wraps one change in nested singleton maps, so ("app", "timeout", "30") becomes
            // {app={timeout=30}}.
            this.notification = Collections.singletonMap(applicationId, Collections.singletonMap(
                    propertyName, propertyValue));
            this.configurationListeners = configurationListeners;
            this.logService = logService;
        }
        
        @Override
        public void run()
        {
            // A null listener set means there is nobody to notify.
            if (this.configurationListeners == null)
                return;
            // Iterates a copy, so listeners added to or removed from the shared set during
            // delivery do not affect this batch.
            final Set<IConfigurationListener> localListeners = new HashSet<IConfigurationListener>(
                    this.configurationListeners);
            for (final IConfigurationListener configurationListener : localListeners)
            {
                // The outer catch keeps one listener's failure from stopping delivery to the
                // listeners after it.
                try
                {
                    for (final Map.Entry<String, Map<String, String>> applicationEntry : notification
                            .entrySet())
                    {
                        for (final Map.Entry<String, String> propertyEntry : applicationEntry
                                .getValue().entrySet())
                        {
                            // The inner catch lets the remaining properties still reach this
                            // listener after one callback throws.
                            try
                            {
                                configurationListener.onConfigurationChange(
                                        applicationEntry.getKey(), propertyEntry.getKey(),
                                        propertyEntry.getValue());
                            }
                            catch (final RuntimeException e)
                            {
                                logService.log(LogService.LOG_ERROR, "Error while notifying", e);
                            }
                        }
                    }
                }
                catch (final RuntimeException e)
                {
                    logService.log(LogService.LOG_ERROR, "Error while notifying", e);
                }
            }
        }
    }
    
    // ------------------ static members ---------------------------------------------------------
    private static final Map<String, ConfigurationPropertyDefinition<?>> CONFIGURATION_PROPERTY_DEFINITIONS = new ConcurrentHashMap<String, ConfigurationPropertyDefinition<?>>();
    /**
     * Static like the definitions map above, so it is shared by every instance. It maps a bundle
     * id to its application id and is filled only by constructors that receive a non-null
     * application id.
     */
    private static final Map<String, String> BUNDLEID_TO_APPID_CACHE = new ConcurrentHashMap<String, String>();
    
    // ---------------- instance members ---------------------------------------------------------
    private final IConfigurationFileHolder configurationFileHolder;
    private final ConfigDataHandler dataHandler;
    /**
     * The caller's bundle id; the get and set overloads without an id argument use it as their
     * target.
     */
    private final String serviceCallerId;
    /**
     * Namespace for register: the application id when one is known, else the bundle id.
     */
    private final String applicationId;
    private final Cache configurationCache;
    /**
     * Shared set passed in by reference; notifications read it at delivery time, not at submit
     * time.
     */
    private final Set<IConfigurationListener> configurationListeners;
    /**
     * A single thread delivers notifications off the caller's thread, in the order they were
     * submitted.
     */
    private final ExecutorService listenersExecutor = Executors.newSingleThreadExecutor();
    /**
     * Not set by the constructor. setLogService must be called before initialized, before a
     * failing bundle lookup, before an incomplete registration or before a listener error, because
     * each of these logs through it.
     */
    private LogService logService;
    
    public ConfigurationImpl(String bundleId, String applicationId, ConfigDataHandler dataHandler,
            Cache configurationCache, IConfigurationFileHolder fileHolder,
            Set<IConfigurationListener> configurationListeners)
    {
        this.dataHandler = dataHandler;
        this.serviceCallerId = bundleId;
        this.configurationCache = configurationCache;
        this.configurationFileHolder = fileHolder;
        if (null != applicationId)
        {
            this.applicationId = applicationId;
            // Lets findAppId resolve this bundle id to the application id for every instance,
            // including when rows stored under the bundle id are matched in getAll.
            BUNDLEID_TO_APPID_CACHE.put(bundleId, applicationId);
            
        }
        else
        {
            this.applicationId = bundleId;
        }
        this.configurationListeners = configurationListeners;
    }
    
    // ------------------ business methods -------------------------------------------------------
    
    public BundleConfiguration getBundleConfiguration()
    {
        // Unlike the overload taking an id, this throws rather than returning null.
        final BundleConfiguration bundleConfiguration = getBundleConfiguration(serviceCallerId);
        if (bundleConfiguration == null)
        {
            throw new RuntimeException(
                    "Could not get bundle configuration with bundleId=" + serviceCallerId);
        }
        return bundleConfiguration;
    }
    
    @Override
    public BundleConfiguration getBundleConfiguration(String bundleId)
    {
        // Returns null for a null id, or for an id that fails the format check (that case is
        // logged). Each call builds a new instance over the shared data handler and cache.
        BundleConfiguration result = null;
        if (null != bundleId)
        {
            try
            {
                ParamChecker.checkAppIdFormat(bundleId);
                result = new BundleConfigurationImpl(bundleId, serviceCallerId, dataHandler,
                        configurationCache);
            }
            catch (final RuntimeException e)
            {
                logService.log(LogService.LOG_ERROR, "invalid bundle name: " + bundleId, e);
            }
        }
        return result;
    }
    
    /**
     * Used by property get and set, so a bad id surfaces there as a RuntimeException.
     */
    public BundleConfiguration notNullBundleConfiguration(String bundleId)
    {
        final BundleConfiguration bundleConfiguration = getBundleConfiguration(bundleId);
        if (bundleConfiguration == null)
        {
            throw new RuntimeException(
                    "Could not get bundle configuration with bundleId=" + bundleId);
        }
        return bundleConfiguration;
    }
    
    public SystemConfiguration getSystemConfiguration()
    {
        // A new instance is built per call; nothing is kept.
        final SystemConfigurationImpl systemConfig = new SystemConfigurationImpl(serviceCallerId,
                dataHandler);
        return systemConfig;
    }
    
    public LogService getLogService()
    {
        return logService;
    }
    
    public void setLogService(LogService logService)
    {
        this.logService = logService;
    }
    
    public boolean backupToFile(File fileForBackup) throws IOException
    {
        throw new UnsupportedOperationException();
    }
    
    public boolean backupToOutputStream(OutputStream os) throws IOException
    {
        throw new UnsupportedOperationException();
    }
    
    public boolean restoreFromFile(File fileForRestore) throws IOException
    {
        throw new UnsupportedOperationException();
    }
    
    public boolean restoreFromInputStream(InputStream is, int length) throws IOException
    {
        throw new UnsupportedOperationException();
    }
    
    public void initialized()
    {
        // Requires the log service to be set first.
        logService.log(LogService.LOG_DEBUG, "ConfigurationImpl(initialized)");
    }
    
    /**
     * Returns the DAO's map itself, after it has been extended in place with defaults for
     * registered properties that have no stored value.
     */
    public Map<String, Map<String, String>> getAll()
    {
        final Map<String, Map<String, String>> valuesFromDb = dataHandler.getConfigurationDao()
                .getAll();
        mergeWithInMemoryProperties(valuesFromDb);
        return valuesFromDb;
    }
    
    /**
     * Example: storage holds {bundleA={x=1}}, bundleA maps to app A, and the registry holds "A~x"
     * and "A~y". Then keysExistingInDb is ["A~x"], so only y is added, under A, with the string of
     * getBest(null). The map passed in must therefore be mutable.
     */
    private void mergeWithInMemoryProperties(Map<String, Map<String, String>> valuesFromDb)
    {
        final List<String> keysExistingInDb = new ArrayList<String>();
        for (final String bundleId : valuesFromDb.keySet())
        {
            for (final String propertyKey : valuesFromDb.get(bundleId).keySet())
            {
                // Converts bundle ids to application ids so stored rows match registry keys built
                // from application ids.
                keysExistingInDb.add(createKey(findAppId(bundleId), propertyKey));
            }
        }
        for (final String key : CONFIGURATION_PROPERTY_DEFINITIONS.keySet())
        {
            if (!keysExistingInDb.contains(key))
            {
                final ConfigurationPropertyDefinition definition = CONFIGURATION_PROPERTY_DEFINITIONS
                        .get(key);
                // The registry is concurrent, so an entry can be removed between reading the key
                // set and this get.
                if (definition != null)
                {
                    final String applicationId = definition.getApplicationId();
                    // A definition's application id with no stored rows gets a new inner map
                    // first.
                    if (!valuesFromDb.containsKey(applicationId))
                    {
                        valuesFromDb.put(applicationId, new HashMap<String, String>());
                    }
                    valuesFromDb.get(applicationId).put(definition.getId(),
                            definition.toString(definition.getBest(null)));
                }
            }
        }
    }
    
    public void saveAll(Map<String, Map<String, String>> configurations)
    {
        dataHandler.getConfigurationDao().putAll(configurations);
        // Clears the entire shared cache, not just the written entries, so cache entries from
        // before the bulk write are dropped.
        configurationCache.removeAll();
        // Listeners receive the whole submitted map, possibly after saveAll has returned.
        listenersExecutor.submit(new NotificationRunnable(configurations, this.configurationListeners,
                this.logService));
    }
    
    public <T> T getConfigurationProperty(String property, Class<T> clazz)
            throws NoSuchConfigurationPropertyRegisteredException
    {
        // Passes the bundle id; checkAndGetProperty maps it to the application id when a mapping
        // exists.
        return getConfigurationProperty(serviceCallerId, property, clazz);
    }
    
    public <T> void setConfigurationProperty(String property, Class<T> clazz, T value)
            throws NoSuchConfigurationPropertyRegisteredException
    {
        setConfigurationProperty(serviceCallerId, property, clazz, value);
    }
    
    public <T> T getConfigurationProperty(String applicationId, String property, Class<T> clazz)
            throws NoSuchConfigurationPropertyRegisteredException
    {
        // The result carries the id the definition was found under, and that id picks the bundle
        // configuration to read.
        final ConfigPropResult<T> configPropResult = checkAndGetProperty(applicationId, property,
                clazz);
        final String rawValue = notNullBundleConfiguration(configPropResult.getApplicationId())
                .get(property);
        final ConfigurationPropertyDefinition<T> definition = configPropResult.getDefinition();
        // The raw string is parsed first, then passed through getBest; raw is null when nothing is
        // stored.
        return definition.getBest(definition.parseString(rawValue));
    }
    
    public <T> void setConfigurationProperty(String applicationId, String property, Class<T> clazz,
            T value) throws NoSuchConfigurationPropertyRegisteredException
    {
        final ConfigPropResult<T> configPropResult = checkAndGetProperty(applicationId, property,
                clazz);
        // A null value is stored as null. Any other value is first passed through getBest, then
        // converted to a string.
        String valueToBeStored = null;
        if (value != null)
        {
            final ConfigurationPropertyDefinition<T> definition = configPropResult
                    .getDefinition();
            valueToBeStored = definition.toString(definition.getBest(value));
        }
        // Throws a RuntimeException if no bundle configuration exists for the resolved id, and in
        // that case no notification is sent.
        notNullBundleConfiguration(configPropResult.getApplicationId()).put(property,
                valueToBeStored);
        // Listeners get the id exactly as passed in, which can be a bundle id rather than the
        // resolved application id.
        listenersExecutor.submit(new NotificationRunnable(applicationId, property, valueToBeStored,
                this.configurationListeners, this.logService));
    }
    
    @SuppressWarnings("unchecked")
    private static <T> ConfigPropResult<T> checkAndGetProperty(final String applicationId,
            final String propertyName, final Class<T> propertyClass)
            throws NoSuchConfigurationPropertyRegisteredException
    {
        // Tries the mapped application id first, then the raw id. For bundle "b.core" mapped to
        // "core", it looks up "core~timeout", then "b.core~timeout".
        String appId = findAppId(applicationId);
        ConfigurationPropertyDefinition<?> configurationPropertyDefinition = CONFIGURATION_PROPERTY_DEFINITIONS
                .get(createKey(appId, propertyName));
        if (configurationPropertyDefinition == null && !appId.equals(applicationId))
        {
            appId = applicationId;
            configurationPropertyDefinition = CONFIGURATION_PROPERTY_DEFINITIONS
                    .get(createKey(appId, propertyName));
        }
        
        // The class must match exactly by equals: a subclass, or a primitive class such as
        // int.class, is rejected. The exception names the last id that was tried.
        if (configurationPropertyDefinition == null
                || !propertyClass.equals(configurationPropertyDefinition.getPropertyClass()))
        {
            throw new NoSuchConfigurationPropertyRegisteredException(appId, propertyName,
                    propertyClass);
        }
        // The unchecked cast relies on the class equality test above.
        return new ConfigPropResult<T>((ConfigurationPropertyDefinition<T>) configurationPropertyDefinition,
                        appId);
    }
    
    @Override
    public void register(String property, int defaultValue)
    {
        // Every register overload namespaces the definition under this instance's applicationId,
        // not the caller's bundle id.
        register(new IntegerConfigurationPropertyDefinition(applicationId, property, defaultValue));
    }
    
    @Override
    public void register(String property, String defaultValue)
    {
        register(new StringConfigurationPropertyDefinition(applicationId, property, defaultValue));
    }
    
    @Override
    public void register(String property, boolean defaultValue)
    {
        register(new BooleanConfigurationPropertyDefinition(applicationId, property, defaultValue));
    }
    
    public void register(String property, String defaultValue, String pattern)
    {
        register(new StringConfigurationPropertyDefinition(applicationId, property, defaultValue,
                pattern));
    }
    
    public void register(String property, int defaultValue, int minValue, int maxValue)
    {
        register(new IntegerConfigurationPropertyDefinition(applicationId, property, defaultValue,
                minValue, maxValue));
    }
    
    public void register(String property, long defaultValue, long minValue, long maxValue)
    {
        register(new LongConfigurationPropertyDefinition(applicationId, property, defaultValue,
                minValue, maxValue));
    }
    
    public void register(String property, long defaultValue)
    {
        register(new LongConfigurationPropertyDefinition(applicationId, property, defaultValue));
    }
    
    /**
     * Raw types are needed to pass Enum<E> where the definition's constructor takes its own
     * generic form.
     */
    @SuppressWarnings({ "unchecked", "rawtypes" })
    @Override
    public <E extends Enum<E>> void register(String property, Enum<E> defaultValue, Class<E> clazz)
    {
        register(new EnumConfigurationPropertyDefinition(applicationId, property, defaultValue,
                clazz));
    }
    
    /**
     * Stores the definition first; a later registration with the same key replaces the earlier
     * one. Then, if the configuration file still holds a value for the key, that value is moved
     * into storage. If storage already has a value, or the put reports failure, the file entry is
     * removed but kept as a comment.
     */
    public void register(final ConfigurationPropertyDefinition<?> definition)
    {
        final String key = createKey(applicationId, definition.getId());
        CONFIGURATION_PROPERTY_DEFINITIONS.put(key, definition);
        
        final String valueInFile = configurationFileHolder.readValue(key);
        if (valueInFile != null)
        {
            final BundleConfiguration bundleConfiguration = getBundleConfiguration(applicationId);
            if (bundleConfiguration == null)
            {
                logService
                        .log(LogService.LOG_ERROR,
                                "Registration of Configuration Properties is incomplete: couldn't get bundle configuration for bundle: "
                                        + applicationId);
                // The definition stays registered and the file value is left in place.
                return;
            }
            
            final String valueInDb = bundleConfiguration.get(definition.getId());
            
            boolean saveAsComment = true;
            if (valueInDb == null)
            {
                // put returning true means the value was stored, so the file entry can be removed
                // without keeping a comment.
                saveAsComment = !bundleConfiguration.put(definition.getId(), valueInFile);
            }
            configurationFileHolder.removeValue(key, saveAsComment);
        }
    }
    
    private static String createKey(final String appId, final String property)
    {
        // For example, ("core", "timeout") gives "core~timeout".
        return appId + "~" + property;
    }
    
    private static String findAppId(final String bundleId)
    {
        final String appId = BUNDLEID_TO_APPID_CACHE.get(bundleId);
        // Ids with no mapping are returned unchanged.
        return appId != null ? appId : bundleId;
    }
    
    public void setStringConfigurationProperty(String property, String value)
            throws NoSuchConfigurationPropertyRegisteredException
    {
        // The typed wrappers pass the boxed class, so a property registered with an int default is
        // read and written with Integer.class.
        setConfigurationProperty(property, String.class, value);
    }
    
    public void setStringConfigurationProperty(String applicationId, String property, String value)
            throws NoSuchConfigurationPropertyRegisteredException
    {
        setConfigurationProperty(applicationId, property, String.class, value);
    }
    
    @Override
    public String getStringConfigurationProperty(String property)
            throws NoSuchConfigurationPropertyRegisteredException
    {
        return getConfigurationProperty(property, String.class);
    }
    
    public String getStringConfigurationProperty(String applicationId, String property)
            throws NoSuchConfigurationPropertyRegisteredException
    {
        return getConfigurationProperty(applicationId, property, String.class);
    }
    
    @Override
    public void setIntConfigurationProperty(String property, int value)
            throws NoSuchConfigurationPropertyRegisteredException
    {
        setConfigurationProperty(property, Integer.class, value);
    }
    
    public void setIntConfigurationProperty(String applicationId, String property, int value)
            throws NoSuchConfigurationPropertyRegisteredException
    {
        setConfigurationProperty(applicationId, property, Integer.class, value);
    }
    
    @Override
    public int getIntConfigurationProperty(String property)
            throws NoSuchConfigurationPropertyRegisteredException
    {
        // The result is unboxed, so a null from getBest would throw NullPointerException here.
        return getConfigurationProperty(property, Integer.class);
    }
    
    public int getIntConfigurationProperty(String applicationId, String property)
            throws NoSuchConfigurationPropertyRegisteredException
    {
        return getConfigurationProperty(applicationId, property, Integer.class);
    }
    
    @Override
    public boolean getBoolConfigurationProperty(String property)
            throws NoSuchConfigurationPropertyRegisteredException
    {
        return getConfigurationProperty(property, Boolean.class);
    }
    
    public boolean getBoolConfigurationProperty(String applicationId, String property)
            throws NoSuchConfigurationPropertyRegisteredException
    {
        return getConfigurationProperty(applicationId, property, Boolean.class);
    }
    
    @Override
    public void setBoolConfigurationProperty(String property, boolean value)
            throws NoSuchConfigurationPropertyRegisteredException
    {
        setConfigurationProperty(property, Boolean.class, value);
    }
    
    public void setBoolConfigurationProperty(String applicationId, String property, boolean value)
            throws NoSuchConfigurationPropertyRegisteredException
    {
        setConfigurationProperty(applicationId, property, Boolean.class, value);
    }
    
    public void setLongConfigurationProperty(String property, long value)
            throws NoSuchConfigurationPropertyRegisteredException
    {
        setConfigurationProperty(property, Long.class, value);
    }
    
    public void setLongConfigurationProperty(String applicationId, String property, long value)
            throws NoSuchConfigurationPropertyRegisteredException
    {
        setConfigurationProperty(applicationId, property, Long.class, value);
    }
    
    public long getLongConfigurationProperty(String property)
            throws NoSuchConfigurationPropertyRegisteredException
    {
        return getConfigurationProperty(property, Long.class);
    }
    
    public long getLongConfigurationProperty(String applicationId, String property)
            throws NoSuchConfigurationPropertyRegisteredException
    {
        return getConfigurationProperty(applicationId, property, Long.class);
    }
    
    @Override
    public <E extends Enum<E>> E getEnumConfigurationProperty(String property, Class<E> clazz)
            throws NoSuchConfigurationPropertyRegisteredException
    {
        // Resolves against this instance's applicationId, whereas the other one-argument getters
        // pass the bundle id.
        return getConfigurationProperty(applicationId, property, clazz);
    }
    
    public <E extends Enum<E>> E getEnumConfigurationProperty(String applicationId,
            String property, Class<E> clazz) throws NoSuchConfigurationPropertyRegisteredException
    {
        return getConfigurationProperty(applicationId, property, clazz);
    }
    
    public <E extends Enum<E>> void setEnumConfigurationProperty(String property, E value,
            Class<E> clazz) throws NoSuchConfigurationPropertyRegisteredException
    {
        // Uses the bundle id, like the other one-argument setters.
        setConfigurationProperty(property, clazz, value);
    }
    
    public <E extends Enum<E>> void setEnumConfigurationProperty(String applicationId,
            String property, E value, Class<E> clazz)
            throws NoSuchConfigurationPropertyRegisteredException
    {
        setConfigurationProperty(applicationId, property, clazz, value);
    }
    
    /**
     * Pairs a definition with the id it was found under, so get and set address the matching
     * bundle configuration.
     */
    private static class ConfigPropResult<T>
    {
        private final ConfigurationPropertyDefinition<T> definition;
        private final String applicationId;
        
        public ConfigPropResult(ConfigurationPropertyDefinition<T> definition, String appId)
        {
            this.definition = definition;
            this.applicationId = appId;
        }
        
        public String getApplicationId()
        {
            return applicationId;
        }
        
        public ConfigurationPropertyDefinition<T> getDefinition()
        {
            return definition;
        }
    }
    
}
