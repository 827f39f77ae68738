package com.samsung.solution.app.clientswmgmt.central.localapi.installation;

import com.samsung.solution.app.clientswmgmt.central.localapi.filemanagement.ISmFileInfo;

import java.util.List;

import net.xoaframework.listing.IQueryFilter;

/**
 * Interface for SM Management
 */
public interface ISmInstaller extends IInstallationManager<ISmFileInfo> {

	/**
	 * This returns the Sm Manager list
	 * @param query which filters the list
	 * @return Sm Manager file list
	 */
	List<ISmFileInfo> getApplicationList(IQueryFilter query);

}
