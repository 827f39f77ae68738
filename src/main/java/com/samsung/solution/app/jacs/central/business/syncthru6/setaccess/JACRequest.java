/*
 * Maps a JACRequest XML root element holding a single required AccessCode child to a plain object,
 * which JAXB marshals and unmarshals by reading and writing the field directly.
 */
package com.samsung.solution.app.jacs.central.business.syncthru6.setaccess;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "accessCode"
})
@XmlRootElement(name = "JACRequest")
public class JACRequest {

    // The setter stores whatever string it is given; nothing in this class enforces the required
    // flag, so null is accepted.
    @XmlElement(name = "AccessCode", required = true)
    protected String accessCode;

    public String getAccessCode() {
        return accessCode;
    }

    public void setAccessCode(String value) {
        this.accessCode = value;
    }

}
