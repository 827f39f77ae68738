/*
 * Resolves a login string to user details for LDAP authentication. The part after the
 * managed-domain prefix is parsed according to the configured account-id format into an account,
 * an optional domain and an optional server address. Any domain or server the user supplies is
 * checked against the single configured LDAP authentication server before the account is looked up
 * in the user DAO. The nested parameter class's parsing factories return null on malformed input,
 * so the caller can try another format and finally fall back to treating the whole string as the
 * account. The string overload validates the login, then delegates to the overload that takes a
 * managed domain id and server settings.
 */
package com.samsung.solution.app.usermgt.central.business.aa.ldap;

import com.samsung.solution.app.usermgt.central.business.aa.BaseUserDetailsService;
import com.samsung.solution.app.usermgt.central.business.util.ConfigurationHelper;
import com.samsung.solution.app.usermgt.central.localapi.ILdapUserManagementService;
import com.samsung.solution.app.usermgt.central.localapi.IUserManagementService;
import com.samsung.solution.app.usermgt.central.localapi.dao.IUserDao;
import com.samsung.solution.app.usermgt.central.localapi.model.User;

import net.xoaframework.aa.AaManager;
import net.xoaframework.ext.types.ILdapServerSettings;
import net.xoaframework.ext.types.PropertyImpl;
import net.xoaframework.listing.IListingManagerService;

import org.apache.commons.lang.StringUtils;
import org.osgi.service.log.LogService;
import org.springframework.dao.DataAccessException;
import org.springframework.security.authentication.BadCredentialsException;
import org.springframework.security.core.userdetails.UserDetails;
import org.springframework.security.core.userdetails.UsernameNotFoundException;
import org.springframework.transaction.annotation.Transactional;

/**
 * User detail service developed for an LDAP authenticator.
 * 
 */
public class LdapUserDetailsService extends BaseUserDetailsService implements ILdapUserDetailsService {
    private final IUserDao userDao;
    private final ILdapUserManagementService ldapUserManagementService;
    private final IUserManagementService userManagementService;

    /**
     * Account, domain and LDAP server address parsed from a login string.
     */
    public static class LdapUserAccountParameters {
        private String account;
        private String domain;
        private String ldapServerAddress;

        /**
         * Splits on backslash with the domain first, so "CORP\jdoe" gives domain "CORP" and
         * account "jdoe". Returns null unless there are exactly two parts; StringUtils.split
         * merges adjacent separators and drops a leading one, so "\jdoe" yields one part and
         * "a\b\c" yields three, and both return null.
         */
        public static LdapUserAccountParameters fromDomainAndAccount(String accountIdString) {
            final String[] credentials = StringUtils.split(accountIdString, '\\');

            if (credentials == null
                || credentials.length != 2
                || StringUtils.isEmpty(credentials[0])
                || StringUtils.isEmpty(credentials[1])) {
                return null;
            }

            final LdapUserAccountParameters newParameters = new LdapUserAccountParameters();
            newParameters.account = credentials[1];
            newParameters.domain = credentials[0];

            return newParameters;
        }

        public static LdapUserAccountParameters fromAccountAndServerId(String accountIdString) {
            final String[] credentials = StringUtils.split(accountIdString, '@');

            if (credentials == null
                || credentials.length != 2
                || StringUtils.isEmpty(credentials[0])
                || StringUtils.isEmpty(credentials[1])) {
                return null;
            }

            final LdapUserAccountParameters newParameters = new LdapUserAccountParameters();
            newParameters.account = credentials[0];
            newParameters.ldapServerAddress = credentials[1];

            return newParameters;
        }

        /**
         * This is the last-resort parse: the whole string becomes the account and domain and
         * server stay null, so the caller's domain and server match checks are both skipped.
         */
        static LdapUserAccountParameters fromAccountOnly(String accountIdString) {
            final LdapUserAccountParameters newParameters = new LdapUserAccountParameters();
            newParameters.account = accountIdString;

            return newParameters;
        }

        public String getDomain() {
            return this.domain;
        }

        public void setDomain(final String domain) {
            this.domain = domain;
        }

        public String getLdapServerAddress() {
            return this.ldapServerAddress;
        }

        public void setLdapServerAddress(final String ldapServerAddress) {
            this.ldapServerAddress = ldapServerAddress;
        }

        public String getAccount() {
            return this.account;
        }

        public void setAccount(final String account) {
            this.account = account;
        }
    }

    // ------------------------------------------------------------------------

    public LdapUserDetailsService(final IUserDao userDao,
                                  final ILdapUserManagementService ldapUserManagementService,
                                  final IUserManagementService userManagementService,
                                  final LogService logService,
                                  final AaManager aaManager,
                                  final IListingManagerService listingManagerService) {
        super(logService, aaManager, listingManagerService);
        this.userDao = userDao;
        this.ldapUserManagementService = ldapUserManagementService;
        this.userManagementService = userManagementService;
    }

    @Override
    @Transactional
    public UserDetails loadUserByUsername(final String loginString)
        throws UsernameNotFoundException, DataAccessException {

        // The managed domain id comes from the prefix before the first backslash and is passed
        // through unchanged to the second overload.
        final Long managedDomainId = getManagedDomainResourceId(loginString);
        // The login must contain a backslash, or index 1 does not exist. The limit of 2 keeps any
        // further backslashes in the remainder, so "MD\CORP\jdoe" leaves "CORP\jdoe" for the
        // domain parser.
        final String accountId = loginString.split("\\\\", 2)[1];
        final String ldapIdFormat = ConfigurationHelper.getLdapAccountIdFormat();

        LdapUserAccountParameters accountParameters;
        // In this mode the '@' form is tried first, so "jdoe@host1" is read as account and server,
        // and only if that fails is the backslash form tried.
        if ("LDAP_ID_FORMAT_DOMAIN_AND_SERVER".equals(ldapIdFormat)) {
            /* first try as account@server, then domain\account */
            accountParameters = LdapUserAccountParameters.fromAccountAndServerId(accountId);
            if (accountParameters == null) {
                accountParameters = LdapUserAccountParameters.fromDomainAndAccount(accountId);
            }
        } else if ("LDAP_ID_FORMAT_DOMAIN_ONLY".equals(ldapIdFormat)) {
            accountParameters = LdapUserAccountParameters.fromDomainAndAccount(accountId);
        } else if (ldapIdFormat == null || "LDAP_ID_FORMAT_AT_SERVER_ONLY".equals(ldapIdFormat)) {
            accountParameters = LdapUserAccountParameters.fromAccountAndServerId(accountId);
        } else {
            // An unrecognised format value fails outright instead of falling through to the
            // account-only parse.
            throw new IllegalStateException("Unknown ID format");
        }

        // Reached when the selected parser rejected the input; for example, "jdoe" under the
        // domain-only format becomes account "jdoe" with no domain.
        if (accountParameters == null) {
            accountParameters = LdapUserAccountParameters.fromAccountOnly(accountId);
        }

        ILdapServerSettings ldapServerSettings = null;
        // A missing configured server id and an id that finds no server both end in the "invalid
        // ldap" failure below.
        final Long ldapServerId = ConfigurationHelper.getLdapAuthenticationServerId();
        if (ldapServerId != null) {
            ldapServerSettings = this.ldapUserManagementService.getLdapServerById(ldapServerId);
        }

        // Does the LDAP server exist
        if (ldapServerSettings == null) {
            throw new UsernameNotFoundException("invalid ldap");
        }

        // Does LDAP server address is provided and not match the configured LDAP server address
        if (accountParameters.getLdapServerAddress() != null
            && !accountParameters.getLdapServerAddress().equals(ldapServerSettings.getServerAddress())) {
            throw new UsernameNotFoundException("invalid username");
        }

        // Does LDAP Domain is provided and not match the configured LDAP Domain
        final String domain = (String) ldapServerSettings.getPropertyValue(new PropertyImpl("domain"));
        // If the server has no "domain" property, the domain read here is null, so any
        // user-supplied domain mismatches and is rejected.
        if (accountParameters.getDomain() != null && !accountParameters.getDomain().equals(domain)) {
            throw new UsernameNotFoundException("invalid username");
        }

        return loadUserByUsername(managedDomainId, accountParameters.getAccount(), ldapServerSettings);
    }

    @Override
    @Transactional
    public UserDetails loadUserByUsername(final Long managedDomainId,
                                          final String accountId,
                                          final ILdapServerSettings settings)
        throws UsernameNotFoundException, DataAccessException {

        User intUser;

        // The default managed domain is looked up without a managed-domain filter; every other
        // domain is queried with its id as well.
        if (getDefaultManagedDomain().getResourceId().equals(managedDomainId)) {
            intUser = this.userDao.getLdapUser(accountId, settings.getResourceId());
        } else {
            intUser = this.userDao.getLdapUserWithManagedDomain(managedDomainId, accountId, settings.getResourceId());
        }

        if (intUser == null) {
            logService.log(LogService.LOG_DEBUG, "LdapUser with account='"
                + accountId + "' not found in server with id=" + settings.getResourceId());
        }

        if (intUser == null) {
            // An unknown account raises BadCredentialsException here, not the
            // UsernameNotFoundException used for the earlier format and server mismatches.
            throw new BadCredentialsException("user not found");
        }

        return fillUserDetails(intUser);
    }
}
