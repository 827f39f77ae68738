/*
 * Extends the basic XOA user details with the password salt, passing every other field through
 * unchanged to the parent constructor.
 */
package com.samsung.solution.app.usermgt.central.business.aa.local;

import com.samsung.solution.app.usermgt.central.business.aa.BasicXoaUserDetails;

import java.util.Collection;

import org.springframework.security.core.GrantedAuthority;

public class LocalXoaUserDetails extends BasicXoaUserDetails {
    private static final long serialVersionUID = 1L;
    private final String passwordSalt;

    public LocalXoaUserDetails(String username,
                               String passwordHash,
                               String passwordSalt,
                               boolean enabled,
                               boolean accountNonExpired,
                               boolean credentialsNonExpired,
                               boolean accountNonLocked,
                               Collection<? extends GrantedAuthority> authorities,
                               Long internalUserId,
                               Long managedDomainResourceId) throws IllegalArgumentException {
        super(username,
                passwordHash,
                enabled,
                accountNonExpired,
                credentialsNonExpired,
                accountNonLocked,
                authorities,
                internalUserId,
                managedDomainResourceId);
        // The salt is stored without a null check and is dereferenced later by equals.
        this.passwordSalt = passwordSalt;
    }

    public String getPasswordSalt() {
        return passwordSalt;
    }

    @Override
    public boolean equals(Object rhs) {
        // Two instances are equal only when the parent's fields match and the salts are equal
        // under case-sensitive String.equals; the salt comparison runs only after the parent check
        // succeeds.
        return super.equals(rhs)
            && this.passwordSalt.equals(((LocalXoaUserDetails) rhs).getPasswordSalt());
    }

    @Override
    public int hashCode() {
        // The hash leaves out the salt, which is consistent with equals because objects equal here
        // are also equal under the parent's equals.
        return super.hashCode();
    }
}
