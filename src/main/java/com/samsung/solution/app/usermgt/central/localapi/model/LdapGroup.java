package com.samsung.solution.app.usermgt.central.localapi.model;

import org.apache.commons.lang.builder.ToStringBuilder;

/** Represents users groups imported from LDAP servers. */
public class LdapGroup extends Group {
    /** ID of the LDAP server where the group resides. */
    private Long ldapServerId;
    /** Distinguished Name of the group. */
    private String dn;

    /** Group type for LDAP server root group. */
    public static final Long LDAP_SERVER = 4L;
    /** Group type for LDAP groups. */
    public static final Long LDAP_GROUP = 5L;

    public Long getLdapServerId() {
        return ldapServerId;
    }
    
    public void setLdapServerId(Long ldapServerId) {
        this.ldapServerId = ldapServerId;
    }
    
    /** 
        @return string representation of the
           group's distinguished name */
    public String getDn() {
        return dn;
    }

    /** @param dn new distinguished name for the group. */
    public void setDn(String dn) {
        this.dn = dn;
    }
    
    @Override
    public String toString() {
        // Uses the default ToStringStyle, unlike Group, and adds the DN.
        return new ToStringBuilder(this)
            .append("id", getResourceId())
            .append("name", getName())
            .append("dn", dn)
            .toString();
    }
}
