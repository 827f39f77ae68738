package com.samsung.solution.app.xoahappmgt.central.localapi.pkginfo;

import com.samsung.solution.app.xoahappmgt.central.localapi.appinfo.central.types.CentralManagerPckgInfoEntity;

import java.util.List;
import java.util.Map;

/**
 * All methods take the entity class as a parameter, and every failure is raised as
 * PkgInfoManagerException.
 */
public interface IPkgInfoManager {

    /**
     * Add provided installation package info
     * 
     * @param installPackage
     * @return created installation package info
     * @throws PkgInfoManagerException
     */
    CentralManagerPckgInfoEntity addInstallPackage(CentralManagerPckgInfoEntity installPackage) throws PkgInfoManagerException;

    /**
     * Remove installation package info
     * 
     * @param clazz
     * @param id entity id
     * @throws PkgInfoManagerException
     */
    void removeInstallPackage(Class<CentralManagerPckgInfoEntity> clazz, long id) throws PkgInfoManagerException;

    /**
     * Returns an installation package info with provided id
     * 
     * @param clazz
     * @param id
     * @return installation package (null if not found)
     */
    CentralManagerPckgInfoEntity getInstallPackage(Class<CentralManagerPckgInfoEntity> clazz, long id) throws PkgInfoManagerException;

    /**
     * Returns installation packages
     * 
     * @param clazz
     * @param firstResult
     * @param maxResults
     * @param orderBy
     * @param searchKeys
     * @param searchOperators
     * @param searchValue
     * @param searchOption
     * @return installation packages
     */
    List<CentralManagerPckgInfoEntity> getPagedInstallPackages(Class<CentralManagerPckgInfoEntity> clazz, int firstResult, int maxResults, String orderBy,
            String[] searchKeys, Map<String, String> searchOperators, String searchValue, String searchOption) throws PkgInfoManagerException;

    /**
     * Return number of install packages that match provided search criteria.
     * 
     * @param clazz
     * @param searchField
     * @param searchKey
     * @param searchOperator
     * @return number of install packages that matches provided conditions
     */
    int getPagedInstallPackagesFullSize(Class<CentralManagerPckgInfoEntity> clazz, String searchField, String[] searchKey,
            Map<String, String> searchOperator) throws PkgInfoManagerException;

    /**
     * Query and retrieve all installation package ids for search criteria
     * 
     * @param clazz
     * @param searchField
     * @param searchKey
     * @param searchOperator
     * @param orderBy
     * @param sortOption
     * @return found ids
     * @throws PkgInfoManagerException
     */
    List<Long> getAllIds(Class<CentralManagerPckgInfoEntity> clazz, String searchField, String[] searchKey, Map<String, String> searchOperator,
            String orderBy, String sortOption) throws PkgInfoManagerException;

}
