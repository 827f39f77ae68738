package com.samsung.solution.app.sitemgt.central.localapi.mdmanagement;

import com.samsung.solution.app.sitemgt.central.localapi.sitemanagement.SiteManager;

import java.util.List;

/**
 * Service-level operations on managed domains; persistence goes through IManagedDomainDao.
 */
public interface IManagedDomainManager {

    /**
     * To add a new Managed Domain
     * 
     * @param managedDomain represents ManagedDomain
     */
    void addManagedDomain(ManagedDomain managedDomain);

    /**
     * To update Managed Domain
     * 
     * @param managedDomain represents ManagedDomain
     */
    void updateManagedDomain(ManagedDomain managedDomain);

    /**
     * To delete Managed Domain
     * 
     * @param managedDomainId - managed domain id to be deleted
     */
    void deleteManagedDomainById(long managedDomainId);

    /**
     * To assign the given site manager to given managed domain
     * 
     * @param managedDomainId
     */
    void assignSiteManger(Long managedDomainId, SiteManager siteManager);

    /**
     * To assign multiple site managers
     * 
     * @param managedDomainId
     * @param siteManagerIds
     */
    void assignSiteMangers(Long managedDomainId, Long[] siteManagerIds);

    /**
     * To unassign site manager from given managed domain
     * 
     * @param managedDomainId
     */
    void unassignSiteManger(long managedDomainId, long siteManagerId);

    /**
     * To get a List of Managed Domain Ids
     * 
     * @param siteManagerId - ID of site manager
     */
    List<Long> getManagedDomainIdForSiteManager(Long siteManagerId);

    /**
     * To get the list of managed domains
     * 
     * @return list of Managed Domain
     */
    List<ManagedDomain> getManagedDomainList();
}
