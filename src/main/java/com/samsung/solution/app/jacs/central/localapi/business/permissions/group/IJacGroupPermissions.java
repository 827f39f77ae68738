/*
 * Describes one permission entry keyed by JacPermissionsProperties. It holds a String limit and a
 * String usage count, plus a groupAccessRightId that links the entry to an access-rights record.
 */
package com.samsung.solution.app.jacs.central.localapi.business.permissions.group;

import com.samsung.solution.app.jacs.common.business.device.permissions.JacPermissionsProperties;

public interface IJacGroupPermissions {

    public Long getId();

    public void setId(Long id);

    public JacPermissionsProperties getName();

    public void setName(JacPermissionsProperties name);

    public String getPermissionLimit();

    public void setPermissionLimit(String permissionLimit);

    public String getUsageCount();

    public void setUsageCount(String usageCount);

    public void setGroupAccessRightId(Long groupAccessRightId);

    public Long getGroupAccessRightId();
}
