/* Stand-in for a printer's address book web pages (no printer is available here): the export and import pages the device-extension site part's address book transactions call. */
package net.xoaframework.host.printer;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.Closeable;
import java.io.IOException;
import java.io.OutputStream;

import javax.xml.bind.DatatypeConverter;

import org.apache.commons.fileupload.FileUploadException;

/**
 * The address book pages of a printer's web server: the export page answers the printer's address book (a CSV file),
 * the import page takes an address book as the multipart part "address.csv" and answers {"success":true} (an empty
 * file: {"success":false,"errno":...}). With a login set, a request without it (Basic credentials, as the header or
 * the "Authentication" cookie) gets "Permission Denied".
 */
public class AddressBookPages implements Closeable {

    static final String EXPORT = "/sws/app/addressbook/ExportIndividualABook.jsp";
    static final String IMPORT = "/sws/app/addressbook/ImportIndividualABook.jsp";

    private final String address;
    private final int port;
    private HttpServer server;
    private String credentials;
    private byte[] addressBook;

    public AddressBookPages(String address, int port) {
        this.address = address;
        this.port = port;
    }

    /** The web server's administrator login. */
    public synchronized AddressBookPages login(String user, String secret) {
        credentials = DatatypeConverter.printBase64Binary((user + ":" + secret).getBytes(java.nio.charset.StandardCharsets.UTF_8));
        return this;
    }

    /** The printer's address book. */
    public synchronized AddressBookPages addressBook(byte[] content) {
        addressBook = content;
        return this;
    }

    public synchronized byte[] getAddressBook() {
        return addressBook;
    }

    public synchronized AddressBookPages start() throws IOException {
        server = FirmwareUpdatePages.start(address, port, this::serve);
        return this;
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (!EXPORT.equals(path) && !IMPORT.equals(path)) {
            FirmwareUpdatePages.answer(exchange, 404, "text/plain", "Not found");
            return;
        }
        if (!authorized(exchange)) {
            FirmwareUpdatePages.answer(exchange, 200, "text/plain", "Permission Denied");
            return;
        }
        if (EXPORT.equals(path)) {
            byte[] content = getAddressBook();
            content = content == null ? new byte[0] : content;
            exchange.getResponseHeaders().add("Content-Type", "application/vnd.ms-excel");
            exchange.sendResponseHeaders(200, content.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(content);
            }
            return;
        }
        byte[] file;
        try {
            file = FirmwareUpdatePages.part(exchange, "address.csv");
        } catch (FileUploadException e) {
            FirmwareUpdatePages.answer(exchange, 400, "text/plain", "Bad request: " + e.getMessage());
            return;
        }
        if (file == null || file.length == 0) {
            FirmwareUpdatePages.answer(exchange, 200, "application/json", "{\"success\":false,\"errno\":10002}");
            return;
        }
        addressBook(file);
        FirmwareUpdatePages.answer(exchange, 200, "application/json", "{\"success\":true}");
    }

    private synchronized boolean authorized(HttpExchange exchange) {
        if (credentials == null) {
            return true;
        }
        String header = exchange.getRequestHeaders().getFirst("Authorization");
        String cookie = exchange.getRequestHeaders().getFirst("Cookie");
        return ("Basic " + credentials).equals(header) || (cookie != null && cookie.contains("Authentication=Basic " + credentials));
    }

    @Override
    public synchronized void close() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }
}
