/*
 * Holds the thresholds of one managed domain as plain fields. A new object starts with 7 days for
 * newStatusDays, 100 for the per-minute counter increase, 7 days for the disconnect limit and
 * includeTroubles false. The setters store values without range checks, so zero or negative values
 * are kept as given.
 */
package com.samsung.solution.app.devicemgt.central.localapi.dao.model;

import java.io.Serializable;

/**
 * Device status settings of a managed domain: how long a device counts as new, and which values make a
 * device suspicious.
 */
public class DeviceStatusSettings implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long managedDomainResourceId;
    /**
     * These three defaults hold from construction until a setter replaces them.
     */
    private int newStatusDays = 7;
    private int nonsuspiciousCounterIncreaseByMinute = 100;
    private int nonsuspiciousDisconnectDays = 7;
    /**
     * Left at the Java default, false, until set.
     */
    private boolean includeTroubles;

    public Long getManagedDomainResourceId() {
        return managedDomainResourceId;
    }

    public void setManagedDomainResourceId(Long managedDomainResourceId) {
        this.managedDomainResourceId = managedDomainResourceId;
    }

    public int getNewStatusDays() {
        return newStatusDays;
    }

    public void setNewStatusDays(int newStatusDays) {
        this.newStatusDays = newStatusDays;
    }

    public int getNonsuspiciousCounterIncreaseByMinute() {
        return nonsuspiciousCounterIncreaseByMinute;
    }

    public void setNonsuspiciousCounterIncreaseByMinute(int nonsuspiciousCounterIncreaseByMinute) {
        this.nonsuspiciousCounterIncreaseByMinute = nonsuspiciousCounterIncreaseByMinute;
    }

    public int getNonsuspiciousDisconnectDays() {
        return nonsuspiciousDisconnectDays;
    }

    public void setNonsuspiciousDisconnectDays(int nonsuspiciousDisconnectDays) {
        this.nonsuspiciousDisconnectDays = nonsuspiciousDisconnectDays;
    }

    public boolean isIncludeTroubles() {
        return includeTroubles;
    }

    public void setIncludeTroubles(boolean includeTroubles) {
        this.includeTroubles = includeTroubles;
    }
}
