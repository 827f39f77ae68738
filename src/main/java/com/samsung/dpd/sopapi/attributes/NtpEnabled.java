package com.samsung.dpd.sopapi.attributes;

/**
 * Preference to enable NTP service. Depending on this
 * parameter, the MFP may synchronize with the specified NTP URL or not.
 */
public enum NtpEnabled {
    /**
     * Besides on and off, this includes a not-supported state and two protocol-specific modes.
     */
    DISABLE, ENABLE, NOT_SUPPORTED, SNTP, NTP
}
