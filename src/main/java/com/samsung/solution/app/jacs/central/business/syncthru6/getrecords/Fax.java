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
 *         &lt;element name="Direction" type="{http://www.samsung.com/JACS}FaxDirectionType"/>
 *         &lt;element name="Destination" type="{http://www.samsung.com/JACS}DestinationType"/>
 *         &lt;element name="PaperSize" type="{http://www.samsung.com/JACS}PaperSizeType"/>
 *         &lt;element name="PaperType" type="{http://www.samsung.com/JACS}PaperType"/>
 *         &lt;element name="Color" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="Email" type="{http://www.w3.org/2001/XMLSchema}string" maxOccurs="unbounded" minOccurs="0"/>
 *         &lt;element name="FaxNumber" type="{http://www.w3.org/2001/XMLSchema}string" maxOccurs="unbounded" minOccurs="0"/>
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
    "direction",
    "destination",
    "paperSize",
    "paperType",
    "color",
    "email",
    "faxNumber"
})
@XmlRootElement(name = "Fax")
public class Fax {

    // propOrder fixes the element order from UserLogin to FaxNumber; every element field must be
    // listed there or JAXB rejects the class. required = true only shapes the schema: a null field
    // is not reported, its element is just left out when marshalled.
    @XmlElement(name = "UserLogin", required = true)
    protected String userLogin;
    @XmlElement(name = "UserType", required = true)
    protected UserType userType;
    @XmlElement(name = "UserGroup", required = true)
    protected String userGroup;
    @XmlElement(name = "JobName", required = true)
    protected String jobName;
    // Keeps the date-time as written, including a missing time zone; toGregorianCalendar then
    // falls back to the default zone.
    @XmlElement(name = "EndTime", required = true)
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar endTime;
    // Count and unit come as one element: the text is the amount, kept as a string, and the Unit
    // attribute says what it counts.
    @XmlElement(name = "Amount", required = true)
    protected Fax.Amount amount;
    @XmlElement(name = "JobStatus", required = true)
    protected JobStatusType jobStatus;
    @XmlElement(name = "Direction", required = true)
    protected FaxDirectionType direction;
    @XmlElement(name = "Destination", required = true)
    protected DestinationType destination;
    @XmlElement(name = "PaperSize", required = true)
    protected PaperSizeType paperSize;
    @XmlElement(name = "PaperType", required = true)
    protected PaperType paperType;
    // Unlike Print, the fax color is plain text (Mono, Color, Gray, ...).
    @XmlElement(name = "Color", required = true)
    protected String color;
    // Email and FaxNumber may repeat or be absent; both lists stay null until an element is read
    // or the getter is first called.
    @XmlElement(name = "Email")
    protected List<String> email;
    @XmlElement(name = "FaxNumber")
    protected List<String> faxNumber;
    // An attribute, so it stays outside propOrder. xs:unsignedInt reaches 4294967295, above
    // Integer.MAX_VALUE 2147483647, which is why a long holds it.
    @XmlAttribute(name = "Index", required = true)
    @XmlSchemaType(name = "unsignedInt")
    protected long index;

    /**
     * Gets the value of the userLogin property.
     */
    public String getUserLogin() {
        return userLogin;
    }

    /**
     * Sets the value of the userLogin property.
     */
    public void setUserLogin(String value) {
        this.userLogin = value;
    }

    /**
     * Gets the value of the userType property.
     */
    public UserType getUserType() {
        return userType;
    }

    /**
     * Sets the value of the userType property.
     */
    public void setUserType(UserType value) {
        this.userType = value;
    }

    /**
     * Gets the value of the userGroup property.
     */
    public String getUserGroup() {
        return userGroup;
    }

    /**
     * Sets the value of the userGroup property.
     */
    public void setUserGroup(String value) {
        this.userGroup = value;
    }

    /**
     * Gets the value of the jobName property.
     */
    public String getJobName() {
        return jobName;
    }

    /**
     * Sets the value of the jobName property.
     */
    public void setJobName(String value) {
        this.jobName = value;
    }

    /**
     * Gets the value of the endTime property.
     */
    public XMLGregorianCalendar getEndTime() {
        return endTime;
    }

    /**
     * Sets the value of the endTime property.
     */
    public void setEndTime(XMLGregorianCalendar value) {
        this.endTime = value;
    }

    /**
     * Gets the value of the amount property.
     */
    public Fax.Amount getAmount() {
        // Null when no Amount element was read.
        return amount;
    }

    /**
     * Sets the value of the amount property.
     */
    public void setAmount(Fax.Amount value) {
        this.amount = value;
    }

    /**
     * Gets the value of the jobStatus property.
     */
    public JobStatusType getJobStatus() {
        return jobStatus;
    }

    /**
     * Sets the value of the jobStatus property.
     */
    public void setJobStatus(JobStatusType value) {
        this.jobStatus = value;
    }

    /**
     * Gets the value of the direction property.
     */
    public FaxDirectionType getDirection() {
        return direction;
    }

    /**
     * Sets the value of the direction property.
     */
    public void setDirection(FaxDirectionType value) {
        this.direction = value;
    }

    /**
     * Gets the value of the destination property.
     */
    public DestinationType getDestination() {
        return destination;
    }

    /**
     * Sets the value of the destination property.
     */
    public void setDestination(DestinationType value) {
        this.destination = value;
    }

    /**
     * Gets the value of the paperSize property.
     */
    public PaperSizeType getPaperSize() {
        return paperSize;
    }

    /**
     * Sets the value of the paperSize property.
     */
    public void setPaperSize(PaperSizeType value) {
        this.paperSize = value;
    }

    /**
     * Gets the value of the paperType property.
     */
    public PaperType getPaperType() {
        return paperType;
    }

    /**
     * Sets the value of the paperType property.
     */
    public void setPaperType(PaperType value) {
        this.paperType = value;
    }

    /**
     * Gets the value of the color property.
     */
    public String getColor() {
        return color;
    }

    /**
     * Sets the value of the color property.
     */
    public void setColor(String value) {
        this.color = value;
    }

    /**
     * Gets the value of the email property.
     *
     * <p>This accessor method returns a reference to the live list, not a snapshot. Therefore any
     * modification you make to the returned list will be present inside the JAXB object. This is
     * why there is not a <CODE>set</CODE> method for the email property.
     */
    public List<String> getEmail() {
        // Created on demand so the getter never returns null; an empty list writes no Email
        // elements.
        if (email == null) {
            email = new ArrayList<String>();
        }
        return this.email;
    }

    /**
     * Gets the value of the faxNumber property (live list, see {@link #getEmail()}).
     */
    public List<String> getFaxNumber() {
        // Same lazy creation as getEmail(); numbers are added through the returned list.
        if (faxNumber == null) {
            faxNumber = new ArrayList<String>();
        }
        return this.faxNumber;
    }

    /**
     * Gets the value of the index property.
     */
    public long getIndex() {
        return index;
    }

    /**
     * Sets the value of the index property.
     */
    public void setIndex(long value) {
        // Takes any long; values below 0 or above 4294967295 are not rejected here.
        this.index = value;
    }


    /**
     * <p>Java class for anonymous complex type.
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
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "value"
    })
    public static class Amount {

        // With @XmlValue the class may hold only attributes besides this value, so Amount cannot
        // gain child elements. It is static so JAXB can create it without an enclosing Fax.
        @XmlValue
        protected String value;
        // Required by the schema; a null unit leaves the attribute out when marshalled.
        @XmlAttribute(name = "Unit", required = true)
        protected UnitType unit;

        /**
         * Gets the value of the value property.
         */
        public String getValue() {
            // The raw element text; parse it before arithmetic.
            return value;
        }

        /**
         * Sets the value of the value property.
         */
        public void setValue(String value) {
            this.value = value;
        }

        /**
         * Gets the value of the unit property.
         */
        public UnitType getUnit() {
            return unit;
        }

        /**
         * Sets the value of the unit property.
         */
        public void setUnit(UnitType value) {
            this.unit = value;
        }

    }

}
