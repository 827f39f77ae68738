/*
 * Turns a login name of the form domain\account into UserDetails inside one transaction. It
 * resolves the managed domain from the full name, then drops the prefix. The rest is parsed
 * according to the configured LDAP account ID format. If that parse yields LDAP parameters, the
 * matching LDAP server is found and the lookup goes to the LDAP details service. Otherwise, stored
 * local and LDAP users with that account name are fetched, a local one is preferred, and the base
 * class fills the details.
 */
package com.samsung.solution.app.usermgt.central.business.aa.localldap;

import com.samsung.solution.app.usermgt.central.business.aa.BaseUserDetailsService;
import com.samsung.solution.app.usermgt.central.business.aa.ldap.ILdapUserDetailsService;
import com.samsung.solution.app.usermgt.central.business.aa.ldap.LdapUserDetailsService.LdapUserAccountParameters;
import com.samsung.solution.app.usermgt.central.business.util.ConfigurationHelper;
import com.samsung.solution.app.usermgt.central.localapi.ILdapUserManagementService;
import com.samsung.solution.app.usermgt.central.localapi.dao.IUserDao;
import com.samsung.solution.app.usermgt.central.localapi.model.LocalUser;
import com.samsung.solution.app.usermgt.central.localapi.model.User;

import java.util.List;

import net.xoaframework.aa.AaManager;
import net.xoaframework.ext.types.ILdapServerSettings;
import net.xoaframework.listing.IListingManagerService;

import org.osgi.service.log.LogService;
import org.springframework.dao.DataAccessException;
import org.springframework.security.authentication.BadCredentialsException;
import org.springframework.security.core.userdetails.UserDetails;
import org.springframework.security.core.userdetails.UserDetailsService;
import org.springframework.security.core.userdetails.UsernameNotFoundException;
import org.springframework.transaction.annotation.Transactional;

public class LocalLdapUserDetailsService extends BaseUserDetailsService implements UserDetailsService 
{
	private final ILdapUserDetailsService ldapUserDetailsService;
	private final ILdapUserManagementService ldapUserManagementService;
	private final IUserDao userDao;

	public LocalLdapUserDetailsService(LogService logService, AaManager aaManager, 
			ILdapUserDetailsService ldapUserDetailsService,	
			ILdapUserManagementService ldapUserManagementService, 
			IUserDao userDao,
			IListingManagerService listingManagerService) 
	{

		super(logService, aaManager, listingManagerService);

		this.ldapUserDetailsService = ldapUserDetailsService;
		this.ldapUserManagementService = ldapUserManagementService;
		this.userDao = userDao;

	}

	@Override
	@Transactional
	public UserDetails loadUserByUsername( String account) throws UsernameNotFoundException, DataAccessException 
	{
		User user = null;

		// The domain ID must come from the full name before the prefix is split off below. The
		// split uses limit 2, so later backslashes stay in the account: corp\a\b leaves a\b.
		Long managedDomainId = getManagedDomainResourceId(account);
		// We have domain name in form of <domain name>\ then the account...
		account = account.split("\\\\", 2)[1];

		String ldapIdFormat = ConfigurationHelper.getLdapAccountIdFormat();

		LdapUserAccountParameters ldapAccountParams;
		// This format tries the server-based parse first and falls back to the domain parse when
		// that returns null.
		if ("LDAP_ID_FORMAT_DOMAIN_AND_SERVER".equals(ldapIdFormat)) 
		{
			ldapAccountParams = LdapUserAccountParameters.fromAccountAndServerId(account);

			if (ldapAccountParams == null) 
			{
				ldapAccountParams = LdapUserAccountParameters.fromDomainAndAccount(account);
			}
		} 
		else if ("LDAP_ID_FORMAT_DOMAIN_ONLY".equals(ldapIdFormat)) 
		{
			ldapAccountParams = LdapUserAccountParameters.fromDomainAndAccount(account);
		} 
		else if ("LDAP_ID_FORMAT_AT_SERVER_ONLY".equals(ldapIdFormat)
				|| ldapIdFormat == null) 
		{
			ldapAccountParams = LdapUserAccountParameters.fromAccountAndServerId(account);
		} 
		else 
		{
			// The configured LDAP ID format is not one of the known ones
			throw new IllegalStateException ("Unknown ID format");
		}

		// Null parameters mean the name did not match the chosen LDAP form, so the name is looked
		// up among stored users instead.
		if (ldapAccountParams != null) 
		{ // is LDAP
			ILdapServerSettings server = null;

			// A server address wins over a domain when both are present. If neither is present,
			// server stays null and the lookup fails below.
			if (ldapAccountParams.getLdapServerAddress() != null) 
			{
				server = ldapUserManagementService.getLdapServerByAddress(ldapAccountParams.getLdapServerAddress());
			} 
			else if (ldapAccountParams.getDomain() != null) 
			{
				server = ldapUserManagementService.getLdapServerByDomain(ldapAccountParams.getDomain());
			}

			if (server == null) 
			{
				throw new UsernameNotFoundException("invalid ldap");
			}

			// The LDAP service receives the stripped account from the parsed parameters, not the
			// full login name.
			return ldapUserDetailsService.loadUserByUsername( managedDomainId, ldapAccountParams.getAccount(), server);
		} 
		else 
		{
			// look up local and LDAP users stored for this account name
			List<User> users = userDao.getLocalAndLdapUsersForAccount(managedDomainId, account);

			if (users != null && !users.isEmpty())
			{
				// With several matches, the first LocalUser wins at once. A second LDAP user met
				// before any local user throws. For example, [ldap A, local B] returns B, but
				// [ldap A, ldap B, local C] throws at B and never reaches C.
				if (users.size() > 1) 
				{
					User ldapUser = null;

					for (User tmp : users) 
					{
						if (tmp instanceof LocalUser) 
						{
							// if any one is LocalUser, return it.
							user = tmp;
							break;
						} 
						else if (ldapUser != null) 
						{
							throw new UsernameNotFoundException ("two ldap users with same account name");
						} 
						else 
						{
							ldapUser = tmp;
						}
					}
					// No local user was found, so the single LDAP user collected in the loop is
					// used.
					if (user == null) 
					{
						user = ldapUser;
					}
				} 
				else 
				{
					// Pick local or LDAP
					user = users.get(0);
				}
			} 
			else 
			{
				// A null or empty result is reported as bad credentials rather than as
				// UsernameNotFoundException.
				throw new BadCredentialsException("user not found");
			}
			// Only this stored-user path goes through the base class's fillUserDetails; the LDAP
			// path returns the LDAP service's result directly.
			return fillUserDetails(user);
		}
	}
}
