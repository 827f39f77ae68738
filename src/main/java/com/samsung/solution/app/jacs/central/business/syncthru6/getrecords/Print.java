package com.samsung.solution.app.jacs.central.business.syncthru6.getrecords;

import java.math.BigInteger;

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
 *         &lt;element name="PaperSize" type="{http://www.samsung.com/JACS}PaperSizeType"/>
 *         &lt;element name="PaperType" type="{http://www.samsung.com/JACS}PaperType"/>
 *         &lt;element name="Color">
 *           &lt;complexType>
 *             &lt;complexContent>
 *               &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *                 &lt;all>
 *                   &lt;element name="Black" type="{http://www.w3.org/2001/XMLSchema}integer"/>
 *                   &lt;element name="Cyan" type="{http://www.w3.org/2001/XMLSchema}integer"/>
 *                   &lt;element name="Magenta" type="{http://www.w3.org/2001/XMLSchema}integer"/>
 *                   &lt;element name="Yellow" type="{http://www.w3.org/2001/XMLSchema}integer"/>
 *                 &lt;/all>
 *                 &lt;attribute name="Mode" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
 *               &lt;/restriction>
 *             &lt;/complexContent>
 *           &lt;/complexType>
 *         &lt;/element>
 *         &lt;element name="Staples" type="{http://www.w3.org/2001/XMLSchema}integer" minOccurs="0"/>
 *         &lt;element name="Finishers" type="{http://www.w3.org/2001/XMLSchema}integer" minOccurs="0"/>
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
    "paperSize",
    "paperType",
    "color",
    "staples",
    "finishers"
})
@XmlRootElement(name = "Print")
public class Print {

    // With field access, JAXB reads and writes these fields directly, so the getters and setters
    // below are not called during marshalling or unmarshalling.
    @XmlElement(name = "UserLogin", required = true)
    protected String userLogin;
    @XmlElement(name = "UserType", required = true)
    protected UserType userType;
    @XmlElement(name = "UserGroup", required = true)
    protected String userGroup;
    @XmlElement(name = "JobName", required = true)
    protected String jobName;
    // The dateTime schema type makes JAXB write the full date, time and any timezone the calendar
    // holds.
    @XmlElement(name = "EndTime", required = true)
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar endTime;
    // Amount keeps its text as a String, so no numeric check happens when a record is read.
    @XmlElement(name = "Amount", required = true)
    protected Print.Amount amount;
    @XmlElement(name = "JobStatus", required = true)
    protected JobStatusType jobStatus;
    @XmlElement(name = "MediaPath", required = true)
    protected MediaPathType mediaPath;
    @XmlElement(name = "PaperSize", required = true)
    protected PaperSizeType paperSize;
    @XmlElement(name = "PaperType", required = true)
    protected PaperType paperType;
    // Color is the nested Print.Color type with four counts and a Mode attribute. It differs from
    // Scan, where Color is a plain String.
    @XmlElement(name = "Color", required = true)
    protected Print.Color color;
    // Staples and Finishers are optional. A null value leaves the element out of the output, and a
    // missing element reads back as null.
    @XmlElement(name = "Staples")
    protected BigInteger staples;
    @XmlElement(name = "Finishers")
    protected BigInteger finishers;
    // The attribute is unsignedInt, so a long is used to hold values up to 4294967295, which would
    // overflow an int. Being a primitive, it defaults to 0 and is always written.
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
        // The getters in this class return the stored reference without copying it, so changes to
        // a returned Amount or Color show up in this record.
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
     *     {@link Print.Amount }
     *
     */
    public Print.Amount getAmount() {
        return amount;
    }

    /**
     * Sets the value of the amount property.
     *
     * @param value
     *     allowed object is
     *     {@link Print.Amount }
     *
     */
    public void setAmount(Print.Amount value) {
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
     * Gets the value of the paperSize property.
     *
     * @return
     *     possible object is
     *     {@link PaperSizeType }
     *
     */
    public PaperSizeType getPaperSize() {
        return paperSize;
    }

    /**
     * Sets the value of the paperSize property.
     *
     * @param value
     *     allowed object is
     *     {@link PaperSizeType }
     *
     */
    public void setPaperSize(PaperSizeType value) {
        this.paperSize = value;
    }

    /**
     * Gets the value of the paperType property.
     *
     * @return
     *     possible object is
     *     {@link PaperType }
     *
     */
    public PaperType getPaperType() {
        return paperType;
    }

    /**
     * Sets the value of the paperType property.
     *
     * @param value
     *     allowed object is
     *     {@link PaperType }
     *
     */
    public void setPaperType(PaperType value) {
        this.paperType = value;
    }

    /**
     * Gets the value of the color property.
     *
     * @return
     *     possible object is
     *     {@link Print.Color }
     *
     */
    public Print.Color getColor() {
        return color;
    }

    /**
     * Sets the value of the color property.
     *
     * @param value
     *     allowed object is
     *     {@link Print.Color }
     *
     */
    public void setColor(Print.Color value) {
        this.color = value;
    }

    /**
     * Gets the value of the staples property.
     *
     * @return
     *     possible object is
     *     {@link BigInteger }
     *
     */
    public BigInteger getStaples() {
        return staples;
    }

    /**
     * Sets the value of the staples property.
     *
     * @param value
     *     allowed object is
     *     {@link BigInteger }
     *
     */
    public void setStaples(BigInteger value) {
        this.staples = value;
    }

    /**
     * Gets the value of the finishers property.
     *
     * @return
     *     possible object is
     *     {@link BigInteger }
     *
     */
    public BigInteger getFinishers() {
        return finishers;
    }

    /**
     * Sets the value of the finishers property.
     *
     * @param value
     *     allowed object is
     *     {@link BigInteger }
     *
     */
    public void setFinishers(BigInteger value) {
        this.finishers = value;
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

        // @XmlValue maps this field to the element's text content, so the class cannot also hold
        // child elements.
        @XmlValue
        protected String value;
        // Unit is required by the schema, but JAXB does not enforce that on its own. A null unit
        // is simply left out of the output.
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


    /**
     * <p>Java class for anonymous complex type.
     *
     * <p>The following schema fragment specifies the expected content contained within this class.
     *
     * <pre>
     * &lt;complexType>
     *   &lt;complexContent>
     *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
     *       &lt;all>
     *         &lt;element name="Black" type="{http://www.w3.org/2001/XMLSchema}integer"/>
     *         &lt;element name="Cyan" type="{http://www.w3.org/2001/XMLSchema}integer"/>
     *         &lt;element name="Magenta" type="{http://www.w3.org/2001/XMLSchema}integer"/>
     *         &lt;element name="Yellow" type="{http://www.w3.org/2001/XMLSchema}integer"/>
     *       &lt;/all>
     *       &lt;attribute name="Mode" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
     *     &lt;/restriction>
     *   &lt;/complexContent>
     * &lt;/complexType>
     * </pre>
     *
     *
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {

    })
    public static class Color {

        // The schema uses an all group, so the four counts may appear in any order. That is why
        // the class's propOrder is empty.
        @XmlElement(name = "Black", required = true)
        protected BigInteger black;
        @XmlElement(name = "Cyan", required = true)
        protected BigInteger cyan;
        @XmlElement(name = "Magenta", required = true)
        protected BigInteger magenta;
        @XmlElement(name = "Yellow", required = true)
        protected BigInteger yellow;
        // Mode is free text. No set of allowed values is checked here.
        @XmlAttribute(name = "Mode", required = true)
        protected String mode;

        /**
         * Gets the value of the black property.
         *
         * @return
         *     possible object is
         *     {@link BigInteger }
         *
         */
        public BigInteger getBlack() {
            return black;
        }

        /**
         * Sets the value of the black property.
         *
         * @param value
         *     allowed object is
         *     {@link BigInteger }
         *
         */
        public void setBlack(BigInteger value) {
            this.black = value;
        }

        /**
         * Gets the value of the cyan property.
         *
         * @return
         *     possible object is
         *     {@link BigInteger }
         *
         */
        public BigInteger getCyan() {
            return cyan;
        }

        /**
         * Sets the value of the cyan property.
         *
         * @param value
         *     allowed object is
         *     {@link BigInteger }
         *
         */
        public void setCyan(BigInteger value) {
            this.cyan = value;
        }

        /**
         * Gets the value of the magenta property.
         *
         * @return
         *     possible object is
         *     {@link BigInteger }
         *
         */
        public BigInteger getMagenta() {
            return magenta;
        }

        /**
         * Sets the value of the magenta property.
         *
         * @param value
         *     allowed object is
         *     {@link BigInteger }
         *
         */
        public void setMagenta(BigInteger value) {
            this.magenta = value;
        }

        /**
         * Gets the value of the yellow property.
         *
         * @return
         *     possible object is
         *     {@link BigInteger }
         *
         */
        public BigInteger getYellow() {
            return yellow;
        }

        /**
         * Sets the value of the yellow property.
         *
         * @param value
         *     allowed object is
         *     {@link BigInteger }
         *
         */
        public void setYellow(BigInteger value) {
            this.yellow = value;
        }

        /**
         * Gets the value of the mode property.
         *
         * @return
         *     possible object is
         *     {@link String }
         *
         */
        public String getMode() {
            return mode;
        }

        /**
         * Sets the value of the mode property.
         *
         * @param value
         *     allowed object is
         *     {@link String }
         *
         */
        public void setMode(String value) {
            this.mode = value;
        }

    }

}
