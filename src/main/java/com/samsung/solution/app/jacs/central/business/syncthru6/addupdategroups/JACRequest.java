package com.samsung.solution.app.jacs.central.business.syncthru6.addupdategroups;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The root element name is shared with the users request class, so each package needs its own
 * JAXBContext.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "groups" })
@XmlRootElement(name = "JACRequest")
public class JACRequest {

	// Required marks schema intent only; an absent Groups element unmarshals to null.
	@XmlElement(name = "Groups", required = true)
	protected Groups groups;

	/**
	 * Gets the value of the groups property.
	 * 
	 * @return possible object is {@link Groups }
	 * 
	 */
	public Groups getGroups() {
		return groups;
	}

	/**
	 * Sets the value of the groups property.
	 * 
	 * @param value
	 *            allowed object is {@link Groups }
	 * 
	 */
	public void setGroups(Groups value) {
		this.groups = value;
	}

}
