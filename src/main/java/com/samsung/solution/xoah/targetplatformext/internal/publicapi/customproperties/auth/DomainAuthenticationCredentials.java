/*
 * Immutable credentials that name a domain account. The domain is given by numeric id and by name,
 * along with the account name, and all three are fixed at construction and only read afterward.
 */
package com.samsung.solution.xoah.targetplatformext.internal.publicapi.customproperties.auth;

public class DomainAuthenticationCredentials implements IAuthenticationCredentials {

    private final long domainId;
    private final String domainName;
    private final String account;

    public DomainAuthenticationCredentials(long domainId, String domainName, String account) {
        this.domainId = domainId;
        this.domainName = domainName;
        this.account = account;
    }

    public long getDomainId() {
        return domainId;
    }

    public String getDomainName() {
        return domainName;
    }

    public String getAccount() {
        return account;
    }
}
