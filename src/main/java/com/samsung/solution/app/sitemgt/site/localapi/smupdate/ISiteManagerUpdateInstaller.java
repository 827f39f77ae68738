package com.samsung.solution.app.sitemgt.site.localapi.smupdate;

import java.io.File;

/**
 * Returned by ISiteRegistrationService.getAppropriateInstaller to report and perform Site Manager
 * updates.
 */
public interface ISiteManagerUpdateInstaller {
	/**
	 * @return the currently installed version of site manager
	 */
	public String getCurrentVersion();
	
	/**
	 * Performs Site Manager installation.
	 * @param smUpdatePackage (Re)installation package.
	 */
	public void install(File smUpdatePackage);
}
