/*
 * Describes one LDAP server entry as a mutable bean of twenty nullable fields for connection,
 * authentication and search settings, with three nested enums typing some of them. Each value is
 * set on its own through its setter, with no validation or link between fields. equals and
 * hashCode read all twenty fields through their getters, including the password, so two entries
 * match only when every field matches. A subclass that overrides a getter changes both results.
 */
package com.samsung.dpd.sopapi.attributes;

public class LdapServer {

    /**
     * Attribute matched on the LDAP server.
     */
    public enum MatchedAttribute {
        CN,
        UID,
        NOT_SUPPORTED,
        USER_PRINCIPAL_NAME,
        S_AM_ACCOUNT_NAME
    }


    /**
     * Authentication types supported by LDAP server.
     */
    public enum AuthenticationType {
        ANONYMOUS, SIMPLE, SASL
    }

    /**
     * Search type supported by LDAP server.
     */
    public enum SearchType {
        COMMON_NAME, EMAIL_ADDRESS, SURNAME_GIVEN_NAME, CUSTOM
    }


    /**
     * Nullable, and no uniqueness is enforced; because index takes part in equals, two otherwise
     * identical entries with different indexes are unequal.
     */
    private Integer index;
    private String uri;
    private Integer port;
    private String rootDirectory;
    private AuthenticationType authenticationType;
    private Enabled enableAppendRoot;
    private String loginName;
    /**
     * Stored as given and included in equals and hashCode, so changing the password changes an
     * entry's hash.
     */
    private String password;
    private Integer connectionTimeout;
    private Enabled enableReferral;
    private Integer maxSearchResults;
    private SearchType searchType;
    private String customString;
    private Enabled enableTLS;
    /**
     * alternativeURI and alternativePort are independent fields; nothing here requires them to be
     * set together or checks the port range.
     */
    private String alternativeURI;
    private Integer alternativePort;
    private String serverBindDN;
    private MatchedAttribute matchedAttribute;
    private String loginDomain;
    private String scmSvcLDAPServerFriendlyName;

    public String getLoginDomain() {
        return loginDomain;
    }

    public void setLoginDomain(String loginDomain) {
        this.loginDomain = loginDomain;
    }

    public Integer getIndex() {
        return index;
    }

    public void setIndex(Integer index) {
        this.index = index;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public Integer getPort() {
        return port;
    }

    public void setPort(Integer port) {
        this.port = port;
    }

    public String getRootDirectory() {
        return rootDirectory;
    }

    public void setRootDirectory(String rootDirectory) {
        this.rootDirectory = rootDirectory;
    }

    public AuthenticationType getAuthenticationType() {
        return authenticationType;
    }

    public void setAuthenticationType(AuthenticationType authenticationType) {
        this.authenticationType = authenticationType;
    }

    public Enabled getEnableAppendRoot() {
        return enableAppendRoot;
    }

    public void setEnableAppendRoot(Enabled enableAppendRoot) {
        this.enableAppendRoot = enableAppendRoot;
    }

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public Integer getConnectionTimeout() {
        return connectionTimeout;
    }

    public void setConnectionTimeout(Integer connectionTimeout) {
        this.connectionTimeout = connectionTimeout;
    }

    public Enabled getEnableReferral() {
        return enableReferral;
    }

    public void setEnableReferral(Enabled enableReferral) {
        this.enableReferral = enableReferral;
    }

    public Integer getMaxSearchResults() {
        return maxSearchResults;
    }

    public void setMaxSearchResults(Integer maxSearchResults) {
        this.maxSearchResults = maxSearchResults;
    }

    public SearchType getSearchType() {
        return searchType;
    }

    public void setSearchType(SearchType searchType) {
        this.searchType = searchType;
    }

    public String getCustomString() {
        return customString;
    }

    public void setCustomString(String customString) {
        this.customString = customString;
    }

    public Enabled getEnableTLS() {
        return enableTLS;
    }

    public void setEnableTLS(Enabled enableTLS) {
        this.enableTLS = enableTLS;
    }

    public String getAlternativeURI() {
        return alternativeURI;
    }

    public void setAlternativeURI(String alternativeURI) {
        this.alternativeURI = alternativeURI;
    }

    public Integer getAlternativePort() {
        return alternativePort;
    }

    public void setAlternativePort(Integer alternativePort) {
        this.alternativePort = alternativePort;
    }

    public String getServerBindDN() {
        return serverBindDN;
    }

    public void setServerBindDN(String serverBindDN) {
        this.serverBindDN = serverBindDN;
    }

    public MatchedAttribute getMatchedAttribute() {
        return matchedAttribute;
    }

    public void setMatchedAttribute(MatchedAttribute matchedAttribute) {
        this.matchedAttribute = matchedAttribute;
    }

    public String getScmSvcLDAPServerFriendlyName() {
        return scmSvcLDAPServerFriendlyName;
    }

    public void setScmSvcLDAPServerFriendlyName(String scmSvcLDAPServerFriendlyName) {
        this.scmSvcLDAPServerFriendlyName = scmSvcLDAPServerFriendlyName;
    }

    @Override
    public boolean equals(final Object other) {
        // instanceof also rejects null, so no separate null or same-object check is needed; a
        // subclass instance can still equal a LdapServer.
        if (!(other instanceof LdapServer))
            return false;
        final LdapServer castOther = (LdapServer)other;
        // Objects.equals treats two nulls as equal and a null against a value as unequal, and the
        // && chain stops at the first differing field, so the listed order only affects how soon a
        // mismatch is found.
        return java.util.Objects.equals(getIndex(), castOther.getIndex())
                && java.util.Objects.equals(getUri(), castOther.getUri())
                && java.util.Objects.equals(getPort(), castOther.getPort())
                && java.util.Objects.equals(getRootDirectory(), castOther.getRootDirectory())
                && java.util.Objects.equals(getAuthenticationType(), castOther.getAuthenticationType())
                && java.util.Objects.equals(getEnableAppendRoot(), castOther.getEnableAppendRoot())
                && java.util.Objects.equals(getLoginName(), castOther.getLoginName())
                && java.util.Objects.equals(getPassword(), castOther.getPassword())
                && java.util.Objects.equals(getConnectionTimeout(), castOther.getConnectionTimeout())
                && java.util.Objects.equals(getEnableReferral(), castOther.getEnableReferral())
                && java.util.Objects.equals(getMaxSearchResults(), castOther.getMaxSearchResults())
                && java.util.Objects.equals(getSearchType(), castOther.getSearchType())
                && java.util.Objects.equals(getCustomString(), castOther.getCustomString())
                && java.util.Objects.equals(getEnableTLS(), castOther.getEnableTLS())
                && java.util.Objects.equals(getAlternativeURI(), castOther.getAlternativeURI())
                && java.util.Objects.equals(getAlternativePort(), castOther.getAlternativePort())
                && java.util.Objects.equals(getServerBindDN(), castOther.getServerBindDN())
                && java.util.Objects.equals(getMatchedAttribute(), castOther.getMatchedAttribute())
                && java.util.Objects.equals(getLoginDomain(), castOther.getLoginDomain())
                && java.util.Objects.equals(getScmSvcLDAPServerFriendlyName(), castOther.getScmSvcLDAPServerFriendlyName());
    }

    /**
     * Lists the same twenty getters as equals, which keeps equal entries hashing alike; adding a
     * field to one method without the other breaks that.
     */
    @Override
    public int hashCode() {
        // Objects.hash wraps the twenty values in a varargs array and applies Arrays.hashCode,
        // which starts from 1 and folds each element as 31 * result + hash, with null counting as
        // 0. It allocates an array on every call, and enum values hash by identity, so results
        // differ between JVM runs.
        return java.util.Objects.hash(getIndex(),
                getUri(),
                getPort(),
                getRootDirectory(),
                getAuthenticationType(),
                getEnableAppendRoot(),
                getLoginName(),
                getPassword(),
                getConnectionTimeout(),
                getEnableReferral(),
                getMaxSearchResults(),
                getSearchType(),
                getCustomString(),
                getEnableTLS(),
                getAlternativeURI(),
                getAlternativePort(),
                getServerBindDN(),
                getMatchedAttribute(),
                getLoginDomain(),
                getScmSvcLDAPServerFriendlyName());
    }

}
