package com.samsung.solution.app.jacs.central.business.syncthru6.getrecords;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;
import javax.xml.datatype.XMLGregorianCalendar;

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
 *         &lt;element name="UserLogin" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="UserType" type="{http://www.samsung.com/JACS}UserType"/>
 *         &lt;element name="UserGroup" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="JobName" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="EndTime" type="{http://www.w3.org/2001/XMLSchema}dateTime"/>
 *         &lt;element name="Amount">
 *           &lt;complexType>
 *             &lt;simpleContent>
 *               &lt;extension base="&lt;http://www.w3.org/2001/XMLSchema>string">
 *                 &lt;attribute name="Unit" use="required" type="{http://www.samsung.com/JACS}UnitType" />
 *               &lt;/extension>
 *             &lt;/simpleContent>
 *           &lt;/complexType>
 *         &lt;/element>
 *         &lt;element name="JobStatus" type="{http://www.samsung.com/JACS}JobStatusType"/>
 *         &lt;element name="MediaPath" type="{http://www.samsung.com/JACS}MediaPathType"/>
 *         &lt;element name="Destination" type="{http://www.samsung.com/JACS}DestinationType"/>
 *         &lt;element name="Resolution" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="Color" type="{http://www.samsung.com/JACS}GPS"/>
 *         &lt;element name="Email" type="{http://www.samsung.com/JACS}EMail" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *       &lt;attribute name="Index" use="required" type="{http://www.w3.org/2001/XMLSchema}unsignedInt" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "userLogin",
    "userType",
    "userGroup",
    "jobName",
    "endTime",
    "amount",
    "jobStatus",
    "mediaPath",
    "destination",
    "resolution",
    "color",
    "email"
})
@XmlRootElement(name = "Scan")
public class Scan {

    // With field access, JAXB works on these fields directly, and the element order comes from
    // propOrder above.
    @XmlElement(name = "UserLogin", required = true)
    protected String userLogin;
    @XmlElement(name = "UserType", required = true)
    protected UserType userType;
    @XmlElement(name = "UserGroup", required = true)
    protected String userGroup;
    @XmlElement(name = "JobName", required = true)
    protected String jobName;
    @XmlElement(name = "EndTime", required = true)
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar endTime;
    @XmlElement(name = "Amount", required = true)
    protected Scan.Amount amount;
    @XmlElement(name = "JobStatus", required = true)
    protected JobStatusType jobStatus;
    @XmlElement(name = "MediaPath", required = true)
    protected MediaPathType mediaPath;
    @XmlElement(name = "Destination", required = true)
    protected DestinationType destination;
    @XmlElement(name = "Resolution", required = true)
    protected String resolution;
    // Here Color is a plain String even though the schema names a type for it. Print uses a nested
    // structure instead.
    @XmlElement(name = "Color", required = true)
    protected String color;
    // Email may repeat any number of times, including none. A record with no Email elements leaves
    // the list null until getEmail is called.
    @XmlElement(name = "Email")
    protected List<String> email;
    // The value is held in a long so it can cover the whole unsignedInt range of 0 to 4294967295
    // without overflow.
    @XmlAttribute(name = "Index", required = true)
    @XmlSchemaType(name = "unsignedInt")
    protected long index;

    /**
     * Gets the value of the userLogin property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getUserLogin() {
        return userLogin;
    }

    /**
     * Sets the value of the userLogin property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setUserLogin(String value) {
        this.userLogin = value;
    }

    /**
     * Gets the value of the userType property.
     *
     * @return
     *     possible object is
     *     {@link UserType }
     *
     */
    public UserType getUserType() {
        return userType;
    }

    /**
     * Sets the value of the userType property.
     *
     * @param value
     *     allowed object is
     *     {@link UserType }
     *
     */
    public void setUserType(UserType value) {
        this.userType = value;
    }

    /**
     * Gets the value of the userGroup property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getUserGroup() {
        return userGroup;
    }

    /**
     * Sets the value of the userGroup property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setUserGroup(String value) {
        this.userGroup = value;
    }

    /**
     * Gets the value of the jobName property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getJobName() {
        return jobName;
    }

    /**
     * Sets the value of the jobName property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setJobName(String value) {
        this.jobName = value;
    }

    /**
     * Gets the value of the endTime property.
     *
     * @return
     *     possible object is
     *     {@link XMLGregorianCalendar }
     *
     */
    public XMLGregorianCalendar getEndTime() {
        return endTime;
    }

    /**
     * Sets the value of the endTime property.
     *
     * @param value
     *     allowed object is
     *     {@link XMLGregorianCalendar }
     *
     */
    public void setEndTime(XMLGregorianCalendar value) {
        this.endTime = value;
    }

    /**
     * Gets the value of the amount property.
     *
     * @return
     *     possible object is
     *     {@link Scan.Amount }
     *
     */
    public Scan.Amount getAmount() {
        return amount;
    }

    /**
     * Sets the value of the amount property.
     *
     * @param value
     *     allowed object is
     *     {@link Scan.Amount }
     *
     */
    public void setAmount(Scan.Amount value) {
        this.amount = value;
    }

    /**
     * Gets the value of the jobStatus property.
     *
     * @return
     *     possible object is
     *     {@link JobStatusType }
     *
     */
    public JobStatusType getJobStatus() {
        return jobStatus;
    }

    /**
     * Sets the value of the jobStatus property.
     *
     * @param value
     *     allowed object is
     *     {@link JobStatusType }
     *
     */
    public void setJobStatus(JobStatusType value) {
        this.jobStatus = value;
    }

    /**
     * Gets the value of the mediaPath property.
     *
     * @return
     *     possible object is
     *     {@link MediaPathType }
     *
     */
    public MediaPathType getMediaPath() {
        return mediaPath;
    }

    /**
     * Sets the value of the mediaPath property.
     *
     * @param value
     *     allowed object is
     *     {@link MediaPathType }
     *
     */
    public void setMediaPath(MediaPathType value) {
        this.mediaPath = value;
    }

    /**
     * Gets the value of the destination property.
     *
     * @return
     *     possible object is
     *     {@link DestinationType }
     *
     */
    public DestinationType getDestination() {
        return destination;
    }

    /**
     * Sets the value of the destination property.
     *
     * @param value
     *     allowed object is
     *     {@link DestinationType }
     *
     */
    public void setDestination(DestinationType value) {
        this.destination = value;
    }

    /**
     * Gets the value of the resolution property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getResolution() {
        return resolution;
    }

    /**
     * Sets the value of the resolution property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setResolution(String value) {
        this.resolution = value;
    }

    /**
     * Gets the value of the color property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getColor() {
        return color;
    }

    /**
     * Sets the value of the color property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setColor(String value) {
        this.color = value;
    }

    /**
     * Gets the value of the email property.
     *
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the email property.
     *
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getEmail().add(newItem);
     * </pre>
     *
     *
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link String }
     *
     *
     */
    public List<String> getEmail() {
        // The list is created on first access, so callers never get null. Reading a record with no
        // Email still results in an empty list being stored.
        if (email == null) {
            email = new ArrayList<String>();
        }
        return this.email;
    }

    /**
     * Gets the value of the index property.
     *
     */
    public long getIndex() {
        return index;
    }

    /**
     * Sets the value of the index property.
     *
     */
    public void setIndex(long value) {
        this.index = value;
    }


    /**
     * <p>Java class for anonymous complex type.
     *
     * <p>The following schema fragment specifies the expected content contained within this class.
     *
     * <pre>
     * &lt;complexType>
     *   &lt;simpleContent>
     *     &lt;extension base="&lt;http://www.w3.org/2001/XMLSchema>string">
     *       &lt;attribute name="Unit" use="required" type="{http://www.samsung.com/JACS}UnitType" />
     *     &lt;/extension>
     *   &lt;/simpleContent>
     * &lt;/complexType>
     * </pre>
     *
     *
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "value"
    })
    public static class Amount {

        // The amount is kept as raw text; its meaning depends on the Unit attribute.
        @XmlValue
        protected String value;
        @XmlAttribute(name = "Unit", required = true)
        protected UnitType unit;

        /**
         * Gets the value of the value property.
         *
         * @return
         *     possible object is
         *     {@link String }
         *
         */
        public String getValue() {
            return value;
        }

        /**
         * Sets the value of the value property.
         *
         * @param value
         *     allowed object is
         *     {@link String }
         *
         */
        public void setValue(String value) {
            this.value = value;
        }

        /**
         * Gets the value of the unit property.
         *
         * @return
         *     possible object is
         *     {@link UnitType }
         *
         */
        public UnitType getUnit() {
            return unit;
        }

        /**
         * Sets the value of the unit property.
         *
         * @param value
         *     allowed object is
         *     {@link UnitType }
         *
         */
        public void setUnit(UnitType value) {
            this.unit = value;
        }

    }

}
