package com.samsung.solution.app.jacs.central.business.syncthru6.getrecords;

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
 *         &lt;element name="JobRecords" minOccurs="1" maxOccurs="1">
 *           &lt;complexType>
 *             &lt;complexContent>
 *               &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *                 &lt;sequence maxOccurs="unbounded" minOccurs="0">
 *                   &lt;choice>
 *                     &lt;element name="Print" type="{}Print"/>
 *                     &lt;element name="Scan" type="{}Scan"/>
 *                     &lt;element name="Copy" type="{}Copy"/>
 *                     &lt;element name="Fax" type="{}Fax"/>
 *                   &lt;/choice>
 *                 &lt;/sequence>
 *               &lt;/restriction>
 *             &lt;/complexContent>
 *           &lt;/complexType>
 *         &lt;/element>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "result", "details", "jobRecords" })
@XmlRootElement(name = "JACResponse")
public class JACResponse {

    // A primitive int is always written, with 0 used when no value was set. This follows the
    // element order given in propOrder, with result, details and then jobRecords.
    @XmlElement(name = "Result", defaultValue = "0")
    protected int result;
    @XmlElement(name = "Details", required = true, defaultValue = "OK")
    protected String details;
    // JobRecords is required, yet its list may be empty, because the schema allows zero Print,
    // Scan, Copy or Fax entries. A null field omits the whole element.
    @XmlElement(name = "JobRecords", required = true)
    protected JobRecords jobRecords;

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

    /**
     * Gets the value of the jobRecords property.
     * 
     * @return possible object is {@link JobRecords }
     * 
     */
    public JobRecords getJobRecords() {
	return jobRecords;
    }

    /**
     * Sets the value of the jobRecords property.
     * 
     * @param value
     *            allowed object is {@link JobRecords }
     * 
     */
    public void setJobRecords(JobRecords value) {
	// The JobRecords object is stored by reference, so its live list stays shared with the caller.
	this.jobRecords = value;
    }

}
