/*
 * Carries the secure-receive window for incoming faxes: a whole-day flag plus start and end times
 * kept as strings. The setters store any value, null included, with no parsing, so start and end
 * are never checked against each other. equals and hashCode read the same three fields, so the
 * class can serve as a value in sets and as a map key.
 */
package com.samsung.dpd.sopapi.attributes;

import java.io.Serializable;

public class FaxSecureReceive implements Serializable {
    /**
     * A fixed serialVersionUID keeps serialized forms readable while field names and types stay
     * compatible, and changing it makes existing streams fail to deserialize.
     */
    private static final long serialVersionUID = -3112301652524693159L;

    public Enabled getScmHrFaxInSecureReceiveWholeDay() {
        return scmHrFaxInSecureReceiveWholeDay;
    }

    public void setScmHrFaxInSecureReceiveWholeDay(Enabled scmHrFaxInSecureReceiveWholeDay) {
        this.scmHrFaxInSecureReceiveWholeDay = scmHrFaxInSecureReceiveWholeDay;
    }

    public String getScmHrFaxInSecureReceiveStartTime() {
        return scmHrFaxInSecureReceiveStartTime;
    }

    public void setScmHrFaxInSecureReceiveStartTime(
            String scmHrFaxInSecureReceiveStartTime) {
        this.scmHrFaxInSecureReceiveStartTime = scmHrFaxInSecureReceiveStartTime;
    }

    public String getScmHrFaxInSecureReceiveEndTime() {
        return scmHrFaxInSecureReceiveEndTime;
    }

    public void setScmHrFaxInSecureReceiveEndTime(
            String scmHrFaxInSecureReceiveEndTime) {
        this.scmHrFaxInSecureReceiveEndTime = scmHrFaxInSecureReceiveEndTime;
    }

    private Enabled scmHrFaxInSecureReceiveWholeDay;
    private String scmHrFaxInSecureReceiveStartTime;
    private String scmHrFaxInSecureReceiveEndTime;

    @Override
    public int hashCode() {
        // Fields are folded in as end time, start time, then whole-day flag, each as 31*result +
        // hash with null as 0. With all three null this gives 31, 961, then 29791.
        final int prime = 31;
        int result = 1;
        result = prime
                * result
                + ((scmHrFaxInSecureReceiveEndTime == null) ? 0
                        : scmHrFaxInSecureReceiveEndTime.hashCode());
        result = prime
                * result
                + ((scmHrFaxInSecureReceiveStartTime == null) ? 0
                        : scmHrFaxInSecureReceiveStartTime.hashCode());
        result = prime
                * result
                + ((scmHrFaxInSecureReceiveWholeDay == null) ? 0
                        : scmHrFaxInSecureReceiveWholeDay.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        FaxSecureReceive other = (FaxSecureReceive) obj;
        // The time strings compare by content and null equals only null, while the whole-day flag
        // below compares by reference.
        if (scmHrFaxInSecureReceiveEndTime == null) {
            if (other.scmHrFaxInSecureReceiveEndTime != null)
                return false;
        } else if (!scmHrFaxInSecureReceiveEndTime
                .equals(other.scmHrFaxInSecureReceiveEndTime))
            return false;
        if (scmHrFaxInSecureReceiveStartTime == null) {
            if (other.scmHrFaxInSecureReceiveStartTime != null)
                return false;
        } else if (!scmHrFaxInSecureReceiveStartTime
                .equals(other.scmHrFaxInSecureReceiveStartTime))
            return false;
        if (scmHrFaxInSecureReceiveWholeDay != other.scmHrFaxInSecureReceiveWholeDay)
            return false;
        return true;
    }

}
