package com.samsung.dpd.unithru.sitemanagement.ui.api;

import java.util.List;
import java.util.Map;

/**
 * Site Manager assignment service
 */
public interface ISiteManagerAssignmentService {

    /**
     * Assigns the managed domain to the site manager
     *
     * @param managedDomainId Managed domain Id
     * @param siteManagerIds  Site manager IDs
     */
    void assignManagedDomain(long managedDomainId, Long[] siteManagerIds);

    /**
     * Unassigns site manager from managed domain
     *
     * @param managedDomainId Managed domain ID
     * @param siteManagerId   Site manager ID
     */
    void unassignSiteManger(long managedDomainId, long siteManagerId);

    /**
     * Returns devices count for site manager and managed domain
     *
     * @param managedDomainId Managed domain ID
     * @param siteManagerHostId Site manager host ID
     * @return Device count
     */
    long getDevicesCountForSiteManager(long managedDomainId, String siteManagerHostId);

    /**
     * Returns device count for specified managed domain
     *
     * @param managedDomainId Managed domain ID
     */
    long getDevicesCountForManagedDomain(long managedDomainId);

    /**
     * Returns managed domains for site manager reassignment
     *
     * @param managedDomainId Managed domain ID excluded
     * @return List of available managed domains
     */
    List<Map<String, Object>> getManagedDomainsForReassignment(long managedDomainId);

    /**
     * Returns site managers for reassignment
     *
     * @param managedDomainId    managed domain id to get site managers for
     * @param currentSiteManager name of the site manager to leave out
     * @return site managers list connected to concrete unassigned site manager
     * @throws Exception
     */
    List<Map<String, Object>> getSiteManagersAvailableForReassignment(Long managedDomainId, String currentSiteManager) throws Exception;
}
