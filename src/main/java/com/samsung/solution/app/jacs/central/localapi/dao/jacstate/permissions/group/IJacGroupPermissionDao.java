/*
 * Declares storage for group access rights on devices and the permissions attached to each access
 * right. An access right is found by its group and device pair, or listed per device or per group.
 * Permissions hang off an access right id, and for usage checks they are also matched by a
 * permission level string.
 */
package com.samsung.solution.app.jacs.central.localapi.dao.jacstate.permissions.group;

import com.samsung.solution.app.jacs.central.localapi.business.permissions.group.IJacGroupAccessRights;
import com.samsung.solution.app.jacs.central.localapi.business.permissions.group.IJacGroupPermissions;
import com.samsung.solution.app.jacs.common.business.exception.JacException;

import java.util.List;

public interface IJacGroupPermissionDao {
	/**
	 * Access rights are added one at a time and return a Long, while permissions are added as a
	 * list.
	 */
	Long addJacGroupAccessRights(IJacGroupAccessRights accessRight) throws JacException;

	void addJacGroupPermissions(List<IJacGroupPermissions> groupPermissionsList)throws JacException ;

	List<IJacGroupAccessRights> getAssignedGroupsForDevice(Long deviceId) throws JacException;
	
	/**
	 * Removes only the permissions under one access right;
	 * removeAccessRightsAndPermissionsForDevice clears both layers for a whole device.
	 */
	void removeGroupPermissionsForAccessRightId(Long accessRightId) throws JacException ;

	IJacGroupAccessRights getGroupAssignedForDevice(Long groupId, Long deviceId) throws JacException;

	List<IJacGroupPermissions> getAllJacGroupPermissionsForDevice(Long groupId, Long deviceId)throws JacException;

	void removeJacGroupPermissions(List<IJacGroupPermissions> permissionsToBeRemoved) throws JacException;

	void removeJacGroupAccessRights(List<IJacGroupAccessRights> accessRightsToBeRemoved) throws JacException;

	void removeAccessRightsAndPermissionsForDevice(Long deviceId) throws JacException;

	List<IJacGroupAccessRights> getGroupPermissionForDevice(Long deviceId) throws JacException;

	IJacGroupPermissions getUsagePermission(String jacPermissionLevel, Long jacGroupAccessRightId)throws JacException;

	List<IJacGroupPermissions> getGroupPermissionByAccessRightId(Long accessRightId)throws JacException;

	void updateGroupPermission(IJacGroupPermissions jacGroupPermissions) throws JacException;

	/**
	 * This is the only method in this interface that declares no checked exception.
	 */
	List<IJacGroupAccessRights> getGroupPermissionsByGroupId(Long groupId);
	
}
