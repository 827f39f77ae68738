/*
 * Caches web server settings in memory and mirrors them both in an XML properties file under the
 * target platform path and in a delegate DAO. The first getServerSettings call tries the file,
 * then the delegate, then a default from the format, and the first success fills the cache that
 * later calls return. Writes go to the delegate first and then to the file, and a failed file
 * write is only logged. SettingsFormat chooses the encoding, validation and defaults.
 * siteManagerOnHost pairs the site format with a delegate that stores nothing and returns null, so
 * there the file is the only persistent copy.
 */
package com.samsung.solution.xoah.spireq.common.business.webserver;

import com.samsung.solution.xoah.spireq.common.localapi.webserver.BeWebServerSettings;
import com.samsung.solution.xoah.spireq.common.localapi.webserver.IWebServerConfigurationDao;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

import net.xoaframework.solutionplatform.utils.OsgiUtils;
import net.xoaframework.webserver.WebServerException;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

/**
 * ServerSettings persistence.
 */
public class WebServerConfigurationFileDaoImpl implements
		IWebServerConfigurationDao {
	// Central Manager or Host
	public static final String DEFAULT_SETTINGS_FILENAME = "webserver.properties";
	// Site Manager
	public static final String SITE_SETTINGS_FILENAME = "webserversite.properties";

	private static final Logger logger =
			Logger.getLogger(WebServerConfigurationFileDaoImpl.class);

	private final SettingsFormat settingsFormat;
	private final IWebServerConfigurationDao settingsDao;
	private final File settingsFile;

	private BeWebServerSettings currentSettings;

	public WebServerConfigurationFileDaoImpl(String settingsFilename, SettingsFormat settingsFormat,
	        IWebServerConfigurationDao settingsDao) {
		this.settingsFormat = settingsFormat;
		this.settingsFile = new File(OsgiUtils.getTargetPlatformPath(), settingsFilename);
		this.settingsDao = settingsDao;
	}

	@Override
	public synchronized BeWebServerSettings getServerSettings() {
		if (null == currentSettings) {
			// The short-circuit order sets the precedence file, then delegate, then default. Once
			// the cache is filled it is never reloaded.
			if (!tryLoadFromFile() && !tryLoadFromDB() && !tryCreateDefault()) {
				throw new IllegalStateException("Can't retrieve the web server settings.");
			}
		}
		return currentSettings;
	}

    private boolean tryLoadFromFile() {
		try {
			if (!settingsFile.exists()) {
	            return false;
	        }
	        BeWebServerSettings settings = loadFromFile();
	        // Settings loaded from the file are pushed to the delegate so both copies agree. Any
	        // exception from parsing, validation or the delegate returns false, which makes the
	        // caller try the delegate next.
	        settingsDao.setServerSettings(settings);
            // Rewrites the file in the format's own encoding of the loaded settings.
            saveToFileQuietly(settings);
            currentSettings = settings;
            return true;
        } catch (Exception e) {
            logger.debug("Unable to read Web Server Settings from disk. Skipping.");
            return false;
        }
	}

	private boolean tryLoadFromDB() {
		// A null from the delegate means nothing is stored; the siteManagerOnHost delegate always
		// returns null.
		BeWebServerSettings settings = settingsDao.getServerSettings();
		if (settings != null) {
            saveToFileQuietly(settings);
			currentSettings = settings;
		}
		return settings != null;
	}

    private boolean tryCreateDefault() {
        try {
            // The default is stored through setServerSettings, so it reaches the delegate, the
            // file and the cache. Any exception returns false, and getServerSettings then throws
            // IllegalStateException.
            setServerSettings(settingsFormat.createDefault());
        } catch (Exception e) {
            return false;
        }
        return true;
    }

	@Override
	public synchronized void setServerSettings(BeWebServerSettings settings)
			throws WebServerException {
		// The delegate is written first; if it throws WebServerException, neither the file nor the
		// cache changes.
		settingsDao.setServerSettings(settings);
		saveToFileQuietly(settings);
		currentSettings = settings;
	}

	private BeWebServerSettings loadFromFile() {
		try {
			Properties properties = new Properties();

			InputStream fileInputStream = new FileInputStream(settingsFile);
			try {
				properties.loadFromXML(fileInputStream);
			} finally {
				IOUtils.closeQuietly(fileInputStream);
			}

			BeWebServerSettings settings = settingsFormat.fromProperties(properties);
			// Validation failures are IllegalArgumentException, not IOException, so they bypass
			// the catch below and reach tryLoadFromFile's catch.
			settingsFormat.validate(settings);
			logger.debug(String.format("Loaded Web Server Settings from file %s\n%s\n",
			        settingsFile.getPath(), settings));
			return settings;
		} catch (IOException e) {
			logger.error(e.getMessage(), e);
			throw new IllegalStateException(e);
		}
	}

	private void saveToFile(BeWebServerSettings settings) throws IOException {
		// Opening the stream truncates any existing file before the new content is written.
		OutputStream outputStream = new FileOutputStream(settingsFile);

		try {
			logger.debug(String.format("Saving Web Server Settings to file %s\n%s\n",
			        settingsFile.getPath(), settings));
			settingsFormat.toProperties(settings).storeToXML(outputStream,
			        "Property file contains webserver configurations." +
			        " Properties are updated whenever webserver configuration are changed.");
		} finally {
			IOUtils.closeQuietly(outputStream);
		}
	}

	// We have to succeed, even if writing to file fails
	private void saveToFileQuietly(BeWebServerSettings settings) {
		try {
			saveToFile(settings);
		} catch (IOException e) {
			logger.warn("Unable to write Web Server Settings on disk.", e);
		}
	}

	public static IWebServerConfigurationDao centralManager(IWebServerConfigurationDao delegate) {
		return new WebServerConfigurationFileDaoImpl(DEFAULT_SETTINGS_FILENAME,
		        SettingsFormat.DEFAULT, delegate);
	}

	public static IWebServerConfigurationDao siteManagerOnHost() {
		return new WebServerConfigurationFileDaoImpl(SITE_SETTINGS_FILENAME,
		        SettingsFormat.SITE_MANAGER_ON_HOST,
		        new IWebServerConfigurationDao() {
			@Override
			public void setServerSettings(BeWebServerSettings serverSettings)
			        throws WebServerException
			{}

			@Override
			public BeWebServerSettings getServerSettings() {
				return null;
			}
		});
	}

	private enum SettingsFormat {
		DEFAULT {
			@Override
			public BeWebServerSettings createDefault() {
				return BeWebServerSettings.createDefault();
			}

			@Override
			public BeWebServerSettings fromProperties(Properties properties) {
				return BeWebServerSettings.fromProperties(properties);
			}

			@Override
			public Properties toProperties(BeWebServerSettings settings) {
				return BeWebServerSettings.toProperties(settings);
			}

			@Override
			public void validate(BeWebServerSettings settings) {
				// Rejects invalid HTTP or HTTPS ports, equal ports when SSL and HTTP redirect are
				// both on, and a blank certificate alias when SSL is on. For example, SSL with
				// redirect and both ports set to 8080 is rejected.
				if (!BeWebServerSettings.checkPortNumber(settings.getHttpPort()) ||
				    !BeWebServerSettings.checkPortNumber(settings.getHttpsPort()) ||
				     (settings.isSslEnabled() && settings.isHttpRedirectEnabled() &&
				        settings.getHttpPort() == settings.getHttpsPort()) ||
				     (settings.isSslEnabled() && StringUtils.isBlank(settings
				                .getSslCertificateAlias())))
				{
					throw new IllegalArgumentException("Web Server Settings is invalid.");
				}
			}
		},

		SITE_MANAGER_ON_HOST {
			@Override
			public BeWebServerSettings createDefault() {
				return BeWebServerSettings.createDefaultSite();
			}

			@Override
			public BeWebServerSettings fromProperties(Properties properties) {
				return BeWebServerSettings.fromSiteProperties(properties);
			}

			@Override
			public Properties toProperties(BeWebServerSettings settings) {
				return BeWebServerSettings.toSiteProperties(settings);
			}

			@Override
			public void validate(BeWebServerSettings settings) {
				// Only the HTTP port is checked for site settings.
				if (!BeWebServerSettings.checkPortNumber(settings.getHttpPort())) {
					throw new IllegalArgumentException("Web Server Settings is invalid.");
				}
			}
		};

		/**
		 * Decodes Web Server Settings from Properties.
		 */
		public abstract BeWebServerSettings fromProperties(Properties properties);
		/**
		 * Encodes settings into Properties that saveToFile writes as XML.
		 */
		public abstract Properties toProperties(BeWebServerSettings settings);
		/**
		 * Throws IllegalArgumentException when the settings must not be used.
		 */
		public abstract void validate(BeWebServerSettings settings);
		/**
		 * Supplies the settings used when neither the file nor the delegate has any.
		 */
		public abstract BeWebServerSettings createDefault();
	}
}
