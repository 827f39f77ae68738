/* Stand-in for the licence server SDK type com.sec.gsbn.lms.ag.sdk.protocols.DeActivationRequestManager (SDK not available here): ALWAYS REFUSES - no return is accepted. */
package com.sec.gsbn.lms.ag.sdk.protocols;

import com.sec.gsbn.lms.ag.sdk.SdkStatus;

import java.net.Proxy;

/**
 * Online return of an activation to the licence server; the stand-in sends nothing and refuses.
 */
public class DeActivationRequestManager {

    private final String url;
    private boolean ssl;
    private int timeout;
    private Proxy proxy;

    public DeActivationRequestManager(String url) {
        this.url = url;
    }

    public void setIsSSL(boolean ssl) {
        this.ssl = ssl;
    }

    /** @param timeout timeout in milliseconds */
    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public void setProxy(Proxy proxy) {
        this.proxy = proxy;
    }

    /** @return {@link SdkStatus#SDK_NOT_AVAILABLE}: refused */
    public int requestDeActivateProcess(String activationKey) {
        return SdkStatus.SDK_NOT_AVAILABLE;
    }

    @Override
    public String toString() {
        return "DeActivationRequestManager[" + url + (ssl ? ", ssl" : "") + ", timeout " + timeout
                + (proxy != null ? ", proxy " + proxy : "") + ", refusing]";
    }
}
