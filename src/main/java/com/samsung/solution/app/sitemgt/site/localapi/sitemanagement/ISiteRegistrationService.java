package com.samsung.solution.app.sitemgt.site.localapi.sitemanagement;

import com.samsung.solution.app.sitemgt.site.localapi.smupdate.ISiteManagerUpdateInstaller;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.sitemanagement.ISiteManager;

import java.util.Map;
import java.util.Properties;

/**
 * SiteRegistrationService interface
 * 
 * 
 */
public interface ISiteRegistrationService {

	/**
	 * List of the managed domain
	 * 
	 * @param mdmAddress
	 * @param port
	 * @return
	 * @throws RegistrationServiceException
	 */
	public Map<?, ?> listManagedDomains(String mdmAddress, int port, boolean useSSL, String userName, String password)
			throws RegistrationServiceException;

	/**
	 * Register Site Manager to the managed domain
	 * 
	 * @param host
	 * @param port
	 * @param userName
	 *            User name used to connect to the domain
	 * @param password
	 *            Password for the user name
	 * @param domainName
	 * @param currentLocale
	 * @return
	 */
	public Map<?, ?> registerSiteManager(String host, int port, boolean useSSL, String userName, String password, String siteName,
			String domainName, boolean noProxyInUse, String currentLocale, String timezone) throws RegistrationServiceException;

	/**
	 * Unregister Site Manager
	 */
	public void unregister();

	/**
	 * Gets the Site Registration status
	 * 
	 * @return
	 */
	public Properties getStatus();

	/**
	 * Gets the deployment type
	 * 
	 * @return
	 */
	public ISiteManager.SiteManagerType getDeploymentType();

	/**
	 * Gets the appropriate installer for SiteManager
	 * 
	 * @return smInstaller
	 */
	public ISiteManagerUpdateInstaller getAppropriateInstaller();
	
	/**
	 * Version of the installed Site Manager, as also reported by
	 * ISiteManagerUpdateInstaller.getCurrentVersion.
	 */
	public String getCurrentVersion();
	
    /**
     * Sets the deployment type
     * 
     * @param deploymentType to be set
     */
    public void setDeploymentType(ISiteManager.SiteManagerType deploymentType);
}
