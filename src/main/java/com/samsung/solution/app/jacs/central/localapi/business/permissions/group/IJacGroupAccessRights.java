/*
 * Describes the access rights of one group on one device, linking a device id and a group id to a
 * list of IJacGroupPermissions entries.
 */
package com.samsung.solution.app.jacs.central.localapi.business.permissions.group;

import java.util.List;

public interface IJacGroupAccessRights {

    public Long getId();

    public void setId(Long id);

    public Long getDeviceId();

    public void setDeviceId(Long deviceId);

    public Long getGroupId();

    public void setGroupId(Long groupId);

    public void setPermissionsList(List<IJacGroupPermissions> permissionsList);

    public List<IJacGroupPermissions> getPermissionsList();
}
