package com.samsung.solution.app.clientswmgmt.central.localapi.installation;

import com.samsung.solution.app.clientswmgmt.central.localapi.filemanagement.IApplicationFileInfo;

import java.util.List;

import net.xoaframework.listing.IQueryFilter;

/**
 * Installer for application files. The shared package-building and pull operations come from
 * IInstallationManager, typed to IApplicationFileInfo.
 */
public interface IApplicationInstaller extends IInstallationManager<IApplicationFileInfo> {

	/**
	 * This returns the application list
	 * @param query which filters the list
	 * @return application file list
	 */
	List<IApplicationFileInfo> getApplicationList(IQueryFilter query);

}
