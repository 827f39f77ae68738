package com.samsung.solution.app.usermgt.central.localapi;

import com.samsung.solution.app.usermgt.central.localapi.model.Role;
import com.samsung.solution.app.usermgt.central.localapi.model.RoleInfo;
import com.samsung.solution.app.usermgt.central.localapi.model.User;
import com.samsung.solution.app.usermgt.central.localapi.model.UserGroupNodeInfo;
import com.samsung.solution.app.usermgt.central.localapi.util.ListInfo;
import com.samsung.solution.app.usermgt.central.localapi.util.RoleData;
import com.samsung.solution.app.usermgt.central.localapi.util.UserData;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.usermgt.IPublicUserManagementService;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.xoaframework.aa.AaAuthority;
import net.xoaframework.ext.types.AbstractBaseException;
import net.xoaframework.ext.types.ILdapServerSettings;
import net.xoaframework.ext.types.IResource;
import net.xoaframework.manageddomain.IManagedDomain;
import net.xoaframework.solutionplatform.messagecode.utils.MessageCodeException;

/** Service to manage MFP's users and groups. */ 
public interface IUserManagementService extends IPublicUserManagementService {
    
    /** Adds a new user to specified group.
        @param data user data.
        @param forceSave whether an existing active user with the same account is updated instead of rejected.
        @return new user. */
    User addUser(UserData data, boolean forceSave);
    
    /** Updates user identified by id with given data.
        @param id id of a user which should be updated.
        @param data new data for the user. */
    void updateUser(long id, UserData data);
    /** Assigns a list of roles to a list of users. All roles are assigned to all users.
        @param userIds ids of the users whose roles should be changed.
        @param roleIds ids of the roles to be assigned to the users. */    
    void updateUsersRoles(List<Number> userIds, List<Number> roleIds);

    /** List users filtered by group, search expression.
        @param userClass java class specifying user type to be listed.
        @param groupId Input filter for groupId. Optional value.
        @param searchExpr Input filter search string. Optional value. 
        @param firstResult Index of first result to return. Hint: grid listing may define this param as startIdx.
        @param maxResults Number of results to return. Hint: grid listing may define this param as pageSize.
        @param sort Field to sort resulting list by.
        @param descOrder True, if resulting list should be sorted descending. Ascending otherwise.
        @param propertyNames A list of property IDs of the returned properties.
        @param includeExtensionProperties If set to true, properties that are added by XOA solutions, will also
            be output in the result list.
        @return users matching query parameters specified. */    
    ListInfo<IResource> listUsers(Class<? extends User> userClass, Long groupId,
            String searchExpr, Integer firstResult, Integer maxResults,
            String sort, boolean descOrder,
            Collection<String> propertyNames,
            boolean includeExtensionProperties);
    
    /** List users filtered by group, search expression belonging to specified managed domain ids.
        @param userClass java class specifying user type to be listed.
        @param groupId Input filter for groupId. Optional value.
        @param searchExpr Input filter search string. Optional value. 
        @param firstResult Index of first result to return. Hint: grid listing may define this param as startIdx.
        @param maxResults Number of results to return. Hint: grid listing may define this param as pageSize.
        @param sortBy Field to sort resulting list by.
        @param descOrder True, if resulting list should be sorted descending. Ascending otherwise.
        @param propertyNames A list of property IDs of the returned properties.
        @param includeTotal if true then listInfo's total count contains total number of users
            without pagination limiting parameters firstResult and maxResults.
        @param managedDomainIds IDs of the managed domains to list users from.
        @return users matching query parameters. */
    ListInfo<IResource> listCrossMdUsers(Class<? extends User> userClass, Long groupId, String searchExpr,
            Integer firstResult, Integer maxResults, String sortBy,
            boolean descOrder, Collection<String> propertyNames, boolean includeTotal, List<Long> managedDomainIds);
        
    /** Get IDs of all users whose accountId is like given search expression.
        @param userClass java class specifying user type.
        @param groupId ID of group to search in or {@code null} for a global search.
        @param searchExpr search pattern.
        @return users' IDs. */    
    List<Long> getUserIds(Class<? extends User> userClass, Long groupId, String searchExpr);
    
    /** Updates group including roles and members.
        @param id group's ID.
        @param name group name.
        @param description group description.
        @param members new members (users' ids) for group. */    
    void updateGroup(long id, String name, String description, List<Number> members);

    /** Initializes a managed domain - either after the upgrade or when the solution is just
        started for the very first time.
        
        @param managedDomainId The ID of the managed domain, that shall be initialized. */
    void initializeManagedDomain(Long managedDomainId);

    
    /** Creates role with specified data.
        @param data data for the new role.
        @return new role's id. */     
    Long createRole(RoleData data);
    
    /** Deletes roles.
        @param ids roles' ids. */     
    MessageCodeException deleteRoles(List<Number> ids);
    
    /** Returns roles in scope of specified group.
        @param groupId group's id.
        @param firstResult Index of first result to return. Hint: grid listing may define this param as startIdx.
        @param maxResults Number of results to return. Hint: grid listing may define this param as pageSize.
        @param sort Field to sort resulting list by.
        @param descOrder True, if resulting list should be sorted descending. Ascending otherwise.
        @return roles' information. */    
    ListInfo<RoleInfo> listRoles(Long groupId, int firstResult, int maxResults, String sort, boolean descOrder);
    /** Returns roles allowed to a user with specified user id
        @param userId id of the user.
        @param firstResult Index of first result to return. Hint: grid listing may define this param as startIdx.
        @param maxResults Number of results to return. Hint: grid listing may define this param as pageSize.
        @param sort Field to sort resulting list by.
        @param descOrder True, if resulting list should be sorted descending. Ascending otherwise.
        @return roles' information. */
    ListInfo<RoleInfo> listAccessibleRoles(Long userId, int firstResult, int maxResults, String sort, boolean descOrder);
    /** Returns role ids of the roles attached to groups of the given user.
        @param userId id of the user whose roles should be returned.
        @return ids of roles impacted to an user. */    
    List<Long> getRoleIds(Long userId);
    
    /** Returns all the permissions.
        @return key - role name / value - role description. */    
    Map<String, String> listPermissions();

    /** @return a list of all permissions in the system as a tree structure. */    
    Collection<AaAuthority> getPermissionTree();
    /** Loads a role and its permissions.
        @param roleId role's id.
        @return role with permissions. */    
    Role getRole(long roleId);
    
    /** Sets role permissions.
        @param roleId role id.
        @param permissions to be assigned to the given role. */
    void setRolePermissions(long roleId, String[] permissions);
    
    /** Updates role's name and description.
        @param roleId role's id.
        @param data role name and description to be set. */    
    void updateRole(long roleId, RoleData data);
    /** Returns the root group nodes.
        @param managedDomainId Optional, current managed domain ID otherwise.
        
        @return list of groups. */    
    List<UserGroupNodeInfo> getRootGroupNodes(Long managedDomainId);

    /** Returns the LDAP root group nodes.
        @param managedDomainId managed domain id.
        @return list of groups. */
    List<UserGroupNodeInfo> getLdapRootGroupNodes(Long managedDomainId);
    
    /** Returns subgroups of a specified root node and its subgroups ordered alphabetically.
        @param groupId id of the root node.
    @return list of groups. */
    List<UserGroupNodeInfo> getGroupNodes(long groupId);

    /** Updates users' current password.
        @param oldPassword old user password for check
        @param newPassword new user password */
    void updateCurrentUserPassword(String oldPassword, String newPassword);
    
    /** Updates permission settings for multiple user management
        @param userIds ids of the users to update
        @param managesAll whether the users manage all managed domains
        @param selected ids of the managed domains the users may manage. */    
    void updateManagedDomainPermissionSettings(Collection<Number> userIds, boolean managesAll, Set<Long> selected);    

    /** Takes a deleted managed domain out of the managed domains the users may manage. */
    void removeManagedDomainPermissions(Long managedDomainId);
    
    /** Checks whether the authentication can be done as part of the current MD user. Throws an
        exception if user check failed. */    
    void checkAaProvider();
    
    /** Returns roles of specified group. */
    List<RoleInfo> getGroupRoles(long groupId);

    /** Synchronizes the LDAP users of the given LDAP server.
        @param synchronizationMode LDAP user synchronization mode.
        @param server LDAP server settings.
        @param managedDomainId managed domain id. */
    void synchronizeLdapUsers(String synchronizationMode, ILdapServerSettings server, Long managedDomainId);
    
    /** Refresh all LDAP groups in the given LDAP server
        @param managedDomainId managed domain id.
        @param server LDAP server settings. */
    void updateLdapGroupsFromServer(Long managedDomainId, ILdapServerSettings server);
    void updateLdapGroupsFromServer(Long managedDomainId, Long ldapServerId);
    
    /** Finds all LDAP users imported from the specified LDAP server.
        @param managedDomainId managed domain id.
        @param ldapServerId LDAP server id.
        @return all LDAP users imported from the specified LDAP server. */
    List<UserData> getLdapUsersForServer(Long managedDomainId, Long ldapServerId);

    /** Cleans up LDAP groups in the DB, without refreshing them from the server.
        @param managedDomainId managed domain id.
        @param ldapServerId LDAP server id. */
    void cleanUpLdapGroupsForServer(Long managedDomainId, Long ldapServerId);

    /** Deletes all LDAP groups of the specified LDAP server.
        @param managedDomainId managed domain id.
        @param ldapServerId LDAP server id. */
    void deleteLdapGroupsForServer(Long managedDomainId, Long ldapServerId);

    /** @return Bundle IDs of currently logged user. */
    Set<String> getCurrentUserAuthorities();

    /** For the specified user, retrieve a list of the roles which he has access to.
        @param userId The ID of the user whose roles are needed.
        @return IDs of all roles which the user can see. */
    List<Long> getAccessibleRoleIds(long userId);

    /** Retrieves LDAP server settings by id.
        @param ldapServerId LDAP server id.
        @return LDAP server settings with given id. */
    ILdapServerSettings getLdapServerById(Long ldapServerId);
    
    /** Get a user, including his permissions.
    @param userId ID of user to be retrieved.
    @return user, or {@code null} if not found. */
    User getUserWithPermissions(Long userId);

    /** Retrieves managed domain with specified id.
        @param id id of managed domain to be retrieved.
        @return managed domain or null if not found. */
    IManagedDomain getManagedDomain(Long id) throws AbstractBaseException;

    /** Get a user.
    @param userId ID of user to be retrieved.
    @return user, or {@code null} if not found. */
    User getUser(Long userId);
}
