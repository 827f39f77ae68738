package com.samsung.solution.app.usermgt.central.localapi;

import com.samsung.solution.app.usermgt.central.localapi.model.LdapGroup;
import com.samsung.solution.app.usermgt.central.localapi.model.LdapUserTemplate;
import com.samsung.solution.app.usermgt.central.localapi.model.ListWithTotalWithWarning;
import com.samsung.solution.app.usermgt.central.localapi.util.UserData;

import java.util.Collection;
import java.util.List;

import net.xoaframework.ext.aa.IUserGroup;
import net.xoaframework.ext.types.ILdapServerSettings;
import net.xoaframework.solutionplatform.messagecode.utils.MessageCodeException;

/** Service providing access to LDAP-only user business operations. */
public interface ILdapUserManagementService {
    /** @return a list of all LDAP servers registered to the MFD. */
    List<ILdapServerSettings> getLdapServerList();

    /** Get an LDAP server by ID.
        @param id ID of server.
        @return server with the specified ID, or {@code null} if not found. */
    ILdapServerSettings getLdapServerById(long id);

    /** Retrieves an LDAP server by server address.
        @param address The address of the requested server.
        @return A server whose server address property equals specified,
        or {@code null}, if none is server is found. */
    public ILdapServerSettings getLdapServerByAddress(String address);
    
    /** Retrieves an LDAP server by its domain.
        @param ldapDomain The domain of the requested server.
        @return A server whose domain property equals specified,
        or {@code null}, if none is server is found. */
    public ILdapServerSettings getLdapServerByDomain(String ldapDomain);

    /** Searches a number of users on LDAP server.
        @param server LDAP server settings.
        @param filter filter string - will be substituted for user accountId in LDAP search.
        @return a list of user stubs corresponding to provided filter. */
    ListWithTotalWithWarning<LdapUserTemplate, MessageCodeException> searchLdapUsers(ILdapServerSettings server, String filter);
    /** Searches a number of users on LDAP server.
        @param serverId LDAP server's ID.
        @param filter filter string - will be substituted for user accountId in LDAP search.
        @return a list of user stubs corresponding to provided filter. */
    ListWithTotalWithWarning<LdapUserTemplate, MessageCodeException> searchLdapUsers(Long serverId, String filter);

    /** Searches a single user on LDAP server based on account.
        @param server LDAP server settings.
        @param account account user for search.
        @return LDAP user stub. */
    LdapUserTemplate searchForSingleUser(ILdapServerSettings server, String account);
    
    /** Performs initial search to validate that the specified group DN is correct and creates
        a corresponding group stub based on the DN.
        @param server LDAP server to synchronize.
        @param groupDn group DN to search.
        @return LDAP group stub corresponding to given DN. */
    LdapGroup getLdapGroupStub(ILdapServerSettings server, String groupDn);

    
    /** Searches an LDAP server for all groups of which user is a member.
        @param originUser object which conveys user identification information.
        @param server Ldap server to look in.
        @return a collection of groups which user is a member of. */
    Collection<IUserGroup> searchUserLdapGroups(UserData originUser, ILdapServerSettings server);
    
    /** Updates user information (name, company etc.) from information found on LDAP server.
        Allows the solution developer to alter or add user parameters before
        updating them in database.
        @param users list of users for the update.
        @param server LDAP server to synchronize.
        @throws Exception If any exception is thrown, the whole update procedure is aborted. */
    List<UserData> updateUserDatas(List<UserData> users, ILdapServerSettings server) throws Exception;
}
