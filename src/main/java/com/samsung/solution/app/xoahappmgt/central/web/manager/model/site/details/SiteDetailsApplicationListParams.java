package com.samsung.solution.app.xoahappmgt.central.web.manager.model.site.details;

/**
 * Parameters of the site details application list: the resource id of the site manager.
 */
public class SiteDetailsApplicationListParams {

    /**
     * This is a Long, so it is null when not given and must be checked before unboxing.
     */
    private Long siteManResourceId;

    public SiteDetailsApplicationListParams() {
        super();
    }

    public Long getSiteManResourceId() {
        return siteManResourceId;
    }

    public void setSiteManResourceId(Long siteManResourceId) {
        this.siteManResourceId = siteManResourceId;
    }
}
