/*
 * Represents a cluster as a kind of site manager that can hold member site managers and a separate
 * member count. The two are set independently, so the count need not match the size of the set.
 */
package com.samsung.solution.app.sitemgt.central.localapi.sitemanagement;

import com.samsung.solution.xoah.targetplatformext.internal.publicapi.utils.XoaSystemTime;

import java.util.Calendar;
import java.util.Set;

import javax.annotation.Nullable;

/**
 * Cluster entity model class
 */
public class ClusterSiteManager extends SiteManager {
    private Set<SiteManager> siteManagers;
    private Integer siteManagersCount;

    public ClusterSiteManager() {
    }

    public ClusterSiteManager(Long managedDomainId, String name, String description, String instanceId, Integer siteManagersCount) {
        super(managedDomainId, name, description, instanceId);
        this.siteManagersCount = siteManagersCount;
    }

    @Nullable
    public Set<SiteManager> getSiteManagers() {
        return this.siteManagers;
    }

    public void setSiteManagers(@Nullable Set<SiteManager> siteManagers) {
        this.siteManagers = siteManagers;
    }

    public Integer getSiteManagersCount() {
        return siteManagersCount;
    }

    public void setSiteManagersCount(Integer siteManagersCount) {
        this.siteManagersCount = siteManagersCount;
    }

    @Override
    public boolean isConnected() {
        // Always reports connected, whatever the state.
        return true;
    }

    @Override
    public Calendar getLastGmtTimeConnected() {
        // Returns the current GMT time on each call rather than a stored value, so a cluster
        // always appears to have just connected.
        return XoaSystemTime.getGmtCalendar();
    }

}
