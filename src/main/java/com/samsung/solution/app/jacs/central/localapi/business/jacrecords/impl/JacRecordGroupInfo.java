/*
 * Implements IJacRecordGroupInfo as a mutable holder that attaches user-group and device-group
 * details (a name, a path and a Long id for each) and a managed-domain id to one
 * JacJobRecordsImpl, keyed by a Long resourceId. Every field is a reference type and starts null.
 * The setters store values without checks, so any of these may be absent when read. No equals,
 * hashCode or toString is defined here, so instances compare by identity.
 */
package com.samsung.solution.app.jacs.central.localapi.business.jacrecords.impl;

import com.samsung.solution.app.jacs.central.localapi.business.jacrecords.IJacRecordGroupInfo;

public class JacRecordGroupInfo implements IJacRecordGroupInfo {
	/**
	 * Serves as the key here, since this class has no separate id field; it is null until set.
	 */
	private Long resourceId;
	private String userGroupName;
	private String userGroupPath;
	private Long userGroupId;
	private String deviceGroupName;
	private String deviceGroupPath;
	private Long deviceGroupId;
	private Long managedDomainId;
	/**
	 * Link to the owning record; it is set apart from the group fields, so one may be present
	 * while the others are still null.
	 */
	private JacJobRecordsImpl jobRecord;	

	@Override
	public Long getResourceId() {
		return resourceId;
	}

	@Override
	public void setResourceId(Long resourceId) {
		this.resourceId = resourceId;
	}

	@Override
	public JacJobRecordsImpl getJobRecord() {
		return jobRecord;
	}

	@Override
	public void setJobRecord(JacJobRecordsImpl jobRecord) {
		this.jobRecord = jobRecord;
	}

	@Override
	public String getUserGroupName() {
		return userGroupName;
	}

	@Override
	public void setUserGroupName(String userGroupName) {
		this.userGroupName = userGroupName;
	}

	@Override
	public String getUserGroupPath() {
		return userGroupPath;
	}

	@Override
	public void setUserGroupPath(String userGroupPath) {
		this.userGroupPath = userGroupPath;
	}

	@Override
	public String getDeviceGroupName() {
		return deviceGroupName;
	}

	@Override
	public void setDeviceGroupName(String deviceGroupName) {
		this.deviceGroupName = deviceGroupName;
	}

	@Override
	public String getDeviceGroupPath() {
		return deviceGroupPath;
	}

	@Override
	public void setDeviceGroupPath(String deviceGroupPath) {
		this.deviceGroupPath = deviceGroupPath;
	}

	@Override
	public Long getUserGroupId() {
		return userGroupId;
	}

	@Override
	public void setUserGroupId(Long userGroupId) {
		this.userGroupId = userGroupId;
	}

	@Override
	public Long getDeviceGroupId() {
		return deviceGroupId;
	}

	@Override
	public void setDeviceGroupId(Long deviceGroupId) {
		this.deviceGroupId = deviceGroupId;
	}

	@Override
	public Long getManagedDomainId() {
		return managedDomainId;
	}

	@Override
	public void setManagedDomainId(Long managedDomainId) {
		this.managedDomainId = managedDomainId;
	}
}
