package com.samsung.dpd.sopapi.attributes;

/**
 * if NTPEnabled = NTP, specifies the type of authentication for NTP
 */
public enum NtpAuthType {
    /**
     * This is meaningful only when NtpEnabled is NTP. Other modes ignore it.
     */
    NONE, AUTO_KEY, CERTIFICATE, PUBLIC_KEY, SYMMETRIC_KEY
}
