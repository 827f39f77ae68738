/*
 * JAXB binding for a request that asks for the job records at a given JobIndex.
 */
package com.samsung.solution.app.jacs.central.business.syncthru6.nonhddgetrecords;

import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
        "jobIndex"
})
@XmlRootElement(name = "JACRequest")
public class JACRequest {

    // Declared as xs:positiveInteger for the schema only; the BigInteger setter itself accepts
    // zero, negatives or null without complaint.
    @XmlElement(name = "JobIndex", required = true)
    @XmlSchemaType(name = "positiveInteger")
    protected BigInteger jobIndex;

    public BigInteger getJobIndex() {
        return jobIndex;
    }

    public void setJobIndex(BigInteger value) {
        this.jobIndex = value;
    }

}
