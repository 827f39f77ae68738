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
	 * @param repoName
	 *            , name of the repository
	 * @param parFile
	 *            , .par file
	 * @return {@link IRepositoryEntry}, created VRM repository entry
	 * @throws PluginVrmManagerException
	 *             exception if something goes wrong during the creation of VRM.
	 */
	IRepositoryEntry addPar(String repoName, File parFile) throws PluginVrmManagerException;

	/**
	 * Manages the given .par in XeroR. Entry Generation by VRM.
	 *
	 * @param repoName
	 *            , name of the repository
	 * @param repoFileName
	 *            , name of the file in the repository
	 * @param repoFileVersion
	 *            , version of the file in the repository
	 * @param parFile
	 *            , .par file
	 * @return {@link IRepositoryEntry}, created VRM repository entry
	 * @throws PluginVrmManagerException
	 *             exception if something goes wrong during the creation of VRM.
	 */
	IRepositoryEntry addPar(String repoName, String repoFileName, String repoFileVersion, File parFile) throws PluginVrmManagerException;

	/**
	 * Manages the given .par in XeroR. Entry Generation by VRM.
	 *
	 * @param repoName
	 *            , name of the repository
	 * @param repoFileName
	 *            , name of the file in the repository
	 * @param repoFileVersion
	 *            , version of the file in the repository
	 * @param parFile
	 *            , .par file
	 * @return {@link IRepositoryEntry}, created VRM repository entry
	 * @throws PluginVrmManagerException
	 *             exception if something goes wrong during the creation of VRM.
	 */
	IRepositoryEntry addOrUpdatePar(String repoName, String repoFileName, String repoFileVersion, File parFile) throws PluginVrmManagerException;

	/**
	 * Remove the vrm from XeroR.
	 *
	 * @param repoName
	 *            , name of the repository
	 * @param repoFileName
	 *            , name of the file in the repository
	 * @param repoFileVersion
	 *            , version of the file in the repository
	 * @throws PluginVrmManagerException
	 *             exception if something goes wrong during the removal of VRM.
	 */
	void removePar(String repoName, String repoFileName, String repoFileVersion) throws PluginVrmManagerException;

	/**
	 * Get the Xeroh repository entry
	 *
	 * @param repoName
	 *            , name of the repository
	 * @param repoFileName
	 *            , name of the file in the repository
	 * @param repoFileVersion
	 *            , version of the file in the repository
	 * @return {@link IRepositoryEntry}, repository entry
	 * @throws PluginVrmManagerException
	 *             exception if something goes wrong during the fetching of repository entry.
	 */
	IRepositoryEntry getRepositoryEntry(String repoName, String repoFileName, String repoFileVersion) throws PluginVrmManagerException;
}
