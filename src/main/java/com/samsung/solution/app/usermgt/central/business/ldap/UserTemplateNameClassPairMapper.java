package com.samsung.solution.app.usermgt.central.business.ldap;

import com.samsung.solution.app.usermgt.central.localapi.model.LdapUserTemplate;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.naming.NameClassPair;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.directory.SearchResult;
import javax.naming.ldap.LdapName;

import net.xoaframework.ext.types.ILdapServerSettings;

import org.springframework.ldap.core.CollectingNameClassPairCallbackHandler;

/**
 * Maps each entry of a user search to an LdapUserTemplate. Account id, name and mail come from the
 * entry's attributes, and group DNs are chosen by the server's group import method.
 */
public class UserTemplateNameClassPairMapper extends CollectingNameClassPairCallbackHandler {

    private final String idAttributeName;
    private final String memberOfAttributeName;
    private final ILdapServerSettings ldapServerSettings;
    private final LdapName groupBaseDn;

    /**
     * Constructor for a mapper used to retrieve User templates  
     * @param idAttributeName the name of the labeled attribute 
     * @param memberOfAttributeName the name of the memberOf attribute, used to retrieve the list of groups the user is a member of 
     * @param groupBaseDn the base dn that a group dn must start with
     * @param ldapServerSettings the properties of the ldap server settings
     */
    public UserTemplateNameClassPairMapper(String idAttributeName, String memberOfAttributeName, LdapName groupBaseDn, ILdapServerSettings ldapServerSettings) {
        this.idAttributeName = idAttributeName;
        this.memberOfAttributeName = memberOfAttributeName;
        this.groupBaseDn = groupBaseDn;
        this.ldapServerSettings = ldapServerSettings;
    }

    
    /**
     * Only a SearchResult carries attributes, so any other NameClassPair is rejected. An absent
     * attribute leaves its field unset. Only the first value of each attribute is read, and it is
     * cast to String, so a non-string value throws ClassCastException.
     */
    public Object getObjectFromNameClassPair(NameClassPair nameClassPair) {
        
        if (!(nameClassPair instanceof SearchResult)) {
            throw new IllegalArgumentException("Parameter must be an instance" + " of SearchResult");
        }
        SearchResult searchResult = (SearchResult) nameClassPair;
        Attributes attributes = searchResult.getAttributes();
        LdapUserTemplate ldapUser = new LdapUserTemplate();

        try {
            Attribute tmpAttr;

            if ((tmpAttr = attributes.get(this.idAttributeName)) != null) {
                ldapUser.setAccountId((String) tmpAttr.get());
            }
            // "name" wins. "displayName" is read only when the entry has no "name" attribute.
            if ((tmpAttr = attributes.get("name")) != null) {
                ldapUser.setName((String) tmpAttr.get());
            } else if ((tmpAttr = attributes.get("displayName")) != null) {
                ldapUser.setName((String) tmpAttr.get());
            }
            if ((tmpAttr = attributes.get("mail")) != null) {
                ldapUser.setEmail((String) tmpAttr.get());
            }

            ILdapServerSettings.GroupImportMethodEnum groupImportMethod = ldapServerSettings.getGroupImportMethod();

            // For any other import method, or a null one, group DNs are left unset.
            if (ILdapServerSettings.GroupImportMethodEnum.DnBased.equals(groupImportMethod)) {

                // User's dn provides their group id:
                // "cn=Group,ou=Groups,dc=xxx,dc=xxx"

                // retrieve the group name from the user name
                String userDnString = searchResult.getNameInNamespace();
                // A malformed DN throws InvalidNameException, which is a NamingException and is
                // wrapped below.
                LdapName userDn = new LdapName(userDnString);

                // The group is the parent dn of the user
                if (userDn.size() > 0 && userDn.startsWith(this.groupBaseDn)) {
                    // LdapName indexes RDNs from the right, so the last index is the leftmost RDN,
                    // the user's own. For example, "cn=alice,cn=Group,ou=Groups,dc=ex,dc=com"
                    // becomes "cn=Group,ou=Groups,dc=ex,dc=com". The startsWith test above
                    // compares from the rightmost RDN, so only users under groupBaseDn get a
                    // group.
                    userDn.remove(userDn.size() - 1);
                    ldapUser.setGroupDns(Arrays.asList(userDn.toString()));
                }
            } else if (ILdapServerSettings.GroupImportMethodEnum.MembershipAttributeBased.equals(groupImportMethod)) {
                // there should be a groupMembershipAttribute: 
                // -The group membership attribute is used that ILdapServerSettings provides 
                // (called memberOfAttributeName)
                if (memberOfAttributeName != null) {

                    // Group membership is fetched from the membership attribute:
                    // it contains a value 
                    // for each group the user is a member of, an example is the following:
                    // "(CN=SampleGroup,CN=Users,DC=example,DC=com)"
                    Attribute groupsAttribute = attributes.get(this.memberOfAttributeName);
                    // A missing attribute leaves group DNs unset. An attribute with no value under
                    // groupBaseDn yields an empty list.
                    if (groupsAttribute != null) {
                        NamingEnumeration<?> groups = groupsAttribute.getAll();
                        List<String> groupDns = new ArrayList<>();
                        while (groups.hasMore()) {
                            // Each value is parsed as a DN. One malformed value aborts the mapping
                            // of the whole entry.
                            String groupDnString = String.valueOf(groups.next());

                            // Expecting a dn like: CN=SampleGroup,CN=Users,DC=example,DC=com
                            LdapName groupDn = new LdapName(groupDnString);

                            // only keep groups within the group base dn
                            if (!groupDn.startsWith(groupBaseDn)) {
                                continue;
                            }
                            groupDns.add(groupDn.toString());
                        }
                        ldapUser.setGroupDns(groupDns);
                    }
                }
            }
        } catch (NamingException e) {
            // Any NamingException reaches the caller unchecked, wrapped in a RuntimeException.
            throw new RuntimeException(e);
        }

        // Set on every template, whether or not groups were found.
        ldapUser.setLdapServerId(ldapServerSettings.getResourceId());
        return ldapUser;
    }
}
