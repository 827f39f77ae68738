/* Stand-in for the platform API type net.xoaframework.solutionplatform.ldap.LdapAction (the host platform is not available): members the project calls. */
package net.xoaframework.solutionplatform.ldap;

import org.springframework.ldap.core.ContextSource;

/**
 * Work done against an LDAP server through a context source bound with the server's
 * credentials, see {@link LdapUtil#executeAuthenticated}.
 *
 * @param <T> result type
 */
public interface LdapAction<T> {

    T run(ContextSource contextSource);
}
