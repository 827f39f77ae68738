package com.samsung.solution.app.jacs.central.business.syncthru6.deleterecords;

import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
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
 *         &lt;element name="JobIndex" type="{http://www.w3.org/2001/XMLSchema}positiveInteger"
 *                   minOccurs="1" maxOccurs="1" />
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "jobIndex" })
@XmlRootElement(name = "JACRequest")
public class JACRequest {

    // A positiveInteger must be at least 1. The setter does not check this, so zero, a negative
    // value or null can still be stored and sent.
    @XmlElement(name = "JobIndex", required = true)
    @XmlSchemaType(name = "positiveInteger")
    protected BigInteger jobIndex;

    /**
     * Gets the value of the jobIndex property.
     * 
     * @return possible object is {@link BigInteger }
     * 
     */
    public BigInteger getJobIndex() {
	return jobIndex;
    }

    /**
     * Sets the value of the jobIndex property.
     * 
     * @param value
     *            allowed object is {@link BigInteger }
     * 
     */
    public void setJobIndex(BigInteger value) {
	// No range check happens here. The positiveInteger rule is enforced only when a schema is
	// attached to the marshaller or the unmarshaller.
	this.jobIndex = value;
    }

}
