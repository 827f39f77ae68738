/*
 * Holds the per-session context of a connected user as plain mutable fields: an instance id, the
 * managed domain resource id and whether it is the default domain, the user's details, a home page
 * id and a free-form string map. No field is validated or given a default value, so the object
 * fields stay null until set and defaultManagedDomain starts as false. toString lists only four of
 * the fields and leaves out instanceId and userContext.
 */
package com.samsung.solution.xoah.spireq.central.client.publicapi.webapp.context;

import com.samsung.solution.xoah.spireq.central.client.publicapi.webapp.security.XoaUserDetailsDto;

import java.util.Map;

/**
 * This class is used to provide context about the connected user.
 */
public class XoaContextDto {

    private String instanceId;
	/**
	 * A wrapper type, so null means that no managed domain has been set.
	 */
	private Long manageDomainResourceId;
    private XoaUserDetailsDto userDetails;
	private boolean defaultManagedDomain;
	private String homePageFqId;
	/**
	 * Stored by reference, so a caller's later edits to the map it passed in show through here.
	 */
	private Map<String, String> userContext;
    
    public String getInstanceId() {
        return instanceId;
    }

    public void setInstanceId(String instanceId) {
        this.instanceId = instanceId;
    }

	public Long getManageDomainResourceId() {
		return manageDomainResourceId;
	}

	public void setManageDomainResourceId(Long manageDomainResourceId_p) {
		this.manageDomainResourceId = manageDomainResourceId_p;
	}

	public XoaUserDetailsDto getUserDetails() {
		return userDetails;
	}

	public void setUserDetails(XoaUserDetailsDto xoaUserDetailsDto_p) {
		this.userDetails = xoaUserDetailsDto_p;
	}

	public boolean isDefaultManagedDomain() {
		return defaultManagedDomain;
	}

	public void setDefaultManagedDomain(boolean defaultManagedDomain) {
		this.defaultManagedDomain = defaultManagedDomain;
	}

	public String getHomePageFqId() {
        return homePageFqId;
    }

    public void setHomePageFqId(String homePageFqId) {
        this.homePageFqId = homePageFqId;
    }

    public Map<String, String> getUserContext() {
		return userContext;
	}

	public void setUserContext(Map<String, String> userContext) {
		this.userContext = userContext;
	}

	@Override
	public String toString() {
		// The %s format prints unset fields as the text null, and userDetails is rendered through
		// its own toString.
		return String.format("XoaContextDto{manageDomainResourceId=%s, userDetails=%s, defaultManagedDomain=%s, homePageFqId=%s}", manageDomainResourceId, userDetails, defaultManagedDomain, homePageFqId);
	}
}
