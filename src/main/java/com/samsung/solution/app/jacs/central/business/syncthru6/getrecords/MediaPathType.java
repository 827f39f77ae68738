package com.samsung.solution.app.jacs.central.business.syncthru6.getrecords;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for MediaPathType.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 * <p>
 * 
 * <pre>
 * &lt;simpleType name="MediaPathType">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="Simplex"/>
 *     &lt;enumeration value="Duplex"/>
 *     &lt;enumeration value="Flatbed"/>
 *     &lt;enumeration value="Unknown"/>
 *     &lt;enumeration value="Not Supported"/>
 *     &lt;enumeration value="Others"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 * 
 */
@XmlType(name = "MediaPathType")
@XmlEnum
public enum MediaPathType {

    @XmlEnumValue("Simplex")
    SIMPLEX("Simplex"),
    @XmlEnumValue("Duplex")
    DUPLEX("Duplex"),
    @XmlEnumValue("Flatbed")
    FLATBED("Flatbed"),
    @XmlEnumValue("Unknown")
    UNKNOWN("Unknown"),
    /**
     * The XML value contains a space, so only the exact text "Not Supported" maps to
     * NOT_SUPPORTED.
     */
    @XmlEnumValue("Not Supported")
    NOT_SUPPORTED("Not Supported"),
    @XmlEnumValue("Others")
    OTHERS("Others");
    private final String value;

    MediaPathType(String v) {
	value = v;
    }

    public String value() {
	return value;
    }

    /**
     * The match is exact and case-sensitive. An unknown value, including null, throws
     * IllegalArgumentException and is not mapped to UNKNOWN or OTHERS.
     */
    public static MediaPathType fromValue(String v) {
	for (MediaPathType c : MediaPathType.values()) {
	    if (c.value.equals(v)) {
		return c;
	    }
	}
	throw new IllegalArgumentException(v);
    }

}
