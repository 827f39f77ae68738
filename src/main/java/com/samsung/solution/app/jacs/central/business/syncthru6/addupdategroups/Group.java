package com.samsung.solution.app.jacs.central.business.syncthru6.addupdategroups;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Fields are bound directly, so renaming a field changes nothing on the wire but breaking the
 * propOrder list does; the element order is Name then Permissions.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "name", "permissions" })
@XmlRootElement(name = "Group")
public class Group {

	// Required only affects schema generation and validation; plain unmarshalling leaves a missing
	// Name as null.
	@XmlElement(name = "Name", required = true)
	protected String name;
	// Permissions is the same package's type, not the one in the users package.
	@XmlElement(name = "Permissions", required = true)
	protected Permissions permissions;

	/**
	 * Gets the value of the name property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getName() {
		return name;
	}

	/**
	 * Sets the value of the name property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setName(String value) {
		this.name = value;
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
