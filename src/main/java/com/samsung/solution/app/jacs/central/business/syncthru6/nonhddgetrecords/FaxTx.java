package com.samsung.solution.app.jacs.central.business.syncthru6.nonhddgetrecords;

import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * <p>Java class for anonymous complex type.
 *
 * <p>The recorded totals of sent fax pages.
 *
 * <p>The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="EndTime" type="{http://www.w3.org/2001/XMLSchema}dateTime"/>
 *         &lt;element name="Mono" type="{http://www.w3.org/2001/XMLSchema}integer" minOccurs="0"/>
 *         &lt;element name="Color" type="{http://www.w3.org/2001/XMLSchema}integer" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "endTime",
    "mono",
    "color"
})
@XmlRootElement(name = "FaxTx")
public class FaxTx {

    // The required flag describes the schema only. Nothing in this class stops endTime from
    // staying null.
    @XmlElement(name = "EndTime", required = true)
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar endTime;
    // Mono and Color are optional: null means the element was absent, which is not the same as
    // zero. BigInteger holds any xs:integer. intValue() keeps only the low 32 bits, so 2^32 + 5
    // becomes 5, while intValueExact() throws instead.
    @XmlElement(name = "Mono")
    protected BigInteger mono;
    @XmlElement(name = "Color")
    protected BigInteger color;

    /**
     * Gets the value of the endTime property.
     */
    public XMLGregorianCalendar getEndTime() {
        // This returns the stored calendar itself. XMLGregorianCalendar is mutable, so a caller
        // changing it also changes this record.
        return endTime;
    }

    /**
     * Sets the value of the endTime property.
     */
    public void setEndTime(XMLGregorianCalendar value) {
        this.endTime = value;
    }

    /**
     * Gets the value of the mono property.
     */
    public BigInteger getMono() {
        // Null when the element was absent. Callers must check before doing arithmetic.
        return mono;
    }

    /**
     * Sets the value of the mono property.
     */
    public void setMono(BigInteger value) {
        this.mono = value;
    }

    /**
     * Gets the value of the color property.
     */
    public BigInteger getColor() {
        return color;
    }

    /**
     * Sets the value of the color property.
     */
    public void setColor(BigInteger value) {
        this.color = value;
    }

}
