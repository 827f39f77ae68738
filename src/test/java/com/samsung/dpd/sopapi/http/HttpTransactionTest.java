/*
 * Starts a local HTTPS server with a self-signed certificate on a free port and sends requests
 * through HttpTransaction, once directly and once through a redirect. It then checks that the
 * https protocol registered globally does not use the certificate-trusting socket factory.
 */
package com.samsung.dpd.sopapi.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.samsung.dpd.sopapi.http.commonssslsocketfactory.EasySSLProtocolSocketFactory;

import org.apache.commons.httpclient.protocol.Protocol;
import org.junit.Test;

public class HttpTransactionTest {

    /**
     * A TLS transaction reaches a device with a self-signed certificate, also after a redirect, and other https clients
     * keep checking certificates.
     */
    @Test
    public void tlsTransactionTrustsOnlyItsOwnDevice() throws Exception {
        // Starting with no global https registration means the final check sees only what the
        // transaction left behind, not what an earlier test registered.
        Protocol.unregisterProtocol("https");
        try (SelfSignedHttpsServer device = new SelfSignedHttpsServer("127.0.0.1", 0)) {
            HttpTransaction transaction = new HttpTransaction("127.0.0.1", device.getPort(), true, null, null);
            assertEquals("ok", transaction.sendRequest("page.cgi", null, null));
            assertEquals("ok", transaction.sendRequestGetMethod("moved.cgi", null, null).getResponseBodyAsString());
            assertFalse(Protocol.getProtocol("https").getSocketFactory() instanceof EasySSLProtocolSocketFactory);
        }
    }
}
