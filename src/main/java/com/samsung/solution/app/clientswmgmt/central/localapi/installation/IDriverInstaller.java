package com.samsung.solution.app.clientswmgmt.central.localapi.installation;

import com.samsung.solution.app.clientswmgmt.central.localapi.filemanagement.IDriverFileInfo;

import java.io.InputStream;
import java.util.List;

import net.xoaframework.listing.IQueryFilter;

/**
 * Installer for driver archives. validateDriverArchive and getDriverModelName each read the given
 * stream, so a caller that needs both checks must supply a separate stream for each call.
 */
public interface IDriverInstaller extends IInstallationManager<IDriverFileInfo> {

	/**
	 * This method validates the input driver archive to be of specified format.
	 * Returns true for a valid archive else returns false
	 * @param inputStream contains the driver archive file 
	 * @return true for valid archive
	 */
	boolean validateDriverArchive(InputStream inputStream);

	/**
	 * Returns the list of drivers matching the QueryFilter
	 * @param queryFilter used for filtering.
	 * @return A non-null List
	 */
	List<IDriverFileInfo> getDriverList(IQueryFilter queryFilter);

	/**
	 * Returns the model name present inside the specified driver file.
	 * This method will be useful when user enters driver model name matching the file name. 
	 * @param content InputStream of the file driver file 
	 * @return - Driver model name if found and if it is a valid archive <br>null otherwise
	 */
	String getDriverModelName(InputStream content);
	
}
