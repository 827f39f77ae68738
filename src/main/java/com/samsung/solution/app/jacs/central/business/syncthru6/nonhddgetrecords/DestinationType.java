/*
 * Destinations a job record can name, each constant mapped to its XML text.
 */
package com.samsung.solution.app.jacs.central.business.syncthru6.nonhddgetrecords;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "DestinationType")
@XmlEnum
public enum DestinationType {

    /**
     * There is no XmlEnumValue here, so JAXB uses the constant name, which already equals the text
     * FTP; the same holds for SMB and USB.
     */
    FTP("FTP"),
    @XmlEnumValue("Email")
    EMAIL("Email"),
    @XmlEnumValue("Application")
    APPLICATION("Application"),
    SMB("SMB"),
    USB("USB"),
    @XmlEnumValue("Server")
    SERVER("Server"),
    @XmlEnumValue("WebDAV")
    WEB_DAV("WebDAV"),
    @XmlEnumValue("Unknown")
    UNKNOWN("Unknown"),
    @XmlEnumValue("Others")
    OTHERS("Others");
    private final String value;

    DestinationType(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Matches the text exactly, so fromValue("WebDAV") yields WEB_DAV, while "WEB_DAV" throws
     * IllegalArgumentException.
     */
    public static DestinationType fromValue(String v) {
        for (DestinationType c : DestinationType.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
