package com.samsung.solution.app.jacs.central.localapi.business.permissions.group.impl;

import com.samsung.solution.app.jacs.central.localapi.business.permissions.group.IJacGroupAccessRights;
import java.util.List;
import java.util.ArrayList;
import com.samsung.solution.app.jacs.central.localapi.business.permissions.group.IJacGroupPermissions;

/**
 * The access rights of one user group on one device: the list of its permissions (limits and usage).
 */
public class JacGroupAccessRights implements IJacGroupAccessRights {

	private Long id;
	private Long deviceId;
	private Long groupId;
	/**
	 * Null when built with the constructor and never set; create starts it as an empty list.
	 */
	private List<IJacGroupPermissions> permissionsList;

	/**
	 * New access rights of the group on the device, with an empty permission list.
	 */
	public static JacGroupAccessRights create(Long deviceId, Number groupId) {
		JacGroupAccessRights accessRights = new JacGroupAccessRights();
		accessRights.setDeviceId(deviceId);
		// Any Number is accepted and narrowed with longValue, which drops a fraction (3.7 becomes
		// 3). A null group stays null.
		accessRights.setGroupId(groupId == null ? null : Long.valueOf(groupId.longValue()));
		// The getter returns this list itself, so permissions added through it become part of
		// these access rights.
		accessRights.setPermissionsList(new ArrayList<IJacGroupPermissions>());
		return accessRights;
	}

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	@Override
	public Long getDeviceId() {
		return deviceId;
	}

	@Override
	public void setDeviceId(Long deviceId) {
		this.deviceId = deviceId;
	}

	@Override
	public Long getGroupId() {
		return groupId;
	}

	@Override
	public void setGroupId(Long groupId) {
		this.groupId = groupId;
	}

	@Override
	public List<IJacGroupPermissions> getPermissionsList() {
		return permissionsList;
	}

	@Override
	public void setPermissionsList(List<IJacGroupPermissions> permissionsList) {
		this.permissionsList = permissionsList;
	}

	/**
	 * Two instances are equal when they carry the same non-null id; unsaved ones compare by identity.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof JacGroupAccessRights)) {
			return false;
		}
		JacGroupAccessRights other = (JacGroupAccessRights) obj;
		// Without an id an instance equals only itself.
		return id != null && id.equals(other.id);
	}

	@Override
	public int hashCode() {
		// The id hash once set, the identity hash before, matching equals.
		return id == null ? System.identityHashCode(this) : id.hashCode();
	}

}
