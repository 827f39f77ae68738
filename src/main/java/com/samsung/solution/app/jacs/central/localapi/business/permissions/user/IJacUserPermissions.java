/*
 * One user permission entry: the permission kind as a JacPermissionsProperties value, its limit
 * and usage count as strings, and the access right id it belongs to.
 */
package com.samsung.solution.app.jacs.central.localapi.business.permissions.user;

import com.samsung.solution.app.jacs.common.business.device.permissions.JacPermissionsProperties;

public interface IJacUserPermissions {

    Long getId();

    void setId(Long id);

    JacPermissionsProperties getName();

    void setName(JacPermissionsProperties name);

    String getPermissionLimit();

    void setPermissionLimit(String permissionLimit);

    String getUsageCount();

    void setUsageCount(String usageCount);

    /**
     * User counterpart of groupAccessRightId in the group permission entry.
     */
    Long getUserAccessRightId();

    void setUserAccessRightId(Long accessRightId);

}
