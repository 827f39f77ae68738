/*
 * Declares lookups of DeviceAccountProperties by its own id, by user id, by account, and by
 * managed domain resource id together with account, plus save, merge and delete. The two
 * getDeviceAccountProperties overloads differ only in argument count.
 */
package com.samsung.solution.app.jacs.central.localapi.dao.userdeviceacc;

import com.samsung.solution.xoah.targetplatformext.internal.publicapi.customproperties.jacs.DeviceAccountProperties;

import java.util.Collection;

public interface IDeviceAccountPropertiesDao {
    DeviceAccountProperties getDeviceAccountProperties(Long deviceAccountPropertiesId);
    DeviceAccountProperties getDeviceAccountPropertiesForUser(Long userId);
    Collection<DeviceAccountProperties> getDeviceAccountPropertiesByAccount(String account);
    DeviceAccountProperties getDeviceAccountProperties(Long managedDomainResourceId, String account);
    Long save(DeviceAccountProperties deviceAccountProperties);
    DeviceAccountProperties merge(DeviceAccountProperties deviceAccountProperties);
    void delete(DeviceAccountProperties deviceAccountProperties);
}
