/* Stand-in for the licence server SDK (com.sec.gsbn.lms.*, not available here): this stand-in ALWAYS REFUSES - no key verifies, no activation or return is granted. */
package com.sec.gsbn.lms.ag.sdk;

/**
 * Status codes of the refusing SDK stand-in. 0 would mean success in the SDK's convention; the
 * stand-in never returns it.
 */
public final class SdkStatus {

    /** Returned by every SDK call of the stand-in: the licence server SDK is not available. */
    public static final int SDK_NOT_AVAILABLE = 19999;

    private SdkStatus() {
    }
}
