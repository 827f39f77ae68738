/*
 * Holds one nullable site manager resource id, read and written through its getter and setter.
 */
package com.samsung.dpd.unithru.sitemanagement.ui.dto;

public class ManagedDomainsDetailsParams {
    private Long siteManResourceId;

    public Long getSiteManResourceId() {
        return siteManResourceId;
    }

    public void setSiteManResourceId(Long siteManResourceId) {
        this.siteManResourceId = siteManResourceId;
    }
}
