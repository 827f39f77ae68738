package com.samsung.solution.app.sitemgt.central.localapi.mdmanagement.dao;

import com.samsung.solution.app.sitemgt.central.localapi.mdmanagement.ManagedDomain;
import com.samsung.solution.app.sitemgt.central.localapi.sitemanagement.SiteManager;

import java.util.Collection;
import java.util.List;

/**
 * This interface is used for Database operations related to Managed Domain
 */
public interface IManagedDomainDao {

    void addManagedDomain(ManagedDomain managedDomain);

    void deleteManagedDomain(ManagedDomain managedDomain);

    /**
     * readOnly false locks the domain's row (upgrade lock) for a change.
     */
    ManagedDomain getManagedDomainById(Long managedDomainId, boolean readOnly);

    /**
     * Call this after changes made outside this DAO so later reads are not served stale entities.
     */
    void clearCache();

    void assignManagedDomain(Long managedDomainId, SiteManager siteManager);

    void assignManagedDomain(Long managedDomainId, Collection<SiteManager> siteManagers);

    void unassignManagedDomain(Long managedDomainId, SiteManager siteManager);
    
    /**
     * Counts existing domains, which presumably leaves out deleted ones.
     */
    long getExistingManagedDomainCount();
    
    List<ManagedDomain> getManagedDomainList();
}
