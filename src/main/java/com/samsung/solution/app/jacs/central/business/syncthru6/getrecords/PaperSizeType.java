package com.samsung.solution.app.jacs.central.business.syncthru6.getrecords;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for PaperSizeType.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 * <p>
 * 
 * <pre>
 * &lt;simpleType name="PaperSizeType">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="A4"/>
 *     &lt;enumeration value="A3"/>
 *     &lt;enumeration value="Letter"/>
 *     &lt;enumeration value="Legal"/>
 *     &lt;enumeration value="USFolio"/>
 *     &lt;enumeration value="Statement"/>
 *     &lt;enumeration value="Executive"/>
 *     &lt;enumeration value="USPostcard"/>
 *     &lt;enumeration value="IndexCard"/>
 *     &lt;enumeration value="A5"/>
 *     &lt;enumeration value="A6"/>
 *     &lt;enumeration value="B5_JIS"/>
 *     &lt;enumeration value="Com10"/>
 *     &lt;enumeration value="C5"/>
 *     &lt;enumeration value="C6"/>
 *     &lt;enumeration value="DL"/>
 *     &lt;enumeration value="Monarch"/>
 *     &lt;enumeration value="B5-ISO"/>
 *     &lt;enumeration value="Unknown"/>
 *     &lt;enumeration value="Not Supported"/>
 *     &lt;enumeration value="Others"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 * 
 */
@XmlType(name = "PaperSizeType")
@XmlEnum
public enum PaperSizeType {

    @XmlEnumValue("A4")
    A_4("A4"),
    @XmlEnumValue("A3")
    A_3("A3"),
    @XmlEnumValue("Letter")
    LETTER("Letter"),
    @XmlEnumValue("Legal")
    LEGAL("Legal"),
    @XmlEnumValue("USFolio")
    US_FOLIO("USFolio"),
    @XmlEnumValue("Statement")
    STATEMENT("Statement"),
    @XmlEnumValue("Executive")
    EXECUTIVE("Executive"),
    @XmlEnumValue("USPostcard")
    US_POSTCARD("USPostcard"),
    @XmlEnumValue("IndexCard")
    INDEX_CARD("IndexCard"),
    @XmlEnumValue("A5")
    A_5("A5"),
    @XmlEnumValue("A6")
    A_6("A6"),
    /**
     * The XML names are used exactly as written. "B5_JIS" uses an underscore and "B5-ISO" uses a
     * hyphen, so the two are not interchangeable.
     */
    @XmlEnumValue("B5_JIS")
    B_5_JIS("B5_JIS"),
    @XmlEnumValue("Com10")
    COM_10("Com10"),
    @XmlEnumValue("C5")
    C_5("C5"),
    @XmlEnumValue("C6")
    C_6("C6"),
    /**
     * DL matches its XML text as it stands, so it needs no XmlEnumValue.
     */
    DL("DL"),
    @XmlEnumValue("Monarch")
    MONARCH("Monarch"),
    @XmlEnumValue("B5-ISO")
    B_5_ISO("B5-ISO"),
    @XmlEnumValue("Unknown")
    UNKNOWN("Unknown"),
    @XmlEnumValue("Not Supported")
    NOT_SUPPORTED("Not Supported"),
    @XmlEnumValue("Others")
    OTHERS("Others");
    private final String value;

    PaperSizeType(String v) {
	value = v;
    }

    public String value() {
	return value;
    }

    /**
     * The match is exact and case-sensitive. For example, "a4" throws where "A4" returns A_4. A
     * null value also throws.
     */
    public static PaperSizeType fromValue(String v) {
	for (PaperSizeType c : PaperSizeType.values()) {
	    if (c.value.equals(v)) {
		return c;
	    }
	}
	throw new IllegalArgumentException(v);
    }

}
