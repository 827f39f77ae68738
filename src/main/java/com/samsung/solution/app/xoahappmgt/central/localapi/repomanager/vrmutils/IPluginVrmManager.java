package com.samsung.solution.app.xoahappmgt.central.localapi.repomanager.vrmutils;

import java.io.File;

import net.xoaframework.software.repository.IRepositoryEntry;

/**
 * Manages application entries in Xeror Repository.
 */
public interface IPluginVrmManager {

	/**
	 * Manages the given .par in XeroR. Entry Generation by VRM.
	 *
	 * @param appId
	 *            , application repository registration id
	 * @param parFile
	 *            , .par file
	 * @return {@link IRepositoryEntry}, created VRM repository entry
	 * @throws PluginVrmManagerException
	 *             exception if something goes wrong during the creation of VRM.
	 */
	IRepositoryEntry addPar(String appId, File parFile) throws PluginVrmManagerException;

	/**
	 * Manages the given .par in XeroR. Entry Generation by VRM.
	 *
	 * @param appId
	 *            , application repository registration id
	 * @param vendorRegId
	 *            , vendor repository registration id
	 * @param version
	 *            , version of the application
	 * @param parFile
	 *            , .par file
	 * @return {@link IRepositoryEntry}, created VRM repository entry
	 * @throws PluginVrmManagerException
	 *             exception if something goes wrong during the creation of VRM.
	 */
	IRepositoryEntry addPar(String appId, String vendorRegId, String version, File parFile) throws PluginVrmManagerException;

	/**
	 * Manages the given .par in XeroR. Entry Generation by VRM.
	 *
	 * @param appId
	 *            , application repository registration id
	 * @param vendorRegId
	 *            , vendor repository registration id
	 * @param version
	 *            , version of the application
	 * @param parFile
	 *            , .par file
	 * @return {@link IRepositoryEntry}, created VRM repository entry
	 * @throws PluginVrmManagerException
	 *             exception if something goes wrong during the creation of VRM.
	 */
	IRepositoryEntry addOrUpdatePar(String appId, String vendorRegId, String version, File parFile) throws PluginVrmManagerException;

	/**
	 * Remove the vrm from XeroR.
	 *
	 * @param appRegId
	 *            , application repository registration id
	 * @param vendorRegId
	 *            , vendor repository registration id
	 * @param version
	 *            , version of the application
	 * @throws PluginVrmManagerException
	 *             exception if something goes wrong during the removal of VRM.
	 */
	void removePar(String appRegId, String vendorRegId, String version) throws PluginVrmManagerException;

	/**
	 * Get the Xeroh repository entry
	 *
	 * @param appId
	 *            , application repository registration id
	 * @param vendorRegId
	 *            , vendor repository registration id
	 * @param appVersion
	 *            , version of the application
	 * @return {@link IRepositoryEntry}, repository entry
	 * @throws PluginVrmManagerException
	 *             exception if something goes wrong during the fetching of repository entry.
	 */
	IRepositoryEntry getRepositoryEntry(String appId, String vendorRegId, String appVersion) throws PluginVrmManagerException;
}
