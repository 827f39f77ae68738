/*
 * Declares the operations for device-group to user-group mappings: listing, adding, removing and
 * checking mappings, reading their ids, and reading or switching a mapping-enabled flag.
 */
package com.samsung.solution.app.devicemgt.central.web.usermapping;

import java.util.Collection;
import java.util.List;

public interface DeviceUserGroupMappingService {
    List<DeviceUserGroupsMappingDTO> getMappings();

    void addMapping(DeviceUserGroupsMappingDTO dto);

    void removeMapping(Long[] ids);

    boolean isMappingEnabled();

    void setEnabled(Boolean enabled);

    Collection<Long> getMappingIDs();

    boolean exists(DeviceUserGroupsMappingDTO mappingDTO);
}
