/* Stand-in for the platform API type net.xoaframework.solutionplatform.ldap.LdapUtil (the host platform is not available): members the project calls. */
package net.xoaframework.solutionplatform.ldap;

import net.xoaframework.ext.types.ILdapServerSettings;

import org.springframework.security.ldap.DefaultSpringSecurityContextSource;

/**
 * Helpers for talking to a configured LDAP server.
 */
public final class LdapUtil {

    /** Well-known port of LDAP over SSL; a server configured on it is reached with ldaps. */
    private static final int LDAPS_PORT = 636;

    private LdapUtil() {
    }

    /**
     * Builds a ready-to-use context source for the server: URL from address and port, the base DN
     * as root, and the settings' login id and password as the manager bind (anonymous when no login
     * id is set).
     *
     * @throws Exception when the settings do not make a valid context source
     */
    public static DefaultSpringSecurityContextSource createContextSource(ILdapServerSettings settings)
            throws Exception {
        if (settings == null || settings.getServerAddress() == null || settings.getServerAddress().trim().isEmpty()) {
            throw new IllegalArgumentException("LDAP server address is not set");
        }
        String scheme = settings.getPort() == LDAPS_PORT ? "ldaps" : "ldap";
        StringBuilder url = new StringBuilder(scheme).append("://").append(settings.getServerAddress().trim());
        if (settings.getPort() > 0) {
            url.append(':').append(settings.getPort());
        }
        String baseDn = settings.getBaseDn();
        if (baseDn != null && !baseDn.trim().isEmpty()) {
            url.append('/').append(baseDn.trim().replace(" ", "%20"));
        }
        DefaultSpringSecurityContextSource contextSource = new DefaultSpringSecurityContextSource(url.toString());
        String loginId = settings.getLoginId();
        if (loginId != null && !loginId.isEmpty()) {
            contextSource.setUserDn(loginId);
            contextSource.setPassword(settings.getPassword() == null ? "" : settings.getPassword());
        } else {
            contextSource.setAnonymousReadOnly(true);
        }
        contextSource.afterPropertiesSet();
        return contextSource;
    }

    /** Attribute that holds the account id when the settings name none. */
    private static final String DEFAULT_ID_ATTRIBUTE = "uid";

    /**
     * Runs the action with a context source bound with the server settings credentials.
     *
     * @throws Exception when no context source can be made for the settings, or the action fails
     */
    public static <T> T executeAuthenticated(ILdapServerSettings settings, LdapAction<T> action) throws Exception {
        return action.run(createContextSource(settings));
    }

    /**
     * @return the DN under which groups are looked up: the group base DN of the settings, else
     *         their base DN; null when neither is set
     */
    public static String getGroupBaseDn(ILdapServerSettings settings) {
        if (settings == null) {
            return null;
        }
        String groupBaseDn = settings.getGroupBaseDn();
        if (groupBaseDn != null && !groupBaseDn.trim().isEmpty()) {
            return groupBaseDn.trim();
        }
        String baseDn = settings.getBaseDn();
        return baseDn != null && !baseDn.trim().isEmpty() ? baseDn.trim() : null;
    }

    /** @return the attribute holding the account id of users: the one of the settings, else "uid" */
    public static String getIdAttributeName(ILdapServerSettings settings) {
        String name = settings == null ? null : settings.getIdAttributeName();
        return name != null && !name.trim().isEmpty() ? name.trim() : DEFAULT_ID_ATTRIBUTE;
    }

    /** @return the value of the most specific RDN of the name (e.g. "Sales" for "cn=Sales,dc=x"), or null for an empty name */
    public static String getShortDn(javax.naming.ldap.LdapName dn) {
        if (dn == null || dn.size() == 0) {
            return null;
        }
        Object value = dn.getRdn(dn.size() - 1).getValue();
        return value == null ? null : value.toString();
    }

    /** @return the value of the most specific RDN of the DN, or null when it is not a valid DN */
    public static String getShortDn(String dn) {
        if (dn == null) {
            return null;
        }
        try {
            return getShortDn(new javax.naming.ldap.LdapName(dn));
        } catch (javax.naming.InvalidNameException e) {
            return null;
        }
    }
}
