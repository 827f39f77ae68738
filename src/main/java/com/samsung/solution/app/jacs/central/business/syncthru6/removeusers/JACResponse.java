package com.samsung.solution.app.jacs.central.business.syncthru6.removeusers;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * JACS Response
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
 *         &lt;element name="Result" type="{http://www.w3.org/2001/XMLSchema}int" default="0"/>
 *         &lt;element name="Details" type="{http://www.w3.org/2001/XMLSchema}string" default="OK"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "result", "details" })
@XmlRootElement(name = "JACResponse")
public class JACResponse {

	// Primitive int: a missing Result and an explicit 0 both come back as 0.
	@XmlElement(name = "Result", defaultValue = "0")
	protected int result;
	// Declared required with default "OK", yet a new object holds null here until it is set.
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
