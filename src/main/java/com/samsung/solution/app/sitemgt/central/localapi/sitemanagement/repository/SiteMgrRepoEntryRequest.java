/*
 * Request naming a repository entry by its uri, in one field.
 */
package com.samsung.solution.app.sitemgt.central.localapi.sitemanagement.repository;

public class SiteMgrRepoEntryRequest {
    public String uri;

    public SiteMgrRepoEntryRequest() {
    }
}
