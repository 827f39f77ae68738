package com.samsung.solution.app.jacs.central.business.syncthru6.addupdateusers;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Wraps a single Users element.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "users" })
@XmlRootElement(name = "Security")
public class Security {

	// Required is schema intent only; a missing Users element leaves null.
	@XmlElement(name = "Users", required = true)
	protected Users users;

	/**
	 * Gets the value of the users property.
	 * 
	 * @return possible object is {@link Users }
	 * 
	 */
	public Users getUsers() {
		return users;
	}

	/**
	 * Sets the value of the users property.
	 * 
	 * @param value
	 *            allowed object is {@link Users }
	 * 
	 */
	public void setUsers(Users value) {
		this.users = value;
	}

}
