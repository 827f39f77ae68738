package com.samsung.solution.app.xoaeappmgt.central.localapi.packageinfomanager;

import com.samsung.solution.app.xoaeappmgt.central.localapi.packageinfomanager.entities.ApplicationInfo;
import com.samsung.solution.app.xoaeappmgt.central.localapi.packageinfomanager.entities.ParInfo;
import com.samsung.solution.app.xoaeappmgt.central.localapi.packageinfomanager.exceptions.PackageInfoManagerException;

import java.util.List;

import net.xoaframework.software.repository.IRepositoryEntry;

/**
 * PAR info manager interface. Use this interface to get information about
 * installation package files .par that are used for application installation.
 *
 */
public interface IParInfoManager {
    /**
     * This method parses the PAR file in repositoryEntry and extracts application
     * information needed for LSN generation and adds information in the database.
     *
     * @param repositoryEntry {@code IRepositoryEntry} to be added.
     * @return the added PAR file information.
     * @throws PackageInfoManagerException if failure on adding PAR file.
     */
    ParInfo add(IRepositoryEntry repositoryEntry) throws PackageInfoManagerException;

    /**
     * This method retrieves all the PAR files information in the database.
     *
     * @return a view {@code List<ParInfo>} of available ParInfo instances.
     * @throws PackageInfoManagerException if failure on getting all PAR files information.
     */
    List<ParInfo> getAll() throws PackageInfoManagerException;

    /**
     * This method removes the PAR file information by packageInfoId.
     *
     * @param packageInfoId package Information Id.
     * @throws PackageInfoManagerException if failure on remove PAR file information.
     */
    void removeByPackageInfoId(long packageInfoId) throws PackageInfoManagerException;

    /**
     * This method gets application information by applicationId.
     *
     * @param applicationId ApplicationId of installation package file.
     * @return the application information.
     * @throws PackageInfoManagerException if failure on getting application information.
     */
    ApplicationInfo getApplicationInfoById(long applicationId) throws PackageInfoManagerException;

    /**
     * This method removes all PAR files information.
     *
     * @throws PackageInfoManagerException if failure on removing all PAR files information.
     */
    void removeAll() throws PackageInfoManagerException;

    /**
     * This method retrieves all PAR files information.
     *
     * @param start The page start index.
     * @param size  The size of page.
     * @param search The search text.
     * @param sort The sort key.
     * @param dir The sort direction.
     * @param filter The package type filter.
     * @return list of available par info models.
     * @throws PackageInfoManagerException throws if failure on getting paged PAR File information.
     */
    List<ParInfo> getPackagesPaged(
            int start, int size, String search,
            String sort, String dir, String filter)
            throws PackageInfoManagerException;

    /**
     * This method retrieves size of the PAR file search results.
     *
     * @param search The search text.
     * @param sort The sort key.
     * @param dir The sort direction.
     * @param filter The package type filter.
     * @return The total number of search results.
     * @throws PackageInfoManagerException throws if failure on getting the search result size.
     */
    int getAllSize(
            String search, String sort,
            String dir, String filter)
            throws PackageInfoManagerException;

    /**
     * This method retrieves all application information.
     *
     * @param start The page start index.
     * @param size  The size of page.
     * @param search The search text.
     * @param sort The sort key.
     * @param dir The sort direction.
     * @return list of available application info models.
     * @throws PackageInfoManagerException throws if failure on getting paged application information.
     */
    List<ApplicationInfo> getPagedApplicationList(
            int start, int size, String search,
            String sort, String dir)
            throws PackageInfoManagerException;

    /**
     * This method retrieves the total number of application names.
     *
     * @param search The search text.
     * @return the total number of search results.
     * @throws PackageInfoManagerException throws if failure on getting the search result size.
     */
    int getPagedApplicationListTotalCount(String search)
            throws PackageInfoManagerException;
}
