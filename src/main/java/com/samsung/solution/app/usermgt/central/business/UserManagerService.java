/*
 * Maps the public user-manager calls onto the local user management service passed in at
 * construction. Role creation copies the public role data into the local role data type. Role
 * assignment reads the user's current roles, adds one, and writes the full list back.
 */
package com.samsung.solution.app.usermgt.central.business;

import com.samsung.solution.app.usermgt.central.localapi.IUserManagementService;
import com.samsung.solution.app.usermgt.central.publicapi.IUserManagerService;
import com.samsung.solution.app.usermgt.central.publicapi.RoleData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import net.xoaframework.ext.aa.IRole;
import net.xoaframework.ext.aa.IXoaUserDetails;

final class UserManagerService implements IUserManagerService {

    private IUserManagementService userManagementService;

    UserManagerService(final IUserManagementService userManagementService){
        this.userManagementService = userManagementService;
    }

    @Override
    public Long createRole(final RoleData roleData) {
        if (roleData == null){
            throw new NullPointerException("roleData cannot be null");
        }
        // Only the managed domain, name and permissions are copied. Root is forced to false, so
        // roles made here never get the all-authorities expansion that root roles receive in
        // getUserAuthorities.
        com.samsung.solution.app.usermgt.central.localapi.util.RoleData data = new com.samsung.solution.app.usermgt.central.localapi.util.RoleData();
        data.setManagedDomainResourceId(roleData.getManagedDomainResourceId());
        data.setName(roleData.getName());
        data.setPermissions(roleData.getPermissions());
        data.setRoot(false);
        userManagementService.createRole(data);
        return null;
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public void addRoleToUser(final Long userId, final Long roleId) {
        if (userId == null){
            throw new NullPointerException("userId cannot be null");
        }
        if (roleId == null){
            throw new NullPointerException("roleId cannot be null");
        }
        IXoaUserDetails details = userManagementService.getUser(userId);
        Set<IRole> currentRoles = details.getRoles();
        // The update call replaces the user's whole role list, so every current role ID is
        // gathered and the new one is appended. For example, roles {3, 7} plus roleId 9 sends [3,
        // 7, 9] for this one user.
        List<Number> userRoleIds = new ArrayList<Number>(currentRoles.size() + 1);
        for (IRole role : currentRoles) {
            if (roleId.equals(role.getResourceId())) {
                // If the user already holds the role, nothing is written and the partly built list
                // is dropped.
                return;
            }
            userRoleIds.add(role.getResourceId());
        }
        userRoleIds.add(roleId);
        userManagementService.updateUsersRoles(Collections.singletonList(userId), userRoleIds);
    }
}
