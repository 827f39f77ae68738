package com.samsung.solution.app.jacs.central.business.syncthru6.nonhddgetrecords;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;


/**
 * <p>Java class for UnitType.
 *
 * <p>Unit of the counters (CountUnit): sheets or impressions.
 *
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;simpleType name="UnitType">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="Sheet"/>
 *     &lt;enumeration value="Impression"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 *
 */
@XmlType(name = "UnitType")
@XmlEnum
public enum UnitType {

    /**
     * The annotation text is what appears in the XML and must match the constructor argument used
     * by fromValue.
     */
    @XmlEnumValue("Sheet")
    SHEET("Sheet"),
    @XmlEnumValue("Impression")
    IMPRESSION("Impression");
    private final String value;

    UnitType(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Exact, case-sensitive match on the XML text; anything else throws.
     */
    public static UnitType fromValue(String v) {
        for (UnitType c: UnitType.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        // No trimming and no case folding. Null or any other spelling throws with the given text
        // as the message.
        throw new IllegalArgumentException(v);
    }

}
