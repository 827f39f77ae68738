package com.samsung.solution.app.jacs.central.business.syncthru6.groupusage;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for anonymous complex type.
 *
 * <p>The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="Result" type="{http://www.w3.org/2001/XMLSchema}int" default="0"/>
 *         &lt;element name="Details" type="{http://www.w3.org/2001/XMLSchema}string" default="OK"/>
 *         &lt;element ref="{http://www.samsung.com/JACS}UsageRecords"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "result",
    "details",
    "usageRecords"
})
@XmlRootElement(name = "JACResponse")
public class JACResponse {

    // The int field defaults to 0, so Result is always written even if it was never set.
    @XmlElement(name = "Result", defaultValue = "0")
    protected int result;
    // The default "OK" only takes effect for an empty element while reading. A new instance holds
    // null.
    @XmlElement(name = "Details", required = true, defaultValue = "OK")
    protected String details;
    // The usage data sits below here, in UsageRecords and then Groups.
    @XmlElement(name = "UsageRecords", required = true)
    protected UsageRecords usageRecords;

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
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getDetails() {
        return details;
    }

    /**
     * Sets the value of the details property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setDetails(String value) {
        this.details = value;
    }

    /**
     * Gets the value of the usageRecords property.
     *
     * @return
     *     possible object is
     *     {@link UsageRecords }
     *
     */
    public UsageRecords getUsageRecords() {
        return usageRecords;
    }

    /**
     * Sets the value of the usageRecords property.
     *
     * @param value
     *     allowed object is
     *     {@link UsageRecords }
     *
     */
    public void setUsageRecords(UsageRecords value) {
        this.usageRecords = value;
    }

}
