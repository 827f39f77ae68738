/*
 * Declares storage for user access rights on devices and the permissions attached to each access
 * right, following the group permission contract with users in place of groups. Access rights are
 * looked up by user, by device, or by the user and device pair. Permissions are found by access
 * right id, by that pair, or by permission level. Every method declares JacException.
 */
package com.samsung.solution.app.jacs.central.localapi.dao.jacstate.permissions.user;

import com.samsung.solution.app.jacs.central.localapi.business.permissions.user.IJacUserAccessRights;
import com.samsung.solution.app.jacs.central.localapi.business.permissions.user.IJacUserPermissions;
import com.samsung.solution.app.jacs.common.business.exception.JacException;

import java.util.List;

public interface IJacUserPermissionDao {

   

    /**
     * Access rights are added one at a time and return a Long, whereas permissions are added and
     * removed as lists.
     */
    Long addJacUserAccessRights(IJacUserAccessRights userAccess)throws JacException;    
    /**
     * Remove JacUserAccessRights details.
     * @param accessRightsToBeRemoved
     * @throws JacException 
     */
    public void removeJacUserAccessRights(List<IJacUserAccessRights> accessRightsToBeRemoved)
            throws JacException;
    public List<IJacUserAccessRights> getJacUserAccessRightsByUserId(Long userId)  throws JacException;
   
    public List<IJacUserAccessRights> getAssignedUsersForDevice(Long deviceId) throws JacException;

	public void addJacUserPermissions(List<IJacUserPermissions> userPermissions) throws JacException;

	public void removeJacUserPermissions(List<IJacUserPermissions> userPermissionsToBeRemoved)
			throws JacException;

	public List<IJacUserPermissions> getAllJacUserPermissionsForDevice(Long userId, Long deviceId)
			throws JacException;
	IJacUserAccessRights getUserAssignedForDevice(Long userId, Long deviceId)throws JacException;

	/**
	 * Removes only the permissions under one access right;
	 * removeAccessRightsAndPermissionsForDevice clears both layers for a device.
	 */
	void removeUserPermissionsForAccessRightId(Long accessRightId) throws JacException;

	List<IJacUserAccessRights> getUserPermissionForDevice(Long deviceId) throws JacException;
	
	 List<IJacUserPermissions> getUserPermissionByAccessRightId(Long accessRightId)throws JacException;

	void removeAccessRightsAndPermissionsForDevice(Long deviceId) throws JacException;

	/**
	 * Matches a single permission by its level string within one access right id.
	 */
	IJacUserPermissions getUsagePermission(String jacPermissionLevel, Long jacUserAccessRightId)throws JacException;

	void updateUserPermission(IJacUserPermissions jacUserPermission) throws JacException;

}
