/*
 * Pulls per-user and per-group usage counters from each enabled device of a managed domain and
 * writes them into the stored permission records. runTask asks the device operation core for one
 * usage reply per device, and processJacUsageForDevice splits that reply into local users, LDAP
 * users and groups. Each branch maps the reported names to platform users or groups through the
 * listing services and finds the access-rights record linking each one to the device. It then
 * copies each counter value into the matching permission, or zeroes all of them when the device
 * sends an empty counter list. Failures are logged and skip only the device, user, group or
 * counter concerned.
 */
package com.samsung.solution.app.jacs.central.business.device.usage;

import com.samsung.solution.app.jacs.central.business.AbstractJacDeviceOrientedTask;
import com.samsung.solution.app.jacs.central.business.syncthru6.groupusage.Group;
import com.samsung.solution.app.jacs.central.business.syncthru6.userusage.response.Counter;
import com.samsung.solution.app.jacs.central.business.syncthru6.userusage.response.Counters;
import com.samsung.solution.app.jacs.central.business.syncthru6.userusage.response.LdapUser;
import com.samsung.solution.app.jacs.central.business.syncthru6.userusage.response.LocalUser;
import com.samsung.solution.app.jacs.central.business.syncthru6.userusage.response.UsageRecords;
import com.samsung.solution.app.jacs.central.localapi.business.core.IJACDeviceOperationCore;
import com.samsung.solution.app.jacs.central.localapi.business.permissions.group.IJacGroupAccessRights;
import com.samsung.solution.app.jacs.central.localapi.business.permissions.group.IJacGroupPermissions;
import com.samsung.solution.app.jacs.central.localapi.business.permissions.user.IJacUserAccessRights;
import com.samsung.solution.app.jacs.central.localapi.business.permissions.user.IJacUserPermissions;
import com.samsung.solution.app.jacs.central.localapi.dao.jacstate.permissions.group.IJacGroupPermissionDao;
import com.samsung.solution.app.jacs.central.localapi.dao.jacstate.permissions.user.IJacUserPermissionDao;
import com.samsung.solution.app.jacs.central.localapi.dao.userdeviceacc.IDeviceAccountPropertiesDao;
import com.samsung.solution.app.jacs.central.localapi.model.jacstate.JacTaskTypeEnum;
import com.samsung.solution.app.jacs.common.business.device.usage.JacUsageTaskReply;
import com.samsung.solution.app.jacs.common.business.exception.JacException;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.customproperties.jacs.DeviceAccountProperties;

import java.util.Collection;
import java.util.List;

import javax.xml.bind.JAXBException;

import net.xoaframework.ext.aa.IUserGroup;
import net.xoaframework.ext.aa.IXoaUserDetails;
import net.xoaframework.ext.types.ILdapServerSettings;
import net.xoaframework.ext.types.IProperty;
import net.xoaframework.ext.types.PropertyImpl;
import net.xoaframework.listing.IListingManagerService;
import net.xoaframework.listing.IListingService;
import net.xoaframework.messagecode.IMessageCodeManagerService;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;
import org.osgi.service.event.EventAdmin;

/**
 *
 * Task which collects JAC usage data from all JAC devices.
 */
public class JACUsageCollectionTask extends AbstractJacDeviceOrientedTask<JACUsageTaskProperties> {
    private static final Logger logger = Logger.getLogger(JACUsageCollectionTask.class);
    /**
     * Property key used to read the domain name from LDAP server settings; processLdapUsersUsage
     * compares that value with the domain prefix of the reported login.
     */
    private static final IProperty<String> LDAP_SERVER_SETTINGS_DOMAIN = new PropertyImpl("domain");
    /**
     * Source of the per-device usage replies; the field name differs from the constructor
     * parameter, but it holds the same object.
     */
    private final IJACDeviceOperationCore jacDeviceOperationImpl;
    private final IJacUserPermissionDao userPermissionDao;
    private final IJacGroupPermissionDao groupPermissionDao;
    private final IDeviceAccountPropertiesDao deviceAccountPropertiesDao;

    /**
     * Arguments up to messageCodeManagerService go to the base task together with this class's
     * logger; the device operation core and the three DAOs are kept for processing replies.
     */
    public JACUsageCollectionTask(String taskName, String taskType, String userId,
                                  EventAdmin eventAdminService, String providerId, String serviceId,
                                  String taskFactoryProviderId, String taskFactoryServiceId,
                                  JACUsageTaskProperties jacUsageTaskProperties,
                                  IListingManagerService listingManagerService,
                                  IMessageCodeManagerService messageCodeManagerService,
                                  IJACDeviceOperationCore jacDeviceOperationCore,
                                  IJacUserPermissionDao userPermissionDao,
                                  IJacGroupPermissionDao groupPermissionDao,
                                  IDeviceAccountPropertiesDao deviceAccountPropertiesDao) {
        super(taskName, taskType, userId, eventAdminService, providerId, serviceId, taskFactoryProviderId, taskFactoryServiceId,
                jacUsageTaskProperties, listingManagerService, messageCodeManagerService, logger);
        this.jacDeviceOperationImpl = jacDeviceOperationCore;
        this.userPermissionDao = userPermissionDao;
        this.groupPermissionDao = groupPermissionDao;
        this.deviceAccountPropertiesDao = deviceAccountPropertiesDao;
    }

    @Override
    protected void runTask(JacTaskTypeEnum type) {
        // The device id list comes from the task properties and is not set by the three-argument
        // create, which JacUsageManager uses for its scheduled entries; it is passed as is to
        // getJacEnabledDeviceIds together with the managed domain id.
        List<Long> deviceIdsList = this.getCallbackProperties().getDeviceIdsList();
        for (Long deviceId : getJacEnabledDeviceIds(getCallbackProperties().getManagedDomainId(), deviceIdsList)) {
            // Errors are caught per device, so a device whose reply cannot be fetched or read is
            // logged and the loop moves on to the next id; runtime exceptions are not caught here.
            try {
                JacUsageTaskReply reply = jacDeviceOperationImpl.getJacUsageInfo(deviceId, getResourceId());
                processJacUsageForDevice(reply, deviceId);
            } catch(JacException | JAXBException e) {
                logger.warn("Cannot process device id=" + deviceId, e);
            }
        }
    }

    /**
     * Read response and store JAC Usage data
     *
     * @param reply    response
     * @param deviceId processed device
     */
    private void processJacUsageForDevice(JacUsageTaskReply reply, Long deviceId) {
        // A null reply is dropped silently, while an unsuccessful one is logged with its reason;
        // neither changes any stored counter.
        if(reply == null) {
            return;
        }
        if(!reply.isSuccess()) {
            logger.warn("Return failed reply for device=" + deviceId + " error cause=" + reply.getReason());
            return;
        }
        // The user and group sections are optional, and each is checked down to its list before
        // processing, so one reply may update users only, groups only, or nothing.
        UsageRecords userUsageRecords = reply.getUserUsageRecords();
        if(userUsageRecords != null) {
            if(userUsageRecords.getLocal() != null && userUsageRecords.getLocal().getLocalUser() != null) {
                processLocalUsersUsage(deviceId, userUsageRecords.getLocal().getLocalUser());
            }

            if(userUsageRecords.getLDAP() != null && userUsageRecords.getLDAP().getLdapUser() != null) {
                processLdapUsersUsage(deviceId, userUsageRecords.getLDAP().getLdapUser());
            }
        }

        if(reply.getGroupUsageRecords() != null &&
                reply.getGroupUsageRecords().getGroups() != null &&
                reply.getGroupUsageRecords().getGroups().getGroup() != null) {
            processGroupsUsage(deviceId, reply.getGroupUsageRecords().getGroups().getGroup());
        }
    }

    /**
     * Read local users and store usage data
     *
     * @param deviceId       processed device id
     * @param localUsersUsage list of local users
     */
    private void processLocalUsersUsage(Long deviceId, List<LocalUser> localUsersUsage) {
        // The listing service is fetched once and reused for every reported user.
        IListingService<IXoaUserDetails> userListingService =
                getListingManagerService().getService(IXoaUserDetails.class.getName());
        for(LocalUser localUser : localUsersUsage) {
            // We cannot take a user with the login, because of different Xoa users can have the same login (field "account")
            // We need to get all users from Device Account Properties owning the current login
            Collection<DeviceAccountProperties> deviceAccounts =
                    deviceAccountPropertiesDao.getDeviceAccountPropertiesByAccount(localUser.getLogin());
            // Every matching device account is updated, so a device login shared by several
            // platform users updates each of them; an empty collection updates no one.
            for(DeviceAccountProperties deviceAccount : deviceAccounts) {
                IXoaUserDetails user = userListingService.getResourceById(
                        IXoaUserDetails.IXoaUserDetailsPropertyIds.ResourceId.getId(),
                        deviceAccount.getUserId()
                );
                // A device account whose user id no longer resolves to a platform user is skipped;
                // the remaining accounts for the same login are still processed.
                if(user == null) {
                    logger.warn(String.format("The user [%s] wasn't found. Skipped.", localUser.getLogin()));
                    continue;
                }
                logger.debug(String.format("Update usage counters for Local user [%s]:", localUser.getLogin()));
                updateUserUsageCounters(user, deviceId, localUser.getCounters());
            }
        }
    }

    /**
     * Read LDAP users from response and update usage data.
     *
     * @param deviceId       processed device id
     * @param ldapUsersUsage user usage data from response
     */
    private void processLdapUsersUsage(Long deviceId, List<LdapUser> ldapUsersUsage) {
        IListingService<IXoaUserDetails> userListingService =
                getListingManagerService().getService(IXoaUserDetails.class.getName());
        for(LdapUser ldapUsage : ldapUsersUsage) {
            String loginId = ldapUsage.getLogin();
            String userDomainName = null;
            if(loginId.contains("\\")) {
                int firstIndex = loginId.indexOf("\\");
                int lastIndex = loginId.lastIndexOf("\\");
                if(firstIndex > 0) {
                    userDomainName = loginId.substring(0, firstIndex);
                }
                loginId = loginId.substring(lastIndex + 1);
            }
            logger.debug(String.format("Processing usage data of the user [%s] domain [%s].", loginId, userDomainName));
            // All platform users with this account id are candidates, because users from different
            // LDAP servers may share an account id; only those whose server domain matches are
            // updated.
            List<IXoaUserDetails> users = userListingService.getListingByProperty(
                    IXoaUserDetails.IXoaUserDetailsPropertyIds.AccountId.getId(), loginId);
            if(CollectionUtils.isNotEmpty(users)) {
                for(IXoaUserDetails user : users) {
                    // The LdapServerId property is cast to Long; users whose server settings
                    // cannot be found are logged and skipped.
                    Long ldapServerId = (Long) user.getProperty("LdapServerId");
                    ILdapServerSettings ldapServerSettings = getLdapSettings(ldapServerId);
                    if(ldapServerSettings == null) {
                        logger.warn(String.format("LDAP Server Settings is NULL for user [%s].", user));
                        continue;
                    }
                    String ldapDomainName = ldapServerSettings.getPropertyValue(LDAP_SERVER_SETTINGS_DOMAIN);
                    // The comparison ignores case and treats two nulls as equal, so a login
                    // without a domain prefix matches only users whose LDAP server settings have
                    // no domain value. If several users pass the check, each one gets the same
                    // counters.
                    if(StringUtils.equalsIgnoreCase(userDomainName, ldapDomainName)) {
                        logger.debug(String.format("Update usage counters for LDAP user [%s]:", ldapUsage.getLogin()));
                        updateUserUsageCounters(user, deviceId, ldapUsage.getCounters());
                    }
                }
            }
        }
    }

    /**
     * Update user usage data in database.
     *
     * @param user     xoa user
     * @param deviceId device id
     * @param counters user usage data from response
     */
    private void updateUserUsageCounters(IXoaUserDetails user, Long deviceId, Counters counters) {
        // A missing Counters element or a null counter list leaves the stored values untouched,
        // unlike an empty list, which resets them below.
        List<Counter> counterList = counters == null ? null : counters.getCounter();
        if (counterList == null) {
            logger.warn(String.format("The user [%s] counters is NULL.", user));
            return;
        }
        try {
            // Counters are stored per access-rights record, the record that links this user to
            // this device; without one there is nothing to update. A JacException from any DAO
            // call ends the update for this user and is logged, and counters already written stay
            // in place.
            IJacUserAccessRights userAccessRights =
                    userPermissionDao.getUserAssignedForDevice(user.getResourceId(), deviceId);
            if(userAccessRights == null) {
                logger.warn(String.format("The access rights data wasn't found for user [%s].", user));
                return;
            }
            if (counterList.size() > 0) {
                // Each counter is matched to a permission by its enum name within the
                // access-rights record. Names with no matching permission are ignored, and
                // permissions not named in the list keep their old counts. The value is stored in
                // its string form, so a value of 42 is saved as "42".
                for (Counter localCounter : counterList) {
                    IJacUserPermissions userPermissions = userPermissionDao.getUsagePermission(
                            localCounter.getName().name(), userAccessRights.getId());
                    if (userPermissions != null) {
                        userPermissions.setUsageCount(localCounter.getValue().toString());
                        userPermissionDao.updateUserPermission(userPermissions);
                        logger.debug(String.format("Usage counter [%s] -> [%s].",
                                userPermissions.getName(), userPermissions.getUsageCount()));
                    }
                }
            } else { // Reset of usage counters
                // An empty counter list sets every permission of this access-rights record to "0".
                for (IJacUserPermissions permission : userPermissionDao.getUserPermissionByAccessRightId(userAccessRights.getId())) {
                    permission.setUsageCount("0");
                    userPermissionDao.updateUserPermission(permission);
                    logger.debug(String.format("Usage counter [%s] -> [%s].",
                            permission.getName(), permission.getUsageCount()));
                }
            }
        } catch (JacException e) {
            logger.error(String.format("Unable to update usage data for user [%s].", user), e);
        }
    }

    /**
     * Checks user groups record from response with
     * current user groups and store usage data.
     *
     * @param deviceId device id
     * @param groups   group usage data from response
     */
    private void processGroupsUsage(Long deviceId, List<Group> groups) {
        // Groups are matched by name only, so every platform group that shares a reported name
        // gets that group's counters for this device.
        IListingService<IUserGroup> groupListingService =
                getListingManagerService().getService(IUserGroup.class.getName());

        for (Group usage : groups) {
            List<IUserGroup> userGroupList =
                    groupListingService.getListingByProperty(IUserGroup.IUserGroupPropertyIds.Name.getId(),
                            usage.getName());

            for (IUserGroup group : userGroupList) {
                IJacGroupAccessRights groupAccessRights;
                try {
                    // A lookup failure and a missing record are both logged, and each skips only
                    // this group.
                    groupAccessRights =
                            groupPermissionDao.getGroupAssignedForDevice(group.getResourceId(), deviceId);
                } catch (JacException e) {
                    logger.warn(String.format("Unable to find Group Access Rights for group [%s]. Skipped.", group));
                    continue;
                }

                if (groupAccessRights == null) {
                    logger.warn(String.format("Unable to find Group Access Rights for group [%s]. Skipped", group));
                    continue;
                }

                // Unlike the user path, a group with no counters element is neither updated nor
                // reset.
                if (usage.getCounters() != null && usage.getCounters().getCounter() != null) {
                    updateGroupPermissionUsage(groupAccessRights.getId(), usage.getCounters().getCounter());
                }
            }
        }
    }

    /**
     * Update group usage data in database.
     *
     * @param groupAccessRightsId group access rights id
     * @param counters            group usage data from response
     */
    private void updateGroupPermissionUsage(Long groupAccessRightsId,
                                            List<com.samsung.solution.app.jacs.central.business.syncthru6.groupusage.Counter> counters) {
        // Update usage data if message contains group usage data
        if (counters.size() > 0) {
            // Each counter is looked up and saved on its own, so a JacException on one is logged
            // and the rest are still processed; counters without a matching permission are
            // ignored.
            for (com.samsung.solution.app.jacs.central.business.syncthru6.groupusage.Counter counter : counters) {
                try {
                    IJacGroupPermissions groupPermissions = groupPermissionDao.getUsagePermission(
                            counter.getName().name(),
                            groupAccessRightsId);

                    if (groupPermissions != null) {
                        groupPermissions.setUsageCount(counter.getValue().toString());
                        groupPermissionDao.updateGroupPermission(groupPermissions);
                        logger.debug(String.format("Usage counter [%s] -> [%s].",
                                groupPermissions.getName(), groupPermissions.getUsageCount()));
                    }
                } catch (JacException e) {
                    logger.warn(String.format("Unable to find Group Permission Record [%s]. Skipped",
                            counter.getName().name()), e);
                }
            }
        } else { // Reset of usage counters
            // An empty list zeroes every permission of the access-rights record. A JacException
            // stops the reset, and permissions already set to "0" stay that way.
            try {
                List<IJacGroupPermissions> permissionList = groupPermissionDao
                        .getGroupPermissionByAccessRightId(groupAccessRightsId);
                for (IJacGroupPermissions permission : permissionList) {
                    permission.setUsageCount("0");
                    groupPermissionDao.updateGroupPermission(permission);
                    logger.debug(String.format("Usage counter [%s] -> [%s].",
                            permission.getName(), permission.getUsageCount()));
                }
            } catch (JacException e) {
                logger.warn("Unable to update Group Permission Records. Skipped", e);
            }
        }
    }

    /**
     * Search LDAP settings according to id
     *
     * @param ldapServerId ldap server id
     * @return ldap settings or null
     */
    private ILdapServerSettings getLdapSettings(Long ldapServerId) {
        // The listing service for LDAP server settings is looked up on each call and the resource
        // is fetched by id, then cast to ILdapServerSettings.
        return (ILdapServerSettings) getListingManagerService().getService(ILdapServerSettings.class.getName())
                .getResourceById(ILdapServerSettings.ILdapServerSettingsPropertyIds.ResourceId.getId(), ldapServerId);
    }
}
