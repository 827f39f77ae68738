package com.samsung.solution.app.jacs.central.business.syncthru6.geturl;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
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
 *         &lt;element name="AccountWebServerUrl" type="{http://www.w3.org/2001/XMLSchema}anyURI" minOccurs="0"/>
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
    "accountWebServerUrl"
})
@XmlRootElement(name = "JACResponse")
public class JACResponse {

    // defaultValue only applies when the element is present but empty. A new object still has
    // result 0 because of Java's int default.
    @XmlElement(name = "Result", defaultValue = "0")
    protected int result;
    // The default "OK" is not assigned on construction, so details stays null until it is set or
    // read from XML.
    @XmlElement(name = "Details", required = true, defaultValue = "OK")
    protected String details;
    // This element is optional, so a null value leaves it out of the output.
    @XmlElement(name = "AccountWebServerUrl")
    @XmlSchemaType(name = "anyURI")
    protected String accountWebServerUrl;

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
     * Gets the value of the accountWebServerUrl property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getAccountWebServerUrl() {
        return accountWebServerUrl;
    }

    /**
     * Sets the value of the accountWebServerUrl property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setAccountWebServerUrl(String value) {
        this.accountWebServerUrl = value;
    }

}
