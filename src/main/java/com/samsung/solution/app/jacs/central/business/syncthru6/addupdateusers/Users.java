package com.samsung.solution.app.jacs.central.business.syncthru6.addupdateusers;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Local is always written before LDAP, following propOrder.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "local", "ldap" })
@XmlRootElement(name = "Users")
public class Users {

	// Marked required, but a missing Local unmarshals to null, so callers must check.
	@XmlElement(name = "Local", required = true)
	protected Local local;
	// Element name is upper case LDAP, so the accessors are getLDAP and setLDAP.
	@XmlElement(name = "LDAP", required = true)
	protected LDAP ldap;

	/**
	 * Gets the value of the local property.
	 * 
	 * @return possible object is {@link Local }
	 * 
	 */
	public Local getLocal() {
		return local;
	}

	/**
	 * Sets the value of the local property.
	 * 
	 * @param value
	 *            allowed object is {@link Local }
	 * 
	 */
	public void setLocal(Local value) {
		this.local = value;
	}

	/**
	 * Gets the value of the ldap property.
	 * 
	 * @return possible object is {@link LDAP }
	 * 
	 */
	public LDAP getLDAP() {
		return ldap;
	}

	/**
	 * Sets the value of the ldap property.
	 * 
	 * @param value
	 *            allowed object is {@link LDAP }
	 * 
	 */
	public void setLDAP(LDAP value) {
		this.ldap = value;
	}

}
