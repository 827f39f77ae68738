/* Stand-in for the licence server SDK type com.sec.gsbn.lms.ag.sdk.protocols.ActivationKeyRequestManager (SDK not available here): ALWAYS REFUSES - every request answers with an error code and no activation key. */
package com.sec.gsbn.lms.ag.sdk.protocols;

import com.sec.gsbn.lms.ag.common.site.SiteInformation;
import com.sec.gsbn.lms.ag.sdk.SdkStatus;

import java.net.Proxy;

/**
 * Online activation against the licence server. Results are {code, activationKey}; code 0 would
 * mean success. The stand-in sends nothing and refuses every request.
 */
public class ActivationKeyRequestManager {

    private final String url;
    private boolean ssl;
    private int timeout;
    private Proxy proxy;

    public ActivationKeyRequestManager(String url) {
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

    /** @return {SDK_NOT_AVAILABLE, null}: refused */
    public Object[] requestGetActivation(String licenseSerialNumber, String hwUniqueKey) {
        return new Object[] { Integer.valueOf(SdkStatus.SDK_NOT_AVAILABLE), null };
    }

    /** @return {SDK_NOT_AVAILABLE, null}: refused */
    public Object[] newActivationRequest(String licenseSerialNumber, String hwUniqueKey, SiteInformation siteInfo) {
        return new Object[] { Integer.valueOf(SdkStatus.SDK_NOT_AVAILABLE), null };
    }

    @Override
    public String toString() {
        return "ActivationKeyRequestManager[" + url + (ssl ? ", ssl" : "") + ", timeout " + timeout
                + (proxy != null ? ", proxy " + proxy : "") + ", refusing]";
    }
}
