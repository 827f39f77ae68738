/*
 * Job kinds a device can report, each constant bound to the exact text used in the XML.
 */
package com.samsung.solution.app.jacs.central.business.syncthru6.jobtypes;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "SupportedJobTypeEnum")
@XmlEnum
public enum SupportedJobTypeEnum {

    @XmlEnumValue("Print")
    PRINT("Print"),
    @XmlEnumValue("Scan")
    SCAN("Scan"),
    @XmlEnumValue("Copy")
    COPY("Copy"),
    @XmlEnumValue("Fax")
    FAX("Fax"),
    @XmlEnumValue("Color")
    COLOR("Color");
    private final String value;

    SupportedJobTypeEnum(String v) {
        value = v;
    }

    /**
     * Returns the XML text, which differs from name(): PRINT gives Print.
     */
    public String value() {
        return value;
    }

    /**
     * Looks up by exact, case-sensitive text: fromValue("Scan") gives SCAN, while "scan" or null
     * throws IllegalArgumentException.
     */
    public static SupportedJobTypeEnum fromValue(String v) {
        for (SupportedJobTypeEnum c : SupportedJobTypeEnum.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
