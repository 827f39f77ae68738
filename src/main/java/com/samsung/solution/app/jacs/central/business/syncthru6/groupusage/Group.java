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
 *         &lt;element name="Name" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element ref="{http://www.samsung.com/JACS}Counters"/>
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
    "name",
    "counters"
})
@XmlRootElement(name = "Group")
public class Group {

    // Name and Counters are both required by the schema, but a null value is left out of the
    // output rather than rejected.
    @XmlElement(name = "Name", required = true)
    protected String name;
    // Counters is a single wrapper object, and the individual entries live in its list.
    @XmlElement(name = "Counters", required = true)
    protected Counters counters;

    /**
     * Gets the value of the name property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getName() {
        return name;
    }

    /**
     * Sets the value of the name property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setName(String value) {
        this.name = value;
    }

    /**
     * Gets the value of the counters property.
     *
     * @return
     *     possible object is
     *     {@link Counters }
     *
     */
    public Counters getCounters() {
        return counters;
    }

    /**
     * Sets the value of the counters property.
     *
     * @param value
     *     allowed object is
     *     {@link Counters }
     *
     */
    public void setCounters(Counters value) {
        this.counters = value;
    }

}
