/* Stand-in for a printer's embedded application container (no printer is available here): the apps installed on the printer, reached on its web server by the site's IEraClient stand-in (net.xoaframework.host.HostEraClient). */
package net.xoaframework.host.printer;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.xml.bind.DatatypeConverter;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * The app container of a printer on its web server (port 80 by default), behind the web administrator login:
 * <ul>
 * <li>GET /apps: one line per installed app, tab separated: id (vendorRegId_appRegId), name, version, provider,
 * type, status (ENABLED or DISABLED), licence type, licence state;</li>
 * <li>POST /apps with the package (PAR, a zip holding the app's &lt;Application&gt; XML) as body: installs or
 * updates the app, stopped, without a licence; a body that is no such package gets 400;</li>
 * <li>POST /apps/ID/start, /stop, /uninstall; POST /apps/ID/activate (form lsn, key): the device refuses every key
 * (403); POST /apps/ID/deactivate: refused (403) for an app without an activated licence. An unknown ID gets 404.</li>
 * </ul>
 * A request without the login's Basic credentials gets 401.
 */
public class EmbeddedAppPages implements Closeable {

    /** Standard HTTP port of a printer's web server. */
    public static final int HTTP_PORT = 80;

    private final String address;
    private final int port;
    private final Map<String, String[]> apps = new LinkedHashMap<String, String[]>();
    private HttpServer server;
    private String login;
    private String password;

    public EmbeddedAppPages(String address) {
        this(address, HTTP_PORT);
    }

    public EmbeddedAppPages(String address, int port) {
        this.address = address;
        this.port = port;
    }

    /** The web server's administrator login. */
    public synchronized EmbeddedAppPages login(String user, String secret) {
        this.login = user;
        this.password = secret;
        return this;
    }

    public synchronized EmbeddedAppPages start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(address, port), 0);
        server.createContext("/apps", new HttpHandler() {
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
        if (!authorized(exchange.getRequestHeaders().getFirst("Authorization"))) {
            exchange.getResponseHeaders().add("WWW-Authenticate", "Basic realm=\"printer\"");
            answer(exchange, 401, "Unauthorized");
            return;
        }
        String[] path = exchange.getRequestURI().getPath().substring(1).split("/");
        boolean post = "POST".equals(exchange.getRequestMethod());
        byte[] body = read(exchange.getRequestBody());
        synchronized (this) {
            if (path.length == 1 && !post) {
                StringBuilder list = new StringBuilder();
                for (Map.Entry<String, String[]> app : apps.entrySet()) {
                    list.append(app.getKey());
                    for (String value : app.getValue()) {
                        list.append('\t').append(value);
                    }
                    list.append('\n');
                }
                answer(exchange, 200, list.toString());
            } else if (path.length == 1) {
                String[] app = application(body);
                if (app == null) {
                    answer(exchange, 400, "Not an application package");
                    return;
                }
                apps.put(app[0] + "_" + app[1], new String[] {app[2], app[3], app[4], app[5], "DISABLED", "UNKNOWN",
                        "UNINSTALLED"});
                answer(exchange, 200, app[0] + "_" + app[1]);
            } else if (path.length != 3 || !post) {
                answer(exchange, 404, "Not found");
            } else if (!apps.containsKey(path[1])) {
                answer(exchange, 404, "No application " + path[1]);
            } else {
                operate(exchange, apps.get(path[1]), path[1], path[2]);
            }
        }
    }

    private void operate(HttpExchange exchange, String[] app, String id, String operation) throws IOException {
        if ("start".equals(operation)) {
            app[4] = "ENABLED";
        } else if ("stop".equals(operation)) {
            app[4] = "DISABLED";
        } else if ("uninstall".equals(operation)) {
            apps.remove(id);
        } else if ("activate".equals(operation)) {
            // Every key is refused here, valid or not, and the licence state stays UNINSTALLED. A
            // real device would activate the app for a valid key. Because activation never
            // succeeds, no app here ever holds an activated licence, so deactivation below is
            // always refused as well.
            answer(exchange, 403, "The activation key is not valid");
            return;
        } else if ("deactivate".equals(operation)) {
            answer(exchange, 403, "The application has no activated licence");
            return;
        } else {
            answer(exchange, 404, "Not found");
            return;
        }
        answer(exchange, 200, "OK");
    }

    /** vendorRegId, appRegId, name, version, provider and type of the package's application, or null. */
    private static String[] application(byte[] par) {
        try (ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(par))) {
            for (ZipEntry entry = zip.getNextEntry(); entry != null; entry = zip.getNextEntry()) {
                if (!entry.getName().endsWith(".xml")) {
                    continue;
                }
                Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                        .parse(new ByteArrayInputStream(read(zip))).getDocumentElement();
                String[] app = new String[6];
                String[] tags = {"VendorRegId", "AppRegId", "Name", "Version", "Provider", "Type"};
                for (int i = 0; i < tags.length; i++) {
                    NodeList nodes = root.getElementsByTagName(tags[i]);
                    app[i] = nodes.getLength() == 0 ? "" : nodes.item(0).getTextContent().trim();
                }
                if ("Application".equals(root.getTagName()) && !app[0].isEmpty() && !app[1].isEmpty()) {
                    return app;
                }
            }
        } catch (Exception e) {
            return null;
        }
        return null;
    }

    private synchronized boolean authorized(String authorization) {
        if (login == null) {
            return true;
        }
        if (authorization == null || !authorization.startsWith("Basic ")) {
            return false;
        }
        String given = new String(DatatypeConverter.parseBase64Binary(authorization.substring(6).trim()),
                StandardCharsets.UTF_8);
        return given.equals(login + ":" + (password == null ? "" : password));
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n = in.read(buffer); n > 0; n = in.read(buffer)) {
            bytes.write(buffer, 0, n);
        }
        return bytes.toByteArray();
    }

    private static void answer(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "text/plain; charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        OutputStream out = exchange.getResponseBody();
        try {
            out.write(bytes);
        } finally {
            out.close();
        }
    }

    /** The ids of the installed apps with their status (ENABLED or DISABLED). */
    public synchronized Map<String, String> getApplications() {
        Map<String, String> result = new LinkedHashMap<String, String>();
        for (Map.Entry<String, String[]> app : apps.entrySet()) {
            result.put(app.getKey(), app.getValue()[4]);
        }
        return result;
    }

    @Override
    public synchronized void close() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }
}
