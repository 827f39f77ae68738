/*
 * Routes each authentication by the concrete type of the loaded user: a LocalUser goes to the
 * local delegate, an LdapUser to the LDAP delegate, and any other type is rejected with
 * BadCredentialsException. Both delegates are supplied through the constructor, and this class
 * makes no credential check of its own.
 */
package com.samsung.solution.app.usermgt.central.business.aa.localldap;

import com.samsung.solution.app.usermgt.central.business.InternalAuthenticationProvider;
import com.samsung.solution.app.usermgt.central.localapi.model.LdapUser;
import com.samsung.solution.app.usermgt.central.localapi.model.LocalUser;

import org.springframework.security.authentication.BadCredentialsException;
import org.springframework.security.authentication.UsernamePasswordAuthenticationToken;
import org.springframework.security.core.Authentication;
import org.springframework.security.core.AuthenticationException;
import org.springframework.security.core.userdetails.UserDetails;

public class LocalLdapAuthenticationProvider implements InternalAuthenticationProvider 
{

	private final InternalAuthenticationProvider localAuthenticationProvider;
	private final InternalAuthenticationProvider ldapAuthenticationProvider;

	public LocalLdapAuthenticationProvider(InternalAuthenticationProvider localAuthenticationProvider, 
			InternalAuthenticationProvider ldapAuthenticationProvider) {

		super();

		this.localAuthenticationProvider = localAuthenticationProvider;
		this.ldapAuthenticationProvider = ldapAuthenticationProvider;
	}

	@Override
	public void authenticate( UserDetails user,	Authentication authentication) throws AuthenticationException 
	{
		// Success is signalled only by returning without an exception, because authenticate
		// returns nothing.
		if (user instanceof LocalUser) 
		{
			localAuthenticationProvider.authenticate(user, authentication) ;
		} 
		else if (user instanceof LdapUser) 
		{
			ldapAuthenticationProvider.authenticate(user, authentication) ;
		}
		else
		{
			throw new BadCredentialsException("invalid format");
		}
	}
	
	@Override
	public boolean supports(Class<?> authentication)  {
		// isAssignableFrom also accepts subclasses of UsernamePasswordAuthenticationToken, while
		// other token classes are refused.
		return (UsernamePasswordAuthenticationToken.class.isAssignableFrom(authentication));
	}	

}
