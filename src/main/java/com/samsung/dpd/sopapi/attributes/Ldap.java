/*
 * Groups LDAP-level settings in a mutable bean: an Enabled flag, a ClearProperties value, the
 * maxLdapServer count and eight values whose names end in Support, seven Integer and one String.
 * Every field is nullable and set on its own through its setter, with no validation or cross-field
 * rule. equals and hashCode each read all eleven fields, so instances work as set members or map
 * keys only while they stay unchanged after insertion.
 */
package com.samsung.dpd.sopapi.attributes;

public class Ldap {

    /**
     * Type of the clearProperties field; its hashCode is Object's identity hash, so a Ldap's hash
     * differs between JVM runs whenever clearProperties is set.
     */
    public enum ClearProperties {
         OTHER,
         UNKNOWN,
         NOT_SUPPORTED,
         IDLE,
         IN_PROGRESS,
         CLEAR_GENERAL,
         CLEAR_SERVERS,
         CLEAR_ALL;
    }


    /**
     * Nullable; equals and hashCode read this and the other fields directly rather than through
     * the getters.
     */
    private Enabled enable;
    private ClearProperties clearProperties;
    /**
     * No range check: null, zero and negative values are stored as given.
     */
    private Integer maxLdapServer;

    private Integer serverUriSupport ;
    private Integer serverRootDirectorySupport;
    private Integer serverAuthenticationTypeSupport;
    private Integer serverLoginNameSupport;
    private Integer serverPasswordSupport;
    private Integer serverConnectionTimeoutSupport;
    private Integer serverMaxSearchResultsSupport;
    /**
     * The only String among the Support fields, so equals uses String.equals here, which is
     * case-sensitive.
     */
    private String serverSearchTypeSupport;

    public Enabled getEnable() {
        return enable;
    }

    public void setEnable(Enabled enable) {
        this.enable = enable;
    }

    public ClearProperties getClearProperties() {
        return clearProperties;
    }

    public void setClearProperties(ClearProperties clearProperties) {
        this.clearProperties = clearProperties;
    }

    public Integer getMaxLdapServer() {
        return maxLdapServer;
    }

    public void setMaxLdapServer(Integer maxLdapServer) {
        this.maxLdapServer = maxLdapServer;
    }

    public Integer getServerUriSupport() {
        return serverUriSupport;
    }

    public void setServerUriSupport(Integer serverUriSupport) {
        this.serverUriSupport = serverUriSupport;
    }

    public Integer getServerRootDirectorySupport() {
        return serverRootDirectorySupport;
    }

    public void setServerRootDirectorySupport(Integer serverRootDirectorySupport) {
        this.serverRootDirectorySupport = serverRootDirectorySupport;
    }

    public Integer getServerAuthenticationTypeSupport() {
        return serverAuthenticationTypeSupport;
    }

    public void setServerAuthenticationTypeSupport(Integer serverAuthenticationTypeSupport) {
        this.serverAuthenticationTypeSupport = serverAuthenticationTypeSupport;
    }

    public Integer getServerLoginNameSupport() {
        return serverLoginNameSupport;
    }

    public void setServerLoginNameSupport(Integer serverLoginNameSupport) {
        this.serverLoginNameSupport = serverLoginNameSupport;
    }

    public Integer getServerPasswordSupport() {
        return serverPasswordSupport;
    }

    public void setServerPasswordSupport(Integer serverPasswordSupport) {
        this.serverPasswordSupport = serverPasswordSupport;
    }

    public Integer getServerConnectionTimeoutSupport() {
        return serverConnectionTimeoutSupport;
    }

    public void setServerConnectionTimeoutSupport(Integer serverConnectionTimeoutSupport) {
        this.serverConnectionTimeoutSupport = serverConnectionTimeoutSupport;
    }

    public Integer getServerMaxSearchResultsSupport() {
        return serverMaxSearchResultsSupport;
    }

    public void setServerMaxSearchResultsSupport(Integer serverMaxSearchResultsSupport) {
        this.serverMaxSearchResultsSupport = serverMaxSearchResultsSupport;
    }

    public String getServerSearchTypeSupport() {
        return serverSearchTypeSupport;
    }

    public void setServerSearchTypeSupport(String serverSearchTypeSupport) {
        this.serverSearchTypeSupport = serverSearchTypeSupport;
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // instanceof rather than getClass, so a subclass instance can equal a Ldap, and a null
        // argument returns false without a separate check.
        if (!(o instanceof Ldap)) return false;

        Ldap ldap = (Ldap) o;

        if (clearProperties != ldap.clearProperties) return false;
        // Compared by reference, like clearProperties; the Integer and String fields below use
        // equals instead, since two distinct Integer objects holding the same value must still
        // match and == on them compares identity.
        if (enable != ldap.enable) return false;
        // Each of these lines treats two nulls as equal and a null against a value as unequal: the
        // ternary calls equals when this side is set, and otherwise checks that the other side is
        // null too.
        if (maxLdapServer != null ? !maxLdapServer.equals(ldap.maxLdapServer) : ldap.maxLdapServer != null)
            return false;
        if (serverAuthenticationTypeSupport != null ? !serverAuthenticationTypeSupport.equals(ldap.serverAuthenticationTypeSupport) : ldap.serverAuthenticationTypeSupport != null)
            return false;
        if (serverConnectionTimeoutSupport != null ? !serverConnectionTimeoutSupport.equals(ldap.serverConnectionTimeoutSupport) : ldap.serverConnectionTimeoutSupport != null)
            return false;
        if (serverLoginNameSupport != null ? !serverLoginNameSupport.equals(ldap.serverLoginNameSupport) : ldap.serverLoginNameSupport != null)
            return false;
        if (serverMaxSearchResultsSupport != null ? !serverMaxSearchResultsSupport.equals(ldap.serverMaxSearchResultsSupport) : ldap.serverMaxSearchResultsSupport != null)
            return false;
        if (serverPasswordSupport != null ? !serverPasswordSupport.equals(ldap.serverPasswordSupport) : ldap.serverPasswordSupport != null)
            return false;
        if (serverRootDirectorySupport != null ? !serverRootDirectorySupport.equals(ldap.serverRootDirectorySupport) : ldap.serverRootDirectorySupport != null)
            return false;
        if (serverSearchTypeSupport != null ? !serverSearchTypeSupport.equals(ldap.serverSearchTypeSupport) : ldap.serverSearchTypeSupport != null)
            return false;
        if (serverUriSupport != null ? !serverUriSupport.equals(ldap.serverUriSupport) : ldap.serverUriSupport != null)
            return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Starts from enable's hash, or 0 when null, instead of a seed of 1, so a Ldap with every
        // field null hashes to 0.
        int result = enable != null ? enable.hashCode() : 0;
        // Each step multiplies by 31 in int arithmetic, which wraps on overflow without error. The
        // field order here differs from equals, but both cover the same eleven fields, which keeps
        // equal objects hashing alike.
        result = 31 * result + (clearProperties != null ? clearProperties.hashCode() : 0);
        result = 31 * result + (maxLdapServer != null ? maxLdapServer.hashCode() : 0);
        result = 31 * result + (serverUriSupport != null ? serverUriSupport.hashCode() : 0);
        result = 31 * result + (serverRootDirectorySupport != null ? serverRootDirectorySupport.hashCode() : 0);
        result = 31 * result + (serverAuthenticationTypeSupport != null ? serverAuthenticationTypeSupport.hashCode() : 0);
        result = 31 * result + (serverLoginNameSupport != null ? serverLoginNameSupport.hashCode() : 0);
        result = 31 * result + (serverPasswordSupport != null ? serverPasswordSupport.hashCode() : 0);
        result = 31 * result + (serverConnectionTimeoutSupport != null ? serverConnectionTimeoutSupport.hashCode() : 0);
        result = 31 * result + (serverMaxSearchResultsSupport != null ? serverMaxSearchResultsSupport.hashCode() : 0);
        result = 31 * result + (serverSearchTypeSupport != null ? serverSearchTypeSupport.hashCode() : 0);
        return result;
    }
}
