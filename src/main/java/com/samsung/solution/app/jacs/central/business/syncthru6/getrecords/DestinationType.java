package com.samsung.solution.app.jacs.central.business.syncthru6.getrecords;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for DestinationType.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 * <p>
 * 
 * <pre>
 * &lt;simpleType name="DestinationType">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="FTP"/>
 *     &lt;enumeration value="Email"/>
 *     &lt;enumeration value="Application"/>
 *     &lt;enumeration value="SMB"/>
 *     &lt;enumeration value="USB"/>
 *     &lt;enumeration value="Server"/>
 *     &lt;enumeration value="WebDAV"/>
 *     &lt;enumeration value="Unknown"/>
 *     &lt;enumeration value="Others"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 * 
 */
@XmlType(name = "DestinationType")
@XmlEnum
public enum DestinationType {

    FTP("FTP"),
    /**
     * Constants whose Java names differ from the XML text need XmlEnumValue. FTP, SMB and USB
     * match their XML form as they stand.
     */
    @XmlEnumValue("Email")
    EMAIL("Email"),
    @XmlEnumValue("Application")
    APPLICATION("Application"),
    SMB("SMB"),
    USB("USB"),
    @XmlEnumValue("Server")
    SERVER("Server"),
    /**
     * WEB_DAV maps to the exact text "WebDAV". The match is case-sensitive, so "Webdav" would not
     * be accepted.
     */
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
     * This is a linear search with an exact, case-sensitive match. For example, fromValue("Email")
     * returns EMAIL, while fromValue("EMAIL") throws.
     */
    public static DestinationType fromValue(String v) {
	for (DestinationType c : DestinationType.values()) {
	    // When v is null, equals returns false for every constant, so the loop ends and the method
	    // throws with the message "null".
	    if (c.value.equals(v)) {
		return c;
	    }
	}
	throw new IllegalArgumentException(v);
    }

}
