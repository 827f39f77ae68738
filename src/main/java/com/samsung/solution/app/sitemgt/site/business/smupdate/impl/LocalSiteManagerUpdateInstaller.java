/*
 * Update installer for a local Site Manager that reports its version but never installs updates.
 */
package com.samsung.solution.app.sitemgt.site.business.smupdate.impl;

import com.samsung.solution.app.sitemgt.site.localapi.smupdate.ISiteManagerUpdateInstaller;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.version.IVersionManagerService;

import java.io.File;
import java.io.IOException;
import java.util.Properties;

import org.apache.log4j.Logger;

public class LocalSiteManagerUpdateInstaller implements ISiteManagerUpdateInstaller {

	private static final Logger LOGGER = Logger.getLogger(LocalSiteManagerUpdateInstaller.class);

	private final IVersionManagerService versionManagerService;

	public LocalSiteManagerUpdateInstaller(IVersionManagerService versionManagerService)
	{
		this.versionManagerService = versionManagerService;
	}

	@Override
	public String getCurrentVersion()
	{
		String version = "";

		try {
			Properties properties = versionManagerService.getProductSpecificProperties();
			// Reads the version property, falling back to b2bversion and then to the empty string.
			// An IOException is logged and also yields the empty string, which makes chkForUpdate
			// skip the check.
			version = properties.getProperty("version", properties.getProperty("b2bversion", ""));
		} catch (IOException e) {
			LOGGER.warn("Can't get Product's version.", e);
		}

		return version;
	}

	@Override
	public void install(File updatePackage)
	{
		// Because install always throws, an update offered to this deployment is logged as a
		// failure by chkForUpdate, and the downloaded package is then deleted.
		throw new IllegalStateException("Update Procedure isn't supported for Local Site Manager.");
	}
}
