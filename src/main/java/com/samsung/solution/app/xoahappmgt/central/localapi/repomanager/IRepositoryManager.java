package com.samsung.solution.app.xoahappmgt.central.localapi.repomanager;

import com.samsung.solution.app.xoahappmgt.common.localapi.types.ParInfo;

/**
 * Ties a par file on disk to the stored install package records.
 */
public interface IRepositoryManager {

    /**
     * Extracts all information from par file and adds entity informations to database.
     * 
     * @param filePath path of par file to be extracted
     * @return par info dto
     * @throws RepositoryManagerException
     */
    ParInfo addInstallPackage(String filePath) throws RepositoryManagerException;

    /**
     * Deletes all information from install package info from database.
     * 
     * @param id InstallPackageInfo id
     * @throws RepositoryManagerException
     */
    void removeInstallPackage(long id) throws RepositoryManagerException;

}
