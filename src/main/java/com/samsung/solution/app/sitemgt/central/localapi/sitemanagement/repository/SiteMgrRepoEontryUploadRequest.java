/*
 * Upload request pairing a SiteMgrSiteUploadAppinfo with an InputStream in two public fields that
 * start null.
 */
package com.samsung.solution.app.sitemgt.central.localapi.sitemanagement.repository;

import com.samsung.solution.app.sitemgt.central.localapi.sitemanagement.SiteMgrSiteUploadAppinfo;

import java.io.InputStream;

public class SiteMgrRepoEontryUploadRequest {
    public SiteMgrSiteUploadAppinfo siteMgrUploadInfo;
    public InputStream inputStream;

    public SiteMgrRepoEontryUploadRequest() {
    }
}
