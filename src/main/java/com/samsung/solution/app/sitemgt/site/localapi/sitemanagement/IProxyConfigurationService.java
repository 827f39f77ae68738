package com.samsung.solution.app.sitemgt.site.localapi.sitemanagement;

import java.io.IOException;
import java.util.Properties;

/**
 * Implemented to manage Proxy configuration
 * 
 * 
 */
public interface IProxyConfigurationService {
	// proxy settings
	public static final String PROXY_TYPE_KEY = "proxy.type"; //$NON-NLS-1$

	/**
	 * Allowed values stored under PROXY_TYPE_KEY; any other value matches none of these three
	 * constants.
	 */
	public static final String PROXY_TYPE_NONE = "none"; //$NON-NLS-1$
	public static final String PROXY_TYPE_SYSTEM = "system"; //$NON-NLS-1$
	public static final String PROXY_TYPE_CUSTOM = "custom"; //$NON-NLS-1$

	/**
	 * Keys below are the property names read from the Properties passed to enableProxy and
	 * returned by getProxySettings.
	 */
	public static final String PROXY_ADDR_KEY = "proxy.addr"; //$NON-NLS-1$
	public static final String PROXY_PORT_KEY = "proxy.port"; //$NON-NLS-1$
	/**
	 * Login and password keys sit under the proxy.auth prefix and matter only when authentication
	 * is requested.
	 */
	public static final String PROXY_AUTH_KEY = "proxy.auth"; //$NON-NLS-1$
	public static final String PROXY_AUTH_LOGIN_KEY = "proxy.auth.login"; //$NON-NLS-1$
	public static final String PROXY_AUTH_PASSWORD_KEY = "proxy.auth.password"; //$NON-NLS-1$

	/**
	 * Gets the Proxy Settings
	 * 
	 * @return current proxy settings
	 */
	public Properties getProxySettings();

	/**
	 * Enables the Proxy
	 * 
	 * @param proxySettings
	 *            Proxy settings to be set
	 * 
	 * @throws IOException
	 *             if settings were not successfully stored or Proxy was not
	 *             enabled
	 */
	public void enableProxy(final Properties proxySettings) throws IOException;

	/**
	 * Disables already enabled proxy
	 */
	public void disableProxy();
}
