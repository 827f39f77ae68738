/*
 * Immutable credentials that name an account on an LDAP server, with the server referenced by
 * numeric id. Both values are set once in the constructor and only read afterward.
 */
package com.samsung.solution.xoah.targetplatformext.internal.publicapi.customproperties.auth;

public class LdapAuthenticationCredentials implements IAuthenticationCredentials {

    private final long ldapServerId;
    private final String account;

    public LdapAuthenticationCredentials(long ldapServerId, String account) {
        this.ldapServerId = ldapServerId;
        this.account = account;
    }

    public long getLdapServerId() {
        return ldapServerId;
    }

    public String getAccount() {
        return account;
    }
}
