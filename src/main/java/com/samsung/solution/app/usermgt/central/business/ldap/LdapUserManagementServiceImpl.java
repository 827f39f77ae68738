/*
 * Looks up configured LDAP servers through a listing service and runs directory queries against
 * them: user searches, refreshing the group memberships of users, and reading a single group. Each
 * query is a nested LdapAction whose run method gets a ContextSource from
 * LdapUtil.executeAuthenticated, builds a SpringSecurityLdapTemplate and collects entries through
 * a UserTemplateNameClassPairMapper. prepareLdapGroups turns a user's group DNs into a tree by
 * splitting each DN into its ancestors under the group base DN and linking them through a shared
 * cache. Failures mostly become message-code exceptions. The user search also reports a
 * partial-result warning, which the caller reads from the action after it has run.
 */
package com.samsung.solution.app.usermgt.central.business.ldap;

import com.samsung.solution.app.usermgt.central.business.util.ServiceContainer;
import com.samsung.solution.app.usermgt.central.localapi.ILdapUserManagementService;
import com.samsung.solution.app.usermgt.central.localapi.model.LdapGroup;
import com.samsung.solution.app.usermgt.central.localapi.model.LdapUserTemplate;
import com.samsung.solution.app.usermgt.central.localapi.model.ListWithTotalWithWarning;
import com.samsung.solution.app.usermgt.central.localapi.util.UserData;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Deque;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Nullable;
import javax.naming.InvalidNameException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.directory.DirContext;
import javax.naming.directory.SearchControls;
import javax.naming.ldap.LdapName;

import net.xoaframework.ext.aa.IUserGroup;
import net.xoaframework.ext.types.ILdapServerSettings;
import net.xoaframework.ext.types.PropertyImpl;
import net.xoaframework.listing.IListingManagerService;
import net.xoaframework.listing.IListingService;
import net.xoaframework.solutionplatform.ldap.LdapAction;
import net.xoaframework.solutionplatform.ldap.LdapUtil;
import net.xoaframework.solutionplatform.messagecode.utils.MessageCodeException;
import net.xoaframework.solutionplatform.messagecode.utils.MessageCodeHelper;
import net.xoaframework.solutionplatform.utils.ObjectUtils;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.ArrayUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.ldap.NamingException;
import org.springframework.ldap.OperationNotSupportedException;
import org.springframework.ldap.SizeLimitExceededException;
import org.springframework.ldap.control.PagedResultsDirContextProcessor;
import org.springframework.ldap.core.ContextSource;
import org.springframework.ldap.core.DirContextOperations;
import org.springframework.ldap.core.DistinguishedName;
import org.springframework.ldap.core.LdapEncoder;
import org.springframework.security.ldap.SpringSecurityLdapTemplate;

/**
 * Holds only the listing manager. Server settings are resolved again on each call, and every
 * directory call goes through LdapUtil.executeAuthenticated with a new action object.
 */
public class LdapUserManagementServiceImpl implements ILdapUserManagementService {
    
    private static final Logger logger = LoggerFactory.getLogger(LdapUserManagementServiceImpl.class);

    /**
     * Keys passed to MessageCodeHelper when building error and warning exceptions; the strings are
     * used exactly as written.
     */
    private static final String USERMANAGEMENT_SEARCHLDAPSUERS_ERROR_COULDNTGETLIST = "usermanagement.searchldapsuers.error.couldntgetlist";
    private static final String USERMANAGEMENT_SEARCHLDAPGROUPS_ERROR_COULDNTGETLIST = "usermanagement.searchldapgroups.error.couldntgetlist";
    private static final String USERMANAGEMENT_SEARCHLDAPGROUPS_ERROR_INVALID_GROUP_BASE_DN = "usermanagement.searchldapgroups.error.invalidbasedn";
    private static final String USERMANAGEMENT_SEARCHLDAPSUERS_WARNING_PARTIALRESULT = "usermanagement.searchldapsuers.warning.partialresult";
    private static final String USERMANAGEMENT_GETLDAPLISTINGSERVCE_ERROR_COULDNTGETLIST = "usermanagement.getldaplistingservce.error.couldntgetlist";
    
    /**
     * Fills in the LDAP group DNs of each given UserData by searching the user base for its
     * account id. It changes the objects in the given list and returns that same list.
     */
    private static class UserDataUpdateLdapAction implements LdapAction<List<UserData>> {

        private final ILdapServerSettings ldapServerSettings;
        private final List<UserData> userDatas;

        private UserDataUpdateLdapAction(List<UserData> userDatas, ILdapServerSettings serverSettings) {
            this.userDatas = userDatas;
            this.ldapServerSettings = serverSettings;
        }
        
        @Override
        public List<UserData> run(ContextSource contextSource) {
            
            String memberOfAttributeName = ldapServerSettings.getGroupMembershipAttribute();
            // Null when no group base DN is configured; an unparsable base DN makes the static
            // helper throw a RuntimeException out of run.
            LdapName groupBaseDn = getGroupBaseDn(ldapServerSettings);
            
            
            String idAttributeName = LdapUtil.getIdAttributeName(ldapServerSettings);

            
            String attributeNames[] = new String[] {
                idAttributeName,
                memberOfAttributeName
        };
        
        // Null names, such as an unconfigured membership attribute, are dropped so the
        // returned-attributes array never holds null.
        ArrayList<String> filteredAttributes = new ArrayList<>();
        for(String attributeName : attributeNames) {
            if(attributeName != null) {
                filteredAttributes.add(attributeName);
            }
        }
            
            SpringSecurityLdapTemplate template = new SpringSecurityLdapTemplate(contextSource); 

            SearchControls searchControls = new SearchControls();
            searchControls.setSearchScope(SearchControls.SUBTREE_SCOPE);
            searchControls.setReturningAttributes(filteredAttributes.toArray(new String[filteredAttributes.size()]));
            searchControls.setReturningObjFlag(true);
            searchControls.setDerefLinkFlag(false);
            
            // One search per user with a fresh mapper each time, so entries found for one user
            // never appear in the next user's list.
            for (UserData userData : userDatas) {
                UserTemplateNameClassPairMapper userTemplateMapper = new UserTemplateNameClassPairMapper(idAttributeName, memberOfAttributeName, groupBaseDn, ldapServerSettings);
                template.search(ldapServerSettings.getUserSearchBaseDn(), getFilterString(ldapServerSettings, userData.getAccountId()), searchControls, userTemplateMapper);
            
                List<LdapUserTemplate> userTemplates = (List<LdapUserTemplate>) ObjectUtils.uncheckedCast(userTemplateMapper.getList());
                // Only the first matched entry is used. When nothing matches, the user's existing
                // group DNs are left unchanged.
                if (userTemplates.size() > 0)
                    userData.setLdapGroupDns(userTemplates.iterator().next().getGroupDns());
            }
            return userDatas;
        }

        /**
         * Builds an equality filter whose value is filter-encoded, so special characters match
         * literally. For example, id attribute uid and value a*b give (uid=a\2ab).
         */
        private static String getFilterString(ILdapServerSettings ldapServerSettings, String search) {
            return MessageFormat.format("({0}={1})", LdapUtil.getIdAttributeName(ldapServerSettings), LdapEncoder.filterEncode(search));
        }
        
    }

    /**
     * Runs a caller-supplied filter under the user search base and returns the matches sorted.
     * Whether the result was cut short is kept in sizeLimitExceeded, which the caller reads after
     * run returns, so an instance serves a single search.
     */
    private static class UserSearchLdapAction implements LdapAction<List<LdapUserTemplate>> {

        private static final Logger logger = LoggerFactory.getLogger(UserSearchLdapAction.class);
        private final String search;
        private final ILdapServerSettings ldapServerSettings;
        /**
         * Set by run when the server stopped the search early and false otherwise; searchLdapUsers
         * reads it directly once executeAuthenticated has returned.
         */
        private boolean sizeLimitExceeded;
        
        private UserSearchLdapAction(String search, ILdapServerSettings ldapServerSettings) {
            this.search = search;
            this.ldapServerSettings = ldapServerSettings;
        }

        @Override

        public List<LdapUserTemplate> run(ContextSource contextSource) {
            
            String memberOfAttributeName = ldapServerSettings.getGroupMembershipAttribute();
            LdapName groupBaseDn = getGroupBaseDn(ldapServerSettings);
            
            
            String idAttributeName = LdapUtil.getIdAttributeName(ldapServerSettings);

            
            // Adds name, displayName and mail to the id and membership attributes; null entries
            // are filtered out below.
            String attributeNames[] = new String[] {
                    idAttributeName,
                    memberOfAttributeName,
                    "name",
                    "displayName",
                    "mail"
            };
            
            ArrayList<String> filteredAttributes = new ArrayList<>();
            for(String attributeName : attributeNames) {
                if(attributeName != null) {
                    filteredAttributes.add(attributeName);
                }
            }
            
            SpringSecurityLdapTemplate template = new SpringSecurityLdapTemplate(contextSource);
            
            // Reads the root DSE (empty DN) to learn which controls the server advertises, which
            // decides whether paged searching is used.
            DirContextOperations rootDse = template.retrieveEntry("", new String[]{"supportedcontrol"});
            String supportedControls[] = rootDse.getStringAttributes("supportedcontrol");
            
            // Paging is chosen only when the control OID is listed. If the attribute is absent and
            // the array is null, ArrayUtils.contains returns false and the search runs unpaged.
            boolean pagingSupported = ArrayUtils.contains(supportedControls, "1.2.840.113556.1.4.319");

            SearchControls searchControls = new SearchControls();
            searchControls.setSearchScope(SearchControls.SUBTREE_SCOPE);
            searchControls.setReturningAttributes(filteredAttributes.toArray(new String[filteredAttributes.size()]));
            searchControls.setReturningObjFlag(true);
            searchControls.setDerefLinkFlag(false);

            // A single mapper is shared across all pages, so entries from every page collect in
            // one list.
            UserTemplateNameClassPairMapper userTemplateMapper = new UserTemplateNameClassPairMapper(idAttributeName, memberOfAttributeName, groupBaseDn, ldapServerSettings);
            
            try {
                if (pagingSupported) {
                    logger.info("Searching LDAP with paging controls");
                    searchWithPaging(template, ldapServerSettings, search, searchControls, userTemplateMapper);
                } else {
                    logger.info("Searching LDAP without paging controls");                    
                    searchWithoutPaging(template, ldapServerSettings, search, searchControls, userTemplateMapper);
                }
            } catch (SizeLimitExceededException e) {
                // The mapper keeps the entries read before the limit was hit; the flag turns this
                // into a warning for the caller rather than an error.
                logger.warn("Got only a partial set of users", e);
                sizeLimitExceeded = true;
            } catch (OperationNotSupportedException e) {
                // With paging on, OpenLDAP may report an invalid or old paged results cookie;
                // that error is treated as a partial result, any other one is rethrown.
                final Throwable cause = e.getCause();
                // Only this exact cause message is accepted. Any other wrapped error, or one with
                // no cause, propagates out of run.
                if(cause == null || !"[LDAP: error code 53 - paged results cookie is invalid or old]".equals(cause.getMessage())) {
                    throw e;
                }
                logger.warn("Caught OpenLdap search page when searching users", e);
                sizeLimitExceeded = true;
            }
            
            // Copied into a new list before sorting, so the mapper's own list keeps its order;
            // sorting uses LdapUserTemplate's natural ordering.
            List<LdapUserTemplate> userTemplateList = (List<LdapUserTemplate>) ObjectUtils.uncheckedCast(userTemplateMapper.getList());

            List<LdapUserTemplate> users = new ArrayList<>(userTemplateList);
            Collections.sort(users);

            return users;
        }

        /**
         * Requests pages of 100 entries and reuses one processor, so each call sends the cookie
         * from the previous page. The loop stops when no cookie or no cookie value comes back. For
         * example, 250 matching users take three searches returning 100, 100 and 50.
         */
        private static void searchWithPaging(SpringSecurityLdapTemplate template,  ILdapServerSettings ldapServerSettings, String search, SearchControls searchControls, UserTemplateNameClassPairMapper userTemplateMapper) {
            int pageSize = 100;
            PagedResultsDirContextProcessor pagingControl = new PagedResultsDirContextProcessor(pageSize);
            // repeat the search as long as there are more available results
            do {
                template.search(ldapServerSettings.getUserSearchBaseDn(), search, searchControls, userTemplateMapper, pagingControl);
            } while (pagingControl.getCookie() != null && pagingControl.getCookie().getCookie() != null);
        }

        /**
         * A single unpaged search. A server-side size limit surfaces here as
         * SizeLimitExceededException, which run catches.
         */
        private static void searchWithoutPaging( SpringSecurityLdapTemplate template, ILdapServerSettings ldapServerSettings, String search,SearchControls searchControls, UserTemplateNameClassPairMapper userTemplateMapper) {
            template.search(ldapServerSettings.getUserSearchBaseDn(), search, searchControls, userTemplateMapper);
        }

    }
    
    /**
     * Reads one group entry by DN and builds an LdapGroup holding its DN, display name and server
     * id. A failed read yields an empty LdapGroup instead of an exception.
     */
    private static class GroupSearchLdapAction implements LdapAction<LdapGroup> {

        private static final Logger logger = LoggerFactory.getLogger(GroupSearchLdapAction.class);
        private final String groupDnString;
        private final ILdapServerSettings ldapServerSettings;
        private final String groupNameSearchAttributeName;
        private final String[] groupNameSearch;
        
        private GroupSearchLdapAction(String groupDnString, ILdapServerSettings ldapServerSettings) {
            this.groupDnString = groupDnString;
            this.ldapServerSettings = ldapServerSettings;
             
            // Falls back to "CN" when no group name attribute is configured.
            this.groupNameSearchAttributeName = StringUtils.isNotEmpty(ldapServerSettings.getGroupNameAttribute()) ? ldapServerSettings.getGroupNameAttribute() : "CN";
            // Single-element array form of the name attribute, passed to getAttributes so that
            // only this attribute is fetched.
            this.groupNameSearch = new String[]{groupNameSearchAttributeName};
        }

        @Override
        public LdapGroup run(ContextSource contextSource) {
            final DistinguishedName groupDn;
            // Built outside the try below, so a malformed DN string throws from run instead of
            // producing an empty group.
            groupDn = new DistinguishedName(groupDnString);
            DirContext context = null;
            Attributes groupAttributes = null;
            
            try {
                // A read-only context is enough for a lookup. The finally block closes it whether
                // or not the read succeeded.
                context = contextSource.getReadOnlyContext();
                groupAttributes = context.getAttributes(groupDn , groupNameSearch);
            } catch (NamingException | javax.naming.NamingException e) {
                logger.warn("Couldn't get group (group DN = '"+groupDnString+"'");
                logger.debug(e.getMessage(), e);
            }finally {
                try {
                    if(context != null) {
                        context.close();
                    }
                } catch (javax.naming.NamingException e2) {
                    logger.warn("Couldn't able to close context", e2);
                }
            }

            // A failed read leaves groupAttributes null and gives a blank LdapGroup with no DN,
            // name or server id.
            if (groupAttributes == null)
                return new LdapGroup();
            
            Attribute groupNameAttribute = groupAttributes.get(groupNameSearchAttributeName);
            String groupName = null;

            if(groupNameAttribute != null) {
                try {
                    // Only the first value of the name attribute is used.
                    groupName = (String) groupNameAttribute.get();
                } catch (javax.naming.NamingException e1) {
                }
            }
            // Name fallback order is the attribute value, then LdapUtil.getShortDn of the DN, then
            // the full DN string.
            if (groupName == null) {
                groupName = LdapUtil.getShortDn(groupDnString);
            }
            if (groupName == null) {
                groupName = groupDnString;
            }

            LdapGroup ldapGroup = new LdapGroup();
            ldapGroup.setDn(groupDnString);
            ldapGroup.setName(groupName);
            ldapGroup.setLdapServerId(ldapServerSettings.getResourceId());
            return ldapGroup;
        }
    }

    private final IListingManagerService listingManagerService;
    

    public LdapUserManagementServiceImpl(IListingManagerService listingManagerService) {
        this.listingManagerService = listingManagerService;
    }

    /**
     * Never returns null. A missing listing service or a null listing gives an empty immutable
     * list.
     */
    public List<ILdapServerSettings> getLdapServerList() {
        IListingService<ILdapServerSettings> ldapListingService = getLdapListingService();
        List<ILdapServerSettings> listing;
        if(ldapListingService != null && (listing = ldapListingService.getListing()) != null) {
            return listing;
        }
        
        return Collections.emptyList();
    }
    
    @Override
    public ILdapServerSettings getLdapServerById(long id) {
        // Unlike getLdapServerList, a missing listing service is an error here. The lookup matches
        // on the ResourceId property.
        IListingService<ILdapServerSettings> ldapListingService = getLdapListingService();
        if (ldapListingService == null) {
            throw MessageCodeHelper.newErrorNormalException(ServiceContainer.getMessageCodeManagerService(), USERMANAGEMENT_GETLDAPLISTINGSERVCE_ERROR_COULDNTGETLIST);
        }
        
        return getLdapListingService().getResourceById(ILdapServerSettings.ILdapServerSettingsPropertyIds.ResourceId.getId(),id);
    }

    @Override
    public ILdapServerSettings getLdapServerByAddress(String address)   {
        IListingService<ILdapServerSettings> ldapListingService = getLdapListingService();
        if (ldapListingService == null) {
            throw MessageCodeHelper.newErrorNormalException(ServiceContainer.getMessageCodeManagerService(), USERMANAGEMENT_GETLDAPLISTINGSERVCE_ERROR_COULDNTGETLIST);
        }
 
        // Same lookup as getLdapServerById, but it matches on the ServerAddress property.
        return getLdapListingService().getResourceById(ILdapServerSettings.ILdapServerSettingsPropertyIds.ServerAddress.getId(),address);        
    }
    
    @Override
    public ILdapServerSettings getLdapServerByDomain(String domain) {
        // A null domain returns null without scanning. Otherwise the first server whose domain
        // property matches, ignoring case, is returned, so Corp.Example matches corp.example.
        if (domain == null) return null;
        List<ILdapServerSettings> ldapServerList = getLdapServerList();
        
        for (ILdapServerSettings ldapServer : ldapServerList) {
            String serverDomain = (String) ldapServer.getPropertyValue(new PropertyImpl("domain"));
            if (domain.equalsIgnoreCase(serverDomain))
                return ldapServer;
        }
        return null;
    }

    /**
     * Resolves the settings first; getLdapServerById throws when no listing service is available.
     */
    public ListWithTotalWithWarning<LdapUserTemplate, MessageCodeException> searchLdapUsers(Long ldapServerId, String search) {
        ILdapServerSettings ldapServerSettings = getLdapServerById(ldapServerId);
        return searchLdapUsers(ldapServerSettings, search);
    }

    @Override
    public ListWithTotalWithWarning<LdapUserTemplate, MessageCodeException> searchLdapUsers(ILdapServerSettings ldapServerSettings, String search) {
        // Only null is rejected. Any other string, including an empty one, is sent to the server
        // as the filter.
        if(search == null) {
            throw MessageCodeHelper.newErrorNormalException(ServiceContainer.getMessageCodeManagerService(), USERMANAGEMENT_SEARCHLDAPSUERS_ERROR_COULDNTGETLIST);            
        }
        
        try {
            // Kept in a local variable so its sizeLimitExceeded flag can be read after the
            // authenticated run finishes.
            UserSearchLdapAction userSearchLdapAction = new UserSearchLdapAction(search, ldapServerSettings);
            List<LdapUserTemplate>  users = LdapUtil.executeAuthenticated(ldapServerSettings, userSearchLdapAction);
            
            // The warning is null when all results were read, so callers can test it to detect a
            // partial list.
            MessageCodeException warning = userSearchLdapAction.sizeLimitExceeded ?
                MessageCodeHelper.newWarningNormalException(ServiceContainer.getMessageCodeManagerService(), USERMANAGEMENT_SEARCHLDAPSUERS_WARNING_PARTIALRESULT) :
                null;
            // The total is the size of the returned list, not a count reported by the server.
            return new ListWithTotalWithWarning<LdapUserTemplate, MessageCodeException>(users, users.size(), warning);
        } catch (Exception ex) {
            // Every failure, including ones thrown inside the action, is logged at level 1 and
            // replaced by the could-not-get-list error. The original exception is only logged.
            ServiceContainer.getLogService().log(1, ex.getMessage(), ex);
            throw MessageCodeHelper.newErrorNormalException(ServiceContainer.getMessageCodeManagerService(), USERMANAGEMENT_SEARCHLDAPSUERS_ERROR_COULDNTGETLIST);
        }
    }
    
    /**
     * Checks the group base DN before any directory access: a missing or unparsable base DN raises
     * the invalid-base-DN error. Then it fills group DNs for all users in one authenticated run.
     * Any failure in that run becomes the could-not-get-list error.
     */
    public List<UserData> updateUserDatas(List<UserData> userDatas, ILdapServerSettings serverSettings) throws Exception {
        String ldapGroupBaseDn = LdapUtil.getGroupBaseDn(serverSettings);
        
        if(ldapGroupBaseDn == null) {
            throw MessageCodeHelper.newErrorNormalException(ServiceContainer.getMessageCodeManagerService(), USERMANAGEMENT_SEARCHLDAPGROUPS_ERROR_INVALID_GROUP_BASE_DN);
        }
        
        try {
            // Built only to check the syntax; the parsed name is discarded.
            new LdapName(ldapGroupBaseDn);
        } catch (InvalidNameException e) {
            throw MessageCodeHelper.newErrorNormalException(ServiceContainer.getMessageCodeManagerService(), USERMANAGEMENT_SEARCHLDAPGROUPS_ERROR_INVALID_GROUP_BASE_DN);
        }
        
        try {
            UserDataUpdateLdapAction userDataUpdateLdapAction = new UserDataUpdateLdapAction(userDatas, serverSettings);
            return LdapUtil.executeAuthenticated(serverSettings, userDataUpdateLdapAction);
        } catch (Exception ex) {
            throw MessageCodeHelper.newErrorNormalException(ServiceContainer.getMessageCodeManagerService(), USERMANAGEMENT_SEARCHLDAPGROUPS_ERROR_COULDNTGETLIST);
        }
    }

    /**
     * Returns a user only when the id filter matches exactly one entry. No match, several matches
     * or any exception give null. The size-limit flag of the reused action is not consulted here.
     */
    public LdapUserTemplate searchForSingleUser(ILdapServerSettings ldapServerSettings, String id) {
        try {
            // Same encoded equality filter as UserDataUpdateLdapAction.getFilterString, so special
            // characters in the id match literally.
            String search = MessageFormat.format("({0}={1})", LdapUtil.getIdAttributeName(ldapServerSettings), LdapEncoder.filterEncode(id));
            List<LdapUserTemplate> users = LdapUtil.executeAuthenticated(ldapServerSettings, new UserSearchLdapAction(search, ldapServerSettings));
            if (users.size() != 1)
                return null;
            return users.get(0);
        } catch (Exception ex) {
            ServiceContainer.getLogService().log(1, ex.getMessage(), ex);
            return null;
        }
    }

    @Override
    public LdapGroup getLdapGroupStub(ILdapServerSettings ldapServerSettings, String groupDnString) {
        LdapGroup groupStub  = null;
        try {
            groupStub = LdapUtil.executeAuthenticated(ldapServerSettings, new GroupSearchLdapAction(groupDnString, ldapServerSettings));
        } catch (Exception ex) {
            logger.error(ex.getMessage(), ex);
        }
        
        return groupStub;
    }
    
    /**
     * Resolved by the ILdapServerSettings class name; callers in this class treat a null result as
     * no service.
     */
    private IListingService<ILdapServerSettings> getLdapListingService() {
        return listingManagerService.<ILdapServerSettings>getService(ILdapServerSettings.class.getName());
    }

    /**
     * Validates the base DN in the same way as updateUserDatas, looks up the user by account id
     * and converts that user's group DNs into a group tree. When the lookup does not return
     * exactly one user, the could-not-get-list error is thrown.
     */
    public Collection<IUserGroup> searchUserLdapGroups(UserData userData, ILdapServerSettings settings) {
        String ldapGroupBaseDn = LdapUtil.getGroupBaseDn(settings);

        if(ldapGroupBaseDn == null) {
            throw MessageCodeHelper.newErrorNormalException(ServiceContainer.getMessageCodeManagerService(), USERMANAGEMENT_SEARCHLDAPGROUPS_ERROR_INVALID_GROUP_BASE_DN);
        }

        try {
            new LdapName(ldapGroupBaseDn);
        } catch (InvalidNameException e) {
            throw MessageCodeHelper.newErrorNormalException(ServiceContainer.getMessageCodeManagerService(), USERMANAGEMENT_SEARCHLDAPGROUPS_ERROR_INVALID_GROUP_BASE_DN);
        }

        LdapUserTemplate userTemplate = searchForSingleUser(settings, userData.getAccountId());
        if (userTemplate == null)
            throw MessageCodeHelper.newErrorNormalException(ServiceContainer.getMessageCodeManagerService(), USERMANAGEMENT_SEARCHLDAPGROUPS_ERROR_COULDNTGETLIST);

        // Builds a UserData from the template only to obtain its group DNs.
        UserData loadedUserData = new UserData(userTemplate);
        return prepareLdapGroups(loadedUserData.getLdapGroupDns(), settings);
    }

    /**
     * Builds a tree of groups under the group base DN and returns the direct children of the root.
     * Returns null when groupDns is null or empty or no base DN is configured.
     */
    protected Collection<IUserGroup> prepareLdapGroups(List<String> groupDns, ILdapServerSettings ldapServerSettings) {
        final String rootName = LdapUtil.getGroupBaseDn(ldapServerSettings);

        if (!CollectionUtils.isNotEmpty(groupDns) || rootName == null)
            return null;

        final LdapName rootDn;
        final LdapGroup rootGroup;
        try {
            rootDn = new LdapName(rootName);
            rootGroup = new LdapGroup();
            // The root node gets only a short name; the groups below are attached through the
            // cache.
            rootGroup.setName(LdapUtil.getShortDn(rootDn));
        } catch (InvalidNameException e) {
            throw MessageCodeHelper.newErrorNormalException(ServiceContainer
                    .getMessageCodeManagerService(),
                    USERMANAGEMENT_SEARCHLDAPGROUPS_ERROR_INVALID_GROUP_BASE_DN);
        }

        // Keyed by DN string, so an ancestor shared by several groups becomes one node. For
        // example, cn=x,ou=A,dc=ex and cn=y,ou=A,dc=ex both end up under the same ou=A node.
        Map<String, LdapGroup> cache = new HashMap<String, LdapGroup>();
        cache.put(rootName, rootGroup);

        for (String groupDnString : groupDns) {
            try {
                LdapName groupDn = new LdapName(groupDnString);

                // LdapName.startsWith compares from the rightmost RDN, so cn=x,ou=A,dc=ex starts
                // with base dc=ex, while cn=x,dc=other does not and is skipped.
                if (!groupDn.startsWith(rootDn)) // skip groups that are located in the other Base DN
                    continue;

                // Collects the group and each of its ancestors down to the base. remove(size-1)
                // drops the leftmost, most specific RDN, and a copy is added because groupDn
                // changes in place. With base dc=ex, cn=x,ou=A,dc=ex gives cn=x,ou=A,dc=ex, then
                // ou=A,dc=ex, then dc=ex, after which the empty name no longer matches.
                Deque<LdapName> parentTree = new LinkedList<LdapName>();
                while (groupDn.startsWith(rootDn)) {
                    parentTree.add(new LdapName(groupDn.toString()));
                    groupDn.remove(groupDn.size()-1);
                }

                fillGroupCache(cache, parentTree);
            } catch (InvalidNameException e) {
                // An unparsable DN is logged and skipped, and the remaining DNs are still
                // processed.
                logger.error("Invalid Group Name (group DN = '"+groupDnString+"'", e);
            }
        }
        return rootGroup.getChildren();
    }

    /**
     * Walks the chain from the base DN down to the group, creating and caching each missing node
     * and adding it to the children of the node before it.
     */
    private void fillGroupCache(Map<String, LdapGroup> cache, Deque<LdapName> parentTree) {
        Iterator<LdapName> parentsIterator = parentTree.descendingIterator();
        LdapGroup parent = null;

        while (parentsIterator.hasNext()) {
            LdapName groupName = parentsIterator.next();
            // The cache lookup uses the DN's string form, so a node created for an earlier group
            // is reused rather than duplicated.
            LdapGroup group = cache.get(groupName.toString());

            if (group == null) {
                group = new LdapGroup();
                group.setName(LdapUtil.getShortDn(groupName));
                cache.put(groupName.toString(), group);
            }

            if (parent != null) {
                @SuppressWarnings("unchecked")
                Set<IUserGroup> brothers = (Set<IUserGroup>) parent.getChildren();

                // Children start out null, so the first child creates the set, which is then
                // stored back on the parent.
                if (brothers == null) {
                    brothers = new HashSet<IUserGroup>();
                }
                // A cached node is the same object on every path, so adding it to the HashSet
                // again leaves only one entry.
                brothers.add(group);

                parent.setChildren(brothers);
            }
            parent = group;
        }
    }

    /**
     * Creates new LdapGroup objects on every call, with no cache. Groups outside the base return
     * null, and the base itself ends the recursion untyped and without a parent. For example, with
     * base dc=ex, cn=x,ou=A,dc=ex gives x (LDAP_GROUP), then parent A (LDAP_GROUP), then parent
     * ex.
     */
    protected LdapGroup getOrCreateLdapGroup(ILdapServerSettings ldapServerSettings, LdapName groupDn, LdapName baseDn) throws InvalidNameException {
        if (!groupDn.startsWith(baseDn)) // skip groups that are located in the other Base DN
            return null;

        LdapGroup ldapGroup = new LdapGroup();
        ldapGroup.setName(LdapUtil.getShortDn(groupDn));
        if (groupDn.equals(baseDn)) return ldapGroup;

        ldapGroup.setType(LdapGroup.LDAP_GROUP);
        // Cloned so the caller's groupDn is not shortened by the remove below.
        LdapName parentGroupDn = (LdapName) groupDn.clone();
        parentGroupDn.remove(parentGroupDn.size()-1);
        
        ldapGroup.setParent(getOrCreateLdapGroup(ldapServerSettings, parentGroupDn, baseDn));
        return ldapGroup;
    }
    
    @Nullable
    private static LdapName getGroupBaseDn(ILdapServerSettings ldapServerSettings) {
        LdapName groupBaseDn = null;
        
        try {
            String ldapGroupBaseName = LdapUtil.getGroupBaseDn(ldapServerSettings);
            if(ldapGroupBaseName != null) {
                    groupBaseDn = new LdapName(ldapGroupBaseName);
            } 
        } catch (InvalidNameException e) {
            throw new RuntimeException(e);
        }
        return groupBaseDn;
    }
    
}
