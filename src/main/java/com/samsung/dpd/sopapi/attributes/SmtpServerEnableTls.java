package com.samsung.dpd.sopapi.attributes;

/**
 * Whether the device uses TLS towards its SMTP server.
 */
public enum SmtpServerEnableTls {
    /**
     * NOT_SUPPORTED is a third state, so a value other than ENABLE need not mean DISABLE.
     */
    DISABLE,
    ENABLE,
    NOT_SUPPORTED
}
