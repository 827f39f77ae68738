/*
 * Holds a user imported from LDAP: the server it came from, the search base DN and id attribute
 * name, and the LDAP groups it belongs to. Its property id list is the inherited user list plus
 * the LDAP server id property, built once and shared by every instance. getLdapGroupIds reduces
 * the group set to their resource ids.
 */
package com.samsung.solution.app.usermgt.central.localapi.model;

import com.samsung.solution.app.usermgt.central.localapi.util.PropertyConstants;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.usermgt.ILdapUser;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import net.xoaframework.ext.types.IProperty;

import org.apache.commons.collections.CollectionUtils;

public class LdapUser extends User implements ILdapUser {
    private Long ldapServerId;
    private String userSearchBaseDn;
    private String idAttributeName;

    /**
     * Transient, so Java serialization skips it; a deserialized instance has null here, and
     * getLdapGroupIds then returns an empty set.
     */
    private transient Set<LdapGroup> ldapGroups;
    /** List of optional properties for this class. */
    @SuppressWarnings("hiding")
    private static final Collection<IProperty<?>> propertyIds;
    static {
        // Copying into a new list keeps the add below from touching User.propertyIds; the result
        // is then wrapped read-only so callers cannot change the shared list.
        Collection<IProperty<?>> properties = new ArrayList<>(User.propertyIds);
        // add the properties unique for this class
        properties.add(PropertyConstants.LDAP_USER_LDAP_SERVER_ID_PROPERTY);
        propertyIds = Collections.unmodifiableCollection(properties);
    }
    private static final long serialVersionUID = 1L;
    
    public static final String TYPE_ID = LdapUser.class.getSimpleName();

    public Long getLdapServerId() {
        return ldapServerId;
    }
    
    public void setLdapServerId(Long ldapServerId) {
        this.ldapServerId = ldapServerId;
    }

    public String getUserSearchBaseDn() {
        return userSearchBaseDn;
    }
    
    public void setUserSearchBaseDn(String userSearchBaseDn) {
        this.userSearchBaseDn = userSearchBaseDn;
    }

    public String getIdAttributeName() {
        return idAttributeName;
    }

    public void setIdAttributeName(String idAttributeName) {
        this.idAttributeName = idAttributeName;
    }

    @Override
    public String getType() {
        return TYPE_ID;
    }
    
    public Set<LdapGroup> getLdapGroups() {
        return ldapGroups;
    }
    
    public void setLdapGroups(Set<LdapGroup> ldapGroups) {
        this.ldapGroups = ldapGroups;
    }

    @Override
    public Collection<IProperty<?>> getPropertyIds() {
        return propertyIds;
    }
    
    /** @return a set of resource IDs of related LDAP groups */
    public Set<Long> getLdapGroupIds() {
        // Both null and empty group sets give the immutable empty set, so callers need no null
        // check but must not add to the result.
        if (CollectionUtils.isEmpty(ldapGroups)) {
            return Collections.emptySet();
        }
        // A group whose resource id is missing or repeated adds at most one entry, so the set can
        // be smaller than the group set.
        HashSet<Long> ids = new HashSet<Long>();
        for (LdapGroup group : ldapGroups) {
            ids.add(group.getResourceId());
        }
        return ids;
    }
}
