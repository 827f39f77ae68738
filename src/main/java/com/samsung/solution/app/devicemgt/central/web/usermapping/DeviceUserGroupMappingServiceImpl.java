/*
 * Implements device-group to user-group mappings using a device group repository, a public user
 * management service and a bundle configuration. Reads turn each stored association into a DTO
 * with both group ids, both group names and the association's resource id, and only callers
 * holding the mapping authority or the anonymous authority get them. Writes check both ids and
 * skip duplicates before saving, while removals hand the id array straight to the repository. A
 * separate on/off flag is kept as a string in the "app.devicemgt.central" bundle configuration,
 * written by setEnabled and read back by isMappingEnabled.
 */
package com.samsung.solution.app.devicemgt.central.web.usermapping;

import com.samsung.solution.app.devicemgt.central.localapi.dao.IDeviceGroupRepository;
import com.samsung.solution.app.devicemgt.central.localapi.dao.model.StorableDeviceGroup;
import com.samsung.solution.app.devicemgt.central.localapi.model.DeviceUserGroupAssociation;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.usermgt.IPublicUserManagementService;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import net.xoaframework.configuration.BundleConfiguration;
import net.xoaframework.configuration.Configuration;
import net.xoaframework.ext.aa.IUserGroup;
import net.xoaframework.ext.aa.IXoaUserDetails;
import net.xoaframework.listing.IListingManagerService;
import net.xoaframework.solutionplatform.aa.SecurityUtils;

import org.osgi.service.log.LogService;
import org.springframework.security.core.GrantedAuthority;
import org.springframework.transaction.annotation.Transactional;

public class DeviceUserGroupMappingServiceImpl implements DeviceUserGroupMappingService {
    /**
     * getMappings compares these authority names by exact, case-sensitive equality, and holding
     * either one is enough to see mappings.
     */
    private final static String DM_DEVICE_USER_MAPPING_AUTHORITY = "DM_DEVICE_USER_MAPPING_AUTHORITY";
    private final static String ANONYMOUS_AUTHORITY = "Anonymous";

    private final LogService logService;
    private final IDeviceGroupRepository groupRepository;
    private final Configuration configurationService;
    private final IPublicUserManagementService publicUserManagementService;

    public DeviceUserGroupMappingServiceImpl(LogService logService, IListingManagerService listingManagerService, IDeviceGroupRepository groupRepository, Configuration configurationService, IPublicUserManagementService publicUserManagementService) {
        this.logService = logService;
        this.groupRepository = groupRepository;
        this.configurationService = configurationService;
        this.publicUserManagementService = publicUserManagementService;
    }

    @Transactional(readOnly = true)
    public List<DeviceUserGroupsMappingDTO> getMappings() {
        // With no authenticated user details, or a null authority collection, the caller gets an
        // empty list rather than an error.
        IXoaUserDetails userDetails = SecurityUtils.getUserDetails();
        if (userDetails == null) {
            return Collections.emptyList();
        }
        final Collection<? extends GrantedAuthority> authorities = userDetails.getAuthorities();
        if (authorities == null) {
            return Collections.emptyList();
        }
        // ORs the result over every authority, so one match anywhere grants access; for example,
        // authorities [USER, Anonymous] yield true on the second.
        boolean isAllowed = false;
        for (GrantedAuthority authority : authorities) {
            final String authorityName = authority.getAuthority();
            isAllowed |= DM_DEVICE_USER_MAPPING_AUTHORITY.equals(authority.getAuthority())
                    || ANONYMOUS_AUTHORITY.equals(authorityName);
        }
        if (!isAllowed) {
            return Collections.emptyList();
        }

        List<DeviceUserGroupsMappingDTO> mappings = new ArrayList<DeviceUserGroupsMappingDTO>();
        // Associations whose user group no longer resolves, or whose device group is not found by
        // resource id, are dropped without notice, so the result can be shorter than the stored
        // association list.
        for (DeviceUserGroupAssociation association : groupRepository.getUserGroupAssociations()) {
            final Long userGroupID = association.getUserGroupID();
            IUserGroup userGroup = publicUserManagementService.getGroup(userGroupID);
            if (userGroup == null) {
                continue;
            }
            final Long deviceGroupID = association.getDeviceGroupID();
            StorableDeviceGroup deviceGroup = groupRepository.getGroupByResourceId(deviceGroupID);
            if (deviceGroup == null) {
                continue;
            }
            mappings.add(new DeviceUserGroupsMappingDTO(
                    userGroupID,
                    userGroup.getName(),
                    deviceGroupID,
                    deviceGroup.getName(),
                    association.getResourceId()
            ));
        }
        return mappings;
    }

    @Transactional
    public void addMapping(DeviceUserGroupsMappingDTO mapping) {
        final Long deviceGroupID = mapping.getDeviceGroupID();
        if (deviceGroupID == null) {
            logService.log(LogService.LOG_DEBUG, String.format("Failed to add \"%s\" mapping for empty device group", mapping));
            return;
        }
        final Long userGroupID = mapping.getUserGroupID();
        if (userGroupID == null) {
            logService.log(LogService.LOG_DEBUG, String.format("Failed to add \"%s\" mapping for empty user group", mapping));
            return;
        }
        // Both ids are known to be non-null here, so exists reduces to the repository lookup for
        // this device/user pair.
        if (exists(mapping)) {
            logService.log(LogService.LOG_DEBUG, String.format("Failed to add already existing \"%s\" mapping", mapping));
            return;
        }

        // The association is built with a null first argument, then the device group id, then the
        // user group id; the order differs from the DTO getters above.
        groupRepository.saveUserGroupAssociation(
                new DeviceUserGroupAssociation(null, deviceGroupID, userGroupID)
        );
    }

    @Transactional
    public void removeMapping(Long[] ids) {
        // The id array is passed through unchanged; how empty, null or unknown ids behave is
        // decided by the repository.
        groupRepository.deleteUserGroupAssociations(ids);
    }

    /**
     * Returns false when the configuration service or bundle configuration is absent or the key is
     * unset. Boolean.valueOf ignores case, so "TRUE" gives true while "yes" or "1" give false.
     */
    public boolean isMappingEnabled() {
        if (configurationService == null) {
            logService.log(LogService.LOG_DEBUG, "Failed to get configuration service");
            return false;
        }
        final BundleConfiguration configuration = configurationService.getBundleConfiguration("app.devicemgt.central");
        if (configuration == null) {
            return false;
        }
        final String rawIsDeviceEnabled = configuration.get("isDeviceUserGroupMappingEnabled");
        return rawIsDeviceEnabled != null && Boolean.valueOf(rawIsDeviceEnabled);
    }

    /**
     * Stores "true" or "false", the form isMappingEnabled parses. isEnabled must not be null,
     * because toString is called on it; a missing service or bundle configuration makes the call a
     * silent no-op.
     */
    public void setEnabled(Boolean isEnabled) {
        if (configurationService == null) {
            logService.log(LogService.LOG_DEBUG, "Failed to get configuration service");
            return;
        }
        final BundleConfiguration configuration = configurationService.getBundleConfiguration("app.devicemgt.central");
        if (configuration == null) {
            return;
        }
        configuration.put("isDeviceUserGroupMappingEnabled", isEnabled.toString());
    }

    @Transactional(readOnly = true)
    public Collection<Long> getMappingIDs() {
        return groupRepository.getUserGroupAssociationsIDs();
    }

    @Transactional
    public boolean exists(DeviceUserGroupsMappingDTO mappingDTO) {
        final Long deviceGroupID = mappingDTO.getDeviceGroupID();
        if (deviceGroupID == null) {
            logService.log(LogService.LOG_DEBUG, String.format("Failed to add \"%s\" mapping for empty device group", mappingDTO));
            return false;
        }
        final Long userGroupID = mappingDTO.getUserGroupID();
        if (userGroupID == null) {
            logService.log(LogService.LOG_DEBUG, String.format("Failed to add \"%s\" mapping for empty user group", mappingDTO));
            return false;
        }
        return groupRepository.exists(deviceGroupID, userGroupID);
    }
}
