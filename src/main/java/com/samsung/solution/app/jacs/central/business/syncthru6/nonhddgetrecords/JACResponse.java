/*
 * JAXB binding for the reply that carries job records: a Result code, a Details text and the
 * JobRecords payload, written in that order.
 */
package com.samsung.solution.app.jacs.central.business.syncthru6.nonhddgetrecords;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
        "result",
        "details",
        "jobRecords"
})
@XmlRootElement(name = "JACResponse")
public class JACResponse {

    // Because it is a primitive, a missing Result element leaves 0, which is the same as the
    // declared default.
    @XmlElement(name = "Result", defaultValue = "0")
    protected int result;
    @XmlElement(name = "Details", required = true, defaultValue = "OK")
    protected String details;
    // Marked required for the schema, but nothing here enforces it; check for null before walking
    // the records.
    @XmlElement(name = "JobRecords", required = true)
    protected JobRecords jobRecords;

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

    public JobRecords getJobRecords() {
        return jobRecords;
    }

    public void setJobRecords(JobRecords value) {
        this.jobRecords = value;
    }

}
