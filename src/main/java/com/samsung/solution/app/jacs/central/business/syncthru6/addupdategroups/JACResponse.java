package com.samsung.solution.app.jacs.central.business.syncthru6.addupdategroups;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Result is written before Details, matching propOrder.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "result", "details" })
@XmlRootElement(name = "JACResponse")
public class JACResponse {

	// A primitive int cannot be null, so a missing Result reads as zero, the same as success under
	// its default of 0.
	@XmlElement(name = "Result", defaultValue = "0")
	protected int result;
	// The default "OK" applies only to an empty element on unmarshal; a missing element leaves
	// null.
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
