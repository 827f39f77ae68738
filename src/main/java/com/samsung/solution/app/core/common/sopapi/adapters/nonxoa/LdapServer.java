package com.samsung.solution.app.core.common.sopapi.adapters.nonxoa;

import java.io.Serializable;

import net.xoaframework.devicemanagement.properties.types.EnabledEnum;

/**
 * Serializable holder for the settings of one LDAP server; every field may be null until it is
 * set.
 */
public class LdapServer implements Serializable 
{
	/**
	 * Changing this value makes earlier serialized forms unreadable.
	 */
	private static final long serialVersionUID = 2128984975327971619L;

	/**
	 * Constant order matters if ordinal values are stored or compared anywhere.
	 */
	public static enum AuthenticationType 
	{
    	ANONYMOUS, SIMPLE, SASL;
    };

    public static enum SearchType 
    {
    	COMMON_NAME, EMAIL_ADDRESS, SURNAME_GIVEN_NAME, CUSTOM;
    };
    
    public static enum MatchedAttribute
    {
    	CN, UID, NOT_SUPPORTED, USER_PRINCIPAL_NAME, S_AM_ACCOUNT_NAME;
    };
   
	/**
	 * Boxed types let null stand for "not set", unlike primitives that default to zero.
	 */
	private Integer index;
	private String uri;
	private Integer port;
	private String rootDirectory;
	private AuthenticationType authenticationType;

	private EnabledEnum enableAppendRoot;
	private String loginName;
	
	/**
	 * Held as a plain string and written out with the object when it is serialized.
	 */
	private String password;
	private Integer connectionTimeout;
	private EnabledEnum enableReferral;
	private Integer maxSearchResults;
	private SearchType searchType;
	/**
	 * Only meaningful in combination with the search type, since CUSTOM is the one constant that
	 * has no fixed attribute of its own.
	 */
	private String customString;
	private EnabledEnum enableTLS;
    /**
     * Kept apart from uri and port so that both server addresses can be held at once.
     */
    private String alternativeURI;
    private Integer alternativePort;
    private String serverBindDN;
	private String loginDomain;
	private String scmSvcLDAPServerFriendlyName;
	
	/**
	 * The NOT_SUPPORTED constant allows a value here even when there is no matching attribute.
	 */
	private MatchedAttribute matchedAttribute;
	
	/**
	 * @return the loginDomain
	 */

	public String getLoginDomain() {
		return loginDomain;
	}
	/**
	 * @param loginDomain the loginDomain to set
	 */
	public void setLoginDomain(String loginDomain) {
		this.loginDomain = loginDomain;
	}
	/**
	 * @return the index
	 */
	public Integer getIndex() {
		return index;
	}
	/**
	 * @param index the index to set
	 */
	public void setIndex(Integer index) {
		this.index = index;
	}
	/**
	 * @return the uri
	 */
	public String getUri() {
		return uri;
	}
	/**
	 * @param uri the uri to set
	 */
	public void setUri(String uri) {
		this.uri = uri;
	}
	/**
	 * @return the port
	 */
	public Integer getPort() {
		return port;
	}
	/**
	 * @param port the port to set
	 */
	public void setPort(Integer port) {
		this.port = port;
	}
	/**
	 * @return the rootDirectory
	 */
	public String getRootDirectory() {
		return rootDirectory;
	}
	/**
	 * @param rootDirectory the rootDirectory to set
	 */
	public void setRootDirectory(String rootDirectory) {
		this.rootDirectory = rootDirectory;
	}
	/**
	 * @return the authenticationType
	 */
	public AuthenticationType getAuthenticationType() {
		return authenticationType;
	}
	/**
	 * @param authenticationType the authenticationType to set
	 */
	public void setAuthenticationType(AuthenticationType authenticationType) {
		this.authenticationType = authenticationType;
	}
	/**
	 * @return the enableAppendRoot
	 */
	public EnabledEnum getEnableAppendRoot() {
		return enableAppendRoot;
	}
	/**
	 * @param enableAppendRoot the enableAppendRoot to set
	 */
	public void setEnableAppendRoot(EnabledEnum enableAppendRoot) {
		this.enableAppendRoot = enableAppendRoot;
	}
	/**
	 * @return the loginName
	 */
	public String getLoginName() {
		return loginName;
	}
	/**
	 * @param loginName the loginName to set
	 */
	public void setLoginName(String loginName) {
		this.loginName = loginName;
	}
	/**
	 * @return the password
	 */
	public String getPassword() {
		return password;
	}
	/**
	 * @param password the password to set
	 */
	public void setPassword(String password) {
		this.password = password;
	}
	/**
	 * @return the connectionTimeout
	 */
	public Integer getConnectionTimeout() {
		return connectionTimeout;
	}
	/**
	 * @param connectionTimeout the connectionTimeout to set
	 */
	public void setConnectionTimeout(Integer connectionTimeout) {
		this.connectionTimeout = connectionTimeout;
	}
	/**
	 * @return the enableReferral
	 */
	public EnabledEnum getEnableReferral() {
		return enableReferral;
	}
	/**
	 * @param enableReferral the enableReferral to set
	 */
	public void setEnableReferral(EnabledEnum enableReferral) {
		this.enableReferral = enableReferral;
	}
	/**
	 * @return the maxSearchResults
	 */
	public Integer getMaxSearchResults() {
		return maxSearchResults;
	}
	/**
	 * @param maxSearchResults the maxSearchResults to set
	 */
	public void setMaxSearchResults(Integer maxSearchResults) {
		this.maxSearchResults = maxSearchResults;
	}
	/**
	 * @return the searchType
	 */
	public SearchType getSearchType() {
		return searchType;
	}
	/**
	 * @param recipientSearchType the recipientSearchType to set
	 */
	public void setSearchType(SearchType recipientSearchType) {
		this.searchType = recipientSearchType;
	}
	/**
	 * @return the customString
	 */
	public String getCustomString() {
		return customString;
	}
	/**
	 * @param customString the customString to set
	 */
	public void setCustomString(String customString) {
		this.customString = customString;
	}
	/**
	 * @return the enableTLS
	 */
	public EnabledEnum getEnableTLS() {
		return enableTLS;
	}
	/**
	 * @param enableTLS the enableTLS to set
	 */
	public void setEnableTLS(EnabledEnum enableTLS) {
		this.enableTLS = enableTLS;
	}
	/**
	 * @return the alternativeURI
	 */
	public String getAlternativeURI() {
		return alternativeURI;
	}
	/**
	 * @param alternativeURI the alternativeURI to set
	 */
	public void setAlternativeURI(String alternativeURI) {
		this.alternativeURI = alternativeURI;
	}
	/**
	 * @return the alternativePort
	 */
	public Integer getAlternativePort() {
		return alternativePort;
	}
	/**
	 * @param alternativePort the alternativePort to set
	 */
	public void setAlternativePort(Integer alternativePort) {
		this.alternativePort = alternativePort;
	}
	/**
	 * @return the serverBindDN
	 */
	public String getServerBindDN() {
		return serverBindDN;
	}
	/**
	 * @param serverBindDN the serverBindDN to set
	 */
	public void setServerBindDN(String serverBindDN) {
		this.serverBindDN = serverBindDN;
	}
	/**
	 * @return the matchedAttribute
	 */
	public MatchedAttribute getMatchedAttribute() {
		return matchedAttribute;
	}
	/**
	 * @param matchedAttribute the matchedAttribute to set
	 */
	public void setMatchedAttribute(MatchedAttribute matchedAttribute) {
		this.matchedAttribute = matchedAttribute;
	}
	public String getScmSvcLDAPServerFriendlyName() {
		return scmSvcLDAPServerFriendlyName;
	}
	public void setScmSvcLDAPServerFriendlyName(String scmSvcLDAPServerFriendlyName) {
		this.scmSvcLDAPServerFriendlyName = scmSvcLDAPServerFriendlyName;
	}
	
	
}
