package com.samsung.solution.app.xoahappmgt.central.localapi.repomanager;

import com.samsung.solution.app.xoahappmgt.central.localapi.appinfo.central.types.CentralManagerPckgInfoEntity;

import java.util.List;

/**
 * Package counterpart of ISolutionAppParManager; most failures are raised as
 * SolutionPkgParManagerException.
 */
public interface ISolutionPkgParManager {

    /**
     * Extract par content.
     * 
     * @param filePath path of solution package file
     * @return created package info
     * @throws SolutionPkgParManagerException
     */
    CentralManagerPckgInfoEntity addPackageInfo(String filePath) throws SolutionPkgParManagerException;

    /**
     * Remove provided solution package
     * 
     * @param id
     * @throws SolutionPkgParManagerException
     */
    void removePackageInfo(long id) throws SolutionPkgParManagerException;

    /**
     * Returns a set of solution package entities.
     * 
     * @param firstResult first entity index
     * @param maxResults maximum number of results
     * @param sortField field for sorting purposes
     * @param sortOrder return list order
     * @param filterText filter text
     * @return list of package info entities
     * @throws SolutionPkgParManagerException
     */
    List<CentralManagerPckgInfoEntity> getPackageInfoList(int firstResult, int maxResults, String sortField, String sortOrder, String filterText)
            throws SolutionPkgParManagerException;

    /**
     * Returns a set of solution package identifiers.
     * 
     * @param firstResult first entity index
     * @param maxResults maximum number of results
     * @param sortField field for sorting purposes
     * @param sortOrder return list order
     * @param filterText filter text
     * @return list of package info ids
     * @throws SolutionPkgParManagerException
     */
    List<Long> getAllPackageInfoIds(int firstResult, int maxResults, String sortField, String sortOrder, String filterText)
            throws SolutionPkgParManagerException;

    /**
     * Return number of solution packages
     * 
     * @param searchField1
     * @param searchField2
     * @param filterText
     * @return number of packages in repository
     */
    int getPackageInfoListFullSize(String searchField1, String searchField2, String filterText) throws SolutionAppParManagerException;

}
