package com.samsung.solution.app.sitemgt.central.localapi.sitemanagement;

import java.io.InputStream;
import java.util.List;

/**
 * Handles files uploaded for site managers:
 * <br>
 * 1. Uploading files<br>
 * 2. Getting list of files uploaded<br>
 * 3. Deleting uploaded files
 *
 */

public interface IFileUploadForSiteManager {
	
	/**
	 * Adds the file specified by the given name
	 * @param fileName
	 * @throws SiteManagerFileUploadException
	 */
	void addSiteManagerFile(String fileName) throws SiteManagerFileUploadException;

	/**
	 * Uploads a file to the repository
	 * @param inputStream
	 * @param siteMgrSiteUploadAppinfo
	 * @throws SiteManagerFileUploadException
	 */
	void addSiteManagerFile(InputStream inputStream, SiteMgrSiteUploadAppinfo siteMgrSiteUploadAppinfo) throws SiteManagerFileUploadException;

	/**
	 * firstResult and maxResult page the result; the sort arguments are passed as strings and are
	 * read by the implementation.
	 */
	List<SiteMgrSiteUploadAppinfo> getAllFileList(int maxResult, int firstResult, String sortByColumnName, String sortOrder, String sortType);

	void removeFileSiteManager(long resourceID);

	/**
	 * Returns the ids of site managers matching the file id and the upload type and location.
	 */
	List<Long> getAllSiteMgrById(String siteMgrFileId, String uploadType, String uploadLocation);

	/**
	 * Get A File For Updating Site Manager
	 * @param fileId
	 */
	InputStream getSiteManagerUpdater(String fileId);

	/**
	 * Get A File For Updating Site Manager Runtime
	 * @param remove
	 */
	InputStream getSiteManagerUpdaterRuntime(long remove);
}
