package com.samsung.solution.app.jacs.central.business.syncthru6.groupusage;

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
 * <p>The names of the groups whose usage is asked for.
 *
 * <p>The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="Name" type="{http://www.w3.org/2001/XMLSchema}string" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "name"
})
@XmlRootElement(name = "GroupList")
public class GroupList {

    // The field stays null until the getter or the unmarshaller fills it. An absent list and an
    // empty list both produce no Name elements.
    @XmlElement(name = "Name")
    protected List<String> name;

    /**
     * Gets the value of the name property.
     *
     * <p>This accessor method returns a reference to the live list, not a snapshot. Therefore any
     * modification you make to the returned list will be present inside the JAXB object. This is
     * why there is not a <CODE>set</CODE> method for the name property.
     */
    public List<String> getName() {
        // The list is created lazily, so callers always get a list and never null, even when no
        // Name was present. Items added to it are marshalled.
        if (name == null) {
            name = new ArrayList<String>();
        }
        return this.name;
    }

}
