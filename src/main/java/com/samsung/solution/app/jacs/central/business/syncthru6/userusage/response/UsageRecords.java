/*
 * Splits usage results by account source into a Local element followed by an LDAP element, per
 * propOrder; it only holds the two references.
 */
package com.samsung.solution.app.jacs.central.business.syncthru6.userusage.response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "local",
    "ldap"
})
@XmlRootElement(name = "UsageRecords")
public class UsageRecords {

    // A new instance returns null here until setLocal is called.
    @XmlElement(name = "Local", required = true)
    protected Local local;
    // Bound through the field, so the XML name comes from the annotation, LDAP, not from getLDAP
    // or setLDAP.
    @XmlElement(name = "LDAP", required = true)
    protected LDAP ldap;

    public Local getLocal() {
        return local;
    }

    public void setLocal(Local value) {
        this.local = value;
    }

    public LDAP getLDAP() {
        return ldap;
    }

    public void setLDAP(LDAP value) {
        this.ldap = value;
    }

}
