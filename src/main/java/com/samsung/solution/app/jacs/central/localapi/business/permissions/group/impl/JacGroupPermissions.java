/*
 * One group permission entry: which function it covers, as a JacPermissionsProperties value, its
 * limit and usage count as strings, and the group access right it belongs to. The static create
 * builds an entry from those four values through the setters and leaves id null until setId
 * assigns it.
 */
package com.samsung.solution.app.jacs.central.localapi.business.permissions.group.impl;

import com.samsung.solution.app.jacs.central.localapi.business.permissions.group.IJacGroupPermissions;
import com.samsung.solution.app.jacs.common.business.device.permissions.JacPermissionsProperties;

public class JacGroupPermissions implements IJacGroupPermissions {

    private Long id;
    /**
     * Typed by the enum, so only its constants can name the permission kind.
     */
    private JacPermissionsProperties name;
    /**
     * Limit and usage count are both strings, so any numeric comparison between them needs parsing
     * by the caller.
     */
    private String permissionLimit;
    private String usageCount;
    /**
     * Id of the parent group access right record this entry hangs under.
     */
    private Long groupAccessRightId;

    @Override
    public Long getId() {
        return id;
    }

    @Override
    public void setId(Long id) {
        this.id = id;
    }

    @Override
    public JacPermissionsProperties getName() {
        return name;
    }

    @Override
    public void setName(JacPermissionsProperties name) {
        this.name = name;
    }

    @Override
    public String getPermissionLimit() {
        return permissionLimit;
    }

    @Override
    public void setPermissionLimit(String permissionLimit) {
        this.permissionLimit = permissionLimit;
    }

    @Override
    public String getUsageCount() {
        return usageCount;
    }

    @Override
    public void setUsageCount(String usageCount) {
        this.usageCount = usageCount;
    }

    @Override
    public void setGroupAccessRightId(Long groupAccessRightId) {
        this.groupAccessRightId = groupAccessRightId;
    }

    @Override
    public Long getGroupAccessRightId() {
        return groupAccessRightId;
    }

    /**
     * Returns a new instance each call; null arguments are stored as null with no checks.
     */
    public static JacGroupPermissions create(JacPermissionsProperties name, String permissionLimit, String usageCount, Long groupAccessRightId) {
        JacGroupPermissions instance = new JacGroupPermissions();
        instance.setName(name);
        instance.setPermissionLimit(permissionLimit);
        instance.setUsageCount(usageCount);
        instance.setGroupAccessRightId(groupAccessRightId);
        return instance;
    }

}
