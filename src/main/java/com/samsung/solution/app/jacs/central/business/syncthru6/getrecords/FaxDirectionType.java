package com.samsung.solution.app.jacs.central.business.syncthru6.getrecords;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;


/**
 * <p>Java class for FaxDirectionType.
 *
 * <p>Direction of a fax job: sent or received.
 *
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;simpleType name="FaxDirectionType">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="Send"/>
 *     &lt;enumeration value="Receive"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 *
 */
@XmlType(name = "FaxDirectionType")
@XmlEnum
public enum FaxDirectionType {

    @XmlEnumValue("Send")
    SEND("Send"),
    @XmlEnumValue("Receive")
    RECEIVE("Receive");
    private final String value;

    FaxDirectionType(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Exact, case-sensitive match on the XML text; anything else throws.
     */
    public static FaxDirectionType fromValue(String v) {
        for (FaxDirectionType c: FaxDirectionType.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        // A null argument also lands here, because equals(null) is false for every constant. The
        // message is the rejected text, or "null".
        throw new IllegalArgumentException(v);
    }

}
