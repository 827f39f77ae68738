/*
 * Checks an LDAP user's password by binding to that user's own LDAP server, serving as an
 * InternalAuthenticationProvider credential step. authenticate looks up the server settings by the
 * user's ldapServerId through the listing manager. It then builds a context source and a
 * BindAuthenticator, which finds the user through a DN pattern, a filter search on an id
 * attribute, or both, and binds with the account id and the token's credentials. Each
 * configuration problem is logged and reported as an AuthenticationServiceException with one fixed
 * message, while AuthenticationExceptions thrown by the bind keep their own type.
 */
package com.samsung.solution.app.usermgt.central.business.aa.ldap;

import com.samsung.solution.app.usermgt.central.business.InternalAuthenticationProvider;
import com.samsung.solution.app.usermgt.central.localapi.model.LdapUser;

import java.util.List;

import net.xoaframework.ext.types.ILdapServerSettings;
import net.xoaframework.ext.types.IResource;
import net.xoaframework.listing.IListingManagerService;
import net.xoaframework.listing.IListingService;
import net.xoaframework.solutionplatform.ldap.LdapUtil;

import org.apache.commons.lang.StringUtils;
import org.osgi.service.log.LogService;
import org.springframework.security.authentication.AuthenticationServiceException;
import org.springframework.security.authentication.UsernamePasswordAuthenticationToken;
import org.springframework.security.core.Authentication;
import org.springframework.security.core.AuthenticationException;
import org.springframework.security.core.userdetails.UserDetails;
import org.springframework.security.ldap.DefaultSpringSecurityContextSource;
import org.springframework.security.ldap.authentication.BindAuthenticator;
import org.springframework.security.ldap.search.FilterBasedLdapUserSearch;

public class LdapAuthenticationProvider implements InternalAuthenticationProvider {

    /**
     * Every configuration failure carries this same text; the specific cause appears only in the
     * log.
     */
    private static final String INVALID_CONFIGURATION_MSG = "Invalid configuration";

    private final IListingManagerService listingManagerService;
    private final LogService logService;

    public LdapAuthenticationProvider(
            final IListingManagerService listingManagerService,
            final LogService logService) {
        this.listingManagerService = listingManagerService;
        this.logService = logService;
    }

    @Override
    public boolean supports(final Class<?> authentication) {
        return false;
    }

    @Override
    public void authenticate(
            final UserDetails user,
            final Authentication authentication) throws AuthenticationException {
        // Any user that is not an LdapUser is treated as a configuration error, not as bad
        // credentials.
        if (!(user instanceof LdapUser)) {
            this.logService.log(LogService.LOG_ERROR, "not ldap user: " + user);
            throw new AuthenticationServiceException(LdapAuthenticationProvider.INVALID_CONFIGURATION_MSG);
        }

        final LdapUser ldapUser = (LdapUser) user;
        final IListingService<ILdapServerSettings> listingService = this.listingManagerService.getService(ILdapServerSettings.class.getName());
        if (listingService == null) {
            this.logService.log(LogService.LOG_ERROR, "no ILdapServerSettings listing service found");
            throw new AuthenticationServiceException(LdapAuthenticationProvider.INVALID_CONFIGURATION_MSG);
        }

        // Exactly one non-null settings entry must match the user's server id; no match, or
        // several matches, go to the else branch.
        List<ILdapServerSettings> listingByProperty = listingService.getListingByProperty(IResource.IResourcePropertyIds.ResourceId.getId(), ldapUser.getLdapServerId());
        ILdapServerSettings ldapServerSettings;
        if (listingByProperty.size() == 1 && (ldapServerSettings = listingByProperty.get(0)) != null) {

            DefaultSpringSecurityContextSource cs;
            try {
                cs = LdapUtil.createContextSource(ldapServerSettings);
            } catch (final Exception e) {
                this.logService.log(LogService.LOG_ERROR, LdapAuthenticationProvider.INVALID_CONFIGURATION_MSG, e);
                throw new AuthenticationServiceException(LdapAuthenticationProvider.INVALID_CONFIGURATION_MSG);
            }
            final BindAuthenticator ba = new BindAuthenticator(cs);
            final String userBindDn = ldapServerSettings.getUserBindDn();
            if (StringUtils.isNotBlank(userBindDn)) {
                // A non-blank bind DN is used as a DN pattern, which Spring's BindAuthenticator
                // tries before it falls back to the user search.
                ba.setUserDnPatterns(new String[]{userBindDn});
            }

            final String idAttributeNameRaw = ldapUser.getIdAttributeName();
            // A null or empty attribute name falls back to sAMAccountName, giving the filter
            // "(sAMAccountName={0})". A whitespace-only name is kept as it is.
            final String idAttributeName = StringUtils.isNotEmpty(idAttributeNameRaw) ? idAttributeNameRaw : "sAMAccountName";
            String userSearchBaseDn = ldapUser.getUserSearchBaseDn();
            // The base DN is taken from the user first, then from the server settings, and finally
            // from an empty string.
            if (userSearchBaseDn == null) {
                userSearchBaseDn = ldapServerSettings.getUserSearchBaseDn();
                this.logService.log(LogService.LOG_WARNING, "User " + ldapUser.getAccountId() + " haven't base DN. Taking from LDAP server: " + userSearchBaseDn);
            } else {
                this.logService.log(LogService.LOG_DEBUG, "The " + userSearchBaseDn + " Base DN used for User " + ldapUser.getAccountId() + ".");
            }
            if (userSearchBaseDn == null) {
                userSearchBaseDn = "";
                this.logService.log(LogService.LOG_WARNING, "User " + ldapUser.getAccountId() + " haven't base DN. Taking default (empty string).");
            }
            // {0} is filled in and escaped by the user search with the account id of the token
            ba.setUserSearch(new FilterBasedLdapUserSearch(userSearchBaseDn, "(" + idAttributeName + "={0})", cs));
            try {
                // If validation of the authenticator fails, that is reported as a configuration
                // error.
                ba.afterPropertiesSet();
            } catch (final Exception e) {
                this.logService.log(LogService.LOG_ERROR, LdapAuthenticationProvider.INVALID_CONFIGURATION_MSG, e);
                throw new AuthenticationServiceException(LdapAuthenticationProvider.INVALID_CONFIGURATION_MSG);
            }

            // The principal is the user's account id, not the name from the incoming token; the
            // password comes from the incoming token.
            final UsernamePasswordAuthenticationToken internalToken = new UsernamePasswordAuthenticationToken(ldapUser.getAccountId(), authentication.getCredentials());
            internalToken.setDetails(user);
            try {
                ba.authenticate(internalToken);
            } catch (final AuthenticationException e) {
                // Authentication failures such as a rejected bind pass through unchanged, while
                // any other runtime error becomes the configuration error.
                throw e;
            } catch (final RuntimeException e) {
                this.logService.log(LogService.LOG_ERROR, LdapAuthenticationProvider.INVALID_CONFIGURATION_MSG, e);
                throw new AuthenticationServiceException(LdapAuthenticationProvider.INVALID_CONFIGURATION_MSG);
            }
        } else {
            this.logService.log(LogService.LOG_ERROR, "no ILdapServerSettings listing service found for id " + ldapUser.getLdapServerId());
            throw new AuthenticationServiceException(LdapAuthenticationProvider.INVALID_CONFIGURATION_MSG);
        }

    }
}
