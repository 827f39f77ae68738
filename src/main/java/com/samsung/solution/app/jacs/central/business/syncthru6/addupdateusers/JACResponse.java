package com.samsung.solution.app.jacs.central.business.syncthru6.addupdateusers;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Same shape as the groups response, but a separate class in its own package.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "result", "details" })
@XmlRootElement(name = "JACResponse")
public class JACResponse {

	// Primitive int: a missing Result reads as zero, indistinguishable from an explicit 0.
	@XmlElement(name = "Result", defaultValue = "0")
	protected int result;
	// The default "OK" fills in only an empty element; an absent element leaves null.
	@XmlElement(name = "Details", required = true, defaultValue = "OK")
	protected String details;

	/**
	 * Gets the value of the result property.
	 * 
	 */
	public int getResult() {
		return result;
	}

	/**
	 * Sets the value of the result property.
	 * 
	 */
	public void setResult(int value) {
		this.result = value;
	}

	/**
	 * Gets the value of the details property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getDetails() {
		return details;
	}

	/**
	 * Sets the value of the details property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setDetails(String value) {
		this.details = value;
	}

}
