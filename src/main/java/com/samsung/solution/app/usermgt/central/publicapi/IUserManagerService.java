/*
 * Declares creating a role, which returns its resource id, and attaching a role to a user by
 * resource ids.
 */
package com.samsung.solution.app.usermgt.central.publicapi;

public interface IUserManagerService {
    Long createRole(RoleData data);

    void addRoleToUser(Long resourceId, Long roleResourceId);
}
