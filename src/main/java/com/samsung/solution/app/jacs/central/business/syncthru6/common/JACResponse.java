package com.samsung.solution.app.jacs.central.business.syncthru6.common;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for anonymous complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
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
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "result", "details" })
@XmlRootElement(name = "JACResponse")
public class JACResponse {

    // Result is a primitive int, so a response built in Java without calling setResult is
    // marshalled with 0 and not left out. The defaultValue only fills in the value when an empty
    // Result element is read.
    @XmlElement(name = "Result", defaultValue = "0")
    protected int result;
    // Details is required and yet can be null. JAXB does not check required when marshalling, so a
    // null value is simply left out of the XML and the "OK" default is never written.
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
