package com.samsung.solution.app.jacs.central.business.syncthru6.addupdateusers;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

// The URL element has attributes and a text value, so it has a class of its own.

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "LdapUrl", propOrder = { "value" })
public class LdapUrl {

	// The text content of the URL element; XmlValue allows no child elements alongside it, only
	// attributes.
	@XmlValue
	protected String value;
	// Optional attribute; it is left out of the output when null.
	@XmlAttribute(name = "userid")
	protected String userid;
	// Carried as a plain attribute in the XML, so it appears in the output text as given.
	@XmlAttribute(name = "password")
	protected String password;

	/**
	 * Gets the value of the value property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getValue() {
		return value;
	}

	/**
	 * Sets the value of the value property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setValue(String value) {
		this.value = value;
	}

	/**
	 * Gets the value of the userid property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getUserid() {
		return userid;
	}

	/**
	 * Sets the value of the userid property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setUserid(String value) {
		this.userid = value;
	}

	/**
	 * Gets the value of the password property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getPassword() {
		return password;
	}

	/**
	 * Sets the value of the password property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setPassword(String value) {
		this.password = value;
	}

}
