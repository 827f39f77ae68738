/*
 * Lists 802.1X authentication methods; valueOf needs the exact lower-camel-case spelling.
 */
package com.samsung.dpd.sopapi.attributes;

public enum Link802dot1xAuthMethod {
    other,
    unknown,
    eapMd5,
    eapTls,
    ttls,
    peap,
    eapMsChapV2,
    leap
}
