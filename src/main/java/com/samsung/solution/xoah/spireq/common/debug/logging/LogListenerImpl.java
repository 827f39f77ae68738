package com.samsung.solution.xoah.spireq.common.debug.logging;

import com.samsung.solution.xoah.spireq.common.localapi.debug.logging.Log4JConfiguration;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Dictionary;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import net.xoaframework.ext.log.DebugConfiguration;
import net.xoaframework.ext.log.DebugLevelEnum;
import net.xoaframework.ext.log.IDebugLogConfigurationService;
import net.xoaframework.ext.log.LogException;

import org.apache.log4j.Appender;
import org.apache.log4j.AsyncAppender;
import org.apache.log4j.ConsoleAppender;
import org.apache.log4j.Layout;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.PatternLayout;
import org.osgi.service.cm.Configuration;
import org.osgi.service.cm.ConfigurationAdmin;
import org.osgi.service.log.LogEntry;
import org.osgi.service.log.LogListener;
import org.osgi.service.log.LogReaderService;
import org.osgi.service.log.LogService;

/**
 * The {@code LogListenerImpl} class registers itself to the {@code LogReaderService}. For each incoming <code>LogEntry</code> it finds
 * respective <code>Logger</code> and logs message.
 * <p>
 * In case when <code>sp.log4j.configuration.enabled</code> is not set it also controls modifications of the logger hierarchy such as:
 * <ul>
 *     <li>adding an Appender to the <code>Logger</code>,
 *     <li>adding the <code>Logger</code> to the <code>LoggersCache</code>,
 *     <li>persisting(serializing) the configuration.
 * </ul>
 */
public class LogListenerImpl implements LogListener, IDebugLogConfigurationService {

  private static Logger logger = Logger.getLogger(LogListenerImpl.class.getName());

  /**
   * Base-package loggers are reset on every configuration and get the console and file appenders.
   */
  private static List<String> BASE_PACKAGES = Collections.unmodifiableList(Arrays.asList(
      "net.xoaframework.solutionplatform", "com.samsung.solution.xoah", "com.samsung.solution.app",
      "com.samsung.dpd.syncthru", "com.samsung.dpd.sopapi"));

  private static final String XOA_H_PROVIDER_ID = "Samsung.UniThru";

  /**
   * The cache is static, so cached loggers are shared between instances and outlive any single
   * listener.
   */
  private static final Map<String, Logger> loggersCache = new HashMap<String, Logger>();

  private Hashtable<String, DebugConfiguration> debugSettings = new Hashtable<String, DebugConfiguration>();

  private final ConfigurationAdmin configurationAdmin;

  private Appender logAppender;

  private final Object monitor = new Object();

  private final DebugLogFilesService debugLogFilesService;

  /**
   * this flag is true when the <code>sp.log4j.configuration.enabled</code> property is not set.
   */
  private final boolean applicationLogConfigurationEnabled;

  public LogListenerImpl(ConfigurationAdmin configurationAdmin, LogReaderService logReaderService, DebugLogFilesService debugLogFilesService) throws LogException {
    this.configurationAdmin = configurationAdmin;
    this.debugLogFilesService = debugLogFilesService;
    // Only the presence of the property counts here: any value, even "false", turns off in-app
    // management, unlike the "true" check in the serialization class.
    applicationLogConfigurationEnabled = System.getProperty("sp.log4j.configuration.enabled") == null;
    // Runs before the listener is registered, so stored levels are applied before any entry is
    // logged; logAppender is still null, so restored loggers get no appender yet.
    deserializeSettings();
    logReaderService.addLogListener(this);
  }

  public String getProviderId() {
    return XOA_H_PROVIDER_ID;
  }

  public String getId() {
    return LogListenerImpl.class.getName();
  }

  public String getAlgorithm() {
    return "Log4j";
  }

  public String getServiceClassName() {
    return IDebugLogConfigurationService.class.getName();
  }

  /**
   * Configures log4j: loggers of the base packages get the console appender and, depending on the debug level, the file appenders
   * with the applied debug level; the communication log appender is attached to the JMS sender when site managers log is enabled;
   * cached application loggers get the application appender.
   */
  void configureLog4J(Log4JConfiguration configuration) {
    AsyncAppender applicationLogAppender = new AsyncAppender();
    Layout patternLayout = new PatternLayout(configuration.getLayoutPattern());
    applicationLogAppender.addAppender(new ConsoleAppender(patternLayout));

    DebugLevelEnum rootLoggerLevel = configuration.getDebugLevel();
    // The async appender built above is then discarded, and earlier appenders remain attached.
    if (rootLoggerLevel == null) {
      // don't change logging settings if no debug level specified
      return;
    }

    CustomRollingFileAppender customRollingFileAppender = debugLogFilesService.instanceSolutionPlatformErrorLogAppender(configuration);
    if (customRollingFileAppender != null) {
      applicationLogAppender.addAppender(customRollingFileAppender);
    }

    // Cleared before re-adding; the base packages always get the application appender, with the
    // regular file appender only when it is created.
    removeAllAppendersFor(BASE_PACKAGES);

    if (DebugLogConfigurationService.shouldCreateRegularAppender(rootLoggerLevel)) {
      customRollingFileAppender = debugLogFilesService.instanceSolutionPlatformLogAppender(configuration);
      if (customRollingFileAppender != null) {
        applicationLogAppender.addAppender(customRollingFileAppender);
      }
    }
    addAppenderFor(OSGiSerializationUtil.toLog4J(rootLoggerLevel), applicationLogAppender, BASE_PACKAGES);


    if (configuration.isSiteManagersLogEnabled()) {
      customRollingFileAppender = debugLogFilesService.instanceSolutionPlatformCommunicationLogAppender(configuration);
      if (customRollingFileAppender != null) {
        AsyncAppender communicationAsyncAppender = new AsyncAppender();
        communicationAsyncAppender.addAppender(customRollingFileAppender);
        // Attached at DEBUG whatever the configured level is, and it replaces any appenders on
        // that logger.
        addAppenderFor(Level.DEBUG, communicationAsyncAppender,
            "com.samsung.solution.xoah.spireq.common.localapi.xoacommunication.jms.JMSSender");
      }
    }

    // The cached-logger set is read under the monitor because processDebugLogConfiguration changes
    // the cache while holding it.
    synchronized (monitor) {
      logAppender = applicationLogAppender;
      // adds the appender to this package and to every cached application logger
      Level level = OSGiSerializationUtil.toLog4J(rootLoggerLevel);
      addAppenderFor(level, logAppender, "com.samsung.solution.xoah.spireq.common.debug.logging");
      for (String name : loggersCache.keySet()) {
        DebugConfiguration setting = debugSettings.get(name);
        addAppenderFor(setting != null ? OSGiSerializationUtil.toLog4J(setting.getDebugLevel()) : level, logAppender, name);
      }
    }
  }


  @Override()
  public void logged(LogEntry logEntry) {
    // Looks up the logger for the bundle that produced the entry
    String applicationSymbolicName = logEntry.getBundle().getSymbolicName();
    Logger logger = getDebugLogger(applicationSymbolicName);
    // With in-app management on, only bundles that already have a debug setting are logged;
    // entries from other bundles are dropped.
    if (logger == null) {
      // no cached logger for this bundle
      return;
    }

    int logEntryLevel = logEntry.getLevel();
    // Levels outside the four standard LogService values are dropped silently.
    switch (logEntryLevel) {
      case LogService.LOG_ERROR :
        logger.error(logEntry.getMessage(), logEntry.getException());
        break;
      case LogService.LOG_WARNING :
        logger.warn(logEntry.getMessage(), logEntry.getException());
        break;
      case LogService.LOG_INFO :
        logger.info(logEntry.getMessage(), logEntry.getException());
        break;
      case LogService.LOG_DEBUG :
        logger.debug(logEntry.getMessage(), logEntry.getException());
        break;
    }
  }

  public void setDebugLogConfiguration(Collection<DebugConfiguration> newDebugSettings) throws LogException {
    synchronized (monitor) {
      if (newDebugSettings == null) {
        return;
      }
      // The old settings are cleared but their loggers keep their levels and appenders; only the
      // stored map is replaced.
      debugSettings.clear();

      // The loop works on a copy, so the caller's collection can change during processing without
      // affecting it.
      Collection<DebugConfiguration> copyList = new ArrayList<DebugConfiguration>(newDebugSettings);
      for (DebugConfiguration configuration : copyList) {
        processDebugLogConfiguration(configuration);
      }
      persistSettings();
    }
  }

  public void setDebugLogConfiguration(DebugConfiguration debugSetting) {
    synchronized (monitor) {
      processDebugLogConfiguration(debugSetting);
      persistSettings();
    }
  }

  /**
   * Method is responsible to updating logger configuration. If log4j configuration management is enabled (the
   * <code>{@literal sp.log4j.configuration.enabled}</code> property is not set) it sets the logger's level and appender and records the
   * setting in {@link #debugSettings}. Otherwise the change is ignored.
   */
  private void processDebugLogConfiguration(DebugConfiguration debugSetting) {
    synchronized (monitor) {
      if (!applicationLogConfigurationEnabled) {
        // log4j configuration is managed externally, just ignore applied changes
        return;
      }
      String symbolicName = debugSetting.getSymbolicName();
      DebugLevelEnum debugLevel = debugSetting.getDebugLevel();
      if ((symbolicName == null) || (debugLevel == null)) {
        logger.warn("Skipping debug setting [" + symbolicName + ", " + debugLevel + "] because of inconsistency");
        return;
      }

      Logger logger = getOrCreateDebugLogger(symbolicName);
      if (logger == null) {
        return;
      }
      // Repeated calls add the same appender again; log4j ignores an appender that is already
      // attached.
      logger.setLevel(OSGiSerializationUtil.toLog4J(debugLevel));
      // set appender if registered
      if (logAppender != null) {
        logger.addAppender(logAppender);
      }
      debugSettings.put(symbolicName, new DebugConfiguration(debugLevel, symbolicName));
    }
  }

  /**
   * Behavior of the method depends on <code>sp.log4j.configuration.enabled</code> property:
   * <ul>
   *   <li>In case when property is set the plain log4j logger for the name is returned
   *   <li>In case property is not set only a cached logger is returned, or null if there is none
   * </ul>
   */
  private Logger getDebugLogger(String symbolicName) {
    synchronized (monitor) {
      if (!applicationLogConfigurationEnabled) {
        return Logger.getLogger(symbolicName);
      }
      if (symbolicName == null) {
        return null;
      }
      return loggersCache.get(symbolicName);
    }
  }

  /**
   * Returns the cached logger for the given name, creating and caching it if absent. Returns null when the name is null.
   */
  private Logger getOrCreateDebugLogger(String symbolicName) {
    synchronized (monitor) {
      if (symbolicName == null) {
        return null;
      }
      Logger logger = loggersCache.get(symbolicName);
      if (logger == null) {
        logger = Logger.getLogger(symbolicName);
        if (applicationLogConfigurationEnabled) {
          // Additivity is turned off so entries do not also reach parent or root appenders and get
          // logged twice.
          logger.setAdditivity(false);
        }
        loggersCache.put(symbolicName, logger);
      }
      return logger;
    }
  }

  public Collection<DebugConfiguration> getDebugLogConfiguration() {
    synchronized (monitor) {
      return debugSettings.values();
    }
  }

  public DebugConfiguration getDebugLogConfiguration(String symbolicName) {
    synchronized (monitor) {
      return debugSettings.get(symbolicName);
    }
  }

  /**
   * Persists the settings for the persistent storage.
   */
  protected void persistSettings() {
    synchronized (monitor) {
      try {
        Configuration configuration = configurationAdmin.getConfiguration(LogListener.class.getName());
        if (configuration != null) {
          Hashtable<String, String> properties = new Hashtable<String, String>();
          Enumeration<String> keys = debugSettings.keys();
          while (keys.hasMoreElements()) {
            String key = keys.nextElement();
            // Stored as the enum name, so deserializeSettings must be able to read it back through
            // the String-level constructor.
            String value = debugSettings.get(key).getDebugLevel().name();
            properties.put(key, value);
          }
          configuration.update(properties);
        }
      } catch (IOException ioe) {
        logger.error("(persistSettings): ioe: " + ioe.getMessage(), ioe);
      }
    }
  }

  /**
   * Reads the settings from the persistent storage and fill in the internal map of settings.
   */
  protected void deserializeSettings() {
    synchronized (monitor) {
      try {
        Configuration configuration = configurationAdmin.getConfiguration(LogListener.class.getName());
        if (configuration != null) {
          Dictionary<String, ?> dictionary = configuration.getProperties();
          if (dictionary != null) {
            Enumeration<String> keys = dictionary.keys();
            while (keys.hasMoreElements()) {
              String symbolicNameKey = keys.nextElement();
              String debugLevelValue = String.valueOf(dictionary.get(symbolicNameKey));
              // "service.pid" is added by Configuration Admin itself and is not a bundle setting.
              if (!"service.pid".equals(symbolicNameKey)) {
                try {
                  processDebugLogConfiguration(new DebugConfiguration(debugLevelValue, symbolicNameKey));
                } catch (RuntimeException e) {
                  logger.error("(persistSettings) Cannot process debug configuration", e);
                }
              }
            }
          }
        }
      } catch (IOException ioe) {
        logger.error("(deserializeSettings): ioe: " + ioe.getMessage(), ioe);
      }
    }
  }

  /**
   * Replaces the appenders of every named logger with the given <code>Appender</code> and sets its level.
   */
  private static void addAppenderFor(Level level, Appender newAppender, Collection<String> names) {
    addAppenderFor(level, newAppender, names.toArray(new String[names.size()]));
  }

  /**
   * Replaces the appenders of every named logger with the given <code>Appender</code> and sets its level.
   */
  private static void addAppenderFor(Level level, Appender newAppender, String... names) {
    for (String name : names) {
      Logger logger = Logger.getLogger(name);
      // Existing appenders are removed before adding, so each named logger is left with exactly
      // the one given appender.
      logger.removeAllAppenders();
      logger.setLevel(level);
      logger.addAppender(newAppender);
    }
  }

  /**
   * Remove all appenders of every named logger. Logger level is not changed.
   */
  private static void removeAllAppendersFor(Collection<String> names) {
    for (String name : names) {
      Logger logger = Logger.getLogger(name);
      logger.removeAllAppenders();
    }
  }

}
