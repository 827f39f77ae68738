/*
 * Gives access to a site manager repository through three typed requesters, for entry lookup,
 * upload and delete, and also reports whether the repository is local and which instance is the
 * default.
 */
package com.samsung.solution.app.sitemgt.central.localapi.sitemanagement;

import com.samsung.solution.app.sitemgt.central.localapi.sitemanagement.repository.SiteMgrRepoDeleteRequest;
import com.samsung.solution.app.sitemgt.central.localapi.sitemanagement.repository.SiteMgrRepoDeleteResponse;
import com.samsung.solution.app.sitemgt.central.localapi.sitemanagement.repository.SiteMgrRepoEntryRequest;
import com.samsung.solution.app.sitemgt.central.localapi.sitemanagement.repository.SiteMgrRepoEntryResponse;
import com.samsung.solution.app.sitemgt.central.localapi.sitemanagement.repository.SiteMgrRepoEntryUploadResponse;
import com.samsung.solution.app.sitemgt.central.localapi.sitemanagement.repository.SiteMgrRepoEontryUploadRequest;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.instance.Instance;

import net.xoaframework.xoacommunication.IRequester;

/**
 * SiteManager Repository Api Handler
 * 
 */
public interface ISiteMgrRepoHandler {

	/**
	 * Each requester pairs a request type with its matching response type, and callers pick the
	 * requester for the operation they need.
	 */
	IRequester<SiteMgrRepoEntryRequest, SiteMgrRepoEntryResponse> getRequester();

	IRequester<SiteMgrRepoEontryUploadRequest, SiteMgrRepoEntryUploadResponse> getUploadRequester();

	IRequester<SiteMgrRepoDeleteRequest, SiteMgrRepoDeleteResponse> getDeleteRepRequester();

	boolean isRepositoryLocal();
	
	Instance getDefaultInstance();

}
