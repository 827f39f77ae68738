/*
 * Builds an in-memory JKS key store, fills it with a generated self-signed certificate, and turns
 * it into a TLS context for a JDK HttpsServer. The server serves one handler at the root. getPort
 * reports the port actually bound, which matters when 0 asks for any free port, and close stops
 * the server at once.
 */
package com.samsung.dpd.sopapi.http;

import com.samsung.solution.xoah.spireq.central.business.keystore.CertificateHelper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.Closeable;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.security.KeyStore;
import java.security.Security;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

/**
 * A device web server over HTTPS with a self-signed certificate made at start, as printers have; /moved.cgi redirects
 * to /page.cgi, every other page answers 200 with the body "ok".
 */
public final class SelfSignedHttpsServer implements Closeable {

    private final HttpsServer server;

    public SelfSignedHttpsServer(final String address, int port) throws Exception {
        // Adding a provider that is already installed does nothing, so building several servers is
        // fine.
        Security.addProvider(new BouncyCastleProvider());
        KeyStore keyStore = KeyStore.getInstance("JKS");
        // Loading from null creates an empty store, which is required before entries can be added.
        keyStore.load(null, null);
        CertificateHelper.generateSelfSignedCert(keyStore, "device", address, "unit", "org", "city", "state", "KR", "1",
                "secret");
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        // This password must match the one given when the certificate was generated, or the key
        // cannot be read.
        keyManagers.init(keyStore, "secret".toCharArray());
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(keyManagers.getKeyManagers(), null, null);
        // A backlog of 0 leaves the queue length to the system default.
        server = HttpsServer.create(new InetSocketAddress(address, port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(context));
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                if ("/moved.cgi".equals(exchange.getRequestURI().getPath())) {
                    // The target URL uses the bound port, so the redirect works when the server
                    // was started on port 0.
                    exchange.getResponseHeaders().add("Location", "https://" + address + ":" + getPort() + "/page.cgi");
                    // A length of -1 sends the headers with no body.
                    exchange.sendResponseHeaders(302, -1);
                    exchange.close();
                    return;
                }
                byte[] body = "ok".getBytes("UTF-8");
                exchange.sendResponseHeaders(200, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
        });
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    @Override
    public void close() {
        // A delay of 0 stops the server without waiting for open exchanges to finish.
        server.stop(0);
    }
}
