package com.samsung.solution.app.usermgt.central.localapi.dao;

import com.samsung.solution.app.usermgt.central.localapi.model.Group;
import com.samsung.solution.app.usermgt.central.localapi.model.LdapGroup;
import com.samsung.solution.app.usermgt.central.localapi.model.UserGroupNodeInfo;

import java.util.List;

/** Interface providing access to business data of group, supporting CRUD operations and group-specific queries. */
public interface IGroupDao {
    /** Retrieves a group from the DB.
        @param id ID of the group to retrieve.
        @return the group specified, or {@code null} if not found.
        @see #lock(Group) */
    Group getGroup(Long id);

    /** Retrieves an LDAP group from the DB.
        @param id ID of the group to retrieve.
        @return the LDAP group specified, or {@code null} if not found.
        @see #lock(Group) */
    LdapGroup getLdapGroup(Long id);

    /** Get all groups of the specified type.
        @param clazz type of groups to get.
        @param managedDomainId optional managed domain id to filter on.
        @return all groups matching the type specified.
        @see #lock(Group) */
    <T extends Group> List<T> getGroups(Class<T> clazz, Long managedDomainId);

    /** Retrieves an {@link LdapGroup} by its DN.
        @param managedDomainId managed domain id.
        @param ldapServerId its LDAP server's ID.
        @param ldapDn its LDAP server distinguished name.
        @return the LDAP group with the specific DN.
        @see #lock(Group) */
    LdapGroup getLdapGroup(Long managedDomainId, Long ldapServerId, String ldapDn);

    /**
     * Get LDAP groups on a LDAP server.
     *
     * @param managedDomainId managed domain id
     * @param ldapServerId    LDAP server id
     * @return list of LDAP groups on a LDAP server
     */
    List<LdapGroup> getLdapGroups(Long managedDomainId, Long ldapServerId);

    /** Get the group nodes for the specified group.
        @param groupId id of group.
        @return group nodes.
        @see #lock(Group) */
    List<UserGroupNodeInfo> getGroupNodes(Long groupId);

    /**
     * Get all root group nodes.
     *
     * @param managedDomainId managed domain id
     * @return root group nodes.
     * @see #lock(Group)
     */
    List<UserGroupNodeInfo> getRootGroupNodes(Long managedDomainId);

    /**
     * Get all LDAP root group nodes.
     *
     * @param managedDomainId managed domain id
     * @return LDAP root group nodes.
     * @see #lock(Group)
     */
    List<UserGroupNodeInfo> getLdapRootGroupNodes(Long managedDomainId);

    /** Stores a new group or updates an existing one.
        @param group the group to save/update.
        @see #lock(Group) */
    void save(Group group);

    /** Deletes a group. */
    void delete(Group group);

    /** Retrieves a unique group across the hierarchy: either root or unique special group.
        @param type type to be retrieved.
        @param managedDomainId optional managed domain id to filter on.
        @return unique group of specified type if it exists, null otherwise.
        @see #lock(Group) */
    Group getUniqueGroupByType(Long type, Long managedDomainId);
    
    /** Retrieves the server root group for the given server.
        @param managedDomainId managed domain id.
        @param serverId the id of the server to work on.
        @return the root group for the given server or null if this root group doesn't exist in the DB.
    */
    LdapGroup getLdapServerRootGroup(Long managedDomainId, Long serverId);
    
    /** Locks the specified group in the database using an exclusive lock, to ensure that
        the group will not be modified by other threads or transactions.
        @param group the group to lock.
    */
    void lock(Group group);

    /**
     * Get Group object 
     * @param parent the parent group
     * @param name the name of the group
     * @return return the group the Group specified
     */
    Group getGroup(Group parent, String name);
    /**
     * Pushes pending changes of this DAO's session to the database. Whether it commits or needs an
     * open transaction depends on the implementation. Call it when a later query in the same unit
     * of work must see rows just saved or deleted, such as a group created before its children are
     * looked up.
     */
    void flush();
}
