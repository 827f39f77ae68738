package com.samsung.dpd.unithru.sitemanagement.ui.dto;

import com.google.common.base.MoreObjects;
import com.samsung.solution.app.sitemgt.central.localapi.sitemanagement.ClusterSiteManager;

import java.util.Calendar;
import java.util.List;

import javax.annotation.Nullable;

/**
 * Flat view of a cluster site manager for the UI; siteManagers starts as an empty array, and
 * siteManagersCount is set separately from it.
 */
public class ClusterSiteManagerDto {

    private Long id;
    private String name;
    private boolean isOnline;
    private Calendar lastTimeConnected;
    private int siteManagersCount;
    private String description;
    private String managedDomainId;
    /**
     * An empty array rather than null, so a default instance returns no members; the setters below
     * can still store null.
     */
    private SiteManagerDTO[] siteManagers = new SiteManagerDTO[0];

    public ClusterSiteManagerDto() {
    }

    /**
     * Creates a ClusterSiteManagerDto based on the given ClusterSiteManager
     *
     * @param cluster the cluster site manager to copy from
     */
    public ClusterSiteManagerDto(ClusterSiteManager cluster) {
        this.id = cluster.getResourceId();
        this.name = cluster.getDisplayName();
        // A cluster built from this constructor is always reported online; nothing from the source
        // object decides it.
        this.isOnline = true;
        this.lastTimeConnected = cluster.getLastTimeConnected();
        this.description = cluster.getDescription();
        // Throws NullPointerException if the cluster has no managed domain resource id.
        this.managedDomainId = cluster.getManagedDomainResourceId().toString();
        // The count is copied from the cluster and is not derived from siteManagers, which stays
        // empty here, so the two can disagree.
        this.siteManagersCount = cluster.getSiteManagersCount();
    }

    /**
     * Return the id
     *
     * @return the id
     */
    public Long getId() {
        return id;
    }

    /**
     * @param id the id to set
     */
    public void setId(Long id) {
        this.id = id;
    }

    /**
     * Return the name
     *
     * @return the name
     */
    public String getName() {
        return name;
    }

    /**
     * @param name the name to set
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * Return the isOnline
     *
     * @return the isOnline
     */
    public boolean getIsOnline() {
        return isOnline;
    }

    /**
     * @param isOnline the isOnline to set
     */
    public void setIsOnline(boolean isOnline) {
        this.isOnline = isOnline;
    }

    /**
     * Return the lastTimeConnected
     *
     * @return the lastTimeConnected
     */
    public Calendar getLastTimeConnected() {
        return lastTimeConnected;
    }

    /**
     * @param lastTimeConnected the lastTimeConnected to set
     */
    public void setLastTimeConnected(Calendar lastTimeConnected) {
        this.lastTimeConnected = lastTimeConnected;
    }

    /**
     * Return the siteManagersCount
     *
     * @return the siteManagersCount
     */
    public int getSiteManagersCount() {
        return siteManagersCount;
    }

    /**
     * @param siteManagersCount the siteManagersCount to set
     */
    public void setSiteManagersCount(int siteManagersCount) {
        this.siteManagersCount = siteManagersCount;
    }

    /**
     * Return the description
     *
     * @return the description
     */
    public String getDescription() {
        return description;
    }

    /**
     * @param description the description to set
     */
    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Return the siteManagers
     *
     * @return the siteManagers
     */

    @Nullable
    public SiteManagerDTO[] getSiteManagers() {
        return siteManagers;
    }

    /**
     * @param siteManagers the siteManagers to set
     */
    public void setSiteManagers(@Nullable SiteManagerDTO[] siteManagers) {
        this.siteManagers = siteManagers;
    }

    /**
     * Accepts a list, copies its elements into a new array and passes null through, so
     * getSiteManagers may then return null.
     */
    public void setSiteManagers(@Nullable List<SiteManagerDTO> siteManagers) {
        if (siteManagers == null) {
            this.siteManagers = null;
        } else {
            // The array is sized to the list, so toArray fills it and returns it with no second
            // allocation.
            SiteManagerDTO[] targetArray = new SiteManagerDTO[siteManagers.size()];
            this.siteManagers = siteManagers.toArray(targetArray);
        }
    }

    /**
     * Return the managedDomainId
     *
     * @return the managedDomainId
     */
    public String getManagedDomainId() {
        return managedDomainId;
    }

    /**
     * @param managedDomainId the managedDomainId to set
     */
    public void setManagedDomainId(String managedDomainId) {
        this.managedDomainId = managedDomainId;
    }

    /**
     * Leaves out siteManagers, so large member lists do not appear in log output.
     */
    @Override
    public String toString() {
        return MoreObjects.toStringHelper(this)
                .add("id", id)
                .add("name", name)
                .add("isOnline", isOnline)
                .add("lastTimeConnected", lastTimeConnected)
                .add("siteManagersCount", siteManagersCount)
                .add("description", description)
                .add("managedDomainId", managedDomainId)
                .toString();
    }

}
