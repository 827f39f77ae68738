/*
 * Starts the whole server as a separate process on a temporary installation folder through
 * ServerProcess and checks it over real sockets. The checks cover the start-up log line, the
 * status file, the HTTP answer, the broker's TCP greeting, the large-file endpoint and the AMF
 * platform services. The test then edits webserver.properties and restarts on the same folder with
 * a console port. After the restart it checks the console commands, the instance row reaching
 * Standalone Online in PostgreSQL, and a firmware upload. Two further tests run single classes
 * in-process against temporary files. The helpers share the server only through the ServerProcess
 * passed in and through instanceSettings, which reads xoainstance.properties.
 */
package com.samsung.solution.app.uiportal.root.webapp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Properties;

import net.xoaframework.host.HostLogService;
import net.xoaframework.host.ServerProcess;

import com.samsung.solution.xoah.spireq.central.business.configuration.ConfigurationFileHolderImpl;
import com.samsung.solution.xoah.spireq.central.business.instance.InstanceFilePropPersister;
import com.samsung.solution.xoah.spireq.central.business.instance.InstanceInfoImpl;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.instance.Instance;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.httpclient.methods.multipart.FilePart;
import org.apache.commons.httpclient.methods.multipart.MultipartRequestEntity;
import org.apache.commons.httpclient.methods.multipart.Part;
import org.apache.commons.httpclient.methods.multipart.StringPart;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The server starts on a fresh installation folder; the start-up monitor sees the web UI up, writes
 * system_status.properties and the web server answers on the configured port; the embedded JMS broker answers on
 * its TCP port. Stopped and started again on the same folder and database, it comes back as it was.
 */
public class ServerStartTest {

    /**
     * A new folder for each test, deleted afterwards; the restart in the first test reuses the
     * same folder.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void startsAndReportsTheWebUiAvailable() throws Exception {
        File folder = tmp.newFolder("srv");
        // try-with-resources closes the process even when an assertion fails first.
        try (ServerProcess server = ServerProcess.start(folder)) {
            // Waits up to 240 s for the start line, with the process output as the failure
            // message.
            assertTrue(server.output(), server.await("Web UI is now available. Application started.", 240));
            File status = new File(server.targetPlatform(), "system_status.properties");
            // Waiting for this later log line gives the monitor time to write the status file
            // before it is read.
            assertTrue(server.await("Platform versions:", 30));
            // The file must hold exactly this text and nothing else, not even a trailing newline.
            assertEquals("web.available=true", new String(Files.readAllBytes(status.toPath()), StandardCharsets.UTF_8));
            HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:" + server.httpPort() + "/").openConnection();
            // Any status code passes; the point is only that something answers on the configured
            // port.
            assertTrue(connection.getResponseCode() > 0);
            assertEquals("Apache-Coyote/1.1", connection.getHeaderField("Server"));
            assertTrue(brokerAnswers(server.targetPlatform()));
            sharesLargeFilesWithTheSites(server);
            answersTheConsolesPlatformServices(server);
            server.stop();
        }
        // started again on its own installation and database, the server is the standalone instance it was: its
        // heartbeat brings it back online, and the repository takes uploads
        int console;
        // Opening and closing a socket on port 0 yields a port number that is free at that moment,
        // used for the console.
        try (java.net.ServerSocket socket = new java.net.ServerSocket(0)) {
            console = socket.getLocalPort();
        }
        // the address of this server that job accounting gives the printers
        File webServerFile = new File(folder, "webserver.properties");
        Properties webServer = new Properties();
        try (InputStream in = new FileInputStream(webServerFile)) {
            // This file is in Properties XML form, hence loadFromXML and storeToXML rather than
            // load and store.
            webServer.loadFromXML(in);
        }
        // Set before the restart so that the later save of the web-server page can be checked to
        // keep this address.
        webServer.setProperty("ipAddress", "127.0.0.1");
        try (java.io.OutputStream out = new java.io.FileOutputStream(webServerFile)) {
            webServer.storeToXML(out, null);
        }
        // -Dosgi.console opens the framework console on this TCP port, which consoleAnswers
        // connects to.
        try (ServerProcess server = ServerProcess.restart(folder, "-Dosgi.console=" + console)) {
            assertTrue(server.output(), server.await("Web UI is now available. Application started.", 240));
            savesTheWebServerPageKeepingTheAddress(server);
            // Four commands in one session. Their answers are joined into one string and checked
            // by substring below.
            String answers = consoleAnswers(console, "ipc_list 10000_UiPortal", "ipc_list nosuch", "ipc_start",
                    "ipc_stop 10000_");
            assertTrue(answers, answers.contains(" id: 10000_UiPortal name: UI Portal State: ENABLED type: System"));
            assertTrue(answers, answers.contains("Can't find application with Id: nosuch"));
            assertTrue(answers, answers.contains("Application Id is required"));
            // a prefix of several applications names none of them
            assertTrue(answers, answers.matches("(?s).*Can't find application with Id: 10000_\\s.*"));
            assertEquals("Standalone", instanceSettings(folder).getProperty("instance.role"));
            String row = "";
            // Polls once a second for up to 60 s until the row reads "Standalone Online". A fresh
            // connection is opened each round and closed by try-with-resources.
            for (int i = 0; i < 60 && !row.equals("Standalone Online"); i++) {
                Thread.sleep(1000);
                try (Connection c = DriverManager.getConnection("jdbc:postgresql://127.0.0.1:" + ServerProcess.PG_PORT
                        + "/fleet_srv", "postgres", ""); Statement s = c.createStatement();
                     ResultSet rs = s.executeQuery("select role, state from spireq_c_inst")) {
                    // Only the first row is read; an empty table gives an empty string, and the
                    // loop goes on.
                    row = rs.next() ? rs.getString(1) + " " + rs.getString(2) : "";
                }
            }
            assertEquals("Standalone Online", row);
            File firmware = new File(folder, "M2020_V4.01.03.zip");
            Files.write(firmware.toPath(), "firmware image".getBytes(StandardCharsets.UTF_8));
            PostMethod upload = new PostMethod("http://127.0.0.1:" + server.httpPort() + "/deviceswmgt/firmwareUpload.do");
            // The file goes under the field Filedata, with its name, version, type and model as
            // separate string parts.
            upload.setRequestEntity(new MultipartRequestEntity(new Part[] {new FilePart("Filedata", firmware),
                new StringPart("fileName", firmware.getName()), new StringPart("fileVersion", "V4.01.03"),
                new StringPart("fileType", "zip"), new StringPart("firmwareModel", "M2020")}, upload.getParams()));
            // 200 means the upload was accepted; the process output is the failure message.
            assertEquals(server.output(), 200, new HttpClient().executeMethod(upload));
        }
    }

    /** The web server page (which carries no address) saved with another HTTPS port keeps the stored address. */
    private static void savesTheWebServerPageKeepingTheAddress(ServerProcess server) throws Exception {
        // setInstantiateTypes(false) returns AMF objects as maps. The settings are therefore
        // copied into an ASObject carrying the server's DTO class name before being sent back.
        flex.messaging.io.amf.client.AMFConnection amf = new flex.messaging.io.amf.client.AMFConnection();
        amf.setInstantiateTypes(false);
        amf.connect("http://127.0.0.1:" + server.httpPort() + "/app.base.central.web/messagebroker/amf");
        try {
            flex.messaging.io.amf.ASObject settings =
                    new flex.messaging.io.amf.ASObject("com.samsung.solution.app.base.central.web.webserver.entities.WebServerDTO");
            settings.putAll((java.util.Map<?, ?>) amf.call("webServerUiController.getServerSettings"));
            // A port free at this moment becomes the new HTTPS port, so the save changes a value.
            try (java.net.ServerSocket socket = new java.net.ServerSocket(0)) {
                settings.put("httpsPort", socket.getLocalPort());
            }
            amf.call("webServerUiController.setServerSettings", settings);
        } finally {
            amf.close();
        }
        Properties webServer = new Properties();
        try (InputStream in = new FileInputStream(new File(server.targetPlatform(), "webserver.properties"))) {
            webServer.loadFromXML(in);
        }
        // Read back from the target platform's file after the save; the failure message lists
        // every property.
        assertEquals(webServer.toString(), "127.0.0.1", webServer.getProperty("ipAddress"));
    }

    /**
     * The message broker's web application: its HTTP tunnel wants the client's id; a large file posted to it is
     * stored under an id (name, instance, MD5) and given back once, and an id naming a file outside the store is
     * refused.
     */
    private static void sharesLargeFilesWithTheSites(ServerProcess server) throws Exception {
        String base = "http://127.0.0.1:" + server.httpPort() + "/unithru.messagebroker/";
        assertEquals(400, ((HttpURLConnection) new URL(base + "jms").openConnection()).getResponseCode());
        byte[] content = "firmware image for a remote site".getBytes(StandardCharsets.UTF_8);
        PostMethod post = new PostMethod(base + "largedatatransfer");
        post.setRequestEntity(new org.apache.commons.httpclient.methods.ByteArrayRequestEntity(content));
        HttpClient client = new HttpClient();
        assertEquals(200, client.executeMethod(post));
        String id = post.getResponseBodyAsString();
        // The id splits on ';' into three fields. Example: name;fleet_srv;<Base64 MD5 of content>
        // gives parts[1] = fleet_srv and parts[2] = the digest computed below.
        String[] parts = id.split(";");
        assertEquals(id, 3, parts.length);
        assertEquals("fleet_srv", parts[1]);
        assertEquals(java.util.Base64.getEncoder().encodeToString(java.security.MessageDigest.getInstance("MD5")
                .digest(content)), parts[2]);
        org.apache.commons.httpclient.methods.GetMethod download = new org.apache.commons.httpclient.methods.GetMethod(
                base + "largedatatransfer?id=" + java.net.URLEncoder.encode(id, "UTF-8"));
        assertEquals(200, client.executeMethod(download));
        assertArrayEquals(content, download.getResponseBody());
        // A second download of the same id fails with 500, since the stored file is handed out
        // once.
        assertEquals(500, client.executeMethod(new org.apache.commons.httpclient.methods.GetMethod(
                base + "largedatatransfer?id=" + java.net.URLEncoder.encode(id, "UTF-8"))));
        // An id whose name climbs out of the store toward db.properties is refused with 500, and
        // the next line checks that the file is still there.
        assertEquals(500, client.executeMethod(new org.apache.commons.httpclient.methods.GetMethod(
                base + "largedatatransfer?id=" + java.net.URLEncoder.encode("../../db.properties;fleet_srv;x", "UTF-8"))));
        assertTrue(new File(server.targetPlatform(), "db.properties").isFile());
    }

    /** The console's platform services over AMF: the web contexts up (an unknown one is not), the console's locales. */
    private static void answersTheConsolesPlatformServices(ServerProcess server) throws Exception {
        flex.messaging.io.amf.client.AMFConnection amf = new flex.messaging.io.amf.client.AMFConnection();
        amf.setInstantiateTypes(false);
        // The console's AMF endpoint inside the message broker's web application.
        amf.connect("http://127.0.0.1:" + server.httpPort() + "/unithru.messagebroker/messagebroker/amf");
        try {
            java.util.List<?> contexts = (java.util.List<?>) amf.call("clientSystemControlService.getWebContextList");
            assertTrue(String.valueOf(contexts), contexts.contains("/unithru.messagebroker"));
            assertEquals(Boolean.TRUE, amf.call("clientSystemControlService.isWebUiAvailable", "/app.base.central.web"));
            assertEquals(Boolean.FALSE, amf.call("clientSystemControlService.isWebUiAvailable", "/no.such.context"));
            java.util.List<?> locales = (java.util.List<?>) amf.call("localizationService.getSupportedLocales");
            // A fresh server lists exactly one locale: en_US, with display name English.
            assertEquals(1, locales.size());
            assertEquals("en_US", ((java.util.Map<?, ?>) locales.get(0)).get("locale"));
            assertEquals("English", ((java.util.Map<?, ?>) locales.get(0)).get("displayName"));
        } finally {
            amf.close();
        }
    }

    /** The plug-in container's commands typed on the framework's console; all that the console answered. */
    private static String consoleAnswers(int port, String... commands) throws Exception {
        // The console sends no end-of-answer marker. Each command therefore waits 1 s and then
        // drains whatever is available, and the 2 s timeout bounds any read that blocks.
        try (Socket socket = new Socket("127.0.0.1", port)) {
            socket.setSoTimeout(2000);
            InputStream in = socket.getInputStream();
            java.io.ByteArrayOutputStream answers = new java.io.ByteArrayOutputStream();
            for (String command : commands) {
                // Each command is an ASCII line ended by CRLF.
                socket.getOutputStream().write((command + "\r\n").getBytes(StandardCharsets.US_ASCII));
                Thread.sleep(1000);
                byte[] buffer = new byte[65536];
                while (in.available() > 0) {
                    // available() is positive, so this read returns at least one byte and at most
                    // the buffer size; its count is exactly what is copied.
                    answers.write(buffer, 0, in.read(buffer));
                }
            }
            // The bytes are decoded once, after all commands, so a multibyte character split
            // across two reads stays whole.
            return answers.toString("UTF-8");
        }
    }

    /** unithru.conf: a value kept there as a comment (one the database already held) may hold a '#'. */
    @Test
    public void readsTheSettingsFileWhoseCommentedValueHoldsAHash() throws Exception {
        File conf = tmp.newFile("unithru.conf");
        // Two lines: a commented value whose text holds a second '#', and a value with an escaped
        // colon. ISO-8859-1 is the encoding of java.util.Properties files.
        Files.write(conf.toPath(), "##app~note=see #2\napp~url=http\\://host/\n".getBytes(StandardCharsets.ISO_8859_1));
        ConfigurationFileHolderImpl holder = new ConfigurationFileHolderImpl(conf, new HostLogService());
        assertEquals("http://host/", holder.readValue("app~url"));
        // With true, the removed value stays in the file as a '#'-prefixed line, unescaped. The
        // assertion also checks that the earlier comment with its inner '#' survives.
        holder.removeValue("app~url", true);
        String kept = new String(Files.readAllBytes(conf.toPath()), StandardCharsets.ISO_8859_1);
        assertTrue(kept, kept.contains("#app~note=see #2") && kept.contains("#app~url=http://host/"));
    }

    /** The instance file is written whole for an instance read from a file without a built-in site manager. */
    @Test
    public void writesTheInstanceFileWithoutABuiltInSiteManager() throws Exception {
        File platform = tmp.newFolder("instance");
        // The persister writes below osgi.install.area. The old value is restored afterwards, or
        // the property stays removed if there was none.
        String area = System.setProperty("osgi.install.area", platform.toURI().toString());
        try {
            InstanceInfoImpl instance = new InstanceInfoImpl("fleet_old");
            instance.setRole(Instance.Role.Standalone);
            // The last argument is null, the no-site-manager case this test is named for.
            new InstanceFilePropPersister("xoainstance.properties", new HostLogService(), null).writeInstance(instance);
        } finally {
            System.getProperties().remove("osgi.install.area");
            if (area != null) {
                System.setProperty("osgi.install.area", area);
            }
        }
        // Each instanceSettings call reads the file from disk again.
        assertEquals("fleet_old", instanceSettings(platform).getProperty("instance.id"));
        assertEquals("Standalone", instanceSettings(platform).getProperty("instance.role"));
    }

    /**
     * Plain Properties format here, unlike webserver.properties, which is XML.
     */
    private static Properties instanceSettings(File targetPlatform) throws Exception {
        Properties instance = new Properties();
        try (InputStream in = new FileInputStream(new File(targetPlatform, "xoainstance.properties"))) {
            instance.load(in);
        }
        return instance;
    }

    /**
     * The broker greets a new TCP connection on the instance's JMS port with its OpenWire format (the frame names
     * "ActiveMQ").
     */
    private static boolean brokerAnswers(File targetPlatform) throws Exception {
        Properties instance = instanceSettings(targetPlatform);
        // The port comes from instance.jmsTcpPort; parseInt throws if the entry is missing or is
        // not a number.
        try (Socket socket = new Socket("127.0.0.1", Integer.parseInt(instance.getProperty("instance.jmsTcpPort")))) {
            socket.setSoTimeout(10000);
            // readFully blocks until all 13 bytes arrive or the 10 s timeout throws. Bytes 5 to 12
            // must then read "ActiveMQ".
            byte[] greeting = new byte[13];
            new DataInputStream(socket.getInputStream()).readFully(greeting);
            return new String(greeting, 5, 8, StandardCharsets.US_ASCII).equals("ActiveMQ");
        }
    }
}
