package com.samsung.solution.app.jacs.central.business.syncthru6.nonhddgetrecords;

import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * 
 * The toner usage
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
 *         &lt;element name="C" type="{http://www.w3.org/2001/XMLSchema}integer"/>
 *         &lt;element name="M" type="{http://www.w3.org/2001/XMLSchema}integer"/>
 *         &lt;element name="Y" type="{http://www.w3.org/2001/XMLSchema}integer"/>
 *         &lt;element name="K" type="{http://www.w3.org/2001/XMLSchema}integer"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "c", "m", "y", "k" })
@XmlRootElement(name = "TonerUsage")
public class TonerUsage {

	// Each of the four components is a required unbounded integer; propOrder fixes the output
	// order as C, M, Y, K to match the schema sequence.
	@XmlElement(name = "C", required = true)
	protected BigInteger c;
	// Null only if the element was missing and no validation ran; otherwise holds the M element's
	// integer.
	@XmlElement(name = "M", required = true)
	protected BigInteger m;
	// Same rules as c and m: required by the schema, BigInteger, written third.
	@XmlElement(name = "Y", required = true)
	protected BigInteger y;
	// Written last in propOrder; moving it breaks the schema sequence order.
	@XmlElement(name = "K", required = true)
	protected BigInteger k;

	/**
	 * Gets the value of the c property.
	 * 
	 * @return possible object is {@link BigInteger }
	 * 
	 */
	public BigInteger getC() {
		return c;
	}

	/**
	 * Sets the value of the c property.
	 * 
	 * @param value
	 *            allowed object is {@link BigInteger }
	 * 
	 */
	public void setC(BigInteger value) {
		this.c = value;
	}

	/**
	 * Gets the value of the m property.
	 * 
	 * @return possible object is {@link BigInteger }
	 * 
	 */
	public BigInteger getM() {
		return m;
	}

	/**
	 * Sets the value of the m property.
	 * 
	 * @param value
	 *            allowed object is {@link BigInteger }
	 * 
	 */
	public void setM(BigInteger value) {
		this.m = value;
	}

	/**
	 * Gets the value of the y property.
	 * 
	 * @return possible object is {@link BigInteger }
	 * 
	 */
	public BigInteger getY() {
		return y;
	}

	/**
	 * Sets the value of the y property.
	 * 
	 * @param value
	 *            allowed object is {@link BigInteger }
	 * 
	 */
	public void setY(BigInteger value) {
		this.y = value;
	}

	/**
	 * Gets the value of the k property.
	 * 
	 * @return possible object is {@link BigInteger }
	 * 
	 */
	public BigInteger getK() {
		return k;
	}

	/**
	 * Sets the value of the k property.
	 * 
	 * @param value
	 *            allowed object is {@link BigInteger }
	 * 
	 */
	public void setK(BigInteger value) {
		this.k = value;
	}

}
