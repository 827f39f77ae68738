package com.samsung.solution.app.jacs.central.business.syncthru6.nonhddgetrecords;

import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * 
 * The recorded data of total number of pages in each destination.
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
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "ScanCounter")
public class ScanCounter {

	/**
	 * Mapped as an XML attribute, not an element, so it comes out as name="..." on the ScanCounter
	 * tag; required is not enforced on unmarshal without validation.
	 */
	@XmlAttribute(name = "name", required = true)
	protected DestinationType name;
	/**
	 * Page count as an attribute; BigInteger because xs:integer is unbounded, and null if the
	 * attribute is missing.
	 */
	@XmlAttribute(name = "value", required = true)
	protected BigInteger value;

	/**
	 * Gets the value of the name property.
	 * 
	 * @return possible object is {@link DestinationType }
	 * 
	 */
	public DestinationType getName() {
		return name;
	}

	/**
	 * Sets the value of the name property.
	 * 
	 * @param value
	 *            allowed object is {@link DestinationType }
	 * 
	 */
	public void setName(DestinationType value) {
		this.name = value;
	}

	/**
	 * Gets the value of the value property.
	 * 
	 * @return possible object is {@link BigInteger }
	 * 
	 */
	public BigInteger getValue() {
		return value;
	}

	/**
	 * Sets the value of the value property.
	 * 
	 * @param value
	 *            allowed object is {@link BigInteger }
	 * 
	 */
	public void setValue(BigInteger value) {
		this.value = value;
	}

}
