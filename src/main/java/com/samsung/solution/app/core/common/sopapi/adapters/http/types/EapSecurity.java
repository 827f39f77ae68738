/*
 * Serializable bean holding 802.1x EAP settings: the auth method, a credential id and password,
 * and two certificate aliases, one for server validation and one for device validation. Setters
 * store values without validation. Any field not given to a constructor or setter stays null.
 */
package com.samsung.solution.app.core.common.sopapi.adapters.http.types;

import com.samsung.dpd.sopapi.attributes.Link802dot1xAuthMethod;

import java.io.Serializable;

public class EapSecurity implements Serializable {
	private static final long serialVersionUID = -7419963401445778564L;
	
    private Link802dot1xAuthMethod authMethod;
    private String credentialId;
    /**
     * Kept as a plain String, not transient, so default Java serialization writes it together with
     * the other fields.
     */
    private String credentialPw;
    private String serverValidationCertificateAlias;
    private String deviceValidationCertificateAlias;
    
    /**
     * Leaves every field null, including authMethod.
     */
    public EapSecurity() {
    	
    }
    
    /**
     * Sets only the auth method; the credentials and both aliases stay null until their setters
     * are called.
     */
    public EapSecurity(Link802dot1xAuthMethod authMethod) {
    	this.authMethod = authMethod;
    }
    
    public Link802dot1xAuthMethod getAuthMethod() {
        return authMethod;
    }
    
    public void setAuthMethod(Link802dot1xAuthMethod authMethod) {
        this.authMethod = authMethod;
    }
    
    public String getCredentialId() {
        return credentialId;
    }
    
    public void setCredentialId(String credentialId) {
        this.credentialId = credentialId;
    }
    
    public String getCredentialPw() {
        return credentialPw;
    }
    
    public void setCredentialPw(String credentialPw) {
        this.credentialPw = credentialPw;
    }
    
    public String getServerValidationCertificateAlias() {
        return serverValidationCertificateAlias;
    }
    
    public void setServerValidationCertificateAlias(
			String serverValidationCertificateAlias) {
        this.serverValidationCertificateAlias = serverValidationCertificateAlias;
    }
    
    public String getDeviceValidationCertificateAlias() {
        return deviceValidationCertificateAlias;
    }
    
    public void setDeviceValidationCertificateAlias(
			String deviceValidationCertificateAlias) {
        this.deviceValidationCertificateAlias = deviceValidationCertificateAlias;
    }
}
