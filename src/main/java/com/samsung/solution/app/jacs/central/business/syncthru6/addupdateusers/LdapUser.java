package com.samsung.solution.app.jacs.central.business.syncthru6.addupdateusers;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Children are written in the order Login, URL, Group, Email, Permissions; reordering propOrder
 * changes the output.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "login", "url", "group", "email",	"permissions" })
@XmlRootElement(name = "LdapUser")
public class LdapUser {

	@XmlElement(name = "Login", required = true)
	protected String login;
	// Element name is upper case URL, so the accessors are getURL and setURL rather than following
	// the field name.
	@XmlElement(name = "URL", required = true)
	protected LdapUrl url;
	// Group is a plain name string here, not the Group class from the groups package.
	@XmlElement(name = "Group", required = true)
	protected String group;
	@XmlElement(name = "Email", required = true)
	protected String email;
	// Same Permissions type as this package's; it is distinct from the groups package type of that
	// name.
	@XmlElement(name = "Permissions", required = true)
	protected Permissions permissions;

	/**
	 * Gets the value of the login property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getLogin() {
		return login;
	}

	/**
	 * Sets the value of the login property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setLogin(String value) {
		this.login = value;
	}

	/**
	 * Gets the value of the url property.
	 * 
	 * @return possible object is {@link LdapUrl }
	 * 
	 */
	public LdapUrl getURL() {
		return url;
	}

	/**
	 * Sets the value of the url property.
	 * 
	 * @param value
	 *            allowed object is {@link LdapUrl }
	 * 
	 */
	public void setURL(LdapUrl value) {
		this.url = value;
	}

	/**
	 * Gets the value of the group property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getGroup() {
		return group;
	}

	/**
	 * Sets the value of the group property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setGroup(String value) {
		this.group = value;
	}

	/**
	 * Gets the value of the email property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getEmail() {
		return email;
	}

	/**
	 * Sets the value of the email property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setEmail(String value) {
		this.email = value;
	}

	/**
	 * Gets the value of the permissions property.
	 * 
	 * @return possible object is {@link Permissions }
	 * 
	 */
	public Permissions getPermissions() {
		return permissions;
	}

	/**
	 * Sets the value of the permissions property.
	 * 
	 * @param value
	 *            allowed object is {@link Permissions }
	 * 
	 */
	public void setPermissions(Permissions value) {
		this.permissions = value;
	}

}
