/*
 * Checked exception for a site manager lookup that found nothing, by numeric id or by name. Only
 * one of the two is supplied: a lookup by id sets the name to "?", and a lookup by name sets the
 * id to -1.
 */
package com.samsung.solution.app.sitemgt.central.localapi.sitemanagement;

public class SiteManagerNotFoundException extends Exception {

    private static final long serialVersionUID = 4061054183924657086L;

    private final long siteManagerId;
    private final String name;

    public SiteManagerNotFoundException(final long siteManagerId) {
        this.siteManagerId = siteManagerId;
        this.name = "?";
    }

    public SiteManagerNotFoundException(final String name) {
        this.siteManagerId = -1;
        this.name = name;
    }

    public long getSiteManagerId() {
        return siteManagerId;
    }

    public String getName() {
        return name;
    }
}
