/* Stand-in for the platform API type net.xoaframework.solutionplatform.ldap.ILdapVerificationService (the host platform is not available): members the project calls. */
package net.xoaframework.solutionplatform.ldap;

import java.util.List;

import net.xoaframework.ext.types.ILdapServerSettings;

/**
 * Checks LDAP server settings against the server.
 */
public interface ILdapVerificationService {

    /**
     * Checks the settings step by step (socket connection, LDAP bind, search).
     *
     * @return the outcome of each step that was run
     */
    List<LdapVerificationResult> validateCommunication(ILdapServerSettings settings);

    /** @return the base DN the server announces (its default naming context). */
    String detectBaseDN(ILdapServerSettings settings);
}
