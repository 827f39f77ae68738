package com.samsung.solution.app.jacs.central.business.syncthru6.addupdategroups;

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
 * <p>The permissions (quota limits) of one group.
 *
 * <p>The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="Permission" type="{}Permission" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "permission"
})
@XmlRootElement(name = "Permissions")
public class Permissions {

    // Null until getPermission() is called or a Permission element is read; with no setter,
    // permissions are added through the returned list.
    @XmlElement(name = "Permission")
    protected List<Permission> permission;

    /**
     * Gets the value of the permission property.
     *
     * <p>This accessor method returns a reference to the live list, not a snapshot. Therefore any
     * modification you make to the returned list will be present inside the JAXB object. This is
     * why there is not a <CODE>set</CODE> method for the permission property.
     */
    public List<Permission> getPermission() {
        // The getter never returns null; with no Permission elements the result is an empty list,
        // which marshals as an empty Permissions element.
        if (permission == null) {
            permission = new ArrayList<Permission>();
        }
        return this.permission;
    }

}
