package com.samsung.solution.app.xoahappmgt.central.localapi.repomanager;

import com.samsung.solution.app.xoahappmgt.central.localapi.appinfo.central.types.CentralManagerAppInfoEntity;
import com.samsung.solution.app.xoahappmgt.common.localapi.types.ApplicationIdentificator;

import java.util.List;

/**
 * Manages application info taken from solution package files; every failure is raised as
 * SolutionAppParManagerException.
 */
public interface ISolutionAppParManager {

    /**
     * Extract par content.
     * 
     * @param filePath path of solution package file
     * @return created application info
     * @throws SolutionAppParManagerException
     */
    CentralManagerAppInfoEntity addApplicationInfo(String filePath) throws SolutionAppParManagerException;

    /**
     * Remove provided solution package
     * 
     * @param id
     * @throws SolutionAppParManagerException
     */
    void removeApplicationInfo(long id) throws SolutionAppParManagerException;

    /**
     * Returns a set of solution package entities.
     * 
     * @param firstResult first entity index
     * @param maxResults maximum number of results
     * @param search filter text
     * @param sort field for sorting purposes
     * @param dir return list order
     * @return list of application info dto
     * @throws SolutionAppParManagerException
     */
    List<CentralManagerAppInfoEntity> getApplicationInfoList(int firstResult, int maxResults, String search, String sort, String dir)
            throws SolutionAppParManagerException;

    /**
     * Returns a set of solution package identifiers.
     * 
     * @param firstResult first entity index
     * @param maxResults maximum number of results
     * @param search filter text
     * @param sort field for sorting purposes
     * @param dir return list order
     * @return list of application info ids
     * @throws SolutionAppParManagerException
     */
    List<Long> getAllApplicationInfoIds(int firstResult, int maxResults, String search, String sort, String dir)
            throws SolutionAppParManagerException;

    /**
     * Return number of solution packages that match provided search filter
     * 
     * @param search filter text
     * @param sort field for sorting purposes
     * @param dir return list order
     * @return number of applications in repository
     */
    int getApplicationInfoListFullSize(String search, String sort, String dir) throws SolutionAppParManagerException;

    /**
     * Retrieve application info
     * 
     * @param applicationIdentificator a pair of application name and vendor
     * @return application info dto
     * @throws SolutionAppParManagerException
     */
    CentralManagerAppInfoEntity getApplicationInfo(ApplicationIdentificator applicationIdentificator) throws SolutionAppParManagerException;

    /**
     * Retrieve application end user license agreement
     * 
     * @param applicationIdentificator a pair of application name and vendor
     * @return application eula
     * @throws SolutionAppParManagerException
     */
    String getApplicationEULA(ApplicationIdentificator applicationIdentificator) throws SolutionAppParManagerException;

}
