/*
 * One user's access rights on one device, carrying the list of individual IJacUserPermissions
 * entries for that pair.
 */
package com.samsung.solution.app.jacs.central.localapi.business.permissions.user;

import java.util.List;

public interface IJacUserAccessRights {

    Long getId();

    void setId(Long id);

    Long getDeviceId();

    void setDeviceId(Long deviceId);

    Long getUserId();

    void setUserId(Long userId);

    void setPermissionsList(List<IJacUserPermissions> permissionsList);

    List<IJacUserPermissions> getPermissionsList();

}
