package com.samsung.solution.app.clientswmgmt.central.localapi.installation;

import com.samsung.solution.app.clientswmgmt.central.localapi.filemanagement.IFileInfo;

import java.io.InputStream;
import java.util.Map;

/**
 * This interface contains common behavior for application and driver installer
 * 
 * @param <T>
 *            set either {@link IApplicationFileInfo} or {@link IDriverFileInfo}
 * 
 */
public interface IInstallationManager<T extends IFileInfo> {

	/**
	 * Create an installation package based on the file info and the custom
	 * parameters given
	 * 
	 * @param customParameter
	 * @param fileInfo
	 * @return inputStream
	 * @throws InstallationManagerException 
	 */
	public InputStream createInstallationPackage(Map<String, String> customParameter, T fileInfo) throws InstallationManagerException;

	/**
	 * To pull driver from device with given driver id
	 * 
	 * @param deviceId
	 * @throws InstallationManagerException 
	 */
	public InputStream pullInstall(long deviceId) throws InstallationManagerException;

}
