/*
 * Describes one application message request: its RequestType, a managed domain id, a string
 * parameter, a file group id, an application file id and ListingProperties for paging. The fields
 * are independent, and nothing here checks which of them a given request type needs.
 */
package com.samsung.solution.app.clientswmgmt.common.localapi.installation;

public class ApplicationMessageProcessRequest {
	private long managedDomainId;
	private RequestType requestType;
	private String requestParam1;
	private long fileGroupId;
	private long applicationFileId;
	private ListingProperties listingProperties;

	public static enum RequestType {
		applicationFileList, applicationInstall, FileGroupList;
	}

	/**
	 * The field is a primitive long, so this returns a boxed 0 when never set, and the setter
	 * throws NullPointerException on unboxing if given null.
	 */
	public Long getManagedDomainId() {
		return managedDomainId;
	}

	public void setManagedDomainId(Long managedDomainId) {
		this.managedDomainId = managedDomainId;
	}

	public String getRequestParam1() {
		return requestParam1;
	}

	public void setRequestParam1(String requestParam1) {
		this.requestParam1 = requestParam1;
	}

	/**
	 * Identifies the request by requestParam1 alone, returning null when it was never set.
	 */
	@Override
	public String toString() {
		return requestParam1;
	}

	public RequestType getRequestType() {
		return requestType;
	}

	public void setRequestType(RequestType requestType) {
		this.requestType = requestType;
	}

	public long getFileGroupId() {
		return fileGroupId;
	}

	public void setFileGroupId(long fileGroupId) {
		this.fileGroupId = fileGroupId;
	}

	public long getApplicationFileId() {
		return applicationFileId;
	}

	public void setApplicationFileId(long applicationFileId) {
		this.applicationFileId = applicationFileId;
	}

	public ListingProperties getListingProperties() {
		return listingProperties;
	}

	public void setListingProperties(ListingProperties listingProperties) {
		this.listingProperties = listingProperties;
	}

}
