/*
 * JAXB binding for a response that reports which job kinds are supported: a Result code and a
 * Details text, then a SupportedJobTypes wrapper holding one SupportedJobType element per reported
 * enum value. Fields are bound directly, so JAXB does not call the getters and setters; they serve
 * application code only.
 */
package com.samsung.solution.app.jacs.central.business.syncthru6.jobtypes;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
        "result",
        "details",
        "supportedJobTypes"
})
@XmlRootElement(name = "JACResponse")
public class JACResponse {

    // Because it is a primitive int, Result reads as 0 whenever the element is absent, which
    // matches its declared default.
    @XmlElement(name = "Result", defaultValue = "0")
    protected int result;
    @XmlElement(name = "Details", required = true, defaultValue = "OK")
    protected String details;
    @XmlElement(name = "SupportedJobTypes", required = true)
    protected JACResponse.SupportedJobTypes supportedJobTypes;

    public int getResult() {
        return result;
    }

    public void setResult(int value) {
        this.result = value;
    }

    public String getDetails() {
        return details;
    }

    public void setDetails(String value) {
        this.details = value;
    }

    public JACResponse.SupportedJobTypes getSupportedJobTypes() {
        return supportedJobTypes;
    }

    public void setSupportedJobTypes(JACResponse.SupportedJobTypes value) {
        this.supportedJobTypes = value;
    }

    // Wrapper element whose children are repeated SupportedJobType entries, for example Print
    // followed by Scan for a device that reports both.
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
            "supportedJobType"
    })
    public static class SupportedJobTypes {

        @XmlElement(name = "SupportedJobType", required = true)
        protected List<SupportedJobTypeEnum> supportedJobType;

        // Creates the list on first call and returns the live instance, so callers add entries
        // through it; there is no setter.
        public List<SupportedJobTypeEnum> getSupportedJobType() {
            if (supportedJobType == null) {
                supportedJobType = new ArrayList<SupportedJobTypeEnum>();
            }
            return this.supportedJobType;
        }

    }

}
