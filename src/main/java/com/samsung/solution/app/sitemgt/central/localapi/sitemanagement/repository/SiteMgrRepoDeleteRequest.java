/*
 * Request carrying, in one public field, the repositoryId to delete.
 */
package com.samsung.solution.app.sitemgt.central.localapi.sitemanagement.repository;

public class SiteMgrRepoDeleteRequest {
    public long repositoryId;

    public SiteMgrRepoDeleteRequest() {
    }
}
