/*
 * Carries the account, name, email, server id and group DNs found for an LDAP user before import;
 * toString shows only the account and server. Templates sort by account id.
 */
package com.samsung.solution.app.usermgt.central.localapi.model;

import java.util.List;

import javax.annotation.Nonnull;

import org.apache.commons.lang.builder.ToStringBuilder;

/** Simple bean class to use as blueprint for importing an LDAP user. */
public class LdapUserTemplate implements Comparable<LdapUserTemplate> {
    private String accountId;
    private String name;
    private String email;
    private long ldapServerId;
    private List<String> groupDns;
    
    public String getAccountId() {
        return accountId;
    }
    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }
    public String getName() {
        return name;
    }
    public void setName(String name) {
        this.name = name;
    }
    public String getEmail() {
        return email;
    }
    public void setEmail(String email) {
        this.email = email;
    }
    public long getLdapServerId() {
        return ldapServerId;
    }
    public void setLdapServerId(long ldapServerId) {
        this.ldapServerId = ldapServerId;
    }
    public List<String> getGroupDns() {
        return groupDns;
    }
    public void setGroupDns(List<String> dns) {
        this.groupDns = dns;
    }
    
    @Override
    public String toString() {
        return new ToStringBuilder(this)
            .append("account", accountId)
            .append("ldapServer", ldapServerId)
            .toString();
    }
    @Override
    public int compareTo(@Nonnull LdapUserTemplate o) {
        // A template with a null account sorts before any other, even another null one, so two
        // such templates each report -1 against the other.
        if(accountId == null) {
            return -1;   
        }
        // Case-sensitive String order, so "Bob" comes before "alice"; when this account is set,
        // the other's must be set too, or String.compareTo throws.
        return accountId.compareTo(o.accountId);
    }
}
