/*
 * Holds the engine, NIC and OS versions read before and after a firmware upgrade, together with a
 * state string and a cancellation flag, all fixed at construction. isVersionChanged compares each
 * before/after pair and reports true if any pair differs.
 */
package com.samsung.dpd.sopapi.firmware;

import org.apache.commons.lang.ObjectUtils;

public class FirmwareUpgradeResult {

    private final String beforeEngineVersion;
    private final String beforeNicVersion;
    private final String beforeOsVersion;
    private final String afterEngineVersion;
    private final String afterNicVersion;
    private final String afterOsVersion;
    private final String fwstate;
    private final boolean cancelled;

    public FirmwareUpgradeResult(String beforeEngineVersion, String beforeNicVersion, String beforeOsVersion,
            String afterEngineVersion, String afterNicVersion, String afterOsVersion, String fwstate, boolean cancelled) {
        this.beforeEngineVersion = beforeEngineVersion;
        this.beforeNicVersion = beforeNicVersion;
        this.beforeOsVersion = beforeOsVersion;
        this.afterEngineVersion = afterEngineVersion;
        this.afterNicVersion = afterNicVersion;
        this.afterOsVersion = afterOsVersion;
        this.fwstate = fwstate;
        this.cancelled = cancelled;
    }

    public String getBeforeEngineVersion() {
        return beforeEngineVersion;
    }

    public String getBeforeNicVersion() {
        return beforeNicVersion;
    }

    public String getBeforeOsVersion() {
        return beforeOsVersion;
    }

    public String getAfterEngineVersion() {
        return afterEngineVersion;
    }

    public String getAfterNicVersion() {
        return afterNicVersion;
    }

    public String getAfterOsVersion() {
        return afterOsVersion;
    }

    public String getFwstate() {
        return fwstate;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    /**
     * ObjectUtils.equals is null-safe: two nulls count as equal, and a null against a value counts
     * as a change. For example, engine "1.0" to "1.1" with NIC and OS unchanged gives true. Three
     * equal pairs, or all six values null, give false. The cancelled flag and fwstate play no part
     * in the result.
     */
    public boolean isVersionChanged() {
        return !ObjectUtils.equals(beforeEngineVersion, afterEngineVersion) ||
                !ObjectUtils.equals(beforeNicVersion, afterNicVersion) ||
                !ObjectUtils.equals(beforeOsVersion, afterOsVersion);
    }
}
