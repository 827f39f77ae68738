/*
 * Binds the usage-query reply: a Result code, a Details text and the UsageRecords tree, written in
 * that order. Data flows down from here through UsageRecords to Local and LDAP, and from Local
 * through each LocalUser to its Counters.
 */
package com.samsung.solution.app.jacs.central.business.syncthru6.userusage.response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "result",
    "details",
    "usageRecords"
})
@XmlRootElement(name = "JACResponse")
public class JACResponse {

    // Starts at 0 on a new object; the defaultValue annotation does not assign it.
    @XmlElement(name = "Result", defaultValue = "0")
    protected int result;
    @XmlElement(name = "Details", required = true, defaultValue = "OK")
    protected String details;
    // A freshly created response returns null here until setUsageRecords is called, so code
    // walking the tree sees null first.
    @XmlElement(name = "UsageRecords", required = true)
    protected UsageRecords usageRecords;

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

    public UsageRecords getUsageRecords() {
        return usageRecords;
    }

    public void setUsageRecords(UsageRecords value) {
        this.usageRecords = value;
    }

}
