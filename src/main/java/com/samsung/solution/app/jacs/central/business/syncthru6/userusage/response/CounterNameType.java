/*
 * Lists the six counter kinds a usage response can report, each tied to the exact string used in
 * XML.
 */
package com.samsung.solution.app.jacs.central.business.syncthru6.userusage.response;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "CounterNameType")
@XmlEnum
public enum CounterNameType {

    @XmlEnumValue("PrintColor")
    PRINT_COLOR("PrintColor"),
    @XmlEnumValue("PrintMono")
    PRINT_MONO("PrintMono"),
    @XmlEnumValue("CopyColor")
    COPY_COLOR("CopyColor"),
    @XmlEnumValue("CopyMono")
    COPY_MONO("CopyMono"),
    @XmlEnumValue("Scan")
    SCAN("Scan"),
    @XmlEnumValue("Fax")
    FAX("Fax");
    /**
     * Holds the XML spelling that fromValue matches against and value() returns.
     */
    private final String value;

    CounterNameType(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Scans every constant and compares strings exactly, so fromValue("Scan") returns SCAN, while
     * "scan" or null matches nothing and throws IllegalArgumentException carrying the input.
     */
    public static CounterNameType fromValue(String v) {
        for (CounterNameType c : CounterNameType.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
