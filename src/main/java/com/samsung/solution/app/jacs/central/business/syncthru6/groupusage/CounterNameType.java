package com.samsung.solution.app.jacs.central.business.syncthru6.groupusage;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for CounterNameType.
 *
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;simpleType name="CounterNameType">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="PrintColor"/>
 *     &lt;enumeration value="PrintMono"/>
 *     &lt;enumeration value="CopyColor"/>
 *     &lt;enumeration value="CopyMono"/>
 *     &lt;enumeration value="Scan"/>
 *     &lt;enumeration value="Fax"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 *
 */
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
    private final String value;

    CounterNameType(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * An unknown string throws IllegalArgumentException rather than returning null. A null
     * argument also throws that exception, because no constant matches it.
     */
    public static CounterNameType fromValue(String v) {
        for (CounterNameType c: CounterNameType.values()) {
            // The match is exact and case-sensitive: "printcolor" does not match PRINT_COLOR.
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
