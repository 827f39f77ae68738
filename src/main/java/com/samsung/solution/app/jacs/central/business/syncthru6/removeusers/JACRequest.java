package com.samsung.solution.app.jacs.central.business.syncthru6.removeusers;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * JACS Request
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
 *         &lt;element name="Users" type="{}Users"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "users" })
@XmlRootElement(name = "JACRequest")
public class JACRequest {

	// The one required child; the JACRequest root wraps a single Users element.
	@XmlElement(name = "Users", required = true)
	protected Users users;

	/**
	 * Gets the value of the users property.
	 * 
	 * @return possible object is {@link Users }
	 * 
	 */
	public Users getUsers() {
		// Null until set or unmarshalled.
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
