package com.samsung.solution.app.jacs.central.business.syncthru6.isenable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Bound by field, not by getter, so the JAXB names below set the XML shape. propOrder fixes the
 * child order as Result, Details, IsEnable when marshalling.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
        "result",
        "details",
        "isEnable"
})
@XmlRootElement(name = "JACResponse")
public class JACResponse {

    // The schema default of 0 does not make a Java default. An unset int field is 0 anyway and is
    // always written.
    @XmlElement(name = "Result", defaultValue = "0")
    protected int result;
    // required marks Details as mandatory in the schema. A null field is still simply left out
    // when marshalling.
    @XmlElement(name = "Details", required = true, defaultValue = "OK")
    protected String details;
    // A Boolean rather than a boolean, so an absent IsEnable element stays null and is not read as
    // false.
    @XmlElement(name = "IsEnable")
    protected Boolean isEnable;

    /**
     * Gets the value of the result property.
     */
    public int getResult() {
        return result;
    }

    /**
     * Sets the value of the result property.
     */
    public void setResult(int value) {
        this.result = value;
    }

    /**
     * Gets the value of the details property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getDetails() {
        return details;
    }

    /**
     * Sets the value of the details property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setDetails(String value) {
        this.details = value;
    }

    /**
     * Gets the value of the isEnable property.
     *
     * @return possible object is
     * {@link Boolean }
     */
    public Boolean isIsEnable() {
        return isEnable;
    }

    /**
     * Sets the value of the isEnable property.
     *
     * @param value allowed object is
     *              {@link Boolean }
     */
    public void setIsEnable(Boolean value) {
        this.isEnable = value;
    }

}
