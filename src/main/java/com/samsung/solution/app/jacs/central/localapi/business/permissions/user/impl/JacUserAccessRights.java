package com.samsung.solution.app.jacs.central.localapi.business.permissions.user.impl;

import com.samsung.solution.app.jacs.central.localapi.business.permissions.user.IJacUserAccessRights;
import java.util.List;
import java.util.ArrayList;
import com.samsung.solution.app.jacs.central.localapi.business.permissions.user.IJacUserPermissions;

/**
 * The access rights of one user on one device: the list of its permissions (limits and usage).
 */
public class JacUserAccessRights implements IJacUserAccessRights {

	private Long id;
	private Long deviceId;
	private Long userId;
	/**
	 * Null when built with the constructor and never set; create starts it as an empty list.
	 */
	private List<IJacUserPermissions> permissionsList;

	/**
	 * New access rights of the user on the device, with an empty permission list.
	 */
	public static JacUserAccessRights create(Long deviceId, Long userId) {
		JacUserAccessRights accessRights = new JacUserAccessRights();
		accessRights.setDeviceId(deviceId);
		accessRights.setUserId(userId);
		// The getter returns this list itself, so permissions added through it become part of
		// these access rights.
		accessRights.setPermissionsList(new ArrayList<IJacUserPermissions>());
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
	public Long getUserId() {
		return userId;
	}

	@Override
	public void setUserId(Long userId) {
		this.userId = userId;
	}

	@Override
	public List<IJacUserPermissions> getPermissionsList() {
		return permissionsList;
	}

	@Override
	public void setPermissionsList(List<IJacUserPermissions> permissionsList) {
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
		if (!(obj instanceof JacUserAccessRights)) {
			return false;
		}
		JacUserAccessRights other = (JacUserAccessRights) obj;
		// Without an id an instance equals only itself, even another unsaved one.
		return id != null && id.equals(other.id);
	}

	@Override
	public int hashCode() {
		// The id hash once set, the identity hash before, matching equals.
		return id == null ? System.identityHashCode(this) : id.hashCode();
	}

}
