package com.samsung.solution.app.jacs.central.business.syncthru6.getrecords;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for PaperType.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 * <p>
 * 
 * <pre>
 * &lt;simpleType name="PaperType">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="Transparency"/>
 *     &lt;enumeration value="Envelop"/>
 *     &lt;enumeration value="Stationery"/>
 *     &lt;enumeration value="Unknown"/>
 *     &lt;enumeration value="Not Supported"/>
 *     &lt;enumeration value="Others"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 * 
 */
@XmlType(name = "PaperType")
@XmlEnum
public enum PaperType {

    @XmlEnumValue("Transparency")
    TRANSPARENCY("Transparency"),
    /**
     * ENVELOP is spelled as in the XML value "Envelop". Changing the string would break the
     * mapping of existing documents.
     */
    @XmlEnumValue("Envelop")
    ENVELOP("Envelop"),
    @XmlEnumValue("Stationery")
    STATIONERY("Stationery"),
    @XmlEnumValue("Unknown")
    UNKNOWN("Unknown"),
    @XmlEnumValue("Not Supported")
    NOT_SUPPORTED("Not Supported"),
    @XmlEnumValue("Others")
    OTHERS("Others");
    private final String value;

    PaperType(String v) {
	value = v;
    }

    public String value() {
	return value;
    }

    /**
     * An unlisted or null value throws IllegalArgumentException and is not mapped to OTHERS.
     */
    public static PaperType fromValue(String v) {
	for (PaperType c : PaperType.values()) {
	    if (c.value.equals(v)) {
		return c;
	    }
	}
	throw new IllegalArgumentException(v);
    }

}
