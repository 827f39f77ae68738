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
 *         &lt;element ref="{http://www.samsung.com/JACS}GroupList"/>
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
    "groupList"
})
@XmlRootElement(name = "JACRequest")
public class JACRequest {

    // The schema requires exactly one GroupList. A null here leaves it out of the request.
    @XmlElement(name = "GroupList", required = true)
    protected GroupList groupList;

    /**
     * Gets the value of the groupList property.
     *
     * @return
     *     possible object is
     *     {@link GroupList }
     *
     */
    public GroupList getGroupList() {
        return groupList;
    }

    /**
     * Sets the value of the groupList property.
     *
     * @param value
     *     allowed object is
     *     {@link GroupList }
     *
     */
    public void setGroupList(GroupList value) {
        this.groupList = value;
    }

}
