package com.samsung.solution.app.jacs.central.business.syncthru6.userusage.response;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for anonymous complex type.
 *
 * <p>The usage counters of the LDAP users.
 *
 * <p>The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="LdapUser" type="{}LdapUser" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "ldapUser"
})
@XmlRootElement(name = "LDAP")
public class LDAP {

    // Stays null until accessed or filled by the unmarshaller. A response without LdapUser
    // elements yields an empty list.
    @XmlElement(name = "LdapUser")
    protected List<LdapUser> ldapUser;

    /**
     * Gets the value of the ldapUser property.
     *
     * <p>This accessor method returns a reference to the live list, not a snapshot. Therefore any
     * modification you make to the returned list will be present inside the JAXB object. This is
     * why there is not a <CODE>set</CODE> method for the ldapUser property.
     */
    public List<LdapUser> getLdapUser() {
        // The list is created on first call, so the getter never returns null and always returns
        // the same live list.
        if (ldapUser == null) {
            ldapUser = new ArrayList<LdapUser>();
        }
        return this.ldapUser;
    }

}
