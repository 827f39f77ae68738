package com.samsung.solution.app.uiportal.root.webapp;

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

import net.xoaframework.host.ServerProcess;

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
 * SRV-1: the server starts on a fresh installation folder; the start-up monitor sees the web UI up, writes
 * system_status.properties and the web server answers on the configured port; the embedded JMS broker answers on
 * its TCP port. Stopped and started again on the same folder and database, it comes back as it was.
 */
public class ServerStartTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void startsAndReportsTheWebUiAvailable() throws Exception {
        File folder = tmp.newFolder("srv");
        try (ServerProcess server = ServerProcess.start(folder)) {
            assertTrue(server.output(), server.await("Web UI is now available. Application started.", 240));
            File status = new File(server.targetPlatform(), "system_status.properties");
            assertTrue(server.await("Platform versions:", 30));
            assertEquals("web.available=true", new String(Files.readAllBytes(status.toPath()), StandardCharsets.UTF_8));
            HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:" + server.httpPort() + "/").openConnection();
            assertTrue(connection.getResponseCode() > 0);
            assertEquals("Apache-Coyote/1.1", connection.getHeaderField("Server"));
            assertTrue(brokerAnswers(server.targetPlatform()));
            server.stop();
        }
        // started again on its own installation and database, the server is the standalone instance it was: its
        // heartbeat brings it back online, and the repository takes uploads (DSW-1)
        try (ServerProcess server = ServerProcess.restart(folder)) {
            assertTrue(server.output(), server.await("Web UI is now available. Application started.", 240));
            assertEquals("Standalone", instanceSettings(folder).getProperty("instance.role"));
            String row = "";
            for (int i = 0; i < 60 && !row.equals("Standalone Online"); i++) {
                Thread.sleep(1000);
                try (Connection c = DriverManager.getConnection("jdbc:postgresql://127.0.0.1:" + ServerProcess.PG_PORT
                        + "/fleet_srv", "postgres", ""); Statement s = c.createStatement();
                     ResultSet rs = s.executeQuery("select role, state from spireq_c_inst")) {
                    row = rs.next() ? rs.getString(1) + " " + rs.getString(2) : "";
                }
            }
            assertEquals("Standalone Online", row);
            File firmware = new File(folder, "M2020_V4.01.03.zip");
            Files.write(firmware.toPath(), "firmware image".getBytes(StandardCharsets.UTF_8));
            PostMethod upload = new PostMethod("http://127.0.0.1:" + server.httpPort() + "/deviceswmgt/firmwareUpload.do");
            upload.setRequestEntity(new MultipartRequestEntity(new Part[] {new FilePart("Filedata", firmware),
                new StringPart("fileName", firmware.getName()), new StringPart("fileVersion", "V4.01.03"),
                new StringPart("fileType", "zip"), new StringPart("firmwareModel", "M2020")}, upload.getParams()));
            assertEquals(server.output(), 200, new HttpClient().executeMethod(upload));
        }
    }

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
        try (Socket socket = new Socket("127.0.0.1", Integer.parseInt(instance.getProperty("instance.jmsTcpPort")))) {
            socket.setSoTimeout(10000);
            byte[] greeting = new byte[13];
            new DataInputStream(socket.getInputStream()).readFully(greeting);
            return new String(greeting, 5, 8, StandardCharsets.US_ASCII).equals("ActiveMQ");
        }
    }
}
