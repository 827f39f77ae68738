/*
 * Adds a Calendar timestamp to the inherited device coverage fact and widens equality, hashing and
 * the text form to cover it. hashCode and equals both build on the parent's versions and then fold
 * in the timestamp, so two facts with equal inherited state but different timestamps are distinct.
 * toString reports the timestamp and the inherited per-class, per-colour counts through the
 * parent's getters.
 */
package com.samsung.solution.app.reports.central.localapi.coverage.model;

import java.util.Calendar;

public class DeviceCoverageCountHistoricalFact extends DeviceCoverageCountFact {

    /**
     * Nullable; a fact with no timestamp is equal only to another with no timestamp and otherwise
     * equal state.
     */
    private Calendar timeStamp;

    public void setTimeStamp(Calendar timeStamp) {
        this.timeStamp = timeStamp;
    }

    public Calendar getTimeStamp() {
        return this.timeStamp;
    }

    /**
     * Starts from the parent's hash and mixes in the timestamp once more with 31, a null timestamp
     * adding 0, which keeps it consistent with equals below.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = super.hashCode();
        result = prime * result + ((timeStamp == null) ? 0 : timeStamp.hashCode());
        return result;
    }

    /**
     * Runs the parent check first, so inherited fields decide most mismatches; the later
     * exact-class test stops a parent instance that passed that check from counting as equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!super.equals(obj)) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        DeviceCoverageCountHistoricalFact other = (DeviceCoverageCountHistoricalFact) obj;
        // Calendar.equals compares the time value and the calendar's parameters, such as time
        // zone, so two calendars for the same instant in different zones are not equal.
        if (timeStamp == null) {
            if (other.timeStamp != null) {
                return false;
            }
        }
        else if (!timeStamp.equals(other.timeStamp)) {
            return false;
        }
        return true;
    }

    /**
     * Shows the timestamp as the Date from getTime rather than the Calendar's long internal dump,
     * and prints "null" when unset; the rest comes from inherited getters, ending with the device
     * resource id.
     */
    @Override
    public String toString() {
        return "DeviceCoverageCountHistoricalFact [timeStamp=" + (this.timeStamp == null ? "null" : this.timeStamp.getTime()) + ", getCoverageCountRange()=" + this.getCoverageCountRange()
                + ", getCoverageClass1Color()=" + this.getCoverageClass1Color() + ", getCoverageClass1Mono()=" + this.getCoverageClass1Mono() + ", getCoverageClass1Yellow()=" + this.getCoverageClass1Yellow()
                + ", getCoverageClass1Magenta()=" + this.getCoverageClass1Magenta() + ", getCoverageClass1Cyan()=" + this.getCoverageClass1Cyan() + ", getCoverageClass1Black()=" + this.getCoverageClass1Black()
                + ", getCoverageClass2Color()=" + this.getCoverageClass2Color() + ", getCoverageClass2Mono()=" + this.getCoverageClass2Mono() + ", getCoverageClass2Yellow()=" + this.getCoverageClass2Yellow()
                + ", getCoverageClass2Magenta()=" + this.getCoverageClass2Magenta() + ", getCoverageClass2Cyan()=" + this.getCoverageClass2Cyan() + ", getCoverageClass2Black()=" + this.getCoverageClass2Black()
                + ", getCoverageClass3Color()=" + this.getCoverageClass3Color() + ", getCoverageClass3Mono()=" + this.getCoverageClass3Mono() + ", getCoverageClass3Yellow()=" + this.getCoverageClass3Yellow()
                + ", getCoverageClass3Magenta()=" + this.getCoverageClass3Magenta() + ", getCoverageClass3Cyan()=" + this.getCoverageClass3Cyan() + ", getCoverageClass3Black()=" + this.getCoverageClass3Black()
                + ", getCoverageClass1ColorLarge()=" + this.getCoverageClass1ColorLarge() + ", getCoverageClass1MonoLarge()=" + this.getCoverageClass1MonoLarge() + ", getCoverageClass1YellowLarge()="
                + this.getCoverageClass1YellowLarge() + ", getCoverageClass1MagentaLarge()=" + this.getCoverageClass1MagentaLarge() + ", getCoverageClass1CyanLarge()=" + this.getCoverageClass1CyanLarge()
                + ", getCoverageClass1BlackLarge()=" + this.getCoverageClass1BlackLarge() + ", getCoverageClass2ColorLarge()=" + this.getCoverageClass2ColorLarge() + ", getCoverageClass2MonoLarge()="
                + this.getCoverageClass2MonoLarge() + ", getCoverageClass2YellowLarge()=" + this.getCoverageClass2YellowLarge() + ", getCoverageClass2MagentaLarge()=" + this.getCoverageClass2MagentaLarge()
                + ", getCoverageClass2CyanLarge()=" + this.getCoverageClass2CyanLarge() + ", getCoverageClass2BlackLarge()=" + this.getCoverageClass2BlackLarge() + ", getCoverageClass3ColorLarge()="
                + this.getCoverageClass3ColorLarge() + ", getCoverageClass3MonoLarge()=" + this.getCoverageClass3MonoLarge() + ", getCoverageClass3YellowLarge()=" + this.getCoverageClass3YellowLarge()
                + ", getCoverageClass3MagentaLarge()=" + this.getCoverageClass3MagentaLarge() + ", getCoverageClass3CyanLarge()=" + this.getCoverageClass3CyanLarge() + ", getCoverageClass3BlackLarge()="
                + this.getCoverageClass3BlackLarge() + ", getDeviceResourceId()=" + this.getDeviceResourceId() + "]";
    }
}
