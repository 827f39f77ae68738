/*
 * Forwarding choices for faxes: off, on, unsupported, sent-only, received-only.
 */
package com.samsung.dpd.sopapi.attributes;

public enum FaxForwardPolicy {
    Disable,
    Enable,
    NotSupported,
    SentFaxesOnly,
    ReceivedFaxesOnly
}
