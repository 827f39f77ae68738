/*
 * Declares storage operations for site manager records: adding, updating and deleting them,
 * looking one up by id, name or display name, counting registered ones, and reading a cluster site
 * manager or the site managers of a cluster; each read takes a readOnly flag.
 */
package com.samsung.solution.app.sitemgt.central.localapi.sitemanagement.dao;

import com.samsung.solution.app.sitemgt.central.localapi.sitemanagement.ClusterSiteManager;
import com.samsung.solution.app.sitemgt.central.localapi.sitemanagement.SiteManager;

import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public interface ISiteManagerDao {
    //
    // Site Manager
    //
    void addSiteManager(@Nonnull SiteManager site);

    void deleteSiteManagerById(long siteId);

    /**
     * Single-record lookups are nullable, so callers must handle null.
     */
    @Nullable
    SiteManager getSiteManagerById(long siteId, boolean readOnly);

    @Nullable
    SiteManager getSiteManagerByName(@Nonnull String siteName, boolean readOnly);

    @Nullable
    SiteManager getSiteManagerByDisplayName(@Nonnull String displayName, boolean readOnly);

    long getRegisteredSiteManagerCount();

    //
    // Cluster/Site Manager
    //
    @Nullable
    ClusterSiteManager getClusterSiteManagerById(long id, boolean readOnly);

    /**
     * Unlike the single lookups, this list is declared non-null.
     */
    @Nonnull
    List<SiteManager> getSiteManagersForCluster(long id, boolean readOnly);

    void updateSiteManager(@Nonnull SiteManager site);
}
