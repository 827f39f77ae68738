/*
 * Bundles the requesters for fetching, uploading, deleting a repository and deleting an entry,
 * together with the instance settings and listing services. IRepositoryDaoService receives all of
 * these as one object through setRepositoryToolset.
 */
package com.samsung.solutions.xoah.spireq.central.localapi.repository;

import com.samsung.solution.xoah.targetplatformext.internal.publicapi.instance.Instance;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.instance.InstanceSettingsService;

import net.xoaframework.listing.IListingManagerService;
import net.xoaframework.xoacommunication.IRequester;

/**
 * Requesters and services used to access remote repositories
 *
 */
public interface IRemoteRepositoryToolset {
	/**
	 * Each requester pairs a request class with its response class. Every response class has a
	 * field that reports failure as an exception object.
	 */
	IRequester<RepEntryRequest, RepEntryResponse> getRequester();
	IRequester<RepEntryUploadRequest, RepEntryUploadResponse> getUploadRequester();
	IRequester<RepDeleteRequest, RepDeleteResponse> getDeleteRepRequester();
	IRequester<RepEntryDeleteRequest, RepEntryDeleteResponse> getDeleteRepEntryRequester();
	InstanceSettingsService getInstanceSettingsService();
	IListingManagerService getListingManagerService();
	boolean isRepositoryLocal();
	Instance getDefaultInstance();
}
