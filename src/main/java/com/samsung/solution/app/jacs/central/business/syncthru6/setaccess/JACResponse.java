/*
 * Binds the JACResponse root element for the access call: an integer Result followed by a Details
 * string, in the order fixed by propOrder. JAXB reads and writes both through the fields.
 */
package com.samsung.solution.app.jacs.central.business.syncthru6.setaccess;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "result",
    "details"
})
@XmlRootElement(name = "JACResponse")
public class JACResponse {

    // The annotation's defaultValue does not assign this field; a new object holds 0 because int
    // fields start at zero.
    @XmlElement(name = "Result", defaultValue = "0")
    protected int result;
    // A new object holds null here, not OK, until it is set or unmarshalled.
    @XmlElement(name = "Details", required = true, defaultValue = "OK")
    protected String details;

    public int getResult() {
        return result;
    }

    public void setResult(int value) {
        this.result = value;
    }

    public String getDetails() {
        return details;
    }

    public void setDetails(String value) {
        this.details = value;
    }

}
