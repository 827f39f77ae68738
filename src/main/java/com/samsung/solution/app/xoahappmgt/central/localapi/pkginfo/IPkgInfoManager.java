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
     * @param search
     * @param searchProps
     * @param filters
     * @param sort
     * @param dir
     * @return installation packages
     */
    List<CentralManagerPckgInfoEntity> getPagedInstallPackages(Class<CentralManagerPckgInfoEntity> clazz, int firstResult, int maxResults, String search,
            String[] searchProps, Map<String, String> filters, String sort, String dir) throws PkgInfoManagerException;

    /**
     * Return number of install packages that match provided search criteria.
     * 
     * @param clazz
     * @param search
     * @param searchProps
     * @param filters
     * @return number of install packages that matches provided conditions
     */
    int getPagedInstallPackagesFullSize(Class<CentralManagerPckgInfoEntity> clazz, String search, String[] searchProps,
            Map<String, String> filters) throws PkgInfoManagerException;

    /**
     * Query and retrieve all installation package ids for search criteria
     * 
     * @param clazz
     * @param search
     * @param searchProps
     * @param filters
     * @param sort
     * @param dir
     * @return found ids
     * @throws PkgInfoManagerException
     */
    List<Long> getAllIds(Class<CentralManagerPckgInfoEntity> clazz, String search, String[] searchProps, Map<String, String> filters,
            String sort, String dir) throws PkgInfoManagerException;

}
