/*
 * Starts an in-process HTTP server on port 80 that records each request's Content-Type by path and
 * answers every request with a JSON success body. It then runs a certificate delete followed by an
 * upload on one HttpCertificateConfigTransaction. The upload must still be sent as
 * multipart/form-data, so a content type used by the earlier call must not carry over.
 */
package com.samsung.solution.app.devicemgtext.site.business.transactions;

import static org.junit.Assert.assertTrue;

import com.samsung.solution.app.core.common.sopapi.adapters.http.types.CertificateFileCommand;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

public class HttpCertificateConfigTransactionTest {

    /** A certificate upload after a delete on the same transaction goes as multipart, not with the form calls' type. */
    @Test
    public void uploadAfterDeleteKeepsMultipartContentType() throws Exception {
        // Keyed by request path: a later request to the same path overwrites the earlier type, and
        // only the upload path is read.
        final Map<String, String> contentTypes = new HashMap<String, String>();
        HttpServer device = HttpServer.create(new InetSocketAddress("127.0.0.227", 80), 0);
        device.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                contentTypes.put(exchange.getRequestURI().getPath(), exchange.getRequestHeaders().getFirst("Content-Type"));
                byte[] body = "{\"result\":\"success\"}".getBytes("UTF-8");
                // Passing the body length sends a fixed Content-Length before the body is written.
                exchange.sendResponseHeaders(200, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
        });
        device.start();
        try {
            HttpCertificateConfigTransaction transaction = new HttpCertificateConfigTransaction("127.0.0.227", "admin", "sec00000", false);
            CertificateFileCommand certificate = new CertificateFileCommand();
            certificate.setAlias("device");
            certificate.setPassword("secret");
            certificate.setAsRoot(false);
            certificate.setCertificate(new byte[] {1, 2, 3});
            // The delete runs first so that the transaction has already made a non-upload call
            // before the upload.
            transaction.removeCertificate(certificate);
            transaction.addCertificate(certificate, false);
            // If the upload never reached this path, get returns null and startsWith throws, so
            // the test ends in an error rather than an assertion failure.
            String uploadType = contentTypes.get("/solution/ImportCert.cgi");
            assertTrue(uploadType, uploadType.startsWith("multipart/form-data"));
        } finally {
            // Stopping with no delay in finally frees the port even when the test fails.
            device.stop(0);
        }
    }
}
