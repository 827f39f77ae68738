/*
 * Paper sizes a Counter can name, each constant paired with the exact text used in the name
 * attribute.
 */
package com.samsung.solution.app.jacs.central.business.syncthru6.nonhddgetrecords;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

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
     * This XML text uses an underscore, while B5-ISO below uses a hyphen; Enum.valueOf fails on
     * either text, so convert with fromValue.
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
     * Without XmlEnumValue, JAXB maps this constant by its name, which matches the text DL.
     */
    DL("DL"),
    @XmlEnumValue("Monarch")
    MONARCH("Monarch"),
    @XmlEnumValue("B5-ISO")
    B_5_ISO("B5-ISO"),
    @XmlEnumValue("Unknown")
    UNKNOWN("Unknown"),
    /**
     * The text contains a space, so it must be matched with that space exactly.
     */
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
     * Scans all constants in turn, comparing with equals; unknown, differently cased or null text
     * throws IllegalArgumentException carrying that text.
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
