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
 * <p>
 * Java class for anonymous complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="UserLogin" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="1" maxOccurs="1" />
 *         &lt;element name="UserType" type="{}UserType" minOccurs="1" maxOccurs="1" />
 *         &lt;element name="UserGroup" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="1" maxOccurs="1" />
 *         &lt;element name="JobName" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="1" maxOccurs="1" />
 *         &lt;element name="EndTime" type="{http://www.w3.org/2001/XMLSchema}dateTime" minOccurs="1" maxOccurs="1" />
 *         &lt;element name="Amount" minOccurs="1" maxOccurs="1">
 *           &lt;complexType>
 *             &lt;simpleContent>
 *               &lt;extension base="&lt;http://www.w3.org/2001/XMLSchema>string">
 *                 &lt;attribute name="Unit" use="required" type="{}UnitType" />
 *               &lt;/extension>
 *             &lt;/simpleContent>
 *           &lt;/complexType>
 *         &lt;/element>
 *         &lt;element name="JobStatus" type="{}JobStatusType" minOccurs="1" maxOccurs="1" />
 *         &lt;element name="MediaPath" type="{}MediaPathType" minOccurs="1" maxOccurs="1" />
 *         &lt;element name="PaperSize" type="{}PaperSizeType" minOccurs="1" maxOccurs="1" />
 *         &lt;element name="PaperType" type="{}PaperType" minOccurs="1" maxOccurs="1" />
 *         &lt;element name="Color" minOccurs="1" maxOccurs="1">
 *           &lt;complexType>
 *             &lt;complexContent>
 *               &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *                 &lt;all>
 *                   &lt;element name="Black" type="{http://www.w3.org/2001/XMLSchema}positiveInteger" minOccurs="1" maxOccurs="1" />
 *                   &lt;element name="Cyan" type="{http://www.w3.org/2001/XMLSchema}positiveInteger" minOccurs="1" maxOccurs="1" />
 *                   &lt;element name="Magenta" type="{http://www.w3.org/2001/XMLSchema}positiveInteger" minOccurs="1" maxOccurs="1" />
 *                   &lt;element name="Yellow" type="{http://www.w3.org/2001/XMLSchema}positiveInteger" minOccurs="1" maxOccurs="1" />
 *                 &lt;/all>
 *                 &lt;attribute name="Mode" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
 *               &lt;/restriction>
 *             &lt;/complexContent>
 *           &lt;/complexType>
 *         &lt;/element>
 *         &lt;element name="Staples" type="{http://www.w3.org/2001/XMLSchema}positiveInteger" minOccurs="0" maxOccurs="1" />
 *         &lt;element name="Finishers" type="{http://www.w3.org/2001/XMLSchema}positiveInteger" minOccurs="0" maxOccurs="1" />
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
@XmlType(name = "", propOrder = { "userLogin", "userType", "userGroup", "jobName", "endTime", "amount", "jobStatus", "mediaPath", "paperSize", "paperType", "color", "staples", "finishers" })
@XmlRootElement(name = "Copy")
public class Copy {

    // The element order on output follows propOrder, not the order of the fields. Adding or
    // renaming a field means updating propOrder as well, or the JAXBContext fails to build.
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
    // The amount is kept as a string, so its numeric form and meaning depend on the unit attribute
    // and are not checked here.
    @XmlElement(name = "Amount", required = true)
    protected Copy.Amount amount;
    @XmlElement(name = "JobStatus", required = true)
    protected JobStatusType jobStatus;
    @XmlElement(name = "MediaPath", required = true)
    protected MediaPathType mediaPath;
    @XmlElement(name = "PaperSize", required = true)
    protected PaperSizeType paperSize;
    @XmlElement(name = "PaperType", required = true)
    protected PaperType paperType;
    // The color counts are held in an xs:all group, so Black, Cyan, Magenta and Yellow may come in
    // any order inside Color.
    @XmlElement(name = "Color", required = true)
    protected Copy.Color color;
    // Staples and Finishers are optional. A null value leaves the element out, while any value
    // that is present should be 1 or more.
    @XmlElement(name = "Staples")
    protected BigInteger staples;
    @XmlElement(name = "Finishers")
    protected BigInteger finishers;
    // An unsignedInt runs from 0 to 4294967295, which does not fit in a Java int, so a long is
    // used. Negative values and values above that maximum are not rejected by the setter.
    @XmlAttribute(name = "Index", required = true)
    @XmlSchemaType(name = "unsignedInt")
    protected long index;

    /**
     * Gets the value of the userLogin property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getUserLogin() {
	return userLogin;
    }

    /**
     * Sets the value of the userLogin property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setUserLogin(String value) {
	this.userLogin = value;
    }

    /**
     * Gets the value of the userType property.
     * 
     * @return possible object is {@link UserType }
     * 
     */
    public UserType getUserType() {
	return userType;
    }

    /**
     * Sets the value of the userType property.
     * 
     * @param value
     *            allowed object is {@link UserType }
     * 
     */
    public void setUserType(UserType value) {
	this.userType = value;
    }

    /**
     * Gets the value of the userGroup property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getUserGroup() {
	return userGroup;
    }

    /**
     * Sets the value of the userGroup property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setUserGroup(String value) {
	this.userGroup = value;
    }

    /**
     * Gets the value of the jobName property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getJobName() {
	return jobName;
    }

    /**
     * Sets the value of the jobName property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setJobName(String value) {
	this.jobName = value;
    }

    /**
     * Gets the value of the endTime property.
     * 
     * @return possible object is {@link XMLGregorianCalendar }
     * 
     */
    public XMLGregorianCalendar getEndTime() {
	return endTime;
    }

    /**
     * Sets the value of the endTime property.
     * 
     * @param value
     *            allowed object is {@link XMLGregorianCalendar }
     * 
     */
    public void setEndTime(XMLGregorianCalendar value) {
	// The calendar object is stored by reference. Changing it after the call also changes this
	// record.
	this.endTime = value;
    }

    /**
     * Gets the value of the amount property.
     * 
     * @return possible object is {@link Copy.Amount }
     * 
     */
    public Copy.Amount getAmount() {
	return amount;
    }

    /**
     * Sets the value of the amount property.
     * 
     * @param value
     *            allowed object is {@link Copy.Amount }
     * 
     */
    public void setAmount(Copy.Amount value) {
	this.amount = value;
    }

    /**
     * Gets the value of the jobStatus property.
     * 
     * @return possible object is {@link JobStatusType }
     * 
     */
    public JobStatusType getJobStatus() {
	return jobStatus;
    }

    /**
     * Sets the value of the jobStatus property.
     * 
     * @param value
     *            allowed object is {@link JobStatusType }
     * 
     */
    public void setJobStatus(JobStatusType value) {
	this.jobStatus = value;
    }

    /**
     * Gets the value of the mediaPath property.
     * 
     * @return possible object is {@link MediaPathType }
     * 
     */
    public MediaPathType getMediaPath() {
	return mediaPath;
    }

    /**
     * Sets the value of the mediaPath property.
     * 
     * @param value
     *            allowed object is {@link MediaPathType }
     * 
     */
    public void setMediaPath(MediaPathType value) {
	this.mediaPath = value;
    }

    /**
     * Gets the value of the paperSize property.
     * 
     * @return possible object is {@link PaperSizeType }
     * 
     */
    public PaperSizeType getPaperSize() {
	return paperSize;
    }

    /**
     * Sets the value of the paperSize property.
     * 
     * @param value
     *            allowed object is {@link PaperSizeType }
     * 
     */
    public void setPaperSize(PaperSizeType value) {
	this.paperSize = value;
    }

    /**
     * Gets the value of the paperType property.
     * 
     * @return possible object is {@link PaperType }
     * 
     */
    public PaperType getPaperType() {
	return paperType;
    }

    /**
     * Sets the value of the paperType property.
     * 
     * @param value
     *            allowed object is {@link PaperType }
     * 
     */
    public void setPaperType(PaperType value) {
	this.paperType = value;
    }

    /**
     * Gets the value of the color property.
     * 
     * @return possible object is {@link Copy.Color }
     * 
     */
    public Copy.Color getColor() {
	return color;
    }

    /**
     * Sets the value of the color property.
     * 
     * @param value
     *            allowed object is {@link Copy.Color }
     * 
     */
    public void setColor(Copy.Color value) {
	this.color = value;
    }

    /**
     * Gets the value of the staples property.
     * 
     * @return possible object is {@link BigInteger }
     * 
     */
    public BigInteger getStaples() {
	return staples;
    }

    /**
     * Sets the value of the staples property.
     * 
     * @param value
     *            allowed object is {@link BigInteger }
     * 
     */
    public void setStaples(BigInteger value) {
	// Passing null removes the optional Staples element from the output.
	this.staples = value;
    }

    /**
     * Gets the value of the finishers property.
     * 
     * @return possible object is {@link BigInteger }
     * 
     */
    public BigInteger getFinishers() {
	return finishers;
    }

    /**
     * Sets the value of the finishers property.
     * 
     * @param value
     *            allowed object is {@link BigInteger }
     * 
     */
    public void setFinishers(BigInteger value) {
	// Passing null removes the optional Finishers element from the output.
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
	// Values from 0 to 4294967295 match the unsignedInt schema type. Anything outside that range
	// can still be stored and marshalled.
	this.index = value;
    }

    /**
     * <p>
     * Java class for anonymous complex type.
     * 
     * <p>
     * The following schema fragment specifies the expected content contained within this class.
     * 
     * <pre>
     * &lt;complexType>
     *   &lt;simpleContent>
     *     &lt;extension base="&lt;http://www.w3.org/2001/XMLSchema>string">
     *       &lt;attribute name="Unit" use="required" type="{}UnitType" />
     *     &lt;/extension>
     *   &lt;/simpleContent>
     * &lt;/complexType>
     * </pre>
     * 
     * 
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = { "value" })
    public static class Amount {

	// XmlValue makes this string the text content of Amount, which allows Unit to be its only
	// attribute. A class that uses XmlValue cannot hold any other element fields.
	@XmlValue
	protected String value;
	// Unit is required by the schema, but a null unit is simply left out on output.
	@XmlAttribute(name = "Unit", required = true)
	protected UnitType unit;

	/**
	 * Gets the value of the value property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getValue() {
	    return value;
	}

	/**
	 * Sets the value of the value property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setValue(String value) {
	    this.value = value;
	}

	/**
	 * Gets the value of the unit property.
	 * 
	 * @return possible object is {@link UnitType }
	 * 
	 */
	public UnitType getUnit() {
	    return unit;
	}

	/**
	 * Sets the value of the unit property.
	 * 
	 * @param value
	 *            allowed object is {@link UnitType }
	 * 
	 */
	public void setUnit(UnitType value) {
	    this.unit = value;
	}

    }

    /**
     * <p>
     * Java class for anonymous complex type.
     * 
     * <p>
     * The following schema fragment specifies the expected content contained within this class.
     * 
     * <pre>
     * &lt;complexType>
     *   &lt;complexContent>
     *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
     *       &lt;all>
     *         &lt;element name="Black" type="{http://www.w3.org/2001/XMLSchema}positiveInteger" minOccurs="1" maxOccurs="1" />
     *         &lt;element name="Cyan" type="{http://www.w3.org/2001/XMLSchema}positiveInteger" minOccurs="1" maxOccurs="1" />
     *         &lt;element name="Magenta" type="{http://www.w3.org/2001/XMLSchema}positiveInteger" minOccurs="1" maxOccurs="1" />
     *         &lt;element name="Yellow" type="{http://www.w3.org/2001/XMLSchema}positiveInteger" minOccurs="1" maxOccurs="1" />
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
    @XmlType(name = "", propOrder = {})
    public static class Color {

	// Each count must be a positiveInteger, so an ink count of zero does not fit the schema, even
	// though the BigInteger field will accept it.
	@XmlElement(name = "Black", required = true)
	protected BigInteger black;
	@XmlElement(name = "Cyan", required = true)
	protected BigInteger cyan;
	@XmlElement(name = "Magenta", required = true)
	protected BigInteger magenta;
	@XmlElement(name = "Yellow", required = true)
	protected BigInteger yellow;
	// Mode is a free string and not an enum, so any text is accepted.
	@XmlAttribute(name = "Mode", required = true)
	protected String mode;

	/**
	 * Gets the value of the black property.
	 * 
	 * @return possible object is {@link BigInteger }
	 * 
	 */
	public BigInteger getBlack() {
	    return black;
	}

	/**
	 * Sets the value of the black property.
	 * 
	 * @param value
	 *            allowed object is {@link BigInteger }
	 * 
	 */
	public void setBlack(BigInteger value) {
	    this.black = value;
	}

	/**
	 * Gets the value of the cyan property.
	 * 
	 * @return possible object is {@link BigInteger }
	 * 
	 */
	public BigInteger getCyan() {
	    return cyan;
	}

	/**
	 * Sets the value of the cyan property.
	 * 
	 * @param value
	 *            allowed object is {@link BigInteger }
	 * 
	 */
	public void setCyan(BigInteger value) {
	    this.cyan = value;
	}

	/**
	 * Gets the value of the magenta property.
	 * 
	 * @return possible object is {@link BigInteger }
	 * 
	 */
	public BigInteger getMagenta() {
	    return magenta;
	}

	/**
	 * Sets the value of the magenta property.
	 * 
	 * @param value
	 *            allowed object is {@link BigInteger }
	 * 
	 */
	public void setMagenta(BigInteger value) {
	    this.magenta = value;
	}

	/**
	 * Gets the value of the yellow property.
	 * 
	 * @return possible object is {@link BigInteger }
	 * 
	 */
	public BigInteger getYellow() {
	    return yellow;
	}

	/**
	 * Sets the value of the yellow property.
	 * 
	 * @param value
	 *            allowed object is {@link BigInteger }
	 * 
	 */
	public void setYellow(BigInteger value) {
	    this.yellow = value;
	}

	/**
	 * Gets the value of the mode property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getMode() {
	    return mode;
	}

	/**
	 * Sets the value of the mode property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setMode(String value) {
	    this.mode = value;
	}

    }

}
