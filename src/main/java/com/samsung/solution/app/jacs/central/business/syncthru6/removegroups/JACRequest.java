package com.samsung.solution.app.jacs.central.business.syncthru6.removegroups;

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
 *         &lt;element name="Groups" type="{}Groups"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "groups" })
@XmlRootElement(name = "JACRequest")
public class JACRequest {

	// The single required child; the request is sent as one Groups element under a JACRequest
	// root.
	@XmlElement(name = "Groups", required = true)
	protected Groups groups;

	/**
	 * Gets the value of the groups property.
	 * 
	 * @return possible object is {@link Groups }
	 * 
	 */
	public Groups getGroups() {
		// Null until set or unmarshalled; marshalling with null leaves the Groups element out.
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
