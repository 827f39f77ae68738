/*
 * Upload response with public fields for an exception and a uri, both null until set.
 */
package com.samsung.solution.app.sitemgt.central.localapi.sitemanagement.repository;

public class SiteMgrRepoEntryUploadResponse {
    public Exception exception;
    public String uri;

    public SiteMgrRepoEntryUploadResponse() {
    }
}
