/* Stand-in for a printer's firmware update web page (no printer is available here): takes the firmware file the device software part uploads, answers as the part reads it and, as a printer does after the update, reports the version of the image through its SNMP agent. */
package net.xoaframework.host.printer;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.bind.DatatypeConverter;

import org.apache.commons.fileupload.FileItem;
import org.apache.commons.fileupload.FileUpload;
import org.apache.commons.fileupload.FileUploadException;
import org.apache.commons.fileupload.RequestContext;
import org.apache.commons.fileupload.disk.DiskFileItemFactory;
import org.snmp4j.smi.Variable;

/**
 * The firmware update page of a printer's web server: POST /FileDownload.cgi with the firmware file as the multipart
 * part "file_download". The printer keeps each file it was given and answers with the JACResponse XML of its web
 * pages: Result 0 when it takes the file, Result 1 with "Installation file is not valid format" for an empty file.
 * With a login set, a request without these Basic credentials gets 401. Given the printer's SNMP agent, the printer
 * then runs the image: its system firmware version (the "OS" part of sysDescr, and the private firmware version) becomes
 * the version the image carries (its first token such as V4.00.03).
 */
public class FirmwareUpdatePages implements Closeable {

    /** Standard HTTP port of a printer's web server. */
    public static final int HTTP_PORT = 80;

    /** The multipart part that carries the firmware file. */
    public static final String FILE_PART = "file_download";

    private final String address;
    private final int port;
    private HttpServer server;
    private String login;
    private String password;
    private final List<byte[]> firmwareFiles = new ArrayList<byte[]>();
    private final List<String> requests = new ArrayList<String>();
    private NetworkPrinter printer;

    /** sysDescr, and the private system firmware version of the printer's MIB. */
    static final String SYS_DESCR = "1.3.6.1.2.1.1.1.0";
    static final String FIRMWARE_VERSION_OS = "1.3.6.1.4.1.236.11.5.11.53.31.1.7.0";
    private static final Pattern VERSION = Pattern.compile("V\\d+(\\.\\d+)+");
    private static final Pattern OS_PART = Pattern.compile("OS [^;]*;");

    public FirmwareUpdatePages(String address) {
        this(address, HTTP_PORT);
    }

    public FirmwareUpdatePages(String address, int port) {
        this.address = address;
        this.port = port;
    }

    /** The web server's administrator login; without one the page takes requests without credentials. */
    public synchronized FirmwareUpdatePages login(String user, String secret) {
        this.login = user;
        this.password = secret;
        return this;
    }

    /** The SNMP agent of this printer, which reports the version of each image the page takes. */
    public synchronized FirmwareUpdatePages reportsTo(NetworkPrinter agent) {
        this.printer = agent;
        return this;
    }

    public synchronized FirmwareUpdatePages start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(address, port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                try {
                    serve(exchange);
                } finally {
                    exchange.close();
                }
            }
        });
        server.start();
        return this;
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        synchronized (this) {
            requests.add(path);
        }
        if (!"/FileDownload.cgi".equals(path) || !"POST".equals(exchange.getRequestMethod())) {
            answer(exchange, 404, "text/plain", "Not found");
            return;
        }
        if (!authorized(exchange.getRequestHeaders().getFirst("Authorization"))) {
            exchange.getResponseHeaders().add("WWW-Authenticate", "Basic realm=\"printer\"");
            answer(exchange, 401, "text/plain", "Unauthorized");
            return;
        }
        byte[] file;
        try {
            file = part(exchange, FILE_PART);
        } catch (FileUploadException e) {
            answer(exchange, 400, "text/plain", "Bad request: " + e.getMessage());
            return;
        }
        if (file == null || file.length == 0) {
            answer(exchange, 200, "text/xml", response(1, "Installation file is not valid format"));
            return;
        }
        synchronized (this) {
            firmwareFiles.add(file);
            install(file);
        }
        answer(exchange, 200, "text/xml", response(0, "OK"));
    }

    /** The printer runs the image: it reports the image's version as its system firmware version. */
    private void install(byte[] image) {
        Matcher version = VERSION.matcher(new String(image, StandardCharsets.ISO_8859_1));
        if (printer == null || !version.find()) {
            return;
        }
        printer.set(FIRMWARE_VERSION_OS, version.group());
        Variable description = printer.get(SYS_DESCR);
        if (description != null) {
            printer.set(SYS_DESCR, OS_PART.matcher(description.toString()).replaceFirst(
                    Matcher.quoteReplacement("OS " + version.group() + ";")));
        }
    }

    private synchronized boolean authorized(String authorization) throws UnsupportedEncodingException {
        if (login == null) {
            return true;
        }
        if (authorization == null || !authorization.startsWith("Basic ")) {
            return false;
        }
        String given = new String(DatatypeConverter.parseBase64Binary(authorization.substring(6).trim()), "UTF-8");
        return given.equals(login + ":" + (password == null ? "" : password));
    }

    /** The content of the named part of a multipart request, or null when the request has no such part. */
    private static byte[] part(final HttpExchange exchange, String name) throws FileUploadException {
        final String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        final String length = exchange.getRequestHeaders().getFirst("Content-Length");
        RequestContext request = new RequestContext() {
            @Override
            public String getCharacterEncoding() {
                return "ISO-8859-1";
            }

            @Override
            public String getContentType() {
                return contentType;
            }

            @Override
            @Deprecated
            public int getContentLength() {
                return length == null ? -1 : Integer.parseInt(length.trim());
            }

            @Override
            public InputStream getInputStream() {
                return exchange.getRequestBody();
            }
        };
        for (FileItem item : new FileUpload(new DiskFileItemFactory()).parseRequest(request)) {
            if (name.equals(item.getFieldName())) {
                return item.get();
            }
        }
        return null;
    }

    private static String response(int result, String details) {
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><JACResponse><Result>" + result + "</Result><Details>"
                + details + "</Details></JACResponse>";
    }

    private static void answer(HttpExchange exchange, int status, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        OutputStream out = exchange.getResponseBody();
        try {
            out.write(bytes);
        } finally {
            out.close();
        }
    }

    /** The firmware files the printer took, in the order they came. */
    public synchronized List<byte[]> getFirmwareFiles() {
        return new ArrayList<byte[]>(firmwareFiles);
    }

    /** The paths asked for, in order. */
    public synchronized List<String> getRequests() {
        return new ArrayList<String>(requests);
    }

    @Override
    public synchronized void close() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }
}
