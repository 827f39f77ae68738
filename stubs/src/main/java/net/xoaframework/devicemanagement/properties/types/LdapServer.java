/* Stand-in for the platform API type net.xoaframework.devicemanagement.properties.types.LdapServer (the host platform is not available): members the project calls. */
package net.xoaframework.devicemanagement.properties.types;

import java.io.Serializable;
import java.util.Arrays;

/** One row of a device table property: an immutable value. */
public class LdapServer implements Serializable {

    /** Values of the AuthenticationTypeEnum setting. */
    public enum AuthenticationTypeEnum {
        Anonymous,
        Simple,
        Sasl
    }

    /** Values of the SearchTypeEnum setting. */
    public enum SearchTypeEnum {
        CommonName,
        SurnameGivenName,
        EmailAddress
    }

    private static final long serialVersionUID = 1L;

    private final Integer index;
    private final String uri;
    private final Integer port;
    private final String loginName;
    private final String loginPassword;
    private final String rootDirectory;
    private final AuthenticationTypeEnum authenticationType;
    private final EnabledEnum enableAppendRoot;
    private final Integer connectionTimeout;
    private final EnabledEnum enableReferral;
    private final Integer maxSearchResults;
    private final SearchTypeEnum searchType;

    public LdapServer(Integer index, String uri, Integer port, String loginName, String loginPassword, String rootDirectory, AuthenticationTypeEnum authenticationType, EnabledEnum enableAppendRoot, Integer connectionTimeout, EnabledEnum enableReferral, Integer maxSearchResults, SearchTypeEnum searchType) {
        this.index = index;
        this.uri = uri;
        this.port = port;
        this.loginName = loginName;
        this.loginPassword = loginPassword;
        this.rootDirectory = rootDirectory;
        this.authenticationType = authenticationType;
        this.enableAppendRoot = enableAppendRoot;
        this.connectionTimeout = connectionTimeout;
        this.enableReferral = enableReferral;
        this.maxSearchResults = maxSearchResults;
        this.searchType = searchType;
    }

    public Integer getIndex() {
        return index;
    }

    public String getUri() {
        return uri;
    }

    public Integer getPort() {
        return port;
    }

    public String getLoginName() {
        return loginName;
    }

    public String getLoginPassword() {
        return loginPassword;
    }

    public String getRootDirectory() {
        return rootDirectory;
    }

    public AuthenticationTypeEnum getAuthenticationType() {
        return authenticationType;
    }

    public EnabledEnum getEnableAppendRoot() {
        return enableAppendRoot;
    }

    public Integer getConnectionTimeout() {
        return connectionTimeout;
    }

    public EnabledEnum getEnableReferral() {
        return enableReferral;
    }

    public Integer getMaxSearchResults() {
        return maxSearchResults;
    }

    public SearchTypeEnum getSearchType() {
        return searchType;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        LdapServer that = (LdapServer) o;
        return eq(index, that.index)
                && eq(uri, that.uri)
                && eq(port, that.port)
                && eq(loginName, that.loginName)
                && eq(loginPassword, that.loginPassword)
                && eq(rootDirectory, that.rootDirectory)
                && eq(authenticationType, that.authenticationType)
                && eq(enableAppendRoot, that.enableAppendRoot)
                && eq(connectionTimeout, that.connectionTimeout)
                && eq(enableReferral, that.enableReferral)
                && eq(maxSearchResults, that.maxSearchResults)
                && eq(searchType, that.searchType);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new Object[] {index, uri, port, loginName, loginPassword, rootDirectory, authenticationType, enableAppendRoot, connectionTimeout, enableReferral, maxSearchResults, searchType});
    }

    @Override
    public String toString() {
        return "LdapServer[" + index + ", " + uri + ", " + port + ", " + loginName + ", " + loginPassword + ", " + rootDirectory + ", " + authenticationType + ", " + enableAppendRoot + ", " + connectionTimeout + ", " + enableReferral + ", " + maxSearchResults + ", " + searchType + "]";
    }

    private static boolean eq(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }
}
