/*
 * Runs LmsClientJerseyEx against an in-process HttpServer on a free local port that answers
 * version with a transaction id and answers activate with an error document under HTTP status 555.
 * Each test gets a fresh server from startServer, and stopServer shuts it down. The client is
 * built without proxy settings and is expected to turn replies, server error codes and refused
 * connections into the LMS result and exception types.
 */
package com.samsung.solution.xoah.platform.ipc.application.license.lms.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.samsung.dpd.syncthru.eam.lms.exceptions.LmsConnectException;
import com.samsung.dpd.syncthru.eam.lms.exceptions.LmsLicenseNotFound;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.proxy.IProxyServerConfig;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.proxy.IProxyServerSvc;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The LMS client against a local HTTP server speaking the license server's protocol.
 */
public class LmsClientJerseyExTest {

    private HttpServer server;
    private String url;
    /**
     * Gives the client no proxy configuration.
     */
    private final IProxyServerSvc noProxy = new IProxyServerSvc() {
        @Override
        public IProxyServerConfig getServerProperties() {
            return null;
        }
    };

    /**
     * Sends the fixed status with the exact body length and then the UTF-8 XML; closing the body
     * stream completes the exchange.
     */
    private static HttpHandler reply(final int status, final String xml) {
        return new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                byte[] body = xml.getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().add("Content-Type", "application/xml");
                exchange.sendResponseHeaders(status, body.length);
                OutputStream out = exchange.getResponseBody();
                out.write(body);
                out.close();
            }
        };
    }

    @Before
    public void startServer() throws IOException {
        // Port 0 lets the system pick a free port, which is read back below to build the URL.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/lms/version", reply(200,
                "<versionResponse><version>1.0</version><tid>T-42</tid></versionResponse>"));
        server.createContext("/lms/activate", reply(555,
                "<errorResponse><errorcode>E_305</errorcode><message>not found</message></errorResponse>"));
        server.start();
        // The URL stops at the root with a trailing slash, so the client is expected to add the
        // lms paths the contexts serve.
        url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void versionReturnsTheTransactionId() throws Exception {
        assertEquals("T-42", new LmsClientJerseyEx(noProxy).version(url).getTid());
    }

    /**
     * E_305 in the error body must surface as LmsLicenseNotFound even though the HTTP status is
     * the non-standard 555.
     */
    @Test
    public void serverErrorCodeIsMappedToItsException() throws Exception {
        try {
            new LmsClientJerseyEx(noProxy).activate(url, "REQ", "T-42");
            fail("error response not reported");
        } catch (LmsLicenseNotFound expected) {
            // E_305
        }
    }

    /**
     * The server is stopped before the call so the connection is refused; the 2000 ms connect
     * timeout bounds the wait.
     */
    @Test
    public void unreachableServerIsAConnectError() throws Exception {
        LmsClientJerseyEx client = new LmsClientJerseyEx(noProxy);
        client.setConnectTimeout(2000);
        server.stop(0);
        try {
            client.version(url);
            fail("no error for a stopped server");
        } catch (LmsConnectException expected) {
            // connection refused
        }
    }
}
