package com.samsung.solution.app.jacs.central.business.syncthru6.removeusers;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The list of users or groups.
 * <p>
 * Java class for anonymous complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="Local" type="{}Local"/>
 *         &lt;element name="LDAP" type="{}Ldap"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "local", "ldap" })
@XmlRootElement(name = "Users")
public class Users {

	// Both Local and LDAP are required in the schema sequence, Local first; either may still be
	// null if the document leaves it out and no validation runs.
	@XmlElement(name = "Local", required = true)
	protected Local local;
	// The field is lowercase ldap, but the accessors are getLDAP and setLDAP; with FIELD access
	// only the field name must match propOrder.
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
