/*
 * Adapts web UI requests to the user management and LDAP services and shapes their results into
 * maps, DTOs and group trees for the client. It covers users, roles, permissions, user groups,
 * LDAP server listings, LDAP user import, managed-domain assignment and scheduled imports. All
 * instance state is the final collaborators set in the constructor, so results depend only on the
 * arguments and those services. The longest path is the LDAP batch import. It stamps server
 * settings onto every row, checks whether the group-import configuration differs from the
 * persisted one, re-resolves groups for existing LDAP users when it does, then adds rows one by
 * one through addUser and finally syncs LDAP groups. initializeConfiguration registers the
 * property that this import reads to decide on group cleanup.
 */
package com.samsung.solution.app.usermgt.central.web.ui;

import com.samsung.solution.app.usermgt.central.localapi.ILdapUserManagementService;
import com.samsung.solution.app.usermgt.central.localapi.IUserManagementService;
import com.samsung.solution.app.usermgt.central.localapi.model.LdapGroup;
import com.samsung.solution.app.usermgt.central.localapi.model.LdapUser;
import com.samsung.solution.app.usermgt.central.localapi.model.LdapUserTemplate;
import com.samsung.solution.app.usermgt.central.localapi.model.ListWithTotalWithWarning;
import com.samsung.solution.app.usermgt.central.localapi.model.LocalUser;
import com.samsung.solution.app.usermgt.central.localapi.model.Role;
import com.samsung.solution.app.usermgt.central.localapi.model.RoleInfo;
import com.samsung.solution.app.usermgt.central.localapi.model.User;
import com.samsung.solution.app.usermgt.central.localapi.model.UserGroupNodeInfo;
import com.samsung.solution.app.usermgt.central.localapi.task.IUserScheduleManagement;
import com.samsung.solution.app.usermgt.central.localapi.util.ListInfo;
import com.samsung.solution.app.usermgt.central.localapi.util.RoleData;
import com.samsung.solution.app.usermgt.central.localapi.util.UserData;
import com.samsung.solution.app.usermgt.central.localapi.util.UserGroupData;
import com.samsung.solution.app.usermgt.central.web.ui.columns.ColumnModel;
import com.samsung.solution.app.usermgt.central.web.ui.dto.CommonUserDetaislDto;
import com.samsung.solution.app.usermgt.central.web.ui.dto.LdapServerInfoDto;
import com.samsung.solution.app.usermgt.central.web.ui.dto.LdapUserListSettingsDto;
import com.samsung.solution.app.usermgt.central.web.ui.dto.ListSettingsDto;
import com.samsung.solution.app.usermgt.central.web.ui.dto.ManagedDomainAssignmentDto;
import com.samsung.solution.app.usermgt.central.web.ui.dto.PermissionDto;
import com.samsung.solution.app.usermgt.central.web.ui.dto.UserDto;
import com.samsung.solution.app.usermgt.central.web.ui.dto.UserListSettingsDto;
import com.samsung.solution.app.usermgt.central.web.ui.dto.WarningDto;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.configuration.IConfigurationManagement;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory.management.ITaskNameManager;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.TreeSet;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import net.xoaframework.aa.AaAuthority;
import net.xoaframework.aa.AaAuthorityItem;
import net.xoaframework.ext.aa.IRole;
import net.xoaframework.ext.aa.IUserGroup;
import net.xoaframework.ext.aa.IXoaUserDetails;
import net.xoaframework.ext.types.AbstractBaseException;
import net.xoaframework.ext.types.ILdapServerSettings;
import net.xoaframework.ext.types.IResource;
import net.xoaframework.ext.types.PropertyImpl;
import net.xoaframework.ext.ui.remote.portal.IRemoteUiPortalService;
import net.xoaframework.listing.IListingManagerService;
import net.xoaframework.listing.IListingService;
import net.xoaframework.listing.IQueryFilter;
import net.xoaframework.manageddomain.IManagedDomain;
import net.xoaframework.scheduler.RecurringIntervalEnum;
import net.xoaframework.scheduler.TaskManagerException;
import net.xoaframework.solutionplatform.aa.LocalizableAaAuthorityImpl;
import net.xoaframework.solutionplatform.messagecode.utils.MessageCodeException;
import net.xoaframework.solutionplatform.utils.OsgiUtils;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.security.access.annotation.Secured;
import org.springframework.util.Assert;

/**
 * @see com.samsung.solution.app.usermgt.central.web.ui.IUserService
 */
public class UserService implements IUserService {

    private static final Logger logger = LoggerFactory.getLogger(UserService.class);

    /**
     * Collaborators are assigned once in the constructor and never replaced; every public method
     * reaches storage or LDAP only through these references.
     */
    private final IUserManagementService userManagementService;

    private final ILdapUserManagementService ldapUserManagementService;

    private final IConfigurationManagement configurationManagement;

    private final IUserScheduleManagement userScheduleManagement;

    private final IRemoteUiPortalService remoteUiPortalService;

    private final ITaskNameManager taskNameManager;

    private final IListingManagerService listingManagerService;

    /**
     * Resource key handed to the remote UI portal in getColumns to fetch the property-listing menu
     * for IXoaUserDetails.
     */
    private static final String RESOURCE_PROPERTY_LISTING = "RESOURCE.PROPERTY_LISTING";

    /**
     * Configuration key registered in initializeConfiguration and read in addLdapUsersBatch; when
     * it reads true, LDAP groups of the target server are cleaned up before any import work
     * starts.
     */
    private static final String LDAP_GROUPS_CLEANUP_PROPERTY = "com.samsung.solution.app.usermgt.central.web.cleanup.ldap.groups";

    /**
     * MessageFormat pattern with the id attribute as {0} and the search text as {1}; for attribute
     * "uid" and search "smith*" getSearchString produces "(uid=smith*)".
     */
    private final static String USER_SEARCH_PATTERN_FILTER = "({0}={1})";

    /**
     * Substituted for an empty search so the built filter becomes "(attr=*)", which in LDAP filter
     * syntax matches every entry that has that attribute.
     */
    private final static String DEFAULT_SEARCH_STRING = "*";

    /**
     * Raw title of a root group that getCrossMdGroups replaces with the managed domain's name; the
     * comparison runs before any localization.
     */
    private static final String GRP_ALL_TITLE = "All Users";

    /**
     * Thirteen fallback column ids given to ColumnModel.fromResourceMenu in getColumns: four ids
     * taken from IXoaUserDetails property ids, then nine literal ids.
     */
    private static final String[] DEFAULT_COLUMN_IDS =
            new String[] {IXoaUserDetails.IXoaUserDetailsPropertyIds.AccountId.getId(), IXoaUserDetails.IXoaUserDetailsPropertyIds.Name.getId(),
                    IXoaUserDetails.IXoaUserDetailsPropertyIds.Email.getId(), IXoaUserDetails.IXoaUserDetailsPropertyIds.Roles.getId(),
                    "phone", "address", "company", "department", "position", "description",
                    "customField1", "customField2", "customField3"};

    public UserService(IUserManagementService userManagementService, ILdapUserManagementService ldapUserManagementService,
            IUserScheduleManagement userScheduleManagement, IRemoteUiPortalService remoteUiPortalService,
            IListingManagerService listingManagerService, IConfigurationManagement configurationManagement,
            ITaskNameManager taskNameManager) {
        this.userManagementService = userManagementService;
        this.ldapUserManagementService = ldapUserManagementService;
        this.userScheduleManagement = userScheduleManagement;
        this.remoteUiPortalService = remoteUiPortalService;
        this.listingManagerService = listingManagerService;
        this.configurationManagement = configurationManagement;
        this.taskNameManager = taskNameManager;
    }

    /**
     * Registers the cleanup flag with the configuration management service, passing true;
     * addLdapUsersBatch reads the same key through getBoolConfigurationProperty.
     */
    public void initializeConfiguration() {
        configurationManagement.register(LDAP_GROUPS_CLEANUP_PROPERTY, true);
    }

    @Override
    @Secured("UM_AUTHORITY_ADD_USER")
    public void addUser(UserData userData, boolean forceSave) {
        // Each of the three id fields is passed through FlexUtils.primitiveToLongNumber and
        // written back before delegating, so the service receives them in that converted form;
        // getLdapUserGroups applies the same three steps.
        userData.setGroupId(FlexUtils.primitiveToLongNumber(userData.getGroupId()));
        userData.setManagedDomainResourceId(FlexUtils.primitiveToLongNumber(userData.getManagedDomainResourceId()));
        userData.setLdapServerId(FlexUtils.primitiveToLongNumber(userData.getLdapServerId()));

        userManagementService.addUser(userData, forceSave);
    }

    @Override
    public Collection<ImportError> addUsersBatch(List<UserData> userDatas, boolean updateExisting) {
        List<ImportError> errors = new ArrayList<ImportError>();
        for (UserData userData : userDatas) {
            try {
                addUser(userData, updateExisting);
            } catch (RuntimeException e) {
                errors.add(new ImportError(userData.getLine(), userData.getAccountId(), e.getMessage()));
            }
        }
        return errors;
    }

    @Override
    public Collection<ImportError> addLdapUsersBatch(List<UserData> userDatas, LdapUserListSettingsDto serverSettings, boolean updateExisting) {
        // Both arguments are logged whole, so the message grows with the batch size.
        logger.info("Adding ldap users batch with data userData: {}, serverSettings: {} ", userDatas, serverSettings);
        Long mdId = null;
        Long ldapServerId = null;
        // Every row gets the same server settings, id attribute name and user search base DN. mdId
        // and ldapServerId end up holding the values of the last row, so the batch is treated as
        // belonging to one domain and one server. With an empty list both stay null and the
        // following asserts throw IllegalArgumentException before any service call.
        for (UserData userData : userDatas) {
            mdId = userData.getManagedDomainResourceId();
            ldapServerId = userData.getLdapServerId();
            userData.setLdapServerSettings(serverSettings);
            userData.setLdapUserIdField(serverSettings.getIdAttributeName());
            userData.setLdapUserSearchBaseDn(serverSettings.getUserSearchBaseDn());
        }
        Assert.notNull(mdId, "mdId is null");
        Assert.notNull(ldapServerId, "ldapServerId is null");
        // The server id on the settings is overwritten with the id carried by the rows; later
        // lookups and the final group sync use this value.
        serverSettings.setServerId(ldapServerId);
        ILdapServerSettings.GroupImportMethodEnum groupImportMethod = serverSettings.getGroupImportMethod();

        // Cleanup happens before the persisted settings are read and before any user is touched,
        // whichever group-import method is requested.
        boolean cleanUpGroups = configurationManagement.getBoolConfigurationProperty(LDAP_GROUPS_CLEANUP_PROPERTY);
        if (cleanUpGroups) {
            userManagementService.cleanUpLdapGroupsForServer(mdId, ldapServerId);
        }
        // Persisted settings of the server, used both to detect a changed group configuration and
        // as the source of connection settings.
        ILdapServerSettings ldapServerSettings = userManagementService.getLdapServerById(ldapServerId);
        // Groups are only resolved for DnBased and MembershipAttributeBased imports; for any other
        // method the rows are added as given and no group sync follows.
        boolean groupsImported = ILdapServerSettings.GroupImportMethodEnum.DnBased.equals(groupImportMethod)
                || ILdapServerSettings.GroupImportMethodEnum.MembershipAttributeBased.equals(groupImportMethod);

        List<UserData> userDatasWithGroups;
        if (groupsImported) {
            try {
                // When any of the four group fields differs from the persisted server, group
                // memberships of users already imported from this server are recomputed under the
                // new group configuration. This happens before the server's LDAP groups are
                // deleted, and those users are re-added ahead of the new rows, so they end up in
                // the groups rebuilt by the final sync.
                if (isGroupImportChanged(serverSettings, ldapServerSettings)) {
                    List<UserData> ldapUsers = userManagementService.getLdapUsersForServer(mdId, ldapServerId);
                    // Starts from the persisted server settings and overrides only the four group
                    // fields with the requested ones, so existing users are looked up with
                    // persisted connection and user-search values but the new group rules.
                    LdapUserListSettingsDto oldGroupSettings = new LdapUserListSettingsDto(ldapServerSettings);
                    oldGroupSettings.setGroupBaseDn(serverSettings.getGroupBaseDn());
                    oldGroupSettings.setGroupImportMethod(serverSettings.getGroupImportMethod());
                    oldGroupSettings.setGroupMembershipAttribute(serverSettings.getGroupMembershipAttribute());
                    oldGroupSettings.setGroupNameAttribute(serverSettings.getGroupNameAttribute());
                    for (UserData ldapUser : ldapUsers) {
                        ldapUser.setLdapServerSettings(oldGroupSettings);
                        ldapUser.setLdapUserIdField(oldGroupSettings.getIdAttributeName());
                        ldapUser.setLdapUserSearchBaseDn(oldGroupSettings.getUserSearchBaseDn());
                    }
                    userDatasWithGroups = ldapUserManagementService.updateUserDatas(ldapUsers, oldGroupSettings);
                    userManagementService.deleteLdapGroupsForServer(mdId, ldapServerId);
                } else {
                    // Unchanged group configuration: existing users are left as they are and only
                    // the new rows are processed.
                    userDatasWithGroups = new ArrayList<UserData>();
                }
                // The requested settings take the persisted server's connection settings before
                // the new rows are resolved against LDAP.
                serverSettings.applyServerConnectionSettings(ldapServerSettings);
                // New rows are appended after any re-resolved existing users, so existing users
                // are added first in the batch below.
                userDatasWithGroups.addAll(ldapUserManagementService.updateUserDatas(userDatas, serverSettings));
            } catch (Exception e) {
                logger.error("Error adding ldap users batch with data userData: {}, serverSettings: {} ", userDatas, serverSettings);
                logger.error(e.getMessage(), e);
                Collection<UserService.ImportError> errors = new ArrayList<ImportError>();
                for (UserData userData : userDatas) {
                    errors.add(new ImportError(userData.getLine(), userData.getAccountId(), e.getMessage()));
                }
                return errors;
            }
        } else {
            userDatasWithGroups = userDatas;
        }

        // updateExisting becomes forceSave for every row, including re-resolved existing users.
        Collection<ImportError> errors = addUsersBatch(userDatasWithGroups, updateExisting);
        // The group sync runs even when some rows failed, using the domain of the last row and the
        // settings that now carry the persisted connection values.
        if (groupsImported) {
            userManagementService.updateLdapGroupsFromServer(mdId, serverSettings);
        }
        // Only the fact that errors occurred is logged here; the per-row details are returned to
        // the caller.
        if (CollectionUtils.isNotEmpty(errors)) {
            logger.error("Error adding ldap users batch with data userData: {}, serverSettings: {} ", userDatas, serverSettings);
        }
        return errors;
    }

    /**
     * Compares group base DN, import method, membership attribute and name attribute between
     * requested and persisted settings. StringUtils.equals treats two nulls as equal, and the
     * enums are compared by identity. Example: persisted base DN "ou=groups", requested
     * "ou=teams", everything else equal gives true.
     */
    private boolean isGroupImportChanged(LdapUserListSettingsDto settings, ILdapServerSettings oldSettings) {
        String oldBaseDn = oldSettings.getGroupBaseDn();
        String baseDn = settings.getGroupBaseDn();
        ILdapServerSettings.GroupImportMethodEnum oldImportMethod = oldSettings.getGroupImportMethod();
        ILdapServerSettings.GroupImportMethodEnum importMethod = settings.getGroupImportMethod();
        String oldMembershipAttribute = oldSettings.getGroupMembershipAttribute();
        String membershipAttribute = settings.getGroupMembershipAttribute();
        String oldNameAttribute = oldSettings.getGroupNameAttribute();
        String nameAttribute = settings.getGroupNameAttribute();
        return !StringUtils.equals(oldBaseDn, baseDn) || oldImportMethod != importMethod
                || !StringUtils.equals(oldMembershipAttribute, membershipAttribute)
                || !StringUtils.equals(oldNameAttribute, nameAttribute);
    }

    /**
     * Per-row import failure returned to the UI: the source line of the row, the account id and
     * the exception message. It has a no-argument constructor and setters alongside the full
     * constructor.
     */
    public static class ImportError {
        private Long line;

        private String account;

        private String error;

        public ImportError() {
        }

        public ImportError(Long line, String account, String error) {
            this.line = line;
            this.account = account;
            this.error = error;
        }

        public Long getLine() {
            return line;
        }

        public void setLine(Long line) {
            this.line = line;
        }

        public String getAccount() {
            return account;
        }

        public void setAccount(String account) {
            this.account = account;
        }

        public String getError() {
            return error;
        }

        public void setError(String error) {
            this.error = error;
        }

    }

    @Override
    public void updateUser(long userId, UserData userData) {
        userManagementService.updateUser(userId, userData);
    }

    @Override
    public void updateUsersRoles(List<Number> userIds, List<Number> roleIds) {
        userManagementService.updateUsersRoles(userIds, roleIds);
    }

    @Override
    public void updateCurrentUserPassword(String oldPassword, String newPassword) {
        userManagementService.updateCurrentUserPassword(oldPassword, newPassword);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    @Override
    public ListInfo<Map<String, Object>> getUserList(UserListSettingsDto settings) throws AbstractBaseException {
        ListInfo<IResource> users = userManagementService.listUsers(getUserType(settings.getUserType()), settings.getGroupId(), settings.getSearch(),
                settings.getStart(), settings.getLimit(), settings.getSortFieldName(), settings.isSortFieldDescending(), settings.getColumns(),
                false);
        List<Map<String, Object>> resultList = new ArrayList<Map<String, Object>>(users.getList().size());
        String domainName = null;
        for (IResource user : users.getList()) {
            Map<String, Object> userDto = new HashMap<String, Object>();
            userDto.put("id", user.getResourceId());
            for (String prop : settings.getColumns()) {
                userDto.put(prop, user.getPropertyValue(new PropertyImpl(prop)));
            }
            // The domain is looked up once per call. The first user with a non-null domain id
            // fixes the name for itself and every later row, while earlier rows get null. A domain
            // that cannot be found yields "", which also stops further lookups. Example: rows with
            // domain ids null, 5, 8 get null, name of 5, name of 5.
            if (domainName == null && user.getManagedDomainResourceId() != null) {
                IManagedDomain result = getManagedDomainById(user.getManagedDomainResourceId());
                if (result != null) {
                    domainName = result.getName();
                } else {
                    domainName = "";
                }
            }
            userDto.put("domainName", domainName);
            resultList.add(userDto);
        }
        // The raw ListInfo constructor pairs the converted maps with the original total count.
        return new ListInfo(resultList, users.getTotalCount());
    }

    public ListInfo<Map<String, Object>> getCrossMdUserList(UserListSettingsDto settings) throws AbstractBaseException {

        // Null mdIds become an empty list, so no domain filtering or cross-domain query happens.
        List<Long> mdIds = convertMdIds(settings.getMdIds());
        ListInfo<IResource> users = new ListInfo<IResource>();
        Map<Long, String> domainNames = new HashMap<Long, String>();

        // Drops ids of domains that no longer exist. After a removal the index is stepped back so
        // the element that shifted into this slot is checked too. Example: [3, 7, 9] with 7 gone
        // removes index 1, steps back to 0, then resumes at index 1, which now holds 9.
        for (int row = 0; row < mdIds.size(); row++) {
            if (!managedDomainExist(mdIds.get(row))) {
                mdIds.remove(row);
                row--;
            }
        }

        // A non-zero group id lists that single group and ignores the domain list. Group id 0 with
        // at least one existing domain runs the cross-domain query. Group id 0 with no remaining
        // domain leaves users as the ListInfo created above.
        if (settings.getGroupId() != 0) {
            // query execution for All root group and sub-group with 0 userId
            users =
                    userManagementService.listUsers(getUserType(settings.getUserType()), settings.getGroupId(), settings.getSearch(),
                            settings.getStart(), settings.getLimit(), settings.getSortFieldName(), settings.isSortFieldDescending(),
                            settings.getColumns(), false);
        } else if (mdIds.size() > 0) {
            // query execution for cross md multiple group-list
            users =
                    userManagementService.listCrossMdUsers(getUserType(settings.getUserType()), settings.getGroupId(), settings.getSearch(),
                            settings.getStart(), settings.getLimit(), settings.getSortFieldName(), settings.isSortFieldDescending(),
                            settings.getColumns(), false, mdIds);
        }

        // Domain names are only fetched when there are rows and domains, keyed by the resource id
        // reported by each domain object.
        if (users.getList().size() > 0 && mdIds.size() > 0) {
            for (Long mdId : mdIds) {
                IManagedDomain manageDomainInfo = getManagedDomainById(mdId);
                if (null != manageDomainInfo) {
                    domainNames.put(manageDomainInfo.getManagedDomainResourceId(), manageDomainInfo.getName());
                }
            }
        }

        List<Map<String, Object>> resultList = new ArrayList<Map<String, Object>>(users.getList().size());
        for (IResource user : users.getList()) {
            Map<String, Object> userDto = new HashMap<String, Object>();
            userDto.put("id", user.getResourceId());
            for (String prop : settings.getColumns()) {
                userDto.put(prop, user.getPropertyValue(new PropertyImpl(prop)));
            }
            // Users whose domain is not in the filtered id list, for example when listing a single
            // group without domains, get a null domain name.
            userDto.put("domainName", domainNames.get(user.getManagedDomainResourceId()));
            resultList.add(userDto);
        }
        return new ListInfo(resultList, users.getTotalCount());

    }

    /*
     * convert Number Managed Domain Ids to Long
     */
    private List<Long> convertMdIds(List<Number> mdIds) {
        if (mdIds == null) {
            return Collections.emptyList();
        }
        List<Long> mdIdList = new ArrayList<Long>(mdIds.size());
        for (Number n : mdIds) {
            mdIdList.add(n.longValue());
        }

        return mdIdList;
    }

    @Override
    public UserDto getUser(long id) {
        return userToUserDto(userManagementService.getUser(id));
    }

    @Override
    public List<Long> getUserIds(UserListSettingsDto settings) {
        List<Long> mdIds = convertMdIds(settings.getMdIds());
        List<Long> userIds = new ArrayList<Long>();
        List<UserGroupNodeInfo> result = new ArrayList<UserGroupNodeInfo>();
        if (settings.getGroupId() != 0) {// query execution for All root group and sub-group with 0 userId
            userIds =
                    userManagementService.getUserIds(getUserType(settings.getUserType()), settings.getGroupId(), settings.getSearch());

        } else if (mdIds.size() > 0) {
            for (Long mdId : mdIds) {
                List<UserGroupNodeInfo> userGrpInfo = userManagementService.getRootGroupNodes(mdId);
                result.addAll(userGrpInfo);

            }
            for (int x = 0; x < result.size(); x++) {
                userIds.addAll(userManagementService.getUserIds(getUserType(settings.getUserType()), result.get(x).getId(), settings.getSearch()));
            }

        }
        return userIds;
    }

    @Override
    public void deleteUsers(List<Number> userIds) {
        userManagementService.deleteUsers(userIds);
    }

    @Override
    public RoleData getRole(long id) {
        // Permission ids are copied into an array sized to the role's permission collection.
        Role role = userManagementService.getRole(id);
        final RoleData roleData = new RoleData();
        roleData.setId(role.getResourceId());
        roleData.setName(role.getName());
        roleData.setRoot(role.isRoot());
        roleData.setPermissions(role.getPermissions().toArray(new String[role.getPermissions().size()]));
        return roleData;
    }

    @Override
    public ListInfo<RoleInfo> getRoleList(ListSettingsDto settings) {
        // A null settings object yields an empty list instead of a service call.
        if (settings == null) {
            return new ListInfo<RoleInfo>();
        }
        return userManagementService.listAccessibleRoles(settings.getManagedDomainId(), settings.getStart(), settings.getLimit(),
                settings.getSortFieldName(), settings.isSortFieldDescending());
    }

    @Override
    public List<Long> getRoleIds(ListSettingsDto settings) {
        // Null settings yield an immutable empty list.
        if (settings == null) {
            return Collections.emptyList();
        }
        return userManagementService.getAccessibleRoleIds(settings.getManagedDomainId());
    }

    @Override
    public ListInfo<PermissionDto> getPermissionList() {
        // Keys are permission ids and values their localized names; entries are appended in the
        // map's iteration order and the total equals the map size.
        Map<String, String> listPermissions = userManagementService.listPermissions();
        ListInfo<PermissionDto> listInfo = new ListInfo<PermissionDto>();
        listInfo.setTotalCount(listPermissions.size());

        for (Map.Entry<String, String> entry : listPermissions.entrySet()) {
            listInfo.getList().add(new PermissionDto(entry.getKey(), entry.getValue()));
        }

        return listInfo;
    }

    @Override
    public Collection<Map<String, Object>> getPermissionTree() {
        Collection<Map<String, Object>> resultList = new ArrayList<Map<String, Object>>();

        List<AaAuthority> authorities = new ArrayList<AaAuthority>();
        // to null means view any permissions
        Set<String> grantedAuthorities = userManagementService.getCurrentUserAuthorities();
        // Keyed by the target authority's name. getPermissionGroupForAuthority removes each bucket
        // it merges, so only unmatched buckets survive for the final loop.
        final Map<String, Collection<LocalizableAaAuthorityImpl>> authoritiesToAppend =
                new HashMap<String, Collection<LocalizableAaAuthorityImpl>>();
        for (AaAuthority aaAuthority : userManagementService.getPermissionTree()) {
            if (aaAuthority instanceof LocalizableAaAuthorityImpl) {
                final LocalizableAaAuthorityImpl localizableAaAuthority = (LocalizableAaAuthorityImpl)aaAuthority;
                final String idToAppend = localizableAaAuthority.getAuthorityToAppendInTheTree();
                if (idToAppend != null) {
                    // we should add the authority to parent authority node
                    Collection<LocalizableAaAuthorityImpl> appendCollection = authoritiesToAppend.get(idToAppend);
                    if (appendCollection != null) {
                        // there are some another items
                        appendCollection.add(localizableAaAuthority);
                    } else {
                        appendCollection = new ArrayList<LocalizableAaAuthorityImpl>();
                        appendCollection.add(localizableAaAuthority);
                        authoritiesToAppend.put(idToAppend, appendCollection);
                    }
                } else {
                    // add to the tree normally
                    authorities.add(localizableAaAuthority);
                }
            } else {
                authorities.add(aaAuthority);
            }
        }

        // Sorting happens after bucketing, so only top-level groups are ordered; merged items keep
        // their source order after the target's own items.
        Collections.sort(authorities, LocalizableAaAuthorityImpl.COMPARATOR);
        for (AaAuthority aaAuthority : authorities) {
            resultList.add(getPermissionGroupForAuthority(grantedAuthorities, authoritiesToAppend, aaAuthority));
        }

        // process others (unmapped authorities)
        for (Map.Entry<String, Collection<LocalizableAaAuthorityImpl>> unappendedEntries : authoritiesToAppend.entrySet()) {
            for (LocalizableAaAuthorityImpl unappendedEntry : unappendedEntries.getValue()) {
                HashMap<String, Object> permissionGroup = createPermissionGroup(unappendedEntry);

                ArrayList<Map<String, Object>> children = new ArrayList<Map<String, Object>>();
                for (AaAuthorityItem authorityItem : unappendedEntry.getAuthorityItem()) {
                    if (checkAuthorityItem(grantedAuthorities, authorityItem)) {
                        children.add(createAuthorityItem(authorityItem));
                    }
                }

                permissionGroup.put("children", children);
                resultList.add(permissionGroup);
            }
        }

        return resultList;
    }

    @Nonnull
    private HashMap<String, Object> getPermissionGroupForAuthority(@Nullable Set<String> grantedAuthorities,
            @Nonnull Map<String, Collection<LocalizableAaAuthorityImpl>> authoritiesToAppend, @Nonnull AaAuthority aaAuthority) {
        HashMap<String, Object> permissionGroup = new HashMap<String, Object>();
        permissionGroup.put("id", aaAuthority.getName());
        permissionGroup.put("label", aaAuthority.getDisplayName());

        ArrayList<Map<String, Object>> children = new ArrayList<Map<String, Object>>();
        for (AaAuthorityItem authorityItem : aaAuthority.getAuthorityItem()) {
            if (checkAuthorityItem(grantedAuthorities, authorityItem)) {
                children.add(createAuthorityItem(authorityItem));
            }
        }

        final Collection<LocalizableAaAuthorityImpl> appendCollection = authoritiesToAppend.remove(aaAuthority.getName());
        if (appendCollection != null) {
            for (LocalizableAaAuthorityImpl authorityToAppend : appendCollection) {
                for (AaAuthorityItem authorityItem : authorityToAppend.getAuthorityItem()) {
                    if (checkAuthorityItem(grantedAuthorities, authorityItem)) {
                        children.add(createAuthorityItem(authorityItem));
                    }
                }
            }
        }

        permissionGroup.put("children", children);
        return permissionGroup;
    }

    /**
     * Same "id" and "label" keys as getPermissionGroupForAuthority; the caller adds "children".
     */
    private HashMap<String, Object> createPermissionGroup(LocalizableAaAuthorityImpl unappendedEntry) {
        HashMap<String, Object> permissionGroup = new HashMap<String, Object>();
        permissionGroup.put("id", unappendedEntry.getName());
        permissionGroup.put("label", unappendedEntry.getDisplayName());
        return permissionGroup;
    }

    /**
     * A null set lets every item through; otherwise an item is shown only when its item value is
     * among the granted authorities.
     */
    private boolean checkAuthorityItem(@Nullable Set<String> allowedAuthorities, @Nonnull AaAuthorityItem authorityItem) {
        return allowedAuthorities == null || allowedAuthorities.contains(authorityItem.getItemValue());
    }

    /**
     * Leaf node of the permission tree: "id" is the item value that checkAuthorityItem tests,
     * "label" the item name.
     */
    private Map<String, Object> createAuthorityItem(AaAuthorityItem authorityItem) {
        Map<String, Object> child = new HashMap<String, Object>();
        child.put("id", authorityItem.getItemValue());
        child.put("label", authorityItem.getItemName());
        return child;
    }

    @Override
    public void addRole(RoleData roleData) {
        userManagementService.createRole(roleData);
    }

    @Override
    public MessageCodeException deleteRoles(List<Number> roleIds) {
        return userManagementService.deleteRoles(roleIds);
    }

    @Override
    public void updateRole(long id, RoleData roleData) {
        userManagementService.updateRole(id, roleData);
    }

    @Override
    public List<LdapServerInfoDto> getLdapServerList() {
        final List<LdapServerInfoDto> serverList = new ArrayList<LdapServerInfoDto>();

        for (ILdapServerSettings ldapServerSettings : ldapUserManagementService.getLdapServerList()) {
            final LdapServerInfoDto ldapServerInfoDto = new LdapServerInfoDto();
            ldapServerInfoDto.setId(ldapServerSettings.getResourceId());
            ldapServerInfoDto.setName(ldapServerSettings.getServerAddress());
            ldapServerInfoDto.setMdId(ldapServerSettings.getManagedDomainResourceId());
            serverList.add(ldapServerInfoDto);
        }

        return serverList;
    }

    @Override
    public ListWithTotalWithWarning<UserDto, WarningDto> getLdapUserList(LdapUserListSettingsDto searchSettings) {
        ILdapServerSettings persistedSettings = userManagementService.getLdapServerById(searchSettings.getServerId());
        searchSettings.applyServerConnectionSettings(persistedSettings);
        searchSettings.applyGroupSettings(persistedSettings);

        List<UserDto> userDtos = new ArrayList<UserDto>();

        String search = getSearchString(searchSettings);

        ListWithTotalWithWarning<LdapUserTemplate, MessageCodeException> users =
                ldapUserManagementService.searchLdapUsers(searchSettings, search);

        long i = 0;
        for (LdapUserTemplate user : users.getList()) {
            UserDto userDto = new UserDto();
            userDto.setAccountId(user.getAccountId());
            userDto.setName(user.getName());
            userDto.setEmail(user.getEmail());
            userDto.setLdapServerId(user.getLdapServerId());
            userDto.setLdapGroupDns(user.getGroupDns());
            userDto.setType(LdapUser.TYPE_ID);
            userDto.setId(i++);
            userDtos.add(userDto);
        }

        WarningDto warningDto = null;
        MessageCodeException warning = users.getWarning();
        if (warning != null) {
            warningDto = new WarningDto(warning.getMessage(), warning.getMessageCodeSerialized());
        }

        return new ListWithTotalWithWarning<UserDto, WarningDto>(userDtos, userDtos.size(), warningDto);
    }

    public List<SimpleGroup> getLdapUserGroups(UserData userData, LdapUserListSettingsDto settings) {
        // Null user data or settings return null, as does a group import method of None after the
        // persisted connection settings are applied; callers must handle null rather than an empty
        // list.
        if (userData == null || settings == null) {
            return null;
        }

        ILdapServerSettings ldapServerSettings = userManagementService.getLdapServerById(settings.getServerId());
        settings.applyServerConnectionSettings(ldapServerSettings);
        if (ILdapServerSettings.GroupImportMethodEnum.None.equals(settings.getGroupImportMethod())) {
            return null;
        }

        userData.setGroupId(FlexUtils.primitiveToLongNumber(userData.getGroupId()));
        userData.setManagedDomainResourceId(FlexUtils.primitiveToLongNumber(userData.getManagedDomainResourceId()));
        userData.setLdapServerId(FlexUtils.primitiveToLongNumber(userData.getLdapServerId()));

        // Groups resolved in LDAP for this one user under the request's group settings.
        Collection<IUserGroup> loadedGroups = ldapUserManagementService.searchUserLdapGroups(userData, settings);

        // Wraps the result in a single root node titled with the server address, so the client
        // always receives one server node whose children are the user's groups.
        SimpleGroup root = new SimpleGroup();
        root.setTitle(settings.getServerAddress());
        root.setType(LdapGroup.LDAP_SERVER);
        root.setChildren(processLoadedGroups(loadedGroups));

        return Collections.singletonList(root);
    }

    @Override
    public void addUserGroup(UserGroupData groupData) {
        userManagementService.createGroup(groupData.getName(), groupData.getDescription(), groupData.getParentId(),
                groupData.isInheritRoles() ? null : groupData.getRoleIds());
    }

    @Override
    public void updateUserGroup(UserGroupData groupData) {
        userManagementService.updateGroup(groupData.getGroupId(), groupData.getName(), groupData.getDescription(),
                groupData.isInheritRoles() ? null : groupData.getRoleIds());
    }

    @Override
    public void deleteUserGroup(long groupId) {
        userManagementService.deleteGroup(groupId);
    }

    @Override
    public void moveUsersToGroup(long groupId, List<Number> userIds) {
        userManagementService.moveUsersToGroup(groupId, userIds);
    }

    @Override
    public void moveGroup(long dstId, long groupId) {
        userManagementService.moveGroup(dstId, groupId);
    }

    @Override
    public List<UserGroupNodeInfo> getGroups(long parentId) {
        return localizeGroups(userManagementService.getGroupNodes(parentId));
    }

    /**
     * Null input gives an empty list, and ids of domains that no longer exist are skipped. When a
     * domain's first root node still has the raw "All Users" title and the domain is known, that
     * node is retitled with the domain name and given parent id 0, and the remaining nodes are
     * left as loaded. Otherwise the root nodes are fetched again and localized. Each domain's
     * nodes are appended in input order; parentId is not used.
     */
    public List<UserGroupNodeInfo> getCrossMdGroups(long parentId, List<Number> mdIdList) throws AbstractBaseException {
        if (mdIdList == null) {
            return Collections.emptyList();
        }
        List<UserGroupNodeInfo> result = new ArrayList<UserGroupNodeInfo>();

        for (Number mdIdAsNumber : mdIdList) {
            final Long mdId = FlexUtils.primitiveToLongNumber(mdIdAsNumber);

            if (managedDomainExist(mdId)) {
                List<UserGroupNodeInfo> userGrpInfo = userManagementService.getRootGroupNodes(mdId);

                if (null != userGrpInfo && !userGrpInfo.isEmpty()) {
                    final IManagedDomain mdInfo = getManagedDomainById(mdId);
                    final UserGroupNodeInfo userGroupNodeInfo = userGrpInfo.get(0);
                    if (userGroupNodeInfo.getTitle().equals(GRP_ALL_TITLE) && mdInfo != null) {
                        /** Title Modified with MD name */

                        userGroupNodeInfo.setTitle(mdInfo.getName());
                        userGroupNodeInfo.setParentId(0l);

                    } else {
                        // A second call to getRootGroupNodes; the localized fresh list replaces
                        // the one fetched above.
                        userGrpInfo = localizeGroups(userManagementService.getRootGroupNodes(mdId));
                    }
                    result.addAll(userGrpInfo);
                }

            }
        }

        return result;
    }

    @Override
    public List<UserGroupNodeInfo> getRootGroups(long managedDomainId) {
        return localizeGroups(userManagementService.getRootGroupNodes(FlexUtils.primitiveToLongNumber(managedDomainId)));
    }

    /**
     * Returns one synthetic node (id 0, type 4) that sums over all existing domains. For each
     * domain, only a first root node with no parent and type 1 counts: its user count is added
     * when positive, otherwise it counts as one group. If any existing domain has no root nodes
     * the whole result is empty. Example: user counts 5, 0, 3 give userCnt 8 and grpCnt 1, so
     * children 8; counts 0 and 0 give children 2 and users 0.
     */
    public List<UserGroupNodeInfo> getCrossMdRootGroup(List<Number> mdIdList) throws AbstractBaseException {

        long userCnt = 0;
        long grpCnt = 0;
        UserGroupNodeInfo crossMdGrpInfo = addDefaultCrossMd();

        for (Number mdIdAsNumber : mdIdList) {
            final Long mdId = FlexUtils.primitiveToLongNumber(mdIdAsNumber);
            if (managedDomainExist(mdId)) {
                List<UserGroupNodeInfo> userGrpInfo = localizeGroups(userManagementService.getRootGroupNodes(mdId));
                if (userGrpInfo.size() == 0) {
                    return Collections.emptyList();
                }
                UserGroupNodeInfo nodeInfo = userGrpInfo.get(0);
                if (nodeInfo.getParentId() == null && nodeInfo.getType() == 1L) {
                    if (nodeInfo.getUserCount() > 0) {
                        userCnt += nodeInfo.getUserCount();
                    } else {
                        grpCnt++;
                    }
                }
            }

        }
        if (userCnt == 0) {
            crossMdGrpInfo.setChildrenCount(grpCnt);
        } else {
            crossMdGrpInfo.setChildrenCount(userCnt);

        }
        crossMdGrpInfo.setUserCount(userCnt);

        return Collections.singletonList(crossMdGrpInfo);
    }

    /**
     * Builds the synthetic cross-domain root: id 0, no parent, roles not inherited, type 4, and a
     * localized title that falls back to the bundle key.
     */
    private UserGroupNodeInfo addDefaultCrossMd() {
        UserGroupNodeInfo result = new UserGroupNodeInfo();
        result.setId(0L);
        result.setParentId(null);
        result.setTitle(getLocalizedString("usermanagement.propertylisting.user.custom.all.domainName.key"));
        result.setRolesInherited(false);
        result.setType(4L);
        return result;
    }

    @SuppressWarnings("unchecked")
    private List<IManagedDomain> getAllManagedDomains() {
        @SuppressWarnings("rawtypes")
        IListingService<IManagedDomain> service = listingManagerService.getService(IManagedDomain.class.getName());
        return service.getListing();
    }

    /**
     * Callers check for null, since a domain that cannot be found is handled as null in every
     * method that uses this.
     */
    private IManagedDomain getManagedDomainById(Long id) throws AbstractBaseException {

        return userManagementService.getManagedDomain(id);
    }

    @SuppressWarnings("unchecked")
    private boolean managedDomainExist(Long id) throws AbstractBaseException {
        boolean result = true;
        @SuppressWarnings("rawtypes")
        IListingService<IManagedDomain> service = listingManagerService.getService(IManagedDomain.class.getName());
        if (service != null) {
            List<Object> criteria = new ArrayList<Object>();
            if (id != null && id > 0) {
                criteria.add(service.getRestrictionFactory().eq(IResource.IResourcePropertyIds.ResourceId.getId(), id));
            }
            IQueryFilter queryFilter = service.<IManagedDomain>instanceQueryFilter(0, Integer.MAX_VALUE, null, criteria);
            List<IManagedDomain> list = service.getListing(queryFilter);
            if (list.size() == 0) {
                result = false;
            }
        }
        return result;
    }

    @Override
    public List<UserGroupNodeInfo> getLdapRootGroups(long managedDomainId) {
        return localizeGroups(userManagementService.getLdapRootGroupNodes(managedDomainId));
    }

    /**
     * Null or empty input gives an empty mutable list. Only existing domains are processed. When
     * more than one id was requested, counting ids of removed domains too, each domain's first
     * LDAP root node gets " - " plus the domain name appended. Example: "LDAP" in domain "Sales"
     * becomes "LDAP - Sales".
     */
    public List<UserGroupNodeInfo> getCrossMdLdapRootGroups(List<Number> mdIdList) throws AbstractBaseException {

        List<UserGroupNodeInfo> result = new ArrayList<UserGroupNodeInfo>();
        int mdSize = 0;
        if (mdIdList != null) {
            mdSize = mdIdList.size();
        }
        if (mdSize <= 0) {
            return result;
        }
        for (Number mdIdAsNumber : mdIdList) {
            final Long mdId = FlexUtils.primitiveToLongNumber(mdIdAsNumber);

            if (managedDomainExist(mdId)) {
                List<UserGroupNodeInfo> userGrpInfo = localizeGroups(userManagementService.getLdapRootGroupNodes(mdId));
                if (userGrpInfo.size() > 0) {
                    if (mdSize > 1) {
                        final IManagedDomain mdInfo = getManagedDomainById(mdId);
                        final UserGroupNodeInfo nodeInfo = userGrpInfo.get(0);
                        String ldapGroupName;

                        if (mdInfo != null) {
                            ldapGroupName = nodeInfo.getTitle() + " - " + mdInfo.getName();

                        } else {
                            ldapGroupName = nodeInfo.getTitle();
                        }

                        nodeInfo.setTitle(ldapGroupName);
                    }
                    result.addAll(userGrpInfo);
                }
            }

        }

        return result;
    }

    @Override
    public List<RoleInfo> getGroupRoles(long groupId) {
        return userManagementService.getGroupRoles(groupId);
    }

    @Override
    public List<RoleInfo> getRoleInfo(List<Number> roleIds) {
        // One getRole call per id; only resource id and name are copied, in input order.
        List<RoleInfo> result = new ArrayList<RoleInfo>(roleIds.size());

        for (Number id : roleIds) {
            Role role = userManagementService.getRole(id.longValue());
            RoleInfo roleInfo = new RoleInfo();
            roleInfo.setId(role.getResourceId());
            roleInfo.setName(role.getName());
            result.add(roleInfo);
        }

        return result;
    }

    @Override
    public void addLdapUsersSearchSchedule(long serverId, LdapUserListSettingsDto serverSetting, long mdId, String scheduleName,
            Date scheduleStartTime, String scheduleType) throws TaskManagerException {
        // The search is turned into a filter the same way as for an interactive LDAP search.
        // RecurringIntervalEnum.valueOf needs the exact constant name and throws
        // IllegalArgumentException for any other string.
        String search = getSearchString(serverSetting);
        userScheduleManagement.scheduleLdapUserImport(serverId, serverSetting, mdId, scheduleName, scheduleStartTime,
                RecurringIntervalEnum.valueOf(scheduleType), search);
    }

    /**
     * Marked LDAP filter syntax passes the search through unchanged, even null;
     * Boolean.TRUE.equals treats a null flag as plain text. Plain text is defaulted to "*" when
     * empty and wrapped as "(attribute=search)". Without an id attribute the result is null.
     * Examples: attribute "uid" with "" gives "(uid=*)"; flag true with "(cn=a*)" stays "(cn=a*)".
     */
    private String getSearchString(LdapUserListSettingsDto serverSetting) {
        String search = serverSetting.getSearch();
        if (!Boolean.TRUE.equals(serverSetting.getLdapFilterSyntax())) {
            if (StringUtils.isEmpty(search)) {
                search = DEFAULT_SEARCH_STRING;
            }

            if (serverSetting.getIdAttributeName() != null) {
                search = MessageFormat.format(USER_SEARCH_PATTERN_FILTER, serverSetting.getIdAttributeName(), search);
            } else {
                search = null;
            }
        }
        return search;
    }

    /**
     * The column model comes from the portal's resource menu, with DEFAULT_COLUMN_IDS as the
     * fallback or default list.
     */
    public ColumnModel getColumns() {
        return ColumnModel.fromResourceMenu(remoteUiPortalService.getResourceMenu(RESOURCE_PROPERTY_LISTING,
                        IXoaUserDetails.class.getName()), DEFAULT_COLUMN_IDS);
    }

    /**
     * Matches on the simple class names "LocalUser" and "LdapUser"; any other value, null
     * included, selects User.class so the listing is not narrowed to one user type.
     */
    public static Class<? extends User> getUserType(String userTypeStr) {
        Class<? extends User> type = User.class;
        if (LocalUser.class.getSimpleName().equals(userTypeStr)) {
            type = LocalUser.class;
        } else if (LdapUser.class.getSimpleName().equals(userTypeStr)) {
            type = LdapUser.class;
        }
        return type;
    }

    /**
     * The type field is the runtime simple class name, which getUserType can map back. Local users
     * additionally carry device account and password, LDAP users their server id.
     */
    protected UserDto userToUserDto(User user) {
        final UserDto userDto = new UserDto();

        userDto.setId(user.getResourceId());
        userDto.setAccountId(user.getAccountId());
        userDto.setType(user.getClass().getSimpleName());

        userDto.setName(user.getName());
        userDto.setEmail(user.getEmail());
        userDto.setPhone(user.getPhone());
        userDto.setAddress(user.getAddress());
        userDto.setCompany(user.getCompany());
        userDto.setDepartment(user.getDepartment());
        userDto.setPosition(user.getPosition());
        userDto.setDescription(user.getDescription());
        userDto.setCustomField1(user.getCustomField1());
        userDto.setCustomField2(user.getCustomField2());
        userDto.setCustomField3(user.getCustomField3());
        userDto.setRolesInherited(user.isRolesInherited());
        userDto.setRoleInfoString(user.getRoleInfoString());

        if (user instanceof LocalUser) {
            LocalUser localUser = (LocalUser)user;
            userDto.setDeviceAccount(localUser.getDeviceAccount());
            userDto.setDevicePassword(localUser.getDevicePassword());

        } else if (user instanceof LdapUser) {
            userDto.setLdapServerId(((LdapUser)user).getLdapServerId());
        }

        return userDto;
    }

    /**
     * Depth-first copy of the LDAP group tree into SimpleGroup nodes, keeping input order at every
     * level. A null collection returns null, so leaves whose children are null get neither
     * children nor a children count, while an empty collection gives a count of 0.
     */
    private List<SimpleGroup> processLoadedGroups(Collection<? extends IUserGroup> loadedGroups) {
        if (loadedGroups == null) {
            return null;
        }

        List<SimpleGroup> result = new ArrayList<SimpleGroup>();

        for (IUserGroup ldapGroup : loadedGroups) {
            SimpleGroup group = new SimpleGroup();
            group.setTitle(ldapGroup.getName());
            group.setType(LdapGroup.LDAP_GROUP);

            List<SimpleGroup> children = processLoadedGroups(ldapGroup.getChildren());
            if (children != null) {
                group.setChildren(children);
                group.setChildrenCount(children.size());
            }

            result.add(group);
        }
        return result;
    }

    @Override
    public CommonUserDetaislDto getUserWithPermissionCounts(Long userId) {
        CommonUserDetaislDto userDetails = new CommonUserDetaislDto();
        Set<IRole> userRoles = null;

        final User user = userManagementService.getUserWithPermissions(userId);
        final Map<String, PermissionDto> permissionsMap = new HashMap<String, PermissionDto>();
        final Map<String, String> permissionLocalizations = userManagementService.listPermissions();

        if (null != user) {
            userRoles = user.getRoles();
        }
        if (userRoles != null) {
            for (final IRole role : userRoles) {
                if (role.isRoot()) {
                    for (Map.Entry<String, String> permissionEntry : permissionLocalizations.entrySet()) {
                        PermissionDto permission = permissionsMap.get(permissionEntry.getKey());

                        if (permission == null) {
                            permission = new PermissionDto(permissionEntry.getKey(), permissionEntry.getValue()); // add the new permission
                            final Set<String> roleNames = new HashSet<String>();
                            roleNames.add(role.getName());
                            permission.setRoleNames(roleNames);
                            permissionsMap.put(permissionEntry.getKey(), permission);
                        } else {
                            permission.getRoleNames().add(role.getName());
                        }
                    }
                } else {
                    for (String permissionId : role.getPermissions()) {
                        PermissionDto permission = permissionsMap.get(permissionId);

                        if (permission == null) {
                            final String permissionLocalization = permissionLocalizations.get(permissionId); // hide the permissions without
                                                                                                             // localization from the client UI
                            if (permissionLocalization != null) {
                                permission = new PermissionDto(permissionId, permissionLocalization); // add the new permission
                                final Set<String> roleNames = new HashSet<String>();
                                roleNames.add(role.getName());
                                permission.setRoleNames(roleNames);
                                permissionsMap.put(permissionId, permission);
                            }
                        } else {
                            permission.getRoleNames().add(role.getName());
                        }
                    }
                }
            }
        }

        if (null != user) {
            userDetails = userToCommonUserDetaislDto(user, permissionsMap.values());
        }

        return userDetails;
    }

    /**
     * Copies profile fields and the permission collection; roles and device credentials are not
     * included, unlike userToUserDto.
     */
    protected CommonUserDetaislDto userToCommonUserDetaislDto(User user, Collection<PermissionDto> permissions) {
        final CommonUserDetaislDto dto = new CommonUserDetaislDto();

        dto.setId(user.getResourceId());
        dto.setAccount(user.getAccountId());
        dto.setType(user.getClass().getSimpleName());
        dto.setName(user.getName());
        dto.setEmail(user.getEmail());
        dto.setPhone(user.getPhone());
        dto.setAddress(user.getAddress());
        dto.setCompany(user.getCompany());
        dto.setDepartment(user.getDepartment());
        dto.setPosition(user.getPosition());
        dto.setDescription(user.getDescription());
        dto.setCustomField1(user.getCustomField1());
        dto.setCustomField2(user.getCustomField2());
        dto.setCustomField3(user.getCustomField3());
        dto.setPermissions(permissions);

        return dto;
    }

    /**
     * Retitles, in place, only nodes whose type is ALL, GROUPED or UNGROUPED and leaves the rest
     * untouched; the same list instance is returned, so callers that keep the input see the new
     * titles.
     */
    protected List<UserGroupNodeInfo> localizeGroups(List<UserGroupNodeInfo> groupNodes) {
        for (UserGroupNodeInfo userGroupNodeInfo : groupNodes) {
            if (IUserGroup.ALL.equals(userGroupNodeInfo.getType())) {
                userGroupNodeInfo.setTitle(getLocalizedString("usermanagement.group.all.title"));
            } else if (IUserGroup.GROUPED.equals(userGroupNodeInfo.getType())) {
                userGroupNodeInfo.setTitle(getLocalizedString("usermanagement.group.grouped.title"));
            } else if (IUserGroup.UNGROUPED.equals(userGroupNodeInfo.getType())) {
                userGroupNodeInfo.setTitle(getLocalizedString("usermanagement.group.ungrouped.title"));
            }
        }
        return groupNodes;
    }

    /**
     * Loads the bundle on every call. The key itself is returned when the bundle cannot be loaded
     * or does not contain the key.
     */
    protected String getLocalizedString(String key) {
        String result = key;
        String resourceFilePath = "/META-INF/xoa/XOA";
        ResourceBundle resourceBundle = OsgiUtils.loadResourceBundle(resourceFilePath, UserService.class.getClassLoader());
        if (resourceBundle != null) {
            try {
                result = resourceBundle.getString(key);
            } catch (MissingResourceException e) {
                // keep the key as result
            }
        }
        return result;
    }

    @Override
    public UserSecurityRules getUserSecurityRules() {
        return UserSecurityRules.initalizeUserSecurityRules();
    }

    @Override
    public ManagedDomainAssignmentDto getAssginedManagedDomain(Long userId) throws AbstractBaseException {
        ManagedDomainAssignmentDto result;
        User userInfo = userManagementService.getUser(userId);

        if (userInfo == null) {
            logger.error("User Info for ID=" + userId + " not found. Return null");
            return null;
        }
        Set<Long> managedDomainIds = userInfo.getManagedDomainIds();

        if (userInfo.isManagesAllManagedDomains()) {
            result = new ManagedDomainAssignmentDto();
            result.setAssignmentPolicy(ManagedDomainAssignmentDto.AssignmentPolicy.ALL_DOMAINS);
            result.setAndConvertAvailableDomains(getAllManagedDomains());
        } else if (managedDomainIds != null && !managedDomainIds.isEmpty()) {
            result = new ManagedDomainAssignmentDto();
            result.setAssignmentPolicy(ManagedDomainAssignmentDto.AssignmentPolicy.SELECTED_DOMAINS);
            // copy managedDomainIds to TreeSet then add associated domain to ensure adding
            // non-null unique id values
            managedDomainIds = new TreeSet<Long>(managedDomainIds);
            managedDomainIds.add(userInfo.getManagedDomainResourceId());
            for (long mdId : managedDomainIds) {
                IManagedDomain managedDomain = getManagedDomainById(mdId);
                Assert.notNull(managedDomain, "managedDomain is null for id=" + mdId);

                result.addAndConvertAvailableDomain(managedDomain);
            }

        } else {
            result = new ManagedDomainAssignmentDto();
            result.setAssignmentPolicy(ManagedDomainAssignmentDto.AssignmentPolicy.NO_DOMAINS);

            IManagedDomain managedDomain = getManagedDomainById(userInfo.getManagedDomainResourceId());
            Assert.notNull(managedDomain, "managedDomain is null for id=" + userInfo.getManagedDomainResourceId());

            result.addAndConvertAvailableDomain(managedDomain);
        }
        return result;
    }

    @Override
    public String getDefaultTaskName(Long managedDomainId) {
        // The default name is derived from the schedule service's task type for the given domain.
        return taskNameManager.getDefaultTaskNameForType(userScheduleManagement.getTaskType(), managedDomainId);
    }

    @Override
    public String getAlternativeTaskName(Long managedDomainId, String taskName) {
        // Both the task name and the domain id are passed to the task name manager, which supplies
        // the alternative name.
        return taskNameManager.getAlternativeNameForTask(taskName, managedDomainId);
    }
}
