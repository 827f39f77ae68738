package com.samsung.solution.xoah.spireq.common.debug.logging;

import com.samsung.solution.xoah.spireq.common.localapi.debug.logging.IDebugLogFilesService;
import com.samsung.solution.xoah.spireq.common.localapi.debug.logging.Log4JConfiguration;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.ZipOutputStream;

import net.xoaframework.ce.jiow.SecurePartitions;
import net.xoaframework.persistence.PersistenceManager;

import org.apache.log4j.FileAppender;
import org.apache.log4j.Layout;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.PatternLayout;
import org.osgi.framework.BundleContext;
import org.osgi.util.tracker.ServiceTracker;

/**
 * Log files service instances log files.
 */
public class DebugLogFilesService implements IDebugLogFilesService {
	private static final Logger logger = Logger.getLogger(DebugLogFilesService.class.getName());
	private static final String COMMON_LOG_NAME = "FILE";
	private static final String ERROR_LOG_NAME = "EFILE";
	private static final String COMMUNICATION_LOG_NAME = "CMFILE";
	private static final String COMMON_LOG_FILE_NAME = "SolutionPlatform.log";
	private static final String ERROR_LOG_FILE_NAME = "SolutionPlatformError.log";
	private static final String COMMUNICATION_LOG_FILE_NAME = "SolutionPlatformCommunication.log";
	/**
	 * Not used within this class.
	 */
	private static final int TEMP_ATTEMPTS = 10000;

	private final Object monitor = new Object();
	/**
	 * Keyed by appender name, so each reconfiguration replaces the earlier appender under that
	 * name; access goes through monitor.
	 */
	private final Map<String, CustomRollingFileAppender> appenders = new HashMap<>();
	/**
	 * Concurrent so that restoreCustomLoggers can iterate while other callers register loggers.
	 */
	private final Map<Logger, Runnable> customLoggerCallbacks = new ConcurrentHashMap<>();
	private final BundleContext bundleContext;

	/**
	 * Constructor stores the OSGi bundle context.
	 * @param bundleContext - OSGi bundle context;
	 */
	public DebugLogFilesService(BundleContext bundleContext) {
		this.bundleContext = bundleContext;
	}

	/**
	 * Creates instance of common log files.
	 * @param log4jSettings - log 4j configuration
	 * @return created instance of log file
	 */
	public CustomRollingFileAppender instanceSolutionPlatformLogAppender(Log4JConfiguration log4jSettings) {
		return instanceCustomRollingFileAppender(COMMON_LOG_FILE_NAME, COMMON_LOG_NAME, log4jSettings, Level.TRACE);
	}

	/**
	 * Creates instance of error log file.
	 * @param log4jSettings - log 4j configuration
	 * @return created instance of log file
	 */
	public CustomRollingFileAppender instanceSolutionPlatformErrorLogAppender(Log4JConfiguration log4jSettings) {
		return instanceCustomRollingFileAppender(ERROR_LOG_FILE_NAME, ERROR_LOG_NAME, log4jSettings, Level.ERROR);
	}

	/**
	 * Create instance of communication log file.
	 * @param log4jSettings - log 4j configuration
	 * @return created instance of log file
	 */
	public CustomRollingFileAppender instanceSolutionPlatformCommunicationLogAppender(Log4JConfiguration log4jSettings) {
		return instanceCustomRollingFileAppender(COMMUNICATION_LOG_FILE_NAME, COMMUNICATION_LOG_NAME, log4jSettings, Level.TRACE);
	}

	/**
	 * Creates file appender.
	 * @param fileName - file name
	 * @param appenderName - appender name
	 * @param threshold - minimum level of log that appender should accept
	 * @param layout - layout
	 * @param maxRollingFileSize - maximum size of the log file
	 * @param fileCountInArchive - maximum files in archive
	 * @param archivesFileCount - maximum zipped archives
	 * @return instance of CustomRollingFileAppender
	 */
	public FileAppender createFileAppender(String fileName, String appenderName, Level threshold, Layout layout,
	                                        Long maxRollingFileSize, Integer fileCountInArchive, Integer archivesFileCount) {
		return instanceCustomRollingFileAppender(fileName, appenderName, threshold, layout, maxRollingFileSize, fileCountInArchive, archivesFileCount);
	}

	/**
	 * Registers a custom logger with callback that is executed every time the loggers are reconfigured.
	 * The callback is executed once during the registration.
	 * @param logger - logger to configure
	 * @param callback - callback to call: should contain configuration
	 */
	public void registerCustomLogger(Logger logger, Runnable callback) {
		// The callback runs at once, and its failure is only logged; it is stored even when it
		// throws.
		customLoggerCallbacks.put(logger, executeLoggerCallback(callback));
	}

	/**
	 * Restores configuration of the custom loggers by calling the configuration callbacks.
	 */
	public void restoreCustomLoggers() {
		// Callbacks are run again after every Log4J reset; their order is not fixed.
		for (Runnable callback : customLoggerCallbacks.values()) {
			executeLoggerCallback(callback);
		}
	}

	private CustomRollingFileAppender instanceCustomRollingFileAppender(String fileName, String appenderName, Log4JConfiguration log4jSettings,  Level level) {
		if (log4jSettings == null) {
			logger.error("Cannot create CustomRollingFileAppender. Log4JConfiguration is null");
			return null;
		}

		return instanceCustomRollingFileAppender(fileName, appenderName, level, new PatternLayout(log4jSettings.getLayoutPattern()),
				log4jSettings.getMaxRollingFileSize(), log4jSettings.getFileCountInArchive(), log4jSettings.getArchivesFileCount());
	}

	public CustomRollingFileAppender instanceCustomRollingFileAppender(String fileName, String appenderName, Level threshold, Layout layout,
	                                                                    Long maxRollingFileSize, Integer fileCountInArchive, Integer archivesFileCount) {
		CustomRollingFileAppender customRollingFileAppender = null;
		try {
			// The bare file name is tried first; on IOException it falls back to the HDD_DOC
			// private storage directory.
			customRollingFileAppender = new CustomRollingFileAppender(layout, fileName);
		} catch (IOException e) {
			logger.info("IOException when creating custom rolling file appender", e);
			File dir = createPersistentStorage();
			if (dir != null && dir.exists() && dir.isDirectory()) {
				File file = new File(dir, fileName);
				try {
					customRollingFileAppender = new CustomRollingFileAppender(layout, file.getAbsolutePath());
				} catch (IOException e1) {
					logger.error("IOException when creating custom rolling file appender", e1);
				}
			}
		}
		// Null when both the first attempt and the fallback fail, or when no storage directory is
		// available.
		if (customRollingFileAppender == null) {
			logger.error("Cannot create rolling file appender");
			return null;
		}
		// Null settings are skipped, so the appender keeps its own defaults for those values.
		if (threshold != null) {
			customRollingFileAppender.setThreshold(threshold);
		}

		customRollingFileAppender.setName(appenderName);

		if (maxRollingFileSize != null) {
			customRollingFileAppender.setMaximumFileSize(maxRollingFileSize);
		}
		if(fileCountInArchive != null) {
			customRollingFileAppender.setMaxBackupIndex(fileCountInArchive);
		}
		if(archivesFileCount != null) {
			customRollingFileAppender.setMaxBackupZipIndex(archivesFileCount);
		}

		// Tracked so archiveAllAvailableLogFiles can collect the files of every appender created
		// so far.
		synchronized (monitor){
			appenders.put(appenderName, customRollingFileAppender);
		}

		return customRollingFileAppender;
	}

	private File createPersistentStorage() {
		// The tracker is opened here and never closed; if no PersistenceManager is available, null
		// is returned.
		ServiceTracker persistenceMgrTracker = new ServiceTracker(bundleContext, PersistenceManager.class.getName(), null);
		persistenceMgrTracker.open();
		PersistenceManager persistenceManager = (PersistenceManager)persistenceMgrTracker.getService();
		if (persistenceManager != null) {
			URL storageDir = persistenceManager.getPrivateStorage(SecurePartitions.HDD_DOC);
			if (storageDir != null) {
				try {
					return new File(storageDir.toURI());
				} catch (URISyntaxException e1) {
					logger.error("Cannot create rolling file appender", e1);
					return null;
				}
			}
		}
		return null;
	}

	/**
	 * Copies all available logs to a temporary zip file
	 * @return {@link File} containing all available logs.
	 * @throws IOException if the archive cannot be created or written
	 */
	public File archiveAllAvailableLogFiles() throws IOException {
		Collection<CustomRollingFileAppender> localAppenders;

		synchronized (monitor) {
			// A snapshot is taken under the lock so the file copying runs without holding monitor.
			localAppenders = new HashSet<>(appenders.values());
		}

		File tempFile = createZipFile();

		// Opening the existing empty zip as a file system lets appenders copy files straight into
		// the archive.
		try (FileSystem zip = FileSystems.newFileSystem(tempFile.toPath(), getClass().getClassLoader())) {
			Path destPath = zip.getPath("").toAbsolutePath();
			for (CustomRollingFileAppender appender : localAppenders) {
				appender.copyAllAvailableFilesToTmpFolder(destPath);
			}
		}

		return tempFile;
	}

	private File createZipFile() throws IOException {
		File zipFile = Files.createTempFile("Logs", ".zip").toFile();
		// Writes a valid empty zip; the zip file system cannot open a zero-byte temp file.
		new ZipOutputStream(new FileOutputStream(zipFile)).close();
		return zipFile;
	}

	/**
	 * Swallows any exception from the callback so that one failing logger does not stop the
	 * others; returns the same callback.
	 */
	private static Runnable executeLoggerCallback(Runnable callback) {
		try {
			callback.run();
		} catch (Exception e) {
			logger.error("Logger configuration action has failed.", e);
		}
		return callback;
	}
}
