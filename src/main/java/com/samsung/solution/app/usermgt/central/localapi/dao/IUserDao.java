package com.samsung.solution.app.usermgt.central.localapi.dao;

import com.samsung.solution.app.usermgt.central.localapi.model.Group;
import com.samsung.solution.app.usermgt.central.localapi.model.LdapUser;
import com.samsung.solution.app.usermgt.central.localapi.model.LocalUser;
import com.samsung.solution.app.usermgt.central.localapi.model.User;
import com.samsung.solution.app.usermgt.central.localapi.util.ListInfo;

import java.util.List;
import java.util.Set;

/** Provides access to user data in the database. It supports the CRUD operations as well as queries specific to the
 *  user data. */
public interface IUserDao {
    /** Retrieves a {@link LocalUser} object by its account ID.
        @param managedDomainId managed domain id.
        @param accountId its account ID.
        @return a user with the specified account ID, or {@code null}, if not found. */
	LocalUser getLocalUser(long managedDomainId, String accountId);
	
	/** Retrieves a {@link LdapUser} object by its account ID.
        @param accountId its account ID.
        @return a user with the specified account ID on the given ldap server, or {@code null}, if not found. */
	LdapUser getLdapUser(String accountId, Long ldapServerId);

	/** Retrieves a {@link LdapUser} object by its account ID.
		@param managedDomainId the associated Manage Domain's Id
		@param accountId its account ID.
		@return a user with the specified account ID on the given ldap server, or {@code null}, if not found. */
	LdapUser getLdapUserWithManagedDomain(Long managedDomainId, String accountId, Long ldapServerId);

	/** Retrieves a list of  {@link User} object by its account ID.
        @param accountId its account ID.
        @return the local and LDAP users with the specified account ID. */
	List<User> getLocalAndLdapUsersForAccount(Long managedDomainId, String accountId);

	/** Retrieves a list of LDAP users.
        @param ldapServerId ID of LDAP server serving the LDAP users.
        @return a users on the specified LDAP server, or {@code null}, if not found. */
	List<LdapUser> getLdapUsers(Long managedDomainId, Long ldapServerId);

	/** Retrieves a user entity object from DB.
	    @param id ID of user to retrieve.
	    @return the user specified, or {@code null} if not found. */
	User getUser(long id);
	
	/** Saves user entity in DB.
	    @param user user to persist in database.
	    @return ID of new user created. */
	Long save(User user);
	
	/** Finds count of LDAP users in database.
	    @return count of LDAP users in database. */
	long getLdapUsersCount(long ldapServerId);
	
	/** Performs a filtered search for users within the given group.
        @param clazz user type to retrieve.
        @param group the group to search in. If {@code null}, a global search is performed.
        @param accountPattern a string pattern to search against user account Id, complete or incomplete.
        @param firstResult Index of first result to return. Hint: grid listing may define this param as startIdx.
        @param maxResults Number of results to return. Hint: grid listing may define this param as pageSize.
        @param orderProperty Field to sort resulting list by.
        @param ascendant Boolean sort ascending or descending
        @return result listInfo with total number of found user entities
        and users matching given parameters. 
        @deprecated use IUserDao.getUsers instead**/
	@Deprecated
	ListInfo<User> getUsersFiltered(Class<? extends User> clazz, Group group, String accountPattern, Integer firstResult, Integer maxResults, String orderProperty,
            boolean ascendant);
    
    /** Retrieves users by their type.
        @param clazz type of users to retrieved.
        @param managedDomainId managed domain id.
    @return the list of users having the specified type. */
	<T extends User> List<T> getUsers(Class<T> clazz, Long managedDomainId);
    
    /** Gets Ids of best admins of the managed domain.
        @param managedDomainId managed domain id.
        @param clazz user's type.
        @return Ids of best admins of the managed domain. */
    Set<Long> getAdminIds(Long managedDomainId, Class<? extends User> clazz);

    /**
     * Gets Ids of LDAP best admins of a LDAP server.
     *
     * @param managedDomainId MD id
     * @param ldapServerId    LDAP server id.
     * @return Ids of best admins of the LDAP server.
     */
    Set<Long> getLdapAdminsIds(Long managedDomainId, Long ldapServerId);

    /** Performs a filtered search for users within the given group.
        @param clazz user type to retrieve.
        @param group the group to search in. If {@code null}, a global search is performed.
        @param accountPattern a string pattern to search against user account Id, complete or incomplete.
        @return IDs of users matching given parameters. 
         */
    List<Long> getUserIds(Class<? extends User> clazz, Group group, String accountPattern);
}
