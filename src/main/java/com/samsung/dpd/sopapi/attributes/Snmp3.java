/*
 * Holds a device's SNMPv3 settings as a plain serializable bean. Every field starts null, and each
 * getter returns what its setter last stored, with no validation, defaults or links between
 * fields.
 */
package com.samsung.dpd.sopapi.attributes;

import java.io.Serializable;

/**
 * SNMPv3 settings of a device.
 */
public class Snmp3 implements Serializable {
	/**
	 * Fixed so that serialized instances still read back after compatible field changes. Changing
	 * it makes forms written earlier fail to deserialize.
	 */
	private static final long serialVersionUID = -8467064325286309612L;

	// attributes that can be configured
	private Enabled enabled;
	private String userName;
	/**
	 * Stored as given, with no check of length or form.
	 */
	private String password;
	private AuthAlgorithm authAlgorithm;
	private String privacyPassword;
	private PrivacyAlgorithm privacyAlgorithm;

	/**
	 * NOT_SUPPORTED is a real stored value, so it differs from a null field, which only means
	 * nothing was set.
	 */
	public enum AuthAlgorithm {
		MD5,
		SHA,
		NOT_SUPPORTED
	}

	public enum PrivacyAlgorithm {
		DES,
		AES128,
		AES256,
		NOT_SUPPORTED
	}

	public Enabled getEnabled() { return enabled; }

	public void setEnabled(Enabled enabled) { this.enabled = enabled;}

	public String getUserName() { return userName;}

	public void setUserName(String userName) { this.userName = userName;}

	public String getPassword() { return password;}

	/**
	 * The parameter is named authPass but the value lands in password, which getPassword returns.
	 */
	public void setPassword(String authPass) { this.password = authPass;}

	public AuthAlgorithm getAuthAlgorithm() { return authAlgorithm; }

	public void setAuthAlgorithm(AuthAlgorithm authAlgorithm) { this.authAlgorithm = authAlgorithm; }


	public String getPrivacyPassword() { return privacyPassword;}

	/**
	 * Stored apart from password; setting one never changes the other.
	 */
	public void setPrivacyPassword(String privPass) { this.privacyPassword = privPass;}

	public PrivacyAlgorithm getPrivacyAlgorithm( ) { return privacyAlgorithm; }

	public void setPrivacyAlgorithm(PrivacyAlgorithm privacyAlgorithm) { this.privacyAlgorithm = privacyAlgorithm; }
}
