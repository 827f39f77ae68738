/*
 * Applies and persists log settings. A Log4JConfiguration is separated from other debug
 * configurations, applied to log4j and stored in OSGi ConfigurationAdmin under this class's name,
 * while every other configuration goes to LogListenerImpl. The constructor loads the stored
 * settings, or creates and saves defaults, and then configures log4j. configureLog4J rebuilds the
 * root logger from scratch: a console appender and rolling file appenders from
 * DebugLogFilesService go behind one AsyncAppender, named loggers get fixed levels, and custom
 * logger callbacks are replayed. Log4JPropertiesSerializationUtil records each step and is
 * persisted at the end.
 */
package com.samsung.solution.xoah.spireq.common.debug.logging;

import com.samsung.solution.xoah.spireq.common.localapi.debug.logging.Log4JConfiguration;

import java.io.IOException;
import java.util.Collection;
import java.util.Dictionary;
import java.util.HashSet;

import net.xoaframework.ext.log.DebugConfiguration;
import net.xoaframework.ext.log.DebugLevelEnum;
import net.xoaframework.ext.log.IDebugLogConfigurationService;
import net.xoaframework.ext.log.LogException;

import org.apache.log4j.AsyncAppender;
import org.apache.log4j.ConsoleAppender;
import org.apache.log4j.Layout;
import org.apache.log4j.Level;
import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;
import org.apache.log4j.PatternLayout;
import org.osgi.service.cm.Configuration;
import org.osgi.service.cm.ConfigurationAdmin;

/**
 * "Debug Log Configuration Service" component provides access to any other component to control
 * application logging level for the instruments and server side application.
 */
public class DebugLogConfigurationService implements IDebugLogConfigurationService {
	private static final Logger logger = Logger.getLogger(DebugLogConfigurationService.class.getName());

	/**
	 * Read once in the constructor; its presence and value choose between log4j configuration,
	 * delegation to LogListenerImpl, or neither.
	 */
	public static final String LOG4J_CONFIGURATION_ENABLED = "sp.log4j.configuration.enabled";
	private static final String XOAH_PROVIDER_ID = "Samsung.UniThru";

	private final ConfigurationAdmin configurationAdmin;
	/**
	 * Delegate for every configuration that is not a Log4JConfiguration, and for log4j setup when
	 * direct configuration is disabled.
	 */
	private final LogListenerImpl applicationLogConfigurationService;
	/**
	 * Settings last passed to saveLogSettings or loaded at startup; the getters return this
	 * object, and each save replaces it.
	 */
	private Log4JConfiguration log4jConfiguration;
	/**
	 * Supplies the rolling file appenders and replays custom logger callbacks after each
	 * reconfiguration.
	 */
	private final DebugLogFilesService debugLogFilesService;
	private final boolean log4JConfigurationEnabled;
	private final boolean applicationLogConfigurationEnabled;

	/**
	 * Constructor passes all needed service references.
	 * @param configurationAdmin - configuration admin (it is used for persistence)
	 * @param applicationLogConfigurationService - application wide log configuration
	 * @param debugLogFilesService - service instancing log files
	 */
	public DebugLogConfigurationService(ConfigurationAdmin configurationAdmin,
	                                    LogListenerImpl applicationLogConfigurationService,
	                                    DebugLogFilesService debugLogFilesService) {
		this.configurationAdmin = configurationAdmin;
		this.applicationLogConfigurationService = applicationLogConfigurationService;
		this.debugLogFilesService = debugLogFilesService;
		// True only when the property is absent. Unset gives this true and the next flag false;
		// "true" (any case) gives the opposite; any other value such as "false" makes both false,
		// and configureLog4J then does nothing.
		this.applicationLogConfigurationEnabled = System.getProperty(LOG4J_CONFIGURATION_ENABLED) == null;
		this.log4JConfigurationEnabled = Boolean.getBoolean(LOG4J_CONFIGURATION_ENABLED);
		// Loads persisted log settings if they exist.
		Log4JConfiguration configurations = loadLogSettings();
		// Both a failed load and a missing configuration end up here; saveLogSettings also assigns
		// the field, so both branches leave log4jConfiguration set.
		if (configurations == null) {
			// Create default configurations, persist and use them.
			configurations = createDefaultConfiguration();
			saveLogSettings(configurations);
		} else {
			log4jConfiguration = configurations;
		}

		// Configure log4J.
		configureLog4J(configurations);
	}

	/**
	 * Checks whether should be created "regular" appender depending on specified debug level. For
	 * debug levels other than "Debug", "Info" and "Warning" no appender should be created.
	 * @param debugLevel - debug level to be checked
	 * @return check result
	 */
	static boolean shouldCreateRegularAppender(DebugLevelEnum debugLevel) {
		// debugLevel must not be null, because a switch on a null enum throws
		// NullPointerException.
		switch (debugLevel) {
			case Debug:
			case Info:
			case Warning:
				return true;
			default:
				return false;
		}
	}

	/**
	 * Sets the level on the live logger and records the same setting for the persisted properties,
	 * so the file matches the runtime state; returns the logger so callers can attach appenders.
	 */
	private static Logger configureLogger(Log4JPropertiesSerializationUtil log4jPropertiesSerialisation, String loggerName,
	                                      Level loggerLevel) {
		Logger logger = LogManager.getLogger(loggerName);
		logger.setLevel(loggerLevel);
		log4jPropertiesSerialisation.registerCustomLogSetting(loggerName, loggerLevel);
		return logger;
	}

	private Log4JConfiguration loadLogSettings() {
		try {
			Configuration configuration = configurationAdmin.getConfiguration(DebugLogConfigurationService.class.getName());
			// A null configuration and an IOException both return null, which makes the
			// constructor fall back to defaults.
			if (configuration != null) {
				return OSGiSerializationUtil.deserialize(configuration.getProperties());
			} else {
				logger.error("Cannot load configuration: OSGi configuration is null");
				return null;
			}
		} catch (IOException e) {
			logger.error("Cannot load configuration", e);
			return null;
		}
	}

	private Log4JConfiguration createDefaultConfiguration() {
		Log4JConfiguration defaultConfig = new Log4JConfiguration(DebugLevelEnum.Error);
		// 104857600 bytes is 100 × 1024 × 1024, so the log rolls at 100 MiB, keeps one backup and
		// zero zip archives.
		defaultConfig.setMaxRollingFileSize(104857600L);
		defaultConfig.setFileCountInArchive(1);
		defaultConfig.setArchivesFileCount(0);
		// Date, level padded to five characters, and the logger name fitted to 45 characters.
		defaultConfig.setLayoutPattern("[%d{dd MMM yyyy HH:mm:ss}][%-5p]%45.45c - %m%n");
		defaultConfig.setSqlLogEnabled(false);
		defaultConfig.setSiteManagersLogEnabled(false);
		defaultConfig.setDecreaseVerboseLogEnabled(true);
		return defaultConfig;
	}

	@Override
	public void setDebugLogConfiguration(Collection<DebugConfiguration> debugConfigurations) throws LogException {
		// A HashSet, so entries that are equal collapse into one before forwarding.
		Collection<DebugConfiguration> unprocessedConfigurations = new HashSet<>();
		Log4JConfiguration logConfiguration = null;
		for (DebugConfiguration debugConfiguration : debugConfigurations) {
			if (debugConfiguration instanceof Log4JConfiguration) {
				// If several Log4JConfiguration entries are present, the last one in iteration
				// order wins and the others are neither applied nor forwarded.
				logConfiguration = (Log4JConfiguration) debugConfiguration;
			} else {
				unprocessedConfigurations.add(debugConfiguration);
			}
		}

		if (logConfiguration != null) {
			configureLog4J(logConfiguration);
			saveLogSettings(logConfiguration);
		}

		// Called even when the set is empty.
		applicationLogConfigurationService.setDebugLogConfiguration(unprocessedConfigurations);
	}

	private void saveLogSettings(Log4JConfiguration log4jConfiguration) {
		// The field is updated before persisting, so the in-memory settings change even if the
		// write fails; an IOException is only logged.
		this.log4jConfiguration = log4jConfiguration;
		try {
			Configuration configuration = configurationAdmin.getConfiguration(DebugLogConfigurationService.class.getName());
			if (configuration != null) {
				Dictionary<String, String> properties = OSGiSerializationUtil.serialize(this.log4jConfiguration);
				if (properties != null) {
					configuration.update(properties);
				}
			}
		} catch (IOException ioe) {
			logger.error("(persistSettings): ioe: " + ioe.getMessage(), ioe);
		}
	}

	@Override
	public void setDebugLogConfiguration(DebugConfiguration debugConfiguration) throws LogException {
		// A null argument fails instanceof and is passed to the delegate.
		if (debugConfiguration instanceof Log4JConfiguration) {
			configureLog4J((Log4JConfiguration) debugConfiguration);
			saveLogSettings((Log4JConfiguration) debugConfiguration);
		} else {
			applicationLogConfigurationService.setDebugLogConfiguration(debugConfiguration);
		}
	}

	@Override
	public Collection<DebugConfiguration> getDebugLogConfiguration() {
		Collection<DebugConfiguration> debugConfigurations = new HashSet<>();
		debugConfigurations.add(log4jConfiguration);
		debugConfigurations.addAll(applicationLogConfigurationService.getDebugLogConfiguration());
		return debugConfigurations;
	}

	@Override
	public DebugConfiguration getDebugLogConfiguration(String bundleSymbolicName) {
		// Only this exact key returns the local log4j settings; any other name, including null, is
		// looked up by the delegate.
		if ("xoah.spireq.common.localapi.debug.log.Log4JConfiguration".equals(bundleSymbolicName)) {
			return log4jConfiguration;
		} else {
			return applicationLogConfigurationService.getDebugLogConfiguration(bundleSymbolicName);
		}
	}

	private void configureLog4J(Log4JConfiguration logConfigurations) {
		// The flags come from the constructor. With the property unset, log4j setup is handed to
		// LogListenerImpl; otherwise nothing is configured.
		if (!log4JConfigurationEnabled) {
			logger.info("Log4J configuration is disabled.");
			if (applicationLogConfigurationEnabled) {
				logger.info("Configuring OSGi log settings.");
				applicationLogConfigurationService.configureLog4J(logConfigurations);
			}
			return;
		}

		if (logConfigurations == null) {
			logger.warn("log4J configurations are null, skipping configuration step.");
			return;
		}

		DebugLevelEnum debugLevel = logConfigurations.getDebugLevel();

		Level log4JLevel = OSGiSerializationUtil.toLog4J(debugLevel);
		// Every early return happens before LogManager.resetConfiguration, so invalid settings
		// leave the current log4j setup running unchanged.
		if (log4JLevel == null) {
			logger.warn("Debug Log configuration have null root level. Skipping log4J configuration");
			return;
		}

		String layoutPattern = logConfigurations.getLayoutPattern();
		Layout patternLayout = new PatternLayout(layoutPattern);

		Log4JPropertiesSerializationUtil log4jPropertiesSerialization = new Log4JPropertiesSerializationUtil();

		// A new AsyncAppender is built on every call and replaces the previous root appenders
		// after the reset below.
		AsyncAppender asyncAppender = new AsyncAppender();

		asyncAppender.addAppender(new ConsoleAppender(patternLayout));
		log4jPropertiesSerialization.registerConsoleAppender(layoutPattern);

		// The error file appender is created with an ERROR threshold, so it receives only ERROR
		// and FATAL events whatever the root level is.
		CustomRollingFileAppender fileAppender = debugLogFilesService.instanceSolutionPlatformErrorLogAppender(logConfigurations);
		if (fileAppender != null) {
			asyncAppender.addAppender(fileAppender);
			log4jPropertiesSerialization.registerRootFileAppender(fileAppender);
		}

		fileAppender = debugLogFilesService.instanceSolutionPlatformLogAppender(logConfigurations);
		// Attached only for Debug, Info or Warning, or when SQL logging is on. The default Error
		// level with SQL off gives just console plus error file; with SQL on, the DEBUG lines from
		// org.hibernate.SQL still reach this TRACE-threshold file.
		if (fileAppender != null && (logConfigurations.isSqlLogEnabled() || shouldCreateRegularAppender(debugLevel))) {
			asyncAppender.addAppender(fileAppender);
			log4jPropertiesSerialization.registerRootFileAppender(fileAppender);
		}

		// Resetting removes all appenders and levels from every logger, so all per-logger settings
		// and the custom loggers must be reapplied after this point.
		LogManager.resetConfiguration();
		LogManager.getRootLogger().setLevel(log4JLevel);
		// For Off the root level is still set, but no appender is attached and no root level is
		// written to the properties.
		if (!DebugLevelEnum.Off.equals(debugLevel)) {
			LogManager.getRootLogger().addAppender(asyncAppender);
			log4jPropertiesSerialization.registerRootLoggerLevel(log4JLevel);
		}

		if (logConfigurations.isSqlLogEnabled()) {
			log4jPropertiesSerialization.addCustomLogComment("SQL log");
			configureLogger(log4jPropertiesSerialization, "org.hibernate.SQL", Level.DEBUG);
		}

		if (logConfigurations.isSiteManagersLogEnabled()) {
			log4jPropertiesSerialization.addCustomLogComment("Sent messages log");
			String communicationLoggerName = "com.samsung.solution.xoah.spireq.common.localapi.xoacommunication.jms.JMSSender";
			// Its appender is added to the logger with log4j's default additivity left in place,
			// so sent messages also reach the root appenders.
			Logger communicationLogger = configureLogger(log4jPropertiesSerialization, communicationLoggerName, Level.INFO);
			fileAppender = debugLogFilesService.instanceSolutionPlatformCommunicationLogAppender(logConfigurations);

			if (fileAppender != null) {
				AsyncAppender communicationAsyncAppender = new AsyncAppender();
				communicationAsyncAppender.addAppender(fileAppender);
				communicationLogger.addAppender(communicationAsyncAppender);
				log4jPropertiesSerialization.registerFileAppender(communicationLoggerName, fileAppender);
			}
		}

		if (logConfigurations.isDecreaseVerboseLogEnabled()) {
			// Debug quiets chatty loggers to INFO and some to WARN; Info sets only the WARN group;
			// other levels need nothing, because the root already filters below Warning.
			switch (debugLevel) {
				case Debug:
					log4jPropertiesSerialization.addCustomLogComment("Decrease verbose log - INFO levels");
					configureLogger(log4jPropertiesSerialization, "httpclient.wire.header", Level.INFO);
					configureLogger(log4jPropertiesSerialization, "httpclient.wire.content", Level.INFO);
					configureLogger(log4jPropertiesSerialization, "com.samsung.dpd.syncthru.eam.clientutils.LoggingFilter", Level.INFO);
					configureLogger(log4jPropertiesSerialization, "org.apache.catalina.realm.RealmBase", Level.INFO);
					configureLogger(log4jPropertiesSerialization, "org.springframework.jdbc.support.lob.DefaultLobHandler", Level.INFO);
					configureLogger(log4jPropertiesSerialization, "org.springframework.beans.factory.support.DefaultListableBeanFactory", Level.INFO);
					configureLogger(log4jPropertiesSerialization, "org.springframework.beans.factory.xml", Level.INFO);
					configureLogger(log4jPropertiesSerialization, "org.springframework.osgi.extender.internal.support.NamespaceManager", Level.INFO);
					configureLogger(log4jPropertiesSerialization, "org.springframework.osgi.extender.internal.support.NamespacePlugins", Level.INFO);
					configureLogger(log4jPropertiesSerialization, "org.springframework.osgi.extender.internal.activator.ContextLoaderListener", Level.INFO);
					configureLogger(log4jPropertiesSerialization, "org.springframework.aop.framework.Cglib2AopProxy", Level.INFO);
					configureLogger(log4jPropertiesSerialization, "org.apache.tomcat.util.modeler.modules.MbeansDescriptorsIntrospectionSource", Level.INFO);
					configureLogger(log4jPropertiesSerialization,"org.apache.activemq.broker.region.Queue",Level.INFO);
					configureLogger(log4jPropertiesSerialization,"org.apache.catalina.session.ManagerBase",Level.INFO);
					configureLogger(log4jPropertiesSerialization,"org.apache.tomcat.util.net.NioEndpoint",Level.INFO);
					configureLogger(log4jPropertiesSerialization,"org.springframework.aop.framework.adapter.ThrowsAdviceInterceptor",Level.INFO);
					configureLogger(log4jPropertiesSerialization,"ch.ethz.iks.slp.impl.SLPCore",Level.INFO);
					configureLogger(log4jPropertiesSerialization,"org.springframework.security.util",Level.INFO);
					configureLogger(log4jPropertiesSerialization,"org.springframework.orm",Level.INFO);
					configureLogger(log4jPropertiesSerialization,"httpclient.wire.content",Level.INFO);
					configureLogger(log4jPropertiesSerialization,"com.samsung.solution.xoah.targetplatformext.internal.ssfactory.impl.AfterCleanupProcessingHibernateTransactionManager",Level.INFO);
					configureLogger(log4jPropertiesSerialization,"com.mchange",Level.INFO);
					configureLogger(log4jPropertiesSerialization,"org.springframework.jdbc.datasource",Level.INFO);
					configureLogger(log4jPropertiesSerialization,"org.springframework.security.intercept",Level.INFO);
					configureLogger(log4jPropertiesSerialization,"org.hibernate.type.descriptor.sql",Level.INFO);
					configureLogger(log4jPropertiesSerialization,"log4j.logger.org.apache.commons.digester",Level.INFO);
					configureLogger(log4jPropertiesSerialization,"org.apache.commons.digester",Level.INFO);
					log4jPropertiesSerialization.addCustomLogComment("Decrease verbose log - WARN levels");
					// org.hibernate.SQL keeps its own DEBUG level set earlier, because an explicit
					// level on a child logger overrides the parent's.
					configureLogger(log4jPropertiesSerialization, "org.hibernate", Level.WARN);
					configureLogger(log4jPropertiesSerialization, "org.springframework.flex.servlet.MessageBrokerHandlerAdapter", Level.WARN);
					break;

				case Info:
					log4jPropertiesSerialization.addCustomLogComment("Decrease verbose log - WARN levels");
					configureLogger(log4jPropertiesSerialization, "org.hibernate", Level.WARN);
					configureLogger(log4jPropertiesSerialization, "org.springframework.flex.servlet.MessageBrokerHandlerAdapter", Level.WARN);
					break;
				default:
					break;
			}
		}

		// Custom loggers registered through DebugLogFilesService lost their settings in the reset,
		// so their callbacks run again here, after the standard levels.
		debugLogFilesService.restoreCustomLoggers();

		try {
			// A persistence failure is only logged; the live log4j setup has already been applied.
			log4jPropertiesSerialization.persistLog4JProperties();
		} catch (IOException e) {
			logger.error("Cannot persist log4J properties", e);
		}
	}

	@Override
	public String getProviderId() {
		return XOAH_PROVIDER_ID;
	}

	/**
	 * This is also the PID under which the settings are stored in ConfigurationAdmin.
	 */
	@Override
	public String getId() {
		return DebugLogConfigurationService.class.getName();
	}

	@Override
	public String getAlgorithm() {
		return "Log4j";
	}

	@Override
	public String getServiceClassName() {
		return IDebugLogConfigurationService.class.getName();
	}
}
