package com.samsung.solution.app.jacs.central.business.syncthru6.getrecords;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;


/**
 * <p>Java class for JobStatusType.
 *
 * <p>Final status of a job.
 *
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;simpleType name="JobStatusType">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="Completed"/>
 *     &lt;enumeration value="Canceled"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 *
 */
@XmlType(name = "JobStatusType")
@XmlEnum
public enum JobStatusType {

    /**
     * The annotation text is the XML form and the constructor text is what fromValue matches.
     * Changing one without the other makes parsing and serializing disagree.
     */
    @XmlEnumValue("Completed")
    COMPLETED("Completed"),
    @XmlEnumValue("Canceled")
    CANCELED("Canceled");
    private final String value;

    JobStatusType(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Exact, case-sensitive match on the XML text; anything else throws.
     */
    public static JobStatusType fromValue(String v) {
        for (JobStatusType c: JobStatusType.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        // Unknown, differently cased or null input all end here. For example, "completed" in lower
        // case throws rather than mapping to COMPLETED.
        throw new IllegalArgumentException(v);
    }

}
