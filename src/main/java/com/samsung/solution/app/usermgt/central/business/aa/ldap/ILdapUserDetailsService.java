package com.samsung.solution.app.usermgt.central.business.aa.ldap;

import net.xoaframework.ext.types.ILdapServerSettings;

import org.springframework.dao.DataAccessException;
import org.springframework.security.core.userdetails.UserDetails;
import org.springframework.security.core.userdetails.UserDetailsService;
import org.springframework.security.core.userdetails.UsernameNotFoundException;

/**
 * Used during authentication to find out if username/password is correct and to get user credentials.
 */
public interface ILdapUserDetailsService extends UserDetailsService {

    /**
     * @param managedDomainId
     *            - id of the managed domain
     * @param userId
     *            - full user name (from ldap server)
     * @param ldapServerSettings
     *            - ldap server to which we should connect
     */
    UserDetails loadUserByUsername(Long managedDomainId, String userId, ILdapServerSettings ldapServerSettings)
            throws UsernameNotFoundException, DataAccessException;

}
