/*
 * Binds the JACResponse root element returned for the URL call: an integer Result, then a Details
 * string, mapped by field access.
 */
package com.samsung.solution.app.jacs.central.business.syncthru6.seturl;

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

    // With no initializer this is 0 on a new object; the defaultValue in the annotation does not
    // set it.
    @XmlElement(name = "Result", defaultValue = "0")
    protected int result;
    // Stays null until set; this class never puts the OK default into the field.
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
