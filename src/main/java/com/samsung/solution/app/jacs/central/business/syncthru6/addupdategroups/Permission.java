package com.samsung.solution.app.jacs.central.business.syncthru6.addupdategroups;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Both fields are XML attributes, so propOrder is empty and they carry no element order.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "Permission")
public class Permission {

	/**
	 * An attribute string that matches no enum value is not rejected by default; it unmarshals to
	 * null.
	 */
	@XmlAttribute(name = "name", required = true)
	protected PermissionNameType name;
	/**
	 * The value stays a raw string with no check against the permission name.
	 */
	@XmlAttribute(name = "value", required = true)
	protected String value;

	/**
	 * Gets the value of the name property.
	 * 
	 * @return possible object is {@link PermissionNameType }
	 * 
	 */
	public PermissionNameType getName() {
		return name;
	}

	/**
	 * Sets the value of the name property.
	 * 
	 * @param value
	 *            allowed object is {@link PermissionNameType }
	 * 
	 */
	public void setName(PermissionNameType value) {
		this.name = value;
	}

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

}
