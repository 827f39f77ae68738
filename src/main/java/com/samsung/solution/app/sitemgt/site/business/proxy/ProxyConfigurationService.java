/*
 * Stores and reads proxy settings as one Properties set kept under the "proxy" key of the site
 * configuration manager. enableProxy checks a proxy of type "custom" before storing it: the
 * address, the port and, when authentication is on, the login and password. If any check fails it
 * deletes the stored entry instead of storing the new one. Settings of any other type are stored
 * without checks. getProxySettings returns the stored set, which the registration service reads
 * when it builds its HTTP client.
 */
package com.samsung.solution.app.sitemgt.site.business.proxy;

import com.samsung.solution.app.sitemgt.site.localapi.sitemanagement.IProxyConfigurationService;
import com.samsung.solution.xoah.spireq.site.business.config.ISiteConfigurationManager;

import java.io.IOException;
import java.net.Authenticator;
import java.net.PasswordAuthentication;
import java.util.Properties;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

public class ProxyConfigurationService implements IProxyConfigurationService {

	/**
	 * Answers every authentication request with the same login and password; a null password makes
	 * toCharArray throw NullPointerException.
	 */
	public static class ProxyAuthenticator extends Authenticator {

		private String userName;
		private String password;

		public ProxyAuthenticator(String userName, String password) {
			this.userName = userName;
			this.password = password;
		}

		@Override
		protected PasswordAuthentication getPasswordAuthentication() {
			return new PasswordAuthentication(userName, password.toCharArray());
		}
	}

	private final static Logger logger = Logger.getLogger(ProxyConfigurationService.class);
	/**
	 * Single key under which the proxy set is updated, read and deleted, so storing new settings
	 * replaces the whole previous set.
	 */
	private static final String PROXY_SETTINGS_STORAGE_ID = "proxy";

	private final ISiteConfigurationManager siteConfigurationManager;

	public ProxyConfigurationService(ISiteConfigurationManager siteConfigurationManager) {
		this.siteConfigurationManager = siteConfigurationManager;
	}

	public void disableProxy() {
		logger.info("Disabling proxy.");
		siteConfigurationManager.delete(PROXY_SETTINGS_STORAGE_ID);
	}

	/**
	 * The caller's Properties object is stored as given, so the port keeps its original text; for
	 * a "custom" proxy only a set that passed the checks below is stored.
	 */
	public void enableProxy(Properties proxySettings) throws IOException {
		String proxyType = proxySettings.getProperty("proxy.type");
		if ("custom".equals(proxyType)) {
			String proxyAddress = proxySettings.getProperty("proxy.addr");
			// Yields the text unchanged only if it parses to 0..65535; for example "8080" passes,
			// while "70000" or "abc" become null and fail the port check below.
			String proxyPort = calculatePort(proxySettings.getProperty("proxy.port"));
			boolean proxyAuth = Boolean.parseBoolean(proxySettings.getProperty("proxy.auth"));
			String proxyLogin = proxySettings.getProperty("proxy.auth.login");
			String proxyPassword = proxySettings.getProperty("proxy.auth.password");
			logger.info("Enabling proxy: proxyAddress=" + proxyAddress + " proxyPort=" + proxyPort + " proxyAuth="
					+ proxyAuth + " proxyLogin=" + proxyLogin);
			// Deleting on failure means a previously stored proxy no longer applies, instead of
			// being left in place.
			if (!validateProxySettings(proxyAddress, proxyPort, proxyAuth, proxyLogin, proxyPassword)) {
				logger.error("Proxy settings validation failed. Disabling proxy.");
				disableProxy();
				return;
			}
		}
		siteConfigurationManager.update(proxySettings, PROXY_SETTINGS_STORAGE_ID);
	}

	@Override
	public Properties getProxySettings() {
		return siteConfigurationManager.getProperties(PROXY_SETTINGS_STORAGE_ID);
	}

	/**
	 * Checks run in order and log only the first failure. An empty string counts as missing. Login
	 * and password are checked only when proxyAuth is true.
	 */
	private boolean validateProxySettings(String proxyAddress, String proxyPort, boolean proxyAuth, String proxyLogin,
			String proxyPassword) {
		if (StringUtils.isEmpty(proxyAddress)) {
			logger.error("Proxy address is null or empty. Reset proxy settings");
			return false;
		}
		if (proxyPort == null) {
			logger.error("Proxy port is null. Reset proxy settings");
			return false;
		}
		if (proxyAuth) {
			if (StringUtils.isEmpty(proxyLogin)) {
				logger.error("Proxy login is null. Reset proxy settings");
				return false;
			}
			if (StringUtils.isEmpty(proxyPassword)) {
				logger.error("Proxy password is null. Reset proxy settings");
				return false;
			}
		}
		return true;
	}

	/**
	 * Integer.parseInt does not trim, so " 8080" throws NumberFormatException here and yields
	 * null.
	 */
	private String calculatePort(String proxyPortString) {
		if (proxyPortString == null) {
			return null;
		} else {
			try {
				int port = Integer.parseInt(proxyPortString);
				if (port >= 0 && port <= 0xFFFF) {
					return proxyPortString;
				} else {
					logger.error("port value is out of range:" + port);
					return null;
				}
			} catch (NumberFormatException e) {
				logger.error("Number format exception while parsing port", e);
				return null;
			}
		}
	}

}
